package ad.view2;

import ad.sdk.core.impl.util.AppContextHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.ad.sdk.R;

/**
* @description: 广告物料资源
*/
public class AdLogos {

    /**
     * Decodes a new Bitmap on every call. Returns null while AppContextHolder has no context.
     */
    public static Bitmap getPlaceholderLogo() {
        if (AppContextHolder.getContext() != null) {
            return BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.jad_logo_no_ic);
        }
        return null;
    }

    public static Bitmap getNormalLogo() {
        if (AppContextHolder.getContext() != null) {
            return BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.jad_logo_normal);
        }
        return null;
    }
}
