/*
 * Maps one row of DB2PM.EV_DEADLOCK, keyed by DL_ID, to an object whose instance fields hold the
 * other columns and whose inherited dbKey holds the key. insert, select, update and delete copy
 * values between the object and the table, each through a PreparedStatement. These statements sit
 * in static fields shared by every instance and are prepared lazily on first use. Building an
 * instance with a different Connection closes and clears that cache. After insert and update,
 * updateDerived runs one more UPDATE whose SET clause is built from DB2PM.MT_COLUMN rows that mark
 * columns of this table as derived. Any failure is thrown as DBE_Exception with a text trace of
 * the statement and the bound parameter text returned by DBTool.sqlParameter.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;

public class DBE_EvDeadlock extends DBEntity implements DBC_EvDeadlock
{
	private static final String COPYRIGHT =
		                       "(C) Copyright Example Corp. 1985, 2002.\n"; 

	//	database entity	data
	protected static Connection				connection		= null;
	/**
	 * Statement cache shared by all instances and tied to the static connection. Each entry is
	 * null until its prepare method runs, and the constructor resets it to null whenever the
	 * connection changes.
	 */
	protected static PreparedStatement	preparedDelete		= null;
	protected static PreparedStatement	preparedUpdate		= null;
	protected static PreparedStatement	preparedUpdateDerived	= null;
	protected static PreparedStatement	preparedInsert		= null;
	protected static PreparedStatement	preparedSelect		= null;
	/**
	 * Null until prepareUpdateDerived first reads the metadata; after that it holds the text of the
	 * column-to-routine map, or "" when no derived columns were found.
	 */
	protected static String derivedColumns	= null;
	//	column data
	protected String	dl_server_instance_name;
	/**
	 * Column fields, one per EV_DEADLOCK column except DL_ID, which comes from dbKey. insert and
	 * update bind them as they are, nulls included, and a successful select overwrites every one
	 * of them.
	 */
	protected String	dl_db_name;
	protected Long	dl_version;
	protected String	dl_version_drvd;
	protected Long	dl_deadlock_id;
	protected Long	dl_deadlock_node;
	protected Long	dl_conns;
	protected Long	dl_evmon_activates;
	protected Long	dl_rolled_back_agent_id;
	protected String	dl_rolled_back_appl_id;
	protected Long	dl_rolled_back_participant_no;
	protected String	dl_rolled_back_sequence_no;

/**
 * The check compares references, so passing the same Connection object again keeps the cached
 * statements. A different one replaces the shared connection for every instance, closes all five
 * statements and clears them.
 */
public  DBE_EvDeadlock(Connection   aConnection)
{
if ( connection != aConnection ) 
   {
   connection = aConnection;
   //	reset all prepared statements
   try {if (preparedDelete != null) preparedDelete.close();}   catch (Exception  _stmt) {};
   try {if (preparedUpdate != null) preparedUpdate.close();}   catch (Exception  _stmt) {};
   try {if (preparedSelect != null) preparedSelect.close();}   catch (Exception  _stmt) {};
   try {if (preparedInsert != null) preparedInsert.close();}   catch (Exception  _stmt) {};
   try {if (preparedUpdateDerived != null) preparedUpdateDerived.close();}   catch (Exception  _stmt) {};
   preparedDelete	= null;
   preparedUpdate	= null;
   preparedSelect	= null;
   preparedInsert	= null;
   preparedUpdateDerived	= null;
   // Clearing derivedColumns makes the next updateDerived read MT_COLUMN again on the new
   // connection.
   derivedColumns	= null;
   }
}

/**
 * Deletes the row whose DL_ID equals dbKey. dbKey must be a Long: any other type fails the cast,
 * and that failure is wrapped in DBE_Exception. The statement runs before the row count is
 * checked, so a count of 0 or more than 1 raises DBE_Exception after the delete has been executed.
 */
