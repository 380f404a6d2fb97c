package com.ibm.db2pm.server.util;

import static com.ibm.db2pm.Scripts.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The user exit test as a user runs it: bin/pe server.util.UtilUserExit TEST PATH, with the sample exception. */
class UtilUserExitTest {

    @Test
    void testRunsAUserExitInAFolderWithABlankThatWritesMuchToItsErrorOutput(@TempDir Path home) throws Exception {
        // more than a pipe holds on its error output, then a line on its standard output
        Path exit = Files.createDirectories(home.resolve("user exits")).resolve("exit.sh");
        Files.writeString(exit, "#!/bin/sh\ncat > '" + home.resolve("exit.xml") + "'\n"
            + "head -c 100000 /dev/zero | tr '\\000' x >&2\necho >&2\necho done\n");
        assertTrue(exit.toFile().setExecutable(true));
        String out = run(home, "bin/pe", "server.util.UtilUserExit", "TEST", exit.toString());
        String end = out.substring(Math.max(0, out.length() - 3000));
        assertTrue(out.contains("User exit '" + exit + "' successfully completed.") && out.contains("Test user exit complete."), end);
        assertTrue(Files.readString(home.resolve("exit.xml")).contains("</PEException>"), end);
    }
}
