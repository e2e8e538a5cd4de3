/*
 * Single-line editor for one text value, configured by a TextEditFragmentSettings carried in its
 * arguments and unwrapped in onCreate. It follows the multiline editor's flow: it fills the field
 * from the settings and applies an optional length limit. On save it hands the settings key and
 * new text to the parent state, but only if the text changed. It has no counter and no newline
 * handling.
 */
package com.sylara.app.ui.profile;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;

@WithToolbar(menu = R.menu.save_menu, withBack = true)
public class JTTextEditFragment extends BaseFragment {

    @InjectView(R.id.edit_text)
    EditText editText;

    private TextEditFragmentSettings settings;
    private static final String Settings = "Settings";
    public static final String Key = "Key";
    public static final String Value = "Value";

    /**
     * Callers build the arguments here; onCreate reads the parcel back under the same private key.
     */
    public static Bundle getBundle(TextEditFragmentSettings settings) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Settings, Parcels.wrap(settings));
        return bundle;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.text_field_edit;
    }

    @Override
    public void onPrepareToolbar(Toolbar toolbar) {
        super.onPrepareToolbar(toolbar);
        toolbar.setTitle(Strings.applyMediumFont(settings.getScreenTitle()));
    }

    @ToolbarAction(R.id.action_save)
    public void actionSave() {
        closeFragment(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = Parcels.unwrap(getArguments().getParcelable(Settings));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editText.setHint(settings.getHint());
        // Filled before any filter is set, so an initial value longer than the limit is not cut.
        editText.setText(settings.getValue());
        // As in the multiline editor, a limit of 0 or less means no length filter.
        if (settings.getLimit() > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(settings.getLimit())});
        }
    }

    @Override
    protected void closeFragment(boolean onBackHandler) {
        editText.clearFocus();
        RockyKeyboardManager.getInstance().hideKeyboard(getContext(), editText);
        // Compared against the original value, so a no-op edit leaves the parent state untouched.
        if (onBackHandler && !settings.getValue().equals(editText.getText().toString())) {
            getStateHandler().getParentState().putString(Key, settings.getKey());
            getStateHandler().getParentState().putString(Value, editText.getText().toString());
        }

        super.closeFragment(onBackHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are requested on every resume, not only the first.
        editText.requestFocus();
        RockyKeyboardManager.getInstance().showKeyboard(editText);
    }
}
