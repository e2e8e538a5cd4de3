/*
 * Routes the intro screen's cancel and verify buttons to closePhoneVerification and
 * startPhoneVerification, after the parent injector has bound its own views. Both use
 * ButterKnife's debouncing listener, so a double tap fires one call. No view is stored in a field,
 * so reset has nothing to clear beyond the parent's.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMPhoneVerificationIntroFragment$$ViewInjector<T extends EMPhoneVerificationIntroFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.cancel_btn, "method 'closePhoneVerification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.closePhoneVerification();
            }
        });
        view = finder.findRequiredView(source, R.id.verify_phone_btn, "method 'startPhoneVerification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.startPhoneVerification();
            }
        });
    }

    @Override public void reset(T target) {
        super.reset(target);

    }
}
