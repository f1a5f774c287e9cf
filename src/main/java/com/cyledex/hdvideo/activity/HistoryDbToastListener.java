/*
 * Click handler that only shows a fixed long Toast on HistoryActivity's context; it reads and
 * changes no data.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;
import android.widget.Toast;

class HistoryDbToastListener    implements View.OnClickListener {
final HistoryActivity activity;
HistoryDbToastListener (HistoryActivity v){
    activity=v;
}
@Override
public void onClick(View arg0) {
       Toast.makeText(activity.activity, "操作数据库", Toast.LENGTH_LONG).show();
	
}
}
