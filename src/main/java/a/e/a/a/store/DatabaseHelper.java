/*
 * SQLite helper, shared through a lazily created singleton, that runs raw SQL statements and
 * queries. The database getters record the opened database in db, which isDatabaseOpen and close
 * read. execSql and queryRows each open the database and close it again in finally. The helper
 * creates no tables and does nothing on upgrade, so the schema comes only from the SQL it is
 * given.
 */
package a.e.a.a.store;

import app.event.store.EventReporter;
import ad.util.Logger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static DatabaseHelper databaseHelper = null;

    public SQLiteDatabase db;

    public DatabaseHelper(Context context, String name, int version) {
        // 参数1：上下文
        // 参数2：数据库的名称
        // 参数3：游标工厂
        // 参数4：数据库版本
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only the first call builds the helper; later calls return it and ignore their context, name
     * and version.
     */
    public static synchronized DatabaseHelper getInstance(Context context, String name, int version) {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context, name, version);
        }
        return databaseHelper;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        db = super.getReadableDatabase();
        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        db = super.getWritableDatabase();
        return db;
    }

    public boolean isDatabaseOpen() {
        return db != null && db.isOpen();
    }

    public boolean execSql(String sql) {
        getWritableDatabase();
        if (!isDatabaseOpen()) {
            return false;
        }
        boolean success = false;
        try {
            db.execSQL(sql);
            success = true;
        } catch (Exception e) {
            Logger.warn("DataBaseHelper", e.getMessage());
            EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20010, e.getMessage());

        } finally {
            close();
        }
        // True only when execSQL returned without throwing; failures are reported with code 20010.
        return success;
    }

    /**
     * The first array holds the column names and each later array holds one row as strings, so two
     * rows of three columns give three arrays. No rows or a closed database give an empty list. A
     * failure, reported with code 20014, returns whatever rows were read before it.
     */
    public ArrayList<String[]> queryRows(String sql) {
        ArrayList<String[]> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            getWritableDatabase();
            if (!isDatabaseOpen()) {
                return rows;
            }
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int colCount = cursor.getColumnCount();
                    // The header goes in once, before the first row.
                    if (rows.size() == 0) {
                        String[] columnNames = new String[colCount];
                        for (int i = 0; i < colCount; i++) {
                            columnNames[i] = cursor.getColumnName(i);
                        }
                        rows.add(columnNames);
                    }
                    String[] row = new String[colCount];
                    for (int i = 0; i < colCount; i++) {
                        row[i] = cursor.getString(i);
                    }
                    rows.add(row);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.warn("DataBaseHelper", e.getMessage());
            EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20014, e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            close();
        }
        return rows;
    }

    @Override
    public synchronized void close() {
        if (isDatabaseOpen()) {
            db.close();
        }
    }
}
