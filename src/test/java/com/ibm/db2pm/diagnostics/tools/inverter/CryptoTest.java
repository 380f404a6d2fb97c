/*
 * Checks Crypto.invert, which writes each byte's bitwise complement. Inverting a 3000-byte file
 * twice restores it, and inverting a file onto itself leaves the complemented bytes.
 */
package com.ibm.db2pm.diagnostics.tools.inverter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptoTest {

    @Test
    void invertingAFileTwiceRestoresIt(@TempDir Path dir) throws Exception {
        byte[] data = new byte[3000]; // more than one buffer
        for (int i = 0; i < data.length; i++) {
            // i * 7 gives varied bytes. For example data[1] = 7, so inv[1] must be ~7 = -8.
            data[i] = (byte) (i * 7);
        }
        File plain = dir.resolve("trace.txt").toFile();
        File inverted = dir.resolve("trace.inv").toFile();
        File back = dir.resolve("trace.back").toFile();
        Files.write(plain.toPath(), data);

        Crypto.invert(plain, inverted);
        byte[] inv = Files.readAllBytes(inverted.toPath());
        assertEquals(data.length, inv.length);
        // The cast is needed because ~ yields an int.
        assertEquals((byte) ~data[1], inv[1]);

        Crypto.invert(inverted, back);
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
    }

    @Test
    void invertingAFileOntoItselfKeepsItsContent(@TempDir Path dir) throws Exception {
        File trace = dir.resolve("trace.txt").toFile();
        Files.write(trace.toPath(), new byte[] {1, 2, 3});

        Crypto.invert(trace, trace);
        // ~1, ~2 and ~3 are constants -2, -3 and -4, which fit a byte without a cast.
        assertArrayEquals(new byte[] {~1, ~2, ~3}, Files.readAllBytes(trace.toPath()));
    }
}
