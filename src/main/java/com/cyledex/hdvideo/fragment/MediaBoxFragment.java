/*
 * Lists one folder's contents inside a passcode-locked fragment and lets the user walk down into
 * subfolders. The arguments name the folder under target_dir, falling back to the service's root,
 * and carry a selected_files array whose entries are hidden. Loader 100 lists the folder in the
 * background with this fragment's filter, sort order and view mode, and feeds MediaBoxAdapter.
 * Tapping a folder pushes a new instance for it onto the back stack, while tapping another item
 * asks the service to open it.
 */
package com.cyledex.hdvideo.fragment;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.domain.FileMediaFile;
import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.domain.MediaType;
import com.cyledex.hdvideo.domain.ProviderMediaFile;
import com.cyledex.hdvideo.domain.SortOrder;
import com.cyledex.hdvideo.domain.VideoBoxServiceMediaFile;
import com.cyledex.hdvideo.service.local.LocalMediaStorageService;
import com.cyledex.hdvideo.widget.IOSListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的媒体文件显示视图 <br/>
 */
public class MediaBoxFragment extends PasscodeLockFragment implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener {

    /**
     * <日志标签>
     */
    private static final String TAG = "MediasSimpleBoxFgt";

    /**
     * Id of the single folder loader; initViews registers it and setSourceAndMode restarts it
     * under the same id, so the old loader is replaced.
     */
    private static final int LOADER_ID = 100;

    private IOSListView listView;

    private MediaBoxAdapter adapter;

    /**
     * Folder being shown; set once in initViews from target_dir or the service root, and captured
     * by every loader that onCreateLoader builds.
     */
    private MediaFile targetDir;

    private DisplayImageOptions imageOptions;

    private ViewGroup toolBar;

    /**
     * Sort order passed to listMediaFiles; it stays null until setSource or setSourceAndMode
     * assigns it.
     */
    private SortOrder source;

    /**
     * Null until set; only LIST changes what the loader asks for.
     */
    private ViewMode viewMode;

    /**
     * Built per instance because MediaBoxFilter is an inner class that reads this fragment's
     * selectedFiles while the loader runs.
     */
    private MediaFileManager.MediaFileFilter filter = new MediaBoxFilter();

    /**
     * Filled once in initViews from selected_files, with null entries dropped; the filter matches
     * its entries to folders with equals.
     */
    private List<MediaFile> selectedFiles = new ArrayList<>();

    public enum ViewMode {
        TREE, LIST
    }

    /**
     * Accepts only folders whose isSubfileCreatable is true and that equal no entry of
     * selectedFiles, then defers to the parent's hidden-file check; every non-folder is rejected.
     * For example, with selectedFiles holding folder A, A returns false at once, while its sibling
     * B goes on to the hidden-file test.
     */
    public class MediaBoxFilter extends LocalMediaStorageService.HiddenFileFilter {

        /**
         * @see com.cyledex.hdvideo.api.MediaFileManager.MediaFileFilter#isVisible(com.cyledex.hdvideo.domain.MediaFile)
         */
        @Override
        public boolean isVisible(MediaFile src) {
            if (src.isDir() && src.isSubfileCreatable()) {
                // 检查是否是需要排除的文件
                for (int i = 0; i < selectedFiles.size(); i++) {
                    if (selectedFiles.get(i).equals(src)) {
                        // 如果此文件夹是需要被移动的文件夹的话，就不显示
                        return false;
                    }
                }
                return super.isVisible(src);
            }

            return false;
        }
    }

    /**
     * The callbacks are declared raw, so the Object result is cast back to the list that
     * MediaBoxLoader returns.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        showFiles((Loader<List<MediaFile>>) loader, (List<MediaFile>) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fgt_medias_simple_box, container, false);

        return view;
    }

    /**
     * {@inheritDoc} <br/>
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here and not in onCreateView because it reads getView(), which is only
        // set after onCreateView returns.
        initViews(savedInstanceState);
        initImageOptions();
    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder().considerExifParams(true)
                .cacheInMemory(true).cacheOnDisk(true).build();

    }

    /**
     * <获得目标目录> <br/>
     * 
     * @return 目标目录 <br/>
     */
    public MediaFile getTargetDir() {
        return targetDir;
    }

    /**
     * <获取当前目录的父级目录> <br/>
     * 
     * @return 当前目录的父级目录 <br/>
     */
    public MediaFile getParentDir() {
        MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance()
                .getService("MEDIA_STORAGE_SERVICE");
        return mediaStorageService.getParent(targetDir);
    }

