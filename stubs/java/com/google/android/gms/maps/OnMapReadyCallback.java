/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps, which needs Google Play
 * services and is served only as an AAR).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
