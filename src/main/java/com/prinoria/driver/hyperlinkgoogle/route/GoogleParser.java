package com.prinoria.driver.hyperlinkgoogle.route;

import android.util.Log;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.rest_api.builder.KeyValuePair;
import com.prinoria.driver.rest_api.builder.ServiceParameter;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.utils.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches a Google directions answer (plain JSON) from feedUrl and reads its first route. parse
 * blocks, so it runs off the main thread.
 */
public class GoogleParser implements Parser {
	private final String feedUrl;

	public GoogleParser(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	/**
	 * Returns null when the request fails, the status is not OK or the JSON has no route.
	 */
	@Override
	public Route parse() {
		try {
			JSONObject json = new JSONObject(fetch());
			if (!"OK".equals(json.optString("status"))) {
				Log.e(Common.TAG, "directions status " + json.optString("status"));
				return null;
			}
			JSONObject jsonRoute = json.getJSONArray("routes").getJSONObject(0);
			JSONObject leg = jsonRoute.getJSONArray("legs").getJSONObject(0);
			Route route = new Route();
			route.setDurationText(leg.getJSONObject("duration").getString("text"));
			route.setDistanceText(leg.getJSONObject("distance").getString("text"));
			JSONArray steps = leg.optJSONArray("steps");
			for (int i = 0; steps != null && i < steps.length(); i++) {
				route.addPoints(decodePolyline(steps.getJSONObject(i).getJSONObject("polyline").getString("points")));
			}
			if (route.getPoints().isEmpty() && jsonRoute.has("overview_polyline")) {
				route.addPoints(decodePolyline(jsonRoute.getJSONObject("overview_polyline").getString("points")));
			}
			return route;
		} catch (JSONException | IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Through the app's request builder, which follows the prinoria.server setting; Google's plain
	 * JSON comes back unchanged.
	 */
	private String fetch() throws IOException {
		Pair<ExceptionType, String> response = PrinoriaDriver.getRequestBuilder()
				.createGetRequest(feedUrl, Collections.<KeyValuePair>emptyList(), new ServiceParameter());
		if (response.first != ExceptionType.WithoutException || response.second == null) {
			throw new IOException("directions request failed: " + response.first);
		}
		return response.second;
	}

	/**
	 * Decodes Google's encoded polyline format (1e-5 degrees, zig-zag, 5-bit chunks).
	 */
	static List<LatLng> decodePolyline(String encoded) {
		List<LatLng> poly = new ArrayList<>();
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length()) {
			int shift = 0, result = 0, b;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lat += ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lng += ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
