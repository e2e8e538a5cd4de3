/*
 * Shows the shortlisted applicants of one job, passed in as a parcelled Job under JOB_KEY, with a
 * full-screen progress item while the first load runs. onCreate builds the provider and adapter
 * once per fragment and registers the provider on the app bus, and onDestroy unregisters it. A
 * rejection lowers the job's counts, writes the job back into the arguments and removes the
 * applicant from the source; onPrepareToolbar rereads those arguments for its title.
 * ApplicantBinder fills one row and keeps its applicant for the two click handlers.
 */
package com.sylara.app.ui.employer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.data.profile.model.Experience;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.rocky.controls.RockyRoundImageView;
import com.sylara.app.ui.binders.ProgressBinder;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.chat.ChatMessagesFragment;
import com.sylara.app.ui.chat.EMChatMessagesFragment;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.DividerItemDecoration;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.source.ISource;
import com.sylara.app.ui.source.Source;
import com.sylara.app.ui.source.SourceAdapter;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

@WithToolbar(withBack = true)
public class EMShortlistedApplicantsFragment extends BaseFragment {
    public static final String JOB_KEY = "JOB_KEY";
    @InjectView(R.id.list)
    RecyclerView list;
    private EMBaseApplicantsProvider applicantsProvider;
    private EMShortlistedApplicantsAdapter adapter;

