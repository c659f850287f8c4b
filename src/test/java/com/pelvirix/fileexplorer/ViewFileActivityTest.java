/*
 * Robolectric tests that put three files of different sizes and ages in a "work" folder under
 * external storage, open the file screen on that folder, and then use its toolbar, dialogs, rows
 * and search field. They check the names the list shows, the folders created on disk, dialog texts
 * and the intent that gets started. Between steps, the Screens helpers run the executor's queued
 * jobs and the main looper, so each assertion sees the finished result.
 */
package com.pelvirix.fileexplorer;

import static com.pelvirix.fileexplorer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/**
 * The file screen's own jobs: sort, view, refresh, search, new folder, multi-select, details and
 * open.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewFileActivityTest {
    /**
     * JUnit sets dir and activity again in browseAFolder before every test, and the tests read
     * both.
     */
    File dir;
    ViewFileActivity activity;

    @Before
    public void browseAFolder() throws Exception {
        dir = new File(root(), "work");
        // b.txt is 300 B and 20 min old, c.pdf is 100 B and 5 min old, and a.mp3 is 200 B and 10
        // min old, so each sort key gives a different order.
        file(dir, "b.txt", 300, 20);
        file(dir, "c.pdf", 100, 5);
        file(dir, "a.mp3", 200, 10);
        activity = browse(dir);
    }

    /**
     * Opens the sort dialog, picks the key radio, then taps the direction button; the adapter's
     * files must stay unchanged until the main thread runs.
     */
    void sort(int by, int direction) {
        activity.findViewById(R.id.sort).performClick();
        ((RadioGroup) dialog().findViewById(R.id.rg)).check(by);
        tapKeepingUntilMainThread(dialog().findViewById(direction), activity.adapter.files);
    }

    @Test
    public void sortsByNameSizeOrDateAndReloadsNewestFirst() {
        // The first load lists the newest files first: c.pdf (5 min), a.mp3 (10), b.txt (20).
        assertEquals(Arrays.asList("c.pdf", "a.mp3", "b.txt"), names(activity));
        sort(R.id.file_name, R.id.sort_up);
        assertEquals(Arrays.asList("a.mp3", "b.txt", "c.pdf"), names(activity));
        // Sorting by size downward gives 300, 200, 100 B, which is b, a, c.
        sort(R.id.file_size, R.id.sort_down);
        assertEquals(Arrays.asList("b.txt", "a.mp3", "c.pdf"), names(activity));
        // Sorting by date upward puts the oldest first (20, 10, 5 min), which with this data
        // repeats the size order.
        sort(R.id.modify_date, R.id.sort_up);
        assertEquals(Arrays.asList("b.txt", "a.mp3", "c.pdf"), names(activity));
        // Tapping a direction also closes the sort dialog.
        assertFalse(dialog().isShowing());
        // A refresh drops the chosen sort and goes back to newest first.
        activity.findViewById(R.id.refresh).performClick();
        settle();
        assertEquals(Arrays.asList("c.pdf", "a.mp3", "b.txt"), names(activity));
    }

    @Test
    public void viewSwitchesListAndGridAndTheNextScreenRemembers() {
        activity.findViewById(R.id.view).performClick();
        settle();
        RecyclerView list = list(activity);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Grid rows have no file_more button.
        assertNull(list.getChildAt(0).findViewById(R.id.file_more));
        // A newly browsed screen also opens as a grid, so the view mode lasts beyond one activity.
        assertTrue(list(browse(dir)).getLayoutManager() instanceof GridLayoutManager);
        activity.findViewById(R.id.view).performClick();
        settle();
        assertFalse(list(activity).getLayoutManager() instanceof GridLayoutManager);
        assertNotNull(list(activity).getChildAt(0).findViewById(R.id.file_more));
    }

    @Test
    public void refreshShowsFilesMadeSince() throws Exception {
        // Modified 0 minutes ago, d.txt is the newest, so it comes first after the refresh.
        file(dir, "d.txt", 1, 0);
        tapKeepingUntilMainThread(activity.findViewById(R.id.refresh), activity.adapter.files);
        assertEquals("d.txt", names(activity).get(0));
    }

    @Test
    public void searchPanelSearchesTheCurrentFolderOneLevel() throws Exception {
        // sub/a2.txt matches "A" but sits one level down; only a.mp3 may show, and since "A" finds
        // a.mp3, the match ignores case.
        file(new File(dir, "sub"), "a2.txt", 1, 0);
        activity.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_menu).getVisibility());
        ((EditText) activity.findViewById(R.id.search_key)).setText("A");
        activity.findViewById(R.id.search_btn).performClick();
        settle();
        assertEquals(Arrays.asList("a.mp3"), names(activity));
        // A search from the panel sets type to 6 and hides the panel.
        assertEquals(6, activity.type);
        assertEquals(View.GONE, activity.findViewById(R.id.search_menu).getVisibility());
    }

    @Test
    public void sendActionSearchesWithTheCurrentTypeKept() {
        // With type already 6, searching keeps it as it is.
        activity.type = 6;
        ((EditText) activity.findViewById(R.id.search_key)).setText("c.");
        assertTrue(activity.onEditorAction((TextView) activity.findViewById(R.id.search_key),
                EditorInfo.IME_ACTION_SEND, null));
        settle();
        assertEquals(Arrays.asList("c.pdf"), names(activity));
        // IME_ACTION_DONE is not handled, so onEditorAction returns false.
        assertFalse(activity.onEditorAction((TextView) activity.findViewById(R.id.search_key),
                EditorInfo.IME_ACTION_DONE, null));
    }

    void newFolder(String name) {
        activity.findViewById(R.id.new_floder).performClick();
        ((EditText) dialog().findViewById(R.id.new_floder_name)).setText(name);
        tapDialog(R.id.comfirm);
    }

    @Test
    public void newFolderTakesTheDefaultNameAndCountsTakenNames() {
        // An empty name gives "New folder", and a second empty name finds it taken and gives "New
        // folder(1)".
        newFolder("");
        newFolder("");
        newFolder("x");
        assertTrue(new File(dir, "New folder").isDirectory());
        assertTrue(new File(dir, "New folder(1)").isDirectory());
        assertTrue(new File(dir, "x").isDirectory());
        assertTrue(names(activity).contains("New folder(1)"));
    }

    @Test
    public void newFolderIsDisabledInCategoryMode() {
        // The extras bundle_params 3 and bundle_params1 true open the screen with no folder path;
        // the new-folder button is disabled there.
        Intent intent = new Intent().putExtra("bundle_params", 3).putExtra("bundle_params1", true);
        ViewFileActivity category = start(ViewFileActivity.class, intent);
        assertFalse(category.findViewById(R.id.new_floder).isEnabled());
        // Calling newFloder directly still makes no folder under the root.
        category.newFloder(null, "y");
        assertFalse(new File(root(), "y").exists());
    }

    /**
     * The row's active view shows its selection through its activated state.
     */
    boolean checked(String name) {
        return row(activity, name).findViewById(R.id.active).isActivated();
    }

    @Test
    public void multiSelectSelectsAllNoneAndBackLeavesIt() {
        activity.findViewById(R.id.mulit_select).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mulit_menu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.single_menu).getVisibility());
        tap(row(activity, "a.mp3"), R.id.file);
        assertTrue(checked("a.mp3"));
        assertFalse(checked("b.txt"));
        // A second tap on the same row deselects it.
        tap(row(activity, "a.mp3"), R.id.file);
        assertFalse(checked("a.mp3"));

        activity.findViewById(R.id.select_all).performClick();
        settle();
        assertTrue(checked("a.mp3") && checked("b.txt") && checked("c.pdf"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_none).getVisibility());
        activity.findViewById(R.id.select_none).performClick();
        settle();
        assertTrue(activity.adapter.selectFiles.isEmpty());
        assertFalse(checked("c.pdf"));

        tap(row(activity, "c.pdf"), R.id.file);
        // Cancelling clears the selection and gives the rows their file_more buttons again.
        activity.findViewById(R.id.mulit_select_cancle).performClick();
        settle();
        assertTrue(activity.adapter.selectFiles.isEmpty());
        assertNotNull(row(activity, "c.pdf").findViewById(R.id.file_more));

        activity.findViewById(R.id.mulit_select).performClick();
        // In multi-select, Back only leaves that mode; the activity keeps running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(activity.multiStatus);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.single_menu).getVisibility());
    }

    @Test
    public void detailsShowTheFilesFacts() {
        View row = row(activity, "b.txt");
        // Tapping file_more opens the row's more_deal panel and activates the button, and then
        // more and detail open the details dialog.
        tap(row, R.id.file_more);
        assertEquals(View.VISIBLE, row.findViewById(R.id.more_deal).getVisibility());
        assertTrue(row.findViewById(R.id.file_more).isActivated());
        tap(row, R.id.more);
        tap(row, R.id.detail);
        View details = dialog().findViewById(R.id.file_location);
        assertEquals(new File(dir, "b.txt").getAbsolutePath(), ((TextView) details).getText());
        assertEquals("Name: b.txt", text(R.id.file_name));
        assertEquals("Type: .txt", text(R.id.file_type));
        // The 300 bytes written for b.txt appear as 300.0B.
        assertEquals("Size: 300.0B", text(R.id.file_size));
        assertTrue(text(R.id.modify_date).matches("Modified: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /**
     * Reads a text from the last dialog that is not the wait dialog.
     */
    static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAFileViewsItWithItsMimeType() {
        // Tapping a file row starts ACTION_VIEW with the file's path and the MIME type that
        // matches .pdf.
        tap(row(activity, "c.pdf"), R.id.file);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals(new File(dir, "c.pdf").getAbsolutePath(), intent.getData().getPath());
    }
}
