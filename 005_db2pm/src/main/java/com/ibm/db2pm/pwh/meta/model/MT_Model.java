/*
 * Holds an in-memory meta model read from the database: tables, their columns, blocks and
 * categories, each wrapped in an MT_ object. The constructor loads them in a fixed order, and each
 * later step finds earlier objects by string key in mtKeyTable, so tables must exist before
 * columns, and blocks and columns before their links. Objects are also registered by numeric id in
 * objectTable, the model itself under id 0. Public methods resolve ids or report names against
 * these registries and return GUI entities; subclasses supply the table and block selects and load
 * categories.
 */
package com.ibm.db2pm.pwh.meta.model;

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
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.Sequence;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

//===========================================================================

public abstract class MT_Model {
   
   /**
    * Id under which the model registers itself in objectTable; set to 0.
    */
   private Long objectId;   
   private ParentModel parentModel;
   /**
    * Source of the ids handed out by getNextObjectId.
    */
   private Sequence idGenerator;
   
   /**
    * Maps Long ids to objects; the model itself sits under id 0, the other entries arrive through
    * addObjectTable.
    */
   private Hashtable objectTable;
   /**
    * Maps string keys to objects: a table by its name, a column by "column#table" and a block by
    * its block name, as the lookups below use them.
    */
   protected Hashtable mtKeyTable;
   protected Vector mtTables;
   protected Vector mtBlocks;
   protected Vector mtCategories;

// ---------------------------------------------------------------------------

   public MT_Model(ParentModel parent) throws DBE_Exception, MT_Exception {

      this.parentModel = parent;
      this.idGenerator = new Sequence();

      this.objectTable = new Hashtable(256);
      this.mtKeyTable = new Hashtable(256);         
      this.mtTables = new Vector(64, 32);
      this.mtBlocks = new Vector(64, 32);
      this.mtCategories = new Vector(64, 32);

      this.objectId = new Long(0);
      // Registering the model under id 0 before loading lets retrieve(0, view) reach the
      // whole-model table and category views.
      this.objectTable.put(this.objectId, this);

      // Order matters: columns look up their table by name, and block links look up both block and
      // column, so moving a call earlier makes those lookups miss and the objects or links are
      // dropped silently. The last two calls are subclass implementations running before the
      // subclass constructor body and field initializers, so they cannot rely on subclass fields.
      this.initMtTable();
      this.initMtColumn();
      this.initMtBlock();
      this.initMtBlockToColumn();
      this.initMtCategory();
      this.initMtCategoryToTable();
   }

// ---------------------------------------------------------------------------

   protected void addMtKeyTable(String key, MT_Object obj) {

      // Hashtable.put replaces an earlier entry, so two tables with the same name leave only the
      // later one findable by name.
      this.mtKeyTable.put(key, obj);
   }


// ---------------------------------------------------------------------------

   protected void addObjectTable(Long id, MT_Object obj) {

      // Registers an object so inspect, retrieve and getColumns can resolve its id; a second
      // object under the same id replaces the first.
      this.objectTable.put(id, obj);
   }

// ---------------------------------------------------------------------------

   public Vector getColumns(Long tId, Long bId) throws MT_Exception {

      MT_Table table;
      MT_Block block;
      Iterator it;
      MT_Column column;
      GUI_MtColumn gui_mtColumn;      
      Vector vector;
      Object tableObj, objBlock;      

      tableObj = this.objectTable.get(tId);
      objBlock = this.objectTable.get(bId);           

      // Both ids must resolve to a table and a block, or an MT_Exception is thrown; its message
      // names only the type found for the table id.
      if (!(tableObj instanceof MT_Table) || !(objBlock instanceof MT_Block)) {         
         throw new MT_Exception(null, "mt model (get columns)", "unable to get columns of gui entities for object of type " + 
                                                                 (tableObj == null ? "null" : tableObj.getClass().getName()));
      }

      table = (MT_Table) tableObj;
      block = (MT_Block) objBlock;
      vector = new Vector(this.mtBlocks.size());      
      it = block.getMtColumns().iterator();

      while (it.hasNext()) {
         column = (MT_Column) it.next();         
         // Compared by identity: for a block holding columns of tables A and B, a tId of A returns
         // only the columns whose parent is that very A object, in block order.
         if (column.parentObject == table) {
            gui_mtColumn = (GUI_MtColumn) column.inspect();
            vector.add(gui_mtColumn);            
         }   
      }   
      
      return(vector);      
   }

// ---------------------------------------------------------------------------

