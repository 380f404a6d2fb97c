package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.dataloader.to.ITransactionExecution;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;

import java.util.Collection;

/**
 * A collection of {@link UowTO}s that could not yet be bound to a {@link
 * TransactionExecutionTO}.
 */
public class UnmatchedUowTOs
	implements ITransactionExecution, IBindedData,
			   IBindedUow
{
    /**
     * Implements IBindedUow but not IBindedTransactionExecution, so there is no transaction object
     * to fetch from it.
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";


    /**
     * Null when built through the single-argument constructor, until setIdentifier is called.
     */
    private MergedTransactionExecutionIdentifier identifier;
    private Collection<UowTO> transactionTrackerTransactionExecutionTOs;


    /**
     * @param transactionTrackerTransactionExecutionTOs A collection of Uow that could not yet be
     *            bound to a {@link TransactionExecutionTO}.
     */
    public UnmatchedUowTOs(Collection<UowTO> transactionTrackerTransactionExecutionTOs) {
        // Leaves the identifier null, so getIdentifier returns null for objects built this way
        // until setIdentifier is called.
        this(null, transactionTrackerTransactionExecutionTOs);
    }

    /**
     * @param identifier The identifying dimensions of the data packet
     * @param transactionTrackerTransactionExecutionTOs A collection of Uow that could not yet be
     *            bound to a {@link TransactionExecutionTO}.
     */
    public UnmatchedUowTOs(MergedTransactionExecutionIdentifier identifier,
                           Collection<UowTO> transactionTrackerTransactionExecutionTOs) {
        super();

        this.identifier = identifier;
        // The collection is kept by reference and not copied, so later changes by the caller show
        // through the getter.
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
     * @see com.ibm.db2pm.server.merger.to.IBindedUow#getTransactionTrackerTransactionExecutionTOs()
     */
    @Override
    public Collection<UowTO> getTransactionTrackerTransactionExecutionTOs()
    {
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
