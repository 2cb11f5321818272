package app.device;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
        // Pivots at 0.5 of the view's own size, which is its centre.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // Never ends by itself. Stop it through the returned animation or clearAnimation on the
        // view.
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
        // No fill after, so the view returns to its normal drawing when the animation ends; at
        // scale 1 this looks the same.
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
        // Reverses on each repeat. For example, from 1.0 to 1.1 at 500 ms grows for 500 ms and
        // then shrinks for 500 ms, without end.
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
        // The view is drawn at the end point, but its layout bounds and touch area stay where they
        // were.
        animation.setFillAfter(true);
        // Only attaches the animation; playAnimation starts it.
        view.setAnimation(animation);
        return animation;
    }

    /**
     * 开始视图上已设置的动画.
     */
    public static void playAnimation(View view) {
        // Restarts from the beginning whatever animation is attached, so call translate first.
        view.startAnimation(view.getAnimation());
    }

    /**
     * 旋转一次，从 from 度转到 to 度，停在终点(改的是视图自身的 rotation，可与视图动画同时进行).
     */
    public static void rotate(View view, int duration, float from, float to) {
        // Changes the rotation property itself, unlike the view animations above, so it stays
        // after the animator ends.
        ObjectAnimator.ofFloat(view, "rotation", from, to).setDuration(duration).start();
    }

    /**
     * 透明度从 from 变到 to(改的是视图自身的 alpha，结束后保留)；不改变视图的可见性.
     */
    public static void fade(View view, float from, float to, int duration) {
        ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration).start();
    }

    /**
     * 纵向从 fromY 移到 toY(px)，同时透明度从 fromAlpha 变到 toAlpha.
     */
    public static AnimatorSet slideFade(View view, int duration, float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        // translationY is an offset from the layout position, so 0 means the laid-out place.
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", fromY, toY),
                ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha));
        set.setDuration(duration);
        set.start();
        return set;
    }

    /**
     * 显示视图并从透明渐显.
     */
    public static void fadeIn(View view, int duration) {
        // Made visible first, because an alpha change alone does not show a GONE or INVISIBLE
        // view.
        view.setVisibility(View.VISIBLE);
        fade(view, 0f, 1f, duration);
    }
}
