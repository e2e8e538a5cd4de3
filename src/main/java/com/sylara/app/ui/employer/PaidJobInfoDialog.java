/*
 * Full-screen dialog whose title states the active jobs limit and whose description states the
 * price of a paid extra job. onCreateDialog inflates the layout, injects the views and fills the
 * title from the stored limit. onStart registers with the event bus and asks for product details
 * of the PostPaidJob feature; the answer arrives in fillSKUList, which finds the matching product
 * and writes its price. onStop unregisters, so answers arriving while the dialog is stopped are
 * not delivered.
 */
package com.sylara.app.ui.employer;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.data.purchases.Feature;
import com.sylara.app.data.purchases.PurchasableFeature;
import com.sylara.app.events.ProductDetailsObtainedEvent;
import com.sylara.app.events.absolute.GetProductDetailsEvent;
import com.squareup.otto.Subscribe;

/**
 * A dialog telling that the active jobs limit is reached and showing the price of posting an extra paid job.
 */
public class PaidJobInfoDialog extends DialogFragment {

    @InjectView(R.id.post_extra_job_full_description_txt)
    TextView description;
    @InjectView(R.id.title)
    TextView title;

    // default until the product details are obtained
    PurchasableFeature purchasableFeature = PurchasableFeature.Empty;
    /**
     * Read once when the dialog object is created, from the stored feature settings; its product
     * id is later matched against the obtained products.
     */
    Feature postPaidJob = App.getAppState().userPreferences.getFeatureSettings().firstOfType("PostPaidJob");

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog =  new Dialog(getActivity(), R.style.Dialog_Premium);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.dialog_paid_job_info, null, false);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Injection has to precede the setText below, because title stays null until the views are
        // injected.
        ButterKnife.inject(this, view);

        final int jobLimit = App.getAppState().userPreferences.getJobsLimit();
        // With a limit of 3 the plural form for quantity 3 is chosen and formatted with 3, and
        // that phrase is inserted into the title string.
        title.setText(getString(R.string.you_reached_jobs_limit,
                getResources().getQuantityString(R.plurals.active_jobs_plurals, jobLimit, jobLimit)));

        return dialog;
    }

    public static void show(final FragmentManager fragmentManager) {
        new PaidJobInfoDialog().show(fragmentManager, PaidJobInfoDialog.class.getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration comes before the request is fired, so the details event cannot arrive while
        // this dialog is not yet subscribed.
        App.getBus().register(this);
        final GetProductDetailsEvent event = new GetProductDetailsEvent(postPaidJob);
        App.runOnUI(event::fire);
    }

    @Override
    public void onStop() {
        super.onStop();
        App.getBus().unregister(this);
    }

    @Subscribe
    public void fillSKUList(final ProductDetailsObtainedEvent e) {
        // When no obtained product has the feature's product id, the Empty feature is used and its
        // price is shown in the description.
        purchasableFeature = e.getPurchasableFeatures().first(feature -> feature.getProductId().equals(postPaidJob.productId()), PurchasableFeature.Empty);
        description.setText(getString(R.string.post_extra_job_full_description, purchasableFeature.getPrice()));
    }

    @OnClick(R.id.root_layout)
    public void dismissDialogOnTap() {
        dismiss();
    }
}
