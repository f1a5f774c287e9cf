/*
 * Toggles one playlist row's remove button. When the button is hidden it slides in with
 * push_right_in, and when shown it slides out with push_left_in. The new state is recorded in the
 * adapter's revealed list.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.freevideo.browser.hdvideo.R;

class RevealListener implements View.OnClickListener {
    final PlaylistItemAdapter adapter;
    private final int position;
    private final PlaylistItemAdapter.ViewHolder holder;

    RevealListener(PlaylistItemAdapter adapter,int position,PlaylistItemAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position=position;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // Each tap marks the row deletable again, so the next bind attaches a delete listener to
        // it.
        adapter.deletable.set(this.position,true);
        if(adapter.revealed.get(position)==false) {
            holder.removeButton.startAnimation(AnimationUtils.loadAnimation(adapter.context,R.anim.push_right_in));
            holder.removeButton.setVisibility(View.VISIBLE);
            adapter.revealed.set(position,true);
        }else{
            holder.removeButton.startAnimation(AnimationUtils.loadAnimation(adapter.context,R.anim.push_left_in));
            holder.removeButton.setVisibility(View.GONE);
            adapter.revealed.set(position,false);
        }
    }
}
