/*
 * Process-wide mutable state held in public static fields that any class reads and writes.
 * LoginData.saveLoginData fills the member fields, and clearLoginData nulls them and resets
 * MEMBER_ID to "0". loadFlightSetting and loadHotelSetting fill the default settings. The city
 * lists and icon tables stay null until a loader runs, and Common's icon lookups call their
 * loaders when they find null. The code tables are arrays read by position, so their order must
 * match the named resource arrays.
 */
package com.drabevo.frcltravel.app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import android.content.Context;

import com.drabevo.frcltravel.model.member.GuestBean;

/**
 * 全局共享数据：登录会员信息、默认设置、本地列表与代码表
 */
public class Constant {

    /** 应用上下文，Loading 在启动加载线程前赋值 */
    public static Context applicationContext;

    /** 客户端来源（激活客户端时上送） */
    public static String COME_FROM = "android";
    /** 注册来源（注册会员时上送） */
    public static String REG_SOURCE = "android";
    /** NorthBoundService 请求头的 SoapToken */
    public static String SOAP_TOKEN = "";

    // ---------------- 登录会员信息 ----------------
    /** 会员ID，"0" 表示未登录 */
    public static String MEMBER_ID = "0";
    /** 登录名 */
    public static String LOGINNAME;
    /** 手机号码 */
    public static String MOBILENO;
    /** 证件号码 */
    public static String IDCARDNO;
    /** 联系地址 */
    public static String CONTACTADDRESS;
    /** 邮政编码 */
    public static String POSTCODE;
    /** 真实姓名 */
    public static String NAME;
    /** 电子邮箱 */
    public static String MEMBER_EMAIL;
    /** 企业用户名 */
    public static String CMUSERNAME;
    /** 默认登机人，未登录时为 null */
    public static List<GuestBean> DEFAULT_BOARD_LIST;

    /** 保险单价，-1 表示尚未加载 */
    public static double INSURANCE_PRICE = -1;

    // ---------------- 会员默认设置（未加载时为 null） ----------------
    public static String DEFAULT_FLIGHT_SETTING_ID;
    /**
     * LoginData.loadFlightSetting fills these together from the member's flight setting, using ""
     * where the setting lacks a value. Logout resets them to null.
     */
    public static String DEFAULT_START_CITY_ID;
    public static String DEFAULT_START_CITY;
    public static String DEFAULT_ARRIVE_CITY_ID;
    public static String DEFAULT_ARRIVE_CITY;
    public static String DEFAULT_AIRLINE_COMPANY_ID;
    public static String DEFAULT_AIRLINE_COMPANY;
    /**
     * LoginData.loadHotelSetting fills these from the first setting entry without a hotel id. With
     * no such entry, they come from an empty HotelSet.
     */
    public static String DEFAULT_HOTEL_SETTING_ID;
    public static String DEFAULT_HOTEL_CITY_ID;
    public static String DEFAULT_HOTEL_CITY;
    /** 是否显示酒店图片，"0" 不显示 */
    public static String DEFAULT_SHOW_PIC;

    // ---------------- 本地列表（首次使用时加载） ----------------
    /** 机票国内城市，行键 cityname、citycode、cityid、cityspell；cityspell 为 "-1" 的是字母分组行 */
    public static ArrayList<LinkedHashMap<String, String>> FLIGHT_CITY_DOMESTIC;
    /** 酒店国内城市，同上 */
    public static ArrayList<LinkedHashMap<String, String>> HOTEL_CITY_DOMESTIC;
    /** 热门城市 */
    public static ArrayList<LinkedHashMap<String, String>> CITY_HOT;
    /** 航空公司图标：两字代码（小写，如 "ca"）对应 R.drawable.ac_ca 等 */
    public static HashMap<String, Integer> AIRLINE_COMPANY_ICON;
    /** 天气图标：图片文件名（不含扩展名，如 "sunny"）对应 R.drawable.sunny 等 */
    public static HashMap<String, Integer> WEATHER_ICON;

    // ---------------- 代码表 ----------------
    /** 登机人证件类型代码，按 R.array.certification_type 的位置：身份证、护照、军官证、回乡证、台胞证、其他 */
    public static String[] FLIGHT_ORDER_CERFITICATE_TYPE = { "0", "1", "2", "3", "4", "5" };
    /** 证件类型代码对应的名称，以代码为下标 */
    public static String[] FLIGHT_ORDER_CERFITICATE_TYPE_TO_CN = { "身份证", "护照", "军官证", "回乡证", "台胞证", "其他" };
    /** 支付人证件类型代码，按 R.array.certification_type_other_pay 的位置：身份证、护照、军官证、其他 */
    public static String[] FLIGHT_PAY_CERFITICATE_TYPE_OTHER_PAY = { "01", "02", "03", "99" };
    /** 银行代码，按 R.array.bankp 的位置：工商银行、农业银行、中国银行、建设银行、交通银行、招商银行 */
    public static String[] BANKP = { "ICBC", "ABC", "BOC", "CCB", "COMM", "CMB" };
    /** 支付状态：0 未支付，1 已支付 */
    public static String[] FLIGHT_PAY_TYPE = { "未支付", "已支付" };
    /** 酒店宽带，以宽带代码为下标（后接"宽带"） */
    public static String[] HOTEL_BROADBAND = { "无", "免费", "收费" };

    /** 乘客类型，ordinal 即上送的 psgType（1 成人；服务端 2 为儿童、3 为婴儿） */
    public enum passengerType {
        /**
         * NONE fills ordinal 0 so that ADULT's ordinal is 1.
         */
        NONE, ADULT
    }
}
