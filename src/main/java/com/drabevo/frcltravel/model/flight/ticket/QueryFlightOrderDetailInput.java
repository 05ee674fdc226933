/*
 * Carries the two keys for an order detail lookup, orderId and orderNo, with no rule here that
 * either or both must be set.
 */
package com.drabevo.frcltravel.model.flight.ticket;

public class QueryFlightOrderDetailInput {

	private String orderId;
	private String orderNo;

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

}
