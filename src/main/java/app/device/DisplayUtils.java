package app.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与密度.
 */
public class DisplayUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕较短一边的像素数，可作正方形视图的边长.
     */
    public static int getDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 1080x2340 gives 1080. The value follows the current orientation.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 状态栏高度(px)，取不到时为0.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the resource was not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 按屏幕密度把像素值换算为dp值.
     */
    public static int pxToDp(Context context, int px) {
        // For example, 540 px at density 3.0 gives 180 dp, and 100 px gives 33.33, rounded to 33.
        return Math.round(px / getDensity(context));
    }

    /**
     * 按屏幕密度把dp值换算为像素值.
     */
    public static int dpToPx(Context context, float dp) {
        // For example, 1.5 dp at density 2.0 gives 3 px.
        return Math.round(dp * getDensity(context));
    }
}