   protected Connection getConnection() {

      return(this.parentModel.getConnection(1));
   }

// ---------------------------------------------------------------------------

   protected abstract String getMbCategorySelect();

// ---------------------------------------------------------------------------

   public Long getMetaModelId() {

      return(this.parentModel.getMetaModelId());
   }

// ---------------------------------------------------------------------------

   protected abstract String getMtCategorySelect();

// ---------------------------------------------------------------------------

   protected Long getNextObjectId() {   
   
      return (this.idGenerator.getNextId());      
   }

// ---------------------------------------------------------------------------

   public Long getPwhModelId() {
      
      return(this.parentModel.getPwhModelId());
   }

// ---------------------------------------------------------------------------

   public Vector getReportBlocks(String report) {

      GUI_MtBlock gui_mtBlock;
      MT_Block mtBlock;
      Iterator it;
      Vector vector;
      String block;

      it = this.mtBlocks.iterator();      
      vector = new Vector(this.mtBlocks.size());

      while (it.hasNext()) {
         mtBlock = (MT_Block) it.next();
         block = mtBlock.getCategory();         
         // Keeps blocks whose category equals the report name exactly, then sorts with
         // GUI_MtBlockComparator; no match yields an empty vector.
         if (block.equals(report)) {
            gui_mtBlock = (GUI_MtBlock) mtBlock.inspect();
            vector.add(gui_mtBlock);
         }         
      }
      
      Collections.sort(vector, new GUI_MtBlockComparator());      
      return(vector);
   }

// ---------------------------------------------------------------------------

   public Vector getReportColumns(String report) {
         
      Iterator it;
      MT_Category mtCategory;
      String name;
      
      it = this.mtCategories.iterator();
      
      while (it.hasNext()) {
         mtCategory = (MT_Category) it.next();
         name = mtCategory.getName();
         // The first category whose name equals report wins; when none matches the result is null
         // rather than an empty vector, so callers must check.
         if (name.equals(report)) return(mtCategory.getReportColumns());
      }   
      
      return(null);
   }

// ---------------------------------------------------------------------------

   public Vector getReportTables(String report) {
         
      Iterator it;
      MT_Category mtCategory;
      String name;
      
      it = this.mtCategories.iterator();
      
      while (it.hasNext()) {
         mtCategory = (MT_Category) it.next();
         name = mtCategory.getName();
         // Same lookup as getReportColumns, including the null result when no category matches.
         if (name.equals(report)) return(mtCategory.getReportTables());
      }   
      
      return(null);      
   }

// ---------------------------------------------------------------------------

   protected String getUserId() {

      return(this.parentModel.getUserId());
   }

// ---------------------------------------------------------------------------
   
   public abstract Vector getVectorDB2PmIdentifier(String schema, 
                                                   String structure, 
                                                   String modelElement,
                                                   String index);

// ---------------------------------------------------------------------------
   
   public abstract Vector getVectorTopField();

// ---------------------------------------------------------------------------

