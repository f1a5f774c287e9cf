/*
 * A list entry with a key, title, optional Bitmap icon, level and integer code, ordered by title
 * and printed as its title.
 */
package com.cyledex.hdvideo.domain;

import android.graphics.Bitmap;

public class ListItem implements Comparable{

	@Override
	public int compareTo(Object another) {
		ListItem anotherItem =  (ListItem) another;
		return compareTitle(anotherItem);
	}
	
	private String key;
	private String title;
	private Bitmap icon;
	private int level;
	private int code;
	
	
	/**
	 * Leaves every field at its default: key, title and icon null, level and code 0.
	 */
	public ListItem(){
	}
	
	
	public ListItem(int code, String key, String title){
		this.code = code;
		this.key = key;
		this.title = title;
		this.icon = null;
	}
	
	/**
	 * code and level stay 0 in this constructor.
	 */
	public ListItem(String key, String title){
		this.key = key;
		this.title = title;
		this.icon = null;
	}
	
	public ListItem(String key, String title, int level){
		this.key = key;
		this.title = title;
		this.icon = null;
		this.level = level;
	}
	
	public int getCode() {
		return code;
	}

	public int getLevel() {
		return level;
	}

	public void setCode(int code) {
		this.code = code;
	}


	public void setLevel(int level) {
		this.level = level;
	}


	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	
	public Bitmap getIcon() {
		return icon;
	}
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String toString() {
		return title;
	}

	/**
	 * Uses String.compareTo, so ordering is case-sensitive by UTF-16 code unit: "Zoo" sorts before
	 * "apple". Both titles must be non-null.
	 */
	public int compareTitle(ListItem another) {
		return this.title.compareTo(another.title);
	}
	
}
