/*
 * Chrome client that keeps a WebViewController's navigation buttons and progress bar in step with
 * page loading by calling WebViewHelper.updateToolbar on every progress change.
 */
package com.evrenix.evrenix.audio;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evrenix.evrenix.view.WebViewController;

class CustomWebChromeClient extends WebChromeClient {

    private final WebView webView;
    private final WebViewController controller;

    CustomWebChromeClient(WebView webView, WebViewController controller) {
        this.webView = webView;
        this.controller = controller;
    }

    /**
     * Returning false declines to create a new window, so the request opens nothing; the current
     * URL is only printed.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        System.out.println("nnnn:" + view.getUrl());
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // Uses the stored WebView rather than the callback argument; WebViewHelper attaches this
        // client to that same view.
        WebViewHelper.updateToolbar(webView, controller);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
