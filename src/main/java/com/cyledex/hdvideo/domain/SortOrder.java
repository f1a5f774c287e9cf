/*
 * Lists six orderings, by name, size and modification date, each ascending or descending.
 */
package com.cyledex.hdvideo.domain;

public enum SortOrder {
	NAME_ASC,
	NAME_DESC,
	SIZE_ASC,
	SIZE_DESC,
	MODIFY_DATE_ASC,
	MODIFY_DATE_DESC
}
