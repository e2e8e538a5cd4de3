/*
 * Sends taps on a privacy alert row's R.id.privacy_alert_layout to PrivacyAlertBinder.viewJob,
 * which shows the privacy dialog.
 */
package com.sylara.app.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class ChatMessagesRecyclerAdapter$PrivacyAlertBinder$$ViewInjector<T extends ChatMessagesRecyclerAdapter.PrivacyAlertBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Only a click target is looked up here and no field is injected, so reset has nothing to
        // clear.
        view = finder.findRequiredView(source, R.id.privacy_alert_layout, "method 'viewJob'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                        @Override public void doClick( android.view.View p0) {target.viewJob();}
                });
    }

    @Override public void reset(T target) {

    }
}
