package com.cg.sd.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ripple.ShiftyTextAnimatorListener;

/**
 * 数字滚动文字：在设定时间内从起始数字逐步变到目标数字，小数位数与目标数字相同.
 */
public class AnimNumTextView extends TextView {
    public String prefix = "";
    public String postfix = "";
    public long duration = 1000;
    public String numberStart = "0";
    public String numberEnd = "0";
    public ValueAnimator animator;

    public AnimNumTextView(Context context) {
        this(context, null);
    }

    public AnimNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 动画时长(毫秒)，在 setNumberString 之前设置才生效.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 数字后面的文字(如"%"、"°C")，在 setNumberString 之前设置.
     */
    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }

    /**
     * 从 from 滚动到 to，立即开始.
     */
    public void setNumberString(String from, String to) {
        numberStart = from;
        numberEnd = to;
        if (animator != null) {
            animator.cancel();
        }
        // Both strings must be plain decimal numbers, or new BigDecimal throws. By then the
        // previous animation has already been cancelled.
        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(from), new BigDecimal(to));
        animator.setDuration(duration);
        animator.addUpdateListener(new ShiftyTextAnimatorListener(this));
        animator.start();
    }

    /**
     * 从 from 降到 to(可为负数)，立即开始.
     */
    public void setNumberEndString(String from, String to) {
        // Same as setNumberString. A negative target needs nothing extra.
        setNumberString(from, to);
    }

    public static String getPrefix(AnimNumTextView view) {
        return view.prefix;
    }

    public static String getSuffix(AnimNumTextView view) {
        return view.postfix;
    }

    /**
     * 按目标数字的小数位数显示当前值.
     */
    public static String formatValue(AnimNumTextView view, BigDecimal value) {
        // Truncates toward zero to the scale of numberEnd. For example, an end of "98.5" shows
        // 42.37 as "42.3", and an end of "100" shows whole numbers only.
        return value.setScale(new BigDecimal(view.numberEnd).scale(), RoundingMode.DOWN).toPlainString();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    // 按动画进度在起止数字之间取值.
    public static class BigDecimalEvaluator implements TypeEvaluator<BigDecimal> {
        @Override
        public BigDecimal evaluate(float fraction, BigDecimal start, BigDecimal end) {
            // Linear in fraction: start 0, end 80 and fraction 0.25 give 20.
            return start.add(end.subtract(start).multiply(BigDecimal.valueOf(fraction)));
        }
    }
}
