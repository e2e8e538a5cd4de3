/*
 * Shows one job's applicants to an employer. A list of applicants is fed by an inner filtered
 * provider, a horizontal row of filter chips narrows that list, and the toolbar title reflects the
 * job's state. The job arrives in the arguments bundle. Each later change to it (closing,
 * updating, shortlisting, rejecting, new applications) is written back into both the job field and
 * that bundle, and the adapters and menu then re-read it. The provider is on the absolute bus from
 * onCreate to onDestroy, while the fragment's own @Subscribe methods handle close reasons, clock
 * ticks and job updates. A scroll listener fades the filter row's background between transparent
 * and a shadow color as the list moves away from the top.
 */
package com.sylara.app.ui.employer;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.JobStatusBody;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.data.profile.model.Experience;
import com.sylara.app.events.CloseJobAbsoluteEvent;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.events.EmpApplyJobAbsoluteEvent;
import com.sylara.app.events.JobUpdatedAbsoluteEvent;
import com.sylara.app.events.JobUpdatedEvent;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.events.ShortlistedAbsoluteEvent;
import com.sylara.app.events.TimeChangedEvent;
import com.sylara.app.events.ViewApplicantEvent;
import com.sylara.app.events.ui.CloseJobReasonProvidedEvent;
import com.sylara.app.preferences.UserPreferences;
import com.sylara.app.rocky.controls.RockyRoundImageView;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.dialogs.EMRateDialog;
import com.sylara.app.ui.model.CloseJobReason;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.source.ISource;
import com.sylara.app.ui.source.LinearSpaceDecorator;
import com.sylara.app.ui.source.Source;
import com.sylara.app.ui.source.SourceAdapter;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@WithToolbar(withBack = true)
public class EMApplicantsFragment extends BaseFragment {

	/**
	 * Key for the wrapped job; onCreate reads it, and every handler that changes the job rewrites
	 * it so the arguments always carry the latest copy.
	 */
	public static final String JOB_KEY = "JOB_KEY";

	/**
	 * Status code sent in the JobStatusBody when closeJob asks the server to close the job.
	 */
	private static final int JOB_STATUS_CLOSED = 2;

