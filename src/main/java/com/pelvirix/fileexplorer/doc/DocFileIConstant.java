/*
 * Groups file-name suffixes into categories used to classify paths, plus the broadcast action and
 * parsed URI that the scan service and utilities share. ALL_DOCS_TYPE is the union of the
 * document, apk and archive groups and drives the storage scan.
 */
package com.pelvirix.fileexplorer.doc;

import android.net.Uri;

public final class DocFileIConstant {
	public static final String DOC_DATA_CHANGE_ACTION = "com.pelvirix.fileexplorer.docchange.action";
	public static final String APK_TYPE = ".apk";
	public static final String[] ALL_DOCS_TYPE = { ".txt", ".html", ".doc",
			".xls", ".pdf", ".csv", APK_TYPE, ".zip", ".jar", ".rar" };
	public static final String[] DOC_TYPE = { ".txt", ".html", ".doc", ".xls",
			".pdf", ".csv" };
	public static final String[] ZIP_TYPE = { ".zip", ".jar", ".rar" };
	public static final String[] AUDIO_TYPE = new String[] { ".mp3", ".wav", ".m4a", ".mid",
			".xmf", ".ogg", ".amr", ".aac" };
	public static final String[] VEDIO_TYPE = new String[] { ".mp4", ".ts", ".3gp" };
	public static final String[] IMAGE_TYPE = new String[] { ".png", ".jpg", ".jpeg", ".gif",
			".bmp" };
	public static final Uri uri = Uri.parse(DocFileContentProvider.DOCS_URI);
}
