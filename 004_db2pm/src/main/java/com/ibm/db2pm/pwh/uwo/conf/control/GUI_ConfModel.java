/*
 * Adds no members of its own and inherits all behaviour from GUIEntity.
 */
package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

public class GUI_ConfModel extends GUIEntity {
}
