// Stand-in for Google Maps' Projection: Web Mercator around the camera target, in the map view's pixels.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) { this.map = map; }

    /**
     * Here the world is 256 * 2^zoom raw pixels wide and never rotated; Google Maps counts dp and
     * follows the camera's bearing and tilt.
     */
    private double scale() { return 256 * Math.pow(2, map.getCameraPosition().zoom); }

    private static double x(double lng) { return (lng + 180) / 360; }

    private static double y(double lat) {
        final double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng point) {
        final LatLng c = map.getCameraPosition().target;
        return new Point((int) Math.round((x(point.longitude) - x(c.longitude)) * scale() + map.view.getWidth() / 2.0),
                (int) Math.round((y(point.latitude) - y(c.latitude)) * scale() + map.view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        final LatLng c = map.getCameraPosition().target;
        final double px = x(c.longitude) + (point.x - map.view.getWidth() / 2.0) / scale();
        final double py = y(c.latitude) + (point.y - map.view.getHeight() / 2.0) / scale();
        final double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py))));
        return new LatLng(lat, px * 360 - 180);
    }
}
