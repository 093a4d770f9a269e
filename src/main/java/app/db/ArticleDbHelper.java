/*
 * Opens "ArticleReader.db" at version 1 and defines its one table, entry, with _id as an INTEGER
 * PRIMARY KEY and every article field as TEXT. A change of version in either direction drops the
 * table and creates it again, so all stored articles are lost.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ArticleDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which empties the
     * table.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "ArticleReader.db";

    public ArticleDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS entry (_id INTEGER PRIMARY KEY,articleid TEXT,source TEXT,thumb TEXT,title TEXT,summary TEXT,site TEXT,sub_site TEXT,publishedDate TEXT,viewCount TEXT,nextpage TEXT,content TEXT )");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard the stored data and recreate the table
        db.execSQL("DROP TABLE IF EXISTS entry");
        // This is the same statement as in onCreate and must stay in step with it, or an upgraded
        // database would differ from a fresh one.
        db.execSQL("CREATE TABLE IF NOT EXISTS entry (_id INTEGER PRIMARY KEY,articleid TEXT,source TEXT,thumb TEXT,title TEXT,summary TEXT,site TEXT,sub_site TEXT,publishedDate TEXT,viewCount TEXT,nextpage TEXT,content TEXT )");
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
