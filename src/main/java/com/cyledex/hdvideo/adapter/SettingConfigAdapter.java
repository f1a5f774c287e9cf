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

/**
 * Settings list whose row layout is fixed by the mode given at construction. TYPE_SINGLE and
 * TYPE_TEXT both fill the one-line row, and TYPE_DOUBLE fills the two-line row with an icon and
 * delete buttons.
 */
public class SettingConfigAdapter extends BaseAdapter
{
    private List<ToggleItem> items = null;
    private LayoutInflater inflater = null;
    View.OnClickListener clickListener;
    private boolean deleteMode;
    Context context;
    /**
     * The end button currently shown in delete mode. ToggleButtonListener hides this one before
     * showing another, so at most one stays visible.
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
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * Dropping the reference means a button from the previous mode's rows is never hidden by a
     * later toggle.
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
    public View getView(final int position, View paramView, ViewGroup parent) {
        View view=paramView;
        // Any other mode value returns the recycled view as given, without filling it.
        if(mode==TYPE_SINGLE)
            view= buildSingleView(position,paramView,parent);
        else if(mode==TYPE_TEXT)
            view=buildSingleView(position,paramView,parent);
        else if(mode==TYPE_DOUBLE)
            view=buildDoubleView(position,paramView,parent);
        return view;
    }
    private View buildSingleView(final int position, View paramView, ViewGroup parent)
    {
        View localView = paramView;
        ViewHolder localViewHolder = null;
        // Recycled rows carry their ViewHolder in the tag, so child lookups run once per inflated
        // row. Since the mode is fixed, every recycled row was built by the same builder.
        if (localView != null) {
            localViewHolder = (ViewHolder) localView.getTag();
        } else {
            localView =inflater.inflate(R.layout.setting_config_item, parent,
                    false);
            localViewHolder = new ViewHolder();

            localViewHolder.line = ((LinearLayout) localView
                    .findViewById(R.id.line));
            // The shared layout holds both row variants, and each builder makes its own section
            // visible.
            localViewHolder.line.setVisibility(View.VISIBLE);
            localViewHolder.title = ((TextView) localViewHolder.line
                    .findViewById(R.id.title));
            localViewHolder.startIcon= (Button) localView.findViewById(R.id.delete_start_icon);
            localViewHolder.endIcon=(Button)localView.findViewById(R.id.delete_end_icon);

            localViewHolder.checkMark = (ImageButton) localViewHolder.line
                    .findViewById(R.id.dui_gou);
            localView.setTag(localViewHolder);
        }

        // The check mark is set on every bind because a recycled row still shows the previous
        // item's state.
        if (items.get(position).isSelected()) {
            localViewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            localViewHolder.checkMark.setVisibility(View.GONE);
        }
        localViewHolder.title.setText(items.get(position).getTitle());

        // Single rows never show the delete buttons.
        localViewHolder.startIcon.setVisibility(View.GONE);
        localViewHolder.endIcon.setVisibility(View.GONE);
        return localView;

    }
    private View buildDoubleView(final int position, View paramView, ViewGroup parent)
    {
        View localView = paramView;
        ViewHolder localViewHolder = null;
        if (localView != null) {
            localViewHolder = (ViewHolder) localView.getTag();
        } else {
            localView =inflater.inflate(R.layout.setting_config_item, parent,
                    false);
            localViewHolder = new ViewHolder();

            localViewHolder.line = ((LinearLayout) localView
                    .findViewById(R.id.double_double_1));
            localViewHolder.line.setVisibility(View.VISIBLE);
            localViewHolder.title = ((TextView) localViewHolder.line
                    .findViewById(R.id.setting_config_double_line_title));
            localViewHolder.content = ((TextView) localViewHolder.line
                    .findViewById(R.id.setting_config_double_line_content));
            localViewHolder.icon=(ImageView) localViewHolder.line.findViewById(R.id.setting_config_double_line_icon);
            localViewHolder.startIcon= (Button) localView.findViewById(R.id.delete_start_icon);
            localViewHolder.endIcon=(Button)localView.findViewById(R.id.delete_end_icon);
            localView.setTag(localViewHolder);
        }
        ToggleItem item= items.get(position);

        // A new listener on every bind keeps the opened position in step with the item now in this
        // row.
        localViewHolder.icon.setOnClickListener(new ProxyClickListener(this,position));


        // Delete controls appear only in delete mode and only for enabled items. Other rows show
        // the title and URL alone.
        if(!deleteMode || (deleteMode && !item.isEnabled())) {
            localViewHolder.title.setText(items.get(position).getTitle());
            // A null URL hides the second line.
            if(items.get(position).getUrl()==null)
                localViewHolder.content.setVisibility(View.GONE);
            else {
                localViewHolder.content.setVisibility(View.VISIBLE);
                localViewHolder.content.setText(items.get(position).getUrl());
            }
            localViewHolder.startIcon.setVisibility(View.GONE);
            localViewHolder.endIcon.setVisibility(View.GONE);
        }else {
            localViewHolder.title.setText(items.get(position).getTitle());
            if(items.get(position).getUrl()==null)
                localViewHolder.content.setVisibility(View.GONE);
            else {
                localViewHolder.content.setVisibility(View.VISIBLE);
                localViewHolder.content.setText(items.get(position).getUrl());
            }
            // The start button toggles the end button, which starts hidden on each bind.
            Button start=localViewHolder.endIcon;
            localViewHolder.startIcon.setVisibility(View.VISIBLE);
            localViewHolder.startIcon.setOnClickListener(new ToggleButtonListener(this,start));
            localViewHolder.endIcon.setVisibility(View.GONE);

            // The forwarded view carries the row position in its tag and the id 100.
            // ClickForwardListener passes that view on unchanged.
            localViewHolder.endIcon.setTag(new Integer(position));
            localViewHolder.endIcon.setId(100);
            localViewHolder.endIcon.setOnClickListener(new ClickForwardListener(this));
        }

        return localView;
    }
}
