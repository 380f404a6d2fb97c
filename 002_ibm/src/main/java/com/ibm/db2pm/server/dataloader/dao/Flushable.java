package com.ibm.db2pm.server.dataloader.dao;

/**
 * Interface to be implemented by DAOs providing a flush() method
 */
public interface Flushable {
    /**
     * Performing any needed operation to complete DAO operations earliest 
     * @throws DAOException
     */
    public void flush() throws DAOException;
}
