/*
 * Maps flight city codes, hotel city ids and city names through two city tables held in Constant.
 * The constructor loads each table only if it is still null, so building a StaticData readies the
 * lookups; each lookup scans its table linearly.
 */
package com.drabevo.frcltravel.app.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import android.content.Context;

/**
 * 城市对照：机票城市三字码、酒店城市ID与城市名之间互查
 */
public class StaticData {

    public StaticData(Context context) {
        // 城市表在第一次使用时加载，之后保存在 Constant 中
        if (Constant.FLIGHT_CITY_DOMESTIC == null) {
            new LoginData(context, true).loadFlightCityDomestic();
        }
        if (Constant.HOTEL_CITY_DOMESTIC == null) {
            new LoginData(context, true).loadHotelCityDomestic();
        }
    }

    /** 三字码得城市名，未知时为 "" */
    public String getCityNameByCode(String code) {
        return find(Constant.FLIGHT_CITY_DOMESTIC, "citycode", code, "cityname");
    }

    /** 三字码得酒店城市ID，未知时为 "" */
    public String getCityIdByCode(String code) {
        return find(Constant.FLIGHT_CITY_DOMESTIC, "citycode", code, "cityid");
    }

    /** 酒店城市ID得三字码，未知时为 "" */
    public String getCityCodeById(String cityId) {
        return find(Constant.HOTEL_CITY_DOMESTIC, "cityid", cityId, "citycode");
    }

    /**
     * Returns "" when Common.IsStringNull flags value; otherwise returns the wanted column of the
     * first non-header row whose key column equals value. Example: a code found in no row gives
     * "".
     */
    private String find(ArrayList<LinkedHashMap<String, String>> cities, String key, String value, String wanted) {
        if (Common.IsStringNull(value)) {
            return "";
        }
        for (LinkedHashMap<String, String> city : cities) {
            // 字母分组行（cityspell 为 "-1"）不是城市
            if (!"-1".equals(city.get("cityspell")) && value.equals(city.get(key))) {
                return Common.ObjectToString(city.get(wanted));
            }
        }
        return "";
    }
}
