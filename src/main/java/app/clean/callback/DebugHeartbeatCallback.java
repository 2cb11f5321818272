/*
 * When the debug heartbeat completes, it rebuilds the debug text and shows it on the activity
 * reached through the task's menu listener.
 */
package app.clean.callback;

import app.AppContext;

public class DebugHeartbeatCallback implements AppContext.Callback {
    public final HeartbeatTask owner;

    public DebugHeartbeatCallback(HeartbeatTask owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(AppContext context) {
        owner.owner.activity.setDebugInfo(owner.owner.activity.getDebugText(owner.owner.activity.getApplicationContext()));// 配置调试信息
    }
}
