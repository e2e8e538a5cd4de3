/*
 * Assigns the R.id.bubble TextView of a message row to MessageBinder.messageTxt and sets it back
 * to null on reset.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ChatMessagesRecyclerAdapter$MessageBinder$$ViewInjector<T extends ChatMessagesRecyclerAdapter.MessageBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ReadUnreadMessageBinder's injector looks up the same R.id.bubble, so two binders built
        // on one row hold the same TextView.
        view = finder.findRequiredView(source, R.id.bubble, "field 'messageTxt'");
        target.messageTxt = finder.castView(view, R.id.bubble, "field 'messageTxt'");
    }

    @Override public void reset(T target) {
        target.messageTxt = null;
    }
}
