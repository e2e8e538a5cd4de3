/*
 * Holds the attribution fields taken from an AppsFlyer conversion-data map, together with the
 * AppsFlyer id, and prints itself as JSON through JsonUtil.
 */
package com.sylara.app.analytics;

import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.utils.Strings;

import java.util.Map;

public class AppsflyerTrackingData {
    private String source;

    public String getSource() { return source; }

    private String campaign;

    public String getCampaign() { return campaign; }

    private String campaignId;

    public String getCampaignId() { return campaignId; }

    private String appsflyerId;

    public String getAppsflyerId() { return appsflyerId; }

    public AppsflyerTrackingData() {
    }

    /**
     * conversionData must not be null. Missing keys leave campaign and campaignId null.
     */
    public AppsflyerTrackingData(String appsflyerId, Map<String, String> conversionData) {
        this.appsflyerId = appsflyerId;
        // Strings.firstNotEmpty chooses among media_source, af_status and the "-" fallback, in
        // that order.
        source = Strings.firstNotEmpty(conversionData.get("media_source"), conversionData.get("af_status"), "-");
        campaign = conversionData.get("campaign");
        campaignId = conversionData.get("campaign_id");
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
