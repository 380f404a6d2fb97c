package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.uwo.report.query.BlockQuery;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;

import java.io.File;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base class for formatting one report block. The result set is walked with next() followed by
 * previous() to look one row ahead, so it must be scrollable. Loop columns split the output into
 * separate tables whenever their value changes.
 */
public abstract class BlockFormatter {
	public static final String COPYRIGHT = 
		      "Licensed Materials - Property of IBM" + '\n' +
		      "5724-F89" + '\n' +
		      "5724-F90" + '\n' + 
		      "5655-J49" + '\n' + 
		      "5655-J50" + '\n' + 
		      "5697-H82" + '\n' +
		      '\n' + 
		      "(C) Copyright IBM Corp. 1985, 2009." + '\n';

	public static final int DELTA = 1;
	public static final int ABSOLUTE = 2;
	public static final int SUMMARY = 3;
	public static final int TRACE = 4;
	
	/**
	 * Type defaults to TRACE. setType accepts only SUMMARY and TRACE, so DELTA and ABSOLUTE are
	 * never stored through it.
	 */
	private int type = TRACE;
	
	/**
	 * Properties of query to be processed.
	 */
	protected ReportDataSource model;
	/** Query to be executed. */
	private BlockQuery query;
	/** Report writer. */
	private HTMLwriter	writer;
	/** Report time range, if restricted, else null. */
	private String from, to;
	/** Identifier of Load List, if report time range not restricted by user. */
	private int llId;
	/** Report Block currently under consideration. */
	private CONF_ReportBlock block;
	/** Table row formatter for columns of result sets. */
	private TableRow tableRow;
	/** Result set to be processed. */
	private ResultSet resultSet = null;
	/** Meta data of result set to be processed. */
	private ResultSetMetaData resultSetMetaData;
	/** Set of result columns that possibly change their content during processing of the result set 
	 * and cause premature breaks of tables. Elements are of type
	 * {@link BlockFormatter.LoopColumnMonitor} */
	private Vector<LoopColumnMonitor> loopColumns;
	/** Reports whether the result set is totally empty. */
	private boolean noDataAtAll;
    /** Open report file. */
    private File reportFile;

	/**
	 * Constructs a formatter
	 * @param m Source properties
	 * @param w Report writer
	 * @param file Report file
	 * @param b Report Block to process
	 * @param llId Identifier of load list, must be set if 'from' and 'to' are not.
	 * @param from Report time range start, else null.
	 * @param to Report time range end, else null.
	 */
	BlockFormatter (ReportDataSource m, HTMLwriter w, File file, CONF_ReportBlock b, int llId, String from, String to) {
		tableRow = new TableRow(m);
		
		// Initialize members
		model    = m;
		writer   = w;
		query    = new BlockQuery(m);
		block    = b;
		this.llId     = llId;
		this.from = from;
		this.to = to;
		// Initialize an empty set of loop columns
		this.loopColumns = new Vector<BlockFormatter.LoopColumnMonitor>();
        this.reportFile = file;

	}
	
	/** Implemented by derived classes to define block-specific tables and loops*/
	public abstract void processBlock() throws DBE_Exception;
	

	/**
	 * @return Returns the model.
	 */
	ReportDataSource getModel() {
		return model;
	}
	/**
	 * @return Returns the query.
	 */
	BlockQuery getQuery() {
		return query;
	}
	/**
	 * @return Returns the writer.
	 */
	HTMLwriter getWriter() {
		return writer;
	}

	/**
	 * Set restriction criterion for one partition
	 * @param v Restrict value as string object
	 */
	public void setPartitions(String v) {
		getQuery().setPartitions(v);
	}
	
	/**
	 * Prints block header, consisting of block description
	 * @param b Report block
	 */
	final void printHeader(CONF_ReportBlock b) {	
		getWriter().printHeader(b.getDescription(), "h4");	
	}

	/**
	 * @return Partitions Used as restrict criteria
	 */
	public final Collection<Integer> getPartitions() {
		return getQuery().getPartitionsCollection();
	}
	
	/**
	 * @return Partitions Used as restrict criteria as string object 
	 */
	String getPartitionsAsString() {
		return getQuery().getPartitionsAsString();
	}
	
	/**
	 * @return Returns the block.
	 */
	public CONF_ReportBlock getBlock() {
		return block;
	}
	/**
	 * @return Returns report file.
	 */
	public File getFile() {
	    return reportFile;
	}

	/**
	 * @return Returns the from.
	 */
	public String getFrom() {
		return from;
	}
	private int getLlId() {
		return llId;
	}
	/**
	 * @return Returns the to.
	 */
	public String getTo() {
		return to;
	}

