package app.storage.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储，每个名字对应一个SharedPreferences文件.
 */
public class CacheStore {
    public final SharedPreferences preferences;

    public CacheStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static CacheStore getInstance(Context context, String name) {
        return new CacheStore(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void insert(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
