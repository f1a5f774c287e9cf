package com.cyledex.hdvideo.activity;

/**
 * Class used to organize proxy information.
 *
 */
class ProxyEntry {

	/**
	 * Parent reference is held to interpret configuration entries
	 */
	final SetConfigActivity activity;
	
	/**
	 * Simple constructor.
	 * @param activity	the outer instance
	 * @param key	the presentation form of the key
	 * @param	value	the presentation form of the actual value
	 */
	ProxyEntry(SetConfigActivity activity, String key, String value) {
        // Both strings are kept exactly as passed, and the accessors return them unchanged. The
        // fields are package-visible, so other classes can still change them.
        this.activity = activity;
	    this.key = key;
		this.value = value;
	}
	
	/**
	 * Simple accessor.
	 * @return the label to use for this entry
	 */
	String getKey() {
		return this.key;
	}
	
	/**
	 * Simple accessor.
	 * @return the value to use for this entry
	 */
	String getValue() {
		return this.value;
	}
	
	/**
	 * The respective key
	 */
	String key;
	
	/**
	 * The value for this key
	 */
	String value;
}
