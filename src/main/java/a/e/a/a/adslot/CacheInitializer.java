package a.e.a.a.adslot;

import com.bumptech.glide.Glide;

import android.content.Context;

public class CacheInitializer {
    public static void initCache(Context context) {
        // Delegates cache setup to Glide; nothing else is done here.
        Glide.get(context);
    }
}
