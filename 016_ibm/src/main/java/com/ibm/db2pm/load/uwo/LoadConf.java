/*
 * Reads one LOAD step's configuration from DB2PM.LOADCONF and its event types from
 * DB2PM.LOADCONF_TRACE, then serves them through getters. The constructor stores the step ID and
 * input path, calls readLoadConf once on the given connection, and traces what was found.
 * readLoadConf must fill L_ID from the step query before it runs the trace query, because that
 * second query is keyed on it. getEvType turns the joined event type string into a BitSet with one
 * bit per recognised type.
 */
package com.ibm.db2pm.load.uwo;

import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.CRDTraceRouter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.BitSet;

/**
 * Configuration data for a LOAD Step.
 * 
 */

class LoadConf implements DBI_LoadConf {

    // Primary Key
    private int L_ID = 0;

    // Key to DBE_Step
    private int L_S_ID = 0;

    // LOAD Configuration columns
    private String creator;

    /**
     * Holds the constructor's input name, not a column value.
     */
    private String location;

    /**
     * Filled by readLoadConf with all trace rows joined by ", ", or left null when the first trace
     * row holds null.
     */
    private String event_type;

    private String loadtype;

    /**
     * Error codes given to CRDException; readLoadConf uses 500 and 503.
     */
    static final int LC_NO_STEPCONF_FOUND = 500;
    static final int LC_NO_DB_CONNECTION = 502;
    static final int LC_NO_TRACECONF_FOUND = 503;


/**
 * LoadConf constructor.
 * 
 */

   public

        LoadConf(

            Connection  con,
            int         newLC_S_ID,
            String      InputName

            ) throws Exception {

        // Stored before readLoadConf runs, because the step query binds L_S_ID as its parameter.
        L_S_ID     = newLC_S_ID;
        location   = InputName;

        // If this throws a CRDException, the constructor ends without tracing and no object is
        // created.
        readLoadConf ( con );

        CRDTraceRouter.println( 4L ,3, "LOAD Configuration successfully retrieved.", "INF", 0);

        CRDTraceRouter.println( 4L ,3, "LOAD Configuration :", "INF", 0);
        CRDTraceRouter.println( 4L ,3, "-------------------------------", "INF", 0);
        // Shows the key read from the LC_ID column, or 0 if that column was not found.
        CRDTraceRouter.println( 4L ,3, "Load Step ID       : " + getLC_ID(), "INF", 0);
        CRDTraceRouter.println( 4L ,3, "Creator            : " + creator,  "INF", 0);
        CRDTraceRouter.println( 4L, 3, "Path               : " + location, "INF", 0);
        CRDTraceRouter.println( 4L ,3, "Event Type(s)      : " + event_type, "INF", 0);
        CRDTraceRouter.println( 4L ,3, "-------------------------------", "INF", 0);

    }


/**
 * Returns the "LC_CREATOR" column.
 * 
 * @return String
 */

    public String getCreator() {

        return creator;

    }


/**
 * Returns the "LCT_EVENTTYPE" values, separated by ", ".
 * 
 * @return String
 */

    public String getEvent_type() {
        return event_type;
    }


/**
 * Retrieve the event types to be loaded
 * 
 * @return BitSet A BitSet encoding the event types of the load configuration
 */

    public BitSet getEvType() {

        // Bit 0 is never set, so bit positions 1 to 8 map directly to the event types tested
        // below.
        BitSet bs = new BitSet( 8 );

        // Bits 1 to 8 mark the configured event types

        if( event_type != null ) {

            if( event_type.lastIndexOf( "STATEMENTS" ) >= 0 )
                bs.set( 1 );

            if( event_type.lastIndexOf( "TABLESPACES" ) >= 0 )
                bs.set( 2 );

            if( event_type.lastIndexOf( "BUFFERPOOLS" ) >= 0 )
                bs.set( 3 );

            // Matching only "TABLES " or "TABLES," or a trailing "TABLES" keeps TABLESPACES from
            // counting as TABLES: for "TABLESPACES, DEADLOCKS" only bits 2 and 8 are set.
            if( event_type.lastIndexOf( "TABLES " ) >= 0 || event_type.lastIndexOf( "TABLES," ) >= 0 || event_type.endsWith( "TABLES" ) )
                bs.set( 4 );

            if( event_type.lastIndexOf( "DATABASE" ) >= 0 )
                bs.set( 5 );

            if( event_type.lastIndexOf( "CONNECTIONS" ) >= 0 )
                bs.set( 6 );

            if( event_type.lastIndexOf( "TRANSACTIONS" ) >= 0 )
                bs.set( 7 );

            if( event_type.lastIndexOf( "DEADLOCKS" ) >= 0 )
                bs.set( 8 );

        }

        // A null event_type gives an empty set.
        return bs;

    }


