/*
 * Binds the phone verification fragment's views into its fields and routes clicks to its handlers,
 * after the parent injector has done its own binding. The country chooser view is both stored and
 * given a listener. The suffix and number views are only stored, and the confirm button only gets
 * a listener. reset clears the three stored views after the parent reset.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMPhoneVerificationFragment$$ViewInjector<T extends EMPhoneVerificationFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.country_chooser, "field 'countryChooser' and method 'onCountryClick'");
        target.countryChooser = finder.castView(view, R.id.country_chooser, "field 'countryChooser'");
        // ButterKnife's debouncing listener drops a click that comes right after another, so a
        // double tap calls onCountryClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onCountryClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phone_suffix, "field 'phoneSuffix'");
        target.phoneSuffix = finder.castView(view, R.id.phone_suffix, "field 'phoneSuffix'");
        view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
        target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
        view = finder.findRequiredView(source, R.id.confirm_button, "method 'onConfirmClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onConfirmClick(p0);
            }
        });
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.countryChooser = null;
        target.phoneSuffix = null;
        target.phoneNumber = null;
    }
}
