/*
 * Drives ViewFileActivity under Robolectric through the Screens helpers. One test walks into a
 * subfolder by tapping its row, back up by tapping a crumb and out with two Back presses, checking
 * rows, crumbs and icon colours at each step; the other checks that the explorer button finishes
 * the screen. Native graphics mode lets the icon bitmaps be read pixel by pixel.
 */
package com.pelvirix.fileexplorer;

import static com.pelvirix.fileexplorer.Screens.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    @Test
    public void browsesFoldersByTapsCrumbsAndBack() throws Exception {
        File a = new File(root(), "a");
        file(a, "old.txt", 10, 30);
        file(a, "new.mp3", 2048, 1);
        file(new File(a, "b"), "inner.jpg", 5, 5);
        folder(a, "b", 10);

        ViewFileActivity activity = browse(a);
        // The expected order matches the last arguments given to file and folder, smallest first:
        // 1, 10, then 30.
        assertEquals(Arrays.asList("new.mp3", "b", "old.txt"), names(activity));
        // The 2048 bytes given for new.mp3 show as 2.0KB at the end of the row's size text.
        assertTrue(((android.widget.TextView) row(activity, "new.mp3").findViewById(R.id.file_modify_size))
                .getText().toString().endsWith("  2.0KB"));
        assertEquals(Arrays.asList("Storage", "a"), crumbs(activity));
        assertEquals(0xFFFF9800, iconColour(row(activity, "new.mp3")));
        assertEquals(0xFFFFC107, iconColour(row(activity, "b")));
        assertEquals(0xFF2196F3, iconColour(row(activity, "old.txt")));

        tap(row(activity, "b"), R.id.file);
        assertEquals(Arrays.asList("inner.jpg"), names(activity));
        assertEquals(Arrays.asList("Storage", "a", "b"), crumbs(activity));

        ((ViewGroup) activity.findViewById(R.id.addresses)).getChildAt(1).performClick();
        settle();
        assertEquals(Arrays.asList("new.mp3", "b", "old.txt"), names(activity));

        // The first Back from "a" climbs to the storage root without finishing; only the second
        // Back, below, finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(Arrays.asList("Storage"), crumbs(activity));
        assertEquals(Arrays.asList("a"), names(activity));
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** The colour of a row's icon, once the image loader has shown it. */
    static int iconColour(View row) throws InterruptedException {
        ImageView icon = (ImageView) row.findViewById(R.id.file_image);
        // The image loader sets the bitmap off the main thread, so this polls up to 100 times at
        // 20 ms, about two seconds, settling the looper each time; if it never arrives the cast
        // below fails.
        for (int i = 0; i < 100 && !(icon.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            settle();
        }
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void homeButtonClosesTheScreen() throws Exception {
        ViewFileActivity activity = browse(root());
        activity.findViewById(R.id.explorer).performClick();
        assertTrue(activity.isFinishing());
    }
}
