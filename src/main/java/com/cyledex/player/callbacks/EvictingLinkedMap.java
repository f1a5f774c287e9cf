/*
 * A LinkedHashMap whose size is capped at the owning tile cache's maxSize. After each insert that
 * pushes the size past the cap, the eldest entry is removed under the cache's write lock.
 */
package com.cyledex.player.callbacks;

import java.util.LinkedHashMap;
import java.util.Map;

class EvictingLinkedMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = -9165777183357349715L;

	final CoverFlowView.TileCache cache;
	
	EvictingLinkedMap(CoverFlowView.TileCache cache, int initialCapacity) {
		super(initialCapacity);
		this.cache = cache;
	}

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (size() > cache.maxSize) {
    		cache.lock.writeLock().lock();
            remove(eldest.getKey());
    		cache.lock.writeLock().unlock();
        }
        // Returns false because the entry has already been removed directly; returning true would
        // make the map try to remove it again.
        return false;
    }
}
