/*
 * Pairs a numeric cost id with its name. costId is a primitive long, so an unset instance reads 0
 * rather than null, and a 0 cannot be told apart from an id never set.
 */
package com.drabevo.frcltravel.model.member;

public class CostCenterResults {

	private long costId;
	private String costName;

	public long getCostId() {
		return costId;
	}

	public void setCostId(long costId) {
		this.costId = costId;
	}

	public String getCostName() {
		return costName;
	}

	public void setCostName(String costName) {
		this.costName = costName;
	}

}
