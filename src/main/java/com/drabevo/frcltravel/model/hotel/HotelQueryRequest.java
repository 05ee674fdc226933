/*
 * Describes a hotel search: stay dates, city and district, hotel id, name and star, a price range,
 * sort options, paging and a GeoInput. The four int fields default to 0 when unset, while the
 * String fields and geoInput default to null. A caller that never sets paging therefore leaves
 * pageIndex and pageMaxRows at 0.
 */
package com.drabevo.frcltravel.model.hotel;

import com.drabevo.frcltravel.net.hotel.GeoInput;

public class HotelQueryRequest {

	private String checkInDate;
	private String checkOutDate;
	private String cityID;
	private String districtID;
	/**
	 * highestPrice and lowestPrice are plain ints with no check that lowestPrice is at most
	 * highestPrice. Both stay 0 unless set, and a reader cannot tell that apart from an explicit
	 * 0.
	 */
	private int highestPrice;
	private String hotelID;
	private String hotelName;
	private String hotelStar;
	private int lowestPrice;
	/**
	 * order_type and orderby are separate fields with different naming, giving accessors
	 * getOrder_type and getOrderby, and nothing here relates them.
	 */
	private String order_type;
	private String orderby;
	/**
	 * pageIndex has no base or lower bound defined here, and pageMaxRows is not checked to be
	 * positive.
	 */
	private int pageIndex;
	private int pageMaxRows;
	private String queryType;
	/**
	 * geoInput comes from the net.hotel package and is held by reference, so later changes to that
	 * object are visible through this request.
	 */
	private GeoInput geoInput;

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

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getDistrictID() {
		return districtID;
	}

	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}

	public int getHighestPrice() {
		return highestPrice;
	}

	public void setHighestPrice(int highestPrice) {
		this.highestPrice = highestPrice;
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

	public String getHotelStar() {
		return hotelStar;
	}

	public void setHotelStar(String hotelStar) {
		this.hotelStar = hotelStar;
	}

	public int getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(int lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageMaxRows() {
		return pageMaxRows;
	}

	public void setPageMaxRows(int pageMaxRows) {
		this.pageMaxRows = pageMaxRows;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public GeoInput getGeoInput() {
		return geoInput;
	}

	public void setGeoInput(GeoInput geoInput) {
		this.geoInput = geoInput;
	}

}
