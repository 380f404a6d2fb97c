package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * @(#) GUI_ConfModel
 *
 * This class implements the exchange structure between
 * the GUI model and the GUI control.
 */
public class GUI_ConfModel extends GUIEntity {
}
