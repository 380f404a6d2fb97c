package com.ibm.datatools.perf.repository.api;

/**
 * Tells the listeners of the connection service change manager that the connection to the
 * repository server has changed.
 */
public interface IRSConnectionServiceChangeEvent {
}
