package com.ibm.db2pm.server.dataloader.dao.dims;

import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.to.TransferObject;

/**
 * Implementations may set generated or looked-up ids on the given object and return it.
 */
public interface DimensionDAO<T extends TransferObject> {

    /**
     * Stores a {@link TransferObject} within the underlying storage resource.
     * @param to {@link TransferObject} to store.
     * @return The stored TransferObject (e.g. containing refreshed or redetermined reference Ids).
     * @throws DAOException In case of a data processing problem.
     */
    T store(T to) throws DAOException;

}
