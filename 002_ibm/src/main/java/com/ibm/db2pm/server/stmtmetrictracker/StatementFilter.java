package com.ibm.db2pm.server.stmtmetrictracker;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents filtering definition for the statement metric plugin service.
 */
public class StatementFilter {

	// PRIVATE STATIC FINAL Constants
	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft"
			+ "\n" //$NON-NLS-1$
			+ "5724-Y94" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ " Copyright Examplesoft 2010 All Rights Reserved." //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "Examplesoft."; //$NON-NLS-1$

	// PRIVATE Members
	private final Set<String> packageNameList;

	/**
	 * False until set, so by default no restriction to updated metrics applies.
	 */
	private boolean updatedStatementMetricsOnly;

	public StatementFilter() {
		packageNameList = new HashSet<String>();
		updatedStatementMetricsOnly = false;
	}

	/**
	 * @param value
	 *            the updatedStatementMetricsOnly to set
	 */
	public void setUpdatedStatementMetricsOnly(final boolean value) {
		this.updatedStatementMetricsOnly = value;
	}

	/**
	 * Inserts the specified element into this set if it is not already present.
	 * 
	 * @param pkgName the pkgName to add
	 */
	public void addPackageName(final String pkgName) {
		// Names are stored upper case, so "pkg" and "PKG" end up as one entry; removePackageName
		// converts the same way.
		packageNameList.add(NLSUtilities.toUpperCase(pkgName));
	}

	/**
	 * Removes all of the elements from this set. The set will be empty after
	 * this call returns.
	 */
	public void clearPackageFilter() {
		packageNameList.clear();
	}

	/**
	 * Removes the specified element from this set if it is present.
	 * 
	 * @param pkgName the pkgName to remove
	 */
	public void removePackageName(final String pkgName) {
		// names are stored in upper case by addPackageName
		packageNameList.remove(pkgName == null ? null : NLSUtilities.toUpperCase(pkgName));
	}

	/**
	 * @return the updatedStatementMetricsOnly
	 */
	public boolean isUpdatedStatementMetricsOnly() {
		return updatedStatementMetricsOnly;
	}

	/**
	 * @return the packageNameList
	 */
	public String[] getFilteredPackageNames() {
		// Returns a new array with no defined order, because the names are kept in a HashSet.
		return packageNameList.toArray(new String[packageNameList.size()]);
	}

}
