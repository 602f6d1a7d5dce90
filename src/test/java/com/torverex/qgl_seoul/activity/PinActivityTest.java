/*
 * Robolectric tests of the pin screen. setUp loads the guide, then open builds a PinActivity from
 * an intent whose pinPath extra names one pin by type, section and id. A plain pin renders an HTML
 * page in a web view whose link clicks are intercepted. A POI pin shows a picture pager with page
 * dots and a list of detail rows, and each row is checked for the intent it starts or for doing
 * nothing.
 */
package com.torverex.qgl_seoul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The pin screen, for a plain pin and for a POI pin, with the screens and intents that it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {

	@Before
	public void setUp() {
		// The guide is static state, so loading it here keeps each test independent of the order
		// in which tests run.
		GongLueFactory.loadGongLue(RuntimeEnvironment.getApplication());
	}

	private static PinActivity open(String pinPath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinActivity.class).putExtra("pinPath", pinPath);
		return Robolectric.buildActivity(PinActivity.class, intent).setup().get();
	}

	/**
	 * Reads the text of a TextView by id inside any view, such as a decor view or a pager page.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void plainPinShowsItsPageAndFollowsItsLinks() {
		PinActivity activity = open("pin://intro/About Pattaya/1");
		assertEquals("About Pattaya", text(activity.getWindow().getDecorView(), R.id.TitleText));
		WebView web = (WebView) activity.findViewById(R.id.webViewShow);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		// The base URL is the guide's asset folder, so relative image links in the page resolve
		// against it.
		assertEquals("file:///android_asset/pattaya/", page.baseUrl);
		assertTrue(page.data.contains("href=\"qglimage:images/truth_1.jpg\""));

		// Returning true means the web view does not load the link itself. A qglimage: link
		// instead opens the image viewer, passing the link and the pin's title.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qglimage:images/truth_1.jpg"));
		Intent image = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewImageActivity.class.getName(), image.getComponent().getClassName());
		assertEquals("qglimage:images/truth_1.jpg", image.getStringExtra("fileUrl"));
		assertEquals("About Pattaya", image.getCharSequenceExtra("fileTitle").toString());

		// Any other link leaves the app through an ACTION_VIEW intent with the same URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/"));
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.com/", link.getDataString());
	}

	@Test
	public void poiPinShowsPicturesAndContactsThatAct() {
		PinActivity activity = open("pin://sight/Landmark/11");
		assertEquals("Sanctuary of Truth", text(activity.getWindow().getDecorView(), R.id.TitleText));

		// one page per picture, with or without its caption; the dot follows the page
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpagerPOI);
		// Two pictures give two pages, and below that two dots.
		assertEquals(2, pager.getAdapter().getCount());
		View page0 = pager.getChildAt(0);
		assertEquals("The main hall", text(page0, R.id.textViewDesc));
		Bitmap picture = ((BitmapDrawable) ((ImageView) page0.findViewById(R.id.imageViewPicture)).getDrawable()).getBitmap();
		// The first page is expected to show its picture at 500 by 400 pixels.
		assertEquals(500, picture.getWidth());
		assertEquals(400, picture.getHeight());
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.linearLayoutPageIndicator);
		assertEquals(2, dots.getChildCount());
		// After moving to page 1, its dot uses the white full drawable and the other dot the black
		// overlay.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.circle_black_overlay, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.circle_white_full, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		View page1 = pager.getChildAt(1);
		// A picture without a caption hides the caption view as INVISIBLE rather than GONE, so the
		// space it takes stays in the layout.
		assertEquals(View.INVISIBLE, page1.findViewById(R.id.textViewDesc).getVisibility());

		// Tapping a page opens the viewer with the POI name and the caption joined by one space as
		// the title.
		page0.performClick();
		Intent image = shadowOf(activity).getNextStartedActivity();
		assertEquals("qglimage:images/truth_1.jpg", image.getStringExtra("fileUrl"));
		assertEquals("Sanctuary of Truth The main hall", image.getStringExtra("fileTitle"));

		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.linearLayoutPoiInfo);
		// Six rows are expected, in this order: phone, address, price, open time, traffic,
		// website.
		assertEquals(6, rows.getChildCount());

		// phone: a confirm dialog, then the call
		rows.getChildAt(0).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The call starts only after the positive button. Idling the main looper runs the click
		// handling that the dialog posts.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:038 000 000", call.getDataString());

		// address: the map app
		rows.getChildAt(1).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		// The address row opens a geo: URI with the coordinates, zoom 18, and the same coordinates
		// again as a URL-encoded query, where %2C is the comma.
		assertTrue(map.getDataString().startsWith("geo:12.9727,100.8892?z=18&q=12.9727%2C100.8892"));

		// price and open time: no arrow, no action
		for (int i = 2; i <= 3; i++) {
			assertEquals(View.INVISIBLE, rows.getChildAt(i).findViewById(R.id.imageViewArrow).getVisibility());
			// performClick returns false when a view has no click listener, so these rows must be
			// inert.
			assertFalse(rows.getChildAt(i).performClick());
		}

		// long traffic text: its own page
		rows.getChildAt(4).performClick();
		Intent traffic = shadowOf(activity).getNextStartedActivity();
		TextContentActivity textPage = Robolectric.buildActivity(TextContentActivity.class, traffic).setup().get();
		assertEquals("Getting there", text(textPage.getWindow().getDecorView(), R.id.TitleText));
		assertEquals("Take a songthaew along Naklua Road, then walk five minutes.",
				text(textPage.getWindow().getDecorView(), R.id.textViewContent));

		// website: the browser, with http:// added
		rows.getChildAt(5).performClick();
		assertEquals("http://www.example.com", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void addressFallsBackToWebMapsWhenNoMapAppTakesIt() {
		// This registers a browser that takes only https view intents and turns on activity
		// checking. The geo: intent then has no receiver, so the screen has to fall back to a web
		// map URL.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		PinActivity activity = open("pin://sight/Landmark/11");
		((ViewGroup) activity.findViewById(R.id.linearLayoutPoiInfo)).getChildAt(1).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertTrue(web.getDataString().startsWith("https://maps.google.com/?z=18&q=12.9727%2C100.8892"));
	}

	@Test
	public void shortTrafficTextIsInert() {
		// This pin's only row is short traffic text, which gets no arrow, no listener and starts
		// nothing.
		PinActivity activity = open("pin://sight/Temples/21");
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.linearLayoutPoiInfo);
		assertEquals(1, rows.getChildCount());
		assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.imageViewArrow).getVisibility());
		assertFalse(rows.getChildAt(0).performClick());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
