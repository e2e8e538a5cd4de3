/*
 * Runs Google Play in-app billing through the bound IInAppBillingService and reports each purchase
 * to the app's server before consuming it. Bus events and sendToServer hand their work to
 * runInBackground, which runs it on a HandlerThread. Failures there become a crouton or a support
 * dialog, and results go back to the main thread as events fired through App.runOnUI. In a
 * purchase, featureJob reaches purchaseInternal, which opens Play's checkout with a request code
 * picked by feature type. The activity then passes the result to processActivityResult, which
 * sends the purchase to the server and consumes it on the worker. onStart must run before any of
 * this, because it registers on the bus and creates the handler; onStop undoes both.
 */
package com.sylara.app.data.purchases;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.android.vending.billing.IInAppBillingService;
import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.MarketingEvent;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.company.CompanyProvider;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.job.model.JobFeatures;
import com.sylara.app.data.job.model.PaidJobBody;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.data.providers.PurchaseProvider;
import com.sylara.app.data.requestbody.PromoteJobBody;
import com.sylara.app.data.requestbody.SubscribeBody;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.events.PostJobAbsoluteEvent;
import com.sylara.app.events.ProductDetailsObtainedEvent;
import com.sylara.app.events.PurchaseSuccessEvent;
import com.sylara.app.events.absolute.ExecutePendingTransactionsEvent;
import com.sylara.app.events.absolute.ForceConsumeEvent;
import com.sylara.app.events.absolute.GetProductDetailsEvent;
import com.sylara.app.events.absolute.InAppPurchaseEvent;
import com.sylara.app.events.absolute.PremiumPurchaseSuccessEvent;
import com.sylara.app.rocky.RockyIntentGenerator;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("deprecation")
public class GooglePlayUtil {
    /**
     * Request codes for startIntentSenderForResult in purchaseInternal; processActivityResult acts
     * only on these three, and resolveEventActionByRequestCode maps them back to an analytics
     * action.
     */
    public static final int INAPP_REQUEST_CODE = 9001;
    public static final int PROMOTE_INAPP_REQUEST_CODE = 9002;
    public static final int PREMIUM_INAPP_REQUEST_CODE = 9003;
    /**
     * Every billing call in this class uses the in-app item type, including the "inapp" literal in
     * getBuyIntent, so PremiumSubscription is sold as an in-app item as well.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";

    /**
     * isBillingSupported and consumePurchase must return this value; any other code ends in an
     * IllegalStateException.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    /**
     * Each wrapper fires one AnalyticsEvent whose status is started, confirmed, completed, failed
     * or canceled, and whose step is purchase or subscribe.
     */
    static class Analytics {

        private static void sendStartSubscribeAnalytics(String productId, String featureName) {
            sendAnalytics(productId,featureName,"started","subscribe", EventAction.PremiumExperiment,"");
        }

        private static void sendCompleteSubscribeAnalytics(String productId, String featureName) {
            sendAnalytics(productId,featureName,"completed","subscribe", EventAction.PremiumExperiment,"");
        }

        private static void sendFailedSubscribeAnalytics(String productId, String featureName) {
            sendAnalytics(productId,featureName,"failed","subscribe", EventAction.PremiumExperiment,"");
        }


        /**
         * productId and featureName arrive as null from processActivityResult when no purchase
         * data was parsed; screenContext becomes the event's context field.
         */
        @SuppressWarnings("UnusedParameters")
        private static void sendStartPurchaseAnalytics(String productId, String featureName, EventAction eventAction, String screenContext) {
            sendAnalytics(productId,featureName,"started","purchase", eventAction,screenContext);
        }

        @SuppressWarnings("UnusedParameters")
        public static void sendCompletePurchaseAnalytics(String productId, String featureName, EventAction eventAction, String screenContext) {
            sendAnalytics(productId,featureName,"confirmed","purchase", eventAction,screenContext);
        }

        @SuppressWarnings("UnusedParameters")
        public static void sendFailedPurchaseAnalytics(String productId, String featureName, EventAction eventAction, String screenContext) {
            sendAnalytics(productId,featureName,"failed","purchase", eventAction,screenContext);
        }

        @SuppressWarnings("UnusedParameters")
        public static void sendCanceledPurchaseAnalytics(String productId, String featureName, EventAction eventAction, String screenContext) {
            sendAnalytics(productId,featureName,"canceled","purchase", eventAction,screenContext);
        }

