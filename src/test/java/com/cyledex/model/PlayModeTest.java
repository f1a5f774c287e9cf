package com.cyledex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlayModeTest {

	static Playlist list(int n, int mode) {
		List<BaseInfo> items = new ArrayList<BaseInfo>();
		for (int i = 0; i < n; i++) {
			items.add(new StreamUrl("/v" + i, "v" + i));
		}
		Playlist p = new Playlist(items);
		p.rewind();
		p.setPlayMode(mode);
		return p;
	}

	@Test
	public void nextAndPreviousButtonsWrapAround() {
		Playlist p = list(3, Playlist.MODE_1);
		assertSame(p.getItems().get(2), p.previousItem());
		assertSame(p.getItems().get(0), p.nextItem());
		assertSame(p.getItems().get(1), p.nextItem());
	}

	@Test
	public void automaticNextFollowsThePlayMode() {
		Playlist single = list(3, Playlist.MODE_2);
		single.setCurrentIndex(2);
		assertSame(single.getItems().get(2), single.pickNextItem());
		Playlist unstarted = new Playlist(new ArrayList<BaseInfo>(single.getItems()));
		unstarted.setPlayMode(Playlist.MODE_2);
		assertFalse(unstarted.hasNextItem());
		assertNull(unstarted.pickNextItem());

		Playlist all = list(3, Playlist.MODE_3);
		all.setCurrentIndex(2);
		assertTrue(all.hasNextItem());
		assertSame(all.getItems().get(0), all.pickNextItem());
		assertSame(all.getItems().get(2), all.pickPreviousItem());

		Playlist auto = list(3, Playlist.MODE_5);
		auto.setCurrentIndex(2);
		assertFalse(auto.hasNextItem());
		assertNull(auto.pickNextItem());
		assertEquals(2, auto.getCurrentIndex());
	}

	@Test
	public void shuffleDrawsEveryOtherItemOnceThenStopsOrRefills() {
		Playlist p = list(4, Playlist.MODE_5);
		p.setShuffled(true);
		Set<Integer> drawn = new HashSet<Integer>();
		for (int i = 0; i < 3; i++) {
			assertTrue(p.hasNextItem());
			p.pickNextItem();
			drawn.add(p.getCurrentIndex());
		}
		assertEquals(3, drawn.size());
		assertFalse(drawn.contains(0));
		assertFalse(p.hasNextItem());
		assertNull(p.pickNextItem());

		p.setPlayMode(Playlist.MODE_3);
		assertTrue(p.hasNextItem());
		assertTrue(p.pickNextItem() != null);
	}
}
