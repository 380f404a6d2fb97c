/*
 * Holds one input variable of an activity as plain get and set fields: its owning activity,
 * position, and reopt, null-value, type and data text, with none of them checked or converted.
 */
package com.ibm.db2pm.server.lockmon.to;

/**
 * Class <code>Value</code> is a transfer object which maps to an input variable of an activity in DB2
 *  
 */
public class Value {

	private Activity activity;

	/**
	 * An Integer, so it stays null until it is set.
	 */
	private Integer index;

	private String reopt;

	private String nullvalue;

	private String type;

	private String data;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getReopt() {
		return reopt;
	}

	public void setReopt(String reopt) {
		this.reopt = reopt;
	}

	public String getNullvalue() {
		return nullvalue;
	}

	public void setNullvalue(String nullvalue) {
		this.nullvalue = nullvalue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