        /**
         * The subscribe wrappers always pass EventAction.PremiumExperiment and an empty context.
         */
        private static void sendAnalytics(String productId, String featureName, String status,String type,EventAction eventAction,String screenContext) {
            new AnalyticsEvent(eventAction)
                    .put("status", status)
                    .put("step",type)
                    .put("package id",productId)
                    .put("package",featureName)
                    .put("context", screenContext)
                    .fire();
        }
    }

    /**
     * Like Runnable but may throw checked exceptions, so runInBackground can tell RemoteException
     * and IOException apart.
     */
    public static interface SafeRunnable {
        void run() throws Exception;
    }

    final @NonNull MainActivity callingActivity;
    /**
     * Set in onStart and cleared in onStop; volatile so that any thread posting through
     * runInBackground sees the latest value.
     */
    private volatile Handler handler;

    public GooglePlayUtil(@NonNull MainActivity callingActivity) {
        this.callingActivity = callingActivity;
    }

    /**
     * Fills and clears the shared binder reference; tryConnect polls that reference until
     * onServiceConnected sets it.
     */
    final ServiceConnection inAppBillingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // isConnected turns false here, so the next tryConnect binds again.
            inAppBillingServiceReference.set(null);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            inAppBillingServiceReference.set(IInAppBillingService.Stub.asInterface(service));
        }
    };

    /**
     * Written by the connection callbacks and read by the worker thread; null means not bound.
     */
    private final AtomicReference<IInAppBillingService> inAppBillingServiceReference = new AtomicReference<>(null);

    private IInAppBillingService getInAppBillingService() {
        return inAppBillingServiceReference.get();
    }

    private boolean isConnected() {
        return getInAppBillingService() != null;
    }

    /**
     * Keeps a second onStart without onStop from registering on the absolute bus twice.
     */
    private boolean isBusRegistered;

    /**
     * Returns at once when already bound; otherwise binds and blocks the calling worker thread
     * until the binder is set.
     */
    @WorkerThread
    private void tryConnect() throws InterruptedException {
        if (!isConnected()) {
            final Intent inAppBillingServiceIntent = getInAppBillingServiceIntent();

            // No service answers the bind intent; runInBackground turns this exception into the
            // support dialog.
            if (inAppBillingServiceIntent == null) {
                throw new IllegalStateException("Billing is not supported");
            }

            // BIND_AUTO_CREATE starts the service if needed; the binder arrives later through
            // inAppBillingServiceConnection, not as a return value.
            callingActivity.bindService(inAppBillingServiceIntent, inAppBillingServiceConnection,
                    Context.BIND_AUTO_CREATE);

            // block until the service connection delivers the binder
            while (getInAppBillingService() == null) {
                // The wait has no upper bound; an interrupt ends it with InterruptedException,
                // which runInBackground treats like any other failure.
                Thread.sleep(100);
            }
        }
    }

    /**
     * Each call starts a new HandlerThread; runInBackground posts to the handler made here, so
     * this must precede every bus event and sendToServer.
     */
    public void onStart() {
        if (!isBusRegistered) {
            App.getAbsoluteBus().register(this);
            isBusRegistered = true;
        }
        final HandlerThread thread = new HandlerThread("GooglePlayUtilThread");
        thread.start();
        //noinspection ConstantConditions
        handler = new Handler(thread.getLooper());
    }

    public void onStop() {
        if (isBusRegistered) {
            App.getAbsoluteBus().unregister(this);
            isBusRegistered = false;
        }
        // Looper.quit drops tasks still queued; after this runInBackground needs another onStart
        // before it can post.
        handler.getLooper().quit();
        handler = null;
    }

    /**
     * Nothing is rethrown: RemoteException shows the Play-unreachable crouton, IOException shows
     * the processing crouton, and any other Exception, such as IllegalStateException,
     * InterruptedException or JTResponseException, opens the support dialog.
     */
    private void runInBackground(final @NonNull SafeRunnable task) {
        handler.post(() -> {
            try {
                task.run();
            } catch (Exception eWearable) {
                if (eWearable instanceof RemoteException) {
                    App.getBus().post(new CroutonShowEvent(R.string.billing_error_unable_to_reach_google_play));
                } else if (eWearable instanceof IOException) {
                    App.getBus().post(new CroutonShowEvent(R.string.billing_error_processing_purchase));
                } else {
                    showWriteToSupportDialog(callingActivity);
                }
            }
        });
    }

    @Subscribe
    public void executePendingTransactions(ExecutePendingTransactionsEvent event) {
        // Work is scheduled only when Play's billing service resolves, so devices without it get
        // no error dialog.
        final Intent serviceIntent = getInAppBillingServiceIntent();
        if (serviceIntent != null) {
            runInBackground(this::executePendingTransactionsInternal);
        }
    }

    @Subscribe
    public void getProductDetails(final @NonNull GetProductDetailsEvent eWearable) {
        final Intent serviceIntent = getInAppBillingServiceIntent();
        if (serviceIntent != null) {
            // The feature list is captured here and later paired with the SKUs Play returns.
            runInBackground(() -> getProductDetailsInternal(eWearable.getFeatures()));
        }
    }

    /**
     * Called from processActivityResult on the main thread; the server call and consumption run on
     * the worker.
     */
    public void sendToServer(final PurchasedProduct purchasedProduct) {
        runInBackground(() -> sendPurchaseToServerInternal(purchasedProduct));
    }


    @Subscribe
    public void featureJob(final @NonNull InAppPurchaseEvent eWearable) {
        // The payload is serialized into the buy intent and comes back from Play as the purchase's
        // developerPayload, which sendPurchaseToServerInternal uses to route the purchase.
        runInBackground(() -> startPurchasingInternal(eWearable.getPurchasableFeature(), eWearable.getPayload()));
    }

    /**
     * Only the first owned product is reported and consumed on each call; any others stay owned
     * for a later ExecutePendingTransactionsEvent or purchase attempt.
     */
    @WorkerThread
    public void executePendingTransactionsInternal() throws InterruptedException, RemoteException, IOException, JTResponseException {
        tryConnect();
        final FunList<PurchasedProduct> purchasedProductList = getPurchasedProductList();
        if (!purchasedProductList.isEmpty()) {
            sendPurchaseToServerInternal(purchasedProductList.get(0));
        }
    }

    /**
     * Pairs each returned SKU with the feature of the same productId, or Feature.Empty when none
     * matches; with features a and b and only b known to Play, one PurchasableFeature (b, b) is
     * sent.
     */
    @WorkerThread
    private void getProductDetailsInternal(final FunList<Feature> featureList) throws InterruptedException, RemoteException {
        tryConnect();
        final FunList<String> all = featureList.cast(Feature::productId);

        final FunList<SKU> skuList = getProductDetailsList(all);

        final FunList<PurchasableFeature> skuWithFeatures = skuList.cast(sku -> new PurchasableFeature(featureList.first(feature -> sku.productId.equals(feature.productId()), Feature.Empty), sku));

        final ProductDetailsObtainedEvent eWearable = new ProductDetailsObtainedEvent(skuWithFeatures);
        App.runOnUI(eWearable::fire);
    }

    @WorkerThread
    public FunList<SKU> getProductDetailsList(final FunList<String> productIdList) throws InterruptedException, RemoteException {
        tryConnect();

        final Bundle querySkus = new Bundle();
        // putStringArrayList takes an ArrayList, which the FunList copy supplies.
        querySkus.putStringArrayList("ITEM_ID_LIST", new FunList<>(productIdList));
        final Bundle skuDetails =
                getInAppBillingService().getSkuDetails(
                        3,
                        callingActivity.getPackageName(),
                        ITEM_TYPE_INAPP,
                        querySkus
                );

        final FunList<String> rawSkuDetails = new FunList<>(skuDetails.getStringArrayList("DETAILS_LIST"));

        final FunList<SKU> detailsList = rawSkuDetails.cast((str) -> JsonUtil.fromJson(str, SKU.class));
        if (detailsList.isEmpty()) {
            throw new IllegalStateException("### Unable to find SKU for productId");
        }

        return detailsList;
    }

    /**
     * Unlike the other tasks this does not call tryConnect, so the service must already be bound.
     */
    @WorkerThread
    private void startPurchasingInternal(final @NonNull PurchasableFeature feature, final DeveloperPayload payload) throws RemoteException, IntentSender.SendIntentException, IOException, JTResponseException {
        verifyIfBillingSupported();

        // Play will not sell an in-app item that is still owned, so an unconsumed purchase of the
        // same product is reported and consumed instead of opening checkout.
        final PurchasedProduct pendingProduct = getPurchasedProductList().first(input -> Strings.safeEquals(input.productId, feature.getProductId()), null);

        if (pendingProduct != null) {
            sendPurchaseToServerInternal(pendingProduct);
        } else {
            purchaseInternal(feature, payload);
        }
    }

    /**
     * Each feature type gets its own request code, so processActivityResult can pick the analytics
     * action later.
     */
    @WorkerThread
    private void purchaseInternal(final PurchasableFeature skuWithFeature, final DeveloperPayload payload) throws RemoteException, IntentSender.SendIntentException {
        final Bundle buyIntentBundle = getInAppBillingService().
                getBuyIntent(3, callingActivity.getPackageName(),
                        skuWithFeature.getProductId(), "inapp", JsonUtil.toJson(payload));

        // The PendingIntent opens Play's checkout; its result returns to the activity with the
        // request code chosen below.
        final PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);

        EventAction eventAction = EventAction.None;
        // Promotion types are checked first, so a feature listing both PromoteJob and
        // PremiumSubscription uses PROMOTE_INAPP_REQUEST_CODE.
        if (!skuWithFeature.getFeatureTypes().intersection(new FunList<>("PromoteJob", "HighlightJob", "BumpUpJob")).isEmpty()) {
            callingActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), PROMOTE_INAPP_REQUEST_CODE, new Intent(), 0, 0, 0);
            eventAction = EventAction.JobPromotion;
        } else if(skuWithFeature.getFeatureTypes().contains("PremiumSubscription")) {
            callingActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), PREMIUM_INAPP_REQUEST_CODE, new Intent(), 0, 0, 0);
            eventAction = EventAction.PremiumExperiment;
        } else if(skuWithFeature.getFeatureTypes().contains("PostPaidJob")) {
            callingActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), INAPP_REQUEST_CODE, new Intent(), 0, 0, 0);
            eventAction = EventAction.PaidJobPosting;
        }

        // If no feature type matched, no checkout opened, yet the started event still fires with
        // EventAction.None.
        Analytics.sendStartPurchaseAnalytics(skuWithFeature.getProductId(),skuWithFeature.name,eventAction, screenContext());

    }

    @WorkerThread
    private void verifyIfBillingSupported() throws RemoteException, IllegalStateException {
        final int checkBillingSupportedResult = getInAppBillingService()
                .isBillingSupported(3, callingActivity.getPackageName(), ITEM_TYPE_INAPP);
        if (checkBillingSupportedResult != BILLING_RESPONSE_RESULT_OK) {
            throw new IllegalStateException("### Billing was unsuccessful");
        }
    }

    /**
     * Owned in-app purchases, parsed as PurchasedProduct; since consume follows a successful
     * server call, these are purchases the server has not yet confirmed.
     */
    @WorkerThread
    public FunList<PurchasedProduct> getPurchasedProductList() throws RemoteException {
        final Bundle ownedItems =
                getInAppBillingService().getPurchases(
                        3,
                        callingActivity.getPackageName(),
                        ITEM_TYPE_INAPP,
                        null
                );

        return new FunList<>(ownedItems.getStringArrayList(INAPP_PURCHASE_DATA_LIST))
                .cast(input -> JsonUtil.fromJson(input, PurchasedProduct.class));
    }

    @WorkerThread
    private void consume(final PurchasedProduct product) throws RemoteException {
        final int consumeResult = getInAppBillingService().consumePurchase(3, callingActivity.getPackageName(), product.purchaseToken);
        if (consumeResult != BILLING_RESPONSE_RESULT_OK) {
            throw new IllegalStateException("Error consuming product " + product.productId + ":\n" + consumeResult);
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    @UiThread
    public void forceConsume(ForceConsumeEvent eWearable) throws RemoteException {
        runInBackground(this::forceConsumeInternal);
    }

    /**
     * Reads the raw JSON as HashMap rather than PurchasedProduct and stops at the first failed
     * consume, leaving later items owned.
     */
    @WorkerThread
    final void forceConsumeInternal() throws RemoteException {
        final Bundle ownedItems =
                getInAppBillingService().getPurchases(
                        3,
                        callingActivity.getPackageName(),
                        ITEM_TYPE_INAPP,
                        null
                );

        final FunList<HashMap> productHasMapList =
                new FunList<>(ownedItems.getStringArrayList(INAPP_PURCHASE_DATA_LIST))
                        .cast(input -> JsonUtil.fromJson(input, HashMap.class));
        for (HashMap productHasMap : productHasMapList) {
            final int consumeResult = getInAppBillingService().consumePurchase(3, callingActivity.getPackageName(),
                    (String) productHasMap.get("purchaseToken"));
            if (consumeResult != BILLING_RESPONSE_RESULT_OK) {
                throw new IllegalStateException("Error consuming product " + productHasMap.get("productId") + ":\n" + consumeResult);
            }
        }
    }

    @WorkerThread
    private void sendPurchaseToServerInternal(final PurchasedProduct product) throws IOException, RemoteException, IllegalStateException, JTResponseException {

        if (product.developerPayload.featureTypes.contains("PremiumSubscription")) {
            Analytics.sendStartSubscribeAnalytics(product.productId,product.developerPayload.featureName);
            JTRequester.subscribe(product.productId,product.developerPayload.featureName,product.purchaseToken);
        } else if (!product.developerPayload.featureTypes.intersection(new FunList<>("BumpUpJob", "PromoteJob", "HighlightJob")).isEmpty()) {
            JTRequester.payJob(product.productId, product.purchaseToken, product.developerPayload.get("JOB_ID", Long.class));
        }else if(product.developerPayload.featureTypes.contains("PostPaidJob")) {
            PaidJobBody paidJobBody = product.developerPayload.get("PAID_JOB_BODY", PaidJobBody.class);
            // The job body gets Play's product id and purchase token before posting.
            paidJobBody.purchaseId = product.productId;
            paidJobBody.receipt = product.purchaseToken;
            JTRequester.extraJobPostPurchased(paidJobBody);
        } else {
            // An unknown type throws before consume, so the purchase stays owned.
            throw new IllegalStateException("Unknown product with productId " + product.productId);
        }
        // Reached only after the server call returns without throwing, so a failed report leaves
        // the purchase owned for a later retry through getPurchasedProductList.
        consume(product);
    }

    /**
     * Serves both to bind and as a billing-available test: it returns null when no service on the
     * device answers the intent.
     */
    private Intent getInAppBillingServiceIntent() {
        final Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit, so only Play's own service can receive
        // it.
        serviceIntent.setPackage("com.android.vending");
        final List<ResolveInfo> intentServices = callingActivity.getPackageManager().queryIntentServices(serviceIntent, 0);
        return intentServices != null && !intentServices.isEmpty() ? serviceIntent : null;
    }

    public static class JTRequester {

        /**
         * Meta code 200 fires PurchaseSuccessEvent with the job's features on the main thread; -10
         * or -164 throw IllegalStateException, and a null response or any other code throws
         * IOException, so the purchase is not consumed.
         */
        public static void payJob(String productId, String purchaseToken, Long jobId) throws IOException, IllegalStateException {
            final JTResponse<JTMeta, JobFeatures> promoteJobResponse = PurchaseProvider.paySync(new PromoteJobBody(jobId, purchaseToken, productId));

            if (promoteJobResponse != null && promoteJobResponse.meta.code == 200) {
                PurchaseSuccessEvent eWearable = new PurchaseSuccessEvent(jobId, promoteJobResponse.data);
                App.runOnUI(eWearable::fire);
            } else if (promoteJobResponse != null && (promoteJobResponse.meta.code == -10 || promoteJobResponse.meta.code == -164)) {
                throw new IllegalStateException("### Unable to process inapp purchase on server");
            } else {
                throw new IOException("### Bad response from server");
            }
        }

        /**
         * Posts the paid job, reloads the company into app state, fires analytics and marketing
         * events, then sends the refreshed company's first job in PostJobAbsoluteEvent.
         */
        public static void extraJobPostPurchased(@NonNull PaidJobBody body) throws IOException, JTResponseException {

            JobsProvider.postPaidJobSync(body);

            final Company company = CompanyProvider.getSync();
            App.getAppState().updateCompany(company);

            new AnalyticsEvent(EventAction.PostJob).put("status", "completed").put("address", company.info.address).put("description", Strings.fromCharSequence(body.description)).put("job count", company.jobs.size()).fire();
            MarketingEvent.JobPosted.fire();
            // The flag is set right after, so PublishedEmployer fires only once per stored
            // preferences.
            if (!App.getAppState().userPreferences.isFisrtJobPublishTracked()) {
                MarketingEvent.PublishedEmployer.fire();
                App.getAppState().userPreferences.setFirstJobPublishTracked(true);
            }
            App.getAppState().userPreferences.incrementActiveJobsCounter();
            PostJobAbsoluteEvent eWearable = new PostJobAbsoluteEvent(company.jobs.get(0));
            App.runOnUI(eWearable::fire);
        }

        /**
         * Only -10 maps to IllegalStateException here; failed-subscribe analytics fire before
         * either throw, and on 200 the response's expires value goes to
         * PremiumPurchaseSuccessEvent.
         */
        public static void subscribe(String productId,String featureName, String purchaseToken) throws IOException, IllegalStateException {
            final JTResponse<JTMeta, Subscription> subscribeResponse = PurchaseProvider.subscribeSync(new SubscribeBody(featureName, purchaseToken));

            if (subscribeResponse != null && subscribeResponse.meta.code == 200) {
                Analytics.sendCompleteSubscribeAnalytics(productId,featureName);
                App.runOnUI(() -> new PremiumPurchaseSuccessEvent(subscribeResponse.data.expires).fire());
            } else if (subscribeResponse != null && subscribeResponse.meta.code == -10) {
                Analytics.sendFailedSubscribeAnalytics(productId,featureName);
                throw new IllegalStateException("### Unable to process inapp purchase on server");
            } else {
                Analytics.sendFailedSubscribeAnalytics(productId,featureName);
                throw new IOException("### Bad response from server");
            }
        }
    }

    /**
     * Shown through App.runOnUI because runInBackground calls it from the worker thread.
     */
    public void showWriteToSupportDialog(final Context context) {
        App.runOnUI(() ->
                new AlertDialog.Builder(context)
                        .setTitle(R.string.error)
                        .setMessage(Strings.applyTextColor(Strings.getText(R.string.billing_error_write_to_support), R.color.blue))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .setPositiveButton(R.string.contact_us, (dialog, which) -> {
                            final Intent intent = RockyIntentGenerator.writeToSupportIntent(callingActivity);
                            callingActivity.startActivity(Intent.createChooser(intent, Strings.getText(R.string.contact_us)));
                        })
                        .create()
                        .show()
        );
    }

    /**
     * Other request codes are ignored; on OK, a parsed purchase is reported and sent to the
     * server, while unparsable data gives failed analytics, the support dialog and a log line.
     */
    public void processActivityResult(final int requestCode, final int resultCode, final @NonNull Intent data) {
        if (requestCode == INAPP_REQUEST_CODE || requestCode == PROMOTE_INAPP_REQUEST_CODE || requestCode == PREMIUM_INAPP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                final PurchasedProduct purchasedProduct = JsonUtil.fromJson(data.getStringExtra("INAPP_PURCHASE_DATA"), PurchasedProduct.class);
                if (purchasedProduct != null) {

                    Analytics.sendCompletePurchaseAnalytics(purchasedProduct.productId,purchasedProduct.developerPayload.featureName,resolveEventActionByRequestCode(requestCode),screenContext());
                    sendToServer(purchasedProduct);
                } else {
                    Analytics.sendFailedPurchaseAnalytics(null,null,resolveEventActionByRequestCode(requestCode),screenContext());
                    showWriteToSupportDialog(callingActivity);
                    Logger.e("Unable to parse purchased product from google play /n" + data.getStringExtra("INAPP_PURCHASE_DATA"));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancel and any other result code carry no purchase data, so the analytics get
                // null product and feature.
                Analytics.sendCanceledPurchaseAnalytics(null,null,resolveEventActionByRequestCode(requestCode),screenContext());
            } else {
                Analytics.sendFailedPurchaseAnalytics(null,null,resolveEventActionByRequestCode(requestCode),screenContext());
            }
        }
    }

    /**
     * The "context" argument of the current screen, for the analytics; null when it has none.
     */
    private String screenContext() {
        final Fragment fragment = callingActivity.getCurrentFragment();
        return fragment != null && fragment.getArguments() != null ? fragment.getArguments().getString("context") : null;
    }

    /**
     * Maps 9002 to JobPromotion and 9003 to PremiumExperiment; for 9001 no pair matches, the
     * default Pair(9001, None) is returned, giving None. The int is autoboxed, so equals compares
     * values.
     */
    public static EventAction resolveEventActionByRequestCode(int requestCode) {
        return new FunList<>(
                Pair.create(PROMOTE_INAPP_REQUEST_CODE,EventAction.JobPromotion),
                Pair.create(PREMIUM_INAPP_REQUEST_CODE,EventAction.PremiumExperiment)
        )
                .first(input -> input.first.equals(requestCode),
                        Pair.create(requestCode,EventAction.None)).second;

    }
}
