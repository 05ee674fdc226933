/*
 * Carries the inputs for sending an SMS tied to an order: a mobile value, an order id and the
 * message body, all plain strings with no format checks.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

public class SendMessageInput {

	private String mobile;
	private String orderId;
	private String sms;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

}
