package com.ibm.db2pm.uwo.report.model;

/**
 * Type safe enumeration of two constants.
 * More or additional derived fields will be constants added here.
 *
 */

public final class DerivedField
{

	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n"+
		"5724-F89\n"+
		"5724-F90\n"+
		"5655-J49\n"+
		"5655-J50\n"+
		"5697-H82\n"+
		"\n"+
		"(C) Copyright Example Corp. 1985, 2009.\n";


/**
 * indicates if this element is derived or not
 */
private boolean derived = false;

/**
 * representation of this constant as it appears to the user in the generator
 */
private String externalRepresentation = null;

/**
 * representation of this constant as it appears to the database schema
 */
private String databaseRepresentation = null;

/**
 * Private Constructor, use getDerivedFieldFromDatabaseRepresentation instead.
 */
private DerivedField() {

}

/**
 * Private Constructor, use getDerivedFieldFromDatabaseRepresentation instead.
 * @param d
 * @param ext
 * @param db
 */
private DerivedField( boolean d, String ext, String db ) {
	this.derived = d;
	this.externalRepresentation = ext;
	this.databaseRepresentation = db;
}

/**
 * Returns the user view of this DerivedField.
 */
@Override
public String toString() {
	// Returns the user-facing text, not the stored "Y"/"N". Use getDatabaseRepresentation for
	// persistence.
	return externalRepresentation;
}

/**
 * Returns the database view of this DerivedField.
 */
public String getDatabaseRepresentation() {
	return databaseRepresentation;
}

/**
 * Returns true if the element is derived data field, false otherwise.
 */
public boolean isDerivedField() {
	return derived;
}

/**
 * Returns true if the element is original DB2 data field, false otherwise.
 */
public boolean isOriginalDB2Field() {
	// Always the complement of isDerivedField.
	return !derived;
}

/**
 * Constant defining derived data field.
 */
public static final DerivedField DERIVED_FIELD =
	new DerivedField( true, "derived field", "Y" );

/**
 * Constant defining original DB2 data field.
 */
public static final DerivedField DB2_FIELD =
	new DerivedField( false, "original db2 field", "N" );

/**
 * Defined derived fields internally
 */
private final static DerivedField DERIVED_FIELDS[] =
	{
		DERIVED_FIELD, DB2_FIELD
	};

/**
 * Matching is exact and case sensitive with no trimming, unlike DB2ElementType: "Y" matches but
 * "y" or " Y" returns null, as does null.
 */
public static DerivedField getDerivedFieldFromDatabaseRepresentation( String databaseRepresentation ) {

	DerivedField result = null;
	boolean found = false;

	if ( databaseRepresentation != null ) {
		// Only constants listed in DERIVED_FIELDS are found. That array is declared after both
		// constants, so it is built after them.
		for ( int i=0; i<DERIVED_FIELDS.length && !found; i++ ) {
			if ( DERIVED_FIELDS[i].getDatabaseRepresentation().equals(databaseRepresentation) ) {
				result = DERIVED_FIELDS[i];
				found = true;
			}
		}
	}

	return(result);
}

}
