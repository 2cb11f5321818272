package a.e.a.a.adslot;

import app.engine.ads.sdk.loader.AdResponse;

import android.content.Context;

public class CacheInitializer {
    public static void initCache(Context context) {
        // Delegates cache setup to AdResponse; nothing else is done here.
        AdResponse.init(context);
    }
}
