package com.torverex.qgl_seoul.pojo;

import java.util.List;

/**
 * The whole guide, read from the bundled guide file. The path is the guide's asset folder, set
 * when the guide is loaded.
 */
public class GongLue {
	private String title;
	private String board_id;
	private List<Type> types;
	/**
	 * Transient, so Gson neither reads nor writes it; the loader sets it after parsing.
	 */
	private transient String path;

	public String getTitle() {
		return title;
	}

	public String getBoard_id() {
		return board_id;
	}

	public List<Type> getTypes() {
		return types;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns the first type whose name matches. Null entries are skipped, and a null list, a null
	 * name or no match gives null.
	 */
	public Type getTypeByName(String typeName) {
		if (types != null && typeName != null) {
			for (Type type : types) {
				if (type != null && typeName.equals(type.getType())) {
					return type;
				}
			}
		}
		return null;
	}
}
