/*
 * Runnable that puts the given text into the activity's debug TextView; the text is fixed at
 * construction.
 */
package app.clean.callback;

import com.cg.sd.act.MineActivity;

public class DebugTextSetter implements Runnable {
    public final MineActivity activity;
    public final String text;

    public DebugTextSetter(MineActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.debugInfo.setText(text);
    }
}
