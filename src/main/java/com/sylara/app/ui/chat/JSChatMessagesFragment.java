/*
 * Builds the chat message screen for the jobseeker side. It routes the profile action to the
 * company profile and supplies a message adapter that composes binders for each row type. Status
 * rows carry a view-job container rather than applicant details, and companion avatars use the
 * jobseeker avatar binder. Time and privacy alert rows get their own binders. Every other row type
 * falls back to the base adapter.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.view.ViewGroup;

import com.sylara.app.data.chat.model.Message;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.profile.JSCompanyProfileFragment;
import com.sylara.app.ui.providers.ChatMessagesProvider;
import com.squareup.otto.Subscribe;

public class JSChatMessagesFragment extends ChatMessagesFragment {
    @Override
    @Subscribe
    public void onNewMessageReceived(MessageReceivedEvent e) {
        super.onNewMessageReceived(e);
    }

    @Override
    protected void showProfileFragment() {
        // The company profile bundle is built from the whole companion object, not an id, so
        // companion must be set before this runs.
        RouterTransaction.forScreen(JSCompanyProfileFragment.class)
                .withArgs(JSCompanyProfileFragment.getBundle(companion)).open();
    }

    @Override
    protected JTAdapter<Message> initAdapter(ChatMessagesProvider provider) {
        // companion is read from the fragment each time a binder is created, so rows built after a
        // companion change use the new value.
        return new ChatMessagesRecyclerAdapter(provider, companion) {
            @Override
            protected JTBinder<Message> createBinder(ViewGroup parent, int viewType) {
                // The layout comes from the row type, and every binder in the switch wraps that
                // same inflated view.
                RowTypes rowType = RowTypes.fromType(viewType);
                View rowView = inflate(parent, rowType.layoutId);
                JTBinder<Message> binder = null;
                switch (rowType) {
//region Status rows
                    case CompanionStatusMessage:
                    case CompanionStatusMessageLastInBlock:
                        // Companion status rows show a header, the company name and a view-job
                        // container. The job container takes no companion, unlike the name binder.
                        binder =
                                new StatusBinder(rowView,
                                        new StatusHeaderBinder(rowView),
                                        new CompanyNameBinder(rowView, JSChatMessagesFragment.this.companion),
                                        new ViewJobContainerBinder(rowView));
                        break;

                    case CompanionStatusMessageFirstInBlock:
                        // Only the first companion status row in a block also binds the avatar,
                        // ahead of the header.
                        binder =
                                new StatusBinder(rowView,
                                        new JSCompanionAvatarBinder(rowView, JSChatMessagesFragment.this.companion),
                                        new StatusHeaderBinder(rowView),
                                        new CompanyNameBinder(rowView, JSChatMessagesFragment.this.companion),
                                        new ViewJobContainerBinder(rowView));
                        break;

                    case MyStatusMessage:
                    case MyStatusMessageLastInBlock:
                        // The user's own status rows skip the header and avatar and bind just the
                        // job container and company name.
                        binder =
                                new StatusBinder(rowView,
                                        new ViewJobContainerBinder(rowView),
                                        new CompanyNameBinder(rowView, JSChatMessagesFragment.this.companion));
                        break;
//endregion

//region Other rows
                    case CompanionMessageFirstInBlock:
                        // The first plain companion message in a block wraps the message binder in
                        // the avatar binder, so the avatar appears only at the block's start.
                        binder =
                                new JSCompanionAvatarBinder(rowView, JSChatMessagesFragment.this.companion,
                                        new MessageBinder(rowView));
                        break;

                    case Time:
                        binder = new TimeBinder(rowView);
                        break;

                    case PrivacyAlert:
                        binder = new PrivacyAlertBinder(rowView);
                        break;
//endregion
                    default:
                        // Unlisted row types, such as the user's own plain messages, use the base
                        // adapter's binder.
                        binder = super.createBinder(parent, viewType);
                }

                return binder;
            }

        };
    }
}
