/*
 * Bundles operator details with the order payload into one booking request, reusing the OperInfo
 * type from the query side; both parts stay null until set.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

import com.drabevo.frcltravel.model.flight.bigcustormer.OperInfo;

public class BookingFlightInput {
	private OperInfo operinfo;
	private FlightBookingRequestVo orderinfo;

	public OperInfo getOperinfo() {
		return operinfo;
	}

	public void setOperinfo(OperInfo operinfo) {
		this.operinfo = operinfo;
	}

	public FlightBookingRequestVo getOrderinfo() {
		return orderinfo;
	}

	public void setOrderinfo(FlightBookingRequestVo orderinfo) {
		this.orderinfo = orderinfo;
	}

}