    /**
     * Reads the arguments, settles targetDir, starts loader 100, attaches the adapter, sets the
     * title and wires the home button. Nothing here checks the looked-up views for null.
     */
    private void initViews(Bundle savedInstanceState) {
        MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance()
                .getService("MEDIA_STORAGE_SERVICE");

        View view = getView();

        // 初始化列表视图
        listView = (IOSListView) view.findViewById(R.id.lv_media_list);
        Bundle args = getArguments();
        if (args != null) {

            // 此传入参数代表的是当前要绑定的文件夹
            targetDir = args.getParcelable("target_dir");

            // 此参数代表的是需要排除的文件
            Parcelable[] parcelables = args.getParcelableArray("selected_files");
            if (parcelables != null) {
                for (int i = 0; i < parcelables.length; i++) {
                    if (parcelables[i] != null) {
                        selectedFiles.add((MediaFile) parcelables[i]);
                    }
                }
            }
        }

        if (targetDir == null) {
            targetDir = mediaStorageService.getRootFile();
        }

        // 初始化加载器管理器
        getLoaderManager().initLoader(LOADER_ID, null, this);
        listView.setOnItemClickListener(this);
        adapter = new MediaBoxAdapter();
        listView.setAdapter(adapter);
        updateTitle();

        Button btnHome = (Button) view.findViewById(R.id.btn_home);
        btnHome.setOnClickListener(new HomeClickListener(this));

        toolBar = (RelativeLayout) view.findViewById(R.id.rl_normal_tool_bar);

    }

    /**
     * The hosting activity must implement TextSource, or the cast throws; its text becomes the
     * service's display name for targetDir.
     */
    private void updateTitle() {
        new StringBuilder().append(getDirTitle());
        ((TextSource) this.getActivity()).setText(getDirTitle());
    }

    private String getDirTitle() {
        MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance()
                .getService("MEDIA_STORAGE_SERVICE");
        return mediaStorageService.getDisplayName(targetDir);
    }

    @Override
    public Loader<List<MediaFile>> onCreateLoader(int arg0, Bundle arg1) {
        // The id and bundle are ignored; each new loader is bound to the current targetDir and
        // reads its other settings from this fragment.
        return new MediaBoxLoader(this.getActivity(), targetDir, this);
    }

    /**
     * <将加载完成的文件显示到列表中> <br/>
     */
    public void showFiles(Loader<List<MediaFile>> loader, List<MediaFile> datas) {
        // The loader parameter is unused; the adapter copies the list's references, so later
        // changes to datas do not reach the rows.
        adapter.setFiles(datas);
    }

    @Override
    public void onLoaderReset(Loader arg0) {
        adapter.setFiles(null);
    }

    /**
     * Stored as the row view's tag so that a recycled row reuses its found views instead of
     * searching again.
     */
    static class ItemViewHolder {
        public ViewGroup layout;

        public ImageView icon;

        public TextView title;
    }

    /**
     * Holds its own copy of the loaded files and picks one of five row layouts per item.
     * TYPE_COUNT must stay above every TYPE_ value, because the list view recycles rows per type.
     */
    public class MediaBoxAdapter extends BaseAdapter {

        // 存放所有列表项的数据列表
        private List<MediaFile> items = new ArrayList<>();

        private static final int TYPE_UNKNOWN = 0;

        private static final int TYPE_AUDIO = 1;

        private static final int TYPE_IMAGE = 2;

        private static final int TYPE_VIDEO = 3;

        private static final int TYPE_DIR = 4;

        /**
         * 视图类型数量
         */
        private static final int TYPE_COUNT = 5;

