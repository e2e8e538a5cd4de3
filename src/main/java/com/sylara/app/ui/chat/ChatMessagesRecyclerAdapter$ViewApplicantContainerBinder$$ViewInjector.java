/*
 * Sends taps on R.id.status_container to ViewApplicantContainerBinder.viewJob, which opens the
 * applicant screen for the bound job. No field is injected, so reset is empty.
 */
package com.sylara.app.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class ChatMessagesRecyclerAdapter$ViewApplicantContainerBinder$$ViewInjector<T extends ChatMessagesRecyclerAdapter.ViewApplicantContainerBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.status_container, "method 'viewJob'");
        // Debounced, so quick repeat taps are filtered before they reach viewJob.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                        @Override public void doClick( android.view.View p0) {target.viewJob();}
                });
    }

    @Override public void reset(T target) {

    }
}
