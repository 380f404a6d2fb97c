package com.ibm.datatools.perf.repository.api.partitionsets;

/**
 * A database partition (member). Its id is the partition number.
 */
public interface IPartition extends IPartitionModelObject {

    public void setRole(IPartitionRole role);
}
