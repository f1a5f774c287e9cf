package com.cyledex.hdvideo.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardResizer
{

    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    public static void attach(Activity activity)
    {
        new KeyboardResizer(activity);
    }

    private KeyboardResizer(Activity activity)
    {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    final void adjustContentHeight()
    {
        int newHeight = getVisibleHeight();
        if (newHeight != lastVisibleHeight) {

            int rootHeight = contentView.getRootView().getHeight();
            int heightDifference = rootHeight - newHeight;

            if (heightDifference > (rootHeight / 4)) {
                //keyboard shown
                contentLayoutParams.height = rootHeight - heightDifference;
            } else {
                //keyboard hidden
                contentLayoutParams.height = rootHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = newHeight;
        }
    }

    private int getVisibleHeight()
    {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
