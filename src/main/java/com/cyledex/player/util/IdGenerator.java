package com.cyledex.player.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View ids for releases without View.generateViewId, taken from the range aapt never uses.
 */
public class IdGenerator {
	private static final AtomicInteger next = new AtomicInteger(1);

	public static int generateId() {
		for (;;) {
			int result = next.get();
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF) {
				newValue = 1;
			}
			if (next.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}
}
