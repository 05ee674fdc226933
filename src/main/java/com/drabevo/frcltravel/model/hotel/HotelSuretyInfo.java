/*
 * Holds the terms reached through HotelOrderSubmitRequest.suretyInfo as 21 string fields, each
 * with a getter and setter and no logic. The is-prefixed fields are Strings rather than booleans,
 * so their accessors are getIsChange, setIsChange and so on. The values each of those fields
 * accepts are fixed outside this class. Counts, dates and times likewise stay as unparsed text, so
 * comparisons and arithmetic need explicit conversion by the reader.
 */
package com.drabevo.frcltravel.model.hotel;

public class HotelSuretyInfo {

	/**
	 * arriveEndTime and arriveStatTime keep their spellings in the accessors, and no check here
	 * orders the start time before the end time.
	 */
	private String arriveEndTime;
	private String arriveStatTime;
	private String changeRule;
	private String dateType;
	/**
	 * dayNum, hourNum, timeNum and roomCount are typed String, so any value, including null or
	 * non-numeric text, is stored unchanged and fails only where it is parsed.
	 */
	private String dayNum;
	private String description;
	/**
	 * startDate and endDate are not compared here, so a range set in the wrong order is kept as
	 * is.
	 */
	private String endDate;
	/**
	 * gage and garanteeRulesTypeCode are stored as given, and no code here maps the type code to a
	 * meaning.
	 */
	private String gage;
	private String garanteeRulesTypeCode;
	private String hourNum;
	private String isArriveTimeVouch;
	private String isChange;
	private String isHaveBreakFast;
	private String isRoomCountVouch;
	/**
	 * isTomorrow, like the other is-prefixed fields, holds text rather than a boolean, so a reader
	 * compares strings instead of testing a flag and must handle null.
	 */
	private String isTomorrow;
	private String remark;
	private String roomCount;
	private String startDate;
	private String timeNum;
	private String vouchMoneyType;
	/**
	 * weekSet and vouchMoneyType are single strings whose format this class does not define.
	 */
	private String weekSet;

	public String getArriveEndTime() {
		return arriveEndTime;
	}

	public void setArriveEndTime(String arriveEndTime) {
		this.arriveEndTime = arriveEndTime;
	}

	public String getArriveStatTime() {
		return arriveStatTime;
	}

	public void setArriveStatTime(String arriveStatTime) {
		this.arriveStatTime = arriveStatTime;
	}

	public String getChangeRule() {
		return changeRule;
	}

	public void setChangeRule(String changeRule) {
		this.changeRule = changeRule;
	}

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public String getDayNum() {
		return dayNum;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getGage() {
		return gage;
	}

	public void setGage(String gage) {
		this.gage = gage;
	}

	public String getGaranteeRulesTypeCode() {
		return garanteeRulesTypeCode;
	}

	public void setGaranteeRulesTypeCode(String garanteeRulesTypeCode) {
		this.garanteeRulesTypeCode = garanteeRulesTypeCode;
	}

	public String getHourNum() {
		return hourNum;
	}

	public void setHourNum(String hourNum) {
		this.hourNum = hourNum;
	}

	public String getIsArriveTimeVouch() {
		return isArriveTimeVouch;
	}

	public void setIsArriveTimeVouch(String isArriveTimeVouch) {
		this.isArriveTimeVouch = isArriveTimeVouch;
	}

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}

	public String getIsHaveBreakFast() {
		return isHaveBreakFast;
	}

	public void setIsHaveBreakFast(String isHaveBreakFast) {
		this.isHaveBreakFast = isHaveBreakFast;
	}

	public String getIsRoomCountVouch() {
		return isRoomCountVouch;
	}

	public void setIsRoomCountVouch(String isRoomCountVouch) {
		this.isRoomCountVouch = isRoomCountVouch;
	}

	public String getIsTomorrow() {
		return isTomorrow;
	}

	public void setIsTomorrow(String isTomorrow) {
		this.isTomorrow = isTomorrow;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTimeNum() {
		return timeNum;
	}

	public void setTimeNum(String timeNum) {
		this.timeNum = timeNum;
	}

	public String getVouchMoneyType() {
		return vouchMoneyType;
	}

	public void setVouchMoneyType(String vouchMoneyType) {
		this.vouchMoneyType = vouchMoneyType;
	}

	public String getWeekSet() {
		return weekSet;
	}

	public void setWeekSet(String weekSet) {
		this.weekSet = weekSet;
	}

}
