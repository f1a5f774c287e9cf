/*
 * Runnable that PlayerLoadTask posts through ServiceLocator, keeping that task.
 */
package com.cyledex.player.core;

class PlayerErrorTask implements Runnable {
    final PlayerLoadTask loadTask;

    PlayerErrorTask(PlayerLoadTask task) {
        this.loadTask = task;
    }

    public void run() {
    }
}
