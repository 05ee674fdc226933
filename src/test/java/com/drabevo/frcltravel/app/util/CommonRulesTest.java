/*
 * Checks the date, time and text helpers in Common, ObjectIsNull and FormatValidate against fixed
 * examples and the current clock. Dates are yyyy-MM-dd text, times HH:mm and date-times yyyy-MM-dd
 * HH:mm:ss; the clock-based checks allow for a change of hour between two reads.
 */
package com.drabevo.frcltravel.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * The date forms, date comparisons and conversions that the search, list, order and detail
 * screens rely on.
 */
public class CommonRulesTest {

    @Test
    public void todayFormsAreTheOnesTheScreensCompareWith() {
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Common.getToday());
        assertTrue(Common.getTodayWithTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(Common.getTodayWithTime().startsWith(Common.getToday()));
        assertTrue(Common.isToday(Common.getToday()));
        assertFalse(Common.isToday(Common.getDate(Common.getToday(), 1)));
        // The hotel arrival-time rules compare with 23 and 7, so this is the 24-hour hour.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int part = Common.getCurrentTimePart("hh");
        // The clock may pass the hour between the two reads, so the next hour is also accepted; at
        // 23 that wraps to 0.
        assertTrue(part == hour || part == (hour + 1) % 24);
        // getCurrentMonth is zero-based, like Calendar.MONTH.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), Common.getCurrentMonth());
    }

    @Test
    public void getDateAddsDaysAcrossMonthAndYearEnds() {
        // Adding days carries over month and year ends, a negative count goes back across the
        // short February, and 0 returns the date unchanged.
        assertEquals("2013-04-29", Common.getDate("2013-04-28", 1));
        assertEquals("2014-01-01", Common.getDate("2013-12-31", 1));
        assertEquals("2013-02-28", Common.getDate("2013-03-01", -1));
        assertEquals("2013-05-01", Common.getDate("2013-04-28", 3));
        assertEquals("2013-04-28", Common.getDate("2013-04-28", 0));
    }

    @Test
    public void dateComparisonsAreStrictUnlessOrEqual() {
        // The last argument makes the comparison inclusive; without it equal values are not
        // smaller.
        assertTrue(Common.checkDateIsSmallerThan("2013-04-27", "2013-04-28", false));
        assertFalse(Common.checkDateIsSmallerThan("2013-04-28", "2013-04-28", false));
        assertTrue(Common.checkDateIsSmallerThan("2013-04-28", "2013-04-28", true));
        assertFalse(Common.checkDateIsSmallerThan("2013-05-01", "2013-04-28", true));
        // Dates compare as dates, not as text of different lengths.
        assertTrue(Common.checkDateIsSmallerThan("2013-12-31", "2014-01-01", false));

        assertTrue(Common.checkTimeIsSmallerThan("08:30", "10:45", false));
        // Times compare within one day, so 23:10 is not before 01:20 even if it could be the
        // evening before.
        assertFalse(Common.checkTimeIsSmallerThan("23:10", "01:20", false));
        assertFalse(Common.checkTimeIsSmallerThan("08:30", "08:30", false));
        assertTrue(Common.checkTimeIsSmallerThan("08:30", "08:30", true));

        assertTrue(Common.checkDateTimeIsSmallerThan("2013-04-28 10:00:00", "2013-04-28 10:00:01", false));
        assertFalse(Common.checkDateTimeIsSmallerThan("2013-04-28 10:00:00", "2013-04-28 10:00:00", false));
        assertTrue(Common.checkDateTimeIsSmallerThan("2013-04-28 10:00:00", "2013-04-28 10:00:00", true));
        assertFalse(Common.checkDateTimeIsSmallerThan("2013-04-29 00:00:00", "2013-04-28 23:59:59", true));
    }

    @Test
    public void daysBetweenCountsNightsFromCheckInToCheckOut() {
        // The count is nights: dates two days apart give 2, and spans over a year end or a month
        // end count their real days.
        assertEquals(2, Common.daysBetween("2013-04-01", "2013-04-03"));
        assertEquals(1, Common.daysBetween("2013-12-31", "2014-01-01"));
        assertEquals(3, Common.daysBetween("2013-03-30", "2013-04-02"));
    }

