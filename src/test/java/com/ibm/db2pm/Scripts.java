package com.ibm.db2pm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** The tests' starts of the repo's scripts (bin/..., stubs/bin/...), as a user runs them. */
public final class Scripts {

    private Scripts() {
    }

    /** A script with PE_HOME home, on this build's classes and the test's, no answers on its input, errors with its output. */
    public static ProcessBuilder start(Path home, String... command) {
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        String classes = Arrays.stream(path).filter(p -> p.endsWith("classes") && !p.endsWith("test-classes")).findFirst().get();
        ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true).redirectInput(new File("/dev/null"));
        pb.command().add(0, "sh");
        pb.environment().put("PE_HOME", home.toString());
        pb.environment().put("CLASSES", classes + File.pathSeparator + String.join(File.pathSeparator, path));
        pb.environment().put("NATIVE", new File("target/native").getAbsolutePath());
        return pb;
    }

    /** What a script printed, once it has ended. */
    public static String run(Path home, String... command) throws Exception {
        return output(start(home, command));
    }

    /** What a started script printed, once it has ended (within five minutes). */
    public static String output(ProcessBuilder script) throws Exception {
        Process p = script.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(5, TimeUnit.MINUTES), out);
        return out;
    }

    /**
     * Waits, up to seconds, until a server's control socket (bin/pesocketclient ls) lists each instance as running: it
     * waits between its checks or is active. Else it fails with the list and the end of the server's output (server.out),
     * without the socket's own lines.
     */
    public static void awaitInstances(Path home, int seconds, int... ids) throws Exception {
        String ls = "";
        for (long end = System.currentTimeMillis() + seconds * 1000L; !running(ls, ids) && System.currentTimeMillis() < end; Thread.sleep(2000)) {
            ls = run(home, "bin/pesocketclient", "ls");
        }
        if (!running(ls, ids)) {
            String log = Files.readString(home.resolve("server.out"), StandardCharsets.ISO_8859_1).lines().filter(l -> !l.contains("PESocketThr"))
                .collect(Collectors.joining("\n"));
            assertTrue(false, ls + "\n" + log.substring(Math.max(0, log.length() - 20000)));
        }
    }

    private static boolean running(String ls, int... ids) {
        return Arrays.stream(ids).allMatch(id -> Pattern.compile("(?m)^\\s*" + id + "\\s.*\\s(waiting|active|alive)\\s").matcher(ls).find());
    }
}
