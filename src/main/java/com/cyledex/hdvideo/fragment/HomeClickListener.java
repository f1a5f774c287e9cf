/*
 * Pops the back stack to the entry whose id the hosting activity's TextSource getCount reports,
 * keeping that entry. A value of -1 or below pops nothing.
 */
package com.cyledex.hdvideo.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * <回到主目录的点击事件>
 */
class HomeClickListener implements View.OnClickListener {

    HomeClickListener(MediaBoxFragment host) {
        this.host = host;
    }

    final MediaBoxFragment host;

    @Override
    public void onClick(View v) {
        FragmentManager fm = host.getFragmentManager();
        int count = ((TextSource) host.getActivity()).getCount();
        if (count > -1) {
            fm.popBackStack(count, 0);
        }
    }
}
