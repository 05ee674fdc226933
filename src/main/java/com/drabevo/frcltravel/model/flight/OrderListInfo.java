/*
 * Describes one entry of the list held in OutQueryOrderListBean: order and flight dates, flight
 * number, cities, order id, payment state and price. All fields are Strings kept exactly as set.
 */
package com.drabevo.frcltravel.model.flight;

public class OrderListInfo {

	private String orderdate;
	private String flightdate;
	private String flightno;
	/**
	 * The getter and setter follow this field's spelling (getFormcity, setFormcity), so code that
	 * binds by property name must use formcity.
	 */
	private String formcity;
	private String orderid;
	/**
	 * paystate is free text; no set of allowed values is defined here.
	 */
	private String paystate;
	private String tocity;
	private String price;

	public String getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}

	public String getFlightdate() {
		return flightdate;
	}

	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}

	public String getFlightno() {
		return flightno;
	}

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	public String getFormcity() {
		return formcity;
	}

	public void setFormcity(String formcity) {
		this.formcity = formcity;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getTocity() {
		return tocity;
	}

	public void setTocity(String tocity) {
		this.tocity = tocity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
