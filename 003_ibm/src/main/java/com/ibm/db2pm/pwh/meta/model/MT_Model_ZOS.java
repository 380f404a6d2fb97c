package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.meta.db.DBE_MtCategory;
import com.ibm.db2pm.pwh.meta.db.DBE_MtCategoryToTable;
import com.ibm.db2pm.pwh.meta.db.DBE_MtPmIdentifier;
import com.ibm.db2pm.pwh.meta.db.DBE_MtPmIdentifierContext;
import com.ibm.db2pm.pwh.meta.db.DBE_MtPmIdentifierUsage;
import com.ibm.db2pm.pwh.meta.db.DBE_MtTopField;
import com.ibm.db2pm.pwh.meta.db.DBT_MtPmIdentifier;
import com.ibm.db2pm.pwh.meta.db.DBT_MtPmIdentifierContext;
import com.ibm.db2pm.pwh.meta.db.DBT_MtPmIdentifierUsage;
import com.ibm.db2pm.pwh.meta.db.DBT_MtTopField;
import com.ibm.db2pm.pwh.model.ParentModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The specific meta model of DB2 PM categories and report tables for z/OS.
 * 
 */

public class MT_Model_ZOS extends MT_Model
{

    private Vector mtPmIdentifiers;
    private Vector mtPmIdentifierContexts;
    private Vector mtTopFields;

