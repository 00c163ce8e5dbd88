/*
 * Reads a saved white-list file from app-private storage and parses it with ProcessListBuilder; it
 * returns null when the file is missing, empty or unreadable, which makes loadWhiteList fall back
 * to the default list.
 */
package com.uc.addon.processkiller.engine;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public final class WhiteListLoader {
	
	public static ProcessList load(Context context, String fileName) { 
		final ProcessListBuilder builder = ProcessListBuilder.create();
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(fileName);
			final BufferedInputStream bis = new BufferedInputStream(fis);
			final ByteArrayOutputStream baos = new ByteArrayOutputStream(bis.available());
			if (bis.available() > 0) {
				final byte[] buffer = new byte[fis.available()];
				int length;
				if (bis.available() != 0) {
					while ((length = bis.read(buffer)) != -1) {
						baos.write(buffer, 0, length);
					}
					bis.close();
					baos.close();
				}
				fis.close();
				builder.mergeFrom(buffer);
				return builder.build();
			}
		} catch (Exception e) {
		} finally {
			// Closes the stream on every path, including the return from inside the try and any
			// exception.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

}
