/*
 * Wraps DatabaseHelper for code that logs usage and reads tables. prepare must run first to put
 * the asset copy in place. open then obtains a writable connection, and only after that do
 * clearTable, queryLatest and insertUsage work; close releases the helper.
 */
package rs.mobile.delta.honda.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class UsageDatabase {
    protected static final String TAG = UsageDatabase.class.getSimpleName();

    private final Context context;
    private DatabaseHelper helper;
    private SQLiteDatabase database;

    public UsageDatabase(Context context) {
        this.context = context;
        this.helper = new DatabaseHelper(context);

    }

    public UsageDatabase prepare() {
        this.helper.createDatabase();
        return this;
    }

    public void clearTable(String table) {
        // A null where clause deletes every row of the table.
        this.database.delete(table, null, null);
    }

    public Cursor queryLatest(String table) {
        // Returns up to 500 rows with the highest _id first, already moved to the first row; the
        // caller owns the cursor and must close it.
        Cursor c = database.query(table, null, null, null, null, null, "_id desc", "500");
        c.moveToFirst();
        return c;
    }

    public UsageDatabase open() {

        try {
            helper.openDatabase();
            // The read-write handle from openDatabase is closed at once, so only the helper's
            // writable database is kept; the openDatabase call makes a missing file fail here with
            // SQLException.
            helper.close();
            database = helper.getWritableDatabase();
            return this;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
    }

    public void close() {
        helper.close();
    }

    public void insertUsage(String usage) {
        ContentValues values = new ContentValues();
        values.put("usage", usage);
        // Adds one app_usage row holding the text in its usage column; open must have been called
        // first or database is null.
        database.insert("app_usage", null, values);
    }
}
