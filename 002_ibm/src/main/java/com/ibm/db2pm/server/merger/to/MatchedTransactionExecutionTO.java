package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.ITransactionExecution;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;

import java.util.Collection;

/**
 * The data transfer object of one {@link TransactionExecutionTO} that could be bound to a number of
 * {@link UowTO}s.
 */
public class MatchedTransactionExecutionTO
	implements ITransactionExecution, IBindedData,
			   IBindedTransactionExecution, IBindedUow
{
	/**
	 * Implements both IBindedTransactionExecution and IBindedUow, so it can be handled as either
	 * side of a binding; each unmatched type implements only one of the two.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";
	
	
	/**
	 * Protected, so subclasses and classes in this package can read or replace these fields
	 * directly without going through the setters.
	 */
	protected MergedTransactionExecutionIdentifier				identifier;
	protected TransactionExecutionTO							cmxTransactionExecutionTO;
	/**
	 * The collection is kept by reference and not copied, so changes the caller makes later are
	 * seen here.
	 */
	protected Collection<UowTO>									transactionTrackerTransactionExecutionTOs;
	
	
	/**
	 * @param identifier
	 *            The identifying dimensions of the data packet
	 * @param cmxTransactionExecutionTO
	 *            A data object measured by the CMX library
	 * @param transactionTrackerTransactionExecutionTOs
	 *            A collection of Uow that is bound to a
	 *            {@link TransactionExecutionTO}
	 */
	public MatchedTransactionExecutionTO(MergedTransactionExecutionIdentifier identifier,
			TransactionExecutionTO cmxTransactionExecutionTO,
			Collection<UowTO> transactionTrackerTransactionExecutionTOs)
	{
		super();
		
		// No argument is checked, so a null identifier, transaction object or collection is stored
		// and later returned as null.
		this.identifier = identifier;
		this.cmxTransactionExecutionTO = cmxTransactionExecutionTO;
		this.transactionTrackerTransactionExecutionTOs = transactionTrackerTransactionExecutionTOs;
	}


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


	/**
	 * @see com.ibm.db2pm.server.merger.to.IBindedUow#getTransactionTrackerTransactionExecutionTOs()
	 */
	@Override
	public Collection<UowTO> getTransactionTrackerTransactionExecutionTOs()
	{
		// Returns the stored instance itself, so a caller that modifies it changes this object's
		// state too.
		return this.transactionTrackerTransactionExecutionTOs;
	}


	/**
	 * @see com.ibm.db2pm.server.merger.to.IBindedUow#setTransactionTrackerTransactionExecutionTOs(Collection<UowTO>)
	 */
	@Override
	public void setTransactionTrackerTransactionExecutionTOs(Collection<UowTO> transactionTrackerTransactionExecutionTOs)
	{
		this.transactionTrackerTransactionExecutionTOs = transactionTrackerTransactionExecutionTOs;
	}
}
