package com.ibm.db2pm.server.sp;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * This class reflects a temporary server side table.
 * It is a PETable containing all required table variables of a
 * temp mirror table.
 *
 *
 */

class SPTable extends PETable

{

    // Statements for insert, used in insert method

    private String insertStmt = null;
    private String insertStmtDeltaNewRows = null;
    private String insertStmtDeltaExistingRows = null;

    /**
     * Gets the number of rows in the mirror table
     *
     * @param con JDBC connection to use for executing the query
     *
     * @return int containing the number of rows in the mirror table
     *
     */


    public int getCount(Connection con)

    {

        int cnt = 0;

        PreparedStatement psTC = null;

        ResultSet rsTC = null;

        try

        {

            StringBuffer aStrBuf = new StringBuffer("SELECT COUNT(*) from session.");

            aStrBuf.append(MT_TABLE_NAME);

            String sStmnt = aStrBuf.toString();

            psTC = con.prepareStatement(sStmnt);

            psTC.setCursorName("cTCount");

            rsTC = psTC.executeQuery();

            if (rsTC.next())

            {

                cnt = rsTC.getInt(1);

                if (SPTraceRouter.isTraceActive(5)) SPTraceRouter.println("DB2PMTable.getCount",5,new StringBuffer("count ").append(cnt).append("; stmt:").append(sStmnt).toString());

            }



            rsTC.close();

            psTC.close();

            // The commit ends the current unit of work on con, including any work the caller still
            // has pending.
            con.commit();

        } catch (SQLException e)

        {

            SPTraceRouter.println("DB2PMTable.getCount",1,e.toString());

            try{if (rsTC != null) rsTC.close();} catch(SQLException ex) {/*ignore */}

            try{if (psTC != null) psTC.close();} catch(SQLException ex) {/*ignore */}

            // -1 tells an error apart from an empty table, since COUNT(*) returns 0 for no rows.
            cnt = -1;

        }



        return cnt;

    }

    /**
     * Creates the mirror table
     *
     * @param con JDBC connection to use for DDL
     *
     * @return int containing the return code of the operation.
     *
     */


    public int create(Connection con)

    {



        StringBuffer sbListColumns = new StringBuffer("");

        StringBuffer sbCreateTable = new StringBuffer("DECLARE GLOBAL TEMPORARY TABLE SESSION.");

        int ix = 0;

        ArrayList aColumnList = null;

        aColumnList = getColumns();



        while (ix < aColumnList.size())

        {

            PEColumnElement aTableColumn = (PEColumnElement)aColumnList.get(ix);

            sbListColumns.append(aTableColumn.getName());

            sbListColumns.append(" ");


            // TIME columns are declared as BIGINT because requestElements codes them as "E", and
            // insert() binds "E" values with setLong.
            if (aTableColumn.getDataType().equalsIgnoreCase("TIME"))
            {
            	sbListColumns.append("BIGINT");
            }
            else
            {
            	sbListColumns.append(aTableColumn.getDataType());
            }

            if (aTableColumn.isDefault())

            {

                sbListColumns.append(new StringBuffer(" ").append(aTableColumn.getDefaultString()).toString());

            }

            if (aTableColumn.hasReference())

            {

                sbListColumns.append(new StringBuffer(" ").append(aTableColumn.getForeignKey()).toString());

            }

            if (aTableColumn.withCheck())

            {

                sbListColumns.append(new StringBuffer(" ").append(aTableColumn.getCheck()).toString());

            }

            ix++;

            // A comma is appended only when another column follows, so no comma trails the list.
            if (ix < aColumnList.size()) sbListColumns.append(", ");



        }

        // ON COMMIT PRESERVE ROWS keeps the rows across the commits made in getCount and exist.
        // The closing parenthesis of the column list is added here, before the tablespace clause.
        sbListColumns.append(") ON COMMIT PRESERVE ROWS NOT LOGGED ");

        sbCreateTable.append(MT_TABLE_NAME);

        sbCreateTable.append(" (");

        sbCreateTable.append(sbListColumns.toString());

        sbCreateTable.append(" IN ");

        sbCreateTable.append(MT_TABLESPACE);



        // The resulting statement has the form "DECLARE GLOBAL TEMPORARY TABLE SESSION.T (C1
        // INTEGER, C2 BIGINT) ON COMMIT PRESERVE ROWS NOT LOGGED  IN TS".
        return executeStmt(con,sbCreateTable.toString());



    }

