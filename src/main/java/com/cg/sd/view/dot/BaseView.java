/*
 * Draws a view whose redraws are driven by its own loop rather than by outside calls. The first
 * onDraw draws nothing: it creates a DrawLoop and hands it to TaskExecutor. That loop calls
 * createDots once, then calls refresh about every 50 ms, and every later onDraw passes the canvas
 * to drawFrame. The UI callbacks and the loop share the running flag and the drawLoop field, and
 * the loop checks both on each pass.
 */
package com.cg.sd.view.dot;

import app.ripple.effect.TaskExecutor;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseView extends View {
    public boolean running;
    public DrawLoop drawLoop;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        running = true;
    }

    public abstract void drawFrame(Canvas canvas);

    public abstract void createDots();


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        // The next draw after an attach starts a new loop.
        drawLoop = null;
    }

    /**
     * invalidate may only be called on the main thread, so when the loop calls this from its own
     * thread, postInvalidate queues the redraw instead.
     */
    public void refresh() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A null drawLoop means this is the first draw since creation or the last detach, so this
        // frame only starts the loop.
        if (drawLoop == null) {
            drawLoop = new DrawLoop();
            TaskExecutor.getInstance().execute(drawLoop);
        } else {
            drawFrame(canvas);
        }
    }

    // Requests a redraw roughly every 50 ms until the view is detached.
    public class DrawLoop implements Runnable {
        @Override
        public void run() {
            createDots();
            // running is cleared and the loop dropped on detach, which ends this loop; the loop
            // itself sets no other exit.
            while (running && drawLoop == this) {
                long timeBegin = System.currentTimeMillis();
                refresh();
                long actualFrameTime = System.currentTimeMillis() - timeBegin;
                // Pads each pass to 50 ms: if refresh took 10 ms the loop sleeps 40 ms, and at 50
                // ms or more the next refresh follows at once.
                if (Math.abs(actualFrameTime) < 50) {
                    try {
                        Thread.sleep(50 - actualFrameTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
