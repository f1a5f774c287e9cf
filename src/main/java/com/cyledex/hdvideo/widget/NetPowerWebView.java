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
import com.cyledex.hdvideo.model.ClickHandler;
import com.cyledex.hdvideo.model.Notifier;

/**
 *包含浏览器控制器的自定义tabwebview
 *
 */
public class NetPowerWebView extends LinearLayout {


    /**
     * Static: the controller of the last view built, which other screens reach through
     * getBrowserController().
     */
    private static BrowserTab browser;

    private boolean initialized = false;

    /**
     * With attachToRoot true, inflate returns group itself, so the background and the controller
     * apply to group, not to this view.
     */
    public NetPowerWebView(Context context, ViewGroup group) {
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
     * The constructor the layout inflater calls: the tabs are inflated into this view.
     */
    public NetPowerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.custom_multi_tab_web_view, this, true);
        browser = new MultiBrowserController(this, context);
        initialized = true;
    }

    /**
     * Here the layout is inflated into this view. Only this constructor leaves initialized false.
     */
    public NetPowerWebView(Context context, AttributeSet attrs, ViewGroup group) {
        super(context, attrs);
        Log.d("abcd", "222");
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(R.layout.custom_multi_tab_web_view, this, true);
        browser = new MultiBrowserController(this, context);
    }

    /**
     * The passed inflater i puts the layout into this view, and the controller is built on this view.
     */
    public NetPowerWebView(Context context, LayoutInflater i, ViewGroup group) {
        super(context);
        Log.d("abcd", "1111");
        initialized = true;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        i.inflate(R.layout.custom_multi_tab_web_view, this, true);


        Log.d("abcd", "22222");

        browser = new MultiBrowserController(this, context);
    }
    /**
     * Replaces the controller created in the constructor.
     */
    public void setBrowserControl(BrowserTab browser) {
        NetPowerWebView.browser = browser;
    }

    public static MultiBrowserController getBrowserController() {
        return (MultiBrowserController) browser;
    }

    /** The history/favourites button of the search bar. */
    public void setOnClickFavBtnListener(OnClickListener listener) {
        browser.setClickListener(listener);
    }

    /** The add-favourite button of the search bar. */
    public void setOnClickAddfavoriteBtnListener(ClickHandler handler) {
        browser.setCallback(handler);
    }

    public void setOnWebViewEventCallback(Notifier notifier) {
        browser.setReporter(notifier);
    }

}