    /**
     * Deletes all rows from a mirror table
     *
     * @param con JDBC connection to use for DML
     *
     * @return int containing the return code of the operation.
     *
     */


    public int delete(Connection con)

    {

        StringBuffer sbDelete = new StringBuffer("DELETE FROM SESSION.");

        sbDelete.append(MT_TABLE_NAME);

        return executeStmt(con,sbDelete.toString());

    }

    /**
     * Drops a mirror table
     *
     * @param con JDBC connection to use for DDL
     *
     * @return int containing the return code of the operation. Return 0 is OK
     *
     */


    public int drop(Connection con)

    {



        StringBuffer sbDrop = new StringBuffer("DROP TABLE SESSION.");

        sbDrop.append(MT_TABLE_NAME);



        return executeStmt(con,sbDrop.toString());

    }

    /**
     * Gets the Update Stmnt string
     *
     * @param ix int specifying the order of columns to update
     *
     * @return String containing the Update Statement.
     *
     */


    public String getUpdateString(int ix)

    {

        StringBuffer sbSetColList = new StringBuffer("");

        boolean bSetComma = false;

        PEColumnElement aTableColumn = null;

        ArrayList aColumnList = null;

        aColumnList = getColumns();

        for (int iz = 0;iz < aColumnList.size(); iz++)

        {

            aTableColumn = (PEColumnElement)aColumnList.get(iz);

            // Only derived columns that have a function and belong to order ix are collected, e.g.
            // "A=f1, B=f2". The result is empty if none match.
            if (aTableColumn.isDerivedField() && aTableColumn.hasFunction() && aTableColumn.sameOrder(ix))

            {

                if (bSetComma) sbSetColList.append(", ");

                sbSetColList.append(aTableColumn.getName());

                sbSetColList.append("=");

                sbSetColList.append(aTableColumn.getFunction());

                bSetComma = true;

            }

        }

        return sbSetColList.toString();

    }

    /**
     * builds the Insert Statement to insert data into the mirror table
     *
     *
     * @return String containing the built insert statement.
     *
     */


    private String getInsertStmnt()

    {

        // The statement is built once per instance and reused by every later call to insert().
        if (insertStmt == null)

        {

            StringBuffer sbInsert = new StringBuffer("");

            StringBuffer sbMarker = new StringBuffer("");

            StringBuffer sbStmnt = new StringBuffer("insert into session.");

            int ix = 0;



            PEColumnElement aTableColumn = null;

            int i, iz;

            boolean bSetComma = false;

            ArrayList aColumnList = null;

            aColumnList = getColumns();

            for (iz = 0;iz < aColumnList.size(); iz++)

            {

                aTableColumn = (PEColumnElement)aColumnList.get(iz);

                // Derived columns with a function get no value on insert; getUpdateString builds
                // their SET assignments. The same filter in requestElements keeps counters and
                // markers in the same order.
                if (!aTableColumn.isDerivedField()|| !aTableColumn.hasFunction())

                {

                    if (bSetComma) sbInsert.append(","); else bSetComma = true;

                    sbInsert.append(aTableColumn.getName());

                    ix++;

                }

            }





            // This writes one marker per inserted column, with commas only between them, e.g.
            // three columns give "?,?,?".
            for (i = 0;i < ix;i++)

            {

                if (i == ix - 1) sbMarker.append("?"); else sbMarker.append("?,");

            }



            sbStmnt.append(MT_TABLE_NAME);

            sbStmnt.append(" (");

            sbStmnt.append(sbInsert.toString());

            sbStmnt.append(") values (");

            sbStmnt.append(sbMarker.toString());

            sbStmnt.append(")");

            insertStmt = sbStmnt.toString();



        }

        if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMTable.getInsertStmnt",3,insertStmt);

        return insertStmt;

    }

    /**
     * inserts data coming from the delta object into the delta table subtracting
     * the existing entries from previous collections of the server.
     *
     * @param con JDBC connection to use for executing the query
     * @return int containing the Return Code
     */


     public int insertDeltaExistingRows(Connection con)

