/*
 * Offers an employer who has reached the active-jobs limit a paid extra job post. The constructor
 * picks the "PostPaidJob" feature from the user's feature settings. onCreateDialog builds a
 * full-screen dialog, binds the views, writes the limit into the title and fires a product-details
 * request. fillSKUList receives the answer over the bus, which is registered only between onStart
 * and onStop, and fills the three price texts. The buttons expand the description, dismiss the
 * dialog, or open EMPostPaidJobFragment.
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
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;
import com.sylara.app.utils.Views;
import com.squareup.otto.Subscribe;

public class PostPaidJobDialog extends DialogFragment {

    @InjectView(R.id.root_layout)
    View root;
    @InjectView(R.id.product_description_txt)
    TextView productDesriptionTxt;
    @InjectView(R.id.post_extra_job_full_description_txt)
    TextView postExtraJobFullDescription;
    @InjectView(R.id.post_extra_job_txt)
    TextView postPaidJobTxt;
    @InjectView(R.id.price_txt)
    TextView priceTxt;
    @InjectView(R.id.title)
    TextView title;

    /**
     * Empty stands in until product details arrive, and stays if no product matches, so this field
     * is never null.
     */
    PurchasableFeature purchasableFeature = PurchasableFeature.Empty;
    Feature postPaidJob;

    public PostPaidJobDialog() {
        // Runs on every instantiation, including when the framework recreates the fragment.
        // fillSKUList later needs this feature's productId.
        postPaidJob = App.getAppState().userPreferences.getFeatureSettings().firstOfType("PostPaidJob");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is bound to the started state. A ProductDetailsObtainedEvent posted while
        // the dialog is stopped is not received.
        App.getBus().register(this);
        // The flag is set again each time the dialog starts, not only on the first show.
        App.getAppState().userPreferences.setPostPaidJobDialogWasShown(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Premium);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent. The window is then stretched to full size by hand
        // after setContentView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_post_paid_job, null, false);

        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The injected fields are null until this call, so every setText on them must follow it.
        ButterKnife.inject(this, view);

        productDesriptionTxt.setText(R.string.post_a_job);

        int jobLimit = App.getAppState().userPreferences.getJobsLimit();
        // For a limit of 3, getQuantityString chooses the plural form for 3 and formats 3 into it.
        // That phrase then fills the placeholder in you_reached_jobs_limit.
        title.setText(getString(R.string.you_reached_jobs_limit, getResources().getQuantityString(R.plurals.active_jobs_plurals, jobLimit, jobLimit)));

        GetProductDetailsEvent getProductDetailsEvent = new GetProductDetailsEvent(postPaidJob);
        // The request is fired through runOnUI rather than inline. Its answer reaches fillSKUList
        // only if the onStart registration is in place when the result is posted.
        App.runOnUI(getProductDetailsEvent::fire);

        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        App.getBus().unregister(this);
    }

    public static void show(FragmentManager fragmentManager) {
        PostPaidJobDialog dialog = new PostPaidJobDialog();
        dialog.show(fragmentManager, PostPaidJobDialog.class.getSimpleName());
    }

    // region <Dialog onClick Bindings>

    @OnClick(R.id.learn_more_btn)
    public void showMore(){
        // Views are matched by tag against the values of these string resources. Short-description
        // views are hidden and full-description views are shown. Nothing reverses this while the
        // dialog is open.
        Views.findByTag(root, getResources().getString(R.string.short_description))
                .forEach(v -> v.setVisibility(View.GONE));

        Views.findByTag(root, getResources().getString(R.string.full_description))
                .forEach(v -> v.setVisibility(View.VISIBLE));
    }

    @OnClick(R.id.not_now_button)
    public void closeDialog() {
        dismiss();
    }

    @OnClick(R.id.pay_btn)
    public void openPayedJobPost(){
        // Opens the paid-post screen first, then removes this dialog.
        RouterTransaction.forScreen(EMPostPaidJobFragment.class).open();
        dismiss();
    }

    // endregion

    @Subscribe
    public void fillSKUList(ProductDetailsObtainedEvent productDetailsObtainedEvent) {
        // Picks the purchasable feature whose product id equals the configured feature's, falling
        // back to Empty when none matches. The chosen feature's price then fills all three texts
        // below.
        purchasableFeature = productDetailsObtainedEvent.getPurchasableFeatures().first(f -> f.getProductId().equals(postPaidJob.productId()), PurchasableFeature.Empty);
        priceTxt.setText(purchasableFeature.getPrice());

        // Strings.getTextWithStringParts builds this text from the post_extra_job resource and the
        // price. The full description uses a plain getString format instead.
        postPaidJobTxt.setText(Strings.getTextWithStringParts(R.string.post_extra_job, purchasableFeature.getPrice()));
        postExtraJobFullDescription.setText(getString(R.string.post_extra_job_full_description, purchasableFeature.getPrice()));
    }
}