public void   delete()					throws DBE_Exception
{
String           delete    = "\ndelete EV_DEADLOCK database entity ...";
int                      _delete   = 0;
PreparedStatement  xPs       = null;
try
   {
   checkDbKeyForNull();
   if ( preparedDelete == null ) prepareDelete();
   xPs = preparedDelete;
   delete = delete + DBTool.sqlParameter ( xPs, 1, (Long) dbKey );
   _delete = xPs.executeUpdate();
   if ( _delete <= 0 ) 
      {
      delete = delete 
             + "\ndelete EV_DEADLOCK entity [DL_ID = " + dbKey + "] "
             + "does not process any row" ;
      throw new DBE_Exception ( null, delete );
      }
   else if ( _delete > 1 )  
      {
      delete = delete 
             + "\ndelete EV_DEADLOCK entity [DL_ID = " + dbKey + "] "
             + "does process more than one row";
      throw new DBE_Exception ( null, delete );
       }
   }
catch (Exception  e_delete)
   {
   // A DBE_Exception thrown inside the try, such as the row-count ones, is rethrown unchanged so
   // it is not wrapped twice. Any other exception is wrapped together with the trace text built so
   // far.
   if (e_delete instanceof DBE_Exception) throw (DBE_Exception) e_delete;
   else throw new DBE_Exception ( e_delete, delete );
   }
}

public Long  getDl_conns()  
{ 
return dl_conns; 
}

public String  getDl_db_name() 
{ 
return dl_db_name; 
}

public Long  getDl_deadlock_id()  
{ 
return dl_deadlock_id; 
}

public Long  getDl_deadlock_node()  
{ 
return dl_deadlock_node; 
}

public Long  getDl_evmon_activates()  
{ 
return dl_evmon_activates; 
}

public Long  getDl_rolled_back_agent_id()  
{ 
return dl_rolled_back_agent_id; 
}

public String  getDl_rolled_back_appl_id() 
{ 
return dl_rolled_back_appl_id; 
}

public Long  getDl_rolled_back_participant_no()  
{ 
return dl_rolled_back_participant_no; 
}

public String  getDl_rolled_back_sequence_no() 
{ 
return dl_rolled_back_sequence_no; 
}

public String  getDl_server_instance_name() 
{ 
return dl_server_instance_name; 
}

public Long  getDl_version()  
{ 
return dl_version; 
}

public String  getDl_version_drvd() 
{ 
return dl_version_drvd; 
}

/**
 * Binds dbKey as DL_ID, then the twelve column fields in the column order of prepareInsert, and
 * executes the INSERT. It then calls updateDerived, so a failure there is thrown after the row has
 * already been inserted. The insert's own row count is not checked.
 */
public void   insert()					throws DBE_Exception
{
String           insert   = "\ninsert EV_DEADLOCK table entity ...";
PreparedStatement  xPs      = null;
try
   {
   checkDbKeyForNull();
   if ( preparedInsert == null ) prepareInsert();
   xPs = preparedInsert;
   insert = insert + DBTool.sqlParameter ( xPs,  1, (Long) dbKey );
   insert = insert + DBTool.sqlParameter ( xPs,  2, dl_server_instance_name );
   insert = insert + DBTool.sqlParameter ( xPs,  3, dl_db_name );
   insert = insert + DBTool.sqlParameter ( xPs,  4, dl_version );
   insert = insert + DBTool.sqlParameter ( xPs,  5, dl_version_drvd );
   insert = insert + DBTool.sqlParameter ( xPs,  6, dl_deadlock_id );
   insert = insert + DBTool.sqlParameter ( xPs,  7, dl_deadlock_node );
   insert = insert + DBTool.sqlParameter ( xPs,  8, dl_conns );
   insert = insert + DBTool.sqlParameter ( xPs,  9, dl_evmon_activates );
   insert = insert + DBTool.sqlParameter ( xPs, 10, dl_rolled_back_agent_id );
   insert = insert + DBTool.sqlParameter ( xPs, 11, dl_rolled_back_appl_id );
   insert = insert + DBTool.sqlParameter ( xPs, 12, dl_rolled_back_participant_no );
   insert = insert + DBTool.sqlParameter ( xPs, 13, dl_rolled_back_sequence_no );
   xPs.executeUpdate();
   updateDerived();
   }
catch (Exception  e_insert)
   {
   if (e_insert instanceof DBE_Exception) throw (DBE_Exception) e_insert;
   else throw new DBE_Exception ( e_insert, insert );
   }
}

