/*
 * Binds a list of DownloadInfo items into rows inflated from history_favorite_item, choosing one
 * of three binders in getView from the viewMode fixed at construction. Each binder reuses recycled
 * rows through a ViewHolder kept as the row's tag, fills the title or two-line area, and in
 * selection mode shows a start icon. The shared click listener toggles that row's entry in
 * checkedStates and shows or hides the end icon. setSelectionMode rebuilds checkedStates with one
 * entry per item, so it must run again whenever the item count grows, or the binders'
 * checkedStates.get(position) goes out of range. loadFavicon asks AsyncImageLoader for a host
 * favicon, and FaviconCallback delivers it to the row.
 */
package com.cyledex.hdvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.camera.AsyncImageLoader;
import com.cyledex.hdvideo.camera.UrlUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class HistoryFavoriteAdapter extends BaseAdapter {

    /**
     * getView dispatches on viewMode 0, 1 and 2; any other value, such as MODE_EXTRA or
     * MODE_MINIMAL, falls to the branch that hands convertView back unchanged.
     */
    public final  static int MODE_FULL = 0;

    public final  static int MODE_COMPACT = 1;

    public final  static int MODE_DETAILED = 2;

    public final  static int MODE_EXTRA = 3;

    public final  static int MODE_MINIMAL = 4;

    /**
     * MODE_TEXT and MODE_TITLE share the values 0 and 1 with MODE_FULL and MODE_COMPACT, so
     * passing them as viewMode picks the same binders.
     */
    public final static int MODE_TEXT = 0;

    public final static int MODE_TITLE = 1;

    /**
     * Held by reference, so getCount and the binders see later changes to the caller's list.
     */
    private ArrayList<DownloadInfo> items = null;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Decoded once in the constructor and shown in icon1 while a favicon load is pending or if it
     * never succeeds.
     */
    private Bitmap defaultIcon;

    private boolean selectionMode = false;

    private int viewMode;

    /**
     * One flag per item position, all false after each setSelectionMode call, flipped by clicks on
     * the start icon.
     */
    private List<Boolean> checkedStates;

    /**
     * Filled with one true per item alongside checkedStates in setSelectionMode.
     */
    private List<Boolean> defaultStates;

    /**
     * Consecutive indices 0, 1 and 2, each derived from the one before; they are static but not
     * final.
     */
    static int FIRST_INDEX = 0;

    static int SECOND_INDEX = FIRST_INDEX + 1;

    static int THIRD_INDEX = SECOND_INDEX + 1;

    /**
     * Caches one row's child views so a recycled row skips findViewById; position is written only
     * when the row is bound in selection mode.
     */
    public static class ViewHolder {
        public ImageView startIcon;
        public ImageView icon1;
        public TextView title;
        public TextView upTitle;
        public TextView downTitle;
        public ImageView icon2;
        public ImageView endIcon;
        public LinearLayout itemContainer;
        public int position;
    }

    /**
     * A single listener shared by every row; it finds the row through the clicked view's tag
     * instead of holding per-row state.
     */
    ItemClickListener itemClickListener = new ItemClickListener();

    class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if(v.getId() == R.id.start_icon){
                // The start icon's tag is the ViewHolder set during binding, and position is the
                // row it was last bound to.
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                int position = viewHolder.position;

                // Unchecking hides the end icon at once; checking slides it in with push_right_in
                // and then makes it visible.
                if(checkedStates.get(position)){
                    checkedStates.set(position,false);
                    viewHolder.endIcon.setVisibility(View.GONE);
                    checkedStates.set(position, false);
                }else{
                    checkedStates.set(position,true);

                    Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
                    viewHolder.endIcon.startAnimation(animation1);
                    viewHolder.endIcon.setVisibility(View.VISIBLE);
                    checkedStates.set(position, true);

                }



            }else if(v.getId() == R.id.end_icon){
                // A click on the end icon only shows a long toast and changes no state.
                Toast.makeText(context,"操作数据库",Toast.LENGTH_LONG).show();
            }
        }
    }

    public HistoryFavoriteAdapter(Context context, ArrayList<DownloadInfo> items ,int viewMode) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.viewMode = viewMode;

        // The cast requires ic_webpage to resolve to a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        defaultIcon = ((BitmapDrawable) context.getResources().getDrawable(
                R.drawable.ic_webpage)).getBitmap();
        // Creates checkedStates before any bind or click reads it; without this call the first
        // checkedStates access would throw NullPointerException.
        setSelectionMode(false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // An index at or past the end yields null; a negative index still throws from
        // ArrayList.get.
        return i < getCount() ? items.get(i)
                : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than items when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {


        System.out.println("getView::"+position);
        View view;

        // The names do not line up with the binders: MODE_FULL uses the size-dependent
        // bindItemWithStatus, and MODE_DETAILED uses bindItemFull, which always shows the two-line
        // layout.
        if(viewMode==MODE_FULL){
            view = bindItemWithStatus(position, convertView, parent);
        }else if(viewMode==MODE_COMPACT){
            view = bindItemCompact (position,convertView,parent);
        }else if(viewMode==MODE_DETAILED){
            view = bindItemFull (position,convertView,parent);
        }else{
            // When no recycled row is offered, convertView is null here, and that null is what the
            // list receives.
            view = convertView;
        }


        return view;
    }


    /**
     * Always shows the two-line layout: the channel on top, the duration below, and a favicon
     * fetched for that row.
     */
    private View bindItemFull (int position, View convertView,ViewGroup parent){

        View view = convertView;
        ViewHolder viewHolder = null;
        DownloadInfo downloadInfo = null;


        // An out-of-range position is only logged; downloadInfo then stays null and the setText
        // calls below throw NullPointerException.
        try {
            downloadInfo = items.get(position);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (view == null) {

            viewHolder = new ViewHolder();
            // Inflated without a parent, then the holder is stored as the view's tag so later
            // binds of this recycled view read it back.
            view = inflater.inflate(R.layout.history_favorite_item,
                    null);
            viewHolder.title = view.findViewById(R.id.history_favorite_item_1);
            viewHolder.startIcon = view.findViewById(R.id.start_icon);
            viewHolder.icon1 = view.findViewById(R.id.icon1);
            viewHolder.title = view.findViewById(R.id.history_favorite_item_1);
            viewHolder.upTitle = view.findViewById(R.id.up_title);
            viewHolder.downTitle = view.findViewById(R.id.down_title);
            viewHolder.icon2 = view.findViewById(R.id.icon2);
            viewHolder.endIcon = view.findViewById(R.id.end_icon);
            viewHolder.itemContainer = view.findViewById(R.id.history_favorite_item_2);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.title.setVisibility(View.GONE);
        viewHolder.itemContainer.setVisibility(View.VISIBLE);
        viewHolder.upTitle.setText(downloadInfo.getChannel());
        viewHolder.downTitle.setText(downloadInfo.getDuration());
        // The default icon goes in first, so a recycled row does not show the previous item's
        // favicon; loadFavicon then re-tags icon1, and callbacks still pending for the old item
        // are ignored.
        viewHolder.icon1.setImageBitmap(defaultIcon);
        loadFavicon(viewHolder.icon1, downloadInfo);
        viewHolder.icon2.setVisibility(View.GONE);

        if (selectionMode) {

            // 切换visibility
            viewHolder.startIcon.setVisibility(View.GONE);
            // The icon is hidden, then faded back in with fade_in, so every rebind in selection
            // mode replays the fade.
            viewHolder.startIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.ic_webpage));
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            viewHolder.startIcon.startAnimation(animation);
            viewHolder.startIcon.setVisibility(View.VISIBLE);
            viewHolder.startIcon.setOnClickListener(itemClickListener);
            // The tag and the position let the shared listener find this holder and toggle the
            // right checkedStates entry.
            viewHolder.startIcon.setTag(viewHolder);
            viewHolder.position = position;

            viewHolder.endIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_webpage));
            // The end icon shows only for rows checked through the start icon.
            viewHolder.endIcon.setVisibility(checkedStates.get(position) ? View.VISIBLE : View.GONE);
            viewHolder.endIcon.setOnClickListener(itemClickListener);

        } else {
            // Outside selection mode the checked flags stay in checkedStates; they are only not
            // shown.
            viewHolder.startIcon.setVisibility(View.GONE);
            viewHolder.endIcon.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Single-line layout: the title shows the channel, and the two-line container is INVISIBLE
     * rather than GONE, so it keeps its space in the row.
     */
    private View bindItemCompact (int position, View convertView,ViewGroup parent){
        View view = convertView;
        ViewHolder viewHolder = null;
        DownloadInfo downloadInfo = null;


        try {
            downloadInfo = items.get(position);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (view == null) {

            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.history_favorite_item,
                    null);
            viewHolder.title = view.findViewById(R.id.history_favorite_item_1);
            viewHolder.startIcon = view.findViewById(R.id.start_icon);
            viewHolder.icon1 = view.findViewById(R.id.icon1);
            viewHolder.title = view.findViewById(R.id.history_favorite_item_1);
            viewHolder.upTitle = view.findViewById(R.id.up_title);
            viewHolder.downTitle = view.findViewById(R.id.down_title);
            viewHolder.icon2 = view.findViewById(R.id.icon2);
            viewHolder.endIcon = view.findViewById(R.id.end_icon);
            viewHolder.itemContainer = view.findViewById(R.id.history_favorite_item_2);


            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.title.setText(downloadInfo.getChannel());

        viewHolder.itemContainer.setVisibility(View.INVISIBLE);

        viewHolder.upTitle.setText("  ");
        viewHolder.downTitle.setText("  ");
        viewHolder.icon1.setImageDrawable(context.getResources().getDrawable(
                R.drawable.ic_webpage));
        // Clearing the tag makes any FaviconCallback still pending for this view fail its tag
        // check, so a late favicon cannot overwrite the placeholder.
        viewHolder.icon1.setTag(null);
        viewHolder.icon2.setImageDrawable(context.getResources().getDrawable(
                R.drawable.wm_right_arrow));

        if (selectionMode) {

            // 切换visibility
            viewHolder.startIcon.setVisibility(View.GONE);
            viewHolder.startIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.ic_webpage));
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            viewHolder.startIcon.startAnimation(animation);
            viewHolder.startIcon.setVisibility(View.VISIBLE);
            viewHolder.startIcon.setOnClickListener(itemClickListener);
            viewHolder.startIcon.setTag(viewHolder);
            viewHolder.position = position;

            viewHolder.endIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_webpage));
            viewHolder.endIcon.setVisibility(checkedStates.get(position) ? View.VISIBLE : View.GONE);
            viewHolder.endIcon.setOnClickListener(itemClickListener);

        } else {
            viewHolder.startIcon.setVisibility(View.GONE);
            viewHolder.endIcon.setVisibility(View.GONE);

        }

        return view;
    }

    /**
     * Picks the layout per item: getSize() of 1 gives the single-line title row with an arrow, and
     * any other size gives the two-line row with a favicon. For example, size 3 gives the two-line
     * form.
     */
    private View bindItemWithStatus(int position, View convertView,
                                    ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        DownloadInfo downloadInfo = null;

        try {
            downloadInfo = items.get(position);
            // Calling getSize inside the try means a null item or a throwing getSize is only
            // logged here; the branch below calls it again without protection.
            downloadInfo.getSize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (view == null) {
            System.out.println("getView::convertView is null");
            viewHolder = new ViewHolder();
            // View.inflate with a null root matches the inflater.inflate call the other binders
            // use.
            view = View.inflate(context, R.layout.history_favorite_item,
                    null);
            viewHolder.title = view.findViewById(R.id.history_favorite_item_1);
            viewHolder.startIcon = view.findViewById(R.id.start_icon);
            viewHolder.icon1 = view.findViewById(R.id.icon1);
            viewHolder.title = view.findViewById(R.id.history_favorite_item_1);
            viewHolder.upTitle = view.findViewById(R.id.up_title);
            viewHolder.downTitle = view.findViewById(R.id.down_title);
            viewHolder.icon2 = view.findViewById(R.id.icon2);
            viewHolder.endIcon = view.findViewById(R.id.end_icon);
            viewHolder.itemContainer = view.findViewById(R.id.history_favorite_item_2);


            view.setTag(viewHolder);

        } else {

            System.out.println("getView::convertView not null");
            viewHolder = (ViewHolder) view.getTag();
        }




        if(downloadInfo.getSize()==1){
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(downloadInfo.getChannel());

            viewHolder.itemContainer.setVisibility(View.INVISIBLE);

            viewHolder.upTitle.setText("  ");
            viewHolder.downTitle.setText("  ");
            viewHolder.icon1.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.ic_webpage));
            viewHolder.icon1.setTag(null);
            viewHolder.icon2.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.wm_right_arrow));
            // Set visible explicitly because the other branch sets it GONE, and rows are recycled
            // between the two branches.
            viewHolder.icon2.setVisibility(View.VISIBLE);
        }else{

            viewHolder.title.setVisibility(View.GONE);
            viewHolder.itemContainer.setVisibility(View.VISIBLE);
            viewHolder.upTitle.setText(downloadInfo.getChannel());
            viewHolder.downTitle.setText(downloadInfo.getDuration());
            viewHolder.icon1.setImageBitmap(defaultIcon);
           // A failed host parse inside loadFavicon is only logged, leaving defaultIcon in place.
           loadFavicon(viewHolder.icon1, downloadInfo);
            viewHolder.icon2.setVisibility(View.GONE);
        }


        // Row 1, the history entry, gets no selection icons.
        if(position==1){
            viewHolder.startIcon.setVisibility(View.GONE);
            viewHolder.endIcon.setVisibility(View.GONE);
            // Returning here skips the selection block, so row 1 never records its position, never
            // receives the click listener, and its checked flag stays false.
            return view;
        }

        if (selectionMode) {

            // 切换visibility
            viewHolder.startIcon.setVisibility(View.GONE);
            viewHolder.startIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.ic_webpage));
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            viewHolder.startIcon.startAnimation(animation);
            viewHolder.startIcon.setVisibility(View.VISIBLE);
            viewHolder.startIcon.setOnClickListener(itemClickListener);
            viewHolder.startIcon.setTag(viewHolder);
            viewHolder.position = position;

            viewHolder.endIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_webpage));
            viewHolder.endIcon.setVisibility(checkedStates.get(position) ? View.VISIBLE : View.GONE);
            viewHolder.endIcon.setOnClickListener(itemClickListener);

        } else {
            viewHolder.startIcon.setVisibility(View.GONE);
            viewHolder.endIcon.setVisibility(View.GONE);

        }

        return view;
    }




    /**
     * Replaces both lists with fresh ones sized to the current item count: with 5 items,
     * checkedStates holds 5 false and defaultStates 5 true. Every change of mode therefore clears
     * all checks. No notifyDataSetChanged is called, so visible rows change only when they are
     * next bound.
     */
    public void setSelectionMode(boolean sign) {
        this.selectionMode = sign;

        checkedStates = new ArrayList<Boolean>();
        defaultStates = new ArrayList<Boolean>();

        int count = items.size();
        for(int i =0 ; i<count;i++){
            checkedStates.add(false);
            defaultStates.add(true);
        }

    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void loadFavicon(ImageView imageView, DownloadInfo web) {
        try {
            String tmp = UrlUtils.extractHost(web.getDuration());
            Log.d("getImage", "web.getUrl() = " + web.getDuration());
            Log.d("getImage", "tmp = " + tmp);

            AsyncImageLoader.getInstance(context).setCacheEnabled(true);
            AsyncImageLoader.getInstance(context).setCacheDir(context.getCacheDir().getAbsolutePath());
            AsyncImageLoader.getInstance(context).loadBitmapOrDownload("http://" + UrlUtils.extractHost(web.getDuration()) + "/favicon.ico", true, new FaviconCallback(this,imageView));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