    /**
     * The Job is wrapped with Parcels because onCreate and onPrepareToolbar unwrap it from
     * JOB_KEY.
     */
    public static Bundle getBundle(Job job) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(JOB_KEY, Parcels.wrap(job));
        return bundle;
    }

    /**
     * Loads only when the provider holds nothing, so a fragment that starts again keeps its
     * current list instead of reloading it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (applicantsProvider.isEmpty()) {
            applicantsProvider.refresh();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold JOB_KEY as built by getBundle; the rejection handler below
        // captures this job and changes its counts.
        Job job = Parcels.unwrap(getArguments().getParcelable(JOB_KEY));
        // status 2 selects the shortlisted applicants of the job
        applicantsProvider = new EMBaseApplicantsProvider(this, job.id, 2) {

            @Subscribe
            public void onRejectApplicant(RejectApplicantAbsoluteEvent event) {
                // Counts change only for rejections of this job, and the job is parcelled back
                // into the arguments so that later toolbar titles show the new count.
                if (event.getApplicant().applicationInfo.jobId == job.id) {
                    if (event.isShortlisted())
                        job.shortlistedApplicantsCount--;
                    else
                        job.applicantsCount--;
                    getArguments().putParcelable(JOB_KEY, Parcels.wrap(job));
                }
                // Removal matches both the job and the applicant id, so events for other jobs
                // remove nothing here.
                source.where(applicant -> applicant.applicationInfo.jobId == event.getApplicant().applicationInfo.jobId
                        && applicant.id == event.getApplicant().id).forEach(applicant -> source.remove(applicant));
                // Outside the foreground the source still changes, but this handler issues no
                // redraw and no menu invalidation.
                if (EMShortlistedApplicantsFragment.this.isInForeground()) {
                    notifyDataSetChanged();
                    EMShortlistedApplicantsFragment.this.invalidateOptionsMenu();
                }
            }
        };
        // Registered once per fragment instance, so events also arrive while the view is
        // destroyed.
        App.getAbsoluteBus().register(applicantsProvider);
        // The progress predicate shows the progress item only while the source is empty and a load
        // is running; once any applicant is present it is gone even during a refresh.
        adapter = new EMShortlistedApplicantsAdapter(applicantsProvider, s -> s.getCount() == 0 && applicantsProvider.isInProgress());
        // Data changes, first load and refresh all redraw the same adapter. Added once here, as the
        // provider and adapter outlive each view.
        applicantsProvider.addDataSetChangeListener(adapter::notifyDataSetChanged);
        applicantsProvider.addInitListener(adapter::notifyDataSetChanged);

        applicantsProvider.addRefreshListener(adapter::notifyDataSetChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep holding the provider,
        // which refers to this fragment.
        App.getAbsoluteBus().unregister(applicantsProvider);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The predicate skips the last row: with a count of 3, positions 0 and 1 get a divider and
        // position 2 gets none.
        list.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_offset_16dp, (pos, count) ->
                pos != count - 1));
    }

    @Override
    public void onPrepareToolbar(Toolbar toolbar) {
        super.onPrepareToolbar(toolbar);
        // Rereads the job from the arguments rather than using the one from onCreate, so counts
        // written back by the rejection handler appear; the toolbar is then changed on the UI
        // thread.
        Job job = Parcels.unwrap(getArguments().getParcelable(JOB_KEY));
        App.runOnUI(() -> {
            toolbar.setTitle(Strings.applyMediumFont(
                    getString(R.string.shortlisted_pattern, String.valueOf(job.shortlistedApplicantsCount))));
            toolbar.setSubtitle(job.description);
        });

    }

    public class EMShortlistedApplicantsAdapter extends SourceAdapter {
        EMShortlistedApplicantsAdapter(ISource source, FunList.Predicate<ISource> progressPredicate) {
            // Source.progress wraps the provider so the predicate can add a Progress item; each
            // item then gets the binder whose predicate matches it, Progress or Applicant.
            super(Source.progress(source, progressPredicate));
            addJTBinder(i -> i instanceof Progress, R.layout.full_screeen_progress, view -> new ProgressBinder(view));
            addJTBinder(i -> i instanceof Applicant, R.layout.applicant_list_item, x -> new ApplicantBinder(x));
        }
    }

    class ApplicantBinder extends JTBinder<Applicant> {
        @InjectView(R.id.avatar)
        RockyRoundImageView avatar;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.location)
        TextView location;
        @InjectView(R.id.experience_common)
        TextView experience;
        @InjectViews({R.id.experience_1, R.id.experience_2, R.id.experience_3})
        List<TextView> jobsViews;
        @InjectView(R.id.expiration_progress)
        ProgressBar expirationProgress;
        @InjectView(R.id.expiration_time)
        TextView expirationTime;

        @InjectView(R.id.message)
        TextView lastMessage;

        @InjectView(R.id.messages_counter)
        TextView messagesCounter;

        @InjectView(R.id.message_button)
        TextView messageButton;


        /**
         * Set on each bind and read by the click handlers, so it is null until the first bindTo.
         */
        Applicant savedApplicant;

        ApplicantBinder(View parent) {
            super(parent);
        }

        @Override
        public void bindTo(Applicant applicant) {

            this.savedApplicant = applicant;

            Context context = itemView.getContext();

            // Cancelling first stops an image still loading for the row's previous applicant from
            // landing on a recycled view.
            Picasso.with(context).cancelRequest(avatar);
            Picasso.with(context).load(applicant.getAvatarUri(AvatarMode.Square))
                    .placeholder(AvatarMode.Square.placeholderId())
                    .error(AvatarMode.Square.errorAvatarId())
                    .fit().centerCrop()
                    .into(avatar);
            name.setText(applicant.firstName);
            location.setText(applicant.address);

            // Placeholder only; the experience block at the end always sets this view again or
            // hides it.
            experience.setText(Strings.applyTextColor(
                    String.format("[%s]", EMShortlistedApplicantsFragment.this.getString(R.string.experience_no)), R.color.black_54));



            // In this list the expiry views are always hidden and the message button always shown.
            expirationProgress.setVisibility(View.GONE);
            expirationTime.setVisibility(View.GONE);
            messageButton.setVisibility(View.VISIBLE);
            // The counter is hidden when there are no unread messages, and its text is set either
            // way.
            messagesCounter.setVisibility(applicant.unreadMessages == 0 ? View.GONE : View.VISIBLE);
            messagesCounter.setText(String.valueOf(applicant.unreadMessages));

            lastMessage.setVisibility(applicant.applicationInfo.hasMessage() ? View.VISIBLE : View.GONE);
            if (applicant.applicationInfo.hasMessage()) {
                lastMessage.setVisibility(View.VISIBLE);
                // Four leading spaces: the span below covers positions 0 to 3, so the chat icon
                // replaces the first three spaces and the fourth stays as a gap before the text.
                SpannableString messageBody = new SpannableString(
                        String.format("    %s", applicant.applicationInfo.lastMessage().content.text));

                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_applicant_chat);
                // An ImageSpan sizes itself from the drawable's bounds, so they are set to its
                // intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                messageBody.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                lastMessage.setText(messageBody);
            }

            // Rows are reused, so all three job lines are hidden first and only the ones filled
            // below are shown again.
            new FunList<>(jobsViews).forEach(jobView -> jobView.setVisibility(View.GONE));

            experience.setVisibility(View.GONE);
            // There are three outcomes: workplace entries fill the job lines, other experience
            // shows the length text, and no experience shows the about text or the no-experience
            // placeholder.
            if (applicant.hasExperience()) {
                experience.setVisibility(View.GONE);
                if (applicant.hasWorkplaceExperience()) {
                    FunList<Experience> experiences = new FunList<>(applicant.previousExperience);
                    FunList.range(Math.min(experiences.size(), jobsViews.size()))
                            .forEach(index -> {
                                Experience jobEx = experiences.get(index);
                                // An entry missing its position or company leaves its line hidden.
                                if (Strings.hasValue(jobEx.position) && Strings.hasValue(jobEx.company)) {
                                    jobsViews.get(index).setVisibility(View.VISIBLE);
                                    jobsViews.get(index).setText(new SpannableStringBuilder()
                                            .append(jobEx.position)
                                            .append(" ")
                                            .append(Strings.applyTextColor(String.format("[%s]",
                                                    jobEx.company), R.color.grey_400))
                                    );
                                } else {
                                    jobsViews.get(index).setVisibility(View.GONE);
                                }
                            });
                } else {
                    experience.setVisibility(View.VISIBLE);
                    experience.setText(new SpannableStringBuilder()
                            .append(Strings.getExreprienceText(EMShortlistedApplicantsFragment.this.getContext(), applicant.experienceLength))
                    );

                }
            } else {
                if (Strings.hasValue(applicant.about)) {
                    experience.setVisibility(View.VISIBLE);
                    experience.setText(new SpannableStringBuilder()
                            .append(Strings.applyBoldFont(
                                    String.format("%s: ", EMShortlistedApplicantsFragment.this.getString(R.string.about_me)))
                            )
                            .append(applicant.about));
                } else {
                    experience.setVisibility(View.VISIBLE);
                    experience.setText(Strings.applyTextColor(
                            String.format("[%s]", EMShortlistedApplicantsFragment.this.getString(R.string.experience_no)), R.color.black_54));
                }
            }
        }


        @OnClick(R.id.applicant_list_item)
        public void openApplicantProfile() {
            // Opens the profile of the applicant saved by the last bind.
            RouterTransaction.forScreen(EMApplicantFragment.class)
                    .withArgs(EMApplicantFragment.getBundle(savedApplicant))
                    .open();
        }

        @OnClick(R.id.message_button)
        public void openApplicantChat() {
            // The chat screen class comes from EMChatMessagesFragment.resolveScreenClass, while
            // its arguments are built by ChatMessagesFragment.getBundle.
            RouterTransaction.forScreen(EMChatMessagesFragment.resolveScreenClass())
                    .withArgs(ChatMessagesFragment.getBundle(savedApplicant))
                    .open();
        }
    }
}
