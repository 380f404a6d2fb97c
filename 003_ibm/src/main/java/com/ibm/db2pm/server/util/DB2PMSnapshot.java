/*
 * Loads snapshot data, chosen by a timestamp and a category, into session tables, and can also
 * compute the difference between two snapshots. insert checks the timestamp and calls fill. fill
 * finds a SnapshotArea through the connection, reads SnapshotData from its file and offset, and
 * parses it with DB2PMSnapshotScan. It then creates or empties the category's table set for a
 * suffix and inserts every logical data group row by row, followed by derived-field updates. delta
 * fills suffix A from the newer snapshot and suffix B from the older one, then dodelta writes rows
 * found only in A, plus column differences for matching rows, into the unsuffixed tables. Every
 * step reports an int code: 0 for success, small negative values for its own failure stages, or
 * the driver's SQL error code.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Every instance works on the one connection passed to its constructor, while the table set is
 * shared and set up once by the static block when the class loads.
 */
public class DB2PMSnapshot
{

	/**
	 * Set only by the constructor and used for every statement, prepare and commit below.
	 */
	private Connection con = null;

	/**
	 * static block - initialises the table set once with the default connection
	 */
	static
	{
		try
		{
			// The JDBC default connection URL gives the caller's connection when this runs inside
			// a database routine; if it fails, the JVM exits with status 1.
			Connection  aConSP = DriverManager.getConnection("jdbc:default:connection");
			// The table set is bound to this default connection, not to the connection later given
			// to instances.
			DB2PMTableSet.init(aConSP);
		}
		catch (Exception ex)
		{
			System.out.println("\nError loading DB2 Driver...\n");
			ex.printStackTrace();
			System.exit(1);
		}
	}

	public DB2PMSnapshot(Connection _con)
	{
		if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println("DB2PMSnapshot",3, "Connection '" + _con + "'");

		con = _con;
	}
	/*
	 * fill all tables of a category with data from snapshot 
	 */
	public int insert(Timestamp _ts, String _category)
	{
		int       rc = 0;
		String    errTxt = "";
		long      lStart = System.currentTimeMillis();
		
		if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println("DB2PMSnapshot.insert",3,
										 "timestamp '" + _ts + "'"+
										 "category '" + _category + "'");

		
		// A null timestamp is not caught here, because Timestamp.before throws a
		// NullPointerException when given null.
		if (validTS(_ts))
    { 
			// An empty suffix makes fill write straight into the final tables instead of the A or
			// B working sets.
			rc = fill(_ts, _category, "");
			if (rc != 0)
        errTxt = new String("error inside fill()");
    } 
    else
    {
      errTxt = new String("no valid timestamp");
			// -4 matches the code fill uses for a SnapshotData failure, so the trace text is the
			// only way to tell these two cases apart.
			rc = -4;
    }
		
		if (rc != 0)
			SPTraceRouter.println("DB2PMSnapshot.insert",1,errTxt+ "; rc="+rc);
			
		long      lEnd = System.currentTimeMillis();
		// Timing is printed at level 1 without first checking whether trace is active, so it is
		// emitted on every call.
		SPTraceRouter.println("DB2PMSnapshot.insert",1,"time spend inside function (ms): " + (lEnd-lStart));
		
    return rc;
	}

	private boolean validTS(Timestamp _ts)
  {
    Timestamp null_ts = new Timestamp(0);
    // Accepts only moments strictly after epoch millisecond 0, so new Timestamp(0) itself is
    // rejected.
    if (null_ts.before(_ts))
      return true;
    else
      return false;
  }
    
	/**
	 * Each nested try maps one stage to a code: -8 for SnapshotArea, -4 for SnapshotData, -2 for
	 * building the scanner, and -1 for request, process, clearing or insert, with fkt naming the
	 * step. If the area does not exist, rc stays 0 and the tables are left unchanged.
	 */
	private int fill(Timestamp _ts, String _category, String _iter)

