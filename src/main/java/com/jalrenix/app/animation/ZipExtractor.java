package com.jalrenix.app.animation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives: animation types, resource packages and skills.
 */
public class ZipExtractor {

	/**
	 * Unpacks the whole archive into destDir. Returns false when the archive cannot be read or a
	 * file cannot be written.
	 */
	public boolean extract(String zipPath, String destDir) {
		return unzip(zipPath, new File(destDir), null);
	}

	/**
	 * Unpacks the archive of type name into destDir/targetName. Entries under a top folder
	 * "name/" lose that folder, so both archive layouts land in the same place.
	 */
	public boolean extractAs(String zipPath, String destDir, String name, String targetName) {
		return unzip(zipPath, new File(destDir, targetName), name + "/");
	}

	private static boolean unzip(String zipPath, File dest, String strip) {
		ZipInputStream in = null;
		try {
			in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
			dest.mkdirs();
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				String name = entry.getName();
				if (strip != null && name.startsWith(strip)) {
					name = name.substring(strip.length());
				}
				if (name.length() == 0) {
					continue;
				}
				File file = new File(dest, name);
				if (!file.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					copyStream(in, out);
				}
				finally {
					out.close();
				}
			}
			return true;
		}
		catch (IOException e) {
			return false;
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException e) {
					// ignore
				}
			}
		}
	}

	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
