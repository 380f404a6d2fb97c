package com.ibm.datatools.perf.repository.api.partitionsets;

/**
 * The partition model of a database: its partitions, roles and partition sets, one of which is
 * active.
 */
public interface IPartitionModel extends IPartitionModelObject {

    public void setActiveIPartitionSet(IPartitionSet set);
}
