package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.control.GUI_MtCategory;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.meta.db.DBE_MtCategory;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.util.Iterator;
import java.util.Vector;

/**
 * The MT_Category represents a category in the model tree. The category
 * contains a list of all related MT_Table objects from the metadata.
 *
 */

public class MT_Category extends MT_Object {

	// /////////////////////////////////////////////////////////////////////////
	//
	// constants
	//
	// /////////////////////////////////////////////////////////////////////////

	private static final String copyright = "Licensed Materials - Property of Example Corp\n"
	        + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n"
	        + "5697-H82\n" + "\n" + "(C) Copyright Example Corp. 1985, 2009.\n";

	// /////////////////////////////////////////////////////////////////////////
	//
	// member variables
	//
	// /////////////////////////////////////////////////////////////////////////

	/** the name of the category */
	private String name;

	/** the description of the category */
	private String description;

	/** keeps a vector with the related tables from the meta database */
	private Vector mtTables;

	// /////////////////////////////////////////////////////////////////////////
	//
	// constructors
	//
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new MT_Category object and initializes the data from the
	 * DBE_MtCategory object.
	 *
	 * @param aModel
	 *            the MT_Model that owns the MT_Category
	 * @param aParent
	 *            the parent object of this MT_Category
	 * @param aDBE_MtCategory
	 *            the DBE_MtCategory with the metadata about this category
	 */
	public MT_Category(MT_Model aModel, Object aParent,
	        DBE_MtCategory aDBE_MtCategory) {

		super(aModel, aParent, aDBE_MtCategory);

		// assign object
		assignFromDBE(aDBE_MtCategory);

		// Starts with room for 64 tables and grows in steps of 32, so the 65th table raises the
		// capacity to 96.
		mtTables = new Vector(64, 32);
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// methods
	//
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Adds a MtTable to the category.
	 *
	 * @param anMT_Table
	 *            the MtTable to add.
	 * @return the result of adding the MtTable to the vector of tables
	 */
	public boolean add(MT_Table anMT_Table) {

		// add table
		return (mtTables.add(anMT_Table));
	}

	/**
	 * name must not be null, because getReportColumns calls name.equals on it.
	 */
	protected void assignFromDBE(DBE_MtCategory aDBE_MtCategory) {
		name = aDBE_MtCategory.getMc_category_name();
		description = aDBE_MtCategory.getMc_category_description();
	}

	protected void assignToGUI(GUI_MtCategory aGUI_MtCategory) {
		aGUI_MtCategory.setPwhModelId(model.getPwhModelId());
		aGUI_MtCategory.setChildModelId(model.getMetaModelId());
		// A category always gets parent id 0, like a block.
		aGUI_MtCategory.setParentId(new Long(0));
		aGUI_MtCategory.setObjectId(objectId);
		aGUI_MtCategory.setString("MC_CATEGORY_NAME", getName());
		aGUI_MtCategory.setString("MC_CATEGORY_DESCRIPTION",
		        getDescription());
	}

	/** Returns the description of the category. */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the live vector rather than a copy, so changes by the caller alter this category
	 * directly.
	 */
	public Vector getMtTables() {
		return mtTables;
	}

	/** Returns the name of the category. */
	public String getName() {
		return name;
	}

	/**
	 * Iterates over the MtTables valid for this category and returns a vector
	 * with their report columns.
	 */
	public Vector getReportColumns() {
		// Only the categories BP and SQL yield columns; DB and any other name give an empty
		// vector. Example: for SQL, only tables named EVM_STMT_SUMMARY contribute, and retrieve is
		// given AGENT_ID and APPL_ID as the allowed columns.
		Vector retVector = null;
		Vector validTables = null;
		Iterator tableIter = null;
		MT_Table mtTable = null;
		Vector validColumns = null;

		//
		// Define valid tables
		//
		validTables = new Vector();
		validColumns = new Vector();
		// The comparison is exact and case-sensitive, so "bp" or "BP " selects no tables.
		if (name.equals("BP")) {
			validTables.addElement("BUFFERPOOL");
			validTables.addElement("TABLE");
			validTables.addElement("TABLESPACE");
			validColumns.addElement("BP_NAME");
			validColumns.addElement("TABLE_NAME");
			validColumns.addElement("TABLE_SCHEMA");
			validColumns.addElement("TABLE_TYPE");
			validColumns.addElement("TABLESPACE_NAME");
			validColumns.addElement("TABLESPACE_TYPE");
		} else if (name.equals("DB")) {
			// No tables
		} else if (name.equals("SQL")) {
			validTables.addElement("EVM_STMT_SUMMARY");

			validColumns.addElement("AGENT_ID");
			validColumns.addElement("APPL_ID");
		}

		//
		// Retrieve all columns from the valid tables
		//
		retVector = new Vector(64, 32);
		tableIter = mtTables.iterator();
		while (tableIter.hasNext()) {
			mtTable = (MT_Table) tableIter.next();
			// The table name is trimmed, so trailing blanks do not prevent a match, while
			// validTables holds names without blanks.
			if (validTables.contains(mtTable.getName().trim())) {
				Vector vectorGuiMtColumn = mtTable.retrieve(validColumns);
				retVector.addAll(vectorGuiMtColumn);
			}
		}

		return retVector;
	}

	/**
	 * Unlike getReportColumns, this lists every table of the category whatever its name, one GUI
	 * entity per table in insertion order.
	 */
	public Vector getReportTables() {
		Iterator tableIter = null;
		MT_Table mtTable = null;
		Vector vectorGuiEntity = null;

		vectorGuiEntity = new Vector(64, 32);
		tableIter = mtTables.iterator();
		while (tableIter.hasNext()) {
			mtTable = (MT_Table) tableIter.next();
			vectorGuiEntity.addElement(mtTable.inspect());
		}

		return vectorGuiEntity;
	}

	/**
	 * Inspects this object.
	 *
	 * The MT_Category returns the GUI_MtCategory with a copy of all data of the
	 * MT_Category.<br>
	 *
	 * @return the GUI_MtCategory with this data
	 */
	@Override
	public GUIEntity inspect() {
		GUI_MtCategory guiMtCategory = null;

		guiMtCategory = new GUI_MtCategory();
		assignToGUI(guiMtCategory);
		return (guiMtCategory);
	}

	public Vector retrieve() {
		Iterator mtTableIter = null;
		MT_Table mtTable = null;
		GUI_MtTable guiMtTable = null;
		Vector vectorGuiEntity = null;

		mtTableIter = mtTables.iterator();
		// One GUI_MtTable per table in insertion order; a category without tables yields an empty
		// vector.
		vectorGuiEntity = new Vector(mtTables.size());
		while (mtTableIter.hasNext()) {
			mtTable = (MT_Table) mtTableIter.next();
			guiMtTable = (GUI_MtTable) mtTable.inspect();
			vectorGuiEntity.add(guiMtTable);
		}

		return vectorGuiEntity;
	}

	/** Set the description. */
	public void setDescription(String newDescription) {
		this.description = newDescription;
	}

	/**
	 * Replaces the table list; its elements must be MT_Table, since every iteration casts to it.
	 */
	public void setMtTables(Vector newMtTables) {
		mtTables = newMtTables;
	}

	/** Set the name. */
	public void setName(String newName) {
		this.name = newName;
	}

	/**
	 * Returns a string representation of all members.<br>
	 *
	 * @return string representation of members
	 */
	@Override
	public String toString() {
		String catString = new StringBuilder()
				.append( "*** MT_Category ---" )
				.append( PWH_CONST.PWH_NL_STR )
				.append( super.toString() )
				.append( "name         = " )
				.append( name )
				.append( PWH_CONST.PWH_NL_STR )
				.append( "description  = " )
				.append( description )
				.append( PWH_CONST.PWH_NL_STR )
				.append( "related columns: " )
				.append( PWH_CONST.PWH_NL_STR )
				.toString();
		Iterator tableIter = mtTables.iterator();

		while( tableIter.hasNext() ) {
			MT_Table table = (MT_Table)tableIter.next();
			catString += table.toString();
		}
		catString += new StringBuilder()
				.append( "--- MT_Category ***" )
				.append( PWH_CONST.PWH_NL_STR )
				.toString()
				;
		return catString;
	}

	/**
	 * Removes all related MtTable.
	 */
	@Override
	public void removeChilds() {
		// Always takes the first element and goes through remove, so each table is detached from
		// the superclass as well as from this vector.
		while (!mtTables.isEmpty()) {
			MT_Table mtTable = (MT_Table) mtTables.firstElement();
			this.remove(mtTable);
		}
	}

	public boolean remove(MT_Table mtTable) {
		// The superclass is updated first; the result only tells whether the table was in this
		// category's vector.
		super.remove(mtTable);
		return mtTables.remove(mtTable);
	}

}
