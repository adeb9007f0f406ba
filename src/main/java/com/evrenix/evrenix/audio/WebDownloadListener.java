/*
 * Hands any download a web page starts to whichever app handles viewing that URL.
 */
package com.evrenix.evrenix.audio;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * 网页中的下载交给系统打开
 */
class WebDownloadListener implements DownloadListener {
	final WebView webView;

	WebDownloadListener(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the URL is used; user agent, headers, MIME type and length are ignored.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK, since the WebView's context is not required to be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		webView.getContext().startActivity(intent);
	}
}
