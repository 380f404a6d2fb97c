package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DBE_PeThresholdDef extends DBEntity {
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Sample Vendor\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n\n" +
		"(C) Copyright Sample Vendor 1985, 2009.\n";

	// table columns names (database column names)
	public static final String PETD_ID = "PETD_ID";
	public static final String PETD_PETS_ID = "PETD_PETS_ID";
	public static final String PETD_CATEGORY = "PETD_CATEGORY";
	public static final String PETD_COUNTERNAME = "PETD_COUNTERNAME";
	public static final String PETD_COUNTERTYPE = "PETD_COUNTERTYPE";
	public static final String PETD_WARNING = "PETD_WARNING";
	public static final String PETD_ERROR = "PETD_ERROR";
	public static final String PETD_OPERATOR = "PETD_OPERATOR";
	public static final String PETD_CRITERIA = "PETD_CRITERIA";
	public static final String PETD_STATUS = "PETD_STATUS";
	public static final String PETD_SUBCATEGORY = "PETD_SUBCATEGORY";
	public static final String PETD_COUNTERLABEL = "PETD_COUNTERLABEL";
	// columns length (only for string type columns - database column type)
	public static final long PETD_CATEGORY_LENGTH = 128;
	public static final long PETD_COUNTERNAME_LENGTH = 30;
	public static final long PETD_COUNTERTYPE_LENGTH = 1;
	public static final long PETD_OPERATOR_LENGTH = 1;
	public static final long PETD_CRITERIA_LENGTH = 15;
	public static final long PETD_STATUS_LENGTH = 10;
	public static final long PETD_SUBCATEGORY_LENGTH = 128;
	public static final long PETD_COUNTERLABEL_LENGTH = 128;

	// columns (Java mapping values)
	protected Long petd_id;
	protected Long petd_pets_id;
	protected String petd_category;
	protected String petd_subcategory;
	protected String petd_contername;
	protected String petd_contertype;
	protected Long petd_warning;
	protected Long petd_error;
	protected String petd_operator;
	protected String petd_criteria;
	protected String petd_status;
	protected String petd_counterlabel;

	/**
	 * DBE_PeThresholdDef entity constructor
	 * 
	 * @param aSchema The query schema
	 */
	public DBE_PeThresholdDef(String aSchema)
	{
		// The entity is bound to the PE_THRESHOLDDEF table within the given schema, and all
		// statements use the name built from both.
		super(aSchema, "PE_THRESHOLDDEF");
	}

	/**
	 * Inserts DBE_PeThresholdDef to database
	 * 
	 * @param con The database connection
	 */
	public void insert(Connection con) throws DBE_Exception
	{	/*
		 * initialize the sql debug variables
		 */
		String detail = null;
		PreparedStatement preparedStatement = null;
		// The statement text is built only on the first call and reused afterwards, so the length
		// constants are read only when the text is built.
		if (getInsertStatement() == null) {
			// Each string value passes through RTRIM(SUBSTR(?,1,n)), so it is cut to its column
			// length and trailing blanks are dropped before it is stored. For example, a 40
			// character counter name keeps only its first 30 characters, and "AB   " is stored as
			// "AB".
			setInsertStatement(
					"INSERT INTO "
					+ getFullTableName() 
					+ "(" 
					+ PETD_ID + " ," 
					+ PETD_PETS_ID + " ," 
					+ PETD_CATEGORY + " ," 
					+ PETD_SUBCATEGORY + " ," 
					+ PETD_COUNTERNAME + " ," 
					+ PETD_COUNTERTYPE + " ," 
					+ PETD_WARNING + " ," 
					+ PETD_ERROR + " ," 
					+ PETD_OPERATOR + " ," 
					+ PETD_CRITERIA + " ," 
					+ PETD_STATUS + " ," 
					+ PETD_COUNTERLABEL 
					+ ") VALUES ("
					+ " ?"
					+ ",?"
					+ ",RTRIM(SUBSTR(?,1," + PETD_CATEGORY_LENGTH + "))"
					+ ",RTRIM(SUBSTR(?,1," + PETD_SUBCATEGORY_LENGTH + "))"
					+ ",RTRIM(SUBSTR(?,1," + PETD_COUNTERNAME_LENGTH + "))"
					+ ",RTRIM(SUBSTR(?,1," + PETD_COUNTERTYPE_LENGTH + "))"
					+ ",?"
					+ ",?"
					+ ",RTRIM(SUBSTR(?,1," + PETD_OPERATOR_LENGTH + "))"
					+ ",RTRIM(SUBSTR(?,1," + PETD_CRITERIA_LENGTH + "))"
					+ ",RTRIM(SUBSTR(?,1," + PETD_STATUS_LENGTH + "))"
					+ ",RTRIM(SUBSTR(?,1," + PETD_COUNTERLABEL_LENGTH + "))"
					+ ")");
		}
		// The detail text starts as the SQL text, and each sqlParameter call appends the value it
		// binds, so the exception message shows the statement and its values. It stays null if
		// preparing the statement fails.
		try {
			preparedStatement = prepareInsert(con);
			detail = getInsertStatement();
			// Parameter indexes must follow the column order in the INSERT text, not the order of
			// the constants. Here the subcategory is 4th and the counter name 5th, so reordering
			// either list without the other stores values in the wrong columns.
			detail += DBTool.sqlParameter(preparedStatement, 1, petd_id);
			detail += DBTool.sqlParameter(preparedStatement, 2, petd_pets_id);
			detail += DBTool.sqlParameter(preparedStatement, 3, petd_category);
			detail += DBTool.sqlParameter(preparedStatement, 4, petd_subcategory);
			detail += DBTool.sqlParameter(preparedStatement, 5, petd_contername);
			detail += DBTool.sqlParameter(preparedStatement, 6, petd_contertype);
			detail += DBTool.sqlParameter(preparedStatement, 7, petd_warning);
			detail += DBTool.sqlParameter(preparedStatement, 8, petd_error);
			detail += DBTool.sqlParameter(preparedStatement, 9, petd_operator);
			detail += DBTool.sqlParameter(preparedStatement, 10, petd_criteria);
			detail += DBTool.sqlParameter(preparedStatement, 11, petd_status);
			detail += DBTool.sqlParameter(preparedStatement, 12, petd_counterlabel);
			preparedStatement.executeUpdate();
		}
		catch (Exception e_insert) {
			// is already a Database Connector Exception then re-throws it
			if (e_insert instanceof DBE_Exception) {
				// Exceptions thrown inside this try, including its own DBE_Exception, come here.
				// They are rethrown unchanged so they are not wrapped a second time.
				throw (DBE_Exception) e_insert;
			}
			// report the sql dump
			throw new DBE_Exception(e_insert, detail);
		}
	}

	/**
	 * updates DBE_PeThresholdDef to database
	 * 
	 * @param con The database connection
	 */
	public void update(Connection con) throws DBE_Exception
	{	/*
		 * initialize the sql debug variables
		 */
		String detail = null;
		// The affected row count lets update and delete insist on exactly one matching row.
		int rowsProcessed = 0;
		PreparedStatement preparedStatement = null;
		if (getUpdateStatement() == null) {
			setUpdateStatement(
						"UPDATE " 
						+ getFullTableName() 
						+ " SET "
						+ PETD_PETS_ID + "= ?"
						+ "    ," + PETD_CATEGORY + "= RTRIM(SUBSTR(?,1," + PETD_CATEGORY_LENGTH + "))"
						+ "    ," + PETD_SUBCATEGORY + "= RTRIM(SUBSTR(?,1," + PETD_SUBCATEGORY_LENGTH + "))"
						+ "    ," + PETD_COUNTERNAME + "= RTRIM(SUBSTR(?,1," + PETD_COUNTERNAME_LENGTH + "))"
						+ "    ," + PETD_COUNTERTYPE + "= RTRIM(SUBSTR(?,1," + PETD_COUNTERTYPE_LENGTH + "))"
						+ "    ," + PETD_WARNING + "= ?"
						+ "    ," + PETD_ERROR + "= ?"
						+ "    ," + PETD_OPERATOR + "= RTRIM(SUBSTR(?,1," + PETD_OPERATOR_LENGTH + "))"
						+ "    ," + PETD_CRITERIA + "= RTRIM(SUBSTR(?,1," + PETD_CRITERIA_LENGTH + "))"
						+ "    ," + PETD_STATUS + "= RTRIM(SUBSTR(?,1," + PETD_STATUS_LENGTH + "))"
						+ "    ," + PETD_COUNTERLABEL + "= RTRIM(SUBSTR(?,1," + PETD_COUNTERLABEL_LENGTH + "))"
						+ " WHERE " + PETD_ID + "= ?");
		}
		try {
			preparedStatement = prepareUpdate(con);
			detail = getUpdateStatement();
			// The UPDATE binds no key in its SET list, so every index is one lower than in insert
			// and the key moves to the last position (12) for the WHERE clause.
			detail += DBTool.sqlParameter(preparedStatement, 1, petd_pets_id);
			detail += DBTool.sqlParameter(preparedStatement, 2, petd_category);
			detail += DBTool.sqlParameter(preparedStatement, 3, petd_subcategory);
			detail += DBTool.sqlParameter(preparedStatement, 4, petd_contername);
			detail += DBTool.sqlParameter(preparedStatement, 5, petd_contertype);
			detail += DBTool.sqlParameter(preparedStatement, 6, petd_warning);
			detail += DBTool.sqlParameter(preparedStatement, 7, petd_error);
			detail += DBTool.sqlParameter(preparedStatement, 8, petd_operator);
			detail += DBTool.sqlParameter(preparedStatement, 9, petd_criteria);
			detail += DBTool.sqlParameter(preparedStatement, 10, petd_status);
			detail += DBTool.sqlParameter(preparedStatement, 11, petd_counterlabel);
			detail += DBTool.sqlParameter(preparedStatement, 12, petd_id);
			rowsProcessed = preparedStatement.executeUpdate();
			// report consistency problems
			if (rowsProcessed <= 0) {
				// no row matches the primary key
				detail += NEWLINE + "update " + getFullTableName() + " table entity [" + PETD_ID + " = " + petd_id + "] does not process any row";
				throw new DBE_Exception(null, detail);
			}
			else if (rowsProcessed > 1) {
				// not allowed update => not unique primary key
				detail += NEWLINE + "update " + getFullTableName() + " table entity [" + PETD_ID + " = " + petd_id + "] does process more than one row";
				throw new DBE_Exception(null, detail);
			}
		}
		catch (Exception e_update) {
			// is already a Database Connector Exception then re-throws it
			if (e_update instanceof DBE_Exception) {
				throw (DBE_Exception) e_update;
			}
			// report the sql dump
			throw new DBE_Exception(e_update, detail);
		}
	}

	/**
	 * deletes DBE_PeThresholdDef from database
	 * 
	 * @param con The database connection
	 */
	public int delete(Connection con) throws DBE_Exception
	{	/*
		 * initialize the sql debug variables
		 */
		String detail = null;
		int rowsProcessed = 0;
		PreparedStatement preparedStatement = null;
		if (getDeleteStatement() == null) {
			setDeleteStatement(
					"DELETE FROM " 
					+ getFullTableName() 
					+ " WHERE " + PETD_ID + " = ?");
		}
		try {
			preparedStatement = prepareDelete(con);
			detail = getDeleteStatement();
			// The entity is deleted by petd_id alone, and the other fields play no part.
			detail += DBTool.sqlParameter(preparedStatement, 1, petd_id);
			rowsProcessed = preparedStatement.executeUpdate();
			// report consistency problems
			if (rowsProcessed <= 0) {
				// no row matches the primary key
				detail += NEWLINE + "delete " + getFullTableName() + " entity [" + PETD_ID + " = " + petd_id + "] does not process any row";
				throw new DBE_Exception(null, detail);
			}
			else if (rowsProcessed > 1) {
				// not allowed delete => not unique primary key
				detail += NEWLINE + "delete " + getFullTableName() + " entity [" + PETD_ID + " = " + petd_id + "] does process more than one row";
				throw new DBE_Exception(null, detail);
			}
			// On a normal return this is always 1, because 0 rows and more than one row both
			// throw.
			return rowsProcessed;
		}
		catch (Exception e_delete) {
			// is already a Database Connector Exception then re-throws it
			if (e_delete instanceof DBE_Exception) {
				throw (DBE_Exception) e_delete;
			}
			// report the sql dump
			throw new DBE_Exception(e_delete, detail);
		}
	}

	/**
	 * selects DBE_PeThresholdDef from database: it initializes entity properties
	 * (retrieved from database) and checks that exactly one row matches the
	 * primary key
	 * 
	 * @param con The database connection
	 */
	public void select(Connection con) throws DBE_Exception
	{	/*
		 * initialize the sql debug variables
		 */
		String detail = null;
		ResultSet resultSet = null;
		PreparedStatement preparedStatement = null;
		if (getSelectStatement() == null) {
			setSelectStatement(
					"SELECT * FROM " 
						+ getFullTableName() 
						+ " WHERE " + PETD_ID + " = ?");
		}
		try {
			preparedStatement = prepareSelect(con);
			detail = getSelectStatement();
			detail += DBTool.sqlParameter(preparedStatement, 1, petd_id);
			resultSet = preparedStatement.executeQuery();
			// The first next() loads the row into the fields. The second next() finds a duplicate
			// key, and by then the fields already hold the first row's values.
			if (resultSet.next()) {
				selectNext(resultSet);
				if (resultSet.next()) {
					// not allowed select => non-unique primary key
					detail += NEWLINE + "non unique " + getFullTableName() + " table primary key: " + petd_id;
					throw new DBE_Exception(null, detail);
				}
			}
			else {
				// not allowed select => entity not found
				detail += NEWLINE + "there is no " + getFullTableName() + " table entity with primary key: " + petd_id;
				// When no row matches, the fields keep the values they had before the call.
				throw new DBE_Exception(null, detail);
			}
		}
		catch (Exception e_refresh) {
			// is already a Database Connector Exception then re-throws it
			if (e_refresh instanceof DBE_Exception) {
				throw (DBE_Exception) e_refresh;
			}
			// report the sql dump
			throw new DBE_Exception(e_refresh, detail);
		}
		finally {
			// A failure while closing is ignored so that it cannot replace an exception already
			// being thrown from the try block.
			try {
				if (resultSet != null) {
					resultSet.close();
				}
			}
			catch (Exception e_close) { }
		}
	}

	/**
	 * select next DBE_PeThresholdDef from database resultset, it initializes
	 * entity properties (retrieved from database). It does not check
	 * consistency between entity fields and selected values
	 * 
	 * @param resultSet The result set positioned on the row to read
	 */
	public void selectNext(ResultSet resultSet) throws DBE_Exception
	{	/*
		 * initialize the sql debug variables
		 */
		StringBuffer detail = new StringBuffer("Selecting next " + getFullTableName() + " table entity ...");
		try {
			// The row is copied as it is, and petd_id is overwritten from the result set without
			// comparing it to the current key.
			petd_id = getLong(PETD_ID, resultSet);
			petd_pets_id = getLong(PETD_PETS_ID, resultSet);
			petd_category = getString(PETD_CATEGORY, resultSet);
			petd_subcategory = getString(PETD_SUBCATEGORY, resultSet);
			petd_contername = getString(PETD_COUNTERNAME, resultSet);
			petd_contertype = getString(PETD_COUNTERTYPE, resultSet);
			petd_warning = getLong(PETD_WARNING, resultSet);
			petd_error = getLong(PETD_ERROR, resultSet);
			petd_operator = getString(PETD_OPERATOR, resultSet);
			petd_criteria = getString(PETD_CRITERIA, resultSet);
			petd_status = getString(PETD_STATUS, resultSet);
			petd_counterlabel = getString(PETD_COUNTERLABEL, resultSet);
		}
		catch (Exception e) {
			// is already a Database Connector Exception then re-throws it
			if (e instanceof DBE_Exception) {
				throw (DBE_Exception) e;
			}
			// report the sql dump
			throw new DBE_Exception(e, detail.toString());
		}
	}

	/**
	 * @return the petd_category
	 */
	public String getPetd_category()
	{
		return petd_category;
	}

	/**
	 * @return the petd_contername
	 */
	public String getPetd_contername()
	{
		return petd_contername;
	}

	/**
	 * @return the petd_contertype
	 */
	public String getPetd_contertype()
	{
		return petd_contertype;
	}

	/**
	 * @return the petd_counterlabel
	 */
	public String getPetd_counterlabel()
	{
		return petd_counterlabel;
	}

	/**
	 * @return the petd_criteria
	 */
	public String getPetd_criteria()
	{
		return petd_criteria;
	}

	/**
	 * @return the petd_error
	 */
	public Long getPetd_error()
	{
		return petd_error;
	}

	/**
	 * @return the petd_id
	 */
	public Long getPetd_id()
	{
		return petd_id;
	}

	/**
	 * @return the petd_operator
	 */
	public String getPetd_operator()
	{
		return petd_operator;
	}

	/**
	 * @return the petd_pets_id
	 */
	public Long getPetd_pets_id()
	{
		return petd_pets_id;
	}

	/**
	 * @return the petd_status
	 */
	public String getPetd_status()
	{
		return petd_status;
	}

	/**
	 * @return the petd_subcategory
	 */
	public String getPetd_subcategory()
	{
		return petd_subcategory;
	}

	/**
	 * @return the petd_warning
	 */
	public Long getPetd_warning()
	{
		return petd_warning;
	}

	
	/**
	 * @param value the petd_category to set
	 */
	public void setPetd_category(String value)
	{
		petd_category = value;
	}

	/**
	 * @param value the petd_contername to set
	 */
	public void setPetd_contername(String value)
	{
		petd_contername = value;
	}

	/**
	 * @param value the petd_contertype to set
	 */
	public void setPetd_contertype(String value)
	{
		petd_contertype = value;
	}

	/**
	 * @param value the petd_counterlabel to set
	 */
	public void setPetd_counterlabel(String value)
	{
		petd_counterlabel = value;
	}

	/**
	 * @param value the petd_criteria to set
	 */
	public void setPetd_criteria(String value)
	{
		petd_criteria = value;
	}

	/**
	 * @param value the petd_error to set
	 */
	public void setPetd_error(Long value)
	{
		petd_error = value;
	}

	/**
	 * @param value the petd_id to set
	 */
	public void setPetd_id(Long value)
	{
		petd_id = value;
	}

	/**
	 * @param value the petd_operator to set
	 */
	public void setPetd_operator(String value)
	{
		petd_operator = value;
	}

	/**
	 * @param value the petd_pets_id to set
	 */
	public void setPetd_pets_id(Long value)
	{
		petd_pets_id = value;
	}

	/**
	 * @param value the petd_status to set
	 */
	public void setPetd_status(String value)
	{
		petd_status = value;
	}

	/**
	 * @param value the petd_subcategory to set
	 */
	public void setPetd_subcategory(String value)
	{
		petd_subcategory = value;
	}

	/**
	 * @param value the petd_warning to set
	 */
	public void setPetd_warning(Long value)
	{
		petd_warning = value;
	}

	  /**
	   * append a node to the parent node using the specified document, the parent
	   * node, the item name and object.
	   * 
	   * @param doc Document
	   * @param node Node - parent node
	   * @param itemName String - the name of the item
	   * @param item Object 
	   */
	  private void appendNode(Document doc, 
	                          Node node, 
	                          String itemName, 
	                          Object item) {
	    // A null field produces no element at all rather than an empty element, so readers must
	    // treat a missing element as null.
	    if(item == null)  // do not externalize null item
	      return;
	    Element element = doc.createElement(itemName);
	    // Long values are written with toString, so they appear as plain decimal text.
	    Node n = doc.createTextNode(item.toString());
	    element.appendChild(n);
	    node.appendChild(element);
	  }
	
	  /**
	   * Builds a detached "thresholddef" element from the current field values. The caller must
	   * append the returned node to the document itself.
	   */
	  public Node getNode(Document doc) {

	    // The XML element names differ from the column names, for example thresholddefid for
	    // PETD_ID and thresholdsetid for PETD_PETS_ID.
	    Element root = doc.createElement("thresholddef");
          
	    this.appendNode(doc, root, "category", this.petd_category);
	    this.appendNode(doc, root, "subcategory", this.petd_subcategory);
	    this.appendNode(doc, root, "counterlabel", this.petd_counterlabel);
	    this.appendNode(doc, root, "thresholddefid", this.petd_id);
	    this.appendNode(doc, root, "thresholdsetid", this.petd_pets_id);
	    this.appendNode(doc, root, "countername", this.petd_contername); 
	    this.appendNode(doc, root, "countertype", this.petd_contertype); 
	    this.appendNode(doc, root, "warning", this.petd_warning); 
	    this.appendNode(doc, root, "error", this.petd_error); 
	    this.appendNode(doc, root, "operator", this.petd_operator); 
	    this.appendNode(doc, root, "criteria", this.petd_criteria); 
	    this.appendNode(doc, root, "status", this.petd_status); 
		  
	    return root;
	  }


	/**
	 * Clear entity: set all entity fields to null
	 */
	public void clear()
	{
		// After clear the key is null, so select, update and delete must not run until a new key
		// is set.
		setPetd_id(null);
		setPetd_pets_id(null);
		setPetd_category(null);
		setPetd_subcategory(null);
		setPetd_contername(null);
		setPetd_contertype(null);
		setPetd_warning(null);
		setPetd_error(null);
		setPetd_operator(null);
		setPetd_criteria(null);
		setPetd_status(null);
		setPetd_counterlabel(null);
	}

	/**
	 * Converts entity properties to a correspondent column list: Column_Name -
	 * Java_column_value
	 */
	public HashMap getColumns()
	{
		// Null fields are stored as entries with null values, so the map always has all twelve
		// column keys.
		HashMap columns = new HashMap();
		columns.put(PETD_ID, petd_id);
		columns.put(PETD_PETS_ID, petd_pets_id);
		columns.put(PETD_CATEGORY, petd_category);
		columns.put(PETD_COUNTERNAME, petd_contername);
		columns.put(PETD_COUNTERTYPE, petd_contertype);
		columns.put(PETD_WARNING, petd_warning);
		columns.put(PETD_ERROR, petd_error);
		columns.put(PETD_OPERATOR, petd_operator);
		columns.put(PETD_CRITERIA, petd_criteria);
		columns.put(PETD_STATUS, petd_status);
		columns.put(PETD_SUBCATEGORY, petd_subcategory);
		columns.put(PETD_COUNTERLABEL, petd_counterlabel);
		return columns;
	}

	/**
	 * Converts entity properties to a correspondent displayable string 
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("*** " + this.getClass().getName() + " ---");
		// Null fields print as "null".
		buffer.append(NEWLINE + PETD_ID + " = " + petd_id);
		buffer.append(NEWLINE + PETD_PETS_ID + " = " + petd_pets_id);
		buffer.append(NEWLINE + PETD_CATEGORY + " = " + petd_category);
		buffer.append(NEWLINE + PETD_COUNTERNAME + " = " + petd_contername);
		buffer.append(NEWLINE + PETD_COUNTERTYPE + " = " + petd_contertype);
		buffer.append(NEWLINE + PETD_WARNING + " = " + petd_warning);
		buffer.append(NEWLINE + PETD_ERROR + " = " + petd_error);
		buffer.append(NEWLINE + PETD_OPERATOR + " = " + petd_operator);
		buffer.append(NEWLINE + PETD_CRITERIA + " = " + petd_criteria);
		buffer.append(NEWLINE + PETD_STATUS + " = " + petd_status);
		buffer.append(NEWLINE + PETD_SUBCATEGORY + " = " + petd_subcategory);
		buffer.append(NEWLINE + PETD_COUNTERLABEL + " = " + petd_counterlabel);
		buffer.append(NEWLINE + "--- " + this.getClass().getName() + " ***");
		return buffer.toString();
	}

}
