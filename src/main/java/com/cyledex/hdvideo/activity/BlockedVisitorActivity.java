package com.cyledex.hdvideo.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.camera.CameraHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The intruder photos taken after wrong unlock tries, newest first, one a page with a dot per
 * page below. A photo opens full size in ImageShower or is deleted; clear deletes them all.
 */
public class BlockedVisitorActivity extends BaseLockActivity {

    List<View> pageViews = new ArrayList<View>();
    List<View> indicatorViews = new ArrayList<View>();
    List<String> timestamps = new ArrayList<String>();
    List<String> imageUrls = new ArrayList<String>();
    int currentPage;
    LinearLayout indicatorContainer;
    ImageView indicator;
    PagerAdapter pagerAdapter;
    ProgressDialog progressDialog;
    private ViewPager pager;
    private final BlockedVisitorHandler handler = new BlockedVisitorHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocked_visitor);
        pager = (ViewPager) findViewById(R.id.visitor_pager);
        indicatorContainer = (LinearLayout) findViewById(R.id.visitor_indicator);
        findViewById(R.id.visitor_clear_all).setOnClickListener(new ClearBlockedAllClickListener(this));
        findViewById(R.id.visitor_clear).setOnClickListener(new ClearBlockedItemsClickListener(this));
        // The photos are shown now, so they are not due any more.
        ((PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE"))
                .putBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR", false);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                File[] files = CameraHelper.getImageDir().listFiles();
                if (files != null) {
                    Arrays.sort(files);
                    for (int i = files.length - 1; i >= 0; i--) {
                        imageUrls.add("file://" + files[i].getAbsolutePath());
                        timestamps.add(DateFormat.format("yyyy-MM-dd kk:mm:ss", files[i].lastModified()).toString());
                    }
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    void setupPager() {
        indicatorContainer.removeAllViews();
        indicatorViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(10, 0, 0, 0);
            indicator = new ImageView(this);
            indicatorViews.add(indicator);
            indicatorContainer.addView(indicator, params);
        }
        pagerAdapter = new ImagePagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlightIndicator(position);
            }
        });
        highlightIndicator(0);
    }

    void highlightIndicator(int position) {
        currentPage = position;
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setBackgroundResource(i == position
                    ? R.drawable.page_indicator_focused : R.drawable.page_indicator_unfocused);
        }
    }

    public static class ImagePagerAdapter extends PagerAdapter {
        final BlockedVisitorActivity activity;
        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .considerExifParams(true).build();

        ImagePagerAdapter(BlockedVisitorActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = activity.getLayoutInflater().inflate(R.layout.blocked_visitor_page, container, false);
            ImageView image = (ImageView) page.findViewById(R.id.visitor_image);
            image.setTag(position);
            image.setOnClickListener(new ImageOpenClickListener(this));
            View delete = page.findViewById(R.id.visitor_delete);
            delete.setTag(position);
            delete.setOnClickListener(new ImageDeleteClickListener(this));
            ((TextView) page.findViewById(R.id.visitor_time)).setText(activity.timestamps.get(position));
            ImageLoader.getInstance().displayImage(activity.imageUrls.get(position), image, options,
                    new ImageLoadFailListener(this));
            container.addView(page);
            activity.pageViews.add(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            activity.pageViews.remove(object);
        }

        /** Every page is built again after a delete, so the positions in the tags stay right. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        void deleteRecursive(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
            file.delete();
        }
    }
}
