package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

import java.util.Map;

/** This class contains all information ui-agnostic calculators and counter-groups
 * require to perform a calculation. 
 * <p>
 * Where
 * <ul>
 * <li>{@link  CounterInfo#getDsgMemberName()}: The dsg member name, which values are provided
 * <li>{@link  CounterInfo#getReceivedValues()}: All extracted values, indexed by symbolic name
 * <li>{@link  CounterInfo#getRootCounterTable()}: The original counter table containing all required data
 * <li>{@link  CounterInfo#getSymbName()}: The symbolic name of the service class agent requested
 * <li>{@link  CounterInfo#getSymbNameGroup()}: The group of the symbolic name of the service class agent requested
 * <li>{@link  CounterInfo#getSymbNameIdentifier()}: The identifier of the symbolic name of the service class agent requested
 * </ul> 
 */
public class CounterInfo extends AbstractDebugPrintableObject {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$
	
	/**
	 * The symbolic name is split only at the first separator.
	 */
	private static final char GROUP_SEPARATOR = '.';
	
	private final String symbName;
	private String symbNameGroup;
	private String symbNameIdentifier;
	/**
	 * The map is kept by reference, not copied, and may be null because no assert checks it.
	 */
	private final Map<Object, Object> receivedValues;
	private final CounterTable rootCounterTable;
	/**
	 * The member name is not checked and may be null.
	 */
	private final String dsgMemberName;

	protected CounterInfo( final String theSymbName,
	                       final Map<Object, Object> theReceivedValues,
	                       final CounterTable theRootCounterTable,
	                       final String theDsgMemberName ) {
		// These asserts run only with assertions enabled; without them, null names and tables are
		// accepted.
		assert theSymbName != null;
		assert theRootCounterTable != null;
		
		symbName = theSymbName;
		receivedValues = theReceivedValues;
		rootCounterTable = theRootCounterTable;
		dsgMemberName = theDsgMemberName;
	}

	public final String getDsgMemberName() {
		return dsgMemberName;
	}

	public final Map<Object, Object> getReceivedValues() {
		return receivedValues;
	}

	public final CounterTable getRootCounterTable() {
		return rootCounterTable;
	}

	public final String getSymbName() {
		return symbName;
	}
	
	/**
	 * This is computed on first use and then cached. "A.B.C" gives group "A", and a name without a
	 * dot is its own group.
	 */
	public final String getSymbNameGroup() {
		if (symbNameGroup == null) {
			final int ix = getSymbName().indexOf( GROUP_SEPARATOR );
			if ( ix == -1 ) {
				symbNameGroup = getSymbName();
			} else {
				symbNameGroup = getSymbName().substring(0, ix );
			}
		}
		return symbNameGroup;
	}
	
	/**
	 * This is computed on first use and then cached. "A.B.C" gives identifier "B.C", and a name
	 * without a dot gives "".
	 */
	public final String getSymbNameIdentifier() {
		if (symbNameIdentifier == null) {
			final int ix = getSymbName().indexOf( GROUP_SEPARATOR );
			if ( ix == -1 ) {
				symbNameIdentifier = ""; //$NON-NLS-1$
			} else {
				symbNameIdentifier = getSymbName().substring(ix + 1 );
			}
		}
		return symbNameIdentifier;
	}

	@Override
	protected Map<String, String> getDebugProperties() {
		Map<String, String> dp = super.getDebugProperties();
		addDebugPropertySafely(dp, "DSG Member Name", getDsgMemberName());
		addDebugPropertySafely(dp, "Symbolic Name", getSymbName());
		addDebugPropertySafely(dp, "Group of Symbolic Name", getSymbNameGroup());
		addDebugPropertySafely(dp, "Identifier of Symbolic Name", getSymbNameIdentifier());
		addDebugPropertySafely(dp, "Map of Received Values", getReceivedValues());
		addDebugPropertySafely(dp, "Root CounterTable", getRootCounterTable());
		return dp;
	}
	
}
