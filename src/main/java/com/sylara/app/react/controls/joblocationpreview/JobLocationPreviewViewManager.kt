/*
 * Shows a non-interactive lite-mode Google map for a job location, and props from JavaScript move
 * the camera and place a single marker. The map work in the prop setters runs in getMapAsync
 * callbacks once the map is ready. The manager tracks only the latest created MapView in a field.
 * One lifecycle listener forwards host resume, pause and destroy to that view until it is dropped.
 */
package com.sylara.app.react.controls.joblocationpreview

import android.content.Context
import android.graphics.Point

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.sylara.app.R

class JobLocationPreviewViewManager(private val applicationContext: ReactApplicationContext): SimpleViewManager<MapView>() {
    private var mapView: MapView? = null
    /**
     * Replaced on each createViewInstance, so only one listener stays registered per manager.
     */
    private var listener: Listener? = null

    @ReactProp(name = "coordinates")
    fun setCoordinates(mapView: MapView, coordinates: ReadableMap) {
        val lat = coordinates.getDouble("lat")
        val lng = coordinates.getDouble("lng")

        // lat and lng are read before the async call, so the callback works on plain doubles; zoom
        // 13 is applied in the same move.
        mapView.getMapAsync { googleMap ->
            val cameraPosition = CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 13.0f)
            googleMap.moveCamera(cameraPosition)
        }
    }


    @ReactProp(name = "marker")
    fun setMarker(mapView: MapView, coordinates: ReadableMap) {
        val lat = coordinates.getDouble("lat")
        val lng = coordinates.getDouble("lng")

        mapView.getMapAsync { googleMap ->
            val position = LatLng(lat, lng)

            val markerOptions = MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_job_small))

            // Clearing first keeps at most one marker on the map when the prop changes.
            googleMap.clear()
            googleMap.addMarker(markerOptions)

            // Center the camera slightly above the marker so it appears 33px below the center
            val markerScreenPosition = googleMap.getProjection().toScreenLocation(position);
            // Screen y grows downward, so subtracting 33 gives the point above the marker that
            // becomes the new centre.
            val pointHalfScreenAbove = Point(markerScreenPosition.x, markerScreenPosition.y - 33);
            val aboveMarkerLatLng = googleMap.getProjection().fromScreenLocation(pointHalfScreenAbove);
            val cameraUpdateFactory = CameraUpdateFactory.newLatLng(aboveMarkerLatLng);
            googleMap.moveCamera(cameraUpdateFactory)
        }
    }

    override fun getName() = "JobLocationPreview"

    override fun createViewInstance(reactContext: ThemedReactContext): MapView {
        // Lite mode renders a static image, and every gesture and control is switched off to
        // match.
        val options: GoogleMapOptions = GoogleMapOptions()
            .liteMode(true)
            .mapType(GoogleMap.MAP_TYPE_NORMAL)
            .compassEnabled(false)
            .rotateGesturesEnabled(false)
            .tiltGesturesEnabled(false)
            .zoomControlsEnabled(false)
            .zoomGesturesEnabled(false);


        val nonBuggyContext = getNonBuggyContext(reactContext, applicationContext)

        mapView = MapView(nonBuggyContext, options)

        // Initialising the Maps SDK here lets the marker icon and camera factories work in the
        // prop setters.
        MapsInitializer.initialize(nonBuggyContext!!)

        mapView?.isEnabled = false;
        // A MapView only draws after its lifecycle calls, so it is created and resumed at once
        // with no saved state.
        mapView?.onCreate(null);
        mapView?.onResume();

        // Drops any listener left from a previous view before registering one bound to this
        // context.
        reactContext.removeLifecycleEventListener(listener)
        listener = Listener(reactContext)
        reactContext.addLifecycleEventListener(listener)

        return mapView!!
    }

    /**
     * Destroys the dropped view. Clearing the field, when it is the tracked view, turns later
     * lifecycle callbacks into no-ops.
     */
    override fun onDropViewInstance(view: MapView) {
        super.onDropViewInstance(view)
        view.onDestroy()
        if (mapView === view) mapView = null
    }

    // Picks a context whose resources and configuration are available, preferring the current activity
    private fun getNonBuggyContext(reactContext: ThemedReactContext, appContext: ReactApplicationContext): Context? {
        // Order: the app context's current activity first; if the themed context itself lacks
        // resources, its current activity, then its application context; otherwise the themed
        // context.
        var superContext: Context = reactContext
        if (!contextHasBug(appContext.currentActivity)) {
            return appContext.currentActivity!!
        } else if (contextHasBug(reactContext)) {
            if (!contextHasBug(reactContext.currentActivity)) {
                return reactContext.currentActivity!!
            } else if (!contextHasBug(reactContext.getApplicationContext())) {
                superContext = reactContext.getApplicationContext()
            }
        }
        return superContext
    }

    private fun contextHasBug(context: Context?): Boolean {
        // A context counts as unusable when it, its resources or their configuration is null.
        return context == null || context.resources == null || context.resources.configuration == null
    }

    private inner class Listener(
        private val reactContext: ReactContext
    ): LifecycleEventListener {
        override fun onHostResume() {
            mapView?.onResume()
        }

        override fun onHostPause() {
            mapView?.onPause()
        }

        override fun onHostDestroy() {
            mapView?.onDestroy()
            // Unregisters itself on destroy, so one host destroy ends the forwarding.
            reactContext.removeLifecycleEventListener(this)
        }
    }
}
