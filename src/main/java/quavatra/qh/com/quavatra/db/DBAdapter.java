/*
 * Holds one SQLiteOpenHelper for the whole process. init creates the adapter on its first call and
 * returns that same adapter afterwards. open must come after init, and it stores a writable
 * database in db; db stays null until open runs.
 */
package quavatra.qh.com.quavatra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The timing pages' database: init once per process, then open.
 */
public class DBAdapter {

    public static final String DB_NAME = "dbadapter.db";
    public static final int DB_VERSION = 1;

    private static DBAdapter instance;

    public final SQLiteOpenHelper helper;
    public SQLiteDatabase db;

    private DBAdapter(Context context) {
        // Using the application context means the singleton keeps no Activity alive. onCreate and
        // onUpgrade add no schema here.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DBAdapter init(Context context) {
        // Later calls ignore their context and return the adapter built on the first call.
        if (instance == null) {
            instance = new DBAdapter(context);
        }
        return instance;
    }

    public void open() {
        // getWritableDatabase may create or open the file on disk and throws SQLiteException if it
        // cannot.
        db = helper.getWritableDatabase();
    }
}
