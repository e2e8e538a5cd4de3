/*
 * Shows one chat conversation with a single companion, read from the fragment arguments, as a
 * paged list backed by ChatMessagesProvider, and sends messages typed into the text field.
 * companion is unwrapped in onCreate before the superclass setup and is then used by the provider,
 * the toolbar, sending, hiding and blocking. A sent message is added to the list straight away,
 * and the send callback either fires events on success or puts the text back on failure. Messages
 * arriving from the companion are added the same way, and the provider is refreshed after every
 * incoming event. Subclasses supply the adapter and the way the profile screen opens.
 */
package com.sylara.app.ui.chat;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.MarketingEvent;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.chat.ChatsProvider;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.chat.model.MessageContent;
import com.sylara.app.data.chat.model.MessageSendStatus;
import com.sylara.app.data.chat.model.MessageToSend;
import com.sylara.app.data.common.BlockReason;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.job.model.Owner;
import com.sylara.app.events.ChatRoomsUpdatedAbsoluteEvent;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.rocky.Appearance;
import com.sylara.app.rocky.Device;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.rocky.controls.RockyImageButton;
import com.sylara.app.rocky.controls.RockyMenuDialog;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.base.BasePagingListFragment;
import com.sylara.app.ui.common.ErrorNotificator;
import com.sylara.app.ui.providers.ChatMessagesProvider;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;

