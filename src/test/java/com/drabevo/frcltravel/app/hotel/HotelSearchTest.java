/*
 * Walks from Welcome's hotel tile into HotelSearch, a TabActivity, and starts its tabs from their
 * content intents. It checks the common search by city and dates, the fast search that needs a
 * login and fills itself from a favourite hotel, and the common search's answers to no match and
 * to a check-out not after check-in. Results of the picker activities are passed back by hand with
 * receiveResult. tab and dialogMessage are shared with HotelBookingTest.
 */
package com.drabevo.frcltravel.app.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.personalCenter.FavoritesHotelList;
import com.drabevo.frcltravel.app.uc.CitySelector;
import com.drabevo.frcltravel.app.util.Common;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Welcome's hotel tile → HotelSearch: the common search and the fast search → HotelList. */
public class HotelSearchTest extends AppTestBase {

    /** A tab of a TabActivity, started with its content intent. */
    static <T extends Activity> T tab(TabActivity host, String tag, Class<T> cls) {
        // Looks up the spec by tag and starts its content intent as an activity of its own.
        Intent content = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        return start(cls, content);
    }

    /** Picks the city in CitySelector the common search opens, and hands its result back. */
    private static void pickCity(HotelCommonSearch common, String name) {
        click(common, R.id.rela_hs_nomal_select_city);
        Intent asked = nextIntent(common);
        // Starts the selector with the intent the common search asked with, so the result can go
        // back under that same intent.
        CitySelector selector = start(CitySelector.class, asked);
        ListView lv = (ListView) selector.findViewById(R.id.date_selector_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // CitySelector's items are maps keyed by "cityname", and the loop stops at the first
            // match.
            if (name.equals(((Map<?, ?>) lv.getAdapter().getItem(i)).get("cityname"))) {
                lv.performItemClick(null, i, i);
                break;
            }
        }
        // Picking a city makes the selector finish with its result.
        assertTrue(selector.isFinishing());
        shadowOf(common).receiveResult(asked, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** Welcome's hotel tile opens HotelSearch. */
    private static HotelSearch hotelSearch() {
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_hotel);
        return follow(welcome, HotelSearch.class);
    }

    /** The message of the last alert dialog shown. */
    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aCityAndDatesListTheHotelsOfTheCity() {
        HotelCommonSearch common = tab(hotelSearch(), "TAB_1", HotelCommonSearch.class);
        pickCity(common, "北京");
        click(common, R.id.hs_btn_search);
        HotelList list = follow(common, HotelList.class);
        waitUntil("the hotels", () -> !HotelListTest.names(list).isEmpty());
        assertEquals("北京中关村快捷酒店,北京国贸大酒店,北京王府井商务酒店,", HotelListTest.names(list));
        // The header text lists the city, then check-in and check-out separated by two spaces,
        // then the hotel count.
        assertTrue(texts(list).contains("北京\n入住：" + Common.getToday() + "  离店：" + Common.getDate(Common.getToday(), 1) + "\n3家"));
    }

    @Test
    public void aFavouriteHotelIsFoundByTheFastSearch() {
        HotelFastSearch fast = tab(hotelSearch(), "TAB_2", HotelFastSearch.class);
        click(fast, R.id.rela_hs_fast_city);
        // Logged out, the fast search's city tap shows a login dialog instead of opening
        // favourites.
        assertEquals("您未登录,请点击'确定'进行登录", dialogMessage());

        loginAs("test", "123456"); // the seed member with favourite hotels
        click(fast, R.id.rela_hs_fast_city);
        Intent asked = nextIntent(fast);
        FavoritesHotelList favourites = start(FavoritesHotelList.class, asked);
        ListView lv = (ListView) favourites.findViewById(R.id.pfhl_lv);
        waitUntil("the favourites", () -> lv.getAdapter().getCount() == 2);
        // The first favourite's order button sets the result that fills the fast search with its
        // city and hotel name.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.pfhl_btn_order).performClick();
        shadowOf(fast).receiveResult(asked, shadowOf(favourites).getResultCode(), shadowOf(favourites).getResultIntent());
        assertTrue(texts(fast).contains("深圳\n深圳南山海景酒店"));

        click(fast, R.id.hs_btn_search);
        HotelList list = follow(fast, HotelList.class);
        waitUntil("the hotel", () -> !HotelListTest.names(list).isEmpty());
        assertEquals("深圳南山海景酒店,", HotelListTest.names(list));
        // the filter opens from these results too
        click(list, R.id.hl_tv_ac_filter);
        // isShown requires the OK button and all its parents to be visible, so the filter really
        // laid out.
        assertTrue(follow(list, HotelFilter.class).findViewById(R.id.hf_btn_ok).isShown());
    }

    @Test
    public void noHotelFoundAndACheckOutNotAfterTheCheckIn() {
        HotelCommonSearch common = tab(hotelSearch(), "TAB_1", HotelCommonSearch.class);
        click(common, R.id.rela_hs_nomal_input_hotel);
        ((EditText) common.findViewById(R.id.et_hs_nomal_hotel_name)).setText("喜来登");
        click(common, R.id.hs_et_search_btn);
        // An unknown hotel name still opens HotelList, and the list answers with a dialog.
        follow(common, HotelList.class);
        waitUntil("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("没有找到符合条件的酒店", dialogMessage());

        // check-in picked on the check-out day: DateSelector hands back that day twice
        click(common, R.id.rela_nomal_in_time);
        Intent asked = nextIntent(common);
        // The date picker's "flightdate" array holds check-in at index 0 and check-out at index 1.
        // Returning check-out in both slots makes the two dates equal.
        String out = asked.getStringArrayExtra("flightdate")[1];
        shadowOf(common).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("flightdate", new String[] { out, out }));
        click(common, R.id.hs_btn_search);
        assertEquals("离店日期必须晚于入住日期", dialogMessage());
        // The rejected search must start no activity.
        assertEquals(null, shadowOf(common).getNextStartedActivity());
    }
}
