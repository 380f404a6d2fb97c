/*
 * Holds the action command strings shared by the popup menu definition and its action handler,
 * which match commands by string equality, so both sides must read these constants; the class
 * cannot be instantiated.
 */
package com.ibm.db2pm.pwh.qre.util;

/**
 *	qre common global constants
 *
 */
public final class QRE_CONST_UTIL
{
	public static final String	COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002.\n";


	// MENU ITEM ACTION COMMAND
    final static public String ACTION_CMD_UNDO  = "action.undo";
    final static public String ACTION_CMD_REDO  = "action.redo";
    final static public String ACTION_CMD_CUT   = "action.cut";
    final static public String ACTION_CMD_COPY  = "action.copy";
    final static public String ACTION_CMD_PASTE = "action.paste";
    final static public String ACTION_CMD_SELECT= "action.selectAll";

	/**
	 *	constructor
	 */
	private QRE_CONST_UTIL()
	{
	}
}
