package com.ibm.db2pm.pwh.db;

import java.sql.ResultSet;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////////
/// @file..........: DBQueryIterator.java
/// @interface.....: DBQueryIterator
///                
/// Implemented by any class which is enabled to retrieve database entity objects 
/// from a database query result.
/// 
/// 
/// @see com.ibm.db2pm.pwh.db.DBQuery and com.ibm.db2pm.pwh.db.DBTable.
////////////////////////////////////////////////////////////////////////////////////

public interface DBQueryIterator {
	
	/**
	 * Interface fields are implicitly public, static and final, so every implementor, DBEntity
	 * among them, carries this constant. When fetchAll receives a vector it fills and returns that
	 * same vector, as DBEntity does.
	 */
	public static final String COPYRIGHT =	    	
    	"Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	///////////////////////////////////////////////////////////////////////////////
	/// @method..: fetchAll
	/// @class...: DBQueryIterator
	///          
	/// fetches the database result 
	/// 
	/// @param   aResultSet the ResultSet 
	/// @param   aVectorDrv the external vector to store data in, or null.
	///                     If a vector is passed, the result is put into this
	///                     vector. Otherwise a new vector is created. 
	/// @return  a Vector with table entities
	/// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
	///                   in case of any error                            
	///////////////////////////////////////////////////////////////////////////////    
	public Vector fetchAll (ResultSet aResultSet, Vector aVectorDrv) 
		throws DBE_Exception;
	
}
