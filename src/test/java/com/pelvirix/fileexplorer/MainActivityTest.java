/*
 * Builds a tree holding images, audio, a video, documents, an apk and a zip, starts MainActivity
 * and runs the scan service with the very intent the activity started, then checks each category's
 * count and what the explorer, category and search buttons open. The tap helper clicks a view,
 * checks that the next started activity is ViewFileActivity and starts that activity with the same
 * intent.
 */
package com.pelvirix.fileexplorer;

import static com.pelvirix.fileexplorer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvirix.fileexplorer.doc.DocFileScanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import media.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    @Before
    public void startWithAScan() throws Exception {
        File docs = new File(root(), "Docs");
        file(new File(root(), "DCIM"), "a.jpg", 10, 1);
        file(new File(root(), "DCIM"), "b.png", 10, 1);
        file(new File(root(), "Music"), "song.mp3", 10, 1);
        file(root(), "clip.mp4", 10, 1);
        file(docs, "report.pdf", 10, 3);
        file(docs, "notes.txt", 10, 2);
        file(new File(docs, "reports"), "rep.csv", 10, 1);
        file(root(), "app.apk", 10, 1);
        file(docs, "pack.zip", 10, 1);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        main = start(MainActivity.class, null);
        // Using the intent the activity actually started checks that MainActivity starts the scan.
        Intent scan = shadowOf(main).getNextStartedService();
        Robolectric.buildService(DocFileScanService.class, scan).create().startCommand(0, 1);
        settle();
    }

    ViewFileActivity tap(int id) {
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewFileActivity.class.getName(), intent.getComponent().getClassName());
        return start(ViewFileActivity.class, intent);
    }

    @Test
    public void showsEachCategorysCountAfterTheScan() {
        int[] counts = {R.id.image_count, R.id.audio_count, R.id.vedio_count, R.id.doc_count, R.id.apk_count,
                R.id.zip_count};
        // Docs holds three documents, including rep.csv in a subfolder, and DCIM two images; "1
        // files" shows the count goes into the format unchanged.
        String[] expected = {"2 files", "1 files", "1 files", "3 files", "1 files", "1 files"};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(expected[i], ((TextView) main.findViewById(counts[i])).getText().toString());
        }
    }

    @Test
    public void categoryTapListsThatCategorysFiles() {
        ViewFileActivity docs = tap(R.id.doc);
        assertEquals(Arrays.asList("notes.txt", "rep.csv", "report.pdf"), sorted(names(docs)));
        assertEquals(Arrays.asList("Storage", "Documents"), crumbs(docs));
        assertEquals(Arrays.asList("a.jpg", "b.png"), sorted(names(tap(R.id.image))));
    }

    @Test
    public void explorerOpensTheStorageRoot() {
        ViewFileActivity explorer = tap(R.id.explorer);
        // The explorer lists only the root's direct children, so nothing inside Docs appears.
        assertEquals(Arrays.asList("DCIM", "Docs", "Music", "app.apk", "clip.mp4"), sorted(names(explorer)));
        assertEquals(Arrays.asList("Storage"), crumbs(explorer));
    }

    @Test
    public void searchFindsMatchesInSubfoldersAndAMatchingFolderOnce() {
        ((EditText) main.findViewById(R.id.search_key)).setText("rep");
        ViewFileActivity results = tap(R.id.search_btn);
        // "rep" finds report.pdf, rep.csv inside reports, and the folder reports itself just once.
        assertEquals(Arrays.asList("rep.csv", "report.pdf", "reports"), sorted(names(results)));
        assertEquals(Arrays.asList("Storage", "Search results"), crumbs(results));
    }
}
