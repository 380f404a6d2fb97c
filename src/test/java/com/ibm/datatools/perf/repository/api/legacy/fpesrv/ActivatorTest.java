/*
 * Starts the fpesrv Activator the way a host does: a manifest-only bundle in an embedded Felix
 * framework, with the class found on the test class path. It then checks, through
 * OPMPluginUtilities, which plug-in implementation each lookup returns per database type. After
 * the bundle stops, it checks that the utilities no longer report a started server. Felix is
 * stopped in finally, so a failed assertion still shuts the framework down.
 */
package com.ibm.datatools.perf.repository.api.legacy.fpesrv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.OPMConnectionService;
import com.ibm.db2pm.server.base.plugin.definitions.OPMTraceService;
import com.ibm.db2pm.server.base.plugin.definitions.PEServiceDefinitionPlugin;
import com.ibm.db2pm.server.base.plugin.impl.LUWConnectionService;
import com.ibm.db2pm.server.base.plugin.impl.LUWServiceDefinitionPlugin;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.DB2ZOSAggregationFactory;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.IAggregatorsFactory;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

/** The server plug-in bundle started in Apache Felix, as a host starts it. */
class ActivatorTest {

    @Test
    void registersTheServerPluginServicesForTheirDatabaseTypes(@TempDir Path dir) throws Exception {
        // the bundle is only a manifest; its activator comes from the class path through boot delegation
        Felix felix = new Felix(Map.of("org.osgi.framework.storage", dir.resolve("cache").toString(),
                "org.osgi.framework.bundle.parent", "app", "org.osgi.framework.bootdelegation", "com.ibm.*"));
        // The framework must be started before its bundle context can install anything.
        felix.start();
        try {
            Manifest manifest = new Manifest();
            manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
            manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
            manifest.getMainAttributes().putValue("Bundle-SymbolicName", "com.ibm.datatools.perf.repository.api.legacy.fpesrv");
            // Using the class's own name keeps the header in step with the Activator class; boot
            // delegation of com.ibm.* lets the bundle load it from the class path.
            manifest.getMainAttributes().putValue("Bundle-Activator", Activator.class.getName());
            Path jar = dir.resolve("fpesrv.jar");
            new JarOutputStream(new FileOutputStream(jar.toFile()), manifest).close();
            Bundle bundle = felix.getBundleContext().installBundle(jar.toUri().toString());
            bundle.start();

            assertEquals(Bundle.ACTIVE, bundle.getState());
            // Exactly ten registrations are expected, so adding or dropping a service in the
            // activator changes this number.
            assertEquals(10, bundle.getRegisteredServices().length);
            // The trace service is looked up without a database type, so it must be registered
            // independently of one.
            assertTrue(OPMPluginUtilities.getDatabaseTypeIndependentOPMPluginImplementation(OPMTraceService.class) != null);
            assertTrue(OPMPluginUtilities.getOPMPluginImplementation(OPMConnectionService.class, DatabaseType.DB2_LUW) instanceof LUWConnectionService);
            // A lookup for a type with no registered implementation gives null: the connection
            // service exists only for LUW.
            assertNull(OPMPluginUtilities.getOPMPluginImplementation(OPMConnectionService.class, DatabaseType.DB2_zOS));
            assertTrue(OPMPluginUtilities.getOPMPluginImplementation(PEServiceDefinitionPlugin.class, DatabaseType.DB2_LUW) instanceof LUWServiceDefinitionPlugin);
            assertTrue(OPMPluginUtilities.getOPMPluginImplementation(IAggregatorsFactory.class, DatabaseType.DB2_zOS) instanceof DB2ZOSAggregationFactory);

            bundle.stop();
            // Stopping the bundle alone must be enough to flip the server-started flag back to
            // false.
            assertFalse(OPMPluginUtilities.isOsgiServerStarted());
        } finally {
            felix.stop();
            // Waits up to ten seconds for the asynchronous stop, so the framework is down before
            // the next test.
            felix.waitForStop(10000);
        }
    }
}
