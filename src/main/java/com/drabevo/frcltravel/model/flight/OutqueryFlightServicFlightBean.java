/*
 * Wraps one flight search result: retcode, msg, flight date, takeoff and reach cities, and the
 * list of OutqueryFlightServicFlightInfo found. The list is kept by reference and is null until
 * set.
 */
package com.drabevo.frcltravel.model.flight;

import java.util.List;

public class OutqueryFlightServicFlightBean {

	private String retcode;
	private String msg;
	private String flightdate;
	private String takeoffCity;
	private String reachCity;
	/**
	 * Elements are Comparable, and sorting them uses each compared element's own sort field, so
	 * all elements should carry the same sort value before sorting.
	 */
	private List<OutqueryFlightServicFlightInfo> flightInfos;

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getFlightdate() {
		return flightdate;
	}

	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}

	public String getTakeoffCity() {
		return takeoffCity;
	}

	public void setTakeoffCity(String takeoffCity) {
		this.takeoffCity = takeoffCity;
	}

	public String getReachCity() {
		return reachCity;
	}

	public void setReachCity(String reachCity) {
		this.reachCity = reachCity;
	}

	public List<OutqueryFlightServicFlightInfo> getFlightInfos() {
		return flightInfos;
	}

	public void setFlightInfos(List<OutqueryFlightServicFlightInfo> flightInfos) {
		this.flightInfos = flightInfos;
	}

}