/**
 * Each prepare method creates its statement only while the cached field is null, so repeated calls
 * reuse it.
 */
protected void   prepareDelete()			throws DBE_Exception
{
String   delete   = "DELETE FROM DB2PM.EV_DEADLOCK WHERE DL_ID = ?" ;
try
   {
   if (preparedDelete == null) preparedDelete = connection.prepareStatement(delete);
   }
catch (Exception  e_prepare)
   {
   throw new DBE_Exception ( e_prepare, "unable to prepare statement: " + delete  );
   }
}

protected void   prepareInsert()			throws DBE_Exception
{
// String columns are cut on the database side with SUBSTR and lose trailing blanks through RTRIM,
// so a value longer than the column width is stored truncated. For example, a 20-character
// DL_ROLLED_BACK_SEQUENCE_NO keeps its first 16 characters. Parameters 1 to 13 match the binding
// order in insert.
String   insert   = "INSERT INTO DB2PM.EV_DEADLOCK(DL_ID,DL_SERVER_INSTANCE_NAME,DL_DB_NAME,DL_VERSION,DL_VERSION_DRVD,DL_DEADLOCK_ID,DL_DEADLOCK_NODE,DL_CONNS,DL_EVMON_ACTIVATES,DL_ROLLED_BACK_AGENT_ID,DL_ROLLED_BACK_APPL_ID,DL_ROLLED_BACK_PARTICIPANT_NO,DL_ROLLED_BACK_SEQUENCE_NO) VALUES ( ?,RTRIM(SUBSTR(?,1,128)),RTRIM(SUBSTR(?,1,128)),?,RTRIM(SUBSTR(?,1,4)),?,?,?,?,?,RTRIM(SUBSTR(?,1,255)),?,RTRIM(SUBSTR(?,1,16)))" ;
try
   {
   if (preparedInsert == null) preparedInsert = connection.prepareStatement(insert);
   }
catch (Exception  e_prepare)
   {
   throw new DBE_Exception ( e_prepare, "unable to prepare statement: " + insert  );
   }
}

protected void   prepareSelect()			throws DBE_Exception
{
// select reads this result by column name, not by position, so the column order here does not
// affect the mapping.
String   select   = "SELECT DL_ID,DL_SERVER_INSTANCE_NAME,DL_DB_NAME,DL_VERSION,DL_VERSION_DRVD,DL_DEADLOCK_ID,DL_DEADLOCK_NODE,DL_CONNS,DL_EVMON_ACTIVATES,DL_ROLLED_BACK_AGENT_ID,DL_ROLLED_BACK_APPL_ID,DL_ROLLED_BACK_PARTICIPANT_NO,DL_ROLLED_BACK_SEQUENCE_NO FROM DB2PM.EV_DEADLOCK WHERE DL_ID = ?" ;
try
   {
   if (preparedSelect == null) preparedSelect = connection.prepareStatement(select);
   }
catch(Exception  e_prepare)
   {
   throw new DBE_Exception ( e_prepare, "unable to prepare statement: " + select  );
   }
}

