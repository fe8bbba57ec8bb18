package com.bravovio.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Encodes report bodies: the UTF-8 text, gzip-compressed.
 */
public class StringEncoder {
	public static byte[] encode(String text) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzip = new GZIPOutputStream(bos);
			gzip.write(text.getBytes("UTF-8"));
			gzip.close();
		} catch (IOException e) {
			// writes to memory do not fail
		}
		return bos.toByteArray();
	}
}
