package com.ibm.datatools.perf.repository.api.profile;

/**
 * Thrown when an OSGi service a bundle needs is not registered.
 */
public class ServiceNotAvailableException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param serviceName the name of the service that is not available
     */
    public ServiceNotAvailableException(String serviceName) {
        super("Service not available: " + serviceName); //$NON-NLS-1$
    }
}
