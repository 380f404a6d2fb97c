/*
 * Provides cached platform checks and a buffered file copy. getJVMBitWidth and isWindows each
 * compute their answer on the first call and keep it in a static field, so later calls return the
 * stored value. copyFile streams the source into the destination in 32 KB chunks.
 */
package com.ibm.db2pm.common.os;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class OSUtilities {
	
	private static final String SYSPROP_OSNAME = "os.name";
	
	private static final String[] OSNAMES_WINDOWS = new String[]{"windows", "vista"};

	private static final int FILE_COPY_BUFFERSIZE = 32768;

	
	// cache for some values
	private static Integer jvmBitWidth = null;
	private static Boolean osIsWindows = null;
	
	// Constructor
	private OSUtilities() {}
	
	
	public static final int getJVMBitWidth() {
		if (jvmBitWidth == null) {
			try {
				String bw = System.getProperty("sun.arch.data.model");
				if (bw == null) bw = "null";
				// Without the property, bw becomes the text "null", which parseInt rejects, so the
				// catch below falls back to 32; a value of "64" parses to 64.
				jvmBitWidth = Integer.parseInt(bw);
			}
			catch(NumberFormatException ex) {
				System.err.println("Warning: Could not parse JVM bit width. Using default value of 32.");
				jvmBitWidth = new Integer(32);
			}
		}
		return( jvmBitWidth.intValue() );
	}
	
	public static final boolean isWindows() {
		if (osIsWindows == null) {
			// Lowercasing goes through NLSUtilities so that a Turkish default locale keeps the 'i'
			// in "windows" matchable; for example, "Windows 10" becomes "windows 10" and matches
			// the first entry.
			String osName = NLSUtilities.toLowerCase(System.getProperty(OSUtilities.SYSPROP_OSNAME));
			boolean win = false;
			for (String winName : OSNAMES_WINDOWS) {
				if (osName.indexOf(NLSUtilities.toLowerCase(winName)) != -1) {
					win = true;
					break;
				}
			}
			osIsWindows = Boolean.valueOf(win);
		}
		return osIsWindows.booleanValue();
	}
	
    public static final void copyFile(File sourceFile, File destinationFile) throws IOException {
        FileInputStream srcFIS = new FileInputStream(sourceFile);
        FileOutputStream destFIS = null;
        try {
            destFIS = new FileOutputStream(destinationFile);
        } finally {
            // If opening the destination throws, destFIS stays null, and the already open source
            // stream is closed before the exception propagates.
            if (destFIS == null) srcFIS.close();
        }
        BufferedInputStream bis = new BufferedInputStream(srcFIS, FILE_COPY_BUFFERSIZE);
        BufferedOutputStream bos = new BufferedOutputStream(destFIS, FILE_COPY_BUFFERSIZE);
        try {
            byte[] b = new byte[FILE_COPY_BUFFERSIZE];
            int c;
            while ((c = bis.read(b)) != -1) bos.write(b, 0, c);
        } finally {
            bis.close();
            bos.close();
            srcFIS.close();
            destFIS.close();
        }
    }
	
}
