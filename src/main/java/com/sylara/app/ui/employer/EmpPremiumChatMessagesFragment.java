/*
 * Adds a limit on starting new chats to the employer chat screen. If the current user has not yet
 * sent a type-0 message in this chat and may not start another chat, the send area is replaced by
 * a go-premium prompt that counts down to the time the limits reset. dataLoaded computes newChat
 * from the loaded messages and passes it to GoPremiumBinder, which swaps the two areas and runs a
 * CountDownTimer; onDestroyView cancels that timer. A send in a new chat first reloads profile
 * settings from the server, then either sends the message and counts the chat, or shows the
 * prompt. The toolbar actions hide or block the companion's chat and close the screen when the
 * server call succeeds.
 */
package com.sylara.app.ui.employer;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.content.DialogInterface;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.data.chat.ChatsProvider;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.common.BlockReason;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.ProfileSettings;
import com.sylara.app.data.purchases.Feature;
import com.sylara.app.data.purchases.Subscription;
import com.sylara.app.events.ChatRoomsUpdatedAbsoluteEvent;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.events.ui.PremiumPurchaseFlowCompletedEvent;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.rocky.controls.RockyMenuDialog;
import com.sylara.app.ui.binders.base.Binder2;
import com.sylara.app.ui.chat.EMChatMessagesFragment;
import com.sylara.app.ui.employer.premium.EmpPremiumChatsChooserDialog;
import com.sylara.app.ui.providers.ChatMessagesProvider;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;

public class EmpPremiumChatMessagesFragment extends EMChatMessagesFragment {

