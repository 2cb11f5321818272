/*
 * Keeps key-value settings in a map backed by a persistent CacheStore, with a read-write lock held
 * around every map access. init opens the store and copies its entries into the map. putObject,
 * putString and putAll write to the store first and change the map only after the store write goes
 * through, while putIfChanged touches the map alone. Reads come only from the map. The shared
 * instance lives in SingletonHolder. Until init runs, putObject, putString and remove return at
 * once, but putIfChanged and the reads still work on the map.
 */
package a.e.a.a.store;

import app.event.store.EventReporter;
import ad.util.Logger;
import app.storage.cache.CacheStore;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DataCache {
  public Map<String, Object> cache = new HashMap<>();
  public CacheStore storage;
  public ReadWriteLock lock = new ReentrantReadWriteLock();

  public DataCache() {
  }

  public static DataCache getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Each call reopens the store and merges its entries into the map; a key found in both takes the
   * stored value.
   */
  public void init(Context context) {
    storage = CacheStore.open("jadyunsdkCache");
    loadFromStorage();
  }

  public static final class SingletonHolder {
    public static DataCache instance = new DataCache();

    public static DataCache getInstance() {
      return instance;
    }
  }

  private void loadFromStorage() {
    lock.writeLock().lock();
    try {
      Map<String, ?> stored = storage.loadAll();
      if (stored != null && !stored.isEmpty()) {
        cache.putAll(stored);
      }
    } catch (Exception e) {
      // Read failures are logged and reported with code 20018, and the map keeps what it had.
      Logger.debug("DataCache", e.getMessage());
      EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20018, e.getMessage());
    }
    lock.writeLock().unlock();
  }

  /**
   * Map-only update: it adds a missing key or replaces a value that differs. A key mapped to null
   * is never replaced, and nothing reaches the store.
   */
  public void putIfChanged(String key, Object value) {
    try {
      Object old;
      lock.writeLock().lock();
      if (!cache.containsKey(key)) {
        cache.put(key, value);
      } else {
        old = cache.get(key);
        if (old != null && !old.equals(value)) {
          cache.put(key, value);
        }
      }
    } finally {
      lock.writeLock().unlock();
    }


  }

  /**
   * append cache and storage
   */
  public void putObject(String key, Object value) {
    // Before init there is no store, so the call does nothing.
    if (storage == null) return;
    lock.writeLock().lock();

    try {
      if (!cache.containsKey(key)) {
        // The map is updated only when the store write reports success, so the two stay in step.
        // An equal value, or a key currently mapped to null, is left untouched.
        if (CacheStore.write(storage, key, value)) {
          cache.put(key, value);
        }
      } else {
        Object old = cache.get(key);
        if (old != null && !old.equals(value)) {
          if (CacheStore.write(storage, key, value)) {
            cache.put(key, value);
          }
        }
      }
    } catch (Exception e) {
      Logger.warn("AdtAds init", e.getMessage());
      EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20015, e.getMessage());
    }

    lock.writeLock().unlock();
  }

  public void putString(String key, String value) {
    if (storage == null) return;
    lock.writeLock().lock();

    try {
      if (!cache.containsKey(key)) {
        // The map is updated after insert returns. If insert throws, the map keeps its old value
        // and code 20016 is reported.
        storage.insert(key, value);
        cache.put(key, value);
      } else {
        Object old = cache.get(key);
        if (old != null && !old.equals(value)) {
          storage.insert(key, value);
          cache.put(key, value);
        }
      }
    } catch (Exception e) {
      Logger.debug("AdtAds init", e.getMessage());
      EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20016, e.getMessage());
    }

    lock.writeLock().unlock();
  }

  /**
   * Drops from the caller's map every entry whose key already holds an equal value or null, so
   * values must support removal and is changed on return. Changed keys are first deleted through
   * remove. Then every remaining entry is written to the store and, on success, to the map.
   * Example: map {a=1, b=2} and values {a=1, b=3, c=4}: a is dropped, b is removed and then
   * rewritten as 3, c is added, and values ends as {b=3, c=4}.
   */
  public void putAll(Map<String, Object> values) {
    lock.writeLock().lock();
    List<String> changedKeys = new ArrayList<>();
    Iterator<Map.Entry<String, Object>> entries = values.entrySet().iterator();
    while (entries.hasNext()) {
      Map.Entry<String, Object> entry = entries.next();
      String key = entry.getKey();
      Object value = entry.getValue();
      if (cache.containsKey(key)) {
        Object old = cache.get(key);
        if (old != null && !old.equals(value)) {
          changedKeys.add(key);
        } else {
          entries.remove();
        }
      }
    }
    if (changedKeys.size() != 0) {
      // remove takes the write lock again; the lock is reentrant, so this does not block.
      remove(changedKeys.toArray(new String[changedKeys.size()]));
    }

    if (values.size() != 0) {
      for (Map.Entry<?, ?> entry : values.entrySet()) {
        if (CacheStore.write(storage, (String) entry.getKey(), entry.getValue())) {
          cache.put((String) entry.getKey(), entry.getValue());
        }
      }
    }
    lock.writeLock().unlock();
  }

  public void remove(String... keys) {
    if (storage == null) return;

    lock.writeLock().lock();
    try {
      List<String> presentKeys = new ArrayList<>();
      // Keys missing from the map are skipped, so they are not deleted from the store either.
      for (String key : keys) {
        if (cache.containsKey(key)) {
          presentKeys.add(key);
        }
      }
      if (presentKeys.size() != 0) {
        for (int i = 0; i < presentKeys.size(); i++) {
          storage.delete(presentKeys.get(i));
          cache.remove(presentKeys.get(i));
        }
      }

    } catch (Exception e) {
      Logger.warn("AdtAds init", e.getMessage());
      EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20017, e.getMessage());
    }
    lock.writeLock().unlock();
  }

  public boolean contains(String key) {
    lock.readLock().lock();
    try {
      return cache.containsKey(key);
    } finally {
      lock.readLock().unlock();
    }
  }

  public <T> T get(String key, Class<T> clazz) {
    T value = null;
    lock.readLock().lock();
    // Missing keys and null values give null.
    if (cache.containsKey(key)) {
      value = convertValue(clazz, cache.get(key));
    }
    lock.readLock().unlock();

    return value;
  }

  public <T> T peek(String key, Class<T> clazz) {
    T value = null;
    lock.readLock().lock();

    if (cache.containsKey(key)) {
      // Returns the stored object through an unchecked cast with no conversion, so a type mismatch
      // surfaces as a ClassCastException where the caller uses the result.
      value = (T) cache.get(key);
    }
    lock.readLock().unlock();

    return value;
  }

  /**
   * Converts through the value's string form only for String and the primitive class tokens. For
   * example, a stored Integer 42 read with long.class becomes Long 42, while Integer.class or any
   * other class gets the raw object cast. A parse failure, such as "abc" with int.class, returns
   * null and reports code 20019. Boolean.valueOf gives false for any text other than true,
   * ignoring case.
   */
  private <T> T convertValue(Class<T> clazz, Object value) {
    T result = null;
    if (value == null) return result;
    try {
      String text = String.valueOf(value);
      if (clazz == String.class) {
        result = (T) text;
      } else if (clazz == int.class) {
        result = (T) Integer.valueOf(text);
      } else if (clazz == long.class) {
        result = (T) Long.valueOf(text);
      } else if (clazz == float.class) {
        result = (T) Float.valueOf(text);
      } else if (clazz == boolean.class) {
        result = (T) Boolean.valueOf(text);
      } else if (clazz == double.class) {
        result = (T) Double.valueOf(text);
      } else {
        result = (T) value;
      }
    } catch (Exception e) {
      Logger.debug("DataCache", e.getMessage());
      EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20019, e.getMessage());
    }

    return result;
  }

  public List<String> keys() {
    try {
      lock.readLock().lock();
      // Returns a copy, so later cache changes do not alter the list.
      return new ArrayList<>(cache.keySet());
    } finally {
      lock.readLock().unlock();
    }
  }
}
