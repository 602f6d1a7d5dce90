package com.torverex.qgl_seoul.pojo;

/**
 * A picture of a POI pin; the url is relative to the guide folder.
 */
public class PinImage {
	/**
	 * The names are the JSON keys that Gson maps; a missing key leaves its field null.
	 */
	private String url;
	private String desc;

	public String getUrl() {
		return url;
	}

	public String getDesc() {
		return desc;
	}
}