    /**
     * Created in onViewCreated and reused by every later rebind of the prompt.
     */
    GoPremiumBinder binder;
    /**
     * Defaults to false, so until dataLoaded runs, a send goes straight through without the
     * settings round trip; it is cleared after the first successful send in a new chat.
     */
    boolean newChat;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_emp_chat;
    }

    @Override
    @Subscribe
    public void onNewMessageReceived(MessageReceivedEvent e) {
        super.onNewMessageReceived(e);
    }

    @OnClick(R.id.go_premium_btn)
    protected void openPremiumDialog() {
        new EmpPremiumChatsChooserDialog().show(getFragmentManager(), EmpPremiumChatsChooserDialog.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder = new GoPremiumBinder(getView());
        // Binds here only when messages are already loaded; otherwise the first bind happens in
        // dataLoaded. The prompt is shown only when the chat is new and no further chat can be
        // started.
        if (!provider.isEmpty()) {
            binder.bindTo( newChat && !App.getAppState().userPreferences.canStartChat(), App.getAppState().userPreferences.chatsResetDate().getMillis());
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown before the views are destroyed so onTick stops writing into the
        // label; nulling it lets a later bind start a fresh timer.
        if (binder != null && binder.timer != null) {
            binder.timer.cancel();
            binder.timer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void dataLoaded() {
        super.dataLoaded();
        // The chat counts as new until the current user has sent a message of type 0 in it
        newChat = !new FunList<>(((ChatMessagesProvider)provider).getSource()).any(new FunList.Predicate<Message>() {
            @Override
            public boolean apply(Message item) {
                return item.content != null && item.content.type == 0 && item.senderId == App.getAppState().getProfile().id;
            }
        });
        // bindTo cancels any running timer first, so repeated loads never stack countdowns.
        binder.bindTo( newChat && !App.getAppState().userPreferences.canStartChat(), App.getAppState().userPreferences.chatsResetDate().getMillis());
    }

    @Subscribe
    public void onPremiumPurchase(PremiumPurchaseFlowCompletedEvent event){
        // Restores the send area after a purchase; the 0L is ignored because hide is false.
        binder.bindTo( false, 0L);
    }

    @OnClick(R.id.send_button)
    void onSendButtonClick() {
            // Blank input does nothing.
            if (Strings.hasValue(messageField.getText())) {
                if (newChat) {
                    // Reloads settings so the limit check uses the subscription and features the
                    // server reports now, not the stored ones.
                    ProfileProvider.settings(new RockyRetrofitCallback<JTMeta, ProfileSettings>(getFragment()) {
                        @Override
                        public void success(JTMeta jtMeta, ProfileSettings settings) {
                            App.getAppState().userPreferences.setSubscriptionLimits(settings.getSubscription());
                            // Without subscriptionsAvailable, the premium feature list is left as
                            // the server sent it.
                            if(settings.subscriptionsAvailable != null) {
                                // Maps each subscription to a Feature that keeps its Play product
                                // id. MOBILE_FREE becomes a FreeSubscription feature, and any
                                // other name becomes a PremiumSubscription feature under that same
                                // name.
                                settings.featuresSettings.featuresAvailable.setPremiumSubscriptionFeatures(settings.subscriptionsAvailable.cast(new FunList.Function<Feature, Subscription>() {
                                    @Override
                                    public Feature apply(Subscription subscription) {
                                        Feature feature;
                                        switch (subscription.name) {
                                            case "MOBILE_FREE":
                                                feature = new Feature(subscription.googlePlayProductId, "MOBILE_FREE", "FreeSubscription");
                                                break;
                                            default:
                                                feature = new Feature(subscription.googlePlayProductId, subscription.name, "PremiumSubscription");
                                                break;
                                        }
                                        return feature;
                                    }
                                }));
                            }
                            App.getAppState().userPreferences.setFeaturesSettings(settings.featuresSettings);
                            // canStartChat is checked only after the fresh limits and features are
                            // stored. If it allows, the message is sent, the chat counter goes up
                            // and newChat clears so later sends skip this round trip; otherwise
                            // the prompt appears with the reset time.
                            if (App.getAppState().userPreferences.canStartChat()) {
                                // Reads the field when the response arrives, so it sends whatever
                                // text is in the field at that moment.
                                EmpPremiumChatMessagesFragment.this.sendMessage(EmpPremiumChatMessagesFragment.this.messageField.getText().toString().trim());
                                App.getAppState().userPreferences.incrementChatsCounter();
                                newChat = false;
                            } else {
                                binder.bindTo(true, App.getAppState().userPreferences.chatsResetDate().getMillis());
                            }
                        }
                    });
                } else {
                    sendMessage(messageField.getText().toString().trim());
                }
            }
    }


    @Override
    @ToolbarAction(R.id.menu_hide_chat)
    public void hideChat() {
        // On success, fires an analytics event, posts on the absolute bus that chat rooms changed,
        // then closes this screen.
        ChatsProvider.hide(companion.id, new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
            @Override
            public void success(JTMeta jtMeta) {
                new AnalyticsEvent(EventAction.HideChat).put("context", "\u0441hat").fire();
                App.getAbsoluteBus().post(new ChatRoomsUpdatedAbsoluteEvent());
                EmpPremiumChatMessagesFragment.this.closeFragment();
            }
        });
    }

    @Override
    @ToolbarAction(R.id.menu_block)
    public void showBlockReasonsMenu() {
        final RockyMenuDialog dialog = new RockyMenuDialog(getContext());
        dialog.addOptions(BlockReason.Inappropriate, BlockReason.Spam, BlockReason.Other);
        dialog.setListener(new RockyMenuDialog.RockyMenuDialogClickListener() {
            @Override
            public void onOptionSelected(RockyMenuDialog dialog, int optionId) {
                BlockReason reason = BlockReason.from(optionId);
                // Other needs free text, so the dialog switches to text entry and waits for
                // submit; any other reason is reported right away and the dialog closes.
                switch (reason) {
                    case Other:
                        dialog.switchToTextMode();
                        break;
                    default:
                        sendReport(reason, null);
                        dialog.dismiss();
                        break;
                }
            }

            @Override
            public void onSubmitSelected(RockyMenuDialog dialog) {
                // Uses the option picked earlier together with the typed text.
                sendReport(BlockReason.from(dialog.getSelectedOptionCode()), dialog.getText());
            }

            @Override
            public void onCancelSelected(RockyMenuDialog dialog) {
                // Cancel with an option selected goes back to the option buttons; with nothing
                // selected it closes the dialog.
                if(dialog.hasSelectedOptionCode()) {
                    dialog.switchToButtonMode();
                } else {
                    dialog.dismiss();
                }
            }

            private void sendReport(BlockReason reason, String text) {
                ChatsProvider.block(companion.id, reason, text, new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
                    @Override
                    public void success(JTMeta jtMeta) {
                        new AnalyticsEvent(EventAction.Block).put("context", "\u0441hat").fire();
                        App.getAbsoluteBus().post(new ChatRoomsUpdatedAbsoluteEvent());
                        // Shows a confirmation; closing it closes the chat only if the fragment is
                        // still attached, since the user may have left in the meantime.
                        new RockyFragmentDialog(3)
                                .setImage(R.drawable.ic_block_confirm)
                                .setDescription(R.string.thanks_for_feedback)
                                .setRightButton(R.string.ok)
                                .setDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if(EmpPremiumChatMessagesFragment.this.isAdded()) {
                                            EmpPremiumChatMessagesFragment.this.closeFragment();
                                        }
                                    }
                                })
                                .show(EmpPremiumChatMessagesFragment.this.getFragmentManager());
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Switches between the send area and the go-premium prompt and owns the countdown shown in the
     * prompt. Its views are injected from the fragment's root view.
     */
    class GoPremiumBinder extends Binder2<Boolean, Long> {
        @InjectView(R.id.out_of_messages_lbl)
        TextView outOfMessagesTxt;

        @InjectView(R.id.go_premium_layout)
        View goPremiumLayout;

        @InjectView(R.id.send_message_layout)
        View sendMessageLayout;

        /**
         * Non-null only while the prompt is shown; bindTo cancels the old timer before it starts a
         * new one, so at most one runs.
         */
        CountDownTimer timer;

        public GoPremiumBinder(View view) {
            super(view);
        }

        @Override
        public void bindTo(Boolean hide, final Long expirationMillis) {
            super.bindTo(hide, expirationMillis);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Exactly one of the two areas is visible after this.
            goPremiumLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
            sendMessageLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
            if (hide) {
                new AnalyticsEvent(EventAction.PremiumExperiment).put("step", "shown").put("screen", "chats limit widget").fire();
                // Counts down to expirationMillis and ticks every 500 ms. For example, a reset 90
                // s away gives a 90000 ms timer. If the reset time has already passed, the
                // duration is zero or negative and onFinish runs at once.
                timer = new CountDownTimer(expirationMillis - System.currentTimeMillis(), 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // While the screen is in the background the timer keeps running but the
                        // label is not updated.
                        if(EmpPremiumChatMessagesFragment.this.isInForeground()) {
                            // The interval from expirationMillis minus the remaining time up to
                            // expirationMillis is exactly the remaining time; for example, 3600000
                            // ms left gives an interval one hour long.
                            String timeRemains = Strings.getTimeIntervalString(expirationMillis - millisUntilFinished, expirationMillis, EmpPremiumChatMessagesFragment.this.getContext(), 2);
                            outOfMessagesTxt.setText(Strings.getTextWithStringParts(R.string.premium_out_of_messages, timeRemains));
                        }
                    }
                    @Override
                    public void onFinish() {
                        // At expiry the prompt is removed only in the foreground; otherwise it
                        // stays until the next bind.
                        if(EmpPremiumChatMessagesFragment.this.isInForeground()) {
                            bindTo(false, 0L);
                        }
                    }
                }.start();
            }
        }
    }
}
