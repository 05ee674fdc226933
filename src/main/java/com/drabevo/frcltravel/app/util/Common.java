/*
 * Static helpers for the travel screens: date and time strings in the fixed yyyy-MM-dd, HH:mm and
 * yyyy-MM-dd HH:mm:ss patterns and their Chinese forms, null-tolerant string and number
 * conversion, icon lookup, and device, network and sharing calls into the Android framework. Most
 * date methods go through the strict private parse, so a malformed or impossible date throws
 * IllegalArgumentException to the caller. dateToCn alone catches its parse failure. The icon
 * lookups read the tables in Constant and fill them through LoginData the first time they are
 * null.
 */
package com.drabevo.frcltravel.app.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 公共方法：日期及其中文形式、字符串转换、设备与网络信息
 */
public class Common {

    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "HH:mm";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** 星期几，以 Calendar.DAY_OF_WEEK - 1 为下标 */
    private static final String WEEK_DAYS = "日一二三四五六";
    /**
     * Indexed by month number, so 4 gives "四" and 12 gives "十二"; an index outside 0–12 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] CN_NUMBERS = { "", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二" };

    /**
     * 对象转字符串，null（或 toString 为 null）转为 ""
     */
    public static String ObjectToString(Object o) {
        // A null object and a toString that returns null both end up as "". Several helpers below
        // build on this.
        String s = (o == null) ? null : o.toString();
        return s == null ? "" : s;
    }

