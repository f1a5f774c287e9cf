/*
 * Click handler for the clear control of an IOSSearchEditText; it empties the owner's searchEdit
 * text field.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final IOSSearchEditText owner;

    ClearSearchClickListener(IOSSearchEditText iossearchedittext) {
        owner = iossearchedittext;
    }

    @Override
    public void onClick(View view) {
        owner.searchEdit.setText("");
    }
}
