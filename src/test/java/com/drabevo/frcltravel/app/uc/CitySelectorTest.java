/*
 * Tests the city picker opened from the flight search form: a hot city row, the letter side bar,
 * the typed search box and the row showing the located city. open clicks a city row on the form,
 * records the start-for-result request in the request field and starts CitySelector with its
 * intent. deliver then returns the picker's result to that same request, so each open must come
 * before its deliver. Rows of the picker's list are maps read by their cityname key.
 */
package com.drabevo.frcltravel.app.uc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.MainApplication;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.flight.FlightSearch;
import com.drabevo.frcltravel.app.flight.FlightSearchTest;
import com.drabevo.frcltravel.app.util.Constant;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/** The city picker of the flight search: hot cities, the letter bar, the search box, the located city. */
public class CitySelectorTest extends AppTestBase {

    /**
     * Set by open and read by deliver; a second open replaces it, so results go back to the latest
     * request.
     */
    private IntentForResult request;

    private CitySelector open(Activity form, int id) {
        click(form, id);
        request = shadowOf(form).getNextStartedActivityForResult();
        return start(CitySelector.class, request.intent);
    }

    /** Hands the picker's result back to the form. */
    private void deliver(Activity form, CitySelector cs) {
        // The picker must have set RESULT_OK before the form is given its result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(cs).getResultCode());
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cs).getResultIntent());
    }

    private static ListView list(CitySelector cs) {
        return (ListView) cs.findViewById(R.id.date_selector_list);
    }

    @SuppressWarnings("unchecked")
    private static String name(CitySelector cs, int row) {
        return ((Map<String, String>) list(cs).getAdapter().getItem(row)).get("cityname");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aHotCityTheLetterBarAndTheSearchBoxGiveTheirCity() {
        FlightSearch search = FlightSearchTest.openSearch("PEK", "北京", "SHA", "上海");
        CitySelector cs = open(search, R.id.fs_ll_start_city);
        // Three rows come before the hot cities in the list, so a city at index 2 of CITY_HOT sits
        // at row 5.
        int guangzhou = 3 + Constant.CITY_HOT.indexOf(Constant.CITY_HOT.stream()
                .filter(c -> "广州".equals(c.get("cityname"))).findFirst().get());
        assertEquals("广州", name(cs, guangzhou));
        // Clicking the row sets the picker's result with the city's code, which is read back here
        // before the form receives it.
        list(cs).performItemClick(null, guangzhou, guangzhou);
        assertEquals("CAN", shadowOf(cs).getResultIntent().getStringExtra("citycode"));
        deliver(search, cs);
        assertEquals("广州", text(search, R.id.fs_tv_start_city));

        cs = open(search, R.id.fs_ll_arrive_city);
        SideBar bar = (SideBar) cs.findViewById(R.id.sideBar);
        // The bar is split into 28 equal slots, GPS, # and the 26 letters, which puts H in slot 9;
        // 9.5 aims at the middle of that slot, so a 560-pixel bar is touched at 190, inside 180 to
        // 200.
        float h = 9.5f / 28 * bar.getHeight(); // "H", after "GPS", "#", "A" .. "G"
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, h, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Jumping to a letter scrolls the list so that the row named by that letter is first on
        // screen.
        assertEquals("H", name(cs, list(cs).getFirstVisiblePosition()));

        AutoCompleteTextView box = (AutoCompleteTextView) cs.findViewById(R.id.date_selector_et);
        box.setText("hangzhou");
        // The box filters asynchronously, so the test waits until the romanised name leaves
        // exactly one match before opening the drop-down.
        waitUntil("the matching city", () -> box.getAdapter().getCount() == 1);
        box.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals("HGH", shadowOf(cs).getResultIntent().getStringExtra("citycode"));
        deliver(search, cs);
        assertEquals("杭州", text(search, R.id.fs_tv_arrive_city));
    }

    @Test
    public void aFixWhileThePickerIsOpenShowsTheLocatedCityWhichItGives() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Address city = new Address(Locale.CHINA);
        city.setLocality("深圳市");
        city.setAddressLine(0, "深圳市福田区深南大道");
        // The shadow geocoder is given the prepared address to return, so the located name the
        // picker shows should be its locality.
        shadowOf((Geocoder) ReflectionHelpers.callInstanceMethod(app.mBMapMan, "getGeocoder"))
                .setFromLocation(Collections.singletonList(city));
        FlightSearch search = FlightSearchTest.openSearch("PEK", "北京", "SHA", "上海");
        CitySelector cs = open(search, R.id.fs_ll_start_city);
        // Before any fix, row 1 holds the locating placeholder text.
        assertEquals("正在定位...", name(cs, 1));

        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.545);
        l.setLongitude(114.085);
        l.setTime(System.currentTimeMillis());
        // Feeding a GPS fix through the shadow location manager while the picker is open triggers
        // the lookup the test waits for.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        waitUntil("the located city", () -> "深圳市".equals(name(cs, 1)));
        list(cs).performItemClick(null, 1, 1);
        assertEquals("SZX", shadowOf(cs).getResultIntent().getStringExtra("citycode"));
        deliver(search, cs);
        // The form shows the picked city's short name rather than the locality text the row
        // displayed.
        assertEquals("深圳", text(search, R.id.fs_tv_start_city));
    }
}
