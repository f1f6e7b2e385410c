/*
 * Shows a news page from the app's server in a full-screen WebView, titled from the intent's
 * "title" extra. init wires the back view to finish and loads the "url" extra appended to the
 * uniform server address, while a progress bar tracks the loading. After each page finishes,
 * injected script widens large images and frees their heights. Links load in the same WebView, and
 * the "local_obj" JavaScript bridge, which only logs page source passed to it, is kept only for
 * links on the uniform server's host, scheme and port.
 */
package com.android.zhongzhi.waikan;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.net.RequestHelper;

@SuppressLint("JavascriptInterface")
public class NewsDetails extends BaseActivity{

    private WebView webView ;
    private TextView tv_news_details_title;
    private TextView tv_news_details_date;
    Handler handler = new Handler();
    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;
    private TextView tv_title;
    private View goBack;
    private ProgressBar pb;

    @Override
    protected void initViews() {
        init();
    }

    private void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        goBack = findViewById(R.id.newsdetail_back_view);
        goBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pb = (ProgressBar) findViewById(R.id.news_details_progress_bar);
        // The bar starts empty, and onProgressChanged below moves it from 0 to 100.
        pb.setProgress(0);

        // A null "url" extra would be appended as the text "null" to the server address.
        String url = getIntent().getStringExtra("url");
        tv_title.setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.wv_news_details);
        WebSettings webSettings = webView.getSettings();
        //设置字符编码
        webSettings.setDefaultTextEncodingName("UTF-8");

        //去掉横向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //去掉竖直滚动条
        webView.setVerticalScrollBarEnabled(false);

        // 设置支持javaScript
        webSettings.setJavaScriptEnabled(true);

        // 与JS交互必须添加
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        //设置客户端
        webView.setWebViewClient(new MyWebViewClient());
        //设置进度条
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // At 100 the bar is hidden, and nothing here shows it again, so later pages load
                // without it.
                if(newProgress == 100){
                    pb.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(pageUrl(url));
    }

    /** The address of the "url" extra: a path under the uniform server. */
    protected String pageUrl(String url) {
        return RequestHelper.getServiceUrlUniform(this)  + url;
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            // Page source handed over by script is only written to the error log under the tag
            // "tag".
            Log.e("tag", html);
        }
    }

    final class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Both branches run the same script: every image wider than 350 pixels gets 100%
            // width, and every image's height becomes auto so it keeps its proportions.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++) {if(objs[i].width>350){ objs[i].style.width = '100%';}objs[i].style.height = 'auto';}})()");
            } else {
                view.loadUrl("javascript:var imgs = document.getElementsByTagName('img');"
                        + "for(var i = 0; i<imgs.length; i++){if(imgs[i].width>350){imgs[i].style.width = '100%';}imgs[i].style.height= 'auto';}");

            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridge is added or removed before loading, so a link that leaves the server's
            // origin loads without local_obj attached.
            if (isServiceUrl(url)) {
                view.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
            } else {
                view.removeJavascriptInterface("local_obj");
            }
            view.loadUrl(url);
            // Returning true tells the WebView the load was handled, since loadUrl above has
            // already started it.
            return true;
        }

        private boolean isServiceUrl(String url) {
            Uri base = Uri.parse(RequestHelper.getServiceUrlUniform(NewsDetails.this));
            Uri target = Uri.parse(url);
            return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                    && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && base.getPort() == target.getPort();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error replaces the page with the bundled errorpage.html asset.
            view.loadUrl("file:///android_asset/errorpage.html");
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_news_details;
    }
}
