package com.ibm.db2pm.pwh.qry.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

/** <b>reserved !!!</b>
<p> The <code> GUI_QueryModel </code> provides GUI specific properties
 of a query model.<p><p>
*/

public class GUI_QueryModel extends GUIEntity {

/** query model object constructor */
  public GUI_QueryModel() {
  } // GUI_QueryModel() 

} // end of GUI_QueryModel
