package com.ibm.db2pm.pwh.db;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////////
/// @file..........: DBTable.java
/// @class.........: DBTable
///                
/// A database table which contains entities of a given type (e.g. Table
/// of GroupCards)
////////////////////////////////////////////////////////////////////////////////////

public abstract class DBTable {

	///////////////////////////////////////////////////////////////////////
    /// members
    ///////////////////////////////////////////////////////////////////////	
    protected Connection connection = null;
	
	// user ID used to establish the JDBC connection
	protected String userId = null;
	
	// vector with DB Entities
	protected Vector rows = null;
	
	// optional filter for this table
	protected DBTableFilter filter = null;
	
	// optional foreign key for this table
	protected Object foreignKey = null;
	
	// optional DB entity configuration
	protected DBEntityConfiguration dbeConfiguration = null;
	
	// an optional where clause
	protected String whereClause = null;
	
	private static final String COPYRIGHT =	    	
	    	"Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";	
			
	///////////////////////////////////////////////////////////////////////////////
	/// @method..: DBTable
	/// @class...: DBTable
	///           
	/// constructor
	/// 
	/// @param   aConnection a valid reference to an open DB connection
	/// @param   aUserId user ID used to establish the DB connection
	/// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
	///                   must be caught if enclosing method may throw an exception    
	///////////////////////////////////////////////////////////////////////////////								
	public DBTable (Connection aConnection, String aUserId)
			throws DBE_Exception {
		// rows is created before init() so that init can add entities to it. init is abstract and
		// runs inside this constructor, before the subclass's field initializers and constructor
		// body.
		super();
		this.connection = aConnection;
		this.userId = aUserId;
		rows = new Vector(64, 32);
		
		init();
	}
	
	///////////////////////////////////////////////////////////////////////////////
	/// @method..: DBTable
	/// @class...: DBTable
	///           
	/// constructor
	/// 
	/// @param   aConnection a valid reference to an open DB connection
	/// @param   aUserId user ID used to establish the DB connection
	/// @param   aFilter an optional filter, may be null
	/// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
	///                   must be caught if enclosing method may throw an exception    
	///////////////////////////////////////////////////////////////////////////////
	public DBTable (Connection aConnection, 
					String aUserId, 
					DBTableFilter aFilter) throws DBE_Exception {
		super();
		this.connection = aConnection;
		this.userId = aUserId;
		rows = new Vector(64, 32);
		// The filter is assigned before init() so that init can read it; moved after the call,
		// init would see null.
		this.filter = aFilter;
		
		init();
	}
	
	///////////////////////////////////////////////////////////////////////////////
	/// @method..: DBTable
	/// @class...: DBTable
	///           
	/// constructor which expects an optional foreign key (maybe null)
	/// 
	/// @param   aConnection a valid reference to an open DB connection
	/// @param   aUserId user ID used to establish the DB connection
	/// @param   aForeignKey an optional foreign key, may be null
	/// 
	/// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
	///                   must be caught if enclosing method may throw an exception    
	///////////////////////////////////////////////////////////////////////////////
	public DBTable (
	    Connection aConnection, 
	    String aUserId,
	    Object aForeignKey
	) throws DBE_Exception {
		// A bare null as the third argument does not compile. The Object, String, DBTableFilter
		// and Vector overloads all match, and none of the last three is more specific than the
		// others. Cast the null to pick one.
		super();
		this.connection = aConnection;
		this.userId = aUserId;
		rows = new Vector(64, 32);
		// The foreign key is set before init() so that init can use it.
		this.foreignKey = aForeignKey;
		
		init();
	}	
	
	///////////////////////////////////////////////////////////////////////////////
	/// @method..: DBTable
	/// @class...: DBTable
	///           
	/// constructor which expects an optional WHERE clause (maybe null)
	/// 
	/// @param   aConnection a valid reference to an open DB connection
	/// @param   aUserId user ID used to establish the DB connection
	/// @param   aWhereClause an optional where clause, may be null
	/// 
	/// @exception   com.ibm.db2pm.pwh.db.DBE_Exception
	///                   must be caught if enclosing method may throw an exception    
	///////////////////////////////////////////////////////////////////////////////
	public DBTable (
	    Connection aConnection, 
	    String aUserId,
	    String aWhereClause
	) throws DBE_Exception {
		super();
		this.connection = aConnection;
		this.userId = aUserId;
		rows = new Vector(64, 32);
		// The where clause is set before init() so that init can use it.
		this.whereClause = aWhereClause;
		
		init();
	}	
	
