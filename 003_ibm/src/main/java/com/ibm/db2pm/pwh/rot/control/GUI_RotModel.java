package com.ibm.db2pm.pwh.rot.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * This class is the GUI counterpart of the ROT_MODEL table.<br>
 */
public class GUI_RotModel
extends GUIEntity {

}
