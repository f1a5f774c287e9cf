/*
 * Event callback with an integer code plus any arguments; it has the same dispatch signature as
 * EventDispatcher.
 */
package com.cyledex.hdvideo.model;

public interface VarargsListener {
    void dispatch(int what, Object... args);
}
