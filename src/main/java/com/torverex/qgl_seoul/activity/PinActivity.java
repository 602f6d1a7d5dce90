package com.torverex.qgl_seoul.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.common.CommonActivity;
import com.torverex.qgl_seoul.common.GongLueFactory;
import com.torverex.qgl_seoul.common.QGLBitMapFactory;
import com.torverex.qgl_seoul.pojo.GongLue;
import com.torverex.qgl_seoul.pojo.Pin;
import com.torverex.qgl_seoul.pojo.PinImage;
import com.torverex.qgl_seoul.util.FileUtil;
import com.torverex.qgl_seoul.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PinActivity extends CommonActivity {

	/**
	 * Guide returned by GongLueFactory; its path prefixes every image file path in loadPOIContent
	 * and ImageAdapter.
	 */
	private GongLue gonglue = null;
	// pin
	private Pin pin = null;
	
	/**
	 * Indicator dots in page order; setPageIndicatorPosition highlights the one whose index equals
	 * the selected page.
	 */
	List<ImageView> pageIndicatorViewList = new ArrayList<ImageView>();
	
	/**
	 * Number picked from a phone row, kept here until the call dialog's positive button runs
	 * callPhone, which takes no arguments.
	 */
	private String tmpPhone = null;

	/**
	 * Set by loadInfo; its text is reused as the title passed to ViewImageActivity from both the
	 * web view and the image pages.
	 */
	TextView titleTextView = null;
	
	/**
	 * One inflated page per non-null PinImage, in list order; SlideImageAdapter serves pages
	 * straight from this list, so it must be filled before the adapter is set.
	 */
	private ArrayList<View> imagePageViews = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		//Get gongLue and pin info
		String pinStr = (String) getIntent().getExtras().get("pinPath");
		if (pinStr != null && pinStr.length() > 0) {
			if (pinStr.startsWith("pin://")) {
				gonglue = GongLueFactory.getGongLue(this);
				if (gonglue != null) {
					pin = GongLueFactory.getPinByPath(pinStr, gonglue);
				}
			}
		}
		
		if (pin != null) {
			// POI pins use the layout holding the pager, indicator and info rows; loadPOIContent
			// must run after setContentView because it finds those views by id.
			if (pin.getIs_poi()) {
				//POI pin activity
				setContentView(R.layout.activity_pin_poi);
				//load text
				loadInfo();
				loadPOIContent();
				loadWebContent();
			}
			else {
				setContentView(R.layout.activity_pin);
				loadInfo();
				//load web content
				loadWebContent();
			}
		}
	}
	
	/**
	 * POI pins are titled with their POI name, other pins with their title.
	 */
	private void loadInfo() {
		if (pin != null) {
			titleTextView = (TextView) this.findViewById(R.id.TitleText);
			if (pin.getIs_poi()) {
				titleTextView.setText(pin.getPoi_name());
			}
			else {
				titleTextView.setText(pin.getTitle());
			}

		}
	}
	
	/**
	 * Reads the pin's offline HTML from assets under the guide folder and shows it with that
	 * folder as base URL, so relative links and images resolve inside the assets. Example: content
	 * path "a/b.html" becomes "/a/b.html" and is read from getGongluePath() + "/a/b.html".
	 */
	private void loadWebContent() {
		if (pin != null) {
			String contentFilePath = pin.getOffline_content_file_path();
			if (contentFilePath != null && contentFilePath.length() > 0) {
				WebView webViewShow = (WebView) this.findViewById(R.id.webViewShow);
				if (webViewShow != null) {
					// Adds the separator for the join with getGongluePath(); a path already
					// starting with "/" is used unchanged.
					if (!contentFilePath.startsWith("/")) contentFilePath = "/" + contentFilePath;
					String fileContent = FileUtil.getTextFileContentFromAssets(getGongluePath() + contentFilePath, this);
					// The base URL points at the guide folder under android_asset; "about:blank"
					// is given as the history URL.
					webViewShow.loadDataWithBaseURL("file:///android_asset/" + getGongluePath() + "/", fileContent, "text/html", "UTF-8", "about:blank");
					webViewShow.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// Both branches return true, so every link is handled here and the web
							// view itself never navigates away from the loaded page.
							boolean return_value = false;
							// "qglimage:" links open the image viewer with the whole URL and the
							// current title if there is one; every other URL goes to an
							// ACTION_VIEW intent, usually a browser.
							if (url.startsWith("qglimage:")){
								//Image
								MobclickAgent.onEvent(view.getContext(), "viewImage");
								Intent intent = new Intent(view.getContext(), ViewImageActivity.class);
								intent.putExtra("fileUrl", url);
								if (titleTextView != null && titleTextView.getText() != null) {
									intent.putExtra("fileTitle", titleTextView.getText());
								}
								PinActivity.this.startActivity(intent);
								return_value = true;
							}
							else {
								//Web
								MobclickAgent.onEvent(view.getContext(), "open_url");
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(url));
								PinActivity.this.startActivity(i);
								return_value = true;
							}
							return return_value;
						}
						
						@Override
						public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			    			// Logs a network_error event, then leaves the default error handling
			    			// in place.
			    			MobclickAgent.onEvent(view.getContext(), "network_error");
							super.onReceivedError(view, errorCode, description, failingUrl);
						}
					});
				}
			}
		}
	}

	/**
	 * Builds the image pages, attaches the pager and its listener, draws one indicator dot per
	 * page, then adds an info row for each non-empty POI field in the order phone, address, price,
	 * open time, traffic, website.
	 */
	private void loadPOIContent() {
		if (pin != null && pin.getIs_poi()){
			LayoutInflater li = null;
			
			imagePageViews = new ArrayList<View>();
			List<PinImage> p_images = pin.getP_images();
			if (p_images != null && p_images.size()>0) {
				li = getLayoutInflater();
				// Starts at -1 and is raised before the null check, so for every entry i equals
				// its index in p_images.
				int i = -1;
				for (PinImage pinImage : p_images) {
					i++;
					if (pinImage != null) {
						View v = li.inflate(R.layout.pin_picture, null);
						// Each page records its list index in the content description; the click
						// listener parses it back to find its PinImage. Null images get no page but
						// still take an index, so the stored index stays the list position.
						v.setContentDescription("" + i);
						//fill data into view
						
						//image
						ImageView imageView = (ImageView) v.findViewById(R.id.imageViewPicture);
						Bitmap bitmap = QGLBitMapFactory.getBitmap(gonglue.getPath() + "/" + pinImage.getUrl(), PinActivity.this);
						if (bitmap != null) {
							float cutScale = 1.25f;
							Bitmap showBitmap = Utility.cutScaleBitMap(bitmap, cutScale);
							if (showBitmap != null) {
								// The bitmap is first cut by cutScaleBitMap with factor 1.25; if
								// the result is under 400 px tall it is scaled up to 400. Example:
								// a cut height of 250 gives scale 400/250 = 1.6, so the shown
								// height is 400. If any step yields null the image view stays
								// empty.
								if (showBitmap.getHeight() < 400) {
									//need to extend image
									float resizeScale = (float) 400/showBitmap.getHeight();
									Bitmap newBitmap = Utility.scaleBitMap(showBitmap, resizeScale);
									if (newBitmap != null) {
										imageView.setImageBitmap(newBitmap);
									}
								}
								else {
									imageView.setImageBitmap(showBitmap);
								}
							}
						}
						
						//text
						TextView textView = (TextView) v.findViewById(R.id.textViewDesc);
						String imageDesc = pinImage.getDesc();
						// A trimmed description that is null or empty hides the text view with
						// INVISIBLE, so its space in the page is kept.
						imageDesc = Utility.trimAll(imageDesc);
						if (imageDesc != null && imageDesc.length() > 0) {
							textView.setText(imageDesc);
						}
						else {
							textView.setVisibility(View.INVISIBLE);
						}
						
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (pin != null) {
									List<PinImage> imageList = pin.getP_images();
									// Reads back the list index stored on the page; the size check
									// keeps get() within the current list.
									int position = Integer.parseInt(v.getContentDescription() + "");
									if (imageList != null && imageList.size() > position) {
										PinImage image = imageList.get(position);
										// Images without a URL do nothing; otherwise the viewer
										// gets a "qglimage:" URL like web-view links, and a title
										// made of the pin title followed directly by the image
										// description, with no separator.
										if (image != null && image.getUrl() != null && image.getUrl().length() > 0) {
											//Show content;
											String showImageUrl = "qglimage:" + image.getUrl();
											//Image
											MobclickAgent.onEvent(v.getContext(), "viewImage");
											Intent intent = new Intent(v.getContext(), ViewImageActivity.class);
											intent.putExtra("fileUrl", showImageUrl);
											StringBuilder sb = new StringBuilder();
											if (titleTextView != null && titleTextView.getText() != null) {
												sb.append(titleTextView.getText());
											}
											if (image.getDesc() != null && image.getDesc().length() > 0) {
												sb.append(image.getDesc());
											}
											intent.putExtra("fileTitle", sb.toString());
											PinActivity.this.startActivity(intent);
										}
									}
								}
								
							}
							
						});
						imagePageViews.add(v);
					}
				}
			}
			
			//add to main View
			ViewPager viewpagerPOI = (ViewPager) this.findViewById(R.id.viewpagerPOI);
			// The adapter is set even when there are no images, which gives an empty pager.
			viewpagerPOI.setAdapter(new SlideImageAdapter());
			viewpagerPOI.setOnPageChangeListener(new ImagePageChangeListener());
			
			//add page indicator
			LinearLayout pageIndicator = (LinearLayout)this.findViewById(R.id.linearLayoutPageIndicator);
			if (pageIndicator != null) {
				// Clears dots already in the layout before adding the new ones.
				pageIndicator.removeAllViews();
				if (pin.getP_images() != null) {
					int size = imagePageViews.size(); 
					if (size > 0) {
						// One dot per page, so null entries in p_images get no dot. The first dot
						// starts highlighted.
						for(int i=0; i<size; i++) {
							ImageView bv = new ImageView(this);   
							if(i==0){
								bv.setImageResource(R.drawable.circle_white_full);
							}else{
								bv.setImageResource(R.drawable.circle_black_overlay);
								
							}
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			                        LinearLayout.LayoutParams.WRAP_CONTENT,
			                        LinearLayout.LayoutParams.WRAP_CONTENT);
			                // 10 px of space on each side of every dot.
			                lp.setMargins(10, 0, 10, 0);
			                bv.setLayoutParams(lp);
			                pageIndicatorViewList.add(bv);
			                pageIndicator.addView(bv);
						}
					}
				}
			}
			
			//add poi info
			LinearLayout poiInfo = (LinearLayout)this.findViewById(R.id.linearLayoutPoiInfo);
			if (poiInfo != null) {
				// Rows appear in the order of the blocks below; tappable rows carry their action
				// as a prefixed string in the content description.
				poiInfo.removeAllViews();
				// li is still null when the pin had no images, so the inflater is fetched here.
				if (li == null) {
					li = getLayoutInflater();
				}				
				
				//phone			
				String phone = pin.getP_phone();
				if (phone != null && phone.length() > 0){
					
					View v = li.inflate(R.layout.poi_contact_item, null);
					//image
					ImageView icon = (ImageView)v.findViewById(R.id.imageIconImage);
					icon.setImageResource(R.drawable.icon_phone);
					//text
					TextView text = (TextView)v.findViewById(R.id.textViewContent);
					String fixPhoneStr = Utility.trimAll(phone);
					text.setText(fixPhoneStr);
					//set desc
					v.setContentDescription("phone://" + fixPhoneStr);
					v.setOnClickListener(itemOnClick);
					//add to layout
					poiInfo.addView(v);					
				}
				
				//address
				String address = pin.getP_address();
				if (address != null && address.length() > 0) {
					View v = li.inflate(R.layout.poi_contact_item, null);
					//image
					ImageView icon = (ImageView)v.findViewById(R.id.imageIconImage);
					icon.setImageResource(R.drawable.icon_address);
					//text
					TextView text = (TextView)v.findViewById(R.id.textViewContent);
					text.setText(address);
					ViewGroup.LayoutParams textLayoutparams = text.getLayoutParams();
					// Address text may run over several lines, so its height is switched to wrap
					// content.
					textLayoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					text.setLayoutParams(textLayoutparams);
					//set desc -- geo:lat,lon?z=18&q=lat,lon(name,address)
					double pos_lat = pin.getP_lat();
					double pos_lon = pin.getP_lon();
					// Builds a geo URI with zoom 18 and a query of "lat,lon(name,address)" passed
					// through Uri.encode. Example: lat 37.5, lon 127.0, name "A", address "B"
					// gives "geo:37.5,127.0?z=18&q=" followed by the encoded form of
					// "37.5,127.0(A,B)".
					v.setContentDescription("geo:" + pos_lat + "," + pos_lon + "?z=18&q=" + Uri.encode(pos_lat + "," + pos_lon + "(" + pin.getPoi_name() + "," + address + ")"));
					v.setOnClickListener(itemOnClick);
					//add to layout
					poiInfo.addView(v);
				}
				
				//Price
				String price = pin.getP_price();
				if (price != null && price.length() > 0) {
					View v = li.inflate(R.layout.poi_contact_item, null);
					//image
					ImageView icon = (ImageView)v.findViewById(R.id.imageIconImage);
					icon.setImageResource(R.drawable.icon_price);
					//text
					TextView text = (TextView)v.findViewById(R.id.textViewContent);
					text.setText(price);
					
					View arrow = v.findViewById(R.id.imageViewArrow);
					// Price and open-time rows get no click listener, so their arrow is hidden.
					arrow.setVisibility(View.INVISIBLE);
					poiInfo.addView(v);
				}
					
				//open time
				String openTime = pin.getP_open_time();
				if (openTime != null && openTime.length() > 0) {
					View v = li.inflate(R.layout.poi_contact_item, null);
					//image
					ImageView icon = (ImageView)v.findViewById(R.id.imageIconImage);
					icon.setImageResource(R.drawable.icon_time);
					//text
					TextView text = (TextView)v.findViewById(R.id.textViewContent);
					text.setText(openTime);
					
					View arrow = v.findViewById(R.id.imageViewArrow);
					arrow.setVisibility(View.INVISIBLE);
					poiInfo.addView(v);
				}
				
				//traffic
				String traffic = pin.getP_traffic();
				if (traffic != null && traffic.length() > 0) {
					View v = li.inflate(R.layout.poi_contact_item, null);
					//image
					ImageView icon = (ImageView)v.findViewById(R.id.imageIconImage);
					icon.setImageResource(R.drawable.icon_traffic);
					//text
					TextView text = (TextView)v.findViewById(R.id.textViewContent);
					text.setText(traffic);
					
					// Traffic text over 20 characters gets a tap action that opens it in
					// TextContentActivity; shorter text has no action and its arrow is hidden.
					if (traffic.length() > 20) {
						//long traffic text opens in its own page
						v.setContentDescription("traffic://" + traffic);
						v.setOnClickListener(itemOnClick);
					}
					else {
						View arrow = v.findViewById(R.id.imageViewArrow);
						arrow.setVisibility(View.INVISIBLE);
					}
					poiInfo.addView(v);
				}
				
				//internet
				String website = pin.getP_website();
				if (website != null && website.length() > 0) {
					View v = li.inflate(R.layout.poi_contact_item, null);
					//image
					ImageView icon = (ImageView)v.findViewById(R.id.imageIconImage);
					icon.setImageResource(R.drawable.icon_internet);
					//text
					TextView text = (TextView)v.findViewById(R.id.textViewContent);
					text.setText(website);
					
					v.setContentDescription("website://" + website);
					v.setOnClickListener(itemOnClick);
					poiInfo.addView(v);
				}
			}
		}
	}
	
	View.OnClickListener itemOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getContentDescription() != null) {
				String contentDesc = v.getContentDescription().toString();
				if (contentDesc != null) {
					if (contentDesc.startsWith("phone://")) {
						MobclickAgent.onEvent(v.getContext(), "poiDetail_phoneCell");
						String phone = contentDesc.substring(8);
						if (phone != null && phone.length() > 0) {
							// The dialog's button callback runs later and cannot take the number
							// as an argument, so it is parked in tmpPhone first.
							PinActivity.this.setTmpPhone(phone);
							new AlertDialog.Builder(v.getContext())
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(R.string.call_title)
							.setMessage(getResources().getString(R.string.call_title) + ": " + phone)
							.setPositiveButton(R.string.call_ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											PinActivity.this.callPhone();
										}
									})// set Message and button
							.setNegativeButton(R.string.call_no, null).show();// and NO button
						}
					}
					else if (contentDesc.startsWith("geo:")) {
						MobclickAgent.onEvent(v.getContext(), "poiDetail_viewMapCell");
						// The whole geo string is passed so callMap can use its "q=" part for the
						// web fallback.
						PinActivity.this.callMap(contentDesc);
					}
					else if (contentDesc.startsWith("traffic://")) {
						showTextContent(getResources().getString(R.string.traffic_title), contentDesc.substring(10));
					}
					else if (contentDesc.startsWith("website://")) {
						callWeb(contentDesc.substring(10));
					}
				}
			}
		}
	};

	/**
	 * List adapter that renders each PinImage with the same crop, scale and description rules as
	 * the pager pages; getItem and getItemId return null and 0.
	 */
	public class ImageAdapter extends BaseAdapter {

		private CommonActivity activity = null;
		private List<PinImage> list = null;
		
		public ImageAdapter(Pin pin, CommonActivity activity){
			super();
			this.activity = activity;
			if (pin != null) {
				list = pin.getP_images();
			}
		}
		
		@Override
		public int getCount() {
			int return_value = 0;
			if (list != null) {
				return_value = list.size();
			}
			return return_value;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			// When the list or the entry is null, v stays null and that is what getView returns.
			if (list != null) {
				PinImage pinImage = list.get(position);
				if (pinImage != null) {
					boolean needInflate = false;
					if (convertView == null) {
						needInflate = true;
					}
					//If convertView is for another layout, need to re-layout
					else {
						// The layout resource id is stored as the view id to mark views inflated
						// from pin_picture; any other recycled view is replaced by a fresh
						// inflation.
						if (convertView.getId() != R.layout.pin_picture) {
							needInflate = true;
						}
					}
					if (needInflate) {
						v = getLayoutInflater().inflate(R.layout.pin_picture, null);
						v.setId(R.layout.pin_picture);
					}
					else {
						v = convertView;
					}
					//fill data into view
					
					//image
					ImageView imageView = (ImageView) v.findViewById(R.id.imageViewPicture);
					Bitmap bitmap = QGLBitMapFactory.getBitmap(gonglue.getPath() + "/" + pinImage.getUrl(), activity);
					if (bitmap != null) {
						float cutScale = 1.25f;
						Bitmap showBitmap = Utility.cutScaleBitMap(bitmap, cutScale);
						if (showBitmap != null) {
							if (showBitmap.getHeight() < 400) {
								//need to extend image
								float resizeScale = (float) 400/showBitmap.getHeight();
								Bitmap newBitmap = Utility.scaleBitMap(showBitmap, resizeScale);
								if (newBitmap != null) {
									imageView.setImageBitmap(newBitmap);
								}
							}
							else {
								imageView.setImageBitmap(showBitmap);
							}
						}
					}
					
					//text
					TextView textView = (TextView) v.findViewById(R.id.textViewDesc);
					String imageDesc = pinImage.getDesc();
					imageDesc = Utility.trimAll(imageDesc);
					if (imageDesc != null && imageDesc.length() > 0) {
						textView.setText(imageDesc);
					}
					else {
						textView.setVisibility(View.INVISIBLE);
					}
					
				}
			}
			return v;
		}

	}
	
	/**
	 * Lights the dot at position and darkens the rest; a position outside the list leaves every
	 * dot dark.
	 */
	private void setPageIndicatorPosition(int position) {
		if (pageIndicatorViewList != null && pageIndicatorViewList.size() > 0) {
			for(int i = 0; i<pageIndicatorViewList.size(); i++) {
				ImageView vi = pageIndicatorViewList.get(i);
				if (vi != null) {
					if (i == position) {
						vi.setImageResource(R.drawable.circle_white_full);
					}
					else {
						vi.setImageResource(R.drawable.circle_black_overlay);
					}
				}
			}
		}
	}
	
	/**
	 * Pager adapter over the prebuilt views in imagePageViews: instantiateItem adds a view to the
	 * pager and returns it as its key, isViewFromObject compares by identity, and destroyItem
	 * removes it again. State save and restore do nothing.
	 */
	private class SlideImageAdapter extends PagerAdapter{   
		
        public int getCount() {   
            return imagePageViews.size();  
        }   
   
        @Override   
        public boolean isViewFromObject(View view, Object object) {   
            return view==object;   
        }   
           
        @Override   
        public int getItemPosition(Object object) {   
            return super.getItemPosition(object);   
        }   
   
        @Override   
        public void destroyItem(View container, int position, Object object) {   
            ((ViewPager)container).removeView(imagePageViews.get(position));   
        }   
   
        @Override   
        public Object instantiateItem(View container, int position) {   
            ((ViewPager)container).addView(imagePageViews.get(position));   
            return imagePageViews.get(position);   
        }   
   
        @Override   
        public void restoreState(Parcelable state, ClassLoader loader) {   
        }   
   
        @Override   
        public Parcelable saveState() {   
            return null;   
        }   
   
        @Override   
        public void startUpdate(View container) {   
        }   
   
        @Override   
        public void finishUpdate(View container) {   
        }   
          
    }
	
	private class ImagePageChangeListener implements ViewPager.OnPageChangeListener{   
        
        @Override   
        public void onPageScrollStateChanged(int state) {   
        }   
   
        @Override   
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {   
        }   
   
        @Override   
        public void onPageSelected(int position) {
        	// Keeps the highlighted dot in step with the page the user swiped to.
        	setPageIndicatorPosition(position);
        }   
           
    }
	
	private void setTmpPhone(String phone) {
		tmpPhone = phone;
	}
	/**
	 * Logs the event even when no number is held; ACTION_CALL starts the call directly rather than
	 * opening the dialer.
	 */
	private void callPhone() {
		MobclickAgent.onEvent(this, "poiDetail_makeCell");
		if (tmpPhone != null && tmpPhone.length() > 0) {
			String number = "tel:" + tmpPhone;
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number)); 
			startActivity(callIntent);
		}
	}
	
	private void callMap(String geoStr) {
		if (geoStr != null && geoStr.length() > 0 && geoStr.startsWith("geo:")) {
			//try to show this map locally
			boolean runSuccess = false;
			try {
				Intent runIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoStr));
				startActivity(runIntent);
				runSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!runSuccess) {
				int cutPos = geoStr.indexOf("q=");
				// A geo string always starts with "geo:", so a found "q=" sits past index 0.
				if (cutPos > 0) {
					String url = "https://maps.google.com/?z=18&" + geoStr.substring(cutPos);
					callWeb(url);
				}
			}
		}
	}
	
	private void callWeb(String url) {
		if (url != null && url.length() > 0) {
			if (!url.startsWith("http")) {
				url = "http://" + url;
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	}
	
	private void showTextContent(String title, String content) {
		// Both title and content must be non-empty; otherwise nothing opens.
		if (title != null && title.length() > 0 && content != null && content.length() > 0) {
			Intent i = new Intent(this, TextContentActivity.class);
			i.putExtra("title", title);
			i.putExtra("content", content);
			startActivity(i);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pin, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}
	

}
