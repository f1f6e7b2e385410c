package com.android.zhongzhi.caishui.fytj;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.caishui.FinanceTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Expense statistics: the page gets the user and the two statistics addresses from the bridge;
 * the server sums the department's claims that were not rejected (Robolectric runs no script).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends FinanceTestBase {

    @Test
    public void theBridgeNamesTheStatisticsTheServerComputes() throws Exception {
        LocalDate today = LocalDate.now(ZoneId.of("GMT+08:00"));
        claim("BX1").put("applierDate", today.toString()); // 日常报销 120.00 this month
        claim("BX2").put("applierDate", today.toString()); // rejected: not counted
        FYTJShowActivity page = openMenu(LINA, 2, FYTJShowActivity.class);
        WebView web = page.findViewById(R.id.wv_show);
        assertEquals("file:///android_asset/cost/fyfb.html", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("showMessage");
        String userId = ReflectionHelpers.callInstanceMethod(bridge, "getUserId");
        assertEquals("CS102", userId);
        assertEquals("2", ReflectionHelpers.callInstanceMethod(bridge, "getLanguageId"));

        JSONObject pie = fetch(ReflectionHelpers.callInstanceMethod(bridge, "getpieUrl"), userId);
        assertEquals("[{\"name\":\"日常报销\",\"value\":120.00}]", pie.getString("datas"));
        JSONObject line = fetch(ReflectionHelpers.callInstanceMethod(bridge, "getLineUrl"), userId);
        assertEquals(120.0, line.getJSONObject("datas").getJSONArray("thisYear").getDoubleValue(today.getMonthValue() - 1), 0);
        // Finance calls name the user by the caishui id, which counts only while its login lasts.
        server.expireSessions();
        assertEquals("1", fetch(ReflectionHelpers.callInstanceMethod(bridge, "getpieUrl"), userId).getString("success"));
    }

    /** What the page's script tag loads: the reply wrapped in the named callback. */
    private static JSONObject fetch(String url, String userId) throws Exception {
        try (InputStream in = new URL(url + "?userId=" + userId + "&callback=show").openStream()) {
            String script = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return JSON.parseObject(script.substring("show(".length(), script.length() - 2));
        }
    }
}
