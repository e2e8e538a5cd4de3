/*
 * Shows the employer's own jobs as an active list and a collapsible closed list, loaded in one
 * request by the inner EMJobsProvider and drawn by EMJobsAdapter. onCreate builds a source tree of
 * an active-jobs title, the active jobs, and a Collapse header that wraps the closed jobs; the
 * adapter wraps that tree with progress and empty rows. The provider listens on the absolute bus
 * from onCreate to onDestroy and edits its two lists in place as jobs are posted, closed, promoted
 * or get applicants. The fragment listens to the provider only between onViewCreated and
 * onDestroyView, and refreshes the adapter when told. Closing a job goes to the server first, then
 * the local state and the bus follow.
 */
package com.sylara.app.ui.employer;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;
import butterknife.Optional;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.JobStatusBody;
import com.sylara.app.events.CloseJobAbsoluteEvent;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.events.EmpApplyJobAbsoluteEvent;
import com.sylara.app.events.JobUpdatedAbsoluteEvent;
import com.sylara.app.events.JobUpdatedEvent;
import com.sylara.app.events.PostJobAbsoluteEvent;
import com.sylara.app.events.PurchaseSuccessEvent;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.events.ShortlistedAbsoluteEvent;
import com.sylara.app.events.ViewApplicantEvent;
import com.sylara.app.events.ui.CloseJobReasonProvidedEvent;
import com.sylara.app.preferences.UserPreferences;
import com.sylara.app.ui.BadgeView;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.dialogs.EMRateDialog;
import com.sylara.app.ui.employer.premium.CreateJobPremiumListener;
import com.sylara.app.ui.employer.premium.EmpOutActiveJobsDialog;
import com.sylara.app.ui.model.CloseJobReason;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.ui.providers.base.SinglePageProvider;
import com.sylara.app.ui.source.ISource;
import com.sylara.app.ui.source.LinearSpaceDecorator;
import com.sylara.app.ui.source.Source;
import com.sylara.app.ui.source.SourceAdapter;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;

@PageFragment
public class EMJobsFragment extends BaseFragment implements AsyncProvider.RefreshListener, AsyncProvider.DataSetChangeListener {
    /**
     * Status code sent in JobStatusBody when a job is closed in closeJob.
     */
    private static final int JOB_STATUS_CLOSED = 2;
    /**
     * Built with the fragment, so its job lists outlive view recreation: onDestroyView only
     * detaches listeners, and the provider keeps its data until the fragment is destroyed.
     */
    private final EMJobsProvider provider = new EMJobsProvider();
    @InjectView(R.id.list) RecyclerView list;
    @InjectView(R.id.refresh) SwipeRefreshLayout refresh;
    private EMJobsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sources are built over the provider's own lists, so the list contents the rows are
        // built from change whenever the provider edits them.
        ISource<Job> active = Source.list(provider.active);
        ISource<Job> inactive = Source.list(provider.inactive);
        // Starts collapsed with showEmpty false, so with no closed jobs the closed section has no
        // rows at all, not even its header.
        Collapse collapse = new Collapse(true, false, inactive);