protected void   prepareUpdate()			throws DBE_Exception
{
// DL_ID is parameter 13 because it is the last marker, in the WHERE clause. update binds the
// twelve SET values as 1 to 12 in the order listed.
String   update   = "UPDATE DB2PM.EV_DEADLOCK"
                  + " SET"
                  + " DL_SERVER_INSTANCE_NAME= RTRIM(SUBSTR(?,1,128))"
                  + ",DL_DB_NAME= RTRIM(SUBSTR(?,1,128))"
                  + ",DL_VERSION= ?"
                  + ",DL_VERSION_DRVD= RTRIM(SUBSTR(?,1,4))"
                  + ",DL_DEADLOCK_ID= ?"
                  + ",DL_DEADLOCK_NODE= ?"
                  + ",DL_CONNS= ?"
                  + ",DL_EVMON_ACTIVATES= ?"
                  + ",DL_ROLLED_BACK_AGENT_ID= ?"
                  + ",DL_ROLLED_BACK_APPL_ID= RTRIM(SUBSTR(?,1,255))"
                  + ",DL_ROLLED_BACK_PARTICIPANT_NO= ?"
                  + ",DL_ROLLED_BACK_SEQUENCE_NO= RTRIM(SUBSTR(?,1,16))"
                  + " WHERE DL_ID= ?" ;
try
   {
   if (preparedUpdate == null) preparedUpdate = connection.prepareStatement(update);
   }
catch(Exception  e_prepare)
   {
   throw new DBE_Exception ( e_prepare, "Unable to prepare statement: " + update  );
   }
}

/**
 * Reads the derived-column metadata at most once per successful read and stores each non-empty
 * column-name and routine pair in a map. If there is at least one pair, it builds an UPDATE that
 * sets each column to its routine text, inserted into the SQL as an expression, and caches it in
 * preparedUpdateDerived. If there are no pairs, that statement stays null.
 */
protected void   prepareUpdateDerived()			throws DBE_Exception
{
String   updateDerived   = "UPDATE DB2PM.EV_DEADLOCK SET ";
String   selectMeta      = "SELECT MC_COLUMN_NAME, MC_DERIVED_ROUTINE "
                         + "FROM DB2PM.MT_COLUMN "
                         + "WHERE MC_TABLE_NAME = 'EV_DEADLOCK' "
                         + "AND MC_DERIVED_FIELD = 'Y'" ;
String   columnName      = null;
String   derivedRoutine  = null;
ResultSet  xRs = null;
PreparedStatement  xPs = null;
Hashtable  hashDerivedColumns       = new Hashtable();
//	find derived columns and routines
if (derivedColumns != null) return;
try
   {
   xPs = connection.prepareStatement( selectMeta );
   }
catch(Exception  e_prepare)
   {
   throw new DBE_Exception ( e_prepare, "Unable to prepare statement: " + selectMeta  );
   }
try
   {
   xRs = xPs.executeQuery();
   while (xRs.next())
      {
      columnName     = DBTool.getString ( xRs, 1 );
      derivedRoutine = DBTool.getString ( xRs, 2 );
      // Rows with a null or empty name or routine are skipped. If a column name repeats, the
      // routine from the last row read wins, because Hashtable.put replaces the earlier value.
      if ( columnName     != null  &&  ! columnName.equals("")
      &&   derivedRoutine != null  &&  ! derivedRoutine.equals("") )
	    hashDerivedColumns.put( columnName, derivedRoutine );
      }
   // The result set and statement are closed on both the success path and the error path. Errors
   // raised while closing are ignored.
   try {if (xRs != null) xRs.close();}   catch (Exception  _stmt) {};   
   try {if (xPs != null) xPs.close();}   catch (Exception  _stmt) {};
   // derivedColumns is set only after the query has succeeded. After an error it stays null, so
   // the next call reads the metadata again.
   derivedColumns = "";
   }
catch(Exception  e)
   {
   // The catch closes the same resources as the success path before wrapping the error.
   try {if (xRs != null) xRs.close();}   catch (Exception  _stmt) {}; 
   try {if (xPs != null) xPs.close();}   catch (Exception  _stmt) {};
   throw new DBE_Exception(e, "Unable to execute statement: " + selectMeta );
   }
if (hashDerivedColumns.size() > 0)
   {
   // The map's text form only serves as a non-null marker. The code never parses it.
   derivedColumns = hashDerivedColumns.toString();
   Enumeration  enumeration = hashDerivedColumns.keys();
   // The first pair is added without a separator, and the loop puts ", " before each later one.
   // With pairs A→ra and B→rb the text becomes "UPDATE DB2PM.EV_DEADLOCK SET A = ra, B = rb WHERE
   // DL_ID = ?". The pairs appear in Hashtable key order, not in MT_COLUMN row order.
   if (enumeration.hasMoreElements())
      {
	    columnName      = (String) enumeration.nextElement();
	    derivedRoutine = (String) hashDerivedColumns.get(columnName);
	    updateDerived = updateDerived + columnName + " = " + derivedRoutine ;
	    }
	 while (enumeration.hasMoreElements())
      {
	    columnName      = (String) enumeration.nextElement();
	    derivedRoutine = (String) hashDerivedColumns.get(columnName);
	    updateDerived = updateDerived + ", " + columnName + " = " + derivedRoutine ;
      }
   // The only parameter is DL_ID, which updateDerived binds from dbKey.
   updateDerived = updateDerived + " WHERE DL_ID = ?";
   try
      {
		preparedUpdateDerived = connection.prepareStatement(updateDerived);
	   }
	catch(Exception  e_prepare)
      {
	   throw new DBE_Exception ( e_prepare, "Unable to prepare statement: " + updateDerived  );
      }
   }
}

