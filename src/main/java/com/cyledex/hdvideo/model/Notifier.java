/*
 * Receives item events keyed by URL: long press, selection, touch with an action code and motion
 * event, and changes in loading state.
 */
package com.cyledex.hdvideo.model;

import android.view.MotionEvent;
import android.view.View;

public interface Notifier {
    void onItemLongPress(String url, String title, View view);

    void onItemSelected(String url);

    void onItemTouch(int action, String url, String title, MotionEvent event);

    void onLoadChanged(boolean loading, String url);
}
