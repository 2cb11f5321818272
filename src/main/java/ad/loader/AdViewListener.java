/*
 * Contract for an ad view object: it builds or receives its View, binds an AdRequest, attaches to
 * a container and is later destroyed. Render, exposure, click, close and error events go to the
 * AdViewCallback given to setListener.
 */
package ad.loader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.jad_zk.jad_er;

import a.e.a.a.adslot.AdRequest;
import ad.model.AdResponse;

public interface AdViewListener {

    public interface AdViewCallback {
        void onAdClosed(View view, AdResponse adResponse);

        void onAdRendered(View view, AdResponse adResponse);

        void onAdError(int code, String message);

        void onAdExposure(View view, AdResponse adResponse, boolean alreadyExposed, jad_er exposureInfo, int duration);

        void onAdClicked(View view, AdResponse adResponse, int clickType);
    }

    void attachToContainer(Context context, ViewGroup viewGroup);

    void bindAd(Context context, AdRequest adRequest);

    View createView(Context context, int index, AdRequest adRequest);

    void destroy();

    AdResponse getData();

    View getView();

    void setAdView(View view);

    void setListener(AdViewCallback adViewCallback);
}
