/*
 * Shows a list of Playlist objects as palyitem rows, with each playlist's name as the title, and
 * recycles rows through a PlayListViewHolder kept as the view's tag. setItems only swaps the list
 * reference, so the caller must call notifyDataSetChanged afterwards for the list to redraw.
 */
package com.cyledex.hdvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.domain.Playlist;

import java.util.List;

public class PlayListAdapter  extends BaseAdapter{
    
    private List<Playlist> items = null;
    
    private   LayoutInflater inflater = null;

    private Context context;
    public   PlayListAdapter(List<Playlist> items, Context context){

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }
   
    public int getCount() {
        return items.size();
    }

    /**
     * Delegates to List.get, so an out-of-range index throws instead of returning null.
     */
    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlayListViewHolder holder;
        if(view== null){
         // The row is inflated without a parent, so layout parameters declared on the layout's
         // root are not applied against the list.
         view = inflater.inflate(R.layout.palyitem, null);
         holder = new PlayListViewHolder();
         holder.titleView = (TextView) view.findViewById(R.id.videoname);
         holder.deleteButton = (Button) view.findViewById(R.id.video_delete);
         
            view.setTag(holder);
            
            
        }else{
            holder = (PlayListViewHolder)view.getTag();
        }
        
        // The name is rebound every time because a recycled view may still show an earlier
        // playlist's name.
        Playlist playlist = items.get(i);
        holder.titleView.setText(playlist.getName());
        
        
        return view;
    }
    

    class PlayListViewHolder{
     public TextView titleView;
     private Button deleteButton;
    }

    public void setItems(List<Playlist> items) {
        this.items = items;
    }
}
