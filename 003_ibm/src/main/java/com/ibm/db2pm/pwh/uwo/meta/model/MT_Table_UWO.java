package com.ibm.db2pm.pwh.uwo.meta.model;

import com.ibm.db2pm.pwh.meta.model.MT_Model;
import com.ibm.db2pm.pwh.meta.model.MT_Table;
import com.ibm.db2pm.pwh.uwo.meta.db.DBE_MtTable_UWO;

import java.util.Iterator;
import java.util.Vector;

/**
 * The Meta Entity Table.
 *  
 */
public class MT_Table_UWO extends MT_Table

{

private String hd_category;
private Character   online_table;

/**
 *
 * Constructs a report Meta Entity Table object from the Meta Entity Table database
 * entity.
 *
 * @param model   the Meta Model object that owns the Meta Entity Table database entity
 * @param parent the object that contains the Meta Table
 * @param definition the Meta Table database entity
 */
public MT_Table_UWO(MT_Model model, Object parent, DBE_MtTable_UWO definition)
{

  super(model, parent, definition);

  this.assignFromDBE(definition);
  // Set after assignFromDBE to a fresh, empty Vector of capacity 64 that grows by 32. Columns are
  // added afterwards by MT_Model_UWO.newMtColumn, so any column the superclass constructor may
  // have placed here is discarded.
  this.mtColumns     = new Vector(64,
                                  32);
} //MT_Table_UWO

/**
 *
 * Assigns the persistent fields from the database entity.
 *
 * @param definition the Meta Table database entity
 */
protected void assignFromDBE(DBE_MtTable_UWO definition)
{
  // -----------------------------------------------
  // assign all common fields (inherited and shared)
  // -----------------------------------------------
  super.assignFromDBE(definition);
  // ---------------------------------------------------
  // assign all fields that are specific for this object
  // ---------------------------------------------------
  this.hd_category = definition.getMt_hd_category();
  this.online_table = definition.getMt_online_table();
    
} //assignFromDBE


/**
 * Get a string representation of this class.
 *
 * @return the Meta Table as a string.
 */
public String toString()
{
  // Lines here end in "\n", while each nested column's text ends its lines with the platform line
  // separator.
  String         result    = "*** MT_Table ---\n" +
                             super.toString() +
                             "name         = " + this.name + "\n" +
                             "description  = " + this.description + "\n" +
                             "category     = " + this.category + "\n" +
                             "hd_category  = " + this.hd_category + "\n" +
                             "online_table = " + this.online_table + "\n";
  MT_Column_UWO  mtColumn  = null;
  Iterator      mtColIter = null;

  mtColIter = mtColumns.iterator();
  while (mtColIter.hasNext())
  {
    mtColumn = (MT_Column_UWO)mtColIter.next();
    result += mtColumn.toString();
  } //while

  return result + "--- MT_Table ***\n";

} //toString

/**
 * Gets the HD category
 * @return the HD category
 */
public String getHd_category() {
	// May be null. MT_Model_UWO.getMtTables(String) treats a null HD category as matching nothing.
	return hd_category;
}

/**
 * Sets the HD category
 * @param mt_hd_category the HD category to set
 */
public void setHd_category(String mt_hd_category) {
	hd_category = mt_hd_category;
}

} //class MT_Table_UWO
