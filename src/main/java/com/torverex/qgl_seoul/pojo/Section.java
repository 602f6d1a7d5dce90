package com.torverex.qgl_seoul.pojo;

import java.util.List;

/**
 * A named group of pins inside a type.
 */
public class Section {
	private String section_name;
	/**
	 * This may be null or hold null entries; the pin lookup skips both.
	 */
	private List<Pin> pin_list;

	public String getSection_name() {
		return section_name;
	}

	public List<Pin> getPin_list() {
		return pin_list;
	}
}
