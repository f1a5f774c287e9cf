package com.cyledex.hdvideo.camera;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.cyledex.hdvideo.model.BrowserTab;

public class BrowserTouchHandler extends Handler {

    private BrowserTab controller;
    private MotionEvent event;

    public BrowserTouchHandler(BrowserTab controller, MotionEvent event) {
        try {
            this.controller = controller;
            this.event = event;
        } catch (ClassCastException e) {
            throw new ClassCastException(controller.toString() + " must implement BrowserController");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String url = msg.getData().getString("url");
        controller.handleTouch(url, event);
    }

}
