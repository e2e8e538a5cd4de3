// Stand-in for Play Billing's BillingClient (com.android.billingclient 8), which needs the Play Store. It
// connects at once, lists the products it sells with their prices, and answers unpaid: no owned purchases,
// and a purchase never goes through (the flow ends as if the buyer backed out). Only code among the tests can
// make it take payment (setPaid is package-private; a test helper in this package opens it). Results arrive
// on the main looper, as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
    }

    /** The products on sale: one-time ones, and monthly subscriptions (base plan "monthly"). */
    private static final Map<String, ProductDetails> CATALOG = new LinkedHashMap<>();
    static {
        product("com.jobtodayapp.postjob", "Job post", ProductType.INAPP, 9_990_000L);
        product("com.jobtodayapp.promote.7days", "Promotion, 7 days", ProductType.INAPP, 4_990_000L);
        product("com.jobtodayapp.highlight.7days", "Highlight, 7 days", ProductType.INAPP, 2_990_000L);
        product("com.jobtodayapp.premium.month", "Premium", ProductType.SUBS, 29_990_000L);
        product("com.jobtodayapp.premium.plus.month", "Premium Plus", ProductType.SUBS, 49_990_000L);
    }

    private static void product(String id, String name, String type, long micros) {
        CATALOG.put(id, new ProductDetails(id, name, type, micros, "EUR",
                String.format(Locale.US, "€%.2f", micros / 1e6)));
    }

    private static boolean paid;
    /** Owned purchases by token, until consumed. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The params are ignored, and no purchase here is ever pending: each one comes out
         * PURCHASED at once.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code);
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * It always connects and reports OK on the main looper, and it never calls
     * onBillingServiceDisconnected. No method below checks connectionState, so calls made before
     * connecting still succeed, unlike the real client, which answers SERVICE_DISCONNECTED.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = ConnectionState.CONNECTING;
        main.post(() -> {
            connectionState = ConnectionState.CONNECTED;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener configListener) {
        // The country comes from the device's default locale, not from the buyer's store account.
        main.post(() -> configListener.onBillingConfigResponse(result(BillingResponseCode.OK),
                new BillingConfig(Locale.getDefault().getCountry())));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = CATALOG.get(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) found.add(details);
        }
        main.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK),
                new QueryProductDetailsResult(found)));
    }

    /**
     * Purchases live in static memory only: they are shared by every client in the process and are
     * lost when it ends.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned.values()) {
                if (CATALOG.get(purchase.getProducts().get(0)).getProductType().equals(params.productType)) {
                    found.add(purchase);
                }
            }
        }
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), found));
    }

    /** Opens the (absent) purchase screen; its outcome reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        if (!CATALOG.containsKey(details.getProductId())) return result(BillingResponseCode.ITEM_UNAVAILABLE);
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            if (paid) {
                if (params.subscriptionUpdateParams != null) owned.remove(params.subscriptionUpdateParams.oldPurchaseToken);
                purchase = new Purchase(details.getProductId(), UUID.randomUUID().toString());
                owned.put(purchase.getPurchaseToken(), purchase);
            }
        }
        List<Purchase> purchases = new ArrayList<>();
        if (purchase != null) purchases.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(
                result(purchases.isEmpty() ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK),
                purchases.isEmpty() ? null : purchases));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = owned.get(params.purchaseToken);
            if (purchase != null) purchase.acknowledged = true;
        }
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(code)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = owned.remove(params.purchaseToken);
        }
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> consumeListener.onConsumeResponse(result(code), params.purchaseToken));
    }
}
