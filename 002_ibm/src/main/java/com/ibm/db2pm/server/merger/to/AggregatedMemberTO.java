package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.dataloader.to.MemberTO;

/**
 * The representative of a group of matched {@link MemberTO}.
 */
public class AggregatedMemberTO extends MemberTO
{
	/**
	 * Adds no fields or methods, so it behaves exactly like its MemberTO parent.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";


}
