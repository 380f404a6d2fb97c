/*
 * Stand-in for the InstallShield-style installer host (not shipped here): runs a command on this
 * machine and returns its exit code and output.
 */
package com.installshield.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandUtils {
    public static CommandResult executeCommand(String command, String[] args) throws IOException {
        List<String> cmd = new ArrayList<String>();
        cmd.add(command);
        if (args != null)
            cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).start();
        p.getOutputStream().close();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Thread t = new Thread(() -> copy(p.getErrorStream(), err));
        t.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(p.getInputStream(), out);
        try {
            t.join();
            return new CommandResult(p.waitFor(), out.toString(), err.toString());
        }
        catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        try {
            in.transferTo(out);
        }
        catch (IOException e) {
            // the process closed its stream
        }
    }
}
