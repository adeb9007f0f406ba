/*
 * Shows a page in a WebView. onCreate reads the title and url extras, builds the title bar, and
 * wires the WebView to a WebViewController through WebViewHelper before loading the url. Back
 * first walks the page history. The lifecycle callbacks forward pause, resume and destroy to the
 * WebView.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.WebViewHelper;
import com.evrenix.evrenix.view.WebViewController;

/**
 * 查看网页页面
 */
public class WebActivity extends BaseActivity {
	private String title;
	private String url;

	private WebView webView;

	private void loadPage() {
		webView.loadUrl(url);
	}

	private void initWebView() {
		webView = (WebView) this.findViewById(R.id.web_view);
		
		WebViewController controller = (WebViewController) findViewById(R.id.web_view_controller);
		// Without a "controller" extra the controller stays visible; only an explicit false hides
		// it with GONE, which also frees its space.
		boolean controllerVisibility = getIntent().getBooleanExtra("controller", true);
		controller.setVisibility(controllerVisibility ? View.VISIBLE : View.GONE);
		
		WebViewHelper.bindWebView(webView, controller);
		controller.setup(webView, url);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		title = getIntent().getStringExtra("title");
		TitleBarHolder holder = new TitleBarHolder();
		holder.initTitle(activity, title);
		
		url = getIntent().getStringExtra("url");
		
		// initWebView must run first because it assigns webView, which loadPage and every later
		// callback use.
		initWebView();
		loadPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent before destroy(), so the view hierarchy no
		// longer holds a destroyed view.
		ViewGroup parent = (ViewGroup) webView.getParent();
		parent.removeView(webView);
		webView.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}
}
