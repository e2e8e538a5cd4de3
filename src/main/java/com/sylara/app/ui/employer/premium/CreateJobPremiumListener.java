/*
 * Listens once for the end of a premium flow. A completed purchase opens EMPostJobFragment, and a
 * cancel does nothing else. Each handler unregisters the listener, so only the first of the two
 * events is acted on. The caller must register it on the bus beforehand.
 */
package com.sylara.app.ui.employer.premium;

import com.sylara.app.App;
import com.sylara.app.events.ui.PremiumPurchaseFlowCompletedEvent;
import com.sylara.app.ui.employer.EMPostJobFragment;
import com.sylara.app.ui.employer.premium.events.CancelPremiumEvent;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.squareup.otto.Subscribe;

public class CreateJobPremiumListener {

    @Subscribe
    public void onPremiumPurchaseSuccess(PremiumPurchaseFlowCompletedEvent e) {
        RouterTransaction.forScreen(EMPostJobFragment.class).open();
        App.getBus().unregister(this);
    }

    @Subscribe
    public void onPremiumCancel(CancelPremiumEvent event) {
        App.getBus().unregister(this);
    }
}
