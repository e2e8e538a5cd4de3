package com.sylara.app.ui.chat;

import android.graphics.Color;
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
import com.sylara.app.R;
import com.sylara.app.data.chat.model.ChatRoom;
import com.sylara.app.data.common.BlockReason;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.rocky.controls.RockyDrawableTransform;
import com.sylara.app.rocky.controls.RockyMenuDialog;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.ChatRoomsProvider;
import com.sylara.app.utils.DatePeriod;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Employer chat room list. At most one row shows its action menu at a time, tracked by companion
 * id.
 */
public class EMChatRoomsAdapter extends JTAdapter<ChatRoom> {
    final ChatRoomsProvider chatRoomsProvider;
    /**
     * -1 means no menu is open. This assumes no companion has id -1.
     */
    long selectedRoomId = -1;

    public EMChatRoomsAdapter(ChatRoomsProvider provider) {
        super(provider);
        chatRoomsProvider = provider;
    }

    @Override
    protected JTBinder<ChatRoom> createBinder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(inflate(parent, R.layout.item_chat_rooms_emp));
    }

    class ChatRoomViewHolder extends JTBinder<ChatRoom> {
        @InjectView(R.id.message_txt)
        TextView messageTextView;
        @InjectView(R.id.time_text)
        TextView timeTextView;
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.name_text)
        TextView nameTextView;
        @InjectView(R.id.online_indicator)
        ImageView onlineIndicator;
        @InjectView(R.id.item_menu_layout)
        LinearLayout itemMenuLayout;
        @InjectView(R.id.root_layout)
        View rootLayout;
        /**
         * Row height in pixels. The corner radius is half of it, so a 72 px row gives 36 px.
         */
        private final int imageSize = (int) App.getContext().getResources().getDimension(R.dimen.chat_room_list_item_row_height);
        private final Transformation avatarTransform = new RockyDrawableTransform()
                .cornerRadius(imageSize / 2).build();

        private ChatRoom chatRoom;

        /**
         * Needs bindTo to have run first, because chatRoom is null before the first bind.
         */
        private boolean isMenuShown() {
            return selectedRoomId == chatRoom.companion.id;
        }

        public ChatRoomViewHolder(View parent){
            super(parent);
        }

        @Override
        public void bindTo(ChatRoom chatRoom) {


            super.bindTo(chatRoom);
            // Kept so that the click handlers act on the room this recycled row currently shows.
            this.chatRoom = chatRoom;

            nameTextView.setText(chatRoom.companion.getFullName());

            // The background and menu are set on every bind, so a recycled row doesn't keep
            // another room's open menu.
            rootLayout.setBackgroundColor(isMenuShown() ? ContextCompat.getColor(itemView.getContext(), R.color.grey_50) : Color.TRANSPARENT);
            itemMenuLayout.setVisibility(isMenuShown() ? View.VISIBLE : View.GONE);

            // Requires lastMessage to be non-null. An own message is prefixed with the
            // R.string.you text and a space, and is dimmed.
            boolean youMessage = chatRoom.lastMessage.senderId == App.getAppState().getProfile().id;
            String message = (youMessage ? (Strings.getText(R.string.you) + " ") : "") + chatRoom.lastMessage.content.text;
            messageTextView.setText(message);
            messageTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), youMessage ? R.color.black_24 : R.color.black));
            DateTime date = chatRoom.lastMessage.sendDate;
            DatePeriod datePeriod = DatePeriod.from(date);
            // Any unread count above zero highlights the time and shows the indicator. INVISIBLE
            // keeps the indicator's space, so the row doesn't shift.
            boolean newMsg = chatRoom.unreadMessagesCount > 0;
            timeTextView.setText(datePeriod.getDateString());
            timeTextView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    newMsg ? R.color.accent : R.color.black_24));
            onlineIndicator.setVisibility(newMsg ? View.VISIBLE : View.INVISIBLE);
            Picasso.with(itemView.getContext())
                    .load(chatRoom.companion.getAvatarUri(AvatarMode.Square))
                    .placeholder(AvatarMode.Square.placeholderId())
                    .error(AvatarMode.Square.errorAvatarId())
                    .fit()
                    .centerCrop()
                    .into(avatar);
        }

        @OnLongClick(R.id.root_layout)
        protected boolean showMenu() {
            // Rebinding every row closes the menu that was open on any other row.
            selectedRoomId = chatRoom.companion.id;
            EMChatRoomsAdapter.this.notifyDataSetChanged();

            // Returning true consumes the long press, so the tap handler does not fire as well.
            return true;
        }

        @OnClick(R.id.remove_btn)
        protected void removeRoom() {
            chatRoomsProvider.removeRoom(chatRoom);
        }

        @OnClick(R.id.block_btn)
        protected void blockRoom() {
            showBlockReasonsMenu(chatRoom.companion.id);
        }

        @OnClick(R.id.root_layout)
        public void onClick(View v) {
            // A tap on the open row only hides its menu, without a rebind. Taps on other rows open
            // the chat.
            if (isMenuShown()) {
                selectedRoomId = -1;
                itemMenuLayout.setVisibility(View.GONE);
            } else {
                // The premium or plain screen is chosen at tap time.
                RouterTransaction.forScreen(EMChatMessagesFragment.resolveScreenClass())
                        .withArgs(EMChatMessagesFragment.getBundle(chatRoom.companion))
                        .open();
            }
        }

        private void showBlockReasonsMenu(long companionId) {
            RockyMenuDialog dialog = new RockyMenuDialog(itemView.getContext());

            dialog.addOptions(BlockReason.Inappropriate, BlockReason.Spam, BlockReason.Other);

            dialog.setListener(new RockyMenuDialog.RockyMenuDialogClickListener() {
                @Override
                public void onOptionSelected(RockyMenuDialog menu, int code) {
                    BlockReason bReason = BlockReason.from(code);

                    switch (bReason) {
                        // Other needs free text first, and that report is sent from
                        // onSubmitSelected.
                        case Other:
                            menu.switchToTextMode();
                            break;
                        default:
                            // Fixed reasons report at once with no text and close the dialog.
                            chatRoomsProvider.sendReport(chatRoom, bReason, null);
                            menu.dismiss();
                            break;
                    }

                }

                @Override
                public void onSubmitSelected(RockyMenuDialog menu) {
                    BlockReason bReason = BlockReason.from(menu.getSelectedOptionCode());
                    chatRoomsProvider.sendReport(chatRoom, bReason, menu.getText());
                }

                @Override
                public void onCancelSelected(RockyMenuDialog menu) {
                    // Cancel after choosing a reason returns to the option list. With nothing
                    // chosen, it closes the dialog.
                    if (menu.hasSelectedOptionCode())
                        menu.switchToButtonMode();
                    else
                        menu.dismiss();
                }
            });

            dialog.show();
        }
    }
}
