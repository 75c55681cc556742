/*
 * Turns a content or file Uri into a file-system path. It picks a strategy by platform version and
 * Uri kind, and reads the _data column through the ContentResolver when needed. The result is null
 * whenever no path can be found.
 */
package free.app.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathUtils {

	/**
	 * 获取图片的真实路径
	 */
    public static String getPath(Context context,final Uri uri) {
		String path = null;
		// Document Uris exist only from KitKat on, so older versions go straight to the _data
		// query.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// >=4.4
			path = getPathKitKat(context, uri);
		} else { // <4.4
			path = getPathBeforeKitKat(context, uri);
		}
		return path;
	}

	/**
	 * <4.4判断
	 */
	private static String getPathBeforeKitKat(Context context, Uri uri) {
		return getDataColumn(context, uri, null, null);
	}

	/**
	 * >=4.4判断
	 */
	@SuppressLint("NewApi")
	private static String getPathKitKat(Context context, Uri uri) {
		String path = null;
		// DocumentProvider
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// DownloadsProvider
			if (isDownloadsDocument(uri)) {
				String id = DocumentsContract.getDocumentId(uri);
				// Newer Android names a download by "raw:" and its path, or by an id such as
				// "msf:24" that has no path here.
				if (id.startsWith("raw:")) {
					// For example, "raw:/storage/emulated/0/Download/a.pdf" yields
					// "/storage/emulated/0/Download/a.pdf". An id that is neither raw nor all
					// digits leaves path null.
					path = id.substring(4);
				} else if (id.matches("\\d+")) {
					// A numeric id is looked up as that row of the public downloads provider.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
					path = getDataColumn(context, contentUri, null, null);
				}
			}
			
			// MediaProvider
			if (isMediaDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				// A media document id has the form type:number. For "image:42", split[1] is "42",
				// which is bound as the _id in the query.
				String[] split = docId.split(":");

				// The lookup always runs against the external images table.
				Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				String selection = "_id=?";
				String[] selectionArgs = new String[] { split[1] };

				path = getDataColumn(context, contentUri, selection,
						selectionArgs);
			}
		}
		// MediaStore (and general)
		else if ("content".equalsIgnoreCase(uri.getScheme())) {
			path = getDataColumn(context, uri, null, null);
		}
		// File
		else if ("file".equals(uri.getScheme())) {
			// A file Uri already carries its path.
			path = uri.getPath();
		}

		return path;
	}

	private static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String column = "_data";
		String[] projection = { column };

		try {
			// Returns _data from the first row only. No row, a null cursor or any exception gives
			// null. The finally block closes the cursor even after the early return.
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} catch (Exception e) {
			// 查询失败时返回 null
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}

		return null;
	}

	private static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri
				.getAuthority());
	}

	private static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri
				.getAuthority());
	}

}
