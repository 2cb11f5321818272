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

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 计数加一并返回新值.
     */
    public synchronized int increment(String key) {
        int value = getInt(key, 0) + 1;
        putInt(key, value);
        return value;
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
