package com.cyledex.hdvideo.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * The hosts read by HostsLoader, each mapped to 1.
 */
class HostsRegistry {
    static Map<String, Integer> hosts = new HashMap<String, Integer>();
}