	{
		int    rc = 0;
	
		long      lStart = System.currentTimeMillis();

    if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println("DB2PMSnapshot.fill",3,
										 "Suffix '"+_iter+"'" +
										 " Category'"+_category+"'");

		// Step 1: read database and build a buffer
		try
		{
			SnapshotArea ss = new SnapshotArea(con, _ts, _category);
			if (ss.exists())
      { 
				try
				{
					SnapshotData sd = new SnapshotData(ss.sFileName,ss.iOffset);
					try
					{
						long      lStartB = System.currentTimeMillis(); 
						// request must run before process, and both must finish before
						// doinsertwithprepare asks the scanner for logical data groups.
						DB2PMSnapshotScan ssconvert   = new DB2PMSnapshotScan(sd);
						String fkt = "";
						try
						{
              // Now ready for processing
              fkt = ".request";
              ssconvert.request(_category);	
              
							fkt = ".process";
              ssconvert.process();
              
    					long      lEnd = System.currentTimeMillis();
    					SPTraceRouter.println("DB2PMSnapshot.fill",1,"time spend parsing buffer (ms): "+ (lEnd-lStartB));
    					long      lStartD = System.currentTimeMillis(); 

							// clear tables
              fkt = "clearTables";
              // Tables are cleared only after parsing succeeds, so a parse failure leaves the
              // previous contents in place.
              rc = clearTables(_category, _iter);
              
              // build insert string from dstring and scanned buffer structure
              // execute these statement with befor created database connection
              if (rc == 0)
              {
								fkt = "doinsertwithprepare";
                // The category's table list decides which logical groups are written, and in what
                // order.
                rc = doinsertwithprepare(ssconvert,DB2PMTableSet.getList(_category), _iter);
                
              }
    					long      lEndE = System.currentTimeMillis();
    					SPTraceRouter.println("DB2PMSnapshot.fill",1,"time spend filling db2 tables (ms): "+ (lEndE-lStartD));
							                        	
						} catch (Exception e)
						{
							SPTraceRouter.println("DB2PMSnapshot.fill",1,
                                    "Exception '"+e+"'"+" in fkt="+fkt);
							rc = -1;
						}
					} catch (Exception e)
					{
						SPTraceRouter.println("DB2PMSnapshot.fill",1,"Exception '"+e+"'");
						rc = -2;
					}
				} catch (Exception e)
				{
					SPTraceRouter.println("DB2PMSnapshot.fill",1,"Exception '"+e+"'");
					rc = -4;
				}
      }
		} catch (Exception e)
		{
			SPTraceRouter.println("DB2PMSnapshot.fill",1,"Exception '"+e+"'");
			rc = -8;
		}
		
		
		
		long      lEnd = System.currentTimeMillis();
		SPTraceRouter.println("DB2PMSnapshot.fill",1,"time spend inside function (ms): " + (lEnd-lStart));
		
		return rc;
	}
	
	/*
	 * calculate delta
	 */
	public int delta(Timestamp _ts1, Timestamp _ts2, String _category)
	{
		Timestamp tmp;
		int        rc = 0;
		String errTxt = "";

		if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println("DB2PMSnapshot.delta",3,
										 "timestamp A'"+_ts1+"'" +
										 " timestamp B'"+_ts2+"'" +
										 " category '"+_category+"'");

    if (!validTS(_ts1) || !validTS(_ts2))
    { 
			rc = -4;
    	errTxt = new String("no valid timestamp");
    } 
    else
    {
			// our timestamp lookes like the current system-time - we assume that the value of
			// one timestamp is always greater than the older one
			if (_ts1.before(_ts2))
			{
				tmp = _ts2;
				_ts2 = _ts1;
				_ts1 = tmp;
			}
				
			rc = fill(_ts1, _category, "A");
			if (rc==0 && SPTraceRouter.isTraceActive(5))
				SPTraceRouter.println("DB2PMSnapshot.delta",5,"tableset 'A' filled");
			if (rc == 0)
			{
				// B is filled only after A succeeds. If A fails, B keeps whatever an earlier call
				// left in it.
				rc = fill(_ts2, _category, "B");
				if (rc==0 && SPTraceRouter.isTraceActive(5))
					SPTraceRouter.println("DB2PMSnapshot.delta",5,"tableset 'B' filled");
	
				if (rc == 0)
				{
					// dodelta reads only the A and B session tables, so it depends on both fills
					// having succeeded in this call.
					rc = dodelta(_category);
					if (rc != 0)
            errTxt = new String("error inside dodelta()");
				}
				else  
          if (rc != 0)
            errTxt = new String("error inside fill('B')");
			} 
			else
        if (rc != 0)
          errTxt = new String("error inside fill('A')");
    }
    if (rc != 0)
			SPTraceRouter.println("DB2PMSnapshot.delta",1,errTxt+"; rc="+rc);

		return rc;
	}

