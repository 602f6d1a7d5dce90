package com.torverex.qgl_seoul.common;

/**
 * App-wide constants.
 */
public class Setting {
	/**
	 * Separator inside pin paths: pin://&lt;type&gt;&lt;split&gt;&lt;section name&gt;&lt;split&gt;&lt;pin id&gt;.
	 * The section name is what lies between the first and the last separator, so it may hold one.
	 */
	public static final String contentPathSplit = "/";
}
