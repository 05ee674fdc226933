/*
 * Holds one traffic entry for a hotel as four strings, each with a plain getter and setter.
 * Nothing is parsed or checked, so distance and travel time keep whatever text was stored,
 * including any unit, and stay null until set.
 */
package com.drabevo.frcltravel.model.hotel;

public class HotelTraffic {

	private String distance;
	private String means;
	private String trafficName;
	private String travelTime;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getMeans() {
		return means;
	}

	public void setMeans(String means) {
		this.means = means;
	}

	public String getTrafficName() {
		return trafficName;
	}

	public void setTrafficName(String trafficName) {
		this.trafficName = trafficName;
	}

	public String getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}

}
