/*
 * Shows the page given by the url extra in a WebView, with the title extra on the top bar.
 */
package cn.welravia.wisdom.city.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;

/**
 * 浏览器：以title为标题显示页面url，k_return_title为返回按钮的文字
 */
public class BrowserActivity extends WisdomCityActivity {
	private WebView mWebView;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_browser;
	}

	@Override
	protected void initComponents() {
		mWebView = (WebView) findViewById(R.id.browser_view);
		// The WebView leaves JavaScript off unless it is turned on here.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view, not in another browser.
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {
		// Both extras come from the starting intent, as AppMgrUtils.launchAPP puts them.
		TopUtil.updateTitle(mActivity, R.id.top_title, getIntent().getStringExtra("title"));
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}
}
