/*
 * Builds the ORDER BY text of a block query from the report's sort definitions. It keeps only the
 * sorts whose table is among the block's tables, in the report's order.
 * BlockQuery.createAndExecuteFullQuery calls setupClause, then appends the FROM, WHERE and this
 * clause to the query.
 */
package com.ibm.db2pm.uwo.report.query;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportSort;

import java.util.Vector;

public class OrderByClause extends QueryClause {
    
    private static final String COPYRIGHT =
    	"Licensed Materials - Property of Examplesoft\n" +
    	"5724-F89\n" +
    	"5724-F90\n" +
    	"5655-J49\n" +
    	"5655-J50\n" +
    	"5697-H82\n\n" +
    	"(C) Copyright Examplesoft 1985, 2009.\n";

    private static final String ORDER_BY_START = " ORDER BY ";
    
    /**
     * Holds the sorts that passed the table check; clearState empties it, so sorts from an earlier
     * block are not carried over.
     */
    private Vector<CONF_ReportSort> sortSet = new Vector<CONF_ReportSort>();
    
    OrderByClause() {
        super();
    }
    
    /** clear state to create a new ORDER BY clause */
    final void clearState() {
        super.clearState();
        sortSet.clear();
    }
    
    /** setup the clause */
    void setupClause(BlockQuery bq) {
        // The owning query must be set before extractSorts reads the sorts and the table set
        // through it.
        setModel(bq);
        clearState();
        extractSorts();
        createOrderByClause();
    }
    
    private final void extractSorts() {
        
        Vector<CONF_ReportSort> sorts = getModel().getReportSorts();
        
        CONF_ReportSort sort = null;
        
        for (int i = 0; i < sorts.size(); i++) {
            sort = sorts.elementAt(i);
            // The sort table is upper-cased because BlockQuery stores its table names upper-cased.
            // A sort on any other table is dropped, so the clause only names tables in this block.
            if (getModel().containsTable(NLSUtilities.toUpperCase(sort.getTable()))) {
                sortSet.add(sort);
            }
        }
    }
    
    private final void createOrderByClause() {
        
        CONF_ReportSort sort = null;
        
        // When no sort matches, the clause stays empty and no ORDER BY is added.
        if (sortSet.size() > 0)
            clauseAppend(ORDER_BY_START);
        
        // create the order by parts
        for (int i = 0; i < sortSet.size(); i++) {
            sort = sortSet.elementAt(i);
            clauseAppend(getModel().getPWHSchema());
            clauseAppend("."); // no NLS constant
            // The table is appended as configured, not upper-cased. For example, table T, column C
            // and sort type DESC give "SCHEMA.T.C DESC".
            clauseAppend(sort.getTable());
            clauseAppend(".");
            clauseAppend(sort.getColumn());
            clauseAppend(" ");
            clauseAppend(sort.getSorttype());
            
            // A comma goes only between entries, never after the last one.
            if (i < sortSet.size() - 1) {
                clauseAppend(", ");
            }
        }
    }
}
