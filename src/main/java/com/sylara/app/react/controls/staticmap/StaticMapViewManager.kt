/*
 * Hosts a lite-mode Google MapView with its gestures and controls turned off inside React Native,
 * and forwards host lifecycle events to it. createViewInstance picks a usable context, builds the
 * view, and drives it through onCreate and onResume itself. It then registers one Listener that
 * forwards resume, pause and destroy to the most recently created view. The "coordinates" and
 * "marker" props each wait for the GoogleMap before they move the camera or replace all markers
 * with one. Only the latest view is kept in mapView, so lifecycle events reach that view alone,
 * while onDropViewInstance pauses and destroys whichever view is dropped.
 */
package com.sylara.app.react.controls.staticmap

import android.content.Context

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
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * View manager for a static google map.
 * It needs:
 * <ul>
 * <li> static map options
 * <li> lifecycle support
 * </ul>
 */
class StaticMapViewManager(private val applicationContext: ReactApplicationContext) : SimpleViewManager<MapView>() {
    /**
     * Replaced on each createViewInstance, after the previous one has been removed from the
     * context.
     */
    private var listener: Listener? = null
    private var mapView: MapView? = null

    @ReactProp(name = "coordinates")
    fun setCoordinates(map: MapView, coordinates: ReadableMap) {
        val latitude = coordinates.getDouble("lat")
        val longitude = coordinates.getDouble("lng")

        // A fixed zoom level, since the prop carries only a position.
        val zoom = 13f

        // getMapAsync defers the move until the map is ready, so it does not happen during the
        // prop call itself.
        map.getMapAsync { googleMap ->
            val update = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoom)
            googleMap.moveCamera(update)
        }
    }

    @ReactProp(name = "marker")
    fun setMarker(map: MapView, coordinates: ReadableMap) {
        val latitude = coordinates.getDouble("lat")
        val longitude = coordinates.getDouble("lng")

        map.getMapAsync { googleMap ->
            googleMap.clear()
            googleMap.addMarker(MarkerOptions().position(LatLng(latitude, longitude)))
        }
    }

    override fun getName() = "StaticMapView"

    override fun createViewInstance(reactContext: ThemedReactContext): MapView {
        val options = GoogleMapOptions()
                .liteMode(true)
                .mapType(GoogleMap.MAP_TYPE_NORMAL)
                .compassEnabled(false)
                .rotateGesturesEnabled(false)
                .tiltGesturesEnabled(false)
                .zoomControlsEnabled(false)
                .zoomGesturesEnabled(false)

        // The same chosen context is used both for the view and for MapsInitializer.
        val nonBuggyContext = getNonBuggyContext(reactContext, applicationContext)

        mapView = MapView(nonBuggyContext, options)

        MapsInitializer.initialize(nonBuggyContext)
        mapView!!.isEnabled = false
        // The view gets no saved state and is resumed at once, because this manager drives the
        // MapView lifecycle itself.
        mapView!!.onCreate(null)
        mapView!!.onResume()
        // Removing the previous listener first (null on the first call) keeps at most one
        // registered listener per manager.
        reactContext.removeLifecycleEventListener(listener)
        listener = Listener(reactContext)
        reactContext.addLifecycleEventListener(listener)
        return mapView!!
    }

    override fun onDropViewInstance(view: MapView) {
        super.onDropViewInstance(view)
        view.onPause()
        view.onDestroy()
        // When the current view is dropped, the listener's calls do nothing until a new view is created.
        if (mapView === view) {
            mapView = null
        }
    }

    /**
     * Picks a context whose resources and configuration are available,
     * preferring the current activity.
     */
    private fun getNonBuggyContext(reactContext: ThemedReactContext,
                                   appContext: ReactApplicationContext): Context {
        var superContext: Context = reactContext
        // The app's current activity is tried first. Otherwise reactContext is kept unless it has
        // a bug, in which case its activity and then its application context are tried. If none
        // passes, reactContext is returned anyway.
        if (!contextHasBug(appContext.currentActivity)) {
            superContext = appContext.currentActivity!!
        } else if (contextHasBug(reactContext)) {
            if (!contextHasBug(reactContext.currentActivity)) {
                superContext = reactContext.currentActivity!!
            } else if (!contextHasBug(reactContext.applicationContext)) {
                superContext = reactContext.applicationContext
            }
        }
        return superContext
    }

    /**
     * Returns true if the context, its resources or its configuration is missing.
     */
    private fun contextHasBug(context: Context?): Boolean {
        // Short-circuits, so resources are only read after the null check.
        return context == null || context.resources == null
                || context.resources.configuration == null
    }

    /**
     * The listener reads the manager's mapView at call time, so it acts on the current view, or on
     * nothing once that view is dropped.
     */
    private inner class Listener(private val reactContext: ReactContext) : LifecycleEventListener {

        override fun onHostResume() {
            mapView?.onResume()
        }

        override fun onHostPause() {
            mapView?.onPause()
        }

        override fun onHostDestroy() {
            mapView?.onDestroy()
            // Unregisters itself after destroy, so the host context no longer holds it.
            reactContext.removeLifecycleEventListener(this)
        }
    }
}
