/*
 * Full-screen dialog shown when an employer is out of active jobs. It logs a PremiumExperiment
 * "shown" event each time it appears. Go premium opens EmpPremiumJobsChooserDialog and dismisses
 * this one without any cancel event. Not now, or cancelling by back press or an outside tap, posts
 * CancelPremiumEvent. A bus listener such as CreateJobPremiumListener uses that event to stop
 * waiting for a purchase.
 */
package com.sylara.app.ui.employer.premium;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.ui.employer.premium.events.CancelPremiumEvent;

public class EmpOutActiveJobsDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Premium);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_out_active_jobs, null, false);
        ButterKnife.inject(this, contentView);
        dialog.setContentView(contentView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // This listener fires only when the dialog is cancelled, not on dismiss().
        dialog.setOnCancelListener(dialog1 -> App.getBus().post(new CancelPremiumEvent()));

        dialog.setOnShowListener(dialog1 ->
                new AnalyticsEvent(EventAction.PremiumExperiment).put("step", "shown").put("screen", "jobs limit").fire()
        );
        return dialog;
    }

    @OnClick(R.id.go_premium_btn)
    void onGoPremiumClick() {
        // The chooser is shown through this dialog's fragment manager before this dialog is
        // dismissed.
        new EmpPremiumJobsChooserDialog().show(getFragmentManager(), EmpPremiumChooserDialog.class.getSimpleName());
        dismiss();
    }

    @OnClick(R.id.not_now_btn)
    void onNotNowClick() {
        dismiss();
        // dismiss() does not trigger the cancel listener, so the cancel event is posted here
        // explicitly.
        App.getBus().post(new CancelPremiumEvent());
    }
}
