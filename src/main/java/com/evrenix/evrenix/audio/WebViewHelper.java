/*
 * Prepares a WebView for in-app browsing and keeps a WebViewController's back, forward, stop,
 * refresh and progress widgets in sync with it. bindWebView applies the settings, installs the
 * chrome, view and download clients, and then draws the toolbar once. After that,
 * CustomWebChromeClient calls updateToolbar on every progress change.
 */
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

    /**
     * Progress 100 counts as finished: stop is hidden and refresh is shown. Any other value shows
     * stop and fills the progress bar; for example, 40 shows a bar at 40 of 100. The progress bar
     * is optional and skipped when null.
     */
    static void updateToolbar(WebView webView, WebViewController controller) {
        controller.getBackBtn().setEnabled(webView.canGoBack());
        controller.getForwardBtn().setEnabled(webView.canGoForward());
        int progress = webView.getProgress();
        boolean loadingFinished = progress == 100;
        controller.getStopBtn().setVisibility(loadingFinished ? View.GONE : View.VISIBLE);
        controller.getRefreshBtn().setVisibility(loadingFinished ? View.VISIBLE
                : View.GONE);
        if (progress != 100 && controller.getProgressBar() != null) {
            controller.getProgressBar().setVisibility(View.VISIBLE);
            controller.getProgressBar().setMax(100);
            controller.getProgressBar().setProgress(progress);
        } else if (controller.getProgressBar() != null) {
            controller.getProgressBar().setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    private static void configureSettings(WebView webView, WebViewController controller) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from Honeycomb on, hence the guard; hiding the
        // on-screen buttons leaves pinch zoom active.
        if (CommonUtils.isHoneycombOrLater()) {
            settings.setDisplayZoomControls(false);
        }
        // A wide viewport combined with overview mode loads pages zoomed out to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        // These setters exist only from Jelly Bean on. Pages loaded from files can still run, but
        // their scripts cannot read other file URLs or content from other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        // Lets scripts call window.open without a user gesture; such requests reach onCreateWindow
        // in the chrome client.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new CustomWebChromeClient(webView, controller));
        webView.setWebViewClient(new SimpleWebViewClient());
        webView.setDownloadListener(new WebDownloadListener(webView));
    }
}
