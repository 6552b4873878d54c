/*
 * Stand-in for Google Maps' SupportMapFragment (play-services-maps, which needs Google Play
 * services): a platform fragment whose view is a text view, handed to the map it gives out.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class SupportMapFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new TextView(inflater.getContext());
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		final TextView view = (TextView) getView();
		view.post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(new GoogleMap(view));
			}
		});
	}
}
