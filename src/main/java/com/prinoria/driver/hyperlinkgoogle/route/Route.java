package com.prinoria.driver.hyperlinkgoogle.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One route of a directions answer: its points in order and the first leg's texts.
 */
public class Route {
	private final List<LatLng> points = new ArrayList<>();
	private String durationText;
	private String distanceText;

	public void addPoints(List<LatLng> points) {
		this.points.addAll(points);
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public void setDurationText(String durationText) {
		this.durationText = durationText;
	}

	/**
	 * Google's text, e.g. "5 mins".
	 */
	public String getDurationText() {
		return durationText;
	}

	public void setDistanceText(String distanceText) {
		this.distanceText = distanceText;
	}

	/**
	 * Google's text, e.g. "3.4 km".
	 */
	public String getDistanceText() {
		return distanceText;
	}
}
