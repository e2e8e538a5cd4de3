// Stand-in for Google Maps' GoogleMapOptions: the stand-in map keeps only whether it is a lite (static) map.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    boolean liteMode;

    public GoogleMapOptions liteMode(boolean enabled) { liteMode = enabled; return this; }

    public GoogleMapOptions mapType(int type) { return this; }

    public GoogleMapOptions compassEnabled(boolean enabled) { return this; }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) { return this; }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) { return this; }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) { return this; }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) { return this; }
}
