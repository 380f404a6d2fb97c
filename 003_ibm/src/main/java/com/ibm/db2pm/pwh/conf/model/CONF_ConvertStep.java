package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

/**
 * A single convert {@link CONF_Step}.
 *
 */
public class CONF_ConvertStep extends CONF_Step{
	
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n" + //$NON-NLS-1$
		 "\n" + //$NON-NLS-1$
		"(C) Copyright Example Corp. 1985, 2009.\n" +  //$NON-NLS-1$
		""; //$NON-NLS-1$
	
	/**
	 * This is the configuration child of this step. It is null after removeChilds.
	 */
	protected CONF_ConfConvertStep 	confConfConvertStep;	
	
	/**
	 * Constructs an instance of the model and its super class. The attributes are set according to <code>guiConvertStep</code>.
	 * 
	 * @param confModel the model to which this step belongs
	 * @param parent The parent model. 
	 * @param guiConvertStep The GUI entity which holds the attribute values.
	 * @throws CONF_Exception If the object cannot be created.
	 */
	public CONF_ConvertStep(CONF_SuperModel confModel, CONF_Object parent, GUI_ConvertStep guiConvertStep)
			throws CONF_Exception {
		// The super constructor has to finish before the child is built, because the child
		// receives this step as its parent.
		super(confModel,parent,guiConvertStep);
		
		confConfConvertStep = new CONF_ConfConvertStep(model, this, guiConvertStep);
	}
	
	public CONF_ConvertStep(CONF_SuperModel model, CONF_Object parent,
			DBE_ConvertStep dbeConvertStep) throws CONF_Exception {
		
		super(model, parent, dbeConvertStep);
		
		confConfConvertStep = new CONF_ConfConvertStep(model, this, dbeConvertStep);
		
	}
	
	/**
	 * This is a copy constructor. It copies the attributes of 
	 * form a source <code>sourceConvertStep</code>. It uses the copy constructor of super
	 * classes as well.
	 * @param confModel the model to which this step will belong
	 * @param parent The parent model.
	 * @param sourceConvertStep The source configuration object for the convert step.
	 * @throws CONF_Exception If the object cannot be created.
	 */
	public CONF_ConvertStep(CONF_SuperModel confModel, CONF_Object parent, 
			CONF_ConvertStep sourceConvertStep) throws CONF_Exception{
		super(confModel, parent, sourceConvertStep);
		
		// The child configuration is copied with this new step as its parent, so it is not shared
		// with the source step.
		confConfConvertStep = new CONF_ConfConvertStep(confModel, this, sourceConvertStep.confConfConvertStep);
		
	}

	
	/**
	 * The inherited state is assigned first and the child configuration second. Both read from the
	 * same entity.
	 */
	protected void assignFromDBE(DBE_ConvertStep dbeConvertStep)
	{
		super.assignFromDBE(dbeConvertStep);
		confConfConvertStep.assignFromDBE(dbeConvertStep);
	}
	
	/**
	 * This throws ClassCastException unless the GUI step is a GUI_ConvertStep.
	 */
	protected void assignFromGUI(GUI_Step guiStep) throws CONF_Exception
	{
		GUI_ConvertStep guiConvertStep = (GUI_ConvertStep)guiStep;
		
		super.assignFromGUI(guiConvertStep);
		
		confConfConvertStep.assignFromGUI(guiConvertStep);
	}
	
	protected void assignToDBE(DBE_ConvertStep dbeConvertStep)
	{
		super.assignToDBE(dbeConvertStep);
		confConfConvertStep.assignToDBE(dbeConvertStep);
	}
	
	protected void assignToGUI(GUI_Step guiStep)
	{
		GUI_ConvertStep guiConvertStep = (GUI_ConvertStep)guiStep;
		
		super.assignToGUI(guiConvertStep);
		confConfConvertStep.assignToGUI(guiConvertStep);
	}
	
