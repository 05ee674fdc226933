/*
 * Collects one hotel booking as strings: stay dates and times, room and guest data, contact
 * details, prices and order identifiers. The thirteen setters from setCity to setLinkMobile turn
 * null into an empty string, while the rest store their argument as given. Every field starts
 * null, so a getter returns null until its setter runs. The member id is not stored in this class;
 * getMemberId reads it on each call from a MemberInfo built from the Context given to the second
 * constructor.
 */
package com.drabevo.frcltravel.model.hotel;

import android.content.Context;

import com.drabevo.frcltravel.model.member.MemberInfo;

public class HotelBookInfo
{
	private String city;
	private String hotelCode;
	private String roomCode;
	private String inDate;
	private String outDate;
	private String earlyTime;
	private String lateTime;
	private String roomNum;
	private String guestNames;
	private String guestMobile;
	private String linkman;
	private String linkTel;
	private String linkMobile;
	private String orderId;
	private String price;
	private String exceptive;
	private String orderNo;
	private String amount;
	private String hotelName;
	private String roomName;
	private String starCode;
	private String tel;
	/**
	 * stayDay, orderId, price and exceptive are set without the null-to-empty mapping, so they can
	 * still hold null after their setter runs.
	 */
	private String stayDay;

	public String getStayDay() {
		return stayDay;
	}

	public void setStayDay(String stayDay) {
		this.stayDay = stayDay;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getExceptive() {
		return exceptive;
	}

	public void setExceptive(String exceptive) {
		this.exceptive = exceptive;
	}

	/**
	 * Package-private field, assigned only by the Context constructor and read only by
	 * getMemberId.
	 */
	MemberInfo mInfo;
	/**
	 * This constructor leaves mInfo null, so an instance made this way should not call
	 * getMemberId.
	 */
	public HotelBookInfo()
	{
		
	}
	public HotelBookInfo(Context c)
	{
		mInfo = new MemberInfo(c);
	}
	public String getCity()
	{
		return city;
	}
	public void setCity(String city)
	{
		// A null argument is stored as an empty string. This covers only values passed in, because
		// a field that was never set still reads null.
		if(city==null)
			city = "";
		this.city = city;
	}
	public String getHotelCode()
	{
		return hotelCode;
	}
	public void setHotelCode(String hotelCode)
	{
		if(hotelCode==null)
			hotelCode = "";
		this.hotelCode = hotelCode;
	}
	public String getRoomCode()
	{
		return roomCode;
	}
	public void setRoomCode(String roomCode)
	{
		if(roomCode==null)
			roomCode = "";
		this.roomCode = roomCode;
	}
	public String getInDate()
	{
		return inDate;
	}
	public void setInDate(String inDate)
	{
		if(inDate==null)
			inDate = "";
		this.inDate = inDate;
	}
	public String getOutDate()
	{
		return outDate;
	}
	public void setOutDate(String outDate)
	{
		if(outDate==null)
			outDate = "";
		this.outDate = outDate;
	}
	public String getEarlyTime()
	{
		return earlyTime;
	}
	public void setEarlyTime(String earlyTime)
	{
		if(earlyTime==null)
			earlyTime = "";
		this.earlyTime = earlyTime;
	}
	public String getLateTime()
	{
		return lateTime;
	}
	public void setLateTime(String lateTime)
	{
		if(lateTime==null)
			lateTime = "";
		this.lateTime = lateTime;
	}
	public String getRoomNum()
	{
		return roomNum;
	}
	/**
	 * roomNum is text like the other fields. No number is parsed, so "0" or "abc" is stored as
	 * given.
	 */
	public void setRoomNum(String roomNum)
	{
		if(roomNum==null)
			roomNum = "";
		this.roomNum = roomNum;
	}
	public String getGuestNames()
	{
		return guestNames;
	}
	public void setGuestNames(String guestNames)
	{
		if(guestNames==null)
			guestNames = "";
		this.guestNames = guestNames;
	}
	public String getGuestMobile()
	{
		return guestMobile;
	}
	public void setGuestMobile(String guestMobile)
	{
		if(guestMobile==null)
			guestMobile = "";
		this.guestMobile = guestMobile;
	}
	public String getLinkman()
	{
		return linkman;
	}
	public void setLinkman(String linkman)
	{
		if(linkman==null)
			linkman = "";
		this.linkman = linkman;
	}
	public String getLinkTel()
	{
		return linkTel;
	}
	public void setLinkTel(String linkTel)
	{
		if(linkTel==null)
			linkTel = "";
		this.linkTel = linkTel;
	}
	public String getLinkMobile()
	{
		return linkMobile;
	}
	public void setLinkMobile(String linkMobile)
	{
		if(linkMobile==null)
			linkMobile = "";
		this.linkMobile = linkMobile;
	}
	/**
	 * Reads the id from mInfo on every call instead of caching it, and returns an empty string
	 * when that id is null. mInfo itself must already be set.
	 */
	public String getMemberId()
	{
		String rel = mInfo.getId();
		if(rel==null)
			rel = "";
		return rel;
	}
	public String getOrderNo()
	{
		return orderNo;
	}
	/**
	 * From setOrderNo onward, setters store null as given, unlike the block above.
	 */
	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}
	public String getAmount()
	{
		return amount;
	}
	public void setAmount(String amount)
	{
		this.amount = amount;
	}
	public String getHotelName()
	{
		return hotelName;
	}
	public void setHotelName(String hotelName)
	{
		this.hotelName = hotelName;
	}
	public String getStarCode()
	{
		return starCode;
	}
	public void setStarCode(String starCode)
	{
		this.starCode = starCode;
	}
	public String getTel()
	{
		return tel;
	}
	public void setTel(String tel)
	{
		this.tel = tel;
	}
	public String getRoomName()
	{
		return roomName;
	}
	public void setRoomName(String roomName)
	{
		this.roomName = roomName;
	}
}
