package app.storage.cache;

import app.device.AppContext;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 键值存储，每个名字对应一个SharedPreferences文件.
 */
public class CacheStore {
    public final SharedPreferences preferences;

    public CacheStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static CacheStore getInstance(Context context, String name) {
        // Each call makes a new wrapper around the preferences file of that name.
        return new CacheStore(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void insert(String key, String value) {
        // apply writes to disk in the background; write() uses commit when the result matters.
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
        // The lock covers only this instance, so two CacheStore objects for one name do not
        // exclude each other.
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

    /**
     * 按名字打开应用的存储（应用由app.device.AppContext持有）.
     */
    public static CacheStore open(String name) {
        // AppContext must already hold the application.
        return getInstance(AppContext.getApplication(), name);
    }

    public Map<String, ?> loadAll() {
        return preferences.getAll();
    }

    public void delete(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * 按值的类型写入（其他类型存其文字），返回是否写成.
     */
    public static boolean write(CacheStore store, String key, Object value) {
        SharedPreferences.Editor editor = store.preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Double and other types are stored as their text, and a null value removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // commit blocks until the write is done and returns false if it failed.
        return editor.commit();
    }
}
