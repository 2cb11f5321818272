/*
 * Glide module that gives Glide a 20 MB memory cache and a 20 MB disk cache named JADImages. The
 * disk cache uses the external-preferred factory when external storage is mounted and the internal
 * cache otherwise. It registers no extra components.
 */
package a.e.a.a.adslot;

import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

public final class DiskCacheModule implements GlideModule {
    public static boolean isExternalStorageMounted() {
        try {
            // Any exception while reading the storage state counts as not mounted, so Glide falls
            // back to the internal cache.
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder options) {
        // 20MB
        long cacheSize = 20971520;
        // The same byte count limits both caches.
        options.setMemoryCache(new LruResourceCache(cacheSize));
        options.setDiskCache(isExternalStorageMounted() ? new ExternalPreferredCacheDiskCacheFactory(context, "JADImages", cacheSize) : new InternalCacheDiskCacheFactory(context, "JADImages", cacheSize));
    }
}
