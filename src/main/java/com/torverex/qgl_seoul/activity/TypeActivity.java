package com.torverex.qgl_seoul.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.common.CommonActivity;
import com.torverex.qgl_seoul.common.GongLueFactory;
import com.torverex.qgl_seoul.common.QGLBitMapFactory;
import com.torverex.qgl_seoul.common.Setting;
import com.torverex.qgl_seoul.pojo.GongLue;
import com.torverex.qgl_seoul.pojo.Pin;
import com.torverex.qgl_seoul.pojo.Section;
import com.torverex.qgl_seoul.pojo.Type;
import com.torverex.qgl_seoul.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TypeActivity extends CommonActivity {

	/**
	 * Stays null when the "type" extra is missing or the factory returns null; getView reads it
	 * for every cover image path and indexOnClick for every lookup.
	 */
	private GongLue gonglue = null;
	/**
	 * Null when the name is not found; then the title is left as the layout has it and
	 * IndexAdapter.getCount reports zero rows.
	 */
	private Type type = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type);

		String typeStr = (String)getIntent().getExtras().get("type");
		if (typeStr != null) {
			gonglue = GongLueFactory.getGongLue(this);
			if (gonglue != null) {
				type = gonglue.getTypeByName(typeStr);
			}
		}
		// Both steps run even when the lookup failed, since a null type only leaves the title
		// unchanged and gives an empty list.
		loadInfo();

		loadIndexList();
	}	
	
	private void loadInfo() {
		if (type != null) {
			TextView titleTextView = (TextView)findViewById(R.id.TitleText);
			titleTextView.setText(type.getTitle());
		}
	}
	
	private void loadIndexList() {
		ListView listViewIndex = (ListView)findViewById(R.id.listViewIndex);
		IndexAdapter adapter = new IndexAdapter(type, this);
		listViewIndex.setAdapter(adapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.type, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}
	
	/**
	 * Gives one row per Section of the type. getItem and getItemId return placeholders, so pins
	 * are opened through indexOnClick on the child views, not through ListView item clicks.
	 */
	public class IndexAdapter extends BaseAdapter {

		private Type type;
		private CommonActivity parentActivity;
		
		public IndexAdapter(Type type, CommonActivity fromActivity) {
			this.type = type;
			this.parentActivity = fromActivity;
		}
		
		@Override
		public int getCount() {
			// Zero when either the type or its section list is null.
			int return_value = 0;
			if (type != null) {
				List<Section> sectionList = type.getSection_list();
				if (sectionList != null) {
					return_value = sectionList.size();
				}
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
			
			// Indexing here relies on getCount having already checked that type and its list are
			// non-null.
			Section section = type.getSection_list().get(position);

			// A null section, an empty pin list or a null first pin gets an empty row view, since
			// the ListView does not accept a null one.
			if (section != null) {				
				List<Pin> pin_list = section.getPin_list();
				if (pin_list != null && pin_list.size() > 0) {
					Pin test_pin = pin_list.get(0);
					if (test_pin != null) {
						// The first non-null-checked pin picks one of four row layouts: POI with
						// one pin gives section_item_poi, POI with more gives
						// section_item_poi_list, non-POI with one gives section_item, and non-POI
						// with more gives section_item_list. For example, three pins with a POI
						// first give section_item_poi_list.
						if (test_pin.getIs_poi()) {
							if (pin_list.size() == 1) {
								boolean needInflate = false;
								// The layout resource id is also stored as the view id when
								// inflating, so a recycled convertView is reused only if it was
								// built from the same layout. A section_item row recycled into a
								// POI slot is dropped and a fresh one is inflated.
								if (convertView == null || convertView.getId() != R.layout.section_item_poi) {
									needInflate = true;
								}
														
								if (needInflate) {
									LayoutInflater li = getLayoutInflater();
									v = li.inflate(R.layout.section_item_poi, null);
									v.setId(R.layout.section_item_poi);										
								} else {
									v = convertView;
								}
								
								TextView textTitle = (TextView)v.findViewById(R.id.TitleText);
								textTitle.setText(section.getSection_name());
								
								LinearLayout contentLayout = (LinearLayout)v.findViewById(R.id.linearLayout_content);
								// A recycled row still holds the pin views of the section it
								// showed before, so they are removed to keep pins from piling up.
								if(contentLayout.getChildCount() > 0) {
									contentLayout.removeAllViews();
								}							
								
								LayoutInflater li = getLayoutInflater();
								
								View vi = li.inflate(R.layout.poi_pin_item, null);
								ImageView imagei = (ImageView)vi.findViewById(R.id.imageViewCoverImage);
								// Path is gonglue.getPath() + "/" + the pin's cover image name,
								// loaded with the adapter's activity as context.
								Bitmap bitmap = QGLBitMapFactory.getBitmap(gonglue.getPath()+"/"+test_pin.getCover_image(), parentActivity);
								// A scale of 4.0f/3.0f, about 1.333, is handed to
								// Utility.cutScaleBitMap.
								float cutScale = 4.0f/3.0f;
								Bitmap showBitmap = Utility.cutScaleBitMap(bitmap, cutScale);
								imagei.setImageBitmap(showBitmap);
								TextView textTitle2 = (TextView)vi.findViewById(R.id.textViewTitle);
								textTitle2.setText(test_pin.getPoi_name());
								TextView textArea2 = (TextView)vi.findViewById(R.id.textViewArea);
								textArea2.setText(test_pin.getP_area());
								TextView textSubLine2 = (TextView)vi.findViewById(R.id.textViewSubLine);
								textSubLine2.setText(test_pin.getSub_line());
								vi.setContentDescription("pin://"+type.getType() + Setting.contentPathSplit +section.getSection_name() + Setting.contentPathSplit + test_pin.getPin_id());
								vi.setOnClickListener(indexOnClick);
								
								contentLayout.addView(vi);
							} else {
								boolean needInflate = false;
								if (convertView == null || convertView.getId() != R.layout.section_item_poi_list) {
									needInflate = true;
								}
														
								if (needInflate) {
									LayoutInflater li = getLayoutInflater();
									v = li.inflate(R.layout.section_item_poi_list, null);
									v.setId(R.layout.section_item_poi_list);										
								} else {
									v = convertView;
								}							
								
								TextView textTitle = (TextView)v.findViewById(R.id.TitleText);
								textTitle.setText(section.getSection_name());
								
								LinearLayout contentLayout = (LinearLayout)v.findViewById(R.id.linearLayout_content);
								if(contentLayout.getChildCount() > 0) {
									contentLayout.removeAllViews();
								}							
								
								LayoutInflater li = getLayoutInflater();
								
								// In list layouts each pin picks its own view from its own
								// getIs_poi, so a list can mix POI and plain items. Null pins are
								// skipped.
								for (Pin pin : section.getPin_list()) {
									if (pin == null) continue;
									if (pin.getIs_poi()) {
										View vi = li.inflate(R.layout.poi_pin_item, null);
										ImageView imagei = (ImageView)vi.findViewById(R.id.imageViewCoverImage);
										Bitmap bitmap = QGLBitMapFactory.getBitmap(gonglue.getPath()+"/"+pin.getCover_image(), parentActivity);
										float cutScale = 4.0f/3.0f;
										Bitmap showBitmap = Utility.cutScaleBitMap(bitmap, cutScale);
										imagei.setImageBitmap(showBitmap);
										TextView textTitle2 = (TextView)vi.findViewById(R.id.textViewTitle);
										textTitle2.setText(pin.getPoi_name());
										TextView textArea2 = (TextView)vi.findViewById(R.id.textViewArea);
										textArea2.setText(pin.getP_area());
										TextView textSubLine2 = (TextView)vi.findViewById(R.id.textViewSubLine);
										textSubLine2.setText(pin.getSub_line());
										vi.setContentDescription("pin://"+type.getType() + Setting.contentPathSplit +section.getSection_name() + Setting.contentPathSplit + pin.getPin_id());
										vi.setOnClickListener(indexOnClick);
										
										contentLayout.addView(vi);
									} else {
										// A plain pin gets pin_item with its title and content and
										// no image.
										View vi = li.inflate(R.layout.pin_item, null);
										TextView textTitle2 = (TextView)vi.findViewById(R.id.TitleText);
										textTitle2.setText(pin.getTitle());
										TextView textContent2 = (TextView)vi.findViewById(R.id.ContentText);
										textContent2.setText(pin.getContent());
										vi.setContentDescription("pin://"+type.getType() + Setting.contentPathSplit +section.getSection_name() + Setting.contentPathSplit + pin.getPin_id());
										vi.setOnClickListener(indexOnClick);
										
										contentLayout.addView(vi);
									}
								}
							}							
						} else {
							if (pin_list.size() == 1) {
								boolean needInflate = false;
								if (convertView == null || convertView.getId() != R.layout.section_item) {
									needInflate = true;
								}
														
								if (needInflate) {
									LayoutInflater li = getLayoutInflater();
									v = li.inflate(R.layout.section_item, null);
									v.setId(R.layout.section_item);										
								} else {
									v = convertView;
								}														
								
								TextView textTitle = (TextView)v.findViewById(R.id.TitleText);
								textTitle.setText(section.getSection_name());
								
								TextView textContent = (TextView)v.findViewById(R.id.ContentText);
								// With a single non-POI pin the content is shown in the row
								// itself, and the whole row, not a child view, carries the pin
								// path and the click listener.
								textContent.setText(test_pin.getContent());
								
								v.setContentDescription("pin://"+type.getType() + Setting.contentPathSplit +section.getSection_name() + Setting.contentPathSplit + test_pin.getPin_id());
								v.setOnClickListener(indexOnClick);
							} else {
								boolean needInflate = false;
								if (convertView == null || convertView.getId() != R.layout.section_item_list) {
									needInflate = true;
								}
														
								if (needInflate) {
									LayoutInflater li = getLayoutInflater();
									v = li.inflate(R.layout.section_item_list, null);
									v.setId(R.layout.section_item_list);										
								} else {
									v = convertView;
								}							
								
								TextView textTitle = (TextView)v.findViewById(R.id.TitleText);
								textTitle.setText(section.getSection_name());
								
								LinearLayout contentLayout = (LinearLayout)v.findViewById(R.id.linearLayout_content);
								if(contentLayout.getChildCount() > 0) {
									contentLayout.removeAllViews();
								}							
								
								LayoutInflater li = getLayoutInflater();
								
								for (Pin pin : section.getPin_list()) {
									if (pin == null) continue;
									if (pin.getIs_poi()) {
										View vi = li.inflate(R.layout.poi_pin_item, null);
										ImageView imagei = (ImageView)vi.findViewById(R.id.imageViewCoverImage);
										Bitmap bitmap = QGLBitMapFactory.getBitmap(gonglue.getPath()+"/"+pin.getCover_image(), parentActivity);
										float cutScale = 4.0f/3.0f;
										Bitmap showBitmap = Utility.cutScaleBitMap(bitmap, cutScale);
										imagei.setImageBitmap(showBitmap);
										TextView textTitle2 = (TextView)vi.findViewById(R.id.textViewTitle);
										textTitle2.setText(pin.getPoi_name());
										TextView textArea2 = (TextView)vi.findViewById(R.id.textViewArea);
										textArea2.setText(pin.getP_area());
										TextView textSubLine2 = (TextView)vi.findViewById(R.id.textViewSubLine);
										textSubLine2.setText(pin.getSub_line());
										vi.setContentDescription("pin://"+type.getType() + Setting.contentPathSplit +section.getSection_name() + Setting.contentPathSplit + pin.getPin_id());
										vi.setOnClickListener(indexOnClick);
										
										contentLayout.addView(vi);
									} else {
										View vi = li.inflate(R.layout.pin_item, null);
										TextView textTitle2 = (TextView)vi.findViewById(R.id.TitleText);
										textTitle2.setText(pin.getTitle());
										TextView textContent2 = (TextView)vi.findViewById(R.id.ContentText);
										textContent2.setText(pin.getContent());
										vi.setContentDescription("pin://"+type.getType() + Setting.contentPathSplit +section.getSection_name() + Setting.contentPathSplit + pin.getPin_id());
										vi.setOnClickListener(indexOnClick);
										
										contentLayout.addView(vi);
									}
								}
							}
						}
					}
					
					// a single section needs no section title
					if(this.getCount() == 1 && v != null) {
    					// The casts require linearLayout_title to exist in each of the four row
    					// layouts, inside a RelativeLayout. Its height is set to 0 to collapse it.
    					LinearLayout linearLayout_title = (LinearLayout)v.findViewById(R.id.linearLayout_title);
    		            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)linearLayout_title.getLayoutParams();
    		            params.height = 0;
    		            linearLayout_title.setLayoutParams(params);
					}
				}
			}
			
			if (v == null) {
				v = new View(parentActivity);
			}
			return v;
		}

	}

	View.OnClickListener indexOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getContentDescription() != null) {
				String contentDesc = v.getContentDescription().toString();
				if (contentDesc != null) {
					if (contentDesc.startsWith("pin://")) {
						Pin pin = GongLueFactory.getPinByPath(contentDesc, gonglue);
						if (pin != null) {
							// Logged for every pin that opens, POI or not.
							MobclickAgent.onEvent(v.getContext(), "open_poi_detail");
							Intent intent = new Intent(v.getContext(), PinActivity.class);
				            // PinActivity gets the path string, not the Pin object.
				            intent.putExtra("pinPath", contentDesc);
				            TypeActivity.this.startActivity(intent);
						}
					}
				}
			}
		}
		
	};
}
