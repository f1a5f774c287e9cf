/*
 * Scrolls one line of text leftward by one pixel per 50 ms tick, using a Runnable that reposts
 * itself on the view. setData shows the first string of a list and starts the loop. Each setText
 * re-measures the width that run uses to tell when the text has left the view. At that point the
 * view either jumps back to the right edge for another pass, or stops and restores the scroll
 * position saved by startScrolling.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

/**
 *包含滚动动画的自定义TextView
 *<p/>
 */
public class MarqueeTextView extends TextView implements Runnable {

    private int savedScrollX;
    private int textWidth;
    private boolean paused = false;
    private int scrollOffset;
    private List<String> items;
    private int loopCount;
    /**
     * The constructors start loopCount at 1, so the first pass that reaches textWidth already
     * stops. Only advanceItem, which resets loopCount to 0, allows a second pass.
     */
    private final int loopLimit = 1;// scroll one loop and stop
    private int index = 0;

    public MarqueeTextView(Context context) {
        super(context);
        loopCount = 1;
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loopCount = 1;
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loopCount = 1;
        init();
    }

    public void init() {
        setClickable(true);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setGravity(Gravity.CENTER_VERTICAL |
                Gravity.LEFT);
    }

    public void setData(List<String> items) {
        if (items==null||items.size()==0) {
            return;
        }
        this.items=items;
         index = 0;
        String text=items.get(index);
        setText(text);
        setTag(text);
         startScrolling();

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        // Keeps textWidth current for every text change, including the ones made by setData and
        // advanceItem.
        measureTextWidth();
    }

    private void measureTextWidth() {

        TextPaint textPaint = getPaint();

        String text = getText().toString();

        this.textWidth = (int) textPaint.measureText(text);
    }

    @Override
    public void run() {

        // An empty text measures as width 0, so run moves to the next list item instead, wrapping
        // the index by the list size.
        if (textWidth < 1) {

            if (items ==null|| items.size() <= 0) {

                return;
            }
            advanceItem();
        }

        scrollOffset++;

        scrollTo(scrollOffset, 0);

        if (paused == false) {

            // Example: with textWidth 200 and the offset starting at 0, this is reached after 200
            // ticks, about 10 s.
            if (getScrollX() >= textWidth) {

                scrollOffset = -this.getWidth();
                scrollTo(scrollOffset, 0);

                if (loopCount >= loopLimit) {
                    stopScrolling();
                    scrollTo(savedScrollX, 0);
                    return;
                }
                loopCount++;
            }

            postDelayed(this, 50);
        }
    }

    private void advanceItem() {

        if (items !=null) {

            loopCount = 0;
            index++;
            index = index % items.size();

            String text=items.get(index);
            setText(text);
            setTag(text);
        }
    }

    public void startScrolling() {

        paused = false;
        removeCallbacks(this);
        savedScrollX = getScrollX();

        post(this);
    }

    public void stopScrolling() {
        paused = true;
    }
}
