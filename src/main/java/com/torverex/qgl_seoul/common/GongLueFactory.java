package com.torverex.qgl_seoul.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torverex.qgl_pattaya.R;
import com.torverex.qgl_seoul.pojo.GongLue;
import com.torverex.qgl_seoul.pojo.Pin;
import com.torverex.qgl_seoul.pojo.Section;
import com.torverex.qgl_seoul.pojo.Type;
import com.torverex.qgl_seoul.util.FileUtil;

/**
 * Loads the bundled guide from the app's assets, keeps it for all screens and resolves pin paths.
 */
public class GongLueFactory {
	// The guide file inside the guide folder that R.string.gonglue_path names.
	private static final String GONGLUE_FILE = "gonglue.json";
	private static final String PIN_PREFIX = "pin://";

	/**
	 * Written by the loading thread and read by the UI thread, hence volatile. It stays null
	 * before loading, or when the guide file is missing or unreadable.
	 */
	private static volatile GongLue gonglue = null;

	/**
	 * Reads and parses the guide; a missing or broken guide file leaves no guide. Runs off the UI
	 * thread.
	 */
	public static void loadGongLue(Context context) {
		String path = context.getResources().getString(R.string.gonglue_path);
		String json = FileUtil.getTextFileContentFromAssets(path + "/" + GONGLUE_FILE, context);
		GongLue loaded = null;
		if (json != null) {
			try {
				// Gson can also return null here, for example on empty input. That case is handled
				// below like a failed parse.
				loaded = new Gson().fromJson(json, GongLue.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		// The path is transient and never in the JSON, so it must be set here.
		if (loaded != null) {
			loaded.setPath(path);
		}
		// Published in one write after setPath, so a reader never sees a guide without its path.
		gonglue = loaded;
	}

	/**
	 * The context is unused. This gives null until loadGongLue has stored a parsed guide.
	 */
	public static GongLue getGongLue(Context context) {
		return gonglue;
	}

	/**
	 * Resolves pin://&lt;type&gt;&lt;split&gt;&lt;section name&gt;&lt;split&gt;&lt;pin id&gt; to its pin, or null
	 * when the path is malformed or names no pin of the guide.
	 */
	public static Pin getPinByPath(String pinPath, GongLue gonglue) {
		if (pinPath == null || gonglue == null || !pinPath.startsWith(PIN_PREFIX)) {
			return null;
		}
		String split = Setting.contentPathSplit;
		String path = pinPath.substring(PIN_PREFIX.length());
		int first = path.indexOf(split);
		int last = path.lastIndexOf(split);
		// Two distinct separators are needed: "intro/x" has only one, so first == last and it is
		// rejected. "sight/Landmark/11" gives type "sight", section "Landmark" and pin id "11".
		// "a/b/c/d" gives section "b/c".
		if (first < 0 || last <= first) {
			return null;
		}
		Type type = gonglue.getTypeByName(path.substring(0, first));
		String sectionName = path.substring(first + split.length(), last);
		String pinId = path.substring(last + split.length());
		if (type != null && type.getSection_list() != null) {
			for (Section section : type.getSection_list()) {
				if (section != null && sectionName.equals(section.getSection_name()) && section.getPin_list() != null) {
					for (Pin pin : section.getPin_list()) {
						if (pin != null && pinId.equals(pin.getPin_id())) {
							return pin;
						}
					}
				}
			}
		}
		return null;
	}
}
