// Stand-in for the Google Maps SDK (com.google.android.gms.maps): a marker's image; the stand-in's markers are the default pin in a hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
