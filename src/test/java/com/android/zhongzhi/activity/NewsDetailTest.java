/*
 * Logs in, waits for Home's news list to hold four rows, and taps position 1 to open
 * NewsDetailActivity. The title view and the URL the WebView last loaded are checked. The URL is
 * then fetched directly with java.net.URL, so the page the server builds can be compared with the
 * CONTENT field of news record N3. Finally, a tap on the back view must finish the screen.
 */
package com.android.zhongzhi.activity;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news item on Home opens its article page, which the server makes from its news record. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest extends AppTestBase {

    @Test
    public void newsItemOpensItsArticle() throws Exception {
        loginAs("13800000001", "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView news = main.getSupportFragmentManager().findFragmentById(R.id.framlayout_content).getView()
                .findViewById(R.id.list_view_news);
        // Rows come from a server reply after Home opens, so the count is polled before any row is
        // tapped.
        waitFor(() -> news.getCount() == 4);
        // performItemClick bypasses the click helper, so the clock is moved on by hand to get past
        // the double-tap guard.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        news.performItemClick(null, 1, 1);

        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        assertEquals("个人所得税年度汇算开始", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) detail.findViewById(R.id.wv_news_details)).getLastLoadedUrl();
        // The WebView is given a page on the server's hr service with an infoId query, not inline
        // HTML, so the article body must be fetched to be checked.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/hr/api/v3.0/news/appNewsDetail.action?infoId="));
        try (InputStream in = new URL(url).openStream()) {
            // With the \A delimiter, Scanner returns the whole stream as one token, so page holds
            // the full response body; an empty body would make next throw.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains(server.state().find("news", "ID", "N3").getString("CONTENT")));
        }
        click(screen(detail), R.id.newsdetail_back_view);
        assertTrue(detail.isFinishing());
    }
}
