/*
 * Builds the home screen: a title from the guide data and a two-column grid with one cell per
 * Type, each cell showing an image and the type's title with its total count. onCreate fetches the
 * GongLue once into a field that the adapter and the click listener both read. Tapping a cell
 * opens PinActivity directly when the type holds exactly one section with exactly one pin, and
 * TypeActivity otherwise. While the grid scrolls, two bottom line images are hidden or shown
 * depending on how close the last visible cells are to the grid's bottom edge.
 */
package com.torverex.qgl_seoul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class IndexActivity extends CommonActivity {
	private GongLue gonglue = null;
	private ImageView line1 = null;
	private ImageView line2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before any view is set up; if it is null, the title stays unchanged, the grid is
		// empty and clicks do nothing.
		this.gonglue = GongLueFactory.getGongLue(this);
		// Must come before the load steps, which all look up views in this layout.
		setContentView(R.layout.activity_index);
		this.loadInfo();
		// Runs before the grid is set up so that line1 and line2 are already assigned when the
		// scroll listener first fires.
		this.loadLineGridView();
		this.loadIndexGridView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.index, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Stays false when the item is null or is not the "more" action, so the superclass then
		// handles it.
		boolean return_value = false;
		if (item != null) {			
			int item_id = item.getItemId();			
			if (item_id == R.id.action_more) {
				MobclickAgent.onEvent(this, "home_getoInfoPageBtn");
				this.showInfoActivity();
				return_value = true;
			}
		}
		if (return_value == false) {
			return_value = super.onMenuItemSelected(featureId, item);
		}
		return return_value;
	}

	@Override
	public void onShowInfo(View view) {
		// Same analytics event and target as the "more" menu item, so both entry points are
		// counted together.
		MobclickAgent.onEvent(this, "home_getoInfoPageBtn");
		this.showInfoActivity();
	}

	private void loadInfo() {
		if (this.gonglue != null) {
			TextView titleTextView = (TextView) findViewById(R.id.TitleText);
			titleTextView.setText(this.gonglue.getTitle());
		}
	}

	private void loadLineGridView() {
		line1 = (ImageView) findViewById(R.id.bottomLineView1);
		line2 = (ImageView) findViewById(R.id.bottomLineView2);
	}	

	private void loadIndexGridView() {
		GridView gridViewIndex = (GridView) findViewById(R.id.gridViewIndex);
		gridViewIndex.setNumColumns(2);
		gridViewIndex.setHorizontalSpacing(10);
		gridViewIndex.setVerticalSpacing(10);
		gridViewIndex.setGravity(Gravity.CENTER);
		IndexAdapter adapter = new IndexAdapter(this.gonglue, this);
		gridViewIndex.setAdapter(adapter);

		gridViewIndex.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			// Hides the bottom separator lines once the last row reaches the bottom of the grid.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The grid's bottom edge is compared against each child's bottom; a gap under 24
				// pixels counts as reached.
				int size_view_bottom = view.getBottom();
				int[] location_view = { 0, 0 };
				view.getLocationInWindow(location_view);
				int childCount = view.getChildCount();
				if (childCount > 0) {
					View lastChildView = view.getChildAt(childCount - 1);
					if (lastChildView != null) {
						final int check_height = 24;
						// An even number of visible cells, or a single one, is treated as a full
						// last row, so both lines follow the last child. For example, a last child
						// bottom of 500 and a grid bottom of 490 give 10, which is under 24, so
						// both lines are hidden.
						if (childCount % 2 == 0 || childCount == 1) {
							int size_previous_view_bottom = lastChildView.getBottom();
							int size_bottom = size_previous_view_bottom
									- size_view_bottom;
							if (size_bottom < check_height) {								
								line1.setVisibility(View.INVISIBLE);
								line2.setVisibility(View.INVISIBLE);
							} else {
								line1.setVisibility(View.VISIBLE);
								line2.setVisibility(View.VISIBLE);
							}
						} else {
							// With an odd count above one, line1 follows the last child and line2
							// follows the child before it.
							View previousChildView = view.getChildAt(childCount - 2);
							int size_previous_view_bottom = previousChildView.getBottom();
							int size_previous_last_view_bottom = lastChildView.getBottom();
							int size_bottom = size_previous_last_view_bottom - size_view_bottom;
							
							
							if (size_bottom < check_height) {
								line1.setVisibility(View.INVISIBLE);								
							} else {								
								line1.setVisibility(View.VISIBLE);								
							}
							if (size_previous_view_bottom
									- size_view_bottom < check_height) {
								line2.setVisibility(View.INVISIBLE);
							} else {
								line2.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		});

		gridViewIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				if (gonglue != null) {
					if (gonglue.getTypes() != null) {
						// The position indexes the type list directly, matching the adapter, whose
						// getItem returns null.
						Type type = gonglue.getTypes().get(position);
						if (type != null) {
							Section section = null;
							Pin pin = null;
							List<Section> section_list = type.getSection_list();
							// Any other section count, or any pin count other than one, leaves pin
							// null and falls through to the type screen.
							if ((section_list != null)
									&& (section_list.size() == 1)) {
								section = section_list.get(0);
								if ((section != null)
										&& (section.getPin_list() != null)) {
									List<Pin> pin_list = section
											.getPin_list();
									if ((pin_list != null)
											&& (pin_list.size() == 1)) {
										pin = pin_list.get(0);
									}
								}

							}

							if (pin != null) {
								MobclickAgent.onEvent(v.getContext(),
										"open_poi_detail");
								Intent intent = new Intent(v.getContext(),
										PinActivity.class);
								String pin_path = "pin://" + type.getType()
										+ Setting.contentPathSplit
										+ section.getSection_name()
										+ Setting.contentPathSplit
										+ pin.getPin_id();
								intent.putExtra("pinPath", pin_path);
								startActivity(intent);
							} else {
								MobclickAgent.onEvent(v.getContext(),
										"home_typeBtn");
								Intent intent = new Intent(av.getContext(),
										TypeActivity.class);
								intent.putExtra("type", type.getType());
								startActivity(intent);
							}							
						}
					}
				}
			}
		});
	}

	public class IndexAdapter extends BaseAdapter {
		private GongLue gonglue;
		private CommonActivity parentActivity;

		public IndexAdapter(GongLue gongLue, CommonActivity fromActivity) {
			this.gonglue = gongLue;
			this.parentActivity = fromActivity;
		}

		@Override
		public int getCount() {
			// Gives 0 when the guide or its type list is null, so getView is then never called
			// with those missing.
			int return_value = 0;
			if (this.gonglue != null) {
				List<Type> types = this.gonglue.getTypes();
				if (types != null) {
					return_value = types.size();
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
			View v = convertView;

			// A recycled cell is reused, and both its image and text are overwritten below.
			if (v == null) {
				LayoutInflater li = getLayoutInflater();
				v = li.inflate(R.layout.index_item, null);
			}

			Type type = gonglue.getTypes().get(position);

			ImageView imagei = (ImageView) v.findViewById(R.id.index_item_image);
			// The image path is the guide path, a slash, the board id, "/common_images/", the type
			// name and ".png".
			imagei.setImageBitmap(QGLBitMapFactory.getBitmap(this.gonglue.getPath() + '/' + this.gonglue.getBoard_id() + "/common_images/" + type.getType() + ".png", parentActivity));
			TextView texti = (TextView) v.findViewById(R.id.index_item_text);
			texti.setText(type.getTitle()+" "+type.getTotal_count());
			
			return v;
		}
	}

	public class LineAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Always two items, mapped to the two bottom line images by getView.
			return 2;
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
			switch (position) {
			case 0:
				v = line1;
				break;
			case 1:
				v = line2;
				break;
			}
			return v;
		}
	}
}
