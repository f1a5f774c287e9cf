/*
 * Callback with one no-argument method, run when some action completes.
 */
package com.cyledex.hdvideo.adapter;

public interface ActionCallback {
    public void onAction();
}
