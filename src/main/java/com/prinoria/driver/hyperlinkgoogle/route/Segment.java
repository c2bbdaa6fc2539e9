/*
 * Holds one step of a route: an instruction text, a maneuver string, an integer length, a double
 * distance and a starting LatLng, each set and read through plain accessors. The start point is
 * written with setPoint and read with startPoint, not a matching getter/setter pair.
 */
package com.prinoria.driver.hyperlinkgoogle.route;

import com.google.android.gms.maps.model.LatLng;

public class Segment {
	private String instruction;
	private String maneuver;
	private int length;
	private double distance;
	private LatLng start;

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setManeuver(String m) {
		maneuver = m;
	}

	public String getManeuver() {
		return maneuver;
	}

	public void setPoint(LatLng p) {
		start = p;
	}

	public LatLng startPoint() {
		return start;
	}

	/**
	 * Field-by-field copy: the start LatLng reference is shared with the new Segment rather than
	 * cloned, and the other fields carry the same values.
	 */
	public Segment copy() {
		Segment s = new Segment();
		s.start = start;
		s.instruction = instruction;
		s.maneuver = maneuver;
		s.length = length;
		s.distance = distance;
		return s;
	}

	public void setLength(int l) {
		length = l;
	}

	public int getLength() {
		return length;
	}

	public void setDistance(double d) {
		distance = d;
	}

	public double getDistance() {
		return distance;
	}
}
