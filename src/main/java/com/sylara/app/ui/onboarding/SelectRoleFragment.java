/*
 * Role picker shown before authentication. Each button logs the chosen role to analytics and saves
 * it in the user preferences. It then opens the matching auth screen, the jobseeker one or the
 * employer one.
 */
package com.sylara.app.ui.onboarding;

import android.os.Bundle;

import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.employer.EMAuthFragment;
import com.sylara.app.ui.navigation.RouterTransaction;

public class SelectRoleFragment extends BaseFragment {

    public SelectRoleFragment() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_choice_mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.jobseeker_button)
    void onJobseekerButtonClick() {
        setRole(Role.Jobseeker);
        RouterTransaction.forScreen(JSAuthFragment.class).open();
    }

    @OnClick(R.id.employer_button)
    void onEmployerButtonClick() {
        setRole(Role.Employer);
        RouterTransaction.forScreen(EMAuthFragment.class).open();
    }

    /**
     * The role is saved before the auth screen is pushed, so that screen starts with the
     * preference already set.
     */
    private void setRole(Role role) {
        new AnalyticsEvent(EventAction.SelectRole).put("role", EventProperty.Role.fromRole(role)).fire();
        App.getAppState().userPreferences.setRole(role);
    }

    @Override
    protected boolean isConnected() {
        return true;
    }
}
