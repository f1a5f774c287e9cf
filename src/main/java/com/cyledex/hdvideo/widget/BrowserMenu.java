package com.cyledex.hdvideo.widget;

import android.support.v4.app.Fragment;

/**
 * The browser's menu holder. The fragment that builds it implements Callback; no menu entry is
 * called through it yet.
 */
public class BrowserMenu {

    public interface Callback {
    }

    private final Fragment fragment;

    public BrowserMenu(Fragment fragment) {
        this.fragment = fragment;
    }
}
