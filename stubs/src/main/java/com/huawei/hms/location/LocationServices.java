// Stand-in for Huawei Mobile Services location (HMS Core is a device service that no registry
// here serves): hands out the fused location client.
package com.huawei.hms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
