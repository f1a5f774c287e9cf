/*
 * A ListView subclass whose three constructors pass their arguments straight to ListView and then
 * call init, adding no behaviour of its own.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class IOSListView extends ListView {

	public IOSListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public IOSListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IOSListView(Context context) {
		super(context);
		init();
	}

	private void init() {

	}

}
