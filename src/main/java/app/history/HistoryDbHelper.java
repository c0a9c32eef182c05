/*
 * Opens the SQLite database that backs the search history and, when the database is first created,
 * makes its single table of five text columns.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "kw_skim_history.db";
    private static int DB_VERSION = 1;

    public HistoryDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names come from SearchHistoryItem's static fields, so renaming one there changes
        // the schema; "if not exists" makes the statement harmless when the table is already
        // present.
        db.execSQL("create table if not exists " + SearchHistoryItem.TABLE_NAME +
                " ( " + SearchHistoryItem.COLUMN_SKUID + " text, " + SearchHistoryItem.COLUMN_NAME + " text, " +
                SearchHistoryItem.COLUMN_PRICE + " text," + SearchHistoryItem.COLUMN_URL + " text, " +
                SearchHistoryItem.COLUMN_TIME + " text )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
