/*
 * Ends cache clearing. One-key mode opens the one-key completion screen with type "one". Otherwise
 * the file-clean step is marked done before the ordinary completion screen opens.
 */
package app.clean.callback;

import app.AppContext;

import android.content.Intent;

import com.cg.sd.act.CacheClearingActivity;
import com.cg.sd.act.CleanCompleteActivity;
import com.cg.sd.act.OneKeyCleanCompleteActivity;

public class CacheClearFinisher implements Runnable {
    public final CacheClearingActivity activity;

    public CacheClearFinisher(CacheClearingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isOneKeyClear) {
            // Only this branch checks whether the activity is already finishing or destroyed;
            // finish() below runs in both branches.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.startActivity(new Intent(activity, OneKeyCleanCompleteActivity.class)
                        .putExtra("title", "病毒查杀").putExtra("type", "one"));
            }
        } else {
            AppContext.getInstance().markFileCleanCompleted();
            activity.startActivity(new Intent(activity, CleanCompleteActivity.class)
                    .putExtra("title", "垃圾清理"));
        }
        activity.finish();
    }
}
