/*
 * Splash screen that loads the guide data off the UI thread, then opens IndexActivity. onCreate
 * disables the start image; onPostCreate waits 100 ms and starts AsyncLoader, whose background
 * step calls GongLueFactory.loadGongLue and whose completion on the UI thread re-enables the image
 * and opens the index without a tap. onClick_Start also opens the index.
 */
package com.torverex.qgl_seoul.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.common.CommonActivity;
import com.torverex.qgl_seoul.common.GongLueFactory;

public class StartUpActivity extends CommonActivity {

	ImageView startButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_up);
		
		startButton = (ImageView) this.findViewById(R.id.imageViewStartUp);
		// Stays disabled until loading has finished.
		startButton.setEnabled(false);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		try {
			// This pause blocks the UI thread for 100 ms before loading starts.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new AsyncLoader().execute();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.start_up, menu);
		return true;
	}
	
	class AsyncLoader extends AsyncTask<Void, Void, Integer> {
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Runs on the UI thread once loading is done; the index opens here without waiting for
			// a tap.
			startButton.setEnabled(true);
			startGongLue();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			loadGongLue();
			// The result is always null and onPostExecute does not use it.
			return null;
		}
	}
	
	public void loadGongLue() {
		GongLueFactory.loadGongLue(this);
	}
	
	public void startGongLue() {
		Intent intent = new Intent(this, IndexActivity.class);
		startActivity(intent);
	}
	
	public void onClick_Start(View view) {
		startGongLue();
	}

}
