/*
 * Keeps link clicks inside the WebView that shows them.
 */
package com.evrenix.evrenix.audio;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在本 WebView 中打开
 */
class SimpleWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true stops the WebView from loading the URL a second time, since loadUrl
		// already did.
		return true;
	}
}
