/*
 * Gathers the inputs for paying an order as seventeen strings: card, certificate, order and amount
 * details. Each field has a plain getter and setter with no validation or default, so a missing
 * value reads null.
 */
package com.drabevo.frcltravel.model.pay;

public class OrderPayInput {

	/**
	 * bankCardNo and bankNo are separate fields, and nothing links or compares them.
	 */
	private String bankCardNo;
	/**
	 * certNo and certType are stored independently, so any check that they match is done
	 * elsewhere.
	 */
	private String certNo;
	private String certType;
	private String prdOrdNo;
	private String reserved;
	private String tftpayType;
	private String payCompany;
	private String orderId;
	private String payName;
	/**
	 * personSize is text and must be parsed before it is used as a count.
	 */
	private String personSize;
	/**
	 * totalPrice is a string. As text "9.5" sorts after "10", so amounts need parsing before they
	 * are compared.
	 */
	private String totalPrice;
	private String trueName;
	/**
	 * cvnNum is stored and returned as given.
	 */
	private String cvnNum;
	/**
	 * The card expiry year and month are separate strings. A month such as "07" keeps its leading
	 * zero, where a number would read 7.
	 */
	private String cardExpYear;
	private String cardExpMonth;
	private String bankNo;
	private String bndMblNo;

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getPrdOrdNo() {
		return prdOrdNo;
	}

	public void setPrdOrdNo(String prdOrdNo) {
		this.prdOrdNo = prdOrdNo;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

	public String getTftpayType() {
		return tftpayType;
	}

	public void setTftpayType(String tftpayType) {
		this.tftpayType = tftpayType;
	}

	public String getPayCompany() {
		return payCompany;
	}

	public void setPayCompany(String payCompany) {
		this.payCompany = payCompany;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPersonSize() {
		return personSize;
	}

	public void setPersonSize(String personSize) {
		this.personSize = personSize;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getCvnNum() {
		return cvnNum;
	}

	public void setCvnNum(String cvnNum) {
		this.cvnNum = cvnNum;
	}

	public String getCardExpYear() {
		return cardExpYear;
	}

	public void setCardExpYear(String cardExpYear) {
		this.cardExpYear = cardExpYear;
	}

	public String getCardExpMonth() {
		return cardExpMonth;
	}

	public void setCardExpMonth(String cardExpMonth) {
		this.cardExpMonth = cardExpMonth;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getBndMblNo() {
		return bndMblNo;
	}

	public void setBndMblNo(String bndMblNo) {
		this.bndMblNo = bndMblNo;
	}

}
