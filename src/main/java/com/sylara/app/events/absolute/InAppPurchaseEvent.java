/*
 * Carries a PurchasableFeature and its DeveloperPayload on the absolute bus, with both fields
 * final and set once in the constructor.
 */
package com.sylara.app.events.absolute;

import com.sylara.app.data.purchases.DeveloperPayload;
import com.sylara.app.data.purchases.PurchasableFeature;
import com.sylara.app.events.base.AbsoluteEvent;

public class InAppPurchaseEvent extends AbsoluteEvent {
    final DeveloperPayload payload;
    final PurchasableFeature purchasableFeature;

    /**
     * Arguments come feature first and payload second, which is the reverse of the field order.
     */
    public InAppPurchaseEvent(PurchasableFeature purchasableFeature, DeveloperPayload payload) {
        this.payload = payload;
        this.purchasableFeature = purchasableFeature;
    }

    public DeveloperPayload getPayload() {
        return payload;
    }

    public PurchasableFeature getPurchasableFeature() {
        return purchasableFeature;
    }
}
