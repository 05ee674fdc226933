/*
 * Holds the inputs for looking up one ticket order: an order id, a query time and a remark, each a
 * String stored unchanged and null until set.
 */
package com.drabevo.frcltravel.model.flight;

public class InputQueryTicketOrder {

	private String orderId;
	private String queryTime;
	private String remark;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
