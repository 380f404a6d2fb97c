/*
 * Package-private error codes numbered 100 to 102, with ERROR_MAX equal to the highest of them.
 */
package com.ibm.db2pm.server.excp;

public class EVM_ERROR {

    static final int ERROR_NO_EVMON_FILE_FOUND = 100;
    static final int ERROR_DB2_VERSION_NOT_SUPPORTED = 101;
    static final int ERROR_NO_RESOURCE_BUNDLE = 102;
    static final int ERROR_MAX = ERROR_NO_RESOURCE_BUNDLE;
}
