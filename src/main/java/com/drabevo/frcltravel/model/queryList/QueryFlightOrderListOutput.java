/*
 * Pairs respCode and respMessage with a Pager. When no pager was set, getPager returns null.
 */
package com.drabevo.frcltravel.model.queryList;

public class QueryFlightOrderListOutput {

	private String respCode;
	private Pager pager;
	private String respMessage;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public Pager getPager() {
		return pager;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

}
