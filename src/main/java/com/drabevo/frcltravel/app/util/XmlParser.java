/*
 * Reads the airline list once, in the constructor, from an XML file in the app's assets into a
 * list of maps. It then answers code-to-name and name-to-code lookups by a linear scan. Each
 * airline element yields one map with its companyname and companycode attributes, in that order;
 * other elements are ignored.
 */
package com.drabevo.frcltravel.app.util;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 读取航空公司文件（assets 下由 R.string.airline_company_filename 指定）：
 * 每个 airline 元素带 companycode 与 companyname
 */
public class XmlParser {
    /**
     * Filled only by the constructor and never changed afterward; getAirlineCompanyInfo hands out
     * copies, so callers cannot alter it.
     */
    private ArrayList<LinkedHashMap<String, String>> airlines = new ArrayList<LinkedHashMap<String, String>>();

    public XmlParser(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // Pull parsing walks every event to the end of the document, so airline elements
                // are found at any depth.
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && "airline".equals(parser.getName())) {
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                        map.put("companyname", parser.getAttributeValue(null, "companyname"));
                        map.put("companycode", parser.getAttributeValue(null, "companycode"));
                        airlines.add(map);
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing or broken file leaves the list empty: names and codes then look up as "".
            e.printStackTrace();
        }
    }

    /**
     * 根据二字代码取航空公司名称，未找到时返回 ""
     */
    public String getCompanyNameByCode(String code) {
        for (LinkedHashMap<String, String> map : airlines) {
            // Codes match without regard to case, so "mu" finds "MU"; the first matching airline
            // wins.
            if (map.get("companycode").equalsIgnoreCase(code)) {
                return map.get("companyname");
            }
        }
        return "";
    }

    /**
     * 根据航空公司名称取二字代码，未找到时返回 ""
     */
    public String getCompanyCodeByName(String name) {
        for (LinkedHashMap<String, String> map : airlines) {
            // Names must match exactly, case included; the first match wins.
            if (map.get("companyname").equals(name)) {
                return map.get("companycode");
            }
        }
        return "";
    }

    /**
     * A fresh list of fresh maps (companyname, companycode), which the caller may change.
     */
    public ArrayList<LinkedHashMap<String, String>> getAirlineCompanyInfo() {
        ArrayList<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();
        for (LinkedHashMap<String, String> map : airlines) {
            list.add(new LinkedHashMap<String, String>(map));
        }
        return list;
    }
}
