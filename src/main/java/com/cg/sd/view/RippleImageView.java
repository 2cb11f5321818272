package com.cg.sd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cg.sd.R;

import app.ripple.RippleImageHandler;

/**
 * 水波纹图片：三张圆形图片依次放大并淡出，循环播放；第一张挂到窗口时开始，第二、三张由 RippleImageHandler
 * (消息 1、2)间隔 SHOW_SPACING_TIME 启动.
 */
public class RippleImageView extends RelativeLayout {
    /**
     * Each wave lasts 3 × 700 = 2100 ms, so three waves started 700 ms apart stay evenly spread.
     */
    public static final int SHOW_SPACING_TIME = 700;
    public final ImageView[] imageViews = new ImageView[3];
    public final Animation[] animations = new Animation[3];
    public final RippleImageHandler handler = new RippleImageHandler(this);

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(context);
            imageViews[i].setImageResource(R.drawable.ripple_image_circle);
            addView(imageViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Each view gets its own animation so it can start at its own time.
            animations[i] = newWave();
        }
    }

    private static Animation newWave() {
        // true: the children share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        // The loop comes from the children's repeat counts, so each child carries both the
        // duration and INFINITE.
        for (Animation animation : new Animation[]{scale, alpha}) {
            animation.setDuration(SHOW_SPACING_TIME * 3);
            animation.setRepeatCount(Animation.INFINITE);
            set.addAnimation(animation);
        }
        return set;
    }

    public static ImageView[] getImageViews(RippleImageView view) {
        return view.imageViews;
    }

    public static Animation[] getAnimations(RippleImageView view) {
        return view.animations;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        imageViews[0].startAnimation(animations[0]);
        // Messages 1 and 2 fire at 700 and 1400 ms.
        handler.sendEmptyMessageDelayed(1, SHOW_SPACING_TIME);
        handler.sendEmptyMessageDelayed(2, SHOW_SPACING_TIME * 2);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending messages are dropped first so no wave starts on a detached view. A later attach
        // starts the sequence over.
        handler.removeCallbacksAndMessages(null);
        for (ImageView imageView : imageViews) {
            imageView.clearAnimation();
        }
        super.onDetachedFromWindow();
    }
}
