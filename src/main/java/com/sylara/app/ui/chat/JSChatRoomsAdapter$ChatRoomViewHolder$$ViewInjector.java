/*
 * Looks up each view of a chat-room row by id, stores it in the matching view-holder field, and
 * attaches the row's listeners. A tap on the root layout calls onClick, a long press calls
 * showMenu, and the remove and block buttons call removeRoom and blockRoom. inject has to run
 * before the holder reads any of these fields. reset nulls the stored views again.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class JSChatRoomsAdapter$ChatRoomViewHolder$$ViewInjector<T extends JSChatRoomsAdapter.ChatRoomViewHolder>
    implements ButterKnife.Injector<T>
{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the inflated layout has no view with this id, and the
    // description string names the field in the failure message.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.company_name_txt, "field 'companyNameTxt'");
    target.companyNameTxt = finder.castView(view, R.id.company_name_txt, "field 'companyNameTxt'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_text, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.message_txt, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.message_txt, "field 'messageTextView'");
    view = finder.findRequiredView(source, R.id.online_indicator, "field 'onlineIndicator'");
    target.onlineIndicator = finder.castView(view, R.id.online_indicator, "field 'onlineIndicator'");
    view = finder.findRequiredView(source, R.id.item_menu_layout, "field 'itemMenuLayout'");
    target.itemMenuLayout = finder.castView(view, R.id.item_menu_layout, "field 'itemMenuLayout'");
    // The root layout is bound three times over: it is stored as a field, handles taps and handles
    // long presses.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout', method 'onClick', and method 'showMenu'");
    target.rootLayout = view;
    // The debouncing listener drops taps that repeat too quickly before it forwards to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Returning showMenu's result tells Android whether the long press was consumed; showMenu
    // returns true, so no tap follows the long press.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.showMenu();
        }
      });
    // The remove and block buttons get listeners only and are not stored in fields.
    view = finder.findRequiredView(source, R.id.remove_btn, "method 'removeRoom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.removeRoom();
        }
      });
    view = finder.findRequiredView(source, R.id.block_btn, "method 'blockRoom'");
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
   * Only the stored view fields are cleared; the listeners set in inject stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.nameTextView = null;
    target.companyNameTxt = null;
    target.timeTextView = null;
    target.messageTextView = null;
    target.onlineIndicator = null;
    target.itemMenuLayout = null;
    target.rootLayout = null;
  }
}
