package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.end2end.E2EResponseTimeHistogramBin;
import com.ibm.db2pm.end2end.nls.NLSMgr;

/**
 * 
 * E2EResponseTimeHistogramBin does not implement a default value as needed for the threshold 
 * combo boxes.
 * The threshold value "Default" is not part of the enumeration E2EResponseTimeHistogramBin,
 * but is arranged in the enclosing class E2EResponseTimeHistogramBinWithDefault. 
 * The E2EResponseTimeHistogramBinWithDefault.values() method ensures that "Default" is the first value
 * of the list.  
 *
 */
public class E2EResponseTimeHistogramBinWithDefault {
	
	/**
	 * The single shared Default instance. The private no-argument constructor is used only here.
	 */
	public static final E2EResponseTimeHistogramBinWithDefault DEFAULT = new E2EResponseTimeHistogramBinWithDefault();
	/**
	 * Looked up once when the class loads.
	 */
	private static final String DEFAULT_STRING = NLSMgr.get().getString("DEFAULT");
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	
	private E2EResponseTimeHistogramBin e2eResonseTimeHistogramBinValue;
	private boolean defaultValue = false;
	
	private E2EResponseTimeHistogramBinWithDefault() {
		defaultValue = true;
	}
	
	private E2EResponseTimeHistogramBinWithDefault(E2EResponseTimeHistogramBin value) {
		defaultValue = false;
		this.e2eResonseTimeHistogramBinValue = value;
	}
	
	@Override
	public String toString() {
		return isDefaultValue() ? DEFAULT_STRING : e2eResonseTimeHistogramBinValue.toString();
	}
	
	/**
	 * Returns a new array on each call, with Default at index 0 and one new wrapper per threshold
	 * bin after it. For n bins the length is n+1. Bin wrappers differ between calls, so compare
	 * them with equals, not ==.
	 */
	public static E2EResponseTimeHistogramBinWithDefault[] values() {
		E2EResponseTimeHistogramBin[] values = E2EResponseTimeHistogramBin.getThresholdBins();
		E2EResponseTimeHistogramBinWithDefault[] newValues = new E2EResponseTimeHistogramBinWithDefault[values.length + 1];
		newValues[0] = DEFAULT;
		for (int i=0;i<values.length;i++ ) {
			newValues[i+1] = new E2EResponseTimeHistogramBinWithDefault(values[i]);
		}
		return newValues;
	}
	
	public static E2EResponseTimeHistogramBinWithDefault getValueForMilliseconds(Integer millis)  {
		// returns null if no E2EResponseTimeHistogramBin matches the milliseconds
		E2EResponseTimeHistogramBin value = E2EResponseTimeHistogramBin.getValueForMilliseconds(millis);
		if (value != null) {
			return new E2EResponseTimeHistogramBinWithDefault(value);
		} else {
			return null;
		}
	}
	
	public boolean isDefaultValue() {
		return defaultValue;
	}

	/**
	 * Default uses -1, and equals compares ids, so no bin may have id -1 or it would equal
	 * Default.
	 */
	public final int getId() {
		if (isDefaultValue()) {
			return -1;
		} else {
			return e2eResonseTimeHistogramBinValue.getId();
		}
	}
	
	/**
	 * @return the milliseconds of the bin, -1 for the default value
	 */
	public final int getMilliseconds() {
		if (isDefaultValue()) {
			return -1;
		} else {
			return e2eResonseTimeHistogramBinValue.getMilliseconds();
		}
	}

	/**
	 * Returns getId() == oBin.getId() for two objects which are of class E2EResponseTimeHistogramBinWithDefault.
	 * Returns e2eResonseTimeHistogramBinValue.equals(o) if o is of class E2EResponseTimeHistogramBin
	 * Returns false for two different classes except when otherwise defined in super.equals(o)
	 */
	@Override
	public boolean equals(Object o) {
		// A raw bin is compared by delegating to the wrapped bin.
		if (o instanceof E2EResponseTimeHistogramBin) {
			return !isDefaultValue() && e2eResonseTimeHistogramBinValue.equals(o);
		} else if ( o instanceof E2EResponseTimeHistogramBinWithDefault) {
			E2EResponseTimeHistogramBinWithDefault oBin = (E2EResponseTimeHistogramBinWithDefault) o;
			if ( oBin.isDefaultValue()) 
				return isDefaultValue();
			else {
				if (getId() == oBin.getId()) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			return super.equals(o);
		}
	}
	
	
}
