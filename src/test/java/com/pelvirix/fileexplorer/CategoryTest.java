/*
 * Indexes a small tree with DocFileScanService against the registered media provider, deletes one
 * indexed file, then opens the document category and checks its listing, a name search and the
 * crumbs that lead back.
 */
package com.pelvirix.fileexplorer;

import static com.pelvirix.fileexplorer.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvirix.fileexplorer.doc.DocFileScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import media.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void listsExistingFilesFiltersByNameAndItsCrumbShowsItAgain() throws Exception {
        file(new File(root(), "Docs"), "report.pdf", 10, 2);
        file(root(), "notes.txt", 10, 1);
        File gone = file(root(), "gone.csv", 10, 1);
        // The provider must be registered under "media" before the scan runs, or the scan has
        // nowhere to write its index.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.buildService(DocFileScanService.class).create().startCommand(0, 1);
        settle();
        // gone.csv is removed only after the scan indexed it, so the category must drop it from
        // the list and from the index.
        gone.delete();

        ViewFileActivity docs = start(ViewFileActivity.class,
                new Intent().putExtra("bundle_params", 3).putExtra("bundle_params1", true));
        assertEquals(Arrays.asList("notes.txt", "report.pdf"), sorted(names(docs)));
        assertFalse(indexed(3).contains(gone.getAbsolutePath()));

        ((EditText) docs.findViewById(R.id.search_key)).setText("REP");
        docs.onEditorAction((TextView) docs.findViewById(R.id.search_key), EditorInfo.IME_ACTION_SEND, null);
        settle();
        assertEquals(Arrays.asList("report.pdf"), names(docs));

        ViewGroup addresses = (ViewGroup) docs.findViewById(R.id.addresses);
        // Crumb 1 restores the full document list; crumb 0 then switches to a plain listing of the
        // storage root, which shows the Docs folder itself.
        addresses.getChildAt(1).performClick();
        settle();
        assertEquals(Arrays.asList("notes.txt", "report.pdf"), sorted(names(docs)));
        assertEquals(Arrays.asList("Storage", "Documents"), crumbs(docs));

        addresses.getChildAt(0).performClick();
        settle();
        assertEquals(Arrays.asList("Docs", "notes.txt"), sorted(names(docs)));
        assertEquals(Arrays.asList("Storage"), crumbs(docs));
    }
}
