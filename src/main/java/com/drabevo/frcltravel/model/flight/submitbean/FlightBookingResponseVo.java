/*
 * Holds the three identifiers returned for a placed booking, each a string that is null until set
 * and stored unchanged.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

public class FlightBookingResponseVo {

	private String orderId;
	private String orderNo;
	private String pnrNo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPnrNo() {
		return pnrNo;
	}

	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}

}
