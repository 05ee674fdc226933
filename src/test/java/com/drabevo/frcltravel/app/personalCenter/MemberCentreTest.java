/*
 * Tests the personal centre's screens under Robolectric: personal info, the account, history
 * lists, frequent passengers and favourite hotels. Each screen is opened the way its parent opens
 * it and checked against the server's data. The helpers do by hand the steps between parent and
 * child that Robolectric skips. tab starts a tab's activity from its TabSpec intent. tapRow
 * captures the intent a list row starts for result. returnWith hands the child's result back so
 * the parent can switch tabs. Several tests clear the stored login through LoginData and log in
 * again, so what is shown is loaded for a fresh login.
 */
package com.drabevo.frcltravel.app.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.flight.FlightBoardNew;
import com.drabevo.frcltravel.app.flight.FlightOrderChoose;
import com.drabevo.frcltravel.app.hotel.HotelFastSearch;
import com.drabevo.frcltravel.app.hotel.HotelSearch;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.net.setting.HotelSetMessage;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

public class MemberCentreTest extends AppTestBase {

    /** Logs in, opens the personal centre from Welcome's tile. */
    private static PersonalCenter openCentre() {
        loginAs("test", "123456");
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_personalcenter);
        // The centre is the activity Welcome started from its personal-centre tile.
        return follow(welcome, PersonalCenter.class);
    }

    /** Starts a tab's screen with the tab's own intent (Robolectric does not start intent tabs). */
    private static <T extends Activity> T tab(PersonalCenter centre, String tag, Class<T> cls) {
        // Looks up the TabSpec by its tag and takes the content intent TabHost would start. The
        // assert checks that the tag still leads to the expected class before the screen is built
        // from that intent.
        Intent content = shadowOf(shadowOf(centre.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        assertEquals(cls.getName(), content.getComponent().getClassName());
        return start(cls, content);
    }

    /** Taps a row of the list and returns the intent it started for result. */
    private static Intent tapRow(Activity a, int listId, int row) {
        ListView lv = (ListView) a.findViewById(listId);
        // performItemClick needs the row's view. Building it from the adapter with a null
        // convertView works even when the ListView has not yet laid out any child rows.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        // Idling the main looper runs any work the click posted, so the started-for-result intent
        // is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult takes the next recorded intent off the queue, so each
        // tap's intent can be read only once.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Finishes the child with a tab button and hands its result back to the parent. */
    private static void returnWith(Activity parent, Intent started, Activity child, int button) {
        click(child, button);
        assertTrue(child.isFinishing());
        // receiveResult calls the parent's onActivityResult with the original request intent, the
        // child's result code and the child's result data. The looper is then idled so anything
        // the parent posts in response, such as a tab switch, has run before the caller checks.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Reads the shown text of a TextView, EditText included, as a plain String for equality
        // checks.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The booking's passenger list, as FlightDetails opens it with nobody picked yet. */
    private static String bookingPassengers() {
        // Starts FlightOrderChoose on its own with an explicit intent. Its text then shows which
        // saved passengers a booking would offer.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FlightOrderChoose.class);
        i.putExtra("pre_sele", new ArrayList<String>());
        return texts(start(FlightOrderChoose.class, i));
    }

    private static String shownDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null both when no dialog has been shown and when the latest one is no longer
        // showing. Tests can therefore assert the message directly or poll until one appears.
        return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
    }

    /** Personal info edited and saved on the server is read back after a new login; its tab button switches tabs. */
    @Test
    public void personalInfoSavedAndReadBack() {
        PersonalCenter centre = openCentre();
        // TAB_1 holds PersonalInfoList. Its rows lead to the screens these tests open: row 0 to
        // PersonalInfo, rows 1 to 4 to the account and history screens.
        PersonalInfoList list = tab(centre, "TAB_1", PersonalInfoList.class);
        Intent started = tapRow(list, R.id.ppil_lv, 0);
        PersonalInfo info = start(PersonalInfo.class, started);
        // The form opens filled with the member's stored name, which is then replaced.
        assertEquals("张明", text(info, R.id.pi_et_name));
        type(info, R.id.pi_et_name, "张小明");
        type(info, R.id.pi_et_idcard_no, "44030119800101123X");
        type(info, R.id.pi_et_address, "深圳市南山区科技园1号");
        type(info, R.id.pi_et_postcode, "518057");
        type(info, R.id.pi_et_email, "xiaoming@example.com");
        click(info, R.id.pi_btn_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Clears the stored login and logs in again. The PersonalInfo started afterwards belongs
        // to a new login, not to the screen that did the save.
        new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
        loginAs("test", "123456");
        PersonalInfo again = start(PersonalInfo.class);
        assertEquals("张小明", text(again, R.id.pi_et_name));
        assertEquals("44030119800101123X", text(again, R.id.pi_et_idcard_no));
        assertEquals("深圳市南山区科技园1号", text(again, R.id.pi_et_address));
        assertEquals("518057", text(again, R.id.pi_et_postcode));
        assertEquals("xiaoming@example.com", text(again, R.id.pi_et_email));

        // The info screen's favourites-management button finishes it. Its result, passed back
        // through the list, moves the centre to tab index 2.
        returnWith(list, started, info, R.id.ppi_btn_fav_management);
        assertEquals(2, centre.getTabHost().getCurrentTab());
    }

    /** The centre closed leaves no tab receiver of its own behind. */
    @Test
    public void theClosedCentreLeavesNoReceiver() {
        // Builds the centre on its own and takes it through the whole lifecycle down to destroy
        // before looking at registered receivers.
        ActivityController<PersonalCenter> c = Robolectric.buildActivity(PersonalCenter.class).setup();
        c.pause().stop().destroy();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // The check matches by class-name prefix, so it fails for PersonalCenter itself and
            // for any of its inner or anonymous receiver classes still registered.
            assertFalse(w.getBroadcastReceiver().getClass().getName().startsWith(PersonalCenter.class.getName()));
        }
    }

    /** An email that fails CheckInput is refused and nothing is saved. */
    @Test
    public void badEmailIsRefused() {
        loginAs("test", "123456");
        PersonalInfo info = start(PersonalInfo.class);
        // Only the email is changed. An address with nothing after the @ must be refused.
        type(info, R.id.pi_et_email, "xiaoming@");
        click(info, R.id.pi_btn_save);
        assertEquals("电子邮箱格式不正确", shownDialog());
        // A null latest toast shows that no save confirmation appeared after the refused email.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** My account shows the member's name and email and no card; its tab button switches tabs. */
    @Test
    public void myCashShowsAccountAndSwitchesTab() {
        PersonalCenter centre = openCentre();
        PersonalInfoList list = tab(centre, "TAB_1", PersonalInfoList.class);
        Intent started = tapRow(list, R.id.ppil_lv, 1);
        MyCash cash = start(MyCash.class, started);
        // MyCash is row 1 and shows the member's name and email as stored.
        assertEquals("张明", text(cash, R.id.ppmc_tv_actual_name));
        assertEquals("test@example.com", text(cash, R.id.ppmc_tv_email));
        assertTrue(texts(cash).contains("暂无银行卡"));
        returnWith(list, started, cash, R.id.ppmc_btn_info_management);
        // The account screen's info-management button lands on tab index 1, not 2.
        assertEquals(1, centre.getTabHost().getCurrentTab());
    }

    /** A member without an email completes it first; a bad email is refused, a good one is saved. */
    @Test
    public void myCashAsksForMissingEmail() {
        // This member has no stored email, which is the case the completion form exists for.
        loginAs("zhaoliu", "222222");
        MyCash cash = start(MyCash.class);
        // MyCash starts the completion form for result on its own when it is created. The test
        // takes that intent without tapping anything.
        Intent improve = shadowOf(cash).getNextStartedActivityForResult().intent;
        MyCashImprovePersonalInfo form = start(MyCashImprovePersonalInfo.class, improve);
        assertEquals("赵六", text(form, R.id.ppmp_et_actual_name));
        type(form, R.id.ppmp_et_email, "zhaoliu@");
        click(form, R.id.ppmp_btn_ok);
        // The same CheckInput message as on PersonalInfo. The form stays open, so the good address
        // can be typed into it.
        assertEquals("电子邮箱格式不正确", shownDialog());
        type(form, R.id.ppmp_et_email, "zhaoliu@example.com");
        click(form, R.id.ppmp_btn_ok);
        // Saving needs the server, so the form finishes later. Its result is then handed to MyCash
        // by hand, and MyCash must show the new email.
        waitUntil("saved", form::isFinishing);
        shadowOf(cash).receiveResult(improve, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("zhaoliu@example.com", text(cash, R.id.ppmc_tv_email));

        new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
        loginAs("zhaoliu", "222222");
        // A fresh MyCash after a new login shows the email, so it was saved with the member and
        // not only on the screen.
        assertEquals("zhaoliu@example.com", text(start(MyCash.class), R.id.ppmc_tv_email));
    }

    /** Score, back-cash and get-cash lists show their empty state and switch tabs through pageIndex. */
    @Test
    public void historyListsShowEmptyStateAndSwitchTabs() {
        PersonalCenter centre = openCentre();
        PersonalInfoList list = tab(centre, "TAB_1", PersonalInfoList.class);
        // Each row holds the list row index, the activity it opens, that activity's empty-state
        // text, and the button that leaves it.
        Object[][] rows = { { 2, ScoreList.class, "暂无积分记录", R.id.ppsl_btn_fav_management },
                { 3, BackCashList.class, "暂无返现记录", R.id.ppbl_btn_info_management },
                { 4, GetCashList.class, "暂无提现记录", R.id.ppgl_btn_fav_management } };
        for (Object[] row : rows) {
            Intent started = tapRow(list, R.id.ppil_lv, (Integer) row[0]);
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<Activity>) row[1], started);
            assertTrue(texts(screen).contains((String) row[2]));
            returnWith(list, started, screen, (Integer) row[3]);
            // Only the back-cash button, named info management, lands on tab 1. The score and
            // get-cash buttons land on tab 2. So row 3 expects 1, and rows 2 and 4 expect 2.
            assertEquals(row[3].equals(R.id.ppbl_btn_info_management) ? 1 : 2, centre.getTabHost().getCurrentTab());
        }
    }

    /** Taps the passengers row and fills FlightBoardNew; returns the form after its OK. */
    private static FlightBoardNew addPassenger(InfoManagementList info) {
        Intent started = tapRow(info, R.id.piml_lv, 0);
        // Row 0 of information management opens FlightBoardNew for result, the same form flights
        // use for a new passenger.
        FlightBoardNew board = start(FlightBoardNew.class, started);
        type(board, R.id.fbn_et_name, "王小丫");
        type(board, R.id.fbn_et_certificate_no, "110101199001011234");
        type(board, R.id.fbn_et_tel, "13911112222");
        click(board, R.id.fbn_btn_new);
        // The form finishes only when the passenger is accepted. On a refused duplicate it stays
        // open and no result is delivered. The caller can then check isFinishing and read the
        // dialog.
        if (board.isFinishing()) {
            shadowOf(info).receiveResult(started, shadowOf(board).getResultCode(), shadowOf(board).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        return board;
    }

    /**
     * A passenger added in information management is listed there and offered by the booking's
     * passenger list; the same card number is refused a second time; deleting removes it.
     */
    @Test
    public void passengerAddedIsOfferedToBooking() {
        PersonalCenter centre = openCentre();
        InfoManagementList info = tab(centre, "TAB_2", InfoManagementList.class);
        // The empty-state text shows that this member starts with no saved passengers.
        assertTrue(texts(info).contains("暂无常用登机人"));
        addPassenger(info);
        assertTrue(texts(info).contains("王小丫"));
        // The booking's passenger list offers the new passenger as well, so both screens read the
        // same saved passengers.
        assertTrue(bookingPassengers().contains("王小丫"));

        // The same certificate number a second time keeps the form open and shows the duplicate
        // dialog.
        assertFalse(addPassenger(info).isFinishing());
        assertEquals("该证件号码的乘机人已存在", shownDialog());

        ListView boards = (ListView) info.findViewById(R.id.pmi_lv_board);
        // performClick returns true only if a click listener is set, so the assert also checks
        // that the delete control is wired. The first child is the one passenger added above.
        assertTrue(boards.getChildAt(0).findViewById(R.id.fbli_ll_delete).performClick());
        // Deleting waits for the positive button of the confirmation dialog. The looper is idled
        // so the delete has run before the booking list is read again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bookingPassengers().contains("王小丫"));
    }

    private static ListView loadedFavourites(FavoritesHotelList fav) {
        // Each call reads the ListView from the favourites screen it is given.
        ListView lv = (ListView) fav.findViewById(R.id.pfhl_lv);
        // Favourites arrive asynchronously, so the list is handed back only once its adapter has a
        // row. For a member without favourites this wait is never met.
        waitUntil("favourites", () -> lv.getAdapter().getCount() > 0);
        return lv;
    }

    /** From favourites management a favourite opens the hotel search on it; deleting removes it on the server. */
    @Test
    public void favouriteOpensHotelSearchAndIsDeleted() {
        PersonalCenter centre = openCentre(); // test has two seed favourites
        // TAB_4 holds FavoritesManagement, and its row 0 opens the hotel favourites.
        FavoritesManagement fm = tab(centre, "TAB_4", FavoritesManagement.class);
        Intent started = tapRow(fm, R.id.pfm_lv, 0);
        FavoritesHotelList fav = start(FavoritesHotelList.class, started);
        ListView lv = loadedFavourites(fav);
        // The list shows the hotel name followed by its city in brackets. The fast search further
        // down shows the name alone.
        assertTrue(texts(fav).contains("深圳南山海景酒店（深圳）"));

        assertTrue(lv.getChildAt(0).findViewById(R.id.pfhl_btn_order).performClick());
        HotelSearch search = follow(fav, HotelSearch.class);
        // Ordering a favourite from management opens HotelSearch on tab index 1. TAB_2's intent is
        // started by hand, because intent tabs are not started here, and it must carry the hotel's
        // name.
        assertEquals(1, search.getTabHost().getCurrentTab());
        Intent fast = shadowOf(shadowOf(search.getTabHost()).getSpecByTag("TAB_2")).getContentAsIntent();
        assertEquals("深圳南山海景酒店", text(start(HotelFastSearch.class, fast), R.id.tv_hs_fast_hotel));

        // Edit mode is what shows the per-row delete button that the next line presses.
        click(fav, R.id.pfhl_btn_edit);
        assertTrue(lv.getChildAt(0).findViewById(R.id.pfhl_btn_delete).performClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the list reloads from the server. Of the two seed favourites,
        // one row must remain.
        waitUntil("reloaded", () -> lv.getAdapter().getCount() == 1);
        // Asks the server directly, through the same HotelSetMessage query, which favourite
        // remains after the first row was deleted.
        assertEquals("5101", new HotelSetMessage(fav).queryHotelSetByMemberId(Constant.MEMBER_ID).getHotelSetList().get(0).getHotelid());
    }

    /** In the hotel fast search a picked favourite fills the city and hotel. */
    @Test
    public void favouritePickedIntoFastSearch() {
        loginAs("test", "123456"); // the seed member with favourite hotels
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_hotel);
        HotelSearch search = follow(welcome, HotelSearch.class);
        Intent tab = shadowOf(shadowOf(search.getTabHost()).getSpecByTag("TAB_2")).getContentAsIntent();
        HotelFastSearch fast = start(HotelFastSearch.class, tab);
        click(fast, R.id.rela_hs_fast_city);
        // Tapping the city in the fast search starts FavoritesHotelList for result, not a city
        // picker.
        Intent started = shadowOf(fast).getNextStartedActivityForResult().intent;
        FavoritesHotelList fav = start(FavoritesHotelList.class, started);
        // Opened for picking, the favourites list hides its tab bar.
        assertEquals(View.GONE, fav.findViewById(R.id.pfhl_ll_tab).getVisibility());
        assertTrue(loadedFavourites(fav).getChildAt(0).findViewById(R.id.pfhl_btn_order).performClick());
        // In this picking mode, ordering a favourite finishes the list with a result instead of
        // opening HotelSearch. The result then fills both the city and the hotel.
        assertTrue(fav.isFinishing());
        shadowOf(fast).receiveResult(started, shadowOf(fav).getResultCode(), shadowOf(fav).getResultIntent());
        assertEquals("深圳", text(fast, R.id.tv_hs_fast_city));
        assertEquals("深圳南山海景酒店", text(fast, R.id.tv_hs_fast_hotel));
    }

    /** Without the server the favourites list says so and closes on OK. */
    @Test
    public void favouritesWithoutServerClose() {
        loginAs("test", "123456");
        // Stops the backend after loginAs, so only the favourites request meets the missing
        // server.
        BackendServer.stop();
        FavoritesHotelList fav = start(FavoritesHotelList.class);
        waitUntil("failure", () -> shownDialog() != null);
        // The failure dialog appears asynchronously, so it is awaited before its message is
        // compared.
        assertEquals("获取设置信息失败", shownDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK on the failure dialog, then idling the looper, must finish the list.
        assertTrue(fav.isFinishing());
    }
}