	{

    	int rc = 0;

    	PreparedStatement pstmtInsert = null;

    	try{

    		// build the insert statement once and cache it

    		if (insertStmtDeltaExistingRows == null) {

    			StringBuffer sbInsert = new StringBuffer(new StringBuffer("insert into session.").append(MT_TABLE_NAME).append(" select ").toString());

    			for (int i=1; i<= nbOfColumns(); i++) {

    				PEColumnElement aTableColumn = getColumn(i-1);



    				// Delta columns receive the difference between the current and previous
    				// values. All other columns are copied from the A table.
    				if (aTableColumn.isDelta()) {



    					sbInsert.append("A.");

    					sbInsert.append(aTableColumn.getName());

    					sbInsert.append(" - B.");

    					sbInsert.append(aTableColumn.getName());



    				} else {



    					sbInsert.append("A.");

    					sbInsert.append(aTableColumn.getName());



    				}



    				if (i<nbOfColumns()) sbInsert.append(", ");

    			}



    			// The sources are the tables named with the suffixes "A" and "B" (see the
    			// SPTable(SPTable, String) constructor). Only rows whose key is present in both
    			// tables are inserted.
    			sbInsert.append(" from session.");

    			sbInsert.append(MT_TABLE_NAME);

 				sbInsert.append("A A, session.");

 				sbInsert.append(MT_TABLE_NAME);

 				sbInsert.append("B B where (");

 				sbInsert.append(getUniqueCondition(false));

 				sbInsert.append(")");



 				insertStmtDeltaExistingRows = sbInsert.toString();

    		}

    		if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMTable.insertDeltaExistingRows",3,new StringBuffer("delta stmt is:").append(insertStmtDeltaExistingRows).toString());



    		pstmtInsert = con.prepareStatement(insertStmtDeltaExistingRows);

        	pstmtInsert.setCursorName("cIns");



        	pstmtInsert.executeUpdate();



        	if (SPTraceRouter.isTraceActive(5)) SPTraceRouter.println("DB2PMTable.insertDeltaNewRows",5,new StringBuffer("...stmt processed; ").append(pstmtInsert.getUpdateCount()).append(" rows inserted").toString());



    	}

    	catch(SQLException e) {

    		SPTraceRouter.println("DB2PMTable.insertDeltaExistingRows",1,new StringBuffer("Error: SQLException '").append(e).append("'").toString());

    		// The vendor error code is returned. A return value of 0 means the statement ran
    		// without an SQLException.
    		rc=e.getErrorCode();

    	}

    	finally {

    		try{if (pstmtInsert != null) pstmtInsert.close();} catch(SQLException e) {/*ignore */}

    	}



    	return rc;



    }

    /**
     * inserts data coming from the delta object into the delta table adding
     * the new entries from the current collection.
     *
     * @param con JDBC connection to use for executing the query
     * @return int containing the Return Code
     */


	public int insertDeltaNewRows(Connection con)

	{



        int rc = 0;

        PreparedStatement pstmtInsert = null;



    	try{

    		// build the insert statement once and cache it

    		if (insertStmtDeltaNewRows == null) {

    			StringBuffer sbInsert = new StringBuffer("insert into session.");

    			sbInsert.append(MT_TABLE_NAME);

    			// "select *" relies on the A table having the same column order as this table,
    			// which holds when both are built from the same base table.
    			sbInsert.append(" select * from session.");

    			sbInsert.append(MT_TABLE_NAME);

    			// The key columns form a row value, e.g. (MEMBERID,DBNAME). A rows whose key tuple
    			// is absent from B are the new rows.
    			sbInsert.append("A where (");

    			sbInsert.append(getUniqueCondition(true));

    			sbInsert.append(") NOT IN ( select ");

    			sbInsert.append(getUniqueCondition(true));

    			sbInsert.append(" from session.");

    			sbInsert.append(MT_TABLE_NAME);

    			sbInsert.append("B)");

    			insertStmtDeltaNewRows = sbInsert.toString();

    		}

    		if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMTable.insertDeltaNewRows",3,new StringBuffer("stmt is:").append(insertStmtDeltaNewRows).toString());



    		pstmtInsert = con.prepareStatement(insertStmtDeltaNewRows);

        	pstmtInsert.setCursorName("cIns");



        	pstmtInsert.executeUpdate();



        	if (SPTraceRouter.isTraceActive(5)) SPTraceRouter.println("DB2PMTable.insertDeltaNewRows",5,new StringBuffer("...stmt processed; ").append(pstmtInsert.getUpdateCount()).append(" rows inserted").toString());



    	}

    	catch(SQLException e) {

    		SPTraceRouter.println("DB2PMTable.insertDeltaNewRows",1,new StringBuffer("Error: SQLException '").append(e).append("'").toString());

    		// The vendor error code is returned. A return value of 0 means the statement ran
    		// without an SQLException.
    		rc=e.getErrorCode();

    	}

    	finally {

    		try{if (pstmtInsert != null) pstmtInsert.close();} catch(SQLException e) {/*ignore */}

    	}



    	return rc;



	}



