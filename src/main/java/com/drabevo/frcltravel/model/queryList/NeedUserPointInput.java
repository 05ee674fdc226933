/*
 * Carries orderStatus, confirmCompname and enterpriseId as strings, all null until set and
 * returned as stored.
 */
package com.drabevo.frcltravel.model.queryList;

public class NeedUserPointInput {

	private String orderStatus;
	private String confirmCompname;
	private String enterpriseId;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getConfirmCompname() {
		return confirmCompname;
	}

	public void setConfirmCompname(String confirmCompname) {
		this.confirmCompname = confirmCompname;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

}
