/*
 * Shows the job seeker's applications in a paging list, fed by a single-page provider that gets
 * the whole list from ProfileProvider in one request. The provider is on the app-wide bus from
 * onCreate to onDestroy. Reject, shortlist and apply events change its list in place while the
 * fragment is in the foreground; otherwise they reset the data. After each data change, a
 * shortlisted application turns on a rate flag. That flag, plus a three-day wait after "not now",
 * decides whether onShow posts the rate-the-app snackbar, which onHide cancels or dismisses.
 */
package com.sylara.app.ui.jobseeker;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.Application;
import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.events.JSApplyJobAbsoluteEvent;
import com.sylara.app.events.RejectApplicantAbsoluteEvent;
import com.sylara.app.events.ShortlistedAbsoluteEvent;
import com.sylara.app.rocky.RockyIntentGenerator;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.base.BasePagingListFragment;
import com.sylara.app.ui.providers.base.SinglePageProvider;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;

@PageFragment
@WithToolbar(title = R.string.my_jobs)
public class JSApplicationsFragment extends BasePagingListFragment<Application, JSApplicationsFragment.ApplicationsProvider> {
    @InjectView(R.id.empty_content_text)
    protected TextView emptyContentText;

    /**
     * Set only by initProvider, to the same instance it returns, so onCreate's bus registration
     * depends on initProvider having already run.
     */
    ApplicationsProvider provider;
    RateAppSnackBar rateAppSnackBar;
    /**
     * Read by the delayed task posted in onShow. onShow sets it from isInForeground, so the task
     * also skips the snackbar when the fragment was not in the foreground.
     */
    private boolean shown;

    @Override
    protected ApplicationsProvider initProvider(RockyRetrofitCallerInterface callerInterface) {
        // Assigns the field as well as returning it, since onCreate, onDestroy and loadData all go
        // through the field.
        return provider = new ApplicationsProvider(callerInterface);
    }

