/*
 * Runs an embedded Felix framework whose storage is a fresh temporary directory. It installs two
 * bundles that hold only a manifest, then starts each one in turn. For each bundle it prints the
 * state, the interface names of its registered services, their opm.* properties and the class of
 * each service object. The framework starts before any install, the bundles stop in the reverse of
 * their start order, and the framework stops last.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.felix.framework.Felix;
import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;

/** Starts the program's two bundle activators in embedded Apache Felix: java examples/OsgiExample.java */
public class OsgiExample {
    public static void main(String[] args) throws Exception {
        File dir = Files.createTempDirectory("osgi-example").toFile();
        // the host's part: a framework whose bundles load the program's classes (com.ibm.*) from the class path
        Felix felix = new Felix(Map.of("org.osgi.framework.storage", new File(dir, "cache").getPath(),
                "org.osgi.framework.storage.clean", "onFirstInit",
                "org.osgi.framework.bundle.parent", "app",
                "org.osgi.framework.bootdelegation", "com.ibm.*"));
        // installBundle and getService go through the framework's own bundle context, which exists
        // only once the framework is initialised, so start comes before the first install.
        felix.start();
        // Array order is start order: the common bundle starts before the fpesrv bundle, and the
        // stop loop below runs the other way round.
        Bundle[] bundles = {
            install(felix, dir, "com.ibm.db2pm.common", "com.ibm.db2pm.common.osgi.Activator"),
            install(felix, dir, "com.ibm.datatools.perf.repository.api.legacy.fpesrv",
                    "com.ibm.datatools.perf.repository.api.legacy.fpesrv.Activator") };
        for (Bundle bundle : bundles) {
            bundle.start();
            // Any state other than ACTIVE prints as its raw int constant from Bundle.
            System.out.println("bundle " + bundle.getSymbolicName() + ": " + (bundle.getState() == Bundle.ACTIVE ? "ACTIVE" : bundle.getState()));
            // Per OSGi, getRegisteredServices returns null, not an empty array, when a bundle has
            // registered nothing, so the empty array keeps the loop from failing.
            for (ServiceReference<?> service : bundle.getRegisteredServices() == null ? new ServiceReference<?>[0] : bundle.getRegisteredServices()) {
                System.out.print("  service " + Arrays.toString((String[]) service.getProperty("objectClass")));
                for (String key : service.getPropertyKeys())
                    if (key.startsWith("opm.")) System.out.print(" " + key + "=" + service.getProperty(key));
                System.out.println(" -> " + felix.getBundleContext().getService(service).getClass().getName());
            }
        }
        for (int i = bundles.length - 1; i >= 0; i--) bundles[i].stop();
        felix.stop();
        // Framework stop is asynchronous; this waits up to ten seconds for it to finish before the
        // final message.
        felix.waitForStop(10000);
        System.out.println("framework stopped");
    }

    /** A bundle of only a manifest: its activator comes from the class path through boot delegation. */
    static Bundle install(Felix felix, File dir, String name, String activator) throws Exception {
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue("Bundle-ManifestVersion", "2");
        main.putValue("Bundle-SymbolicName", name);
        main.putValue("Bundle-Activator", activator);
        File jar = new File(dir, name + ".jar");
        // The jar has no entries; closing the stream writes the manifest and completes the file.
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
        return felix.getBundleContext().installBundle(jar.toURI().toString());
    }
}
