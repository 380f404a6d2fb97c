package com.ibm.datatools.perf.repository.api;

/**
 * OSGi service that tells its listeners when the connection to the repository server changes.
 */
public interface IRSConnectionServiceChangeManager {

    public void addListener(IRSConnectionServiceChangeListener listener);

    public void removeListener(IRSConnectionServiceChangeListener listener);
}
