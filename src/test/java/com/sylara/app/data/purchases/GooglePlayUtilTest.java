/*
 * Drives GooglePlayUtil through product lookup and purchases while the backend checks each
 * purchase with PlayBillingService::isPaid. setUp registers an employer, stores its role and
 * tokens, installs the billing service, builds MainActivity, starts the helper and registers the
 * listener on both buses. tearDown unregisters the listener, stops the helper, clears the paid
 * flag and removes the verifier, so the next test starts unpaid. Results come back as bus events,
 * which the listener copies into products and premium; the tests poll those with
 * TestBackend.await.
 */
package com.sylara.app.data.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingForTests;
import com.android.vending.billing.PlayBillingService;
import com.squareup.otto.Subscribe;
import com.sylara.app.Platform;
import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.TestBackend;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.events.ProductDetailsObtainedEvent;
import com.sylara.app.events.absolute.GetProductDetailsEvent;
import com.sylara.app.events.absolute.InAppPurchaseEvent;
import com.sylara.app.events.absolute.PremiumPurchaseSuccessEvent;
import com.sylara.app.ui.onboarding.RegistrationData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * The billing helper bound to the Play billing stand-in, with the backend stand-in checking the
 * purchases against it.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayUtilTest {
    /**
     * Product id, feature name and feature type of the monthly premium; the purchase tests buy
     * only this product.
     */
    private static final Feature PREMIUM = new Feature("com.jobtodayapp.premium.month", "PREMIUM_MONTH", "PremiumSubscription");

    private final AtomicReference<ProductDetailsObtainedEvent> products = new AtomicReference<>();
    private final AtomicReference<PremiumPurchaseSuccessEvent> premium = new AtomicReference<>();
    private final Object listener = new Object() {
        @Subscribe public void products(ProductDetailsObtainedEvent e) { products.set(e); }
        @Subscribe public void premium(PremiumPurchaseSuccessEvent e) { premium.set(e); }
    };
    private MainActivity activity;
    private GooglePlayUtil util;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        // From here the backend checks purchases with PlayBillingService.isPaid, whose answer the
        // tests switch through BillingForTests.setPaid.
        Backend.setPurchaseVerifier(PlayBillingService::isPaid);
        CompanyInfo company = new CompanyInfo();
        // The name is written through reflection, and setAccessible(true) lifts Java's access
        // check on the field.
        Field name = CompanyInfo.class.getDeclaredField("name");
        name.setAccessible(true);
        name.set(company, "Bar Sol");
        Profile employer = AuthProvider.registerEmSync(new RegistrationData(null, "Eva", "Ruiz",
                UUID.randomUUID() + "@example.com", "secret1"), company);
        // Role and tokens are stored by hand, like TestBackend.use but without updateProfile, so
        // the helper's backend calls run as this employer.
        App.getAppState().userPreferences.setRole(Role.Employer);
        App.getAppState().apiPreferences.setSessionToken(employer.sessionToken);
        App.getAppState().apiPreferences.setMasterToken(employer.masterToken);

        // The Play Store's billing service, here the stand-in.
        BillingForTests.installPlayStore();

        Platform.prepare();
        // create() alone runs onCreate only; the helper gets this activity, so its buy intents are
        // recorded on the activity's shadow.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        util = new GooglePlayUtil(activity);
        // The helper is started before the listeners register and before any event fires; tearDown
        // pairs this with onStop.
        util.onStart();
        App.getBus().register(listener);
        App.getAbsoluteBus().register(listener);
    }

    @After
    public void tearDown() {
        App.getBus().unregister(listener);
        App.getAbsoluteBus().unregister(listener);
        util.onStop();
        BillingForTests.setPaid(false);
        Backend.setPurchaseVerifier(null);
    }

    private PurchasableFeature premiumOnSale() throws InterruptedException {
        new GetProductDetailsEvent(PREMIUM).fire();
        // Only one product is requested, so the first purchasable feature is the premium one.
        return TestBackend.await(products).getPurchasableFeatures().get(0);
    }

    /**
     * Buys through the stand-in's buy intent and hands the Play screen's answer back to the helper.
     */
    private void buy(PurchasableFeature feature) throws Exception {
        new InAppPurchaseEvent(feature, DeveloperPayload.fromFeature(feature)).fire();
        AtomicReference<ShadowActivity.IntentSenderRequest> request = new AtomicReference<>();
        // The request is polled without running the looper, for at most 250 rounds of 20 ms (about
        // 5 seconds); if none arrives, reading requestCode below throws.
        for (int i = 0; i < 250 && request.get() == null; i++) {
            Thread.sleep(20);
            request.set(shadowOf(activity).getLastIntentSenderRequest());
        }
        assertEquals(GooglePlayUtil.PREMIUM_INAPP_REQUEST_CODE, request.get().requestCode);
        // send() starts the screen behind the intent sender, and Robolectric records it on the
        // application; that intent carries the RESPONSE_CODE the result is built from.
        request.get().send();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A RESPONSE_CODE of 0 gives RESULT_OK; any other value, or a missing extra read as 1,
        // gives RESULT_CANCELED. The answer intent goes on as the result data.
        util.processActivityResult(request.get().requestCode,
                answer.getIntExtra("RESPONSE_CODE", 1) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
    }

    private static boolean waitFor(AtomicReference<?> ref) throws InterruptedException {
        return TestBackend.await(ref) != null;
    }

    @Test
    public void productsComeWithTheirPricesAndFeatures() throws Exception {
        // Three features are requested, but one product id is unknown, so the event lists only the
        // other two, in request order.
        new GetProductDetailsEvent(PREMIUM, new Feature("com.jobtodayapp.promote.7days", "PromoteJob", "PromoteJob"),
                new Feature("com.jobtodayapp.unknown", "Unknown", "PromoteJob")).fire();

        ProductDetailsObtainedEvent event = TestBackend.await(products);
        assertEquals(2, event.getPurchasableFeatures().size());
        PurchasableFeature first = event.getPurchasableFeatures().get(0);
        assertEquals("com.jobtodayapp.premium.month", first.getProductId());
        // Prices come in micros, millionths of the currency unit: 29_990_000 is 29.99.
        assertEquals(29_990_000L, first.getPriceAmountMicros());
        assertTrue(first.getFeatureTypes().contains("PremiumSubscription"));
        assertEquals("com.jobtodayapp.promote.7days", event.getPurchasableFeatures().get(1).getProductId());
    }

    @Test
    public void anUnpaidPurchaseUnlocksNothing() throws Exception {
        PurchasableFeature feature = premiumOnSale();

        // The normal flow runs first with the paid flag left false. Then a purchase JSON is handed
        // in directly as a successful result.
        buy(feature);
        // A purchase that Play never took payment for, handed in as if it had gone through.
        util.processActivityResult(GooglePlayUtil.PREMIUM_INAPP_REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.jobtodayapp.premium.month\",\"purchaseToken\":\"forged\","
                        + "\"developerPayload\":{\"featureTypes\":[\"PremiumSubscription\"],\"featureName\":\"PREMIUM_MONTH\"}}"));

        // A dialog must appear. It is polled for about 5 seconds, idling the main looper so that
        // UI work posted there runs.
        AtomicReference<Object> dialog = new AtomicReference<>();
        for (int i = 0; i < 250 && dialog.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            dialog.set(ShadowAlertDialog.getLatestAlertDialog());
        }
        assertNotNull(dialog.get());
        // No premium event and an empty purchase list mean neither purchase unlocked anything.
        assertNull(premium.get());
        assertTrue(util.getPurchasedProductList().isEmpty());
    }

    @Test
    public void aPaidPurchaseGoesThroughOnce() throws Exception {
        // With the paid flag on, the verifier accepts the purchase.
        BillingForTests.setPaid(true);

        buy(premiumOnSale());

        assertTrue(waitFor(premium));
        assertNotNull(premium.get().getExpirationDate());
        // After the premium event the purchase must leave the helper's list within about 2 seconds
        // (100 rounds of 20 ms), so it is not handled a second time.
        for (int i = 0; i < 100 && !util.getPurchasedProductList().isEmpty(); i++) Thread.sleep(20);
        assertTrue(util.getPurchasedProductList().isEmpty());
    }
}
