/*
 * Closes the given VideoInfoActivity on click; that activity registers this listener on its finish
 * button.
 */
package com.velsarix.act;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final VideoInfoActivity activity;
    
    FinishClickListener(final VideoInfoActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
