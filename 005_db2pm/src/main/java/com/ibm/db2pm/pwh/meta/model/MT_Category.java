/*
 * Represents one category read from a DBE_MtCategory row: its name and description plus a list of
 * MT_Table objects attached through add(). inspect() turns the category itself into a
 * GUI_MtCategory, while retrieve() and getReportTables() turn every attached table into its GUI
 * entity. getReportColumns() gathers the column entities of only those tables tied to the category
 * name. The table list starts empty, so these results stay empty until tables are added.
 */
package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.control.GUI_MtCategory;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.meta.db.DBE_MtCategory;

import java.util.Iterator;
import java.util.Vector;

//===========================================================================

public class MT_Category extends MT_Object {

   private String name;
   private String description;
   /**
    * Tables in the order they were added; a Vector of initial capacity 64 that grows by 32, and
    * that setMtTables can replace.
    */
   private Vector mtTables;

// ---------------------------------------------------------------------------

   public MT_Category(MT_Model model, Object obj, DBE_MtCategory table) {
      
      super(model, obj, table);

      // Name and description are copied once from the row; later changes come only through the
      // setters.
      assignFromDBE(table);

      this.mtTables = new Vector(64, 32);
   }

// ---------------------------------------------------------------------------

   public boolean add(MT_Table obj) {
      
      return this.mtTables.add(obj);
   }   

// ---------------------------------------------------------------------------

   protected void assignFromDBE(DBE_MtCategory row) {
         
      this.name = row.getMc_category_name();
      this.description = row.getMc_category_description();
   }   

// ---------------------------------------------------------------------------

   protected void assignToGUI(GUI_MtCategory obj) {

      obj.setPwhModelId(this.model.getPwhModelId());
      obj.setChildModelId(this.model.getMetaModelId());
      // Parent id is fixed at 0, the id under which the model registers itself, so the category is
      // shown as a direct child of the model.
      obj.setParentId(new Long(0));
      obj.setObjectId(this.objectId);
      obj.setString("MC_CATEGORY_NAME", this.getName());
      obj.setString("MC_CATEGORY_DESCRIPTION", this.getDescription());
   }   

// ---------------------------------------------------------------------------

   public String getDescription() {

      return(this.description);
   }

// ---------------------------------------------------------------------------

   public Vector getMtTables() {

      // Returns the live list, not a copy, so changes made by the caller affect this category.
      return(this.mtTables);
   }

// ---------------------------------------------------------------------------

   public String getName() {

      return(this.name);
   }

// ---------------------------------------------------------------------------

   public Vector getReportColumns() {
   
      Iterator it;
      MT_Table mtTable;
      String tName;
      Vector columns, relatedTName;
         
      relatedTName = new Vector();
      
      // Only the names BP, DB and SQL map to table names; any other name leaves this list empty
      // and so the result empty, and a null name throws NullPointerException here.
      if (this.name.equals("BP")) {
         relatedTName.addElement("EVM_BUFFERPOOL");
         relatedTName.addElement("EVM_TABLE");
         relatedTName.addElement("EVM_TABLESPACE");      
      } else if (this.name.equals("DB")) {
         relatedTName.addElement("EVM_DB");
      } else if (this.name.equals("SQL")) {
         relatedTName.addElement("EVM_STMT_OPERATIONS");  
         relatedTName.addElement("EVM_STMT_SUMMARY");  
      }  

      columns = new Vector(64, 32);
      it = this.mtTables.iterator();
      
      while (it.hasNext()) {
         mtTable = (MT_Table) it.next();
         tName = mtTable.getName();
         // Table names are trimmed before matching, so a padded "EVM_DB   " still matches in
         // category DB; each match appends all of that table's retrieved entities, in table order.
         if (relatedTName.contains(tName.trim())) columns.addAll(mtTable.retrieve());
      } 
      
      return(columns);
   }

// ---------------------------------------------------------------------------

   public Vector getReportTables() {
         
      Iterator it;
      GUIEntity obj;
      MT_Table mtTable;
      Vector tables;      
      
      tables = new Vector(64, 32);
      it = this.mtTables.iterator();
      
      while (it.hasNext()) {
         mtTable = (MT_Table) it.next();
         // Unlike retrieve(), no cast is made here, so any GUIEntity returned by inspect() is
         // accepted.
         obj = mtTable.inspect();
         tables.addElement(obj);
      } 
      
      return(tables);
   }

// ---------------------------------------------------------------------------

   public GUIEntity inspect() {

      GUI_MtCategory obj = new GUI_MtCategory();

      this.assignToGUI(obj);

      return(obj);
   }

// ---------------------------------------------------------------------------

   public Vector retrieve() {
      
      MT_Table mtTable;
      GUI_MtTable obj;
      
      Vector objs;

      Iterator it = this.mtTables.iterator();
      objs = new Vector(this.mtTables.size());

      while (it.hasNext()) {
         mtTable = (MT_Table) it.next();
         // The cast assumes each table's inspect() yields a GUI_MtTable; the result vector is
         // sized to the table count.
         obj = (GUI_MtTable) mtTable.inspect();
         objs.add(obj);
      }
      
      return(objs);
   }

// ---------------------------------------------------------------------------

   public void setDescription(String str) {

      this.description = str;
   }

// ---------------------------------------------------------------------------

   public void setMtTables(Vector v) {

      this.mtTables = v;
   }

// ---------------------------------------------------------------------------

   public void setName(String str) {

      this.name = str;
   }

// ---------------------------------------------------------------------------

   public String toString() {

      Iterator it;
      MT_Table mtTable;      
      String str;
      
      // Prints the category fields after the parent's text, then each attached table's own text.
      str = "*** MT_Category ---\n" + super.toString() + 
             "name         = " + this.name + "\n" + 
             "description  = " + this.description + "\n" +
             "related columns: " + "\n";

      it = this.mtTables.iterator();
      
      while (it.hasNext()) {
         mtTable = (MT_Table) it.next();
         str += mtTable.toString();
      } 
      
      str = str + "--- MT_Category ***\n";          

      return(str);
   }
}

//===========================================================================
