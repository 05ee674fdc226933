/*
 * Describes one stop on a flight: transfer city, stop airport name and reach and leave times, all
 * Strings. Both OutQueryFlight and OutqueryFlightServicFlightInfo hold lists of it.
 */
package com.drabevo.frcltravel.model.flight;

public class OutTransferBean {

	private String transfercity;
	private String stopAirportName;
	/**
	 * reachtime and leavetime are free text; no order between them is checked.
	 */
	private String reachtime;
	private String leavetime;

	public String getTransfercity() {
		return transfercity;
	}

	public void setTransfercity(String transfercity) {
		this.transfercity = transfercity;
	}

	public String getStopAirportName() {
		return stopAirportName;
	}

	public void setStopAirportName(String stopAirportName) {
		this.stopAirportName = stopAirportName;
	}

	public String getReachtime() {
		return reachtime;
	}

	public void setReachtime(String reachtime) {
		this.reachtime = reachtime;
	}

	public String getLeavetime() {
		return leavetime;
	}

	public void setLeavetime(String leavetime) {
		this.leavetime = leavetime;
	}

}
