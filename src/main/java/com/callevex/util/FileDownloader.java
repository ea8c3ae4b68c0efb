/*
 * Streams an HTTP response into a temporary file beside the target, then renames that file into
 * place.
 */
package com.callevex.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	/**
	 * Saves url into dir under the text after its last '/'. Returns true when the download FAILED.
	 * The file appears only once it is whole, as readers take a present file for a finished one.
	 */
	public static boolean download(Context context, String url, String dir) {
		File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
		File part = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any final status but 200 fails before a file is made.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return true;
			}
			in = conn.getInputStream();
			// createTempFile needs a prefix of three or more characters, so a url ending in "/ab"
			// throws and is reported as failed.
			part = File.createTempFile(file.getName(), ".part", file.getParentFile());
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			// The stream is closed before the rename so the whole content is on disk; a failed
			// rename counts as a failure.
			return !part.renameTo(file);
		} catch (Exception e) {
			DebugLog.log("FileDownloader", "failed: " + url, e);
			return true;
		} finally {
			StreamUtils.closeQuietly(in);
			StreamUtils.closeQuietly(out);
			if (part != null) {
				// After a good rename part no longer exists, so this only removes what a failed
				// run left.
				part.delete();
			}
		}
	}
}