    /**
     * Widens the int key read from LC_ID to long.
     */
    public long getLC_ID() {

        return L_ID;

    }


    /**
     * Widens the step ID given to the constructor to long.
     */
    public long getLC_S_ID() {

        return L_S_ID;

    }


/**
 * Returns the "LC_CATEGORY" column.
 * 
 * @return String
 */

    public String getLoadtype() {

        return loadtype;

    }


/**
 * Returns the input path given to the constructor.
 * 
 * @return String
 */

    public String getLocation() {

        return location;

    }


/**
 * Read the LOAD configuration of this step and its trace event types.
 * 
 */

    private void readLoadConf (Connection con) throws CRDException {

        PreparedStatement prep_stmt = null;

        try{

            DatabaseMetaData  dmd    =  con.getMetaData();
            // Column 4 of a JDBC getColumns row is COLUMN_NAME, so both loops below see the
            // table's column names.
            ResultSet         dmsRS  =  dmd.getColumns( "", "DB2PM", "LOADCONF", "%");

            ResultSet         rs;
            String            stmt_text = "SELECT ";

            while (dmsRS.next ()) {

                // For two columns A and B the text becomes "SELECT A,B," before the trailing comma
                // is cut.
                stmt_text = stmt_text.concat( dmsRS.getString( 4 ) + "," );

            }

            // Drops that trailing comma and adds the table and the step ID filter.
            stmt_text = stmt_text.substring(0, stmt_text.length() - 1).concat(" FROM DB2PM.LOADCONF WHERE LC_S_ID = ?" );
            prep_stmt = con.prepareStatement( stmt_text );
            prep_stmt.setInt( 1, L_S_ID );
            rs        = prep_stmt.executeQuery();
            dmsRS.close();

            // Only the first matching row is read; any further rows for the same step are ignored.
            if( rs.next() ) {

                int i  = 1;

                // The metadata is read a second time, and position i is taken to be that column's
                // place in the SELECT list, so both reads must return the columns in the same
                // order.
                dmsRS = dmd.getColumns( "", "DB2PM", "LOADCONF", "%");

                       while( dmsRS.next() ) {

                           String colname = dmsRS.getString(4);

                           if( colname.equalsIgnoreCase("LC_ID") ) {

                               L_ID = rs.getInt(i);

                           }
 else if( colname.equalsIgnoreCase("LC_CREATOR") ) {

                               creator = rs.getString(i);

                           }
 else if( colname.equalsIgnoreCase("LC_CATEGORY") ) {

                               loadtype = rs.getString(i);

                           }

                           // Advances for every column, including ones not copied, to keep i
                           // aligned with the select list.
                           i++;

                       }

                       dmsRS.close();
            }
 else {

                // No row exists for this step ID.
                throw new CRDException( "No LOAD step configuration found for step ID = " + getLC_S_ID(), LC_NO_STEPCONF_FOUND );

            }

        } catch( SQLException sql ) {

            // Any SQL error in the step query is reported with code 500.
            throw new CRDException( "LOAD configuration could not be retrieved : " + sql.getMessage() , LC_NO_STEPCONF_FOUND );

        } finally {

            try { if( prep_stmt != null ) prep_stmt.close(); } catch( SQLException e ) { }

        }

        Statement stmt = null;

        try {

            stmt = con.createStatement();
            // Keyed on the L_ID just read, with the number concatenated into the SQL text.
            ResultSet rs   = stmt.executeQuery( "SELECT LCT_EVENTTYPE FROM DB2PM.LOADCONF_TRACE WHERE LCT_LC_ID = " + getLC_ID() );

            if( rs.next() ) {

                event_type = rs.getString( 1 );

                // When the first value is null or empty, no further rows are read and event_type
                // stays null or "".
                if ( !rs.wasNull() && event_type.length() > 0 ) {

                    while( rs.next() ) {

                        String next = rs.getString( 1 );
                        // Later nulls are skipped: rows "STATEMENTS", null and "TABLES" give
                        // "STATEMENTS, TABLES".
                        if( next != null )
                            event_type = getEvent_type().concat( ", " ).concat( next );

                    }

                }

            }
 else {

                throw new CRDException( "No LOAD trace configuration found for LC_ID = " + getLC_ID(), LC_NO_TRACECONF_FOUND );

            }

            stmt.close();

        } catch( SQLException sql ) {

            // SQL errors in the trace query also carry code 500, not 503.
            throw new CRDException( "LOAD configuration could not be retrieved : " + sql.getMessage() , LC_NO_STEPCONF_FOUND );

        } finally {

            try { if( stmt != null ) stmt.close(); } catch( SQLException e ) { }

        }

    }

}
