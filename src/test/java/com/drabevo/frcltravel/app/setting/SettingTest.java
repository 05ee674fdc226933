/*
 * Drives the settings screen under Robolectric and checks that what it saves reaches the other
 * screens. Each test logs in, opens Setting from the Welcome screen, picks cities by answering the
 * city picker's request directly, and saves. The flight and hotel tests then log in again and open
 * the search screens to see the saved defaults applied. The helpers rely on order: openSetting
 * waits for the stored settings to load, tap idles the main looper so posted work runs, and save
 * waits for the toast that ends the save. The tests share the Constant fields that the app fills
 * from the server.
 */
package com.drabevo.frcltravel.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.flight.FlightList;
import com.drabevo.frcltravel.app.flight.FlightSearch;
import com.drabevo.frcltravel.app.flight.FlightSearchTest;
import com.drabevo.frcltravel.app.hotel.HotelCommonSearch;
import com.drabevo.frcltravel.app.hotel.HotelSearch;
import com.drabevo.frcltravel.app.uc.CitySelector;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.model.setting.HotelSet;
import com.drabevo.frcltravel.net.setting.HotelSetMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {

    private static Setting openSetting() {
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_setting);
        Setting setting = follow(welcome, Setting.class);
        // Waits for the default hotel setting id to be filled, since the settings are read
        // asynchronously and a pick or save made before that would race with the read.
        waitUntil("settings read", () -> Constant.DEFAULT_HOTEL_SETTING_ID != null);
        return setting;
    }

    /** A view of a tab's content (Robolectric's TabHost does not attach the content views). */
    private static View tabView(Setting setting, String tab, int id) {
        return shadowOf(shadowOf(setting.getTabHost()).getSpecByTag(tab)).getContentView().findViewById(id);
    }

    private static void tap(Setting setting, String tab, int id) {
        // performClick returns true only when a click listener handled the tap, so a view without
        // a listener fails here; idling then runs whatever the listener posted.
        assertTrue(tabView(setting, tab, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a city row and answers the city picker as CitySelector does. */
    private static void pickCity(Setting a, String tab, int row, String code, String id, String name) {
        tap(a, tab, row);
        // The picker must be started for a result; the reply uses the same extra keys, citycode,
        // cityid and cityname, that the screen reads from a real CitySelector result.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CitySelector.class.getName(), picker.getComponent().getClassName());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("citycode", code).putExtra("cityid", id).putExtra("cityname", name));
    }

    private static void save(Setting a, String tab, int button) {
        // Clearing the toasts first means the wait below ends on the toast of this save and not on
        // one left by an earlier step.
        ShadowToast.reset();
        tap(a, tab, button);
        waitUntil("saved", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Logs in again, so the defaults come from the server and not from what this run kept. */
    private static void loginAgain() {
        new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
        loginAs("test", "123456");
    }

    /** The default route and airline saved in Setting are read back and limit the flight search. */
    @Test
    public void flightSettingPrefillsFlightSearch() {
        loginAs("test", "123456");
        Setting setting = openSetting();
        pickCity(setting, "TAB_1", R.id.sf_ll_start_city, "SHA", "10502", "上海");
        pickCity(setting, "TAB_1", R.id.sf_ll_arrive_city, "CTU", "10504", "成都");
        ((Spinner) tabView(setting, "TAB_1", R.id.sf_sp_airline_company)).setSelection(2);
        save(setting, "TAB_1", R.id.sf_btn_save);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        loginAgain();
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_flight);
        FlightSearch search = follow(welcome, FlightSearch.class);
        // The route fills in asynchronously after the search screen opens, so the test waits for
        // the start city text rather than reading it at once.
        waitUntil("route", () -> search.findViewById(R.id.fs_tv_start_city) != null
                && "上海".equals(((TextView) search.findViewById(R.id.fs_tv_start_city)).getText().toString()));
        assertEquals("成都", ((TextView) search.findViewById(R.id.fs_tv_arrive_city)).getText().toString());
        assertEquals("中国东方航空", Constant.DEFAULT_AIRLINE_COMPANY);
        // The search button gets its listener only once the form is ready; clicking earlier would
        // not start the search.
        waitUntil("the form", () -> search.findViewById(R.id.fs_btn_search).hasOnClickListeners());
        click(search, R.id.fs_btn_search);
        FlightList list = FlightSearchTest.followList(search);
        // The list holds a single flight of the default airline, showing that the saved airline
        // limits the search results.
        assertEquals("[中国东方航空 MU5401]", FlightSearchTest.column(list, R.id.fli_tv_name).toString());
    }

    /**
     * The default hotel city and the picture switch are saved and used by the hotel search; a
     * favourite hotel kept before keeps its own city.
     */
    @Test
    public void hotelSettingPrefillsHotelSearch() {
        loginAs("test", "123456"); // the seed member with favourite hotels
        Setting setting = openSetting();
        pickCity(setting, "TAB_2", R.id.sh_ll_city, "CTU", "10504", "成都");
        ((CheckBox) tabView(setting, "TAB_2", R.id.sh_cb)).setChecked(false);
        save(setting, "TAB_2", R.id.sh_btn_save);

        loginAgain();
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_hotel);
        HotelSearch hotel = follow(welcome, HotelSearch.class);
        // The shadow TabHost does not start the tab's content activity, so the test takes its
        // intent and starts HotelCommonSearch itself.
        Intent tab = shadowOf(shadowOf(hotel.getTabHost()).getSpecByTag("TAB_1")).getContentAsIntent();
        HotelCommonSearch common = start(HotelCommonSearch.class, tab);
        waitUntil("city", () -> "成都".equals(((TextView) common.findViewById(R.id.tv_hs_nomal_city)).getText().toString()));
        assertEquals("0", Constant.DEFAULT_SHOW_PIC);
        StringBuilder kept = new StringBuilder();
        // Each kept entry is written as hotel id, city and a comma; the expected text has first
        // the setting with no hotel id and the newly picked city, then two favourite hotels that
        // still carry their own cities.
        for (HotelSet hs : new HotelSetMessage(hotel).queryHotelSetByMemberId(Constant.MEMBER_ID).getHotelSetList()) {
            kept.append(hs.getHotelid()).append(hs.getCity()).append(',');
        }
        assertEquals("成都,5002深圳,5101北京,", kept.toString());
    }

    /** The same city for departure and arrival is refused. */
    @Test
    public void sameCitiesAreRefused() {
        loginAs("test", "123456");
        Setting setting = openSetting();
        pickCity(setting, "TAB_1", R.id.sf_ll_start_city, "SHA", "10502", "上海");
        pickCity(setting, "TAB_1", R.id.sf_ll_arrive_city, "SHA", "10502", "上海");
        // tap is used instead of save because a refused save shows a dialog rather than the toast
        // that save waits for.
        tap(setting, "TAB_1", R.id.sf_btn_save);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("出发城市和到达城市不能相同", shadowOf(d).getMessage().toString());
        // The flight setting id is still unset, so the refused save stored nothing.
        assertEquals("", Constant.DEFAULT_FLIGHT_SETTING_ID);
    }
}
