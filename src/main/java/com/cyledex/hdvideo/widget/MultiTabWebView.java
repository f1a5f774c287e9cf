package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.model.BrowserTab;

/**
 *包含浏览器控制器的自定义tabwebview
 *
 */
public class MultiTabWebView extends LinearLayout {


    private BrowserTab browser;

    private boolean initialized = false;

    /**
     * With attachToRoot true, inflate returns group itself, so the background and the controller
     * apply to group, not to this view.
     */
    public MultiTabWebView(Context context, ViewGroup group) {
        super(context);
        Log.d("abcd", "1111");
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sub =  inflator.inflate(R.layout.custom_multi_tab_web_view, group, true);
        Log.d("abcd", "22222");

        sub.setBackgroundColor(0x01f4);
        browser = new MultiBrowserController((ViewGroup)sub, context);
        initialized = true;
    }

    /**
     * Here the layout is inflated into this view. Only this constructor leaves initialized false.
     */
    public MultiTabWebView(Context context, AttributeSet attrs, ViewGroup group) {
        super(context, attrs);
        Log.d("abcd", "222");
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(R.layout.custom_multi_tab_web_view, this, true);
        browser = new MultiBrowserController(this, context);
    }

    /**
     * The passed inflater i puts the layout into group, yet the controller is built on this view.
     */
    public MultiTabWebView(Context context, LayoutInflater i, ViewGroup group) {
        super(context);
        Log.d("abcd", "1111");
        initialized = true;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        i.inflate(R.layout.custom_multi_tab_web_view, group, true);


        Log.d("abcd", "22222");

        browser = new MultiBrowserController(this, context);
    }
    /**
     * Replaces the controller created in the constructor.
     */
    public void setBrowserControl(BrowserTab browser) {
        this.browser = browser;
    }

    public  BrowserTab getBrowserController() {
        return this.browser;
    }

}