    @Test
    public void weekdaysAreOneChineseCharacterOrTheWeeksetNumber() {
        // 2013-04-28 was a Sunday, 2013-04-29 a Monday.
        assertEquals("日", Common.getDayOfWeek("2013-04-28"));
        assertEquals("一", Common.getDayOfWeek("2013-04-29"));
        assertEquals("六", Common.getDayOfWeek("2013-05-04"));
        // The date selector passes a month counted from 1.
        assertEquals("日", Common.getDayOfWeek(2013, 4, 28));
        assertEquals("三", Common.getDayOfWeek(2014, 1, 1));
        // The intvalue form numbers Monday as 1 and Sunday as 7.
        assertEquals("1", Common.getDayOfWeek("2013-04-29", "intvalue"));
        assertEquals("7", Common.getDayOfWeek("2013-04-28", "intvalue"));
    }

    @Test
    public void dateTextsAndParts() {
        assertEquals("2013年4月28日 星期日", Common.dateToWholeCn("2013-04-28"));
        // A date-time becomes the Chinese year, month, day and hour:minute form with seconds
        // dropped, while a bare date comes back unchanged.
        assertEquals("2013年04月28日 09:05", Common.dateToCn("2013-04-28 09:05:00"));
        assertEquals("2013-04-28", Common.dateToCn("2013-04-28"));
        // getDatePart takes the characters from the start index up to, not including, the end
        // index, so 11 to 16 is the HH:mm of a date-time.
        assertEquals("09:05", Common.getDatePart("2013-04-28 09:05:00", 11, 16));
        assertEquals("04-28", Common.getDatePart("2013-04-28", 5, 10));
        assertEquals("十二", Common.intToCnString(12));
        assertEquals("四", Common.intToCnString(4));
    }

    @Test
    public void textConversions() {
        assertEquals("", Common.ObjectToString(null));
        // This text passes through unchanged rather than being treated as empty.
        assertEquals("anyType{}", Common.ObjectToString("anyType{}"));
        assertEquals("12", Common.ObjectToString(Integer.valueOf(12)));
        Object nullText = new Object() {
            @Override
            public String toString() {
                return null;
            }
        };
        // An object whose toString gives null still yields an empty string, not null.
        assertEquals("", Common.ObjectToString(nullText));
        assertTrue(Common.IsStringNull(null));
        assertTrue(Common.IsStringNull(""));
        assertTrue(Common.IsStringNull(nullText));
        assertFalse(Common.IsStringNull("5"));
        assertTrue(ObjectIsNull.check(""));
        assertFalse(ObjectIsNull.check("错误"));
        assertEquals(0, Common.ObjectToInt(null));
        // Text that is not a number gives 0 instead of an exception.
        assertEquals(0, Common.ObjectToInt("abc"));
        assertEquals(4, Common.ObjectToInt("4"));
        // The decimal part of a whole-number double text is dropped.
        assertEquals("1050", Common.getIntStrFromDoubleStr("1050.0"));
        // Longer text is cut to its first n characters; shorter text is returned as it is.
        assertEquals("上海浦东香格里拉大", Common.getFirstNString("上海浦东香格里拉大酒店", 9));
        assertEquals("如家", Common.getFirstNString("如家", 8));
    }

    @Test
    public void priceLabelsGiveAtLeastTwoNumbers() {
        // A price range label gives its two bounds, a label with no number gives 0 and 0, and a
        // one-bound label gives that number and 0.
        assertArrayEquals(new int[] { 200, 500 }, FormatValidate.getNumber("200~500元"));
        assertArrayEquals(new int[] { 0, 0 }, FormatValidate.getNumber("不限"));
        assertArrayEquals(new int[] { 150, 0 }, FormatValidate.getNumber("150元以下"));
        // A single-number label fills the first slot, the only one checked here.
        assertEquals(3, FormatValidate.getNumber("3间")[0]);
    }
}
