/*
 * Reduces a list of counter maps to one map with Calculator, using the accumulation type named in
 * its AccumKPIMeta, and passes that map to the base KPI display. Its threshold methods do nothing
 * and its problem level is fixed at NORMAL.
 */
package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.perflet.model.meta.AccumKPIMeta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A KPI that displays values accumulated (avg, max, min or sum) over a list of data maps.
 */
public class SimpleAccumKPI extends KPI
{
	/** the meta data for this kpi */
	private AccumKPIMeta mAccumMeta = null;

	/**
	 * Copied once from the meta data in counter order and passed to every calculation.
	 */
	private final String mCounterIDs[];

	public SimpleAccumKPI(AccumKPIMeta kpiMetaData)
	{
		super(kpiMetaData);
		this.mAccumMeta = kpiMetaData;

		this.mCounterIDs = new String[kpiMetaData.getKPICounterCount()];
		for(int i = mCounterIDs.length -1; i >= 0; i--) {
			this.mCounterIDs[i] = kpiMetaData.getKPICounter(i).getCounterID();
		}
	}

	public AccumKPIMeta getAccumMetaData()
	{
		return this.mAccumMeta;
	}

	@Override
	public State getProblemLevel()
	{
		return State.NORMAL;
	}

	@Override
	public void removeThresholds(String counterID, PeriodicExceptionLogEntry logEntry)
	{
	}

	/**
	 * @see KPI#setData(Map)
	 */
	@Override
	public void setData(Map data)
	{
		// The list is read from the incoming map under the accumulative ID; when it is absent the
		// KPI keeps its previous data.
		List listOfMaps = (List)data.get(this.mAccumMeta.getAccumulativeID());
		if(listOfMaps != null) {
			Map out = new HashMap();
			// A type other than avg, max, min or sum leaves the output map empty, and that empty
			// map is still passed on.
			if("avg".equals(this.mAccumMeta.getType())) { //$NON-NLS-1$
				Calculator.calcAvg(listOfMaps, out, this.mCounterIDs);
			} else if("max".equals(this.mAccumMeta.getType())) { //$NON-NLS-1$
				Calculator.calcMax(listOfMaps, out, this.mCounterIDs);
			} else if("min".equals(this.mAccumMeta.getType())) { //$NON-NLS-1$
				Calculator.calcMin(listOfMaps, out, this.mCounterIDs);
			} else if("sum".equals(this.mAccumMeta.getType())) { //$NON-NLS-1$
				Calculator.calcSum(listOfMaps, out, this.mCounterIDs);
			}
		super.setData(out);
		}
	}

	@Override
	public void setThresholds(String counterID, PeriodicExceptionLogEntry logEntry)
	{
	}

	public void setThresholds(String counterID, State problemLevel, double warning, double problem)
	{
	}
}
