/*
 * Connects to a DB2 database using a fixed URL and user ID, and passes the first command-line
 * argument as the third argument of getConnection. It then runs one SELECT over a statistics
 * table. For each interval row, the query turns two load-from-DASD counts into percentages of
 * their request counts and rates each one as OK, WARNING or PROBLEM, ordered by timestamp. The
 * method walks the result once, printing each row's timestamp with its first rating and counting
 * rows read and rows whose reading failed. A failure while reading a row is reported and counted
 * without stopping the run; any exception outside the row loop prints a stack trace and ends the
 * process with status 1.
 */
package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.common.sql.JDBCDriverManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * Holds only static members, and all the work happens inside main, so nothing here needs an
 * instance.
 */
public class Main {

	public static ROT_Model rot_model;

    /**
     * Expects at least one command-line argument, because args[0] is read while connecting. With
     * an empty array, the ArrayIndexOutOfBoundsException goes to the outer catch, which prints the
     * trace and exits with status 1 before any query runs. Results, error messages and totals go
     * to standard output, while printStackTrace writes the trace to standard error.
     */
    public static void main(String[] args) {
	// One try block covers connecting, querying, reading and closing. A failure at any of these
	// stages, outside the per-row handler below, skips every remaining step, including the close
	// calls at the end, and ends the process.
	try {
	    // The target database and the user ID are fixed in code, so pointing the report at another
	    // database or user means editing these two literals; only the third connection argument
	    // can change between runs.
	    String subsystem="jdbc:db2:PMO2D621";
	    String userId="PMUSER";
	    // The connection comes from the JDBCDriverManager instance returned by getInstance, with
	    // the URL, the user ID and the first program argument passed in that order. If
	    // getConnection throws, no statement is ever created and control goes straight to the
	    // outer catch.
	    Connection connection =
		JDBCDriverManager.getInstance().getConnection(subsystem, userId,args[0]);
	    // Auto-commit is turned off before any statement exists, so the query runs inside a
	    // transaction governed by the connection. This method itself issues no commit or rollback.
	    connection.setAutoCommit(false);

	    // Rates the share of CT and DBD requests loaded from DASD per interval
	    String query="SELECT T0.INTERVAL_TSTAMP, CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST, "+
	    " CASE "+
	    " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            " THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "*100>50 THEN "+ 
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_CT_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_CT_SECTIONS=0 "+
            "       THEN NULL ELSE T0.REQ_CT_SECTIONS END)) "+
            "   *100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK'"+
            "END AS CT_REQUEST, "+
            " CASE "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+ 
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "   *100>50 THEN "+
            " 'PROBLEM' "+
            " WHEN "+
            " (T0.LOAD_DBD_FROM_DASD/ "+
            " (CASE WHEN T0.REQ_DBD_SECTIONS=0 "+
            "        THEN NULL ELSE T0.REQ_DBD_SECTIONS END)) "+
            "*100>10 THEN "+
            " 'WARNING' "+
            "ELSE "+ 
            " 'OK' "+
            "END AS DBD_REQUEST "+
            "FROM "+
            " PMUSER.DB2PM_STAT_GENER71 AS T0 "+
            " ORDER BY T0.INTERVAL_TSTAMP ";

    // createStatement with no arguments gives the JDBC defaults: a forward-only, read-only result
    // set. The rows can therefore be visited only once, in order, through next(), which is exactly
    // how the loop below walks them.
    Statement stmt=connection.createStatement();
	    // Each rating column divides a load-from-DASD count by its request count, multiplies by
	    // 100 and compares strictly: above 50 gives PROBLEM, above 10 gives WARNING, and anything
	    // else gives OK. A request count of 0 is replaced by NULL, so the division yields NULL
	    // instead of failing; both comparisons are then unknown and the ELSE returns OK. Worked
	    // with decimal values: 12 loads of 20 requests gives 60, so PROBLEM; 3 of 20 gives 15, so
	    // WARNING; 2 of 20 gives exactly 10, which is not above 10, so OK.
	    ResultSet rs=stmt.executeQuery(query);
	    // The division in each rating happens before the multiplication by 100, so the SQL types
	    // of the two columns decide whether the fraction keeps its decimals. The metadata fetched
	    // here is read once, before the first next(), and serves only to report how many columns
	    // the SELECT produced.
	    ResultSetMetaData resultMeta = rs.getMetaData();

		// The count covers INTERVAL_TSTAMP plus every CASE column in the SELECT list, including
		// each repeat of the CT_REQUEST and DBD_REQUEST aliases. JDBC result set columns are
		// addressed by position, so duplicate labels still count as separate columns.
		int columnCount = resultMeta.getColumnCount();
		// row counts every loop pass that either printed a line or ended in an exception, while
		// erorRow counts only the passes that ended in an exception. endOfRs is the loop's only
		// exit condition; it starts false so the first pass always runs.
		int row = 0;int erorRow=0;boolean endOfRs=false;

		// Because of the ORDER BY on INTERVAL_TSTAMP, rows arrive in ascending timestamp order, so
		// the printed lines follow time order. The loop repeats until endOfRs becomes true, either
		// from next() returning false or from the flag being left true by a throwing next().
		while(!endOfRs) {
			// An exception while reading one row is reported as "SQL error" with its message.
			// A failure while reading the columns does not end the loop; a failure in next() does.
			try {
				// Setting the flag to true before calling next() is what ends the loop when next()
				// itself throws. In that case the assignment on the following line never
				// completes, the flag stays true, and the catch runs once before the while test
				// stops the loop. Without this line the flag would still be false from the
				// previous pass, and a next() that keeps failing would keep the loop running.
				endOfRs=true;
				// next() moves the cursor to the following row and returns false once the rows are
				// used up, which the negation turns into endOfRs = true. On an empty result this
				// happens on the very first pass, so nothing is printed and both counters stay 0.
				endOfRs=!rs.next();
				// When next() has returned false there is no current row, and reading a column
				// would throw. This check keeps that final pass from being counted as an error
				// row.
				if (endOfRs) {
					// continue jumps back to the while test, which now sees endOfRs true and
					// leaves the loop. The pass that found no row therefore adds nothing to row or
					// erorRow.
					continue;
				}
				// JDBC column indexes start at 1, so this prints the interval timestamp and the
				// first CT_REQUEST rating as text, separated by a space. The rating is never SQL
				// NULL, since every CASE ends in ELSE 'OK'. An exception from either getString
				// skips both this print and the increment below and goes to the catch.
				System.out.println(rs.getString(1)+" "+rs.getString(2));
				// row is incremented only after the line has been printed. A pass that fails in
				// getString is counted in the catch instead, so no pass is counted twice.
				row++;
			} catch (Exception e) {
				// The exception message goes to standard output alongside the normal lines, so
				// error lines and rating lines appear interleaved in the order they occurred.
				System.out.println("SQL error: "+e.getMessage());
				// A failed pass still counts as a row, whether the failure came from getString or
				// from next(). For example, 10 counted passes of which 2 fail give 8 printed
				// rating lines, then "rows: 10" and "erorRows: 2".
				row++;
				// erorRow is raised only here, together with row, so it never exceeds row, and row
				// minus erorRow equals the number of rating lines printed.
				erorRow++;
			}
		}
    // The totals are printed only after the loop has ended, which means next() has either returned
    // false or thrown once.
    System.out.println("rows: "+row);
    System.out.println("erorRows: "+erorRow);
    // columnCount was taken from the metadata before the loop, so it is printed even when the
    // query returned no rows.
    System.out.println("columnCount: "+columnCount);

    // The result set is closed before the statement that produced it. These calls are reached only
    // when nothing outside the row loop threw.
    rs.close();
    stmt.close();

		} 
    catch (Exception e) {
	    // Any exception from a missing argument, connecting, running the query, reading metadata
	    // or closing ends up here. Exceptions raised inside the row loop never do, because the
	    // inner catch handles them and the loop carries on or stops.
	    e.printStackTrace();
		// Exit status 1 lets a calling script tell this outcome apart from a normal run, which
		// ends by returning from main instead of calling System.exit.
		System.exit(1);
	}
}
}
