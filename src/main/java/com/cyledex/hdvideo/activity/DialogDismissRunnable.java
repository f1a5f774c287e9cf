/*
 * A Runnable that dismisses the LoadingDialog given at construction each time it runs. It also
 * holds the ImageShower it was built with.
 */
package com.cyledex.hdvideo.activity;

import com.cyledex.hdvideo.widget.LoadingDialog;

class DialogDismissRunnable    implements Runnable {
final ImageShower shower;
DialogDismissRunnable (ImageShower host,LoadingDialog p){
	shower=host;
	this.dialog=p;	
}
private final LoadingDialog dialog;
@Override
public void run() {
	dialog.dismiss();
}
}
