/*
 * Holds the string constants the Sysparms frame uses to pick its layout. The frame matches the
 * server OS against UWO and ZOS and adds the upper-cased OS to the menu and toolbar names. It then
 * chooses the GUI definition to load and the frame icon by OS and mode.
 */
package com.ibm.db2pm.sysparms;

public interface CONST_SYSP {
   public static final String COPYRIGHT =
     "Licensed Materials - Property of Example Corp\n" +  //$NON-NLS-1$ 
     "5724-F89\n" +  //$NON-NLS-1$ 
     "5724-F90\n" +  //$NON-NLS-1$ 
     "5655-J49\n" +  //$NON-NLS-1$ 
     "5655-J50\n" +  //$NON-NLS-1$ 
     "5697-H82\n" +  //$NON-NLS-1$ 
     "\n" +  //$NON-NLS-1$ 
     "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
   // set the title text + the icon
   static final String SYSPARAMETERS_INSTANCE_ICON = "menu_sysparms_instance.gif"; //$NON-NLS-1$
   static final String SYSPARAMETERS_DATABASE_ICON = "menu_sysparms_database.gif"; //$NON-NLS-1$
   static final String SYSPARAMETERS_Z_ICON = "menu_sysparms_z.gif"; //$NON-NLS-1$

   /**
    * Loaded for any OS other than uwo; for uwo, the instance variant is loaded in instance mode
    * and the database variant in every other mode.
    */
   static final String metaInfoGUI = "gui_sysparms";  //$NON-NLS-1$
   static final String metaInfoGUIInstance = "gui_sysparms_instance";  //$NON-NLS-1$
   static final String metaInfoGUIDatabase = "gui_sysparms_database";  //$NON-NLS-1$
   /**
    * Modes are matched ignoring case; for uwo, any mode other than instance gets the database
    * title and GUI definition, and a non-null one the database tree suffix.
    */
   static final String sysParmTypeDatabase = "database"; //$NON-NLS-1$
   static final String sysParmTypeInstance = "instance"; //$NON-NLS-1$

   /**
    * The upper-cased OS is added to the end, so uwo gives SysparmsMainWindowMenuUWO, the element
    * searched for the MenuBar.
    */
   static final String mainWindowMenu = "SysparmsMainWindowMenu"; //$NON-NLS-1$
   static final String subWindowMenu = "SysparmsSubWindowMenu"; //$NON-NLS-1$
   static final String toolBar = "SysparmsToolBar"; //$NON-NLS-1$

   /**
    * Used when the normal bar is requested and SNAPSHOTBARTAG otherwise; a missing tag makes the
    * lookup return null.
    */
   static final String TOOLBARTAG = "ToolBar"; //$NON-NLS-1$
   static final String SNAPSHOTBARTAG = "SnapshotToolBar"; //$NON-NLS-1$

   static final String functionName = "dgoksysp"; //$NON-NLS-1$
	static final String generalHelpID = "SYSP"; //$NON-NLS-1$
	static final String generalHelpIDDatebase = "SYSP_DATABASES"; //$NON-NLS-1$

	static final String UNKNOWN = "UNKNOWN"; //$NON-NLS-1$
   static final String empty = "<not found>"; //$NON-NLS-1$
   static final String UWO = "uwo";   //$NON-NLS-1$
   static final String ZOS = "zos";  //$NON-NLS-1$
}
