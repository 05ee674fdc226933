/*
 * Exercises nearby hotels. fix feeds a GPS location through the shadow LocationManager, the
 * geocoder inside app.mBMapMan gets a fixed address, and shakeWelcome sends an accelerometer event
 * to Welcome, which opens HotelLocationList. nearby chains these steps and waits for two hotels
 * and the city. The tests check the map markers and list order, a long press that searches around
 * a new point, the filter's distance (tapped or saved), and the header title as the view toggles
 * between map and list.
 */
package com.drabevo.frcltravel.app.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.MainApplication;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.util.PreferencesHelper;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Nearby hotels: a location fix, a shake on the home screen, the map and list, the filter's distance. */
public class NearbyHotelsTest extends AppTestBase {

    /** Between the stand-in's 福田 (about 3.1 km away) and 罗湖 (about 4.7 km away) hotels. */
    private static final double LAT = 22.545, LNG = 114.085;

    /**
     * The application object is read for the last location and the map manager that holds the
     * geocoder.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    private static void fix() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(LAT);
        l.setLongitude(LNG);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Delivers the location to the LocationManager's listeners; idling runs what they posted.
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the home screen on a phone with an accelerometer and shakes it. */
    private static Welcome shakeWelcome() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is registered before Welcome starts, so Welcome finds an accelerometer when
        // it subscribes.
        shadowOf(sm).addSensor(accelerometer);
        Welcome welcome = start(Welcome.class);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] { 18f, 0f, 9.8f }).build());
        shadowOf(Looper.getMainLooper()).idle();
        Vibrator v = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The 50 ms vibration shows that Welcome recognised the shake.
        assertEquals(50, shadowOf(v).getMilliseconds());
        return welcome;
    }

    private static int count(ListView lv) {
        // Subtracts the footer so that only hotel rows count, and gives 0 before any answer.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    @Test
    public void shakeBeforeAnyFixSaysTheLocationIsLoading() {
        Welcome welcome = shakeWelcome();
        assertEquals("定位正在加载，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Without a fix the shake only shows the toast and starts nothing.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /** A fed fix, a shake on the home screen, and the nearby list loaded with its city. */
    private HotelLocationList nearby() {
        fix();
        assertEquals(LAT, app.locations.getLatitude(), 1e-9);
        Address city = new Address(Locale.CHINA);
        city.setLocality("深圳市");
        city.setAddressLine(0, "深圳市福田区深南大道");
        // The geocoder is reached by reflection through mBMapMan's getGeocoder, and every lookup
        // gets this one address.
        shadowOf((Geocoder) ReflectionHelpers.callInstanceMethod(app.mBMapMan, "getGeocoder"))
                .setFromLocation(Collections.singletonList(city));
        Intent next = nextIntent(shakeWelcome());
        assertEquals(HotelLocationList.class.getName(), next.getComponent().getClassName());
        HotelLocationList list = start(HotelLocationList.class, next);
        // The location is fed again once the list is open, so a fix arrives while it is showing.
        fix();
        ListView lv = (ListView) list.findViewById(R.id.hl_lv_hotel);
        waitUntil("the nearby hotels", () -> count(lv) == 2);
        TextView tvCity = (TextView) list.findViewById(R.id.hl_tv_city);
        waitUntil("the city", () -> "深圳市".equals(tvCity.getText().toString()));
        return list;
    }

    /** The hotel markers on the map show their prices. */
    private static int markers(View map) {
        // The -1 limit keeps trailing empty pieces, so the count of ￥ signs is the piece count
        // minus one. For example, "A￥1B￥2" splits into 3 pieces, which means 2 markers.
        return texts(map).split("￥", -1).length - 1;
    }

    private static View firstMarker(MapView map) {
        // Returns the first child of the map whose text shows a price.
        for (int i = 0;; i++) {
            if (texts(map.getChildAt(i)).contains("￥")) {
                return map.getChildAt(i);
            }
        }
    }

    @Test
    public void fixAndShakeShowTheHotelsWithinFiveKmOnTheMapAndListAndALongPressSearchesThere() {
        HotelLocationList list = nearby();
        assertEquals("2家", ((TextView) list.findViewById(R.id.hl_tv_resultcount)).getText().toString());
        MapView map = (MapView) list.findViewById(R.id.myMapView1);
        assertEquals(2, markers(map));
        // hl_linear_map toggles between map and list; the nearer hotel must be listed first, and a
        // second tap returns to the map.
        click(list, R.id.hl_linear_map);
        String rows = texts(list.findViewById(R.id.hl_lv_hotel));
        assertTrue(rows, rows.indexOf("深圳福田商务酒店") >= 0 && rows.indexOf("深圳福田商务酒店") < rows.indexOf("深圳罗湖快捷酒店"));
        click(list, R.id.hl_linear_map);

        View marker = firstMarker(map);
        long t = SystemClock.uptimeMillis();
        // Touches 100 px right of the map's centre, and idling for the long-press timeout turns
        // the touch into a long press.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f + 100, map.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        // The old marker is detached and two markers come back, so the hotels have been searched
        // again around the pressed point.
        waitUntil("the hotels around the chosen point", () -> marker.getParent() == null && markers(map) == 2);
        String pop = texts(map);
        // The popup names the point 目的地 and shows the geocoded address.
        assertTrue(pop, pop.contains("目的地") && pop.contains("深圳市福田区深南大道"));
    }

    @Test
    public void theFilterDistanceNarrowsTheListAndAHotelOpensItsPage() {
        HotelLocationList list = nearby();
        click(list, R.id.hl_tv_ac_filter);
        HotelLocationFilter filter = follow(list, HotelLocationFilter.class);
        ListView distances = (ListView) filter.findViewById(R.id.hf_list3);
        // populateItems lays out the rows so that getChildAt can reach them.
        shadowOf(distances).populateItems();
        // A 4 km radius keeps only the hotel about 3.1 km away.
        assertTrue(distances.getChildAt(3).performClick()); // 4公里
        click(filter, R.id.hf_btn_ok);
        // The filter was started for a result, so its request intent is recovered from the list's
        // started-for-result record.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        ListView lv = (ListView) list.findViewById(R.id.hl_lv_hotel);
        waitUntil("the narrowed list", () -> count(lv) == 1);
        click(list, R.id.hl_linear_map);
        assertTrue(texts(lv).contains("深圳福田商务酒店"));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent hotel = nextIntent(list);
        assertEquals(HotelOrderList.class.getName(), hotel.getComponent().getClassName());
        // The row hands its hotel id to HotelOrderList.
        assertEquals("5001", hotel.getStringExtra("hotelid"));
    }

    /** The saved distance is kept when the filter is left with OK and no tap. */
    @Test
    public void theSavedDistanceIsKeptWhenTheFilterIsLeftWithoutATap() {
        // Saved index "3" comes back as distance "4", the same entry the previous test taps at
        // child 3.
        new PreferencesHelper(app, "userData").setValue("hotel_fliter_distance", "3"); // 4公里
        HotelLocationList list = nearby();
        click(list, R.id.hl_tv_ac_filter);
        HotelLocationFilter filter = follow(list, HotelLocationFilter.class);
        click(filter, R.id.hf_btn_ok);
        assertEquals("4", shadowOf(filter).getResultIntent().getStringExtra("distance"));
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        ListView lv = (ListView) list.findViewById(R.id.hl_lv_hotel);
        waitUntil("the narrowed list", () -> count(lv) == 1);
    }

    /** The header shows 酒店列表 over the list and the city over the map. */
    @Test
    public void theHeaderShowsTheListTitleOverTheListAndTheCityOverTheMap() {
        HotelLocationList list = nearby();
        // The title sits inside fl_header. It shows the geocoded city over the map and 酒店列表 once
        // the toggle switches to the list.
        TextView header = (TextView) list.findViewById(R.id.fl_header).findViewById(R.id.header_title);
        assertEquals("深圳市", header.getText().toString());
        click(list, R.id.hl_linear_map);
        assertEquals("酒店列表", header.getText().toString());
        click(list, R.id.hl_linear_map);
        assertEquals("深圳市", header.getText().toString());
    }
}
