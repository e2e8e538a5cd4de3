/*
 * Adapter for the job seeker's list of applications. Every row is the same inflated
 * application_row, served by four binders that share one view. ApplicationBinder fills the job
 * text and image and opens the job profile on tap. EnabledBinder fades rows that are inactive,
 * expired or rejected, and ChatBtnBinder opens a chat with the job owner. StatusBinder shows one
 * status panel; for Applied items it subscribes to the app bus while its row is attached and
 * redraws a countdown to the expiration date on each TimeChangedEvent.
 */
package com.sylara.app.ui.jobseeker;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.Owner;
import com.sylara.app.data.profile.model.Application;
import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.events.TimeChangedEvent;
import com.sylara.app.rocky.controls.RockyDrawableTransform;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.chat.ChatMessagesFragment;
import com.sylara.app.ui.chat.JSChatMessagesFragment;
import com.sylara.app.ui.common.JSJobProfileFragment;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.date.DateTime;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import io.fabric.sdk.android.Fabric;

import org.joda.time.Period;
import org.joda.time.PeriodType;

public class JSApplicationsAdapter extends JTAdapter<Application> {

    public JSApplicationsAdapter(AsyncProvider<Application> provider) {
        super(provider);
    }

    @Override
    protected JTBinder<Application> createBinder(ViewGroup parent, int viewType) {
        View v = inflate(parent, R.layout.application_row);
        // viewType is ignored, so every row uses this layout. All four binders receive the same
        // view v, and the last three are passed as inner binders of ApplicationBinder.
        return new ApplicationBinder(v, new StatusBinder(v), new EnabledBinder(v),new ChatBtnBinder(v));
    }

    protected static class ChatBtnBinder extends JTBinder<Application> {

        public ChatBtnBinder(View view, JTBinder<Application>... innerBinders) {
            super(view, innerBinders);
        }


        Application currApplication;

        @Override
        public void bindTo(Application item) {
            super.bindTo(item);
            currApplication = item;
        }

        @OnClick(R.id.open_chat_btn)
        protected void blockRoom(){
            // Reads currApplication from the latest bindTo, so the chat opened belongs to the item
            // the recycled row shows now. The bundle carries the job owner and company name.
            RouterTransaction.forScreen(JSChatMessagesFragment.class)
                    .withArgs(ChatMessagesFragment.getBundle(currApplication.job.owner,currApplication.job.companyName))
                    .open();
        }
    }

    protected static class EnabledBinder extends JTBinder<Application> {

        @InjectView(R.id.description_container)
        ViewGroup container;

        public EnabledBinder(View view, JTBinder<Application>... innerBinders) {
            super(view, innerBinders);
        }

        @Override
        public void bindTo(Application item) {
            super.bindTo(item);
            // An inactive job counts as disabled whatever the applicant status. For an active job
            // only Expired and Rejected do, so Applied and Shortlisted rows stay fully opaque.
            boolean disabled = !item.job.isActive ||
                    item.applicationInfo.getApplicantStatus() == ApplicationStatus.Expired ||
                    item.applicationInfo.getApplicantStatus() == ApplicationStatus.Rejected;
            // Alpha is set in both cases, so a recycled row that was faded returns to full opacity
            // for an enabled item.
            container.setAlpha(disabled ? 0.3f : 1f);
        }
    }

    /**
     * Shows at most one of three panels: a countdown for Applied, the employer's avatar and name
     * for Shortlisted, or an icon with text for Expired, Rejected and Closed.
     */
    protected static class StatusBinder extends JTBinder<Application> {

        @InjectView(R.id.status_layout)
        View statusLayout;
        @InjectView(R.id.status_ic)
        ImageView statusIc;
        @InjectView(R.id.status_txt)
        TextView statusTxt;

        @InjectView(R.id.shortlisted_layout)
        View shortlistedLayout;
        @InjectView(R.id.employer_avatar)
        ImageView employerAvatar;
        @InjectView(R.id.employer_name_txt)
        TextView employerNameTxt;

        @InjectView(R.id.expiration_counter_layout)
        View expirationCounterLayout;
        @InjectView(R.id.expiration_counter_txt)
        TextView expirationCounterTxt;
        @InjectView(R.id.expiration_counter_progress)
        ProgressBar expirationCounterProgress;


        /**
         * 30dp is converted to pixels once, when the class loads, using the app's display metrics.
         * At a density of 2.0 this gives 60 px, which sizes the employer avatar.
         */
        private static final int imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, App.getContext().getResources().getDisplayMetrics());
        /**
         * One transform is shared by all rows, with a corner radius of half the avatar side (30 px
         * in the 60 px example).
         */
        private static final Transformation avatarTransform = new RockyDrawableTransform().cornerRadius(imageSize / 2).build();

        /**
         * True only while this binder is subscribed on the app bus. Each register and unregister
         * updates it, so unregister runs only for a subscribed binder.
         */
        private boolean isRegistered;
        /**
         * Set by bindTo when the bound item is Applied. The attach listener reads it to decide
         * whether to subscribe.
         */
        private boolean needsTicks;
        Application currApplication;
        Owner currEmployer;

