/*
 * Checks the launcher: it loads the bundled guide on a background thread, then starts home. The
 * test polls because the load ends on another thread. Each turn sleeps, runs pending main-looper
 * tasks and looks for a started intent, and it gives up after 200 turns of 50 ms, which is about
 * 10 seconds.
 */
package com.torverex.qgl_seoul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.torverex.qgl_pattaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher loads the bundled guide in the background and opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

	@Test
	public void launcherLoadsGuideAndOpensHome() throws Exception {
		StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(startUp).getNextStartedActivity();
		}
		assertNotNull("home was not opened", next);
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
		// The start image is expected to be enabled once home has been started.
		assertTrue(startUp.findViewById(R.id.imageViewStartUp).isEnabled());

		// Building home from the launcher's own intent checks that the loaded guide reaches it:
		// the guide's title and all three type cells.
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
		assertEquals("Pattaya", ((TextView) home.findViewById(R.id.TitleText)).getText().toString());
		assertEquals(3, ((GridView) home.findViewById(R.id.gridViewIndex)).getAdapter().getCount());
	}
}
