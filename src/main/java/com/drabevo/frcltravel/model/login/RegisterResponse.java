/*
 * Holds a registration result: a code, a memberId, hydj and a message, all strings and null until
 * set. The memberId is text, so leading zeros are kept.
 */
package com.drabevo.frcltravel.model.login;

public class RegisterResponse {

	private String code;
	private String memberId;
	private String hydj;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getHydj() {
		return hydj;
	}

	public void setHydj(String hydj) {
		this.hydj = hydj;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
