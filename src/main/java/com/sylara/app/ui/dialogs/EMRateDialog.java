package com.sylara.app.ui.dialogs;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.rocky.RockyIntentGenerator;
import com.sylara.app.rocky.controls.RockyFragmentDialog;

import org.joda.time.DateTime;

/**
 * The employer's "rate us" question, as the jobseeker's rate snackbar asks it: "not now" puts it
 * off, "let's do it" opens the store page and is never asked again.
 */
public class EMRateDialog {

    private EMRateDialog() { }

    public static void show(FragmentManager manager) {
        new RockyFragmentDialog(2)
                .setDescription(R.string.post_rating)
                .setLeftButton(R.string.not_now, (dialog, which) ->
                        App.getAppState().userPreferences.setLastNotNowClickOnRateWidgetDate(DateTime.now()))
                .setRightButton(R.string.lets_do_it, (dialog, which) -> {
                    App.getAppState().userPreferences.setRateWasShown(true);
                    new AnalyticsEvent(EventAction.RateApp).put("role", "employer").put("step", "reviewed").fire();
                    final Intent intent = RockyIntentGenerator.getAppIntent(App.getContext(), App.getContext().getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                })
                .show(manager);
    }
}
