package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Branch deep-link service (io.branch.sdk.android:library, not served here), with
 * the members the app calls. Branch answers a session with the parameters its link was made with;
 * here those parameters travel in the link's own query ("?action=authorize&data={...}"), so the
 * link alone is resolved, on this device, without Branch's servers.
 */
public class Branch {

    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getInstance(Context context) {
        return getInstance();
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    // Attribution and consent go to Branch's servers, which cannot be reached here: these record nothing.
    public void setIdentity(String userId) {
    }

    public void logout() {
    }

    public void setDMAParamsForEEA(boolean eeaRegion, boolean adPersonalizationConsent, boolean adUserDataUsageConsent) {
    }

    public void disableTracking(boolean disable) {
    }

    /**
     * Hands the link's query parameters to the listener; a link without any is an error.
     */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            for (String name : data.getQueryParameterNames()) {
                params.put(name, data.getQueryParameter(name));
            }
        } catch (JSONException e) {
            callback.onInitFinished(null, new BranchError(e.getMessage()));
            return false;
        }
        if (params.length() == 0) {
            callback.onInitFinished(null, new BranchError("The link carries no parameters: " + data));
            return false;
        }
        callback.onInitFinished(params, null);
        return true;
    }
}
