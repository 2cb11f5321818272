/*
 * Stores event records as text in one SQLite table keyed by an auto-increment _id, through one
 * shared instance. Each data method first opens the database, relies on the inherited db field,
 * and returns quietly when the database is not open; errors are caught, not thrown. Saving,
 * deleting and loading are synchronized on the instance.
 */
package app.event.store;

import ad.log.LogBuilder;
import a.e.a.a.store.DatabaseHelper;
import ad.util.Logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jd.ad.sdk.model.EventRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventDatabase extends DatabaseHelper {
  public static final String ID_COLUMN = "_id";
  public static final String EVENT_COLUMN = "event";
  public static final String TABLE_NAME = "events";
  public static EventDatabase instance2;

  public EventDatabase(Context context, String name, int version) {
    super(context, name, version);
  }

  /**
   * The first call fixes the context, name and version; later calls return that instance and
   * ignore their arguments.
   */
  public static synchronized EventDatabase getInstance2(Context context, String name, int version) {
    if (instance2 == null) {
      instance2 = new EventDatabase(context, name, version);
    }
    return instance2;
  }

  public synchronized void saveEvent(EventRecord record) {
    if (record != null) {
      try {
        getWritableDatabase();
        if (!isDatabaseOpen()) {
          return;
        }
        ContentValues contentValues = toContentValues(record);
        // A positive id is taken as an existing row's key, and that row's text is overwritten;
        // otherwise a new row is inserted and SQLite assigns its id, which is not written back to
        // the record.
        if (record.getId() > 0) {
          db.update(TABLE_NAME, contentValues,
              ID_COLUMN + "=?",
              new String[] { String.valueOf(record.getId()) });
        } else {
          db.insert(TABLE_NAME, null, contentValues);
        }
      } catch (Throwable ex) {
        Logger.debug("[event] Exception while saving events: ", ex.getMessage());
      }
    }
  }

  public synchronized void deleteEvents(ConcurrentLinkedQueue<EventRecord> events) {
    try {
      getWritableDatabase();
      if (!isDatabaseOpen()) {
        return;
      }
      // All deletes share one transaction, and setTransactionSuccessful is reached only if the
      // loop finishes, so an exception rolls back every delete already made in it.
      db.beginTransaction();
      for (EventRecord record : events) {
        if (record.getId() > 0) {
          db.delete(TABLE_NAME, ID_COLUMN + "=?",
              new String[] { String.valueOf(record.getId()) });
        } else {
          db.delete(TABLE_NAME, EVENT_COLUMN + "=?",
              new String[] { record.getData() });
        }
      }
      db.setTransactionSuccessful();
    } catch (Throwable e) {
      Logger.debug("[event] Exception while clearing events: ", e.getMessage());
    } finally {
      try {
        // Calls endTransaction only if a transaction was begun, so a failure while opening does
        // not end a transaction that never started.
        if (db != null && db.inTransaction()) {
          db.endTransaction();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void createTable() {
    try {
      getWritableDatabase();
      if (!isDatabaseOpen()) {
        return;
      }
      db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (" +
              "_id INTEGER PRIMARY KEY AUTOINCREMENT,%s)",
          TABLE_NAME, EVENT_COLUMN));
    } catch (Exception e) {
      EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20013, e.getMessage());
    }

  }

  private ContentValues toContentValues(EventRecord record) {

    ContentValues contentValues = null;
    if (record != null) {
      contentValues = new ContentValues(4);
      contentValues.put(EVENT_COLUMN, record.getData());
    }

    return contentValues;
  }

  public synchronized List<EventRecord> loadEvents() {
    ArrayList<EventRecord> list = new ArrayList();
    Cursor cursor = null;
    try {
      getReadableDatabase();
      if (!isDatabaseOpen()) {
        return list;
      }
      cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
      // An empty table skips the loop and yields an empty list; a read error partway through keeps
      // the rows already added.
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          int id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
          String eventData = cursor.getString(cursor.getColumnIndex(EVENT_COLUMN));
          EventRecord event = new EventRecord(id, eventData);
          list.add(event);
          cursor.moveToNext();
        }
        cursor.close();
      }
    } catch (Throwable e) {
      Logger.debug("[event] Exception while loading events: ", e.getMessage());
    } finally {
      // Closes the cursor when an exception skipped the close above.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    Logger.debug(LogBuilder.create("[event] loading events: ")
        .append(list.size()).toString());
    return list;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    try {
      db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (" +
              "_id INTEGER PRIMARY KEY AUTOINCREMENT,%s)",
          TABLE_NAME, EVENT_COLUMN));
    } catch (Exception e) {
      EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20013, e.getMessage());
    }
    // Stores the database passed in so that the inherited db field is set for the other methods.
    this.db = db;
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change drops the table and recreates it empty, which discards every stored
    // event.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }
}
