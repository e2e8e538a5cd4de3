/*
 * Names zoom levels as integers, with NotSpecified carrying the shared -1 marker that
 * JTMapSettings treats as unset.
 */
package com.sylara.app.ui.model;

public enum ZoomLevel {
    NotSpecified(Constants.NotSpecified),
    Me(21),
    Ground(19),
    Street(16),
    District(14),
    City(12),
    Country(9),
    NearestCountries(6),
    Continent(4),
    World(2);

    private final int zoomLevel;

    ZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }
}
