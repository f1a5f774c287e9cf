package com.cyledex.model;

import com.cyledex.core.PlayerFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Ordered items with a current position, a play mode, a shuffle flag and a pool of indices still
 * to be drawn when shuffling.
 */
public class Playlist implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BaseInfo> items;
	/**
	 * -1 means no current item; rewind() or setCurrentIndex() gives a real position.
	 */
	private int currentIndex = -1;
	private boolean shuffled = false;
	private int kind;
	private Random random;
	private int playMode;
	/**
	 * Built by rebuildShuffleOrder(); random picks and the pool checks of hasNextItem() read
	 * it, so setShuffled(true) or setPlayMode(MODE_4) must come first.
	 */
	private Vector<Integer> shuffleOrder = null;
	
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;
	public static final int MODE_5 = 5;
	public static final int MODE_6 = 6;
	
	public static final int ORDER_1 = 1;
	public static final int ORDER_2 = 2;
	public static final int ORDER_3 = 3;


	/**
	 * The list is kept, not copied, so changes through either reference are seen by both.
	 */
	public Playlist(final List<BaseInfo> infos) {
		items = infos;
		playMode = MODE_1;
	}

	public void addItem(final BaseInfo info) {
		items.add(info);
	}

	public List<BaseInfo> getItems() {
		return items;
	}

	public int size() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Move pointer to the start of playlist
	 * @return true if there are videos in list, otherwise return false
	 */
	public boolean rewind() {
		// The position becomes 0 even for an empty list; the return value tells whether it is
		// valid.
		currentIndex = 0;
		return items != null && items.size() > 0;
	}

	/**
	 * Set current video media pointer to specific position.
	 * @param index
	 */
	public void setCurrentIndex(final int index) {
		currentIndex = index;
	}

	public void setPlayMode(final int mode) {
		playMode = mode;
		// Choosing MODE_4 refills the shuffle pool relative to the current position.
		if (playMode == MODE_4) {
			rebuildShuffleOrder();
		}
	}

	public boolean isShuffled() {
		return shuffled;
	}

	public void setShuffled(final boolean isShuffled) {
		shuffled = isShuffled;
		// Turning shuffle off leaves the old pool in place.
		if (isShuffled) {
			rebuildShuffleOrder();
		}
	}

	public int getPlayMode() {
		return playMode;
	}

	// build shuffle list of all indices except the current one
	private void rebuildShuffleOrder() {
		random = new Random();
		shuffleOrder = new Vector<Integer>(items.size());

		// randomly pick items to play until all items are played once
		for (int i = 0; i < items.size(); i++) {
			// For example, 4 items with current index 1 gives the pool [0, 2, 3].
			if (i == currentIndex) {
				continue; // exclude current index
			}
			shuffleOrder.add(Integer.valueOf(i));
		}
	}

	/**
	 * Remove one item from playlist 
	 * @param info the item to be removed
	 */
	public void removeItem(final BaseInfo info) {
		int index = items.indexOf(info);
		// Keeps the position on the same item when an earlier one is removed; removing the current
		// item moves it to the previous one. For example, current 3 and removing index 1 gives 2.
		if (currentIndex >= index) {
			currentIndex--;
		}
		items.remove(info);
		dropFromShuffleOrder(index);
	}

	/**
	 * Remove the item at a specific position from playlist
	 * @param position
	 */
	public void removeItemAt(final int position) {
		// Same shift as removeItem; removing position 0 while current is 0 leaves -1, so
		// getCurrentItem() returns null.
		if (currentIndex >= position) {
			currentIndex--;
		}
		// An int argument selects List.remove(int), so this removes by position, not by value.
		items.remove(position);
		dropFromShuffleOrder(position);
	}

	// Drops a removed index from the pool and shifts the later pooled indices down by one.
	private void dropFromShuffleOrder(final int index) {
		if (shuffleOrder == null || index < 0) {
			return;
		}
		shuffleOrder.remove(Integer.valueOf(index));
		for (int i = 0; i < shuffleOrder.size(); i++) {
			int value = shuffleOrder.get(i);
			if (value > index) {
				shuffleOrder.set(i, Integer.valueOf(value - 1));
			}
		}
	}

	/**
	 * Append a video at the end of playlist
	 * @param info
	 */
	public void appendItem(final BaseInfo info) {
		items.add(info);
	}

	/**
	 * @return the current item pointed by current pointer of media 
	 */
	public BaseInfo getCurrentItem() {
		if (currentIndex >= 0 && currentIndex < items.size()) {
			return items.get(currentIndex);
		}

		return null;
	}

	/**
	 * Move pointer to next video.
	 * If current pointer is pointing to last video in list, move to first video
	 * @return reference to next video media, null if the pointer is out of range
	 */
	public BaseInfo nextItem() {
		// current media is NOT the last one in list
		if (currentIndex >= 0 && currentIndex < items.size() - 1) {
			// move to next one
			return items.get(++currentIndex);
		}
		// current media is the last one in list
		else if (currentIndex >= 0 && currentIndex == items.size() - 1) {
			// rewind to first one
			currentIndex = 0;
			return items.get(currentIndex);
		}

		// current media is nowhere between 0, ~(size-1), return null
		return null;
	}

	/**
	 * Move pointer to previous video media, no matter shuffled or not
	 * @return reference to previous video, null if the pointer is out of range
	 */
	public BaseInfo previousItem() {
		// current media is NOT the first one in list
		if (currentIndex > 0 && currentIndex < items.size()) {
			// move to previous one
			return items.get(--currentIndex);
		}
		// current media is the first one in list
		else if (currentIndex < items.size() && currentIndex == 0) {
			// rewind to last one
			currentIndex = items.size() - 1;
			return items.get(currentIndex);
		}

		return null;
	}

	/**
	 * @return next item according to shuffle state and play mode, or null
	 */
	public BaseInfo pickNextItem() {
		BaseInfo info = null;

		if (items == null)
			return null;

		// Unshuffled: MODE_1 and MODE_5 stop at the end, MODE_3 wraps to the start, MODE_2 repeats
		// the current item and MODE_4 draws from the pool.
		if (shuffled == false) {
			switch (playMode) {
				case MODE_1:
					// current media is NOT the last one in list
					if (currentIndex >= 0 && currentIndex < items.size() - 1) {
						// move to next one
						info = items.get(++currentIndex);
					}
					// return null if current pointer is pointing to last entry in list
					break;
				case MODE_2:
					// Returns the same item without moving the position.
					info = getCurrentItem();
					break;

					case MODE_3:
					// current media is NOT the last one in list
					if (currentIndex >= 0 && currentIndex < items.size() - 1) {
						// move to next one
						info = items.get(++currentIndex);
					}
					// current media is the last one in list
					else if (currentIndex >= 0 && currentIndex == items.size() - 1) {
						// rewind to first one
						currentIndex = 0;
						info = items.get(currentIndex);
					}
					break;

					case MODE_4:
					info = pickRandomItem();
					break;

					case MODE_5:
					// current media is NOT the last one in list
					if (currentIndex >= 0 && currentIndex < items.size() - 1) {
						// move to next one
						info = items.get(++currentIndex);
					}
					// return null if current pointer is pointing to last entry in list
					break;
			}
		} else {
			// Shuffled: MODE_2 repeats, MODE_3 refills the pool once it is empty, and the other
			// modes return null after every pooled index has been drawn once.
			switch (playMode) {
				case MODE_1:
					info = pickRandomItem();
					break;
					case MODE_2:
					info = getCurrentItem();
					break;
					case MODE_3:
					// A single item is repeated directly because a rebuilt pool excludes the
					// current index and would stay empty.
					if (items.size() == 1) {
						info = items.get(currentIndex);
					} else {
						info = pickRandomItem();

						// pickup item fail, restart pickup
						if (info == null) {
							rebuildShuffleOrder();
							info = pickRandomItem();
						}
					}
					break;
					case MODE_4:
					info = pickRandomItem();
					break;
					case MODE_5:
					info = pickRandomItem();
					break;
			}
		}

		return info;
	}

	/**
	 * Mirrors pickNextItem without moving the position; keep both in step when modes change.
	 */
	public boolean hasNextItem() {
		if (items == null)
			return false;

		if (shuffled == false) {
			BaseInfo info = null;
			switch (playMode) {
				case MODE_1:
					if (currentIndex >= 0 && currentIndex < items.size() - 1) {
						info = items.get(currentIndex + 1);
					} else {
						info = null;
					}
					break;
					case MODE_2:
					info = getCurrentItem();
					break;
					case MODE_3:
					// current media is NOT the last one in list
					if (currentIndex >= 0 && currentIndex < items.size() - 1) {
						// peek at next one
						info = items.get(currentIndex + 1);
					}
					// current media is the last one in list
					else if (currentIndex >= 0 && currentIndex == items.size() - 1) {
						// wraps to first one
						info = items.get(0);
					}
					break;
					case MODE_4:
					return shuffleOrder.size() > 0;
					case MODE_5:
					if (currentIndex >= 0 && currentIndex < items.size() - 1) {
						info = items.get(currentIndex + 1);
					} else {
						info = null;
					}
					break;
					case MODE_6: // no next
					return false;
				default:
					return false;
			}

			return info != null;
		} else {
			// Reports whether undrawn indices remain; MODE_2 and MODE_3 always report true because
			// they repeat or refill.
			switch (playMode) {
				case MODE_1:
					return shuffleOrder.size() > 0;
				case MODE_2:
					return true;
				case MODE_3:
					return true;
				case MODE_4:
					return shuffleOrder.size() > 0;
				case MODE_5:
					return shuffleOrder.size() > 0;
				case MODE_6: // no next
					return false;
				default:
					return false;
			}
		}
	}

	/**
	 * When shuffled, or in MODE_4, a previous pick is another random draw, not a step back.
	 */
	public BaseInfo pickPreviousItem() {
		BaseInfo info = null;

		if (items == null)
			return null;

		// check if playlist is shuffled
		if (shuffled == false) {
			switch (playMode) {
				case MODE_1:
					// current media is NOT the first one in list
					if (currentIndex > 0 && currentIndex < items.size()) {
						// move to previous one
						info = items.get(--currentIndex);
					}
					// return null if current pointer is pointing to first entry in list
					break;
				case MODE_2:
					info = getCurrentItem();
					break;
				case MODE_3:
					// current media is NOT the first one in list
					if (currentIndex > 0 && currentIndex < items.size()) {
						// move to previous one
						info = items.get(--currentIndex);
					}
					// current media is the first one in list
					else if (currentIndex < items.size() && currentIndex == 0) {
						// rewind to last one
						currentIndex = items.size() - 1;
						info = items.get(currentIndex);
					}
					break;
				case MODE_4:
					info = pickRandomItem();
					break;
				case MODE_5:
					// current media is NOT the first one in list
					if (currentIndex > 0 && currentIndex < items.size()) {
						// move to previous one
						info = items.get(--currentIndex);
					}
					// return null if current pointer is pointing to first entry in list
					break;
			}
		} else {
			switch (playMode) {
				case MODE_1:
					info = pickRandomItem();
					break;
				case MODE_2:
					info = getCurrentItem();
					break;
				case MODE_3:
					if (items.size() == 1) {
						info = items.get(currentIndex);
					} else {
						info = pickRandomItem();

						// pickup item fail, restart pickup
						if (info == null) {
							rebuildShuffleOrder();
							info = pickRandomItem();
						}
					}
					break;
				case MODE_4:
					info = pickRandomItem();
					break;
				case MODE_5:
					info = pickRandomItem();
					break;
			}
		}

		return info;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public boolean isLastItem() {
		// An empty list with position -1 also counts as the last item.
		return currentIndex == items.size() - 1;
	}

	/**
	 * Each draw removes its index, so every index comes up at most once per rebuild. For example,
	 * pool [0, 2, 3] and nextInt(3) = 1 picks index 2 and leaves [0, 3]. An empty pool returns
	 * null and keeps the position.
	 */
	private BaseInfo pickRandomItem() {
		BaseInfo info = null;

		if (shuffleOrder.size() > 0) {
			int i = random.nextInt(shuffleOrder.size());
			// i is an int, so Vector.remove(int) removes by position and returns the stored item
			// index.
			currentIndex = shuffleOrder.remove(i);
			info = items.get(currentIndex);
		}

		return info;
	}

	public void recordPlayback(StreamUrl stream) {
		// Only ORDER_1 and ORDER_2 start playback; other kinds do nothing. The player must be a
		// PlayerHost, or the cast throws ClassCastException.
		switch (this.getKind()) {
		case ORDER_1:
		case ORDER_2:
			PlayerFactory.PlayerHost host = (PlayerFactory.PlayerHost)PlayerFactory.getInstance().getPlayer();
			host.playVideo(stream);
			break;
		}
	}
	
	/**
	 * @return order of the playlist
	 */
	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
}