	/**
     * inserts data coming from a DB2PMCounter array into the mirror tables
     *
     *
     * @param con JDBC connection to insert into
     * @param stmtElements Array of E2ECounters transformed into DB2PMCounters
     * @param rowCount int containing the number to generate an identity column
     *
     * @return int containing the return code of the operation.
     *
     */



    public int insert(Connection con, ArrayList stmtElements, int rowCount)

    {

        int rc = 0;

        E2ECounter counter = null;

        String sValue;

        PreparedStatement psInsert = null;



        try

        {

            if (insertStmt == null)

            {

                insertStmt = getInsertStmnt();

            }

            psInsert = con.prepareStatement(insertStmt);

            if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMTable.insert",3,new StringBuffer("Insert String '").append(insertStmt).append("'").append(" stmtElements.size()=").append(stmtElements.size()).toString());

            // Parameter index i+1 relies on stmtElements having the same order and length as the
            // column list in getInsertStmnt, as produced by requestElements.
            for (int i = 0;i < stmtElements.size();i++)

            {
                counter= (E2ECounter)stmtElements.get(i);

                // A null value is bound as SQL NULL, except for generated ("G") columns, which
                // receive rowCount instead.
                if (counter.getCounterValue() == null)

                {

                    if (counter.getCounterType().equals("G"))

                    {

                        if (SPTraceRouter.isTraceActive(3)) 
                        {
                        	SPTraceRouter.println("DB2PMTable.insert",3,new StringBuffer("generated by identity '").append(counter.getCounterName()).append("'").append(" type '").append(counter.getCounterType()).append("'").append(" value '").append(rowCount).append("'").toString());
                        }

                        try

                        {

                            // rowCount fills the generated column. If binding fails, the column is
                            // set to NULL and the insert still goes ahead.
                            psInsert.setInt(i+1, rowCount);

                        } catch (Exception excp)

                        {

                            SPTraceRouter.println("DB2PMTable.insert(generated_by)",1,new StringBuffer("set to null because of '").append(excp.toString()).append("'").toString());

                            psInsert.setNull(i+1, java.sql.Types.INTEGER);

                        }

                    } else

                    {// nullify

                        if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMTable.insert",3,new StringBuffer("set null by '").append(counter.getCounterName()).append("'").append(" type '").append(counter.getCounterType()).append("'").toString());

                        int aDataType = 0;

                        if (counter.getCounterType().equals("I"))

                        {

                            aDataType = java.sql.Types.INTEGER;

                        } else if (counter.getCounterType().equals("S"))

                        {

                            aDataType = java.sql.Types.SMALLINT;

                        } else if (counter.getCounterType().equals("C"))

                        {

                            aDataType = java.sql.Types.CHAR;

                        } else if (counter.getCounterType().equals("V"))

                        {

                            aDataType = java.sql.Types.VARCHAR;

                        } else if (counter.getCounterType().equals("L") ||

                                   counter.getCounterType().equals("E")  )

                        {

                            aDataType = java.sql.Types.BIGINT;

                        } else if (counter.getCounterType().equals("D"))

                        {

                            aDataType = java.sql.Types.TIMESTAMP;

                        } else if (counter.getCounterType().equals("A"))

                        {

                            aDataType = java.sql.Types.DECIMAL;

                        } else aDataType = 0;

                        psInsert.setNull(i+1, aDataType);

                    }// nullify

                } else

                {

                    String aValue = "";

                    if (counter.getCounterType().equals("I"))

                    {

                        try

                        {

                            if (SPTraceRouter.isTraceActive(3)) aValue = ((Integer)counter.getCounterValue()).toString();

                            psInsert.setInt(i+1, ((Integer)counter.getCounterValue()).intValue());

                        } catch (Exception excp)

                        {

                            SPTraceRouter.println("DB2PMTable.insert",1,new StringBuffer("set to null because of '").append(excp.toString()).append("'").toString());

                            psInsert.setNull(i+1, java.sql.Types.INTEGER);

                        }

                    } else if (counter.getCounterType().equals("L") ||

                               counter.getCounterType().equals("E") )

                    {

                        if (SPTraceRouter.isTraceActive(3)) aValue = ((Long)counter.getCounterValue()).toString();

                        psInsert.setLong(i+1, (Long)counter.getCounterValue());

                    } else if (counter.getCounterType().equals("C") ||

                               counter.getCounterType().equals("V") )

                    {

                        sValue = (String)counter.getCounterValue();

                        // An empty string is stored as NULL of the matching CHAR or VARCHAR type.
                        if (sValue.length() > 0)

                        {

                            // Strings longer than 3500 characters are cut to their first 3500
                            // before binding.
                            if (sValue.length() > 3500) sValue = sValue.substring(0,3500);

                            try

                            {

                                if (SPTraceRouter.isTraceActive(3)) aValue = sValue;

                                psInsert.setString(i+1, sValue);

                            } catch (Exception excp)

                            {

                                SPTraceRouter.println("DB2PMTable.insert",1,new StringBuffer("set to null because of '").append(excp.toString()).append("'").toString());

                                SPTraceRouter.println("DB2PMTable.insert",1,new StringBuffer("sValue.length()=").append(sValue.length()).toString());

                                if (counter.getCounterType().equals("V")) psInsert.setNull(i+1, java.sql.Types.VARCHAR); else psInsert.setNull(i+1, java.sql.Types.CHAR);

                            }

                        } else

                        {

                            if (counter.getCounterType().equals("V")) psInsert.setNull(i+1, java.sql.Types.VARCHAR); else psInsert.setNull(i+1, java.sql.Types.CHAR);

                        }

                    } else if (counter.getCounterType().equals("S"))

                    {

                        if (SPTraceRouter.isTraceActive(3)) aValue = ((Integer)counter.getCounterValue()).toString();

                        psInsert.setShort(i+1, (short)((Integer)counter.getCounterValue()).intValue());

                    } else if (counter.getCounterType().equals("D"))

                    {

                    	 if (SPTraceRouter.isTraceActive(3)) aValue = ((Long)counter.getCounterValue()).toString();

                         // The Long is taken as milliseconds since the epoch.
                         psInsert.setTimestamp(i+1, new Timestamp(((Long)counter.getCounterValue()).longValue()));



                    } else if (counter.getCounterType().equals("A"))

                    {

                        if (SPTraceRouter.isTraceActive(3))

                        {

                            Long lValue = (Long)counter.getCounterValue();



			    // The Long is converted through its decimal string, so the BigDecimal holds
			    // exactly the same integer value.
			    BigDecimal aBigDec = new BigDecimal(lValue.toString());

                            aValue = aBigDec.toString();

                        }

                        psInsert.setBigDecimal(i+1,new BigDecimal(((Long)counter.getCounterValue()).toString()));

                    }



                    if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMTable.insert",3,new StringBuffer("data not null by '").append(counter.getCounterName()).append("'").append(" type '").append(counter.getCounterType()).append("'").append(" value '").append(aValue).append("'").toString());



                }

            }



            // A failed executeUpdate is caught here, so psInsert is still closed and the vendor
            // error code is returned.
            try

            {



                psInsert.executeUpdate();

                SPTraceRouter.println("DB2PMTable.insert",3,"Insert of one row complete");



            } catch (SQLException ex)

            {

                SPTraceRouter.println("DB2PMTable.insert",1,new StringBuffer("Error: SQLException: ").append(ex).toString());

                rc=ex.getErrorCode();

                SPTraceRouter.println("DB2PMTable.insert",1,new StringBuffer("       Insert stmt: ").append(insertStmt).toString());

            }



            // no commit here; the caller commits

            psInsert.close();



        } catch (SQLException e)

        {

            // This catch covers failures in prepareStatement or in binding. The statement is
            // closed in the finally block.
            SPTraceRouter.println("DB2PMTable.insert",1,new StringBuffer("Error: SQLException '").append(e).append("'").toString());

            rc=e.getErrorCode();

        }

        finally {

            try{if (psInsert != null) psInsert.close();} catch(SQLException e) {/*ignore */}

        }



        return rc;

    }

