package com.drabevo.frcltravel.app.util;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.model.login.MemberBean;
import com.drabevo.frcltravel.model.setting.FlightSet;
import com.drabevo.frcltravel.model.setting.HotelSet;
import com.drabevo.frcltravel.model.setting.HotelSetResponse;
import com.drabevo.frcltravel.net.setting.FlightSetMessage;
import com.drabevo.frcltravel.net.setting.HotelSetMessage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 登录数据：保存与清除登录信息，加载本地数据（城市、热门城市、图标）与会员的默认设置
 */
public class LoginData {
    /** getMemberInfo 的错误消息（FlightOrder、HotelOrder 的 REG_ERROR） */
    private static final int REG_ERROR = 15;

    /**
     * The member-info slots in getMemberInfo's order, by the wire names LoginManager.doLogin reads:
     * 0 member id, 1 mobile, 2 grade, 3 company id, 4 company name, 5 company user name, 6 name,
     * 7 score type, 8 pay model, 9 cash price shown, 10 monthly price shown, 11 authoriser.
     */
    private static final String[] MEMBER_INFO_KEYS = new String[] { "hyid", "sj",
            "hydj", "cmId", "ssgs", "cmUserName", "xm", "scoreType", "paymodel",
            "isDisplayCashSettlementPrice", "isDisplayMothSettlementPrice", "sqrName" };
    /** Preference keys of the slots in "userData": "member_hyid" and so on. */
    private static final String KEY_PREFIX = "member_";

    private Context context;
    private PreferencesHelper mPreferences;

    /**
     * The flag is true where local lists are loaded. Every loader here reads local files and none
     * shows anything, so it changes nothing.
     */
    public LoginData(Context context, boolean blnLocal) {
        this.context = context;
        this.mPreferences = new PreferencesHelper(context, "userData");
    }

    /**
     * Used on Loading's worker thread (third flag false); it behaves as the two-argument form.
     */
    public LoginData(Context context, boolean blnLocal, boolean blnShowHint) {
        this(context, blnLocal);
    }

    /**
     * 保存登录信息：会员资料进 Constant，getMemberInfo 的各项进 "userData"
     */
    public void saveLoginData(MemberBean member) {
        Constant.MEMBER_ID = member.getMemberId();
        Constant.LOGINNAME = member.getLoginName();
        Constant.MOBILENO = member.getMobile();
        Constant.NAME = member.getName();
        Constant.IDCARDNO = member.getCardNumber();
        Constant.CONTACTADDRESS = member.getAddress();
        Constant.POSTCODE = member.getPostcode();
        Constant.MEMBER_EMAIL = member.getEmail();
        Constant.CMUSERNAME = member.getCmUserName();

        String[] values = new String[] { member.getMemberId(), member.getMobile(),
                member.getGrade(), member.getCmId(), member.getSsgs(),
                member.getCmUserName(), member.getName(), member.getScoreType(),
                member.getPaymodel(), member.getIsDisplayCashSettlementPrice(),
                member.getIsDisplayMothSettlementPrice(), member.getSqrName() };
        for (int i = 0; i < MEMBER_INFO_KEYS.length; i++) {
            mPreferences.setValue(KEY_PREFIX + MEMBER_INFO_KEYS[i], Common.ObjectToString(values[i]));
        }
    }

    /**
     * 登出：清除登录信息与会员的默认设置，MEMBER_ID 回到 "0"
     */
    public void clearLoginData() {
        Constant.MEMBER_ID = "0";
        Constant.LOGINNAME = null;
        Constant.MOBILENO = null;
        Constant.NAME = null;
        Constant.IDCARDNO = null;
        Constant.CONTACTADDRESS = null;
        Constant.POSTCODE = null;
        Constant.MEMBER_EMAIL = null;
        Constant.CMUSERNAME = null;
        Constant.DEFAULT_BOARD_LIST = null;

        Constant.DEFAULT_FLIGHT_SETTING_ID = null;
        Constant.DEFAULT_START_CITY_ID = null;
        Constant.DEFAULT_START_CITY = null;
        Constant.DEFAULT_ARRIVE_CITY_ID = null;
        Constant.DEFAULT_ARRIVE_CITY = null;
        Constant.DEFAULT_AIRLINE_COMPANY_ID = null;
        Constant.DEFAULT_AIRLINE_COMPANY = null;
        Constant.DEFAULT_HOTEL_SETTING_ID = null;
        Constant.DEFAULT_HOTEL_CITY_ID = null;
        Constant.DEFAULT_HOTEL_CITY = null;
        Constant.DEFAULT_SHOW_PIC = null;

        for (String key : MEMBER_INFO_KEYS) {
            mPreferences.remove(KEY_PREFIX + key);
        }
    }

