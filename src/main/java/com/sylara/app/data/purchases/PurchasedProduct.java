/*
 * Plain holder for one purchase's order, product, state, time, token and DeveloperPayload.
 */
package com.sylara.app.data.purchases;

public class PurchasedProduct {
    public String packageName;
    public String orderId;
    public DeveloperPayload developerPayload;
    public String productId;
    public int purchaseState;
    public long purchaseTime;
    public String purchaseToken;
}
