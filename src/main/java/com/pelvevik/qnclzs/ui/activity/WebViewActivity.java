/*
 * Shows a web page in a WebView under a title bar, such as the agreement pages opened from
 * SplashActivity. start packs a title and URL into the Intent; init reads them, configures the
 * WebView and starts loading while a progress dialog and loading text are shown. MyWebviewclient
 * hides the dialog when loading ends. It uses the shared loadError flag, set on error and read on
 * finish, to decide whether the message stays as a tap-to-retry view. Back steps through page
 * history before closing, and onDestroy tears the WebView down.
 */
package com.pelvevik.qnclzs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevik.qnclzs.R;

public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start and init.
     */
    private static final String KEY_TITLE = "keyTitle";
    private static final String KEY_URL = "keyUrl";

    private WebView mWebView;
    private String mUrl;
    private String mTitle;
    private TextView mTvError;
    /**
     * Set in onReceivedError and read in onPageFinished; the retry click resets it before
     * reloading.
     */
    private boolean loadError = false;

    public static void start(Context context, String title, String Url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, Url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // Without an intent, the title and URL both stay null.
        if (intent != null) {
            mTitle = intent.getStringExtra(KEY_TITLE);
            mUrl = intent.getStringExtra(KEY_URL);
        }
        mTvError = findViewById(R.id.h5_error);
        mWebView = findViewById(R.id.web_view);
        ImageView mIvBack = findViewById(R.id.iv_back);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        mIvBack.setOnClickListener(view -> onBack());
        // 启用javascript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With no cache, each load and retry fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A fixed suffix is appended to the default user agent, so every request from this WebView
        // carries it.
        String userAgent = webSettings.getUserAgentString();
        userAgent = userAgent + "@yzwl";
        webSettings.setUserAgentString(userAgent);
        mWebView.addJavascriptInterface(this, "group");
        mWebView.setWebViewClient(new MyWebviewclient());
        // Downloads are not handled in the WebView; their URL is passed to openBrowser.
        mWebView.setDownloadListener((url, userAgent1, contentDisposition, mimetype, contentLength) -> openBrowser(url));
        mWebView.loadUrl(mUrl);
        showProgressDialog("加载中...");
        mTvError.setText("正在加载中，请稍候...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from its parent before it is stopped, cleared and destroyed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    private void openBrowser(String downloadUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadUrl));
        // resolveActivity returns null when no installed app can view the URL; a toast is shown
        // instead of opening an empty chooser.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(this, "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    private class MyWebviewclient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressDialog();
            // Without an error, the message hides and its click is cleared. After an error it
            // stays visible, and a tap resets the flag, restores the loading text and reloads
            // mUrl.
            if (!loadError) {
                mTvError.setVisibility(View.GONE);
                mTvError.setOnClickListener(null);
            } else {
                mTvError.setVisibility(View.VISIBLE);
                mTvError.setOnClickListener(v -> {
                    loadError = false;
                    mTvError.setText("正在加载中，请稍候...");
                    mWebView.loadUrl(mUrl);
                });
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideProgressDialog();
            // Only marks the failure and changes the text; showing the message is left to
            // onPageFinished.
            loadError = true;
            mTvError.setText("请确认您的网络！");
        }
    }

    /**
     * Returns true when it stepped back in page history; otherwise it closes the activity and
     * returns false.
     */
    public boolean onBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
            return true;
        } else {
            finish();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same history-first rule as the back icon.
        onBack();
    }


}
