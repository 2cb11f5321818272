package app.device;

import android.view.View;
import android.view.animation.AlphaAnimation;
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
     * 透明度从from渐变到to，只播放一次，结束后保持to；不改变视图的可见性.
     */
    public static void fade(View view, float from, float to, int duration) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
