package com.evrenix.evrenix.audio;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evrenix.evrenix.view.WebViewController;

public class WebViewHelper {

    public static void bindWebView(WebView webView, WebViewController controller) {
        configureSettings(webView, controller);
        updateToolbar(webView, controller);
    }

    static void updateToolbar(WebView webview, WebViewController mTogo) {
        mTogo.getBackBtn().setEnabled(webview.canGoBack());
        mTogo.getForwardBtn().setEnabled(webview.canGoForward());
        int progress = webview.getProgress();
        boolean loadingFinished = progress == 100;
        mTogo.getStopBtn().setVisibility(loadingFinished ? View.GONE : View.VISIBLE);
        mTogo.getRefreshBtn().setVisibility(loadingFinished ? View.VISIBLE
                : View.GONE);
        if (progress != 100 && mTogo.getProgressBar() != null) {
            mTogo.getProgressBar().setVisibility(View.VISIBLE);
            mTogo.getProgressBar().setMax(100);
            mTogo.getProgressBar().setProgress(progress);
        } else if (mTogo.getProgressBar() != null) {
            mTogo.getProgressBar().setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    private static void configureSettings(WebView webView, WebViewController mTogo) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        if (CommonUtils.isHoneycombOrLater()) {
            settings.setDisplayZoomControls(false);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new CustomWebChromeClient(webView, mTogo));
        webView.setWebViewClient(new SimpleWebViewClient());
        webView.setDownloadListener(new WebDownloadListener(webView));
    }
}
