package com.ibm.db2pm.server.dataloader.dao.facts;

import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;

import java.util.Collection;

/**
 * Defines the API for all Data Access Objects (DAOs) that are representing the fact tables.
 * 
 * @param <T> type of transfer object to store
 *
 */
public interface FactDAO<T extends TimestampedTransferObject> {

    /**
     * Insert a transfer object instance into a fact table.
     * 
     * @param transferObject which is going to be persisted
     * @throws DAOException if an Persistence error occurred
     */
    void insertTO(T transferObject) throws DAOException;
    
    /**
     * Insert all transfer object instance from a {@link Collection} into a fact table.
     * 
     * @param transferObjects a Collection of {@link TimestampedTransferObject}
     * @throws DAOException if an Persistence error occurred
     */
    void insertTOs(Collection<T> transferObjects) throws DAOException;

    /**
     * Free all held resources.
     * 
     * @throws DAOException if an error occurred while releasing resources
     */
    void close() throws DAOException;
    
    /**
     * @param object fact object to serialize
     * @return String that uniquely identifies given fact object 
     */
    String primaryKeyToString(T object);

}
