/*
 * Keeps one lazily created set of three properties, user.home, line.separator and user.dir, plus a
 * text report of how they were obtained. Construction seeds the values from the running JVM,
 * derives user.dir from the working path, then starts a separate Java runtime located beside the
 * derived bin directory and runs this class's main there; its URL-encoded output overrides the
 * seeded values. The static getters read from the single instance and create it on first call.
 */
package com.ibm.db2pm.e2e;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class E2ESystemProperties {

    private Properties properties = new Properties();

    private static E2ESystemProperties systemProperties;
    /**
     * report is static, so entries from any construction collect in one list; getReport returns
     * that list itself.
     */
    private static ArrayList<String> report = new ArrayList<String>();

    private E2ESystemProperties() {
        // Order matters: generateFinalReport records the values only after loadProperties,
        // including any values from the child JVM, has applied them.
        loadProperties();
        generateFinalReport();
    }

    public static E2ESystemProperties getInstance() {
        if (systemProperties == null) {
            systemProperties = new E2ESystemProperties();
        }
        return systemProperties;
    }

    public static void initialize() {
        if (systemProperties == null) {
            systemProperties = new E2ESystemProperties();
        }
    }

    public Iterable<String> getReport() {
        return report;
    }

    private void loadProperties() {

        // get these from the original JVM
        properties.put("line.separator", System.getProperty("line.separator"));
        properties.put("user.dir", System.getProperty("user.dir"));
        properties.put("user.home", System.getProperty("user.home"));

        // use the current path up to the last "bin" as user directory
        String path = new File(".").getAbsolutePath();
        String binName = "bin";
        int index = -1;
        if ((index = path.lastIndexOf(binName)) > 0) {
            path = path.substring(0, index + binName.length());
        }
        properties.put("user.dir", path);

        getPropertiesFromJVM();
    }

    private void getPropertiesFromJVM() {
        report.add("--- System Properties JVM ----------");

        // these default in case we cannot get the other information
        this.properties.put("user.home", System.getProperty("user.home"));
        this.properties.put("line.separator", System.getProperty("line.separator"));
        String path = new File(".").getAbsolutePath();
        String binName = "bin";
        int index = -1;
        if ((index = path.lastIndexOf(binName)) > 0) {
            path = path.substring(0, index + binName.length());
        }

        // When the derived directory does not exist the method returns early, keeping the seeded
        // values and writing no closing report line.
        File dir = new File(path);
        if (!dir.exists()) {
            // no point in going any further
            return;
        }

        // find the JVM
        String dirJava = "java170";

        // Only a value starting with 64 selects the 64-bit runtime directory; an unset property or
        // any other value keeps the default name.
        String prop = System.getProperty("db2pe.wordwidth");
        if ((prop != null) && (prop.startsWith("32") == false) && (prop.startsWith("64") == true)) {
            dirJava += "_64";
        }

        // The runtime is looked for beside the bin directory, for example
        // /opt/pe/java170/jre/bin/java for /opt/pe/bin, and the jar inside bin itself.
        String level = dir.getParentFile().getAbsolutePath();
        String exec = level + File.separator + dirJava + File.separator + "jre" + File.separator + "bin" + File.separator + "java";
        String cp = path + File.separator + "e2emonit.jar";
        String classToExecute = E2ESystemProperties.class.getCanonicalName();

        List<String> cmd = new ArrayList<String>();
        cmd.add(exec);
        String sysName = System.getProperty("os.name");
        if (("SunOS".equalsIgnoreCase(sysName)) || ("HP-UX".equalsIgnoreCase(sysName))) {
            cmd.add("-d64");
        }
        cmd.add("-cp");
        cmd.add(cp);
        cmd.add(classToExecute);

        report.add("Command: " + cmd.toString());

        Process process = null;
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);

            for (String item : pb.command()) {
                report.add("Command/Argument: " + item);
            }
            process = pb.start();
            Properties jvmProperties = new Properties();
            // Properties.load reads the child's standard output until it closes, so this waits for
            // the child to finish printing; if starting or reading fails with an IOException, the
            // seeded values stay in place.
            jvmProperties.load(process.getInputStream());

            Iterator<Map.Entry<Object, Object>> it = jvmProperties.entrySet().iterator();

            // Record and take over each property.
            while (it.hasNext()) {
                Map.Entry<Object, Object> e = it.next();
                String key = (String) e.getKey();
                String value = (String) e.getValue();
                // Values arrive URL-encoded from main and are decoded before use, so a line
                // separator survives the line-based Properties format.
                report.add("Setting " + key + " to (" + value + ") " + URLDecoder.decode(value, "UTF-8"));
                this.properties.setProperty(key, URLDecoder.decode(value, "UTF-8"));
            }
        }
        catch (FileNotFoundException e) {
            report.add("Error while starting the JVM to retrieve system wide properties. Using defaults instead. (" + e.getMessage()
                    + ")");
        }
        catch (IOException e) {
            report.add("Error while starting the JVM to retrieve system wide properties. Using defaults instead. (" + e.getMessage()
                    + ")");
        }
        finally {
            // The child's streams are closed and the process destroyed whether or not loading
            // succeeded.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                }
                catch (IOException e) {
                    // nothing more to do with the child's streams
                }
                process.destroy();
            }
        }
        report.add("--- System Properties JVM ----------");
    }

    public String getProperty(String key) {
        return this.properties.getProperty(key);
    }

    public static String getUserHomeDirectory() {
        return getInstance().getProperty("user.home");
    }

    public static String getLineSeparator() {
        return getInstance().getProperty("line.separator");
    }

    public static String getUserDirectory() {
        return getInstance().getProperty("user.dir");
    }

    private void generateFinalReport() {
        report.add("=== System Properties Report ==========================");
        report.add("user.home       = " + System.getProperty("user.home"));
        report.add("user.dir        = " + System.getProperty("user.dir"));
        report.add("line.separator  = " + System.getProperty("line.separator"));
        report.add("");
        report.add("New");
        report.add("user.home       = " + this.properties.getProperty("user.home"));
        report.add("user.dir        = " + this.properties.getProperty("user.dir"));
        report.add("line.separator  = " + this.properties.getProperty("line.separator"));
        report.add("=== System Properties Report End ======================");
    }

    public static void main(String args[]) {
        try {
            // Encoding turns control characters into escapes, for example a CRLF separator into
            // %0D%0A, so each value fits on one key=value line that the parent can load.
            System.out.println("user.home=" + URLEncoder.encode(System.getProperty("user.home"), "UTF-8"));
            System.out.println("line.separator=" + URLEncoder.encode(System.getProperty("line.separator"), "UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
