/*
 * Hands a list of purchasable features to UI listeners.
 */
package com.sylara.app.events;

import androidx.annotation.NonNull;

import com.sylara.app.data.purchases.PurchasableFeature;
import com.sylara.app.events.base.UIEvent;
import com.sylara.app.utils.FunList;

public class ProductDetailsObtainedEvent extends UIEvent {
    @NonNull
    FunList<PurchasableFeature> purchasableFeature = new FunList<>();

    public ProductDetailsObtainedEvent(@NonNull FunList<PurchasableFeature> productDetails) {
        this.purchasableFeature = productDetails;
    }

    @NonNull
    public FunList<PurchasableFeature> getPurchasableFeatures() {
        return purchasableFeature;
    }
}
