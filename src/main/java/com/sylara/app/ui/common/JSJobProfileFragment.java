/*
 * Shows one job's details to a job seeker on a map-backed screen, lets them apply, and tracks the
 * application status with a live expiry countdown. The job comes either parcelled in the arguments
 * or as an id that loadDataSource fetches; bindTo(Job) fills the views, then bindApplicationStatus
 * asks the server for the user's application and hands the result to ApplicationStatusBinder.
 * ApplicationStatusBinder also reacts to apply, shortlist and reject events posted on the app's
 * absolute bus while the fragment is started. Each status it binds rebuilds
 * FillProfileWidgetBinder, a pager that prompts the user to fill in missing profile fields in an
 * order rotated by a counter kept in Paper storage. Values left by the profile editor screens come
 * back through the fragment state handler and are applied, stored and uploaded by
 * saveChangesIfNeeded when the view is created.
 */
package com.sylara.app.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.JTViewPager;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.analytics.MarketingEvent;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTError;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.job.model.ApplicationStatusBody;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.JobApplicationInfo;
import com.sylara.app.data.job.model.JobApplicationStatusChanged;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.data.profile.model.Experience;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.events.JSApplyJobAbsoluteEvent;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.events.ShortlistedAbsoluteEvent;
import com.sylara.app.rocky.controls.RockySurfaceDialog;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.ui.binders.ComplaintBinder;
import com.sylara.app.ui.binders.base.Binder1;
import com.sylara.app.ui.binders.base.Binder2;
import com.sylara.app.ui.chat.JSChatMessagesFragment;
import com.sylara.app.ui.controls.FragmentStateHandler;
import com.sylara.app.ui.jobseeker.JSJobSearchFragment;
import com.sylara.app.ui.model.ComplaintObject;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.profile.JSCompanyProfileFragment;
import com.sylara.app.ui.profile.JSProfileExperienceFragment;
import com.sylara.app.ui.profile.JSProfileFragment;
import com.sylara.app.ui.profile.JTMultilineTextEditFragment;
import com.sylara.app.ui.profile.JTTextEditFragment;
import com.sylara.app.ui.profile.ProfileDataType;
import com.sylara.app.ui.profile.TextEditFragmentSettings;
import com.sylara.app.ui.providers.ShareProvider;
import com.sylara.app.utils.FakeApplicationConstructor;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import io.branch.indexing.BranchUniversalObject;
import io.fabric.sdk.android.Fabric;
import io.paperdb.Book;
import io.paperdb.Paper;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.Period;
import org.joda.time.PeriodType;

@WithToolbar(withBack = true, title = R.string.job_details, menu = R.menu.share_menu)
public class JSJobProfileFragment extends BaseMapFragment
{
	/**
	 * View fields are filled by ButterKnife from the fragment layout, so they are only usable
	 * after the base class has injected the view.
	 */
	@InjectView(R.id.header_image_view)     ImageView        headerImageView;
	@InjectView(R.id.highlight_header)      TextView         highlightHeader;
	@InjectView(R.id.job_category)          TextView         jobCategoryTxt;
	@InjectView(R.id.job_description_txt)   TextView         jobDescriptionTxt;
	@InjectView(R.id.company_name_txt)      TextView         companyNameTxt;
	@InjectView(R.id.profile_image_view)    ImageView        ownerAvatar;
	@InjectView(R.id.profile_name_text)     TextView         ownerNameTxt;
	@InjectView(R.id.last_activity_time_txt) TextView        lastActivityTimeTxt;
	@InjectView(R.id.created_by_txt)         TextView        createdByTxt;
	@InjectView(R.id.owner_layout)           View            ownerLayout;
	@InjectView(R.id.status_action_btn)      TextView        actionBtn;
	@InjectView(R.id.status_action_btn_layout) View          actionBtnLayout;
	@InjectView(R.id.location_txt)           TextView        locationTxt;
	@InjectView(R.id.distance_txt)           TextView        distanceTxt;
	@InjectView(R.id.share_section)          LinearLayout    shareSectionView;

	/**
	 * Created in onViewCreated; status changes and the apply flow build further instances of the
	 * same binder over the same view.
	 */
	private FillProfileWidgetBinder fillProfileWidgetBinder;
	private ComplaintBinder complaintBinder;
	/**
	 * Receives every activity result from onActivityResult, which is how a photo picked through
	 * the PHOTO fill-profile item reaches AvatarPhotoListener.
	 */
	private PhotoChooser photoChooser;

	/**
	 * Argument keys: JobKey holds a parcelled Job, JobIdKey a bare id, and FallDownKey decides
	 * whether tapping the owner opens the company profile.
	 */
	protected static final String JobKey      = "JobKey";
	protected static final String FallDownKey = "FallDownKey";
	protected static final String JobIdKey    = "JobIdKey";

	/**
	 * Request code checked in onActivityResult; a RESULT_OK for it re-queries the application
	 * status and applies automatically if the user has not applied yet.
	 */
	public static final int AUTH_FOR_APPLY       = 7100;

	/**
	 * Flag put in the state handler bundle after profile edits are saved; while present, the
	 * fill-profile pager shows its success page first.
	 */
	protected static final String FILL_PROFILE_BY_WIDGET = "FILL_PROFILE_BY_WIDGET";
	/**
	 * Paper storage key for the rotation offset that onCreate advances and FillProfileWidgetBinder
	 * reads.
	 */
	public static final String FILL_PROFILE_ITEMS_OFFSET_KEY = "FillProfileWidgetBinderOffsetKey";

	/**
	 * Latest application record from the server; ApplicationStatusBinder reads its expirationDate
	 * when binding Applied or Expiration.
	 */
	private JobApplicationInfo applicationInfo;
	private ShareProvider shareProvider;
	protected Job job;
	/**
	 * Set only after a successful login for applying, so the next status lookup that finds no
	 * application applies instead of showing the button.
	 */
	private boolean authForApply = false;
	/**
	 * Job id used while the Job itself is not loaded yet; stays 0 when neither id argument was
	 * supplied.
	 */
	private long id = 0;

