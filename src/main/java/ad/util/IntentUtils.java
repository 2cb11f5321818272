package ad.util;

import app.sampling.TouchTracker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打开广告的深度链接或落地页；追踪地址的宏替换：按下、抬起坐标与视图宽高（__DOWN_X__、__DOWN_Y__、__UP_X__、__UP_Y__、__WIDTH__、__HEIGHT__），
 * 没有触摸数据时填{@link TouchTracker#UNKNOWN}.
 */
public final class IntentUtils {

    public static String replaceText(String text, TouchTracker touch) {
        // Null and "" are returned as they are.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        boolean known = touch != null;
        // Every occurrence of each macro is replaced. Without a tracker, all six macros get
        // UNKNOWN.
        return text.replace("__DOWN_X__", String.valueOf(known ? touch.downX : TouchTracker.UNKNOWN))
                .replace("__DOWN_Y__", String.valueOf(known ? touch.downY : TouchTracker.UNKNOWN))
                .replace("__UP_X__", String.valueOf(known ? touch.upX : TouchTracker.UNKNOWN))
                .replace("__UP_Y__", String.valueOf(known ? touch.upY : TouchTracker.UNKNOWN))
                .replace("__WIDTH__", String.valueOf(known ? touch.width : TouchTracker.UNKNOWN))
                .replace("__HEIGHT__", String.valueOf(known ? touch.height : TouchTracker.UNKNOWN));
    }

    /**
     * Returns a new array of the same length and leaves the input unchanged; null gives null.
     */
    public static String[] replaceTexts(String[] texts, TouchTracker touch) {
        if (texts == null) {
            return null;
        }
        String[] result = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            result[i] = replaceText(texts[i], touch);
        }
        return result;
    }

    /**
     * 有应用能接这个链接时打开它，返回true；否则返回false.
     */
    public static boolean openDeepLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // NEW_TASK lets a context that is not an Activity, such as the application, start the
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checked first, so a link no app handles returns false instead of throwing.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 在浏览器里打开落地页.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // A missing handler is caught and only logged, and the caller gets no result.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.warn("no app opens " + url);
        }
    }
}
