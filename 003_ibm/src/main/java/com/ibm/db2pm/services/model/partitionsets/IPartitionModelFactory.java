package com.ibm.db2pm.services.model.partitionsets;

/**
 * This interface defines methods needed for Creating model objects used in the
 * partitionsets classes of local model implementation. By specifying this
 * interface one can customize creation of objects in order to suit your needs.
 */
public interface IPartitionModelFactory
{
  /**
   * Creates new instance of {@link Partition} with specified id and host name.
   * 
   * @param id The partition id.
   * @param hostName The host name where partition is running.
   * @return The object {@link Partition} with specified id.
   */
  public Partition createPartition(final int id, final String hostName);

  /**
   * Creates new instance of {@link Partition} with specified id, host name and
   * dropped indicator.
   * 
   * @param id The partition id.
   * @param hostName The host name where partition is running.
   * @param dropped Dropped indicator, which determines whether partition was
   *          dropped or not.
   * @return The object {@link Partition} with specified id and dropped
   *         indicator
   */
  public Partition createPartition(final int id, final String hostName,
      final boolean dropped);

  /**
   * Creates new instance of {@link Role} with specified id.
   * 
   * @param id The role id.
   * @return The object {@link Role} with specified id.
   */
  public Role createRole(final int id);

  /**
   * Creates new instance of {@link PartitionSet} with specified id and
   * complementary indicator.
   * 
   * @param id The partition set id.
   * @param complementary Complementary indicator of the partition set.
   * @return object {@link PartitionSet} with specified id .
   */
  public PartitionSet createPartitionSet(final int id,
      final boolean complementary);
}
