/*
 * Shows one row per chat room, with the companion's name and company, the last message, its date,
 * unread styling and an avatar. Each holder reads selectedRoomId from the enclosing adapter. A
 * long press sets selectedRoomId to that row's companion id and rebinds every row, so only the
 * matching row shows its action menu. Removing a room and reporting a block reason both go through
 * the ChatRoomsProvider. Blocking opens a reason menu in which Other asks for text before the
 * report is sent, and each report is followed by a thank-you dialog.
 */
package com.sylara.app.ui.chat;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.data.chat.model.ChatRoom;
import com.sylara.app.data.common.BlockReason;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.rocky.controls.RockyMenuDialog;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.ChatRoomsProvider;
import com.sylara.app.utils.DatePeriod;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;
import com.squareup.picasso.Picasso;

public class JSChatRoomsAdapter extends JTAdapter<ChatRoom> {

    // -1 means no room has its menu open
    protected long selectedRoomId = -1L;
    /**
     * This is the same provider passed to the base adapter, kept with its concrete type so the
     * holders can call removeRoom and sendReport.
     */
    final ChatRoomsProvider chatRoomsProvider;


    public JSChatRoomsAdapter(ChatRoomsProvider provider) {
        super(provider);
        this.chatRoomsProvider = provider;
    }

    @Override
    public void onBindViewHolder(JTBinder<ChatRoom> holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindTo(provider.get(position));
    }