   private void initMtBlock() throws DBE_Exception, MT_Exception {

      DBE_MtBlock row;
      DBT_MtBlock table;
      String select;

      try {
         // Which blocks get loaded is decided by the select the subclass supplies.
         select = this.getMbCategorySelect();
         table = new DBT_MtBlock(this.getConnection(), this.getUserId(), select);
         // Rolling back right after the table is read ends the transaction; a failing rollback
         // surfaces as a DBE_Exception from the catch below.
         this.getConnection().rollback();
         Iterator it = table.rows();

         while (it.hasNext()) {
            row = (DBE_MtBlock) it.next();
            this.newMtBlock(row);
            this.sendToLog(2, row.toString());      
         }
     
      } catch (Exception e) {

         // DBE_Exception and MT_Exception pass through unchanged, an SQLException is wrapped in a
         // DBE_Exception, and anything else becomes an MT_Exception.
         if (e instanceof DBE_Exception) throw (DBE_Exception) e;
         if (e instanceof SQLException) throw new DBE_Exception(e, "unable to free locked database resources");
         if (e instanceof MT_Exception) throw (MT_Exception) e;
         throw new MT_Exception(e, "initialize meta blocks", "unable to read meta blocks from table");
      }
   }

// ---------------------------------------------------------------------------

   private void initMtBlockToColumn() throws DBE_Exception, MT_Exception {

      DBE_MtBlockToColumn row;
      DBT_MtBlockToColumn table;
      MT_Column column;
      MT_Block block;
      String key1, key2;
      Object obj1, obj2;    

      try {
         table = new DBT_MtBlockToColumn(this.getConnection(), this.getUserId());
         this.getConnection().rollback();
         Iterator it = table.rows();

         while (it.hasNext()) {
            row = (DBE_MtBlockToColumn) it.next();         
            
            // ---- get obj1 as block by its name ----
            key1 = row.getMbc_block_name();
            obj1 = this.mtKeyTable.get(key1);
            
            // ---- get obj2 as column by (name#tname) ----
            key2 = row.getMbc_column_name() + "#" + row.getMbc_table_name();
            obj2 = this.mtKeyTable.get(key2); 
            
            // ---- ignore columns and blocks that are not known
            if (obj1 != null && obj2 != null) {
               block = (MT_Block) obj1;
               column = (MT_Column) obj2;
               block.add(column);
               this.sendToLog(2, row.toString());                                       
            }
         }
  
      } catch (Exception e) {

         if (e instanceof DBE_Exception) throw (DBE_Exception) e;
         if (e instanceof SQLException) throw new DBE_Exception(e, "unable to free locked database resources");
         if (e instanceof MT_Exception) throw (MT_Exception) e;
         throw new MT_Exception(e, "initialize meta blocks and columns", "unable to read meta blocks and columns from table");
      }
   }

// ---------------------------------------------------------------------------

   protected abstract void initMtCategory() throws DBE_Exception, MT_Exception;

// ---------------------------------------------------------------------------

   protected abstract void initMtCategoryToTable() throws DBE_Exception, MT_Exception;

// ---------------------------------------------------------------------------

   private void initMtColumn() throws DBE_Exception, MT_Exception {

      DBE_MtColumn row;
      DBT_MtColumn table;

      try {
         table = new DBT_MtColumn(this.getConnection(), this.getUserId());
         this.getConnection().rollback();
         Iterator it = table.rows();

         while (it.hasNext()) {
            row = (DBE_MtColumn) it.next();
            // Rows whose table was not loaded create no column; see newMtColumn.
            this.newMtColumn(row);
            this.sendToLog(2, row.toString());         
         }
     
      } catch (Exception e) {

         if (e instanceof DBE_Exception) throw (DBE_Exception) e;
         if (e instanceof SQLException) throw new DBE_Exception(e, "unable to free locked database resources");
         if (e instanceof MT_Exception) throw (MT_Exception) e;
         throw new MT_Exception(e, "initialize meta columns", "unable to read meta columns from table");
      }
   }

// ---------------------------------------------------------------------------

