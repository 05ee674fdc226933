package com.drabevo.frcltravel.app.util;

/**
 * 判断对象是否为空
 */
public class ObjectIsNull {

    /** null 或空字符串（toString 为 null 或 ""）返回 true */
    public static boolean check(Object o) {
        return Common.IsStringNull(o);
    }
}
