package a.e.a.a.adslot;

import app.engine.ads.sdk.cache.DiskCache;
import app.engine.ads.sdk.cache.InternalCache;
import app.engine.ads.sdk.cache.MemoryCache;
import app.ad.callback.LegacyAdCallback;
import app.engine.ads.sdk.loader.AdResponse;
import app.engine.ads.sdk.loader.LoaderOptions;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.jad_re.jad_ly;

public final class DiskCacheModule implements LegacyAdCallback {
    /**
     * Any failure reading the storage state is treated as not mounted, so the disk cache falls
     * back to internal storage.
     */
    public static boolean isExternalStorageMounted() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onAdResponse(@NonNull Context context, @NonNull AdResponse adResponse, @NonNull jad_ly registry) {
    }

    @Override
    public void onRequest(@NonNull Context context, @NonNull LoaderOptions options) {
        // 20MB
        long cacheSize = 20971520;
        options.setMemoryCache(new MemoryCache(cacheSize));
        // Both branches use the same "JADImages" directory name and the same 20MB limit; only the
        // storage location differs.
        options.setDiskCache(isExternalStorageMounted() ? new DiskCache(context, "JADImages", 20971520) : new InternalCache(context, "JADImages", cacheSize));
    }
}
