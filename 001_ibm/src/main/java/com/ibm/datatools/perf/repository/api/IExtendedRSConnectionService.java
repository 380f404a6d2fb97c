package com.ibm.datatools.perf.repository.api;

/**
 * Connection service whose repository database the server sets when it starts.
 */
public interface IExtendedRSConnectionService extends IRSConnectionService {

    /**
     * Points the service at the given repository database.
     * 
     * @param databaseName the name of the repository database
     * @param userId the user to connect as, null for the server's own user
     * @param password the user's password, null for the server's own user
     */
    public void setConnectionInformation(String databaseName, String userId, String password);
}