  /** The copyright message. */
  private final static String COPYRIGHT =
         "Licensed Materials - Property of IBM\n" +
         "5724-F89\n" +
         "5724-F90\n" +
         "5655-J49\n" +
         "5655-J50\n" +
         "5697-H82\n" +
         "\n" +
         "(C) Copyright IBM Corp. 1985, 2009.\n";

/**
 * The constructor.
 * 
 * First the tables, columns, blocks, categories and the assignments among
 * them are initialized.
 * Next the z/OS specific PM identifiers, their contexts and usages and the
 * TOP fields are initialized.
 * 
 * @param  newParentModel      The calling parent model.
 * @exception  DBE_Exception   Any database exception encountered.
 * @exception  MT_Exception    Any meta model and metadata exception
 *                             encountered.
 */
    public MT_Model_ZOS( ParentModel newParentModel )
            throws DBE_Exception, MT_Exception
    {
        // The base constructor runs first, so everything it sets up is available to the init steps
        // below.
        super( newParentModel );

        // Tables must be registered before initMtCategoryToTable, which looks up each table by
        // name in mtKeyTable and skips pairs it cannot resolve.
        initMtTable();
        initMtColumn();

        initMtBlock();
        initMtBlockToColumn();

        // Categories must exist before initMtCategoryToTable, which looks each category up by name
        // in mtKeyTable.
        initMtCategory();
        initMtCategoryToTable();

      // These vectors must exist before the init calls below, because newMtPmIdentifier,
      // newMtPmIdentifierContext and newMtTopField add to them. Each starts at capacity 64 and
      // grows by 32.
      this.mtPmIdentifiers         = new Vector( 64, 32 );
      this.mtPmIdentifierContexts  = new Vector( 64, 32 );
      this.mtTopFields             = new Vector( 64, 32 );

        // Identifiers and contexts must be loaded before initMtPmIdentifierUsage, which resolves
        // both by key in mtKeyTable.
        initMtPmIdentifier();
        initMtPmIdentifierContext();
        initMtPmIdentifierUsage();
        initMtTopField();

    } // constructor

/**
 * The category values must match the category names created in initMtCategory.
 */
@Override
protected String getMbCategorySelect()
{
      // restrict to the statistics and accounting block categories ...
    return "WHERE MB_CATEGORY = 'STAT' OR MB_CATEGORY = 'ACCT'";
}

@Override
protected String getMtCategorySelect()
{
      // restrict to the statistics and accounting table categories ...
    return "WHERE MT_CATEGORY = 'STAT' OR MT_CATEGORY = 'ACCT'";
}

/**
 * This method is the DB2 PM specific part of the 
 * <code>GUI_GenericModel.getVectorDB2PmIdentifier( String, String )</code>
 * method.
 * It searches all local DB2 PM identifier contexts for the one matching the
 * given parameters and returns the identifiers within it.
 * 
 * @param   command     Must match the command of the needed context.
 * @param   reportSet   Must match the report set of the needed context.
 * @param   subCommand  Must match the subcommand of the needed context.
 * @param   filter      Must match the filter of the needed context.
 * @return              All identifier/description tuples of the context
 *                      given by the input parameters. 
 */
@Override
public Vector getVectorDB2PmIdentifier( String command,
                                        String reportSet,
                                        String subCommand,
                                        String filter )
{
    Iterator mtPmIdentifierContextIter = this.mtPmIdentifierContexts.iterator();
    Vector vectorGuiEntity = new Vector( this.mtPmIdentifiers.size() );
    // ident counts how many of the four context fields match the request. Only a score of 4
    // selects the context.
    int ident = 0;

      // search for the required context ... 
    while ( mtPmIdentifierContextIter.hasNext() ) {
        MT_PmIdentifierContext mtPmIdentifierContext = (MT_PmIdentifierContext) mtPmIdentifierContextIter.next();
        
        // Reset for every context so scores from earlier contexts do not carry over.
        ident = 0;
        String contextCmd = mtPmIdentifierContext.getCommand();
        String contextReportset = mtPmIdentifierContext.getReportset();
        String contextSubcmd = mtPmIdentifierContext.getSubcommand();
        String contextFilter = mtPmIdentifierContext.getFilter();

          // see if the contexts match ...
        if ( ( contextCmd == null ) && ( command == null ) ) {
            ident += 1;
        }
        if ( ( contextCmd != null ) && ( command != null ) ) {
            if ( contextCmd.equals( command ) ) {
                ident += 1;
            }
        }
        if ( ( contextReportset == null ) && ( reportSet == null ) ) {
            ident += 1;
        }
        if ( ( contextReportset != null ) && ( reportSet != null ) ) {
            if ( contextReportset.equals( reportSet ) ) {
                ident += 1;
            }

        }
        if ( ( contextSubcmd == null ) && ( subCommand == null ) ) {
            ident += 1;
        }
        if ( ( contextSubcmd != null ) && ( subCommand != null ) ) {
            if ( contextSubcmd.equals( subCommand ) ) {
                ident += 1;
            }
        }
        if ( ( contextFilter == null ) && ( filter == null ) ) {
            ident += 1;
        }
        if ( ( contextFilter != null ) && ( filter != null ) ) {
            if ( contextFilter.equals( filter ) ) {
                ident += 1;
            }
        }

        // For example, with command "X" on both sides, reportSet null on both sides, equal
        // subcommands and a context filter "F" against a null filter, the score is 3 and the
        // context is skipped.
        if ( ident == 4 ) {
            
              // collect all PmIdentifiers within this context ...
            Iterator mtPmIdentifiersIter = mtPmIdentifierContext.getMtPmIdentifiersInContext().iterator();
            while ( mtPmIdentifiersIter.hasNext() ) {
                MT_PmIdentifier mtPmIdentifier = (MT_PmIdentifier) mtPmIdentifiersIter.next();
                // Hashtable rejects null values, so a null keyword or description throws
                // NullPointerException here.
                Hashtable mtPmIdentifierEntry = new Hashtable( 256, 64 );
                mtPmIdentifierEntry.put( "MPI_KEYWORD", mtPmIdentifier.getKeyword() );
                mtPmIdentifierEntry.put( "MPI_DESCRIPTION", mtPmIdentifier.getDescription() );
                vectorGuiEntity.add( mtPmIdentifierEntry );
            }
            // The first fully matching context wins. Later contexts with the same values are never
            // examined.
            break;
        }
    }

    // The vector is also empty when the matching context holds no identifiers, and that case is
    // logged the same way. Callers get an empty vector, never null.
    if ( vectorGuiEntity.isEmpty() ) {
          // the required context is not supported ...
        sendToLog( 2,
                       ( "getVectorDB2PmIdentifier: requested context not supported." +
                          System.getProperty( "line.separator" ) ) );
        sendToLog( 2,
                       ( "command = " + command +
                        "; reportSet = " + reportSet ) );
        sendToLog( 2,
                       ( "subCommand = " + subCommand +
                         "; filter = " + filter ) );
    }

    return vectorGuiEntity;

}

@Override
public Vector getVectorTopField()
{
    // iterate all top fields ...
    Iterator mtTopFieldIter = this.mtTopFields.iterator();
    // The result keeps the order of mtTopFields, which is the order in which the rows were read.
    Vector vectorGuiEntity = new Vector( this.mtTopFields.size() );
    while ( mtTopFieldIter.hasNext() ) {
        MT_TopField mtTopField = (MT_TopField) mtTopFieldIter.next();
        // A null field or description throws NullPointerException, because Hashtable rejects null
        // values.
        Hashtable mtTopFieldEntry = new Hashtable( 256, 64 );
        mtTopFieldEntry.put( "MTF_FIELD", mtTopField.getField() );
        mtTopFieldEntry.put( "MTF_DESCRIPTION", mtTopField.getDescription() );
        vectorGuiEntity.add( mtTopFieldEntry );
    }
    return vectorGuiEntity;
}

/**
 * This only builds an entity in memory. Nothing is read from or written to the database.
 */
protected void initDbeCategoryToTable( Vector  rows,
                                       String  categoryName,
                                       String  tableName )
{
    DBE_MtCategoryToTable dbEntityMt = new DBE_MtCategoryToTable();
    dbEntityMt.setMct_category_name( categoryName );
    dbEntityMt.setMct_table_name( tableName );
    rows.add( dbEntityMt );
}

/**
 * Initializes all report categories free of any actual report tables.
 * This is done by imitating a read from the database.
 * 
 * @exception  DBE_Exception   Any database exception encountered.
 * @exception  MT_Exception    Any meta model and metadata exception
 *                             encountered.
 */
@Override
protected void initMtCategory()
      throws DBE_Exception, MT_Exception
{
    try {
      // The categories are built in memory instead of being read. Each key equals its category
      // name, so initMtCategoryToTable can find the category under that name.
      Vector rows = new Vector( 2 );
      DBE_MtCategory dbEntityMt = new DBE_MtCategory();
      dbEntityMt.setMtKey( "ACCT" );
      dbEntityMt.setMc_category_name( "ACCT" );
      dbEntityMt.setMc_category_description( "ACCOUNTING" );
      rows.add( dbEntityMt );
      dbEntityMt = new DBE_MtCategory();
      dbEntityMt.setMtKey( "STAT" );
      dbEntityMt.setMc_category_name( "STAT" );
      dbEntityMt.setMc_category_description( "STATISTICS" );
      rows.add( dbEntityMt );
      
      Iterator rowIter = rows.iterator();
      while ( rowIter.hasNext() ) {
          DBE_MtCategory dbeMtCategory = (DBE_MtCategory) rowIter.next();
          newMtCategory( dbeMtCategory );
          sendToLog( 2, dbeMtCategory.toString() );
      }

    }
    catch ( Exception e ) {
        // Model and database exceptions pass through unchanged. An SQLException becomes a
        // DBE_Exception, and anything else, including a ClassCastException, becomes an
        // MT_Exception.
        if ( e instanceof DBE_Exception ) {
            throw (DBE_Exception) e;
        }
        else if ( e instanceof SQLException ) {
            throw new DBE_Exception( e, "unable to free locked database resources" );
        } else if ( e instanceof MT_Exception ) {
            throw (MT_Exception) e;
        }
        else {
            throw new MT_Exception( e, "initialize meta categories",
                                       "unable to read meta categories from table" );
        }
    }
}

@Override
protected void initMtCategoryToTable()
      throws DBE_Exception, MT_Exception
{
    try {
      // Eleven fixed pairs: six ACCT tables and five STAT tables.
      Vector rows = new Vector( 16, 4 );
      
      initDbeCategoryToTable( rows, "ACCT", "DB2PMSACCT_BUFFER" );
      initDbeCategoryToTable( rows, "ACCT", "DB2PMSACCT_DDF" );
     initDbeCategoryToTable( rows, "ACCT", "DB2PMSACCT_GBUFFER" );
     initDbeCategoryToTable( rows, "ACCT", "DB2PMSACCT_GENERAL" );
      initDbeCategoryToTable( rows, "ACCT", "DB2PMSACCT_PROGRAM" );
      initDbeCategoryToTable( rows, "ACCT", "DB2PMSACCT_RLF" );

     initDbeCategoryToTable( rows, "STAT", "DB2PM_STAT_BUFFER" );
     initDbeCategoryToTable( rows, "STAT", "DB2PM_STAT_DATASET" );
     initDbeCategoryToTable( rows, "STAT", "DB2PM_STAT_DDF" );
     initDbeCategoryToTable( rows, "STAT", "DB2PM_STAT_GBUFFER" );
     initDbeCategoryToTable( rows, "STAT", "DB2PM_STAT_GENERAL" );
      
      Iterator rowIter = rows.iterator();
      while ( rowIter.hasNext() ) {
          DBE_MtCategoryToTable dbeMtCat2Tbl = (DBE_MtCategoryToTable) rowIter.next();
          // Category and table are looked up by name in the same key table, so a table name equal
          // to a category key would resolve to the wrong type and fail the cast.
          Object categoryObject = this.mtKeyTable.get( dbeMtCat2Tbl.getMct_category_name() );
          String tableKey = dbeMtCat2Tbl.getMct_table_name();
          Object tableObject = this.mtKeyTable.get( tableKey );
          
        // A pair whose category or table is not registered is dropped without logging.
        if ( ( categoryObject != null ) && ( tableObject != null ) ) {
            MT_Category mtCategory = (MT_Category) categoryObject;
            MT_Table mtTable = (MT_Table) tableObject;
    
            mtCategory.add( mtTable );
            sendToLog( 2, dbeMtCat2Tbl.toString() );
        }
      }
      
    }
    catch ( Exception e ) {
        if ( e instanceof DBE_Exception ) {
            throw (DBE_Exception) e;
        }
        else if ( e instanceof SQLException ) {
            throw new DBE_Exception( e, "unable to free locked database resources" );
        } else if ( e instanceof MT_Exception ) {
            throw (MT_Exception) e;
        }
        else {
            throw new MT_Exception( e, "initialize meta categories and tables on z/OS",
                                       "" );
        }
    }
}


/**
 * Initializes all PmIdentifier entities.
 * This is done by reading the PM identifier table.
 * 
 * @exception  DBE_Exception   Any database exception encountered.
 * @exception  MT_Exception    Any meta model and metadata exception
 *                             encountered.
 */
  private void initMtPmIdentifier()
              throws DBE_Exception, MT_Exception
  {
    Connection connection = null;
    try {

      // The connection is held only while the table object is constructed.
      connection = getConnection();
      DBT_MtPmIdentifier table = new DBT_MtPmIdentifier( connection, getUserId() );
      // Rolling back ends the unit of work before the connection is handed back.
      JDBCUtilities.rollback( connection );
      releaseConnection( connection );
      // Cleared so the catch block does not roll back and release the same connection a second
      // time.
      connection = null;

      // The rows are iterated after the connection has already been released.
      Iterator rowIter = table.rows();
      while (rowIter.hasNext()) {
        DBE_MtPmIdentifier dbeMtPmIdentifier = (DBE_MtPmIdentifier) rowIter.next();
        newMtPmIdentifier( dbeMtPmIdentifier );
        sendToLog( 2,
                   dbeMtPmIdentifier.toString() );
      }
    }
    catch ( Exception e ) {

      // A connection is still held here only if construction or rollback failed. A failing
      // rollback is ignored so that the original exception is the one rethrown.
      if ( connection != null ) {
        try {
          JDBCUtilities.rollback(connection);
        }
        catch ( Exception e1 ) { }
        releaseConnection( connection );
        connection = null;
      }

      if ( e instanceof DBE_Exception ) {
          throw (DBE_Exception) e;
      }
      else if ( e instanceof SQLException ) {
          throw new DBE_Exception( e, "unable to free locked database resources" );
      } else if ( e instanceof MT_Exception ) {
          throw (MT_Exception) e;
      }
      else {
          throw new MT_Exception( e, "initialize PM Identifiers",
                                     "unable to read PM Identifiers from table" );
      }

    }
  }

/**
 * Initializes all PmIdentifierContext entities.
 * This is done by reading the PM identifier context table.
 * 
 * @exception  DBE_Exception   Any database exception encountered.
 * @exception  MT_Exception    Any meta model and metadata exception
 *                             encountered.
 */
  private void initMtPmIdentifierContext()
              throws DBE_Exception, MT_Exception
  {
    Connection connection = null;
    try {

      connection = getConnection();
      DBT_MtPmIdentifierContext table = new DBT_MtPmIdentifierContext( connection, getUserId() );
      JDBCUtilities.rollback( connection );
      releaseConnection( connection );
      connection = null;

      Iterator rowIter = table.rows();
      while (rowIter.hasNext()) {
        DBE_MtPmIdentifierContext dbeMtPmIdentifierContext = (DBE_MtPmIdentifierContext) rowIter.next();
        newMtPmIdentifierContext( dbeMtPmIdentifierContext );
        sendToLog( 2,
                   dbeMtPmIdentifierContext.toString() );
      }
    }
    catch ( Exception e ) {

      if ( connection != null ) {
        try {
          JDBCUtilities.rollback(connection);
        }
        catch ( Exception e1 ) { }
        releaseConnection( connection );
        connection = null;
      }

      if ( e instanceof DBE_Exception ) {
          throw (DBE_Exception) e;
      }
      else if ( e instanceof SQLException ) {
          throw new DBE_Exception( e, "unable to free locked database resources" );
      } else if ( e instanceof MT_Exception ) {
          throw (MT_Exception) e;
      }
      else {
          throw new MT_Exception( e, "initialize PM Identifier Contexts",
                                     "unable to read PM Identifier Contexts from table" );
      }

    }
  }

/**
 * Initializes all PmIdentifierUsage entities.
 * This is done by reading the PM identifier usage table.
 * During this process the associated MT_PmIdentifier objects are filled into
 * their proper MT_PmIdentifierContext containers.
 * 
 * @exception  DBE_Exception   Any database exception encountered.
 * @exception  MT_Exception    Any meta model and metadata exception
 *                             encountered.
 */
  private void initMtPmIdentifierUsage()
              throws DBE_Exception, MT_Exception
  {
    Connection connection = null;
    try {

      connection = getConnection();
      DBT_MtPmIdentifierUsage table = new DBT_MtPmIdentifierUsage( connection, getUserId() );
      JDBCUtilities.rollback( connection );
      releaseConnection( connection );
      connection = null;

      Iterator rowIter = table.rows();
      while (rowIter.hasNext()) {
          DBE_MtPmIdentifierUsage dbeMtPmIdUsage = (DBE_MtPmIdentifierUsage) rowIter.next();
            // The context and identifier keys must match the mtKey values registered by
            // initMtPmIdentifierContext and initMtPmIdentifier.
            Object contextObject = this.mtKeyTable.get( dbeMtPmIdUsage.getMpiu_mpic_id() );
            Object identifierObject = this.mtKeyTable.get( dbeMtPmIdUsage.getMpiu_mpi_id() );
            
          // Usage rows that reference an unknown context or identifier are skipped without
          // logging.
          if ( ( contextObject != null ) && ( identifierObject != null ) ) {
            MT_PmIdentifierContext mtPmIdentifierContext = (MT_PmIdentifierContext) contextObject;
            MT_PmIdentifier mtPmIdentifier = (MT_PmIdentifier) identifierObject;

            // The same identifier may be added to several contexts, one usage row each.
            mtPmIdentifierContext.add( mtPmIdentifier );
            sendToLog( 2,
                       dbeMtPmIdUsage.toString() );
        }
      }
    }
    catch ( Exception e ) {

      if ( connection != null ) {
        try {
          JDBCUtilities.rollback(connection);
        }
        catch ( Exception e1 ) { }
        releaseConnection( connection );
        connection = null;
      }

      if ( e instanceof DBE_Exception ) {
          throw (DBE_Exception) e;
      }
      else if ( e instanceof SQLException ) {
          throw new DBE_Exception( e, "unable to free locked database resources" );
      } else if ( e instanceof MT_Exception ) {
          throw (MT_Exception) e;
      }
      else {
          throw new MT_Exception( e, "initialize identifiers and identifier contexts",
                                     "unable to read identifier ID's and context ID's from table" );
      }

    }
  }

/**
 * Initializes all TopField entities.
 * This is done by reading the TOP field table.
 * 
 * @exception  DBE_Exception   Any database exception encountered.
 * @exception  MT_Exception    Any meta model and metadata exception
 *                             encountered.
 */
  private void initMtTopField()
              throws DBE_Exception, MT_Exception
  {
    Connection connection = null;
    try {

      connection = getConnection();
      DBT_MtTopField table = new DBT_MtTopField( connection, getUserId() );
      JDBCUtilities.rollback( connection );
      releaseConnection( connection );
      connection = null;

      Iterator rowIter = table.rows();
      while (rowIter.hasNext()) {
        DBE_MtTopField dbeMtTopField = (DBE_MtTopField) rowIter.next();
        newMtTopField( dbeMtTopField );
        sendToLog( 2,
                   dbeMtTopField.toString() );
      }
    }
    catch ( Exception e ) {

      if ( connection != null ) {
        try {
          JDBCUtilities.rollback(connection);
        }
        catch ( Exception e1 ) { }
        releaseConnection( connection );
        connection = null;
      }

      if ( e instanceof DBE_Exception ) {
          throw (DBE_Exception) e;
      }
      else if ( e instanceof SQLException ) {
          throw new DBE_Exception( e, "unable to free locked database resources" );
      } else if ( e instanceof MT_Exception ) {
          throw (MT_Exception) e;
      }
      else {
          throw new MT_Exception( e, "initialize TOP fields",
                                     "unable to read TOP fields from table" );
      }

    }
  }

/**
 * Creates a new MT_PmIdentifier object and stores it in its
 * permanent container 
 * 
 * @param dbeMtPmIdentifier : The database entity object containing read in data of
 * the selected DB2 PM Identifier.
 * @return : The new <code>MT_PmIdentifier</code> object.
 */
private MT_PmIdentifier newMtPmIdentifier( DBE_MtPmIdentifier dbeMtPmIdentifier )
{
  // The model is passed both as owner and as parent. The MT_Object constructor registers the new
  // object in mtKeyTable and the object table.
  MT_PmIdentifier mtPmIdentifier = new MT_PmIdentifier( this,
                                                        this,
                                                        dbeMtPmIdentifier );
  this.mtPmIdentifiers.add( mtPmIdentifier );
  return mtPmIdentifier;
}

/**
 * Creates a new MT_PmIdentifierContext object and stores it in its
 * permanent container 
 * 
 * @param dbeMtPmIdentifierContext : the database entity object containing read in data of
 * the selected PM Identifier context.
 * @return : The new <code>MT_PmIdentifierContext</code> object.
 */
private MT_PmIdentifierContext newMtPmIdentifierContext( DBE_MtPmIdentifierContext dbeMtPmIdentifierContext )
{
  MT_PmIdentifierContext mtPmIdentifierContext = new MT_PmIdentifierContext( this,
                                                                             this,
                                                                             dbeMtPmIdentifierContext );
  this.mtPmIdentifierContexts.add( mtPmIdentifierContext );
  return mtPmIdentifierContext;
}

/**
 * Creates a new MT_TopField object and stores it in its
 * permanent container 
 * 
 * @param dbeMtTopField : the database entity object containing read in data of
 * the selected TOP field.
 * @return : The new <code>MT_TopField</code> object.
 */
private MT_TopField newMtTopField( DBE_MtTopField dbeMtTopField )
{
  MT_TopField mtTopField = new MT_TopField( this,
                                            this,
                                            dbeMtTopField );
  this.mtTopFields.add( mtTopField );
  return mtTopField;
}

/**
 * Returns the attributes of this <code>MT_Model</code> object and recursively
 * of all its child objects.
 * 
 * @return  The attributes.
 */
@Override
public String toString()
{
    // The base model output comes first, followed by identifiers, contexts and TOP fields in load
    // order.
    String model = super.toString();
    String zosModel = "*** MT_Model_ZOS ---" + System.getProperty( "line.separator" );

    Iterator pmIdentifierIter = this.mtPmIdentifiers.iterator();
    while ( pmIdentifierIter.hasNext() ) {
        MT_PmIdentifier mtPmIdentifier = (MT_PmIdentifier) pmIdentifierIter.next();
        zosModel += mtPmIdentifier.toString();
    }

    Iterator pmIdentifierContextIter = this.mtPmIdentifierContexts.iterator();
    while ( pmIdentifierContextIter.hasNext() ) {
        MT_PmIdentifierContext mtPmIdentifierContext = (MT_PmIdentifierContext) pmIdentifierContextIter.next();
        zosModel += mtPmIdentifierContext.toString();
    }

    Iterator topFieldIter = this.mtTopFields.iterator();
    while ( topFieldIter.hasNext() ) {
        MT_TopField mtTopField = (MT_TopField) topFieldIter.next();
        zosModel += mtTopField.toString();
    }

    zosModel += ( "--- MT_Model_ZOS ***" + System.getProperty( "line.separator" ) );

    return model + zosModel;
}

