package com.jd.ad.sdk.core.express.splash;

import app.ad.splash.SkipClickForwarder;
import app.ad.splash.SkipCountdownRunnable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cg.sd.R;

/**
 * 开屏的跳过按钮：开始后显示“跳过 N”，每秒减一，减到 0 以下告诉监听者倒计时结束；点它告诉监听者跳过.
 */
public class JadRectangleSkipView extends FrameLayout {
    /**
     * The first number shown; 0 is also shown before the finish is reported.
     */
    public static final int COUNTDOWN_SECONDS = 5;

    public interface OnSkipListener {
        void onClick(View view);

        void onCountdownFinished(View view);
    }

    public final TextView skipTextView;
    public final Runnable countdownRunnable = new SkipCountdownRunnable(this);
    public OnSkipListener skipListener;
    public int countdown = COUNTDOWN_SECONDS;
    public boolean countingDown;

    /**
     * Only the XML constructor exists, so this view is meant to be inflated.
     */
    public JadRectangleSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        skipTextView = new TextView(context);
        skipTextView.setTextColor(context.getColor(R.color.jad_close_text));
        addView(skipTextView);
        // The whole frame is the click target, not just the text.
        setOnClickListener(new SkipClickForwarder(this));
    }

    public static OnSkipListener getSkipListener(JadRectangleSkipView view) {
        return view.skipListener;
    }

    public static TextView getSkipTextView(JadRectangleSkipView view) {
        return view.skipTextView;
    }

    public static int getCountdown(JadRectangleSkipView view) {
        return view.countdown;
    }

    public static boolean isCountingDown(JadRectangleSkipView view) {
        return view.countingDown;
    }

    public static void decreaseCountdown(JadRectangleSkipView view) {
        view.countdown--;
    }

    public static Runnable getCountdownRunnable(JadRectangleSkipView view) {
        return view.countdownRunnable;
    }

    public void setOnSkipListener(OnSkipListener listener) {
        this.skipListener = listener;
    }

    /**
     * 从 {@link #COUNTDOWN_SECONDS} 起倒数，马上显示第一个数；再次调用从头数.
     */
    public void startCountdown() {
        // The pending tick is removed first so a restart never leaves two tick chains running.
        removeCallbacks(countdownRunnable);
        countdown = COUNTDOWN_SECONDS;
        countingDown = true;
        // Runs synchronously so the first number appears at once.
        countdownRunnable.run();
    }
}
