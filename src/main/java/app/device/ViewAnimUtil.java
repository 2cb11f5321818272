package app.device;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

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
     * 以中心在from与to倍之间来回缩放，每程duration毫秒，不停止.
     */
    public static ScaleAnimation pulse(View view, float from, float to, int duration) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * 给视图设置一次平移动画（停在终点），由 {@link #playAnimation(View)} 开始.
     */
    public static TranslateAnimation translate(View view, int duration, float fromX, float toX,
                                               float fromY, float toY, Interpolator interpolator) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        animation.setFillAfter(true);
        view.setAnimation(animation);
        return animation;
    }

    /**
     * 开始视图上已设置的动画.
     */
    public static void playAnimation(View view) {
        view.startAnimation(view.getAnimation());
    }
}
