/*
 * Finds the device position and stores it in AppBridge.state.devicePosition. requestLocationData
 * checks fine-location permission. Without it, the stored permission launcher is relaunched, or
 * the caller gets a contract and handlePermissionsResponse to register one. With permission, the
 * fused provider is asked for availability, then the last known fix, then a fresh fix. Each new
 * coordinate is sent for an address lookup. Denied permission, unavailable location or a failed
 * availability query fall back to an IP lookup. cancelLocationRequests cancels the pending fix and
 * forgets the launcher.
 */
package com.sylara.core.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.sylara.core.AppBridge
import com.sylara.core.lifecycle.RockyRetrofitCallerInterface
import com.sylara.core.models.Position
import com.sylara.core.remotes.JTMeta
import com.sylara.core.remotes.JTProviderError
import com.sylara.core.remotes.RockyRetrofitCallback
import com.sylara.core.remotes.providers.LocationProvider

class UpdateLocationManager constructor(val activity: Activity) {

    /**
     * Created on the first fresh-fix request and shared until cancelLocationRequests cancels and
     * clears it.
     */
    private var cancellationTokenSource: CancellationTokenSource? = null
    private val fusedApi: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(activity)
    /**
     * The coordinate last sent for address lookup. It is used to skip repeats and is cleared when
     * a lookup fails.
     */
    var lastReportedLocation: Location? = null

    /**
     * Once stored, later requests relaunch it directly instead of going through the caller's
     * callback.
     */
    private var locationPermissionRequest: ActivityResultLauncher<Array<String>>? = null
    fun requestLocationPermissions(
        locationPermissionRequest: ActivityResultLauncher<Array<String>>,
    ) {
        this.locationPermissionRequest = locationPermissionRequest
        // Launch waits 1000 ms on the UI thread. A launch that throws is swallowed, giving neither
        // a result nor a fallback.
        AppBridge.runOnUI({
            try {
                locationPermissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }catch (ex:Exception){

            }
        }, 1000L)
    }

    fun cancelLocationRequests() {
        cancellationTokenSource?.cancel()
        cancellationTokenSource = null
        locationPermissionRequest = null
    }

    fun requestLocationData(
        noPermissionCallback: (
            ActivityResultContract<Array<String>, Map<String, Boolean>>,
            (Map<String, Boolean>) -> Unit,
        ) -> Unit,
    ) {
        // Only fine permission is checked, so a coarse-only grant takes the permission branch
        // again.
        if (ContextCompat.checkSelfPermission(
                activity, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if(locationPermissionRequest == null) {
                noPermissionCallback(
                    RequestMultiplePermissions(),
                    this::handlePermissionsResponse
                )
            }else{
                requestLocationPermissions(
                    locationPermissionRequest!!
                )
            }
        } else {
            retrieveLocationFromProvide()
        }
    }

    internal fun handlePermissionsResponse(permissions: Map<String, Boolean>) {

        // Either grant is enough: {FINE=false, COARSE=true} still uses the provider. A missing key
        // counts as denied.
        if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
            permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        ) {
            retrieveLocationFromProvide()
        } else {
            retrieveLocationFromIp()
        }
    }

    private fun retrieveLocationFromIp(){
        try {
            // A null Position leaves the state unchanged. Errors thrown while starting the request
            // are swallowed.
            LocationProvider.getAddressByIp(
                object : RockyRetrofitCallback<JTMeta, Position>(
                    RockyRetrofitCallerInterface.Foreground
                ) {
                    override fun success(meta: JTMeta, obj: Position?) {
                        obj?.let {
                            AppBridge.state.devicePosition = it
                        }
                    }

                }
            )
        }catch (_:Exception){

        }
    }

    @SuppressLint("MissingPermission")
    private fun retrieveLocationFromProvide() {
        // Each getter call starts its own availability task. This listener handles a successful
        // answer; the complete listener below handles failure or cancellation.
        fusedApi.locationAvailability.addOnSuccessListener { availability ->
            if (!availability.isLocationAvailable) {
                retrieveLocationFromIp()
                return@addOnSuccessListener
            }

            // The last known fix is reported first. A fresh fix is then requested whether or not
            // that succeeded.
            fusedApi.lastLocation.addOnCompleteListener { locationTask ->
                if (locationTask.isSuccessful && locationTask.result != null) {
                    updatePosition(locationTask.result!!, "fusedApi.lastLocation.addOnCompleteListener")
                }
                // Reusing the token lets one cancel stop every outstanding fresh-fix request.
                cancellationTokenSource = cancellationTokenSource ?: CancellationTokenSource()

                fusedApi.getCurrentLocation(
                    CurrentLocationRequest.Builder()
                        .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                        .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
                        .build(),
                    cancellationTokenSource!!.token
                ).addOnSuccessListener { result: Location? ->
                    if (result != null) {
                        updatePosition(result, "fusedApi.getCurrentLocation")
                    }
                }
            }
        }

        fusedApi.locationAvailability.addOnCompleteListener{
            // A successful availability answer is left to the success listener, so the IP fallback
            // runs once there or once here.
            if(it.isSuccessful && !it.isCanceled) return@addOnCompleteListener
            retrieveLocationFromIp()
        }
    }

    private fun updatePosition(location: Location, context: String) {
        // Exact coordinate equality: a previous 10.0,20.0 and a new 10.0,20.0 skip the lookup.
        // With no previous location, both comparisons are false and it proceeds.
        if (lastReportedLocation?.latitude == location.latitude &&
            lastReportedLocation?.longitude == location.longitude
        ) {
            // this was already handled before
            return
        }
        // Set before the request, so an identical fix arriving during the lookup is skipped.
        lastReportedLocation = location
        LocationProvider.getAddressByLocation(
            com.sylara.core.models.Location(location.latitude, location.longitude),
            object : RockyRetrofitCallback<JTMeta, Position>(
                RockyRetrofitCallerInterface.Foreground
            ) {
                override fun success(meta: JTMeta, obj: Position?) {
                    obj?.let {
                        AppBridge.state.devicePosition = it
                    }
                }

                override fun failure(error: JTProviderError) {
                    // Cleared on failure so the same coordinate is retried on the next fix.
                    lastReportedLocation = null
                }
            }
        )
    }
}
