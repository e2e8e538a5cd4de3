/*
 * Shows a full-screen purchase-success dialog stating how many premium days were granted. The
 * static show method turns the time left until endTime into whole days and stores it as the
 * "period" argument. onCreateDialog reads that argument back to fill in the description. The start
 * button posts a purchase-completed event and then dismisses the dialog.
 */
package com.sylara.app.ui.employer.premium;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.events.ui.PremiumPurchaseFlowCompletedEvent;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class WelcomeToPremiumDialog extends DialogFragment {

	@InjectView(R.id.description) TextView description;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Premium);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_purchase_success, null, false);
		// The injection must run before description is used below, since it fills that field from
		// the inflated layout.
		ButterKnife.inject(this, layout);

		// Depends on the "period" argument that show stores. A dialog created any other way has no
		// such argument.
		int days = getArguments().getInt("period");
		description.setText(getString(R.string.you_got_30_days, String.valueOf(days)));

		dialog.setContentView(layout);
		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		dialog.getWindow().setLayout(-1, -1);

		return dialog;
	}

	@OnClick (R.id.lets_get_started_button)
	void letsGetStarted() {
		new PremiumPurchaseFlowCompletedEvent().fire();
		dismiss();
	}

	public static void show(FragmentManager manager, String tag, DateTime endTime) {
		WelcomeToPremiumDialog dialog = new WelcomeToPremiumDialog();

		long periodMillis = endTime.getMillis() - DateTime.now().getMillis();
		Bundle args = new Bundle();
		// Float division followed by rounding gives the nearest whole day. For example, 29.6 days
		// left becomes 30, and an endTime already in the past gives zero or a negative number.
		args.putInt("period", Math.round((float) periodMillis / TimeUnit.DAYS.toMillis(1)));
		dialog.setArguments(args);

		dialog.show(manager, tag);
	}
}
