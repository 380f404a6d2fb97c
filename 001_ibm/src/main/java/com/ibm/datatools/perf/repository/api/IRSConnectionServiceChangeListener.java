package com.ibm.datatools.perf.repository.api;

/**
 * Listens for changes of the connection to the repository server, for example to drop what it
 * cached from the old connection.
 */
public interface IRSConnectionServiceChangeListener {

    public void connectionChanged(IRSConnectionServiceChangeEvent changeEvent);
}
