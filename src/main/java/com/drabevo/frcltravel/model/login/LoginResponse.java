/*
 * Pairs a code and a message with a MemberBean. The member stays null until setMember is called,
 * so readers should check it before use.
 */
package com.drabevo.frcltravel.model.login;

public class LoginResponse {

	private String code;
	private MemberBean member;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public MemberBean getMember() {
		return member;
	}

	public void setMember(MemberBean member) {
		this.member = member;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
