/*
 * Holds the order-level data of a booking: the enterprise placing it, who books it, the contact,
 * delivery, payment, points type, confirmation details, and status, type and source codes. Every
 * value is a string, and coded fields such as payType, payStatus and isConfirm hold their codes as
 * text. Comparisons must therefore use strings such as "1" rather than numbers. No field has a
 * default or a check, so each starts as null.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

public class Order {
    /**
     * This ID is independent of enterpriseId and enterpriseNo, and this class derives none of them
     * from the others.
     */
    private String bookCusId; // 事务关联ID
    private String enterpriseId; // 提单企业ID
    private String enterpriseNo; // 提单企业Code
    private String enterpriseType; // 提单企业类型
    private String enterpriseName; // 提单企业名称
    private String bookCusname; // 预定人
    private String bookCusmobile; // 预定人电话
    /**
     * The field and accessor names keep the spellings moblie and Constact, and the derived bean
     * property names follow them. Correcting a spelling changes the property name seen by anything
     * that maps this bean by name.
     */
    private String orderContactmoblie; // 联系人手机号
    private String orderConstactname; // 联系人名称
    /**
     * These two fields have the same names as fields on Delivery. The classes are not linked, so
     * both must be set if both are read.
     */
    private String deliType; // 交付方式：1.邮寄
    private String deliAddress; // 邮寄地址
    private String scoreType; // 积分类型： 1，会员积分
    private String payType; // 付款方式：1，线下；2，线上；3,其他。
    private String payStatus; // 支付状态：1，谁出票，谁支付。2，我付款，别人用。
    
    /**
     * Only the string "1" means a confirmation is needed; null, which is where the field starts,
     * or any other value means it is not. Nothing here requires confirmName, confirmMobile or
     * confirmCompname to be set when the value is "1".
     */
    private String isConfirm; // 是否需要确认单号 1:需要 ,其他:不需要,默认为null
    private String confirmName; // 确认单人姓名
    private String confirmMobile; // 确认单人手机号码
    private String confirmCompname; // 确认单公司信息

    private String orderStatus; // 订单状态
    private String orderType; // 订单类型
    private String orderSource; // 订单来源
    private String orderDiscount; // 保留
    
    /**
     * Like the other fields, this one is a plain string with no default or check.
     */
    private String flightlinestype;
    

    public String getFlightlinestype() {
		return flightlinestype;
	}

	public void setFlightlinestype(String flightlinestype) {
		this.flightlinestype = flightlinestype;
	}

	public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(String orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public String getBookCusId() {
        return bookCusId;
    }

    public void setBookCusId(String bookCusId) {
        this.bookCusId = bookCusId;
    }

    public String getBookCusname() {
        return bookCusname;
    }

    public void setBookCusname(String bookCusname) {
        this.bookCusname = bookCusname;
    }

    public String getBookCusmobile() {
        return bookCusmobile;
    }

    public void setBookCusmobile(String bookCusmobile) {
        this.bookCusmobile = bookCusmobile;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseNo() {
        return enterpriseNo;
    }

    public void setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
    }

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getDeliType() {
        return deliType;
    }

    public void setDeliType(String deliType) {
        this.deliType = deliType;
    }

    public String getDeliAddress() {
        return deliAddress;
    }

    public void setDeliAddress(String deliAddress) {
        this.deliAddress = deliAddress;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderConstactname() {
        return orderConstactname;
    }

    public void setOrderConstactname(String orderConstactname) {
        this.orderConstactname = orderConstactname;
    }

    public String getOrderContactmoblie() {
        return orderContactmoblie;
    }

    public void setOrderContactmoblie(String orderContactmoblie) {
        this.orderContactmoblie = orderContactmoblie;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

	
	
	public String getConfirmMobile() {
		return confirmMobile;
	}

	public void setConfirmMobile(String confirmMobile) {
		this.confirmMobile = confirmMobile;
	}

	public String getConfirmName() {
		return confirmName;
	}

	public void setConfirmName(String confirmName) {
		this.confirmName = confirmName;
	}

	public String getConfirmCompname() {
		return confirmCompname;
	}

	public void setConfirmCompname(String confirmCompname) {
		this.confirmCompname = confirmCompname;
	}

	public String getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}

	
}
