/*
 * Holds one field of a report block as read from a DBE_ReportField: its table, column, derived
 * value, title, element identifier and element type, type name and length, and position. Values
 * are set only from the database entity during construction and exposed through getters; with no
 * setters, a field changes only by being rebuilt from its entity. toString lists every value
 * between a header and a footer line.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportField;

public class CONF_ReportField extends CONF_Object {

  protected String description;
  protected String table;
  protected String column;
  protected String derived;
  protected String title;
  protected String elementIdentifier;
  protected String elementType;
  protected String typeName;
  protected Long typeLength;
  protected Long pos;


  /**
   * The two constructors differ only in model type and visibility; both copy every value from the
   * entity right after the superclass constructor runs.
   */
  protected CONF_ReportField(CONF_Model model, CONF_ReportBlock parent,
      DBE_ReportField dbeReportField) throws CONF_Exception {
    super(model, parent, dbeReportField);
    assignFromDBE(dbeReportField);
  }


  public CONF_ReportField(CONF_SuperModel model, CONF_ReportBlock parent,
      DBE_ReportField dbeReportField) throws CONF_Exception {
    super(model, parent, dbeReportField);
    assignFromDBE(dbeReportField);
  }


  /**
   * The key is cast to Long, so an entity whose key has another type makes construction throw
   * ClassCastException; every other value is taken as it is, nulls included.
   */
  protected void assignFromDBE(DBE_ReportField dbeReportField) {
    dbKey = (Long) dbeReportField.getDbKey();
    description = dbeReportField.getDescription();
    table = dbeReportField.getTable();
    column = dbeReportField.getColumn();
    derived = dbeReportField.getDerived();
    title = dbeReportField.getTitle();
    elementIdentifier = dbeReportField.getElementIdentifier();
    elementType = dbeReportField.getElementType();
    typeName = dbeReportField.getTypeName();
    typeLength = dbeReportField.getTypeLength();
    pos = dbeReportField.getPos();
  }


  public String getColumn() {
    return column;
  }


  public String getDerived() {
    return derived;
  }


  public String getDescription() {
    return description;
  }


  public String getElementIdentifier() {
    return elementIdentifier;
  }


  public String getElementType() {
    return elementType;
  }


  public Long getPos() {
    return pos;
  }


  public String getTable() {
    return table;
  }


  public String getTitle() {
    return title;
  }


  public Long getTypeLength() {
    return typeLength;
  }


  public String getTypeName() {
    return typeName;
  }


  /**
   * Null values are printed as the text null, so the output has the same lines whatever the entity
   * held.
   */
  public String toString() {
    String strReturn;

    strReturn = "*** CONF_ReportField ---\n";

    strReturn += "description  \t\t= " + description + "\n";
    strReturn += "table\t\t  \t\t= " + table + "\n";
    strReturn += "column\t\t\t\t= " + column + "\n";
    strReturn += "derived\t\t\t= " + derived + "\n";
    strReturn += "title\t\t\t\t= " + title + "\n";
    strReturn += "elementIdentifier  = " + elementIdentifier + "\n";
    strReturn += "elementType\t\t= " + elementType + "\n";
    strReturn += "typeName\t\t\t= " + typeName + "\n";
    strReturn += "typeLength\t\t\t= " + typeLength + "\n";
    strReturn += "pos\t\t \t\t= " + pos + "\n";

    strReturn += "--- CONF_ReportField ***\n";

    return strReturn;
  }
}
