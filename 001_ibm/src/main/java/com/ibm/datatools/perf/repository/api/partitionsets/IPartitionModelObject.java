package com.ibm.datatools.perf.repository.api.partitionsets;

/**
 * An object of the partition model of a monitored database: a partition, a partition set or a
 * role. Each has an id unique among the objects of its kind.
 */
public interface IPartitionModelObject {

    public int getId();
}
