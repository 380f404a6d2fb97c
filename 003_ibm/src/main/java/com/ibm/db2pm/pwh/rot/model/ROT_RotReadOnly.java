package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.db.DBE_RotRot;

/**
 * Same data as ROT_Rot. Only the type tag given to its GUI objects differs.
 */
public class ROT_RotReadOnly extends ROT_Rot {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 1985, 2002.\n";


/**
 * Constructor.
 * @param model
 * @param parentObject
 * @param guiObj
 * @exception ROT_Exception
 */
public ROT_RotReadOnly(ROT_Model model, Object parentObject, GUI_RotRot guiObj) throws ROT_Exception {
	
	super(model, parentObject, guiObj);
} // end constructor

/**
 * Constructor.
 * @param model
 * @param parentObject
 * @param dbObj
 * @exception ROT_Exception
 */
public ROT_RotReadOnly(ROT_Model model, Object parentObject, DBE_RotRot dbObj) throws ROT_Exception {

   super(model, parentObject, dbObj);
} // end constructor

/**
 * Constructor.
 * @param model
 * @param parentObject
 * @param modelObj
 * @exception ROT_Exception
 */
public ROT_RotReadOnly(ROT_Model model, Object parentObject, ROT_Rot modelObj) throws ROT_Exception {

   super(model, parentObject, modelObj);
} // end constructor


/**
 * Assigns this object's contents to the passed GUI object.
 * This method calls the super's assignToGUI and then marks
 * the GUI object as read only.
 *
 * @param guiObj
 */
protected void assignToGUI(GUI_RotRot guiObj) {

   super.assignToGUI(guiObj);
   
   // Must follow the super call, which sets "ROT_RR_E"; called earlier, this tag would be
   // overwritten.
   guiObj.setObjectType("ROT_RR_E_RO");
}// end assignToGUI method
} // end class
