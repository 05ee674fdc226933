/*
 * Wraps a code, a message and a list of QueryPageResults. All three fields are null until set.
 */
package com.drabevo.frcltravel.model.member;

import java.util.List;

public class QueryCompanyMemberOuts {

	private String code;
	private String msg;
	private List<QueryPageResults> queryRes;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show up in this
	 * object. The value may be null if it was never set.
	 */
	public List<QueryPageResults> getQueryRes() {
		return queryRes;
	}

	public void setQueryRes(List<QueryPageResults> queryRes) {
		this.queryRes = queryRes;
	}

}
