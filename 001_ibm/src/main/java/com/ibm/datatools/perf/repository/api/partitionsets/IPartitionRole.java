package com.ibm.datatools.perf.repository.api.partitionsets;

/**
 * A role a partition plays in the database, such as coordinator or data partition, described by
 * the user's annotation.
 */
public interface IPartitionRole extends IPartitionModelObject {
}
