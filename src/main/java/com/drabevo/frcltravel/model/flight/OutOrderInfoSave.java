/*
 * Plain holder for five text values, message, orderno, regcode, totalprice and pnr. Each is stored
 * and returned unchanged and is null until set.
 */
package com.drabevo.frcltravel.model.flight;

public class OutOrderInfoSave {

	private String message;
	private String orderno;
	private String regcode;
	/**
	 * totalprice is text, so any arithmetic on it needs parsing by the caller.
	 */
	private String totalprice;
	private String pnr;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getRegcode() {
		return regcode;
	}

	public void setRegcode(String regcode) {
		this.regcode = regcode;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

}
