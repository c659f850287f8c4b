/*
 * Static helpers for the file explorer: null and suffix checks, readable date and size strings,
 * recursive size and deletion, sharing, toasts, keyboard control and reading an apk's icon. A
 * group of methods keeps content-provider rows in step with file operations. They address the
 * document provider and the MediaStore audio, video and image tables by exact _data path. Suffix
 * matching through isContains is how a file is classified into one of those tables.
 */
package com.pelvirix.fileexplorer.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelvirix.fileexplorer.R;
import com.pelvirix.fileexplorer.doc.DocFileContentProvider;
import com.pelvirix.fileexplorer.doc.DocFileIConstant;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class AppUtil {
	static Toast toast;
	/**
	 * Returns true when the array is null or empty or any element is null, so a call with no
	 * arguments reports true.
	 */
	public static final boolean isNull(Object... objs) {
		if (objs == null || objs.length == 0) {
			return true;
		}
		for (Object object : objs) {
			if (object == null) {
				return true;
			}
		}
		return false;
	}

	public static final boolean isNull(File... objs) {
		if (objs == null || objs.length == 0) {
			return true;
		}
		for (File object : objs) {
			if (object == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Plain endsWith comparison, so it is case-sensitive: "REPORT.PDF" does not match ".pdf". A
	 * null or empty source or suffix list gives false.
	 */
	public static final boolean isContains(String sourse, String... suffixs) {
		if (sourse == null || sourse.length() == 0 || suffixs == null || suffixs.length == 0) {
			return false;
		}
		for (String s : suffixs) {
			if (sourse.endsWith(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Formats to one decimal place; for example 1536 bytes divided by 1024 gives 1.5, shown as
	 * "1.5".
	 */
	public static final String numberFormat(float num) {
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(num);
	}

	/**
	 * Joins the last-modified time and the recursive size; a 1536-byte file yields the date, two
	 * spaces and "1.5KB". Returns null for a null or missing file.
	 */
	public static final String modifyDateAndSize(File file) {
		String val = null;
		if (AppUtil.isNull(file) || !file.exists()) {
			return val;
		}

		long date = file.lastModified();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		StringBuffer sb = new StringBuffer(sdf.format(new Date(date)));
		float size = folderSize(file);
		// Each unit applies below the next power of 1024, and sizes from 1 GiB upward are shown in
		// G.
		if (size < 1024) {
			sb.append("  " + numberFormat(size) + "B");
		} else if (size < 1024 * 1024) {
			sb.append("  " + numberFormat(size / 1024) + "KB");
		} else if (size < 1024 * 1024 * 1024) {
			sb.append("  " + numberFormat(size / (1024 * 1024)) + "M");
		} else {
			sb.append("  " + numberFormat(size / (1024 * 1024 * 1024)) + "G");
		}
		val = sb.toString();
		return val;
	}

	public static final String fileModifyDate(File file) {
		String val = null;
		if (AppUtil.isNull(file) || !file.exists()) {
			return val;
		}
		long date = file.lastModified();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		val = sdf.format(new Date(date));
		return val;
	}

	/**
	 * Uses the same unit steps as modifyDateAndSize without the date; for example 2,097,152 bytes
	 * gives "2.0M".
	 */
	public static final String fileSize(File file) {
		String val = null;
		if (AppUtil.isNull(file) || !file.exists()) {
			return val;
		}
		float size = folderSize(file);
		if (size < 1024) {
			val = numberFormat(size) + "B";
		} else if (size < 1024 * 1024) {
			val = numberFormat(size / 1024) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			val = numberFormat(size / (1024 * 1024)) + "M";
		} else {
			val = numberFormat(size / (1024 * 1024 * 1024)) + "G";
		}
		return val;
	}

	/**
	 * Adds the entry's own length and, for a directory, the lengths of its files and the totals of
	 * its subdirectories computed recursively.
	 */
	public static long folderSize(File file) {
		long size = 0;
		size = size + file.length();
		if (file.isDirectory()) {
			File[] lists = file.listFiles();
			// listFiles returns null for unreadable directories
			if (lists == null) {
				return size;
			}
			for (File f : lists) {
				if (f.isFile()) {
					size = size + f.length();
				} else {
					size = size + folderSize(f);
				}
			}
		}
		return size;
	}

	/**
	 * Returns the localized folder label for a directory, otherwise the text from the last dot
	 * onward, so "a.tar.gz" gives ".gz"; a name without a dot gives null.
	 */
	public static final String fileSuffix(Context ctx, File file) {
		String suffix = null;
		if (AppUtil.isNull(file) || !file.exists()) {
			return suffix;
		}
		if (file.isDirectory()) {
			suffix = ctx.getString(R.string.file_floder);
		} else {
			String fn = file.getName();
			int index = fn.lastIndexOf(".");
			suffix = index != -1 ? fn.substring(index) : null;
		}
		return suffix;
	}

	/**
	 * Builds a send intent with a file URI and a wildcard type, then shows a chooser; it does
	 * nothing for a null context or a missing file.
	 */
	public static final void shareFile(Context ctx, File file) {
		if (ctx == null || file == null || !file.exists())
			return;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		Uri uri = Uri.fromFile(file);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType("*/*");
		ctx.startActivity(Intent.createChooser(intent, ctx.getResources()
				.getText(R.string.share)));
	}

	/**
	 * Works depth-first: children are removed before their parent, since a directory can only be
	 * deleted once it is empty. Entries that are not writable are left in place without error.
	 */
	public static final void deleteFile(File file) {
		if (file.isDirectory()) {
			File files[] = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteFile(f);
				}
			}
		}
		if (file.canWrite()) {
			file.delete();
		}
	}

	/**
	 * Reuses one static Toast, so a new message replaces the visible text instead of queuing
	 * another toast.
	 */
	public static final void showMsg(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public static final void showMsg(Context context, int stringRes) {
		if (toast == null) {
			toast = Toast.makeText(context, stringRes, Toast.LENGTH_LONG);
		} else {
			toast.setText(stringRes);
		}
		toast.show();
	}

	/**
	 * Removes rows whose _data equals the file's absolute path from the document table and the
	 * three MediaStore tables.
	 */
	public static final void deleteDataInDb(Context context, File file) {
		if (context == null || file == null) {
			return;
		}
		context.getContentResolver().delete(
				Uri.parse(DocFileContentProvider.DOCS_URI), "_data=?",
				new String[] { file.getAbsolutePath() });
		context.getContentResolver().delete(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?",
				new String[] { file.getAbsolutePath() });
		context.getContentResolver().delete(
				android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				"_data=?", new String[] { file.getAbsolutePath() });
		context.getContentResolver().delete(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"_data=?", new String[] { file.getAbsolutePath() });
	}

	/**
	 * Rewrites _data from res to target in the same four tables, so stored rows follow the path
	 * change.
	 */
	public static final void updateDataDb(Context context, String res,
			String target) {
		if (context == null || res == null | target == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("_data", target);
		context.getContentResolver().update(
				Uri.parse(DocFileContentProvider.DOCS_URI), values, "_data=?",
				new String[] { res });
		context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
				"_data=?", new String[] { res });
		context.getContentResolver().update(
				android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				values, "_data=?", new String[] { res });
		context.getContentResolver().update(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				values, "_data=?", new String[] { res });
	}

	public static final void insertDataDb(Context context, File target) {
		insertDataDb(context, target.getName(), target.getAbsolutePath());
	}

	/**
	 * Classifies by name suffix in a fixed order, first match winning, then inserts the path into
	 * the matching table. For example, "song.mp3" becomes 1 and goes to the audio table, while
	 * "app.apk" becomes 4 and goes to the document table with its _type. Names that match nothing
	 * stay -1 and nothing is inserted.
	 */
	public static final void insertDataDb(Context context, String name,
			String path) {
		if (context == null || name == null || path == null) {
			return;
		}
		// 0 = image, 1 = audio, 2 = video, 3 = document, 4 = apk, 5 = archive
		int type = -1;
		if (isContains(name, DocFileIConstant.AUDIO_TYPE)) {
			type = 1;
		} else if (isContains(name, DocFileIConstant.VEDIO_TYPE)) {
			type = 2;
		} else if (isContains(name, DocFileIConstant.IMAGE_TYPE)) {
			type = 0;
		} else if (isContains(name, DocFileIConstant.DOC_TYPE)) {
			type = 3;
		} else if (isContains(name, DocFileIConstant.APK_TYPE)) {
			type = 4;
		} else if (isContains(name, DocFileIConstant.ZIP_TYPE)) {
			type = 5;
		}
		ContentValues values = new ContentValues();
		values.put("_data", path);
		switch (type) {
		case 0:
			context.getContentResolver().insert(
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
			break;
		case 2:
			context.getContentResolver()
					.insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							values);

			break;
		case 1:
			context.getContentResolver().insert(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			break;
		case 3:
		case 4:
		case 5:
			// Only the document table has a _type column; the MediaStore tables are chosen by URI
			// alone.
			values.put("_type", type);
			context.getContentResolver().insert(
					Uri.parse(DocFileContentProvider.DOCS_URI), values);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true as soon as any entry is a directory; a null or empty list gives false.
	 */
	public static final boolean checkContainFloder(List<File> files) {
		if (files == null) {
			return false;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Hides the soft keyboard only when a view has focus, since its window token is needed; any
	 * exception is printed and swallowed.
	 */
	public final static void hideKeyboard(Activity act){
		try {
			InputMethodManager im = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View currentView=act.getCurrentFocus();
			if(currentView!=null){
				im.hideSoftInputFromWindow(currentView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public final static void displayKeyboard(Activity act,View currentView){
		try {
			InputMethodManager im = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 passes no show options.
			im.showSoftInput(currentView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null for a null context, a null or missing file, or any failure while reading the
	 * archive.
	 */
	public static final Drawable readApkIcon(Context context,File file){
		Drawable icon=null;
		if(context==null||file==null||!file.exists()){
			return icon;
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			// info is null when the archive can't be parsed; the catch then returns a null icon.
			// An archive that isn't installed has no source paths until they are set here, and
			// its icon is read from them; an app that declares none gets the default icon.
			ApplicationInfo appInfo = info.applicationInfo;
			appInfo.sourceDir = file.getAbsolutePath();
			appInfo.publicSourceDir = file.getAbsolutePath();
			icon=pm.getApplicationIcon(appInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}
	
}