    /**
     * 对象转整数，null 或非数字为 0
     */
    public static int ObjectToInt(Object o) {
        try {
            // Trimming lets " 12 " parse to 12. A decimal such as "12.5" is rejected by parseInt
            // and gives 0.
            return Integer.parseInt(ObjectToString(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * null 或空字符串（包括 toString 为 null 的对象）返回 true
     */
    public static boolean IsStringNull(Object o) {
        return "".equals(ObjectToString(o));
    }

    /** 今天，yyyy-MM-dd */
    public static String getToday() {
        // SimpleDateFormat is not thread-safe, so each call builds its own instance instead of
        // sharing one.
        return new SimpleDateFormat(DATE).format(new Date());
    }

    /** 现在，yyyy-MM-dd HH:mm:ss */
    public static String getTodayWithTime() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    /** 现在，精确到毫秒 */
    public static String getTodayTotal() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    /** 当前年份（四位） */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份，从 0 开始（同 Calendar.MONTH） */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * 当前时间的一部分；"hh" 取当前小时，按 24 小时制（0-23）
     */
    public static int getCurrentTimePart(String part) {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /** 日期（yyyy-MM-dd）是否为今天 */
    public static boolean isToday(String date) {
        return getToday().equals(date);
    }

    /**
     * 日期（yyyy-MM-dd）加 days 天（可为负），返回 yyyy-MM-dd
     */
    public static String getDate(String date, int days) {
        Calendar c = Calendar.getInstance();
        // The strict parse throws for "2013-02-30". add then rolls across months and years, so
        // "2013-02-27" plus 3 gives "2013-03-02".
        c.setTime(parse(DATE, date));
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DATE).format(c.getTime());
    }

    /**
     * 截取日期的一部分，同 substring(begin, end)，如 (0,4) 年、(5,10) 月-日、(11,16) 时:分
     */
    public static String getDatePart(String date, int begin, int end) {
        // There is no bounds check: a string shorter than end throws
        // StringIndexOutOfBoundsException. From "2013-04-28 10:20:00", (5,10) gives "04-28".
        return date.substring(begin, end);
    }

    /**
     * 星期几的中文字（一…六、日），接在"星期"之后
     */
    public static String getDayOfWeek(String date) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // WEEK_DAYS: Sunday gives "日" and Monday gives "一".
        return String.valueOf(WEEK_DAYS.charAt(dayOfWeek(parse(DATE, date)) - 1));
    }

    /**
     * 星期几的数字（1 周一 … 7 周日），与酒店产品的 weekset 比对；type 为 "intvalue"
     */
    public static String getDayOfWeek(String date, String type) {
        int day = dayOfWeek(parse(DATE, date)) - 1;
        // Sunday comes out of the subtraction as 0 and is moved to 7, which gives a Monday-first
        // scale: Monday is "1" and Sunday is "7".
        return String.valueOf(day == 0 ? 7 : day);
    }

    /**
     * 星期几的中文字，月份从 1 开始
     */
    public static String getDayOfWeek(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time and the other fields, so only the given date decides the
        // result. month - 1 converts to Calendar's zero-based months, so (2013, 4, 28) sets April
        // 28 and gives "日".
        c.clear();
        c.set(year, month - 1, day);
        return String.valueOf(WEEK_DAYS.charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
    }

    /**
     * 日期（yyyy-MM-dd）a 是否早于 b；orEqual 为 true 时相等也算
     */
    public static boolean checkDateIsSmallerThan(String a, String b, boolean orEqual) {
        return isSmaller(DATE, a, b, orEqual);
    }

    /**
     * 时间（HH:mm）a 是否早于 b；orEqual 为 true 时相等也算
     */
    public static boolean checkTimeIsSmallerThan(String a, String b, boolean orEqual) {
        return isSmaller(TIME, a, b, orEqual);
    }

    /**
     * 日期时间（yyyy-MM-dd HH:mm:ss）a 是否早于 b；orEqual 为 true 时相等也算
     */
    public static boolean checkDateTimeIsSmallerThan(String a, String b, boolean orEqual) {
        return isSmaller(DATE_TIME, a, b, orEqual);
    }

    /**
     * 入住到离店的天数（out - in），如 4月1日 到 4月3日 为 2
     */
    public static int daysBetween(String in, String out) {
        long diff = parse(DATE, out).getTime() - parse(DATE, in).getTime();
        // Dividing by a day in milliseconds and rounding absorbs the 23- or 25-hour days of a
        // daylight-saving change. 2013-04-01 to 2013-04-03 is 172800000 ms, exactly 2.0 days. An
        // out date before the in date gives a negative count.
        return (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为中文，如 "2013年04月28日 10:20"；其他形式原样返回
     */
    public static String dateToCn(String dateTime) {
        try {
            // This parser is lenient and its failure is caught, so unlike the strict parse it
            // returns the input unchanged instead of throwing.
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new SimpleDateFormat(DATE_TIME).parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * yyyy-MM-dd 转为完整中文日期，如 "2013年4月28日 星期日"
     */
    public static String dateToWholeCn(String date) {
        return new SimpleDateFormat("yyyy年M月d日").format(parse(DATE, date)) + " 星期" + getDayOfWeek(date);
    }

    /**
     * 金额字符串转数字；空或非数字的金额算 0
     */
    public static double parseAmount(String s) {
        try {
            // Catching Exception covers both null, which parseDouble rejects with
            // NullPointerException, and non-numeric text.
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 小数字符串取整数部分，如 "1050.0" 得 "1050"
     */
    public static String getIntStrFromDoubleStr(String s) {
        // The cast truncates toward zero, so "1050.9" gives "1050" and "-1.5" gives "-1". Unlike
        // parseAmount, non-numeric text throws NumberFormatException here.
        return String.valueOf((long) Double.parseDouble(s));
    }

    /**
     * 月份数字（1-12）转中文数字
     */
    public static String intToCnString(int i) {
        return CN_NUMBERS[i];
    }

    /**
     * 取前 n 个字符，不足 n 个时原样返回
     */
    public static String getFirstNString(String s, int n) {
        s = ObjectToString(s);
        return s.length() > n ? s.substring(0, n) : s;
    }

    /**
     * 航空公司图标，code 为小写两字代码（如 "ca"）；无图标时为 null
     */
    public static Integer getAirlineCompanyIcon(Context context, String code) {
        // The table is built on first use. An unknown code then gets null from the map.
        if (Constant.AIRLINE_COMPANY_ICON == null) {
            new LoginData(context, true).loadAirlineCompanyIcon();
        }
        return Constant.AIRLINE_COMPANY_ICON.get(code);
    }

    /**
     * 天气图标：取图片地址的文件名（不含路径与扩展名，如 ".../sunny.gif" 得 "sunny"）；无图标时为 null
     */
    public static Integer getWeatherIcon(Context context, String imageUrl) {
        if (Constant.WEATHER_ICON == null) {
            new LoginData(context, true).loadWeatherIcon();
        }
        String name = ObjectToString(imageUrl);
        // Keeps the text after the last '/', or the whole string when there is none, then drops
        // the last extension: "img/cn_fog.png" gives "cn_fog.png", then "cn_fog".
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.lastIndexOf('.') != -1) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        return Constant.WEATHER_ICON.get(name);
    }

    /**
     * 手机 IMEI，取不到时为 ""
     */
    public static String getIMEICode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return ObjectToString(tm.getDeviceId());
        } catch (Exception e) {
            // 无权限读取手机状态
            return "";
        }
    }

    /**
     * 本机 IPv4 地址（非回环），取不到时为 ""
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4, and 16-byte IPv6 addresses are skipped. The first
                    // match in interface enumeration order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 渠道号：AndroidManifest.xml 中 application 的 meta-data "CHANNEL_ID"，没有时为 ""
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            return ai.metaData == null ? "" : ObjectToString(ai.metaData.get("CHANNEL_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 手机厂商 */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** 手机型号 */
    public static String getModel() {
        return Build.MODEL;
    }

    /** 系统版本，如 "4.0.3" */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 当前网络类型（如 "WIFI"、"MOBILE"），无网络时为 ""
     */
    public static String getConnectionType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info == null ? "" : ObjectToString(info.getTypeName());
    }

    /**
     * 屏幕分辨率 {宽, 高}，单位像素
     */
    public static int[] getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] { dm.widthPixels, dm.heightPixels };
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 分享文字：打开标题为 title 的应用选择框
     */
    public static void shareToOthers(Context context, String title, String text) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(i, title));
    }

    private static boolean isSmaller(String format, String a, String b, boolean orEqual) {
        // Both sides go through the strict parse with the same pattern. orEqual picks <= or <, so
        // the equal times "08:00" and "08:00" compare true only with orEqual.
        int c = parse(format, a).compareTo(parse(format, b));
        return orEqual ? c <= 0 : c < 0;
    }

    private static int dayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** 按格式解析，格式不符时抛出 IllegalArgumentException */
    private static Date parse(String format, String s) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Non-lenient parsing rejects out-of-range fields such as month 13 or February 30 instead
        // of rolling them into the next month.
        sdf.setLenient(false);
        try {
            return sdf.parse(s);
        } catch (ParseException e) {
            // Wrapping turns the checked ParseException into an unchecked one, so the public
            // callers need no throws clause, but the failure still reaches them.
            throw new IllegalArgumentException(e);
        }
    }
}