    @Override
    protected JTAdapter<Application> initAdapter(ApplicationsProvider provider) {
        return new JSApplicationsAdapter(provider);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected int getErrorLayoutId() {
        return R.layout.section_error;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.empty_content;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.swipe_refresh_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        App.getAbsoluteBus().register(provider);
    }

    @Override
    public void onDestroy() {
        App.getAbsoluteBus().unregister(provider);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_100));
        emptyContentText.setText(R.string.find_job);
        // A fresh helper per created view, so it starts with no snackbar held and isShown is
        // false.
        rateAppSnackBar = new RateAppSnackBar();
    }

    @Override
    public void onShow() {
        super.onShow();
        App.getAppState().userStatsPreferences.onApplicationsViewed();
        // isShown is true while a snackbar reference is held, so this check stops a second
        // snackbar being stacked on a visible one.
        if (!rateAppSnackBar.isShown() && rateAppSnackBar.shouldShow()) {
            // Posted with a 50 ms delay instead of being shown inline, and skipped once onHide has run.
            shown = isInForeground();
            App.runOnUI(() -> { if (shown) rateAppSnackBar.show(); }, 50L);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        shown = false;
        App.getAppState().userStatsPreferences.onApplicationsViewed();
        if (rateAppSnackBar.isShown()) {
            rateAppSnackBar.hide();
        }
    }

    @Override
    protected void loadData() {
        // An empty provider, including one whose last load returned no items, goes through init
        // again; one with items only refreshes.
        if (provider.isEmpty()) {
            provider.init();
        } else {
            provider.refresh();
        }
    }

    public class ApplicationsProvider extends SinglePageProvider<Application> {
        public ApplicationsProvider(RockyRetrofitCallerInterface callerInterface) {
            super(callerInterface);
        }

        @Override
        public Call<JTResponse<JTMeta, List<Application>>> requestPage(RockyRetrofitCallback<JTMeta, List<Application>> callback) {
            // The whole list comes from this one call; the callback is passed straight to
            // ProfileProvider and its Call is returned unchanged.
            return ProfileProvider.applications(callback);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Enable the rate prompt once any application has been shortlisted
            if (!App.getAppState().userPreferences.shouldShowRate()) {
                // Skipped entirely once the flag is already true; otherwise stops at the first
                // match, e.g. statuses [Rejected, Shortlisted, Rejected] set the flag at the
                // second item.
                for (Application a : source) {
                    if (a.applicationInfo.status == ApplicationStatus.Shortlisted) {
                        App.getAppState().userPreferences.setShouldShowRate(true);
                        break;
                    }
                }
            }
        }

        @Subscribe
        public void removeApplication(RejectApplicantAbsoluteEvent e) {
            // Matches by jobId, so every item for that job is marked Rejected and moved to the
            // front: jobs [A, B, C] with C rejected become [C, A, B]. When not in the foreground,
            // the list is left untouched and resetData runs on the UI thread instead.
            if (JSApplicationsFragment.this.isInForeground()) {
                source.where(i -> i.applicationInfo.jobId == e.getApplicant().applicationInfo.jobId)
                        .forEach((Application item) -> {
                            item.applicationInfo.status = ApplicationStatus.Rejected;
                            source.remove(item);
                            source.add(0, item);
                        });
                // The refresh runs later on the UI thread and rechecks the foreground state, since
                // the fragment may have been hidden in between.
                App.runOnUI(() -> {
                    if (JSApplicationsFragment.this.isInForeground())
                        ApplicationsProvider.this.notifyDataSetChanged();
                });
            } else App.runOnUI(() -> JSApplicationsFragment.this.resetData());
        }

        @Subscribe
        public void removeApplication(ShortlistedAbsoluteEvent e) {
            // Same flow as the rejection handler, but it sets Shortlisted, so the following
            // notifyDataSetChanged also turns on the rate flag.
            if (JSApplicationsFragment.this.isInForeground()) {
                source.where(i -> i.applicationInfo.jobId == e.getApplicant().applicationInfo.jobId)
                        .forEach((Application item) -> {
                            item.applicationInfo.status = ApplicationStatus.Shortlisted;
                            source.remove(item);
                            source.add(0, item);
                        });
                App.runOnUI(() -> {
                    if (JSApplicationsFragment.this.isInForeground())
                        ApplicationsProvider.this.notifyDataSetChanged();
                });
            } else App.runOnUI(() -> JSApplicationsFragment.this.resetData());
        }

        @Subscribe
        public void addApplication(JSApplyJobAbsoluteEvent e) {
            if (JSApplicationsFragment.this.isInForeground()) {
                // The new application goes to the top without checking for an existing entry for
                // the same job.
                source.add(0, e.getApplication());
                App.runOnUI(() -> {
                    if (JSApplicationsFragment.this.isInForeground())
                        ApplicationsProvider.this.notifyDataSetChanged();
                });
            } else App.runOnUI(() -> JSApplicationsFragment.this.resetData());
        }
    }

    class RateAppSnackBar {
        Snackbar snackbar = null;

        private RateAppSnackBar() {}

        /**
         * All five conditions must hold. A null "not now" date makes it false, so a date must be
         * stored before the prompt can appear. Example: "not now" pressed on day 10 at noon allows
         * the prompt only after day 13 at noon.
         */
        private boolean shouldShow() {
            return App.getAppState().isAuthorized()
                    && App.getAppState().userPreferences.shouldShowRate()
                    && !App.getAppState().userPreferences.isRateWasShown()
                    && App.getAppState().userPreferences.getLastNotNowClickOnRateWidgetDate() != null
                    && App.getAppState().userPreferences.getLastNotNowClickOnRateWidgetDate().plusDays(3).isBeforeNow();
        }

        private void show() {
            // Empty text and an indefinite duration, so it stays on contentLayout until hide
            // dismisses it.
            snackbar = Snackbar.make(contentLayout, "", Snackbar.LENGTH_INDEFINITE);
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
            layout.setPadding(0, 0, 0, 0);
            // The rate layout is inserted at index 0, ahead of the default snackbar children,
            // after the padding is cleared.
            layout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.snackbar_rate_us, null), 0);
            layout.findViewById(R.id.not_now_btn).setOnClickListener((View v) -> {
                // Storing the current time restarts the three-day wait checked in shouldShow.
                App.getAppState().userPreferences.setLastNotNowClickOnRateWidgetDate(DateTime.now());
                hide();
            });
            layout.findViewById(R.id.lets_do_it_btn).setOnClickListener((View v) -> {
                // Once set, shouldShow returns false from now on; this handler does not dismiss
                // the snackbar itself.
                App.getAppState().userPreferences.setRateWasShown(true);
                Intent intent = RockyIntentGenerator.getAppIntent(
                        JSApplicationsFragment.this.getContext(),
                        JSApplicationsFragment.this.getContext().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JSApplicationsFragment.this.getContext().startActivity(intent);
            });
            snackbar.show();
        }

        private void hide() {
            // Needs a held snackbar. onHide checks isShown first, and the "not now" button only
            // exists on a shown one.
            snackbar.dismiss();
            snackbar = null;
        }

        /**
         * Tracks the held reference rather than the snackbar's own visibility, so it stays true
         * until hide clears it.
         */
        public boolean isShown() {
            return snackbar != null;
        }
    }
}
