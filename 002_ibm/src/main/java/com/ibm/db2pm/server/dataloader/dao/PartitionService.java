package com.ibm.db2pm.server.dataloader.dao;

import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * The caller owns the connection passed in. Any SQLException raised while preparing partitions
 * propagates to the caller.
 */
public interface PartitionService {
    /**
     * check for each TransferObject, whether partition has to be prepared.
     */
    public void ensurePartitions
    (
        Connection connection,
        String pathSubsystemImplID,
        String pathDomain,
        TimestampedTransferObject transferObject
    ) throws SQLException;

    /**
     * check for each TransferObject, whether partition has to be prepared.
     */
    public void ensurePartitions
    (
        Connection connection,
        String pathSubsystemImplID,
        String pathDomain,
        Collection<?extends TimestampedTransferObject> transferObjects
    ) throws SQLException;

}
