/*
 * Connects a phone confirmation fragment to its layout. inject stores the title text and the
 * hidden input field on the target, sends resend button taps to resendCode, and sends taps on each
 * of the four digit cells to showSoftInput. reset clears the two stored fields.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMPhoneConfirmationFragment$$ViewInjector<T extends com.sylara.app.ui.common.EMPhoneConfirmationFragment> extends com.sylara.app.ui.common.BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds its own views first, so the target already holds them before the
        // phone-specific ones are added.
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the member in that error.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.hidden_input, "field 'hiddenInput'");
        target.hiddenInput = finder.castView(view, R.id.hidden_input, "field 'hiddenInput'");
        view = finder.findRequiredView(source, R.id.resend_button, "method 'resendCode'");
        // The debouncing listener ignores a repeat tap that arrives before the previous one is
        // handled, which keeps a quick double tap from calling resendCode twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.resendCode();
                    }
                });
        // All four digit cells share one handler, so tapping any of them reopens the keyboard for
        // the hidden input.
        view = finder.findRequiredView(source, R.id.number_1, "method 'showSoftInput'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showSoftInput();
                    }
                });
        view = finder.findRequiredView(source, R.id.number_2, "method 'showSoftInput'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showSoftInput();
                    }
                });
        view = finder.findRequiredView(source, R.id.number_3, "method 'showSoftInput'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showSoftInput();
                    }
                });
        view = finder.findRequiredView(source, R.id.number_4, "method 'showSoftInput'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showSoftInput();
                    }
                });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Only the field references are cleared here; the click listeners stay attached to the
        // views.
        target.title = null;
        target.hiddenInput = null;
    }
}
