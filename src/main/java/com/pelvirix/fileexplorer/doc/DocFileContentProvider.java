/*
 * Exposes the document table through a content URI so other components read and write it with a
 * ContentResolver. A static matcher recognises only the single collection path. Each operation
 * opens the database through the helper and runs only when the URI matches; otherwise it returns
 * null or a zero count. The helper is built in onCreate, so that must run before any query or
 * change.
 */
package com.pelvirix.fileexplorer.doc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DocFileContentProvider extends ContentProvider {
	private static final String AUTHOR = "com.pelvirix.fileexplorer.doc";
	private static final int DOC_ITEMS = 1;
	/**
	 * Clients parse this string to address the table; the matcher below accepts exactly this path
	 * and has no per-row id form.
	 */
	public static String DOCS_URI = "content://" + AUTHOR + "/doc";
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private DBHelper dbHelper;
	
	static{
		MATCHER.addURI(AUTHOR, "doc", DOC_ITEMS);
	}

	@Override
	public boolean onCreate() {
		dbHelper=new DBHelper(getContext());
		return false;
	}

	@Override
	public String getType(Uri uri) {
		String tp=null;
		switch (MATCHER.match(uri)) {
		case DOC_ITEMS:
			tp= "vnd.android.cursor.dir/doc";
			break;
		default:
			break;
		}
		return tp;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri returnUri = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (MATCHER.match(uri)) {
		case DOC_ITEMS:
			long id=db.insert(DBHelper.DOC_TABLE, null, values);
			// SQLiteDatabase.insert yields -1 on failure, so a failed insert still returns a URI,
			// one that ends in /-1.
			returnUri = ContentUris.withAppendedId(uri,id);
			break;
		default:
			break;
		}
		return returnUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (MATCHER.match(uri)) {
		case DOC_ITEMS:
			count=db.delete(DBHelper.DOC_TABLE, selection, selectionArgs);
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (MATCHER.match(uri)) {
		case DOC_ITEMS:
			count =db.update(DBHelper.DOC_TABLE, values, selection, selectionArgs);
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		switch (MATCHER.match(uri)) {
		case DOC_ITEMS:
			// Selection, arguments and sort order pass straight to SQLite with no grouping; the
			// caller closes the returned cursor.
			cursor=db.query(DBHelper.DOC_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			break;
		}
		return cursor;
	}
	
	public static final class DocFileColums{
		public static final String DATA = "_data";
		public static final String _TYPE = "_type";
	}

}
