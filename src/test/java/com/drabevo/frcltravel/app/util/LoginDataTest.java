/*
 * Checks, under Robolectric, that LoginData copies a member into the static Constant fields and
 * that clearing them puts MEMBER_ID back to "0". It also checks that getMemberInfo returns twelve
 * slots in the member's field order, and that it sends message 15 only when an order asks with
 * nobody logged in. It checks the section layout of the city lists too. Constant is static and
 * shared by every test, so each test starts from a cleared login.
 */
package com.drabevo.frcltravel.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabevo.frcltravel.model.login.MemberBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDataTest {
    private LoginData ld;
    private final List<Message> messages = new ArrayList<Message>();
    /**
     * Message.obtain copies each message, because the looper recycles the original once
     * handleMessage returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        ld = new LoginData(RuntimeEnvironment.getApplication(), false);
        // Without this, a login saved by an earlier test would stay in the static Constant fields
        // and break the "0" check at the start.
        ld.clearLoginData();
    }

    /**
     * The values are mostly distinct, so a swapped slot in the order check shows up; grade and
     * paymodel both use "2".
     */
    private static MemberBean member() {
        MemberBean m = new MemberBean();
        m.setMemberId("1001");
        m.setMobile("13800000000");
        m.setGrade("2");
        m.setCmId("88");
        m.setSsgs("示例公司");
        m.setCmUserName("corp01");
        m.setName("张三");
        m.setScoreType("1");
        m.setPaymodel("2");
        m.setIsDisplayCashSettlementPrice("否");
        m.setIsDisplayMothSettlementPrice("是");
        m.setSqrName("0");
        m.setLoginName("zhangsan");
        return m;
    }

    @Test
    public void loginIsKeptThenClearedBackToMemberIdZero() {
        assertEquals("0", Constant.MEMBER_ID);
        ld.saveLoginData(member());
        assertEquals("1001", Constant.MEMBER_ID);
        assertEquals("zhangsan", Constant.LOGINNAME);
        assertEquals("13800000000", Constant.MOBILENO);
        Constant.DEFAULT_FLIGHT_SETTING_ID = "5";

        // Clearing through a second instance still resets the fields read through ld, so the login
        // lives in shared state.
        new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
        assertEquals("0", Constant.MEMBER_ID);
        assertNull(Constant.LOGINNAME);
        assertNull(Constant.DEFAULT_FLIGHT_SETTING_ID);
        String[] ret = ld.getMemberInfo("", handler);
        assertEquals(12, ret.length);
        for (String slot : ret) {
            assertEquals("", slot);
        }
    }

    @Test
    public void memberInfoSlotsFollowTheLoginFieldOrder() {
        ld.saveLoginData(member());
        // A fresh instance with a null handler still reads the saved member, in slot order from
        // memberId to sqrName.
        String[] ret = new LoginData(RuntimeEnvironment.getApplication(), false).getMemberInfo("", null);
        assertArrayEquals(new String[] { "1001", "13800000000", "2", "88", "示例公司", "corp01",
                "张三", "1", "2", "否", "是", "0" }, ret);
    }

    @Test
    public void memberInfoForAnOrderWithNobodyLoggedInSendsMessage15() {
        String[] ret = ld.getMemberInfo("13800000000", handler);
        // Messages reach the handler only once the main looper runs, so it is idled before
        // counting.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ret[0]);
        assertEquals(1, messages.size());
        assertEquals(15, messages.get(0).what);
        assertTrue(!Common.IsStringNull(messages.get(0).obj));

        messages.clear();
        ld.saveLoginData(member());
        assertEquals("1001", ld.getMemberInfo("13800000000", handler)[0]);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, messages.size());
    }

    @Test
    public void cityListsHaveSectionRowsAToZAndHotCitiesHaveNone() {
        // A section row has cityspell "-1" and its letter in cityname, and letters must rise
        // strictly. For example, after section "B", a city spelled "beijing" passes because its
        // upper-cased spelling starts with "B".
        ld.loadFlightCityDomestic();
        ld.loadCityHot();
        String lastLetter = "";
        int cities = 0;
        for (LinkedHashMap<String, String> row : Constant.FLIGHT_CITY_DOMESTIC) {
            if ("-1".equals(row.get("cityspell"))) {
                assertTrue(row.get("cityname").compareTo(lastLetter) > 0);
                lastLetter = row.get("cityname");
            } else {
                cities++;
                assertTrue(row.get("citycode").matches("[A-Z]{3}"));
                assertTrue(row.get("cityspell").toUpperCase().startsWith(lastLetter));
            }
        }
        assertTrue(cities >= 30);
        assertTrue(Constant.CITY_HOT.size() > 0);
        for (LinkedHashMap<String, String> row : Constant.CITY_HOT) {
            assertTrue(!"-1".equals(row.get("cityspell")) && !"".equals(row.get("cityid")));
        }
    }
}