        @Override
        public Object getItem(int position) {
            return getMediaFile(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public MediaFile getMediaFile(int position) {
            return items.get(position);
        }

        /**
         * {@inheritDoc} <br/>
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a layout for the item's type only when no recycled view is given; otherwise it
         * takes the holder from the tag. It then sets the title and, for image and video rows, the
         * icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MediaFile file = items.get(position);
            ItemViewHolder itemView = new ItemViewHolder();
            int type = getItemViewType(position);

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                if (TYPE_DIR == type) {
                    convertView = inflater.inflate(R.layout.item_media_dir, parent, false);
                } else if (TYPE_IMAGE == type) {
                    convertView = inflater.inflate(R.layout.item_meida_img, parent, false);
                } else if (TYPE_AUDIO == type) {
                    convertView = inflater.inflate(R.layout.item_meida_audio, parent, false);
                } else if (TYPE_VIDEO == type) {
                    convertView = inflater.inflate(R.layout.item_meida_video, parent, false);
                } else if (type == TYPE_UNKNOWN) {
                    convertView = inflater.inflate(R.layout.item_meida_unknown, parent, false);
                }

                // Every row layout needs ll_content as a LinearLayout, plus img_icon and tv_title,
                // or the following lines fail.
                itemView.layout = (LinearLayout) convertView.findViewById(R.id.ll_content);
                LayoutTransition lt = new LayoutTransition();
                itemView.layout.setLayoutTransition(lt);

                itemView.icon = (ImageView) convertView.findViewById(R.id.img_icon);
                itemView.title = (TextView) convertView.findViewById(R.id.tv_title);

                convertView.setTag(itemView);
            } else {
                itemView = (ItemViewHolder) convertView.getTag();
            }

            if (TYPE_DIR == type) {
                itemView.title.setText(file.getName());
            } else {
                // Titles of non-folders drop the last extension. For example, movie.part1.mp4
                // shows as movie.part1, a name with no dot stays whole, and .nomedia shows as
                // empty because lastIndexOf returns 0.
                String name = file.getName();
                int index = name.lastIndexOf('.');
                String title = index > -1 ? name.substring(0, index) : name;
                itemView.title.setText(title);
            }

            // Folder, audio and unknown rows keep the icon from their layout; only image and video
            // rows set one here.
            if (TYPE_DIR != type) {

                if (TYPE_IMAGE == type) {

                    // The type placeholder goes in first and stays until a thumbnail arrives, or
                    // stays for good when the file matches none of the three source types.
                    itemView.icon.setImageResource(R.drawable.ic_image_type);

                    if (file instanceof FileMediaFile) {
                        FileMediaFile mediaFile = (FileMediaFile) file;
                        // Each source type supplies its own URI string: the file URI, the
                        // provider's inner URI, or the service thumbnail.
                        ImageLoader.getInstance().displayImage(
                                mediaFile.getFileUri().toString(), itemView.icon, imageOptions);
                    } else if (file instanceof ProviderMediaFile) {
                        ProviderMediaFile mediaFile = (ProviderMediaFile) file;
                        ImageLoader.getInstance().displayImage(
                                mediaFile.getInnerUri().toString(), itemView.icon, imageOptions);
                    } else if (file instanceof VideoBoxServiceMediaFile) {
                        VideoBoxServiceMediaFile mediaFile = (VideoBoxServiceMediaFile) file;
                        if (mediaFile.getThumbnail() != null) {
                            ImageLoader.getInstance().displayImage(
                                    mediaFile.getThumbnail().toString(), itemView.icon,
                                    imageOptions);
                        } else {
                            // With no thumbnail, any load still pending for this recycled icon
                            // view is cancelled, so it cannot later paint an earlier item's image
                            // over the placeholder.
                            ImageLoader.getInstance().cancelDisplayTask(itemView.icon);
                        }
                    }

                } else if (TYPE_VIDEO == type) {
                    itemView.icon.setImageResource(R.drawable.ic_video_type);

                    if (file instanceof FileMediaFile) {
                        FileMediaFile mediaFile = (FileMediaFile) file;
                        ImageLoader.getInstance().displayImage(
                                mediaFile.getFileUri().toString(), itemView.icon, imageOptions);
                    } else if (file instanceof ProviderMediaFile) {
                        ProviderMediaFile mediaFile = (ProviderMediaFile) file;
                        ImageLoader.getInstance().displayImage(
                                mediaFile.getInnerUri().toString(), itemView.icon, imageOptions);
                    } else if (file instanceof VideoBoxServiceMediaFile) {
                        VideoBoxServiceMediaFile mediaFile = (VideoBoxServiceMediaFile) file;
                        if (mediaFile.getThumbnail() != null) {
                            ImageLoader.getInstance().displayImage(
                                    mediaFile.getThumbnail().toString(), itemView.icon,
                                    imageOptions);
                        }
                    }
                }

            }

            return convertView;
        }

        /**
         * {@inheritDoc} <br/>
         */
        @Override
        public int getItemViewType(int position) {
            // A folder is always TYPE_DIR whatever its media type. Otherwise AUDIO, IMAGE and
            // VIDEO map to their kinds, and any other value, null included, maps to TYPE_UNKNOWN.
            MediaFile currentFile = items.get(position);
            int result = TYPE_UNKNOWN;
            if (currentFile.isDir()) {
                result = TYPE_DIR;
            } else {
                MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance()
                        .getService("MEDIA_STORAGE_SERVICE");
                MediaType type = currentFile.getMediaType();
                if (type == MediaType.AUDIO) {
                    result = TYPE_AUDIO;
                } else if (type == MediaType.IMAGE) {
                    result = TYPE_IMAGE;
                } else if (type == MediaType.VIDEO) {
                    result = TYPE_VIDEO;
                }
            }
            return result;
        }

        /**
         * {@inheritDoc} <br/>
         */
        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        /**
         * Replaces the rows with a copy of datas, or empties them when datas is null, then
         * notifies the list view so it redraws.
         */
        public void setFiles(List<MediaFile> datas) {
            items.clear();
            if (datas != null) {
                items.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * <异步加载文件列表> <br/>
     */
    public static class MediaBoxLoader extends AsyncTaskLoader<List<MediaFile>> {

        private MediaFile directory;

        private MediaBoxFragment owner;

        public MediaBoxLoader(Context context, MediaFile directory, MediaBoxFragment owner) {
            super(context);
            this.directory = directory;
            this.owner = owner;
        }

        /**
         * {@inheritDoc} <br/>
         */
        @Override
        public List<MediaFile> loadInBackground() {
            // AsyncTaskLoader calls this on a worker thread, so the service listing and the
            // filter's reads of selectedFiles run off the main thread.
            return loadFiles();
        }

        public List<MediaFile> loadFiles() {
            MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance()
                    .getService("MEDIA_STORAGE_SERVICE");

            // The last argument is true only for ViewMode.LIST; TREE and a still-null viewMode
            // both pass false.
            return mediaStorageService.listMediaFiles(directory, owner.getFilter(), owner.getSource(),
                    owner.getViewMode() == ViewMode.LIST);
        }

        @Override
        protected void onStartLoading() {
            // Forces a fresh load on every start and keeps no cached result, so the folder is
            // listed again each time the fragment starts.
            forceLoad();
        }

        @Override
        protected void onStopLoading() {
            // Cancels a running load when the loader stops; AsyncTaskLoader then delivers that
            // result to onCanceled instead of onLoadFinished.
            cancelLoad();
        }

    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public SortOrder getSource() {
        return source;
    }

    public MediaFileManager.MediaFileFilter getFilter() {
        return filter;
    }

    /**
     * <设置源码模式和菜单类型> <br/>
     * 
     * @param source   源码模式 <br/>
     * @param viewMode  菜单类型 <br/>
     */
    public void setSourceAndMode(SortOrder source, ViewMode viewMode) {
        // Restarting replaces loader 100 with a new MediaBoxLoader, so the list reloads with both
        // new values at once.
        this.source = source;
        this.viewMode = viewMode;
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    /**
     * <设置源码模式> <br/>
     * 
     * @param mode <br/>
     */
    public void setSource(SortOrder mode) {
        // Only stores the value, which takes effect at the next load; setSourceAndMode is the
        // setter that restarts the loader.
        this.source = mode;
    }

    /**
     * <设置菜单类型> <br/>
     * 
     * @param viewMode <br/>
     */
    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * {@inheritDoc} <br/>
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A folder opens in a new instance that replaces this one in group_content and goes onto
        // the back stack, so Back returns here. selected_files is passed on as received, possibly
        // null.
        MediaFile item = adapter.getMediaFile(position);
        if (item.isDir()) {
            FragmentTransaction trancation = getFragmentManager().beginTransaction();
            MediaBoxFragment targetFragment = new MediaBoxFragment();
            Parcelable[] selectFiles = getArguments() != null
                    ? getArguments().getParcelableArray("selected_files") : null;
            Bundle arguments = new Bundle();
            arguments.putParcelable("target_dir", item);
            arguments.putParcelableArray("selected_files", selectFiles);
            targetFragment.setArguments(arguments);
            trancation.setCustomAnimations(R.anim.frg_right_in, R.anim.frg_left_out,
                    R.anim.frg_left_in, R.anim.frg_right_out);
            trancation.replace(R.id.group_content, targetFragment, "medias_box");
            trancation.addToBackStack(null);
            // Because addToBackStack was called, commit returns this entry's back stack id.
            int count = trancation.commit();
            org.apache.log4j.w.g("MediasBox").a(Integer.valueOf(count));
        } else {
            MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance()
                    .getService("MEDIA_STORAGE_SERVICE");
            mediaStorageService.openMedia(item);
        }

    }

    private org.apache.log4j.w getLogger() {
        return org.apache.log4j.w.g(TAG);
    }

}
