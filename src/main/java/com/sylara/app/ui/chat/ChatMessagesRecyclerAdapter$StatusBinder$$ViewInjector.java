/*
 * Injects the status and job description TextViews that StatusBinder fills from a status-change
 * message, and clears both on reset.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ChatMessagesRecyclerAdapter$StatusBinder$$ViewInjector<T extends ChatMessagesRecyclerAdapter.StatusBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required, so a status layout missing either one makes injection throw with
        // the matching field description.
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
        // The local view is reused for the second lookup, so each castView must run before the
        // next findRequiredView replaces it.
        view = finder.findRequiredView(source, R.id.job_description, "field 'jobDescription'");
        target.jobDescription = finder.castView(view, R.id.job_description, "field 'jobDescription'");
    }

    @Override public void reset(T target) {
        target.status = null;
        target.jobDescription = null;
    }
}