/**
 * Loads the row whose DL_ID equals dbKey into the column fields. No matching row raises
 * DBE_Exception and leaves the fields untouched. Two or more matching rows also raise it, but only
 * after the fields have been overwritten from the first row.
 */
public void   select()					throws DBE_Exception
{
String           select   = "\nrefresh EV_DEADLOCK table entity ...";
ResultSet          xRs      = null;
PreparedStatement  xPs      = null;
try
   {
   checkDbKeyForNull();
   if ( preparedSelect == null ) prepareSelect();
   xPs = preparedSelect;
   select = select + DBTool.sqlParameter ( xPs,  1, (Long) dbKey );
   xRs = xPs.executeQuery();
   if ( xRs.next() )
      {
      dl_server_instance_name  = DBTool.getString ( xRs, "DL_SERVER_INSTANCE_NAME" );
      dl_db_name               = DBTool.getString ( xRs, "DL_DB_NAME" );
      dl_version               = DBTool.getLong   ( xRs, "DL_VERSION" );
      dl_version_drvd          = DBTool.getString ( xRs, "DL_VERSION_DRVD" );
      dl_deadlock_id           = DBTool.getLong   ( xRs, "DL_DEADLOCK_ID" );
      dl_deadlock_node         = DBTool.getLong   ( xRs, "DL_DEADLOCK_NODE" );
      dl_conns                 = DBTool.getLong   ( xRs, "DL_CONNS" );
      dl_evmon_activates       = DBTool.getLong   ( xRs, "DL_EVMON_ACTIVATES" );
      dl_rolled_back_agent_id  = DBTool.getLong   ( xRs, "DL_ROLLED_BACK_AGENT_ID" );
      dl_rolled_back_appl_id   = DBTool.getString ( xRs, "DL_ROLLED_BACK_APPL_ID" );
      dl_rolled_back_participant_no = DBTool.getLong ( xRs, "DL_ROLLED_BACK_PARTICIPANT_NO" );
      dl_rolled_back_sequence_no  = DBTool.getString ( xRs, "DL_ROLLED_BACK_SEQUENCE_NO" );
      // A second row means DL_ID is not unique in the table. The exception passes through the
      // catch below, which closes xRs.
      if (xRs.next()) 
         {
         select = select +  "\nnon unique EV_DEADLOCK table primary key: " + dbKey;
         throw new DBE_Exception ( null, select );
         }
      else 
         {
         xRs.close();
         }
      }
   else 
      {
      select = select +  "\nthere is no EV_DEADLOCK table entity with primary key: " + dbKey;
      throw new DBE_Exception ( null, select );
      }
   }
catch (Exception  e_refresh)
   {
   // Closes the result set on every failure path before rethrowing. The cached statement stays
   // open for reuse.
   try {if (xRs != null) xRs.close();}   catch (Exception  _stmt) {};
   if (e_refresh instanceof DBE_Exception) throw (DBE_Exception) e_refresh;
   else throw new DBE_Exception ( e_refresh, select );
   }
}

