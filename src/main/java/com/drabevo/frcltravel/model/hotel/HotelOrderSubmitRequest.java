/*
 * Gathers everything for placing a hotel order: stay dates and arrival window, city and hotel,
 * room and rate plan, guests, contact, payment card details, member data and a HotelSuretyInfo.
 * Every field except suretyInfo is a String. Each setter stores its argument without parsing,
 * trimming or validation, so formats, required fields and allowed values are decided wherever this
 * object is built or consumed. The class holds no derived values: totalPrice, roomNum and guestNum
 * are independent, and nothing checks that they agree.
 */
package com.drabevo.frcltravel.model.hotel;

public class HotelOrderSubmitRequest {

	/**
	 * arrivalEarlyTime and arrivalLateTime are independent strings, and nothing here checks that
	 * the early time comes before the late one.
	 */
	private String arrivalEarlyTime;
	private String arrivalLateTime;
	/**
	 * backAmount and backRates are separate text fields, and neither is computed from the other or
	 * from totalPrice.
	 */
	private String backAmount;
	private String backRates;
	/**
	 * The stay dates are stored as given, so a check-out on or before check-in is not rejected
	 * here.
	 */
	private String checkInDate;
	private String checkOutDate;
	/**
	 * cityId and cityName are set separately, so they can refer to different cities unless the
	 * caller keeps them in step.
	 */
	private String cityId;
	private String cityName;
	/**
	 * contacterEmail, contacterMobile and contacterName are independent of mobile and guestNames,
	 * and no field is filled from another.
	 */
	private String contacterEmail;
	private String contacterMobile;
	private String contacterName;
	private String orderType;
	/**
	 * The seven creditCard fields are plain strings. Valid month and valid year are stored
	 * separately with no range or expiry check.
	 */
	private String creditCardCardNumber;
	private String creditCardHolderName;
	private String creditCardIDNumber;
	private String creditCardIDType;
	private String creditCardValidMonth;
	private String creditCardValidYear;
	private String creditCardVeryfyCode;
	/**
	 * guestNames is a single string, so any separator between several names is chosen by the
	 * caller, and guestNum is not derived from it.
	 */
	private String guestNames;
	private String guestNum;
	private String hotelID;
	private String hotelName;
	/**
	 * suretyInfo is the only non-String field and is held by reference, so edits to that
	 * HotelSuretyInfo after setting it show up here. isSurety is a separate string and is not kept
	 * in step with whether suretyInfo is null.
	 */
	private HotelSuretyInfo suretyInfo;
	private String memberGrade;
	private String memberId;
	private String imei;
	private String isSurety;
	private String mobile;
	/**
	 * notifyType, payType and orderType are free text, and this class defines no allowed values
	 * for them.
	 */
	private String notifyType;
	private String payType;
	private String pid;
	/**
	 * ratePlanID, roomID and hotelID end in an upper-case ID, so their accessors are
	 * getRatePlanID, getRoomID and getHotelID, unlike cityId and memberId. Name-based mapping must
	 * match each spelling exactly.
	 */
	private String ratePlanID;
	private String roomID;
	private String roomName;
	private String roomNum;
	/**
	 * specialASKRoommand keeps its spelling in getSpecialASKRoommand and setSpecialASKRoommand, as
	 * creditCardVeryfyCode does in its accessors, so renaming either changes the property name
	 * that mappings see.
	 */
	private String specialASKRoommand;
	private String totalPrice;
	/**
	 * whichProduct is a free-form string, and this class defines no fixed set of values for it.
	 */
	private String whichProduct;

	public String getArrivalEarlyTime() {
		return arrivalEarlyTime;
	}

	public void setArrivalEarlyTime(String arrivalEarlyTime) {
		this.arrivalEarlyTime = arrivalEarlyTime;
	}

	public String getArrivalLateTime() {
		return arrivalLateTime;
	}

	public void setArrivalLateTime(String arrivalLateTime) {
		this.arrivalLateTime = arrivalLateTime;
	}

	public String getBackAmount() {
		return backAmount;
	}

	public void setBackAmount(String backAmount) {
		this.backAmount = backAmount;
	}

	public String getBackRates() {
		return backRates;
	}

	public void setBackRates(String backRates) {
		this.backRates = backRates;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getContacterEmail() {
		return contacterEmail;
	}

	public void setContacterEmail(String contacterEmail) {
		this.contacterEmail = contacterEmail;
	}

	public String getContacterMobile() {
		return contacterMobile;
	}

	public void setContacterMobile(String contacterMobile) {
		this.contacterMobile = contacterMobile;
	}

	public String getContacterName() {
		return contacterName;
	}

	public void setContacterName(String contacterName) {
		this.contacterName = contacterName;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getCreditCardCardNumber() {
		return creditCardCardNumber;
	}

	public void setCreditCardCardNumber(String creditCardCardNumber) {
		this.creditCardCardNumber = creditCardCardNumber;
	}

	public String getCreditCardHolderName() {
		return creditCardHolderName;
	}

	public void setCreditCardHolderName(String creditCardHolderName) {
		this.creditCardHolderName = creditCardHolderName;
	}

	public String getCreditCardIDNumber() {
		return creditCardIDNumber;
	}

	public void setCreditCardIDNumber(String creditCardIDNumber) {
		this.creditCardIDNumber = creditCardIDNumber;
	}

	public String getCreditCardIDType() {
		return creditCardIDType;
	}

	public void setCreditCardIDType(String creditCardIDType) {
		this.creditCardIDType = creditCardIDType;
	}

	public String getCreditCardValidMonth() {
		return creditCardValidMonth;
	}

	public void setCreditCardValidMonth(String creditCardValidMonth) {
		this.creditCardValidMonth = creditCardValidMonth;
	}

	public String getCreditCardValidYear() {
		return creditCardValidYear;
	}

	public void setCreditCardValidYear(String creditCardValidYear) {
		this.creditCardValidYear = creditCardValidYear;
	}

	public String getCreditCardVeryfyCode() {
		return creditCardVeryfyCode;
	}

	public void setCreditCardVeryfyCode(String creditCardVeryfyCode) {
		this.creditCardVeryfyCode = creditCardVeryfyCode;
	}

	public String getGuestNames() {
		return guestNames;
	}

	public void setGuestNames(String guestNames) {
		this.guestNames = guestNames;
	}

	public String getGuestNum() {
		return guestNum;
	}

	public void setGuestNum(String guestNum) {
		this.guestNum = guestNum;
	}

	public String getHotelID() {
		return hotelID;
	}

	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public HotelSuretyInfo getSuretyInfo() {
		return suretyInfo;
	}

	public void setSuretyInfo(HotelSuretyInfo suretyInfo) {
		this.suretyInfo = suretyInfo;
	}

	public String getMemberGrade() {
		return memberGrade;
	}

	public void setMemberGrade(String memberGrade) {
		this.memberGrade = memberGrade;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getIsSurety() {
		return isSurety;
	}

	public void setIsSurety(String isSurety) {
		this.isSurety = isSurety;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(String notifyType) {
		this.notifyType = notifyType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getRatePlanID() {
		return ratePlanID;
	}

	public void setRatePlanID(String ratePlanID) {
		this.ratePlanID = ratePlanID;
	}

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public String getSpecialASKRoommand() {
		return specialASKRoommand;
	}

	public void setSpecialASKRoommand(String specialASKRoommand) {
		this.specialASKRoommand = specialASKRoommand;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getWhichProduct() {
		return whichProduct;
	}

	public void setWhichProduct(String whichProduct) {
		this.whichProduct = whichProduct;
	}

}
