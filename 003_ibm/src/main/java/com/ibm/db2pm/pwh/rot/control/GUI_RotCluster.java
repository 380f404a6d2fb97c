package com.ibm.db2pm.pwh.rot.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;

/**
 * This class is the GUI counterpart of the ROT_CLUSTER table.<br>
 * The ROT_CLUSTER table is accessed via an instance of {@see @DBC_RotCluster} class.
 * <p>
 *
 * instance - Instance Level Definition<br>
 * ______________________________________________
 *
 * @see DBC_RotCluster
 *
 *
 * list of public methods:<br>
 * ______________________________________________
 * toString()           Formats all attributes for this entity.<br>
 *
 */
public class GUI_RotCluster
extends GUIEntity
implements DBC_RotCluster {


	/**
	 * Constructor creating a  {link GUI_RotCluster} 
	 **/
public GUI_RotCluster() {
	  domain = GE_DOMAIN_ROT;

	  // A new cluster starts as not public until RC_PUBLIC is set otherwise.
	  setCharacter("RC_PUBLIC", RC_PUBLIC_NO);
   }


   //*************************************************************************
   /**
    * The toString() method returns all attributes for a RotCluster object.
    * @return String
    */
   //*************************************************************************

public String toString() {
      // 512 is only a starting capacity; the builder grows for longer filter clauses or column
      // lists.
      StringBuilder sBuf = new StringBuilder(512);
      sBuf.append  ("*** GUI_RotCluster ---\n");
      // Output is one "name = value" line per attribute, between a start and an end marker line.
      sBuf.append  ("object id:  = ").append (objectId)  .append  ("\n");
      // The group id is read with getLong, the other attributes with getString.
      sBuf.append(RC_GROUP_ID).append(" = ")
             .append (getLong(RC_GROUP_ID)).append("\n");
      sBuf.append(RC_NAME).append(" = ")
             .append (getString(RC_NAME)).append("\n");
      sBuf.append(RC_DESCRIPTION).append(" = ")
             .append (getString(RC_DESCRIPTION)).append("\n");
      sBuf.append(RC_CREATOR).append(" = ")
             .append (getString(RC_CREATOR)).append("\n");
      sBuf.append(RC_CREATIONTS).append(" = ")
             .append (getString(RC_CREATIONTS)).append("\n");
      sBuf.append(RC_MODIFICATIONTS).append(" = ")
             .append (getString(RC_MODIFICATIONTS)).append("\n");
      // RC_PUBLIC is written with setCharacter in the constructor but read here with getString.
      sBuf.append(RC_PUBLIC).append(" = ")
             .append (getString(RC_PUBLIC)).append("\n");
      sBuf.append(RC_FILTER_CLAUSE).append(" = ")
             .append (getString(RC_FILTER_CLAUSE)).append("\n");
      sBuf.append(RC_ADDITIONAL_COLS).append(" = ")
             .append (getString(RC_ADDITIONAL_COLS)).append("\n");
	  sBuf.append (  "--- GUI_RotCluster ***\n");

   return sBuf.toString();
}

}