   private void initMtTable() throws DBE_Exception, MT_Exception {

      DBE_MtTable row;
      DBT_MtTable table;
      String select;

      try {
         // Tables are read with the subclass-supplied select; this step runs first because columns
         // look up their table by name.
         select = this.getMtCategorySelect();
         table = new DBT_MtTable(this.getConnection(), this.getUserId(), select);
         this.getConnection().rollback();
         Iterator it = table.rows();

         while (it.hasNext()) {
            row = (DBE_MtTable) it.next();
            this.newMtTable(row);
            this.sendToLog(2, row.toString());      
         }
     
      } catch (Exception e) {

         if (e instanceof DBE_Exception) throw (DBE_Exception) e;
         if (e instanceof SQLException) throw new DBE_Exception(e, "unable to free locked database resources");
         if (e instanceof MT_Exception) throw (MT_Exception) e;
         throw new MT_Exception(e, "initialize meta tables", "unable to read meta tables from table");
      }
   }

// ---------------------------------------------------------------------------

   public GUIEntity inspect(Long oId) throws MT_Exception {

      GUIEntity obj = null;
      MT_Object mtObj;
      Object object;      
      
      object = this.objectTable.get(oId);
      
      // Unknown ids throw an MT_Exception instead of returning null.
      if (object == null) {
         throw new MT_Exception(null, "meta model (inspect)", "object does not exist");
      }   

      // The entry under id 0 is the model itself, which is not an MT_Object, so only ids of model
      // objects can be inspected here.
      mtObj = (MT_Object) object;
      obj = mtObj.inspect();
      // The requested id is stamped on the entity after inspect(), overriding whatever the object
      // set.
      obj.setObjectId(oId);

      return(obj);
   }

// ---------------------------------------------------------------------------

   public boolean isColumnDecimal(String name) throws MT_Exception {

      MT_Column mtColumn;
      String tableName, colName, key;
      Object object;
      int iPointPos;      
      
      // Expects "table.column", split at the first dot; a name without a dot counts as not
      // decimal. For "T1.C1" the lookup key becomes "C1#T1".
      iPointPos = name.indexOf('.');

      if (iPointPos < 0) {
         return false;
      }
      
      tableName = name.substring(0, iPointPos);
      colName = name.substring(iPointPos + 1);
      key = colName + "#" + tableName;       
      object = this.mtKeyTable.get(key);
      
      // An unknown key, or one that maps to something other than a column, throws instead of
      // returning false.
      if (object == null) {
         throw new MT_Exception(null, "mt model (isDecimal)", "no object available");
      }   
      
      if (object instanceof MT_Column) {
         mtColumn = (MT_Column) object;
         // Case-insensitive prefix test: datatypes such as "decimal" or "DEC" count as decimal.
         if (mtColumn.getDatatype().toUpperCase().startsWith("DEC")) return(true);            
      } else {
         throw new MT_Exception(null, "mt model (isDecimal)", "wrong type of object");
      }  
      
      return false;
   }

// ---------------------------------------------------------------------------

   private MT_Block newMtBlock(DBE_MtBlock row) {

      // Blocks, like tables and categories, take the model itself as parent object.
      MT_Block obj = new MT_Block(this, this, row);
      this.mtBlocks.add(obj);
      return(obj);
   }

// ---------------------------------------------------------------------------

   protected MT_Category newMtCategory(DBE_MtCategory row) {

      // Subclass initMtCategory implementations can create categories through this, which appends
      // each to mtCategories.
      MT_Category obj = new MT_Category(this, this, row);
      this.mtCategories.add(obj);
      return(obj);
   }

// ---------------------------------------------------------------------------

   private MT_Column newMtColumn(DBE_MtColumn row) {

      MT_Column obj = null;
      MT_Table mtTable;

      // ---- get obj as parent out of MtTable(name) ----
      mtTable = (MT_Table) this.mtKeyTable.get(row.getMc_table_name());

      // ---- ignore columns without a table
      if (mtTable != null) {
         // Returns null when the row's table name has no entry in mtKeyTable; otherwise the column
         // gets that table as parent and is appended to it.
         obj = new MT_Column(this, mtTable, row);      
         mtTable.add(obj);
      }
      
      return(obj);
   }

// ---------------------------------------------------------------------------

