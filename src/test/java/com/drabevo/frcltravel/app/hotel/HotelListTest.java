/*
 * Checks HotelList against the hotel data the tests expect, one test per behaviour: paging on
 * scroll, the member's picture setting, the two-way price sort, HotelFilter's district and price
 * range (tapped or saved), and a sold-out row. names renders each row through the adapter and
 * skips the footer; HotelSearchTest reuses it. Filter results are passed back with receiveResult
 * on the intent HotelList started, and then the list is polled until it reloads.
 */
package com.drabevo.frcltravel.app.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.model.hotel.HotelOrderSubmitRequest;
import com.drabevo.frcltravel.model.setting.HotelSet;
import com.drabevo.frcltravel.net.hotel.HotelOrderDAO;
import com.drabevo.frcltravel.net.setting.HotelSetMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** HotelList: the next page, the price sort, HotelFilter's district and price range. */
public class HotelListTest extends AppTestBase {

    /** The hotel names in the list's order, as its adapter draws them; none before the first answer. */
    static String names(HotelList list) {
        ListView lv = (ListView) list.findViewById(R.id.hl_lv_hotel);
        StringBuilder sb = new StringBuilder();
        // The adapter is checked on every pass, so the result is "" before the first answer.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // The list wraps its adapter for the footer, and the footer's view type is negative,
            // so only hotel rows are read.
            if (lv.getAdapter().getItemViewType(i) >= 0) { // not the footer
                // Each name is followed by a comma, so split(",").length equals the hotel count.
                // For "" it is 1, which is why the waits also check isEmpty.
                sb.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.hli_tv_hotelname)).getText()).append(',');
            }
        }
        return sb.toString();
    }

    @Test
    public void theNextPageFollowsTheFirstAtTheEndOfTheList() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HotelList.class);
        i.putExtra("cityid", "10506").putExtra("cityname", "杭州").putExtra("in", Common.getToday())
                .putExtra("out", Common.getDate(Common.getToday(), 1)).putExtra("star", "0");
        HotelList list = start(HotelList.class, i);
        ListView lv = (ListView) list.findViewById(R.id.hl_lv_hotel);
        waitUntil("the first page", () -> lv.getAdapter() != null);
        // The first page holds ten hotels, and the footer marks that more can load.
        assertEquals(10, names(list).split(",").length);
        assertEquals(1, shadowOf(lv).getFooterViews().size());

        // scrolled to the end and stopped there: the next page comes
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Calling the scroll listener directly with SCROLL_STATE_IDLE, while the last row is
        // selected, stands for a scroll that stopped at the end.
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("the second page", () -> names(list).split(",").length == 11);
        // 11家 is the total shown once both pages are in.
        assertTrue(texts(list).contains("11家"));
    }

    /** The first row's picture, as the list's adapter draws it now. */
    private static ImageView picture(HotelList list) {
        ListView lv = (ListView) list.findViewById(R.id.hl_lv_hotel);
        return (ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.hli_iv);
    }

    @Test
    public void thePicturesAreShownOrHiddenByTheMembersSetting() {
        HotelList shown = HotelBookingTest.shenzhenList(1);
        // The picture loads asynchronously, so the test waits for the drawable.
        waitUntil("the hotel's picture", () -> picture(shown).getDrawable() != null);

        loginAs("test", "123456");
        HotelSet noPictures = new HotelSet();
        noPictures.setMemberid(Constant.MEMBER_ID);
        noPictures.setShowImage("0");
        // Saves showImage "0" for the logged-in member, then reloads the settings the way the
        // common search does, so the next list reads them.
        new HotelSetMessage(RuntimeEnvironment.getApplication()).addHotelSet(noPictures, "add");
        new LoginData(RuntimeEnvironment.getApplication(), false).loadHotelSetting(); // as the common search does
        ImageView hidden = picture(HotelBookingTest.shenzhenList(1));
        assertEquals(null, hidden.getDrawable());
        // With pictures off, the row keeps no drawable and shows default_hotel as its background.
        assertEquals(R.drawable.default_hotel, shadowOf(hidden.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theSortTapsOrderByPriceUpThenDown() {
        HotelList list = HotelBookingTest.shenzhenList(1);
        String before = names(list);
        click(list, R.id.hl_tv_sort_time);
        // Waits for the order to differ from before, because the old rows stay until the sorted
        // answer arrives.
        waitUntil("the sorted list", () -> !names(list).isEmpty() && !names(list).equals(before));
        assertEquals("深圳罗湖快捷酒店,深圳宝安机场酒店,深圳福田商务酒店,深圳南山海景酒店,", names(list));
        // A second tap on the same control reverses the sort.
        click(list, R.id.hl_tv_sort_time);
        waitUntil("the list sorted down", () -> names(list).startsWith("深圳南山海景酒店"));
        assertEquals("深圳南山海景酒店,深圳福田商务酒店,深圳宝安机场酒店,深圳罗湖快捷酒店,", names(list));
    }

    @Test
    public void aDistrictChosenInTheFilterNarrowsTheList() {
        HotelList list = HotelBookingTest.shenzhenList(1);
        click(list, R.id.hl_tv_ac_filter);
        Intent asked = nextIntent(list);
        HotelFilter filter = start(HotelFilter.class, asked);
        click(filter, R.id.hcs_tv_admin_region);
        waitUntil("the districts", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog districts = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = districts.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if ("南山区".equals(lv.getAdapter().getItem(i))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            }
        }
        click(filter, R.id.hf_btn_ok);
        // The filter's result code and intent go back to HotelList under the intent it asked with,
        // which triggers the new search.
        shadowOf(list).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil("the filtered list", () -> !names(list).isEmpty());
        assertEquals("深圳南山海景酒店,", names(list));
    }

    /** A district chosen in the search, its list loaded there, stays chosen when the filter is left with OK. */
    @Test
    public void theSearchsDistrictIsKeptWhenTheFilterIsLeftWithoutATap() {
        // The districts are passed in already loaded, so the filter can show the chosen one
        // without asking for the list.
        HotelList list = HotelBookingTest.shenzhenList(HotelBookingTest.shenzhenSearch(1)
                .putExtra("adminregionid", "1052203").putExtra("adminregionName", "南山区")
                .putExtra("district", new String[] { "不限", "福田区", "南山区" })
                .putExtra("districtId", new String[] { "-1", "1052201", "1052203" }));
        click(list, R.id.hl_tv_ac_filter);
        HotelFilter filter = start(HotelFilter.class, nextIntent(list));
        assertEquals("南山区", ((TextView) filter.findViewById(R.id.hcs_tv_admin_region)).getText().toString());
        click(filter, R.id.hf_btn_ok);
        // Leaving with OK and no tap still returns the search's district id.
        assertEquals("1052203", shadowOf(filter).getResultIntent().getStringExtra("adminRegionId"));
    }

    /** The price range picked in the filter reaches the server's search: only the dearer hotel is left. */
    @Test
    public void aPriceRangeChosenInTheFilterNarrowsTheList() {
        HotelList list = HotelBookingTest.shenzhenList(1);
        click(list, R.id.hl_tv_ac_filter);
        Intent asked = nextIntent(list);
        HotelFilter filter = start(HotelFilter.class, asked);
        ListView prices = (ListView) filter.findViewById(R.id.hf_list1);
        // performClick returns true only if the row has a click listener, so this also checks that
        // the price rows react to taps.
        assertTrue(prices.getAdapter().getView(4, null, prices).performClick()); // 600元以上
        click(filter, R.id.hf_btn_ok);
        shadowOf(list).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Waits for exactly one hotel, because a non-empty list may still be the unfiltered one.
        waitUntil("the filtered list", () -> !names(list).isEmpty() && names(list).split(",").length == 1);
        assertEquals("深圳南山海景酒店,", names(list));
    }

    /** A hotel whose rooms are all booked for the night shows 已订完, and a tap on its row opens nothing. */
    @Test
    public void aSoldOutHotelShowsSoldOutAndATapOnItOpensNothing() {
        loginAs("test", "123456");
        String in = Common.getDate(Common.getToday(), 1);
        HotelOrderSubmitRequest r = new HotelOrderSubmitRequest();
        r.setMemberId(Constant.MEMBER_ID);
        r.setHotelID("5003");
        r.setRoomID("500301");
        r.setRatePlanID("50030101");
        r.setCheckInDate(in);
        r.setCheckOutDate(Common.getDate(in, 1));
        r.setArrivalLateTime(in + " 18:00:00");
        // The test requires code "0" from this direct DAO submit before it checks the list.
        r.setRoomNum("8"); // all the 标准间 the stand-in has
        r.setGuestNames("赵六");
        r.setContacterName("赵六");
        r.setContacterMobile("13800138000");
        r.setCityId("10522");
        r.setIsSurety("0");
        assertEquals("0", new HotelOrderDAO(RuntimeEnvironment.getApplication()).doSubmit(r).getCode());

        HotelList list = HotelBookingTest.shenzhenList(1);
        ListView lv = (ListView) list.findViewById(R.id.hl_lv_hotel);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (texts(row).contains("深圳罗湖快捷酒店")) {
                assertEquals("已订完", ((TextView) row.findViewById(R.id.hli_tv_price)).getText().toString());
                lv.performItemClick(row, i, i);
                // A tap on the sold-out row must start no activity.
                assertNull(shadowOf(list).getNextStartedActivity());
                return;
            }
        }
        // Reached only when the hotel is missing from the list.
        throw new AssertionError("深圳罗湖快捷酒店 not listed");
    }

    /** The saved price range is kept when the filter is left with OK and no tap. */
    @Test
    public void theSavedPriceRangeIsKeptWhenTheFilterIsLeftWithoutATap() {
        // Saved index "4" turns into 600元以上, the same entry the price test taps at position 4.
        new PreferencesHelper(RuntimeEnvironment.getApplication(), "userData").setValue("hotel_fliter_money", "4");
        HotelList list = HotelBookingTest.shenzhenList(1);
        click(list, R.id.hl_tv_ac_filter);
        Intent asked = nextIntent(list);
        HotelFilter filter = start(HotelFilter.class, asked);
        click(filter, R.id.hf_btn_ok);
        assertEquals("600元以上", shadowOf(filter).getResultIntent().getStringExtra("price"));
        shadowOf(list).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil("the filtered list", () -> !names(list).isEmpty() && names(list).split(",").length == 1);
        assertEquals("深圳南山海景酒店,", names(list));
    }
}
