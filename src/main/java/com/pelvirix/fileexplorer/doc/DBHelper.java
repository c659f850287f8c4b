/*
 * Creates and versions the SQLite database behind the document provider: one table whose rows pair
 * a file path with a numeric category code, with column names taken from the provider's column
 * constants so both sides agree.
 */
package com.pelvirix.fileexplorer.doc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	static final String DB_NAME = "file_explorer_db";
	static final int DB_VERSION = 2;
	static final String DOC_TABLE = "doc_table";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + DOC_TABLE
				+ " (_id integer primary key autoincrement,"
				+ DocFileContentProvider.DocFileColums.DATA + " text,"
				+ DocFileContentProvider.DocFileColums._TYPE
				+ " integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so every stored path and type is discarded before
		// the schema is rebuilt.
		db.execSQL("drop table if exists " + DOC_TABLE);
		onCreate(db);
	}

}