	/**
	 * Each two-argument overload adds the fall-down flag to the matching one-argument bundle, so a
	 * screen can be opened with a full Job or just its id.
	 */
	public static Bundle getBundle(Job job, boolean fallDown)
	{
		Bundle bundle = getBundle(job);
		bundle.putBoolean(FallDownKey, fallDown);
		return bundle;
	}

	public static Bundle getBundle(long id, boolean fallDown)
	{
		Bundle bundle = getBundle(id);
		bundle.putBoolean(FallDownKey, fallDown);
		return bundle;
	}

	public static Bundle getBundle(Job job)
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable(JobKey, Parcels.wrap(job));
		return bundle;
	}

	public static Bundle getBundle(long id)
	{
		Bundle bundle = new Bundle();
		bundle.putLong(JobIdKey, id);
		return bundle;
	}

	/**
	 * Prefers the loaded job's id and falls back to the id taken from the arguments, so callers
	 * get the same value before and after the job is fetched.
	 */
	public long getJobId()
	{
		return job != null ? job.id : id;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoChooser = new PhotoChooser(this);
		photoChooser.setListener(new AvatarPhotoListener(this));
		// advance the offset used to rotate the fill-profile requests
		Book book = Paper.book();
		// With no stored value the read yields -1, so the first write stores 0 and each later
		// creation adds one, giving 0, 1, 2 and so on.
		int offset = book.read(FILL_PROFILE_ITEMS_OFFSET_KEY, -1);
		book.write(FILL_PROFILE_ITEMS_OFFSET_KEY, ++offset);
	}

	/**
	 * Share menu handler: does nothing until a job is loaded, then opens the system share sheet
	 * for the job's sharing URL and records the attempt with distance and age buckets.
	 */
	@ToolbarAction(R.id.toolbar_share_item)
	public void actionShare()
	{
		if (job == null) return;
		SharingUtil.startSharingActivity(getContext(), SharingUtil.getSharingIntent(job.sharingUrl));
		new AnalyticsEvent(EventAction.Share)
				.put("object", "job")
				.put("status", "started")
				.put("address", job.address)
				.put("company", job.companyName)
				.put("photo", job.getImageUri(2))
				.put("description", job.description)
				.put("created", EventProperty.Created.getBucket(job.createDate))
				.put("distance", EventProperty.Distance.getBucket(Location.distance(App.getAppState().userPreferences.getLastSearchPosition().getLocation(), job.location)))
				.put("context","appbar")
				.fire();
	}

	@Override
	protected int getContentLayoutId()
	{
		return R.layout.job_profile_fragment;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Tapping the header opens the job image full screen; the tap is ignored while no job is
		// loaded.
		headerImageView.setOnClickListener(v -> {
			if(job!=null)RockySurfaceDialog.showPhotoScreen(getContext(), job.getImageUri(2));
		});

		final Bundle args = getArguments();

		// A parcelled job is bound right away without a network call; an id-only start waits for
		// loadDataSource to fetch it.
		if (args.containsKey(JobKey))
		{
			job = Parcels.unwrap(getArguments().getParcelable(JobKey));
			bindTo(job);
			id = job.id;
		} else if (getArguments().containsKey(JobIdKey))
		{
			id = getArguments().getLong(JobIdKey);
		}

		// Reports the view to the server by whichever id is known, ignoring the response.
		JobsProvider.viewJob(getJobId(), new RockyRetrofitEmptyCallback<>());

		// When the flag is absent the owner layout keeps its default enabled state; when false,
		// onOwnerProfileClick stops opening the company profile.
		if (args.containsKey(FallDownKey))
		{
			boolean fallDown = args.getBoolean(FallDownKey, true);
			ownerLayout.setEnabled(fallDown);
		}

		// The binders are created after the early bindTo above, so that call's
		// bindApplicationStatus finds no status binder and returns; the status is bound on a later
		// bindTo, such as the one from loadDataSource.
		applicationStatusBinder = new ApplicationStatusBinder(view);
		fillProfileWidgetBinder = new FillProfileWidgetBinder(view);
		complaintBinder = new ComplaintBinder(getChildFragmentManager(), getView());
		complaintBinder.bindTo(ComplaintObject.Job, getJobId());
		// Runs on each view creation so values left by editor screens opened from the fill-profile
		// widget are applied when the user returns here.
		saveChangesIfNeeded();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Both binders listen only while started; the status binder subscribes to the absolute bus
		// so apply, shortlist and reject events reach this screen.
		App.getBus().register(complaintBinder);
		App.getAbsoluteBus().register(applicationStatusBinder);
	}

	@Override
	public void onStop()
	{
		App.getBus().unregister(complaintBinder);
		App.getAbsoluteBus().unregister(applicationStatusBinder);
		super.onStop();
	}

	@Override
	public void onDestroyView()
	{
		// Cancels the countdown so its ticks stop touching views that are being destroyed.
		if (applicationStatusBinder != null) applicationStatusBinder.stopTimer();
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login for applying, the status lookup runs with authForApply set; if
		// no application exists yet it calls onApplyButtonClick itself.
		if (requestCode == AUTH_FOR_APPLY && resultCode == Activity.RESULT_OK)
		{
			authForApply = true;
			bindApplicationStatus(job.id);
		}
		// Every result is passed on, not only the login result, because the photo chooser starts
		// its own activities.
		photoChooser.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fills every job view, then chains into the status lookup and the base map; the isAdded guard
	 * drops calls arriving after the fragment has left its activity.
	 */
	public void bindTo(final Job job)
	{
		if (!isAdded()) return;

		// Registers the job with Branch content indexing each time it is bound.
		new JobIndexer().index(job);

		this.job = job;

		Picasso.with(getContext())
				.load(job.getImageUri(2))
				.placeholder(job.placeholderImageId())
				.error(job.errorImageId())
				.fit()
				.centerCrop()
				.into(headerImageView);

		jobDescriptionTxt.setText(job.description);
		jobCategoryTxt.setVisibility(job.hasCategory() ? View.VISIBLE : View.GONE);
		jobCategoryTxt.setText(job.getCategory().getCategoryName());
		companyNameTxt.setText(job.companyName);
		// Builds the "created by" line from the job's creation date in the app's date format.
		createdByTxt.setText(Strings.getTextWithStringParts(R.string.created_by_date_mask, Strings.getDateText(job.createDate, Strings.getDateFormat())));
		ownerNameTxt.setText(job.owner.getFullName());
		lastActivityTimeTxt.setText(Strings.getActiveText(job.owner.lastOnline).toLowerCase());
		Picasso.with(getContext())
				.load(job.owner.getAvatarUri(AvatarMode.Square))
				.placeholder(AvatarMode.Square.placeholderId())
				.error(AvatarMode.Square.errorAvatarId())
				.fit()
				.centerCrop()
				.into(ownerAvatar);

		// Status is fetched by getJobId, which equals job.id here because the field was just
		// assigned.
		bindApplicationStatus(getJobId());

		locationTxt.setText(job.address);
		// Distance is measured from the user's last search position, not the device's current
		// location.
		String distanceText = Strings.getDistanceText(Location.distance(job.location, App.getAppState().userPreferences.getLastSearchPosition().getLocation()));
		distanceTxt.setText(Strings.getTextWithStringParts(R.string.from_you, distanceText));

		// A new share provider is built for this job and placed into the share section on every
		// bind.
		shareProvider = new ShareProvider(getContext(), this, job);
		shareProvider.placeIn(shareSectionView);

		highlightHeader.setVisibility(job.isHighlighted() ? View.VISIBLE : View.GONE);

		// Hands the job location to the map base class; the second argument is passed as true.
		bindTo(job.location, true);
	}

	/**
	 * Closed jobs are bound as Closed without a network call; active jobs ask the server for the
	 * user's application and bind its status.
	 */
	private void bindApplicationStatus(long id)
	{
		// Marks loading finished before any check so the screen leaves its loading state even when
		// no request is made.
		dataLoaded();

		if(applicationStatusBinder==null) return;

		if(!job.isActive)
		{
			applicationStatusBinder.bindTo(ApplicationStatus.Closed);
		}
		else JobsProvider.applicationStatus(id, new RockyRetrofitCallback<JTMeta, JobApplicationInfo>(this) {
			@Override
			public void success(JTMeta meta, JobApplicationInfo data)
			{
				dataLoaded();

				if (isAdded())
				{
					// No record or an Unknown status means the user has not applied; with
					// authForApply set this is the return from login, so the flag is cleared first
					// and the apply request starts.
					if (data == null || data.status == ApplicationStatus.Unknown)
					{
						if (authForApply)
						{
							authForApply = false;
							onApplyButtonClick();
						}
						else applicationStatusBinder.bindTo(ApplicationStatus.Unknown);
					} else
					{
						// Stored before binding because ApplicationStatusBinder reads
						// applicationInfo.expirationDate for Applied and Expiration.
						applicationInfo = data;
						ApplicationStatus status = applicationInfo.getJobStatus();
						applicationStatusBinder.bindTo(status);
						new FillProfileWidgetBinder(getView()).bindTo();
					}
				}
			}
		});
	}

	/**
	 * Uses the job already in memory when there is one; otherwise fetches it by id and binds it
	 * only if the fragment is still in the foreground.
	 */
	protected void loadDataSource()
	{
		if (job != null)
			bindTo(job);
		else
			JobsProvider.getJob(id, new RockyRetrofitCallback<JTMeta, Job>(this) {
				@Override
				public void success(JTMeta meta, Job data)
				{
					if (isInForeground())
					{
						dataLoaded();
						job = data;
						bindTo(job);
					}
				}

				@Override
				public void failure(JTProviderError error)
				{
					showErrorDialog(error.getMessage());
				}
			});
	}

	@Override
	protected void loadData()
	{
		super.loadData();
		loadDataSource();
	}

	/**
	 * On a loading error, a job that is already present is still bound so its details stay on
	 * screen.
	 */
	@Override
	protected void loadingError(JTError error)
	{
		if (job != null)
			bindTo(job);
	}

	/**
	 * Opens the full map centred on the job's address at street zoom, with company name and
	 * address in its bar.
	 */
	@Override
	protected void onMapClick()
	{
		RouterTransaction.forScreen(JTMapFragment.class)
				.withArgs(JTMapFragment.getBundle(JTMapSettings
						.withPosition(new Position(job.location, job.countryCode, job.city, job.address))
						.setBarSettings(job.companyName, job.address)
						.setMapZoomLevel(ZoomLevel.Street)))
				.withParent(getFragment()).open();
	}

	/**
	 * Owner taps open the company profile only when the job is loaded and the owner layout was
	 * left enabled by the FallDownKey argument.
	 */
	@OnClick({R.id.owner_layout, R.id.profile_image_view})
	void onOwnerProfileClick()
	{
		if (job != null && ownerLayout.isEnabled())
			RouterTransaction.forScreen(JSCompanyProfileFragment.class)
					.withArgs(JSCompanyProfileFragment.getBundle(job.owner)).open();
	}

	@OnClick(R.id.send_message_btn)
	void onChatButtonClick()
	{
		if (job != null)
			RouterTransaction.forScreen(JSChatMessagesFragment.class)
					.withArgs(JSChatMessagesFragment.getBundle(job.owner, job.companyName)).open();
	}

	/**
	 * Opens job search filtered by this job's category around the user's last search position,
	 * with "job" as the screen context.
	 */
	@OnClick(R.id.job_category)
	void onJobCategoryClick()
	{
		RouterTransaction.forScreen(JSJobSearchFragment.class)
				.withArgs(screenContext("job"))
				.withArgs(JSJobSearchFragment.getCategoryBundle(job.getCategory()))
				.withArgs(JSJobSearchFragment.getPositionBundle(App.getAppState().userPreferences.getLastSearchPosition()))
				.withParent(this).open();
	}

	/**
	 * Sends an Applied status with the current profile id and time; on success re-reads the
	 * application and posts it so the status binder and other screens update.
	 */
	@OnClick(R.id.status_action_btn_layout)
	protected void onApplyButtonClick()
	{
		if(job==null) return;

		new AnalyticsEvent(EventAction.ApplyForJob)
				.put("status", "started")
				.put("address", job.address)
				.put("company", job.companyName)
				.put("photo", job.getImageUri(2))
				.put("description", job.description)
				.put("created", EventProperty.Created.getBucket(job.createDate))
				.put("distance", EventProperty.Distance.getBucket(Location.distance(job.location, App.getAppState().userPreferences.getLastSearchPosition().getLocation())))
				.fire();

		// The button stays disabled until finished runs, so repeated taps cannot send a second
		// apply while one is in flight.
		actionBtnLayout.setEnabled(false);
		JobsProvider.applicationStatus(job.id, new ApplicationStatusBody(App.getAppState().getProfile().id, ApplicationStatus.Applied, new DateTime()), new RockyRetrofitCallback<JTMeta, JobApplicationStatusChanged>(this){

			@Override
			public void success(JTMeta meta, JobApplicationStatusChanged data) {
				if(isInForeground())
				{
					// The new application record is read back rather than built locally, and
					// posting it on the absolute bus is what makes the status binder show Applied.
					JobsProvider.applicationStatus(job.id, new RockyRetrofitCallback<JTMeta, JobApplicationInfo>(getFragment())
					{
						@Override
						public void success(JTMeta meta, JobApplicationInfo data)
						{
							if(isInForeground())
							{
								applicationInfo = data;
								App.getAbsoluteBus().post(new JSApplyJobAbsoluteEvent(FakeApplicationConstructor.makeFrom(job, applicationInfo)));
							}
						}
					});

					// Fired right after the read-back starts, so "reapplied" reflects the status
					// shown before this apply, true when it was Expired.
					new AnalyticsEvent(EventAction.ApplyForJob)
							.put("status", "completed")
							.put("address", job.address)
							.put("reapplied", applicationStatusBinder.status == ApplicationStatus.Expired)
							.put("first time", !App.getAppState().userPreferences.wasApplied())
							.put("company", job.companyName)
							.put("photo", job.getImageUri(2))
							.put("description", job.description)
							.put("distance", EventProperty.Distance.getBucket(Location.distance(App.getAppState().userPreferences.getLastSearchPosition().getLocation(), job.location)))
							.fire();
					MarketingEvent.AppliedForJob.fire();
					// wasApplied is checked before being set, so FirstApply fires only on the
					// first successful apply recorded in the user preferences.
					if(!App.getAppState().userPreferences.wasApplied())
					{
						App.getAppState().userPreferences.setWasApplied(true);
						MarketingEvent.FirstApply.fire();
					}
				}
			}

			@Override
			public void failure(JTProviderError error) {
				new AnalyticsEvent(EventAction.ApplyForJob)
						.put("status", "failed")
						.put("address", job.address)
						.put("company", job.companyName)
						.put("photo", job.getImageUri(2))
						.put("description", job.description)
						.put("failure reason", error.getErrorMessage())
						.put("distance", EventProperty.Distance.getBucket(Location.distance(App.getAppState().userPreferences.getLastSearchPosition().getLocation(), job.location)))
						.fire();
				showErrorDialog(error.getMessage());
			}

			@Override
			public void finished(boolean successful) {
				actionBtnLayout.setEnabled(true);
			}
		});
	}

	/**
	 * Registers the job as public indexed content with Branch, using the sharing URL as canonical
	 * URL and an expiry thirty days from now.
	 */
	private static class JobIndexer
	{
		public void index(Job job)
		{
			new BranchUniversalObject()
					.setCanonicalIdentifier(getCannonicalIdentifier(job))
					.setCanonicalUrl(job.sharingUrl)
					.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
					.setTitle(job.companyName)
					.setContentDescription(job.description)
					.setContentImageUrl(job.getImageUri(2))
					.addKeyWords(getKeywords(job.description))
					.setContentType("job")
					.setContentExpiration(new Date(DateTime.now().plusDays(30).getMillis()))
					.addContentMetadata("id", Long.toString(job.id))
					.registerView();
		}

		/**
		 * Starts with the localised word for job, then splits the description on runs of anything
		 * other than letters and apostrophes and keeps tokens longer than two characters; "We're
		 * hiring a cook" adds "We're", "hiring" and "cook".
		 */
		private ArrayList<String> getKeywords(String description)
		{
			ArrayList<String> result = new ArrayList<>();
			result.add(Strings.getText(R.string.job));
			for(String s : description.split("[^\\p{L}']+"))
				if(2 < s.length() ) result.add(s);
			return result;
		}

		/**
		 * Uses the path part of the sharing URL; a malformed or missing URL is logged and replaced
		 * by "job/" plus the id, such as "job/42".
		 */
		private String getCannonicalIdentifier(Job job)
		{
			String path;
			try{
				path = new URL(job.sharingUrl).getPath();
			} catch (Exception whatever) {
				Logger.e(whatever.getStackTrace());
				path = String.format("job/%s", job.id);
			}
			return path;
		}
	}

	/**
	 * Created in onViewCreated; null until then, which bindApplicationStatus and onDestroyView
	 * check.
	 */
	private ApplicationStatusBinder applicationStatusBinder;

	/**
	 * Renders one application status into the status area and owns the expiry countdown; it is
	 * rebound by server lookups, by bus events and by its own timer on expiry.
	 */
	class ApplicationStatusBinder
	{
		@InjectView(R.id.expiration_counter_layout)   View        expirationCounterLayout;
		@InjectView(R.id.expiration_counter_progress) ProgressBar expirationCounterProgress;
		@InjectView(R.id.expiration_counter_txt)      TextView    expirationCounterTxt;
		@InjectView(R.id.ic_applied_img)              ImageView   icAppliedImg;
		@InjectView(R.id.shortlisted_or_closed_bg)    View        shortlistedOrClosedBg;
		@InjectView(R.id.shortlisted_or_closed_layout) FrameLayout shortlistedOrClosedLayout;
		@InjectView(R.id.shortlisted_or_closed_ic)     ImageView   shortlistedOrClosedIc;
		@InjectView(R.id.shortlisted_or_closed_txt)    TextView    shortlistedOrClosedTxt;
		@InjectView(R.id.status_action_btn_icon)      ImageView   actionBtnIcon;
		@InjectView(R.id.status_rejected_txt)             TextView    statusRejectedTxt;

		/**
		 * Last status bound; onApplyButtonClick reads it to tell a reapply from a first apply.
		 */
		ApplicationStatus status;
		CountDownTimer    expirationTimer;
		final View        itemView;

		ApplicationStatusBinder(View itemView)
		{
			this.itemView = itemView;
			ButterKnife.inject(this, itemView);
			// Progress is counted in seconds with a maximum of one day, 86400 seconds; ProgressBar
			// clamps larger values, so any wait over a day shows a full bar.
			expirationCounterProgress.setMax(86400);
		}

		@Subscribe
		public void bindRejectStatus(RejectApplicantAbsoluteEvent event)
		{
			// Events arrive for every job, so only those matching this job's id are applied.
			// Events arriving before the job is loaded are ignored.
			if(job != null && job.id== event.getApplicant().applicationInfo.jobId)
				App.runOnUI(() -> bindTo(event.getApplicant().applicationInfo.status));
		}

		/**
		 * Same filtering as the reject handler: only events for this job's id rebind the view, on
		 * the UI thread.
		 */
		@Subscribe
		public void bindShortlistStatus(ShortlistedAbsoluteEvent event)
		{
			if(job != null && job.id== event.getApplicant().applicationInfo.jobId)
				App.runOnUI(() -> bindTo(event.getApplicant().applicationInfo.status));
		}

		/**
		 * Receives the event posted by onApplyButtonClick and by other screens that apply to this
		 * job.
		 */
		@Subscribe
		public void bindApplyStatus(JSApplyJobAbsoluteEvent event)
		{
			if(job != null && job.id==event.getApplication().applicationInfo.jobId)
				App.runOnUI(() -> bindTo(event.getApplication().applicationInfo.status));
		}

		/**
		 * Hides every status element first so each case shows only its own parts, then rebuilds
		 * the fill-profile widget for the new status.
		 */
		public void bindTo(ApplicationStatus status)
		{
			this.status = status;
			expirationCounterLayout.setVisibility(View.GONE);
			icAppliedImg.setVisibility(View.GONE);
			shortlistedOrClosedLayout.setVisibility(View.GONE);
			actionBtnLayout.setVisibility(View.GONE);
			actionBtnIcon.setVisibility(View.GONE);
			statusRejectedTxt.setVisibility(View.GONE);
			// The countdown survives only while the status is Applied or Expiration; any other
			// status cancels it.
			if (status != ApplicationStatus.Applied && status != ApplicationStatus.Expiration)
			{
				stopTimer();
			}
			switch (status)
			{
				// Unknown and any status without its own case show the Apply button.
				default:
					actionBtnLayout.setVisibility(View.VISIBLE);
					actionBtn.setText(R.string.apply);
					break;
				case Applied:
				case Expiration:
					expirationCounterLayout.setVisibility(View.VISIBLE);
					icAppliedImg.setVisibility(View.VISIBLE);

					// A missing expiration date becomes -1; the countdown length is then negative,
					// and Android's CountDownTimer calls onFinish straight away, which binds
					// Expired.
					long expirationMillis=applicationInfo.expirationDate==null?-1:applicationInfo.expirationDate.getMillis();
					// Draws the counter once now so it is not blank for the second before the
					// first tick.
					updateTimers();
					// startTimer does nothing if a countdown already runs, so rebinding Applied
					// keeps the existing timer instead of adding another.
					startTimer(expirationMillis);

					break;
				case Shortlisted:
					shortlistedOrClosedLayout.setVisibility(View.VISIBLE);
					shortlistedOrClosedIc.setImageResource(R.drawable.ic_applied);
					shortlistedOrClosedTxt.setText(R.string.shortlisted);
					shortlistedOrClosedBg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
					break;
				// Expired shows the button again as Reapply with its icon.
				case Expired:
					actionBtnLayout.setVisibility(View.VISIBLE);
					actionBtnIcon.setVisibility(View.VISIBLE);
					actionBtn.setText(R.string.reapply);
					break;
				case Rejected:
					statusRejectedTxt.setVisibility(View.VISIBLE);
					break;
				case Closed:
					shortlistedOrClosedLayout.setVisibility(View.VISIBLE);
					shortlistedOrClosedIc.setImageResource(R.drawable.ic_closed);
					shortlistedOrClosedTxt.setText(R.string.job_closed);
					// Only the background colour depends on the context, so a detached fragment
					// still gets the Closed icon and text.
					if(JSJobProfileFragment.this.getContext() != null)
						shortlistedOrClosedBg.setBackgroundColor(ContextCompat.getColor(JSJobProfileFragment.this.getContext(), R.color.grey_500));
					break;
			}

			new FillProfileWidgetBinder(JSJobProfileFragment.this.getView()).bindTo(status);

		}

		/**
		 * Counts down to the expiry time in one-second steps; each tick recomputes seconds left
		 * from the clock, so a 90-minute wait shows progress 5400 of 86400.
		 */
		private void startTimer(final long expirationMillis){
			if (expirationTimer == null)
			{
				expirationTimer = new CountDownTimer(expirationMillis - System.currentTimeMillis(), 1000)
				{
					public void onTick(long millisUntilFinished)
					{
						if (isInForeground())
						{
							expirationCounterProgress.setProgress((int) ((expirationMillis - System.currentTimeMillis()) / 1000));
							String time = Strings.timeLeftToExpirationFromPeriod(new Period(System.currentTimeMillis(), expirationMillis, PeriodType.dayTime()));
							expirationCounterTxt.setText(String.format("%s %s", getText(R.string.you_will_hear_back), time));
						}
					}

					// When the countdown ends while the screen is visible the status flips to
					// Expired, which also shows Reapply.
					public void onFinish()
					{
						if (isInForeground())
						{
							bindTo(ApplicationStatus.Expired);
						}
					}
				}.start();
			}
		}

		/**
		 * Cancelling and clearing the reference lets the next startTimer create a fresh countdown.
		 */
		private void stopTimer()
		{
			if (expirationTimer != null)
			{
				expirationTimer.cancel();
				expirationTimer = null;
			}
		}

		/**
		 * Fills the progress bar and the remaining-time text from applicationInfo; with no
		 * expiration date it only logs a non-fatal report, when Fabric is initialised, and leaves
		 * the counter as it was.
		 */
		private void updateTimers(){
			long expirationMillis = applicationInfo.expirationDate == null ? -1 : applicationInfo.expirationDate.getMillis();
			if(expirationMillis == -1)
			{
				if (Fabric.isInitialized())
					Crashlytics.logException(new IllegalStateException(String.format("Job application should have status == applied but status is %s", applicationInfo.status)));
			}
			else
			{
				expirationCounterProgress.setProgress((int) ((expirationMillis - System.currentTimeMillis()) / 1000));
				String time = Strings.timeLeftToExpirationFromPeriod(new Period(System.currentTimeMillis(), expirationMillis, PeriodType.dayTime()));
				expirationCounterTxt.setText(String.format("%s %s", getText(R.string.you_will_hear_back), time));
			}
		}
	}

	/**
	 * Consumes values that editor screens left in the fragment state handler, applies them to the
	 * cached profile, and, if anything changed, stores it, flags the fill-profile success page and
	 * uploads it.
	 */
	private void saveChangesIfNeeded()
	{
		boolean hasChanges = false;
		List<String> changes = new ArrayList<>();
		Profile profile = App.getAppState().getProfile();
		// The location is used only when the caller key names this class, so a location picked for
		// another screen is not applied here.
		if (getStateHandler().hasValue("Location")
		    && getStateHandler().getValue("CALLER_FRAGMENT_KEY").equals(getClass().getSimpleName())
				)
		{
			hasChanges = true;
			// popValue removes each handled entry, so returning to this screen again does not
			// apply the same edit twice.
			Position position = getStateHandler().popValue("Location");
			profile.setPosition(position);
			changes.add("address");
		}

		if(getStateHandler().hasValue("NameEditProfileKey"))
		{
			hasChanges = true;
			Profile update = getStateHandler().popValue("NameEditProfileKey");
			profile.firstName = update.firstName;
			profile.lastName = update.lastName;
			changes.add("first name");
			changes.add("last name");
		}

		if(getStateHandler().hasValue("ExperienceEditProfileKey"))
		{
			Profile update = getStateHandler().popValue("ExperienceEditProfileKey");
			// Counts as a change only if the length differs, the list sizes differ, or some
			// current entry is missing from the new list; an identical edit leaves hasChanges
			// false.
			if(profile.experienceLength!=update.experienceLength || profile.previousExperience.size()!=update.previousExperience.size() ||
					!new FunList<>(profile.previousExperience).all(update.previousExperience::contains))
			{
				hasChanges = true;
				profile.experienceLength=update.experienceLength;
				profile.previousExperience=update.previousExperience;
				changes.add("experience");
			}
		}

		if(getStateHandler().hasValue("Key"))
		{
			hasChanges = true;
			String key = getStateHandler().popValue("Key");
			String value = getStateHandler().popValue("Value");
			// The stored key is mapped back with ProfileDataType.valueOf; only Education,
			// Languages and About are written, other types fall through without a profile change.
			ProfileDataType type = ProfileDataType.valueOf(key);
			switch (type)
			{
				case Education:
					profile.education = value;
					changes.add("education");
					break;
				case Languages:
					profile.languages = value;
					changes.add("languages");
					break;
				case About:
					profile.about = value;
					changes.add("about");
					break;
			}
		}

		if(hasChanges)
		{
			App.getAppState().updateProfile(profile);
			// Setting this flag makes the next fill-profile pager start on its success page.
			getStateHandler().getBundle().putBoolean(FILL_PROFILE_BY_WIDGET, true);
			uploadChangesToServer(changes, profile);
		}
	}

	/**
	 * Sends the whole profile to the server; the EditProfile event fires only on success and only
	 * when at least one field name was recorded, and a failure shows an error dialog.
	 */
	final void uploadChangesToServer(final List<String> changes, Profile profile)
	{
		ProfileProvider.update(profile, new RockyRetrofitEmptyCallback<JTMeta>(getFragment()){
			@Override
			public void success(JTMeta meta)
			{
				if(changes.size()>0)
					new AnalyticsEvent(EventAction.EditProfile).put("changed", EventProperty.Changed.fromChanges(changes.toArray(new String[changes.size()]))).fire();
			}

			@Override
			public void failure(JTProviderError error)
			{
				showErrorDialog(error.getMessage());
			}

			@Override
			public void finished(boolean successful)
			{
			}
		});
	}

	/**
	 * One field the fill-profile widget can ask for: width is its share of the fill score,
	 * actonName and actonIcon label its prompt, and isActive reports whether the profile already
	 * has it.
	 */
	abstract class FillProfileItem
	{
		int width;
		String actonName;
		int actonIcon; //0 means no icon

		private FillProfileItem(int width, String actionName, int actionIcon)
		{
			this.width = width;
			actonName = actionName;
			actonIcon = actionIcon;
		}

		abstract boolean isActive();

		/**
		 * Default prompt action opens the profile screen with a fill-profile request argument; the
		 * items in FillProfileWidgetBinder replace it with their own editors.
		 */
		public void inactiveAction()
		{
			Bundle args = new Bundle();
			args.putString("FILL_PROFILE_REQUEST","");
			RouterTransaction.forScreen(JSProfileFragment.class)
					.withArgs(args)
					.withParent(getFragment()).open();
		}

		/**
		 * Overridable so an item's weight can depend on the profile, as EXPERIENCE and
		 * PREVIOUS_JOBS do.
		 */
		int width()
		{
			return width;
		}
	}

	/**
	 * Binds the pager that follows the application status: it lists missing profile fields in
	 * rotated order and can show a success page first after an edit made from the widget.
	 */
	class FillProfileWidgetBinder extends Binder1<ApplicationStatus>
	{
		@InjectView(R.id.view_pager) JTViewPager pager;

		/**
		 * Photo counts 30 and is filled when the profile has an avatar; its prompt opens the photo
		 * chooser tagged employer or jobseeker by the app mode, with the result arriving through
		 * onActivityResult.
		 */
		FillProfileItem PHOTO = new FillProfileItem(30, Strings.getText(R.string.add_profile_photo), R.drawable.ic_photo_accent) {
			boolean isActive()
			{
				return App.getAppState().getProfile().hasAvatar();
			}

			public void inactiveAction()
			{
				photoChooser.showFor(App.getAppState().isOwnerMode()?"employer":"jobseeker", "edit");
			}
		};

		/**
		 * Each text item opens an editor keyed by its ProfileDataType name; saveChangesIfNeeded
		 * maps that key back with valueOf when a Key/Value pair is returned.
		 */
		FillProfileItem EDUCATION = new FillProfileItem(15, Strings.getText(R.string.add_education), 0) {
			boolean isActive()
			{
				return Strings.hasValue(App.getAppState().getProfile().education);
			}

			public void inactiveAction()
			{
				Profile profile = App.getAppState().getProfile();
				TextEditFragmentSettings settings = new TextEditFragmentSettings(
						ProfileDataType.Education.toString(),
						profile.education,
						Strings.getText(ProfileDataType.Education.getHintId()),
						Strings.getText(ProfileDataType.Education.getTitleId()),
						Strings.getText(R.string.save),
						240);

				RouterTransaction.forScreen(JTTextEditFragment.class).withArgs(JTTextEditFragment.getBundle(settings))
						.withParent(getFragment()).open();
			}
		};

		FillProfileItem LANGUAGE = new FillProfileItem(15,Strings.getText(R.string.add_languages), 0) {
			boolean isActive(){
				return Strings.hasValue(App.getAppState().getProfile().languages);
			}

			public void inactiveAction()
			{
				Profile profile = App.getAppState().getProfile();
				TextEditFragmentSettings settings = new TextEditFragmentSettings(ProfileDataType.Languages.toString(),
						profile.languages,
						Strings.getText(ProfileDataType.Languages.getHintId()),
						Strings.getText(ProfileDataType.Languages.getTitleId()),
						Strings.getText(R.string.save),
						240);

				RouterTransaction.forScreen(JTTextEditFragment.class)
						.withArgs(JTTextEditFragment.getBundle(settings))
						.withParent(getFragment()).open();
			}
		};

		FillProfileItem ABOUT = new FillProfileItem(20,Strings.getText(R.string.add_about),0) {
			boolean isActive(){
				return Strings.hasValue(App.getAppState().getProfile().about);
			}

			public void inactiveAction()
			{
				Profile profile = App.getAppState().getProfile();
				TextEditFragmentSettings settings = new TextEditFragmentSettings(ProfileDataType.About.toString(),
						profile.about,
						Strings.getText(ProfileDataType.About.getHintId()),
						Strings.getText(ProfileDataType.About.getTitleId()),
						Strings.getText(R.string.save),
						240);

				RouterTransaction.forScreen(JTMultilineTextEditFragment.class)
						.withArgs(JTMultilineTextEditFragment.getBundle(settings))
						.withParent(getFragment()).open();
			}
		};

		/**
		 * An experienceLength of -1 means experience is not filled in; the weight is 20 only when
		 * the length is 0, otherwise 0, so the weight moves to PREVIOUS_JOBS.
		 */
		FillProfileItem EXPERIENCE = new FillProfileItem(20, Strings.getText(R.string.add_experience), 0) {
			boolean isActive(){
				return (App.getAppState().getProfile().experienceLength!=-1);
			}

			int width(){
				return App.getAppState().getProfile().experienceLength==0?20:0;
			}

			public void inactiveAction()
			{
				Profile profile = App.getAppState().getProfile();
				RouterTransaction.forScreen(JSProfileExperienceFragment.class)
						.withArgs(JSProfileExperienceFragment.getBundle(profile))
						.withParent(getFragment()).open();
			}
		};

		/**
		 * Filled when experienceLength is 0 or the profile has workplace experience; weight is 0
		 * for length 0, 20 with workplace experience, otherwise 10, so with length 0 the six
		 * weights add up to 30+20+20+0+15+15 = 100.
		 */
		FillProfileItem PREVIOUS_JOBS = new FillProfileItem(15, Strings.getText(R.string.add_previous_jobs), 0) {
			boolean isActive(){
				return (App.getAppState().getProfile().experienceLength==0||App.getAppState().getProfile().hasWorkplaceExperience());
			}

			int width(){
				return App.getAppState().getProfile().experienceLength==0?0:(App.getAppState().getProfile().hasWorkplaceExperience()?20:10);
			}

			@Override
			public void inactiveAction()
			{
				Profile profile = App.getAppState().getProfile();
				RouterTransaction.forScreen(JSProfileExperienceFragment.class)
						.withArgs(JSProfileExperienceFragment.getBundle(profile))
						.withParent(getFragment()).open();
			}
		};

		/**
		 * Reads the rotation offset that onCreate advanced, defaulting to 0 when nothing is
		 * stored.
		 */
		FillProfileWidgetBinder(View view)
		{
			super(view);
			pager.disableSwipe();
			Book book = Paper.book();
			offset = book.read(FILL_PROFILE_ITEMS_OFFSET_KEY, 0);
		}

		@Override
		public void bindTo(ApplicationStatus status)
		{
			super.bindTo();

			// Requests are offered only while the application is Applied, Expiration or
			// Shortlisted; for any other status the request list is empty.
			boolean isActiveJobStatus = new FunList<>(ApplicationStatus.Applied, ApplicationStatus.Expiration, ApplicationStatus.Shortlisted).any(status::equals);
			final FunList<FillProfileItem> activeRequests = fillItems(i -> !i.isActive() && isActiveJobStatus);
			FillProfilePagesAdapter adapter = new FillProfilePagesAdapter(status, activeRequests);
			pager.setAdapter(adapter);
			// With both pages present the success page shows first, and after two seconds the
			// pager moves to the request page and the success flag is popped so later binds skip
			// that page.
			if(adapter.getCount()==2)
			{
				pager.setCurrentItem(0, false);
				App.runOnUI(() -> {
					if (isInForeground())
					{
						FragmentStateHandler state = getStateHandler();
						if (state.hasValue(FILL_PROFILE_BY_WIDGET))
							state.popValue(FILL_PROFILE_BY_WIDGET);
						pager.setCurrentItem(1, true);
					}
				}, 2000);
			}

			// With neither a success flag nor any missing field the pager has no pages and is
			// hidden.
			pager.setVisibility(adapter.getCount()==0?View.GONE:View.VISIBLE);
		}

		int offset;
		/**
		 * Filters the six items in a fixed order and rotates the result by offset modulo its size;
		 * three matches with offset 4 map indexes 4, 5, 6 to 1, 2, 0, so the second match comes
		 * first.
		 */
		FunList<FillProfileItem> fillItems(FunList.Predicate<FillProfileItem> predicate)
		{
			FunList<FillProfileItem> items = new FunList<>(PHOTO, ABOUT, EXPERIENCE, PREVIOUS_JOBS, EDUCATION, LANGUAGE).where(predicate);
			int size = items.size();
			//rotate the matching items so that the list starts at the stored offset
			return
					FunList.range(offset, offset + size)
					.cast(index -> index % size)
					.cast(items::get);
		}

		/**
		 * Builds at most two pages: a success page when the state flag is set, then a request page
		 * when there is at least one missing field.
		 */
		class FillProfilePagesAdapter extends PagerAdapter {

			FillProfilePagesAdapter(ApplicationStatus status, FunList<FillProfileItem> requests)
			{
				if (getStateHandler().hasValue(FILL_PROFILE_BY_WIDGET))
				{
					pages.add(new PageArgs(R.layout.fill_profile_success_widget, SuccessBinder::new, status, requests));
				}
				if(!requests.isEmpty())
					pages.add(new PageArgs(R.layout.fill_profile_request_widget, RequestBinder::new, status, requests));
			}

			private FunList<PageArgs> pages = new FunList<>();

			/**
			 * Inflates the page's layout, adds it to the container, and binds it with a binder
			 * built from the page's factory; the page view itself is returned as the page key.
			 */
			@Override public Object instantiateItem(ViewGroup container, int position) {
				//noinspection ResourceType
				PageArgs args = pages.get(position);
				View pageView = LayoutInflater.from(container.getContext()).inflate(args.pageLayout, container, false);
				container.addView(pageView, 0);
				Binder2<ApplicationStatus, FunList<FillProfileItem>> binder = args.pageBinder.apply(pageView);
				binder.bindTo(args.status, args.requests);
				return pageView;
			}

			@Override public void destroyItem(ViewGroup container, int position, Object view) {
				container.removeView((View) view);
			}

			@Override public int getCount() {
				return pages.size();
			}

			/**
			 * Pages are keyed by their own view, so a view matches only the object returned from
			 * instantiateItem.
			 */
			@Override public boolean isViewFromObject(View view, Object o) {
				return view.equals(o);
			}

			/**
			 * Carries what one page needs: its layout, a factory that builds its binder from the
			 * inflated view, and the status and requests to bind.
			 */
			private class PageArgs {
				final int pageLayout;
				final FunList.Function<Binder2<ApplicationStatus, FunList<FillProfileItem>>, View> pageBinder;
				final ApplicationStatus status;
				final FunList<FillProfileItem> requests;

				PageArgs(int pageLayout, FunList.Function<Binder2<ApplicationStatus, FunList<FillProfileItem>>, View> pageBinder, ApplicationStatus status, FunList<FillProfileItem> requests)
				{
					this.pageLayout = pageLayout;
					this.pageBinder = pageBinder;
					this.status = status;
					this.requests = requests;
				}
			}
		}

		/**
		 * Success page: shows the user's avatar and a fill score summed from all filled items,
		 * whatever the application status.
		 */
		class SuccessBinder extends Binder2<ApplicationStatus, FunList<FillProfileItem>> {

			@InjectView(R.id.avatar) ImageView avatarImv;
			@InjectView(R.id.fill_percent) TextView fillProgressTxt;

			SuccessBinder(View view)
			{
				super(view);
			}

			@Override
			public void bindTo(ApplicationStatus status, FunList<FillProfileItem> requests)
			{
				// Sums the widths of the items already filled in. For example, a profile with only
				// the photo and about filled in gives 30+20 = 50.
				Integer fillPercent =fillItems(r -> r.isActive()).aggregate(0,(r, i) -> r + i.width());
				Profile profile = App.getAppState().getProfile();

				Picasso.with(getContext()).load(profile.getAvatarUri(AvatarMode.Square)).placeholder(R.drawable.fill_profile_holder).into(avatarImv);
				fillProgressTxt.setText(getString(R.string.fill_profile_widget_success, fillPercent));
				super.bindTo(status, requests);
			}
		}

		/**
		 * Request page: shows the user's name, avatar and the summed weight of items not yet
		 * filled, and turns the first request into the tappable prompt.
		 */
		class RequestBinder extends Binder2<ApplicationStatus, FunList<FillProfileItem>> {

			@InjectView(R.id.avatar) ImageView avatarImv;
			@InjectView(R.id.name) TextView nameTxt;
			@InjectView(R.id.fill_percent) TextView fillProgressTxt;
			@InjectView(R.id.action) TextView actionTxt;
			@InjectView(R.id.action_container) View actionContainer;

			RequestBinder(View view)
			{
				super(view);
			}

			@Override
			public void bindTo(ApplicationStatus status, FunList<FillProfileItem> requests)
			{
				Integer fillPercent =fillItems(r -> !r.isActive()).aggregate(0, (r, i) -> r + i.width());
				Profile profile = App.getAppState().getProfile();

				Picasso.with(getContext()).load(profile.getAvatarUri(AvatarMode.Square)).into(avatarImv);
				nameTxt.setText(profile.getFullName());
				fillProgressTxt.setText(getString(R.string.fill_profile_widget, fillPercent));
				// The list cannot be empty here because the adapter adds this page only for a
				// non-empty request list; after rotation its first entry changes with each new
				// offset.
				FillProfileItem request = requests.first();
				actionContainer.setOnClickListener(v -> request.inactiveAction());
				actionTxt.setText(request.actonName);
				// An icon id of 0 clears the left drawable, so text-only items show no icon.
				actionTxt.setCompoundDrawablesWithIntrinsicBounds(request.actonIcon, 0, 0, 0);
				super.bindTo(status, requests);
			}
		}
	}
}
