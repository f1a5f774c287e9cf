/*
 * Lists playlist FileEntry rows and, in delete mode, lets each row reveal and use its own remove
 * button. Two Boolean lists, revealed and deletable, run parallel to items by index.
 * RevealListener and DeleteItemListener read and change them through package access, and
 * DeleteItemListener removes from all three together. replaceItems and setDeleteMode rebuild both
 * flag lists at the items' length, with every row hidden and deletable.
 */
package com.cyledex.hdvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.domain.FileEntry;

import java.util.ArrayList;
import java.util.List;

public class PlaylistItemAdapter extends BaseAdapter
{
    List<FileEntry> items = null;
    /**
     * Per position, whether the remove button is shown; it must stay the same length as items.
     */
    List<Boolean> revealed;
    /**
     * Per position, whether binding attaches a DeleteItemListener to the remove button;
     * RevealListener sets it back to true.
     */
    List<Boolean> deletable;
    private LayoutInflater inflater = null;
    private boolean deleteMode;
    Context context;

    public PlaylistItemAdapter(List<FileEntry> videos, Context context)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = videos;
        this.context=context;
        this.revealed=new ArrayList<Boolean>();
        this.deletable=new ArrayList<Boolean>();
        if(videos.size()>0){
            for (int i=0;i<videos.size();i++){
                revealed.add(false);
                deletable.add(true);
            }
        }
    }
    public int getCount()
    {
        return items.size();
    }
    public Object getItem(int position)
    {
        return items.get(position);
    }
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if(view==null){
            view=inflater.inflate(R.layout.videoitem, null);
            holder=new ViewHolder();
            holder.title=(TextView)view.findViewById(R.id.videoname2);
            holder.toggleButton=(Button)view.findViewById(R.id.deletevideo);
            holder.removeButton=(Button)view.findViewById(R.id.deletevideoitem2);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }

        FileEntry entry=items.get(position);
        // A key of "0" is drawn as a normal entry; any other key gets the already_delete label as
        // a prefix in parentheses and the delete text color.
        if(entry.getKey().equals("0")) {
            holder.title.setText(entry.getTag());
            holder.title.setTextColor(context.getResources().getColor(R.color.text_color_single_listitem));
        }
        else{
            holder.title.setText("(" + context.getResources().getString(R.string.already_delete) + ")" +entry.getTag());
            holder.title.setTextColor(context.getResources().getColor(R.color.text_color_delete));
        }
        if(deleteMode==true){
            holder.toggleButton.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_in));
            holder.toggleButton.setVisibility(View.VISIBLE);
            // Listeners are replaced on every bind, so a recycled row acts on its current position
            // and holder.
            holder.toggleButton.setOnClickListener(new RevealListener(this,position,holder));
            if(deletable.get(position)==true) {
                holder.removeButton.setOnClickListener(new DeleteItemListener(this,position,entry));
            }
            else
                holder.removeButton.setVisibility(View.GONE);
            // The final visibility comes from revealed, set after the deletable branch above, so a
            // revealed row shows its remove button in both branches.
            holder.removeButton.setVisibility(revealed.get(position)?View.VISIBLE:View.GONE);

        }else{
            holder.toggleButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);
        }

        return view;

    }

    /**
     * Swaps in a new list reference and rebuilds both flag lists to match its size; there is no
     * change notice, so callers redraw.
     */
    public void replaceItems(List<FileEntry> videos)
    {
        items=videos;
        this.revealed=new ArrayList<Boolean>();;
            this.deletable=new ArrayList<Boolean>();;
            for (int i=0;i<videos.size();i++){
                revealed.add(false);
                deletable.add(true);
            }


    }
    /**
     * Resets every row to hidden and deletable on any mode switch; callers must notify the adapter
     * for the rows to redraw.
     */
    public void setDeleteMode(boolean deleteMode)
    {
        this.deleteMode = deleteMode;
        this.revealed=new ArrayList<Boolean>();;
        this.deletable=new ArrayList<Boolean>();;
        for (int i=0;i<items.size();i++){
            revealed.add(false);
            deletable.add(true);
        }
    }
    public boolean isDeleteMode()
    {
        return this.deleteMode;
    }

    class ViewHolder {
        private TextView title;
        private Button toggleButton;
        Button removeButton;

    }
}
