/*
 * Empty class that gets all its members from GUIEntity and the DBC_Version interface.
 */
package com.ibm.db2pm.pwh.control;

import com.ibm.db2pm.pwh.db.DBC_Version;

public class GUI_ProductInfo
extends GUIEntity
implements DBC_Version
{
}
