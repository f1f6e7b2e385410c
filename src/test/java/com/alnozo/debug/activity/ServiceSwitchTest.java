/*
 * Checks that shaking the login screen opens the server switch, and that picking a server there
 * changes where login goes. It gives the Robolectric sensor manager an accelerometer before the
 * activity starts and feeds it ten strong readings. It then picks the list entry for a second
 * local server, checks the stored address and logs in.
 */
package com.alnozo.debug.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ExpandableListView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.LoginActivity;
import com.android.zhongzhi.base.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shake opens the server switch; the chosen login server answers the next call. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSwitchTest extends AppTestBase {

    @Test
    public void shakeThenPickTheSecondUniformServer() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).create();
        // The sensor is added after create but before start and resume, so it exists by the time
        // the activity starts and resumes.
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        LoginActivity login = controller.start().resume().visible().get();
        for (int i = 0; i < 10; i++) {
            // Ten readings of 20 on every axis, with timestamps in nanoseconds 50 ms apart,
            // spanning 450 ms in all.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20f, 20f, 20f}).setTimestamp(i * 50000000L).build());
        }
        ServiceSwitchActivity switcher = next(login, ServiceSwitchActivity.class);

        StandInServer second = StandInServer.start(8081); // the second entry of debug_server_unified
        try {
            // The account is created on this second server, which the login below is expected to
            // reach.
            second.state().account("13800000001").put("password", "Second123");
            ExpandableListView list = (ExpandableListView) switcher.findViewById(R.id.el_expand_list);
            list.expandGroup(2); // 统一平台: groups 0-2, then its entries
            // Flat position 4 of the expanded list is the second child of group 2, right after the
            // three group rows.
            list.performItemClick(null, 4, 0);
            // The choice is checked where it is stored, before the login relies on it.
            assertEquals("http://127.0.0.1:8081/uniform/",
                    com.alnozo.debug.util.DebugUtils.getDebugServerUrl(app, com.alnozo.debug.enums.ServiceType.TYPE_UNIFORM));
            loginAs("13800000001", "Second123");
            assertTrue(User.getInstance().isLogin());
        } finally {
            second.stop();
        }
    }
}
