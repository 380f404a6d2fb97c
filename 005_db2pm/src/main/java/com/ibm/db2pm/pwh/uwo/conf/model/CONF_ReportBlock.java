/*
 * Holds one block of a report layout as loaded from a DBE_ReportBlock: its name, description,
 * position and the report fields added to it afterwards. The field vector starts empty, so callers
 * fill it through add after construction, and toString prints the block values followed by each
 * field's own toString.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportBlock;

import java.util.Iterator;
import java.util.Vector;

public class CONF_ReportBlock extends CONF_Object {

  protected String name;
  protected String description;
  protected Long pos;

  // CONF_ReportField...
  protected Vector reportFields;


  /**
   * Both constructors copy the block's values from the database entity and then create the field
   * vector with room for 64 fields, growing by 32; this one takes a CONF_Model and is reachable
   * only from subclasses and the package.
   */
  protected CONF_ReportBlock(CONF_Model model, CONF_ReportLayout parent,
      DBE_ReportBlock dbeReportBlock) throws CONF_Exception {
    super(model, parent, dbeReportBlock);
    assignFromDBE(dbeReportBlock);
    reportFields = new Vector(64, 32);
  }


  public CONF_ReportBlock(CONF_SuperModel model, CONF_ReportLayout parent,
      DBE_ReportBlock dbeReportBlock) throws CONF_Exception {
    super(model, parent, dbeReportBlock);
    assignFromDBE(dbeReportBlock);
    reportFields = new Vector(64, 32);
  }


  /**
   * Appends the field at the end of the block; Vector.add returns true, so the result is true for
   * every call, duplicates included.
   */
  public boolean add(CONF_ReportField ReportField) {
    return reportFields.add(ReportField);
  }


  protected void assignFromDBE(DBE_ReportBlock dbeReportBlock) {
    dbKey = (Long) dbeReportBlock.getDbKey();
    name = dbeReportBlock.getName();
    description = dbeReportBlock.getDescription();
    pos = dbeReportBlock.getPos();
  }


  public String getDescription() {
    return description;
  }


  public String getName() {
    return name;
  }


  public Long getPos() {
    return pos;
  }


  /**
   * Returns the live vector, not a copy, so changes made through it alter this block.
   */
  public Vector getReportFields() {
    return reportFields;
  }


  public void setName(String name) {
    this.name = name;
  }


  public String toString() {
    String strReturn;

    strReturn = "*** CONF_ReportBlock ---\n";
    strReturn += "name         = " + name + "\n";
    strReturn += "description  = " + description + "\n";
    strReturn += "pos\t\t  = " + pos + "\n";
    // Each element is cast, so anything other than a CONF_ReportField in the vector makes toString
    // throw ClassCastException.
    for (Iterator iterator = reportFields.iterator(); iterator.hasNext(); ) {
      strReturn += ((CONF_ReportField) iterator.next()).toString();
    }
    strReturn += "--- CONF_ReportBlock ***\n";

    return strReturn;
  }
}
