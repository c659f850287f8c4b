package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.pelvirix.fileexplorer.doc.DocFileIConstant;
import com.pelvirix.fileexplorer.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media provider (authority "media", MediaStore's images, audio and
 * video tables), which nothing serves under Robolectric. It keeps each table's _data rows in an
 * in-memory database, answers query, insert, delete and update with the projection and selection
 * given, and when created indexes the image, audio and video files under the storage root as the
 * device's media scanner does. The start command and the tests register it.
 */
public class MediaProvider extends ContentProvider {
    static final String[] TABLES = {"images", "audio", "video"};
    static final String[][] SUFFIXES = {DocFileIConstant.IMAGE_TYPE, DocFileIConstant.AUDIO_TYPE,
            DocFileIConstant.VEDIO_TYPE};

    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (int i = 0; i < TABLES.length; i++) {
            db.execSQL("create table " + TABLES[i] + " (_id integer primary key autoincrement, _data text)");
            List<String> paths = new ArrayList<>();
            FileUtil.loadFilesByFillterSuffix(Environment.getExternalStorageDirectory(), paths, SUFFIXES[i]);
            for (String path : paths) {
                ContentValues values = new ContentValues();
                values.put("_data", path);
                db.insert(TABLES[i], null, values);
            }
        }
        return true;
    }

    /** content://media/external/images/media names the images table. */
    static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
