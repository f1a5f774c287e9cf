/*
 * Creates a MultiBrowserController for the type DEFAULT_TYPE, compared without regard to case, and
 * returns null for any other type; a null type throws a NullPointerException.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.cyledex.hdvideo.model.BrowserTab;

public class ViewFactory {

    public static final String DEFAULT_TYPE = "default_type_setting";

    public static BrowserTab create(String type, ViewGroup parent, Context context) {
        BrowserTab view = null;
        if (type.equalsIgnoreCase(DEFAULT_TYPE)) {
            MultiBrowserController browserController = new MultiBrowserController(
                    parent,
                    context
            );

            view = browserController;
        }
        return view;
    }
}
