/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps, which needs Google Play services to
 * render). It draws no map: it keeps its markers and camera and writes them as plain text in the
 * view where the map would be.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {
	private final TextView view;
	private final List<MarkerOptions> markers = new ArrayList<>();
	private CameraUpdate camera;

	GoogleMap(TextView view) {
		this.view = view;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
		show();
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
		show();
	}

	private void show() {
		StringBuilder text = new StringBuilder();
		for (MarkerOptions marker : markers) {
			text.append(marker.getTitle()).append('\n').append(marker.getSnippet()).append('\n')
					.append(place(marker.getPosition())).append('\n');
		}
		if (camera != null) {
			text.append("camera ").append(place(camera.target)).append(" zoom ").append(camera.zoom);
		}
		view.setText(text);
	}

	private static String place(LatLng latLng) {
		return String.format(Locale.US, "%s, %s", latLng.latitude, latLng.longitude);
	}
}
