/*
 * Builds the PWH meta model in memory from the meta catalog tables, in a fixed order of
 * constructor steps: tables, then columns, blocks, block-to-column links, categories and
 * category-to-table links. Each table, column, category and link step borrows a connection only to
 * build its table or query object, rolls back and releases it, and only then walks the returned
 * rows into model objects. Columns and category links are resolved by name through mtKeyTable, and
 * rows that do not resolve are dropped. When the parent is a PWH_Model_UWO the category step
 * filters the OS category by a feature check. Lookup methods then filter tables by HD category or
 * collect report tables per category.
 */
package com.ibm.db2pm.pwh.uwo.meta.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.meta.db.DBE_MtCategory;
import com.ibm.db2pm.pwh.meta.db.DBE_MtCategoryToTable;
import com.ibm.db2pm.pwh.meta.db.DBT_MtCategory;
import com.ibm.db2pm.pwh.meta.db.DBT_MtCategoryToTable;
import com.ibm.db2pm.pwh.meta.model.MT_Category;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Model;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.meta.db.DBE_MtColumn_UWO;
import com.ibm.db2pm.pwh.uwo.meta.db.DBE_MtTable_UWO;
import com.ibm.db2pm.pwh.uwo.meta.db.DBT_MtTable_UWO;
import com.ibm.db2pm.pwh.uwo.meta.db.MT_DB_QUERY;
import com.ibm.db2pm.pwh.uwo.model.PWH_Model_UWO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * The internal representation of the Meta Model as a container of categories, tables,
 * columns and blocks.
 * 
 */
public class MT_Model_UWO extends MT_Model

