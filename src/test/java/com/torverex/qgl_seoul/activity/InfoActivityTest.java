/*
 * Follows the info screen from home's option button: the started intent builds the info activity,
 * whose web view has to have loaded a fixed page with a platform query. A load error reported to
 * the web view's client has to log exactly one event.
 */
package com.torverex.qgl_seoul.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.torverex.qgl_pattaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The info page, opened from home's option button; a failed load is counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class InfoActivityTest {

	@Test
	public void optionButtonOpensTheInfoPage() {
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		home.findViewById(R.id.imageButtonOption).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		WebView web = (WebView) info.findViewById(R.id.webViewShow);
		assertEquals("http://localhost:8080/info?platform=android", shadowOf(web).getLastLoadedUrl());

		// The list is cleared here and not earlier, so the events logged while launching home and
		// info do not count.
		ShadowMobclickAgent.events.clear();
		// This simulates a failed load by calling the client's error callback directly, with the
		// page that was last loaded.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", shadowOf(web).getLastLoadedUrl());
		assertEquals("[network_error]", ShadowMobclickAgent.events.toString());
	}
}
