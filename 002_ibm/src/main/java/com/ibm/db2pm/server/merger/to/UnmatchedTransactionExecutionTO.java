package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.ITransactionExecution;

/**
 * The data transfer object of one {@link TransactionExecutionTO} that could not be bound to any
 * {@link UowTO}.
 */
public class UnmatchedTransactionExecutionTO
	implements ITransactionExecution, IBindedData,
			   IBindedTransactionExecution
{
	/**
	 * Implements IBindedTransactionExecution but not IBindedUow, so a cast to IBindedUow fails for
	 * an unmatched transaction.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";
	
	
	/**
	 * Private, unlike in MatchedTransactionExecutionTO, so subclasses must use the accessors.
	 */
	private MergedTransactionExecutionIdentifier	identifier;
	private TransactionExecutionTO					cmxTransactionExecutionTO;
	
	
	/**
	 * @see com.ibm.db2pm.server.merger.to.IBindedData#getIdentifier()
	 */
	@Override
	public MergedTransactionExecutionIdentifier getIdentifier()
	{
		return this.identifier;
	}


	/**
	 * @see com.ibm.db2pm.server.merger.to.IBindedData#setIdentifier(com.ibm.db2pm.server.merger.to.MergedTransactionExecutionIdentifier)
	 */
	@Override
	public void setIdentifier(MergedTransactionExecutionIdentifier identifier)
	{
		this.identifier = identifier;
	}
	
	
	/**
	 * @param identifier
	 *            The identifying dimensions of the data packet
	 * @param cmxTransactionExecutionTO
	 *            A data object measured by the CMX library which could not be
	 *            bound to any {@link UowTO}
	 */
	public UnmatchedTransactionExecutionTO(MergedTransactionExecutionIdentifier identifier,
			TransactionExecutionTO cmxTransactionExecutionTO)
	{
		super();
		
		// Both arguments are stored as given, with no null check.
		this.identifier = identifier;
		this.cmxTransactionExecutionTO = cmxTransactionExecutionTO;
	}

	
	/**
	 * @see com.ibm.db2pm.server.merger.to.IBindedTransactionExecution#getCmxTransactionExecutionTO()
	 */
	@Override
	public TransactionExecutionTO getCmxTransactionExecutionTO()
	{
		return this.cmxTransactionExecutionTO;
	}


	/**
	 * @see com.ibm.db2pm.server.merger.to.IBindedTransactionExecution#setCmxTransactionExecutionTO(TransactionExecutionTO)
	 */
	@Override
	public void setCmxTransactionExecutionTO(TransactionExecutionTO cmxTransactionExecutionTO)
	{
		this.cmxTransactionExecutionTO = cmxTransactionExecutionTO;
	}
}
