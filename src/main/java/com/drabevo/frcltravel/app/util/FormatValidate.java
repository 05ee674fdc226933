/*
 * Pulls every run of digits out of a text as integers, in order.
 */
package com.drabevo.frcltravel.app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从文字中取数字
 */
public class FormatValidate {

    /**
     * 文字中的整数，按出现顺序，如 "200~500元" 得 {200, 500}；至少两项，不足的为 0（如 "不限" 得 {0, 0}）
     */
    public static int[] getNumber(String text) {
        List<Integer> numbers = new ArrayList<Integer>();
        Matcher m = Pattern.compile("\\d+").matcher(Common.ObjectToString(text));
        while (m.find()) {
            // A digit run beyond int range makes Integer.valueOf throw NumberFormatException.
            numbers.add(Integer.valueOf(m.group()));
        }
        // At least two slots, so indexes 0 and 1 always exist: "3" gives {3, 0}.
        int[] ret = new int[Math.max(2, numbers.size())];
        for (int i = 0; i < numbers.size(); i++) {
            ret[i] = numbers.get(i);
        }
        return ret;
    }
}
