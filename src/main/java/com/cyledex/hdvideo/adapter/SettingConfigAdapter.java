/*
 * Renders ToggleItem settings rows from the one setting_config_item layout, choosing a view
 * builder by the mode fixed in the constructor. Single and text modes show a title with a check
 * mark for selected items. Double mode shows a title, an optional URL and a proxy-detail icon, and
 * in delete mode it adds per-row delete controls. Those controls use ToggleButtonListener, which
 * shares selectedButton, and ClickForwardListener, which calls the listener given to
 * setClickListener.
 */
package com.cyledex.hdvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.videobox.ToggleItem;

import java.util.List;

public class SettingConfigAdapter extends BaseAdapter
{
    private List<ToggleItem> items = null;
    private LayoutInflater inflater = null;
    /**
     * Receives taps on a row's end delete icon, forwarded by ClickForwardListener; until it is
     * set, those taps do nothing.
     */
    View.OnClickListener clickListener;
    private boolean deleteMode;
    Context context;
    /**
     * The end icon currently shown through ToggleButtonListener, kept so that showing another can
     * hide it; cleared when delete mode changes.
     */
    Button selectedButton;
    private int mode;

    //single
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_DOUBLE = 1;
    public static final int TYPE_TEXT = 2;
    private View.OnClickListener extraClickListener;

    class ViewHolder {
        public LinearLayout line,container;
        public TextView title,content;
        public ImageView icon;
        public Button startIcon,endIcon;
        public ImageButton checkMark;
    }
    public SettingConfigAdapter(List<ToggleItem> items, Context context,int mode)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * Does not redraw; callers notify the adapter so the rows rebuild with or without delete
     * icons.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        selectedButton = null;
    }

    public void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener=clickListener;
    }
    public void setExtraClickListener(View.OnClickListener listener)
    {
        this.extraClickListener=listener;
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
    public int getMode(){
        return this.mode;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because mode never changes after construction, a recycled view always carries the holder
        // built by the same builder. A mode outside the three constants returns convertView as it
        // is.
        View view=convertView;
        if(mode==TYPE_SINGLE)
            view= buildSingleView(position,convertView,parent);
        else if(mode==TYPE_TEXT)
            view=buildSingleView(position,convertView,parent);
        else if(mode==TYPE_DOUBLE)
            view=buildDoubleView(position,convertView,parent);
        return view;
    }
    private View buildSingleView(final int position, View convertView, ViewGroup parent)
    {
        View localView = convertView;
        ViewHolder holder = null;
        if (localView != null) {
            holder = (ViewHolder) localView.getTag();
        } else {
            localView =inflater.inflate(R.layout.setting_config_item, parent,
                    false);
            holder = new ViewHolder();

            // Only the single-line section is made visible by this builder; the other sections
            // keep whatever the layout defines.
            holder.line = ((LinearLayout) localView
                    .findViewById(R.id.line));
            holder.line.setVisibility(View.VISIBLE);
            holder.title = ((TextView) holder.line
                    .findViewById(R.id.title));
            holder.startIcon= (Button) localView.findViewById(R.id.delete_start_icon);
            holder.endIcon=(Button)localView.findViewById(R.id.delete_end_icon);

            holder.checkMark = (ImageButton) holder.line
                    .findViewById(R.id.dui_gou);
            localView.setTag(holder);
        }

        if (items.get(position).isSelected()) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }
        holder.title.setText(items.get(position).getTitle());

        // Delete icons are always hidden in single and text rows, whatever deleteMode is.
        holder.startIcon.setVisibility(View.GONE);
        holder.endIcon.setVisibility(View.GONE);
        return localView;

    }
    private View buildDoubleView(final int position, View convertView, ViewGroup parent)
    {
        View localView = convertView;
        ViewHolder holder = null;
        if (localView != null) {
            holder = (ViewHolder) localView.getTag();
        } else {
            localView =inflater.inflate(R.layout.setting_config_item, parent,
                    false);
            holder = new ViewHolder();

            holder.line = ((LinearLayout) localView
                    .findViewById(R.id.double_double_1));
            holder.line.setVisibility(View.VISIBLE);
            holder.title = ((TextView) holder.line
                    .findViewById(R.id.setting_config_double_line_title));
            holder.content = ((TextView) holder.line
                    .findViewById(R.id.setting_config_double_line_content));
            holder.icon=(ImageView) holder.line.findViewById(R.id.setting_config_double_line_icon);
            holder.startIcon= (Button) localView.findViewById(R.id.delete_start_icon);
            holder.endIcon=(Button)localView.findViewById(R.id.delete_end_icon);
            localView.setTag(holder);
        }
        ToggleItem item= items.get(position);

        // The icon opens proxy detail for this row in every mode.
        holder.icon.setOnClickListener(new ProxyClickListener(this,position));


        // Same as !deleteMode || !item.isEnabled(): outside delete mode, or for a disabled item,
        // the row is plain and both delete icons are hidden.
        if(!deleteMode || (deleteMode && !item.isEnabled())) {
            holder.title.setText(items.get(position).getTitle());
            // A null URL hides the content line; otherwise the line shows the URL.
            if(items.get(position).getUrl()==null)
                holder.content.setVisibility(View.GONE);
            else {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(items.get(position).getUrl());
            }
            holder.startIcon.setVisibility(View.GONE);
            holder.endIcon.setVisibility(View.GONE);
        }else {
            holder.title.setText(items.get(position).getTitle());
            if(items.get(position).getUrl()==null)
                holder.content.setVisibility(View.GONE);
            else {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(items.get(position).getUrl());
            }
            // The local named start holds the end icon; tapping the start icon shows or hides it
            // through ToggleButtonListener.
            Button start=holder.endIcon;
            holder.startIcon.setVisibility(View.VISIBLE);
            holder.startIcon.setOnClickListener(new ToggleButtonListener(this,start));
            holder.endIcon.setVisibility(View.GONE);

            // The end icon carries its position as an Integer tag and the id 100, so the forwarded
            // clickListener can recognise the tap and find its row, e.g. tag 3 for the fourth row.
            holder.endIcon.setTag(new Integer(position));
            holder.endIcon.setId(100);
            holder.endIcon.setOnClickListener(new ClickForwardListener(this));
        }

        return localView;
    }
}
