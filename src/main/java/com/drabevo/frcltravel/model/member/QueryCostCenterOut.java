/*
 * Wraps a code, a keyid, a message and a list of CostCenterResults.
 */
package com.drabevo.frcltravel.model.member;

import java.util.List;

public class QueryCostCenterOut {

	private String code;
	/**
	 * The name keyid has a lower-case "i", while QueryCostCenterInput uses keyId, so the two do
	 * not share accessor names.
	 */
	private String keyid;
	private String msg;
	private List<CostCenterResults> costList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns the stored list reference directly, so edits through it change this object. It may
	 * be null.
	 */
	public List<CostCenterResults> getCostList() {
		return costList;
	}

	public void setCostList(List<CostCenterResults> costList) {
		this.costList = costList;
	}

}
