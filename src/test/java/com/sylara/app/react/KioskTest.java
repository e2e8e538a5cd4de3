/*
 * Builds MainActivity and its React host before each test and takes KioskModule from the React
 * context. Each test calls loadProducts, purchase or restore with a Result, then waits until the
 * module answers. TestBilling.setPaid decides whether a purchase is paid, and tearDown resets it
 * to false, so each test starts unpaid unless it sets the flag itself.
 */
package com.sylara.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;


import com.android.billingclient.api.TestBilling;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.sylara.app.nativeModules.KioskModule;
import com.sylara.app.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Kiosk module against the Play Billing stand-in: products with prices, and no purchase goes through unpaid. */
@RunWith(RobolectricTestRunner.class)
public class KioskTest {
    private static final String JOB_POST = "com.jobtodayapp.postjob";
    private static final String PREMIUM = "com.jobtodayapp.premium.month";
    private ActivityController<MainActivity> controller;
    private KioskModule kiosk;

    @Before
    public void setUp() {
        controller = ReactModulesTest.launch();
        ReactInstanceManager instance = ReactModulesTest.host(controller.get());
        kiosk = instance.getCurrentReactContext().getNativeModule(KioskModule.class);
    }

    @After
    public void tearDown() {
        // setPaid is static state, so leaving it true would make the unpaid test's purchase
        // succeed.
        TestBilling.setPaid(false);
        controller.pause().stop().destroy();
    }

    /**
     * The cast assumes the promise resolved with a map; a rejection is stored as a string, so it
     * surfaces here as a ClassCastException.
     */
    private ReadableMap await(ReactModulesTest.Result result) throws InterruptedException {
        return (ReadableMap) result.await();
    }

    @Test
    public void loadProductsListsPrices() throws Exception {
        ReactModulesTest.Result result = new ReactModulesTest.Result();
        // The unknown id is dropped rather than failing the call, and the two known products come
        // back in the order requested, JOB_POST at 0 and PREMIUM at 1.
        kiosk.loadProducts(Arguments.fromArray(new String[]{JOB_POST, PREMIUM, "com.jobtodayapp.unknown"}), result);
        ReadableMap loaded = await(result);
        assertEquals("SUCCEED", loaded.getString("status"));
        ReadableArray products = loaded.getArray("products");
        assertEquals(2, products.size());
        assertEquals(JOB_POST, products.getMap(0).getString("purchaseId"));
        assertEquals("€9.99", products.getMap(0).getString("price"));
        assertEquals(PREMIUM, products.getMap(1).getString("purchaseId"));
        // The premium product's id is its short name, separate from the store id in purchaseId.
        assertEquals("monthly", products.getMap(1).getString("id"));
        assertEquals(29.99, products.getMap(1).getDouble("priceDecimal"), 0.001);
    }

    @Test
    public void purchaseDoesNotGoThroughUnpaid() throws Exception {
        ReactModulesTest.Result result = new ReactModulesTest.Result();
        kiosk.purchase(JOB_POST, null, result);
        assertEquals("CANCELED", await(result).getString("status"));

        ReactModulesTest.Result restored = new ReactModulesTest.Result();
        kiosk.restore(restored);
        // The canceled purchase leaves nothing for restore to report.
        assertEquals(0, await(restored).getArray("purchases").size());

        // A product the store does not sell is a failed purchase, not a crash.
        ReactModulesTest.Result unknown = new ReactModulesTest.Result();
        kiosk.purchase("com.jobtodayapp.unknown", null, unknown);
        assertEquals("PURCHASE_FAILED", await(unknown).getString("status"));
    }

    @Test
    public void paidSubscriptionIsAcknowledgedAndRestored() throws Exception {
        // Set before purchase so this purchase is treated as paid.
        TestBilling.setPaid(true);
        ReactModulesTest.Result result = new ReactModulesTest.Result();
        kiosk.purchase(PREMIUM, null, result);
        ReadableMap bought = await(result);
        assertEquals("SUCCEED", bought.getString("status"));
        assertNotEquals("", bought.getString("androidPurchaseToken"));

        ReactModulesTest.Result restored = new ReactModulesTest.Result();
        kiosk.restore(restored);
        ReadableArray purchases = await(restored).getArray("purchases");
        assertEquals(1, purchases.size());
        // Restore must return the purchase just made, matched by its token.
        assertEquals(bought.getString("androidPurchaseToken"), purchases.getMap(0).getString("androidPurchaseToken"));
    }
}
