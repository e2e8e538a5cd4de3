package com.android.billingclient.api;

/** Opens the billing stand-in's package-private switch to the tests: purchases go through while paid. */
public final class TestBilling {
    public static void setPaid(boolean paid) {
        BillingClient.setPaid(paid);
    }
}
