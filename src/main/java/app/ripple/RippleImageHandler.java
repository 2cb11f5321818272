/*
 * Runs on the Looper of the thread that created it. A message whose what is 1 or 2 starts the
 * animation at that index on the image view at the same index. Any other code is ignored.
 */
package app.ripple;

import android.os.Handler;
import android.os.Message;

import com.cg.sd.view.RippleImageView;

/**
 * Handler that starts the image and animation of the given RippleImageView chosen by message code.
 */
public class RippleImageHandler extends Handler{
    public final RippleImageView imageView;

    public RippleImageHandler(RippleImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Index 0 is never animated here, and codes other than 1 and 2 fall through without
        // effect.
        switch (msg.what){
            case 1:
                RippleImageView.getImageViews(imageView)[1].startAnimation(RippleImageView.getAnimations(imageView)[1]);
                break;
            case 2:
                RippleImageView.getImageViews(imageView)[2].startAnimation(RippleImageView.getAnimations(imageView)[2]);
                break;
        }
    }
}
