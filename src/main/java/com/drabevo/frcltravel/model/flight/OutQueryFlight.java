/*
 * Describes one flight inside an order result, as held in OutQueryOrderInfo.flights: airline,
 * cabin, times, flight number and cities, plus that flight's passengers and transfer stops. Scalar
 * fields are Strings kept as set. The two lists are stored and returned by reference and are null
 * until set.
 */
package com.drabevo.frcltravel.model.flight;

import java.util.List;

public class OutQueryFlight {

	private String airways;
	private String carbin;
	private String flightArrtime;
	private String flightDeptime;
	private String flightSpace;
	private String fltno;
	private String reachCity;
	private String takeoffCity;
	/**
	 * takeoffCityCn and reachCityCn sit beside takeoffCity and reachCity as separate fields;
	 * setting one never fills its partner.
	 */
	private String takeoffCityCn;
	private String reachCityCn;
	/**
	 * Each PassengerBean carries its own fuel, tax and ticket price, so per-passenger amounts live
	 * there rather than on the flight.
	 */
	private List<PassengerBean> passengerBeans;
	/**
	 * This is the same stop type that OutqueryFlightServicFlightInfo holds. A flight without stops
	 * may hold null or an empty list, so readers must handle both.
	 */
	private List<OutTransferBean> transferBeans;

	public String getAirways() {
		return airways;
	}

	public void setAirways(String airways) {
		this.airways = airways;
	}

	public String getCarbin() {
		return carbin;
	}

	public void setCarbin(String carbin) {
		this.carbin = carbin;
	}

	public String getFlightArrtime() {
		return flightArrtime;
	}

	public void setFlightArrtime(String flightArrtime) {
		this.flightArrtime = flightArrtime;
	}

	public String getFlightDeptime() {
		return flightDeptime;
	}

	public void setFlightDeptime(String flightDeptime) {
		this.flightDeptime = flightDeptime;
	}

	public String getFlightSpace() {
		return flightSpace;
	}

	public void setFlightSpace(String flightSpace) {
		this.flightSpace = flightSpace;
	}

	public String getFltno() {
		return fltno;
	}

	public void setFltno(String fltno) {
		this.fltno = fltno;
	}

	public String getReachCity() {
		return reachCity;
	}

	public void setReachCity(String reachCity) {
		this.reachCity = reachCity;
	}

	public String getTakeoffCity() {
		return takeoffCity;
	}

	public void setTakeoffCity(String takeoffCity) {
		this.takeoffCity = takeoffCity;
	}

	public String getTakeoffCityCn() {
		return takeoffCityCn;
	}

	public void setTakeoffCityCn(String takeoffCityCn) {
		this.takeoffCityCn = takeoffCityCn;
	}

	public String getReachCityCn() {
		return reachCityCn;
	}

	public void setReachCityCn(String reachCityCn) {
		this.reachCityCn = reachCityCn;
	}

	public List<PassengerBean> getPassengerBeans() {
		return passengerBeans;
	}

	public void setPassengerBeans(List<PassengerBean> passengerBeans) {
		this.passengerBeans = passengerBeans;
	}

	public List<OutTransferBean> getTransferBeans() {
		return transferBeans;
	}

	public void setTransferBeans(List<OutTransferBean> transferBeans) {
		this.transferBeans = transferBeans;
	}

}
