package com.ibm.db2pm.common.pdb;

/**
 * Describes how the database is partitioned.
 */
public enum PartitioningMode
{
    /**
     * Declaration order fixes ordinal() and compareTo; reordering changes both.
     */
    UNDEFINED,
    SINGLE,
    DPF,
    DSG;
}
