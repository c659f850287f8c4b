/*
 * Static helpers for an Android file explorer: zipping and unzipping, finding files by media type,
 * name key or suffix, summing sizes, reading storage capacity, copying through file channels, and
 * opening a file with an outside app. The type-based lookups read paths from MediaStore or a
 * document content provider, drop rows whose files are gone, and filter by a name key; the
 * size-by-type sum reuses that lookup. Name searches walk folders recursively through listFiles
 * and fill a list the caller supplies. Stream cleanup goes through the shared close helper, which
 * skips nulls and prints close failures. No state is kept between calls.
 */
package com.pelvirix.fileexplorer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.pelvirix.fileexplorer.doc.DocFileContentProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public final class FileUtil {

	/**
	 * 文件压缩，如果压缩不成功则返回null,否则返回压缩文件路径
	 * 
	 * @param sourseFiles
	 * @return
	 */
	public static final String compressionFile(File... sourseFiles) {
		// Writes each existing source into one new archive beside the first source and returns its
		// absolute path. Sources that do not exist are skipped, and the method returns null when
		// AppUtil.isNull reports the array.
		if (AppUtil.isNull(sourseFiles)) {
			return null;
		} else {
			int count = 0;
			// The name is found by counting up until it is free: for a first source a.txt it tries
			// a.txt.zip, then a.txt(1).zip, then a.txt(2).zip, and so on.
			File target = new File(sourseFiles[0].getParentFile(), sourseFiles[0].getName() + ".zip");
			while (target.exists()) {
				count++;
				target = new File(sourseFiles[0].getParentFile(), sourseFiles[0].getName() + "(" + count + ")" + ".zip");
			}

			ZipOutputStream zos = null;
			BufferedInputStream bis = null;
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));

				zos = new ZipOutputStream(bos);

				for (File file : sourseFiles) {
					if (file.exists()) {
						// Each entry is named by the file name alone, so the archive is flat, with
						// no folder paths inside it.
						ZipEntry zipEntry = new ZipEntry(file.getName());
						zos.putNextEntry(zipEntry);

						// bis is reassigned for each file, so if a copy fails midway the finally
						// block closes the stream that was opened last.
						bis = new BufferedInputStream(new FileInputStream(file));
						byte[] b = new byte[1024];
						int len;
						while ((len = bis.read(b)) != -1) {
							zos.write(b, 0, len);
						}
						bis.close();
						zos.closeEntry();
					}
				}
				zos.flush();
				// Closing zos finishes the archive and closes bos beneath it before the path is
				// returned.
				zos.close();
				return target.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
				// A folder among the sources or a read error leaves no half-written archive.
				target.delete();
				return null;
			} finally {
				close(bis, zos);
			}
		}
	}

	/**
	 * 文件压缩，如果压缩不成功则返回null,否则返回压缩文件路径
	 * 
	 * @param sourseFiles
	 * @return
	 */
	public static final String compressionFile(List<File> sourseFiles) {
		// Follows the same steps as the array form and takes the target name from the list's first
		// element. A null or empty list returns null.
		if (sourseFiles == null || sourseFiles.isEmpty()) {
			return null;
		} else {
			int count = 0;
			File target = new File(sourseFiles.get(0).getParentFile(), sourseFiles.get(0).getName() + ".zip");
			while (target.exists()) {
				count++;
				target = new File(sourseFiles.get(0).getParentFile(), sourseFiles.get(0).getName() + "(" + count + ")" + ".zip");
			}

			ZipOutputStream zos = null;
			BufferedInputStream bis = null;
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));

				zos = new ZipOutputStream(bos);

				for (File file : sourseFiles) {
					if (file.exists()) {
						ZipEntry zipEntry = new ZipEntry(file.getName());
						zos.putNextEntry(zipEntry);

						bis = new BufferedInputStream(new FileInputStream(file));
						byte[] b = new byte[1024];
						int len;
						while ((len = bis.read(b)) != -1) {
							zos.write(b, 0, len);
						}
						bis.close();
						zos.closeEntry();
					}
				}
				zos.flush();
				zos.close();
				return target.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
				// A folder among the sources or a read error leaves no half-written archive.
				target.delete();
				return null;
			} finally {
				close(bis, zos);
			}
		}
	}

	/**
	 * 解压文件，返回解压后的所有文件或文件夹
	 * 
	 * @param sourseFile
	 * @return
	 */
	public static final List<String> unzipFile(File sourseFile) {
		if (AppUtil.isNull(sourseFile)) {
			return null;
		} else if (!sourseFile.exists()) {
			return null;
		} else {
			List<String> results = new ArrayList<String>();

			try {
				// Extracts into the folder that holds the archive and returns the absolute paths
				// of extracted files only; folder entries are created but not listed. A name
				// without the .zip suffix skips extraction and returns an empty list.
				String sourseFileName = sourseFile.getName();

				// 解压 zip文件
				if (sourseFileName.endsWith(".zip")) {
					ZipFile zipFile = new ZipFile(sourseFile);

					if (zipFile != null) {
						Enumeration<?> entries = zipFile.getEntries();
						while (entries.hasMoreElements()) {
							BufferedOutputStream bos = null;
							BufferedInputStream bis = null;
							try {
								ZipEntry zipEntry = (ZipEntry) entries.nextElement();

								// 文件夹结点
								if (zipEntry.isDirectory()) {
									File file = new File(sourseFile.getParentFile(), zipEntry.getName());
									// Entries whose names resolve outside the archive's folder,
									// for example through ../ segments, are skipped without being
									// written.
									if (!isInsideFolder(sourseFile.getParentFile(), file)) {
										continue;
									}
									if (!file.exists()) {
										file.mkdirs();
									}
								}
								// 文件结点
								else {
									File file = new File(sourseFile.getParentFile(), zipEntry.getName());
									if (!isInsideFolder(sourseFile.getParentFile(), file)) {
										continue;
									}
									// Parent folders are made here because an archive may list a
									// file before its folder entry, or with no folder entry at
									// all.
									if (!file.getParentFile().exists()) {
										file.getParentFile().mkdirs();
									}

									bos = new BufferedOutputStream(new FileOutputStream(file));
									bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
									byte[] b = new byte[1024];
									int len;
									while ((len = bis.read(b)) != -1) {
										bos.write(b, 0, len);
									}
									bos.flush();
									bos.close();
									bis.close();
									// The path is recorded only once its bytes are written, so a
									// failed copy is not reported as extracted.
									results.add(file.getAbsolutePath());
								}
							} catch (Exception e2) {
								// A failure on one entry is printed and extraction goes on with
								// the next entry. Only a failure outside the entry loop, such as
								// opening the archive, returns null.
								e2.printStackTrace();
							} finally {
								close(bis, bos);
							}
						}
						zipFile.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			return results;
		}
	}

	/**
	 * Compares canonical paths, which resolve ., .. and symbolic links. With folder /sdcard/dl, an
	 * entry ../x resolves to /sdcard/x and fails the check. The trailing separator in prefix stops
	 * /sdcard/dl2/x from passing as inside /sdcard/dl. A null folder stands for the current
	 * directory.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String basePath = (folder != null ? folder : new File("")).getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}

	/**
	 * 查找指定类型文件个数
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static final int loadFilesCountByFillterType(Context context, int type) {
		// Type codes are 0 images, 1 audio and 2 video from external MediaStore, and 3 to 5 for
		// document provider rows whose _type equals the code. Any other code counts 0.
		if (context == null) {
			return 0;
		} else {
			ContentResolver contentResolver = context.getContentResolver();

			if (contentResolver == null) {
				return 0;
			} else {
				Cursor c = null;
				int result = 0;

				switch (type) {

				case 0:
					c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[0], null, null, null);

					result = c.getCount();
					break;

				case 1:
					c = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[0], null, null, null);

					result = c.getCount();
					break;

				case 2:
					c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[0], null, null, null);

					result = c.getCount();
					break;

				case 3:
				case 4:
				case 5:
					c = contentResolver.query(Uri.parse(DocFileContentProvider.DOCS_URI), new String[] {}, "_type=" + type, null, null);

					result = c.getCount();
					break;

				default:
					break;
				}

				if (c != null && !c.isClosed()) {
					c.close();
				}

				return result;
			}
		}
	}

	/**
	 * 查找指定类型的文件，返回文件列表
	 * 
	 * @param context
	 * @param type
	 * @param key
	 * @param file
	 * @param is
	 * @return
	 */
	public static final List<File> loadFilesByFillterType(Context context, int type, String key, File file, boolean is) {
		// Uses the same type codes as the count method, plus 6, which searches the folder tree
		// under file for key and recurses when is is true. A null context or resolver gives null.
		if (context == null) {
			return null;
		} else {
			ContentResolver contentResolver = context.getContentResolver();

			if (contentResolver == null) {
				return null;
			} else {
				Cursor c = null;
				List<File> results = new ArrayList<File>();

				switch (type) {

				case 0:
					c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					break;

				case 1:
					c = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					break;

				case 2:
					c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					break;

				case 3:
				case 4:
				case 5:
					c = contentResolver.query(Uri.parse(DocFileContentProvider.DOCS_URI), new String[] { MediaStore.Files.FileColumns.DATA }, "_type=" + type, null, null);
					break;

				case 6:
					searchFileByKey(results, file, key, is);
					return results;

				default:
					break;
				}

				if (c != null && !c.isClosed()) {
					while (c.moveToNext()) {
						// Column 0 is the only projected column and holds the file path.
						String path = c.getString(0);
						File file2 = new File(path);
						if (file2.exists()) {
							// A non-empty key keeps only names that contain it, ignoring case. A
							// null or empty key keeps every existing file.
							if (key != null && key.length() > 0) {
								if (file2.getName().toLowerCase().contains(key.toLowerCase())) {
									results.add(file2);
								}
							} else {
								results.add(file2);
							}
						} else {
							// Rows whose files no longer exist are passed to
							// AppUtil.deleteDataInDb and left out of the result.
							AppUtil.deleteDataInDb(context, file2);
						}
					}
					c.close();
				}

				return results;
			}
		}
	}

	/**
	 * @param targetFile
	 *            将要被查询的文件夹
	 * @param key
	 *            关键字
	 * @param is
	 *            是否继续向下查询文件夹 true = 是 ，false = 否
	 */
	public static final void searchFileByKey(List<File> results, File targetFile, String key, boolean is) {
		// Adds to results each file or folder at or under targetFile whose name contains key,
		// ignoring case. A null or empty key, a null list or a missing target adds nothing.
		if (results == null || targetFile == null || !targetFile.exists() || key == null || key.length() == 0) {
			return;
		} else {

			if (targetFile.getName().toLowerCase().contains(key.toLowerCase())) {
				results.add(targetFile);
			}

			// With is false, only targetFile and its direct children are checked.
			if (targetFile.isDirectory()) {
				FilenameFilter filter = new NameFillter(key);

				File[] files = targetFile.listFiles(filter);
				if (files != null) {
					for (File file : files) {
						// A matching subfolder that the recursion below visits adds itself there.
						if (file.exists() && !(is && file.isDirectory())) {
							results.add(file);
						}
					}
				}

				if (is) {
					// Lists the folder again without the filter, so folders whose names do not
					// match are still searched.
					files = targetFile.listFiles();
					if (files != null) {
						for (File file : files) {
							if (file.isDirectory()) {
								searchFileByKey(results, file, key, is);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 根据文件名关键字过滤文件
	 */
	static class NameFillter implements FilenameFilter {
		String key;

		public NameFillter(String key) {
			this.key = key;
		}

		@Override
		public boolean accept(File dir, String filename) {
			// Tests for a substring, ignoring case. key must be non-null; searchFileByKey checks
			// this before it builds the filter.
			return filename.toLowerCase().contains(key.toLowerCase());
		}
	}

	/**
	 * 根据文件后缀过滤文件 ,支持树形递归
	 * 
	 * @param sourseFile
	 *            需要过滤的文件
	 * @param results
	 *            结果集
	 * @param filters
	 *            后缀名集合
	 */
	public static final void loadFilesByFillterSuffix(File sourseFile, List<String> results, String... filters) {
		// Adds the absolute paths of files whose names AppUtil.isContains matches against filters,
		// walking folders depth first. A file that does not match reaches the else branch, where
		// listFiles returns null for a plain file, so the walk stops there.
		if (sourseFile == null || !sourseFile.exists()) {
			return;
		} else {
			if (filters == null || filters.length == 0) {
				return;
			} else {
				if (results == null) {
					results = new ArrayList<String>();
				}

				if (sourseFile.isFile() && AppUtil.isContains(sourseFile.getName(), filters)) {
					results.add(sourseFile.getAbsolutePath());
				} else {
					File[] files = sourseFile.listFiles();
					if (files != null) {
						for (File file : files) {
							loadFilesByFillterSuffix(file, results, filters);
						}
					}
				}
			}
		}
	}

	/**
	 * 根据文件名关键字过滤文件 ,支持树行递归
	 * 
	 * @param sourseFile
	 *            需要过滤的文件
	 * @param results
	 *            结果集
	 * @param key
	 *            关键字
	 */
	public static final void loadFilesByFillterKey(File sourseFile, List<String> results, String key) {
		// Uses the same walk as the suffix search, but a file matches when its name contains key,
		// ignoring case. Folders themselves are never added.
		if (sourseFile == null || !sourseFile.exists()) {
			return;
		} else {
			if (key == null || key.length() == 0) {
				return;
			} else {
				if (results == null) {
					results = new ArrayList<String>();
				}

				if (sourseFile.isFile() && sourseFile.getName().toLowerCase().contains(key.toLowerCase())) {
					results.add(sourseFile.getAbsolutePath());
				} else {
					File[] files = sourseFile.listFiles();
					if (files != null) {
						for (File file : files) {
							loadFilesByFillterKey(file, results, key);
						}
					}
				}
			}
		}
	}

	/**
	 * 调用外部程序打开文件
	 * 
	 * @param file
	 */
	public static final void open(Context context, File file) {
		// Folders and missing files are ignored. FileOpenUtil.openFile builds the intent that is
		// passed to startActivity.
		if (context == null || file == null || !file.exists() || file.isDirectory()) {
			return;
		} else {
			context.startActivity(FileOpenUtil.openFile(file.getAbsolutePath()));
		}
	}

	/**
	 * 计算指定类型文件总容量
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static final long countFileCapacityByType(Context context, int type) {
		if (context == null) {
			return 0;
		} else {
			// Reuses the type lookup with no key, so every existing file of that type is summed.
			// Type 6 gets no folder here and sums to 0.
			List<File> list = loadFilesByFillterType(context, type, null, null, false);

			if (list == null || list.size() <= 0) {
				return 0;
			} else {
				long count = 0;

				for (File file : list) {
					count += file.length();
				}

				return count;
			}
		}
	}

	/**
	 * 计算指定文件总容量
	 * 
	 * @param files
	 * @return
	 */
	public static final long countFileCapacity(File... files) {
		if (files == null || files.length <= 0) {
			return 0;
		} else {
			long count = 0;
			for (File file : files) {
				// A missing file adds 0, because File.length returns 0 for it.
				count += file.length();
			}

			return count;
		}
	}

	/**
	 * 计算指定文件总容量
	 * 
	 * @param files
	 * @return
	 */
	public static final long countFileCapacity(List<File> files) {
		if (files == null || files.size() <= 0) {
			return 0;
		} else {
			long count = 0;
			for (File file : files) {
				count += file.length();
			}

			return count;
		}
	}

	/**
	 * 获取SD卡的完整空间大小
	 * 
	 * @return 返回bytes大小
	 */
	public static final long getSDTotalSize() {
		File path = Environment.getExternalStorageDirectory();

		StatFs stat = new StatFs(path.getPath());
		long blockSize;
		long totalBlocks;

		// The long getters exist from API 18. Before that, the int results widen to long on
		// assignment, so the product cannot overflow int. For example, 4096-byte blocks times
		// 1,000,000 blocks gives 4,096,000,000 bytes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = stat.getBlockSizeLong();
			totalBlocks = stat.getBlockCountLong();
		} else {
			blockSize = stat.getBlockSize();
			totalBlocks = stat.getBlockCount();
		}
		return blockSize * totalBlocks;
	}

	/**
	 * 获取SD卡可用容量
	 * 
	 * @return
	 */
	public static final long getSDAvailableSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize;
		long availableBlocks;

		// Counts only the blocks available to the app, which can be fewer than the free blocks,
		// using the same API 18 split as the total size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = stat.getBlockSizeLong();
			availableBlocks = stat.getAvailableBlocksLong();
		} else {
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
		}

		return blockSize * availableBlocks;
	}

	/**
	 * FileInputStream.getChannel是一个很快的通道,并且FileChannel可以瞬间将数据从一个通道"大块"传输到另一个通道
	 * 
	 */
	public static final boolean nioTransferCopy(File source, File target) {
		// Returns false for a missing source and for a target with the same absolute path as the
		// source, since opening the output would truncate the source before it is read.
		if (source == null || !source.exists() || target == null || target.getAbsolutePath().equals(source.getAbsolutePath())) {
			return false;
		} else {
			FileChannel in = null;
			FileChannel out = null;
			FileInputStream inStream = null;
			FileOutputStream outStream = null;
			try {
				inStream = new FileInputStream(source);
				outStream = new FileOutputStream(target);
				in = inStream.getChannel();
				out = outStream.getChannel();
				// Copies the whole source, from position 0 for in.size() bytes, into target, which
				// the output stream has already created or truncated. One transfer may move fewer
				// bytes than asked, so it is repeated until all are done or none move.
				long size = in.size();
				long done = 0;
				long moved;
				while (done < size && (moved = in.transferTo(done, size - done, out)) > 0) {
					done += moved;
				}

				// An empty source gives size 0, skips the loop and returns true with an empty
				// target. A transfer that stops before size bytes returns false.
				return done == size;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				try {
					if (inStream != null) {
						inStream.close();
					}
					if (in != null) {
						in.close();
					}
					if (outStream != null) {
						outStream.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Closes each stream that was opened; closing one that is already closed does nothing.
	 */
	static void close(Closeable... streams) {
		// Each stream is closed in its own try, so one failing close does not skip the rest.
		for (Closeable stream : streams) {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
