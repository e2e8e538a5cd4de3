/*
 * Boots StoryboardActivity under Robolectric and checks that it hosts a React root view tagged
 * "react_view" that runs the Storybook JS module, and that pressing back finishes the activity.
 */
package com.sylara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryboardActivityTest {

    @Test
    public void storybookStartsItsComponentAndBackFinishes() {
        // setup() takes the activity through create, start and resume, so its React view is
        // attached before the search.
        StoryboardActivity activity = Robolectric.buildActivity(StoryboardActivity.class).setup().get();

        ReactRootView view = activity.getWindow().getDecorView().findViewWithTag("react_view");
        assertEquals("Storybook", view.getJSModuleName());

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}
