package com.drabevo.frcltravel.app.util;

/**
 * 输入校验，传入的都是已 trim 的文字
 */
public class CheckInput {

    /** null 或空 */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 手机号码：1 开头，第二位 3-9，共 11 位数字 */
    public static boolean isMobileNumber(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** 身份证号码：15 位数字，或 17 位数字加一位数字或 X */
    public static boolean isIdCardNo(String s) {
        return s != null && s.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /** 电子邮箱，空字符串不合法 */
    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** 邮政编码：6 位数字 */
    public static boolean isPostcode(String s) {
        return s != null && s.matches("\\d{6}");
    }

    /** 银行卡号：13 到 19 位数字 */
    public static boolean isBankCard(String s) {
        return s != null && s.matches("\\d{13,19}");
    }

    /** 长度正好为 length */
    public static boolean isLength(String s, int length) {
        return s != null && s.length() == length;
    }

    /** 全是数字（至少一位） */
    public static boolean isAllInt(String s) {
        return s != null && s.matches("\\d+");
    }
}
