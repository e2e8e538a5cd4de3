/*
 * Profile experience editor used during onboarding. It gives the experience length a default
 * before binding, and when the user confirms a valid entry it logs it with an onboarding context
 * and closes.
 */
package com.sylara.app.ui.onboarding;

import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.ui.profile.JSProfileExperienceFragment;

public class OnboardingProfileExperienceFragment extends JSProfileExperienceFragment {

    @Override
    protected void bindToProfile(Profile data) {
        // A negative length is treated as not yet set and shown as 1, so -1 binds as 1, while 0 is
        // kept as it is.
        if (data.experienceLength < 0)
            data.experienceLength = 1;
        super.bindToProfile(data);
    }

    @Override
    @ToolbarAction(R.id.action_save)
    public void onConfirmClicked() {
        if (validateExperience()) {
            // The event is sent only after validation passes, so invalid input logs nothing and
            // the screen stays open.
            new AnalyticsEvent(EventAction.SetExperience)
                    .put("experience", EventProperty.Experience.fromExperienceLength(editedModel.experienceLength))
                    .put("job count", editedModel.previousExperience.size())
                    .put("context", "onboarding")
                    .fire();
            closeFragment(true);
        }
    }
}
