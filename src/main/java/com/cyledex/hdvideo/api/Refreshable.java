/*
 * A single no-argument callback asking its receiver to refresh.
 */
package com.cyledex.hdvideo.api;

public interface Refreshable {
    void refresh();
}
