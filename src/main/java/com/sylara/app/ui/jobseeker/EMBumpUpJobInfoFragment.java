/*
 * Shows the bump-up-job info screen and asks for the product details of the "BumpUpJob" feature
 * each time the fragment starts. The request goes out as a GetProductDetailsEvent, and the answer
 * comes back through the Otto @Subscribe handler as a ProductDetailsObtainedEvent. An empty answer
 * shows a short "unavailable" toast and closes the screen.
 */
package com.sylara.app.ui.jobseeker;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.purchases.Feature;
import com.sylara.app.data.purchases.PurchasableFeature;
import com.sylara.app.events.ProductDetailsObtainedEvent;
import com.sylara.app.events.absolute.GetProductDetailsEvent;
import com.sylara.app.ui.common.BaseFragment;
import com.squareup.otto.Subscribe;

@WithToolbar(title = R.string.bump_up_job, withBack = true)
public class EMBumpUpJobInfoFragment extends BaseFragment {

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bump_up_job_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // firstOfType picks the first feature setting whose type string is "BumpUpJob". The
        // request is fired on every start, so returning to the screen asks again.
        Feature feature = App.getAppState().userPreferences.getFeatureSettings().firstOfType("BumpUpJob");
        new GetProductDetailsEvent(feature).fire();
    }


    @Subscribe
    public void setDataFromGooglePlay(ProductDetailsObtainedEvent ev) {
        // This check comes before the foreground test, so an empty answer closes the screen even
        // when it is not in front.
        if (ev.getPurchasableFeatures().isEmpty()) {
            Toast.makeText(getContext(), R.string.unavailable, Toast.LENGTH_SHORT).show();
            closeFragment();
        } else if (isInForeground()) {
            PurchasableFeature f = ev.getPurchasableFeatures().first();
        }
    }

}
