/*
 * Receives the binding result for BackgroundCheckServiceImpl: on connect it takes the service from
 * the local binder and stores it in the owner, on disconnect it clears it. In either case it posts
 * a task through ServiceLocator to tell the owner's lifecycle listener, but only if one is still
 * set.
 */
package com.cyledex.hdvideo.service.local;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.BackGroundCheckAtBackGroundService;

class BackgroundServiceConnection implements ServiceConnection {
    final BackgroundCheckServiceImpl owner;

    BackgroundServiceConnection(BackgroundCheckServiceImpl obj) {
        owner = obj;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The field is set before any task is posted, so the listener already sees a usable
        // service when told it is ready.
        owner.service = ((BackGroundCheckAtBackGroundService.LocalBinder) service).getService();
        // BindSuccessTask clears the listener after reporting, so a later reconnect or disconnect
        // posts nothing.
        if (owner.getListener() != null) {
            ServiceLocator.getInstance().post(new BindSuccessTask(this));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.service = null;
        if (owner.getListener() != null) {
            ServiceLocator.getInstance().post(new BindFailureTask(this));
        }
    }
}
