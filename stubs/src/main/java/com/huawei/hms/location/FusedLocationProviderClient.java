// Stand-in for Huawei Mobile Services' fused location client. There is no HMS Core on this machine,
// so the last location is the one the platform's LocationManager last knew, or null.
package com.huawei.hms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Activity activity) {
        context = activity.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
            }
        } catch (SecurityException noPermission) {
            last = null;
        }
        return Task.completed(last);
    }
}