	/**
	 * Returns a copy of this object with the given <code>confProcess</code>
	 * taken as parent for this copy. The copy is added to <code>confProcess</code>.
	 * The returned instance can be modified independently to this instance.
	 * 
	 * @param confModel the model to which the copy belongs.
	 * @param confProcess the parent of the new model.
	 * @return a copy of this object 
	 * @throws CONF_Exception If the copy cannot be created.
	 */	
	public CONF_Step copy(CONF_SuperModel confModel, CONF_Process confProcess) throws CONF_Exception
	{
		// The copy is added to confProcess before it is returned. The caller must not add it
		// again.
		CONF_ConvertStep copyConvertStep = new CONF_ConvertStep(confModel, confProcess, this);
		confProcess.add(copyConvertStep);
		return copyConvertStep;
	}
	
	
	/**
	 * Deletes this step from the database using the given <code>connection</code>.
	 * 
	 * @throws DBE_Exception if an error occurred during the delete operation.
	 */
	public void delete(Connection connection) throws DBE_Exception{
		
		// A fresh entity is filled from the current state, so the delete relies on the keys held
		// by this step and its child.
		DBE_ConvertStep dbeStep = new DBE_ConvertStep(model.getSchemaNameDB2PM());
		assignToDBE(dbeStep);
		dbeStep.delete(connection);
	}		
	
	/**
	 * Inserts this step into the database using the given <code>connection</code>.
	 * Afterwards the values of the inserted database entity are transferred
	 * back to this step.
	 * 
	 * @throws DBE_Exception if an error occurred during the insert operation.
	 */
	public void insert(Connection connection) throws DBE_Exception{
		
		DBE_ConvertStep dbeConvertStep= new DBE_ConvertStep(model.getSchemaNameDB2PM());
		assignToDBE(dbeConvertStep);
		dbeConvertStep.insert(connection);
		// The entity is read back after the insert. This step and its child then hold whatever the
		// insert left in the entity.
		assignFromDBE(dbeConvertStep);
	}
	
	
	/**
	 * Returns an instance of a GUIEntity that holds all the attributes of that
	 * up to this super class. 
	 * 
	 * @return a GUIEntity object that represents this configuration object
	 */
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception {
		// A new GUI entity is filled on every call, so changes to the returned entity do not
		// affect this step.
		GUI_ConvertStep guiStep = new GUI_ConvertStep();
		assignToGUI(guiStep);	
		return guiStep;
	}
	
	public String toString(){		
		StringBuffer strBufStep = new StringBuffer( "*** CONF_ConvertStep ---" + PWH_CONST.PWH_NL_STR );	
		
		strBufStep.append( super.toString() );
		
		// The child is null after removeChilds, so this check keeps toString usable in that state.
		if( confConfConvertStep != null ){			
			strBufStep.append( confConfConvertStep.toString() );
		}
		
		strBufStep.append("--- CONF_ConvertStep ***" + PWH_CONST.PWH_NL_STR);
		
		return strBufStep.toString();
	}		
	
	/**
	 * This operation updates this object in the database.
	 * Afterwards the values of the updated database entity are transferred
	 * back to this step.
	 * 
	 * @throws DBE_Exception if an error occurs while updating this object.
	 */	
	public void update(Connection connection) throws DBE_Exception
	{
		// create dbe_Step
		DBE_ConvertStep dbeConvertStep = new DBE_ConvertStep(model.getSchemaNameDB2PM());
		assignToDBE(dbeConvertStep);
		dbeConvertStep.update(connection);
		// The entity is read back after the update, as in insert.
		assignFromDBE(dbeConvertStep);
	}		
	
	/**
	 * The child's own children are removed first, and then the child is detached from this step.
	 * After this call the assign methods would fail with NullPointerException because the child is
	 * null.
	 */
	public void removeChilds()
	{
		confConfConvertStep.removeChilds();
		super.remove(confConfConvertStep);
		confConfConvertStep = null;
	}

}
