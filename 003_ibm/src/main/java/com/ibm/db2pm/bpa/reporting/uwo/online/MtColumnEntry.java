/*
 * Holds the mapping of one table column to a field name, the field's element type and whether it
 * is derived. It is filled either through the four-argument constructor or through the setters.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

public class MtColumnEntry {
		private static final String COPYRIGHT =
		  "Licensed Materials - Property of Acme"                 + "\n"
		+ "5724-F89"                                              + "\n"
		+ "5724-F90"                                              + "\n"
		+ "5655-J49"                                              + "\n"
		+ "5655-J50"                                              + "\n"
		+ "5697-H82"                                              + "\n"
		+                                                           "\n"
		+ "(C) Copyright Acme Corp. 1985, 2009."                  + "\n";
		String columnName = null;
		String fieldName = null;
		DB2ElementType db2ElementType = null;
		DerivedField derivedField = null;
	/**
	 * Stores the references as given without any check, so any of them may be null.
	 */
	public	MtColumnEntry(String columnName, String fieldName, DB2ElementType db2ElementType, DerivedField derivedField  ){
			this.columnName = columnName;
			this.fieldName = fieldName;
			this.db2ElementType = db2ElementType;
			this.derivedField = derivedField;
		}
	/**
	 * Leaves all four fields null until the setters run; there is no setter for the derived-field
	 * value, so it stays null on this path.
	 */
	public MtColumnEntry(){}
		
	public String getColumnName() {
			return columnName;
		}
	public DB2ElementType getDb2ElementType() {
			return db2ElementType;
		}
		public String getFieldName() {
			return fieldName;
		}
	public  void setColumnName(String columnName) {
			this.columnName = columnName;
		}
		public void setDb2ElementType(	DB2ElementType db2ElementType) {
			this.db2ElementType = db2ElementType;
		}
		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}
	
	}
