package com.pelvirix.fileexplorer.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public final class FileOpenUtil {

	/**
	 * ACTION_VIEW on the file, typed by its extension; a file of unknown type may open in any app.
	 */
	public static final Intent openFile(String path) {
		File file = new File(path);
		String name = file.getName();
		int index = name.lastIndexOf(".");
		String type = index != -1 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(index + 1).toLowerCase()) : null;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
		return intent;
	}
}
