/*
 * Formats the current moment shifted by a whole number of days. Negative days go back, and the add
 * rolls across months and years.
 */
package com.drabevo.frcltravel.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtilImp {

    /**
     * 现在加 days 天，yyyy-MM-dd HH:mm:ss
     */
    public String doGetNewDateString(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }
}