        public StatusBinder(View view, JTBinder<Application>... innerBinders) {
            super(view, innerBinders);
            // Progress is counted in seconds, with a one-day ceiling of 86400. For example, 6
            // hours left fills a quarter of the bar, and more than a day shows a full bar.
            expirationCounterProgress.setMax(24 * 3600);
            // Subscription follows window attachment. Rows scrolled off screen stop receiving
            // ticks, and rows scrolled back on start again.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (needsTicks && !isRegistered) {
                        App.getBus().register(StatusBinder.this);
                        isRegistered = true;
                        // Redraws at once on attach, so the counter is not stale until the next
                        // tick.
                        updateTimers(DateTime.now());
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (isRegistered) {
                        App.getBus().unregister(StatusBinder.this);
                        isRegistered = false;
                    }
                }
            });
        }

        @Override
        public void bindTo(Application item) {
            super.bindTo(item);
            currEmployer = item.job.owner;
            // Set before the switch because updateTimers, reached in the Applied case, reads
            // currApplication.
            currApplication = item;
            // A job that is no longer active shows as Closed, whatever the applicant's own status.
            ApplicationStatus status = item.job.isActive ? item.applicationInfo.getApplicantStatus() : ApplicationStatus.Closed;
            // All three panels are hidden first, so a recycled row never keeps the previous item's
            // panel. A status with no case below leaves all three hidden.
            expirationCounterLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            shortlistedLayout.setVisibility(View.GONE);
            needsTicks = status == ApplicationStatus.Applied;
            // Rows are reused for other items, so any subscription from the previous binding is
            // dropped before deciding again.
            if (isRegistered) {
                App.getBus().unregister(this);
                isRegistered = false;
            }
            switch (status) {
                case Applied:
                    // A null window token means the row is not attached yet. In that case the
                    // attach listener subscribes later, since needsTicks is already true.
                    if (!isRegistered && itemView.getWindowToken() != null) {
                        App.getBus().register(this);
                        isRegistered = true;
                    }
                    expirationCounterLayout.setVisibility(View.VISIBLE);
                    // Draws the counter at once instead of waiting for the first TimeChangedEvent.
                    updateTimers(DateTime.now());
                    break;
                case Shortlisted:
                    shortlistedLayout.setVisibility(View.VISIBLE);
                    // Loads the job owner's square avatar at imageSize on each side,
                    // centre-cropped and rounded by avatarTransform, with placeholder and error
                    // images from AvatarMode.Square.
                    Picasso.with(itemView.getContext()).load(item.job.owner.getAvatarUri(AvatarMode.Square))
                            .placeholder(AvatarMode.Square.placeholderId())
                            .error(AvatarMode.Square.errorAvatarId())
                            .resize(imageSize, imageSize)
                            .centerCrop()
                            .transform(avatarTransform)
                            .into(employerAvatar);
                    employerNameTxt.setText(item.job.owner.firstName + " " + item.job.owner.lastName);
                    break;
                // Expired and Rejected fall through to the same not-selected icon and text.
                case Expired:
                case Rejected:
                    statusLayout.setVisibility(View.VISIBLE);
                    statusIc.setImageResource(R.drawable.ic_application_not_selected);
                    statusTxt.setText(R.string.not_selected);
                    break;
                case Closed:
                    statusLayout.setVisibility(View.VISIBLE);
                    statusIc.setImageResource(R.drawable.ic_application_closed);
                    statusTxt.setText(R.string.job_closed);
                    break;
            }

        }

        @Subscribe
        public void onTimeChangedEvent(TimeChangedEvent e) {
            // The event's contents are not read. The redraw uses the current time and goes through
            // App.runOnUI because it touches views.
            App.runOnUI(() -> updateTimers(DateTime.now()));
        }


        private void updateTimers(DateTime eventDate) {
            DateTime expirationDate = currApplication.applicationInfo.expirationDate;
            if (expirationDate != null) {
                // For an expiration two hours ahead, the remainder is 7,200,000 ms, giving
                // progress 7200 of 86400. A past date gives a negative value, which ProgressBar
                // clamps to zero.
                long millisRemains = expirationDate.getMillis() - eventDate.getMillis();
                expirationCounterProgress.setProgress((int) (millisRemains / 1000));
                // PeriodType.dayTime keeps the span in days, hours, minutes and seconds, with no
                // weeks, months or years, before it is formatted.
                expirationCounterTxt.setText(Strings.timeLeftToExpirationFromPeriod(new Period(eventDate.getMillis(), expirationDate.getMillis(), PeriodType.dayTime())));
            } else {
                // Without an expiration date the counter is left as it was. The problem is
                // reported to Crashlytics only when Fabric has been initialized.
                if (Fabric.isInitialized())
                    Crashlytics.logException(new IllegalStateException(String.format("Job application should have status == applied but status is %s", currApplication.applicationInfo.status)));
            }

        }


    }

    protected static class ApplicationBinder extends JTBinder<Application> {

        @InjectView(R.id.job_description_txt)
        TextView jobDescriptionTxt;
        @InjectView(R.id.company_name_txt)
        TextView companyNameTxt;
        @InjectView(R.id.job_img)
        ImageView jobImg;

        Job currJob;

        public ApplicationBinder(View view, JTBinder<Application>... innerBinders) {
            super(view, innerBinders);
        }

        @Override
        public void bindTo(Application item) {
            super.bindTo(item);
            // Kept so that openJobProfile opens the job of the current binding.
            currJob = item.job;
            jobDescriptionTxt.setText(item.applicationInfo.jobDescription);
            companyNameTxt.setText(item.job.companyName);
            // Active jobs load their image at index 1, fitted to the measured view and
            // centre-cropped. Inactive jobs show the closed-job icon instead of a loaded image.
            if (currJob.isActive)
                Picasso.with(itemView.getContext()).load(item.job.getImageUri(1))
                        .placeholder(item.job.placeholderImageId())
                        .error(item.job.errorImageId())
                        .fit()
                        .centerCrop()
                        .into(jobImg);
            else
                jobImg.setImageResource(R.drawable.ic_job_closed);
        }

        @OnClick(R.id.root)
        protected void openJobProfile() {
            RouterTransaction.forScreen(JSJobProfileFragment.class)
                    .withArgs(JSJobProfileFragment.getBundle(currJob))
                    .open();
        }
    }

}
