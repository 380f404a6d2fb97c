package com.ibm.datatools.perf.repository.api;

import javax.sql.DataSource;

/**
 * OSGi service that provides the connection to the repository server database.
 */
public interface IRSConnectionService {

    /**
     * @return the data source of the repository server database
     */
    public DataSource getRepositoryServerDataSource();
}
