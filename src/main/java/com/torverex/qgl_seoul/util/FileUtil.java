package com.torverex.qgl_seoul.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files bundled in the app's assets.
 */
public class FileUtil {

	/**
	 * Gives the UTF-8 text of the asset file, or null when it can't be read.
	 */
	public static String getTextFileContentFromAssets(String path, Context context) {
		String return_value = null;
		try (InputStream is = context.getAssets().open(path)) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// read gives -1 at end of stream and, with a non-empty buffer, never 0, so the loop
			// stops only at the end.
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
			// Always decoded as UTF-8, whatever the platform default. An empty file gives "", not
			// null.
			return_value = os.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return return_value;
	}
}
