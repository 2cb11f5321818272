/*
 * Main-thread task that sends a heartbeat with the flag true and reports completion through
 * DebugHeartbeatCallback.
 */
package app.clean.callback;

import app.AppContext;

public class HeartbeatTask implements Runnable {
    public final DebugMenuClickListener owner;

    public HeartbeatTask(DebugMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppContext.getInstance().sendHeartbeat(new DebugHeartbeatCallback(this), true);
    }
}
