/*
 * Holds three strings, StarLgt, StarLat and Radius, set together by the constructor or one at a
 * time by setters; values are stored as given with no parsing or checks, and toString prints all
 * three.
 */
package com.drabevo.frcltravel.net.hotel;

public class GeoInput {
	private String StarLgt;
	private String StarLat;
	private String Radius;

	public String getStarLgt() {
		return StarLgt;
	}

	@Override
	public String toString() {
		return "GeoInput [StarLgt=" + StarLgt + ", StarLat=" + StarLat
				+ ", Radius=" + Radius + "]";
	}

	public void setStarLgt(String starLgt) {
		StarLgt = starLgt;
	}

	/**
	 * As the only constructor it replaces the implicit no-argument one, so every instance starts
	 * with all three values supplied.
	 */
	public GeoInput(String starLgt, String starLat, String radius) {
		super();
		StarLgt = starLgt;
		StarLat = starLat;
		Radius = radius;
	}

	public String getStarLat() {
		return StarLat;
	}

	public void setStarLat(String starLat) {
		StarLat = starLat;
	}

	public String getRadius() {
		return Radius;
	}

	public void setRadius(String radius) {
		Radius = radius;
	}
 
}
