/*
 * Shows an image bundled in the app assets in a zoomable WebView, and can save it to the public
 * Downloads folder or share it by mail. onCreate turns a "qglimage:" URL into an asset URL and
 * loads it; any other URL leaves the page empty. Tapping the image toggles the navigation and
 * action bars. The share menu saves the picture, records its Uri in localFileUri, and sends it
 * through a chooser limited to apps that handle mailto.
 */
package com.torverex.qgl_seoul.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.common.CommonActivity;
import com.torverex.qgl_seoul.common.QGLBitMapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Stack;

public class ViewImageActivity extends CommonActivity {

	private String fileUrl = null;
	/**
	 * Holds the asset URL loaded into the WebView. fileUrl keeps the raw "qglimage:" form, which
	 * is used for saving and for naming the file.
	 */
	private String openFileUrl = null;
	private String fileTitle = null;
	
	private WebView webViewShow = null;
	
	/**
	 * Set by savePictureToLocalAlbum and attached by sendMailWithPicture. Stays null while no
	 * saved file exists.
	 */
	private Uri localFileUri = null;
	
	private boolean hideToolBar = false;
	private LinearLayout linearLayout_nav = null;
	private LinearLayout linearLayout_action = null;
	/**
	 * Keeps the bar height captured when hiding, so it can be restored on the next toggle.
	 */
	private int navBarHeight = 0;
	
