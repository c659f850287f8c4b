/*
 * Calls AppUtil and FileUtil directly on files built under the storage root, and the content
 * resolver on DocFileIConstant.uri, so each rule the screens depend on is checked apart from any
 * activity. Tests that touch the index register the media provider first.
 */
package com.pelvirix.fileexplorer;

import static com.pelvirix.fileexplorer.Screens.*;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.pelvirix.fileexplorer.doc.DocFileIConstant;
import com.pelvirix.fileexplorer.utils.AppUtil;
import com.pelvirix.fileexplorer.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipFile;

import media.MediaProvider;

/**
 * The rules the jobs rest on: sizes and suffixes, how the index files each type, copy, zip and
 * unzip edge cases, and the document provider's URI matching.
 */
@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sizesSuffixesAndNameMatching() throws Exception {
        File dir = new File(root(), "r");
        // 1023 bytes stay in B; 1536 is 1.5 × 1024, so 1.5KB; 1536 × 1024 gives 1.5M; a missing
        // file gives null.
        assertEquals("1023.0B", AppUtil.fileSize(file(dir, "small", 1023, 0)));
        assertEquals("1.5KB", AppUtil.fileSize(file(dir, "mid", 1536, 0)));
        assertEquals("1.5M", AppUtil.fileSize(file(dir, "big", 1536 * 1024, 0)));
        assertNull(AppUtil.fileSize(new File(dir, "missing")));
        // The suffix runs from the last dot and keeps it, so a.tar.gz gives .gz; a name with no
        // dot gives null, and a folder gives "Folder".
        assertEquals(".gz", AppUtil.fileSuffix(context, file(dir, "a.tar.gz", 1, 0)));
        assertNull(AppUtil.fileSuffix(context, new File(dir, "small")));
        assertEquals("Folder", AppUtil.fileSuffix(context, dir));
        assertTrue(AppUtil.isContains("notes.txt", DocFileIConstant.DOC_TYPE));
        // Suffix matching is case-sensitive: NOTES.TXT does not count as a document.
        assertFalse(AppUtil.isContains("NOTES.TXT", DocFileIConstant.DOC_TYPE));
        // True as soon as the list holds a folder, here dir after a plain file.
        assertTrue(AppUtil.checkContainFloder(new ArrayList<>(List.of(new File(dir, "small"), dir))));
    }

    @Test
    public void indexFilesEachTypeInItsOwnTable() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Seven files yet each of the six types counts exactly one, so one file lands in no type;
        // type 4 holds only a.apk, so .jar is not counted with it.
        String[] names = {"s.mp3", "v.3gp", "p.gif", "d.csv", "a.apk", "j.jar", "x.xyz"};
        for (String name : names) {
            AppUtil.insertDataDb(context, file(root(), name, 1, 0));
        }
        int[] counts = {1, 1, 1, 1, 1, 1};
        for (int type = 0; type < counts.length; type++) {
            assertEquals("type " + type, counts[type], FileUtil.loadFilesCountByFillterType(context, type));
        }
        assertEquals(Collections.singletonList(new File(root(), "a.apk").getAbsolutePath()), indexed(4));
        AppUtil.deleteDataInDb(context, new File(root(), "s.mp3"));
        // Removing s.mp3 from the index brings the type 1 count from 1 to 0.
        assertEquals(0, FileUtil.loadFilesCountByFillterType(context, 1));
    }

    @Test
    public void copyRefusesTheSamePathAndAMissingSource() throws Exception {
        File f = file(root(), "same.txt", 5, 0);
        // Copying a file onto itself is refused, and its 5 bytes are left untouched.
        assertFalse(FileUtil.nioTransferCopy(f, f));
        assertEquals(5, f.length());
        // A missing source is refused and creates no target.
        assertFalse(FileUtil.nioTransferCopy(new File(root(), "none"), new File(root(), "other")));
        assertFalse(new File(root(), "other").exists());
    }

    @Test
    public void zipSkipsMissingSourcesKeepsBareNamesAndLeavesNoPartOfAFailedArchive() throws Exception {
        File a = file(root(), "a.txt", 3, 0);
        File b = file(new File(root(), "deep"), "b.txt", 4, 0);
        String zip = FileUtil.compressionFile(a, new File(root(), "missing.txt"), b);
        // The archive is named after the first source; the missing source is skipped, and
        // deep/b.txt is stored under its bare name.
        assertEquals(new File(root(), "a.txt.zip").getAbsolutePath(), zip);
        List<String> entries = new ArrayList<>();
        try (ZipFile archive = new ZipFile(zip)) {
            for (Enumeration<? extends java.util.zip.ZipEntry> e = archive.entries(); e.hasMoreElements(); ) {
                entries.add(e.nextElement().getName());
            }
        }
        assertEquals(List.of("a.txt", "b.txt"), entries);
        assertNull(FileUtil.compressionFile((File[]) null));

        // A folder among the sources gives null; since a.txt.zip already exists, any archive
        // attempt would have been a.txt(1).zip, which must not be left behind.
        assertNull(FileUtil.compressionFile(a, new File(root(), "deep")));
        assertNull(FileUtil.compressionFile(List.of(a, new File(root(), "deep"))));
        assertFalse(new File(root(), "a.txt(1).zip").exists());
    }

    @Test
    public void unzipTakesOnlyZipNamesAndExistingFiles() throws Exception {
        File rar = file(root(), "x.rar", 10, 0);
        // A non-zip name gives an empty list, while a missing file or three bytes that are no
        // archive give null.
        assertEquals(Collections.emptyList(), FileUtil.unzipFile(rar));
        assertNull(FileUtil.unzipFile(new File(root(), "none.zip")));
        Files.write(new File(root(), "broken.zip").toPath(), new byte[]{1, 2, 3});
        assertNull(FileUtil.unzipFile(new File(root(), "broken.zip")));
    }

    @Test
    public void documentProviderMatchesOnlyTheBareDocPath() {
        // Insert works on the base uri, but the returned item uri matches nothing: query and
        // insert give null and delete gives 0, while delete on the base removes the one row.
        Uri inserted = context.getContentResolver().insert(DocFileIConstant.uri, values("/x/a.txt"));
        assertNull(context.getContentResolver().query(inserted, null, null, null, null));
        assertNull(context.getContentResolver().insert(inserted, values("/x/b.txt")));
        assertEquals(0, context.getContentResolver().delete(inserted, null, null));
        assertEquals(1, context.getContentResolver().delete(DocFileIConstant.uri, null, null));
    }

    static ContentValues values(String path) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        // Type 3 is the document category, as in the listings that use bundle_params 3.
        values.put("_type", 3);
        return values;
    }
}
