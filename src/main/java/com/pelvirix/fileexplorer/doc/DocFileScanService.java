/*
 * Runs a background scan of external storage for document, apk and archive files and replaces the
 * provider's table with the result. The isScan flag allows only one scan at a time across start
 * commands. The worker deletes every existing row, inserts one row per found path with its
 * category, then broadcasts the change action so listeners can reload.
 */
package com.pelvirix.fileexplorer.doc;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.pelvirix.fileexplorer.IConstant;
import com.pelvirix.fileexplorer.utils.AppUtil;
import com.pelvirix.fileexplorer.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class DocFileScanService extends Service {
	// Written by the scan on the executor thread and read on the main thread.
	volatile boolean isScan;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start request that arrives while a scan runs is ignored rather than queued.
		if(!isScan){
			isScan = true;
			IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
						@Override
						public void run() {
							try {
								List<String> docs = new ArrayList<String>();
								FileUtil.loadFilesByFillterSuffix(
										Environment
												.getExternalStorageDirectory()
												.getAbsoluteFile(),
										docs, DocFileIConstant.ALL_DOCS_TYPE);
								ContentResolver resolver = getContentResolver();
								// Clearing first makes the table mirror only the current scan and
								// drops paths that no longer exist.
								resolver.delete(DocFileIConstant.uri, null, null);
								int docsLen = docs.size();
								if (docsLen > 0) {
									ContentValues[] values = new ContentValues[docsLen];
									for (int i = 0; i < docsLen; i++) {
										int type;
										String path = docs.get(i);
										values[i] = new ContentValues();
										values[i].put(DocFileContentProvider.DocFileColums.DATA,
												path);
										// 3 = document, 4 = apk, 5 = archive
										if (AppUtil.isContains(path,
												DocFileIConstant.DOC_TYPE)) {
											type = 3;
										} else if (AppUtil.isContains(path,
												DocFileIConstant.APK_TYPE)) {
											type = 4;
										} else {
											// Only archive suffixes remain here, since the scan
											// list holds just documents, apks and archives.
											type = 5;
										}
										values[i].put(DocFileContentProvider.DocFileColums._TYPE,
												type);
									}
									resolver.bulkInsert(DocFileIConstant.uri, values);
								}
								sendBroadcast(new Intent(
										DocFileIConstant.DOC_DATA_CHANGE_ACTION));
							} catch (Exception e) {
								e.printStackTrace();
							}
							// This reset sits outside the try, so a failed scan still lets the
							// next start command run.
							isScan = false;
						}
					});
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
