/*
 * Binds a chat room row's views and actions to its view holder: the avatar, name, time, message,
 * online indicator, menu layout and root layout fields. Tapping the root opens the room, and
 * long-pressing it opens the menu. The remove and block buttons call the holder's matching
 * methods. Reset clears only the field references.
 */
package com.sylara.app.ui.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMChatRoomsAdapter$ChatRoomViewHolder$$ViewInjector<T extends EMChatRoomsAdapter.ChatRoomViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_text, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.message_txt, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.message_txt, "field 'messageTextView'");
    view = finder.findRequiredView(source, R.id.online_indicator, "field 'onlineIndicator'");
    target.onlineIndicator = finder.castView(view, R.id.online_indicator, "field 'onlineIndicator'");
    view = finder.findRequiredView(source, R.id.item_menu_layout, "field 'itemMenuLayout'");
    target.itemMenuLayout = finder.castView(view, R.id.item_menu_layout, "field 'itemMenuLayout'");
    // The root view has no cast because the field takes it as a plain View. It carries both a
    // click and a long-click handler.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout', method 'onClick', and method 'showMenu'");
    target.rootLayout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          // The boolean from showMenu is passed back to the platform; true means the long press
          // was consumed, so no click follows.
          return target.showMenu();
        }
      });
    // The remove and block buttons are looked up only to attach listeners; no field holds them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.remove_btn, "method 'removeRoom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.removeRoom();
        }
      });
    view = finder.findRequiredView(source, R.id.block_btn, "method 'blockRoom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.blockRoom();
        }
      });
  }

  /**
   * Listeners set in inject stay on the views; only the holder's references are nulled.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.nameTextView = null;
    target.timeTextView = null;
    target.messageTextView = null;
    target.onlineIndicator = null;
    target.itemMenuLayout = null;
    target.rootLayout = null;
  }
}
