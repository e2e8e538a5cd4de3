/*
 * Premium chooser for the jobs flow that reacts to two Otto bus events. Fetched store product
 * details go to the inherited provider, and a completed purchase opens the welcome dialog with the
 * expiry date and then dismisses this one.
 */
package com.sylara.app.ui.employer.premium;

import com.sylara.app.events.ProductDetailsObtainedEvent;
import com.sylara.app.events.absolute.PremiumPurchaseSuccessEvent;
import com.squareup.otto.Subscribe;

public class EmpPremiumJobsChooserDialog extends EmpPremiumChooserDialog {

    @Subscribe public void setDataFromGooglePlay(ProductDetailsObtainedEvent event) {
        provider.setDataFromGooglePlay(event.getPurchasableFeatures());
    }

    @Subscribe public void showPremiumDialog(PremiumPurchaseSuccessEvent event){
        WelcomeToPremiumDialog.show(getFragmentManager(), "WelcomeToPremiumDialog", event.getExpirationDate());
        dismiss();
    }
}
