/*
 * Tests of the image viewer, built from an intent carrying a qglimage: file URL and a title. touch
 * sends a down, a move and an up at one instant, so only the distance moved differs. A 50 pixel
 * drag leaves the bars alone, while a 2 pixel move or none counts as a tap and toggles both the
 * nav bar's height and the action bar's visibility. Saving writes the picture to the public
 * Downloads folder, a second save only shows a toast, and mail sends the saved file through a
 * chooser.
 */
package com.torverex.qgl_seoul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.view.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The image viewer: the picture, the tap that hides its bars, and saving and mailing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTest {
	private ViewImageActivity activity;
	private WebView web;

	@Before
	public void setUp() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class)
				.putExtra("fileUrl", "qglimage:images/truth_1.jpg").putExtra("fileTitle", "About Pattaya");
		activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
		web = (WebView) activity.findViewById(R.id.webViewShow);
	}

	private void touch(float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 50, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void tapTogglesTheBarsAndDragDoesNot() {
		// The qglimage: prefix is replaced by the guide's asset folder URL.
		assertEquals("file:///android_asset/pattaya/images/truth_1.jpg", shadowOf(web).getLastLoadedUrl());
		View nav = activity.findViewById(R.id.linearLayout_nav);
		View action = activity.findViewById(R.id.linearLayout_action);
		// The nav bar's laid-out height, which a second tap has to restore.
		int navHeight = nav.getHeight();
		assertTrue(navHeight > 0);

		touch(50, 100);
		assertEquals(navHeight, nav.getLayoutParams().height);
		assertEquals(View.VISIBLE, action.getVisibility());

		touch(50, 52);
		assertEquals(0, nav.getLayoutParams().height);
		assertEquals(View.INVISIBLE, action.getVisibility());

		touch(50, 50);
		assertEquals(navHeight, nav.getLayoutParams().height);
		assertEquals(View.VISIBLE, action.getVisibility());
	}

	@Test
	public void saveWritesOnceAndMailSendsTheSavedFile() {
		// The saved copy is expected under the image's own file name.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "truth_1.jpg");
		shadowOf(activity).clickMenuItem(R.id.action_save);
		assertTrue(saved.length() > 0);
		assertEquals("Saved to Downloads", ShadowToast.getTextOfLatestToast());
		shadowOf(activity).clickMenuItem(R.id.action_save);
		assertEquals("Already saved in Downloads", ShadowToast.getTextOfLatestToast());

		shadowOf(activity).clickMenuItem(R.id.action_mail);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals("truth_1.jpg", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
	}
}
