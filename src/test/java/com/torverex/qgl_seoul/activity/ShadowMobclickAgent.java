package com.torverex.qgl_seoul.activity;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow that records the analytics events that the app sends.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
	/**
	 * Static, so the list is shared by every test in the JVM and never cleared here. Tests that
	 * assert on it clear it first.
	 */
	static final List<String> events = new ArrayList<String>();

	/**
	 * This replaces the real onEvent(Context, String), so nothing is sent. Only this overload is
	 * recorded.
	 */
	@Implementation
	protected static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
