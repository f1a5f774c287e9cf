/*
 * Feeds a ListView with DownloadInfo rows, choosing one of four bind routines from the mode fixed
 * at construction. Every routine fills the favorite_item layout, shows one of its folder, normal
 * or title sections, and writes the item's text. Rows in the normal section get a placeholder icon
 * and then a favicon request through loadFavicon. Edit mode and the per-row deleteChecked flags
 * decide which delete controls appear, so setEditMode and updateItemState must keep those flags
 * the same length as the item list. A single ItemClickListener toggles a row's flag from the start
 * icon and hands the end button's item and position to the IndexedCallback.
 */
package com.cyledex.hdvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.camera.AsyncImageLoader;
import com.cyledex.hdvideo.camera.FaviconTask;
import com.cyledex.hdvideo.camera.UrlUtils;
import com.cyledex.hdvideo.model.IndexedCallback;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class FavoriteListAdapter extends BaseAdapter {

    /**
     * Kept by reference, so the owner's additions and removals change getCount directly. The
     * per-row flag lists do not follow on their own and must be adjusted through updateItemState
     * or rebuilt with setEditMode.
     */
    private ArrayList<DownloadInfo> items = null;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Placeholder shown in a row's favicon view until an asynchronous load replaces it; it is also
     * passed to the fallback FaviconTask.
     */
    private Bitmap defaultIcon;


    /**
     * When true, rows outside the fixed rows of bindHistoryView show the fade-in delete start icon
     * and, depending on deleteChecked, the delete end button.
     */
    private boolean editMode = false;

    /**
     * getView maps mode values to binders: 0 uses bindHistoryView, 1 bindDateView, 3
     * bindFavoriteView and 4 bindNormalView. A mode equal to POSITION_THIRD (2) also goes to
     * bindNormalView.
     */
    public static final int MODE_FAVORITE = 0;

    public static final int MODE_FOLDER = 1;

    public static final int MODE_FOLDER_ALT = 4;

    public static final int MODE_HISTORY = 3;

    /**
     * Set once in the constructor; any value outside 0 to 4 makes getView return convertView
     * unbound.
     */
    private int mode;

    /**
     * Row indices that bindHistoryView gives fixed roles: rows 0 and 2 render section headers and
     * row 1 the history folder entry, none of them with delete controls.
     */
    public static  final int POSITION_FIRST = 0;

    public static  final int POSITION_SECOND = 1;

    public static  final int POSITION_THIRD = 2;

    private List<Boolean> selectedStates;

    private List<Boolean> expandedStates;

    /**
     * One flag per item, true while that row's delete end button is revealed. The binders and the
     * click listener index it by adapter position, so in edit mode it must hold at least one entry
     * per item or get throws IndexOutOfBoundsException.
     */
    private List<Boolean> deleteChecked;

    /**
     * Kept the same length as deleteChecked by setEditMode and updateItemState.
     */
    private List<Boolean> itemVisible;

    /**
     * One listener shared by every row; it finds the row through the ViewHolder stored as the
     * clicked view's tag.
     */
    ItemClickListener clickListener = new ItemClickListener();

    /**
     * Receives the item and its position when a revealed delete end button is tapped. It stays
     * null until setActionListener is called, and until then those taps do nothing.
     */
    IndexedCallback actionListener;


    /**
     * Consecutive values 0, 1 and 2, each defined as the previous one plus one.
     */
    static int ID_SEQ_A = 0;

    static int ID_SEQ_B = ID_SEQ_A + 1;

    static int ID_SEQ_C = ID_SEQ_B + 1;


    /**
     * Assigns items before calling setEditMode, which sizes deleteChecked and itemVisible from
     * items.size(). The flag lists must also exist by then, because setEditMode clears them first.
     */
    public FavoriteListAdapter( Context context, ArrayList<DownloadInfo> items, int mode) {
        inflater =  LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.mode = mode;
        // The cast requires the drawable resource to be a BitmapDrawable; any other drawable type
        // fails here with ClassCastException.
        defaultIcon = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.wm_default_fav_icon)).getBitmap();
        selectedStates = new ArrayList<Boolean>();
        expandedStates = new ArrayList<Boolean>();
        deleteChecked = new ArrayList<Boolean>();
        itemVisible = new ArrayList<Boolean>();
        setEditMode(false);
    }

    public int getCount() {
        return items.size();
    }

    public void setActionListener(IndexedCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Positions at or past the end yield null instead of throwing, but a negative position still
     * reaches items.get and throws.
     */
    public Object getItem(int position) {
        return ((position < getCount()) ? items.get(position) : null);
    }

    /**
     * The position doubles as the id, so ids shift when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }
    public View getView( int position, View convertView, ViewGroup parent) {
        System.out.println("getView::"+position);
        View view = convertView;

        // Dispatches on mode only, and the chosen binder decides whether convertView is reused. An
        // unmatched mode returns convertView as given, which is null when the list has no recycled
        // view.
        if (mode == FavoriteListAdapter.MODE_FAVORITE) view = bindHistoryView(position,convertView,parent);
        else if (mode == FavoriteListAdapter.MODE_FOLDER) view = bindDateView(position, convertView, parent);
        else if (mode == FavoriteListAdapter.MODE_FOLDER_ALT || mode == FavoriteListAdapter.POSITION_THIRD) view = bindNormalView(position, convertView, parent);
        else if (mode == FavoriteListAdapter.MODE_HISTORY) view = bindFavoriteView(position,convertView,parent);

        return view;

    }

    /**
     * Always inflates a fresh row and a new ViewHolder, ignoring convertView. An item whose
     * getSize() is 1 becomes a folder row titled with its channel. Any other size becomes a normal
     * row with the channel as title, the duration text in the URL line and a favicon fetched for
     * it.
     */
    private View bindFavoriteView(int position, View convertView, ViewGroup parent) {

        DownloadInfo info = null;
        // A failed lookup is only printed. The binding below still dereferences info, so position
        // must lie inside items.
        try{
            info = items.get(position);
            info.getSize();
        }catch (Exception ex){
            ex.printStackTrace();
        }



        ViewHolder holder = new ViewHolder();
        convertView =  inflater.inflate(R.layout.favorite_item, parent, false);
        Log.d("hf", "getView::convertView is null");

        holder.folderLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.folder);
        holder.normalLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.normal);
        holder.titleLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.title);
        holder.deleteStartIcon = (ImageView) (ImageView) convertView.findViewById(R.id.delete_start_icon);
        holder.deleteEndButton = (Button) (Button) convertView.findViewById(R.id.delete_end_icon);

        holder.favTitleView= (TextView) (TextView) convertView.findViewById(R.id.fav_title);
        holder.favUrlView= (TextView) (TextView) convertView.findViewById(R.id.fav_url);

        holder.folderTitleView = (TextView) (TextView) convertView.findViewById(R.id.folder_title);
        holder.folderArrow=  (ImageView) (ImageView) convertView.findViewById(R.id.folder_arrow);
        holder.favIcon = (ImageView) (ImageView) convertView.findViewById(R.id.fav_icon);

        holder.normalTitleView = (TextView) (TextView) convertView.findViewById(R.id.normal_title);


        // Storing the holder on the row lets any binder that later receives this view as
        // convertView reuse its cached children.
        convertView.setTag(holder);

        holder.deleteStartIcon.setVisibility(View.VISIBLE);
        holder.deleteEndButton.setVisibility(View.VISIBLE);


        // Example: an item of size 1 shows the folder section and its arrow, while sizes 0 or 2
        // fall to the normal section.
        if (info.getSize() == 1L) {
            holder.folderLayout.setVisibility(View.VISIBLE);
            holder.normalLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.folderTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_normal_text_size));

            holder.folderTitleView.setText(info.getChannel());
            holder.folderArrow.setVisibility(View.VISIBLE);
        } else {
            holder.folderLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.favTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_normal_text_size));
            holder.favUrlView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_very_small_text_size));
            holder.favTitleView.setText(info.getChannel());
            holder.favUrlView.setText(info.getDuration());
            // The placeholder goes in first so the row shows an image while loadFavicon's request
            // is pending.
            holder.favIcon.setImageBitmap(defaultIcon);
            loadFavicon(holder.favIcon, info);
        }


        // In edit mode the start icon fades in on every bind. The end button is shown only if the
        // row's deleteChecked flag is set, so a revealed button survives rebinding. Both controls
        // carry the holder as their tag for ItemClickListener.
        if (editMode) {
            holder.deleteStartIcon.setVisibility(View.GONE);
            holder.deleteStartIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            holder.deleteStartIcon.setVisibility(View.VISIBLE);
            holder.deleteStartIcon.setOnClickListener(clickListener);
            holder.deleteStartIcon.setTag(holder);
            // Stored only on edit-mode binds; ItemClickListener reads it to index deleteChecked
            // and items.
            holder.position = position;
            if (!deleteChecked.get(position)) {
                holder.deleteEndButton.setVisibility(View.GONE);
            }else{
                holder.deleteEndButton.setVisibility(View.VISIBLE);
            }
            holder.deleteEndButton.setOnClickListener(clickListener);
            holder.deleteEndButton.setTag(holder);
        }else{
            // Outside edit mode both controls are hidden whatever deleteChecked holds.
            holder.deleteStartIcon.setVisibility(View.GONE);
            holder.deleteEndButton.setVisibility(View.GONE);
        }


        return convertView;

    }

    /**
     * Reuses convertView when given and always shows the normal section: channel as title,
     * duration text in the URL line, then the placeholder and a favicon request. Delete controls
     * follow the same edit-mode rules as in the other binders.
     */
    private View bindNormalView(int position, View convertView, ViewGroup parent) {

        DownloadInfo info = null;
        try{
            info = items.get(position);
        }catch (Exception ex){
            ex.printStackTrace();
        }


        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =  inflater.inflate(R.layout.favorite_item, parent, false);
            Log.d("hf", "getView::convertView is null");

            holder.folderLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.folder);
            holder.normalLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.normal);
            holder.titleLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.title);
            holder.deleteStartIcon = (ImageView) (ImageView) convertView.findViewById(R.id.delete_start_icon);
            holder.deleteEndButton = (Button) (Button) convertView.findViewById(R.id.delete_end_icon);

            holder.favTitleView= (TextView) (TextView) convertView.findViewById(R.id.fav_title);
            holder.favUrlView= (TextView) (TextView) convertView.findViewById(R.id.fav_url);

            holder.folderTitleView = (TextView) (TextView) convertView.findViewById(R.id.folder_title);
            holder.folderArrow=  (ImageView) (ImageView) convertView.findViewById(R.id.folder_arrow);
            holder.favIcon = (ImageView) (ImageView) convertView.findViewById(R.id.fav_icon);

            holder.normalTitleView = (TextView) (TextView) convertView.findViewById(R.id.normal_title);


            convertView.setTag(holder);
        } else {
            // The cast assumes the recycled view came from one of this adapter's binders, all of
            // which store a ViewHolder as the tag.
            holder = (ViewHolder)convertView.getTag();
        }


        // All three sections are set on every bind because a recycled row may still show the
        // section an earlier binder chose.
        holder.folderLayout.setVisibility(View.GONE);
        holder.normalLayout.setVisibility(View.VISIBLE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.favTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_normal_text_size));
        holder.favUrlView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_very_small_text_size));
        holder.favTitleView.setText(info.getChannel());
        holder.favUrlView.setText(info.getDuration());
        holder.favIcon.setImageBitmap(defaultIcon);
        loadFavicon(holder.favIcon, info);

        if (editMode) {
            holder.deleteStartIcon.setVisibility(View.GONE);
            holder.deleteStartIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            holder.deleteStartIcon.setVisibility(View.VISIBLE);
            holder.deleteStartIcon.setOnClickListener(clickListener);
            holder.deleteStartIcon.setTag(holder);
            holder.position = position;
            if (!deleteChecked.get(position)) {
                holder.deleteEndButton.setVisibility(View.GONE);
            }else{
                holder.deleteEndButton.setVisibility(View.VISIBLE);
            }
            holder.deleteEndButton.setOnClickListener(clickListener);
            holder.deleteEndButton.setTag(holder);
        }else{
            holder.deleteStartIcon.setVisibility(View.GONE);
            holder.deleteEndButton.setVisibility(View.GONE);
        }

        return convertView;


    }

    /**
     * Shows every item as a folder row titled with its path and reuses convertView when given. It
     * also sets the date background on the favicon view.
     */
    private View bindDateView(int position, View convertView, ViewGroup parent) {
        DownloadInfo info = null;
        try{
            info = items.get(position);
            info.getSize();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =  inflater.inflate(R.layout.favorite_item, parent, false);
            Log.d("hf", "getView::convertView is null");

            holder.folderLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.folder);
            holder.normalLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.normal);
            holder.titleLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.title);
            holder.deleteStartIcon = (ImageView) (ImageView) convertView.findViewById(R.id.delete_start_icon);
            holder.deleteEndButton = (Button) (Button) convertView.findViewById(R.id.delete_end_icon);

            holder.favTitleView= (TextView) (TextView) convertView.findViewById(R.id.fav_title);
            holder.favUrlView= (TextView) (TextView) convertView.findViewById(R.id.fav_url);

            holder.folderTitleView = (TextView) (TextView) convertView.findViewById(R.id.folder_title);
            holder.folderArrow=  (ImageView) (ImageView) convertView.findViewById(R.id.folder_arrow);
            holder.favIcon = (ImageView) (ImageView) convertView.findViewById(R.id.fav_icon);

            holder.normalTitleView = (TextView) (TextView) convertView.findViewById(R.id.normal_title);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }


        holder.folderLayout.setVisibility(View.VISIBLE);
        holder.normalLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.favIcon.setBackgroundResource(R.drawable.wm_history_time_everyday);
            holder.folderTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_normal_text_size));

            holder.folderTitleView.setText(info.getPath());



        // Delete controls behave as in bindNormalView.
        if (editMode) {
            holder.deleteStartIcon.setVisibility(View.GONE);
            holder.deleteStartIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            holder.deleteStartIcon.setVisibility(View.VISIBLE);
            holder.deleteStartIcon.setOnClickListener(clickListener);
            holder.deleteStartIcon.setTag(holder);
            holder.position = position;
            if (!deleteChecked.get(position)) {
                holder.deleteEndButton.setVisibility(View.GONE);
            }else{
                holder.deleteEndButton.setVisibility(View.VISIBLE);
            }
            holder.deleteEndButton.setOnClickListener(clickListener);
            holder.deleteEndButton.setTag(holder);
        }else{
            holder.deleteStartIcon.setVisibility(View.GONE);
            holder.deleteEndButton.setVisibility(View.GONE);
        }


        return convertView;


    }

    /**
     * Lays out rows by position. Rows 0 and 2 are headers read from string resources, and row 1 is
     * the history folder entry titled with the item's channel. Rows 3 onward are folder or normal
     * rows chosen by getSize() as in bindFavoriteView, and only these rows receive delete
     * controls.
     */
    private View bindHistoryView(int position, View convertView, ViewGroup parent) {
        DownloadInfo info = null;
        try{
            info = items.get(position);
            info.getSize();
        }catch (Exception ex){
            ex.printStackTrace();
        }


        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =  inflater.inflate(R.layout.favorite_item, parent, false);
            Log.d("hf", "getView::convertView is null");

            holder.folderLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.folder);
            holder.normalLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.normal);
            holder.titleLayout = (LinearLayout) (LinearLayout) convertView.findViewById(R.id.title);
            holder.deleteStartIcon = (ImageView) (ImageView) convertView.findViewById(R.id.delete_start_icon);
            holder.deleteEndButton = (Button) (Button) convertView.findViewById(R.id.delete_end_icon);

            holder.favTitleView= (TextView) (TextView) convertView.findViewById(R.id.fav_title);
            holder.favUrlView= (TextView) (TextView) convertView.findViewById(R.id.fav_url);

            holder.folderTitleView = (TextView) (TextView) convertView.findViewById(R.id.folder_title);
            holder.folderArrow=  (ImageView) (ImageView) convertView.findViewById(R.id.folder_arrow);
            holder.favIcon = (ImageView) (ImageView) convertView.findViewById(R.id.fav_icon);

            holder.normalTitleView = (TextView) (TextView) convertView.findViewById(R.id.normal_title);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }


        // Positions 0 and 2 are section headers, position 1 is the history folder entry
        if (position == POSITION_FIRST || position == POSITION_THIRD) {
            holder.folderLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            // Example: position 0 reads history_item_one and position 2 reads history_item_two,
            // both in the small text size.
            int str = (position == POSITION_FIRST) ? R.string.history_item_one : R.string.history_item_two;
            holder.normalTitleView.setText(context.getResources().getString(str));
            holder.normalTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_small_text_size));
            holder.deleteStartIcon.setVisibility(View.GONE);
            holder.deleteEndButton.setVisibility(View.GONE);



        } else {

            if(position == POSITION_SECOND){
            holder.deleteStartIcon.setVisibility(View.GONE);
            holder.deleteEndButton.setVisibility(View.GONE);
            holder.folderLayout.setVisibility(View.VISIBLE);
            holder.normalLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.GONE);
                holder.folderTitleView.setText(info.getChannel());
            holder.folderTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_normal_text_size));
            holder.folderArrow.setVisibility(View.VISIBLE);

            // The folder icon is not cached in ViewHolder, so each bind of row 1 looks it up and
            // sets it to the history icon.
            ImageView folderIcon = (ImageView) convertView.findViewById(R.id.folder_icon);

            folderIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wm_history_icon));

            }else{

            holder.deleteStartIcon.setVisibility(View.VISIBLE);
            holder.deleteEndButton.setVisibility(View.VISIBLE);



            // For rows 3 onward, size 1 shows the folder section and any other size shows the
            // normal section with a favicon request.
            if (info.getSize() == 1L) {
                holder.folderLayout.setVisibility(View.VISIBLE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.titleLayout.setVisibility(View.GONE);
                holder.folderTitleView.setText(info.getChannel());
                holder.folderTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_normal_text_size));
                holder.folderArrow.setVisibility(View.VISIBLE);


            } else {
                holder.folderLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.titleLayout.setVisibility(View.GONE);
                    holder.favTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_normal_text_size));
                holder.favUrlView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  context.getResources().getDimension(R.dimen.wm_very_small_text_size));
                holder.favTitleView.setText(info.getChannel());
                holder.favUrlView.setText(info.getDuration());
                holder.favIcon.setImageBitmap(defaultIcon);
                loadFavicon(holder.favIcon, info);
            }
            }


        }


        // Header and folder-entry rows are skipped here so they keep the hidden controls set
        // above. Example: in edit mode row 5 fades in its start icon and shows its end button only
        // if deleteChecked.get(5) is true.
        if (position != POSITION_FIRST && position != POSITION_THIRD && position != POSITION_SECOND) {
            if (editMode) {
                holder.deleteStartIcon.setVisibility(View.GONE);
                holder.deleteStartIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
                holder.deleteStartIcon.setVisibility(View.VISIBLE);
                holder.deleteStartIcon.setOnClickListener(clickListener);
                holder.deleteStartIcon.setTag(holder);
                holder.position = position;
                if (!deleteChecked.get(position)) {
                    holder.deleteEndButton.setVisibility(View.GONE);
                } else {
                    holder.deleteEndButton.setVisibility(View.VISIBLE);
                }
                holder.deleteEndButton.setOnClickListener(clickListener);
                holder.deleteEndButton.setTag(holder);
            } else {
                holder.deleteStartIcon.setVisibility(View.GONE);
                holder.deleteEndButton.setVisibility(View.GONE);
            }
        }


        return convertView;

    }

    /**
     * Rebuilds both flag lists with one entry per current item, all unchecked and visible, so
     * every switch into or out of edit mode hides any revealed delete button. Example: 4 items
     * give deleteChecked [false, false, false, false]. Rows redraw only after the caller calls
     * notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        deleteChecked.clear();
        itemVisible.clear();
        for (int i = 0; i < items.size(); i++) {
            deleteChecked.add(false);
            itemVisible.add(true);
        }
    }
    // 0 appends state for a newly added item, 1 drops the state at the given position
    public void updateItemState(int position, int ADD_STATE){
        // Adding appends at the end and ignores position, so it matches an item appended to the
        // list. Any value other than 0 or 1 changes nothing.
        if(ADD_STATE == 0){
            itemVisible.add(true);
            deleteChecked.add(false);
        }
        else if(ADD_STATE == 1){
            // Because position is an int, List.remove(int) removes by index and shifts the later
            // flags down one to line up with the remaining items.
            itemVisible.remove(position);
            deleteChecked.remove(position);
        }
    }
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Caches the children of favorite_item so rebinding a recycled row skips findViewById; one
     * holder covers all three sections.
     */
    public static class ViewHolder {
        public LinearLayout folderLayout;
        public LinearLayout normalLayout;
        public LinearLayout titleLayout;
        public ImageView deleteStartIcon;
        public Button deleteEndButton;
        public ImageView favIcon;
        public TextView normalTitleView;
        public TextView favTitleView;
        public TextView favUrlView;

        public TextView folderTitleView;
        public ImageView folderArrow;

        /**
         * Set only when a row is bound in edit mode; ItemClickListener uses it as the row's index.
         */
        public int position;

    }
    public  void loadFavicon(ImageView view, DownloadInfo history){

        String tmp = null;
        final String favicon="/favicon.ico";
        try {
            // tmp feeds only the log lines; the request below calls extractDomain again.
            tmp = UrlUtils.extractDomain(history.getDuration());
            Log.d("getImage", "web.getUrl() = " + history.getDuration());
            Log.d("getImage", "tmp = " + tmp);

            // The cache settings are reapplied on the shared loader before every request, with
            // files kept under the app's cache directory.
            AsyncImageLoader.getInstance(context).setCacheEnabled(true);
            AsyncImageLoader.getInstance(context).setCacheDir(context.getCacheDir().getAbsolutePath());
            AsyncImageLoader.getInstance(context).loadBitmapOrDownload("http://" + UrlUtils.extractDomain(history.getDuration()) + favicon, true, new FavoriteFaviconCallback(this, view));
        } catch (URISyntaxException e) {

            // Fall back to the favicon service when the domain cannot be parsed
            FaviconTask task = new FaviconTask(context, view, history, defaultIcon);
            final String FAVICON_URL = "https://www.google.com/s2/favicons?domain_url=";
            // The full duration text follows domain_url because no domain could be extracted from
            // it.
            task.execute(new String[]{FAVICON_URL + history.getDuration()});
            e.printStackTrace();
        }


    }

    /**
     * Handles taps on both delete controls of every row. The start icon toggles the row's
     * deleteChecked flag and the end button's visibility. The end button passes the row's item and
     * position to actionListener when one is set.
     */
    class ItemClickListener implements View.OnClickListener {
        public void onClick(View v) {

            // The tag is the ViewHolder set during an edit-mode bind, which also stored the
            // position used below.
            ViewHolder holder = (ViewHolder)v.getTag();

            int position = holder.position;
            if (v.getId() == R.id.delete_start_icon) {
                // Example: a false flag becomes true and the end button slides in from the right.
                // Tapping again clears the flag and hides the button without animation.
                if (deleteChecked.get(position)) {

                    deleteChecked.set(position, false);
                    holder.deleteEndButton.setVisibility(View.GONE);
                    deleteChecked.set(position, false);
                } else {


                    deleteChecked.set(position, true);
                    holder.deleteEndButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
                    holder.deleteEndButton.setVisibility(View.VISIBLE);
                    deleteChecked.set(position, true);
                }
            } else if (v.getId() == R.id.delete_end_icon) {

                // items.get uses the position stored at bind time, so the list must not have
                // shrunk since that row was bound.
                if (actionListener != null) actionListener.onSelected(items.get(position),position);

            }
        }
    }
}
