/*
 * Describes one table column: its name, its declared SQL type text and several flags and numbers
 * set from string or int inputs. Setting the type text also derives a java.sql.Types code, so
 * getSQLDataType returns 0 until set_DATA_TYPE has run. The string-based flag setters can only
 * turn a flag on, and no method turns it off again.
 */
package com.ibm.db2pm.server.util;

import java.sql.Types;

public class DB2PMColumnElement {

	private String COLUMN_NAME = null;
	private String DATA_TYPE = null;
	private boolean GENERATE = false;
	private boolean NOT_NULL = false;
	private boolean WITH_DEFAULT = false;
	private String WITH_DEFAULT_STRING = null;
	private int ELEMENTID = 0;
	private int GROUPID = 0;
	private String DERIVED_ROUTINE = null;
	private boolean PRIMARY_KEY = false;
	private boolean DERIVED_FIELD = false;
	private boolean DELTA = false;
	private int DERIVED_ORDER = 0;

	private int sqlDataType = 0; // corresponds to the constants defined in java.sql.Types

	public DB2PMColumnElement(String column_name) {
		COLUMN_NAME = column_name;
	}

	public String getName() {
		return COLUMN_NAME;
	}

	private void setSqlDataType(String dataType) {
		// Order matters because each check is a substring match. VARCHAR is tested before INT,
		// BIGINT and SMALLINT before INT because both contain "INT", and TIMESTAMP before TIME.
		// For example, "SMALLINT" hits the SMALLINT branch, "DECIMAL(10,2)" maps to DECIMAL, and a
		// plain "TIME" maps to BIGINT. Anything unmatched gives 0.
		if (dataType.indexOf("VARCHAR") != -1)
			sqlDataType = Types.VARCHAR;
		else if (dataType.indexOf("DEC") != -1)
			sqlDataType = Types.DECIMAL;
		else if (dataType.indexOf("BIGINT") != -1)
			sqlDataType = Types.BIGINT;
		else if (dataType.indexOf("SMALLINT") != -1)
			sqlDataType = Types.SMALLINT;
		else if (dataType.indexOf("INT") != -1)
			sqlDataType = Types.INTEGER;
		else if (dataType.indexOf("TIMESTAMP") != -1)
			sqlDataType = Types.TIMESTAMP;
		else if (dataType.indexOf("TIME") != -1)
			sqlDataType = Types.BIGINT;
		else
			sqlDataType = 0;
	}

	public void set_DATA_TYPE(String DATA_TYPE) {
		this.DATA_TYPE = DATA_TYPE;
		// Keeps sqlDataType in step with the stored text. A null argument throws
		// NullPointerException inside setSqlDataType.
		setSqlDataType(DATA_TYPE);
	}

	public String getDataType() {
		return DATA_TYPE;
	}

	public void set_GENERATE(String GENERATE) {
		// Any non-empty string, even "N", sets the flag. An empty string leaves it unchanged.
		if (GENERATE.length() != 0)
			this.GENERATE = true;
	}

	public boolean isGenerated() {
		return GENERATE;
	}

	public void set_NOT_NULL(String NOT_NULL) {
		if (NOT_NULL.length() != 0)
			this.NOT_NULL = true;
	}

	public boolean isNotNull() {
		return NOT_NULL;
	}

	public void set_WITH_DEFAULT(String WITH_DEFAULT) {
		// The default text is stored only when non-empty, so getDefaultString stays null for an
		// empty input.
		if (WITH_DEFAULT.length() != 0) {
			this.WITH_DEFAULT = true;
			WITH_DEFAULT_STRING = WITH_DEFAULT;
		}
	}

	public boolean isDefault() {
		return WITH_DEFAULT;
	}

	public String getDefaultString() {
		return WITH_DEFAULT_STRING;
	}

	public void set_ELEMENTID(int ELEMENTID) {
		this.ELEMENTID = ELEMENTID;
	}

	public int getId() {
		return ELEMENTID;
	}

	public void set_DERIVED_ROUTINE(String DERIVED_ROUTINE) {
		this.DERIVED_ROUTINE = DERIVED_ROUTINE;
	}

	public boolean hasFunction() {
		// Only null counts as no function, so an empty routine name still reports true.
		if (DERIVED_ROUTINE != null)
			return true;
		else
			return false;
	}

	public String getFunction() {
		return DERIVED_ROUTINE;
	}

	public void set_PRIMARY_KEY(String PRIMARY_KEY) {
		if (PRIMARY_KEY.length() != 0)
			this.PRIMARY_KEY = true;
	}

	public boolean isPrimaryKey() {
		return PRIMARY_KEY;
	}

	public void set_DERIVED_FIELD(String DERIVED_FIELD) {
		// Only the first character is read. An empty string throws
		// StringIndexOutOfBoundsException.
		if (DERIVED_FIELD.charAt(0) == 'Y')
			this.DERIVED_FIELD = true;
	}

	public boolean isDerivedField() {
		return DERIVED_FIELD;
	}

	public void set_DELTA(String DELTA) {
		// Same rule as the derived flag: a leading 'Y' turns the flag on, and an empty string
		// throws.
		if (DELTA.charAt(0) == 'Y')
			this.DELTA = true;
	}

	public boolean isDelta() {
		return DELTA;
	}

	public void set_DERIVED_ORDER(int DERIVED_ORDER) {
		this.DERIVED_ORDER = DERIVED_ORDER;
	}

	public boolean sameOrder(int otherDerivedOrder) {
		// Plain equality against the stored order, which defaults to 0 when never set.
		if (DERIVED_ORDER == otherDerivedOrder)
			return true;
		else
			return false;
	}

	/* Returns the corresponding sqlDataType (as defined
	 * in java.sql.Types)
	 */
	public int getSQLDataType() {
		return sqlDataType;
	}

	public void set_GROUPID(int GROUPID) {
		this.GROUPID = GROUPID;
	}

	public int getGroupId() {
		return GROUPID;
	}

}
