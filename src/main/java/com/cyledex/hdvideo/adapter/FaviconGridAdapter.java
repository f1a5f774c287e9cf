/*
 * Backs a grid of VideoInfo tiles, each with a name and a site favicon, except the last tile,
 * which shows its own stored thumbnail. getView binds a new or recycled view through
 * GridViewHolder and puts the default icon in place. loadFavicon then asks the shared
 * AsyncImageLoader for the site's favicon.ico, and FaviconLoadListener writes the result only if
 * the ImageView still belongs to that request. getCount and getView read the list passed to the
 * constructor, and replaceItems refills that same list.
 */
package com.cyledex.hdvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.model.IndexedCallback;
import com.cyledex.hdvideo.camera.AsyncImageLoader;
import com.cyledex.hdvideo.camera.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

public class FaviconGridAdapter extends ArrayAdapter{
    private Context context;
    private List<VideoInfo> items;
    /**
     * Placeholder decoded once from wm_grid_item; shown while a favicon loads and returned by
     * FaviconTask when no icon can be fetched.
     */
    private Bitmap defaultIcon;
    /**
     * When true, every tile except the last shows its small_icon; set through setShowSmallIcon,
     * which redraws the grid.
     */
    boolean showSmallIcon;
    IndexedCallback listener;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public FaviconGridAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.items=objects;
        this.defaultIcon = ((BitmapDrawable)this.context.getResources().getDrawable(R.drawable.wm_grid_item)).getBitmap();
    }
    /**
     * Clears and refills the constructor's list in place, so the same object keeps backing the
     * adapter; there is no change notice here, so callers call notifyDataSetChanged to redraw.
     */
    public void replaceItems(List<VideoInfo> systemBookmarks)
    {
        items.clear();
        items.addAll(systemBookmarks);
    }
    public void setListener(IndexedCallback listener){
        this.listener=listener;
    }

    public List<VideoInfo> getItems(){
        return this.items;
    }

    public void setShowSmallIcon(boolean showSmallIcon){
        this.showSmallIcon=showSmallIcon;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    public VideoInfo getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        View view = null;
        if (convertView != null) {
            view = convertView;
            holder = (GridViewHolder) view.getTag();
        } else {
            holder = new GridViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.griditem, parent, false);

            holder.label = ((TextView) view.findViewById(R.id.textid));
            holder.image = ((ImageView) view.findViewById(R.id.img));
            holder.smallIcon=((ImageView)view.findViewById(R.id.small_icon));
            view.setTag(holder);
        }
        VideoInfo item=items.get(position);
        // The last position is a special tile: it shows the item's stored thumbnail with an empty
        // label and no small icon, and no favicon is requested for it.
        if(items.size()-1!=position) {
            // The default icon goes in first so that a recycled view does not show the previous
            // tile's favicon while the new one loads.
            holder.image.setImageBitmap(defaultIcon);
            loadFavicon(holder.image,item);
            holder.label.setText(item.getName());
            if(showSmallIcon)
                holder.smallIcon.setVisibility(View.VISIBLE);
            else
                holder.smallIcon.setVisibility(View.INVISIBLE);
        }else{
            holder.image.setImageBitmap(item.getThumbnail());
            // Clearing the tag makes any pending FaviconLoadListener for this recycled view see a
            // different tag and skip its result, so a late favicon cannot cover the thumbnail.
            holder.image.setTag(null);
            holder.smallIcon.setVisibility(View.INVISIBLE);
            holder.label.setText("");
        }
        return view;
    }

    public static class GridViewHolder {
        public TextView label;
        public ImageView image,smallIcon;
        public int position;

    }
    public void loadFavicon(ImageView image,VideoInfo item) {
        try {
            String tmp=this.extractHost(item.getChannel());
            Log.d("getImage", "web.getUrl() = " + item.getChannel());
            Log.d("getImage", "tmp = " + tmp);
            AsyncImageLoader.getInstance(context).setCacheEnabled(true);
            AsyncImageLoader.getInstance(context).setCacheDir(context.getCacheDir().getAbsolutePath());
            AsyncImageLoader.getInstance(context)
                    .loadBitmapOrDownload("http://" + UrlUtils.getHost(item.getUrl()) + "/favicon.ico", true, new FaviconLoadListener(this, image));


        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Background favicon fetch with a disk cache. It first reads a PNG in the cache dir named
     * after the URL's hashCode, or else downloads the URL. If that gives no bitmap, it asks the
     * public Google favicon service for the domain and stores that result as a PNG. Errors are
     * swallowed and a null result falls back to defaultIcon, so onPostExecute always gets a
     * bitmap.
     */
    private class FaviconTask extends AsyncTask<String,Void,Bitmap>{
        ImageView imageView;
        VideoInfo item;

        public FaviconTask(ImageView imageView,VideoInfo item) {
            this.imageView=imageView;
            this.item=item;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bmp=null;
            String url=params[0];
            String hashFileName=String.valueOf(url.hashCode());
            File imgFile=new File(context.getCacheDir(),hashFileName+".png");
            if(!imgFile.exists()) {
                try {
                    InputStream is = new URL(url).openStream();

                    if (null != is) {
                        bmp = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    if(null!=bmp){
                        FileOutputStream out = new FileOutputStream(imgFile);
                        out.flush();
                        out.close();
                    }

                } catch (Exception ex) {
                }
            }else{
                bmp=BitmapFactory.decodeFile(imgFile.getPath());
            }

            if(bmp==null){
                //请求服务器抓取
                try {
                    InputStream is = new URL("https://www.google.com/s2/favicons?domain_url="+url).openStream();
                    if (null != is) {
                        bmp = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    if (null != bmp) {
                        FileOutputStream out = new FileOutputStream(imgFile);
                        bmp.compress(Bitmap.CompressFormat.PNG, 85, out);
                        out.flush();
                        out.close();
                    }
                } catch (Exception ex) {
                }
            }

            if(bmp==null)
                return defaultIcon;
            else
                return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            applyBitmap(bitmap);
        }

        /**
         * Runs on the UI thread from onPostExecute, and also stores the bitmap as the item's
         * thumbnail.
         */
        protected void applyBitmap(Bitmap bitmap){
            imageView.setImageBitmap(bitmap);
            item.setThumbnail(bitmap);
        }
    }

    public static String extractHost(String url) throws URISyntaxException{
     URI fullUrl =new URI(url);
        String host = fullUrl.getHost();
        if(null!=host){
            if(host.startsWith("www."))
                return host.substring(4);
            else
                return host;
        }else{
            return url;
        }
    }
}