	/**
	 * @return Returns the type, DELTA, ABSOLUTE, SUMMARY, or TRACE.
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * Sets type; only SUMMARY and TRACE are accepted.
	 * @param type SUMMARY or TRACE.
	 * @throws IllegalArgumentException if any other type is given.
	 */
	public void setType(final int type) {
		// Any other value throws, and the current type stays unchanged.
		if (type == SUMMARY || type == TRACE)
			this.type = type;
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Initialize loop columns and table columns to exclude.
	 * @param fieldsToExclude Column names on which output tables are interrupted if their value changes;
	 * these columns are also excluded from the tables.
	 */
	void setupFormatter(final Collection<String> fieldsToExclude) {
		// With null, no loop columns are added, but addExcludeColumns is still called with null.
		if (fieldsToExclude != null) {
			Iterator<String> i = fieldsToExclude.iterator();
			while ( i.hasNext()) { 
				String curFieldName = i.next();
				// Find column and its title, skip this column if not found
				String description = null;
				Iterator<CONF_ReportField> fields = getBlock().getReportFields().iterator();
				while (fields.hasNext()) {
					CONF_ReportField f = fields.next();
					if (!f.getColumn().equals(curFieldName))
						continue;
					// Use report field description as description of loop column, else its title
					description = f.getDescription();
					// An empty description counts the same as a missing one, so the column title
					// is used instead.
					if (description == null || description.equalsIgnoreCase(""))
						description = f.getTitle();
					break;
				}
				// A name that matches no report field of the block does not become a loop column.
				// It is still passed on for exclusion below.
				if (description != null)
					// Add column to loop columns with initially unknown value
					this.loopColumns.addElement(new LoopColumnMonitor(curFieldName, description));
			}
		}
		this.addExcludeColumns(fieldsToExclude);
	}	
	/**
	 * Set columns to exclude from tables.
	 * @param excludeColumns Collection of values being column names
	 */
	public void setExcludeColumns(final Collection<String> excludeColumns) {
		getTableRow().setExcludeColumns(excludeColumns);
	}

	/**
	 * Adds to columns to exclude from tables.
	 * @param excludeColumns Collection of values being column names
	 */
	public void addExcludeColumns(final Collection<String> excludeColumns) {
		getTableRow().addExcludeColumns(excludeColumns);
	}

	/**
	 * @return True if receiver has a next element, false otherwise.
	 */
	public boolean hasNext() throws SQLException {
		// This peeks ahead by stepping forward and then back, so the cursor ends where it started.
		// Once the model is stopped, this returns false even when rows remain.
		boolean hasNext = getResultSet().next();
		if (hasNext)
			getResultSet().previous();
		
		if (getModel().isStopped()) {
			return false;
		}
		return hasNext;
	}

	/**
	 * Checks whether the values of any loop column will change as of its next result set element	  
	 * @return True if values of any loop columns will change as of the next element, false otherwise.
	 * Attention: Result set cursor will be in the same position as at method call time
	 * if true has been returned, or unknown otherwise (i.e. afterlast). 
	 */
	boolean loopColumnsChangeAtNextElement() throws SQLException {
		// This method relies on the caller placing the cursor on the row just printed. Each loop
		// column's changed flag is refreshed for the next row.
		boolean haveChanged = false;
		Enumeration<LoopColumnMonitor> e = getLoopColumns().elements();
		// If cursor is on the first row, initialize loop columns' values with first row's values.
		if (getResultSet().isFirst()) {
			while (e.hasMoreElements()) {
				LoopColumnMonitor lm = e.nextElement();
				String key = lm.getName();
				Object newVal = getResultSet().getObject(key);
				lm.setValue(newVal);
			}
		}
		// Running out of rows counts as a change. When the cursor passed the end, it is stepped
		// back so it sits on the last row again.
		if (!getResultSet().next()) {
			if (getResultSet().isAfterLast())
				getResultSet().previous();
			/* If there is no next element, we have a block change. */
			return true;
		}

		// The enumeration from above may already be used up, so a fresh one is taken.
		e = getLoopColumns().elements(); //reset enumeration
		while (e.hasMoreElements()) {
			LoopColumnMonitor lm = e.nextElement();
			String key = lm.getName();
			Object newVal = getResultSet().getObject(key);	
			// A changed value becomes the new reference value, so each row is compared only with
			// the row before it.
			if (!newVal.equals(lm.getValue())) {
    			haveChanged = true;
    			lm.setChanged(true);
    			lm.setValue(newVal);
			}else{
				lm.setChanged(false);
			}
		}
		// This undoes the look-ahead next() and leaves the cursor on the row it started from.
		getResultSet().previous();
		return haveChanged;
	}
	
	/**
	 * Returns whether or not the given column key is among the loop columns.
	 * Comparison is case insensitive.
	 * @param key Key to look for
	 * @return True, if key is found, false otherwise.
	 */
	boolean loopColsContainKey (String key) {
		// Caution: This method executes a consecutive search.
		if (getLoopColumns() == null)
			return false;
		Enumeration<LoopColumnMonitor> e = getLoopColumns().elements();
		while (e.hasMoreElements()) {
			LoopColumnMonitor lm = e.nextElement();
			if (lm.getName().equalsIgnoreCase(key))
				return true;
		}
		return false;		
	}

	/**
	 * Creates the result set and gets partition vector
	 * @throws DBE_Exception Execution failed
	 */
	void initResultSetAndPartitions () throws DBE_Exception {
	// Create result set
		createResultset();
		/* Result set is only created and not iterated, so that the cursor
		 * still references the zero position. */
		setResultSet(getQuery().getResultSet());
		// Get meta data, e.g. table headers, from result set 
		setResultSetMetaData(getQuery().getMetaData());

	}
	/**
	 * Creates a result set either for the report time range or for the load list.
	 */
	void createResultset() throws DBE_Exception {
		// A non-null start selects the time-range query. Otherwise the load-list id is used, as
		// described for the constructor.
		if (getFrom() != null) {
		    String loadType = getModel().getReportCategory();

		    // The end of the range is corrected before the query runs. The category "OS" is
		    // matched as the pattern "OS%"; every other category uses "STATISTICS".
		    getQuery().createResultSet(
		    		getBlock(), 
					getFrom(), 
					ReportTimespanVerifier.getCorrectedIntervalTo(
				            getModel().getTrace().getTraceRouter(),
						    getModel().getConnection(1),
						    "OS".equals(loadType) ? "OS%" : "STATISTICS",	
							getFrom(), getTo(), getModel().getCurrentDB2PMSchema(),
							getModel().getCurrentPWHSchema() )
		        );
		} else {		    		    
			getQuery().createResultSet(getBlock(), this.getLlId());
		}
	}
	
	/**
	 * @return Returns the tableRow.
	 */
	TableRow getTableRow() {
		return tableRow;
	}
	/**
	 * @return Returns query result set.
	 */
	protected ResultSet getResultSet() {
		return resultSet;
	}
	/**
	 * @return Returns the resultSetMetaData.
	 */
	public ResultSetMetaData getResultSetMetaData() {
		return resultSetMetaData;
	}
	/**
	 * Sets the current result set.
	 * @param resultSet The resultSet to set.
	 */
	void setResultSet(ResultSet resultSet) {
		this.resultSet = resultSet;
	}
	/**
	 * Sets the current result set's meta data.
	 * @param resultSetMetaData The resultSetMetaData to set.
	 */
	void setResultSetMetaData(ResultSetMetaData resultSetMetaData) {
		this.resultSetMetaData = resultSetMetaData;
	}

	/**
	 * @return Returns the set of loop columns.
	 */
	Vector<LoopColumnMonitor> getLoopColumns() {
		return loopColumns;
	}
	
	/**
	 * Data class for columns that possibly change their value within the same 
	 * query result set and cause breaks of output table if they do so.
	 * Supporting class for implementation of 'Loop Columns'.
	 */
	class LoopColumnMonitor {
		/** True if current column value has changed, since the last column value check. False if not.*/
		private boolean changed;
		/** Name of column */
		private String name;
		/** Object value of column */
		private Object value = null;
		/** Description string for this column to be incorporated in 'Loop On' header of report table. */
		private String description;
		
		public LoopColumnMonitor (String colName, String description) {
			name = colName;
			changed = false;
			this.description = description;
		}

		/**
		 * @return True if current column value has changed, since the last column value check. False if not.
		 */
		public boolean isChanged() {
			return changed;
		}
		/**
		 * 
		 * @return Returns the current column name.
		 */
		public String getName() {
			return name;
		}
		/**
		 * @return Returns the value.
		 */
		public Object getValue() {
			return value;
		}
		/**
		 * @param changed True if current column value has changed, since the last column value check. False if not.
		 */
		public void setChanged(boolean changed) {
			this.changed = changed;
		}
		/**
		 * @param name The name to set.
		 */
		public void setName(String name) {
			this.name = name;
		}
		/**
		 * @param value The value to set.
		 */
		public void setValue(Object value) {
			this.value = value;
		}
		/**
		 * @return Returns the description.
		 */
		public String getDescription() {
			return description;
		}
		/**
		 * @param description The description to set.
		 */
		public void setDescription(String description) {
			this.description = description;
		}
	}

	/**
	 * @return True if static and dynamic result sets are totally empty, false otherwise.
	 */
	public boolean hasNoDataAtAll() {
		return noDataAtAll;
	}
	/**
	 * @param noDataFound True if all result sets are totally empty, false otherwise.
	 */
	public void setNoDataAtAll(boolean noDataFound) {
		this.noDataAtAll = noDataFound;
	}
	
	/**
     * Delegates <code>next()</code> call to the <code>ResultSet</code> for the associated <code>BlockQuery</code>.
     * Thus simulates standard behavior of actual <code>ResultSet</code>.
     */
    protected boolean setNext() throws SQLException {
        // Moves this formatter's cursor only. Callers that just want to peek must pair it with
        // setPrevious.
        return this.getResultSet().next();
    }
    
    /**
     * Delegates <code>previous()</code> call to the <code>ResultSet</code> for the associated <code>BlockQuery</code>.
     * Thus simulates standard behavior of actual <code>ResultSet</code>.
     */
    protected boolean setPrevious() throws SQLException {
        return this.getResultSet().previous();
    }
}
