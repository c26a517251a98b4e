/*
 * Keeps a prebuilt SQLite file from the app assets as the live honda.db. createDatabase first
 * checks any existing file with needUpgrade(1) and deletes it if that is true. When no file is
 * left, it opens and closes a readable database through SQLiteOpenHelper, then streams the asset
 * over the resulting file. openDatabase opens that path read-write into the database field, and
 * close releases that connection along with the helper's own. onCreate and onUpgrade are empty
 * because the schema comes entirely from the copied asset.
 */
package rs.mobile.delta.honda.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    protected static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * Static, so every instance shares the path assigned by the most recent constructor; it stays
     * empty until the first DatabaseHelper is built.
     */
    private static String dbPath = "";
    private final Context context;
    private SQLiteDatabase database;

    
    public DatabaseHelper(Context context) {
        // Version 1 here is the same number createDatabase passes to needUpgrade.
        super(context, "honda.db", null, 1);
        this.dbPath = context.getDatabasePath("honda.db").getPath();
        this.context = context;
    }

    /**
     * Creates an empty database on the system and rewrites it with local db file.
     */
    public void createDatabase() {
        if(databaseExists()){
            SQLiteDatabase db_check = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            // needUpgrade(1) is true when the stored user_version is below 1; such a file is
            // deleted so the asset copy below replaces it.
            if (db_check.needUpgrade(1)) {
                context.deleteDatabase("honda.db");
            }
            db_check.close();
        }

        // Rechecked because the block above may have just deleted the file.
        boolean dbExist = databaseExists();

        if (!dbExist) {
            // Opening and closing through the helper creates the file and its directory at dbPath
            // before the asset overwrites it.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabaseFromAssets();
                Log.e(TAG, "database created");
            } catch (IOException e) {
                // A copy failure becomes an unchecked Error, so callers never receive the
                // IOException itself.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Check if the database already exists to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't.
     */
    private boolean databaseExists() {
        File tmp = new File(dbPath);
        Log.e(TAG, tmp + "   " + tmp.exists());
        return tmp.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = context.getAssets().open("honda.db");
        String outFileName = dbPath;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks, writing only the bytes actually read on each pass.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public boolean openDatabase() {
        String path = dbPath;
        Log.v(TAG, path);
        // Throws if no file exists at dbPath, so createDatabase has to run before this.
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        return database != null;
    }

    @Override
    public synchronized void close() {
        // Closes the connection opened by openDatabase before the helper closes its own.
        if (database != null)
            database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
