/*
 * Wires the premium chat screen's two buttons to their handler methods after the parent chat
 * injector has bound the shared chat views. Each listener debounces repeated taps before it calls
 * openPremiumDialog or onSendButtonClick on the target, and findRequiredView fails if either
 * button id is missing from the layout.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.chat.ChatMessagesFragment$$ViewInjector;

public class EmpPremiumChatMessagesFragment$$ViewInjector<T extends EmpPremiumChatMessagesFragment> extends ChatMessagesFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.go_premium_btn, "method 'openPremiumDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openPremiumDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.send_button, "method 'onSendButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendButtonClick();
        }
      });
  }

  /**
   * This class assigns no fields, so the parent's reset is all there is to clear.
   */
  @Override public void reset(T target) {
    super.reset(target);
  }
}
