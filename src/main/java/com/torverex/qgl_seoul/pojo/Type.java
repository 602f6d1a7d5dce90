package com.torverex.qgl_seoul.pojo;

import java.util.List;

/**
 * One category of the guide, shown as a cell on the home screen.
 */
public class Type {
	private String type;
	private String title;
	/**
	 * Read from the file as is; nothing here checks it against the pins in the sections.
	 */
	private int total_count;
	private List<Section> section_list;

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getTotal_count() {
		return total_count;
	}

	public List<Section> getSection_list() {
		return section_list;
	}
}
