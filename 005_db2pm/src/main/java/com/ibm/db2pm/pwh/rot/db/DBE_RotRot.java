package com.ibm.db2pm.pwh.rot.db;

import com.ibm.db2pm.pwh.db.DBEntity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
  set/get methods of rot attributes
*/
public class DBE_RotRot extends DBEntity implements DBC_RotRot
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002." + '\n';

	/**
	 * Prepared statements are cached per Connection, with the connection object as key. Each
	 * statement is prepared once per connection and reused only on the connection that created it.
	 * The tables are static, so all instances of this class share them.
	 */
	protected static Hashtable preparedDelete;
	protected static Hashtable preparedUpdate;
	protected static Hashtable preparedInsert;
	protected static Hashtable preparedRefresh;

	protected Long rr_cluster_id;
	protected String rr_name;
	protected String rr_description;
	protected String rr_operator;
	protected String rr_value_expr;
	protected String rr_warning_const;
	protected String rr_problem_const;
	protected String rr_additional_cols;
	protected String rr_warning_recomm;
	protected String rr_problem_recomm;
	protected String rr_creator;
	protected String rr_creationts;
	protected String rr_modificationts;
	protected String rr_type;

// static constructor
static
{
	DBE_RotRot.preparedDelete = new Hashtable ( 16 );
	DBE_RotRot.preparedUpdate = new Hashtable ( 16 );
	DBE_RotRot.preparedInsert = new Hashtable ( 16 );
	DBE_RotRot.preparedRefresh = new Hashtable ( 16 );
}
/**
remove the entries of closed connections from a statement table and close their statements

@param table one of the prepared statement tables
*/
private static void purgeClosed ( Hashtable table )
{
	synchronized ( table )
	{
		Iterator iterator = table.entrySet ().iterator ();
		while ( iterator.hasNext () )
		{
			Map.Entry entry = ( Map.Entry ) iterator.next ();
			try
			{
				if ( ( ( Connection ) entry.getKey () ).isClosed () )
				{
					iterator.remove ();
					( ( PreparedStatement ) entry.getValue () ).close ();
				}
			}
			catch ( Exception exception ) { }
		}
	}
}
/**
check if the database key is valid
(null is invalid)

<br>pre-conditions:  database key is set
<br>post-conditions:

@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected void checkDbKeyForNull ()

		throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String exceptionText;

	// Both the key and the cluster id must be non-null for every operation, including delete and
	// refresh, whose SQL does not use the cluster id.
	if ( ( dbKey != null ) &&
		 ( rr_cluster_id != null ) )
			return;
	exceptionText = "one of database key attributes has no value ..." + '\n';
	exceptionText += "dbkey : " + dbKey + '\n';
	exceptionText += "clusterId : " + rr_cluster_id;
	throw new com.ibm.db2pm.pwh.db.DBE_Exception ( null, exceptionText );
}
/**
delete the database entity represented by this object from the db-referential rot
the database key attribute has to be set

<br>pre-conditions:  database key has to be set
<br>post-conditions: corresponding row in database is deleted

@param db a connection to the instance of the rot
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
public void delete ( Connection db )

		throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	PreparedStatement preparedStatement;
	int rowCount;
	String exceptionText;

	exceptionText = "\n" + "delete rot database entity ...";
	rowCount = 0;
	preparedStatement = null;
	try
	{
		checkDbKeyForNull ();
		// The first use on a connection prepares the statement and stores it in the cache. Later
		// calls reuse it, so all parameters are bound again on every call.
		if ( DBE_RotRot.preparedDelete.get ( db ) == null )
			prepareDelete ( db );
		preparedStatement = ( PreparedStatement ) DBE_RotRot.preparedDelete.get ( db );
		// dbKey must hold a Long. Any other type fails the cast, and the catch below wraps the
		// ClassCastException in a DBE_Exception. The text returned by sqlParameter is appended so
		// that a failure message lists the bound values.
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 1, ( Long ) dbKey );
		rowCount = preparedStatement.executeUpdate ();
		// Zero rows means no row has this RR_ID, and more than one means RR_ID is not unique. In
		// both cases the delete has already run, and this method does not undo it.
		if ( rowCount <= 0 )
		{
			exceptionText += "\n" + "delete process [RR_ID = " + dbKey + "] does not process any row";
			throw new com.ibm.db2pm.pwh.db.DBE_Exception ( null, exceptionText );
		}
		if ( rowCount > 1 )
		{
			exceptionText += "\n" + "delete process [RR_ID = " + dbKey + "] does process more than one row";
			throw new com.ibm.db2pm.pwh.db.DBE_Exception ( null, exceptionText );
		}
	}
	catch ( Exception exception )
	{
		// A DBE_Exception raised inside the try is rethrown as is, so its message is not wrapped
		// twice. Every other exception is wrapped with the text gathered so far.
		if ( exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception )
			throw ( com.ibm.db2pm.pwh.db.DBE_Exception ) exception;
		else
			throw new com.ibm.db2pm.pwh.db.DBE_Exception ( exception, exceptionText );
	}
}
/**
Retrieve the Rot register additional columns

@return additional columns
*/
public String getRr_additional_cols ()
{
	return rr_additional_cols;
}
/**
This function returns the clusterid

@return clusterid
*/
public Long getRr_cluster_id ()
{
	return rr_cluster_id;
}
/**
This function returns the creation timestamp

@return create Timestamp of the Entry
*/
public String getRr_creationts ()
{
	return rr_creationts;
}
/**
This function returns the creator

@return user of creation
*/
public String getRr_creator ()
{
	return rr_creator;
}
/**
This function returns the description

@return description
*/
public String getRr_description ()
{
	return rr_description;
}
/**
This function returns the modification timestamp

@return modification Timestamp
*/
public String getRr_modificationts ()
{
	return rr_modificationts;
}
/**
This function returns the name

@return name
*/
public String getRr_name ()
{
	return rr_name;
}
/**
This function returns the operator

@return Operator
*/
public String getRr_operator ()
{
	return rr_operator;
}
/**
This function returns the problem constant

@return problem constant
*/
public String getRr_problem_const ()
{
	return rr_problem_const;
}
/**
Retrieve the Rot register problem recommendation

@return problem recommendation
*/
public String getRr_problem_recomm ()
{
	return rr_problem_recomm;
}
/**
Retrieve the Rot register type

@return type of rule of thumb
*/
public String getRr_type ()
{
	return rr_type;
}
/**
This function returns the value expression

@return valueExpression
*/
public String getRr_value_expr ()
{
	return rr_value_expr;
}
/**
This function returns the warning constant

@return warning constant
*/
public String getRr_warning_const ()
{
	return rr_warning_const;
}
/**
Retrieve the Rot register warning recommendation

@return warning recommendation
*/
public String getRr_warning_recomm ()
{
	return rr_warning_recomm;
}
/**
insert the database entity represented by this object into the db-referential rot
the database key attribute has to be set
after the insert the attributes are refreshed from the database

<br>pre-conditions:  valid connection to source database instance, database key has to be set
<br>post-conditions: new row will be inserted in database

@param db a connection to the instance of the rot
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
public void insert ( Connection db )

		throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	PreparedStatement preparedStatement;

	String exceptionText = "\n" + "insert rot database entity ...";
	preparedStatement = null;
	try
	{
		checkDbKeyForNull ();
		if ( DBE_RotRot.preparedInsert.get ( db ) == null )
			prepareInsert ( db );
		preparedStatement = ( PreparedStatement ) DBE_RotRot.preparedInsert.get ( db );
		// Parameter positions follow the column list in prepareInsert: the key, then the cluster
		// id, then the text columns up to RR_TYPE. Adding or reordering a column needs matching
		// changes in both places.
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 1,  ( Long ) dbKey );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 2,  rr_cluster_id );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 3,  rr_name );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 4,  rr_description );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 5,  rr_operator );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 6,  rr_value_expr );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 7,  rr_warning_const );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 8,  rr_problem_const );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 9,  rr_additional_cols );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 10, rr_warning_recomm );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 11, rr_problem_recomm );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 12, rr_type );
		// The row count is not checked here, unlike in update and delete.
		preparedStatement.executeUpdate ();
		// RR_CREATOR, RR_CREATIONTS and RR_MODIFICATIONTS are not part of the insert. Refreshing
		// reads back whatever the database stored for them, and the truncated and trimmed text
		// values.
		refresh ( db );
	}
	catch ( Exception exception )
	{
		if ( exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception )
			throw ( com.ibm.db2pm.pwh.db.DBE_Exception ) exception;
		else
			throw new com.ibm.db2pm.pwh.db.DBE_Exception ( exception, exceptionText );
	}
}
/**
prepare the delete query

<br>pre-conditions:
<br>post-conditions: preparedDelete contains prepared delete statement

@param db a connection to the instance of the rot
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected void prepareDelete ( Connection db )

		throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String rrTableTemp = "DB2PM.PMRW_ROT_ROT";
	String sql = "DELETE FROM " + rrTableTemp +
				 " WHERE RR_ID = ?";
	try
	{
		purgeClosed ( DBE_RotRot.preparedDelete );
		DBE_RotRot.preparedDelete.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception exception )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( exception, "unable to prepare statement: " + sql ); }
}
/**
prepare the insert query

<br>pre-conditions:
<br>post-conditions: preparedInsert contains prepared insert statement

@param db a connection to the instance of the rot
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected void prepareInsert ( Connection db )

		throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String rrTableTemp = "DB2PM.PMRW_ROT_ROT";
	// Each text value passes through RTRIM(SUBSTR(?,1,n)), which keeps at most n characters and
	// drops trailing blanks before storing. For example, a 25-character name is stored as its
	// first 18 characters, and an operator "> " is stored as ">". prepareUpdate uses the same
	// lengths; changing one without the other makes insert and update store different lengths.
	String sql =
		"INSERT INTO " + rrTableTemp + " ("
			+ "RR_ID,"
			+ "RR_CLUSTER_ID,"
			+ "RR_NAME,"
			+ "RR_DESCRIPTION,"
			+ "RR_OPERATOR,"
			+ "RR_VALUE_EXPR,"
			+ "RR_WARNING_CONST,"
			+ "RR_PROBLEM_CONST,"
			+ "RR_ADDITIONAL_COLS,"
			+ "RR_WARNING_RECOMM,"
			+ "RR_PROBLEM_RECOMM,"
			+ "RR_TYPE)"
		+ " VALUES ( ?,?,"
			+ "RTRIM(SUBSTR(?,1,18)),"
			+ "RTRIM(SUBSTR(?,1,80)),"
			+ "RTRIM(SUBSTR(?,1,2)),"
			+ "RTRIM(SUBSTR(?,1,2000)),"
			+ "RTRIM(SUBSTR(?,1,18)),"
			+ "RTRIM(SUBSTR(?,1,18)),"
			+ "RTRIM(SUBSTR(?,1,400)),"
			+ "RTRIM(SUBSTR(?,1,128)),"
			+ "RTRIM(SUBSTR(?,1,128)),"
			+ "RTRIM(SUBSTR(?,1,4)))";
	try
	{
		purgeClosed ( DBE_RotRot.preparedInsert );
		DBE_RotRot.preparedInsert.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception exception )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( exception, "unable to prepare statement: " + sql ); }
}
/**
prepare the refresh query

<br>pre-conditions:
<br>post-conditions: preparedRefresh contains prepared refresh statement

@param db a connection to the instance of the rot
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected void prepareRefresh ( Connection db )

		throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String rrTableTemp = "DB2PM.PMRW_ROT_ROT";
	// refresh() reads every column by name, so the order of columns here does not matter to it.
	String sql =
		 "SELECT RR_CLUSTER_ID"
		+ ",RR_NAME"
		+ ",RR_DESCRIPTION"
		+ ",RR_CREATOR"
		+ ",RR_CREATIONTS"
		+ ",RR_MODIFICATIONTS"
		+ ",RR_OPERATOR"
		+ ",RR_VALUE_EXPR"
		+ ",RR_WARNING_CONST"
		+ ",RR_PROBLEM_CONST"
		+ ",RR_ADDITIONAL_COLS"
		+ ",RR_WARNING_RECOMM"
		+ ",RR_PROBLEM_RECOMM"
		+ ",RR_TYPE"
		+ " FROM " + rrTableTemp
		+ " WHERE RR_ID = ?";
	try
	{
		purgeClosed ( DBE_RotRot.preparedRefresh );
		DBE_RotRot.preparedRefresh.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception exception )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( exception, "unable to prepare statement: " + sql ); }
}
/**
prepare the update query

<br>pre-conditions:
<br>post-conditions: preparedUpdate contains prepared update statement

@param db a connection to the instance of the rot
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected void prepareUpdate ( Connection db )

		throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String rotRrTemp = "DB2PM.PMRW_ROT_ROT";
	// Unlike the insert, RR_CLUSTER_ID is the first parameter here and the key is the last,
	// twelfth, parameter, bound in update().
	String sql =
		"UPDATE " + rotRrTemp + " SET "
			+ "RR_CLUSTER_ID= ?,"
			+ "RR_NAME= "
				+ "RTRIM(SUBSTR(?,1,18)),"
			+ "RR_DESCRIPTION= "
				+ "RTRIM(SUBSTR(?,1,80)),"
			+ "RR_OPERATOR= "
				+ "RTRIM(SUBSTR(?,1,2)),"
			+ "RR_VALUE_EXPR= "
				+ "RTRIM(SUBSTR(?,1,2000)),"
			+ "RR_WARNING_CONST= "
				+ "RTRIM(SUBSTR(?,1,18)),"
			+ "RR_PROBLEM_CONST= "
				+ "RTRIM(SUBSTR(?,1,18)),"
			+ "RR_ADDITIONAL_COLS= "
				+ "RTRIM(SUBSTR(?,1,400)),"
			+ "RR_WARNING_RECOMM= "
				+ "RTRIM(SUBSTR(?,1,128)),"
			+ "RR_PROBLEM_RECOMM= "
				+ "RTRIM(SUBSTR(?,1,128)),"
			+ "RR_TYPE= "
				+ "RTRIM(SUBSTR(?,1,4))"
			+ " WHERE RR_ID= ?";
	try
	{
		purgeClosed ( DBE_RotRot.preparedUpdate );
		DBE_RotRot.preparedUpdate.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception exception )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( exception, "unable to prepare statement: " + sql ); }
}
/**
refresh all local attribute values of this entity
use the database key attribute for this

<br>pre-conditions:  database key is set
<br>post-conditions: attributes are refreshed

@param db a connection to the instance of the rot
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
public void refresh ( Connection db )

		throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	PreparedStatement preparedStatement;
	ResultSet resultSetHandle;
	String exceptionText;

	exceptionText = "\n" + "refresh rot database entity ...";
	resultSetHandle = null;
	preparedStatement = null;
	try
	{
		// prepare the statement and execute
		checkDbKeyForNull ();
		if ( DBE_RotRot.preparedRefresh.get ( db ) == null )
			prepareRefresh ( db );
		preparedStatement = ( PreparedStatement ) DBE_RotRot.preparedRefresh.get ( db );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 1, ( Long ) dbKey );
		resultSetHandle = preparedStatement.executeQuery ();
		// If no row matches, an exception is thrown and the fields keep their previous values.
		if ( resultSetHandle.next () )
		{
			// assign instance specific data to object attributes
			rr_cluster_id = com.ibm.db2pm.pwh.db.DBTool.getLong ( resultSetHandle, "RR_CLUSTER_ID" );
			rr_name = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_NAME" );
			rr_description = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_DESCRIPTION" );
			rr_creator = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_CREATOR" );
			rr_creationts = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_CREATIONTS" );
			rr_modificationts = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_MODIFICATIONTS" );
			rr_operator = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_OPERATOR" );
			rr_value_expr = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_VALUE_EXPR" );
			rr_warning_const = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_WARNING_CONST" );
			rr_problem_const = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_PROBLEM_CONST" );
			rr_additional_cols = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_ADDITIONAL_COLS" );
			rr_warning_recomm = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_WARNING_RECOMM" );
			rr_problem_recomm = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_PROBLEM_RECOMM" );
			rr_type = com.ibm.db2pm.pwh.db.DBTool.getString ( resultSetHandle, "RR_TYPE" );
			// check primary key
			if ( resultSetHandle.next () )
			{
				exceptionText += "\n" + "non unique rot primary key: " + dbKey;
				throw new com.ibm.db2pm.pwh.db.DBE_Exception ( null, exceptionText );
			}
			// close
			resultSetHandle.close ();
		}	// end of if select statement returned 1 row
		else
		{
			exceptionText += "\n" + "there is no rot with primary key: " + dbKey;
			throw new com.ibm.db2pm.pwh.db.DBE_Exception ( null, exceptionText );
		} // end of if not found result
	}	// end of try
	catch ( Exception exception )
	{
		// Closing here covers every failure path. Errors during close are ignored so that the
		// original exception is the one reported.
		try { if ( resultSetHandle != null ) resultSetHandle.close (); }
		catch ( Exception postProcessException ) { }
		if ( exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception )
			throw ( com.ibm.db2pm.pwh.db.DBE_Exception ) exception;
		else
			throw new com.ibm.db2pm.pwh.db.DBE_Exception ( exception, exceptionText );
	}
}
/**
Set additional Columns

@param rr_additional_cols_val the new additional Columns
*/
public void setRr_additional_cols ( String rr_additional_cols_val )
{
	rr_additional_cols = rr_additional_cols_val;
}
/**
Set clusterID

@param rr_cluster_id_val the new clusterID
*/
public void setRr_cluster_id ( Long rr_cluster_id_val )
{
	rr_cluster_id = rr_cluster_id_val;
}
/**
Set the creation timestamp

@param rr_creationts_val new timestamp of the entry creation
*/
public void setRr_creationts ( String rr_creationts_val )
{
	rr_creationts = rr_creationts_val;
}
/**
Set the creator

@param rr_creator_val of the responsible user
*/
public void setRr_creator ( String rr_creator_val )
{
	rr_creator = rr_creator_val;
}
/**
Set the description

@param rr_description_val
*/
public void setRr_description ( String rr_description_val )
{
	rr_description = rr_description_val;
}
/**
Set the modification timestamp

@param rr_modificationts_val The timestamp where the Entry got changed
*/
public void setRr_modificationts ( String rr_modificationts_val )
{
	rr_modificationts = rr_modificationts_val;
}
/**
Set the name

@param rr_name_val
*/
public void setRr_name ( String rr_name_val )
{
	rr_name = rr_name_val;
}
/**
Set the operator

@param rr_operator_val
*/
public void setRr_operator ( String rr_operator_val )
{
	rr_operator = rr_operator_val;
}
/**
Set the problem constant

@param rr_problem_const_val problem constant
*/
public void setRr_problem_const ( String rr_problem_const_val )
{
	rr_problem_const = rr_problem_const_val;
}
/**
Set Problem recommendation

@param rr_problem_recomm_val Recommendation
*/
public void setRr_problem_recomm ( String rr_problem_recomm_val )
{
	rr_problem_recomm = rr_problem_recomm_val;
}
/**
Set ROT type

@param rr_type_val the type of this rule of thumb
*/
public void setRr_type ( String rr_type_val )
{
	rr_type = rr_type_val;
}
/**
Set the value expression

@param rr_value_expr_val
*/
public void setRr_value_expr ( String rr_value_expr_val )
{
	rr_value_expr = rr_value_expr_val;
}
/**
Set the warning constant

@param rr_warning_const_val warning constant
*/
public void setRr_warning_const ( String rr_warning_const_val )
{
	rr_warning_const = rr_warning_const_val;
}
/**
Set warning recommendation

@param rr_warning_recomm_val Recommendation
*/
public void setRr_warning_recomm ( String rr_warning_recomm_val )
{
	rr_warning_recomm = rr_warning_recomm_val;
}
/**
Returns a String which represents the value of this DBE_RotRot.
<BR>
This string contains used names and values for database attributes and
<br>additional description strings for this database entity.
*/
public String toString ()
{
	String toStringText = "*** DBE_RotRot ---" + "\n";
	toStringText += "RR_ID" + " = " + dbKey + "\n";
	toStringText += "RR_CLUSTER_ID" + " = " + rr_cluster_id + "\n";
	toStringText += "RR_NAME" + " = " + rr_name + "\n";
	toStringText += "RR_DESCRIPTION" + " = " + rr_description + "\n";
	toStringText += "RR_OPERATOR" + " = " + rr_operator + "\n";
	toStringText += "RR_VALUE_EXPR" + " = " + rr_value_expr + "\n";
	toStringText += "RR_WARNING_CONST" + " = " + rr_warning_const + "\n";
	toStringText += "RR_PROBLEM_CONST" + " = " + rr_problem_const + "\n";
	toStringText += "RR_ADDITIONAL_COLS" + " = " + rr_additional_cols + "\n";
	toStringText += "RR_WARNING_RECOMM" + " = " + rr_warning_recomm + "\n";
	toStringText += "RR_PROBLEM_RECOMM" + " = " + rr_problem_recomm + "\n";
	toStringText += "RR_TYPE" + " = " + rr_type + "\n";
	toStringText += "RR_CREATOR" + " = " + rr_creator + "\n";
	toStringText += "RR_CREATIONTS" + " = " + rr_creationts + "\n";
	toStringText += "RR_MODIFICATIONTS" + " = " + rr_modificationts + "\n";
	toStringText += "--- DBE_RotRot ***" + "\n";
	return toStringText;
}
/**
update the database entity represented by this object in the rot
use the database key attribute for this

<br>pre-conditions:  database key is set
<br>post-conditions: database entity is updated

@param db a connection to the instance of the rot
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
public void update ( Connection db )

		throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	PreparedStatement preparedStatement;
	int rowCount;

	String exceptionText = "\n" + "update rot database entity ...";
	rowCount = 0;
	preparedStatement = null;
	try
	{
		checkDbKeyForNull ();
		if ( DBE_RotRot.preparedUpdate.get ( db ) == null )
			prepareUpdate ( db );
		preparedStatement = ( PreparedStatement ) DBE_RotRot.preparedUpdate.get ( db );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 1,  rr_cluster_id );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 2,  rr_name );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 3,  rr_description );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 4,  rr_operator );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 5,  rr_value_expr );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 6,  rr_warning_const );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 7,  rr_problem_const );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 8,  rr_additional_cols );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 9,  rr_warning_recomm );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 10, rr_problem_recomm );
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 11, rr_type );
		// The key is bound last because it fills the WHERE clause after the eleven SET values.
		exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 12, ( Long ) dbKey );
		rowCount = preparedStatement.executeUpdate ();
		// Same row count rule as delete. The update has already run when these exceptions are
		// thrown.
		if ( rowCount <= 0 )
		{
			exceptionText += "\n" + "update process [RR_ID = " + dbKey + "] does not process any row";
			throw new com.ibm.db2pm.pwh.db.DBE_Exception ( null, exceptionText );
		}
		if ( rowCount > 1 )
		{
			exceptionText += "\n" + "update process [RR_ID = " + dbKey + "] does process more than one row";
			throw new com.ibm.db2pm.pwh.db.DBE_Exception ( null, exceptionText );
		}
		// Refresh reloads the values as stored, which can differ from the caller's values after
		// truncation and trimming.
		refresh ( db );
	}
	catch ( Exception exception )
	{
		if ( exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception )
			throw ( com.ibm.db2pm.pwh.db.DBE_Exception ) exception;
		else
			throw new com.ibm.db2pm.pwh.db.DBE_Exception ( exception, exceptionText );
	}
}
}