	/*
	 * dodelta (part of delta-function)
	 * insert rows A without mathing rows in B
	 * build deltacolumns A(cur)-B(prev) and insert into final table
	 */
	private int dodelta(String _category)
	{
		String stmt_ins = null;
		int       rc = 0;
		
		StringBuffer sList = new StringBuffer("");
		
		// Each table in the list has A and B working tables, and its own unsuffixed name is the
		// delta target.
		Vector DB2PMTableSetList =  DB2PMTableSet.getList(_category);
		// The final tables are created or emptied first. A non-zero result stops the loop before
		// any table is processed.
		rc = clearTables(_category, "");
		for (int i=0; i<DB2PMTableSetList.size() && rc==0; i++)
		{
			DB2PMTable bTmpTable = (DB2PMTable)DB2PMTableSetList.elementAt(i);
			if (bTmpTable != null)
			{
				try
				{
					if (rc == 0)
					{
						// Copies rows of A whose unique-key tuple has no match in B, such as
						// objects that appear only in the newer snapshot; their values are copied
						// unchanged.
						stmt_ins = new String("insert into session."+bTmpTable.getTableName()+" select * from session."+
																		bTmpTable.getTableName()+"A"+" where ("+bTmpTable.getUniqueCondition(true)+") NOT IN (" + 
																		" select "+bTmpTable.getUniqueCondition(true)+
																		" from session."+ bTmpTable.getTableName()+"B)");

						if (SPTraceRouter.isTraceActive(5))
							SPTraceRouter.println("DB2PMSnapshot.dodelta",5,"stmt is:" + stmt_ins);

						PreparedStatement pstmt = con.prepareStatement(stmt_ins);
            pstmt.setCursorName("cIns");
            pstmt.executeUpdate();
						
						if (SPTraceRouter.isTraceActive(5)) 
							SPTraceRouter.println("DB2PMSnapshot.dodelta",5,
							 "...stmt processed; " + pstmt.getUpdateCount() + " rows inserted");
							 
						pstmt.close();
					} else
						SPTraceRouter.println("DB2PMSnapshot.dodelta",1,"Error: clearTables; rc=" + rc);
				} catch (SQLException s)
				{
					SPTraceRouter.println("DB2PMSnapshot.dodelta",1,"Error: prepare insert; SQLException '"+s+"'");
					// The driver's error code replaces rc, and the loop condition then stops
					// further tables. The delta statement below is still run for this table.
					rc = s.getErrorCode();
				}
				
				String stmt_start = "insert into session."+bTmpTable.getTableName()+" select ";
				// copy columns to insert-statement
				Vector columns = bTmpTable.getColumns();
				StringBuffer tmpColumns = new StringBuffer("");
				
				// Builds the select list in the table's column order, because the insert has no
				// column list. For example, columns ID (no delta) and READS (delta) give "A.ID,
				// A.READS - B.READS". Indexing is 1-based, so every column except the last gets a
				// following comma.
				for (int j=1; j<=columns.size(); j++)
				{
					DB2PMColumnElement tmpColEl = (DB2PMColumnElement)columns.elementAt(j-1);
					if (tmpColEl.isDelta())
						tmpColumns.append("A."+tmpColEl.getName()+" - B."+tmpColEl.getName());
					else
						tmpColumns.append("A."+tmpColEl.getName());
					if (j<columns.size()) 
						tmpColumns.append(", ");
				}
				// Joins A and B on the unique condition, so only rows present in both snapshots
				// get differences. Rows found only in B are dropped.
				stmt_ins = new String(stmt_start + tmpColumns.toString() +
																" from session."+bTmpTable.getTableName()+"A A, "+
																"session."+bTmpTable.getTableName()+"B B"+ 
																" where ("+bTmpTable.getUniqueCondition(false)+")");
														
				if (SPTraceRouter.isTraceActive(5))
					SPTraceRouter.println("DB2PMSnapshot.dodelta",5,"delta stmt is:" + stmt_ins);

				try
				{
					PreparedStatement pstmt = con.prepareStatement(stmt_ins);
					pstmt.setCursorName("cDelta");
					pstmt.executeUpdate();

					if (SPTraceRouter.isTraceActive(5)) 
						SPTraceRouter.println("DB2PMSnapshot.dodelta",5,
						 "...delta stmt processed; " + pstmt.getUpdateCount() + " rows inserted");
					 
					pstmt.close();
				} catch (SQLException s)
				{
					SPTraceRouter.println("DB2PMSnapshot.dodelta",1,"Error: prepare delta; SQLException '"+s+"'");
					rc = s.getErrorCode();
				}
      }
			if (SPTraceRouter.isTraceActive(5))
			{
				SPTraceRouter.println("DB2PMSnapshot.dodelta",5,
											 "Info: row count of table " +bTmpTable.getTableName() + " is " + bTmpTable.getCount(""));
			}
		}
    try
		{
			// One commit covers every table's inserts. A failed commit overwrites any earlier rc
			// with its own error code.
			con.commit();
		} catch (SQLException s)
		{
			SPTraceRouter.println("DB2PMSnapshot.dodelta",1,"Error: commit; SQLException '"+s+"'");
			rc = s.getErrorCode();
		}
		return rc;
	}


