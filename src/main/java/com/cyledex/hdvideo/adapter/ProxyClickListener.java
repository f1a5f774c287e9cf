/*
 * Opens ProxyDetailActivity for one settings row from the adapter's context, passing the row's
 * list position, fixed when the row was bound, as the "pos" extra.
 */
package com.cyledex.hdvideo.adapter;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.activity.ProxyDetailActivity;

class ProxyClickListener implements View.OnClickListener {
    final SettingConfigAdapter adapter;
    private final int position;

    ProxyClickListener(SettingConfigAdapter adapter,int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Intent proxyIntent=new Intent(adapter.context, ProxyDetailActivity.class);
        proxyIntent.putExtra("pos", this.position);
        adapter.context.startActivity(proxyIntent);
    }
}
