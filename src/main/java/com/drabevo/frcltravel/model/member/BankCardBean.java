/*
 * Describes a bank card by bank name, card number, account name and state, all strings. Keeping
 * cardNo as text preserves its digits exactly: "0012" stays "0012", where a number would become
 * 12.
 */
package com.drabevo.frcltravel.model.member;

public class BankCardBean {

	private String bankName;
	private String cardNo;
	private String accountName;
	private String state;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
