package com.ibm.db2pm.server.base.plugin.definitions;

/**
 * OSGi service interface without methods of its own.
 */
public interface OPMInstanceInformationProviderFactoryService extends OPMPlugin {
}
