/*
 * Shows an info page in a WebView. The URL is built from string resources as host plus info page
 * path plus "?platform=" and the platform value. Any load error is logged as a "network_error"
 * analytics event before the default WebViewClient handling runs.
 */
package com.torverex.qgl_seoul.activity;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.common.CommonActivity;
import com.umeng.analytics.MobclickAgent;

public class InfoActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		WebView webViewShow = (WebView) findViewById(R.id.webViewShow);
		// If the layout has no such view, nothing is loaded.
		if (webViewShow != null) {
			webViewShow.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					MobclickAgent.onEvent(view.getContext(), "network_error");
					super.onReceivedError(view, errorCode, description,
							failingUrl);

				}
			});
			String loadUrl = this.getResources().getString(R.string.gonglue_api_host)
					+ this.getResources().getString(R.string.gonglue_api_info_page) +
					"?platform=" + this.getResources().getString(R.string.gonglue_api_platform);
			webViewShow.loadUrl(loadUrl);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.info, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

}
