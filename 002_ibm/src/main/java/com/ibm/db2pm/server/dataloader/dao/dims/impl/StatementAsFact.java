package com.ibm.db2pm.server.dataloader.dao.dims.impl;

import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.statementtracker.Statement;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Simple wrapper for {@link Statement} so that it can be handled as a fact.
 * 
 *
 */
public class StatementAsFact implements TimestampedTransferObject {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

    // wrapped statement - public allow access to data without getters
    public final Statement wrappedStatement;

    // cached statement key
    private StatementKey stmtKey;


    // cached hash of the statement text
    private long stmtTextHash;

    /**
     * Ctor
     * 
     * @param stmt wrapped statement
     */
    public StatementAsFact(Statement stmt) {
        super();

        // The statement is kept as given. The key stays null and the text hash stays 0 until their
        // setters are called.
        this.wrappedStatement = stmt;
    }

    /**
     * @return the stmtTextHash
     */
    public long getStmtTextHash() {
        // Returns 0 until setStmtTextHash has been called.
        return this.stmtTextHash;
    }

    /**
     * Set the hash of the statement text
     * 
     * @param stmtTextHash the stmtTextHash to set
     */
    public void setStmtTextHash(long stmtTextHash) {
        this.stmtTextHash = stmtTextHash;
    }

    /**
     * Set the statement key
     * 
     * @param stmtKey the statement key to set
     */
    public void setStmtKey(StatementKey stmtKey) {
        this.stmtKey = stmtKey;
    }

    /**
     * Get the statement key
     * 
     * @return {@link StatementKey} which is object represent primary key for {@link Statement} values
     */
    public StatementKey getStmtKey() {
        // Returns null until setStmtKey has been called.
        return this.stmtKey;
    }

    /**
     * Not supported.
     * 
     * @see com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject#getCollectionTimestamp()
     */
    public long getCollectionTimestamp() {
        // Any caller that reaches this wrapper through the TimestampedTransferObject interface and
        // asks for a timestamp gets an UnsupportedOperationException. Only code paths that use the
        // key, the text hash or the wrapped statement may receive it.
        throw new UnsupportedOperationException("getCollectionTimestamp operation do no supported by the" +
                StatementAsFact.class.getSimpleName());
    }

    /**
     * Not supported.
     * 
     * @see com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject#getHistoryToc()
     */
    public HistoryTocTO getHistoryToc() {
        throw new UnsupportedOperationException("getHistoryToc operation do no supported by the" +
                StatementAsFact.class.getSimpleName());
    }

    /**
     * Not supported.
     * 
     * @see com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject#setHistoryToc(com.ibm.db2pm.server.dataloader.to.HistoryTocTO)
     */
    public void setHistoryToc(HistoryTocTO historyToc) {
        // The history TOC can neither be read nor set, so no history TOC is ever attached to this
        // fact.
        throw new UnsupportedOperationException("setHistoryToc operation do no supported by the" +
                StatementAsFact.class.getSimpleName());
    }

    /**
     * Not supported.
     * 
     * @see com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject#truncate(ITracer)
     */
    public void truncate(ITracer tracer) {
        // Truncation throws as well, so this fact must not be passed to any step that truncates
        // transfer objects.
        throw new UnsupportedOperationException("truncate operation do no supported by the" +
                StatementAsFact.class.getSimpleName());
    }
}
