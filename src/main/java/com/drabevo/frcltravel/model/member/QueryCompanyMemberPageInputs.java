/*
 * Holds a single cmId string, which is null until set.
 */
package com.drabevo.frcltravel.model.member;

public class QueryCompanyMemberPageInputs {

	private String cmId;

	public String getCmId() {
		return cmId;
	}

	public void setCmId(String cmId) {
		this.cmId = cmId;
	}

}
