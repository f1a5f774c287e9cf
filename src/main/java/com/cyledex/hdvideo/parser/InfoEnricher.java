/*
 * Fills a ParseResult in place; YoutubeParser stops at the first enricher that returns true.
 */
package com.cyledex.hdvideo.parser;

public interface InfoEnricher {
		boolean enrich(ParseResult parserInfo);

	}
