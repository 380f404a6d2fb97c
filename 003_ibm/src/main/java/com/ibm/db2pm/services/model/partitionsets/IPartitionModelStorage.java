package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;

/**
 * <CC_DESCRIPTION>This interface defines methods needed to store a model to a
 * persistent storage or to load a model from such storage.
 * This interface is used in conjunction with {@link IPartitionModelReceiver}.
 * </CC_DESCRIPTION>
 */
public interface IPartitionModelStorage
{
  /** Object key for a database connection.  */
  public final static String USEROBJECTKEY_CONNECTION = "Connection"; //$NON-NLS-1$

  /** Object key for a database schema name.  */
  public final static String USEROBJECTKEY_SCHEMA     = "Schema";  //$NON-NLS-1$

  /**
   * <CC_DESCRIPTION>Stores the model of the given subsystem. This method
   * returns an instance of {@link IPartitionModelReceiver} through which
   * callback methods should be called to send model information.</CC_DESCRIPTION>
   * 
   * @param subsystem The subsystem for which the model information are to be
   *          stored.
   * 
   * @return IPartitionModelReceiver that should be used to send model
   *         information.
   * 
   * @throws PartitionSetsModelException if model could not initialized.
   */
  public IPartitionModelReceiver storePartitionModel(final Subsystem subsystem) 
  throws PartitionSetsModelException;

  /**
   * <CC_DESCRIPTION>Loads the model for the given subsystem from storage
   * facility.</CC_DESCRIPTION>
   * 
   * @param subsystem The subsystem for which the model information are to be
   *          loaded.
   * 
   * @param receiver The instance of {@link IPartitionModelReceiver} through
   *          which callback methods should be called.
   * 
   * @param factory The factory for model object.
   * 
   * @param readOnlyData Flag which indicates whether the loaded model is going
   *          to used in read-only mode or not.
   * 
   * @throws PartitionSetsModelException if model could not initialized.
   */
  public void loadPartitionModel(final Subsystem subsystem,
      final IPartitionModelReceiver receiver,
      final IPartitionModelFactory factory, final boolean readOnlyData)
      throws PartitionSetsModelException;

}
