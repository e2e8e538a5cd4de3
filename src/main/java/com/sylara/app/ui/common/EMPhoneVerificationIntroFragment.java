/*
 * Starts the phone verification flow: creation fires the "started" analytics event, cancel closes
 * the screen, and verify replaces it with the number entry screen.
 */
package com.sylara.app.ui.common;

import android.os.Bundle;

import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.ui.navigation.RouterTransaction;

public class EMPhoneVerificationIntroFragment extends BaseFragment {

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_phone_verification_intro;
    }

    @OnClick(R.id.cancel_btn)
    void closePhoneVerification() {
        closeFragment();
    }

    @OnClick(R.id.verify_phone_btn)
    void startPhoneVerification() {
        // removeCurrentFromBackStack takes the intro off the back stack, and its own target
        // fragment is passed on as parent so the next screen reports to the same owner.
        RouterTransaction.forScreen(EMPhoneVerificationFragment.class)
                .removeCurrentFromBackStack()
                .withParent(getTargetFragment())
                .open();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AnalyticsEvent(EventAction.VerifyPhone).put("status", "started").fire();
    }
}
