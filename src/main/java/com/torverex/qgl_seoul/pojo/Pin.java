package com.torverex.qgl_seoul.pojo;

import java.util.List;

/**
 * One entry of the guide. A POI pin also has a name, pictures and contact details; a plain pin has
 * a title and content. Both may have an offline HTML page, relative to the guide folder.
 */
public class Pin {
	/**
	 * The field names are the JSON keys, since Gson maps them by name. A renamed field no longer
	 * matches its key and stays null.
	 */
	private String pin_id;
	/**
	 * A missing is_poi key reads as false.
	 */
	private boolean is_poi;
	private String title;
	private String content;
	private String offline_content_file_path;

	private String poi_name;
	private String p_area;
	private String sub_line;
	private String cover_image;
	private List<PinImage> p_images;
	private String p_phone;
	private String p_address;
	/**
	 * The coordinates are primitives, so missing keys read as 0.0, never null. The address row
	 * builds its map query from these two values.
	 */
	private double p_lat;
	private double p_lon;
	private String p_price;
	private String p_open_time;
	private String p_traffic;
	private String p_website;

	public String getPin_id() {
		return pin_id;
	}

	public boolean getIs_poi() {
		return is_poi;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getOffline_content_file_path() {
		return offline_content_file_path;
	}

	public String getPoi_name() {
		return poi_name;
	}

	public String getP_area() {
		return p_area;
	}

	public String getSub_line() {
		return sub_line;
	}

	public String getCover_image() {
		return cover_image;
	}

	public List<PinImage> getP_images() {
		return p_images;
	}

	public String getP_phone() {
		return p_phone;
	}

	public String getP_address() {
		return p_address;
	}

	public double getP_lat() {
		return p_lat;
	}

	public double getP_lon() {
		return p_lon;
	}

	public String getP_price() {
		return p_price;
	}

	public String getP_open_time() {
		return p_open_time;
	}

	public String getP_traffic() {
		return p_traffic;
	}

	public String getP_website() {
		return p_website;
	}
}
