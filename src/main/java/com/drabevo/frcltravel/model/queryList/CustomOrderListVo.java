/*
 * Holds one row of an order list as nine strings: ids, booking time, pay status, flight numbers,
 * cities, total price and flyhangchen. Each field has a plain getter and setter and is null until
 * set.
 */
package com.drabevo.frcltravel.model.queryList;

public class CustomOrderListVo {

	/**
	 * orderId and orderNo are separate fields, and nothing keeps them consistent.
	 */
	private String orderId;
	private String orderNo;
	/**
	 * bookTime is plain text. Sorting it as a string only matches time order when every value uses
	 * the same zero-padded format.
	 */
	private String bookTime;
	private String payStatus;
	/**
	 * flightNos is a single String, so several flight numbers, if present, are packed into one
	 * value that a reader must split.
	 */
	private String flightNos;
	/**
	 * formcity and arrcity are used with their exact spelling in the field and accessor names.
	 */
	private String formcity;
	private String arrcity;
	private String totalprice;
	private String flyhangchen;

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

	public String getBookTime() {
		return bookTime;
	}

	public void setBookTime(String bookTime) {
		this.bookTime = bookTime;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getFlightNos() {
		return flightNos;
	}

	public void setFlightNos(String flightNos) {
		this.flightNos = flightNos;
	}

	public String getFormcity() {
		return formcity;
	}

	public void setFormcity(String formcity) {
		this.formcity = formcity;
	}

	public String getArrcity() {
		return arrcity;
	}

	public void setArrcity(String arrcity) {
		this.arrcity = arrcity;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getFlyhangchen() {
		return flyhangchen;
	}

	public void setFlyhangchen(String flyhangchen) {
		this.flyhangchen = flyhangchen;
	}

}
