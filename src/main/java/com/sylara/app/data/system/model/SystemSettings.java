/*
 * Holds system-wide settings served by the settings endpoint. The constructor supplies default
 * values that remain in place for any field the deserialized data leaves out.
 */
package com.sylara.app.data.system.model;

import java.util.ArrayList;
import java.util.List;

public class SystemSettings {
    /**
     * Starts as an empty list rather than null, so callers can iterate it even when no masks are
     * supplied.
     */
    public final List<String> phoneVerificationMasks = new ArrayList<String>();
    public final int defaultOnlineStatusInterval;
    public final boolean isJobOwnerPhoneRequestEnabled;
    public final int defaultFilterRadius;
    public final boolean useGeoIpLocation;
    public final boolean promoteJobInAppReviewEnabled;

    // Defaults assigned in the constructor so deserialized values are not replaced by inlined constants
    public SystemSettings() {
        defaultOnlineStatusInterval = 30;
        isJobOwnerPhoneRequestEnabled = true;
        defaultFilterRadius = 50_000;
        useGeoIpLocation = true;
        promoteJobInAppReviewEnabled = false;
    }
}
