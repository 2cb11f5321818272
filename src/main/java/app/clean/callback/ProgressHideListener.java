/*
 * Hides the given progress bar when the attached animation ends. It uses INVISIBLE, so the bar
 * keeps its layout space and surrounding views do not shift. Start and repeat events are ignored.
 */
package app.clean.callback;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.cg.sd.act.VirusScanActivity;

public class ProgressHideListener implements Animation.AnimationListener {
    public final VirusScanActivity activity;
    public final ProgressBar bar;

    public ProgressHideListener(VirusScanActivity activity, ProgressBar bar) {
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