@WithToolbar(
        menu = R.menu.chat_menu,
        withBack = true
)
public abstract class ChatMessagesFragment
    extends BasePagingListFragment<Message, ChatMessagesProvider> {

    /**
     * Key under which getBundle stores the wrapped companion and under which onCreate reads it
     * back from getArguments().
     */
    public static final String ChatRoomCompanionKey = "ChatRoomCompanionKey";

    @InjectView(R.id.send_button) RockyImageButton sendButton;

    @InjectView(R.id.message_txt) public EditText messageField;

    /**
     * Set in onCreate; its lastOnline is moved to now whenever a message from this companion
     * arrives.
     */
    public Owner companion;

    public static Bundle getBundle(@NonNull Owner profile) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ChatRoomCompanionKey, Parcels.wrap(profile));
        return bundle;
    }

    /**
     * companyName is set on the object returned by copy(), not on givenProfile itself, and that
     * object is what gets wrapped.
     */
    public static Bundle getBundle(@NonNull Owner givenProfile, String companyName) {

        Owner profile = (Owner) givenProfile.copy();
        profile.companyName = companyName;
        return ChatMessagesFragment.getBundle(profile);
    }

    @Override protected ChatMessagesProvider initProvider(RockyRetrofitCallerInterface startWithProgress) {
        return new ChatMessagesProvider(this, companion);
    }

    @Override protected abstract JTAdapter<Message> initAdapter(ChatMessagesProvider provider);

    @Override protected int getContentLayoutId() {
        return R.layout.fragment_chat_message;
    }

    @Override protected int getEmptyLayoutId() {
        return R.layout.empty_content;
    }

    @Override protected int getErrorLayoutId() {
        return R.layout.section_error;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so companion is already set if the superclass calls
        // initProvider during that call.
        companion = (Owner) Parcels.unwrap(
                getArguments().getParcelable(ChatRoomCompanionKey)
        );

        super.onCreate(savedInstanceState);
    }

    @Override public void onPrepareToolbar(Toolbar toolbar) {
        super.onPrepareToolbar(toolbar);
        // Title and subtitle come from companion, so it must be non-null by the time the toolbar
        // is prepared.
        toolbar.setTitle(Strings.applyMediumFont(companion.getFullName()));
        toolbar.setSubtitle(Strings.getActiveText(companion.lastOnline).toLowerCase());
    }

    @Override protected void dataLoaded() {
        stateBinder.bindTo(State.ContentLoaded);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button state is recomputed on every edit, so it changes to disabled as soon as the
        // field becomes empty.
        messageField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSendButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // Sets the starting state for whatever text the field holds when the view is created.
        updateSendButtonState();
    }

    @Override
    protected void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout draws adapter position 0 at the bottom, so the newest message sits above
        // the input field and addMessage can scroll to 0.
        layoutManager.setReverseLayout(true);
        list.setLayoutManager(layoutManager);

        list.setHasFixedSize(true);
        // Spacing is 14 dp after the end of a message block and 8 dp between rows inside a block.
        list.addItemDecoration(new RockyListMessagesSpaceDecorator(14, 8));
    }

    private void updateSendButtonState() {
        boolean enabled = Strings.hasValue(messageField.getText());
        sendButton.setEnabled(enabled);
        sendButton.setImageResource(enabled ? R.drawable.ic_send : R.drawable.ic_send_disabled);
    }

    @OnClick(R.id.send_button)
    void onSendButtonClick() {
        // Trimmed first, so input made only of spaces or newlines counts as empty and nothing is
        // sent.
        String messageText = Strings.fromCharSequence(messageField.getText()).trim();
        if (messageText.isEmpty())
            return;

        App.getValidator().reset();

        // Text goes straight out in owner mode, or when the phone-number check result's isValid is
        // false; otherwise the user must confirm in the privacy dialog first.
        if (App.getAppState().isOwnerMode() || ! App.getValidator().containsPhoneNumber(messageText).isValid)
            sendMessage(messageText);
        else
            notifyPrivacy(messageText);
    }

    public void sendMessage(String messageText) {

        // The field is cleared before the request so the user can type again at once; failure()
        // puts the trimmed text back.
        messageField.setText("");
        updateSendButtonState();

        // A local copy is built from the device id, the signed-in profile, the companion and the
        // current time, and shown before the server answers.
        final Message message = new Message();
        message.fromDevice = Device.getId();
        message.senderId = App.getAppState().getProfile().id;
        message.content = new MessageContent(0, messageText);
        message.sendDate = DateTime.now();
        message.recipientId = companion.id;

        ChatsProvider.sendMessage(new MessageToSend(companion.id, messageText, Device.getId()), new RockyRetrofitCallback<JTMeta, MessageSendStatus>(this) {
            @Override
            public void success(JTMeta meta, MessageSendStatus data) {
                // The message counts as a reply if the provider already holds messages from the
                // companion, and as initiated otherwise.
                new AnalyticsEvent(EventAction.SendMessage)
                        .put("type", ((ChatMessagesProvider)provider).hasCompanionMessages() ? "reply" : "initiated")
                        .fire();
                MarketingEvent.MessageSend.fire();
                new ChatRoomsUpdatedAbsoluteEvent().fire();
            }

            @Override
            public void failure(JTProviderError error) {
                messageField.setText(message.content.text);
                showErrorDialog(error.getMessage());
            }


            @Override
            public void finished(boolean successful) {
                // Runs after success or failure, so the button matches the field again, including
                // text restored by failure().
                updateSendButtonState();
            }
        });

        // Added right after the request is started, without waiting for the callback, so the
        // message shows at once.
        addMessage(message);
    }

    /**
     * Asks before sending text that contains what the validator treats as a phone number: one
     * button clears the field and drops the text, the other sends it unchanged.
     */
    protected void notifyPrivacy(final String messageText) {
        new RockyFragmentDialog(2)
                .setImage(R.drawable.ic_privacy_share_alert)
                .setDescription(R.string.privacy_alert_ask_to_send_phone)
                .setRightButton(R.string.dont_send, (dialog, which) -> {
                    messageField.setText("");
                    dialog.dismiss();
                })
                .setLeftButton(R.string.send, (dialog, which) -> {
                    sendMessage(messageText);
                    dialog.dismiss();
                })
                .show(getFragmentManager());
    }

    public void onNewMessageReceived(MessageReceivedEvent event) {
        final Message message = event.message;
        // Only messages from this companion go into the list and mark them as just online; any
        // other sender leaves the list and toolbar as they are.
        if (message.senderId == companion.id) {
            companion.lastOnline = DateTime.now();
            invalidateOptionsMenu();

            addMessage(message);
        }

        // Runs for every event, including messages from other senders, so the provider reloads its
        // data either way.
        provider.refresh();
    }

    protected void addMessage(Message message) {
        provider.addNewMessage(message);
        // With the reversed layout, position 0 is the bottom row, where the newest message
        // appears.
        list.scrollToPosition(0);
    }

    @ToolbarAction(R.id.menu_show_profile)
    public void showProfile() {
        // With no connection an error is shown and nothing else happens; the companion null check
        // comes after this.
        if (!App.getAppState().getConnectionDetector().isConnectedToInternet()) {
            ErrorNotificator errorNotificator = new ErrorNotificator();
            errorNotificator.showServiceUnavailableException(getFragmentManager());
            return;
        }
        if (companion == null) {
            return;
        }
        showProfileFragment();
    }

    protected abstract void showProfileFragment();

    @ToolbarAction(R.id.menu_hide_chat)
    public void hideChat() {
        // On success the change is logged, other screens are told the room list changed, and this
        // fragment closes; on failure the fragment stays open.
        ChatsProvider.hide(companion.id, new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
            @Override
            public void success(JTMeta data) {
                new AnalyticsEvent(EventAction.HideChat).put("context", "chat").fire();
                App.getAbsoluteBus().post(new ChatRoomsUpdatedAbsoluteEvent());

                closeFragment();
            }
        });
    }

    @ToolbarAction(R.id.menu_block)
    public void showBlockReasonsMenu() {
        RockyMenuDialog menu = new RockyMenuDialog(getContext());
        // Other is the only reason that asks for free text; the others report at once.
        menu.addOptions(BlockReason.Inappropriate, BlockReason.Spam, BlockReason.Other);
        menu.setListener(new RockyMenuDialog.RockyMenuDialogClickListener() {
            @Override
            public void onOptionSelected(RockyMenuDialog menu, int code) {
                BlockReason reason = BlockReason.from(code);
                // Choosing Other switches the dialog to a text field; submitting it reaches
                // onSubmitSelected with the stored option code and the typed text.
                switch (reason) {
                    case Other:
                        menu.switchToTextMode();
                        break;
                    default:
                        sendReport(reason, null);
                        menu.dismiss();
                }
            }

            @Override
            public void onSubmitSelected(RockyMenuDialog menu) {
                sendReport(BlockReason.from(menu.getSelectedOptionCode()), menu.getText());
            }

            @Override
            public void onCancelSelected(RockyMenuDialog menu) {
                // Cancel from the text field goes back to the reason list, and cancel with no
                // reason picked closes the menu.
                if (menu.hasSelectedOptionCode()) {
                    menu.switchToButtonMode();
                } else {
                    menu.dismiss();
                }
            }

            private void sendReport(BlockReason reason, String other) {
                // other is null for the fixed reasons and holds the typed text for Other.
                ChatsProvider.block(companion.id, reason, other, new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
                    @Override
                    public void success(JTMeta data) {
                        new AnalyticsEvent(EventAction.Block).put("context", "chat").fire();
                        App.getAbsoluteBus().post(new ChatRoomsUpdatedAbsoluteEvent());

                        RockyFragmentDialog dialog = new RockyFragmentDialog(3);
                        dialog
                                .setImage(R.drawable.ic_block_confirm)
                                .setDescription(R.string.thanks_for_feedback)
                                .setRightButton(R.string.ok)
                                .setDismissListener(dlg -> {
                                        // The fragment may be gone by the time the confirmation is
                                        // dismissed, so it is closed only while still added.
                                        if (isAdded())
                                            closeFragment();
                                    })
                                .show(getFragmentManager());
                    }
                });
            }
        });

        menu.show();
    }

    /**
     * Sets bottom spacing for chat rows by row type: full space after the last row of a message
     * block, a time row or a privacy alert, and the smaller inner space between rows of one block.
     */
    public class RockyListMessagesSpaceDecorator extends RecyclerView.ItemDecoration {

        private final int space;

        private final boolean showFirstDivider;

        private final boolean showLastDivider;

        private final int innerBlockSpace;

        public RockyListMessagesSpaceDecorator(int spaceDp, int innerBlockSpaceDp) {
            // Both spacings are given in dp and converted to pixels once, when the decorator is
            // created.
            this.space = Appearance.dpToPx(spaceDp);
            this.showFirstDivider = true;
            this.showLastDivider = true;
            this.innerBlockSpace = Appearance.dpToPx(innerBlockSpaceDp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // A zero space leaves every row without an offset, including rows that would get the
            // inner spacing.
            if (this.space == 0)
                return;

            int position = parent.getChildAdapterPosition(view);

            // Views being removed or not yet bound have no adapter position and keep their current
            // offsets.
            if (position == RecyclerView.NO_POSITION)
                return;

            if (position == 0 && !showFirstDivider)
                return;

            if (showLastDivider && position == 0)
                outRect.bottom = space;

            final RecyclerView.LayoutManager manager = parent.getLayoutManager();
            final int itemViewType = manager.getItemViewType(view);

            // The row type is read from the view's item view type, so offsets follow the adapter's
            // row kinds and not the position.
            ChatMessagesRecyclerAdapter.RowTypes type = ChatMessagesRecyclerAdapter.RowTypes.fromType(itemViewType);

            switch (type) {
                case MyMessageLastInBlock:
                case MyStatusMessageLastInBlock:
                case CompanionMessageLastInBlock:
                case CompanionStatusMessageLastInBlock:
                case PrivacyAlert:
                case Time:
                    outRect.bottom = space;
                    break;
                default:
                    outRect.bottom = innerBlockSpace;
                    break;
            }
        }
    }
}
