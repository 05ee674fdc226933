/*
 * Holds the fields of an order and payment result as sixteen strings, each with a plain getter and
 * setter. Amounts, counts, dates and the pay URL are all text, and nothing checks their format.
 * Anything numeric has to be parsed before arithmetic or comparison, and an unset field reads
 * null.
 */
package com.drabevo.frcltravel.model.pay;

public class BuyOrderResponse {

	private String code;
	private String custPayAcct;
	private String merNo;
	/**
	 * merOrderAmt is text, so adding amounts needs parsing first. Concatenating "10" and "5" as
	 * strings gives "105", not 15.
	 */
	private String merOrderAmt;
	/**
	 * merOrderCount is a string, so it must be parsed before use as a number.
	 */
	private String merOrderCount;
	private String merOrderId;
	private String merOrderName;
	private String merOrderStatus;
	private String merShortName;
	/**
	 * paySysDate is kept as plain text. No date format is imposed or checked here.
	 */
	private String paySysDate;
	private String payType;
	/**
	 * payUrl is stored as a plain string, with no parsing or URL check in this class.
	 */
	private String payUrl;
	/**
	 * price is a separate field from merOrderAmt, and nothing here keeps the two consistent.
	 */
	private String price;
	private String salePayAcct;
	private String serialNum;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCustPayAcct() {
		return custPayAcct;
	}

	public void setCustPayAcct(String custPayAcct) {
		this.custPayAcct = custPayAcct;
	}

	public String getMerNo() {
		return merNo;
	}

	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}

	public String getMerOrderAmt() {
		return merOrderAmt;
	}

	public void setMerOrderAmt(String merOrderAmt) {
		this.merOrderAmt = merOrderAmt;
	}

	public String getMerOrderCount() {
		return merOrderCount;
	}

	public void setMerOrderCount(String merOrderCount) {
		this.merOrderCount = merOrderCount;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public String getMerOrderName() {
		return merOrderName;
	}

	public void setMerOrderName(String merOrderName) {
		this.merOrderName = merOrderName;
	}

	public String getMerOrderStatus() {
		return merOrderStatus;
	}

	public void setMerOrderStatus(String merOrderStatus) {
		this.merOrderStatus = merOrderStatus;
	}

	public String getMerShortName() {
		return merShortName;
	}

	public void setMerShortName(String merShortName) {
		this.merShortName = merShortName;
	}

	public String getPaySysDate() {
		return paySysDate;
	}

	public void setPaySysDate(String paySysDate) {
		this.paySysDate = paySysDate;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSalePayAcct() {
		return salePayAcct;
	}

	public void setSalePayAcct(String salePayAcct) {
		this.salePayAcct = salePayAcct;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
