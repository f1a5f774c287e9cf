/*
 * A single release hook; BrowserTab extends it, so every tab must implement release.
 */
package com.cyledex.hdvideo.model;

public interface Teardown {
    void release();
}