    /**
     * The logged-in member's info, 12 slots (see MEMBER_INFO_KEYS), never null; all "" when
     * nobody is logged in. Reads only what the login stored, so it is safe on the UI thread.
     * A contact mobile means an order is about to be made for this member: with nobody logged
     * in, message 15 with the reason goes to h (when given) and slot 0 stays "".
     */
    public String[] getMemberInfo(String mobile, Handler h) {
        String[] ret = new String[MEMBER_INFO_KEYS.length];
        boolean blnLogin = !"0".equals(Constant.MEMBER_ID);
        for (int i = 0; i < MEMBER_INFO_KEYS.length; i++) {
            ret[i] = blnLogin ? Common.ObjectToString(mPreferences.getValue(KEY_PREFIX + MEMBER_INFO_KEYS[i])) : "";
        }
        if (!blnLogin && !Common.IsStringNull(mobile) && h != null) {
            h.obtainMessage(REG_ERROR, "您未登录,请先登录后再预订").sendToTarget();
        }
        return ret;
    }

    /**
     * 加载会员的默认机票设置。"" on success, with DEFAULT_FLIGHT_SETTING_ID no longer null ("" when
     * the member has no setting); otherwise the error text.
     */
    public String loadFlightSetting() {
        FlightSet fs = new FlightSetMessage(context).queryFlightByMemberId(Constant.MEMBER_ID);
        String message = Common.ObjectToString(fs.getMessage());
        if (!"".equals(message)) {
            return message;
        }
        Constant.DEFAULT_START_CITY_ID = Common.ObjectToString(fs.getStartCityid());
        Constant.DEFAULT_START_CITY = Common.ObjectToString(fs.getStartCityName());
        Constant.DEFAULT_ARRIVE_CITY_ID = Common.ObjectToString(fs.getEndCityid());
        Constant.DEFAULT_ARRIVE_CITY = Common.ObjectToString(fs.getEndCityName());
        Constant.DEFAULT_AIRLINE_COMPANY_ID = Common.ObjectToString(fs.getFlyCompanyid());
        Constant.DEFAULT_AIRLINE_COMPANY = Common.ObjectToString(fs.getFlyCompanyName());
        Constant.DEFAULT_FLIGHT_SETTING_ID = Common.ObjectToString(fs.getFid());
        return "";
    }

    /**
     * 加载会员的默认酒店设置，同 loadFlightSetting；没有酒店的那条设置给出城市与是否显示酒店图片
     */
    public String loadHotelSetting() {
        HotelSetResponse response = new HotelSetMessage(context).queryHotelSetByMemberId(Constant.MEMBER_ID);
        String message = Common.ObjectToString(response.getMessage());
        if (!"".equals(message)) {
            return message;
        }
        List<HotelSet> list = response.getHotelSetList();
        // The setting is the entry without a hotel; the entries with a hotel are favourite hotels.
        HotelSet hs = new HotelSet();
        for (int i = 0; list != null && i < list.size(); i++) {
            if ("".equals(Common.ObjectToString(list.get(i).getHotelid()))) {
                hs = list.get(i);
                break;
            }
        }
        Constant.DEFAULT_HOTEL_CITY_ID = Common.ObjectToString(hs.getCityid());
        Constant.DEFAULT_HOTEL_CITY = Common.ObjectToString(hs.getCity());
        Constant.DEFAULT_SHOW_PIC = Common.ObjectToString(hs.getShowImage());
        Constant.DEFAULT_HOTEL_SETTING_ID = Common.ObjectToString(hs.getHsid());
        return "";
    }

    /**
     * 加载机票城市（含字母分组行）到 Constant.FLIGHT_CITY_DOMESTIC
     */
    public void loadFlightCityDomestic() {
        Constant.FLIGHT_CITY_DOMESTIC = readCities(false);
    }

