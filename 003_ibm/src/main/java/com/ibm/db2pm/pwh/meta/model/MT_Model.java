/*
 * Holds the performance warehouse's metadata model in memory: tables, columns, blocks and
 * categories, read from database tables through the DBT_ classes and wrapped as MT_ objects. Each
 * object is reachable by a numeric object id in objectTable and by a string key in mtKeyTable. The
 * model registers itself under id 0, so callers start from id 0 and drill down with retrieve,
 * inspect and getColumns, which return GUI entities. The init methods must run in dependency
 * order: tables before columns, and blocks and columns before block-to-column links. cleanup tears
 * the graph down and unlinks the parent model.
 */
package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.meta.control.GUI_MtBlock;
import com.ibm.db2pm.pwh.meta.control.GUI_MtBlockComparator;
import com.ibm.db2pm.pwh.meta.control.GUI_MtCategory;
import com.ibm.db2pm.pwh.meta.control.GUI_MtCategoryComparator;
import com.ibm.db2pm.pwh.meta.control.GUI_MtColumn;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTableComparator;
import com.ibm.db2pm.pwh.meta.db.DBE_MtBlock;
import com.ibm.db2pm.pwh.meta.db.DBE_MtBlockToColumn;
import com.ibm.db2pm.pwh.meta.db.DBE_MtCategory;
import com.ibm.db2pm.pwh.meta.db.DBE_MtColumn;
import com.ibm.db2pm.pwh.meta.db.DBE_MtTable;
import com.ibm.db2pm.pwh.meta.db.DBT_MtBlock;
import com.ibm.db2pm.pwh.meta.db.DBT_MtBlockToColumn;
import com.ibm.db2pm.pwh.meta.db.DBT_MtColumn;
import com.ibm.db2pm.pwh.meta.db.DBT_MtTable;
import com.ibm.db2pm.pwh.meta.view.MT_CONST_VIEW;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.Sequence;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public abstract class MT_Model
{

  /**
   * Id of the model itself in objectTable, fixed at 0 by the constructor; retrieve treats a lookup
   * that lands on this model as a request for a top-level list.
   */
  private Long objectId;

  protected ParentModel parentModel;
  /**
   * Source of object ids handed out through getNextObjectId.
   */
  private Sequence idGenerator;

  /**
   * Maps Long object ids to the model and its MT objects; inspect, retrieve and getColumns resolve
   * caller ids here, and the entry for an object is removed again by removeMtObject.
   */
  private Hashtable objectTable;

  /**
   * Maps string keys to MT objects: a table under its table name, a block under its block name, a
   * column under "column#table". newMtColumn, initMtBlockToColumn and the isColumn checks build
   * their lookups on this format.
   */
  protected Hashtable mtKeyTable;
  protected Vector mtTables;
  protected Vector mtBlocks;
  protected Vector mtCategories;

  /**
   * Captured once from the parent's subsystem so finalize can still log it after cleanup has
   * cleared parentModel.
   */
  protected String modelDbName;

  public MT_Model (ParentModel newParentModel) throws DBE_Exception,
                                                      MT_Exception
  {
    this.parentModel = newParentModel;

    this.idGenerator   = new Sequence();
    this.objectTable   = new Hashtable(256);
    this.mtKeyTable    = new Hashtable(256);
    this.mtTables      = new Vector(64,32);
    this.mtBlocks      = new Vector(64,32);
    this.mtCategories  = new Vector(64,32);

    this.modelDbName   = this.parentModel.getSubsystem();
    this.objectId      = new Long(0L);

    // Registering the model under id 0 lets retrieve(0) resolve to the model and list its
    // top-level tables or categories.
    objectTable.put(objectId,this);

    ParentModel.sendToLog(5
                         ,"construct model META of PWH ("+this.modelDbName+")");
  }

  /**
   * Registration hook for MT objects by string key; an existing key is overwritten, so the later
   * object wins.
   */
  protected void addMtKeyTable(String mtKey
                              ,MT_Object mtObject)
  {
    this.mtKeyTable.put(mtKey,
                        mtObject);

    return;
  }

  /**
   * Registration hook for MT objects by object id; a duplicate id replaces the earlier entry.
   */
  protected void addObjectTable(Long objectId
                               ,MT_Object mtObject)
  {
    this.objectTable.put(objectId,
                         mtObject);

    return;
  }

  /**
   * Returns the columns of a block that belong to one table, as GUI entities. For example, a block
   * holding columns of tables T1 and T2 yields only the T1 columns when the T1 id is passed.
   * Parent tables are matched by reference, not by name.
   */
  public Vector getColumns(Long tableObjectId,
                           Long blockObjectId) throws MT_Exception
  {
    Object tableObject          = this.objectTable.get(tableObjectId);
    Object blockObject          = this.objectTable.get(blockObjectId);

    // Either id may be unknown or point to a different object kind; both cases fail here, but the
    // message names only the table object's type.
    if ( (!(tableObject instanceof MT_Table)) ||
         (!(blockObject instanceof MT_Block)) )
    {
      throw new MT_Exception((Exception)null
                            ,"mt model (get columns)"
                            ,"unable to get columns of gui entities for object of type "+
                              (tableObject == null ? "null" : tableObject.getClass().getName()));
    }

    MT_Table  currentTable = (MT_Table)tableObject;
    MT_Block  currentBlock = (MT_Block)blockObject;

    Vector guiEntities = new Vector(this.mtBlocks.size());
    MT_Column currentColumn;
    Iterator iterColumn = currentBlock.getMtColumns().iterator();
    while (iterColumn.hasNext())
    {
      currentColumn = (MT_Column)iterColumn.next();
      if (currentColumn.getParentObject() == currentTable)
      {
        GUI_MtColumn guiEntity = (GUI_MtColumn)currentColumn.inspect();

        guiEntities.add(guiEntity);
      }
    }

    return guiEntities;
  }

  /**
   * get connection to PWH model
   */
  protected Connection getConnection() throws DBE_Exception
  {
    return this.parentModel.getConnection(1);
  }

  protected abstract String getMbCategorySelect();

  public Long getMetaModelId()
  {
    return this.parentModel.getMetaModelId();
  }

  protected abstract String getMtCategorySelect();

  protected Long getNextObjectId()
  {
    return this.idGenerator.getNextId();
  }

  public Long getPwhModelId()
  {
    return this.parentModel.getPwhModelId();
  }

  /**
   * Collects the blocks whose category name equals the argument and returns their GUI entities
   * sorted by GUI_MtBlockComparator; an unknown category gives an empty vector, not null.
   */
  public Vector getReportBlocks(String currentCategory)
  {
    MT_Block currentBlock;
    Iterator iterBlock = this.mtBlocks.iterator();
    Vector guiEntities = new Vector(this.mtBlocks.size());
    while (iterBlock.hasNext())
    {
      currentBlock = (MT_Block)iterBlock.next();
      if (currentBlock.getCategory().equals(currentCategory))
      {
        GUI_MtBlock guiEntity = (GUI_MtBlock)currentBlock.inspect();

        guiEntities.add(guiEntity);
      }
    }
    Collections.sort(guiEntities, new GUI_MtBlockComparator());

    return guiEntities;
  }

  /**
   * return report columns of the given category
   *
   * @param currentCategory
   *        name of the category
   * @return report columns of the category, or null if no such category exists
   */
  public Vector getReportColumns(String currentCategory)
  {
    // Only the first category whose name matches is used, so a duplicate name later in
    // mtCategories is never reached.
    MT_Category currentMemberCategory;
    Iterator iterCategory = this.mtCategories.iterator();
    while (iterCategory.hasNext())
    {
      currentMemberCategory = (MT_Category)iterCategory.next();
      if (currentMemberCategory.getName().equals(currentCategory))
        return currentMemberCategory.getReportColumns();
    }
    return null;
  }

  protected String getUserId()
  {
    return this.parentModel.getUserId();
  }

  /**
   * Subclass hook that supplies identifiers for a category, table and column path; its meaning is
   * defined by the subclass.
   */
  public abstract Vector getVectorDB2PmIdentifier(String currentCategory
                                                 ,String currentCategoryToTable
                                                 ,String currentTable
                                                 ,String currentTableToColumn);

  public abstract Vector getVectorTopField();

  /**
   * Loads blocks using the subclass's getMbCategorySelect statement. The connection is rolled back
   * and released before the rows are walked, so each row is turned into an MT_Block with no
   * database resources held.
   */
  protected void initMtBlock() throws DBE_Exception,
                                      MT_Exception
  {
    DBE_MtBlock dbeMbCurrent;
    Iterator    iterMtBlock;
    DBT_MtBlock table;

    Connection open = null;
    try
    {
      String select = getMbCategorySelect();
      open = getConnection();
      table = new DBT_MtBlock(open,getUserId(),select);
      // Rollback ends the read transaction so locks taken by the select are freed before the
      // connection goes back to the parent model.
      JDBCUtilities.rollback(open);
      releaseConnection(open);
      // Clearing the reference tells the catch block the connection is already released, so it is
      // not rolled back or released a second time.
      open = null;
      iterMtBlock = table.rows();
      while (iterMtBlock.hasNext())
      {
        dbeMbCurrent = (DBE_MtBlock)iterMtBlock.next();
        newMtBlock(dbeMbCurrent);
        sendToLog(2
                 ,dbeMbCurrent.toString());
      }
    }
    catch (Exception e)
    {
      // A connection is still held only when the failure came before release; it is rolled back
      // and returned so the pool does not leak it.
      if (open != null)
      {
        try
        {
          JDBCUtilities.rollback(open);
        }
        catch (Exception rollbackException)
        {
          // rollback failure is ignored
        }
        releaseConnection(open);
        open = null;
      }
      // Exceptions are mapped into the two declared types: DBE_Exception and MT_Exception pass
      // through unchanged, an SQLException becomes a DBE_Exception, and anything else is wrapped
      // in an MT_Exception with this step's use case.
      if (e instanceof DBE_Exception)
        throw (DBE_Exception)e;
      else if (e instanceof SQLException)
             throw new DBE_Exception(e
                                    ,"unable to free locked database resources");
           else if (e instanceof MT_Exception)
                  throw (MT_Exception)e;
                else
                {
                  String useCase = "initialize meta blocks";
                  String message = "unable to read meta blocks from table";
                  MT_Exception mtException = new MT_Exception(e,useCase,message);
                  throw mtException;
                }
    }

    return;
  }

  /**
   * Links columns into blocks. It needs initMtBlock and initMtColumn to have run first, because
   * both ends are looked up in mtKeyTable: the block by name and the column by "column#table",
   * e.g. column C1 of table T1 is found under "C1#T1".
   */
  protected void initMtBlockToColumn() throws DBE_Exception,
                                              MT_Exception
  {
    DBE_MtBlockToColumn dbeMbcCurrent;
    Iterator            iterMtBlockToColumn;
    MT_Block            mCurrentBlock;
    MT_Column           mCurrentColumn;
    DBT_MtBlockToColumn table;

    Connection open = null;
    try
    {
      open = getConnection();
      table = new DBT_MtBlockToColumn(open,getUserId());
      JDBCUtilities.rollback(open);
      releaseConnection(open);
      open = null;
      iterMtBlockToColumn = table.rows();
      while (iterMtBlockToColumn.hasNext())
      {
        dbeMbcCurrent = (DBE_MtBlockToColumn)iterMtBlockToColumn.next();
        Object mBlock = this.mtKeyTable.get(dbeMbcCurrent.getMbc_block_name());
        String tableColumnKey = dbeMbcCurrent.getMbc_column_name()+"#"+
                                dbeMbcCurrent.getMbc_table_name();
        Object mColumn = this.mtKeyTable.get(tableColumnKey);

        // Rows naming a block or column that was not loaded are skipped silently and not logged,
        // so the load never fails on a dangling link.
        if ( (mBlock != null) &&
             (mColumn != null) )
        {
          mCurrentBlock = (MT_Block)mBlock;
          mCurrentColumn = (MT_Column)mColumn;
          mCurrentBlock.add(mCurrentColumn);
          sendToLog(2
                   ,dbeMbcCurrent.toString());
        }
      }
    }
    catch (Exception e)
    {
      if (open != null)
      {
        try
        {
          JDBCUtilities.rollback(open);
        }
        catch (Exception rollbackException)
        {
          // rollback failure is ignored
        }
        releaseConnection(open);
        open = null;
      }
      if (e instanceof DBE_Exception)
        throw (DBE_Exception)e;
      else if (e instanceof SQLException)
             throw new DBE_Exception(e
                                    ,"unable to free locked database resources");
           else if (e instanceof MT_Exception)
                  throw (MT_Exception)e;
                else
                {
                  String useCase = "initialize meta blocks and columns";
                  String message =
                    "unable to read meta blocks and columns from table";
                  MT_Exception mtException = new MT_Exception(e,useCase,message);
                  throw mtException;
                }
    }

    return;
  }

  /**
   * Subclass hook that loads categories, expected to build them through newMtCategory so they land
   * in mtCategories.
   */
  protected abstract void initMtCategory() throws DBE_Exception,
                                                  MT_Exception;

  /**
   * Subclass hook that links categories to tables.
   */
  protected abstract void initMtCategoryToTable() throws DBE_Exception,
                                                         MT_Exception;

  /**
   * Loads columns; each row's table must already be in mtKeyTable, so initMtTable has to run
   * first, otherwise newMtColumn drops the row.
   */
  protected void initMtColumn() throws DBE_Exception,
                                        MT_Exception
  {
    DBE_MtColumn dbeMcCurrent;
    Iterator     iterMtColumn;
    DBT_MtColumn table;

    Connection open = null;
    try
    {
      open = getConnection();
      table = new DBT_MtColumn(open,getUserId());
      JDBCUtilities.rollback(open);
      releaseConnection(open);
      open = null;
      iterMtColumn = table.rows();
      while (iterMtColumn.hasNext())
      {
        dbeMcCurrent = (DBE_MtColumn)iterMtColumn.next();
        newMtColumn(dbeMcCurrent);
        sendToLog(2
                 ,dbeMcCurrent.toString());
      }
    }
    catch (Exception e)
    {
      if (open != null)
      {
        try
        {
          JDBCUtilities.rollback(open);
        }
        catch (Exception rollbackException)
        {
          // rollback failure is ignored
        }
        releaseConnection(open);
        open = null;
      }
      if (e instanceof DBE_Exception)
        throw (DBE_Exception)e;
      else if (e instanceof SQLException)
             throw new DBE_Exception(e
                                    ,"unable to free locked database resources");
           else if (e instanceof MT_Exception)
                  throw (MT_Exception)e;
                else
                {
                  String useCase = "initialize meta columns";
                  String message = "unable to read meta columns from table";
                  MT_Exception mtException = new MT_Exception(e,useCase,message);
                  throw mtException;
                }
    }

    return;
  }

  /**
   * Loads tables using the subclass's getMtCategorySelect statement, following the same read,
   * rollback, release and then iterate pattern as the other loaders.
   */
  protected void initMtTable() throws DBE_Exception,
                                      MT_Exception
  {
    DBE_MtTable dbeMtCurrent;
    Iterator    iterMtTable;
    DBT_MtTable table;

    Connection open = null;
    try
    {
      String select = getMtCategorySelect();
      open = getConnection();
      table = new DBT_MtTable(open,getUserId(),select);
      JDBCUtilities.rollback(open);
      releaseConnection(open);
      open = null;
      iterMtTable = table.rows();
      while (iterMtTable.hasNext())
      {
        dbeMtCurrent = (DBE_MtTable)iterMtTable.next();
        newMtTable(dbeMtCurrent);
        sendToLog(2
                 ,dbeMtCurrent.toString());
      }
    }
    catch (Exception e)
    {
      if (open != null)
      {
        try
        {
          JDBCUtilities.rollback(open);
        }
        catch (Exception rollbackException)
        {
          // rollback failure is ignored
        }
        releaseConnection(open);
        open = null;
      }
      if (e instanceof DBE_Exception)
        throw (DBE_Exception)e;
      else if (e instanceof SQLException)
             throw new DBE_Exception(e
                                    ,"unable to free locked database resources");
           else if (e instanceof MT_Exception)
                  throw (MT_Exception)e;
                else
                {
                  String useCase = "initialize meta tables";
                  String message = "unable to read meta tables from table";
                  MT_Exception mtException = new MT_Exception(e,useCase,message);
                  throw mtException;
                }
    }

    return;
  }

  /**
   * Resolves an id to its GUI entity and stamps that same id onto it, so a later retrieve or
   * getColumns call from the caller can use the id. An unknown id throws. Id 0 resolves to the
   * model, which is not an MT_Object, so the cast fails with a ClassCastException rather than an
   * MT_Exception.
   */
  public GUIEntity inspect(Long objectId) throws MT_Exception
  {
    GUIEntity currentGUIEntity = null;
    Object object = this.objectTable.get(objectId);
    if (object == null)
      throw new MT_Exception((Exception)null
                            ,"meta model (inspect)"
                            ,"object does not exist");

    currentGUIEntity = ((MT_Object)object).inspect();
    currentGUIEntity.setObjectId(objectId);

    return currentGUIEntity;
  }

  /**
   * Expects "TABLE.COLUMN" and splits at the first dot, so "T1.C1" is looked up as "C1#T1". Input
   * without a dot returns false without any lookup; a missing key or a non-column entry throws.
   */
  public boolean isColumnDecimal(String column) throws MT_Exception
  {
    int index = column.indexOf('.');
    if (index < 0)
      return (false);

    String tableName = column.substring(0,index);
    String columnName = column.substring(index+1);
    String mtKey = columnName+"#"+tableName;
    Object object = this.mtKeyTable.get(mtKey);
    if (object == null)
      throw new MT_Exception((Exception)null
                            ,"mt model (isDecimal)"
                            ,"no object available");
    else if (object instanceof MT_Column)
         {
           MT_Column mtColumn = (MT_Column)object;
           String upperCaseDataType = NLSUtilities.toUpperCase(mtColumn.getDatatype());
           // The test is a case-insensitive prefix match, so "DECIMAL(15,0)" and "dec" both count
           // as decimal.
           if (upperCaseDataType.startsWith("DEC"))
             return (true);
           else
             return (false);
         }
         else
           throw new MT_Exception((Exception)null
                                 ,"mt model (isDecimal)"
                                 ,"wrong type of object");
  }

  /**
   * Blocks, tables and categories get the model both as their model and as their parent, which
   * makes them top-level objects.
   */
  private MT_Block newMtBlock(DBE_MtBlock tableRow)
  {
    MT_Block mNewBlock = new MT_Block(this
                                     ,this
                                     ,tableRow);

    this.mtBlocks.add(mNewBlock);

    return mNewBlock;
  }

  protected MT_Category newMtCategory(DBE_MtCategory tableRow)
  {
    MT_Category mNewCategory = new MT_Category(this
                                               ,this
                                               ,tableRow);

    this.mtCategories.add(mNewCategory);

    return mNewCategory;
  }

  /**
   * Attaches the column to the table named in the row and returns null when that table is not
   * loaded; the result is not stored in any vector of this model, only in its table.
   */
  private MT_Column newMtColumn(DBE_MtColumn tableRow)
  {
    MT_Column mNewColumn = null;
    MT_Table mTable      = (MT_Table)this.mtKeyTable.get(tableRow.getMc_table_name());

    if (mTable != null)
    {
      mNewColumn = new MT_Column(this
                                ,mTable
                                ,tableRow);
      mTable.add(mNewColumn);
    }
    return mNewColumn;
  }

  private MT_Table newMtTable(DBE_MtTable tableRow)
  {
    MT_Table mNewTable = new MT_Table(this
                                     ,this
                                     ,tableRow);

    this.mtTables.add(mNewTable);

    return mNewTable;
  }

  protected void removeMtKeyTable(String mtKey)
  {
    this.mtKeyTable.remove(mtKey);
  }

  protected void removeObjectTable(Long objectIdentifier)
  {
    this.objectTable.remove(objectIdentifier);
  }

  /**
   * Defaults to the table view, so retrieve(0) lists all tables.
   */
  public Vector retrieve(Long objectId) throws DBE_Exception,
                                               MT_Exception
  {
    return retrieve(objectId, MT_CONST_VIEW.MT_TABLE); // default = nach Tabellen
  }

  /**
   * Dispatches on what the id resolves to. The model id gives all tables or all categories, sorted
   * by their comparators, according to kindOfView. A table, block or category id delegates to that
   * object's own retrieve. Any other combination throws, including the model id with an
   * unrecognised view kind.
   */
  public Vector retrieve(Long objectId,
                         Long kindOfView) throws DBE_Exception,
                                                 MT_Exception
  {
    Object object = this.objectTable.get(objectId);

    if ( (object instanceof MT_Model) &&
         (kindOfView.equals(MT_CONST_VIEW.MT_TABLE)) )
    { // nach Tabellen
      Iterator iterMtTable = this.mtTables.iterator();
      MT_Table currentTable;
      Vector guiEntities = new Vector(this.mtTables.size());
      while (iterMtTable.hasNext())
      {
        currentTable = (MT_Table)iterMtTable.next();
        GUI_MtTable guiEntity = (GUI_MtTable)currentTable.inspect();
        guiEntities.add(guiEntity);
      }
      Collections.sort(guiEntities, new GUI_MtTableComparator());
      return guiEntities;
    }
    else if ( (object instanceof MT_Model) &&
         (kindOfView.equals(MT_CONST_VIEW.MT_CATEGORY)) )
    { // nach Kategorien
      Iterator iterMtCategory = this.mtCategories.iterator();
      MT_Category currentCategory;
      Vector guiEntities = new Vector(this.mtCategories.size());
      while (iterMtCategory.hasNext())
      {
        currentCategory = (MT_Category)iterMtCategory.next();
        GUI_MtCategory guiEntity = (GUI_MtCategory)currentCategory.inspect();
        guiEntities.add(guiEntity);
      }
      Collections.sort(guiEntities, new GUI_MtCategoryComparator());
      return guiEntities;
    }
    else if (object instanceof MT_Table)
    {
      return ((MT_Table)object).retrieve();
    }
    else if (object instanceof MT_Block)
    {
      return ((MT_Block)object).retrieve();
    }
    else if (object instanceof MT_Category)
    {
      return ((MT_Category)object).retrieve();
    }
    else
    {
      throw new MT_Exception((Exception)null
                            ,"mt model (retrieve)"
                            ,"unable to retrieve vector of gui entities for object of type "+
                             (object == null ? "null" : object.getClass().getName()));
    }
  }

  protected void sendToLog(int detail,
                           String logEntry)
  {
    ParentModel.sendToLog(detail
                         ,logEntry);
    return;
  }

  /**
   * Dumps tables first, then blocks, between fixed header and footer lines; categories and model
   * fields are not included.
   */
  public String toString()
  {
    String out = "*** MT_Model ---"+System.getProperty("line.separator");

    Iterator iterMtTable = this.mtTables.iterator();
    while (iterMtTable.hasNext())
    {
      MT_Table mtTable = (MT_Table)iterMtTable.next();
      out += mtTable.toString();
    }

    Iterator iterMtBlock = this.mtBlocks.iterator();
    while (iterMtBlock.hasNext())
    {
      MT_Block mtBlock = (MT_Block)iterMtBlock.next();
      out += mtBlock.toString();
    }

    out += "--- MT_Model ***"+System.getProperty("line.separator");

    return out;
  }

  /**
   * Subclass hook returning the report tables of a category.
   */
  public abstract Vector getReportTables(String currentCategory);

  /**
   * Tears down the object graph and detaches the parent model. Afterwards every method that goes
   * through parentModel, such as getConnection, getUserId or getPwhModelId, fails, so the model
   * must not be reused.
   */
  public void cleanup() throws MT_Exception
  {
    MT_Block     currentBlock;
    MT_Category  currentCategory;
    MT_Table     currentTable;
    String       strGlueObjMeth = "MT_Model.cleanup() ["+this.parentModel.getSubsystem()+"]";

    // inform log
    ParentModel.sendToLog(5, strGlueObjMeth);

    // free blocks
    while(!this.mtBlocks.isEmpty())
    {
      // Each pass takes the first element and removes it both from the maps via removeMtObject and
      // from the vector, so the loop shrinks the vector until it is empty.
      currentBlock = (MT_Block)this.mtBlocks.firstElement();
      removeMtObject(currentBlock);
      this.mtBlocks.remove(currentBlock);
    }

    // free categories
    while(!this.mtCategories.isEmpty())
    {
      currentCategory = (MT_Category)this.mtCategories.firstElement();
      removeMtObject(currentCategory);
      this.mtCategories.remove(currentCategory);
    }

    // free tables
    while(!this.mtTables.isEmpty())
    {
      currentTable = (MT_Table)this.mtTables.firstElement();
      removeMtObject(currentTable);
      this.mtTables.remove(currentTable);
    }

    // free model
    this.objectTable.remove(this.objectId);
    this.parentModel = null;

    // Leftover keys or ids mean some object was registered but never reached by the teardown; they
    // are only dumped as a warning and cleanup does not throw.
    if (!this.mtKeyTable.isEmpty())
    {
      StringBuffer strBufInfo = new StringBuffer(strGlueObjMeth);
      strBufInfo.append(": WARNING! dbKeyTable is not empty - ");
      PWH_Model.dumpPWHObjectDictionary(this.mtKeyTable, strBufInfo.toString());
    }

    if (!this.objectTable.isEmpty())
    {
      StringBuffer strBufInfo = new StringBuffer(strGlueObjMeth);
      strBufInfo.append(": WARNING! objectTable is not empty - ");
      PWH_Model.dumpPWHObjectDictionary(this.objectTable, strBufInfo.toString());
    }

    return;
  }

  public boolean isColumnInt(String column) throws MT_Exception
  {
    int index = column.indexOf('.');
    if (index < 0)
      return (false);

    String tableName = column.substring(0,index);
    String columnName = column.substring(index+1);
    String mtKey = columnName+"#"+tableName;
    Object object = this.mtKeyTable.get(mtKey);
    if (object == null)
      throw new MT_Exception((Exception)null
                            ,"mt model (isInt)"
                            ,"no object available");
    else if (object instanceof MT_Column)
         {
           MT_Column mtColumn = (MT_Column)object;
           String upperCaseDataType = NLSUtilities.toUpperCase(mtColumn.getDatatype());
           if ((upperCaseDataType.startsWith("SMALLINT")) ||
               (upperCaseDataType.startsWith("BIGINT")) ||
               (upperCaseDataType.startsWith("INTEGER")))
             return (true);
           else
             return (false);
         }
         else
           throw new MT_Exception((Exception)null
                                 ,"mt model (isInt)"
                                 ,"wrong type of object");
  }

  /**
   * Free all references of the MT Object.
   */
  protected void removeMtObject(MT_Object mtObject)
  {
      mtObject.removeChilds();
      removeObjectTable(mtObject.getIdentifier());
      removeMtKeyTable(mtObject.getMtKey());
      mtObject.breakLinkToModel();
      mtObject.breakLinkToParent();
  }

  /**
   * Logs the destruction using modelDbName, which, unlike parentModel, is still set after cleanup.
   */
  protected void finalize() throws Throwable
  {
    ParentModel.sendToLog(5
                         ,"destruct model META of PWH ("+this.modelDbName+")");

    super.finalize();
  }

  /**
   * Release connection of PWH model
   */
  protected void releaseConnection(Connection con)
  {
    this.parentModel.releaseConnection(con);
  }

}
