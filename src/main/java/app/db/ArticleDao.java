/*
 * Stores articles in the SQLite "entry" table opened through ArticleDbHelper and reads them back.
 * getAll returns every row, newest first, as Article objects filled by column position. insert
 * first counts rows that have the same article id and writes only when there are none. It returns
 * 0 for a duplicate, -1 on any exception, and otherwise the value from SQLiteDatabase.insert. Each
 * method opens its own database handle and closes it before it returns.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytenex.baomoi24h.model.Article;

import java.util.ArrayList;

public class ArticleDao {

	public static ArticleDao instance;

	public ArticleDbHelper dbHelper;
	
	public ArticleDao(ArticleDbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}
	
	public ArrayList<Article> getAll(){
		ArrayList<Article> list = new ArrayList<>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		
		// Ordering by _id desc puts the most recently inserted rows first, because _id is the
		// INTEGER PRIMARY KEY that each insert assigns.
		Cursor cursor = database.rawQuery("select * from entry order by _id desc", null);
		try{
			while(cursor.moveToNext()){
				Article article = new Article();
				// Indexes follow the column order of the CREATE TABLE in ArticleDbHelper: index 0
				// (_id) is skipped, 1 is articleid and 11 is content, so reordering those columns
				// would put values in the wrong fields.
				article.id = cursor.getString(1);
				article.source = cursor.getString(2);
				article.thumb = cursor.getString(3);
				article.title = cursor.getString(4);
				article.summary = cursor.getString(5);
				article.site = cursor.getString(6);
				article.sub_site = cursor.getString(7);
				article.publishedDate = cursor.getString(8);
				article.viewCount = cursor.getString(9);
				article.nextpage = cursor.getString(10);
				article.content = cursor.getString(11);
				
				list.add(article);
			}
		}finally{
			cursor.close();
			database.close();
		}
		return list;
	}
	
	
	// Returns 0 if an entry with the same article id already exists
	public long insert(Article article){
		// Becomes -1 when any exception is thrown, as it is when insert itself fails, so an error
		// is not taken for a duplicate.
		long newRowId = 0;
		try{
			String id = article.id;
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			Cursor cursor = database.rawQuery("select count(*) from entry where articleid = ?", new String[]{id});
			int count=0;
			try{
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}else{
					count = 0;
				}
			} finally {
				cursor.close();
				database.close();
			}
			// Example: an article whose id is already stored once gives count 1, so the method
			// returns 0 without opening a writable database.
			if(count>0) return 0;
			
			database = dbHelper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("articleid", article.id);
			values.put("source", article.source);
			values.put("thumb", article.thumb);
			values.put("title", article.title);
			values.put("summary", article.summary);
			values.put("site", article.site);
			values.put("sub_site", article.sub_site);
			values.put("publishedDate", article.publishedDate);
			values.put("viewCount", article.viewCount);
			values.put("nextpage", article.nextpage);
			values.put("content", article.content);
			
			try{
				// SQLiteDatabase.insert itself returns -1 when the row is not written, so -1 can
				// reach the caller without an exception.
				newRowId = database.insert("entry", "null", values);
			}finally{
				database.close();
			}
		}catch(Exception e){
			newRowId = -1;
		}
		
		return newRowId;
	}
}
