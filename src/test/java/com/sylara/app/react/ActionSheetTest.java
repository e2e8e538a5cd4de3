/*
 * Launches MainActivity through the helpers in ReactModulesTest and asks the React context's
 * ActionSheetModule for a sheet. It then finds the BottomMenu fragment the module adds and clicks
 * a row, checking which index reaches the JS callback.
 */
package com.sylara.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.rallevik.actionsheet.ActionSheetModule;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.core.ui.dialogs.BottomMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The autolinked action sheet shows core's bottom menu (MainActivity's drawer) and hands the chosen option back to JS. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {

    @Test
    public void chosenOptionGoesBackToJs() {
        ActivityController<MainActivity> controller = ReactModulesTest.launch();
        MainActivity activity = controller.get();
        ReactInstanceManager instance = ReactModulesTest.host(activity);
        ActionSheetModule module = instance.getCurrentReactContext().getNativeModule(ActionSheetModule.class);
        List<Object> chosen = new ArrayList<>();

        JavaOnlyMap options = new JavaOnlyMap();
        options.putArray("options", Arguments.fromArray(new String[]{"Edit", "Delete", "Cancel"}));
        options.putString("title", "Job");
        options.putInt("cancelButtonIndex", 2);
        options.putInt("destructiveButtonIndex", 1);
        // The callback keeps args[0], the index of the chosen option in the original options
        // array.
        module.showActionSheetWithOptions(options, args -> chosen.add(args[0]));
        // Idling the main looper commits the fragment transaction; without it the BottomMenu is
        // not yet in the fragment manager and findFirst().get() throws.
        shadowOf(Looper.getMainLooper()).idle();

        BottomMenu menu = (BottomMenu) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BottomMenu).findFirst().get();
        View sheet = menu.requireView();
        assertEquals("Job", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        assertEquals("Cancel", ((TextView) sheet.findViewById(R.id.cancel_button)).getText().toString());
        RecyclerView list = sheet.findViewById(R.id.options_list);
        // A RecyclerView binds rows only after measure and layout, so without these two calls
        // findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Edit(0), Delete(1), Cancel(2) with cancelButtonIndex 2: Cancel goes on its own button,
        // leaving two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        View delete = list.getLayoutManager().findViewByPosition(1);
        assertNotNull(delete);
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 is Delete, so the index handed back is 1, its place in the options array.
        assertEquals(1, chosen.get(0));
        controller.pause().stop().destroy();
    }
}
