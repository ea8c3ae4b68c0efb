/*
 * Closes a stream, skipping null and swallowing any IOException from close.
 */
package com.callevex.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
