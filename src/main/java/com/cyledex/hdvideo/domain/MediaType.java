/*
 * Enumerates the media kinds that MediaFile.getMediaType derives from a MIME type prefix, with
 * UNKNOWN for a missing type.
 */
package com.cyledex.hdvideo.domain;

public enum MediaType {
	AUDIO,
	VIDEO,
	IMAGE,
	UNKNOWN
}
