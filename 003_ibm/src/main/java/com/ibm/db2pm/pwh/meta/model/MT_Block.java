package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.control.GUI_MtBlock;
import com.ibm.db2pm.pwh.meta.control.GUI_MtColumn;
import com.ibm.db2pm.pwh.meta.db.DBE_MtBlock;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.util.Iterator;
import java.util.Vector;

/**
 * The MT_Block represents a block in the model tree. The block contains a list
 * of all block columns from the metadata.
 *
 */

public class MT_Block extends MT_Object {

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

	private String name;

	/**
	 * Holds MT_Column objects only, because retrieve, toString and removeChilds cast every element
	 * to MT_Column.
	 */
	private Vector mtColumns;

	private String description;

	private String category;

	// /////////////////////////////////////////////////////////////////////////
	//
	// constructors
	//
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new MT_Block object and initializes the data from the
	 * DBE_MtBlock object.
	 *
	 * @param aModel
	 *            the MT_Model owning this MT_Block
	 * @param aParent
	 *            the parent object of this object
	 * @param dbeMtBlock
	 *            the DBE_MtBlock with the basic data of the block
	 */
	public MT_Block(MT_Model aModel, Object aParent, DBE_MtBlock dbeMtBlock) {

		// The superclass is set up first; only then are name, description and category copied from
		// the same entity.
		super(aModel, aParent, dbeMtBlock);

		// assign object
		assignFromDBE(dbeMtBlock);

		// Starts with room for 64 columns and grows in steps of 32, so adding the 65th column
		// raises the capacity to 96.
		mtColumns = new Vector(64, 32);
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// methods
	//
	// /////////////////////////////////////////////////////////////////////////

	public boolean add(MT_Column anMtColumn) {

		// add block column
		return mtColumns.add(anMtColumn);
	}

	/**
	 * Values are copied into fields, so later setName, setDescription or setCategory calls change
	 * only this object.
	 */
	protected void assignFromDBE(DBE_MtBlock dbeMtBlock) {
		name = dbeMtBlock.getMb_block_name();
		description = dbeMtBlock.getMb_description();
		category = dbeMtBlock.getMb_category();
	}

	protected void assignToGUI(GUI_MtBlock guiMtBlock) {
		guiMtBlock.setPwhModelId(model.getPwhModelId());
		guiMtBlock.setChildModelId(model.getMetaModelId());
		// A block always gets parent id 0, whereas a column passes its parent's identifier.
		guiMtBlock.setParentId(new Long(0));
		guiMtBlock.setObjectId(objectId);
		// The keys are the metadata column names of the block.
		guiMtBlock.setString("MB_BLOCK_NAME", getName());
		guiMtBlock.setString("MB_DESCRIPTION", getDescription());
		guiMtBlock.setString("MB_CATEGORY", getCategory());

	}

	/**
	 * Returns the value of the category for the MT_Block.
	 * <P>
	 *
	 * @return the value of the category for the MT_Block
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Returns the value of the description for the MT_Block.
	 * <P>
	 *
	 * @return the value of the description for the MT_Block
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the live vector rather than a copy, so changes by the caller alter this block's
	 * children directly.
	 */
	public Vector getMtColumns() {
		return mtColumns;
	}

	/**
	 * Returns the name of the metadata block.
	 * <P>
	 *
	 * @return the value of name for the MT_Block
	 */
	public String getName() {
		return name;
	}

	/**
	 * Inspects this object.
	 *
	 * The MT_Block returns the GUI_MtBlock with a copy of all data of the
	 * MT_Block.<br>
	 *
	 * @return the GUI_MtBlock with this data
	 */
	@Override
	public GUIEntity inspect() {
		GUI_MtBlock guiMtBlock = null;

		// A new GUI object is built on every call, so each caller gets its own copy of the data.
		guiMtBlock = new GUI_MtBlock();
		assignToGUI(guiMtBlock);
		return (guiMtBlock);
	}

	/**
	 * retrieves the child MT_Column objects of the MT_Block and converts these
	 * into a vector of GUI_MtColumn objects
	 */
	public Vector retrieve() {
		Iterator mtColumnIter = null;
		MT_Column mtColumn = null;
		GUI_MtColumn guiMtColumn = null;
		Vector vectorGuiEntity = null;

		mtColumnIter = mtColumns.iterator();
		// One GUI_MtColumn per child in insertion order; a block without columns yields an empty
		// vector.
		vectorGuiEntity = new Vector(mtColumns.size());
		while (mtColumnIter.hasNext()) {
			mtColumn = (MT_Column) mtColumnIter.next();
			guiMtColumn = (GUI_MtColumn) mtColumn.inspect();
			vectorGuiEntity.add(guiMtColumn);
		}
		return vectorGuiEntity;
	}

	/**
	 * Set the category of the metadata block.
	 * <P>
	 *
	 * @param newCategory
	 *            The category to set.
	 */
	public void setCategory(String newCategory) {
		this.category = newCategory;
	}

	/**
	 * Set the description of the metadata block.
	 * <P>
	 *
	 * @param newDescription
	 *            The description to set.
	 */
	public void setDescription(String newDescription) {
		this.description = newDescription;
	}

	/**
	 * Replaces the child list; its elements must be MT_Column, and a null vector would make
	 * retrieve, toString and removeChilds throw.
	 */
	public void setMtColumns(Vector newMtColumns) {
		mtColumns = newMtColumns;
	}

	/**
	 * Set the name of the metadata block.
	 * <P>
	 *
	 * @param newName
	 *            The name to set.
	 */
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
		StringBuffer strBufBlock = new StringBuffer(new StringBuilder()
				.append( "*** MT_Block ---" )
				.append( PWH_CONST.PWH_NL_STR )
				.append( super.toString() )
				.append( "name         = " )
				.append( name )
				.append( PWH_CONST.PWH_NL_STR )
				.append( "description  = " )
				.append( description )
				.append( PWH_CONST.PWH_NL_STR )
				.append( "category     = " )
				.append( category )
				.append( PWH_CONST.PWH_NL_STR )
				.append( "related columns: " )
				.append( PWH_CONST.PWH_NL_STR )
				.toString());
		// Each child's own string form is nested between the block header and footer.
		Iterator columnIter = mtColumns.iterator();

		while( columnIter.hasNext() ) {
			MT_Column column = (MT_Column)columnIter.next();
			strBufBlock.append( column.toString() );
		}
		strBufBlock
			.append( new StringBuilder()
					.append( "--- MT_Block ***" )
					.append( PWH_CONST.PWH_NL_STR )
					.toString()
					);
		return strBufBlock.toString();
	}

	/**
	 * Removes all related MT_Column objects.
	 */
	@Override
	public void removeChilds() {
		// Always takes the first element and goes through remove, so each column is detached from
		// the superclass as well as from this vector; the loop ends when the vector is empty.
		while (!mtColumns.isEmpty()) {
			MT_Column mtColumn = (MT_Column) mtColumns.firstElement();
			this.remove(mtColumn);
		}
	}

	public boolean remove(MT_Column mtColumn) {
		// The superclass is updated first; the result only tells whether the column was in this
		// block's vector.
		super.remove(mtColumn);
		return mtColumns.remove(mtColumn);
	}
}
