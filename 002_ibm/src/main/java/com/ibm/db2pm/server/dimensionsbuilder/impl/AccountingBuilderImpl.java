package com.ibm.db2pm.server.dimensionsbuilder.impl;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.dataloader.to.AccountingTO;
import com.ibm.db2pm.server.dataloader.to.ApplTypeTO;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawFactContext;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * builder used to create Accounting transfer object
 *
 */
public class AccountingBuilderImpl implements DimensionBuilder<AccountingTO, RawFactContext> {
	private final ITracer tracer;
	private final DatabaseType databaseType;
	
	private static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * Constructor for AccountingBuilderImpl.
	 * @param databaseType
	 * @param tracer
	 */
	public AccountingBuilderImpl(DatabaseType databaseType, ITracer tracer) {
		super();
		this.databaseType = databaseType;
		this.tracer = tracer;
	}
	
	/**
	 * @see com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder#create(IRawDimension)
	 */
	public AccountingTO create(RawFactContext rawData) {
		AccountingTO result = null;
		
		// The application type decides how the accounting string is read, so it is built first
		// from the same raw context.
		ApplTypeTO applType = new ApplTypeBuilderImpl(this.databaseType, this.tracer).create(rawData);

		String clientAccountingInformation = (rawData.getRawDimenisons() == null) ? null
				: rawData.getRawDimenisons().getClientAccountingInformation();

		if (applType.getApplType() == "WAS"){ //$NON-NLS-1$
			// WAS accounting strings are reduced to the part after the second underscore.
			result = new AccountingTO( getWasAccountingString( clientAccountingInformation, tracer));
		}
		else {
			result = new AccountingTO( clientAccountingInformation);
		}

		result.truncate(this.tracer);
		return(result);
	}	

	// try to transform input accounting string into representative user in case of WebSphereApplication Server
	public static String getWasAccountingString(String accountingString, ITracer tr) {
		// provide min default value if needed
		String wasAccountingStringShort = "WSRdbManagedConnectionImpl <truncated>"; //$NON-NLS-1$

		// check what we have received in input
		if (accountingString != null && accountingString.contains("_WSRdbManagedConnectionImpl@")) { //$NON-NLS-1$
			// it is what we expect. Let's try to split it into required portion
			// as example accounting string format is WAS.myCluster.myServer_WSRdbManagedConnectionImpl@31097524_USER1@CN=Sample User,OU=demo,O=Example,C=US
			final int LIMIT = 3; // want to have array of limited size (first three numbered pieces)
			String pattern = "_"; //$NON-NLS-1$
			// With limit 3 the last piece keeps any later underscores, e.g. "A_B_C_D" gives [A, B,
			// C_D], so the user part stays whole.
			String[] res = accountingString.split(pattern, LIMIT); // can be not more than 3 elements
			if (res != null && res.length == LIMIT) { // we have found 3 elements not more
				// now let's veryfy last element and use it if correct
				if (res[res.length-1] != null && res[res.length-1].length() > 0) {
					// here we can use it as Accounting string
					wasAccountingStringShort = res[res.length-1];
					// log event if needed
					if (tr.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
						tr.log(ITracer.TraceLevel.COMPLETE, AccountingBuilderImpl.class, 
								"Accounting string '" + accountingString + "' transformed into '" + wasAccountingStringShort + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
				}
			}
		}		
		// The default comes back for null input, a missing marker, fewer than three pieces or an
		// empty last piece such as in "x_WSRdbManagedConnectionImpl@1_".
		return(wasAccountingStringShort.intern()); // use interned value
	}
}
