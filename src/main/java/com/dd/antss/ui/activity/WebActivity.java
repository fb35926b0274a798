/*
 * Shows a web page in a WebView with a progress bar, a toolbar title and a JavaScript bridge for
 * copying a link to the clipboard. Callers use start, which passes the url, title and invite_page
 * extras. initData reads these extras, configures the WebView and loads the url, while initView
 * styles the toolbar depending on whether the title matches the share string. The back key and
 * toolbar up step back through WebView history before leaving. ProgressWebChromeClient reports
 * load progress through the WebProgressListener methods, which drive the progress bar.
 */
package com.dd.antss.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;

import app.binding.WebBindingBase;
import app.util.misc.ProgressWebChromeClient;
import app.utils.AppUtils;
import app.utils.ToastUtils;

public class WebActivity extends BaseActivity<WebBindingBase> implements ProgressWebChromeClient.WebProgressListener {
    public WebViewClient webViewClient;
    public ProgressWebChromeClient chromeClient;

    public String url;
    public String title;

    public static void start(Context activity, String url, String invitePage, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("invite_page", invitePage);
        intent.putExtra("url", url);


        activity.startActivity(intent);
    }

    @Override
    public void initView() {

        // title is read from the intent in initData, so it must already be set here or equals
        // throws. Pages other than the share page get a blue toolbar, and the web view is laid out
        // to fill the space below the toolbar view.
        if (!title.equals(getString(R.string.frag_mine_share))) {
            binding.toolbar.setBackgroundColor(getResources().getColor(R.color.v2_style_blue));
            binding.funcView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.act_pd_modify_title_tb);
            binding.webView.setLayoutParams(params);

        }
        binding.funcView.setVisibility(View.GONE);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Exposed to page scripts under the name android. The bridge calls it off the main thread, so
     * the toast and clipboard write are posted to the UI thread.
     */
    @JavascriptInterface
    public void copyUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtils.showToast(WebActivity.this, "复制推广链接成功");
                AppUtils.copyToClipboard(url, WebActivity.this);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onProgressUpdated(int progress) {
        // Values 1 to 99 show and advance the bar, 100 fills and then hides it, and 0 or any
        // out-of-range value changes nothing. For example, 40 shows the bar at 40 and a later 100
        // hides it.
        if (progress > 0 && progress < 100) {
            if (binding.progressBar.getVisibility() == View.GONE) {
                binding.progressBar.setVisibility(View.VISIBLE);
            }
            binding.progressBar.setProgress(progress);
        } else if (progress == 100) {
            binding.progressBar.setProgress(progress);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleReceived(WebView webView, String current_title) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (binding != null && binding.webView != null) {
            // Back steps one page back while the WebView has history and consumes the key.
            // Otherwise default handling closes the screen.
            if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
                if (binding != null && binding.webView != null && binding.webView.canGoBack()) {
                    binding.webView.goBack();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up steps back when there is history. In every other case, including up without history
        // or any other item, the screen finishes.
        if (item.getItemId() == android.R.id.home) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
                return true;
            }
        }
        finish();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        chromeClient = new ProgressWebChromeClient();
        // Only the SSL error callback is overridden; all other navigation keeps the WebViewClient
        // defaults, so links open inside this WebView.
        webViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误交由系统默认处理
                super.onReceivedSslError(view, handler, error);
            }
        };

        chromeClient.setListener(this);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(chromeClient);
        url = getIntent().getStringExtra("url");
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // From API 21 on, pages loaded over https cannot pull in http subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setDomStorageEnabled(true);
        // The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // Only methods annotated @JavascriptInterface, here copyUrl, can be reached from page
        // JavaScript on API 17 and later.
        binding.webView.addJavascriptInterface(this, "android");
        binding.webView.setWebChromeClient(chromeClient);
        binding.webView.setWebViewClient(webViewClient);

        title = getIntent().getStringExtra("title");
        getIntent().getStringExtra("invite_page");
        binding.titleView.setText(title);
        // Loading comes last so that the clients, settings and bridge are all in place before the
        // first page starts.
        binding.webView.loadUrl(url);
    }

    @Override
    public void initParams() {

    }


    @Override
    public Activity getHostActivity() {
        return this;
    }
}