	/**
	 * constructor which expects a Vector with foreign keys.
	 * 
	 * Please note: If this constructor is used, the initChild method
	 * 				must be overwritten.
	 * 
	 * @param   aConnection a valid DB connection reference
	 * @param   aUserId the associated user id
	 * @param   aForeignKeyVector foreign key vector
	 * @exception   com.ibm.db2pm.pwh.db.DBE_Exception
	 *                   must be caught if enclosing method may throw an exception    
	 */
	public DBTable(
	    Connection  aConnection, 
	    String      aUserId, 
	    Vector      aForeignKeyVector) throws DBE_Exception {
		super();
		this.connection = aConnection;
		this.userId     = aUserId;
		rows            = new Vector(64, 32);
		// These constructors call initChild instead of init. The base initChild does nothing, so
		// without an override the table stays empty and init never runs.
		initChild(aForeignKeyVector);
	}
	
    /**
     * constructor which expects a Vector with foreign keys and a DB configuration.
     * 
     * Please note: If this constructor is used, the initChild method
     *              must be overwritten.
     * 
     * @param   aConnection a valid DB connection reference
     * @param   aUserId the associated user id
     * @param   aForeignKeyVector foreign key vector
     * @param   aDbeConfig the configuration to be used.
     * 
     * @exception   com.ibm.db2pm.pwh.db.DBE_Exception
     *                   must be caught if enclosing method may throw an exception    
     */
    public DBTable(
        Connection              aConnection, 
        String                  aUserId, 
        Vector                  aForeignKeyVector,
        DBEntityConfiguration   aDbeConfig
        ) throws DBE_Exception {
        
        super();
        this.connection     = aConnection;
        this.userId         = aUserId;
        rows                = new Vector(64, 32);
        // The configuration is set before initChild so that an override can use it; the other
        // constructors leave it null.
        this.dbeConfiguration  = aDbeConfig;
        initChild(aForeignKeyVector);
    }	

	
	///////////////////////////////////////////////////////////////////////////////
	/// @method..: init
	/// @class...: DBTable
	///           
	/// initializes the object using the subclasses DBTable method
	/// 
	///////////////////////////////////////////////////////////////////////////////
	protected abstract void init () throws DBE_Exception;	
	
	/**
	 * initializes the table using a Vector with foreign keys.
	 * 
	 * Please note: This method must be overwritten
	 * 				when using the corresponding constructor!
	 * 
     * @param aForeignKeyVector the Vector with foreign keys 
	 * 
	 * @exception   com.ibm.db2pm.pwh.db.DBE_Exception
	 *                   must be caught if enclosing method may throw an exception    
	 */
	protected void initChild (Vector aForeignKeyVector) throws DBE_Exception {
		
	}	
	
	///////////////////////////////////////////////////////////////////////////////
	/// @method..: prepareSelect
	/// @class...: DBTable
	///           
	/// prepares a preliminary select to be used for the contruction of the table
	/// 
	///////////////////////////////////////////////////////////////////////////////
	protected abstract void prepareSelect () throws DBE_Exception;		
	
	/**
	 * returns an iterator object for the rows of the table.
	 * 
     * @return an iterator to iterate over the tables rows 
	 */
	public Iterator rows () {
		// This iterates the live vector, which every constructor creates, so it is not null after
		// construction.
		return rows.iterator();
	}
	
	@Override
	public String toString () {
		// sTable starts as null, so an empty table returns null rather than an empty string. Every
		// row must be a DBEntity, or the cast below throws ClassCastException.
		String sTable = null;
		
		Iterator rowIter = null;
        DBEntity dbe = null;
		
		rowIter = rows.iterator();
		while (rowIter.hasNext()) {
		    dbe = (DBEntity) rowIter.next();
			
			sTable = new StringBuffer()
							.append(sTable == null ? "" : sTable)
							.append(dbe.toString())
							.toString();
		}
		
		return sTable;  
	}
}
