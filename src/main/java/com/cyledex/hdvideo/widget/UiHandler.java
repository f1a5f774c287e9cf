/*
 * A static helper that runs Runnables later through one shared Handler, wrapping each in a Message
 * whose what is WHAT_RUN.
 */
package com.cyledex.hdvideo.widget;

import android.os.Handler;
import android.os.Message;

public class UiHandler {
    /**
     * Integer division gives 16 ms, about one 60 Hz frame; post uses this delay.
     */
    public static final int DELAY_MILLIS = 1000 / 60;
    private static final int WHAT_RUN = 1000;
    /**
     * new Handler() binds to the Looper of the thread that first initializes this class, and that
     * thread must have one.
     */
    private static final Handler handler = new RunnableMessageHandler();

    private UiHandler() {
        throw new UnsupportedOperationException();
    }

    public static void post(Runnable r) {
        Message msg = new Message();
        msg.what = WHAT_RUN;
        msg.obj = r;
        handler.sendMessageDelayed(msg, DELAY_MILLIS);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        Message msg = new Message();
        msg.what = WHAT_RUN;
        msg.obj = r;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    private static class RunnableMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RUN:
                    // Messages with no Runnable are dropped.
                    if (msg.obj != null) {
                        ((Runnable) msg.obj).run();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
