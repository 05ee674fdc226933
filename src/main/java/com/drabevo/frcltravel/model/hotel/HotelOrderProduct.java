/*
 * Holds one product offered in a hotel order: room attributes, prices, surety times and dates,
 * cancellation and cashback settings, booking-page parameters and a list of HotelOrderDialyPrice
 * entries. Every string field starts as an empty string, and each setter stores its argument
 * unchanged, so null can replace that default. Values that the field comments describe as numbers,
 * codes or formulas are kept as text, and nothing here parses or checks them. Any reader that
 * compares or computes with them must convert them and handle empty or malformed text itself.
 */
package com.drabevo.frcltravel.model.hotel;

import java.util.ArrayList;

public class HotelOrderProduct
{
	private String area = "";
	private String breakfast = "";
	private String broadband = "";
	private String bedType = "";//床型
	private String id = "";
	private String name = "";
	private String retailPrice = "";//销售价
	/**
	 * salesPrice sits next to retailPrice with no logic linking them. Neither is derived from the
	 * other or from timeNum in this class.
	 */
	private String salesPrice = "";
	private String roomPlanId = "";//销售的房间类型ID
	/**
	 * The surety fields below are independent strings. Nothing checks that a start date or arrival
	 * start time comes before its end counterpart, or that isHasSuretyInfo agrees with which
	 * surety fields are filled.
	 */
	private String isHasSuretyInfo = "";
	private String roomStatus = "";
	private String surety_ArriveEndTime = "";
	private String surety_ArriveStartTime = "";
	private String surety_Description = "";
	private String surety_EndDate= "";
	private String surety_StartDate = "";

	private String gage = "";//房间预计大小
	/**
	 * Parsing is left to callers. The empty default is not a valid integer, and
	 * Integer.parseInt("") throws NumberFormatException, so callers must guard that case first.
	 */
	private String hourNum ="";//保留时间间隔，取当前时间前后倍数时间。例如返回20，那么就是允许在当前时间前后20分钟内预约订单
	private String isChange = "";//(0不能更改，1，可以更改。
	private String isTomorrow = "";//(1.可以延住当天，2.不能延住)
	private String remark = "";//变价文字描述
	/**
	 * Applying the multiplier is up to the caller. With "0.8", a rate of 500 becomes 500 × 0.8 =
	 * 400, while "0" leaves the price unchanged.
	 */
	private String timeNum = "";//卖价公式比如TageRate*0.8，返回0.8,当公式返回0时，即不变价
	private String vouchMoneyType = "";//预定担保类型 0：公司担保 1：个人担保
	/**
	 * Splitting is left to the reader. "a;b".split(";") gives two rules, while the empty default
	 * gives an array holding one empty string, so check for empty before splitting.
	 */
	private String changeRule="";//取消条例，以半角分号分割每个条例
	/**
	 * This class does not combine dayNum with vouchMoneyType, so the check that ties them together
	 * belongs to the caller.
	 */
	private String dayNum="";//担保天数 担保天数为0时，同vouchMoneyType字段判断
	private String backAmount = "";//订单取消后返现数值，单位为元
	private String backPortion = "";//订单取消后返现方式(1:线上返现百分比，2:线下返现金额，4:账户金额)
	private String planName = "";//销售计划名称

	private String grTypeCode = "";		//参考预订页参数
	private String isArriveTimeVouch="";//参考预订页参数 
	private String isRoomCountVouch="";
	private String needGrCount="";
	/**
	 * weekset and dateType are codes stored without a range check, so a value other than those
	 * listed is kept as given.
	 */
	private String weekset="";			//1为周六，2为周五星期几有房
	private String dateType="";			//0为普通，1为节假日

