/*
 * Points the "browser" system property at a shell script that sits in a folder whose name contains
 * a space. The script writes its arguments, one per line, into a file named args next to itself.
 * HTMLView.displayFiles then shows a report, and the test checks that the browser received the
 * page's URL as its single argument.
 */
package com.ibm.db2pm.services.swing.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reports shown in the browser that the "browser" setting names. */
class HTMLViewTest {

    @Test
    void browserInAFolderWithASpaceGetsThePage(@TempDir Path dir) throws Exception {
        Path browser = Files.createDirectories(dir.resolve("my browser")).resolve("show");
        // printf writes each argument on its own line, so a path split at the space would show up
        // as extra lines.
        Files.writeString(browser, "#!/bin/sh\nprintf '%s\\n' \"$@\" > \"$(dirname \"$0\")/args\"\n");
        browser.toFile().setExecutable(true);
        // The property is not cleared afterwards, so it stays set for any later test in the same
        // JVM.
        System.setProperty("browser", browser.toString());
        File report = Files.writeString(dir.resolve("report.txt"), "report").toFile();
        File page = dir.resolve("page.html").toFile();

        Process p = HTMLView.displayFiles(new Vector<>(List.of(report)), new Vector<>(List.of("Report")), "Report", false, page);

        assertNotNull(p);
        // Waiting for the process makes sure the args file is complete before it is read.
        p.waitFor();
        // Exactly one line, the page's file URL, means the browser got one argument.
        assertEquals(page.toURI().toURL() + "\n", Files.readString(browser.resolveSibling("args")));
    }
}
