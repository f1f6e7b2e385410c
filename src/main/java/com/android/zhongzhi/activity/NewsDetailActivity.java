package com.android.zhongzhi.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;

/**
 * Shows a web page in a WebView: a news article, the user agreement or the tax rules. Callers pass
 * the absolute address as "url" and the header text as "title".
 */
public class NewsDetailActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(getIntent().getStringExtra("title"));
        findViewById(R.id.newsdetail_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.news_details_progress_bar);
        WebView webView = (WebView) findViewById(R.id.wv_news_details);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