	public String getArea()
	{
		return area;
	}
	public void setArea(String area)
	{
		this.area = area;
	}
	public String getBackAmount()
	{
		return backAmount;
	}
	public void setBackAmount(String backAmount)
	{
		this.backAmount = backAmount;
	}
	public String getBackPortion()
	{
		return backPortion;
	}
	public void setBackPortion(String backPortion)
	{
		this.backPortion = backPortion;
	}
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public String getBreakfast()
	{
		return breakfast;
	}
	public void setBreakfast(String breakfast)
	{
		this.breakfast = breakfast;
	}
	public String getBroadband()
	{
		return broadband;
	}
	public void setBroadband(String broadband)
	{
		this.broadband = broadband;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getRetailPrice()
	{
		return retailPrice;
	}
	public void setRetailPrice(String retailPrice)
	{
		this.retailPrice = retailPrice;
	}
	public String getSalesPrice()
	{
		return salesPrice;
	}
	public void setSalesPrice(String salesPrice)
	{
		this.salesPrice = salesPrice;
	}
	public String getRoomPlanId()
	{
		return roomPlanId;
	}
	public void setRoomPlanId(String roomPlanId)
	{
		this.roomPlanId = roomPlanId;
	}
	public String getIsHasSuretyInfo()
	{
		return isHasSuretyInfo;
	}
	public void setIsHasSuretyInfo(String isHasSuretyInfo)
	{
		this.isHasSuretyInfo = isHasSuretyInfo;
	}
	public String getRoomStatus()
	{
		return roomStatus;
	}
	public void setRoomStatus(String roomStatus)
	{
		this.roomStatus = roomStatus;
	}
	public String getSurety_ArriveEndTime()
	{
		return surety_ArriveEndTime;
	}
	public void setSurety_ArriveEndTime(String surety_ArriveEndTime)
	{
		this.surety_ArriveEndTime = surety_ArriveEndTime;
	}
	public String getSurety_ArriveStartTime()
	{
		return surety_ArriveStartTime;
	}
	public void setSurety_ArriveStartTime(String surety_ArriveStartTime)
	{
		this.surety_ArriveStartTime = surety_ArriveStartTime;
	}
	public String getSurety_Description()
	{
		return surety_Description;
	}
	public void setSurety_Description(String surety_Description)
	{
		this.surety_Description = surety_Description;
	}
	public String getSurety_EndDate()
	{
		return surety_EndDate;
	}
	public void setSurety_EndDate(String surety_EndDate)
	{
		this.surety_EndDate = surety_EndDate;
	}
	public String getSurety_StartDate()
	{
		return surety_StartDate;
	}
	public void setSurety_StartDate(String surety_StartDate)
	{
		this.surety_StartDate = surety_StartDate;
	}
	/**
	 * Although it is declared among the methods, the list is created empty with the object.
	 * getDayInfoList therefore returns an empty list, not null, until setDayInfoList replaces it.
	 */
	private ArrayList<HotelOrderDialyPrice> dayInfoList = new ArrayList<HotelOrderDialyPrice>();
	
	/**
	 * Returns the live list, so adding entries through it changes this product's day list
	 * directly.
	 */
	public ArrayList<HotelOrderDialyPrice> getDayInfoList()
	{
		return dayInfoList;
	}
	/**
	 * Stores the given reference as it is, so a null argument makes getDayInfoList return null.
	 */
	public void setDayInfoList(ArrayList<HotelOrderDialyPrice> dayInfoList)
	{
		this.dayInfoList = dayInfoList;
	}
	public String getBedType()
	{
		return bedType;
	}
	public void setBedType(String bedType)
	{
		this.bedType = bedType;
	}
	public String getGrTypeCode()
	{
		return grTypeCode;
	}
	public void setGrTypeCode(String grTypeCode)
	{
		this.grTypeCode = grTypeCode;
	}
	public String getIsArriveTimeVouch()
	{
		return isArriveTimeVouch;
	}
	public void setIsArriveTimeVouch(String isArriveTimeVouch)
	{
		this.isArriveTimeVouch = isArriveTimeVouch;
	}
	public String getIsRoomCountVouch()
	{
		return isRoomCountVouch;
	}
	public void setIsRoomCountVouch(String isRoomCountVouch)
	{
		this.isRoomCountVouch = isRoomCountVouch;
	}
	public String getNeedGrCount()
	{
		return needGrCount;
	}
	public void setNeedGrCount(String needGrCount)
	{
		this.needGrCount = needGrCount;
	}
    public String getWeekset() {
        return weekset;
    }

    public void setWeekset(String weekset) {
        this.weekset = weekset;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

	public String getGage() {
		return gage;
	}

	public void setGage(String gage) {
		this.gage = gage;
	}

	public String getHourNum() {
		return hourNum;
	}

	public void setHourNum(String hourNum) {
		this.hourNum = hourNum;
	}

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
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

	public String getChangeRule() {
		return changeRule;
	}

	public void setChangeRule(String changeRule) {
		this.changeRule = changeRule;
	}

	public String getDayNum() {
		return dayNum;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}
}