    /**
     * 加载酒店城市（含字母分组行）到 Constant.HOTEL_CITY_DOMESTIC
     */
    public void loadHotelCityDomestic() {
        Constant.HOTEL_CITY_DOMESTIC = readCities(false);
    }

    /**
     * 加载热门城市到 Constant.CITY_HOT（无分组行）
     */
    public void loadCityHot() {
        Constant.CITY_HOT = readCities(true);
    }

    /**
     * 加载航空公司图标表到 Constant.AIRLINE_COMPANY_ICON：小写二字代码对应 R.drawable.ac_*
     */
    public void loadAirlineCompanyIcon() {
        Constant.AIRLINE_COMPANY_ICON = iconTable(new String[] {
                "3u", "8l", "bk", "ca", "cn", "cz", "eu", "fm", "g5", "gs", "ho", "hu", "jd", "jr", "kn",
                "ky", "mf", "mu", "pn", "sc", "zh" },
                new int[] {
                R.drawable.ac_3u, R.drawable.ac_8l, R.drawable.ac_bk, R.drawable.ac_ca, R.drawable.ac_cn,
                R.drawable.ac_cz, R.drawable.ac_eu, R.drawable.ac_fm, R.drawable.ac_g5, R.drawable.ac_gs,
                R.drawable.ac_ho, R.drawable.ac_hu, R.drawable.ac_jd, R.drawable.ac_jr, R.drawable.ac_kn,
                R.drawable.ac_ky, R.drawable.ac_mf, R.drawable.ac_mu, R.drawable.ac_pn, R.drawable.ac_sc,
                R.drawable.ac_zh });
    }

    /**
     * 加载天气图标表到 Constant.WEATHER_ICON：天气图片文件名（不含扩展名）对应同名图标
     */
    public void loadWeatherIcon() {
        Constant.WEATHER_ICON = iconTable(new String[] {
                "sunny", "mostly_sunny", "partly_cloudy", "mostly_cloudy", "chance_of_rain",
                "chance_of_snow", "chance_of_storm", "chance_of_tstorm", "cn_cloudy", "cn_fog",
                "cn_heavyrain", "cn_showers", "dust", "flurries", "fog", "haze", "icy", "mist",
                "thunderstorm" },
                new int[] {
                R.drawable.sunny, R.drawable.mostly_sunny, R.drawable.partly_cloudy,
                R.drawable.mostly_cloudy, R.drawable.chance_of_rain, R.drawable.chance_of_snow,
                R.drawable.chance_of_storm, R.drawable.chance_of_tstorm, R.drawable.cn_cloudy,
                R.drawable.cn_fog, R.drawable.cn_heavyrain, R.drawable.cn_showers, R.drawable.dust,
                R.drawable.flurries, R.drawable.fog, R.drawable.haze, R.drawable.icy, R.drawable.mist,
                R.drawable.thunderstorm });
    }

    private static HashMap<String, Integer> iconTable(String[] names, int[] ids) {
        HashMap<String, Integer> table = new HashMap<String, Integer>();
        for (int i = 0; i < names.length; i++) {
            table.put(names[i], ids[i]);
        }
        return table;
    }

    /**
     * Reads the city file (R.string.city_filename, in assets), in file order. Each row has
     * cityname, citycode (3-letter airport code), cityid (hotel city id) and cityspell (pinyin);
     * letter section rows have cityspell "-1", cityname the letter and the other keys "".
     */
    private ArrayList<LinkedHashMap<String, String>> readCities(boolean blnHotOnly) {
        ArrayList<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();
        try {
            InputStream in = context.getAssets().open(context.getString(R.string.city_filename));
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type != XmlPullParser.START_TAG || !"city".equals(parser.getName())) {
                        continue;
                    }
                    if (blnHotOnly && !"1".equals(parser.getAttributeValue(null, "hot"))) {
                        continue;
                    }
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    for (String key : new String[] { "cityname", "citycode", "cityid", "cityspell" }) {
                        map.put(key, Common.ObjectToString(parser.getAttributeValue(null, key)));
                    }
                    list.add(map);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing or broken file leaves the list empty.
            e.printStackTrace();
        }
        return list;
    }
}
