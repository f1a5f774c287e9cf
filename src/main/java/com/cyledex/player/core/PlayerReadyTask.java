/*
 * Runnable that PlayerLoadTask posts through ServiceLocator, keeping that task.
 */
package com.cyledex.player.core;

class PlayerReadyTask implements Runnable {
    final PlayerLoadTask loadTask;

    PlayerReadyTask(PlayerLoadTask task) {
        this.loadTask = task;
    }

    public void run() {
    }
}
