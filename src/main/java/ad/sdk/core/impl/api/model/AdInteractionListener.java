package ad.sdk.core.impl.api.model;

import android.view.View;

/**
 * 原生广告交互回调：展示、曝光（视图离开）、点击.
 */
public interface AdInteractionListener {
    void onAdShow(BaseAd ad);

    void onAdExposure(BaseAd ad, View view);

    void onAdClicked(BaseAd ad, View view);
}
