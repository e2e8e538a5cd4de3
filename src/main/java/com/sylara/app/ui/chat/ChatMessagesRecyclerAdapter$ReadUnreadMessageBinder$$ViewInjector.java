/*
 * Gives ReadUnreadMessageBinder the bubble TextView whose background it switches between unread
 * and read drawables; reset drops the reference.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ChatMessagesRecyclerAdapter$ReadUnreadMessageBinder$$ViewInjector<T extends ChatMessagesRecyclerAdapter.ReadUnreadMessageBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id is the same as MessageBinder's field, so on one row both binders work on this
        // view: one sets its text and this one its background.
        view = finder.findRequiredView(source, R.id.bubble, "field 'messageTxt'");
        target.messageTxt = finder.castView(view, R.id.bubble, "field 'messageTxt'");
    }

    @Override public void reset(T target) {
        target.messageTxt = null;
    }
}
