/*
 * Shows a chat conversation in a RecyclerView by sorting each Message into one of thirteen
 * RowTypes and filling the inflated row with small JTBinder classes. getItemViewType classifies a
 * message by its MessageType, its MessageOwnership and its MessagePosition among its neighbours,
 * then returns the matching typeId. createBinder turns that id back into a RowTypes through
 * fromType, inflates its layoutId and builds the binders, and onBindViewHolder passes the message
 * at that position to bindTo. Ownership reads global app state (owner mode and the current profile
 * id), so the same list can be classified differently when that state changes.
 */
package com.sylara.app.ui.chat;

import android.content.DialogInterface;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.data.chat.model.Message;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.data.profile.model.BaseProfile;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.ErrorNotificator;
import com.sylara.app.ui.common.JSJobProfileFragment;
import com.sylara.app.ui.employer.EMApplicantFragment;
import com.sylara.app.ui.employer.EMJobseekerPreviewFragment;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.profile.JSCompanyProfileFragment;
import com.sylara.app.ui.providers.ChatMessagesProvider;
import com.sylara.app.utils.DatePeriod;
import com.sylara.app.utils.RockyApiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatMessagesRecyclerAdapter extends JTAdapter<Message> {

    private final BaseProfile companion;

    public ChatMessagesRecyclerAdapter(ChatMessagesProvider provider, BaseProfile companion) {
        super(provider);
        this.companion = companion;
    }

    /**
     * Binders are chosen per row type. My text rows get a MessageBinder wrapping a
     * ReadUnreadMessageBinder on the same view, companion text rows get only a MessageBinder,
     * every status row gets a StatusBinder, and None gets an empty binder.
     */
    @Override
    protected JTBinder<Message> createBinder(ViewGroup parent, int typeId) {
        RowTypes rowType = RowTypes.fromType(typeId);
        // Inflation happens before the switch, so every branch, the empty None binder included,
        // receives a view built from the row's layoutId.
        View view = inflate(parent, rowType.layoutId);
        switch (rowType) {
            case None:
                return new JTBinder<Message>(view) {
                };
            case MyMessage:
                // drawables[0] is shown while the message is unread and drawables[1] once it is
                // read, so each pair here must stay in sent, read order.
                return new MessageBinder(view, new ReadUnreadMessageBinder(view, new int[]{
                        R.drawable.message_my_sent, R.drawable.message_my_read
                }));
            case MyMessageLastInBlock:
                return new MessageBinder(view, new ReadUnreadMessageBinder(view, new int[]{
                        R.drawable.message_my_sent_first, R.drawable.message_my_read_first
                }));
            case CompanionMessageLastInBlock:
            case CompanionMessage:
            case CompanionMessageFirstInBlock:
                return new MessageBinder(view);
            case CompanionStatusMessage:
            case CompanionStatusMessageFirstInBlock:
            case CompanionStatusMessageLastInBlock:
            case MyStatusMessage:
            case MyStatusMessageLastInBlock:
                return new StatusBinder(view);
            case Time:
                return new TimeBinder(view);
            case PrivacyAlert:
                return new PrivacyAlertBinder(view);
        }
        // Every RowTypes constant has a case above, so this return only satisfies the compiler,
        // which does not treat a switch over an enum as exhaustive.
        return new JTBinder<Message>(view) {
        };
    }

    /**
     * A nonzero type from the superclass wins. Only 0 starts classification of the provider's
     * source list, and a message that matches no constant also yields 0 through RowTypes.None.
     */
    @Override
    public int getItemViewType(int position) {
        int typeId = super.getItemViewType(position);
        if (typeId == 0)
            typeId = RowTypes.get(((ChatMessagesProvider) provider).getSource(), position).typeId;
        return typeId;
    }

    /**
     * The message is read again from the provider at the same position its view type was computed
     * from, and handed to whichever binder createBinder built.
     */
    @Override
    public void onBindViewHolder(JTBinder<Message> holder, int position) {
        Message message = provider.get(position);
        holder.bindTo(message);
    }

    /**
     * The broad kind of a message, derived from sentinel ids and content.type.
     */
    enum MessageType {
        None,
        Message,
        StatusChanged,
        Time,
        PrivacyAlert;

        /**
         * Checks run in order. Id -2 gives Time and id -3 gives PrivacyAlert before content is
         * read, so those rows need no content; otherwise content.type 2 is StatusChanged, 0 is
         * Message and any other value is None.
         */
        public static MessageType get(Message message) {
            return message.id == -2
                    ? Time
                    : (message.id == -3
                            ? PrivacyAlert
                            : (message.content.type == 2
                                    ? StatusChanged
                                    : message.content.type == 0
                                            ? Message
                                            : None));
        }
    }

    /**
     * The side of the conversation a row belongs to; Time and unknown rows are None.
     */
    enum MessageOwnership {
        None,
        My,
        Companion;

        public static MessageOwnership get(Message message) {
            switch (MessageType.get(message)) {
                case StatusChanged: {
                    // Ownership of a status change is an XOR. Example: ownerMode true with status
                    // ShortListed gives true ^ false = true, so My; ownerMode true with Applied
                    // gives false, so Companion; outside owner mode an Applied status is My.
                    final boolean ownerMode = App.getAppState().isOwnerMode();
                    final boolean appliedMessageStatus = (JobStatus.get(message) == JobStatus.Applied);
                    final boolean isMyMessage = ownerMode ^ appliedMessageStatus;
                    return isMyMessage
                            ? MessageOwnership.My : MessageOwnership.Companion;
                }
                case PrivacyAlert:
                    return MessageOwnership.Companion;
                case Message:
                    // A text message is My only when its senderId equals the current profile's id.
                    return message.senderId == App.getAppState().getProfile().id
                            ? MessageOwnership.My : MessageOwnership.Companion;
                default:
                    return None;
            }
        }
    }

    /**
     * The job status carried by a status-change message, with its display string and an optional
     * icon; code is compared with content.status.
     */
    enum JobStatus {
        None(0, 0, 0),
        Applied(1, R.string.applied_for_status, 0),
        ShortListed(2, R.string.shortlisted, R.drawable.ic_shortlisted_16),
        Rejected(9, R.string.not_selected, R.drawable.ic_rejected_16);

        public final int iconRes;
        public final int stringRes;
        public final int code;

        JobStatus(int code, int stringRes, int iconRes) {
            this.code = code;
            this.stringRes = stringRes;
            this.iconRes = iconRes;
        }

        /**
         * A linear scan over the constants; an unmatched code such as 3 returns None, whose
         * stringRes and iconRes are both 0.
         */
        public static JobStatus get(Message message) {
            for (JobStatus jobStatus : values()) {
                if (jobStatus.code == message.content.status)
                    return jobStatus;
            }
            return None;
        }

        /**
         * Only ShortListed and Rejected have a nonzero icon, so StatusHeaderBinder hides the icon
         * for Applied and None.
         */
        public boolean hasIcon() {
            return iconRes != 0;
        }
    }

    /**
     * Where a row sits inside a run of rows with equal ownership, kept as a pair of first and last
     * flags.
     */
    enum MessagePosition {
        Only(true, true),
        Last(false, true),
        First(true, false),
        Mid(false, false);

        private final boolean first, last;

        MessagePosition(boolean first, boolean last) {
            this.first = first;
            this.last = last;
        }

        /**
         * isFirst compares ownership with the next index and isLast with the previous one, and a
         * list edge counts as a change. Example with owners [My, My, Companion]: index 0 gives
         * first false and last true (Last), index 1 gives true and false (First), index 2 gives
         * true and true (Only).
         */
        public static MessagePosition get(List<Message> messages, int position) {
            final Message currMessage = messages.get(position);
            boolean isFirst = position < messages.size() - 1
                    ? MessageOwnership.get(currMessage) != MessageOwnership.get(messages.get(position + 1))
                    : true;
            boolean isLast = position > 0
                    ? MessageOwnership.get(messages.get(position - 1)) != MessageOwnership.get(currMessage)
                    : true;
            return getByPosition(isFirst, isLast);
        }

        /**
         * The four constants cover all four flag pairs, so the loop always returns and the final
         * Mid is never reached.
         */
        private static MessagePosition getByPosition(boolean first, boolean last) {
            for (MessagePosition position : values())
                if (position.first == first && position.last == last)
                    return position;
            return Mid;
        }
    }

    /**
     * Row layouts keyed by typeId; each accepts one message type, one ownership and a set of
     * positions.
     */
    enum RowTypes {
        None(0, R.layout.chat_message_row_companion, MessageType.None, MessageOwnership.None),
        CompanionMessage(1, R.layout.chat_message_row_companion, MessageType.Message, MessageOwnership.Companion, MessagePosition.Mid),
        CompanionMessageLastInBlock(2, R.layout.chat_message_row_companion, MessageType.Message, MessageOwnership.Companion, MessagePosition.Last),
        CompanionMessageFirstInBlock(3, R.layout.chat_message_row_companion_first_in_block, MessageType.Message, MessageOwnership.Companion, MessagePosition.First, MessagePosition.Only),
        CompanionStatusMessage(4, R.layout.chat_message_row_companion_status, MessageType.StatusChanged, MessageOwnership.Companion, MessagePosition.Mid),
        CompanionStatusMessageFirstInBlock(5, R.layout.chat_message_row_companion_status_first_in_block, MessageType.StatusChanged, MessageOwnership.Companion, MessagePosition.First, MessagePosition.Only),
        CompanionStatusMessageLastInBlock(6, R.layout.chat_message_row_companion_status, MessageType.StatusChanged, MessageOwnership.Companion, MessagePosition.Last),
        MyMessage(7, R.layout.chat_message_row_my, MessageType.Message, MessageOwnership.My, MessagePosition.First, MessagePosition.Mid),
        MyMessageLastInBlock(8, R.layout.chat_message_row_my_last_in_block, MessageType.Message, MessageOwnership.My, MessagePosition.Only, MessagePosition.Last),
        MyStatusMessage(9, R.layout.chat_message_row_my_status, MessageType.StatusChanged, MessageOwnership.My, MessagePosition.First, MessagePosition.Mid),
        MyStatusMessageLastInBlock(10, R.layout.chat_message_row_my_status_last_in_block, MessageType.StatusChanged, MessageOwnership.My, MessagePosition.Only, MessagePosition.Last),
        Time(11, R.layout.chat_message_row_time, MessageType.Time, MessageOwnership.None, MessagePosition.Only),
        PrivacyAlert(12, R.layout.chat_message_privacy_alert, MessageType.PrivacyAlert, MessageOwnership.Companion, MessagePosition.Mid, MessagePosition.Last);

        /**
         * getItemViewType returns typeId and fromType reads it back, so every constant needs a
         * distinct id.
         */
        public final int typeId;
        public final int layoutId;
        public final MessageType type;
        public final MessageOwnership ownership;
        /**
         * None lists no positions; a message of type None still ends as RowTypes.None through the
         * fallback in get.
         */
        public final MessagePosition[] appropriatePositions;

        RowTypes(int typeId, int layout, MessageType type, MessageOwnership ownership, MessagePosition... appropriatePositions) {
            this.typeId = typeId;
            this.layoutId = layout;
            this.type = type;
            this.ownership = ownership;
            this.appropriatePositions = appropriatePositions;
        }

        /**
         * An unknown id falls back to None, which createBinder turns into an empty binder on the
         * companion layout.
         */
        public static RowTypes fromType(int typeId) {
            for (RowTypes rt : values())
                if (rt.typeId == typeId)
                    return rt;
            return None;
        }

        /**
         * The first constant in declaration order whose type, ownership and positions all match
         * wins. Example: a companion text message at Only fails CompanionMessage (Mid) and
         * CompanionMessageLastInBlock (Last), then matches CompanionMessageFirstInBlock, typeId 3.
         * Time accepts only Only, so a Time row next to another None-owned row falls through to
         * None.
         */
        public static RowTypes get(List<Message> src, int position) {
            final Message message = src.get(position);
            final MessageType messageType = MessageType.get(message);
            final MessageOwnership messageShip = MessageOwnership.get(message);
            final MessagePosition messagePosition = MessagePosition.get(src, position);
            for (RowTypes rt : values())
                if (rt.type == messageType
                        && rt.ownership == messageShip
                        && com.sylara.app.utils.Arrays.contains(rt.appropriatePositions, messagePosition)) {
                    return rt;
                }
            return None;
        }
    }

    /**
     * The row for the id -3 sentinel; a tap shows an informational dialog whose single button
     * dismisses it.
     */
    protected static class PrivacyAlertBinder extends JTBinder<Message> {
        public PrivacyAlertBinder(View itemView, JTBinder<Message>... dependencies) {
            super(itemView, dependencies);
        }

        @OnClick(R.id.privacy_alert_layout)
        protected void viewJob() {
            // The row's context is cast to FragmentActivity to reach its support FragmentManager,
            // so the list must be shown inside such an activity.
            new RockyFragmentDialog(3)
                    .setImage(R.drawable.ic_privacy_share_alert)
                    .setDescription(R.string.privacy_alert_send_phone)
                    .setRightButton(R.string.got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show(((FragmentActivity)itemView.getContext()).getSupportFragmentManager());
        }
    }

    /**
     * A status row variant that opens the applicant screen for the companion and the bound job.
     */
    protected static class ViewApplicantContainerBinder extends JTBinder<Message> {
        protected final long applicantId;
        protected long jobId;

        public ViewApplicantContainerBinder(View itemView, BaseProfile companion, JTBinder<Message>... dependencies) {
            super(itemView, dependencies);
            // applicantId is fixed at construction from companion.id, so companion must be
            // non-null here; only jobId changes on each bind.
            this.applicantId = companion.id;
        }

        @Override
        public void bindTo(Message model) {
            super.bindTo(model);
            jobId = model.content.jobId;
        }

        @OnClick(R.id.status_container)
        protected void viewJob() {
            // Uses the jobId from the most recent bindTo, since a recycled row keeps the same
            // binder instance.
            RouterTransaction.forScreen(EMApplicantFragment.class)
                    .withArgs(EMApplicantFragment.getBundle(applicantId, jobId, false)).open();
        }
    }

    /**
     * Opens the job profile for the job of the last bound message.
     */
    protected static class ViewJobContainerBinder extends JTBinder<Message> {
        long jobId;

        public ViewJobContainerBinder(View itemView, JTBinder<Message>... dependencies) {
            super(itemView, dependencies);
        }

        @Override
        public void bindTo(Message model) {
            this.jobId = model.content.jobId;
        }

        @OnClick(R.id.status_container)
        protected void viewJob() {
            RouterTransaction.forScreen(JSJobProfileFragment.class)
                    .withArgs(JSJobProfileFragment.getBundle(jobId)).open();
        }
    }

    protected static class StatusHeaderBinder extends JTBinder<Message> {
        @InjectView(R.id.status_ic)
        ImageView statusIc;
        @InjectView(R.id.status_changed_header_layout)
        View statusChangedHeaderLayout;

        public StatusHeaderBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(Message model) {
            final JobStatus js = JobStatus.get(model);
            // The icon is visible only when iconRes is nonzero. selected is true for Applied and
            // ShortListed and false for Rejected and None.
            statusIc.setVisibility(js.hasIcon() ? View.VISIBLE : View.GONE);
            statusIc.setImageResource(js.iconRes);
            statusChangedHeaderLayout.setSelected(js == JobStatus.Applied || js == JobStatus.ShortListed);
        }
    }

    protected static class StatusBinder extends JTBinder<Message> {
        @InjectView(R.id.status)
        TextView status;
        @InjectView(R.id.job_description)
        TextView jobDescription;

        public StatusBinder(View itemView, JTBinder<Message>... dependencies) {
            super(itemView, dependencies);
        }

        public void bindTo(Message model) {
            super.bindTo(model);
            final JobStatus js = JobStatus.get(model);
            // The status text is the JobStatus string resource, and the description is copied from
            // the message content.
            status.setText(js.stringRes);
            jobDescription.setText(model.content.jobDescription);
        }
    }

    protected static class CompanyNameBinder extends JTBinder<Message> {
        @InjectView(R.id.company_name_txt)
        TextView companyNameTxt;

        final BaseProfile companion;

        public CompanyNameBinder(View itemView, BaseProfile companion, JTBinder<Message>... dependencies) {
            super(itemView, dependencies);
            this.companion = companion;
        }

        public void bindTo(Message model) {
            super.bindTo(model);
            // In owner mode the user's own company name from app state is shown; otherwise the
            // companion's companyName is shown.
            String name = App.getAppState().isOwnerMode()
                    ? App.getAppState().getCompany().info.name : companion.companyName;
            companyNameTxt.setText(name);
        }
    }

    /**
     * Loads the companion's square avatar and opens a profile screen on tap; each subclass picks
     * the screen through openProfile.
     */
    protected static abstract class CompanionAvatarBinder extends JTBinder<Message> {
        @InjectView(R.id.image_view)
        ImageView avatar;
        final BaseProfile companion;

        public CompanionAvatarBinder(View itemView, BaseProfile companion, JTBinder<Message>... dependencies) {
            super(itemView, dependencies);
            this.companion = companion;
        }

        @Override
        public void bindTo(Message model) {
            super.bindTo(model);
            // Picasso shows the Square placeholder while loading and its error avatar on failure.
            // fit() waits until the ImageView is measured, then centerCrop fills it.
            Picasso.with(avatar.getContext())
                    .load(companion.getAvatarUri(AvatarMode.Square))
                    .placeholder(AvatarMode.Square.placeholderId())
                    .error(AvatarMode.Square.errorAvatarId())
                    .fit().centerCrop().into(avatar);
        }

        @OnClick(R.id.image_view)
        protected void openCompanionProfile() {
            // The row's context is cast to MainActivity, whose support FragmentManager hosts the
            // error notice.
            final MainActivity mainActivity = (MainActivity) avatar.getContext();
            // An offline tap shows a service-unavailable notice instead of navigating; an online
            // tap with a null companion does nothing.
            if (!App.getAppState().getConnectionDetector().isConnectedToInternet()) {
                ErrorNotificator errorNotificator = new ErrorNotificator();
                errorNotificator.showServiceUnavailableException(mainActivity.getSupportFragmentManager());
            } else if (companion != null) {
                openProfile(companion);
            }
        }

        protected abstract void openProfile(BaseProfile companion);
    }

    /**
     * Opens the company profile and passes the whole companion profile as its argument.
     */
    protected static class JSCompanionAvatarBinder extends CompanionAvatarBinder {
        public JSCompanionAvatarBinder(View itemView, BaseProfile companion, JTBinder<Message>... dependencies) {
            super(itemView, companion, dependencies);
        }

        @Override
        protected void openProfile(BaseProfile companion) {
            RouterTransaction.forScreen(JSCompanyProfileFragment.class)
                    .withArgs(JSCompanyProfileFragment.getBundle(companion)).open();
        }
    }

    /**
     * Opens the jobseeker preview and passes only companion.id.
     */
    protected static class EMCompanionAvatarBinder extends CompanionAvatarBinder {
        public EMCompanionAvatarBinder(View itemView, BaseProfile companion, JTBinder<Message>... dependencies) {
            super(itemView, companion, dependencies);
        }

        @Override
        protected void openProfile(BaseProfile companion) {
            RouterTransaction.forScreen(EMJobseekerPreviewFragment.class)
                    .withArgs(EMJobseekerPreviewFragment.getBundle(companion.id)).open();
        }
    }

    /**
     * Sets only the bubble background; the text comes from the MessageBinder that wraps this
     * binder on the same view.
     */
    protected static class ReadUnreadMessageBinder extends JTBinder<Message> {
        @InjectView(R.id.bubble)
        TextView messageTxt;
        /**
         * Index 0 is used for unread and index 1 for read, so the array must hold at least two
         * entries.
         */
        private final int[] drawables;

        public ReadUnreadMessageBinder(View itemView, int[] drawables) {
            super(itemView);
            this.drawables = drawables;
        }

        @Override
        public void bindTo(Message model) {
            super.bindTo(model);
            messageTxt.setBackgroundResource(model.isUnread ? drawables[0] : drawables[1]);
        }
    }

    protected static class MessageBinder extends JTBinder<Message> {

        @InjectView(R.id.bubble)
        TextView messageTxt;

        public MessageBinder(View itemView, JTBinder<Message>... dependencies) {
            super(itemView, dependencies);
        }

        @Override
        public void bindTo(Message model) {
            super.bindTo(model);
            messageTxt.setText(model.content.text);
            // Text selection is turned on only when RockyApiUtils.isCompatWith reports LOLLIPOP
            // support. It is set again on every bind, so recycled rows keep it.
            if (RockyApiUtils.isCompatWith(Build.VERSION_CODES.LOLLIPOP)){
                messageTxt.setTextIsSelectable(true);
            }
        }

    }

    protected static class TimeBinder extends JTBinder<Message> {

        @InjectView(R.id.time_txt)
        TextView timeTextView;

        public TimeBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(Message model) {
            super.bindTo(model);
            // DatePeriod.simpleFrom turns the send date into the text shown in the row.
            timeTextView.setText(DatePeriod.simpleFrom(model.sendDate).getDateString());
        }

    }

}
