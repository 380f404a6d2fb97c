package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.control.GUI_MtColumn;
import com.ibm.db2pm.pwh.meta.db.DBE_MtColumn;

/**
 * The MT_Column represents a column in the model tree.
 *
 */

public class MT_Column extends MT_Object {
	
	
	///////////////////////////////////////////////////////////////////////////
	//
	// member variables
	//
	///////////////////////////////////////////////////////////////////////////
	
	/** the column name in the runtime data store */
	protected String name;

	/** the description of the metadata column */
	protected String description;
	
	/** the field name in the metadata store */
	protected String fieldName;
	
	/** the data type of the PWH column */
	protected String datatype;
	
	
	///////////////////////////////////////////////////////////////////////////
	//
	// constructors
	//
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates a new MT_Column object and initializes it
	 * with the data of the parameter.
	 *
	 * @param	aModel			the MT_Model owning this object
	 * @param	aParent			the parent object of this MT_Column (MT_Table)
	 * @param	aDBE_MtColumn	the DBE_MtColumn with the metadata
	 */
	public MT_Column( MT_Model aModel, Object aParent, DBE_MtColumn aDBE_MtColumn ) {
		super( aModel, aParent, aDBE_MtColumn );
		
		// The superclass is set up first; the four string fields are then copied from the same
		// entity.
		assignFromDBE( aDBE_MtColumn );
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	//
	// methods
	//
	///////////////////////////////////////////////////////////////////////////
	
	protected void assignFromDBE( DBE_MtColumn aDBE_MtColumn ) {
		
		name        = aDBE_MtColumn.getMc_column_name();
		description = aDBE_MtColumn.getMc_description ();
		fieldName   = aDBE_MtColumn.getMc_field_name  ();
		datatype	= aDBE_MtColumn.getMc_data_type    ();
	}
	
	
	protected void assignToGUI( GUI_MtColumn aGUI_MtColumn ) {
		aGUI_MtColumn.setPwhModelId	 ( model.getPwhModelId () );
		aGUI_MtColumn.setChildModelId( model.getMetaModelId() );
		// The parent must be an MT_Object here and an MT_Table two lines below, otherwise the
		// casts throw ClassCastException.
		aGUI_MtColumn.setParentId	 ( ((MT_Object)getParentObject()).getIdentifier() );
		aGUI_MtColumn.setObjectId	 ( objectId );
		
		// The table name is not stored in the column; it is read from the parent each time the
		// column is inspected.
		String tableName = ((MT_Table)getParentObject()).getName();
		
		aGUI_MtColumn.setString( "MC_COLUMN_NAME", getName() );
		aGUI_MtColumn.setString( "MC_TABLE_NAME",  tableName );
		aGUI_MtColumn.setString( "MC_FIELD_NAME",  getFieldName () );
		aGUI_MtColumn.setString( "MC_DESCRIPTION", getDescription() );
		aGUI_MtColumn.setString( "MC_DATA_TYPE",	  getDatatype	() );
	}
	
	
	/** Returns the datatype of the MT_Column. */
	public String getDatatype() {
		return datatype;
	}
	
	
	/** Returns the description. */
	public String getDescription() {
		return description;
	}
	
	
	/** Returns the field name in the PWH meta DB. */
	public String getFieldName() {
		return fieldName;
	}
	
	
	/**
	 * Returns the name of the metadata column.
	 * The name denotes the column in the PWH runtime database.
	 * @return  the name
	 */
	public String getName() {
		return name;
	}
	
	
	/**
	 * Inspects this object.
	 * 
	 * The MT_Column returns the GUI_MtColumn with a
	 * copy of all data of the MT_Column.<br>
	 * 
	 * @return	the GUI_MtColumn with this data
	 */
	@Override
	public GUIEntity inspect() {
		GUI_MtColumn guiMtColumn = null;
		
		// A new GUI object is built on every call, so each caller gets its own copy of the data.
		guiMtColumn = new GUI_MtColumn();  
		assignToGUI( guiMtColumn );
		return( guiMtColumn );
	}
	
	
	/** Set the datatype. */
	public void setDatatype( String newDatatype ) {
		datatype = newDatatype;
	}
	
	
	/** Set the description. */
	public void setDescription( String newDescription ) {
		this.description = newDescription;
	}
	
	
	/** Set the field name. */
	public void setFieldName( String newFieldName ) {
		this.fieldName = newFieldName;
	}
	
	
	/** Set the name. */
	public void setName( String newName ) {
		this.name = newName;
	}
	
	
	/**
	 * Returns a string representation of all members.
	 *
	 * @return	string representation of members
	 */
	@Override
	public String toString() {
		// Uses the platform line separator, not PWH_NL_STR as MT_Block and MT_Category do. The
		// data type label contains a tab, so its alignment depends on the tab width.
		String colString = new StringBuilder()
				.append( "*** MT_Column ---" )
				.append( System.getProperty("line.separator") )
				.append( super.toString() )
				.append( "name            = " ).append( name        ).append( System.getProperty("line.separator") )
				.append( "description     = " ).append( description ).append( System.getProperty("line.separator") )
				.append( "field name      = " ).append( fieldName   ).append( System.getProperty("line.separator") )
				.append( "data type" + "\t" + "     = " ).append( datatype ).append( System.getProperty("line.separator") ) 
				.toString();
		// The value of the compound assignment is returned, which is the body plus the closing
		// marker.
		return colString += new StringBuilder()
				.append( "--- MT_Column ***" )
				.append( System.getProperty("line.separator") )
				.toString();
	}
	
}
