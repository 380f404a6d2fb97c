package com.ibm.datatools.perf.repository.api.partitionsets;

/**
 * A named set of partitions of a database.
 */
public interface IPartitionSet extends IPartitionModelObject {

    /**
     * @param includeDroppedOnes whether dropped partitions are included
     * @return the partitions of this set
     */
    public IPartition[] getIPartitions(boolean includeDroppedOnes);

    public void addIPartition(IPartition partition);

    public void removeIPartition(IPartition partition);

    public boolean containsIPartition(IPartition partition);
}
