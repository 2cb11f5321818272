package app.device;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * 视图动画工具：创建动画并在视图上立即开始.
 */
public class ViewAnimUtil {

    /**
     * 绕中心不停旋转，每圈用时 duration 毫秒.
     */
    public static RotateAnimation rotate(View view, int duration) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        return animation;
    }

    /**
     * 从中心由0放大到原大小，只播放一次.
     */
    public static ScaleAnimation scale(View view, int duration) {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * 从 from 角度转到 to 角度，只播放一次并停在终点.
     */
    public static RotateAnimation rotate(View view, int duration, float from, float to) {
        RotateAnimation animation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * 透明度从 from 变到 to(改的是视图自身的 alpha，结束后保留).
     */
    public static ObjectAnimator fade(View view, float from, float to, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * 纵向从 fromY 移到 toY(px)，同时透明度从 fromAlpha 变到 toAlpha.
     */
    public static AnimatorSet slideFade(View view, int duration, float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", fromY, toY),
                ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha));
        set.setDuration(duration);
        set.start();
        return set;
    }
}
