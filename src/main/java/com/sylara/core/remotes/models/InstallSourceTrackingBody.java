/*
 * Request payload that copies an install attribution and the device id into public string fields,
 * sent as the body of the device tracking call.
 */
package com.sylara.core.remotes.models;

import com.sylara.core.analytics.InstallAttribution;
import com.sylara.core.remotes.RequestBody;
import com.sylara.core.utils.Device;

public class InstallSourceTrackingBody extends RequestBody {

  /**
   * Every field starts as an empty string, so a field the constructor does not set keeps that
   * value rather than null.
   */
  public String deviceId = "";
  public String attributionSourceId = "";
  public String attributionSource = "";
  public String mediaSource = "";
  public String campaignName = "";
  public String campaignMedium = "";
  public String campaignId = "";


  public InstallSourceTrackingBody(InstallAttribution installAttribution) {
    this.deviceId = Device.getId();

    this.attributionSourceId = installAttribution.getAttributionId();
    // Stores the enum constant's name, so the source travels as plain text.
    this.attributionSource = installAttribution.getAttributionSource().name();

    // The getter results replace the empty defaults exactly as returned.
    this.campaignId = installAttribution.getCampaignId();
    this.campaignName = installAttribution.getCampaign();
    this.mediaSource = installAttribution.getSource();
    this.campaignMedium = installAttribution.getMedium();
  }
}
