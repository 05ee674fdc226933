/*
 * Describes a member's profile as twenty-one strings, each with a plain getter and setter and no
 * validation. All fields start null. Ids, grade and flag-like values are text too, so anything
 * numeric or boolean has to be parsed by the reader. The same value can appear under different
 * names in other classes: memberId here, hyid in Member.
 */
package com.drabevo.frcltravel.model.login;

public class MemberBean {

	private String address;
	private String area;
	/**
	 * cardNumber and cardType are kept as separate strings, and nothing here checks that they
	 * belong together.
	 */
	private String cardNumber;
	private String cardType;
	private String gender;
	private String cmUserName;
	/**
	 * memberId and cmId are both strings. Keeping them as text preserves leading zeros, so "007"
	 * stays "007" where a number would read 7.
	 */
	private String memberId;
	private String cmId;
	private String mobile;
	private String name;
	private String postcode;
	private String province;
	private String loginName;
	/**
	 * grade is held as text. Ranking grades needs a parse or a lookup, because string order is not
	 * numeric order.
	 */
	private String grade;
	private String email;
	/**
	 * ssgs is stored and returned unchanged, with no conversion.
	 */
	private String ssgs;
	private String scoreType;
	/**
	 * The accessor names getPaymodel and setPaymodel follow the field's lower-case "m", so tools
	 * that derive names from accessors see the property as "paymodel".
	 */
	private String paymodel;
	/**
	 * Although named like a flag, this holds a String rather than a boolean. A test therefore
	 * needs a string comparison, and an unset value reads null rather than false.
	 */
	private String isDisplayCashSettlementPrice;
	/**
	 * The "Moth" spelling is shared by the field, the getter and the setter, so renaming any one
	 * of them means renaming all three.
	 */
	private String isDisplayMothSettlementPrice;
	private String sqrName;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCmUserName() {
		return cmUserName;
	}

	public void setCmUserName(String cmUserName) {
		this.cmUserName = cmUserName;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCmId() {
		return cmId;
	}

	public void setCmId(String cmId) {
		this.cmId = cmId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSsgs() {
		return ssgs;
	}

	public void setSsgs(String ssgs) {
		this.ssgs = ssgs;
	}

	public String getScoreType() {
		return scoreType;
	}

	public void setScoreType(String scoreType) {
		this.scoreType = scoreType;
	}

	public String getPaymodel() {
		return paymodel;
	}

	public void setPaymodel(String paymodel) {
		this.paymodel = paymodel;
	}

	public String getIsDisplayCashSettlementPrice() {
		return isDisplayCashSettlementPrice;
	}

	public void setIsDisplayCashSettlementPrice(String isDisplayCashSettlementPrice) {
		this.isDisplayCashSettlementPrice = isDisplayCashSettlementPrice;
	}

	public String getIsDisplayMothSettlementPrice() {
		return isDisplayMothSettlementPrice;
	}

	public void setIsDisplayMothSettlementPrice(String isDisplayMothSettlementPrice) {
		this.isDisplayMothSettlementPrice = isDisplayMothSettlementPrice;
	}

	public String getSqrName() {
		return sqrName;
	}

	public void setSqrName(String sqrName) {
		this.sqrName = sqrName;
	}

}
