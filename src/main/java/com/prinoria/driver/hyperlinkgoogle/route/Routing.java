package com.prinoria.driver.hyperlinkgoogle.route;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Google's directions service for the route between the two points given to execute and
 * reports it to the registered listeners on the main thread.
 */
public class Routing extends AsyncTask<LatLng, Void, Route> {
	private static final String DIRECTIONS_API_URL = "https://maps.googleapis.com/maps/api/directions/json?";

	private final List<RoutingListener> listeners = new ArrayList<>();
	private final TravelMode travelMode;

	public Routing(TravelMode travelMode) {
		this.travelMode = travelMode;
	}

	public void registerListener(RoutingListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onPreExecute() {
		for (RoutingListener listener : listeners) {
			listener.onRoutingStart();
		}
	}

	/**
	 * points[0] is the origin and points[1] the destination.
	 */
	@Override
	protected Route doInBackground(LatLng... points) {
		String url = DIRECTIONS_API_URL
				+ "origin=" + points[0].latitude + "," + points[0].longitude
				+ "&destination=" + points[1].latitude + "," + points[1].longitude
				+ "&mode=" + travelMode.getValue()
				+ "&key=" + "YOUR_GOOGLE_API_KEY";
		return new GoogleParser(url).parse();
	}

	@Override
	protected void onPostExecute(Route route) {
		for (RoutingListener listener : listeners) {
			if (route == null) {
				listener.onRoutingFailure();
			} else {
				PolylineOptions polylineOptions = new PolylineOptions();
				polylineOptions.addAll(route.getPoints());
				listener.onRoutingSuccess(polylineOptions, route);
			}
		}
	}

	public enum TravelMode {
		DRIVING("driving");

		private final String value;

		TravelMode(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
