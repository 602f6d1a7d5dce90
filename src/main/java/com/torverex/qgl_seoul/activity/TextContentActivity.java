package com.torverex.qgl_seoul.activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.common.CommonActivity;

/**
 * Shows a plain title and text body from the "title" and "content" extras. Empty or missing values
 * leave the layout's defaults in place.
 */
public class TextContentActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Get title and content
		String titleStr = (String) getIntent().getExtras().get("title");
		String contentStr = (String) getIntent().getExtras().get("content");

		setContentView(R.layout.activity_text_content);
		//Set title
		TextView textTitle = (TextView) this.findViewById(R.id.TitleText);
		if (textTitle != null && titleStr != null && titleStr.length() > 0) {
			textTitle.setText(titleStr);
		}
		//set text content
		TextView textContent = (TextView) this.findViewById(R.id.textViewContent);
		if (textContent != null && contentStr != null && contentStr.length() > 0) {
			textContent.setText(contentStr);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.text_content, menu);
		return false;
	}

}
