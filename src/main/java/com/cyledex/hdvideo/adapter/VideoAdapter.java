/*
 * Lists DownloadFileInfo files with a type icon, a name and a selection checkbox. The adapter
 * keeps its own list, filled from the constructor argument and refilled by replaceVideos. Checked
 * state lives in AppConfig.SelectionState.selected, keyed by position, and is updated through
 * VideoCheckListener.
 */
package com.cyledex.hdvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.data.AppConfig;
import com.cyledex.hdvideo.videobox.DownloadFileInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter
{
    /**
     * Entries are copied in with addAll, so later changes to the caller's list do not reach this
     * one.
     */
    private List<DownloadFileInfo> videos = new ArrayList<DownloadFileInfo>();
    private LayoutInflater inflater = null;
    private Context context;

    public VideoAdapter(List<DownloadFileInfo> localVideos, Context context)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        videos.addAll(localVideos);
        this.context=context;
    }
    public int getCount()
    {
        return videos.size();
    }
    public Object getItem(int position)
    {
        return videos.get(position);
    }
    public long getItemId(int position)
    {
        return position;
    }
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ViewHolder holder = null;
        if (view != null) {
            holder = (ViewHolder)view.getTag();
        } else {
            view = inflater.inflate(R.layout.videoselectitem, null);
            holder = new ViewHolder();
            holder.name = ((TextView)view.findViewById(R.id.videoname));
            holder.checkBox = ((CheckBox)view.findViewById(R.id.videocheckbox));
            holder.icon=(ImageView)view.findViewById(R.id.img_icon);
            view.setTag(holder);
        }

        final DownloadFileInfo videoFile = (DownloadFileInfo)this.videos.get(position);
        String path=videoFile.getFileDir();
        if (path.startsWith("file://"))
        {
            try {
                // If decoding fails, the raw path is kept.
                path= URLDecoder.decode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            int subIndex=path.lastIndexOf(".");


            if (subIndex > -1) {
                String ext=path.substring(subIndex+1);
                MimeTypeMap mime= MimeTypeMap.getSingleton();
                String mimeType=mime.getMimeTypeFromExtension(ext);
                if(mimeType!=null && mimeType.startsWith("audio/"))
                    holder.icon.setImageResource(R.drawable.ic_audio_type);
                else if(mimeType!=null && mimeType.startsWith("video/"))
                    holder.icon.setImageResource(R.drawable.ic_video_type);
                else
                    holder.icon.setImageResource(R.drawable.ic_unknown_type);
            }else
                holder.icon.setImageResource(R.drawable.ic_unknown_type);
        } else if (path.startsWith("content://media/external/audio/"))
            holder.icon.setImageResource(R.drawable.ic_audio_type);
        else if (path.startsWith("content://media/external/video/"))
            holder.icon.setImageResource(R.drawable.ic_video_type);
        else
            holder.icon.setImageResource(R.drawable.ic_unknown_type);
        holder.name.setText(this.videos.get(position).getFileName());;
        // The new listener is attached before setChecked, so the check change made while rebinding
        // a recycled row updates this row's video and position, not the previous row's.
        holder.checkBox.setOnCheckedChangeListener(new VideoCheckListener(this,videoFile, position));
        // A row is checked when the map holds any value for its position.
        holder.checkBox.setChecked(AppConfig.SelectionState.selected.get(position) != null);
        return view;
    }
    /**
     * Replaces the contents in place; a null list empties the adapter but sends no change notice.
     */
    public void replaceVideos(List<DownloadFileInfo> localVideos)
    {
        videos.clear();
        if(null!=localVideos) {
            videos.addAll(localVideos);
            this.notifyDataSetChanged();
        }
    }
    class ViewHolder {
        public TextView name;
        private CheckBox checkBox;
        private ImageView icon;
    }
}
