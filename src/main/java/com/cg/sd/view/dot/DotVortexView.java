/*
 * Shows a RandomDotView that keeps shrinking to its center while fading in, rebuilt again and
 * again on a timer. The constructor reads the styled attributes and calls setupView. setupView
 * replaces the child dot view, starts the animation set and posts a SetupRunnable through the
 * shared handler. That runnable clears the old dots and calls setupView again. Detaching calls
 * stopAnimation, which cancels the animation, drops the pending rebuild and removes the child.
 * Attaching again finds no child and restarts the cycle.
 */
package com.cg.sd.view.dot;

import app.device.DisplayUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.cg.sd.R;

public class DotVortexView extends RelativeLayout {
    public static final int DEFAULT_SIZE = 12;
    public static final int DEFAULT_COUNT = 3;
    public static final int DEFAULT_COLOR = Color.parseColor("#70ffffff");
    public static final int DEFAULT_SCALE_DURATION = 1200;
    public static final int DEFAULT_ALPHA_DURATION = 400;
    public static final int DEFAULT_DELAY = 300;
    /**
     * Made on the constructing thread, so it uses that thread's Looper; it carries only the
     * repeating SetupRunnable, which lets stopAnimation clear it with a null token.
     */
    public Handler handler = new Handler();

    public RandomDotView dotView;
    public int size;
    public int color;
    public int count;
    public int scaleDuration;
    public int alphaDuration;
    public int delay;
    public AnimationSet animationSet;


    public DotVortexView(Context context) {
        this(context, null);
    }

    public DotVortexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotVortexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    /**
     * Any attribute not set in XML keeps its DEFAULT_ value; count and size are raised to at least
     * 3 later by the RandomDotView setters.
     */
    @SuppressLint("ResourceType")
    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by their index in the DotVortexView styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotVortexView);
        count = typedArray.getInt(R.styleable.DotVortexView_dvDotCount, DEFAULT_COUNT);
        size = typedArray.getInt(R.styleable.DotVortexView_dvDotSize, DEFAULT_SIZE);
        color = typedArray.getColor(R.styleable.DotVortexView_dvDotColor, DEFAULT_COLOR);
        scaleDuration = typedArray.getInt(R.styleable.DotVortexView_dvScaleDuration, DEFAULT_SCALE_DURATION);
        alphaDuration = typedArray.getInt(R.styleable.DotVortexView_dvAlphaDuration, DEFAULT_ALPHA_DURATION);
        delay = typedArray.getInt(R.styleable.DotVortexView_dvDelay, DEFAULT_DELAY);
        typedArray.recycle();
        // Running setupView here starts the first animation as soon as the view is built, before
        // it is attached.
        setupView();
    }

    public void setupView() {
        dotView = new RandomDotView(getContext());
        dotView.setCount(count);
        dotView.setSize(size);
        dotView.setColor(color);
        // The dot view gets a square layout whose side comes from DisplayUtils.getDisplaySize,
        // whatever size this layout has.
        int side = DisplayUtils.getDisplaySize(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(side, side);
        dotView.setLayoutParams(layoutParams);
        // Each rebuild drops the previous dot view, so at most one child exists at a time.
        removeAllViews();
        addView(dotView);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(alphaDuration);

        // Shrinks from full size to zero about the view's center, while the alpha animation fades
        // in from 0 to 1; with the defaults the fade ends at 400 ms and the shrink would end at
        // 1200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(scaleDuration);
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // Keeps the end state, a fully shrunk view, until the next rebuild swaps the view out;
        // with the defaults that swap comes at 300 ms, before the shrink has finished.
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        dotView.startAnimation(animationSet);
        // Schedules the next rebuild after delay ms, so setupView repeats itself until
        // stopAnimation removes the pending callbacks, at the latest when the view leaves its window.
        handler.postDelayed(new SetupRunnable(this), delay);
    }

    /**
     * Leaves no child behind, which is what onAttachedToWindow checks for before it restarts the
     * vortex; failures are printed and ignored so that detaching goes on.
     */
    public void stopAnimation() {
        try {
            if (animationSet != null) {
                animationSet.cancel();
            }
            if (dotView != null) {
                dotView.clearDots();
            }
            handler.removeCallbacksAndMessages(null);
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Back in a window after a detach stopped it: the vortex runs again.
        if (getChildCount() == 0) {
            setupView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    // Rebuilds the dot view so the vortex animation repeats.
    private class SetupRunnable implements Runnable {
        public DotVortexView owner;

        public SetupRunnable(DotVortexView view) {
            owner = view;
        }

        /**
         * dotView here is the outer field, so this clears the dots and animation of the view that
         * is about to be replaced, then rebuilds through the owner.
         */
        @Override
        public void run() {
            try {
                if (owner != null) {
                    dotView.clearDots();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.setupView();
        }
    }
}
