package com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.partitionsets.IPartitionModelFactory;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.Role;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * Reads and writes the partition model tables of one subsystem using the connection it is given.
 * DefaultJDBCPartitionModelStorage calls loadRoles, loadPartitions and loadPartitionSets in that
 * order, each feeding the next. On a multi-partition system the partitions passed to
 * loadPartitionSets already include Partition.GLOBAL at the end. storeRoles and then
 * storePartitionSets run on one connection with autocommit off, and the caller commits after both.
 * loadHistorySetMap maps TOD counters to set ids that must match sets returned by
 * loadPartitionSets, otherwise the storage fails the whole load.
 */
public interface JDBCPartitionSetAccess {

    /**
     * Loads the roles for this system.
     * In a single partition system the returned array has a length
     * of 1 and contains 1 role.
     * 
     * @param c the connection to be used for accessing the system
     * @param factory the factory that should be used to generate the model objects
     * @return the roles that were loaded
     * @throws SQLException on occasion of SQL errors
     */
    public Role[] loadRoles(Connection c, IPartitionModelFactory factory) throws SQLException;
    
    /**
     * Loads the partitions for this system.
     * In a single partition system the returned array has a length
     * of 1 and contains 1 partition.
     * 
     * @param c the connection to be used for accessing the system
     * @param factory the factory that should be used to generate the model objects
     * @param roles the roles for this system. The may be the result of a loadRoles(Connection, IPartitionModelFactory) call.
     * @return the loaded partitions
     * @throws SQLException on occasion of SQL errors
     */
    public Partition[] loadPartitions(Connection c, IPartitionModelFactory factory, Role[] roles) throws SQLException;
    
    /**
     * Loads the partition sets for this system.
     * @param c the connection to be used for accessing the system
     * @param factory the factory that should be used to generate the model objects
     * @param partitions the partitions to be associated to this sets. This may be the result of a loadPartitions(Connection, IPartitionModelFactory, Role[]) call.
     * @return the load partition sets
     * @throws SQLException on occasion of SQL errors
     */
    public PartitionSet[] loadPartitionSets(Connection c, IPartitionModelFactory factory, Partition[] partitions) throws SQLException;
    
    /**
     * Loads the mapping of TOD counters to partition set IDs
     * to be able to establish a mapping to partition set objects
     * at a later time.
     * 
     * @param c the connection to be used for accessing the system
     * @param factory the factory that should be used to generate the model objects
     * @return Map. key: TODCounter, value: Integer (Partition set ID)
     */
    public Map<TODCounter, Integer> loadHistorySetMap(Connection c, IPartitionModelFactory factory) throws SQLException ;

    /**
     * Stores the roles to the repository system.
     * @param c
     * @param roles
     * @throws SQLException
     */
    public void storeRoles(Connection c, Role[] roles, Partition[] partitions) throws SQLException;
    
    /**
     * Stores the partition set in the repository system.
     * 
     * @param c the connection to be used to access the repository
     * @param sets the partition sets to store
     * @throws SQLException on occasion of SQL errors
     */
    public void storePartitionSets(Connection c, PartitionSet[] sets) throws SQLException;

}