    @Override
    public Vector getReportTables( String category )
    {

      // loop will find 1 entry only ...
    Iterator mtCategoryIter = this.mtCategories.iterator();
    while ( mtCategoryIter.hasNext() ) {

        MT_Category mtCategory = (MT_Category) mtCategoryIter.next();
        // Only the first category with this name is used. A null category matches none.
        if ( mtCategory.getName().equals( category ) ) {
            return mtCategory.getReportTables();
        }
    }

    // An unknown category returns null, not an empty vector.
    return null;

    }

    @Override
    public void cleanup()
    throws MT_Exception 
  {
      
  ParentModel.sendToLog( 5, "MT_Model_ZOS.cleanup()" + " [" + this.parentModel.getSubsystem() + "]" ) ;
  
  // -----------------------------
  // clean up top field collection
  // -----------------------------
  while ( ! this.mtTopFields.isEmpty() )
  {
    // Always taking the first element makes the loop advance, because every pass removes it from
    // the vector.
    MT_TopField mtTopField = (MT_TopField) this.mtTopFields.firstElement();
    removeMtObject( mtTopField );
    this.mtTopFields.remove( mtTopField );
  }
  
  // -------------------------------
  // clean up pm identifier tree ...
  // ...first pm identifiers
  // -------------------------------
  while ( ! this.mtPmIdentifiers.isEmpty() )
  {
    // Identifiers are removed before the contexts that hold them.
    MT_PmIdentifier mtPmIdentifier = (MT_PmIdentifier) this.mtPmIdentifiers.firstElement();
    removeMtObject( mtPmIdentifier );
    this.mtPmIdentifiers.remove( mtPmIdentifier );
  }
  // ...then the pm identifier contexts
  while ( ! this.mtPmIdentifierContexts.isEmpty() )
  {
    MT_PmIdentifierContext mtPmIdentifierContext = (MT_PmIdentifierContext) this.mtPmIdentifierContexts.firstElement();
    removeMtObject( mtPmIdentifierContext );
    this.mtPmIdentifierContexts.remove( mtPmIdentifierContext );
  }

  // ------------------------------
  // clean up objects in base class
  // ------------------------------
  super.cleanup();

  }
  
} // class MT_Model_ZOS
