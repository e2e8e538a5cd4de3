/*
 * Binds the three views that a GoPremiumBinder switches between: the premium prompt, the
 * out-of-messages label and the message input area. inject looks up each view by id in source,
 * requires it to be present and casts the label to TextView. reset nulls the same three fields so
 * the binder stops holding the views.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EmpPremiumChatMessagesFragment$GoPremiumBinder$$ViewInjector<T extends EmpPremiumChatMessagesFragment.GoPremiumBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_premium_layout, "field 'goPremiumLayout'");
    target.goPremiumLayout = view;
    view = finder.findRequiredView(source, R.id.out_of_messages_lbl, "field 'outOfMessagesTxt'");
    target.outOfMessagesTxt = finder.castView(view, R.id.out_of_messages_lbl, "field 'outOfMessagesTxt'");
    view = finder.findRequiredView(source, R.id.send_message_layout, "field 'sendMessageLayout'");
    target.sendMessageLayout = view;
  }

  @Override public void reset(T target) {
    target.goPremiumLayout = null;
    target.outOfMessagesTxt = null;
    target.sendMessageLayout = null;
  }
}
