package com.prinoria.driver.hyperlinkgoogle.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One route of a directions answer: its points in order, its steps, and the first leg's texts.
 */
public class Route {
	private final List<LatLng> points = new ArrayList<>();
	private final List<Segment> segments = new ArrayList<>();
	private String durationText;
	private String distanceText;
	private int length;
	private String startAddress;
	private String endAddress;

	public void addPoints(List<LatLng> points) {
		this.points.addAll(points);
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public void addSegment(Segment segment) {
		segments.add(segment);
	}

	public List<Segment> getSegments() {
		return segments;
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

	/**
	 * Length in metres.
	 */
	public void setLength(int length) {
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}
}
