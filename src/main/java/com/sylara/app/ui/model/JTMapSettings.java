/*
 * Carries the options for showing a map: a position, a zoom level, flags for user location and
 * edit mode, and bar texts. Instances are made by a constructor or withPosition and then adjusted
 * with chained setters that change this object and return it.
 */
package com.sylara.app.ui.model;

import androidx.annotation.NonNull;

import com.sylara.app.data.location.model.Position;

public class JTMapSettings {

    public boolean showUserLocation = false;

    public boolean isEditMode = false;

    /**
     * Starts as -1, the unset marker, until setMapZoomLevel stores a value.
     */
    public float zoomLevel = Constants.NotSpecified;

    @NonNull
    public final Position position;

    public String title;

    public String annotation;

    public JTMapSettings() {
        // Without an argument the map falls back to Position.getDefault().
        position = Position.getDefault();
    }

    public JTMapSettings(@NonNull Position position) {
        this.position = position;
    }

    /**
     * Delegates to the one-argument constructor first so the position is assigned before the
     * flags.
     */
    public JTMapSettings(Position position, boolean showUserLocation, boolean isEditMode) {
        this(position);
        this.showUserLocation = showUserLocation;
        this.isEditMode = isEditMode;
    }

    public static JTMapSettings withPosition(Position position) {
        return new JTMapSettings(position);
    }

    public JTMapSettings inEditMode() {
        isEditMode = true;
        return this;
    }

    public JTMapSettings showUserLocation() {
        showUserLocation = true;
        return this;
    }

    /**
     * Passing ZoomLevel.NotSpecified stores -1, so isZoomLevelSpecified keeps returning false.
     */
    public JTMapSettings setMapZoomLevel(ZoomLevel zoomLevel){
        this.zoomLevel = zoomLevel.getZoomLevel();
        return this;
    }

    public JTMapSettings setBarSettings(String title, String annotation) {
        this.title = title;
        this.annotation = annotation;
        return this;
    }

    /**
     * Compares a float field with the int -1, which works because -1 converts to -1.0f exactly.
     */
    public boolean isZoomLevelSpecified() {
        return zoomLevel != Constants.NotSpecified;
    }
}
