/*
 * Describes a CATCOPY step for the configuration domain. The constructor sets the domain and two
 * named string properties. getCommandText joins the keyword with text from its indent-level
 * overload, which returns an empty buffer, so the command text is exactly CATCOPY. toString frames
 * the inherited dump with class-name markers.
 */
package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CatcopyConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;

public class GUI_CatcopyStep_UWO
extends GUI_Step
implements DBC_Step, DBC_CatcopyConfiguration, GUI_Command {


	private static final String    COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" + "5724-F89" + "\n"
                                    + "5724-F90" + "\n" + "5655-J49" + "\n" + "5655-J50" + "\n"
                                    + "5697-H82" + "\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2006." + "\n";

	/**
	 * Tab prefixes indexed by nesting level, where entry n holds n tabs; for example, indent[3] is
	 * three tabs.
	 */
	public static final String[] indent = { "",           // 0
		"\t",         // 1
		"\t\t",       // 2
		"\t\t\t",     // 3
		"\t\t\t\t",   // 4
		"\t\t\t\t\t"  // 5
	};


	public GUI_CatcopyStep_UWO() {
		super();

		domain = GE_DOMAIN_CONF;

		// S_NLS_NAME takes a display-name constant, while S_NAME takes the fixed keyword.
		setString( "S_NLS_NAME", CONF_NLS_CONST.UWO_STEP_NAME_CATCOPY );
		setString( "S_NAME", "CATCOPY" );
	}

	/** This is an "abstract" method implementation, neither a just let us make the class instantiable. */
	public  String  getCommandText() {

		// Passes level 1; the overload yields an empty string, so this returns just CATCOPY.
		return  "CATCOPY"  +  getCommandText( 1 );
	}

	protected String getCommandText( int intend_level ) {

		StringBuffer  write = new StringBuffer();

		return  write.toString();
	}

	/** Dumps the base class content framed by the class name. */
	public String toString() {

		StringBuffer  write = new StringBuffer();
		write.append( "*** GUI_CatcopyStep_UWO ---\n" );
		write.append( super.toString() );

		// The closing marker mirrors the opening one so the inherited output sits between them.
		write.append(          "--- GUI_CatcopyStep_UWO ***\n"   );

		return  write.toString();
	}
}
