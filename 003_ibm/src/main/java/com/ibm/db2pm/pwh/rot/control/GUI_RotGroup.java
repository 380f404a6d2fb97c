package com.ibm.db2pm.pwh.rot.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.rot.db.DBC_RotGroup;

/**
 * This class is the GUI counterpart of the ROT_GROUP table.<br>
 * The ROT_GROUP table is accessed via an instance of {@see @DBC_RotGroup}<br>
 * class.
 * <p>
 *
 * instance - Instance Level Definition<br>
 * ______________________________________________
 *
 * @see DBC_RotGroup
 *
 *
 * list of public methods:<br>
 * ______________________________________________
 * toString()           Formats all attributes for this entity.<br>
 *
 */
public class GUI_RotGroup
extends GUIEntity
implements DBC_RotGroup {
	
	/**
	 * Constructor creating a {@link GUI_RotGroup} 
	 **/
public GUI_RotGroup() {
	  // Same domain as clusters and rots; unlike a cluster, no default attribute is set.
	  domain = GE_DOMAIN_ROT;
   }

//*****************************************************************************
/**
 * The toString() method returns all attributes for a RotGroup object.
 */
public String toString() {
      // Dumps every group attribute as one "name = value" line between marker lines; every value
      // is read with getString.
      StringBuilder sBuf = new StringBuilder(512);
      sBuf.append  ("*** GUI_RotGroup ---\n");
      // objectId comes from GUIEntity and is printed before the table attributes.
      sBuf.append  ("object id:  = ").append (objectId)  .append  ("\n");
      sBuf.append(RG_NAME).append(" = ")
             .append (getString(RG_NAME)).append("\n");
      sBuf.append(RG_DESCRIPTION).append(" = ")
             .append (getString(RG_DESCRIPTION)).append("\n");
      sBuf.append(RG_CREATOR).append(" = ")
             .append (getString(RG_CREATOR)).append("\n");
      sBuf.append(RG_CREATIONTS).append(" = ")
             .append (getString(RG_CREATIONTS)).append("\n");
      sBuf.append(RG_MODIFICATIONTS).append(" = ")
             .append (getString(RG_MODIFICATIONTS)).append("\n");
	  sBuf.append (  "--- GUI_RotGroup ***\n");

   return sBuf.toString();
}

}
