/*
 * Holds a code, a message and hydj as strings. Nothing here parses the code, so callers compare it
 * as text, and all three fields are null until set.
 */
package com.drabevo.frcltravel.model.login;

public class CheckRegisterResponse {

	private String code;
	private String message;
	private String hydj;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getHydj() {
		return hydj;
	}

	public void setHydj(String hydj) {
		this.hydj = hydj;
	}

}