	/**
	 * onCreate unwraps the job from these arguments and uses job.id at once, so the fragment must
	 * be opened with this bundle.
	 */
	public static Bundle getBundle(Job job) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(JOB_KEY, Parcels.wrap(job));
		return bundle;
	}

	@InjectView(R.id.list)
	RecyclerView list;

	@InjectView(R.id.shortlist_button)
	TextView shortlistedButton;

	@InjectView(R.id.filters)
	RecyclerView filtersList;

	/**
	 * Current job, read by the adapters and binders on every bind; removeJob and updateJob replace
	 * it, while the provider's shortlist, reject and apply handlers change its counters in place.
	 */
	Job job;
	ScrollHolder scrollHolder;

	/**
	 * Holds this job's applicants and the selected filter; both adapters read it, and the filters
	 * count over its unfiltered source.
	 */
	private EMApplicantsProvider newApplicantsProvider;

	/**
	 * The four chip filters in display order; each caches its own count, so they are refreshed
	 * after every change to the provider's data.
	 */
	FunList<ApplicantFilter> filters;
	private FiltersAdapter filtersAdapter;
	private EMApplicantsAdapter applicantsAdapter;
	/**
	 * The fragment outlives its view, so this flag keeps onViewCreated from adding the three
	 * provider listeners again each time the view is rebuilt.
	 */
	private boolean providerListenersAdded;

	@Override protected int getContentLayoutId() {
		return R.layout.applicants_list;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		job = Parcels.unwrap(getArguments().getParcelable(JOB_KEY));
		newApplicantsProvider = new EMApplicantsProvider(job.id);
		// Built after the provider, because each ApplicantFilter constructor counts matches in
		// newApplicantsProvider.source() right away.
		filters = new FunList<ApplicantFilter>(new ApplicantFilter[] {
			new ExpiresSoonFilter(), new FullProfileFilter(), new WithinFilter(), new UncheckedFilter()
		});
		// Each filter is wrapped in a single-item source shown only while hasCount holds, so chips
		// with zero matching applicants drop out of the row.
		filtersAdapter = new FiltersAdapter(Source.set(
			filters.cast(filter -> Source.single(filter, f -> hasCount(f)))));
		Resources rs = getResources();
		// List layout: a 72dp top spacer only while some chip is shown, then applicants with
		// dividers, then a 48dp bottom spacer only when applicants exist and the shortlisted count
		// is non-zero, which is the same count that shows the shortlist button; the last predicate
		// asks for progress while that composed list is empty and the provider is still loading.
		applicantsAdapter = new EMApplicantsAdapter(Source.set(
				Source.single(new EmptySpacer(rs.getDimensionPixelSize(R.dimen.size_72dp)),
					spacer -> !filtersAdapter.isEmpty()),
				Source.dividers(newApplicantsProvider),
				Source.single(new EmptySpacer(rs.getDimensionPixelSize(R.dimen.size_48dp)),
					spacer -> !newApplicantsProvider.isEmpty()
						&& job.shortlistedApplicantsCount != 0)),
			s -> s.getCount() == 0 && newApplicantsProvider.isInProgress());
		// Registered for the fragment's whole life rather than the view's, so the provider's
		// shortlist, reject, view and apply handlers keep its data current even while no view
		// exists.
		App.getAbsoluteBus().register(newApplicantsProvider);
		scrollHolder = new ScrollHolder();
	}

	/**
	 * A chip is visible only while its cached counter is non-zero; for example, once every
	 * applicant is viewed, the unread chip's refresh yields 0 and it disappears.
	 */
	static boolean hasCount(ApplicantFilter f) {
		return f.counter() != 0;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		App.getAbsoluteBus().unregister(newApplicantsProvider);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(applicantsAdapter);
		list.setOnScrollListener(scrollHolder);
		// scrollHolder keeps the last recorded offset across view rebuilds, so a new view starts
		// with the shadow if the list was last scrolled past epsilon.
		filtersList.setBackgroundResource(scrollHolder.isScrolled()
			? R.color.shadow : R.color.transparent);
		filtersList.setAdapter(filtersAdapter);
		filtersList.setLayoutManager(new LinearLayoutManager(getContext(),
			LinearLayoutManager.HORIZONTAL, false));
		filtersList.addItemDecoration(new LinearSpaceDecorator(
			getResources().getDimensionPixelSize(R.dimen.size_16dp), 0));
		if (!providerListenersAdded) {
			// All three listeners run the same steps: filter counts are refreshed first so the
			// chips show the new data, then both lists and the menu are redrawn.
			newApplicantsProvider.addDataSetChangeListener(() -> {
				filters.forEach(filter -> filter.refresh());
				filtersAdapter.notifyDataSetChanged();
				applicantsAdapter.notifyDataSetChanged();
				invalidateOptionsMenu();
			});
			newApplicantsProvider.addInitListener(() -> {
				filters.forEach(filter -> filter.refresh());
				filtersAdapter.notifyDataSetChanged();
				applicantsAdapter.notifyDataSetChanged();
				invalidateOptionsMenu();
			});
			newApplicantsProvider.addRefreshListener(() -> {
				filters.forEach(filter -> filter.refresh());
				filtersAdapter.notifyDataSetChanged();
				applicantsAdapter.notifyDataSetChanged();
				invalidateOptionsMenu();
			});
			providerListenersAdded = true;
		}
		shortlistedButton.setVisibility(job.shortlistedApplicantsCount == 0
			? View.GONE : View.VISIBLE);
		// Label is the count followed by the lowercased shortlisted string, e.g. a count of 3
		// gives "3 " plus that word.
		shortlistedButton.setText(String.format("%s %s",
			String.valueOf(job.shortlistedApplicantsCount),
			getString(R.string.shortlisted).toLowerCase()));
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		newApplicantsProvider.removeDataSetChangeListener(
			applicantsAdapter::onDataSetChanged);
		newApplicantsProvider.removeInitListener(
			applicantsAdapter::onDataInited);
		newApplicantsProvider.removeRefreshListener(
			applicantsAdapter::onDataRefreshed);
	}

	@Override public void onStart() {
		super.onStart();
		// Loads when the provider shows nothing; isEmpty counts only applicants passing the
		// current filter.
		if (newApplicantsProvider.isEmpty()) {
			newApplicantsProvider.refresh();
		}
		// An ApplicantFilter here means a chip is selected; if it hides every applicant, the
		// filter goes back to accept-all so the list shows everyone, otherwise an empty unfiltered
		// list is refreshed.
		if (newApplicantsProvider.isEmpty()
			&& newApplicantsProvider.filter() instanceof ApplicantFilter) {
			newApplicantsProvider.applyFilter(applicant -> true);
			newApplicantsProvider.notifyDataSetChanged();
		} else if (newApplicantsProvider.isEmpty()) {
			newApplicantsProvider.refresh();
		}
	}

	@Override public void onPrepareToolbar(Toolbar toolbar) {
		super.onPrepareToolbar(toolbar);
		// Title is picked in order: closed job, then no applicants, then the plural count; e.g. an
		// active job with applicantsCount 5 uses the plural form for 5. The subtitle is the job
		// description.
		App.runOnUI(() -> {
			toolbar.setTitle(Strings.applyMediumFont(!job.isActive()
				? getString(R.string.job_closed)
				: job.applicantsCount == 0
				? getString(R.string.no_applicants_yet)
				: getResources().getQuantityString(R.plurals.applicants,
					job.applicantsCount, job.applicantsCount)));
			toolbar.setSubtitle(job.description);
		});
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The job menu, with its options action, is inflated only for an active job, so a closed
		// job has no options.
		if (job.isActive()) {
			inflater.inflate(R.menu.em_job_menu, menu);
		}
	}

	/**
	 * Closes the event's job on the server. On success it marks the job inactive, posts it on both
	 * buses, lowers the stored active-jobs counter, may show the rating dialog and then closes
	 * this fragment. On failure only a message is posted and the fragment stays open.
	 */
	@Subscribe public void closeJob(CloseJobReasonProvidedEvent event) {
		Job job = event.job();
		JobsProvider.updateJobStatus(new JobStatusBody(JOB_STATUS_CLOSED, event.getReason().getCode()),
			job.id, new RockyRetrofitEmptyCallback<JTMeta>(this) {
				@Override public void success(JTMeta meta) {
					new AnalyticsEvent(EventAction.CloseJob)
						.put("reason", event.getReason().getAnalyticsValue())
						.put("description", event.getReason().getDescription()).fire();
					// Set before posting so subscribers such as removeJob receive a job whose
					// isActive() is false and switch the list to the closed-job holder.
					job.isActive = false;
					App.getAbsoluteBus().post(new CloseJobAbsoluteEvent(job));
					App.getBus().post(new JobUpdatedEvent(job));
					App.getAppState().userPreferences.decrementActiveJobsCounter();
					UserPreferences prefs = App.getAppState().userPreferences;
					// The rating dialog appears only when the reason is FoundEmployeeHere, it has
					// never been shown, and more than three days have passed since the last "not
					// now" click; e.g. a click on day 0 allows it only after day 3.
					if (event.getReason().equals(CloseJobReason.FoundEmployeeHere)
						&& !prefs.isRateWasShown() && prefs.getLastNotNowClickOnRateWidgetDate()
							.plusDays(3).isBeforeNow()) {
						EMRateDialog.show(EMApplicantsFragment.this.getActivity().getSupportFragmentManager());
						new AnalyticsEvent(EventAction.RateApp)
							.put("role", "employer").put("step", "shown").fire();
					}
					EMApplicantsFragment.this.closeFragment();
				}

				@Override public void failure(JTProviderError error) {
					App.getBus().post(new CroutonShowEvent(error.getMessage()));
				}
			});
	}

	/**
	 * Opens the job options menu as a child fragment for the current job.
	 */
	@ToolbarAction(R.id.action_options) public void showOptions() {
		EMJobOptionsMenu.show(job, getChildFragmentManager());
	}

	/**
	 * Takes the closed job from the event; with isActive() false, the applicants adapter now
	 * yields one ClosedJobHolder and the menu drops the job actions.
	 */
	@Subscribe public void removeJob(CloseJobAbsoluteEvent event) {
		job = event.getJob();
		getArguments().putParcelable(JOB_KEY, Parcels.wrap(event.getJob()));
		invalidateOptionsMenu();
		applicantsAdapter.notifyDataSetChanged();
	}

	@Subscribe public void onTick(TimeChangedEvent event) {
		// One timestamp is read per event, so every ticking row computes its countdown from the
		// same instant.
		long time = System.currentTimeMillis();
		tickListeners.forEach(listener -> listener.onTick(time));
	}

	/**
	 * ApplicantBinder rows whose application has not yet expired add themselves here in bindTo and
	 * are removed when rebound, so a recycled row stops ticking for its old applicant.
	 */
	private final FunList<TickListener> tickListeners = new FunList<>();

	interface TickListener {
		void onTick(long time);
	}

	/**
	 * Same steps as removeJob, for any job change posted on the absolute bus.
	 */
	@Subscribe public void updateJob(JobUpdatedAbsoluteEvent event) {
		job = event.getJob();
		getArguments().putParcelable(JOB_KEY, Parcels.wrap(event.getJob()));
		invalidateOptionsMenu();
		applicantsAdapter.notifyDataSetChanged();
	}

	/**
	 * Adapter for the applicant list; while the job is inactive its source reports exactly one
	 * item, a ClosedJobHolder, and hides all applicants; each item type is drawn by the binder
	 * whose class test matches it.
	 */
	public class EMApplicantsAdapter extends SourceAdapter {

		EMApplicantsAdapter(ISource source, FunList.Predicate<ISource> predicate) {
			super(new ISource() {
				ISource applicants = Source.empty(Source.progress(source, predicate));

				@Override public Object get(int position) {
					return job.isActive() ? applicants.get(position) : new ClosedJobHolder();
				}

				@Override public int getCount() {
					return job.isActive() ? applicants.getCount() : 1;
				}

				@Override public boolean isEmpty() {
					return getCount() == 0;
				}
			});
			addJTBinder(Divider.class::isInstance, R.layout.divider_16dp_offset, v -> new JTBinder<>(v));
			addJTBinder(Applicant.class::isInstance, R.layout.applicant_list_item, ApplicantBinder::new);
			addJTBinder(Progress.class::isInstance, R.layout.full_screeen_progress,
				view -> new JTBinder<Progress>(view) {
					@Override public void bindTo(Progress progress) {
						super.bindTo(progress);
					}
				});
			// The empty-state layout is chosen once, when the adapter is built: a job created less
			// than a day ago gets the new-job layout, e.g. created at 10:00, it qualifies until
			// 10:00 the next day.
			addJTBinder(Empty.class::isInstance, new Date(job.createDate.getTimeInMillis() +
				TimeUnit.DAYS.toMillis(1)).after(new Date(System.currentTimeMillis()))
				? R.layout.em_aplicants_empty_list_new_job :
				R.layout.em_aplicants_empty_list,
				view -> new JTBinder<Empty>(view) {	});
			addJTBinder(ClosedJobHolder.class::isInstance, R.layout.em_closed_job_holder, ClosedJobBinder::new);
			// One layout serves both spacers; SpaceBinder sets the real height from the
			// EmptySpacer.
			addJTBinder(EmptySpacer.class::isInstance, R.layout.space_48dp, SpaceBinder::new);
		}
	}

	/**
	 * Carries a height in pixels for SpaceBinder; onCreate builds one of 72dp and one of 48dp.
	 */
	class EmptySpacer {
		private final int space;

		public EmptySpacer(int space) {
			this.space = space;
		}

		public int space() {
			return space;
		}
	}

	/**
	 * Shows the job's updateDate as a two-digit day, full month name and four-digit year in the
	 * device locale.
	 */
	class ClosedJobBinder extends JTBinder<ClosedJobHolder> {
		@InjectView(R.id.date) TextView date;

		ClosedJobBinder(View view) {
			super(view);
		}

		@Override public void bindTo(ClosedJobHolder closedJobHolder) {
			super.bindTo(closedJobHolder);
			date.setText(new SimpleDateFormat("dd MMMM, yyyy",
				Locale.getDefault()).format(job.updateDate.getMillis()));
		}
	}

	class SpaceBinder extends JTBinder<EmptySpacer> {

		@InjectView(R.id.spacer) View spacer;

		public SpaceBinder(View view) {
			super(view);
		}

		@Override public void bindTo(EmptySpacer emptySpacer) {
			super.bindTo(emptySpacer);
			// The height is set on the existing layout params because the single spacer layout is
			// reused for both sizes.
			spacer.getLayoutParams().height = emptySpacer.space();
			spacer.invalidate();
		}
	}

	class ClosedJobHolder {
	}

	/**
	 * Opens the shortlisted applicants screen for the current job.
	 */
	@OnClick(R.id.shortlist_button) public void showShortlistedApplicants() {
		RouterTransaction.forScreen(EMShortlistedApplicantsFragment.class)
			.withArgs(EMShortlistedApplicantsFragment.getBundle(job)).open();
	}

	/**
	 * Applicant source for this job that applies a selectable predicate on every read and keeps
	 * the list, counters and job fields in step with bus events about applicants.
	 */
	class EMApplicantsProvider extends EMBaseApplicantsProvider {

		EMApplicantsProvider(long jobId) {
			super(EMApplicantsFragment.this, jobId, 1);
		}

		/**
		 * Defaults to accept-all; a chip installs its ApplicantFilter here, and both onStart and
		 * the chip click tell the two apart by type or identity.
		 */
		private FunList.Predicate<Applicant> filter = applicant -> true;

		FunList.Predicate<Applicant> filter() {
			return filter;
		}

		/**
		 * Calls notifyDataSetChanged, so the handlers below that call applyFilter(filter()) also
		 * tell listeners about the data change.
		 */
		void applyFilter(FunList.Predicate<Applicant> filter) {
			this.filter = filter;
			notifyDataSetChanged();
		}

		/**
		 * Positions refer to the filtered list, which is rebuilt from source on each get and
		 * getCount call.
		 */
		@Override public Applicant get(int position) {
			return source.where(filter).get(position);
		}

		@Override public int getCount() {
			return source.where(filter).size();
		}

		@Override public boolean isEmpty() {
			return getCount() == 0;
		}

		/**
		 * Marks the matching application as viewed, so the unread count drops on refresh;
		 * redrawing is skipped while the fragment is in the background.
		 */
		@Subscribe public void onViewApplicant(ViewApplicantEvent event) {
			source.where(applicant -> applicant.applicationInfo.jobId ==
				event.jobId() && applicant.id == event.applicantId()).forEach(
					applicant -> applicant.applicationInfo.setViewed());
			filters.forEach(filter -> filter.refresh());
			applyFilter(filter());
			if (EMApplicantsFragment.this.isInForeground()) {
				notifyDataSetChanged();
				filtersAdapter.notifyDataSetChanged();
			}
		}

		@Subscribe public void onShortlistApplicant(ShortlistedAbsoluteEvent event) {
			// Counters change only for this job; e.g. applicants 5, new 2 and shortlisted 0 become
			// 4, 1 and 1, and the arguments are rewritten so a recreated fragment sees them.
			if (event.getApplicant().applicationInfo.jobId == job.id) {
				EMApplicantsFragment.this.job.applicantsCount--;
				EMApplicantsFragment.this.job.newApplicantsCount--;
				EMApplicantsFragment.this.job.shortlistedApplicantsCount++;
				getArguments().putParcelable(JOB_KEY, Parcels.wrap(job));
			}
			// The shortlisted applicant leaves this list, since it only holds applicants not yet
			// shortlisted.
			source.removeAll(applicant -> applicant.applicationInfo.jobId ==
				event.getApplicant().applicationInfo.jobId
					&& applicant.id == event.getApplicant().id);
			filters.forEach(filter -> filter.refresh());
			applyFilter(filter());
			if (EMApplicantsFragment.this.isInForeground()) {
				notifyDataSetChanged();
				EMApplicantsFragment.this.invalidateOptionsMenu();
			}
		}

		@Subscribe public void onRejectApplicant(RejectApplicantAbsoluteEvent event) {
			if (event.getApplicant().applicationInfo.jobId == job.id) {
				// A rejected shortlisted applicant lowers the shortlisted count; any other lowers
				// applicantsCount.
				if (event.isShortlisted()) {
					job.shortlistedApplicantsCount--;
				} else {
					job.applicantsCount--;
				}
				getArguments().putParcelable(JOB_KEY, Parcels.wrap(job));
			}
			source.where(applicant -> applicant.applicationInfo.jobId ==
				event.getApplicant().applicationInfo.jobId
					&& applicant.id == event.getApplicant().id)
							.forEach(source::remove);
			filters.forEach(filter -> filter.refresh());
			applyFilter(filter());
			if (EMApplicantsFragment.this.isInForeground()) {
				notifyDataSetChanged();
				EMApplicantsFragment.this.invalidateOptionsMenu();
			}
		}

		@Subscribe public synchronized void onApplyJob(EmpApplyJobAbsoluteEvent event) {
			// Work is posted to the UI thread, where the source and views are touched; the new
			// applicant goes in at index 0, so it shows first.
			App.runOnUI(() -> {
				if (event.getApplicant().applicationInfo.jobId == job.id) {
					EMApplicantsFragment.this.job.applicantsCount++;
					EMApplicantsFragment.this.job.newApplicantsCount++;
					getArguments().putParcelable(JOB_KEY, Parcels.wrap(job));
					source.add(0, event.getApplicant());
				}
				filters.forEach(filter -> filter.refresh());
				applyFilter(filter());
				if (EMApplicantsFragment.this.isInForeground()) {
					notifyDataSetChanged();
					EMApplicantsFragment.this.invalidateOptionsMenu();
				}
			});
		}
	}

	/**
	 * Binds one applicant row and, while the application has not yet expired, acts as a tick
	 * listener that updates a countdown once per TimeChangedEvent.
	 */
	class ApplicantBinder extends JTBinder<Applicant> implements TickListener {

		@InjectView(R.id.viewed_indicator) View viewedIndicator;
		@InjectView(R.id.avatar) RockyRoundImageView avatar;
		@InjectView(R.id.name) TextView name;
		@InjectView(R.id.location) TextView location;
		@InjectView(R.id.experience_common) TextView experience;
		@InjectViews({R.id.experience_1, R.id.experience_2, R.id.experience_3}) List<TextView> jobsViews;
		@InjectView(R.id.expiration_progress) ProgressBar expirationProgress;
		@InjectView(R.id.expiration_time) TextView expirationTime;
		@InjectView(R.id.message) TextView lastMessage;

		ApplicantBinder(View parent) {
			super(parent);
			// The bar's maximum is the number of seconds in a day, and onTick sets progress to the
			// seconds left; e.g. 6 hours left gives 21600 of 86400.
			expirationProgress.setMax(60 * 60 * 24);
		}

		Applicant savedApplicant;

		/**
		 * Uses the applicant saved at bind time, so a recycled row opens its current applicant.
		 */
		@OnClick(R.id.applicant_list_item) protected void openApplicantProfile() {
			RouterTransaction.forScreen(EMApplicantFragment.class)
				.withArgs(EMApplicantFragment.getBundle(savedApplicant)).open();
		}

		@Override public void bindTo(Applicant applicant) {
			savedApplicant = applicant;
			Context context = itemView.getContext();
			// Any load still pending for this recycled view is cancelled before the new avatar
			// request, so an older image cannot land on the wrong row.
			Picasso.with(context).cancelRequest(avatar);
			Picasso.with(context).load(applicant.getAvatarUri(AvatarMode.Square))
				.placeholder(AvatarMode.Square.placeholderId())
				.error(AvatarMode.Square.errorAvatarId()).fit().centerCrop().into(avatar);
			name.setText(applicant.firstName);
			location.setText(applicant.address);
			viewedIndicator.setVisibility(applicant.applicationInfo.isViewed()
				? View.INVISIBLE : View.VISIBLE);
			lastMessage.setVisibility(applicant.applicationInfo.hasMessage()
				? View.VISIBLE : View.GONE);
			if (applicant.applicationInfo.hasMessage()) {
				lastMessage.setVisibility(View.VISIBLE);
				// The text starts with four spaces; the ImageSpan replaces the first three with
				// the chat icon, leaving one space before the message.
				SpannableString ss = new SpannableString(String.format("    %s",
					applicant.applicationInfo.lastMessage().content.text));
				Drawable d = context.getResources().getDrawable(R.drawable.ic_applicant_chat);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
				ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				lastMessage.setText(ss);
			}
			// Every experience view is hidden first, so a recycled row shows nothing left over
			// from its previous applicant.
			new FunList<>(jobsViews).forEach(view -> view.setVisibility(View.GONE));
			experience.setVisibility(View.GONE);
			if (applicant.hasExperience()) {
				experience.setVisibility(View.GONE);
				if (applicant.hasWorkplaceExperience()) {
					FunList<Experience> jobs = new FunList<>(applicant.previousExperience);
					// Fills at most as many views as exist; e.g. five previous jobs fill all three
					// views, while one job fills only the first; an entry missing position or
					// company stays hidden.
					FunList.range(Math.min(jobs.size(), jobsViews.size())).forEach(idx -> {
						Experience ex = jobs.get(idx);
						if (Strings.hasValue(ex.position) && Strings.hasValue(ex.company)) {
							jobsViews.get(idx).setVisibility(View.VISIBLE);
							// Shows "position [company]" with the bracketed company in grey.
							jobsViews.get(idx).setText(
								new SpannableStringBuilder()
									.append(ex.position)
									.append(" ")
									.append(Strings.applyTextColor(
										String.format("[%s]",
											ex.company), R.color.grey_400)));
						} else {
							jobsViews.get(idx).setVisibility(View.GONE);
						}
					});
				} else {
					// With experience but no workplace entries, only the overall experience length
					// is shown.
					experience.setVisibility(View.VISIBLE);
					experience.setText(new SpannableStringBuilder()
						.append(Strings.getExreprienceText(EMApplicantsFragment.this.getContext(),
							applicant.experienceLength)));
				}
			} else if (Strings.hasValue(applicant.about)) {
				experience.setVisibility(View.VISIBLE);
				// Without experience, the about text is shown after a bold about-me label.
				experience.setText(new SpannableStringBuilder()
					.append(Strings.applyBoldFont(String.format("%s: ",
						getString(R.string.about_me)))).append(applicant.about));
			} else {
				experience.setVisibility(View.VISIBLE);
				// The fallback shows the no-experience string in brackets in a faded color.
				experience.setText(Strings.applyTextColor(String.format("[%s]",
					getString(R.string.experience_no)), R.color.black_54));
			}
			// Any earlier registration is dropped first, so a row rebound to an applicant with no
			// live expiration stops receiving ticks.
			tickListeners.remove(this);
			if (savedApplicant.applicationInfo.expirationDate != null
				&& savedApplicant.applicationInfo.expirationDate.isAfter(DateTime.now())) {
				expirationProgress.setVisibility(View.VISIBLE);
				tickListeners.add(this);
				// One immediate tick fills in the countdown without waiting for the next
				// TimeChangedEvent.
				onTick(System.currentTimeMillis());
			} else {
				expirationProgress.setVisibility(View.GONE);
				expirationTime.setText("");
			}
		}

		/**
		 * Hours are taken modulo 24 and minutes and seconds modulo 60; e.g. 3,723,000 ms left
		 * gives "01:02:03" and progress 3723.
		 */
		@Override public void onTick(long time) {
			if (!EMApplicantsFragment.this.isInForeground()) {
				return;
			}
			if (savedApplicant.applicationInfo.expirationDate.isAfter(DateTime.now())) {
				long millisRemains = savedApplicant.applicationInfo.expirationDate.getMillis()
					- System.currentTimeMillis();
				expirationProgress.setProgress((int) (millisRemains / 1000));
				TimeUnit unit = TimeUnit.MILLISECONDS;
				expirationTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
					unit.toHours(millisRemains) % 24,
					unit.toMinutes(millisRemains) % 60,
					unit.toSeconds(millisRemains) % 60));
			} else {
				// After expiry the bar is hidden and the text cleared; the binder stays in
				// tickListeners until it is bound again.
				expirationProgress.setVisibility(View.GONE);
				expirationTime.setText("");
			}
		}
	}

	class FiltersAdapter extends SourceAdapter {

		class FilterVH extends JTBinder<ApplicantFilter> {

			FilterVH(View view) {
				super(view);
			}

			@InjectView(R.id.filter_card) CardView filterCard;
			@InjectView(R.id.title) TextView title;
			@InjectView(R.id.counter) TextView counter;

			/**
			 * Tapping the selected chip restores accept-all, while tapping another chip selects
			 * it; identity with the provider's filter decides which chip gets the grey background.
			 */
			@Override public void bindTo(ApplicantFilter filter) {
				Resources rs = getResources();
				title.setText(filter.title);
				counter.setText(String.valueOf(filter.counter()));
				itemView.setOnClickListener(v -> {
					newApplicantsProvider.applyFilter(newApplicantsProvider.filter() ==
						filter ? applicant -> true : filter);
					applicantsAdapter.notifyDataSetChanged();
					filtersAdapter.notifyDataSetChanged();
				});
				filterCard.setCardBackgroundColor(
					newApplicantsProvider.filter() == filter ?
						rs.getColor(R.color.grey_300) : rs.getColor(R.color.white));
			}
		}

		FiltersAdapter(ISource source) {
			super(source);
			// ExpiresSoonFilter matches both predicates; the other three filters match only the
			// catch-all layout.
			addJTBinder(
				ExpiresSoonFilter.class::isInstance,
				R.layout.applicatns_filter_accent, FilterVH::new);
			addJTBinder(
				i -> true,
				R.layout.applicatns_filter, FilterVH::new);
		}
	}

	/**
	 * A chip's predicate plus its title and a cached count of matches over the provider's
	 * unfiltered source; the count stays stale until refresh is called.
	 */
	abstract class ApplicantFilter implements FunList.Predicate<Applicant> {

		ApplicantFilter(String title) {
			this.title = title;
			// The first count runs in the constructor, so newApplicantsProvider must exist before
			// any filter is built.
			this.counter = newApplicantsProvider.source().where(this).size();
		}

		private final String title;
		private int counter;

		int counter() {
			return counter;
		}

		void refresh() {
			this.counter = newApplicantsProvider.source().where(this).size();
		}
	}

	class ExpiresSoonFilter extends ApplicantFilter {

		ExpiresSoonFilter() {
			super(getString(R.string.expires_soon));
		}

		/**
		 * True when expiry is within 180 minutes or already past; e.g. expiry at 15:00 with now
		 * 12:30 gives 12:00, which is before now, so it matches. A missing expiration never
		 * matches.
		 */
		@Override public boolean apply(Applicant item) {
			return item.applicationInfo.expirationDate != null
				&& DateTime.getInstance(item.applicationInfo.expirationDate.getTimeInMillis())
				.minusMinutes(180).isBefore(DateTime.now());
		}
	}

	class FullProfileFilter extends ApplicantFilter {

		FullProfileFilter() {
			super(getString(R.string.full_profile));
		}

		/**
		 * Needs an avatar plus either at least one previous job or some about text.
		 */
		@Override public boolean apply(Applicant item) {
			return item.hasAvatar() && (item.getPreviousJobCount() > 0
				|| Strings.hasValue(item.about));
		}
	}

	class WithinFilter extends ApplicantFilter {

		WithinFilter() {
			super(getString(R.string.nearby));
		}

		@Override public boolean apply(Applicant item) {
			// Applicants with an unknown location never match; others match when Location.distance
			// to the job's location is at most 10000.
			return !item.location.isUnknown() && Location.distance(item.location,
				job.location) <= 10000;
		}
	}

	class UncheckedFilter extends ApplicantFilter {

		UncheckedFilter() {
			super(getString(R.string.unread));
		}

		/**
		 * Matches applications not yet marked viewed, the same state that onViewApplicant sets.
		 */
		@Override public boolean apply(Applicant item) {
			return !item.applicationInfo.isViewed();
		}
	}

	/**
	 * Field initializers call getResources, so this must be built while the fragment is attached,
	 * as onCreate does.
	 */
	class ScrollHolder extends RecyclerView.OnScrollListener {

		Resources rs = getResources();

		int epsilon = rs.getDimensionPixelSize(R.dimen.size_2dp);
		int shadow = rs.getColor(R.color.shadow);
		int transparent = rs.getColor(R.color.transparent);

		int offset;

		/**
		 * The starting animator is neither a ShowAnimator nor a HideAnimator, so the first scroll
		 * event always starts one of them.
		 */
		ValueAnimator anim = new ValueAnimator();

		@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			offset = recyclerView.computeVerticalScrollOffset();
			// Each animation starts from the row's current color, so reversing halfway has no
			// jump; the cast needs the background to be a ColorDrawable, which the color
			// backgrounds set here are.
			int color = ((ColorDrawable)filtersList.getBackground()).getColor();
			// A new animator starts only when the offset crosses epsilon in the other direction;
			// further events on the same side leave the running animation alone.
			if (offset <= epsilon && !(anim instanceof HideAnimator)) {
				anim.cancel();
				anim = new HideAnimator(color);
				anim.start();

			} else if (offset > epsilon && !(anim instanceof ShowAnimator)) {
				anim.cancel();
				anim = new ShowAnimator(color);
				anim.start();
			}
		}

		/**
		 * onViewCreated uses this to restore the background color without an animation.
		 */
		boolean isScrolled() {
			return offset > epsilon;
		}

		/**
		 * Fades the filter row's background from its current color to the shadow color over 300
		 * ms, using ARGB interpolation.
		 */
		class ShowAnimator extends ValueAnimator {
			ShowAnimator(int color) {
				super();
				setIntValues(color, shadow);
				setEvaluator(new ArgbEvaluator());
				addUpdateListener(animator -> filtersList.setBackgroundColor((int)animator.getAnimatedValue()));
				setDuration(300);
			}
		}

		/**
		 * Same fade as ShowAnimator, ending at transparent.
		 */
		class HideAnimator extends ValueAnimator {
			HideAnimator(int color) {
				super();
				setIntValues(color, transparent);
				setEvaluator(new ArgbEvaluator());
				addUpdateListener(animator -> filtersList.setBackgroundColor((int)animator.getAnimatedValue()));
				setDuration(300);
			}
		}
	}
}