{

/**
 * The copyright string.
 */
public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                       "5724-F89\n" + //$NON-NLS-1$
                                       "5724-F90\n" + //$NON-NLS-1$
                                       "5655-J49\n" + //$NON-NLS-1$
                                       "5655-J50\n" +
                                       "5697-H82\n" + //$NON-NLS-1$
                                       "\n" + //$NON-NLS-1$
                                       "(C) Copyright IBM Corp. 1985, 2009.\n";

/** set to true, if the parent model is a PWH_Model_UWO */
private boolean clientUser = false;

/**
 *
 * Constructs the Meta Model object by reading the meta tables, columns, blocks
 * and categories from the database.
 *
 * @param newParentModel the parent model that is used by this Meta Model object
 */
public MT_Model_UWO(ParentModel newParentModel) throws DBE_Exception, MT_Exception
{
  super(newParentModel);

	// clientUser is true only for a PWH_Model_UWO parent; initMtCategory relies on it to cast
	// parentModel and to apply the OS category filter.
	if (newParentModel instanceof PWH_Model_UWO)
{
	this.clientUser = true;
}

// Keep this order: newMtColumn and initMtCategoryToTable look up tables and categories by name in
// mtKeyTable and silently skip rows without a match, so they must run after the steps that read
// tables and categories.
initMtTable();
initMtColumn();
initMtBlock();
initMtBlockToColumn();
initMtCategory();
initMtCategoryToTable();

}

/**
 * no mb categories in this model
 */
protected String getMbCategorySelect()
{
	return "";
}

/**
 * Gets the statement for reading PWH specific meta categories.
 * 
 * @return the statement for reading the meta categories
 */
protected String getMtCategorySelect()
{
	// initMtTable passes this SQL WHERE fragment as the category list to DBT_MtTable_UWO, so only
	// meta tables of category PWH are read; overriding it changes which tables the model holds.
	return "WHERE MT_CATEGORY = 'PWH'";
}

public Vector getVectorDB2PmIdentifier(String command, String reportSet, String subCommand, String filter)
{
	return null;
}

public Vector getVectorTopField()
{
	return null;
}


/**
 * Reads all meta category rows and creates a category for each, except that for a client user the
 * OS category is left out when feature 3 is not available.
 */
protected void initMtCategory() throws DBE_Exception, MT_Exception
{
  Iterator          rowIter  = null;
  DBE_MtCategory    dbeMtCategory = null;
  DBT_MtCategory    table    = null;
  Connection        conn     = null;
  
  try
  {
    // The connection is needed only while the table object is built; the rollback ends the read
    // and the connection is released before rows are iterated, so conn is already null inside the
    // loop.
    conn  = this.getConnection();
    table = new DBT_MtCategory(conn, this.getUserId());
    JDBCUtilities.rollback(conn);
    releaseConnection(conn);
    conn = null;
    
    rowIter = table.rows();
    // The feature check is done once, before the loop, and only for client users; for other
    // parents cimSupport stays false but is never consulted.
    boolean cimSupport = false;
    if(this.clientUser)
		{
			cimSupport = ((PWH_Model_UWO)parentModel).isFeatureAvailable(3);
		}    
    while (rowIter.hasNext())
    {
      dbeMtCategory = (DBE_MtCategory) rowIter.next();
      //Do not add the OS category if CIM is not available
      if(this.clientUser)
      {
				// Example: a client user without feature 3 skips a row named OS and keeps one
				// named DB; a non-client user keeps both through the else branch below.
				boolean osCategory = "OS".equals(dbeMtCategory.getMc_category_name());
      	if(osCategory && !cimSupport)
				{
					continue;
				}else
				{
					this.newMtCategory(dbeMtCategory);
					this.sendToLog(2, dbeMtCategory.toString());
				}
      }else
      {
				this.newMtCategory(dbeMtCategory);
				this.sendToLog(2, dbeMtCategory.toString());
      }
    } //for each meta entity definition row (resultset)
  } //try
  catch (Exception e)
  {
    // conn is non-null here only if the failure happened before it was released; rollback errors
    // are swallowed so the original exception is the one reported, and finally still releases the
    // connection.
    if (conn != null)
      try
      {
        JDBCUtilities.rollback(conn);
      }

      catch (Exception ee)
      {
        /* consume this exception */
      }

      finally
      {
        this.releaseConnection(conn);
        conn = null;
      }

    // DBE_Exception and MT_Exception pass through unchanged, SQLException is wrapped as
    // DBE_Exception, and anything else becomes an MT_Exception.
    if (e instanceof DBE_Exception)
      throw (DBE_Exception)e;
    else if (e instanceof SQLException)
      throw new DBE_Exception(e,
                              "unable to free locked database resources");
    else if (e instanceof MT_Exception)
      throw (MT_Exception)e;
    else
      throw new MT_Exception(e,
                             "initialize meta categories",
                             "unable to read meta categories from table");
  } //catch

} //initMtCategory

/**
 * Links each category to its tables from the category-to-table rows, using the same connection
 * handling and exception mapping as the other init steps.
 */
protected void initMtCategoryToTable()
																																										throws DBE_Exception, MT_Exception
																																		{
																																		  Iterator rowIter  = null;
																																		  Object o1 = null;
																																		  Object o2 = null;
																																		  MT_Category   mtCategory   = null;
																																		  MT_Table_UWO   mtTable = null;
																																		  DBE_MtCategoryToTable dbeMtCat2Tbl = null;
																																		  DBT_MtCategoryToTable          table    = null;
																																		  Connection    conn     = null;

																																		  try
																																		  {
																																		    conn  = this.getConnection();
																																		    table = new DBT_MtCategoryToTable(conn, this.getUserId());
																																		    JDBCUtilities.rollback(conn);
																																		    releaseConnection(conn);
																																		    conn = null;

																																		    rowIter = table.rows();
																																		    while (rowIter.hasNext())
																																		    {
																																		      dbeMtCat2Tbl          = (DBE_MtCategoryToTable) rowIter.next();
																																		      o1 = mtKeyTable.get( dbeMtCat2Tbl.getMct_category_name());
																																		      o2 = mtKeyTable.get( dbeMtCat2Tbl.getMct_table_name());
																																		      // A row is applied only when both its category name
																																		      // and its table name resolve in mtKeyTable;
																																		      // otherwise it is skipped without logging.
																																		      if (o1 != null && o2 != null)
																																		      {
																																		        mtCategory = (MT_Category) o1;
																																		        mtTable    = (MT_Table_UWO)o2;
																																		        mtCategory.add(mtTable);
																																		        this.sendToLog(2,
																																		                       dbeMtCat2Tbl.toString());
																																		      } //if
																																		    } //for each meta entity definition row (resultset)
																																		  } //try
																																		  catch (Exception e)
																																		  {
																																		    if (conn != null)
																																		      try
																																		      {
																																		        JDBCUtilities.rollback(conn);
																																		      }

																																		    catch (Exception ee)
																																		    {
																																		      /* consume this exception */
																																		    }

																																		    finally
																																		    {
																																		      this.releaseConnection(conn);
																																		      conn = null;
																																		    }

																																		    if (e instanceof DBE_Exception)
																																		      throw (DBE_Exception)e;
																																		    else if (e instanceof SQLException)
																																		      throw new DBE_Exception(e,
																																		                              "unable to free locked database resources");
																																		    else if (e instanceof MT_Exception)
																																		      throw (MT_Exception)e;
																																		    else
																																		      throw new MT_Exception(e,
																																		                             "initialize meta blocks and columns",
																																		                             "unable to read meta blocks and columns from table");
																																		  } //catch

																																		} //initMtCategoryToTable

/**
 * Returns a new vector of the tables whose HD category equals the argument; tables with no HD
 * category never match, and a null argument yields an empty vector. Example: with tables in HD
 * categories A, B and A, asking for A returns two tables.
 */
public Vector getMtTables(String hd_category)
{
  Iterator      mtTableIter = null;
  MT_Table_UWO     mtTable     = null;
  // Sized to the full table count, the most the filter can return.
  Vector         			result    		 = new Vector(mtTables.size());
  
  mtTableIter = mtTables.iterator();
  while (mtTableIter.hasNext())
  {
    mtTable = (MT_Table_UWO)mtTableIter.next();
	if( mtTable.getHd_category() != null && mtTable.getHd_category().equals(hd_category))
	{
		result.add(mtTable);	
	}
  }
  
  return result;	
}

/**
 * Returns the model's own mtTables vector, not a copy, so callers adding or removing entries
 * change the model.
 */
public Vector getMtTables()
{
    return this.mtTables;
} //getMtTables


/**
 * Get a string representation of this class.
 *
 * @return the meta Model object as a string.
 */
public String toString()
{
  String result = "";

  result = super.toString();

  return result;
}

/**
 *
 * Constructs and initializes the internal representations of the meta table
 * entities (includes the PWH meta categories).
 * 
 */
protected void initMtTable()
                          throws DBE_Exception, MT_Exception
{
  Iterator              rowIter      = null;
  DBT_MtTable_UWO          table        = null;
  DBE_MtTable_UWO          dbeMtTable   = null;
  Connection            conn         = null;
  String                categoryList = null;

	try
	{
		
		// getMtCategorySelect supplies the WHERE clause, so subclasses decide here which tables
		// get loaded.
		categoryList = this.getMtCategorySelect();
		
		conn = this.getConnection();
		
		// Building the table object reads its rows while the connection is held; after that only
		// rows() is used.
		table = new DBT_MtTable_UWO(conn, this.getUserId(), categoryList);
		
		JDBCUtilities.rollback(conn);
		
		this.releaseConnection(conn);
		conn = null;
		
		rowIter = table.rows();
		
		while (rowIter.hasNext())
		{
			dbeMtTable = (DBE_MtTable_UWO) rowIter.next();
			this.newMtTable(dbeMtTable);
			
			this.sendToLog(2, dbeMtTable.toString());
		} //for each meta entity definition row
	} //try

	catch (Exception e)
	{
		if (conn != null)
		{
			try
			{
				JDBCUtilities.rollback(conn);
			}

			catch (Exception ee)
			{
				/* consume this exception */
			}

			finally
			{
				this.releaseConnection(conn);
				conn = null;
			}
		}

		if (e instanceof DBE_Exception)
			throw (DBE_Exception) e;
		else if (e instanceof SQLException)
			throw new DBE_Exception(e, "unable to free locked database resources");
		else if (e instanceof MT_Exception)
			throw (MT_Exception) e;
		else
			throw new MT_Exception(e,
                             "initialize meta tables",
                             "unable to read meta tables from table");
	} //catch


} //initMtTable
/**
 *
 * Creates a Meta Table object from the Meta Table database entity.
 *
 * @param dbeData the Meta Table database entity
 */
private MT_Table_UWO newMtTable(DBE_MtTable_UWO dbeData)
{
  // Uses this model as both owner and parent of the new table and appends it to mtTables; the
  // method itself does not put the table into mtKeyTable.
  MT_Table_UWO mtTable = null;
  

  mtTable = new MT_Table_UWO(this,
                           this,
                           dbeData);
  mtTables.add(mtTable);

  return mtTable;
} //newMtTable
/**
 *
 * Constructs and initializes the internal representations of the Meta Column
 * entities (includes the PWH Meta Columns).
 *
 *
 */
protected void initMtColumn()
                           throws DBE_Exception, MT_Exception

{
  // Reads columns through a generic DBQuery with the query text from MT_DB_QUERY instead of a
  // table class; the empty DBE_MtColumn_UWO passed to execute sets the entity type of each row.
  Iterator              rowIter      = null;
  DBQuery               query    = null;
  DBE_MtColumn_UWO          dbeMtColumn  = null;
  Connection            conn         = null;

  try
  {
    conn = this.getConnection();
    query  = new DBQuery();
    query.setConnection(conn);
    query.setQueryText(MT_DB_QUERY.getQueryMtColumnUwo());
    query.execute(new DBE_MtColumn_UWO());
    JDBCUtilities.rollback(conn);
    this.releaseConnection(conn);
    conn = null;
    // Rows are walked only after the connection has been rolled back and released.
    rowIter = query.rows();
    while (rowIter.hasNext())
    {
      dbeMtColumn = (DBE_MtColumn_UWO)rowIter.next();
      newMtColumn(dbeMtColumn);
      this.sendToLog(2, dbeMtColumn.toString());
    } //while
    // Clears the query once every row has been turned into a column; on an exception this step is
    // skipped.
    query.clear();
  } //try
  catch (Exception e)
  {
    if (conn != null)
      try
      {
        JDBCUtilities.rollback(conn);
      }

      catch (Exception ee)
      {
        /* consume this exception */
      }

      finally
      {
        this.releaseConnection(conn);
        conn = null;
      }

    if (e instanceof DBE_Exception)
      throw (DBE_Exception)e;
    else if (e instanceof SQLException)
      throw new DBE_Exception(e,
                              "unable to free locked database resources");
    else if (e instanceof MT_Exception)
      throw (MT_Exception)e;
    else
      throw new MT_Exception(e,
                             "initialize meta columns",
                             "unable to read meta columns from table");
  } //catch

} //initMtColumn
/**
 *
 * Creates a Meta Column object from the Meta Column database entity.
 *
 * @param dbeData the Meta Column database entity
 */
private MT_Column_UWO newMtColumn(DBE_MtColumn_UWO dbeData)
{
  // Finds the owning table by the row's table name; when no table is found no column is created
  // and null is returned.
  MT_Column_UWO mtColumn = null;
  MT_Table_UWO  mtTable  = null;

  mtTable =
  (MT_Table_UWO)mtKeyTable.get(dbeData.getMc_table_name());
  if (mtTable != null)
  {
    mtColumn =
    new MT_Column_UWO(this, mtTable, dbeData);
    mtTable.add(mtColumn);
  } //if

  return mtColumn;

} //newMtColumn

/**
 * Collects the report tables of every category whose name equals the argument; for STATISTICS it
 * also adds those of BP and DB. Example: STATISTICS gathers STATISTICS, BP and DB tables, while BP
 * gathers only BP tables.
 */
public Vector getReportTables(String category)
{
	Iterator mtCategoryIter = null;
	MT_Category mtCategory = null;
	
	// Starts with room for 64 tables and grows by 32 at a time.
	Vector vectorGuiEntity = new Vector(64, 32);
  
	mtCategoryIter = mtCategories.iterator();
	while (mtCategoryIter.hasNext())
	{
		mtCategory = (MT_Category)mtCategoryIter.next();
		
		//the BP and DB categories are also reported for STATISTICS
		if( mtCategory.getName().equals(category)
				||
				(( mtCategory.getName().equals("BP") || mtCategory.getName().equals("DB") )
					&& category.equals("STATISTICS") )			
		 )
		{
			vectorGuiEntity.addAll(mtCategory.getReportTables());	
		}
		
	} //while
	
	return vectorGuiEntity;
}



} //class MT_Model_UWO
