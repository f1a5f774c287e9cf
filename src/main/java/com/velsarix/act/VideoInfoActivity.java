/*
 * Shows the name of the video passed in the launching intent and closes itself when the finish
 * button is tapped.
 */
package com.velsarix.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cyledex.core.AppResources;
import com.cyledex.model.BaseInfo;

public class VideoInfoActivity extends Activity
{
    private TextView titleView;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.LayoutRes.activity_videoinfo);
        // The intent must carry a BaseInfo under "videoinfo"; its name is read with no null check.
        final BaseInfo videoInfo = (BaseInfo)this.getIntent().getSerializableExtra("videoinfo");
        (this.titleView = (TextView)this.findViewById(AppResources.IdRes.tv_videoname)).setText(videoInfo.getName());
        this.findViewById(AppResources.IdRes.but_finish).setOnClickListener(new FinishClickListener(this));
    }
}
