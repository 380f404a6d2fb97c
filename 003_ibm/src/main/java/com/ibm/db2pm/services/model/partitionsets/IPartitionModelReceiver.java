package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;

import java.util.Map;

/**
 * <CC_DESCRIPTION>This interface defines methods needed to receive partition
 * model objects from storing retrieving modules. This allows another
 * implementation for loading model objects, if it is necessary. 
 * This interface is used in conjunction with {@link IPartitionModelStorage}.
 * </CC_DESCRIPTION>
 */
public interface IPartitionModelReceiver
{

  /**
   * This method is called by the provider when it's ready to transmit model
   * objects to receiver. The receiver should do necessary arrangements to
   * accept model data and complete any initialization work. This call comes
   * right before {@link #transferModel(Subsystem, Partition[], PartitionSet[], Role[], Map)} call.
   *
   *  @param subsystem instance of {@link Subsystem} that calls this method.
   */
  public void startModelTransmission(final Subsystem subsystem) 
  throws PartitionSetsModelException;

  /**
   * This method is called by the provider for transmit model data to receiver.
   * @param subsystem instance of {@link Subsystem} that calls this method.
   * @param partitions array with model {@link Partition} objects.
   * @param partitionSets array with model {@link PartitionSet} objects.
   * @param roles array with model {@link Role} objects.
   * @param partitionCounters map of counters to {@link PartitionSet} objects.
   */
  public void transferModel(final Subsystem subsystem,
      final Partition[] partitions, final PartitionSet[] partitionSets,
      final Role[] roles, final Map<TODCounter, PartitionSet> partitionCounters)
      throws PartitionSetsModelException;

  /**
   * This method is called by the provider when all model data has been
   * transfered. After this call, the provider won't call another methods
   * of this receiver. This can be used to signal the completion of model
   * transfer, for example to rebuild indexes or clean up.
   * 
   * @param subsystem instance of {@link Subsystem} that calls this method.
   * @throws PartitionSetsModelException
   */
  public void finishModelTransmission(final Subsystem subsystem)
      throws PartitionSetsModelException;

}
