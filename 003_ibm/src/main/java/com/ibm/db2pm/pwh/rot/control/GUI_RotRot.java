package com.ibm.db2pm.pwh.rot.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;

/**
 * This class is the GUI counterpart of the ROT_ROT table.<br>
 * The ROT_ROT table is accessed via an instance of {@see @DBC_RotRot} class.
 * <p>
 *
 * instance - Instance Level Definition<br>
 * ______________________________________________
 *
 * @see DBC_RotRot
 *
 *
 * list of public methods:<br>
 * ______________________________________________
 * toString()           Formats all attributes for this entity.<br>
 *
 */
public class GUI_RotRot
extends GUIEntity
implements DBC_RotRot {
	
	/**
	 * Constructor creating a {@link GUI_RotRot} 
	 **/
public GUI_RotRot() {
	  domain = GE_DOMAIN_ROT;
	  // New rots default to the ">" operator, so RR_OPERATOR is never unset on a fresh object.
	  setString(RR_OPERATOR, ">");
   }


//*****************************************************************************
/**
 * toString
 * The toString() method returns all attributes for a RotRot object.
 */
   public String toString() {
      // Lists every ROT_ROT attribute as a "name = value" line between start and end markers; the
      // builder grows past 512 if the expression and recommendation texts are long.
      StringBuilder sBuf = new StringBuilder(512);
      sBuf.append  ("*** GUI_RotRot ---\n");
      sBuf.append  ("object id:  = ").append (objectId)  .append  ("\n");
      // The cluster id is the only attribute read with getLong; all the others go through
      // getString.
      sBuf.append(RR_CLUSTER_ID).append(" = ")
             .append (getLong(RR_CLUSTER_ID)).append("\n");
      sBuf.append(RR_NAME).append(" = ")
             .append (getString(RR_NAME)).append("\n");
      sBuf.append(RR_DESCRIPTION).append(" = ")
             .append (getString(RR_DESCRIPTION)).append("\n");
      sBuf.append(RR_OPERATOR).append(" = ")
             .append (getString(RR_OPERATOR)).append("\n");
      sBuf.append(RR_VALUE_EXPR).append(" = ")
             .append (getString(RR_VALUE_EXPR)).append("\n");
      // In each pair of lines, the warning value comes before the problem value.
      sBuf.append(RR_WARNING_CONST).append(" = ")
             .append (getString(RR_WARNING_CONST)).append("\n");
      sBuf.append(RR_PROBLEM_CONST).append(" = ")
             .append (getString(RR_PROBLEM_CONST)).append("\n");
      sBuf.append(RR_ADDITIONAL_COLS).append(" = ")
             .append (getString(RR_ADDITIONAL_COLS)).append("\n");
      sBuf.append(RR_WARNING_RECOMM).append(" = ")
             .append (getString(RR_WARNING_RECOMM)).append("\n");
      sBuf.append(RR_PROBLEM_RECOMM).append(" = ")
             .append (getString(RR_PROBLEM_RECOMM)).append("\n");
      sBuf.append(RR_TYPE).append(" = ")
             .append (getString(RR_TYPE)).append("\n");
      sBuf.append(RR_CREATOR).append(" = ")
             .append (getString(RR_CREATOR)).append("\n");
      sBuf.append(RR_CREATIONTS).append(" = ")
             .append (getString(RR_CREATIONTS)).append("\n");
      sBuf.append(RR_MODIFICATIONTS).append(" = ")
             .append (getString(RR_MODIFICATIONTS)).append("\n");
	  sBuf.append (  "--- GUI_RotRot ***\n");

   return sBuf.toString();
}

}
