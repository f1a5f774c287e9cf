package com.cyledex.hdvideo.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

class PopBackStackListener implements View.OnClickListener {

	final MediasBoxFragment fragment;
	
	PopBackStackListener(MediasBoxFragment fragment) {
		this.fragment = fragment;
	}

	// Pops the back stack to the entry reported by the parent fragment.
	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = fragment.getFragmentManager();
		TextSource textSource = (TextSource) fragment.getParentFragment();
		int count = textSource.getCount();
		// A negative value means there is no entry to return to. Flags 0 keep that entry and pop
		// only those above it.
		if (count > -1) {
			fragmentManager.popBackStack(count, 0);
		}
	}
}
