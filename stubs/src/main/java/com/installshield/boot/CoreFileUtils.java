/*
 * Stand-in for the InstallShield-style installer host (not shipped here): path clean-up and
 * temporary files.
 */
package com.installshield.boot;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CoreFileUtils {
    /** Uses this system's separator, drops "." and ".." steps and doubled separators. */
    public static String canonizePath(String path) {
        if (path == null || path.length() == 0)
            return path;
        String p = new File(path.replace('\\', File.separatorChar).replace('/', File.separatorChar)).toPath().normalize().toString();
        return path.endsWith("/") || path.endsWith("\\") ? p + File.separator : p;
    }

    /** A new empty temporary file; returns its path. */
    public static String createTempFile() throws IOException {
        File f = File.createTempFile("isp", ".tmp");
        f.deleteOnExit();
        return f.getAbsolutePath();
    }

    /** A temporary copy of the resource; returns its path. */
    public static String createTempFile(URL resource) throws IOException {
        if (resource == null)
            throw new IOException("no resource");
        String path = createTempFile();
        try (InputStream in = resource.openStream()) {
            Files.copy(in, new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return path;
    }
}
