/*
 * Manages a temporary table in the SESSION schema whose shape comes from the inherited column
 * list: it declares, counts, empties, drops and probes that table, and fills it one row at a time
 * or from two companion tables. requestElements hands out one typed value holder per insertable
 * column, and insert binds that list by position into the statement from getInsertStmnt, so both
 * must skip the same columns in the same order. The delta methods read session tables named after
 * this one plus "A" and "B", which must already be declared and filled. The three generated insert
 * statements are cached per instance after first use.
 */
package com.ibm.db2pm.server.sp;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * A temporary-table helper that turns the inherited column metadata into SQL text and binds
 * counter values to it.
 */
@SuppressWarnings("unchecked")
class SPTable extends PETable
{
    private final static String COPYRIGHT =
        "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
        "(C) Copyright IBM Corp. 1985, 2004.\n";
    
    /**
     * Cached column-list insert statement, built on first use by getInsertStmnt from the table
     * name and the columns at that moment; later changes to either are not picked up.
     */
    private String insertStmt = null;
    /**
     * Cached statement that copies rows of the A table without a key match in the B table, built
     * on first call of insertDeltaNewRows.
     */
    private String insertStmtDeltaNewRows = null;
    /**
     * Cached statement that inserts A-minus-B differences for rows present in both companion
     * tables, built on first call of insertDeltaExistingRows.
     */
    private String insertStmtDeltaExistingRows = null;


