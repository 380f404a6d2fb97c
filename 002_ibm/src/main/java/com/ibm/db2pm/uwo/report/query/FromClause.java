/*
 * Builds the FROM text of a block query from the table names that its BlockQuery collected from
 * the report fields. Each name gets the current PWH schema as a prefix, and names are separated by
 * commas. BlockQuery.createInitialQuery calls setupClause after the select list is built.
 */
package com.ibm.db2pm.uwo.report.query;

import java.util.Iterator;

public class FromClause extends QueryClause {
    
    private static final String COPYRIGHT =
    	"Licensed Materials - Property of Examplesoft\n" +
    	"5724-F89\n" +
    	"5724-F90\n" +
    	"5655-J49\n" +
    	"5655-J50\n" +
    	"5697-H82\n\n" +
    	"(C) Copyright Examplesoft 1985, 2009.\n";
    
    FromClause() {
    	super();
    }
    
    /** clear state to create a new FROM clause */
    final void clearState() {
    	super.clearState();
    }
    	
    /** setup the clause */
    void setupClause(BlockQuery bq) {
    	// The owning query must be set first, because createFromClause reads its tables and schema
    	// through getModel().
    	setModel(bq);
    	clearState();
    	createFromClause();
    }
    
    private final void createFromClause() {
    	
    	String firstTable = null;
    	String currentTable = null;
    	
    	Iterator<String> tableNames = getModel().getTableNames();
    	
    	// This is appended even when the table set is empty, which leaves just " FROM ".
    	clauseAppend(" FROM "); // no NLS constant
    	while (tableNames.hasNext()) {
    		// The first name is handled apart so that a comma goes only between names; tables A
    		// and B give " FROM S.A, S.B", in the set's iteration order.
    		if (firstTable == null) {
    			firstTable = tableNames.next();
        		clauseAppend(getModel().getPWHSchema());
           		clauseAppend("."); // no NLS constant
        		clauseAppend(firstTable);  
        	} else {
        		clauseAppend(", "); // no NLS constant
        		currentTable = tableNames.next();
        		clauseAppend(getModel().getPWHSchema());
        		clauseAppend("."); // no NLS constant
        		clauseAppend(currentTable);
        	}
    	}
    }
}
