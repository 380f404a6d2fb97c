package com.ibm.db2pm.installer.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads single entries of zip and jar files.
 */
public class ZIPHelper {
	/**
	 * Writes the entry of the zip file to the target file.
	 * @return false if the zip file or the entry does not exist
	 */
	public static boolean extractFile(String zipFile, String entryName, File target) throws IOException
	{
		if (!new File(zipFile).isFile()) return false;
		try (ZipFile zip = new ZipFile(zipFile))
		{
			ZipEntry entry = zip.getEntry(entryName);
			if (entry == null) return false;
			try (InputStream in = zip.getInputStream(entry))
			{
				Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		}
	}
}
