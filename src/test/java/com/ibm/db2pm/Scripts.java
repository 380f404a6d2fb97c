package com.ibm.db2pm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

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
}
