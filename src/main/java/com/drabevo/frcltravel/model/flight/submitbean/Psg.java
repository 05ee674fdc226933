/*
 * Holds one passenger of a booking: identity and document details, and the ticket price with its
 * airport construction fee and fuel fee. It also holds the business insurance price and counts, a
 * ticketing flag, a frequent-flyer flag and the ID of the flight the passenger is on. Prices and
 * counts are strings, so no total is computed here, and callers must parse them before doing
 * arithmetic.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

public class Psg {

    // 基本乘机人信息
    private String psgName;
    private String psgNo; // 乘机人证件号码
    private String psgType; // 乘机人类型
    /**
     * The field starts as null, and this class applies no default of its own, so the unspecified
     * value 3 is present only if a caller sets it.
     */
    private String psgSex; // 乘机人性别 ：1，男；2：女；3，未指定，默认为未指定。
    /**
     * The birthday is kept as text and never parsed here, so a value in any other format is stored
     * without complaint.
     */
    private String psgBirthday; // 乘机人生日 ：yyyy-MM-dd
    private String psgCardno; // 证件号码
    private String psgCardtype; // 证件类型

    // 乘机人价格
    private String tktPrice;
    private String tktConstax; // 机建费
    private String tktFueltax;// 燃油费
    /**
     * This price is set independently of tktPrice, and no relation between the two is computed in
     * this class.
     */
    private String revablePrice;
    // 商务险
    private String insuPrice; // 商务险价格
    /**
     * The count and the gift count are strings; nothing here checks that they are numeric.
     */
    private String insuCount; // 商务险数量
    private String insuPresent; // 商务险赠送数量

    private String tktStatus; // 是否出ETOC：1，不需要；2，需要。
    private String psgFlag; // 是否为常旅客:1,是;2不是
    private String flightId; // 航班ID

    private String extend7;

    public String getPsgFlag() {
        return psgFlag;
    }

    public void setPsgFlag(String psgFlag) {
        this.psgFlag = psgFlag;
    }

    public String getRevablePrice() {
        return revablePrice;
    }

    public void setRevablePrice(String revablePrice) {
        this.revablePrice = revablePrice;
    }

    public String getPsgSex() {
        return psgSex;
    }

    public void setPsgSex(String psgSex) {
        this.psgSex = psgSex;
    }

    public String getPsgType() {
        return psgType;
    }

    public void setPsgType(String psgType) {
        this.psgType = psgType;
    }

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getTktStatus() {
        return tktStatus;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

    public String getPsgCardno() {
        return psgCardno;
    }

    public void setPsgCardno(String psgCardno) {
        this.psgCardno = psgCardno;
    }

    public String getPsgCardtype() {
        return psgCardtype;
    }

    public void setPsgCardtype(String psgCardtype) {
        this.psgCardtype = psgCardtype;
    }

    public String getTktPrice() {
        return tktPrice;
    }

    public void setTktPrice(String tktPrice) {
        this.tktPrice = tktPrice;
    }

    public String getTktConstax() {
        return tktConstax;
    }

    public void setTktConstax(String tktConstax) {
        this.tktConstax = tktConstax;
    }

    public String getTktFueltax() {
        return tktFueltax;
    }

    public void setTktFueltax(String tktFueltax) {
        this.tktFueltax = tktFueltax;
    }

    public String getInsuCount() {
        return insuCount;
    }

    public void setInsuCount(String insuCount) {
        this.insuCount = insuCount;
    }

    public String getInsuPresent() {
        return insuPresent;
    }

    public void setInsuPresent(String insuPresent) {
        this.insuPresent = insuPresent;
    }

    public String getInsuPrice() {
        return insuPrice;
    }

    public void setInsuPrice(String insuPrice) {
        this.insuPrice = insuPrice;
    }

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getPsgNo() {
        return psgNo;
    }

    public void setPsgNo(String psgNo) {
        this.psgNo = psgNo;
    }

    public String getExtend7() {
        return extend7;
    }

    public void setExtend7(String extend7) {
        this.extend7 = extend7;
    }

    public String getPsgBirthday() {
        return psgBirthday;
    }

    public void setPsgBirthday(String psgBirthday) {
        this.psgBirthday = psgBirthday;
    }

}
