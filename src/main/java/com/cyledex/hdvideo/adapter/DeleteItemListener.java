/*
 * Deletes one playlist row by removing the entry through the manager registered as
 * PLAYLIST_SERVICE, then dropping the same index from the adapter's three parallel lists and
 * redrawing.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.hdvideo.api.PlaylistManager;

class DeleteItemListener implements View.OnClickListener {
    final PlaylistItemAdapter adapter;
    private final int position;
    private final FileEntry item;

    DeleteItemListener(PlaylistItemAdapter adapter,int position,FileEntry item) {
        this.adapter = adapter;
        this.position=position;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        adapter.deletable.set(this.position,false);
        PlaylistManager manager = (PlaylistManager) ServiceLocator.getInstance().getService(
                "PLAYLIST_SERVICE");
        manager.deletePlaylistItem(item);
        // Removing the same position from items, revealed and deletable keeps the three lists
        // aligned; notifyDataSetChanged then rebinds the rows, so the remaining listeners get the
        // shifted positions.
        adapter.items.remove(position);
        adapter.revealed.remove(position);
        adapter.deletable.remove(position);
        adapter.notifyDataSetChanged();
    }
}
