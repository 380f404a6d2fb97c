package com.ibm.db2pm.uwo.report.query;

/**
 * Each subclass owns one reusable text buffer. setupClause empties it before building, so calling
 * it again yields a fresh clause rather than an appended one.
 */
public abstract class QueryClause {
    
    private static final String COPYRIGHT =
    	"Licensed Materials - Property of Examplesoft\n" +
    	"5724-F89\n" +
    	"5724-F90\n" +
    	"5655-J49\n" +
    	"5655-J50\n" +
    	"5697-H82\n\n" +
    	"(C) Copyright Examplesoft 1985, 2009.\n";

    /** the query this clause is part of */
    private BlockQuery query;
    
    /** the clause this class manages */
    private StringBuffer clause;

    QueryClause() {
    	clause = new StringBuffer();
    }
    
    /** set the BlockQuery to which this clause belongs */
    final void setModel(BlockQuery bq) {
        query = bq;
    }
    
    final BlockQuery getModel() {
        return query;
    }
    
    /** clear the clause */
    void clearState() {
        clause.setLength(0);
    }
    
    int clauseLength() {
    	return clause.length();
    }
    
    void clauseAppend(String text) {
    	clause.append(text);
    }
    
	/** setup the clause for the given query */
    abstract void setupClause(BlockQuery bq);
    
    /**
     * Returns a snapshot. Later appends do not change strings already returned.
     */
    final String getClause() {
        return clause.toString();
    }
}
