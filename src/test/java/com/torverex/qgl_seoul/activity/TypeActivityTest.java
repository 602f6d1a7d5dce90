/*
 * Robolectric tests of the type screen, each opened with a type key as its extra after the guide
 * is loaded. Rows come from the list adapter's getView, and the tests check which of four layouts
 * each section picks from its pins: POI or plain, one pin or many. They also check cover cropping,
 * the hidden title of a lone section, clicks on pin rows, and sections with null or empty entries.
 */
package com.torverex.qgl_seoul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.common.GongLueFactory;
import com.torverex.qgl_seoul.pojo.Section;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The type screen: a row per section in one of four kinds, and pin rows that open their pin.
 */
@RunWith(RobolectricTestRunner.class)
public class TypeActivityTest {

	@Before
	public void setUp() {
		GongLueFactory.loadGongLue(RuntimeEnvironment.getApplication());
	}

	private TypeActivity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(TypeActivity.class, intent).setup().get();
	}

	/**
	 * Each call inflates a fresh row from a null convertView, so the checks and clicks act on the
	 * returned view, not on one laid out in the list.
	 */
	private static View row(TypeActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listViewIndex);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Pulls the bitmap out of a POI item's cover image view.
	 */
	private static Bitmap cover(View poiItem) {
		return ((BitmapDrawable) ((ImageView) poiItem.findViewById(R.id.imageViewCoverImage)).getDrawable()).getBitmap();
	}

	@Test
	public void showsTheFourRowKinds() {
		TypeActivity activity = open("sight");
		assertEquals("Sights", text(activity.findViewById(android.R.id.content), R.id.TitleText));

		// The Landmark section has one POI pin, so its row uses the single-POI layout. The row's
		// id equals the layout it was inflated from, which is how the four kinds are told apart.
		View poiAlone = row(activity, 0);
		assertEquals(R.layout.section_item_poi, poiAlone.getId());
		assertEquals("Landmark", text(poiAlone, R.id.TitleText));
		View poi = ((ViewGroup) poiAlone.findViewById(R.id.linearLayout_content)).getChildAt(0);
		assertEquals("Sanctuary of Truth", text(poi, R.id.textViewTitle));
		assertEquals("Naklua", text(poi, R.id.textViewArea));
		assertEquals("A wooden temple by the sea", text(poi, R.id.textViewSubLine));

		// This section has two POI pins, so each pin gets its own item in the list layout.
		View poiList = row(activity, 1);
		assertEquals(R.layout.section_item_poi_list, poiList.getId());
		assertEquals(2, ((ViewGroup) poiList.findViewById(R.id.linearLayout_content)).getChildCount());

		// A single plain pin shows its title and content inline.
		View plainAlone = row(activity, 2);
		assertEquals(R.layout.section_item, plainAlone.getId());
		assertEquals("Tips", text(plainAlone, R.id.TitleText));
		assertEquals("Cover shoulders and knees in temples.", text(plainAlone, R.id.ContentText));

		// A section that mixes plain and POI pins lists a plain item and a POI item in pin order.
		View mixed = row(activity, 3);
		assertEquals(R.layout.section_item_list, mixed.getId());
		ViewGroup items = (ViewGroup) mixed.findViewById(R.id.linearLayout_content);
		assertEquals("Market hours", text(items.getChildAt(0), R.id.TitleText));
		assertEquals("Most markets open in the late afternoon.", text(items.getChildAt(0), R.id.ContentText));
		assertEquals("Floating Market", text(items.getChildAt(1), R.id.textViewTitle));
	}

	@Test
	public void coversAreCutToFourByThree() {
		TypeActivity activity = open("sight");
		Bitmap wide = cover(((ViewGroup) row(activity, 0).findViewById(R.id.linearLayout_content)).getChildAt(0));
		// Both sizes hold width / height = 4 / 3: 120 / 90 and 60 / 45. They come from a wide
		// cover and a tall cover, so both crop directions are covered.
		assertEquals(120, wide.getWidth());
		assertEquals(90, wide.getHeight());
		Bitmap tall = cover(((ViewGroup) row(activity, 1).findViewById(R.id.linearLayout_content)).getChildAt(0));
		assertEquals(60, tall.getWidth());
		assertEquals(45, tall.getHeight());
	}

	@Test
	public void singleSectionHidesItsTitle() {
		View single = row(open("transport"), 0);
		// A type with one section shrinks its title bar to height 0, while a type with several
		// sections keeps WRAP_CONTENT.
		assertEquals(0, single.findViewById(R.id.linearLayout_title).getLayoutParams().height);
		View first = row(open("sight"), 0);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, first.findViewById(R.id.linearLayout_title).getLayoutParams().height);
	}

	@Test
	public void pinRowOpensItsPinAndUnknownPathOpensNothing() {
		TypeActivity activity = open("sight");
		// The Tips row is a single plain pin, so clicking the whole row starts the pin screen with
		// its path.
		row(activity, 2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PinActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("pin://sight/Tips/31", intent.getStringExtra("pinPath"));

		View poi = ((ViewGroup) row(activity, 3).findViewById(R.id.linearLayout_content)).getChildAt(1);
		poi.performClick();
		assertEquals("pin://sight/Markets/42", shadowOf(activity).getNextStartedActivity().getStringExtra("pinPath"));

		// The click is expected to resolve the path held in the item's content description.
		// Markets has no pin 99, so getPinByPath gives null and nothing starts.
		poi.setContentDescription("pin://sight/Markets/99");
		poi.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sectionsWithoutPinsOrWithNullEntriesStillLayOut() {
		// getGongLue returns the shared loaded guide, so these edits appear in the next screen
		// opened. setUp reloads the guide, so other tests see the bundled data again.
		List<Section> sections = GongLueFactory.getGongLue(RuntimeEnvironment.getApplication()).getTypeByName("sight").getSection_list();
		Gson gson = new Gson();
		// Four sections go in before the bundled ones: a null section, an empty section, one whose
		// only pin is null, and one with a plain pin followed by a null.
		sections.add(0, null);
		sections.add(1, gson.fromJson("{\"section_name\":\"Empty\",\"pin_list\":[]}", Section.class));
		sections.add(2, gson.fromJson("{\"section_name\":\"Lost\",\"pin_list\":[null]}", Section.class));
		sections.add(3, gson.fromJson("{\"section_name\":\"Hours\",\"pin_list\":[{\"pin_id\":\"7\",\"title\":\"Late\"},null]}", Section.class));
		TypeActivity activity = open("sight");
		ListView list = (ListView) activity.findViewById(R.id.listViewIndex);
		// A null section is laid out with zero height.
		assertEquals(0, list.getChildAt(0).getHeight());
		// Null pins are skipped, so the Hours section shows only its one real pin.
		assertEquals(1, ((ViewGroup) list.getChildAt(3).findViewById(R.id.linearLayout_content)).getChildCount());
		// The bundled sections shift down by four, which puts Landmark at position 4.
		assertEquals("Landmark", text(row(activity, 4), R.id.TitleText));
	}
}
