/*
 * Builds the chat message screen for the employer side. It routes the profile action to a
 * jobseeker preview and supplies a message adapter whose rows are built from small composable
 * binders. A static resolver picks between this screen and a premium variant from the user's
 * subscription preference. Each row type chosen by the adapter maps to a fixed binder chain. Row
 * types not listed fall back to the base adapter.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.view.ViewGroup;

import com.sylara.app.App;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.events.MessageReceivedEvent;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.employer.EMJobseekerPreviewFragment;
import com.sylara.app.ui.employer.EmpPremiumChatMessagesFragment;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.ChatMessagesProvider;
import com.squareup.otto.Subscribe;

public class EMChatMessagesFragment extends ChatMessagesFragment {
    /**
     * Callers open the returned class rather than this one directly. When a premium subscription
     * is available they get EmpPremiumChatMessagesFragment, which must extend this class.
     */
    public static Class<? extends EMChatMessagesFragment> resolveScreenClass() {
        return App.getAppState().userPreferences.premiumSubscriptionAvailable() ? EmpPremiumChatMessagesFragment.class : EMChatMessagesFragment.class;
    }

    @Override
    @Subscribe
    public void onNewMessageReceived(MessageReceivedEvent e) {
        super.onNewMessageReceived(e);
    }

    @Override
    protected void showProfileFragment() {
        // The preview is opened for the companion's id, so companion must be set before the
        // profile action runs.
        RouterTransaction.forScreen(EMJobseekerPreviewFragment.class).withArgs(EMJobseekerPreviewFragment.getBundle(companion.id)).open();
    }

    @Override
    protected JTAdapter<Message> initAdapter(ChatMessagesProvider provider) {
        // The anonymous adapter reads companion from the enclosing fragment when binders are
        // created, not when the adapter is built.
        return new ChatMessagesRecyclerAdapter(provider, companion) {
            @Override
            protected JTBinder<Message> createBinder(ViewGroup parent, int viewType) {
                // The integer view type is mapped back to a RowTypes value, and that value's
                // layout is inflated before any binder is chosen, so every binder below wraps the
                // same row view.
                RowTypes rowType = RowTypes.fromType(viewType);
                View rowView = inflate(parent, rowType.layoutId);
                JTBinder<Message> binder = null;
                switch (rowType) {
//region Status rows
                    case CompanionStatusMessage:
                    case CompanionStatusMessageLastInBlock:
                        // Companion status rows get a header, the company name and a
                        // view-applicant container, all bound on one row through StatusBinder.
                        binder =
                                new StatusBinder(rowView,
                                        new StatusHeaderBinder(rowView),
                                        new CompanyNameBinder(rowView, EMChatMessagesFragment.this.companion),
                                        new ViewApplicantContainerBinder(rowView, EMChatMessagesFragment.this.companion));
                        break;

                    case CompanionStatusMessageFirstInBlock:
                        // The first row of a companion block is the only status row that also
                        // shows the companion avatar, placed before the other parts.
                        binder =
                                 new StatusBinder(rowView,
                                         new EMCompanionAvatarBinder(rowView, EMChatMessagesFragment.this.companion),
                                         new StatusHeaderBinder(rowView),
                                         new CompanyNameBinder(rowView, EMChatMessagesFragment.this.companion),
                                         new ViewApplicantContainerBinder(rowView, EMChatMessagesFragment.this.companion));
                        break;

                    case MyStatusMessage:
                    case MyStatusMessageLastInBlock:
                        // The user's own status rows have no header or avatar, only the
                        // view-applicant container and the company name.
                        binder =
                                new StatusBinder(rowView,
                                        new ViewApplicantContainerBinder(rowView, EMChatMessagesFragment.this.companion),
                                        new CompanyNameBinder(rowView, EMChatMessagesFragment.this.companion));
                        break;
//endregion

//region Other rows
                    case CompanionMessageFirstInBlock:
                        // A plain companion message that opens a block gets the avatar binder
                        // wrapped around an ordinary MessageBinder.
                        binder =
                                new EMCompanionAvatarBinder(rowView, EMChatMessagesFragment.this.companion,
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
                        // Any row type not handled above, including the remaining companion and
                        // own message rows, is built by the base adapter.
                        binder = super.createBinder(parent, viewType);
                }

                return binder;
            }

        };
    }
}
