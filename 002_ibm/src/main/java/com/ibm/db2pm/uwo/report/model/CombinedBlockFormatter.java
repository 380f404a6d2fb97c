/*
 * Prints one report section that joins a header block with several dynamic data blocks sharing the
 * same loop columns. The constructor builds a HeaderBlockFormatter for the block and one
 * DataBlockFormatter per dynamic block, all on the same source, writer, file, load list and time
 * range. processBlock checks that the loop columns agree, registers them on every child, opens the
 * result sets, then walks the first data formatter's cursor: for each segment it prints a segment
 * header, the header row, and each data block whose loop keys match. Type, partition and exclude
 * settings are forwarded to the children instead of being kept here.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.Vector;

public class CombinedBlockFormatter extends BlockFormatter {
	/**
	 * Dynamic blocks in constructor order; index 0 drives the output loop and is the one queried
	 * again in the OS cpu fallback.
	 */
	private Vector<CONF_ReportBlock> dynDataBlocks;
	/**
	 * Parallel to dynDataBlocks: the formatter at index i processes block i.
	 */
	private Vector<DataBlockFormatter> dynDataFormatters;

	private HeaderBlockFormatter headerFormatter;
	public static final String COPYRIGHT = 
		      "Licensed Materials - Property of IBM" + '\n' +
		      "5724-F89" + '\n' +
		      "5724-F90" + '\n' + 
		      "5655-J49" + '\n' + 
		      "5655-J50" + '\n' + 
		      "5697-H82" + '\n' +
		      '\n' + 
		      "(C) Copyright IBM Corp. 1985, 2009." + '\n';

	/**
	 * dyn_blocks must be non-null; each child gets the same llid, from and to, so all queries
	 * cover the same range.
	 */
	public CombinedBlockFormatter(ReportDataSource m, HTMLwriter w, File file, CONF_ReportBlock block, Vector<CONF_ReportBlock> dyn_blocks, int llid, String from, String to) {
		super(m, w, file, block, llid, from, to);
		dynDataFormatters = new Vector<DataBlockFormatter>();
		dynDataBlocks = dyn_blocks;
		headerFormatter = new HeaderBlockFormatter(m,w, file,block, llid, from, to);
		
		for (int i=0;i<dyn_blocks.size();i++) {
			dynDataFormatters.add(new DataBlockFormatter(m,w, file, dyn_blocks.get(i), llid, from, to));
		}
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.uwo.report.model.BlockFormatter#processBlock()
	 */
	@Override
	public void processBlock() throws DBE_Exception {
		this.getModel().getTrace().printTrace(TraceRouter2.PWH, 5, getClass().getName() +
		".processBlock() Start processing a combined dynamic block");

		// The comparison is on the raw text, so "A,B" and "A, B" differ and cause the whole
		// combined block to be skipped with only a trace entry.
		String loopColStr = getBlock().getLoopColumns(); 
		String [] loopColStr2 = new String[dynDataBlocks.size()];
		
		//make sure loop cols are equal for all blocks, else return:
		for(int i=0;i<dynDataBlocks.size();i++){
			loopColStr2[i] = (dynDataBlocks.get(i)).getLoopColumns();
			if(!loopColStr2[i].equals(loopColStr)){
				this.getModel().getTrace().printTrace(TraceRouter2.PWH,2, getClass().getName()+
				".processBlock() "+" Loop columns do "+"not match, skipping the blocks");
				return;
			}
		}
		StringTokenizer strt;
		// Splits on commas and trims, e.g. "HOSTNAME, CPU_ID" becomes [HOSTNAME, CPU_ID]; these
		// serve as loop columns and as columns excluded from the tables.
		strt = new StringTokenizer(loopColStr, ",");
		Vector<String> loops = new Vector<String>();
		
		while(strt.hasMoreTokens()){
			loops.addElement(strt.nextToken().trim());
		}
		
		// Loop columns are registered before the result sets are opened, so each child can break
		// tables and exclude columns on them when printing.
		headerFormatter.setupFormatter(loops);
		headerFormatter.initResultSetAndPartitions();

		for(int i=0;i<dynDataFormatters.size();i++) {
			// Prepare processing and create result set
			dynDataFormatters.get(i).setupFormatter(loops);
			dynDataFormatters.get(i).initResultSetAndPartitions();
		}
	
		try	{

			// Do first block's output only if there is any data available
		
		if (!dynDataFormatters.get(0).hasNext()) {
	        // Only for the OS category's cpu block: looks up the latest row per loop-key group
	        // before the report start instead of reporting no data.
	        if(this.model.getReportCategory().equals("OS") &&
	        		this.getBlock().getName().equals("cpu") ){
        		//we have to run a special query to get latest cpu data available in this case:
	    		this.getModel().getTrace().printTrace(TraceRouter2.PWH, 4,
	    				getClass().getName()+ "No data found for specified interval; now searching for last entry.");
	    		
	        	StringBuffer newQuery = new StringBuffer();
	        	CONF_ReportBlock rb;
	        	CONF_ReportField rf = null;
	            ResultSet rs = null;
	            PreparedStatement stmt ;
	            rb = dynDataBlocks.get(0);//cpu block in this case
	        	
	            // Builds a select list such as "A.X,A.Y" from the cpu block's report fields.
	            newQuery.append(" select ");
	            for (int i = 0; i < rb.getReportFields().size() ; i++) {
	            	rf = rb.getReportFields().elementAt(i);
	            	newQuery.append("A.").append(rf.getColumn());
	            	if (i < rb.getReportFields().size()-1)
	            		newQuery.append(",");
	            }
	            newQuery.substring(0, newQuery.length()-3);
	        	newQuery.append(" from ");
	        	if(rf != null){
	        		// Joins the table A to a derived table B holding MAX(INTERVAL_TO) per loop-key
	        		// group, e.g. "from S.T A, ( select HOSTNAME,MAX(INTERVAL_TO) AS MAX_DATE from
	        		// S.T group by HOSTNAME) B where".
	        		newQuery.append(this.getModel().getCurrentPWHSchema()).append(".").append(rf.getTable()+" A, ");
		        	newQuery.append("(").append(" select ");
		            newQuery.append(loopColStr);
		            newQuery.append(",MAX(INTERVAL_TO) AS MAX_DATE ");
		        	newQuery.append(" from ");
		        	newQuery.append(this.getModel().getCurrentPWHSchema()).append(".").append(rf.getTable());
		        	newQuery.append(" group by ").append(loopColStr).append(") B ");
		        	newQuery.append(" where ");
	        	}
	        	// Each loop column is equated between A and B and followed by " and ", so the next
	        	// predicate continues the where clause.
	        	for(int j=0;j<loops.size();j++){
	        		newQuery.append("A.").append(loops.get(j)).append("=").append("B.").append(loops.get(j));
		        	newQuery.append(" and ");
	        	}
	        	newQuery.append("A.INTERVAL_TO = MAX_DATE ");
	    		newQuery.append(" and ");
	    		// host name and report start are bound as parameters
	    		boolean hasHostName = this.getModel().getReportConfiguration().getHostName().length() > 0;
	        	if(hasHostName){
	        		newQuery.append("A.HOSTNAME = ?");
		        	newQuery.append(" and ");
	        	}
	        	newQuery.append("INTERVAL_TO < ?");
	        	
	        	//close previous rs:
	        	dynDataFormatters.get(0).getResultSet().close();
	    		this.getModel().getTrace()
	    		.printTrace(TraceRouter2.PWH, 4,
	    				getClass().getName()+ newQuery);

	    		// Scrollable because hasNext and the key peek below move the cursor backwards with
	    		// previous().
	    		stmt = this.model.getConnection(1)
	    		.prepareStatement(newQuery.toString(),
	    				ResultSet.TYPE_SCROLL_INSENSITIVE,
	    				ResultSet.CONCUR_READ_ONLY);
	    		int param = 1;
	    		if (hasHostName) {
	    			stmt.setString(param++, this.getModel().getReportConfiguration().getHostName());
	    		}
	    		stmt.setString(param, String.valueOf(this.getModel().getReportConfiguration().getRcFrom()));
	    		if (stmt.execute()) {
	    			rs = stmt.getResultSet();
	    		}
	    		// Replacing formatter 0's result set and metadata lets the rest of the method
	    		// print the fallback rows like normal query results.
	    		if(rs != null){
	    			dynDataFormatters.get(0).setResultSet(rs);
	    			dynDataFormatters.get(0).setResultSetMetaData(rs.getMetaData());
	    		}
	        }
			// Re-checked after the fallback; with still no rows, only the header and a no-data
			// note are printed.
			if (!dynDataFormatters.get(0).hasNext()) {
				// No entry found
				headerFormatter.printHeader(headerFormatter.getBlock());
				getWriter().printNoDataFound();
				getWriter().printRule();
				return;
			}
        }
		// Print out query results
		while ((dynDataFormatters.get(0).hasNext()) && !this.getModel().isStopped()) {
			// first check the size of the file; stop generating report data if it exceeds the maximum size
			if(this.getFile().length() > 10485760L){
			    this.getModel().getTrace().printTraceLog(TraceRouter2.PWH,
				    this.getClass().getName() + "The report exceeds the maximum size. You can use the Performance Warehouse queries to analyze the collected data.");
			    break;
			}
			dynDataFormatters.get(0).printSegmentHeader();
			headerFormatter.printNext();
			for(int i=0;i<dynDataFormatters.size();i++){
				// A data block whose rows are exhausted is skipped for this and later segments.
				if (dynDataFormatters.get(i).hasNext()) {
				// local os blocks may be active/inactive, combined only with the active block (if there is one):
				if(i>0){
					if(loopColStr2[0].equals(loopColStr2[i])) {
						 // blocks can be combined only if the keys are the same
					  	boolean equals = true;
					  	for(int n=0;n<loops.size();n++){
					  		// Compares each loop key of the driving block's row with block i's
					  		// next row; setNext peeks ahead and setPrevious restores the cursor so
					  		// printNext starts from the same place. A mismatching row is left for
					  		// a later segment.
					  		String col1 = dynDataFormatters.get(0).getResultSet().getString(loops.get(n));
					  		//before getting the string value, need to do the next():
					  		dynDataFormatters.get(i).setNext();
				  			String col2 = dynDataFormatters.get(i).getResultSet().getString(loops.get(n));
				  			dynDataFormatters.get(i).setPrevious();
					  		if(!col1.equals(col2)){
					  			equals = false;
					  			break;
					  		}
					  	}
					  	if(equals)
					  		dynDataFormatters.get(i).printNext();
					}else{
						dynDataFormatters.get(i).printNext();
					}							
				}else{
					//the first block is always printed
					dynDataFormatters.get(i).printNext();
				}
				}
			}
			
			// A rule separates consecutive segments.
			getWriter().printRule();
			
		}
		this.getModel().getTrace().printTrace(TraceRouter2.PWH, 5, getClass().getName() +
		".processBlock() End of processing a combined dynamic block");

		// Result sets are closed only on normal completion; an SQLException skips this and is
		// rethrown as DBE_Exception.
		headerFormatter.getQuery().closeResultSet(headerFormatter.getBlock());
		// close all result sets within the blocks:
		for (int i=0;i<dynDataFormatters.size();i++)
			dynDataFormatters.get(i).getQuery().closeResultSet(dynDataFormatters.get(i).getBlock());
	} catch (SQLException e) {
		throw new DBE_Exception(e, e.getMessage());
	}
}

	/**
	 * @see com.ibm.db2pm.uwo.report.model.BlockFormatter#setType(int)
	 */
	@Override
	public void setType(int type) {		
		// Only the children receive the type; this formatter's own type keeps its initial value.
		headerFormatter.setType(type);
		for (int i=0;i<dynDataFormatters.size();i++) 
			dynDataFormatters.get(i).setType(type);
	}
	/**
	 * @param c Restrict value as string object
	 */
	@Override
	public void setPartitions(String c) {
		// The partition restriction goes to every child query, header included.
		headerFormatter.setPartitions(c);
		for (int i=0;i<dynDataFormatters.size();i++) 
			dynDataFormatters.get(i).setPartitions(c);
	}
	/**
	 * @param excludeColumns
	 */
	@Override
	public void setExcludeColumns(Collection<String> excludeColumns) {
		// Only the data formatters' table rows change; the header formatter's excluded columns are
		// untouched.
		for (int i=0;i<dynDataFormatters.size();i++)
			dynDataFormatters.get(i).getTableRow().setExcludeColumns(excludeColumns);
	}
	@Override
	public void addExcludeColumns(Collection<String> excludeColumns) {
		// Adds to the data formatters' exclusions without replacing the loop columns registered by
		// setupFormatter.
		for (int i=0;i<dynDataFormatters.size();i++)
			dynDataFormatters.get(i).addExcludeColumns(excludeColumns);
	}
}
