package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * GUI loader: model log
 *
 */
public class GUI_LogModel extends GUIEntity
{
}