	/**
	 * @param con Database connection
	 * @return Number of rows in table <code>MT_TABLE_NAME</code>,
	 * or -1 on error
	 * 
	 */
	public int getCount(Connection con) {

		// Stays 0 if the query returns no row; set to -1 when any SQL step fails.
		int	count = 0;		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			StringBuffer mTableCount = new StringBuffer("SELECT COUNT(*) from session.");
			mTableCount.append(MT_TABLE_NAME);
			String ss = mTableCount.toString();
			stmt = con.prepareStatement(ss);
			// A named cursor; the same name is reused on every call, and each statement is closed
			// before returning.
			stmt.setCursorName("cTCount");
			rs = stmt.executeQuery();
			if (rs.next()) { 
				count = rs.getInt(1);
				
				if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
					SPTraceRouter.println("DB2PMTable.getCount", SPTraceRouter.COMPLETE, "count "+count+"; stmt:"+ss);
			}
			rs.close();
			stmt.close();
			// Commits only on the success path; the finally block closes again, with errors from
			// that second close ignored.
			con.commit();
		}
		catch (SQLException sqlE) {
			SPTraceRouter.println("DB2PMTable.getCount", SPTraceRouter.ERROR, sqlE.toString());
			count=-1;
		} finally {
			try { if (rs != null) rs.close(); } catch (SQLException ignored) {}
			try { if (stmt != null) stmt.close(); } catch (SQLException ignored) {}
		}
		return (count);
	}


	/**
	 * @param con Database connection
	 * @return Creates an empty table with the structure of 
	 * <code>MT_TABLE_NAME</code>
	 * 
	 */
	public  int create(Connection con) {

		StringBuffer strBuf = new StringBuffer("");
		// Despite its name, this buffer holds the DECLARE statement; the column list is built
		// separately in strBuf and spliced in after the table name.
		StringBuffer dropStr = new StringBuffer("DECLARE GLOBAL TEMPORARY TABLE SESSION.");
		PEColumnElement column;

		int		j=0;
		Object 		allColumnsObj=null;
		ArrayList 	allColumns = getColumns();

		while ( j < allColumns.size() )	{
			column = (PEColumnElement)allColumns.get(j);
			strBuf.append(column.getName());
			strBuf.append(" ");
			// TIME columns are declared as BIGINT, and requestElements gives them type "E", which
			// insert binds with setLong. For columns A INTEGER and B TIME the list becomes "A
			// INTEGER, B BIGINT".
			if (column.getDataType().equalsIgnoreCase("TIME")) {
				strBuf.append("BIGINT");
			} else	{
				strBuf.append(column.getDataType());
			}									
			// Default, foreign-key and check clauses are appended after the type in that fixed
			// order, each separated by a single space.
			if (column.isDefault())
				strBuf.append(" "+column.getDefaultString());
			if (column.hasReference())
				strBuf.append(" "+column.getForeignKey());
			if (column.withCheck())
				strBuf.append(" "+column.getCheck());
			j++;
			// A separator is added only between columns, so the last column is directly followed
			// by the closing clause.
			if (j < allColumns.size() )
				strBuf.append(", ");
		}

        // The closing parenthesis of the column list is written here, because dropStr opens it
        // only after the table name is appended.
        strBuf.append(") ON COMMIT PRESERVE ROWS NOT LOGGED ");
		dropStr.append(MT_TABLE_NAME);
		dropStr.append(" (");
		dropStr.append(strBuf.toString());
		dropStr.append(" IN ");
		dropStr.append(MT_TABLESPACE);
		// The full statement reads "DECLARE GLOBAL TEMPORARY TABLE SESSION.<name> (<columns>) ON
		// COMMIT PRESERVE ROWS NOT LOGGED  IN <tablespace>"; the result is whatever the inherited
		// executeStmt returns.
		return(executeStmt(con, dropStr.toString()));
	}
	
	
	/**
	 * @param con Database connection
	 * @return Deletes all table entries from 
	 * table <code>MT_TABLE_NAME</code>
	 * 
	 */
	public int delete(Connection con) {

		StringBuffer   tableStr = new StringBuffer("DELETE FROM SESSION.");
		tableStr.append(MT_TABLE_NAME); 
		return executeStmt(con, tableStr.toString());
	}		


	/**
	 * @param con Database connection
	 * @return Drops  table <code>MT_TABLE_NAME</code>
	 * 
	 */
	public int drop(Connection con) {

		StringBuffer   tableStr = new StringBuffer("DROP TABLE SESSION.");
		tableStr.append(MT_TABLE_NAME); 
		return executeStmt(con, tableStr.toString());
	}		


	/**
	 * @param sOrder - order number for SQL 'update' statement
	 * @return String containing a part of the SET clause
	 * if ordered derived columns have associated values.
	 * For example, if derived column matches with order "2"
	 * this method may return "column1=column2*20".
	 * 
	 */
	public  String getUpdateString(int sOrder) {

		Object 			derivedColumnsObj=null;
		StringBuffer	strBuf = new StringBuffer("");
		PEColumnElement row;
		boolean 		hasFunction = false;
		ArrayList derivedRows = getColumns();
		for (int j = 0; j < derivedRows.size(); j++) {
			row = (PEColumnElement)derivedRows.get(j);
			// Only derived columns that carry a function and share the requested order are set.
			// With X (function Y*20) and Z (function W+1), both of order 2, a request for 2 gives
			// "X=Y*20, Z=W+1"; an order with no match gives an empty string.
			if ( (row.isDerivedField()) && (row.hasFunction())  ) 
				if ( row.sameOrder(sOrder) ) {
					// The comma is written before every assignment except the first, which the
					// flag tracks.
					if (hasFunction)
						strBuf.append(", ");
					strBuf.append(row.getName());
					strBuf.append("=");
					strBuf.append(row.getFunction());
					hasFunction = true;
				}
		}
		return (strBuf.toString());
	}	

	
	/**
	 * @return insert statement for <code>INSERT INTO</code> statement. For
	 * example, the String
	 * <code>"insert into session.db2_bufferpool (INSTNAME, PRODUCT)
	 * values (?,?)"</code> is returned.
	 * 
	 */
	private String getInsertStmnt() {	

		if (insertStmt == null) {
			StringBuffer  rows = new StringBuffer("");
			StringBuffer  values = new StringBuffer("");
			StringBuffer  completeStmt = new StringBuffer("insert into session.");
			PEColumnElement row;
			boolean 	bKommaHere = false;
			int 		i = 0;

			ArrayList list = getColumns();
			for (int j=0; j < list.size(); j++) {
				row = (PEColumnElement)list.get(j);
				// Derived columns with a function get their values from update statements built
				// with getUpdateString, so they are left out here. requestElements uses the same
				// test, which keeps its list aligned with the placeholders.
				if ( (!row.isDerivedField()) || (!row.hasFunction()) ) {   // insert not allowed if derived column has associated function
					if (bKommaHere == true)
						rows.append(",");
					else
						bKommaHere=true;
					rows.append(row.getName());
					i++;						
				}
			}

			// Writes one placeholder per column counted above. Three columns with the middle one
			// excluded give "insert into session.T (C1,C3) values (?,?)".
			for (int j=0;j<i;j++) {
				if (j==i-1)
					values.append("?");
				else
					values.append("?,");
			}
			completeStmt.append(MT_TABLE_NAME); 
			completeStmt.append(" (");
			completeStmt.append(rows.toString());
			completeStmt.append(") values (");
			completeStmt.append(values.toString());
			completeStmt.append(")");
			insertStmt = completeStmt.toString(); 
		}
		if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
           SPTraceRouter.println("DB2PMTable.getInsertStmnt", SPTraceRouter.TRACE, insertStmt);

		return (insertStmt);
	}		


	/**
	 * @param con Database connection
	 * @return Inserts the calculated delta DB2PM4.0 entries (rows)
	 * into the table. New rows (rows where no delta
	 * value can be calculated because a suitable predecessor is missing)
	 * are skipped. Returns 0 on success, otherwise the SQL error code.
	 * 
	 */
	public int insertDeltaExistingRows(Connection con)	
	{
		PreparedStatement stmt = null;
		int    errorCode = 0;
		
       try
       {
          if (insertStmtDeltaExistingRows == null)
          {
             StringBuffer completeStmt = new StringBuffer("insert into session."); 
             completeStmt.append(MT_TABLE_NAME);
             completeStmt.append(" select ");

             PEColumnElement row;
             // The loop is 1-based so that the j<nbOfColumns() test can add a comma after every
             // column but the last; getColumn takes the 0-based j-1.
             for (int j=1;j<=nbOfColumns();j++)
             {
                row = getColumn(j-1);
                // Delta columns become the difference between the newer A value and the older B
                // value; all other columns are copied from A. For delta column CNT with A.CNT=50
                // and B.CNT=20 the inserted row holds 30.
                if ( row.isDelta() )
                {
                   completeStmt.append("A.");
                   completeStmt.append(row.getName());
                   completeStmt.append(" - B.");
                   completeStmt.append(row.getName());
                }
                else
                {
                   completeStmt.append("A.");					
                   completeStmt.append(row.getName());
                }
                if (j<nbOfColumns())
                   completeStmt.append(", ");
             }
             // Joins the companion tables, named after this table with an "A" or "B" suffix, on
             // the key built by getUniqueCondition(false), so only A rows with a matching B row
             // are inserted.
             completeStmt.append(" from session.");
             completeStmt.append(MT_TABLE_NAME);
             completeStmt.append("A A, session.");
             completeStmt.append(MT_TABLE_NAME);
             completeStmt.append("B B where (");
             completeStmt.append(getUniqueCondition(false));
             completeStmt.append(")");
             insertStmtDeltaExistingRows = completeStmt.toString(); 
          }
          
			if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
			   SPTraceRouter.println("DB2PMTable.insertDeltaExistingRows", SPTraceRouter.TRACE, "delta stmt is:"+ insertStmtDeltaExistingRows); 

			stmt = con.prepareStatement(insertStmtDeltaExistingRows);
			stmt.setCursorName("cIns");  

			// The insert runs with autocommit as set on the connection; this method does not
			// commit.
			stmt.executeUpdate();

			if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
			   SPTraceRouter.println("DB2PMTable.insertDeltaNewRows", SPTraceRouter.COMPLETE, "...stmt processed; "+stmt.getUpdateCount()+" rows inserted");
          
       }
       catch (SQLException sqlE)
       {
          SPTraceRouter.println("DB2PMTable.insertDeltaExistingRows", SPTraceRouter.ERROR, "Error: SQLException '"+sqlE+"'");
          // The vendor error code is returned, so a caller can tell 0 (success) from a failure but
          // gets no exception.
          errorCode = sqlE.getErrorCode();
       } finally
       {
          try { if (stmt != null) stmt.close(); } catch (SQLException ignored) {}
       }
                    
		return(errorCode);	
	}


	/**
	 * @param con Database connection
	 * @return Inserts all new DB2PM4.0 delta entries (rows)
	 * into the table. Returns 0 on success, otherwise the SQL error code.
	 * 
	 */
	public int insertDeltaNewRows(Connection con)	
	{
		PreparedStatement stmt = null;
		int    errorCode = 0;
		
       try
       {
          if (insertStmtDeltaNewRows == null)
          {
             StringBuffer completeStmt = new StringBuffer("insert into session."); 
             completeStmt.append(MT_TABLE_NAME);
             // Copies A rows unchanged when their key tuple is missing from B. With key
             // MEMBERID,DBNAME, an A row (1,'X') with no (1,'X') in B is inserted as is, since no
             // predecessor exists to subtract.
             completeStmt.append(" select * from session.");
             completeStmt.append(MT_TABLE_NAME);
             completeStmt.append("A where (");
             // getUniqueCondition(true) returns the bare column list, so the same text is used for
             // the row-value on the left and the subselect columns on the right.
             completeStmt.append(getUniqueCondition(true));
             completeStmt.append(") NOT IN ( select ");
             completeStmt.append(getUniqueCondition(true));
             completeStmt.append(" from session.");
             completeStmt.append(MT_TABLE_NAME);
             completeStmt.append("B)");
             insertStmtDeltaNewRows = completeStmt.toString(); 
          }
          
			if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
			   SPTraceRouter.println("DB2PMTable.insertDeltaNewRows", SPTraceRouter.TRACE, "stmt is:"+ insertStmtDeltaNewRows); 

			stmt = con.prepareStatement(insertStmtDeltaNewRows);
			stmt.setCursorName("cIns");  

			stmt.executeUpdate();

			if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
			   SPTraceRouter.println("DB2PMTable.insertDeltaNewRows", SPTraceRouter.COMPLETE, "...stmt processed; "+stmt.getUpdateCount()+" rows inserted");
          
       }
       catch (SQLException sqlE)
       {
          SPTraceRouter.println("DB2PMTable.insertDeltaNewRows", SPTraceRouter.ERROR, "Error: SQLException '"+sqlE+"'");
          errorCode = sqlE.getErrorCode();
       } finally
       {
          try { if (stmt != null) stmt.close(); } catch (SQLException ignored) {}
       }
                    
		return(errorCode);	
	}


	/**
	 * @param con Database connection
	 * @param stmtElements A <code>ArrayList</code> list containing the
	 *   <code>E2ECounter</code> values for the columns of table <code>MT_TABLE_NAME</code>.
	 * @param errno Value set for generated identity columns.
	 * @return 0 on success, otherwise the SQL error code.
	 * 
	 */
	public int insert(Connection con, ArrayList stmtElements, int errno)
	{
		PreparedStatement stmt = null;
		E2ECounter ce = null;
		int    errorCode = 0;
		
       try
       {
          // getInsertStmnt also builds and caches the text itself; this check only skips the call
          // once the text is cached.
          if (insertStmt == null)
             insertStmt = this.getInsertStmnt();

          stmt = con.prepareStatement(insertStmt);

          if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
             SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.TRACE, "Insert String '"+insertStmt+"'"+" stmtElements.size()="+stmtElements.size());
			// Element j binds placeholder j+1, so stmtElements must follow the column order that
			// requestElements produced.
			for (int j=0; j < stmtElements.size(); j++) 
			{	
				ce = (E2ECounter)stmtElements.get(j);
				if (ce.getCounterValue() == null)
				{
					// Type "G" marks a generated column; its value is always supplied from errno,
					// with NULL as fallback if the bind fails.
					if (ce.getCounterType().equals("G")){
						if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
							SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.TRACE, "generated by identity '"+ce.getCounterName()+
										 "'" + " type '"+ce.getCounterType() +
										 "'" + " value '"+errno + "'");
						// set generated IDENTITY column
						try {
					    	stmt.setInt(j+1, errno);
						} catch (Exception ex) {
						   	SPTraceRouter.println("DB2PMTable.insert(generated_by)", SPTraceRouter.ERROR, "set to null because of '"+ex.toString()+"'");
							stmt.setNull(j+1, java.sql.Types.INTEGER);
						}
					} else {
						if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
							SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.TRACE, "set null by '"+ce.getCounterName()+
									 "'" + " type '"+ce.getCounterType() + "'");
						// Maps the type letter to the SQL type that setNull needs. A letter not
						// listed here leaves the type at 0.
						int iColType=0;
						if (ce.getCounterType().equals("I"))
							iColType = java.sql.Types.INTEGER;
						else if (ce.getCounterType().equals("S"))
							iColType =	java.sql.Types.SMALLINT;
						else
                        if (ce.getCounterType().equals("C"))
			          		iColType =	java.sql.Types.CHAR;
						else if (ce.getCounterType().equals("V"))
							iColType =	java.sql.Types.VARCHAR;
						else
			      			if (ce.getCounterType().equals("L") || ce.getCounterType().equals("E"))
			        			iColType = java.sql.Types.BIGINT;
						else if (ce.getCounterType().equals("D"))
							iColType = java.sql.Types.TIMESTAMP;

						else if (ce.getCounterType().equals("A"))
							iColType = java.sql.Types.DECIMAL;
										
						stmt.setNull(j+1, iColType);
					}
				}
				else
				{
			    // sValue is filled only while tracing is on, so the string conversion costs
			    // nothing when tracing is off.
			    String sValue = "";
                if (ce.getCounterType().equals("I"))
				{
  			      	// Only this branch guards the cast: a value that is not an Integer is bound as
  			      	// NULL and the row is still inserted.
  			      	try{
			        	if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
				           sValue = ((Integer)ce.getCounterValue()).toString();
				    	stmt.setInt(j+1, ((Integer)ce.getCounterValue()).intValue());
                } catch (Exception ex) {
                   SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.ERROR, "set to null because of '"+ex.toString()+"'");
			       	stmt.setNull(j+1, java.sql.Types.INTEGER);
			    }
			  }
			  else if (ce.getCounterType().equals("L") || ce.getCounterType().equals("E"))
			  {
						if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
				           sValue = ((Long)ce.getCounterValue()).toString();
			        stmt.setLong(j+1, ((Long)ce.getCounterValue()).longValue());
			  }
			  else if (ce.getCounterType().equals("C") || 
						(ce.getCounterType().equals("V")))
                {
					// An empty string is bound as NULL rather than as an empty value; longer
					// strings are cut to their first 3500 characters before binding.
					String strValue =  (String) ce.getCounterValue();
					if (strValue.length() > 0)
					{
						if (strValue.length()>3500)
						   strValue = strValue.substring(0,3500);
						try{
							if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))                                                             		
								sValue = strValue;
							stmt.setString(j+1, strValue);
						}catch (Exception ex){
							SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.ERROR, "set to null because of '"+ex.toString()+"'");
							SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.ERROR, "sValue.length()="+strValue.length());
							if (ce.getCounterType().equals("V")){
                               stmt.setNull(j+1, java.sql.Types.VARCHAR);
							} else{
				       			stmt.setNull(j+1, java.sql.Types.CHAR);
							}
						}	
			  		} else {
						if (ce.getCounterType().equals("V")){
						  stmt.setNull(j+1, java.sql.Types.VARCHAR);
			                 } else{
						  stmt.setNull(j+1, java.sql.Types.CHAR);
							}
			  		}
			    }
			    else if (ce.getCounterType().equals("A"))
			    {
						if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)){
				           Long lValue = (Long)ce.getCounterValue(); 
				           sValue = (new BigDecimal(lValue.toString())).toString();
				        }
		    		    // DECIMAL columns arrive as Long counters and are bound through a
		    		    // BigDecimal built from the decimal text, so the bound value has scale 0.
		    		    stmt.setBigDecimal(j+1, new BigDecimal(((Long)ce.getCounterValue()).toString()));								
				    }
			  else if (ce.getCounterType().equals("D"))
			  {
			    	if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
				      sValue = ((Long)ce.getCounterValue()).toString();
				    // The Long is taken as milliseconds since the epoch, which is what the
				    // Timestamp constructor expects.
				    stmt.setTimestamp(j+1, new Timestamp (((Long)ce.getCounterValue()).longValue()));
			  }
			  else if (ce.getCounterType().equals("S"))
			  {
			    	if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
				      sValue = ((Integer)ce.getCounterValue()).toString();
				    // SMALLINT values arrive as Integer and are narrowed with a cast; values
				    // outside the short range wrap.
				    stmt.setShort(j+1, (short) ((Integer)ce.getCounterValue()).intValue());
			  }
			  if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
 			     SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.TRACE, "data not null by '"+ce.getCounterName()+
						 "'" + " type '"+ce.getCounterType() + "'" + " value '"+sValue +"'");
				}
			} // for
          
			// Execution errors are caught here so the statement is still closed and the failing
			// statement text is logged next to the error code.
			try{
			  	stmt.executeUpdate();  
			    SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.TRACE, "Insert of one row complete");
			} catch(SQLException e){
      			SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.ERROR, "Error: SQLException: " +e);
				errorCode = e.getErrorCode();
		        SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.ERROR, "       Insert stmt: " +insertStmt);
	    	} 
			stmt.close(); 																								
    	}
    	catch(SQLException e2){	//unspecific error
      		SPTraceRouter.println("DB2PMTable.insert", SPTraceRouter.ERROR, "Error: SQLException '"+e2+"'");
	  		errorCode = e2.getErrorCode();
    	} finally {
          try { if (stmt != null) stmt.close(); } catch (SQLException ignored) {}
    	}
                    
		return(errorCode);	
	}


	/**
	 * @return List of <code>E2ECounter</code> objects, one for each column of
	 * table <code>MT_TABLE_NAME</code> that can be inserted. Each entry carries
	 * the column name and a one-letter type code derived from the data type
	 * of the column ("G" for generated columns).
	 */
	public ArrayList requestElements()	{
	    ArrayList requestElement = new ArrayList();
	    PEColumnElement tableColumn;
	    E2ECounter ret;
		Object	tableInfosObj=null;
		ArrayList tableInfos = getColumns();
	    for (int i=0; i < tableInfos.size(); i++) 
	    { 
			tableColumn = (PEColumnElement)tableInfos.get(i);
				
		  	String funcName = null; 
			// Skips the same derived-with-function columns as getInsertStmnt, so the returned list
			// lines up with the insert placeholders.
			if (  (tableColumn.isDerivedField()) && tableColumn.hasFunction() ) 
				continue;
			else if (tableColumn.isGenerated())
				funcName ="G";
			else
            {
				// The order of the prefix tests matters: "TIMESTAMP" also starts with "TIM", so it
				// must be tested first. TIMESTAMP gives "D", TIME "E", DECIMAL "A", BIGINT "L",
				// and others their first letter, such as "I" for INTEGER, "S" for SMALLINT, "C"
				// for CHAR and "V" for VARCHAR.
				if(tableColumn.getDataType().startsWith("TIMES"))
					funcName ="D";
				else if(tableColumn.getDataType().startsWith("TIM"))
					funcName ="E";
				else if(tableColumn.getDataType().startsWith("DEC"))
		      		funcName ="A";
				else if(tableColumn.getDataType().startsWith("BIG"))
       				funcName ="L";	
				else
					funcName = tableColumn.getDataType().substring(0,1);
				
			}
	      	// The value starts empty; callers fill it in before passing the list to insert. The
	      	// group id is carried over from the column.
	      	ret = new E2ECounter(tableColumn.getName(), "", funcName, tableColumn.getPath());
	      	ret.setCounterGroup(tableColumn.getGroupId());
	      	requestElement.add(ret);	
	    }
		return requestElement;
	}


	/**
	 * @return Returns the beginning of an update statement for the table,
	 * e.g. <code>update session.db2pm_strgpaths</code>
	 * 
	 */
	public String getUpdateStmnt() {	

		// Callers append a SET clause, for example from getUpdateString, to this prefix.
		StringBuffer strBuf = new StringBuffer("update session.");
		strBuf.append(MT_TABLE_NAME); 
		return (strBuf.toString());
	}		


	/**
	 * @param bNewRowsOnly true for a comma-separated list of the unique key
	 * columns, false for a join condition between tables A and B on these columns.
	 * @return The unique key string for DB2PM4.0 tables.
	 */
	private String getUniqueCondition(boolean bNewRowsOnly)
	{
		StringBuffer strBuf = new StringBuffer("");
		String	uniqueString = null;
		PEColumnElement prepareRow = null;
		// true gives a bare column list for the row-value IN test; false gives an equality join
		// between aliases A and B on the same columns.
		if (bNewRowsOnly){
			strBuf.append("MEMBERID,");
			// A table without a member column is only traced; MEMBERID is still part of the key.
			if (!this.hasMemberColumn())
				if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
					SPTraceRouter.println("DB2PMTable.getUniqueCondition", SPTraceRouter.COMPLETE, "Table '"+MT_TABLE_NAME +"' has no member column!");

			// Key columns are chosen by case-sensitive substrings of the table name, and the first
			// match wins. "TABLES" must be tested before "TABL", which it contains. A name such as
			// DB2_BUFFERPOOL contains both "BUF" and "DB2", and gets BP_DB_NAME because "BUF" is
			// tested first.
			if (MT_TABLE_NAME.indexOf("TABLES") != -1) // append unique column
				strBuf.append("TBLSPACE_DB_NAME");
			else if ( MT_TABLE_NAME.indexOf("BUF") != -1) //bufferpool tables
				strBuf.append("BP_DB_NAME");
			else
				if ( (MT_TABLE_NAME.indexOf("DBL") != -1) //database tables
				    || (MT_TABLE_NAME.indexOf("DBA") != -1))
					strBuf.append("DBNAME");
			else
				if (MT_TABLE_NAME.indexOf("TABL") != -1) //db2pm_tables
					strBuf.append("DBNAME,TABLENAME");
			else
				if ( (MT_TABLE_NAME.indexOf("DB2") != -1)
			  || (MT_TABLE_NAME.indexOf("COL") != -1) ) 
					strBuf.append("SRVINSTANCENAME");
			else
			{
				if (SPTraceRouter.isTraceActive(SPTraceRouter.ERROR))
					SPTraceRouter.println("DB2PMTable.getUniqueCondition", SPTraceRouter.ERROR, "Table '"+MT_TABLE_NAME +"' has no unique key");
			}

			uniqueString = strBuf.toString();
		}
		else // with A and B
		{
			// Mirrors the true branch test for test, so the join keys always match the columns
			// used in the NOT IN statement.
			strBuf.append("A.MEMBERID=B.MEMBERID and ");
			if (MT_TABLE_NAME.indexOf("TABLES") != -1) // append unique column
				strBuf.append("A.TBLSPACE_DB_NAME=B.TBLSPACE_DB_NAME");
			else if ( MT_TABLE_NAME.indexOf("BUF") != -1) //bufferpool tables
				strBuf.append("A.BP_DB_NAME=B.BP_DB_NAME");
			else
				if ( (MT_TABLE_NAME.indexOf("DBL") != -1) //database tables
				    || (MT_TABLE_NAME.indexOf("DBA") != -1))
					strBuf.append("A.DBNAME=B.DBNAME");
			else
				if (MT_TABLE_NAME.indexOf("TABL") != -1) //db2pm_tables
					strBuf.append("A.DBNAME=B.DBNAME and A.TABLENAME=B.TABLENAME");
			else
				if ( (MT_TABLE_NAME.indexOf("DB2") != -1)
			  || (MT_TABLE_NAME.indexOf("COL") != -1) ) 
					strBuf.append("A.SRVINSTANCENAME=B.SRVINSTANCENAME");
            uniqueString = strBuf.toString();
		}

		return uniqueString;
	}

	/**
	 * Binds the table to its name; the column metadata is set up by the parent constructor.
	 */
	public SPTable(Connection con, String tablename) {
		super(con, tablename);
	}

	/**
	 * Creates a companion table with the same columns and the main table's name plus the given
	 * suffix. With suffixes "A" and "B" these are the tables the delta statements read from.
	 */
	public SPTable(SPTable mainTable, String stmt) {
		super(mainTable);
		this.MT_TABLE_NAME = mainTable.MT_TABLE_NAME + stmt;
	}
	
	/**
	 * returns true if table <code>MT_TABLE_NAME</code> exists in 
	 * SESSION schema, false otherwise.		
	 * @param con Connection to database
	 * @return true if the table exists
	 */
    public boolean exist(Connection con) {
		boolean rc = false;
        if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
            SPTraceRouter.println("DB2PMTable.exist", SPTraceRouter.COMPLETE, "check table '"+MT_TABLE_NAME+"'");	
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			StringBuffer _stmt = new StringBuffer("SELECT 1 from session.");
			_stmt.append(MT_TABLE_NAME); 
			stmt = con.prepareStatement(_stmt.toString());
			stmt.setCursorName("cCNTTT");
			rs = stmt.executeQuery();
			// Reading the row is not needed: the query preparing and running without error is
			// taken as proof that the table exists, even when it is empty.
			if (rs.next()) { ; }
			rc = true; // query successful, i.e. table exists
		} catch(SQLException sqlE) {
            if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE)) {
               SPTraceRouter.println("DB2PMTable.exist", SPTraceRouter.COMPLETE, sqlE.toString());
            }
            
		}
		// Cleanup and commit run on both paths, so a failed probe does not leave an open
		// transaction behind; errors here are logged but do not change the result.
		try {
			if (rs != null)
				rs.close();
			if (stmt != null) 
				stmt.close();
			con.commit();
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMTable.exist", SPTraceRouter.ERROR, "Error SQLException: "+ e);
		}
		return rc;
	}
}
