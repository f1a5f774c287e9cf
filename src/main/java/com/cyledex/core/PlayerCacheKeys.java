/*
 * Names the key under which the player cache service is fetched from ServiceLocator.
 */
package com.cyledex.core;

/**
 * 播放器缓存
 */
public final class PlayerCacheKeys {
	
	public static final String SERVICE_NAME = "ITUBE_PLAYERCACHE_SERVICE";
	
}