    /**
     * Builds an array of E2ECounter containing all
     * columns required for dependend elements.
     * The E2ECounter are used in insert method.
     *
     *
     * @return ArrayList containing E2ECounter for each required item.
     *
     */


    public ArrayList requestElements()

    {

        ArrayList requestedElements = new ArrayList();

        PEColumnElement aTableColumn = null;

        String aType;

        ArrayList aColumnList = null;

        aColumnList = getColumns();

        for (int i = 0;i < aColumnList.size();i++)

        {

            aTableColumn = (PEColumnElement)aColumnList.get(i);

            // This filter must match the one in getInsertStmnt exactly, because insert() binds the
            // i-th counter to the (i+1)-th parameter marker.
            if (!aTableColumn.isDerivedField() || !aTableColumn.hasFunction())

            {

                if (!aTableColumn.isGenerated())

                {

                    // TIMESTAMP also starts with "TIM", so this test must stay ahead of the TIME
                    // test below, or timestamp columns would be sent as type "E" (long) instead of
                    // "D".
                    if (aTableColumn.getDataType().startsWith("TIMES"))  // !!! make sure TIMESTAMP comes before TIME

                    {

                        aType = "D";

                    } else if (aTableColumn.getDataType().startsWith("TIM"))

                    {

                        aType = "E";

                    } else if (aTableColumn.getDataType().startsWith("DEC"))

                    {

                        aType = "A";

                    } else if (aTableColumn.getDataType().startsWith("BIG"))

                    {

                        aType = "L";

                    } else
                    {

                        // Any other data type is coded by its first letter, e.g. INTEGER gives
                        // "I", SMALLINT "S", CHAR "C" and VARCHAR "V"; insert() binds each counter
                        // according to this code.
                        aType = aTableColumn.getDataType().substring(0,1);

                    }

                } else

                {

                    aType = "G";

                }

                requestedElements.add(new E2ECounter(aTableColumn.getName(),"",aType,aTableColumn.getPath()));

            }

        }

        return requestedElements;
    }


