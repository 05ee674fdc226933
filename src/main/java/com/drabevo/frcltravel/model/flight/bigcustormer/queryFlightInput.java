/*
 * Bundles operator details with flight search criteria into one query request; the property names
 * derived from the accessors are operinfo and flightqueryvo.
 */
package com.drabevo.frcltravel.model.flight.bigcustormer;

public class queryFlightInput {
	private OperInfo operinfo;
	private FlightQueryRequestVo flightqueryvo;

	public OperInfo getOperinfo() {
		return operinfo;
	}

	public void setOperinfo(OperInfo operinfo) {
		this.operinfo = operinfo;
	}

	public FlightQueryRequestVo getFlightqueryvo() {
		return flightqueryvo;
	}

	public void setFlightqueryvo(FlightQueryRequestVo flightqueryvo) {
		this.flightqueryvo = flightqueryvo;
	}
}
