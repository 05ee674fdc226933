/*
 * Carries a booking call's result: a response code and message alongside a
 * FlightBookingResponseVo, all null until set and stored without checks.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

public class BookingFlightOutput {

	private String respCode;
	private String respMessage;
	/**
	 * Held by reference, so changes made through the object the getter returns also show up in
	 * this object.
	 */
	private FlightBookingResponseVo flightbookingresponsevo;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public FlightBookingResponseVo getFlightbookingresponsevo() {
		return flightbookingresponsevo;
	}

	public void setFlightbookingresponsevo(FlightBookingResponseVo flightbookingresponsevo) {
		this.flightbookingresponsevo = flightbookingresponsevo;
	}

}
