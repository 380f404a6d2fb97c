/*
 * Two fixed instances tell whether a field is derived or an original database field. Each carries
 * a display text returned by toString and a one-letter database code: "Y" for derived and "N" for
 * original.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

public final  class DerivedField {
	private static final String COPYRIGHT =
		  "Licensed Materials - Property of Acme"                 + "\n"
		+ "5724-F89"                                              + "\n"
		+ "5724-F90"                                              + "\n"
		+ "5655-J49"                                              + "\n"
		+ "5655-J50"                                              + "\n"
		+ "5697-H82"                                              + "\n"
		+                                                           "\n"
		+ "(C) Copyright Acme Corp. 1985, 2009."                  + "\n";

	private boolean derived = false;
	private String externalRepresentation = null;
	private String databaseRepresentation = null;
	private DerivedField(){
	
	}
	private DerivedField (boolean derived,String externalRepresentation, String databaseRepresentation){
		this.derived = derived;
		this.externalRepresentation = externalRepresentation;
		this.databaseRepresentation = databaseRepresentation;
	}
	public String toString(){
		return this.externalRepresentation;
	}
	public String getDatabaseRepresentation (){
		return this.databaseRepresentation;
	}
	public boolean isDerivedField (){
		 return this.derived; 
	}
	public boolean isOriginalDB2Field(){
		return !this.derived;
	}
	public final static DerivedField DERIVED_FIELD = new DerivedField (true, "derived field","Y");
	public final static DerivedField DB2_FIELD = new DerivedField (false,  "original db2 field", "N");
	/**
	 * Lookup table for the search below; its order only decides which constant is compared first.
	 */
	private final static DerivedField [] DERIVED_FIELDS ={ DerivedField.DERIVED_FIELD ,DerivedField.DB2_FIELD};

	 /**
	  * Maps a stored code back to its shared instance by exact, case-sensitive comparison: "Y"
	  * gives DERIVED_FIELD and "N" gives DB2_FIELD, while null, "y" or any other text gives null.
	  * Since the class is final and its constructors private, results can be compared with ==.
	  */
	 public static DerivedField getDerivedFieldFromDatabaseRepresentation(String databaseRepresentation){
	  DerivedField result= null;
	  boolean found  = false;
	  if (databaseRepresentation != null){
		  for (int i =0; i< DerivedField.DERIVED_FIELDS.length && !found; i++){
			  if (DerivedField.DERIVED_FIELDS[i].getDatabaseRepresentation().equals(databaseRepresentation)){
				  result = DerivedField.DERIVED_FIELDS[i];
				  found = true;
			  }
		  }
	  }
	  return result;
  }

}
