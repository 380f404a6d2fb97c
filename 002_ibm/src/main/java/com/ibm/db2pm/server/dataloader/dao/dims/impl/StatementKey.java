package com.ibm.db2pm.server.dataloader.dao.dims.impl;

/**
 * A simple object to represent a primary key for statement values in the Fact table. It defines
 * {@link Object#hashCode()} and {@link Object#equals(Object)} so that it can be used as a map key.
 * 
 *
 */
public class StatementKey {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";
    private final long stmtHashValue;
    private final Long stmtMetricCorrelationIdHash;

    /**
     * Ctor
     * 
     * @param stmtHashValue hashcode of statement value
     * @param stmtMetricCorrelationIdHash may be {@code null}, hashcode of the statement metric correlation ID
     */
    public StatementKey(final long stmtHashValue, final Long stmtMetricCorrelationIdHash) {
        super();
        this.stmtHashValue = stmtHashValue;
        this.stmtMetricCorrelationIdHash = stmtMetricCorrelationIdHash;
    }

    /**
     * @return the stmtHashValue
     */
    public long getStmtHashValue() {
        return this.stmtHashValue;
    }

    /**
     * @return the stmtMetricCorrelationIdHash
     */
    public Long getStmtMetricCorrelationIdHash() {
        return this.stmtMetricCorrelationIdHash;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The long is folded into an int the way Long.hashCode does, by XORing its high and low 32
        // bits. For example, 0x0000000100000002 gives 1 ^ 2 = 3.
        result = prime * result + (int) (this.stmtHashValue ^ (this.stmtHashValue >>> 32));
        // A null correlation hash contributes 0, which matches equals treating two null
        // correlation hashes as equal.
        result = prime * result +
                ((this.stmtMetricCorrelationIdHash == null) ? 0 : this.stmtMetricCorrelationIdHash.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain StatementKey.
        if (getClass() != obj.getClass()) return false;
        StatementKey other = (StatementKey) obj;
        if (this.stmtHashValue != other.stmtHashValue) return false;
        // A null correlation hash equals only another null. A non-null one is compared by value.
        if (this.stmtMetricCorrelationIdHash == null) {
            if (other.stmtMetricCorrelationIdHash != null) return false;
        } else if (!this.stmtMetricCorrelationIdHash.equals(other.stmtMetricCorrelationIdHash)) return false;
        return true;
    }
}
