/*
 * Checks whether paths exist and creates app directories under a wkapp folder on external storage,
 * returning their paths.
 */
package com.briletix.weike.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

	public static boolean fileExists(String path) {
		boolean result = false;
		// Any exception yields false; for example, a null path makes new File throw
		// NullPointerException, which is swallowed here.
		try {
			File f = new File(path);
			if (f.exists()) {
				result = true;
			}
		} catch (Exception e) {

		}
		return result;
	}

	public static String createAppDir(String child) {
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/wkapp/" + child;
		if (!fileExists(path)) {
			File file = new File(path);
			// The result of mkdirs is not checked, so the path is returned whether or not the
			// directory now exists.
			file.mkdirs();
		}
		return path;
	}
}
