/*
 * Builds one string map per saved record: a contact, a mailing address or a passenger, each under
 * fixed lower-case keys. Every call returns a new HashMap holding exactly the given values, so
 * null arguments are stored as null and key order is not kept.
 */
package com.drabevo.frcltravel.app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成本地保存的常用联系人、邮寄地址、登机人（转为 JSON 存入 PreferencesHelper）
 */
public class MapCreator {

    /** 联系人：name、phone */
    public Map<String, String> FpMapCreatorLinkman(String name, String phone) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("phone", phone);
        return map;
    }

    /** 邮寄地址：name、phone、adress、emscode */
    public Map<String, String> FpMapCreatorAdress(String name, String phone, String address, String postcode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("phone", phone);
        // The address goes in under "adress" and the postcode under "emscode"; anything reading
        // these maps must use these exact keys.
        map.put("adress", address);
        map.put("emscode", postcode);
        return map;
    }

    /** 登机人：name、cardtype、idcard、peotype、birthday、cardtypename */
    public Map<String, String> FpMapCreatorPeople(String name, String cardType, String idcard, String peotype,
            String birthday, String cardTypeName) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("cardtype", cardType);
        map.put("idcard", idcard);
        map.put("peotype", peotype);
        map.put("birthday", birthday);
        map.put("cardtypename", cardTypeName);
        return map;
    }
}
