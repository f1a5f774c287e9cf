/*
 * Reports a lost binding to the owner's lifecycle listener as a service failure.
 */
package com.cyledex.hdvideo.service.local;

class BindFailureTask implements Runnable {
    final BackgroundServiceConnection connection;

    BindFailureTask(BackgroundServiceConnection conn) {
        connection = conn;
    }

    @Override
    public void run() {
        // Reads the listener again when run; it was non-null when the task was posted.
        connection.owner.getListener().onServiceFailed(connection.owner,
                new Throwable("bind service failed"));
    }
}
