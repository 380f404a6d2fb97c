package com.ibm.datatools.perf.repository.api.access.remotejob;

/**
 * The status of a remote action job. A job the server has not picked up yet is WAITING.
 */
public enum RemoteJobStatus {
    WAITING
}