   private MT_Table newMtTable(DBE_MtTable row) {

      MT_Table obj = new MT_Table(this, this, row);         
      this.mtTables.add(obj);
      return(obj);
   }

// ---------------------------------------------------------------------------

   protected void removeMtKeyTable(String key) {

      this.mtKeyTable.remove(key);   
   }

// ---------------------------------------------------------------------------

   protected void removeObjectTable(Long id) {

      // After removal, inspect and retrieve throw for that id.
      this.objectTable.remove(id);   
   }

// ---------------------------------------------------------------------------

   public Vector retrieve(Long oId) throws DBE_Exception, MT_Exception {

      // Defaults to the table view.
      return(this.retrieve(oId, MT_CONST_VIEW.MT_TABLE));
   }

// ---------------------------------------------------------------------------

   public Vector retrieve(Long oId, Long vId) throws DBE_Exception, MT_Exception {

      Vector vector;
      Object object;      
      Iterator it;

      object = this.objectTable.get(oId);

      // Only the model entry (id 0) uses vId: MT_TABLE lists every table, MT_CATEGORY every
      // category, each sorted by its comparator.
      if ((object instanceof MT_Model) && vId.equals(MT_CONST_VIEW.MT_TABLE)) {

         GUI_MtTable gui_mtTable;
         MT_Table mtTable;
         
         it = this.mtTables.iterator();
         vector = new Vector(this.mtTables.size());

         while (it.hasNext()) {
            mtTable = (MT_Table) it.next();            
            gui_mtTable = (GUI_MtTable) mtTable.inspect();
            vector.add(gui_mtTable);
         }
     
         Collections.sort(vector, new GUI_MtTableComparator());
         
      } else if ((object instanceof MT_Model) && vId.equals(MT_CONST_VIEW.MT_CATEGORY)) {

         GUI_MtCategory gui_mtCategory;
         MT_Category mtCategory;
         
         it = this.mtCategories.iterator();
         vector = new Vector(this.mtCategories.size());

         while (it.hasNext()) {
            mtCategory = (MT_Category) it.next();            
            gui_mtCategory = (GUI_MtCategory) mtCategory.inspect();
            vector.add(gui_mtCategory);
         }
     
         Collections.sort(vector, new GUI_MtCategoryComparator());         
      } else if (object instanceof MT_Table) {
         // For a table, block or category id the view id is ignored and the object's own
         // retrieve() supplies the vector.
         vector = ((MT_Table) object).retrieve();         
      } else if (object instanceof MT_Block) {
         vector = ((MT_Block) object).retrieve();
      } else if (object instanceof MT_Category) {
         vector = ((MT_Category) object).retrieve();
      } else {
         // Reached for unknown ids and for the model id combined with any other view id.
         throw new MT_Exception(null, "mt model (retrieve)", "unable to retrieve vector of gui entities for object of type " + 
                                                          (object == null ? "null" : object.getClass().getName()));
      }

      return(vector);      
   }

// ---------------------------------------------------------------------------

   protected void sendToLog(int level, String msg) {

      // Goes to the static ParentModel logger, not through the parent model instance.
      ParentModel.sendToLog(level, msg);
   }

// ---------------------------------------------------------------------------

   public String toString() {

      String str;
      Iterator it;
      MT_Table mtTable;
      MT_Block mtBlock;      
      
      str = "*** MT_Model ---\n";

      // Prints tables, then blocks; categories are not included.
      it = this.mtTables.iterator();

      while (it.hasNext()) {
         mtTable = (MT_Table) it.next();
         str += mtTable.toString();
      }

      // ---- add blocks
      
      it = this.mtBlocks.iterator();

      while (it.hasNext()) {
         mtBlock = (MT_Block) it.next();
         str += mtBlock.toString();
      }
      
      str = str + "--- MT_Model ***\n";          

      return(str);
   }
}

//===========================================================================
