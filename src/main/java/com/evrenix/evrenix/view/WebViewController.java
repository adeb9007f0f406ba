/*
 * Inflates its own layout into itself as a vertical LinearLayout and keeps the four navigation
 * buttons and the progress bar as final fields behind the getters. Nothing is wired until setup
 * supplies the WebView and the fallback url; onClick then routes each button to the matching
 * WebView call.
 */
package com.evrenix.evrenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evrenix.evrenix.R;

/**
 * Bar under a WebView: a page-load progress bar and back / forward / stop / refresh buttons.
 * audio/WebViewHelper sets their state; setup wires the buttons. The page is loaded by the caller.
 */
public class WebViewController extends LinearLayout implements View.OnClickListener {
	private final Button backBtn;
	private final Button forwardBtn;
	private final Button stopBtn;
	private final Button refreshBtn;
	private final ProgressBar progressBar;
	private WebView webView;
	private String url;

	public WebViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// attachToRoot true puts the layout's views under this LinearLayout, so the findViewById
		// calls below search inside it.
		LayoutInflater.from(context).inflate(R.layout.view_web_controller, this, true);
		backBtn = (Button) findViewById(R.id.view_web_back);
		forwardBtn = (Button) findViewById(R.id.view_web_forward);
		stopBtn = (Button) findViewById(R.id.view_web_stop);
		refreshBtn = (Button) findViewById(R.id.view_web_refresh);
		progressBar = (ProgressBar) findViewById(R.id.view_web_progress);
	}

	public Button getBackBtn() {
		return backBtn;
	}

	public Button getForwardBtn() {
		return forwardBtn;
	}

	public Button getStopBtn() {
		return stopBtn;
	}

	public Button getRefreshBtn() {
		return refreshBtn;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/** Wires the buttons to webView; url is reloaded by refresh when no page has loaded yet. */
	public void setup(WebView webView, String url) {
		this.webView = webView;
		this.url = url;
		backBtn.setOnClickListener(this);
		forwardBtn.setOnClickListener(this);
		stopBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			webView.goBack();
		} else if (v == forwardBtn) {
			webView.goForward();
		} else if (v == stopBtn) {
			webView.stopLoading();
		} else if (v == refreshBtn) {
			// getUrl() is null when no page has loaded, so refresh falls back to the url given in
			// setup; otherwise reload() repeats the current page.
			if (webView.getUrl() == null) {
				webView.loadUrl(url);
			} else {
				webView.reload();
			}
		}
	}
}
