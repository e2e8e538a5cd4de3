/*
 * Drives navigation events through the shared navigation handler in Robolectric and checks how the
 * fragment back stacks respond. setUp maps the tab-host screen id to TwoTabHost, adds a
 * TabHostFragment as root in a fresh activity and drains the main looper. Each event is sent
 * through handle(), which also drains the looper, so the assertions read settled state. PUSH and
 * PRESENT work on the stack of whichever presenter is current, DISMISS pops a presented one, and
 * OPEN_TAB pops the root stack back to the host and hides or shows tab fragments by their tab ids.
 */
package com.sylara.ui.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sylara.core.Transition;
import com.sylara.shell.ui.fragments.TabHostFragment;
import com.sylara.ui.events.NavigationEvent;
import com.sylara.ui.fragments.BottomTab;
import com.sylara.ui.fragments.MockFragment;
import com.sylara.ui.fragments.PresenterNavigationFragment;
import com.sylara.ui.fragments.TabHostNavigationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The shell's root TabHostFragment presents the tab host that the ScreenMapper names; navigation
 * events go through the shared handler to the delegates these fragments register.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationTest {

    /**
     * Public, static and with a no-argument constructor, so it can be created from the class name
     * the mapper is given; the ids "first" and "second" are the screen ids and fragment tags the
     * tab test uses.
     */
    public static class TwoTabHost extends TabHostNavigationFragment {
        public TwoTabHost() {
            setTabs(Arrays.asList(
                    new BottomTab("first", "first", "tab_first", 0, MockFragment.class.getName(), null),
                    new BottomTab("second", "second", "tab_second", 0, MockFragment.class.getName(), null)));
        }
    }

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private TabHostFragment root;

    @Before
    public void setUp() {
        Map<String, String> screens = new HashMap<>();
        screens.put(ScreenMapper.SCREEN_ID_TAB_HOST, TwoTabHost.class.getName());
        // The instance is not kept; constructing it is what maps the tab-host id to TwoTabHost
        // before root is added.
        new ScreenMapper(screens);

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        FrameLayout content = new FrameLayout(activity);
        content.setId(android.R.id.custom);
        activity.setContentView(content);
        root = new TabHostFragment();
        // commitNow attaches root synchronously, so its view and child manager exist before the
        // looper is idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, root).commitNow();
        // Draining the looper runs the work root queued, after which the tab host is present and
        // on root's stack.
        idle();
    }

    @After
    public void tearDown() {
        // Stopping the fragments takes their delegates off the process-wide handler.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The handler is process-wide, so events reach whichever delegates are registered at that
     * moment; idling makes the resulting transactions complete before the caller asserts.
     */
    private static void handle(NavigationEvent event) {
        NavigationHandlerKt.getNavigationHandler().handle(event);
        idle();
    }

    private TwoTabHost tabHost() {
        // Found by its simple class name, the tag the root gives the host it presents.
        return (TwoTabHost) root.getChildFragmentManager().findFragmentByTag(TwoTabHost.class.getSimpleName());
    }

    @Test
    public void pushPresentAndDismissChangeTheStackOfTheCurrentPresenter() {
        FragmentManager rootStack = root.getChildFragmentManager();
        assertNotNull(tabHost());
        // The tab host itself is the single entry on root's stack.
        assertEquals(1, rootStack.getBackStackEntryCount());

        handle(new NavigationEvent(Transition.PUSH).withTarget(MockFragment.class.getName()));
        assertEquals(2, rootStack.getBackStackEntryCount());
        assertTrue(rootStack.findFragmentById(root.getView().getId()) instanceof MockFragment);

        handle(new NavigationEvent(Transition.PRESENT).withTarget(MockFragment.class.getName()));
        // PRESENT adds one entry holding a PresenterNavigationFragment, whose first child is the
        // target screen.
        assertEquals(3, rootStack.getBackStackEntryCount());
        Fragment presenter = rootStack.findFragmentById(root.getView().getId());
        assertTrue(presenter instanceof PresenterNavigationFragment);
        FragmentManager presented = presenter.getChildFragmentManager();
        assertTrue(presented.getFragments().get(0) instanceof MockFragment);

        // The presented screen's push delegate is now the current one.
        handle(new NavigationEvent(Transition.PUSH).withTarget(MockFragment.class.getName()));
        // Two entries in the presented stack, while root's count stays at 3, show the push landed
        // inside the presenter.
        assertEquals(2, presented.getBackStackEntryCount());
        assertEquals(3, rootStack.getBackStackEntryCount());

        handle(new NavigationEvent(Transition.DISMISS));
        // Dismiss pops only the presenter's entry, from 3 back to 2, and detaches it.
        assertEquals(2, rootStack.getBackStackEntryCount());
        assertFalse(presenter.isAdded());
    }

    @Test
    public void openTabPopsToTheRootAndSwitchesTabsBackAndForth() {
        TwoTabHost host = tabHost();
        FragmentManager tabs = host.getChildFragmentManager();
        // With no tab chosen yet, the first tab in the list is current.
        assertEquals("first", host.getCurrentTabId());
        handle(new NavigationEvent(Transition.PUSH).withTarget(MockFragment.class.getName()));
        assertEquals(2, root.getChildFragmentManager().getBackStackEntryCount());

        handle(new NavigationEvent(Transition.OPEN_TAB).withScreenId("second"));
        // Switching tabs first pops root from 2 back to the single host entry.
        assertEquals(1, root.getChildFragmentManager().getBackStackEntryCount());
        assertEquals("second", host.getCurrentTabId());
        // Tabs are hidden and shown rather than removed, so both stay findable by tag.
        assertTrue(tabs.findFragmentByTag("first").isHidden());
        assertFalse(tabs.findFragmentByTag("second").isHidden());

        // Back to a tab that exists: shown again, not recreated.
        Fragment first = tabs.findFragmentByTag("first");
        handle(new NavigationEvent(Transition.OPEN_TAB).withScreenId("first"));
        assertEquals("first", host.getCurrentTabId());
        // Identity, not just type, proves the existing fragment was reused.
        assertTrue(first == tabs.findFragmentByTag("first"));
        assertFalse(first.isHidden());
        assertTrue(tabs.findFragmentByTag("second").isHidden());
    }
}
