/*
 * Gives every screen that extends it the guide's asset folder (read from a string resource), a
 * short toast, and a way to open the info screen. onShowInfo wraps that last helper as a click
 * handler.
 */
package com.torverex.qgl_seoul.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.activity.InfoActivity;

/**
 * Base of all the app's screens.
 */
public class CommonActivity extends Activity {

	/**
	 * The guide's folder in the app's assets.
	 */
	public String getGongluePath() {
		return getResources().getString(R.string.gonglue_path);
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void showInfoActivity() {
		startActivity(new Intent(this, InfoActivity.class));
	}

	/**
	 * This has the public void (View) shape that a layout's android:onClick attribute needs, and
	 * it ignores the view argument.
	 */
	public void onShowInfo(View view) {
		showInfoActivity();
	}
}