    @Override
    protected JTBinder<ChatRoom> createBinder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(inflate(parent, R.layout.chat_rooms_list_item));
    }

    /**
     * A non-static inner class, so every holder shares the adapter's selectedRoomId and can call
     * notifyDataSetChanged.
     */
    class ChatRoomViewHolder extends JTBinder<ChatRoom> {
        @InjectView(R.id.avatar) ImageView avatar;
        @InjectView(R.id.name_text) TextView nameTextView;
        @InjectView(R.id.company_name_txt) TextView companyNameTxt;
        @InjectView(R.id.time_text) TextView timeTextView;
        @InjectView(R.id.message_txt) TextView messageTextView;
        @InjectView(R.id.online_indicator) ImageView onlineIndicator;
        @InjectView(R.id.item_menu_layout) LinearLayout itemMenuLayout;
        @InjectView(R.id.root_layout) View rootLayout;
        ChatRoom room;

        /**
         * The menu is tracked by companion id rather than by position: after a long press on a row
         * whose companion id is 42, every row bound to companion 42 reports the menu as shown.
         */
        private boolean isMenuShown() {
            return selectedRoomId == room.companion.id;
        }

        public ChatRoomViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(final ChatRoom room) {
            super.bindTo(room);
            // The bound room is kept so the click handlers act on whatever this recycled holder
            // currently shows.
            this.room = room;
            nameTextView.setText(room.companion.getFullName());
            companyNameTxt.setText(room.companion.companyName);
            // The background and the menu visibility are set on every bind because holders are
            // reused; a color of 0 clears the highlight.
            rootLayout.setBackgroundColor(isMenuShown() ? ContextCompat.getColor(itemView.getContext(), R.color.grey_50) : 0);
            itemMenuLayout.setVisibility(isMenuShown() ? View.VISIBLE : View.GONE);
            // If the current profile sent the last message, the text is prefixed with the
            // localized "you" string and a space.
            boolean isUserMessage = room.lastMessage.senderId == App.getAppState().getProfile().id;
            String message = (isUserMessage ? (Strings.getText(R.string.you) + " ") : "") + room.lastMessage.content.text;
            // A count above zero marks the row unread, which darkens the message, colors the time
            // with the accent and shows the indicator.
            final boolean isUnread = room.unreadMessagesCount > 0;
            messageTextView.setText(message);

            messageTextView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    isUnread ? R.color.black : R.color.black_24));
            final DateTime date = room.lastMessage.sendDate;
            final DatePeriod datePeriod = DatePeriod.from(date);
            timeTextView.setText(datePeriod.getDateString());

            final int unreadIndicatorColor = isUnread ? R.color.accent : R.color.black_24;
            timeTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), unreadIndicatorColor));
            onlineIndicator.setVisibility(isUnread ? View.VISIBLE : View.GONE);
            Picasso.with(avatar.getContext())
                    .load(room.companion.getAvatarUri(AvatarMode.Square))
                    .placeholder(AvatarMode.Square.placeholderId())
                    .error(AvatarMode.Square.errorAvatarId())
                    .fit()
                    .centerCrop()
                    .into(avatar);
        }


        @OnLongClick(R.id.root_layout) protected boolean showMenu() {
            selectedRoomId = room.companion.id;
            // Rebinding every row closes a menu left open on another row, because isMenuShown now
            // matches only the new id.
            notifyDataSetChanged();
            return true;
        }

        @OnClick(R.id.remove_btn) protected void removeRoom() {
            chatRoomsProvider.removeRoom(room);
        }

        @OnClick(R.id.block_btn) protected void blockRoom() {
            showBlockReasonsMenu(room.companion.id);
        }

        @OnClick(R.id.root_layout) public void onClick(View v) {
            // A tap on a row with an open menu closes it in place, updating only this row's views
            // instead of rebinding the list.
            if (isMenuShown()) {
                selectedRoomId = -1L;
                itemMenuLayout.setVisibility(View.GONE);
                rootLayout.setBackgroundColor(0);
            } else {
                RouterTransaction.forScreen(JSChatMessagesFragment.class).withArgs(
                        JSChatMessagesFragment.getBundle(room.companion)).open();
            }
        }

        private void showBlockReasonsMenu(final long companionId) {
            final RockyMenuDialog dialog = new RockyMenuDialog(itemView.getContext());
            // Three reasons are offered, and BlockReason.from maps the chosen option code back to
            // one of them.
            dialog.addOptions(BlockReason.Inappropriate, BlockReason.Spam, BlockReason.Other);
            dialog.setListener(new RockyMenuDialog.RockyMenuDialogClickListener() {

                @Override
                public void onOptionSelected(RockyMenuDialog rockyMenuDialog, int reasonCode) {
                    final BlockReason blockReason = BlockReason.from(reasonCode);
                    // Other switches the dialog to text entry and leaves it open; any other reason
                    // is reported at once with no text and the dialog is dismissed.
                    switch (blockReason) {
                        case Other:
                            rockyMenuDialog.switchToTextMode();
                            break;
                        default:
                            sendReport(blockReason, null);
                            rockyMenuDialog.dismiss();
                            break;
                    }
                }

                @Override
                public void onSubmitSelected(RockyMenuDialog rockyMenuDialog) {
                    // Submit is reached from text mode, so the report uses the option chosen
                    // earlier together with the typed text.
                    sendReport(BlockReason.from(rockyMenuDialog.getSelectedOptionCode()), rockyMenuDialog.getText());
                }

                @Override
                public void onCancelSelected(RockyMenuDialog rockyMenuDialog) {
                    // Cancel from text mode returns to the reason buttons; with no option chosen
                    // it closes the dialog.
                    if (rockyMenuDialog.hasSelectedOptionCode()) {
                        rockyMenuDialog.switchToButtonMode();
                    } else {
                        rockyMenuDialog.dismiss();
                    }
                }

                private void sendReport(BlockReason blockReason, String text) {
                    chatRoomsProvider.sendReport(room, blockReason, text);
                    // The cast requires the row's context to be a MainActivity, since the
                    // confirmation dialog needs its fragment manager.
                    new RockyFragmentDialog(3)
                            .setImage(R.drawable.ic_block_confirm)
                            .setDescription(R.string.thanks_for_feedback)
                            .setRightButton(R.string.ok)
                            .show(((MainActivity) itemView.getContext()).getSupportFragmentManager());
                }

            });
            dialog.show();
        }
    }

}
