package app.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

public class ShakeAnimator {
    public ViewGroup container;
    public View firstView;
    public  View secondView;

    public ShakeAnimator(ViewGroup container, View firstView, View secondView) {
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public boolean animateShake(final Context context, final ImageView imageView){
        // Half the screen width in px. It is then mixed with the window x coordinate (px).
        int halfScreenWidth = DisplayUtils.getScreenWidth(context) / 2;
        int[] locationInWindow = new int[2];
        if (imageView != null) {
            imageView.getLocationInWindow(locationInWindow);
            int duration = 1000;

            // Moves the view over 1000 ms, by x from 0 to (halfScreenWidth minus viewX minus 100),
            // all in px, and by y from 0 to 600.
            ViewAnimUtil.translate(imageView, duration, 0, halfScreenWidth - locationInWindow[0] - 100, 0, 600,new AccelerateInterpolator());
            ViewAnimUtil.playAnimation(imageView);
            return true;
        }

        return false;

    }

}
