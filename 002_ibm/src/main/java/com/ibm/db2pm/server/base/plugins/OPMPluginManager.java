package com.ibm.db2pm.server.base.plugins;

import com.ibm.db2pm.server.base.activation.OPMFeatureActivationService;
import com.ibm.db2pm.server.base.plugin.PEOsgiServerService;

import java.sql.Connection;

import org.osgi.framework.BundleException;

public class OPMPluginManager
{
    /**
     * Adds the specified plugin to the monitoring framework and restarts the
     * feature activation service afterwards.
     */
    public static void addPlugin(Connection con, String pluginFileName) throws BundleException
    {
        // The catch only rethrows. If installation fails, the exception reaches the caller and the
        // activation service is not restarted.
        try
        {
            PEOsgiServerService.instance.installAndActivateBundle(pluginFileName);
        }
        catch (BundleException e)
        {
            throw e;
        }

        // Restart so that the newly activated plugin is taken into account.
        OPMFeatureActivationService.instance.restart(con);
    }
}
