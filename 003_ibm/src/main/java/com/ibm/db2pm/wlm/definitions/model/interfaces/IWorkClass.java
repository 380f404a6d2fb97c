package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.RangeUnits;
import com.ibm.db2pm.wlm.definitions.model.enums.Worktype;

/**
 * Interface which represents a WLM_WORK_CLASS
 */

public interface IWorkClass extends IModelObjectWithTimeStamps{
	
	/**
	 * @return The worktype how this object has been defined
	 */
	Worktype getWorkType();
	
	/**
	 * @return The rangeunits used in this definition
	 */
	RangeUnits getRangeUnits();
	
	/**
	 * @return "FROM" value
	 * @see #getRangeUnits()
	 */
	Double getFromValue();
	
	/**
	 * @return "TO" value
	 * @see #getRangeUnits()
	 */
	Double getToValue();
	
	/**
	 * The routine schema, currently only not <code>null</code> by calling
	 * with "PNI" = 1 for a loaded db from IWS
	 * 
	 * @return The routine schema name or <code>null</code> if not set
	 */
	String getRoutineSchema();
	
	/**
	 * @return the evaluation order of this work class
	 */
	int getEvaluationOrder();
	
}
