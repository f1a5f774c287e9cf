package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The top-sites grid.
 */
public class DefaultGridView extends GridView {

    public DefaultGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
