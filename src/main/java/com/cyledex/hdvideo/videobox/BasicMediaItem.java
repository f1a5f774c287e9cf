/*
 * Adds nothing to MediaItem, giving a concrete type with only the base fields.
 */
package com.cyledex.hdvideo.videobox;

public class BasicMediaItem extends MediaItem {
}
