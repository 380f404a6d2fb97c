/*
 * Starts an ActivatorBase subclass in an embedded Felix framework. The subclass defines two of its
 * own services, and the AutoCloseable one names the Runnable one as a service it needs. The test
 * checks that both services are registered and that the all-up callback runs exactly once. The
 * static counter is the only channel from the activator back to the test.
 */
package com.ibm.datatools.perf.repository.api.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/** A bundle whose activator's services need each other, started in Apache Felix, which reports registrations at once. */
class ActivatorBaseTest {

    /**
     * Static and never reset, so the assertion of one call holds only if this Activator class is
     * started once in the JVM.
     */
    static int allUpCalls;

    /**
     * Empty bodies: only the registration of these types matters to the test.
     */
    public static class Task implements Runnable {
        public void run() {
        }
    }

    public static class Resource implements AutoCloseable {
        public void close() {
        }
    }

    public static class Activator extends ActivatorBase {
        /**
         * Empty override; this activator needs neither the bundle id nor the context.
         */
        protected void setBundleIdAndContext(String bundleId, BundleContext bundleContext) {
        }

        protected void defineServices() {
            // Runnable lists no other service names; AutoCloseable lists Runnable's, so of the two
            // it is the one that waits on the other.
            addOwnService(Runnable.class.getName(), Task.class, new String[0]);
            addOwnService(AutoCloseable.class.getName(), Resource.class, new String[] { Runnable.class.getName() });
        }

        /**
         * Counted to show that two registrations still trigger this callback once, not once per
         * service.
         */
        protected void afterAllServicesAreUp() {
            allUpCalls++;
        }
    }

    @Test
    void registersEachServiceOnceAndReportsAllUpOnce(@TempDir Path dir) throws Exception {
        Felix felix = new Felix(Map.of("org.osgi.framework.storage", dir.resolve("cache").toString(),
                "org.osgi.framework.bundle.parent", "app", "org.osgi.framework.bootdelegation", "com.ibm.*"));
        felix.start();
        try {
            Manifest manifest = new Manifest();
            manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
            manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
            manifest.getMainAttributes().putValue("Bundle-SymbolicName", "activator.base.test");
            manifest.getMainAttributes().putValue("Bundle-Activator", Activator.class.getName());
            Path jar = dir.resolve("test.jar");
            new JarOutputStream(new FileOutputStream(jar.toFile()), manifest).close();
            Bundle bundle = felix.getBundleContext().installBundle(jar.toUri().toString());
            bundle.start();

            assertEquals(Bundle.ACTIVE, bundle.getState());
            // Two services, one per addOwnService call; a duplicate registration would raise this
            // count.
            assertEquals(2, bundle.getRegisteredServices().length);
            // Exactly one call, even though Felix reports each registration to listeners at once.
            assertEquals(1, allUpCalls);
        } finally {
            felix.stop();
            felix.waitForStop(10000);
        }
    }
}
