/*
 * A serializable record of string attributes (tag, value, alternate value, hint, label, extra, key
 * and summary) plus an integer level. The shorter constructors delegate to the seven-argument one,
 * filling missing text with empty strings and the level with 0.
 */
package com.cyledex.hdvideo.domain;

import java.io.Serializable;

public class FileEntry implements Serializable {
	/**
	 * The fixed version id for Java serialization; changing it makes entries serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	protected String tag;
	protected String value;
	protected String altValue;
	private String hint;
	private String label;
	private String extra;
	protected int level = 0;
	private String key;
	private String summary;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getAltValue() {
		return altValue;
	}

	public void setAltValue(String altValue) {
		this.altValue = altValue;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Delegates with label, summary and altValue as empty strings, key "0" and level 0. For
	 * example, FileEntry("h", "v") ends up with hint "h", key "0" and level 0.
	 */
	public FileEntry(String hint, String value) {
		this("", hint, value, "", "0", 0, "");
	}

	/**
	 * Same as the full constructor, with level 0 and an empty altValue.
	 */
	public FileEntry(String label, String hint, String value,
			String summary, String key) {
		this(label, hint, value, summary, key, 0, "");
	}

	/**
	 * No constructor sets extra, so it stays null until setExtra is called.
	 */
	public FileEntry(String label, String hint, String value,
			String summary, String key, int level, String altValue) {
		this.key = key;
		this.label = label;
		this.hint = hint;
		setTag(value);
		this.summary = summary;
		this.level = level;
		setAltValue(altValue);
	}
}
