/*
 * Models a query group as a GUIEntity placed in the query domain, with its fields held as named
 * attributes read through getString, and renders them as a readable text block.
 */
package com.ibm.db2pm.pwh.qry.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.qry.db.DBC_QueryGroup;

/**
 * Represents the QUERY_GROUP object used by the PWH GUI.
 */
public class GUI_QueryGroup extends GUIEntity implements DBC_QueryGroup
{
  /**
   * CONSTRUCTOR
   */
  public GUI_QueryGroup()
  {
    // The domain is assigned after super() returns, so it replaces any value the GUIEntity
    // constructor may have set.
    super();

    // set the domain
    this.domain = GE_DOMAIN_QRY;
  }


  //
  // inherits the database methods/attributes from GUIEntity
  //

  public String toString()
  {
    // If getString returns null for an unset attribute, string concatenation prints the text null
    // instead of failing.
    return "*** GUI_QueryGroup ---\n"
      + "object id:  = " + this.objectId + "\n"
      + "QG_NAME" + " = " + this.getString("QG_NAME") + "\n"
      + "QG_DESCRIPTION" + " = " + this.getString("QG_DESCRIPTION") + "\n"
      + "QG_CREATOR" + " = " + this.getString("QG_CREATOR") + "\n"
      + "QG_CREATIONTS" + " = " + this.getString("QG_CREATIONTS") + "\n"
      + "QG_MODIFICATIONTS" + " = " + this.getString("QG_MODIFICATIONTS") + "\n"
      + "QG_INSERTEDBY" + " = " + this.getString("QG_INSERTEDBY") + "\n"
      + "--- GUI_QueryGroup ***\n";
  }
}
