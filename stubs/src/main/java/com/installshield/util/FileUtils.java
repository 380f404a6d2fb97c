/*
 * Stand-in for the InstallShield-style installer host (not shipped here): file helpers of the
 * host's runtime.
 */
package com.installshield.util;

import com.installshield.boot.CoreFileUtils;

import java.io.IOException;
import java.net.URL;

public class FileUtils {
    /** A temporary copy of the resource; returns its path. */
    public static String createTempFile(URL resource) throws IOException {
        return CoreFileUtils.createTempFile(resource);
    }
}
