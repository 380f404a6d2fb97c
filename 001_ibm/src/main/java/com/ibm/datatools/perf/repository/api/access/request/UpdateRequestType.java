package com.ibm.datatools.perf.repository.api.access.request;

/**
 * The kinds of update requests: a simple request for metric values, or an end-to-end request.
 */
public enum UpdateRequestType {
    SIMPLE_REQUEST, ENDTOEND_REQUEST
}
