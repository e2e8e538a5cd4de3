// Stand-in for Play Billing (com.android.billingclient), which needs the Play Store: see BillingClient.
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult result, BillingConfig config);
}
