/*
 * Holds the result of one order lookup: retcode and msg, order id, date, payment state, total
 * price, segtype, pnr, a contact mobile number and the list of OutQueryFlight entries. Every
 * scalar field is a String stored unchanged. The flights list is kept by reference and is null
 * until set.
 */
package com.drabevo.frcltravel.model.flight;

import java.util.List;

public class OutQueryOrderInfo {

	private String msg;
	private String contacterMobile;
	private String orderid;
	/**
	 * retcode is plain text. This class attaches no meaning to any value, so the reading code
	 * decides what counts as success.
	 */
	private String retcode;
	private String orderdate;
	private String paystate;
	private String totalprice;
	private String segtype;
	private String pnr;
	private List<OutQueryFlight> flights;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getContacterMobile() {
		return contacterMobile;
	}

	public void setContacterMobile(String contacterMobile) {
		this.contacterMobile = contacterMobile;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getSegtype() {
		return segtype;
	}

	public void setSegtype(String segtype) {
		this.segtype = segtype;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public List<OutQueryFlight> getFlights() {
		return flights;
	}

	public void setFlights(List<OutQueryFlight> flights) {
		this.flights = flights;
	}

}
