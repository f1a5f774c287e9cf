/*
 * Supplies autocomplete rows from a bookmark search. getFilter returns a SuggestionFilter whose
 * performFiltering lowercases the typed text and asks the history-and-favorite service, fetched by
 * name from ServiceLocator, for matching HistoryRecords. publishResults wraps each record as a
 * DownloadInfo, replaces the contents of suggestions and notifies the list. getView shows each
 * suggestion's channel as title and its duration text as URL, with a placeholder icon that a
 * favicon load may replace. SuggestionTask offers the same query-and-replace path as an AsyncTask,
 * and both paths lock on the suggestions list around the query.
 */
package com.cyledex.hdvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;
import com.cyledex.hdvideo.camera.AsyncImageLoader;
import com.cyledex.hdvideo.camera.UrlUtils;
import com.cyledex.hdvideo.domain.HistoryRecord;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
    /**
     * Looked up by service name in the constructor. The cast fails with ClassCastException if a
     * different type is registered under that name.
     */
    private HistoryAndFavoriteService historyService = null;
    /**
     * Only cleared and refilled, never reassigned, so it stays one object that the synchronized
     * blocks can share as their lock.
     */
    private List<DownloadInfo> suggestions = new ArrayList<DownloadInfo>();
    private Bitmap defaultIcon;


    private Context context;

    public SuggestionAdapter(Context context, boolean isIncognitoMode){
        this.context = context;


        // The placeholder resource must be a BitmapDrawable for this cast to succeed.
        defaultIcon = ((BitmapDrawable)this.context.getResources().getDrawable(R.drawable.ic_webpage)).getBitmap();
        historyService = (HistoryAndFavoriteService) ServiceLocator
                .getInstance().getService(
                        "HISTORY_AND_FAVORITE_SERVICE");



    }



    @Override
    public int getCount() {
        if(suggestions != null) {
            return suggestions.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        // Delegates to List.get, so an out-of-range position throws.
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so ids cannot tell suggestions apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SuggestionViewHolder holder;

        if(convertView == null) {
            // The cast requires the adapter's context to be an Activity; any other context fails
            // with ClassCastException.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            convertView = inflater.inflate(R.layout.two_line_autocomplete, parent, false);
            holder = new SuggestionViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.urlView = (TextView) convertView.findViewById(R.id.url);
            holder.icon = (ImageView) convertView.findViewById(R.id.suggestionIcon);

            convertView.setTag(holder);

        }else{
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        DownloadInfo toDate = suggestions.get(position);

        holder.titleView.setText(toDate.getChannel());
        holder.urlView.setText(toDate.getDuration());
        // The placeholder is set before each load so a recycled row does not keep the previous
        // suggestion's favicon while the new request is pending.
        holder.icon.setImageBitmap(defaultIcon);
        loadFavicon(holder.icon, toDate);

        return convertView;
    }


    public  void loadFavicon(ImageView view, DownloadInfo history){

        String tmp = null;
        final String favicon="/favicon.ico";
        try {
            tmp = UrlUtils.extractDomain(history.getDuration());
            Log.d("getImage", "web.getUrl() = " + history.getDuration());
            Log.d("getImage", "tmp = " + tmp);

            AsyncImageLoader.getInstance(context).setCacheEnabled(true);
            AsyncImageLoader.getInstance(context).setCacheDir(context.getCacheDir().getAbsolutePath());
            // Each call creates a callback that marks itself as the icon's tag, so only the latest
            // request can set the bitmap.
            AsyncImageLoader.getInstance(context).loadBitmapOrDownload("http://" + UrlUtils.extractDomain(history.getDuration()) + favicon, true, new SuggestionFaviconCallback(this, view));
        } catch (URISyntaxException e) {

            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on each call, so no state carries over between calls.
        return new SuggestionFilter();
    }

    public class SuggestionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter's worker thread. The service receives the lowercased text; for
            // example, "News" becomes "news".
            String query = constraint.toString().toLowerCase();
            return searchHistory(query);
        }

        private FilterResults searchHistory(String query) {
            FilterResults result = new FilterResults();
            List<HistoryRecord> newObjects = null;
            // Holding the suggestions lock while querying keeps this from overlapping
            // SuggestionTask's query or its list replacement.
            synchronized (suggestions) {
                if (query != null) {
                    newObjects = historyService.queryBookmarks(query);
                }
            }
            result.values = newObjects;
            // A null result leaves count at 0 and values null.
            if (newObjects != null) {
                result.count = newObjects.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. A null result keeps the current suggestions; otherwise they
            // are replaced in query order and the list is told to redraw.
            List<HistoryRecord> newObjects = (List<HistoryRecord>) results.values;
            if (newObjects != null) {
                suggestions.clear();
                for (int i = 0; i < newObjects.size(); i++) {
                    suggestions.add(new DownloadInfo(newObjects
                            .get(i), 3));
                }
                notifyDataSetChanged();
            }
        }

    }

    private class SuggestionViewHolder {
        TextView titleView;
        TextView urlView;
        ImageView icon;
    }
    /**
     * AsyncTask version of the filter: the query runs in doInBackground and the list update runs
     * in onPostExecute on the UI thread. Only the first string passed to execute is used.
     */
    private class SuggestionTask extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... query) {
            return queryInBackground(query);
        }

        @Override
        protected void onPostExecute(Object list) {
            showSuggestions((List<HistoryRecord>)list);
        }

        protected List<HistoryRecord> queryInBackground(String... query) {
            List<HistoryRecord> list = null;
            synchronized (suggestions) {
                if (query != null) {
                    // query[0] requires execute to receive at least one string; an empty array
                    // throws ArrayIndexOutOfBoundsException.
                    list = ((HistoryAndFavoriteService) historyService).queryBookmarks(query[0]);
                }
            }
            return list;
        }

        /**
         * Replaces the suggestions and notifies under the same lock as the query; a null list
         * leaves the current suggestions in place.
         */
        protected void showSuggestions(List<HistoryRecord> list) {
            synchronized (suggestions) {
                if (list != null) {
                    suggestions.clear();
                    for (int i = 0; i < list.size(); i++) {
                        suggestions.add(new DownloadInfo(list
                                .get(i), 3));
                    }
                    notifyDataSetChanged();
                }
            }
            super.onPostExecute(list);
        }

    }

}
