/*
 * Holds the response code and message of a message-sending call; both are strings, null until set,
 * and nothing here interprets the code.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

public class SendMessageOutput {

	private String respCode;
	private String respMessage;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

}
