/*
 * Carries a collection of merged transaction execution identifiers used as request arguments, and
 * prints them for tracing. The collection is held by reference, not copied, so later changes by
 * the caller show here.
 */
package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.merger.to.MergedTransactionExecutionIdentifier;

import java.util.Arrays;
import java.util.Collection;

public class MatchingUowRequestArgs
{

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n"
	                           + "5724-F89\n"
	                           + "5724-F90\n"
	                           + "5655-J49\n"
	                           + "5655-J50\n"
	                           + "5697-H82\n"
	                           + "\n"
	                           + "(C) Copyright Acme Software 1985, 2009.\n";
 
	/**
	 * May be null or empty; toString treats both the same way.
	 */
	private Collection<MergedTransactionExecutionIdentifier> args;

	public MatchingUowRequestArgs(Collection<MergedTransactionExecutionIdentifier> args) {
		this.args = args;
	}

	public Collection<MergedTransactionExecutionIdentifier> getArgs() {
		return this.args;
	}

	public void setArgs(Collection<MergedTransactionExecutionIdentifier> args) {
		this.args = args;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("MatchingUowRequestArgs: "); //$NON-NLS-1$
		// Null and empty both give "MatchingUowRequestArgs: no args", which prevents calling
		// toArray on null.
		if (args == null || args.size() < 1) {
			sb.append("no args"); //$NON-NLS-1$
		} else {
			// Two identifiers a and b print as "MatchingUowRequestArgs: [a, b]", using each
			// element's toString.
			sb.append(Arrays.deepToString(args.toArray()));
		}
		
		return sb.toString();
	}
}