    /**
     * returns a declaration of an update statement for this table, without
     * update list values
     *
     *
     * @return String containing an update statement for this table.
     *
     */


    public String getUpdateStmnt()

    {

        return new StringBuffer("update session.").append(MT_TABLE_NAME).toString();

    }

    /**
     * builds the where-clause expression containing the table´s
     * unique key.
     *
     * @param bFieldlist true: comma separated field list is returned,
     *		   false: join condition (A.fld=B.fld and ...) is returned.
     *
     * @return String containing the unique key expression.
     *
     */

private String getUniqueCondition(boolean bFieldlist)
	{
		String sRet = null;
		StringBuffer sbRet = null;

        if(bFieldlist)
		{
			// MEMBERID always leads the key. The member-column check below is only traced and does
			// not change the result.
			sbRet=new StringBuffer("MEMBERID,");
			if(!(hasMemberColumn()))
		    {
                if(SPTraceRouter.isTraceActive(5))SPTraceRouter.println("DB2PMTable.getUniqueCondition",5,new StringBuffer("Table '").append(MT_TABLE_NAME).append("' has no member column!").toString());
		    }
   			// The checks run in this order because names overlap. A name containing "TABLES" also
   			// contains "TABL", so "TABLES" must be tested first to get TBLSPACE_DB_NAME instead of
   			// DBNAME,TABLENAME.
   			if(MT_TABLE_NAME.indexOf("TABLES") != -1)
			{
				sbRet.append("TBLSPACE_DB_NAME");
			}
			else if (MT_TABLE_NAME.indexOf("BUF") != -1)
			{
				sbRet.append("BP_DB_NAME");
			}
			else if (MT_TABLE_NAME.indexOf("DBL")!= -1 || MT_TABLE_NAME.indexOf("DBA")!= -1)
			{
				sbRet.append("DBNAME");
			}
			else if (MT_TABLE_NAME.indexOf("TABL")!= -1 )
		    {
				sbRet.append("DBNAME,TABLENAME");
		    }
	        else if (MT_TABLE_NAME.indexOf("DB2")!= -1  || MT_TABLE_NAME.indexOf("COL") != -1)
	        {
				sbRet.append("SRVINSTANCENAME");
	        }
			else
			{
				if(SPTraceRouter.isTraceActive(1))SPTraceRouter.println("DB2PMTable.getUniqueCondition",1,new StringBuffer("Table '").append(MT_TABLE_NAME).append("' has no unique key").toString());
			}
			sRet = sbRet.toString();
		}
		else
		{
			sbRet = new StringBuffer("A.MEMBERID=B.MEMBERID and ");

	      	// This branch uses the same name tests in the same order as the field-list branch, so
	      	// the join condition and the key list describe the same key.
	      	if(MT_TABLE_NAME.indexOf("TABLES") != -1)
	        {
				sbRet.append("A.TBLSPACE_DB_NAME=B.TBLSPACE_DB_NAME");
	        }
            else if (MT_TABLE_NAME.indexOf("BUF") != -1)
            {
				sbRet.append("A.BP_DB_NAME=B.BP_DB_NAME");
            }
			else if (MT_TABLE_NAME.indexOf("DBL")!= -1 || MT_TABLE_NAME.indexOf("DBA")!= -1)
			{
				sbRet.append("A.DBNAME=B.DBNAME");
			}
            else if (MT_TABLE_NAME.indexOf("TABL")!= -1 )
		    {
                sbRet.append("A.DBNAME=B.DBNAME and A.TABLENAME=B.TABLENAME");
            }
	        else if (MT_TABLE_NAME.indexOf("DB2")!= -1 || MT_TABLE_NAME.indexOf("COL")!= -1)
            {
    			sbRet.append("A.SRVINSTANCENAME=B.SRVINSTANCENAME");
            }

			sRet = sbRet.toString();
		}

		return sRet;
	}

