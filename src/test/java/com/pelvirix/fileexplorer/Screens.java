package com.pelvirix.fileexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers the tests share: files under external storage, starting screens, letting background
 * work finish, and reading what a list shows.
 */
final class Screens {

    static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** Writes a file of the given size, modified the given number of minutes ago. */
    static File file(File dir, String name, int size, int minutesAgo) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(System.currentTimeMillis() / 1000 * 1000 - minutesAgo * 60000L);
        return f;
    }

    static File folder(File dir, String name, int minutesAgo) {
        File f = new File(dir, name);
        f.mkdirs();
        f.setLastModified(System.currentTimeMillis() / 1000 * 1000 - minutesAgo * 60000L);
        return f;
    }

    /** Runs the executor's queue and the main thread until neither has work left. */
    static void settle() {
        for (int i = 0; i < 8; i++) {
            background();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the jobs queued on the executor so far, leaving the main thread's queue alone. */
    static void background() {
        try {
            IConstant.EXECUTOR_SERVICE.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps a view, then checks that the list a RecyclerView reads is still as it was once the
     * background work is done, since only the main thread may change it.
     */
    static void tapKeepingUntilMainThread(View view, List<File> list) {
        List<File> before = new ArrayList<>(list);
        view.performClick();
        background();
        org.junit.Assert.assertEquals(before, list);
        settle();
    }

    static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    static ViewFileActivity browse(File folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewFileActivity.class);
        intent.putExtra("bundle_params2", folder.getAbsolutePath());
        return start(ViewFileActivity.class, intent);
    }

    /** Lays the list out again so that its rows show the adapter's data. */
    static RecyclerView list(ViewFileActivity activity) {
        return laidOut((RecyclerView) activity.findViewById(R.id.itemList));
    }

    static RecyclerView laidOut(RecyclerView list) {
        int width = list.getWidth() > 0 ? list.getWidth() : 480;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 4000);
        return list;
    }

    /** The names the list's rows show, top to bottom. */
    static List<String> names(ViewFileActivity activity) {
        RecyclerView list = list(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    static List<String> sorted(List<String> names) {
        java.util.Collections.sort(names);
        return names;
    }

    /** The row that shows the named file. */
    static View row(ViewFileActivity activity, String name) {
        return row(list(activity), name);
    }

    static View row(RecyclerView list, String name) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.file_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    /** The breadcrumb's texts. */
    static List<String> crumbs(ViewFileActivity activity) {
        return crumbs(activity.findViewById(R.id.addresses));
    }

    static List<String> crumbs(View addressBar) {
        ViewGroup addresses = (ViewGroup) addressBar;
        List<String> crumbs = new ArrayList<>();
        for (int i = 0; i < addresses.getChildCount(); i++) {
            crumbs.add(((TextView) addresses.getChildAt(i).findViewById(R.id.address)).getText().toString());
        }
        return crumbs;
    }

    /** The dialog shown last, passing over the wait dialog that every reload shows. */
    static android.app.Dialog dialog() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof com.pelvirix.fileexplorer.dialog.WaitDialog)) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /** Taps a view of the dialog shown last. */
    static void tapDialog(int id) {
        dialog().findViewById(id).performClick();
        settle();
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString();
    }

    /** The paths the document index holds under one type. */
    static List<String> indexed(int type) {
        List<String> paths = new ArrayList<>();
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                com.pelvirix.fileexplorer.doc.DocFileIConstant.uri, new String[]{"_data"}, "_type=?",
                new String[]{String.valueOf(type)}, null)) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
        }
        return paths;
    }

    private Screens() {
    }
}
