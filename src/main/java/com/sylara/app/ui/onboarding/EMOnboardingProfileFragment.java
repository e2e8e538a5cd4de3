/*
 * Onboarding variant of the employer profile screen with its own layout and a done action. Both
 * done and back open the starter screen with the stack cleared, and back returns true to report
 * the press as handled.
 */
package com.sylara.app.ui.onboarding;

import com.sylara.app.R;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.ui.employer.EMProfileFragment;
import com.sylara.app.ui.navigation.RouterTransaction;

@WithToolbar(
        menu = R.menu.done_menu,
        title = R.string.my_profile
)
public class EMOnboardingProfileFragment extends EMProfileFragment {
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_onboarding_employer_profile;
    }

    @ToolbarAction(R.id.action_done)
    public void actionDone() {
        RouterTransaction.forScreen(RouterTransaction.Starter.get()).clearStack().open();
    }

    @Override
    public boolean onBackPressed() {
        RouterTransaction.forScreen(RouterTransaction.Starter.get()).clearStack().open();
        return true;
    }
}