	/**
	 * setDisplayZoomControls needs API 11. onCreate calls this only after checking the SDK level.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hideZoomControls() {
		if (webViewShow != null) {
			webViewShow.getSettings().setDisplayZoomControls(false);
		}
	}
	
	private void changeDisplayMode() {
		hideToolBar = !hideToolBar;
		if (hideToolBar) {
			//hide navigation bar
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)linearLayout_nav.getLayoutParams();
            // The laid-out height is saved before params.height is zeroed so the else branch can
            // restore it. The action bar is made INVISIBLE, so it keeps its space.
            navBarHeight = linearLayout_nav.getHeight();
            params.height = 0;
            linearLayout_nav.setLayoutParams(params);			

            linearLayout_action.setVisibility(View.INVISIBLE);
		} else {
			//restore navigation bar
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)linearLayout_nav.getLayoutParams();
            params.height = navBarHeight;
            linearLayout_nav.setLayoutParams(params);
            
            linearLayout_action.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_image);
		
		linearLayout_nav = (LinearLayout)findViewById(R.id.linearLayout_nav);
		linearLayout_action = (LinearLayout)findViewById(R.id.linearLayout_action);

		fileTitle = getIntent().getExtras().getString("fileTitle");
		fileUrl = (String)getIntent().getExtras().get("fileUrl");		
		
		if (fileUrl != null) {
			if(fileUrl.startsWith("qglimage:"))//image bundled in the app assets
			{
				openFileUrl = "file:///android_asset/" + getGongluePath() + "/" + fileUrl.substring("qglimage:".length());
				webViewShow = (WebView) findViewById(R.id.webViewShow);
				if (webViewShow != null) {					
					webViewShow.setBackgroundColor(getResources().getColor(R.color.black_full));
					WebSettings ws = webViewShow.getSettings();
					// Pinch zoom stays on, while the on-screen zoom buttons are hidden from
					// Honeycomb on.
					ws.setBuiltInZoomControls(true);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						hideZoomControls();
					}					
					webViewShow.loadUrl(openFileUrl);
					
					webViewShow.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							changeDisplayMode();
						}
						
					});
				}
			}
		}
	}
	
	/**
	 * opens the options menu with the share actions
	 */
	public void onClick_Share(View view) {
		openOptionsMenu();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_image, menu);
		return true;
	}

	private void galleryAddPic(File f) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}
	
	/**
	 * Returns true only when a new file was written. An existing file returns false and shows a
	 * notice unless suppressMessage is set. The image is written as JPEG at quality 100 and then
	 * announced to the media scanner.
	 */
	private boolean savePictureToLocalAlbum(final boolean suppressMessage) {
		boolean return_value = false;

		String saveFileName = getImageFileName(fileUrl);
		
		if (saveFileName != null && saveFileName.length() > 0) {
			File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File file = new File(downloadDir, saveFileName);
	        
			if (!file.exists()) {
				// The bitmap is decoded again from the bundled image, not taken from the WebView.
				// A null bitmap writes nothing and returns false.
				Bitmap bitmap = QGLBitMapFactory.getBitmap(getGongluePath()+"/"+fileUrl.substring("qglimage:".length()), ViewImageActivity.this);
				if (bitmap != null) {
					try {
						file.createNewFile();
						try (FileOutputStream ostream = new FileOutputStream(file)) {
					        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
						}
				        
				        galleryAddPic(file);
				        
				        return_value = true;
					} catch (Exception e) {
						// Any failure in creating or writing the file is only logged, and the
						// method returns false.
						e.printStackTrace();
					}				
				}
			} else {
				if (!suppressMessage) {
					showMessage(getResources().getString(R.string.message_action_save_already));
				}
			}
			if (file.exists()) {
				// Set only when the file exists, new or saved before, so the mail intent attaches no
				// missing file.
				localFileUri = Uri.fromFile(file);
			}
		}
		
		return return_value;
	}
	
	/**
	 * "qglimage:img/a.png" has its last "/" at index 12 and becomes "a.png.jpg", while "x/b.jpg"
	 * stays "b.jpg".
	 */
	private String getImageFileName(String fileUrlStr) {
		String return_value = null;
		
		if (fileUrlStr != null && fileUrlStr.length() > 0) {
			int cutPos = fileUrlStr.lastIndexOf("/");
			// A URL with no "/" gives null, so nothing is saved.
			if (cutPos > 0) {
				String tmpStr = fileUrlStr.substring(cutPos+1);
				if (tmpStr != null) {
					if (tmpStr.endsWith(".jpg")) {
						return_value = tmpStr;
					} else {
						return_value = tmpStr + ".jpg";
					}
				}
			}
		}
		
		return return_value;
	}
	
	/**
	 * Copies source once for each package that answers a mailto SENDTO query, so the chooser lists
	 * only mail apps. With no such app it falls back to a plain chooser over source.
	 */
	public Intent createEmailOnlyChooserIntent(Intent source,
	        CharSequence chooserTitle) {
	    Stack<Intent> intents = new Stack<Intent>();
	    Intent i = new Intent(Intent.ACTION_SENDTO,
	                            Uri.fromParts("mailto", "info@domain.com", null));
	    List<ResolveInfo> activities = getPackageManager()
	            .queryIntentActivities(i, 0);

	    for(ResolveInfo ri : activities) {
	        Intent target = new Intent(source);
	        target.setPackage(ri.activityInfo.packageName);
	        intents.add(target);
	    }

	    if(!intents.isEmpty()) {
	        // The first copy becomes the chooser's main intent and the rest are passed as
	        // EXTRA_INITIAL_INTENTS.
	        Intent chooserIntent = Intent.createChooser(intents.remove(0),
	                chooserTitle);
	        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
	                intents.toArray(new Parcelable[intents.size()]));

	        return chooserIntent;
	    } else {
	        return Intent.createChooser(source, chooserTitle);
	    }
	}
	
	private boolean sendMailWithPicture() {
		boolean return_value = false;

		// Called with suppressMessage set so an existing file is not reported. It is run to fill
		// localFileUri, and its result is ignored.
		savePictureToLocalAlbum(true);
		
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("image/*");
		
		i.putExtra(Intent.EXTRA_STREAM, localFileUri);
		i.putExtra(Intent.EXTRA_SUBJECT, "\u037c\u01ac");
		// The text appends fileTitle, or the name derived from fileUrl when no title was passed.
		i.putExtra(Intent.EXTRA_TEXT, "\u037c\u01ac:"+(fileTitle!=null?fileTitle:getImageFileName(fileUrl)));

		startActivity(createEmailOnlyChooserIntent(i, getResources().getString(R.string.action_mail_title)));
		
		// Returns false, so onMenuItemSelected also hands the mail item to the superclass.
		return return_value;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean return_value = false;
		
		if (item != null) {
			switch(item.getItemId()) {
			case R.id.action_save:
				return_value = savePictureToLocalAlbum(false);
				if (return_value) {
					showMessage(getResources().getString(R.string.message_action_save));
				}
				break;
			case R.id.action_mail:
				return_value = sendMailWithPicture();
				break;
			default:
				break;
			}
		}
		
		// Unknown items, a failed save and the mail item all go on to the superclass.
		if (!return_value) {
			return_value = super.onMenuItemSelected(featureId, item);
		}
		
		return return_value;
	}	
}
