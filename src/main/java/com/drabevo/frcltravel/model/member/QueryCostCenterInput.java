/*
 * Carries a keyId and a cmId as strings, both null until set.
 */
package com.drabevo.frcltravel.model.member;

public class QueryCostCenterInput {

	private String keyId;
	private String cmId;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getCmId() {
		return cmId;
	}

	public void setCmId(String cmId) {
		this.cmId = cmId;
	}

}
