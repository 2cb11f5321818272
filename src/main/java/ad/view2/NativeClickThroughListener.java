package ad.view2;

import android.view.View;

/**
 * 开屏倒计时视图被点击（点击进入广告）.
 */
public interface NativeClickThroughListener {
    void onAdClickThrough(View view);
}
