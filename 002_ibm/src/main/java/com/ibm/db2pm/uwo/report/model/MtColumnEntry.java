package com.ibm.db2pm.uwo.report.model;

/**
 * This class is the container structure for a (virtual) column of a derived field consisting of one DB2 element (a DB2 real column or a derived from a DB2 element).
 * 
 */
public class MtColumnEntry
{
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";
  /**
   * Column name for the requested DB2 element (derived field column)
   */
  String columnName = null;
  /**
   * Field name (DB2 element identifier or derived field name)
   */
  String fieldName = null;
  /**
   * DB2ElementType of the requested DB2 element
   */
  DB2ElementType db2ElementType = null;
  /**
   * Derived field of the requested column
   */
  DerivedField derivedField = null;
 
  /**
   * Stores the four values as given without any check, so any of them may be null.
   */
  public  MtColumnEntry( String columnName, String fieldName, DB2ElementType db2ElementType, DerivedField derivedField)
    {
      // The column name and field name may differ: the field name identifies the DB2 element or
      // derived field, while the column name is the one used for this entry.
      this.columnName = columnName;
      this.fieldName = fieldName;
      this.db2ElementType = db2ElementType;
      this.derivedField = derivedField;
    }
  
/**
 * Creates an empty MtColumnEntry
 */
  
  public  MtColumnEntry()
  {
      }
  
  /**
   * getColumnName
   * @return String
   */
  public String getColumnName() {
    return columnName;
  }
  
  /**
   * getDb2ElementType
   * @return DB2ElementType
   */
  public DB2ElementType getDb2ElementType() {
    return db2ElementType;
  }
  /**
   * getFieldName
   * @return String
   */
  public String getFieldName() {
    return fieldName;
  }
  /**
   * setColumnName
   * @param columnName
   */
  public void setColumnName(String columnName) {
    // The setters replace a value without validation. The derived field can only be set through
    // the four-argument constructor.
    this.columnName = columnName;
  }

  /**
   * setDb2ElementType
   * @param db2ElementType
   */
  public void setDb2ElementType(DB2ElementType db2ElementType) {
    this.db2ElementType = db2ElementType;
  }
  /**
   * setFieldName
   * @param fieldName
   */
  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }
}