	/*
	*  insert data from scan into table with PreparedStatements
	*
	*	param _iter can be an empty string, an 'A' or an 'B'
	*/
	private int doinsertwithprepare(DB2PMSnapshotScan _sc, Vector _vTabList, String _iter)
	{
		int rc = 0;
		
		// Printed without checking whether trace is active, unlike most level-3 messages here.
		SPTraceRouter.println("DB2PMSnapshot.doinsertwithprepare",3,
										 "Suffix '"+_iter+"'");
		
		// Builds a new Table in database and insert data
		for (int j=0; j<_vTabList.size() && rc == 0; j++)
		{
			DB2PMTable bTmpTable = (DB2PMTable)_vTabList.elementAt(j);
			if (bTmpTable != null)
			{
				// A table with no matching group, or a group without data, is skipped and still
				// counts as success.
				SSLogicalDataGroup sLog = _sc.getLogicalDataGroup(bTmpTable.getTableId());
				if (sLog != null) // if no data available or DB2-level to low
				{
					if (sLog.hasData())
					{
          	long      lStart = System.currentTimeMillis();
          	
						// The suffix picks which physical table, final, A or B, the statement
						// targets.
						String stmt = bTmpTable.getInsertStmnt(_iter);
						if (SPTraceRouter.isTraceActive(3))
							SPTraceRouter.println("DB2PMSnapshot.doinsertwithprepare",3,"stmt='"+stmt+"'");
						rc = doPrepareInsertStmts(sLog.getVHTableOfGroups(), bTmpTable, stmt);
              	long      lEnd = System.currentTimeMillis();
              	SPTraceRouter.println("DB2PMSnapshot.fill",1,"time spend with insert into table '"+ bTmpTable.getTableName()+"' (ms): " + (lEnd-lStart));
              	              	
						// check tables for derived fields 
						if (bTmpTable.hasDerivedFields())
						{						
          	  long lStartD = System.currentTimeMillis();
          	  // For tables with derived fields, the rc of the update counts only if the insert above succeeded.
          	  int rcD = doDerivedFieldsbyRoutine(bTmpTable, bTmpTable.getUpdateStmnt(_iter));
          	  if (rc == 0) rc = rcD;
              long lEndD = System.currentTimeMillis();
              SPTraceRouter.println("DB2PMSnapshot.fill",1,"time spend with derived fields (ms): " + (lEndD-lStartD));

            	if (SPTraceRouter.isTraceActive(5))
								if (rcD == 0)
									SPTraceRouter.println("DB2PMSnapshot.doinsertwithprepare",5,"doDerivedFieldsbyRoutine ended without error");
								else
									SPTraceRouter.println("DB2PMSnapshot.doinsertwithprepare",5,"doDerivedFieldsbyRoutine ended with error "+rcD);
						} else
							if (SPTraceRouter.isTraceActive(3))
								SPTraceRouter.println("DB2PMSnapshot.doinsertwithprepare",3,
																		 bTmpTable.getTableName() + " has no derived fields");
					} else
						if (SPTraceRouter.isTraceActive(3))
							SPTraceRouter.println("DB2PMSnapshot.doinsertwithprepare",3,
																	 bTmpTable.getTableName() + " has no data");
				}
			}
		}
		return rc;
	}
	/*
	 * Insert data into table: setting all fields of PreparedStatement and call executeUpdate
	 * stored in _bes names list of fields to insert in table
	 */
	private int doPrepareInsertStmts(Vector _bes, DB2PMTable _bTmpTable, String _stmt)
	{
		// One prepared statement is reused for every row. Each CombiGroups element of _bes
		// supplies one row's values, looked up by group id.
		PreparedStatement pstmt = null;
		int rc = 0;
		
		CombiGroups cfColGroup  = null;

		if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println("DB2PMSnapshot.doPrepareInsertStmts",3,"inside 'doPrepareInsertStmts'");

		// build Prepared Statements
		Vector vTypes = _bTmpTable.getColumns();
		
		try
		{
			pstmt = con.prepareStatement(_stmt);
			
			for(int i=0; i<_bes.size(); i++)
			{		
				cfColGroup = (CombiGroups)_bes.elementAt(i);
				setParameter(pstmt,cfColGroup,vTypes);
				// execute Insert-Statement
				if (SPTraceRouter.isTraceActive(5))
					SPTraceRouter.println("DB2PMSnapshot.doPrepareInsertStmts",5,"BEFORE 'executeUpdate' " + i);
				 
				// Each row is executed on its own, and all rows of this table are committed
				// together afterwards.
				pstmt.executeUpdate();
			}
			pstmt.close();
			con.commit();
		} catch (SQLException s)
		{
			SPTraceRouter.println("DB2PMSnapshot.doPrepareInsertStmts",1,"Error: SQLException '"+s+"'");
			// An SQLException ends the loop, so the remaining rows and the commit are skipped and
			// the driver's error code is returned.
			rc = s.getErrorCode();
		}
		
		if (SPTraceRouter.isTraceActive(5))
			SPTraceRouter.println("DB2PMSnapshot.doPrepareInsertStmts",5,"leave 'doPrepareInsertStmts'");

		
		return rc;
	}
	/*
	 * insert data from hashtabs into the fields of PreparedStatements
	 */
	private int setParameter(PreparedStatement _pstmt, CombiGroups _cfGroup, Vector _vTypes)
	{
		int rc = 0;
		int paramI = 0;
		
		if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println("DB2PMSnapshot.setParameter",3,"inside 'setParameter'");

		try
		{
			// JDBC parameter indexes start at 1. paramI moves forward only for columns that are
			// actually bound, so positions follow the order of the bound columns. For example,
			// columns X (normal), Y (generated) and Z (normal) are bound as X to 1 and Z to 2.
			paramI = 1;
		
			for (int i=0; i<_vTypes.size(); i++)
			{
				DB2PMColumnElement tmpColEl = (DB2PMColumnElement)_vTypes.elementAt(i);
				
				// Looks up the value table of the group this column belongs to, inside the current
				// row.
				Hashtable hash = _cfGroup.getHashTabForId(tmpColEl.getGroupId());
				// prevent derived fields - they are set with update statement
				if (!tmpColEl.isGenerated() &&
					  !(tmpColEl.isDerivedField() && tmpColEl.hasFunction()))
				{
					Integer iTableid = new Integer(tmpColEl.getId());
		
					// Values are keyed by the column id, boxed as an Integer.
					BufferElement be = (BufferElement)hash.get(iTableid);
		
					if (be != null)
		    	{
		        if (SPTraceRouter.isTraceActive(5))
							SPTraceRouter.println("DB2PMSnapshot.setParameter",5,
											 " ElementId "+be.getElmId() +
		                   " Data as String "+be.getDataAsString()+
		                   " ElementId is "+iTableid+
		                   " GroupId is "+tmpColEl.getGroupId()+
		                   " TableType is "+tmpColEl.getSQLDataType());

	  	    // element 312 is cut to 3500 characters
						if(be.getElmId()==312 && be.getElmSize() > 3500)
						{
							String tmpStr = be.getDataAsString();
							_pstmt.setString(paramI, tmpStr.substring(0,3500));
						}
            else 
						{
	          	// The bind method is chosen by the column's SQL type, not by the buffer element.
	          	switch (tmpColEl.getSQLDataType())
							{
								case Types.BIGINT:
		              _pstmt.setLong(paramI, be.getDataAsBigint());
									break;
	              case Types.DECIMAL:
									_pstmt.setBigDecimal(paramI, be.getDataAsDecimal());
									break;
	              case Types.INTEGER:
									_pstmt.setInt(paramI, be.getDataAsInteger());
									break;
	              case Types.SMALLINT:
									_pstmt.setShort(paramI, be.getDataAsSmallint());
									break;
	              case Types.VARCHAR:
									_pstmt.setString(paramI, be.getDataAsString());
									break;
	              case Types.TIMESTAMP:
									 _pstmt.setTimestamp(paramI, be.getDataAsTimestamp());
									break;
	              // For an unlisted type the parameter is left unbound, but paramI still advances
	              // to the next position.
	              default:
	                   SPTraceRouter.println("DB2PMSnapshot.setParameter",3,"type not found for field "+ tmpColEl.getName());
							}
						}
		      } else
					{
						if (SPTraceRouter.isTraceActive(3))
							SPTraceRouter.println("DB2PMSnapshot.setParameter",3,"set 'null' bei "+tmpColEl.getName() +
																					 " TableId is "+iTableid);
						// A missing buffer element is bound as SQL NULL with the column's type.
						_pstmt.setNull(paramI, tmpColEl.getSQLDataType());
					}
					paramI++;
				} else
					if (SPTraceRouter.isTraceActive(3))
						SPTraceRouter.println("DB2PMSnapshot.setParameter",3,tmpColEl.getName() + " is derived field; " + i );

			}
		} catch (SQLException s)
		{
			SPTraceRouter.println("DB2PMSnapshot.setParameter",1,"Error: SQLException '"+s+"'");
			rc = s.getErrorCode();
		}
		
		SPTraceRouter.println("DB2PMSnapshot.setParameter",3,"leave 'setParameter'");

		return rc;
	}
	// ----------------------------------- clear tables -------------------------------------
	private int clearTables(String _category, String _iter)
	{
		int rc = 0;
	
		// Creates the suffixed table set if it is missing, otherwise deletes its rows. Either way,
		// that call's code is returned.
		if (!DB2PMTableSet.exist(_category, _iter))
    {
			rc = DB2PMTableSet.create(_category, _iter);
      if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println("DB2PMSnapshot.clearTable",3,"tables created; rc="+rc);
    } else
    {  
			rc = DB2PMTableSet.delete(_category, _iter);
      if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println("DB2PMSnapshot.clearTable",3,"rows deleted; rc="+rc);
    }
		return rc;
	}
	// --------------------------------- update table -----------------------------------

