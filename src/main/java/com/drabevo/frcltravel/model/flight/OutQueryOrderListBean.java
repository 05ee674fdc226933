/*
 * Wraps a list of OrderListInfo with a retcode and msg as Strings. The list is stored and returned
 * by reference and is null until set.
 */
package com.drabevo.frcltravel.model.flight;

import java.util.List;

public class OutQueryOrderListBean {

	private String retcode;
	private List<OrderListInfo> orderinfoInfos;
	private String msg;

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public List<OrderListInfo> getOrderinfoInfos() {
		return orderinfoInfos;
	}

	public void setOrderinfoInfos(List<OrderListInfo> orderinfoInfos) {
		this.orderinfoInfos = orderinfoInfos;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
