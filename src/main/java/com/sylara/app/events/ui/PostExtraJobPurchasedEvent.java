/*
 * Carries a product id string and a purchase token string on the UI bus.
 */
package com.sylara.app.events.ui;

import com.sylara.app.events.base.UIEvent;

public class PostExtraJobPurchasedEvent extends UIEvent {
    /**
     * Neither field is final, so code in this package can change them after the event is built.
     */
    String productId;
    String purchaseToken;

    public PostExtraJobPurchasedEvent(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
