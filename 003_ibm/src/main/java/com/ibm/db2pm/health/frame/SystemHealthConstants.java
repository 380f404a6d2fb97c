/*
 * Collects the fixed keys that the System Health data view code looks up: resource file names,
 * configuration entry names, help contexts, tree selection and icon IDs, and command keys for
 * menus, toolbars and dialogs. Most string groups come in matching pairs, one with a zos prefix
 * and one with a uwo prefix, so a change to one platform's key usually needs its twin checked.
 * DataViewConfigurationManager uses PATH_SEPARATOR to cut a configuration name at its last
 * backslash; the part before it is the group within which ranks are kept without gaps, so a name
 * A\B\view falls in group A\B. Implementing the interface brings all constants into scope
 * unqualified.
 */
package com.ibm.db2pm.health.frame;

/**
 *
 *	This interface defines constants used by the System Health data view component.
 * 	To make them accessible for both static and dynamic methods it's solely used as base interface.
 */

public interface SystemHealthConstants
	{

	//The xml file resource names for the gui resources and data view default configurations
	static final String FILE_GUI_RESOURCES   = "gui_systemhealth";
	static final String FILE_ZOS_DV_DEFAULT  = "db2_zos_systemhealth_dvdefault";
	static final String FILE_ZOS_DV_IBM      = "db2_zos_systemhealth_dvibm";
	/**
	 * The current names end in an underscore, unlike the default and ibm names beside them; that
	 * character is part of the value, so keep it when editing.
	 */
	static final String FILE_ZOS_DV_CURRENT  = "db2_zos_systemhealth_dv_";
	/**
	 * The dialog resource names spell SystemHealth in mixed case, unlike the lower-case file names
	 * around them; keep the case as written.
	 */
	static final String FILE_ZOS_DV_CFGDIALOG= "db2_zos_SystemHealth_dlg";
	static final String FILE_UWO_DV_DEFAULT  = "db2_uwo_systemhealth_dvdefault";
	static final String FILE_UWO_DV_IBM      = "db2_uwo_systemhealth_dvibm";
	static final String FILE_UWO_DV_CURRENT  = "db2_uwo_systemhealth_dv_";
	static final String FILE_UWO_DV_CFGDIALOG= "db2_uwo_SystemHealth_dlg";
	
	//The path separator used to separate different deskfolders with each other
	static final String PATH_SEPARATOR          = "\\";

	//The name of the attribute with the list of familiy names where a data view shall be visible in system overview
	static final String XML_SYSOVWATTRIB        = "visibleinsysovw";

	//Names of the top-level configuration entries
	static final String CFG_DATAVIEW            = "dataviewconfiguration";
	static final String CFG_DATAVIEWDLG         = "dataviewdialogconfiguration";

	/**
	 * Each platform block has eight entry names in the same order, and only the zos_ or uwo_
	 * prefix differs, so keep both blocks in step when adding or renaming an entry.
	 */
	static final String CFG_ZOS_HEALTHMENU      = "zos_systemhealthmenu";
	static final String CFG_ZOS_HEALTHTOOL      = "zos_systemhealthtoolbar";
	static final String CFG_ZOS_HEALTHSNAP      = "zos_systemhealthsnapshottoolbar";
	static final String CFG_ZOS_DESKS_FOLDERS   = "zos_selecteddesksfolder";
	static final String CFG_ZOS_DESK            = "zos_selecteddesk";
	static final String CFG_ZOS_DVIEW           = "zos_selecteddataview";
	static final String CFG_ZOS_SYSOVWDESK      = "zos_sysovwselecteddesk";
	static final String CFG_ZOS_SYSOVWDVIEW     = "zos_sysovwselecteddataview";

	static final String CFG_UWO_HEALTHMENU      = "uwo_systemhealthmenu";
	static final String CFG_UWO_HEALTHTOOL      = "uwo_systemhealthtoolbar";
	static final String CFG_UWO_HEALTHSNAP      = "uwo_systemhealthsnapshottoolbar";
	static final String CFG_UWO_DESKS_FOLDERS   = "uwo_selecteddesksfolder";
	static final String CFG_UWO_DESK            = "uwo_selecteddesk";
	static final String CFG_UWO_DVIEW           = "uwo_selecteddataview";
	static final String CFG_UWO_SYSOVWDESK      = "uwo_sysovwselecteddesk";
	static final String CFG_UWO_SYSOVWDVIEW     = "uwo_sysovwselecteddataview";

	//Self-defined context sensitive help contexts
	static final String HLP_HLTH_GENERAL        = "syshlth_general";
	/**
	 * All help context IDs share the syshlth_ prefix; HLP_DVIEW_OPEN and HLP_DVIEW_PROPERTIES map
	 * to openibm and configure, which are not built from their constant names.
	 */
	static final String HLP_VIEW_AUTOREF        = "syshlth_autorefresh";
	static final String HLP_DSG_SELECT          = "syshlth_selectdsg";
	static final String HLP_DESK_NEW            = "syshlth_desk_new";
	static final String HLP_DESK_RENAME         = "syshlth_desk_rename";
	static final String HLP_DVIEW_NEW           = "syshlth_dv_new";
	static final String HLP_DVIEW_RENAME        = "syshlth_dv_rename";
	static final String HLP_DVIEW_OPEN          = "syshlth_openibm";
	static final String HLP_DVIEW_PROPERTIES    = "syshlth_configure";

	//The IDs for the tree model hierarchy objects
	static final int SELECTED_DESKS_FOLDERS     = 0;
	/**
	 * The IDs 0 to 4 follow the same order as the five selected-item entries in each platform
	 * block above, from the desks folder down to the system overview data view.
	 */
	static final int SELECTED_DESK              = 1;
	static final int SELECTED_DVIEW             = 2;
	static final int SELECTED_SYSOVWDESK        = 3;
	static final int SELECTED_SYSOVWDVIEW       = 4;

	//The icons used in all classes of the data view panel
	static final int ICON_NONE                  = 0;
	/**
	 * Icon IDs run from 0 to 9 with no gaps or duplicates, and ICON_NONE holds 0.
	 */
	static final int ICON_DESK                  = 1;
	static final int ICON_DV_SHOW               = 2;
	static final int ICON_DV_HIDE               = 3;
	static final int ICON_DV_SHOWLINKED         = 4;
	static final int ICON_DV_LINKED             = 5;
	static final int ICON_DV_SYSOVWLINK         = 6;
	static final int ICON_SYSOVW                = 7;
	static final int ICON_FOLDER_OPEN           = 8;
	static final int ICON_FOLDER_CLOSED         = 9;

	//The keys used in the GUI resources for context menu, toolbar and dialog entries
	static final String KEY_SYSHEALTH           = "SYSTEMHEALTH";

	/**
	 * Command keys are dotted strings whose first part names the target: view, dsg, toolbar,
	 * desksfolder, desk, dataviewsfolder or dataview.
	 */
	static final String CMD_VIEW_SHOWTBAR       = "view.showtoolbar";
	static final String CMD_VIEW_HIDETBAR       = "view.hidetoolbar";
	static final String CMD_VIEW_TILE           = "view.tile";
	static final String CMD_VIEW_REFRESH        = "view.refresh";
	static final String CMD_VIEW_AUTOREF        = "view.autorefresh";
	static final String CMD_VIEW_AUTOREFSET     = "view.autorefreshsettings";
	static final String CMD_VIEW_DSGSELMEMBER   = "view.dsgselectmember";
	static final String CMD_VIEW_DSGREFRESH     = "view.dsgrefresh";
	static final String CMD_DSG_SELECT          = "dsg.select";

	static final String CMD_TBAR_PRINT          = "toolbar.printdataview";
	static final String CMD_TBAR_DSG            = "toolbar.dsgcombobox";
	static final String CMD_TBAR_AUTOREF        = "toolbar.autorefresh";
	static final String CMD_TBAR_AUTOREFSET     = "toolbar.autorefreshsettings";

	static final String CMD_DESKS_NEW           = "desksfolder.new";
	static final String CMD_DESKS_IMPORT        = "desksfolder.import";
	static final String CMD_DESKS_PASTE         = "desksfolder.paste";

	static final String CMD_DESK_EXPORT			= "desk.export";
	static final String CMD_DESK_RENAME         = "desk.rename";
	static final String CMD_DESK_DELETE         = "desk.delete";
	static final String CMD_DESK_CUT            = "desk.cut";
	static final String CMD_DESK_COPY           = "desk.copy";
	static final String CMD_DESK_PASTE          = "desk.paste";

	static final String CMD_DVIEWS_NEW          = "dataviewsfolder.new";
	static final String CMD_DVIEWS_OPEN         = "dataviewsfolder.open";
	static final String CMD_DVIEWS_PASTE        = "dataviewsfolder.paste";

	static final String CMD_DVIEW_PROPERTIES    = "dataview.properties";
	static final String CMD_DVIEW_RENAME        = "dataview.rename";
	static final String CMD_DVIEW_SHOW          = "dataview.show";
	static final String CMD_DVIEW_FREEZE        = "dataview.freeze";
	static final String CMD_DVIEW_DELETE        = "dataview.delete";
	static final String CMD_DVIEW_PRINT         = "dataview.print";
	static final String CMD_DVIEW_CUT           = "dataview.cut";
	static final String CMD_DVIEW_COPY          = "dataview.copy";
	static final String CMD_DVIEW_STATISTICS    = "dataview.statistics";
	/**
	 * The value is dataview.movesysovw, which does not match the constant name; resource lookups
	 * go by the string value, so rename the constant freely but not the string.
	 */
	static final String CMD_DVIEW_VISIBLEINSYSOVW= "dataview.movesysovw";
	static final String CMD_DVIEW_SYSOVWJUMPORIG= "dataview.jumpsysovw";
	static final String CMD_DVIEW_SYSOVWREMOVE  = "dataview.removesysovw";

	}
