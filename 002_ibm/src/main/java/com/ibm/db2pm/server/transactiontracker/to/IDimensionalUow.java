package com.ibm.db2pm.server.transactiontracker.to;

import com.ibm.db2pm.server.dataloader.to.IDimensionalTransactionExecution;

/**
 * Unit of work dimensional transfer object (TO).
 * 
 */
public interface IDimensionalUow
    extends IDimensionalTransactionExecution
{
  /**
   * Obtains the UOW ID.
   * @return The ID.
   */
  UowIdentifier getUowIdentifier ();


} // IDimensionalUow
