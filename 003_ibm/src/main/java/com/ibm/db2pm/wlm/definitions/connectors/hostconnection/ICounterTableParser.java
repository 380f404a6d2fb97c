package com.ibm.db2pm.wlm.definitions.connectors.hostconnection;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.model.base.IDebugPrintable;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.exceptions.CounterCalculatorException;

public interface ICounterTableParser extends IDebugPrintable
{
  /**
   * Processes an incoming snapshot containing WLM definitions objects stored
   * as CounterTable objects.
   * @return the models built from the snapshot.
   */
  IModel[] parse(CounterTable input) throws CounterCalculatorException;
  
  /**
   * Names of the counters the parser needs. Pre-processing adds every one of them to the requested
   * field list.
   */
  WLMDefinitionsCounterList getRequiredCounters();
}
