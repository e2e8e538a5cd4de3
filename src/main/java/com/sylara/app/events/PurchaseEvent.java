package com.sylara.app.events;

import com.sylara.app.data.purchases.PurchasedProduct;

//When users are returned from payment Quest
public class PurchaseEvent {
    /**
     * The product returned by the payment flow, whether or not it succeeded.
     */
    final PurchasedProduct product;

    public PurchasedProduct getProduct() {
        return product;
    }

    public PurchaseEvent(PurchasedProduct product) {
        this.product = product;
    }
}
