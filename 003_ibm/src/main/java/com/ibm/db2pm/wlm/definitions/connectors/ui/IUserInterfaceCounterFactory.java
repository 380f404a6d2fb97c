package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.model.base.IDebugPrintable;
import com.ibm.db2pm.wlm.exceptions.CounterCalculatorException;

/**
 * Factory that calculates a single user interface counter from a {@link CounterInfo}.
 */
public interface IUserInterfaceCounterFactory extends IDebugPrintable {

	/** This method can be used to extract a single counter representation from a serviceClassAgent grouped block.
	 * 
	 * @param countInfo The received values, the source counter table and the DSG member name for the calculation
	 * @return A calculated Counter object matching this block or null.
	 * @throws CounterCalculatorException Can be thrown if required source data for the calculation could not be processed.
	 */
	Counter calculateCounter(CounterInfo countInfo) throws CounterCalculatorException;

}
