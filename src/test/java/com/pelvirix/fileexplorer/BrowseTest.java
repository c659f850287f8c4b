package com.pelvirix.fileexplorer;

import static com.pelvirix.fileexplorer.Screens.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void browsesFoldersByTapsCrumbsAndBack() throws Exception {
        File a = new File(root(), "a");
        file(a, "old.txt", 10, 30);
        file(a, "new.mp3", 2048, 1);
        file(new File(a, "b"), "inner.jpg", 5, 5);
        folder(a, "b", 10);

        ViewFileActivity activity = browse(a);
        assertEquals(Arrays.asList("new.mp3", "b", "old.txt"), names(activity));
        assertTrue(((android.widget.TextView) row(activity, "new.mp3").findViewById(R.id.file_modify_size))
                .getText().toString().endsWith("  2.0KB"));
        assertEquals(Arrays.asList("Storage", "a"), crumbs(activity));

        tap(row(activity, "b"), R.id.file);
        assertEquals(Arrays.asList("inner.jpg"), names(activity));
        assertEquals(Arrays.asList("Storage", "a", "b"), crumbs(activity));

        ((ViewGroup) activity.findViewById(R.id.addresses)).getChildAt(1).performClick();
        settle();
        assertEquals(Arrays.asList("new.mp3", "b", "old.txt"), names(activity));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(Arrays.asList("Storage"), crumbs(activity));
        assertEquals(Arrays.asList("a"), names(activity));
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonClosesTheScreen() throws Exception {
        ViewFileActivity activity = browse(root());
        activity.findViewById(R.id.explorer).performClick();
        assertTrue(activity.isFinishing());
    }
}
