/*
 * Holds the user's push, channel and purchase settings. getSubscription treats an empty
 * subscriptions list as the Unlimited plan.
 */
package com.sylara.app.data.profile.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.sylara.app.data.purchases.FeatureSettings;
import com.sylara.app.data.purchases.PurchasableFeature;
import com.sylara.app.data.purchases.Subscription;
import com.sylara.app.utils.FunList;

public class ProfileSettings {

    public boolean isPushOn;

    public String systemChannelName;
    public String chatChannelName;

    public FeatureSettings featuresSettings;

    public FunList<Subscription> subscriptions;
    public FunList<Subscription> subscriptionsAvailable;
    public FunList<PurchasableFeature> purchasable;

    @JsonIgnore
    public Subscription getSubscription() {
        return subscriptions.isEmpty()
                ? Subscription.Unlimited
                : subscriptions.get(0);
    }
}