        // Row order is the title, the active jobs, then the Collapse header and, when expanded,
        // the closed jobs; the title's predicate drops it when there are no active jobs.
        ISource src = Source.set(
            Source.single(new ActiveTitle(), as -> active.getCount() != 0),
            active,
            collapse
        );
        // The full-screen progress row is used only when the source has no rows and a load is
        // running, so a refresh over existing jobs keeps the rows and only the swipe indicator
        // spins.
        adapter = new EMJobsAdapter(src, s -> s.getCount() == 0 && provider.isInProgress());
        // Registered here rather than in onViewCreated, so bus events still update the lists while
        // the view is gone; the handlers redraw only when the fragment is in the foreground.
        App.getAbsoluteBus().register(provider);
        provider.init();
    }

    @Override
    public void onHide() {
        super.onHide();
        App.getAppState().userStatsPreferences.onApplicationsViewed();
    }

    @Override
    public void onShow() {
        super.onShow();
        App.getAppState().userStatsPreferences.onApplicationsViewed();
        // Redraws on show, because handlers that ran while the fragment was in the background
        // skipped their notify.
        provider.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        App.getAbsoluteBus().unregister(provider);
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.em_fragment_jobs;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new LinearSpaceDecorator(getResources().getDimensionPixelSize(R.dimen.size_8dp), 1));
        provider.addDataSetChangeListener(this);
        provider.addRefreshListener(this);
        // A swipe reloads the whole job list from the server.
        refresh.setOnRefreshListener(provider::refresh);
        // Loads only when nothing is held yet, so recreating the view reuses the jobs already
        // fetched.
        if (provider.isEmpty()) {
            provider.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The swipe layout and list are gone after this, so the provider must stop calling back
        // into them; it stays registered on the bus until onDestroy.
        provider.removeDataSetChangeListener(this);
        provider.removeRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Both callbacks mirror the load state on the swipe indicator and rebind every row, since
        // the progress row and the title depend on provider state, not just on the job rows.
        refresh.setRefreshing(provider.isInProgress());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSetChanged() {
        refresh.setRefreshing(provider.isInProgress());
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses a route in order: a free post opens the normal post screen; otherwise, with the
     * PostPaidJob feature, the paid-job dialog appears once and later taps go straight to the paid
     * post screen; otherwise, with PremiumSubscription, it shows the out-of-active-jobs dialog and
     * registers a CreateJobPremiumListener on the bus; with neither feature nothing happens.
     */
    @OnClick(R.id.post_job)
    void postJob() {
        if (App.getAppState().userPreferences.canPostFreeJob()) {
            RouterTransaction.forScreen(EMPostJobFragment.class).open();
        } else {
            if (App.getAppState().userPreferences.getFeatureSettings().hasFeature("PostPaidJob")) {
                if (!App.getAppState().userPreferences.isPostPaidJobDialogWasShown()) {
                    PostPaidJobDialog.show(getFragmentManager());
                } else {
                    RouterTransaction.forScreen(EMPostPaidJobFragment.class).open();
                }
            } else if (App.getAppState().userPreferences.getFeatureSettings().hasFeature("PremiumSubscription")) {
                new EmpOutActiveJobsDialog().show(getFragmentManager(), EmpOutActiveJobsDialog.class.getSimpleName());
                App.getBus().register(new CreateJobPremiumListener());
            }
        }
    }


    /**
     * Sends the closed status with the chosen reason's code; local state changes only after the
     * server confirms.
     */
    @Subscribe
    public void closeJob(CloseJobReasonProvidedEvent event) {
        final Job toClose = event.job();
        JobsProvider.updateJobStatus(new JobStatusBody(JOB_STATUS_CLOSED, event.getReason().getCode()), toClose.id, new RockyRetrofitEmptyCallback<JTMeta>(this) {
            @Override
            public void success(JTMeta data) {
                new AnalyticsEvent(EventAction.CloseJob).put("reason", event.getReason().getAnalyticsValue()).put("description", event.getReason().getDescription()).fire();
                // Marks the job inactive and posts CloseJobAbsoluteEvent, whose handler removeJob
                // in the provider moves it from the active list to the top of the closed list.
                toClose.isActive = false;
                App.getAbsoluteBus().post(new CloseJobAbsoluteEvent(toClose));
                App.getBus().post(new JobUpdatedEvent(toClose));

                App.getAppState().userPreferences.decrementActiveJobsCounter();

                final UserPreferences prefs = App.getAppState().userPreferences;

                // The rate dialog needs all three: the reason is FoundEmployeeHere, it was never
                // shown, and the last "not now" is over three days old. For example, a "not now"
                // on Monday at 10:00 allows the dialog again only after Thursday at 10:00.
                if (event.getReason().equals(CloseJobReason.FoundEmployeeHere) &&
                        !prefs.isRateWasShown()
                        && prefs.getLastNotNowClickOnRateWidgetDate().plusDays(3).isBeforeNow()
                        ) {
                    EMRateDialog.show(EMJobsFragment.this.getActivity().getSupportFragmentManager());
                    new AnalyticsEvent(EventAction.RateApp).put("role", "employer").put("step", "shown").fire();
                }
            }

            @Override
            public void failure(JTProviderError error) {
                // On failure only the error message is shown; the job stays active both locally
                // and in the lists.
                App.getBus().post(new CroutonShowEvent(error.getMessage()));
            }
        });
    }

    /**
     * Holds the active and closed jobs that back the adapter's sources, splits each server
     * response between them, and applies bus events to them in place.
     */
    public class EMJobsProvider extends SinglePageProvider<Job> {
        final FunList<Job> active = new FunList<>();
        final FunList<Job> inactive = new FunList<>();

        EMJobsProvider() {
            super(EMJobsFragment.this);
        }

        @Override
        public Call<JTResponse<JTMeta, List<Job>>> requestPage(RockyRetrofitCallback<JTMeta, List<Job>> callback) {
            // Notifies at the start of the request, so listeners can read the load state as it
            // begins.
            notifyDataSetChanged();
            // Wraps the caller's callback, which is passed on to the RockyRetrofitCallback
            // constructor, and adds the split of results into the two lists.
            RockyRetrofitCallback<JTMeta, List<Job>> f = new RockyRetrofitCallback<JTMeta, List<Job>>(EMJobsFragment.this, callback) {
                @Override
                public void success(List<Job> data) {
                    // Each success replaces both lists fully; every job goes into exactly one of
                    // them according to isActive().
                    active.clear();
                    inactive.clear();
                    for (Job job : data) {
                        if (job.isActive()) {
                            active.add(job);
                        } else {
                            inactive.add(job);
                        }
                    }
                }

                @Override
                public void failure(JTProviderError error) {
                    // On failure the lists keep what the previous load put there.
                    displayError(error);
                }

                @Override
                protected void finish() {
                    // Notifies again when the call ends, so the progress row and the swipe
                    // indicator clear.
                    notifyDataSetChanged();
                }
            };
            return JobsProvider.getEmployerJobs(f);
        }

        @Override
        public boolean isEmpty() {
            // Used by onViewCreated to decide on a first load and by addJob to skip inserting
            // before any load.
            return active.isEmpty() && inactive.isEmpty();
        }

        @Subscribe
        public void addJob(PostJobAbsoluteEvent addJobEvent) {
            // A new job is inserted only once jobs are loaded; with both lists empty it is skipped
            // and left to the next page request. New jobs go to index 0, the top.
            if (!isEmpty()) {
                active.add(0, addJobEvent.getJob());
                if (EMJobsFragment.this.isInForeground()) {
                    notifyDataSetChanged();
                }
            }
        }

        @Subscribe
        public void removeJob(CloseJobAbsoluteEvent closeJobEvent) {
            // Matches by id, clears the active flag, and moves each match to the front of the
            // closed list.
            active
                    .where(item -> item.id == closeJobEvent.getJob().id)
                    .forEach(item -> {
                        item.isActive = false;
                        active.remove(item);
                        inactive.add(0, item);
                        if (EMJobsFragment.this.isInForeground()) {
                            notifyDataSetChanged();
                        }
                    });
        }

        @Subscribe
        public void updateJob(JobUpdatedAbsoluteEvent editJobEvent) {
            // Replaces every active entry whose id matches with the job object carried by the
            // event.
            for (int jobIdx = 0; jobIdx < active.size(); jobIdx++) {
                if (active.get(jobIdx).id == editJobEvent.getJob().id) {
                    active.set(jobIdx, editJobEvent.getJob());
                }
            }
        }

        @Subscribe
        public void onPromoteSuccess(PurchaseSuccessEvent event) {
            // Applies the purchased features to the matching active job, so the next bind can show
            // its promotion or bump-up badges.
            active.where(job -> job.id == event.getJobId())
                    .forEach(job -> job.setFeatures(event.features()));
            if (EMJobsFragment.this.isInForeground()) {
                notifyDataSetChanged();
            }
        }


        @Subscribe
        public void onShortlistApplicant(ShortlistedAbsoluteEvent applicantUIEvent) {
            // Shortlisting moves one applicant from the plain count to the shortlisted count; for
            // example, 5 and 1 become 4 and 2.
            active.where(job -> job.id == applicantUIEvent.getApplicant().applicationInfo.jobId)
                    .forEach(job -> {
                        job.shortlistedApplicantsCount++;
                        job.applicantsCount--;
                    });
            if (EMJobsFragment.this.isInForeground()) {
                notifyDataSetChanged();
            }
        }

        @Subscribe
        public void onRejectApplicant(RejectApplicantAbsoluteEvent uiEvent) {
            // Decrements whichever count held the applicant: the shortlisted count when the event
            // says so, else the plain applicants count.
            active
                    .forEach(job -> {
                        if (job.id == uiEvent.getApplicant().applicationInfo.jobId) {
                            if (uiEvent.isShortlisted()) {
                                job.shortlistedApplicantsCount--;
                            } else {
                                job.applicantsCount--;
                            }
                        }
                    });
            if (EMJobsFragment.this.isInForeground()) {
                notifyDataSetChanged();
            }
        }

        @Subscribe
        public synchronized void onApplyJob(EmpApplyJobAbsoluteEvent bus) {
            // The list changes and the redraw run through App.runOnUI, off the bus thread. Each
            // matching job gains one applicant and one new applicant.
            App.runOnUI(() -> {
                active
                        .forEach(job -> {
                            if (bus.getApplicant().applicationInfo.jobId == job.id) {
                                job.applicantsCount++;
                                job.newApplicantsCount++;
                            }
                        });
                if (EMJobsFragment.this.isInForeground()) {
                    notifyDataSetChanged();
                    EMJobsFragment.this.invalidateOptionsMenu();
                }
            });
        }

        @Subscribe
        public void onViewApplicant(ViewApplicantEvent bus) {
            active
                    .forEach(job -> {
                        if (bus.jobId() == job.id) {
                            // Viewing an applicant lowers the job's new-applicant count, which
                            // drives the news badge in ActiveJobBinder.
                            job.newApplicantsCount--;
                        }
                    });
            if (EMJobsFragment.this.isInForeground()) {
                notifyDataSetChanged();
                EMJobsFragment.this.invalidateOptionsMenu();
            }
        }
    }

    /**
     * Wraps the source with progress and empty rows and maps each row type to a layout and binder.
     * The active-job binder requires isActive(), while the next one takes any Job, so closed jobs
     * get the inactive layout.
     */
    public class EMJobsAdapter extends SourceAdapter {

        EMJobsAdapter(ISource source, FunList.Predicate<ISource> progress) {
            super(Source.empty(Source.progress(source, progress)));

            addJTBinder(
                    i -> i instanceof Progress,
                    R.layout.full_screeen_progress,
                    x -> new ProgressVH(x)
            );

            addJTBinder(
                    i -> i instanceof Empty,
                    R.layout.section_empty_applicants_post_job,
                    v -> new EmptyVH(v)
            );

            addJTBinder(
                    i -> i instanceof Job && ((Job) i).isActive(),
                    R.layout.emp_job_list_item,
                    x -> new ActiveJobBinder(x)
            );

            addJTBinder(
                    i -> i instanceof Job,
                    R.layout.emp_job_list_item_inactive,
                    x -> new InactiveJobBinder(x)
            );

            // The title counts active jobs with a plural string; with 3 active jobs it gets
            // quantity 3 and the argument "3".
            addBinder(
                    i -> i instanceof ActiveTitle,
                    R.layout.section_item,
                    x -> new SectionVH(x),
                    (vh, i) -> vh.bindTo(getResources().getQuantityString(
                            R.plurals.active_jobs_plurals,
                            provider.active.size(),
                            String.valueOf(provider.active.size()))));

            addJTBinder(
                    i -> i instanceof String,
                    R.layout.section_item,
                    x -> new SectionVH(x)
            );

            // The Collapse header row has two looks: collapsed, it shows the closed-jobs summary
            // with thumbnails; expanded, it is a plain "closed jobs" section title.
            addJTBinder(
                    i -> i instanceof Collapse && ((Collapse) i).collapsed(),
                    R.layout.closed_job_section,
                    x -> new ClosedJobsSection(x)
            );

            addBinder(
                    i -> i instanceof Collapse && !((Collapse) i).collapsed(),
                    R.layout.section_item,
                    x -> new SectionVH(x),
                    (vh, i) -> vh.bindTo(getString(R.string.closed_jobs))
            );
        }
    }

    class ProgressVH extends JTBinder<SourceAdapter.Progress> {
        @InjectView(R.id.progress) ProgressBar progress;

        public ProgressVH(View view) {
            super(view);
        }

        @Override
        public void bindTo(SourceAdapter.Progress item) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    class EmptyVH extends JTBinder<SourceAdapter.Empty> {
        EmptyVH(View view) {
            super(view);
        }
    }

    /**
     * Shows the closed-job count and thumbnails of up to the first four closed jobs; tapping it
     * expands or collapses the closed list.
     */
    class ClosedJobsSection extends JTBinder<Collapse> {
        @InjectView(R.id.closed_jobs_counter) TextView title;
        @InjectViews({R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4}) List<ImageView> images;

        public ClosedJobsSection(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(Collapse item) {
            title.setText(getString(
                    R.string.show_closed_jobs_pattern,
                    provider.inactive.size()
            ));
            // With 2 closed jobs, only image_1 and image_2 are loaded; the other two image views
            // keep whatever they showed before.
            FunList.range(Math.min(4, provider.inactive.size()))
                    .forEach(index -> {
                        Picasso.with(getContext())
                                .load(provider.inactive.get(index).getImageUri(1))
                                .error(R.drawable.img_job_default)
                                .placeholder(R.drawable.img_job_default)
                                .into(images.get(index));
                    });
            // Flipping the state changes Collapse.getCount, so the provider's notify makes the
            // closed job rows appear or disappear.
            itemView.setOnClickListener(v -> {
                item.inverse();
                provider.notifyDataSetChanged();
            });
        }
    }

    /**
     * Active rows add an applicant summary and a new-applicant badge to the shared job binding.
     */
    class ActiveJobBinder extends JobBinder {

        ActiveJobBinder(View view) {
            super(view);
        }

        @Override
        public void bindTo(Job job) {
            super.bindTo(job);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // For example, 3 applicants and 2 shortlisted give the plural applicants text, a " ∙ "
            // separator, then "[2 shortlisted]"; 0 and 0 give only the no-applicants text.
            if (job.applicantsCount != 0) {
                builder.append(Strings.mediumText(getContext(),
                        getResources().getQuantityString(
                                R.plurals.applicants, job.applicantsCount, job.applicantsCount), R.color.black_87));
            }
            if (job.applicantsCount != 0 && job.shortlistedApplicantsCount != 0) {
                builder.append(" ∙ ");
            }
            if (job.shortlistedApplicantsCount != 0) {
                builder.append(Strings.applyTextColor(String.format(Locale.getDefault(), "[%d %s]", job.shortlistedApplicantsCount, getString(R.string.shortlisted)), R.color.black_54));
            }
            if (job.applicantsCount == 0 && job.shortlistedApplicantsCount == 0) {
                builder.append(Strings.applyTextColor(getString(R.string.no_applicants_yet), R.color.black_54));
            }
            applicantCounter.setText(builder);
            // The news badge is hidden when there are no new applicants.
            newsCounter.setVisibility(job.newApplicantsCount == 0 ? View.GONE : View.VISIBLE);
            newsCounter.setText(String.valueOf(job.newApplicantsCount));
        }

        @OnClick(R.id.options)
        void showJobOptions() {
            // vhJob is the job last bound by JobBinder.bindTo, so the menu acts on the row that
            // was tapped.
            EMJobOptionsMenu.show(vhJob, getChildFragmentManager());
        }

        @OnClick(R.id.my_job_list_item)
        protected void openJob() {
            RouterTransaction.forScreen(EMApplicantsFragment.class)
                    .withArgs(EMApplicantsFragment.getBundle(vhJob)).open();
        }
    }

    class InactiveJobBinder extends JobBinder {
        InactiveJobBinder(View view) {
            super(view);
        }

        @Override
        public void bindTo(Job job) {
            super.bindTo(job);
            // Closed rows always show the shortlisted count, even when it is zero.
            applicantCounter.setText(Strings.applyTextColor(String.format(
                    Locale.getDefault(), "[%d %s]", job.shortlistedApplicantsCount, getString(R.string.shortlisted)), R.color.black_54));
        }
    }

    /**
     * Shared row binding for active and closed jobs: text, image, badges, and a per-holder
     * CountDownTimer that keeps the promotion and bump-up badge labels current.
     */
    abstract class JobBinder extends JTBinder<Job> {
        @InjectView(R.id.container) View container;
        @InjectView(R.id.job_img) ImageView jobImg;
        @InjectView(R.id.job_description_txt) TextView jobDescriptionTxt;
        @Optional @InjectView(R.id.applicants_counter) TextView applicantCounter;
        @InjectView(R.id.company_name_txt) TextView company_txt;
        @Optional @InjectView(R.id.news_counter) TextView newsCounter;
        @InjectView(R.id.highlight_badge) BadgeView highlightBadge;
        @InjectView(R.id.promoted_badge) BadgeView promotedBadge;
        @InjectView(R.id.bump_up_badge) BadgeView bumpUpBadge;
        CountDownTimer timer;
        protected Job vhJob;

        JobBinder(View view) {
            super(view);
        }

        @Override
        public void bindTo(Job item) {
            // Kept for the click handlers of subclasses, which run after binding.
            vhJob = item;
            jobDescriptionTxt.setText(item.description);
            company_txt.setText(item.companyName);

            Picasso.with(getContext())
                    .load(item.getImageUri(1))
                    .error(item.errorImageId())
                    .placeholder(item.placeholderImageId())
                    .fit()
                    .centerCrop()
                    .into(jobImg);

            highlightBadge.setVisibility(item.isHighlighted() ? View.VISIBLE : View.GONE);
            // Holders are recycled, so the timer from the previous job must stop before it writes
            // that job's badges into this row.
            if (timer != null) {
                timer.cancel();
            }
            // Without a promotion or bump-up, both badges are hidden and no timer is started.
            if (!item.isPromoted() && !item.isBumpedUp()) {
                promotedBadge.setVisibility(View.GONE);
                bumpUpBadge.setVisibility(View.GONE);
            } else {
                long l = 0;
                long b = 0;
                if (item.isPromoted()) {
                    // Milliseconds left until the promotion expires; a promotion ending in 2 days
                    // gives about 172,800,000.
                    l = item.promotionExpiresTime().getTime() - DateTime.now().getMillis();
                }
                // a bumped-up job keeps the timer running so the "ago" label stays current
                // (half of Long.MAX_VALUE: CountDownTimer adds elapsedRealtime(), which the whole
                // of it would overflow into a past end, finishing at once and rebinding forever)
                if (item.isBumpedUp()) {
                    b = Long.MAX_VALUE / 2;
                }

                // The duration is the larger of the two: a bumped-up job's timer effectively
                // never finishes. A job that is only promoted counts down to
                // its expiry, then onFinish rebinds and the badge is hidden. Ticks come once per
                // second.
                timer = new CountDownTimer(Math.max(l, b), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // When the fragment is not in the foreground the timer cancels itself, and
                        // the badges next update on a rebind.
                        if (isInForeground()) {
                            promotedBadge.setVisibility(item.isPromoted() ? View.VISIBLE : View.GONE);
                            if (item.isPromoted()) {
                                // Promotion shows the time left from now until expiry, while the
                                // bump-up below shows the time since the bump, with the two
                                // arguments in the reverse order.
                                String diffString = Strings.getDaysLeft(System.currentTimeMillis(), item.promotionExpiresTime().getTime(), getContext());
                                SpannableString timeLeft = Strings.applyTextAppearance(getString(R.string.left_pattern, diffString), R.style.Font_Subtitle);
                                promotedBadge.setSubtitle(timeLeft);
                            }
                            bumpUpBadge.setVisibility(item.isBumpedUp() ? View.VISIBLE : View.GONE);
                            if (item.isBumpedUp()) {
                                String diffString = Strings.getDaysLeft(item.bumpUpTime().getTime(), System.currentTimeMillis(), getContext());
                                SpannableString timeAgo = Strings.applyTextAppearance(getString(R.string.ago_pattern, diffString), R.style.Font_Subtitle);
                                bumpUpBadge.setSubtitle(timeAgo);
                            }
                        } else {
                            timer.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the finished timer and has the provider notify, so the row
                        // rebinds and a promotion that has ended falls into the branch that hides
                        // the badges.
                        timer = null;
                        App.runOnUI(provider::notifyDataSetChanged);
                    }
                };
                timer.start();
                // Calls onTick directly so the badges are filled at bind time, without waiting for
                // the timer's first tick; the argument is not used by onTick.
                timer.onTick(1000);
            }

            // Tapping anywhere on the row opens the job's applicants screen.
            itemView.setOnClickListener(v -> RouterTransaction
                    .forScreen(EMApplicantsFragment.class)
                    .withArgs(EMApplicantsFragment.getBundle(item))
                    .open());
        }

    }

    class SectionVH extends JTBinder<String> {
        @InjectView(R.id.title) TextView title;

        SectionVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(String item) {
            title.setText(item);
        }
    }

    /**
     * Marker row type; the adapter binds it to the active-jobs count title.
     */
    class ActiveTitle {
    }

    /**
     * An ISource that puts itself at position 0 as the header and, when expanded, follows it with
     * the wrapped source's rows.
     */
    class Collapse implements ISource {
        private boolean collapsed;
        private boolean showEmpty;
        private final ISource source;

        Collapse(boolean state, boolean showEmpty, ISource source) {
            this.collapsed = state;
            this.showEmpty = showEmpty;
            this.source = source;
        }

        boolean collapsed() {
            return collapsed;
        }

        void inverse() {
            this.collapsed = !collapsed;
        }

        @Override
        public Object get(int position) {
            // Returning itself at position 0 lets the adapter's Collapse binders match the header;
            // position p after it maps to source row p - 1.
            return position == 0 ? this : source.get(position - 1);
        }

        @Override
        public int getCount() {
            // one header row, dropped when the source is empty and empty sections are hidden
            int min = !showEmpty && source.getCount() == 0 ? 1 : 0;
            // For example, 3 closed jobs give 1 row when collapsed and 4 when expanded; with no
            // closed jobs and showEmpty false, it gives 0 either way.
            return 1 - min + (!collapsed ? source.getCount() : 0);
        }

        @Override
        public boolean isEmpty() {
            // True only in the no-header case, when there are no closed jobs and empty sections
            // are hidden.
            return getCount() == 0;
        }
    }
}