public void  setDl_conns(Long  newDl_conns) 
{ 
   dl_conns =  newDl_conns; 
}

public void  setDl_db_name(String  newDl_db_name) 
{ 
   dl_db_name =  newDl_db_name; 
}

public void  setDl_deadlock_id(Long  newDl_deadlock_id) 
{ 
   dl_deadlock_id =  newDl_deadlock_id; 
}

public void  setDl_deadlock_node(Long  newDl_deadlock_node) 
{ 
   dl_deadlock_node =  newDl_deadlock_node; 
}

public void  setDl_evmon_activates(Long  newDl_evmon_activates ) 
{ 
   dl_evmon_activates  =  newDl_evmon_activates ; 
}

public void  setDl_rolled_back_agent_id(Long  newDl_rolled_back_agent_id ) 
{ 
   dl_rolled_back_agent_id  =  newDl_rolled_back_agent_id ; 
}

public void  setDl_rolled_back_appl_id(String  newDl_rolled_back_appl_id) 
{ 
   dl_rolled_back_appl_id =  newDl_rolled_back_appl_id; 
}

public void  setDl_rolled_back_participant_no(Long  newDl_rolled_back_participant_no ) 
{ 
   dl_rolled_back_participant_no  =  newDl_rolled_back_participant_no ; 
}

public void  setDl_rolled_back_sequence_no(String  newDl_rolled_back_sequence_no) 
{ 
   dl_rolled_back_sequence_no =  newDl_rolled_back_sequence_no; 
}

public void  setDl_server_instance_name(String  newDl_server_instance_name) 
{ 
   dl_server_instance_name =  newDl_server_instance_name; 
}

public void  setDl_version(Long  newDl_version) 
{ 
   dl_version =  newDl_version; 
}

public void  setDl_version_drvd(String  newDl_version_drvd) 
{ 
   dl_version_drvd =  newDl_version_drvd; 
}

/**
 * Prints DL_ID from dbKey and then each column field as one "NAME = value" line. Null fields
 * appear as "null" through string concatenation.
 */
public String  toString()
{
return ( 
      "*** " + getClass().getName() + " ---\n"
   +  ( "DL_ID" + " = " + dbKey + "\n")
   +  ( "DL_SERVER_INSTANCE_NAME" + " = " + dl_server_instance_name + "\n")
   +  ( "DL_DB_NAME" + " = " + dl_db_name + "\n")
   +  ( "DL_VERSION" + " = " + dl_version + "\n")
   +  ( "DL_VERSION_DRVD" + " = " + dl_version_drvd + "\n")
   +  ( "DL_DEADLOCK_ID" + " = " + dl_deadlock_id + "\n")
   +  ( "DL_DEADLOCK_NODE" + " = " + dl_deadlock_node + "\n")
   +  ( "DL_CONNS" + " = " + dl_conns + "\n")
   +  ( "DL_EVMON_ACTIVATES" + " = " + dl_evmon_activates + "\n")
   +  ( "DL_ROLLED_BACK_AGENT_ID" + " = " + dl_rolled_back_agent_id + "\n")
   +  ( "DL_ROLLED_BACK_APPL_ID" + " = " + dl_rolled_back_appl_id + "\n")
   +  ( "DL_ROLLED_BACK_PARTICIPANT_NO" + " = " + dl_rolled_back_participant_no + "\n")
   +  ( "DL_ROLLED_BACK_SEQUENCE_NO" + " = " + dl_rolled_back_sequence_no + "\n")
   +  "--- " + getClass().getName() + " ***\n"
   );
}

/**
 * Binds the twelve column fields as SET values 1 to 12 and dbKey as parameter 13. The statement
 * runs before the row count is checked, so a count other than 1 raises DBE_Exception after the
 * update has executed.
 */
