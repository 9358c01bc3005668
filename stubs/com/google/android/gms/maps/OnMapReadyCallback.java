// Stand-in for the Google Maps SDK (com.google.android.gms.maps): told when a map fragment's map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
