/*
 * Decodes one of two bundled logo drawables into a Bitmap through the application's resources,
 * decoding anew on each call, and returns null while AppContext has no application.
 */
package ad.view2;

import app.device.AppContext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cg.sd.R;

/**
* @description: 广告物料资源
*/
public class AdLogos {

    public static Bitmap getPlaceholderLogo() {
        if (AppContext.getApplication() != null) {
            return BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.jad_logo_no_ic);
        }
        return null;
    }

    public static Bitmap getNormalLogo() {
        if (AppContext.getApplication() != null) {
            return BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.jad_logo_normal);
        }
        return null;
    }
}
