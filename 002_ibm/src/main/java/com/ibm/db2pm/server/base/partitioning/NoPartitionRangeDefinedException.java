package com.ibm.db2pm.server.base.partitioning;

/**
 * Thrown by ensurePartitions when the meta-table holds no partition size for the table. This lets
 * callers tell a table without a partition range apart from an SQL failure.
 */
public class NoPartitionRangeDefinedException extends Exception {

	private static final long serialVersionUID = -7058558476050600649L;
	
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5724-F89" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5724-F90" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5655-J49" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5655-J50" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5697-H82" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
				"(C) Copyright IBM Corp. 1985, 2009." + "\n"; //$NON-NLS-1$ pragma: allow translation type (regex string)
	
	

}
