/*
 * Keeps VarargsListener subscribers and sends them integer-coded events with any arguments.
 */
package com.cyledex.hdvideo.model;

public interface EventDispatcher {
    void addListener(VarargsListener listener);

    void dispatch(int what, Object... args);

    void removeListener(VarargsListener listener);
}
