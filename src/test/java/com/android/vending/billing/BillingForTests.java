package com.android.vending.billing;

/**
 * Opens the billing stand-in's paid switch to the tests, and only to them.
 */
public final class BillingForTests {
    public static void setPaid(boolean paid) {
        PlayBillingService.setPaid(paid);
    }
}
