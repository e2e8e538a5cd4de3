/*
 * Makes taps on the open-chat button call blockRoom on ChatBtnBinder, which opens the chat screen.
 * Unlike the other row injectors, it stores no view fields.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class JSApplicationsAdapter$ChatBtnBinder$$ViewInjector<T extends JSApplicationsAdapter.ChatBtnBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.open_chat_btn, "method 'blockRoom'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.blockRoom();
                }
            });
    }

    /**
     * Left empty because inject assigned no fields. The click listener stays on the view itself.
     */
    @Override public void reset(T target) {

    }
}
