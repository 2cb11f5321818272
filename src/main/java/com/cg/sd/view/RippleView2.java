package com.cg.sd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.device.DisplayUtils;
import app.ripple.InvalidateTask;
import app.ripple.RippleCenterTask;
import app.ripple.RippleGestureListener;
import app.ripple.RippleMidCenterTask;
import app.ripple.RippleWideCenterTask;

/**
 * 水波纹按钮：从按下处扩散一圈水波纹，波纹走完后才执行点击(长按则执行长按).
 */
public class RippleView2 extends RelativeLayout {
    /**
     * Milliseconds per frame, not frames per second: 400 / 10 gives 40 frames per ripple.
     */
    public int frameRate = 10;
    public int rippleDuration = 400;
    /**
     * Out of 255, applied over whatever colour is set.
     */
    public int rippleAlpha = 90;
    public Handler canvasHandler = new Handler();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public GestureDetector gestureDetector;
    public InvalidateTask invalidateTask;
    public float radiusMax;
    /**
     * -1 means no ripple position yet.
     */
    public float x = -1;
    public float y = -1;
    public int timer;
    public boolean animationRunning;
    public boolean clickPending;
    public boolean longPressed;
    public OnRippleCompleteListener onRippleCompleteListener;

    public RippleView2(Context context) {
        this(context, null);
    }

    public RippleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRipple(context);
    }

    public void initRipple(Context context) {
        setWillNotDraw(false);
        // Clickable so the touch stream reaches onTouchEvent.
        setClickable(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        paint.setAlpha(rippleAlpha);
        invalidateTask = new InvalidateTask(this);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    /**
     * 波纹颜色，传入颜色资源id.
     */
    public void setRippleColor(int colorResId) {
        paint.setColor(getResources().getColor(colorResId));
        // setColor also replaces the alpha, so rippleAlpha has to be applied again.
        paint.setAlpha(rippleAlpha);
    }

    /**
     * 布局完成后在按钮中部循环播放波纹，屏幕越宽起点越靠左.
     */
    public void startLoopingRipple(Context context) {
        int width = DisplayUtils.getScreenWidth(context);
        // The thresholds are in pixels of screen width.
        if (width >= 1080) {
            post(new RippleWideCenterTask(this, context));
        } else if (width >= 720) {
            post(new RippleMidCenterTask(this, context));
        } else {
            post(new RippleCenterTask(this, context));
        }
    }

    public void startRippleAt(float x, float y) {
        this.x = x;
        this.y = y;
        // The larger side, so a ripple from the centre covers the whole view.
        radiusMax = Math.max(getWidth(), getHeight());
        timer = 0;
        animationRunning = true;
        invalidate();
    }

    /**
     * 从触摸点开始波纹，波纹结束时执行点击.
     */
    public void startRipple(MotionEvent event) {
        clickPending = true;
        startRippleAt(event.getX(), event.getY());
    }

    public static void setLongPressed(RippleView2 view, boolean longPressed) {
        view.longPressed = longPressed;
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // 轻点抬起时开始波纹；长按由 RippleGestureListener 开始
        if (gestureDetector.onTouchEvent(event)) {
            startRipple(event);
        }
        // Always consumes the touch while enabled, so clicks come only from onRippleComplete,
        // never from super.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!animationRunning) {
            return;
        }
        // Ends after rippleDuration / frameRate draws (40 with the defaults). The extra invalidate
        // redraws without the circle.
        if (timer * frameRate >= rippleDuration) {
            animationRunning = false;
            timer = 0;
            invalidate();
            onRippleComplete();
            return;
        }
        // Each draw queues the next frame about frameRate ms later; this chain is what drives the
        // animation.
        canvasHandler.postDelayed(invalidateTask, frameRate);
        // progress runs from 0 to 1. At timer 20 it is 0.5, giving half of radiusMax and alpha 45.
        float progress = (float) (timer * frameRate) / rippleDuration;
        int alpha = paint.getAlpha();
        paint.setAlpha((int) (rippleAlpha * (1 - progress)));
        canvas.drawCircle(x, y, radiusMax * progress, paint);
        // Restores the base alpha so the fade does not build up across frames.
        paint.setAlpha(alpha);
        timer++;
    }

    public void onRippleComplete() {
        // startRippleAt alone leaves clickPending false, so only startRipple leads to a click.
        // longPressed is consumed once.
        if (clickPending) {
            clickPending = false;
            if (longPressed) {
                longPressed = false;
                performLongClick();
            } else {
                performClick();
            }
        }
        // Called after every ripple, whether it clicked or not.
        if (onRippleCompleteListener != null) {
            onRippleCompleteListener.onRippleComplete(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the queued frame so no redraw is scheduled after detach.
        canvasHandler.removeCallbacks(invalidateTask);
    }

    public interface OnRippleCompleteListener {
        void onRippleComplete(RippleView2 rippleView);
    }
}
