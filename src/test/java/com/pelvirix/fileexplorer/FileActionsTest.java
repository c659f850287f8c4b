/*
 * Each test starts from browseAFolder: a work folder holding a subfolder and four files, three of
 * them already indexed, with a ViewFileActivity browsing it. select enters multi-select and taps
 * rows, menu taps a menu item and settles, rowAction opens a row's panel and taps a chain of its
 * actions, and pick taps a folder in the picker dialog. Assertions check the disk, the visible
 * list and the per-type index through indexed.
 */
package com.pelvirix.fileexplorer;

import static com.pelvirix.fileexplorer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvirix.fileexplorer.adapter.CheckFloderAdapter;
import com.pelvirix.fileexplorer.utils.AppUtil;
import com.pelvirix.fileexplorer.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import media.MediaProvider;

/**
 * Move, copy, delete, share, zip, unzip and rename, from the multi-select menu and from a row's
 * panel, with the index following each.
 */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {
    File dir;
    File sub;
    ViewFileActivity activity;

    @Before
    public void browseAFolder() throws Exception {
        dir = new File(root(), "work");
        sub = folder(dir, "sub", 30);
        file(dir, "a.txt", 10, 3);
        file(dir, "b.txt", 20, 2);
        file(dir, "c.pdf", 30, 1);
        file(dir, "p.jpg", 30, 4);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Only the three documents are indexed up front; p.jpg stays out of the index.
        for (String name : new String[]{"a.txt", "b.txt", "c.pdf"}) {
            AppUtil.insertDataDb(RuntimeEnvironment.getApplication(), new File(dir, name));
        }
        activity = browse(dir);
    }

    void select(String... names) {
        // Multi-select mode is switched on before the row taps, so each tap selects a row instead
        // of opening it.
        activity.findViewById(R.id.mulit_select).performClick();
        settle();
        for (String name : names) {
            tap(row(activity, name), R.id.file);
        }
    }

    void menu(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Opens a row's panel and taps one of its actions. */
    void rowAction(String name, int... ids) {
        View row = row(activity, name);
        tap(row, R.id.file_more);
        for (int id : ids) {
            tap(row, id);
        }
    }

    /**
     * The folder picker is the shown dialog's RecyclerView; pick taps a folder by its name view.
     */
    static RecyclerView pickerList() {
        return (RecyclerView) dialog().findViewById(R.id.itemList);
    }

    static void pick(String folder) {
        tap(row(pickerList(), folder), R.id.file_name);
    }

    static String path(File dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }

    @Test
    public void copiesAndMovesSeveralFilesThroughTheFolderPicker() {
        select("a.txt", "c.pdf");
        menu(R.id.mulit_menu_copy);
        // The picker opens at the current folder, and its single row shows that it lists only
        // folders: work holds sub and four files.
        assertEquals(Arrays.asList("Storage", "work"), crumbs(dialog().findViewById(R.id.addresses)));
        assertEquals(1, laidOut(pickerList()).getChildCount());
        pick("sub");
        assertEquals(Arrays.asList("Storage", "work", "sub"), crumbs(dialog().findViewById(R.id.addresses)));
        tapDialog(R.id.comfirm);
        // A copy leaves the source in place, and both copies of c.pdf are then in the document
        // index.
        assertTrue(new File(sub, "a.txt").isFile() && new File(dir, "a.txt").isFile());
        assertTrue(indexed(3).containsAll(Arrays.asList(path(sub, "c.pdf"), path(dir, "c.pdf"))));

        // Multi-select is cancelled before select turns it on again for the move.
        activity.findViewById(R.id.mulit_select_cancle).performClick();
        select("b.txt");
        menu(R.id.mulit_menu_move);
        ((ViewGroup) dialog().findViewById(R.id.addresses)).getChildAt(0).performClick();
        settle();
        tapDialog(R.id.comfirm);
        assertTrue(new File(root(), "b.txt").isFile());
        // A move removes the source, and the index swaps the old path for the new one.
        assertFalse(new File(dir, "b.txt").exists());
        assertTrue(indexed(3).contains(path(root(), "b.txt")));
        assertFalse(indexed(3).contains(path(dir, "b.txt")));
    }

    @Test
    public void movesOneFileFromItsRow() {
        rowAction("c.pdf", R.id.move);
        // From a row's panel the picker lists work as a row; tapping it descends into work before
        // sub is picked.
        tapKeepingUntilMainThread(row(pickerList(), "work").findViewById(R.id.file_name),
                ((CheckFloderAdapter) pickerList().getAdapter()).files);
        pick("sub");
        tapDialog(R.id.comfirm);
        assertTrue(new File(sub, "c.pdf").isFile());
        assertFalse(new File(dir, "c.pdf").exists());
        // The moved file leaves the browsed list as well as the folder on disk.
        assertFalse(names(activity).contains("c.pdf"));
        assertTrue(indexed(3).contains(path(sub, "c.pdf")));
        assertFalse(indexed(3).contains(path(dir, "c.pdf")));
    }

    @Test
    public void menuActionsRefuseNoSelectionAndFolders() {
        activity.findViewById(R.id.mulit_select).performClick();
        // With nothing selected the move is refused with a toast.
        menu(R.id.mulit_menu_move);
        assertEquals("Select files first", toast());
        // With only the folder sub selected, copy, zip and share each refuse with their own
        // message.
        tap(row(activity, "sub"), R.id.file);
        menu(R.id.mulit_menu_copy);
        assertEquals("Folders cannot be moved or copied", toast());
        menu(R.id.mulit_menu_zip);
        assertEquals("Folders cannot be zipped", toast());
        menu(R.id.mulit_menu_share);
        assertEquals("Folders cannot be shared", toast());
        tap(row(activity, "a.txt"), R.id.file);
        // With sub and a.txt both selected, share reports the count, not the folder.
        menu(R.id.mulit_menu_share);
        assertEquals("Share one file at a time", toast());
        // None of the refused actions touched the disk.
        assertTrue(sub.isDirectory() && new File(dir, "a.txt").isFile());
    }

    @Test
    public void sharesOneFile() {
        select("a.txt");
        menu(R.id.mulit_menu_share);
        // Sharing starts a chooser that wraps an ACTION_SEND carrying the file's Uri as its
        // stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(dir, "a.txt")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deletesSeveralAfterConfirmingAndOneFromItsRow() {
        select("a.txt", "c.pdf", "p.jpg");
        menu(R.id.mulit_menu_delete);
        tapDialog(R.id.comfirm);
        assertFalse(new File(dir, "a.txt").exists() || new File(dir, "c.pdf").exists());
        // After the confirmed delete, b.txt is the only document left in the index, and no image
        // is counted.
        assertEquals(Collections.singletonList(path(dir, "b.txt")), indexed(3));
        assertEquals(0, FileUtil.loadFilesCountByFillterType(activity, 0));

        activity.findViewById(R.id.mulit_select_cancle).performClick();
        settle();
        rowAction("b.txt", R.id.delete);
        // The cancel button closes the confirmation and leaves b.txt on disk.
        tapDialog(R.id.cacle);
        assertTrue(new File(dir, "b.txt").exists());
        rowAction("b.txt", R.id.delete);
        tapDialog(R.id.comfirm);
        assertFalse(new File(dir, "b.txt").exists());
        // After both deletes, only the folder sub is listed.
        assertEquals(Arrays.asList("sub"), names(activity));
    }

    @Test
    public void zipsTheSelectionBesideTheFirstAndNumbersTakenNames() {
        // The archive takes the first selected name, so b.txt then a.txt gives b.txt.zip; zipping
        // b.txt again finds that name taken and writes b.txt(1).zip.
        select("b.txt", "a.txt");
        menu(R.id.mulit_menu_zip);
        select("b.txt");
        menu(R.id.mulit_menu_zip);
        assertTrue(new File(dir, "b.txt.zip").isFile());
        assertTrue(new File(dir, "b.txt(1).zip").isFile());
        assertTrue(indexed(5).containsAll(Arrays.asList(path(dir, "b.txt.zip"), path(dir, "b.txt(1).zip"))));
        assertTrue(names(activity).contains("b.txt(1).zip"));

        activity.findViewById(R.id.mulit_select_cancle).performClick();
        settle();
        // Zipping a folder from its row panel is refused with a toast and writes no archive.
        rowAction("sub", R.id.more, R.id.zip);
        assertEquals("Folders cannot be zipped", toast());
        assertFalse(new File(dir, "sub.zip").exists());
    }

    @Test
    public void zipInACategoryOffersTheZipCategory() {
        // The same extras MainActivity sends for the document category, type 3.
        Intent intent = new Intent().putExtra("bundle_params", 3).putExtra("bundle_params1", true);
        activity = start(ViewFileActivity.class, intent);
        rowAction("c.pdf", R.id.more, R.id.zip);
        assertTrue(dialog().isShowing());
        // Confirming the dialog shown after a zip in a category switches the screen to type 5 and
        // lists the new archive, with crumbs Storage then Archives.
        tapDialog(R.id.comfirm);
        assertEquals(5, activity.type);
        assertEquals(Arrays.asList("c.pdf.zip"), names(activity));
        assertEquals(Arrays.asList("Storage", "Archives"), crumbs(activity));

        // Already in type 5, a further zip writes c.pdf.zip.zip and shows no dialog.
        rowAction("c.pdf.zip", R.id.more, R.id.zip);
        assertTrue(new File(dir, "c.pdf.zip.zip").isFile());
        assertFalse(dialog().isShowing());

        activity = start(ViewFileActivity.class, intent);
        select("a.txt");
        // The multi-select zip makes the same offer as the row panel.
        menu(R.id.mulit_menu_zip);
        tapDialog(R.id.comfirm);
        assertEquals(5, activity.type);
        assertTrue(names(activity).contains("a.txt.zip"));
    }

    @Test
    public void unzipsBesideTheArchiveKeepingEntriesInsideAndOpensTheFolder() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "pack.zip")))) {
            // The middle entry's name climbs out of the folder with "../"; it must not land in the
            // storage root.
            for (String entry : new String[]{"in/one.pdf", "../evil.txt", "in/two.txt"}) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.getBytes());
                zip.closeEntry();
            }
        }
        // Refresh makes the archive written outside the activity appear in the list.
        activity.findViewById(R.id.refresh).performClick();
        settle();
        // A .zip row hides its zip action.
        assertEquals(View.GONE, row(activity, "pack.zip").findViewById(R.id.zip).getVisibility());
        // Unzipping writes beside the archive, keeping the entries' in/ folder, and indexes the
        // extracted documents.
        rowAction("pack.zip", R.id.more, R.id.unzip);
        assertFalse(new File(root(), "evil.txt").exists());
        assertTrue(indexed(3).containsAll(Arrays.asList(path(new File(dir, "in"), "one.pdf"),
                path(new File(dir, "in"), "two.txt"))));
        tapDialog(R.id.comfirm);
        // Confirming the dialog after unzipping opens the extracted folder.
        assertEquals(new File(dir, "in").getAbsolutePath(), activity.address);
        assertEquals(Arrays.asList("one.pdf", "two.txt"), sorted(names(activity)));
    }

    @Test
    public void renamesWithTheBaseNameSelectedRefusingEmptyAndTakenNamesAndTellingOfFailure() {
        rowAction("c.pdf", R.id.more, R.id.rename);
        EditText name = (EditText) dialog().findViewById(R.id.file_name);
        assertEquals("c.pdf", name.getText().toString());
        // The dialog shows the full name with only the base name, "c", selected: characters 0 to
        // 1.
        assertEquals(0, name.getSelectionStart());
        assertEquals(1, name.getSelectionEnd());
        name.setText("");
        tapDialog(R.id.comfirm);
        // An empty name keeps the dialog open; a taken name toasts and leaves c.pdf in place.
        assertTrue(dialog().isShowing());
        name.setText("a.txt");
        tapDialog(R.id.comfirm);
        assertEquals("That name is taken", toast());
        assertTrue(new File(dir, "c.pdf").exists());

        rowAction("c.pdf", R.id.more, R.id.rename);
        name.setText("d.pdf");
        tapDialog(R.id.comfirm);
        assertTrue(new File(dir, "d.pdf").isFile());
        assertTrue(names(activity).contains("d.pdf"));
        assertTrue(indexed(3).contains(path(dir, "d.pdf")));
        assertFalse(indexed(3).contains(path(dir, "c.pdf")));

        rowAction("b.txt", R.id.more, R.id.rename);
        // The file vanishes while its rename dialog is open, so the rename fails with a toast and
        // e.txt never enters the index.
        new File(dir, "b.txt").delete();
        name.setText("e.txt");
        tapDialog(R.id.comfirm);
        assertEquals("Could not rename", toast());
        assertFalse(indexed(3).contains(path(dir, "e.txt")));
    }
}