public void   update()					throws DBE_Exception
{
String           update   = "\nupdate EV_DEADLOCK table entity ...";
int                      _update  = 0;
PreparedStatement  xPs      = null;
try
   {
   checkDbKeyForNull();
   if ( preparedUpdate == null ) prepareUpdate();
   xPs = preparedUpdate;
   update = update + DBTool.sqlParameter ( xPs,  1, dl_server_instance_name );
   update = update + DBTool.sqlParameter ( xPs,  2, dl_db_name );
   update = update + DBTool.sqlParameter ( xPs,  3, dl_version );
   update = update + DBTool.sqlParameter ( xPs,  4, dl_version_drvd );
   update = update + DBTool.sqlParameter ( xPs,  5, dl_deadlock_id );
   update = update + DBTool.sqlParameter ( xPs,  6, dl_deadlock_node );
   update = update + DBTool.sqlParameter ( xPs,  7, dl_conns );
   update = update + DBTool.sqlParameter ( xPs,  8, dl_evmon_activates );
   update = update + DBTool.sqlParameter ( xPs,  9, dl_rolled_back_agent_id );
   update = update + DBTool.sqlParameter ( xPs, 10, dl_rolled_back_appl_id );
   update = update + DBTool.sqlParameter ( xPs, 11, dl_rolled_back_participant_no );
   update = update + DBTool.sqlParameter ( xPs, 12, dl_rolled_back_sequence_no );
   update = update + DBTool.sqlParameter ( xPs, 13, (Long) dbKey );
   _update = xPs.executeUpdate();
   if ( _update <= 0 ) 
      {
      update = update 
             + "\nupdate EV_DEADLOCK table entity [DL_ID = " + dbKey + "] "
             + "does not process any row" ;
      throw new DBE_Exception ( null, update );
      }
   else if ( _update > 1 )  
      {
      update = update 
             + "\nupdate EV_DEADLOCK table entity [DL_ID = " + dbKey + "] "
             + "does process more than one row";
      throw new DBE_Exception ( null, update );
       }
   // Reached only when exactly one row was updated, so the derived columns are recomputed after
   // the base columns have been written.
   updateDerived();
   }
catch (Exception  e_update)
   {
   if (e_update instanceof DBE_Exception) throw (DBE_Exception) e_update;
   else throw new DBE_Exception ( e_update, update );
   }
}

/**
 * Also called from insert and update. When the metadata lists no derived columns,
 * preparedUpdateDerived stays null and the call does nothing. Otherwise it runs the generated
 * UPDATE for dbKey and requires exactly one affected row.
 */
public void  updateDerived()					throws DBE_Exception
{
String    update   = "\nupdate EV_DEADLOCK table entity ...";
int       _update  = 0;
PreparedStatement  xPs = null;
//	prepare UPDATE statement
if (preparedUpdateDerived == null )  prepareUpdateDerived();
if (preparedUpdateDerived != null )
   {
   try
      {
      xPs = preparedUpdateDerived;
      update = update + DBTool.sqlParameter( xPs, 1, (Long) dbKey );
      _update = xPs.executeUpdate();
      // Zero or several affected rows raise DBE_Exception, as in update, after the statement has
      // executed.
      if ( _update <= 0 ) 
         {
         update = update 
                + "\nupdate EV_DEADLOCK table entity [DL_ID = " + dbKey + "] "
                + "does not process any row" ;
         throw new DBE_Exception ( null, update );
         }
      else if ( _update > 1 )  
         {
         update = update 
                + "\nupdate EV_DEADLOCK table entity [DL_ID = " + dbKey + "] "
                + "does process more than one row";
         throw new DBE_Exception ( null, update );
         }
      }
   catch (Exception  e_update)
      {
      if (e_update instanceof DBE_Exception) throw (DBE_Exception) e_update;
      else throw new DBE_Exception ( e_update, update );
      }
   }
}

}
