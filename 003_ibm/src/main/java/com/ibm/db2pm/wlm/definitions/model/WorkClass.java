/*
 * Holds the definition of a workload-management work class: its work type, evaluation order,
 * routine schema and an optional range given by from and to values in range units. All values are
 * fixed in the constructor and only read afterwards; getDebugProperties adds them to the inherited
 * debug map.
 */
package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.enums.RangeUnits;
import com.ibm.db2pm.wlm.definitions.model.enums.Worktype;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;

import java.util.Map;

/**
 * The WLM entity WorkClass
 *
 */
public class WorkClass extends AbstractModelObjectWithTimeStamps implements IWorkClass {

	@SuppressWarnings("hiding")
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" + 
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n");

	/**
	 * Range bounds; the constructor asserts both are non-null whenever rangeUnits is not
	 * NotApplicable, so they may be null only for NotApplicable.
	 */
	private Double fromValue;
	private Double toValue;
	private RangeUnits rangeUnits;
	private String routineSchema;
	private int evaluationOrder;
	private Worktype workType;
	
	public WorkClass(int id, String name, String databaseName, TODCounter creationTime,
			TODCounter alterTime, Worktype workType, int evaluationOrder, String routineSchema,
			Double fromValue, Double toValue, RangeUnits rangeUnits) {
		
		super(id, name, databaseName, creationTime, alterTime);
		// These checks run only with assertions enabled; without them null work type, null units
		// or missing bounds are stored as given.
		assert workType != null;
		assert rangeUnits != null;
		if (rangeUnits != RangeUnits.NotApplicable) {
			// if the rangeUnits are not NA there must be a cut-off value
			assert fromValue != null;
			assert toValue != null;
		}
		this.workType = workType;
		this.evaluationOrder = evaluationOrder;
		this.routineSchema = routineSchema;
		this.fromValue = fromValue;
		this.toValue = toValue;
		this.rangeUnits = rangeUnits;
	}


	@Override
	public int getEvaluationOrder() {
		return evaluationOrder;
	}


	@Override
	public Double getFromValue() {
		return fromValue;
	}


	@Override
	public RangeUnits getRangeUnits() {
		return rangeUnits;
	}


	@Override
	public String getRoutineSchema() {
		return routineSchema;
	}


	@Override
	public Double getToValue() {
		return toValue;
	}


	@Override
	public Worktype getWorkType() {
		return workType;
	}
	
	@Override
	protected Map<String, String> getDebugProperties() {
		Map<String, String> dp = super.getDebugProperties();
		// The evaluation order is an int, so it is converted to text and put directly, while the
		// object-valued fields go through addDebugPropertySafely.
		dp.put("Evaluation Order", Integer.toString(getEvaluationOrder()));
		addDebugPropertySafely(dp, "Work Type", getWorkType());
		addDebugPropertySafely(dp, "Range Units", getRangeUnits());
		addDebugPropertySafely(dp, "From Value", getFromValue());
		addDebugPropertySafely(dp, "To Value", getToValue());
		addDebugPropertySafely(dp, "Routine Schema", getRoutineSchema());
		return dp;
	}
}
