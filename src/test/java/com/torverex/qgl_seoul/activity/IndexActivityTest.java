/*
 * Robolectric tests of the home screen. setUp empties the recorded analytics events and loads the
 * guide before building the activity, so the grid has data and each test sees only its own events.
 * Each test clicks a grid cell, the option button or a menu item, then reads the next started
 * intent from the activity's shadow.
 */
package com.torverex.qgl_seoul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.common.GongLueFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Home: one grid cell per type, and the screens that its cells, button and menu open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class IndexActivityTest {
	private IndexActivity home;
	private GridView grid;

	@Before
	public void setUp() {
		// The event list is static and shared by all tests, so it has to be emptied before each
		// one.
		ShadowMobclickAgent.events.clear();
		// The guide is held in a static field and has to be present before the activity is set up.
		GongLueFactory.loadGongLue(RuntimeEnvironment.getApplication());
		home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		grid = (GridView) home.findViewById(R.id.gridViewIndex);
	}

	@Test
	public void listsEveryTypeWithIconAndCount() {
		// These are the expected labels in grid order, and the adapter has to hold exactly this
		// many cells.
		String[] texts = { "Introduction 1", "Sights 6", "Transport 2" };
		assertEquals(texts.length, grid.getAdapter().getCount());
		for (int i = 0; i < texts.length; i++) {
			// A null convertView makes getView inflate a fresh cell, so the check does not depend
			// on which cells are laid out.
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(texts[i], ((TextView) cell.findViewById(R.id.index_item_text)).getText().toString());
			BitmapDrawable icon = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.index_item_image)).getDrawable();
			// Every type's icon is expected to be 64 pixels wide.
			assertEquals(64, icon.getBitmap().getWidth());
		}
	}

	@Test
	public void typeWithOnePinOpensThePinAndOthersOpenTheType() {
		// Cell 0 is the intro type, and its single pin opens directly. The path splits at its
		// first and last slash into type intro, section About Pattaya and pin id 1.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent pin = shadowOf(home).getNextStartedActivity();
		assertEquals(PinActivity.class.getName(), pin.getComponent().getClassName());
		assertEquals("pin://intro/About Pattaya/1", pin.getStringExtra("pinPath"));

		// Cell 1 holds several pins, so it opens the type screen, passing the type's key rather
		// than its Sights title.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent type = shadowOf(home).getNextStartedActivity();
		assertEquals(TypeActivity.class.getName(), type.getComponent().getClassName());
		assertEquals("sight", type.getStringExtra("type"));
		// Both clicks are recorded in click order, and opening a pin logs a different event than
		// opening a type.
		assertEquals("[open_poi_detail, home_typeBtn]", ShadowMobclickAgent.events.toString());
	}

	@Test
	public void optionButtonAndMenuOpenInfo() {
		// The button and the menu item each have to start the info screen and log the same event,
		// so that event appears twice.
		home.findViewById(R.id.imageButtonOption).performClick();
		assertEquals(InfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		shadowOf(home).clickMenuItem(R.id.action_more);
		Intent info = shadowOf(home).getNextStartedActivity();
		assertNotNull(info);
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("[home_getoInfoPageBtn, home_getoInfoPageBtn]", ShadowMobclickAgent.events.toString());
	}
}
