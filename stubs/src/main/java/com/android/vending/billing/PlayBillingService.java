// Stand-in for the Play Store's billing service, which cannot run here. It lists the products it
// sells with their prices and durations, and answers unpaid: no owned purchases, and a purchase never goes
// through (its buy intent carries no purchase, as when the buyer backs out). Only code among the
// tests can make it take payment (setPaid is package-private; a test helper in this package opens
// it). isPaid answers the backend stand-in's purchase check: connect it with
// Backend.setPurchaseVerifier(PlayBillingService::isPaid); unpaid purchases stay refused.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlayBillingService extends Service {
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_ITEM_NOT_OWNED = 8;
    private static final String PREFIX = "com.jobtodayapp.";

    /** Prices in micros (EUR) of the products on sale, by id without the store prefix. */
    private static final Map<String, Long> PRICES = new LinkedHashMap<>();
    static {
        PRICES.put("postjob", 9_990_000L);
        PRICES.put("promote.7days", 4_990_000L);
        PRICES.put("promote.30days", 14_990_000L);
        PRICES.put("highlight.7days", 2_990_000L);
        PRICES.put("bumpup", 1_990_000L);
        PRICES.put("free", 0L);
        PRICES.put("premium.month", 29_990_000L);
    }
    /** Durations in days of the same products, which their store listings give in the description. */
    private static final Map<String, Integer> DAYS = new LinkedHashMap<>();
    static {
        DAYS.put("postjob", 30);
        DAYS.put("promote.7days", 7);
        DAYS.put("promote.30days", 30);
        DAYS.put("highlight.7days", 7);
        DAYS.put("bumpup", 1);
        DAYS.put("free", 30);
        DAYS.put("premium.month", 30);
    }

    private static boolean paid;
    /** Paid orders by purchase token; owned ones until consumed. */
    private static final Map<String, JSONObject> paidOrders = new LinkedHashMap<>();
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();

    static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** True when productId was bought and paid here under purchaseToken. */
    public static synchronized boolean isPaid(String productId, String purchaseToken) {
        JSONObject order = paidOrders.get(purchaseToken);
        return order != null && order.optString("productId").equals(productId);
    }

    /** The price in micros of a product, a combined one ("a.and.b") costing its parts; null when not sold. */
    static Long price(String productId) {
        if (productId == null || !productId.startsWith(PREFIX)) return null;
        long sum = 0;
        for (String part : productId.substring(PREFIX.length()).split("\\.and\\.")) {
            Long p = PRICES.get(part);
            if (p == null) return null;
            sum += p;
        }
        return sum;
    }

    /** The duration in days of a product on sale, a combined one lasting as long as its longest part. */
    static int days(String productId) {
        int days = 0;
        for (String part : productId.substring(PREFIX.length()).split("\\.and\\.")) days = Math.max(days, DAYS.get(part));
        return days;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : 3;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
            for (String id : ids == null ? new ArrayList<String>() : ids) {
                Long micros = price(id);
                if (micros == null) continue;
                try {
                    details.add(new JSONObject().put("productId", id).put("type", type)
                            .put("price", String.format(java.util.Locale.US, "€%.2f", micros / 1e6))
                            .put("price_amount_micros", micros).put("price_currency_code", "EUR")
                            .put("title", id.substring(PREFIX.length())).put("description", new JSONObject().put("duration_days", days(id)).toString()).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle result = new Bundle();
            Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage(packageName);
            synchronized (PlayBillingService.class) {
                if (paid && price(sku) != null) {
                    try {
                        JSONObject order = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                                .put("packageName", packageName).put("productId", sku)
                                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                                .put("developerPayload", developerPayload)
                                .put("purchaseToken", UUID.randomUUID().toString());
                        paidOrders.put(order.getString("purchaseToken"), order);
                        owned.put(order.getString("purchaseToken"), order);
                        screen.putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", order.toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    screen.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
                }
            }
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(PlayBillingService.this, 0, screen,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> data = new ArrayList<>();
            synchronized (PlayBillingService.class) {
                for (JSONObject order : owned.values()) {
                    if (order.optString("packageName").equals(packageName)) data.add(order.toString());
                }
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            return result;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (PlayBillingService.class) {
                return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