    /**
     * creates an SPTable for the given table name from a
     * base table, that contains all properties and fields.
     * The table is not created on the database.
     *
     * @param aCon JDBC connection
     * @param aTableName String containing the name of the temp mirror table unqualified
     *
     */


    public SPTable(Connection aCon, String aTableName)

    {

        super(aCon, aTableName);

    }

    /**
     * creates an SPTable for a given report table name
     * It is derived from an already defined SPTable. (it´s base table)
     * The table is not created on the database.
     *
     * @param aTable SPTable containing the properties and fields
     * @param aSuffix String containing the appendix for the name of the temp mirror table
     *
     */


    public SPTable(SPTable aTable, String aSuffix)

    {

        super(aTable);

        // The new name is the base name plus the suffix, e.g. base "T" with suffix "A" gives "TA".
        // The delta inserts read from session.TA and session.TB.
        MT_TABLE_NAME = new StringBuffer(String.valueOf(aTable.MT_TABLE_NAME)).append(aSuffix).toString();



    }

    /**
     * check if a mirror table already exists
     *
     * @param con JDBC connection to use for query
     *
     * @return boolean set to true if the table does exist.
     *
     */

    public boolean exist(Connection con)

    {

       boolean bfound = false;

       if (SPTraceRouter.isTraceActive(5)) SPTraceRouter.println("DB2PMTable.exist",5,new StringBuffer("check table '").append(MT_TABLE_NAME).append("'").toString());

       PreparedStatement psTT = null;

       ResultSet rsTT = null;

       try

       {

          StringBuffer sbQuery = new StringBuffer("SELECT 1 from session.");

          sbQuery.append(MT_TABLE_NAME);

          psTT = con.prepareStatement(sbQuery.toString());

          psTT.setCursorName("cCNTTT");

          rsTT = psTT.executeQuery();

          // The result of next() is not used, so an empty table still counts as existing. Only a
          // successful query matters.
          rsTT.next();

          bfound = true;

       } catch (SQLException e)

       {

         if (SPTraceRouter.isTraceActive(5)) SPTraceRouter.println("DB2PMTable.exist",5,e.toString());

       }

       try

       {

           if (rsTT != null)  rsTT.close();

           if (psTT != null)  psTT.close();

           // The commit ends the current unit of work on con, including any work the caller still
           // has pending.
           con.commit();

        } catch (SQLException e)

        {

            SPTraceRouter.println("DB2PMTable.exist",1,new StringBuffer("Error SQLException: ").append(e).toString());

        }

        return bfound;

    }

}
