/*
 * Connects ChatMessagesFragment to its layout: the message text field and send button are looked
 * up as required views, cast and stored in the fragment's fields. A click on the send button is
 * routed to onSendButtonClick through a debouncing listener. reset runs the superclass reset and
 * then clears both fields, so the fragment holds no views afterwards.
 */
package com.sylara.app.ui.chat;

import android.view.View;

import com.sylara.app.R;

public class ChatMessagesFragment$$ViewInjector<T extends com.sylara.app.ui.chat.ChatMessagesFragment>  extends com.sylara.app.ui.base.BasePagingListFragment$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The paging-list superclass injects its own views first, then this class adds the
    // chat-specific ones.
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.message_txt, "field 'messageField'");
    target.messageField = finder.castView(view, R.id.message_txt, "field 'messageField'");
    view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendButtonClick'");
    target.sendButton = finder.castView(view, R.id.send_button, "field 'sendButton'");
    // The debouncing listener passes repeated quick taps on to doClick only once, which limits
    // double sends from the same tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendButtonClick();
        }
      });
  }
  @Override public void reset(T target) {
    super.reset(target);
    target.messageField = null;
    target.sendButton = null;
  }
}
