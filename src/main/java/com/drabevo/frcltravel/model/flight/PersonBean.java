/*
 * Holds one passenger of a booking, as listed in InputBookTicketBean.pblist: name, card type and
 * number, passenger type, phone, member number, secure, secureMoney, fxje and totalprice. All are
 * Strings with no checks.
 */
package com.drabevo.frcltravel.model.flight;

public class PersonBean {

	private String name;
	private String cardType;
	private String fxje;
	private String cardNo;
	/**
	 * secure and secureMoney are independent: setting one neither sets nor clears the other, so a
	 * caller must keep them consistent.
	 */
	private String secure;
	private String secureMoney;
	/**
	 * passengerType and cardType are free text; no allowed values are defined here.
	 */
	private String passengerType;
	private String memberno;
	private String passengertelephone;
	/**
	 * totalprice is stored as given, not computed from fxje, secureMoney or any other field in
	 * this class.
	 */
	private String totalprice;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getFxje() {
		return fxje;
	}

	public void setFxje(String fxje) {
		this.fxje = fxje;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getSecure() {
		return secure;
	}

	public void setSecure(String secure) {
		this.secure = secure;
	}

	public String getSecureMoney() {
		return secureMoney;
	}

	public void setSecureMoney(String secureMoney) {
		this.secureMoney = secureMoney;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}

	public String getMemberno() {
		return memberno;
	}

	public void setMemberno(String memberno) {
		this.memberno = memberno;
	}

	public String getPassengertelephone() {
		return passengertelephone;
	}

	public void setPassengertelephone(String passengertelephone) {
		this.passengertelephone = passengertelephone;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

}
