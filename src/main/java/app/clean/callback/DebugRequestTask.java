/*
 * Background task that requests config with the fixed arguments true and 4, routing the result to
 * DebugInfoRefresher.
 */
package app.clean.callback;

import app.AppContext;

public class DebugRequestTask implements Runnable {
    public final DebugMenuClickListener owner;

    public DebugRequestTask(DebugMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppContext.getInstance().requestConfig(new DebugInfoRefresher(this), true, 4);
    }
}
