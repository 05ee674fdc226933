/*
 * Holds the stopover details of a flight with an intermediate stop, and is shared by the query
 * result FlightQueryResponseVo and the booking Flight.
 */
package com.drabevo.frcltravel.model.flight.bigcustormer;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object without extra
 * handling.
 */
public class StopInfo implements Serializable {

	private String stopAirport; // 经停机场编号
	private String stopAirportName;
	private String stopArrTime; // 经停到达日期，时间
	private String stopFlyTime;

	public String getStopAirport() {
		return stopAirport;
	}

	public void setStopAirport(String stopAirport) {
		this.stopAirport = stopAirport;
	}

	public String getStopAirportName() {
		return stopAirportName;
	}

	public void setStopAirportName(String stopAirportName) {
		this.stopAirportName = stopAirportName;
	}

	public String getStopArrTime() {
		return stopArrTime;
	}

	public void setStopArrTime(String stopArrTime) {
		this.stopArrTime = stopArrTime;
	}

	public String getStopFlyTime() {
		return stopFlyTime;
	}

	public void setStopFlyTime(String stopFlyTime) {
		this.stopFlyTime = stopFlyTime;
	}

}