	private int doDerivedFieldsbyRoutine(DB2PMTable _bTmpTable, String _stmt)
	{
		String sExStmt = null;
		int rc = 0;
		
		if (SPTraceRouter.isTraceActive(3))
			SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine",3, _stmt);
		// Update pass 1. If its set-clause is empty, the method returns 0 at once and pass 2 is
		// never tried.
		String tmpStpNames = _bTmpTable.getUpdateString(1);
		if (tmpStpNames.length() > 0)
		{
			sExStmt = new String( _stmt+" set "+tmpStpNames);

			if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine",3, "update string "+sExStmt);

			rc = executeStmt(sExStmt);
			if (rc != 0)
							SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine",1,
														"Error: " + rc + " by stmt " + sExStmt);
			else { //rc == 0
				// Pass 2 runs only after pass 1 succeeds, and only when it has a non-empty
				// set-clause.
				tmpStpNames = _bTmpTable.getUpdateString(2);
				if (tmpStpNames.length() > 0)
				{
					sExStmt = new String( _stmt+" set "+tmpStpNames);
				
					if (SPTraceRouter.isTraceActive(3))
						SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine",3, "update string "+sExStmt);
				
					rc = executeStmt(sExStmt);
					if (rc != 0)
							SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine",1,
														"Error: " + rc + " by stmt " + sExStmt);
				}
			}
		}
		return rc;
	}
	// ------------------------------ execute Statements -----------------------------------
	private int executeStmt(String _stmt)
	{
		// Returns 0 on success, the SQL error code when creating or running the statement fails,
		// or -2 for any other exception. This method issues no commit.
		int rc = 0;
		Statement stmt = null;
	
		try
		{
			stmt = con.createStatement();
			try
			{
				if (SPTraceRouter.isTraceActive(5))
					SPTraceRouter.println("DB2PMSnapshot.executeStmt()",5,"Statement: '" + _stmt + "'");
				 
				stmt.executeUpdate(_stmt);
			} catch (SQLException sqe)
			{
				SPTraceRouter.println("DB2PMSnapshot.executeStmt()",1,"SQLException '"+sqe+"'");
				rc = sqe.getErrorCode();
			} catch (Exception e)
			{
				SPTraceRouter.println("DB2PMSnapshot.executeStmt()",1,"Exception '"+e+"'");
				rc = -2;
			}
		} catch (SQLException crstmt)
		{
			SPTraceRouter.println("DB2PMSnapshot.executeStmt()",1,"SQLException '"+crstmt+"'");
			rc = crstmt.getErrorCode();
		}
		// The failing statement text is printed on its own line after the exception message, to
		// help with diagnosis.
		if (rc != 0)
						SPTraceRouter.println("DB2PMSnapshot.executeStmt()",1, _stmt);
		return rc;
	}
}
