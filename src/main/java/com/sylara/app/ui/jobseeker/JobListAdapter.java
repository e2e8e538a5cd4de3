/*
 * Extends the job search list adapter with a rate-the-app card shown as its own view type.
 * createBinder makes a RateWidgetBinder for the RateUsWidget type and hands every other type to
 * the parent. The card is a two-step prompt: the first press on yes or no flips it with a rotation
 * animation into a positive or negative follow-up. The second press then launches the app intent
 * or a feedback e-mail chooser, or records a not-now date. Both finishing paths run
 * rateWidgetAction, which marks the prompt as shown and reinitializes the list provider.
 */
package com.sylara.app.ui.jobseeker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.rocky.RockyIntentGenerator;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.ui.animators.RockyRotationAnimator;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.JobItemViewType;
import com.sylara.app.ui.providers.AbstractJobListProvider;
import com.sylara.app.utils.Strings;

import org.joda.time.DateTime;

public class JobListAdapter extends JSJobSearchAdapter {

    /**
     * The shown flag is stored before provider.init() is called, so the provider is reinitialized
     * after the preference has changed.
     */
    private final Runnable rateWidgetAction = () -> {
        App.getAppState().userPreferences.setRateWasShown(true);
        provider.init();
    };

    public JobListAdapter(BaseFragment parentFragment, AbstractJobListProvider provider) {
        super(parentFragment, provider);
    }

    @Override
    protected JTBinder<Job> createBinder(ViewGroup parent, int jobType) {
        JTBinder<Job> binder;
        JobItemViewType jobItemViewType = JobItemViewType.byCode(jobType);
        switch (jobItemViewType) {
            case RateUsWidget:
                // Fires once for each binder created for this type, not on every bind.
                new AnalyticsEvent(EventAction.RateApp).put("step", "shown").fire();
                binder = new RateWidgetBinder(inflate(parent, R.layout.list_widget_rate), rateWidgetAction);
                break;
            default:
                binder = super.createBinder(parent, jobType);
        }

        return binder;
    }

    protected static class RateWidgetBinder extends JTBinder<Job> {

        @InjectView(R.id.rate_widget_image_view)
        ImageView imageView;
        @InjectView(R.id.title)
        TextView titleTextView;
        @InjectView(R.id.description)
        TextView descriptionTextView;
        @InjectView(R.id.yes_button)
        TextView yesButton;
        @InjectView(R.id.no_button)
        TextView noButton;



        /**
         * Runs on either final answer; it may be null, in which case both handlers skip it.
         */
        final Runnable onUserRateListener;

        public RateWidgetBinder(View itemView, Runnable onUserRateListener, JTBinder<Job>... innerBinders) {
            super(itemView, innerBinders);
            this.onUserRateListener = onUserRateListener;
        }


        /**
         * Starts as Choice. The first yes press sets Positive and the first no press sets
         * Negative, and nothing here sets it back, so every later press takes the second-step
         * branch.
         */
        RateWidgetMode mode = RateWidgetMode.Choice;
        /**
         * Restores the pre-flip look of the texts and buttons; it leaves mode and the image
         * unchanged.
         */
        private void resetState() {
            titleTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setVisibility(View.GONE);
            yesButton.setText(R.string.yeah);
            noButton.setText(R.string.no);
        }


        @Override
        public void bindTo(Job item) {
            super.bindTo(item);
        }

        Animator rotationAnimation;

        @OnClick(R.id.yes_button)
        void onYesClicked() {
            Logger.d("Yes clicked");
            // The card's elevation is dropped to zero while it rotates. In the Choice branch the
            // saved value is put back once the animation ends, posted so that it runs after the
            // end callback returns.
            final float initialElevation = ((CardView)itemView).getCardElevation();
            ((CardView)itemView).setCardElevation(0);

            if (mode == RateWidgetMode.Choice) {
                mode = RateWidgetMode.Positive;

                new AnalyticsEvent(EventAction.RateApp).put("step", "rated")
                        .put("opinion", "positive").fire();

                // The title is hidden as the rotation starts, but the follow-up text, the button
                // label and the happy image are swapped in only when it ends, so the new content
                // appears after the flip.
                rotationAnimation = RockyRotationAnimator.getRotationAnimation(itemView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        titleTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        descriptionTextView.setVisibility(View.VISIBLE);
                        descriptionTextView.setText(R.string.post_rating);
                        yesButton.setText(R.string.lets_do_it);
                        imageView.setImageResource(R.drawable.bg_rate_widget_happy);
                        itemView.post(() -> ((CardView)itemView).setCardElevation(initialElevation));
                    }
                });
                rotationAnimation.start();
            } else {

                // The listener runs before the analytics event is sent and before any activity is
                // launched.
                if (onUserRateListener != null) {
                    onUserRateListener.run();
                }

                new AnalyticsEvent(EventAction.RateApp)
                        .put("opinion", mode == RateWidgetMode.Positive ? "positive" : "negative")
                        .put("step", "reviewed")
                        .put("status", "started").fire();


                // Positive starts the intent built for this app's own package. NEW_TASK is set
                // because the start goes through the view's context rather than an activity
                // reference.
                if (mode == RateWidgetMode.Positive) {
                    Intent intent = RockyIntentGenerator.getAppIntent(getContext(), getContext().getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    itemView.getContext().startActivity(intent);

                } else if (mode == RateWidgetMode.Negative) {
                    // If no activity can take the feedback chooser, ActivityNotFoundException is
                    // caught and a short error toast is shown instead.
                    try {
                        final Intent emailIntent = RockyIntentGenerator.writeToSupportIntent(getContext());
                        getContext().startActivity(Intent.createChooser(emailIntent, Strings.getText(R.string.send_feedback)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getContext(), Strings.getText(R.string.error), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }


        @OnClick(R.id.no_button)
        void onNoClicked() {
            Logger.d("No clicked");
            final float initialElevation = ((CardView)itemView).getCardElevation();
            ((CardView)itemView).setCardElevation(0);

            if (mode == RateWidgetMode.Choice) {
                mode = RateWidgetMode.Negative;

                new AnalyticsEvent(EventAction.RateApp).put("step", "rated")
                        .put("opinion", "negative").fire();

                // Same flip as the yes path, but the end state asks for feedback: the yes button
                // becomes send feedback and the sad image is shown.
                rotationAnimation = RockyRotationAnimator.getRotationAnimation(itemView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        titleTextView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        descriptionTextView.setVisibility(View.VISIBLE);
                        descriptionTextView.setText(R.string.help_improve);
                        yesButton.setText(R.string.send_feedback);
                        imageView.setImageResource(R.drawable.bg_rate_widget_sad);
                        itemView.post(() -> ((CardView)itemView).setCardElevation(initialElevation));
                    }
                });
                rotationAnimation.start();
            } else {
                // A second no press is logged as skipped, carrying the opinion chosen in the first
                // step.
                new AnalyticsEvent(EventAction.RateApp)
                        .put("opinion", mode == RateWidgetMode.Positive ? "positive" : "negative")
                        .put("step", "reviewed")
                        .put("status", "skipped").fire();

                // Only this skip path records a not-now time; the positive and feedback paths do
                // not.
                App.getAppState().userPreferences.setLastNotNowClickOnRateWidgetDate(DateTime.now());
                if (onUserRateListener != null) {
                    onUserRateListener.run();
                }
            }
        }

        /**
         * The context of the card's view, used to launch intents and to show the toast.
         */
        private Context getContext() {
            return itemView.getContext();
        }
    }
}
