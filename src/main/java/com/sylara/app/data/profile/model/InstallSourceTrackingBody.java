/*
 * Request body for the install-source tracking post. It copies the device id, campaign id,
 * campaign name and media source from the tracking data.
 */
package com.sylara.app.data.profile.model;

import com.sylara.app.analytics.AppsflyerTrackingData;
import com.sylara.app.data.common.RequestBody;

public class InstallSourceTrackingBody extends RequestBody {
    public String mediaSource = "";
    public String appsflyerDeviceId = "";
    public String campaignName = "";
    public String campaignId = "";

    /**
     * The "" defaults are overwritten with whatever the getters return, including null.
     */
    public InstallSourceTrackingBody(AppsflyerTrackingData trackingData) {
        this.appsflyerDeviceId = trackingData.getAppsflyerId();
        this.campaignId = trackingData.getCampaignId();
        this.campaignName = trackingData.getCampaign();
        this.mediaSource = trackingData.getSource();
    }
}
