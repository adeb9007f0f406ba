package com.evrenix.evrenix.audio;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.view.WebViewController;

class CustomWebChromeClient extends WebChromeClient {

    private final WebView webView;
    private final WebViewController controller;

    CustomWebChromeClient(WebView webView, WebViewController controller) {
        this.webView = webView;
        this.controller = controller;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        System.out.println("nnnn:" + view.getUrl());
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        WebViewHelper.updateToolbar(webView, controller);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Context ctx = view.getContext();
        if (ctx instanceof Activity) {
            TextView head = (TextView) ((Activity) ctx).findViewById(R.id.webview_title_text);
        }
        super.onReceivedTitle(view, title);
    }
}
