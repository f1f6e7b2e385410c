/*
 * Each test fakes the device's position, through LocationManager's last known location, or its
 * network, through the WifiManager and ConnectivityManager shadows, before opening the sign screen
 * from Home. It then drives one of the screen's three fragments and reads the result from the
 * server's atndSigns list. tab and shown poll the fragment manager because the fragments and their
 * data appear only after server replies. lastSign takes the newest stored sign, so each test reads
 * it only after the success dialog shows.
 */
package com.android.zhongzhi.activity.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.fragment.GPSSignFragment;
import com.android.zhongzhi.fragment.OuterSignFragment;
import com.android.zhongzhi.fragment.WifiSignFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clocking in by GPS, on the company Wi-Fi and on a field visit, and what each refuses. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceSignTest extends AttendanceTestBase {

    @Before
    public void everyDayIsAWorkDay() {
        // Today's shift slots exist whatever day the test runs on.
        server.state().data.getJSONObject("atndRules").getJSONObject("C01").put("workDays", "1,2,3,4,5,6,7");
        // Location permissions are granted before any screen opens, so the GPS fragment can read
        // the location that locateAt sets.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void gpsSignInWithinRangeIsStored() throws Exception {
        // The location is set before the screen opens, so the first location read already finds
        // it.
        locateAt(39.9840, 116.3170); // about 70 m from 华信科技大厦 (range 200 m)
        final AttendanceSignActivity sign = openFromHome("13800000002", "考勤打卡", AttendanceSignActivity.class);
        final View gps = shown(sign, GPSSignFragment.class);
        // The tip shows the in-range text only once the screen's data has loaded and been compared
        // with the location, so it is polled.
        waitFor(() -> app.getString(R.string.attendance_sign_in_clock_range).equals(text(gps, R.id.tv_clock_tip)));
        assertEquals(app.getString(R.string.sign_btn_on_work), text(gps, R.id.tv_sign_btn));
        click(gps, R.id.ll_sign_btn_layout);
        // The dialog tagged inner_sign_auto_shut_down appears after the sign is sent, so waiting
        // for it makes sure the record exists before lastSign reads it.
        waitFor(() -> sign.getSupportFragmentManager().findFragmentByTag("inner_sign_auto_shut_down") != null);
        JSONObject stored = lastSign();
        assertEquals("AD01", stored.getString("addrId"));
        assertEquals("11200001", stored.getString("type"));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the success dialog closes and the slots reload
        waitFor(() -> app.getString(R.string.sign_btn_off_work).equals(text(gps, R.id.tv_sign_btn)));
    }

    @Test
    public void wifiSignInOnTheCompanyNetworkIsStored() throws Exception {
        connectWifi("A4:5E:60:C1:22:01"); // HX-Office
        AttendanceSignActivity sign = openFromHome("13800000002", "考勤打卡", AttendanceSignActivity.class);
        final View wifi = tab(sign, R.string.att_sign_tab_second_title, WifiSignFragment.class);
        // The tab's text lists the allowed network names only after loading, so it is polled
        // before tapping sign.
        waitFor(() -> "HX-Office,HX-Guest".equals(text(wifi, R.id.tv_inner_sign_wifi_name)));
        click(wifi, R.id.ll_sign_btn_layout);
        confirmDialog(); // reading the network's address
        waitFor(() -> sign.getSupportFragmentManager().findFragmentByTag("inner_sign_auto_shut_down") != null);
        JSONObject stored = lastSign();
        assertEquals("WIFI", stored.getString("punchMode"));
        // The BSSID is compared in lower case, so the check holds whichever case the app stores.
        assertEquals("a4:5e:60:c1:22:01", stored.getString("wifiBssid").toLowerCase());
    }

    @Test
    public void fieldClockInWithAPhotoIsStored() throws Exception {
        // Camera and storage permissions let the add-image tap start the camera Intent at once,
        // which getNextStartedActivityForResult below expects.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final AttendanceSignActivity sign = openFromHome("13800000002", "考勤打卡", AttendanceSignActivity.class);
        View outer = tab(sign, R.string.att_sign_tab_third_title, OuterSignFragment.class);
        type(outer, R.id.et_outer_visitor, "星河贸易 王经理");
        type(outer, R.id.et_outer_reason, "季度合同续签");
        click(outer, R.id.iv_add_image);
        // The camera app writes the picture where it is asked to (the provider's "external" folder), then reports back.
        ShadowActivity.IntentForResult camera = shadowOf(sign).getNextStartedActivityForResult();
        // EXTRA_OUTPUT holds the Uri the camera is told to write to; only its last path segment is
        // used, naming a file in the external storage directory.
        Uri picture = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), picture.getLastPathSegment()))) {
            // A 64×48 bitmap compressed as JPEG at quality 90 gives a real image file at that path
            // for the app to read.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The request Intent tells Robolectric which request code the result answers, so the
        // activity's result handler runs as if the camera had returned.
        shadowOf(sign).receiveResult(camera.intent, Activity.RESULT_OK, null);
        click(outer, R.id.tv_submit_sign_outer);
        waitFor(() -> sign.getSupportFragmentManager().findFragmentByTag("outer_sign_auto_shut_down") != null);
        JSONObject stored = lastSign();
        assertEquals("11200030", stored.getString("type"));
        assertEquals("星河贸易 王经理", stored.getString("visitingCustomer"));
        // attachmentId must name a file the server stored, so the photo was uploaded with the
        // sign.
        assertTrue(server.state().files.containsKey(stored.getString("attachmentId")));
    }

    @Test
    public void signsOutsideTheRulesAreRefused() throws Exception {
        locateAt(39.9990, 116.3400); // some 2.5 km from both addresses
        connectWifi("00:11:22:33:44:55"); // a network not on the list
        AttendanceSignActivity sign = openFromHome("13800000002", "考勤打卡", AttendanceSignActivity.class);
        final View gps = shown(sign, GPSSignFragment.class);
        // The no-scope tip appears only after the location is compared with both addresses, so it
        // is polled.
        waitFor(() -> app.getString(R.string.mine_clock_noscope).equals(text(gps, R.id.tv_clock_tip)));
        assertEquals(app.getString(R.string.attendance_sign_re_position), text(gps, R.id.tv_sign_btn));
        click(gps, R.id.ll_sign_btn_layout); // refused on the phone: locates again instead

        View wifi = tab(sign, R.string.att_sign_tab_second_title, WifiSignFragment.class);
        click(wifi, R.id.ll_sign_btn_layout);
        confirmDialog();
        // The Wi-Fi refusal shows up only as a toast, polled for directly rather than through
        // waitForToast.
        waitFor(() -> "当前WiFi不是考勤WiFi".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, server.state().list("atndSigns").size()); // the seeded ones only
    }

    /** Taps a tab and gives the view of its fragment once the tab's data has arrived. */
    private View tab(final AttendanceSignActivity sign, int title, Class<? extends Fragment> type) throws Exception {
        // The tab is found by its title text, which shows only after loading, so it is waited for
        // before tapping.
        waitFor(() -> withText(screen(sign), app.getString(title)) != null);
        tap(screen(sign), app.getString(title));
        return shown(sign, type);
    }

    /** The view of the screen's fragment of that type, once it is added and shown. */
    private View shown(final AttendanceSignActivity sign, final Class<? extends Fragment> type) throws Exception {
        // A one-element array lets the lambda keep the fragment it finds, since locals captured by
        // a lambda must be effectively final.
        final Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment fragment : sign.getSupportFragmentManager().getFragments()) {
                // A hidden fragment or one with no view yet is skipped; if several match, the last
                // in the manager's list wins.
                if (type.isInstance(fragment) && !fragment.isHidden() && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    private void connectWifi(String bssid) {
        // WifiInfo has no public constructor, so the shadow builds one; the BSSID is the only
        // field set.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The active network is also marked as a connected Wi-Fi link, so code that checks the
        // connection type sees Wi-Fi and not just the Wi-Fi info.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private JSONObject lastSign() {
        // The last element is taken as the newest sign; with an empty list the index is -1 and the
        // call throws, which is why callers wait for the success dialog first.
        return server.state().list("atndSigns").getJSONObject(server.state().list("atndSigns").size() - 1);
    }

    private void locateAt(double lat, double lng) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The location is stamped with the current time, as a fresh reading would be.
        fix.setTime(System.currentTimeMillis());
        // Only the network provider's last known location is set; any other provider is left as it
        // was.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private static String text(View root, int id) {
        // findViewById searches only under root, so the id must be inside the view passed, and it
        // must be a TextView or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
