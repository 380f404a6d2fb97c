/*
 * Holds the XML markup and string keys for a result-analysis window as public static final
 * strings: cluster table templates, menu definitions and input formats. Each table template is a
 * PMCluster element whose symbname comes from a key or model-name constant declared here, so the
 * same string identifies both the key and the cluster. Its PMCounter children are the columns, and
 * in every template the clusterkey names the first counter. Menu items carry actionCommand values
 * from the MENU_*_ACTION constants, and the three menus are concatenated into one MenuBar. Display
 * text is spliced in from ROA_NLS_CONST and PWH_NLS_CONST.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.db.DBC_Rot;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

/**
 * The class is final, declares only constant strings and implements DBC_Cluster and DBC_Rot, so
 * any constants those interfaces declare are also reachable through this class.
 */
public final class ROA_XML_CONST implements DBC_Cluster, DBC_Rot {

	/*
	 * Modelnames
	 */
	public static final String CLUSTER_TYP_STAT= "ROA_CL_STAT";
	public static final String CLUSTER_TYP_ACCT= "ROA_CL_ACCT";
	public static final String CLUSTER_TYP_UWO= "ROA_CL_UWO";

	/**
	 * ROT_TYP_STAT becomes the symbname of TABLE_ROT_STATS, just as the three CLUSTER_TYP_* names
	 * become the symbnames of the TABLE_CLUSTER_* templates.
	 */
	public static final String ROT_TYP_STAT= "ROA_ROT_STAT";

	/**
	 * Each key is reused as the symbname of its cluster: TIME_RANGES_KEY for TABLE_TIME_RANGES,
	 * STAT_FILTER_COLUMNS_KEY for STAT_FILTER_COLUMNS and BY_ROT_KEY for BY_ROT_TABLE.
	 */
	public static final String TIME_RANGES_KEY= "ROA_TIME_RANGES";
	public static final String STAT_FILTER_COLUMNS_KEY= "ROA_STAT_FILTER_COLUMNS";
	public static final String BY_ROT_KEY= "ROA_BY_ROT";

	/*
	 * Rot key.
	 */
	public static final String ROT_NAME= ROA_NLS_CONST.ROT_NAME;
	/**
	 * ROT_EXPR_COL_KEY names ROT_EXPR_COL_TABLE, whose two columns are the same as those of
	 * ADD_MATRIX_COL_TABLE, so only this key tells the two clusters apart.
	 */
	public static final String ROT_EXPR_COL_KEY= "ROA_ROT_COLUMNS";
	/**
	 * Unlike its neighbours this value has no ROA_ prefix.
	 */
	public static final String ADD_MATRIX_COL_KEY= "ADD_MATRIX_COLUMNS";
	public static final String BY_TS_ATT_KEY= "ROA_BY_TS_ATT";
	public static final String BY_TS_EXPRVAL_KEY= "ROA_BY_TS_EXPRVAL";
	/**
	 * The value is the constant's own name, and SELECT_ROT_TABLE uses it as its symbname.
	 */
	public static final String SELECT_ROT_TABLE_KEY= "SELECT_ROT_TABLE_KEY";

	/**
	 * Statistics template, keyed by INTERVAL_TSTAMP, with three counter columns and a trailing
	 * ROW_ID counter whose label is empty. Its symbname is CLUSTER_TYP_STAT.
	 */
	public static final String TABLE_CLUSTER_STATS=
		"PMPage symbname=\"\" label=\"1\">" + 
		"PMColumn>" +
		"<PMCluster symbname=\"" + CLUSTER_TYP_STAT + "\" " +
		"clusterkey=\"INTERVAL_TSTAMP\" repeating=\"y\" top=\"4\">" +
		"<PMCounter widthType=\"2\" symbname=\"INTERVAL_TSTAMP\" label=\"INTERVAL_TSTAMP\"> </PMCounter>" +
		"<PMCounter symbname=\"DBD_REQUEST\" label=\"DBD_REQUEST\"> </PMCounter>" +
		"<PMCounter symbname=\"CT_REQUEST\" label=\"CT_REQUEST\"> </PMCounter>" +
		"<PMCounter symbname=\"NO_PREFETCH_NO_BUF\" label=\"NO_PREFETCH_NO_BUF\"> </PMCounter>" +
		"<PMCounter symbname=\"ROW_ID\" label=\"\"> </PMCounter>" +
		"</PMCluster></PMColumn></PMPage>";
	/**
	 * Accounting template, with the same three middle counters and the unlabelled ROW_ID as the
	 * statistics template. It differs only in being keyed by INTERVAL_TIME and named
	 * CLUSTER_TYP_ACCT.
	 */
	public static final String TABLE_CLUSTER_ACCT=
		"PMPage symbname=\"\" label=\"1\">" + 
		"PMColumn>" + 
		"<PMCluster symbname=\"" + CLUSTER_TYP_ACCT + "\" " + 
		"clusterkey=\"INTERVAL_TIME\" repeating=\"y\" top=\"4\">" +
		"<PMCounter widthType=\"2\" symbname=\"INTERVAL_TIME\" label=\"INTERVAL_TIME\"> </PMCounter>" +
		"<PMCounter symbname=\"DBD_REQUEST\" label=\"DBD_REQUEST\"> </PMCounter>" +
		"<PMCounter symbname=\"CT_REQUEST\" label=\"CT_REQUEST\"> </PMCounter>" +
		"<PMCounter symbname=\"NO_PREFETCH_NO_BUF\" label=\"NO_PREFETCH_NO_BUF\"> </PMCounter>" +
		"<PMCounter symbname=\"ROW_ID\" label=\"\"> </PMCounter>" +
		"</PMCluster></PMColumn></PMPage>";
	/**
	 * Differs from the two templates above in three places: the key column is EVENT_TIME, it has
	 * widthType 3 instead of 2, and the trailing unlabelled counter is LL_ID rather than ROW_ID.
	 */
	public static final String TABLE_CLUSTER_UWO=
		"PMPage symbname=\"\" label=\"1\">" + 
		"PMColumn>" + 
		"<PMCluster symbname=\"" + CLUSTER_TYP_UWO + "\" " + 
		"clusterkey=\"EVENT_TIME\" repeating=\"y\" top=\"4\">" +
		"<PMCounter widthType=\"3\" symbname=\"EVENT_TIME\" label=\"EVENT_TIME\"> </PMCounter>" +
		"<PMCounter symbname=\"DBD_REQUEST\" label=\"DBD_REQUEST\"> </PMCounter>" +
		"<PMCounter symbname=\"CT_REQUEST\" label=\"CT_REQUEST\"> </PMCounter>" +
		"<PMCounter symbname=\"NO_PREFETCH_NO_BUF\" label=\"NO_PREFETCH_NO_BUF\"> </PMCounter>" +
		"<PMCounter symbname=\"LL_ID\" label=\"\"> </PMCounter>" +
		"</PMCluster></PMColumn></PMPage>";

	/**
	 * Unlike the three cluster templates above, this cluster is not wrapped in PMPage and
	 * PMColumn. It is keyed by INTERVAL_TSTAMP with five counters and top 7.
	 */
	public static final String TABLE_ROT_STATS=
		"<PMCluster symbname=\"" + ROT_TYP_STAT + "\"" +
		" clusterkey=\"INTERVAL_TSTAMP\" repeating=\"y\" top=\"7\">" +
		"<PMCounter widthType=\"3\" symbname=\"INTERVAL_TSTAMP\" label=\"INTERVAL_TSTAMP\"> </PMCounter>" +
		"<PMCounter symbname=\"DESCRIPTION\" label=\"DESCRIPTION\"> </PMCounter>" +
		"<PMCounter symbname=\"VALUE_EXPR\" label=\"VALUE_EXPR\"> </PMCounter>" +
		"<PMCounter symbname=\"VALUE\" label=\"VALUE\"> </PMCounter>" +
		"<PMCounter symbname=\"ATTENTION\" label=\"ATTENTION\"> </PMCounter>" +
		"</PMCluster>"; 

	/**
	 * The key column's symbname, clusterkey and label all come from ROA_NLS_CONST.LL_INSERTED_BY,
	 * so its identifier and its visible header are the same string. The start and stop columns
	 * follow the same pattern.
	 */
	public static final String TABLE_TIME_RANGES=
		"<PMCluster symbname=\"" + TIME_RANGES_KEY + "\"" + 
		" clusterkey=\"" + ROA_NLS_CONST.LL_INSERTED_BY + "\" repeating=\"y\" top=\"3\">" +
		"<PMCounter widthType=\"2\" symbname=\"" + ROA_NLS_CONST.LL_INSERTED_BY + "\" label=\"" + ROA_NLS_CONST.LL_INSERTED_BY + "\"> </PMCounter>" +
		"<PMCounter widthType=\"2\" symbname=\"" + ROA_NLS_CONST.LL_START_TS + "\" label=\"" + ROA_NLS_CONST.LL_START_TS + "\"> </PMCounter>" +
		"<PMCounter widthType=\"2\" symbname=\"" + ROA_NLS_CONST.LL_STOP_TS + "\" label=\"" + ROA_NLS_CONST.LL_STOP_TS + "\"> </PMCounter>" +
		"</PMCluster>";
	/**
	 * The column-name counter gets widthType 2, while the comparison and value counters get
	 * widthType 1. As in the other templates, each label is the same NLS string as the symbname.
	 */
	public static final String STAT_FILTER_COLUMNS=
		"<PMCluster symbname=\"" + STAT_FILTER_COLUMNS_KEY + "\"" + 
		" clusterkey=\"" + ROA_NLS_CONST.ROA_FCOL_COLUMN + "\" repeating=\"y\" top=\"3\">" +
		"<PMCounter widthType=\"2\" symbname=\"" + ROA_NLS_CONST.ROA_FCOL_COLUMN + "\" label=\"" + ROA_NLS_CONST.ROA_FCOL_COLUMN + "\"> </PMCounter>" +
		"<PMCounter widthType=\"1\" symbname=\"" + ROA_NLS_CONST.ROA_FCOL_COMPARISON + "\" label=\"" + ROA_NLS_CONST.ROA_FCOL_COMPARISON + "\"> </PMCounter>" +
		"<PMCounter widthType=\"1\" symbname=\"" + ROA_NLS_CONST.ROA_FCOL_VALUE + "\" label=\"" + ROA_NLS_CONST.ROA_FCOL_VALUE + "\"> </PMCounter>" +		
		"</PMCluster>";

	/**
	 * ROT_NAME is an alias of ROA_NLS_CONST.ROT_NAME, so this cluster and SELECT_ROT_TABLE share
	 * the same key string.
	 */
	public static final String BY_ROT_TABLE=
		"<PMCluster symbname=\"" + BY_ROT_KEY + "\"" + 
		" clusterkey=\"" + ROT_NAME + "\" repeating=\"y\" top=\"2\">" + 
		"<PMCounter widthType=\"2\" symbname=\"" + ROT_NAME + "\" label=\"" + ROT_NAME + "\"> </PMCounter>" +
		"<PMCounter widthType=\"1\" symbname=\"" + ROA_NLS_CONST.ROT_ATTENTION + "\" label=\"" + ROA_NLS_CONST.ROT_ATTENTION + "\"> </PMCounter>" +		
		"</PMCluster>";

	/**
	 * Name column with widthType 3 and value column with widthType 2, both keyed and labelled by
	 * ROA_NLS_CONST strings.
	 */
	public static final String ROT_EXPR_COL_TABLE=
		"<PMCluster symbname=\"" + ROT_EXPR_COL_KEY + "\"" + 
		" clusterkey=\"" + ROA_NLS_CONST.ROT_COL_NAME + "\" repeating=\"y\" top=\"2\">" + 
		"<PMCounter widthType=\"3\" symbname=\"" + ROA_NLS_CONST.ROT_COL_NAME + "\" label=\"" + ROA_NLS_CONST.ROT_COL_NAME + "\"> </PMCounter>" +
		"<PMCounter widthType=\"2\" symbname=\"" + ROA_NLS_CONST.ROT_COL_VALUE + "\" label=\"" + ROA_NLS_CONST.ROT_COL_VALUE + "\"> </PMCounter>" +		
		"</PMCluster>";

	/**
	 * Character for character the same markup as ROT_EXPR_COL_TABLE apart from the symbname, so a
	 * column change made in one is not reflected in the other.
	 */
	public static final String ADD_MATRIX_COL_TABLE=
		"<PMCluster symbname=\"" + ADD_MATRIX_COL_KEY + "\"" + 
		" clusterkey=\"" + ROA_NLS_CONST.ROT_COL_NAME + "\" repeating=\"y\" top=\"2\">" + 
		"<PMCounter widthType=\"3\" symbname=\"" + ROA_NLS_CONST.ROT_COL_NAME + "\" label=\"" + ROA_NLS_CONST.ROT_COL_NAME + "\"> </PMCounter>" +
		"<PMCounter widthType=\"2\" symbname=\"" + ROA_NLS_CONST.ROT_COL_VALUE + "\" label=\"" + ROA_NLS_CONST.ROT_COL_VALUE + "\"> </PMCounter>" +		
		"</PMCluster>";

	/**
	 * Timestamp plus attention, keyed by ROT_TSTAMP.
	 */
	public static final String BY_TS_ATT_TABLE=
		"<PMCluster symbname=\"" + BY_TS_ATT_KEY + "\"" + 
		" clusterkey=\"" + ROA_NLS_CONST.ROT_TSTAMP + "\" repeating=\"y\" top=\"2\">"  +
		"<PMCounter widthType=\"2\" symbname=\"" + ROA_NLS_CONST.ROT_TSTAMP + "\" label=\"" + ROA_NLS_CONST.ROT_TSTAMP + "\"> </PMCounter>" + 
		"<PMCounter widthType=\"1\" symbname=\"" + ROA_NLS_CONST.ROT_ATTENTION + "\" label=\"" + ROA_NLS_CONST.ROT_ATTENTION + "\"> </PMCounter>" +
		"</PMCluster>";

	/**
	 * Shares the ROT_TSTAMP key with BY_TS_ATT_TABLE and inserts an ROT_EXPRVAL column between the
	 * timestamp and the attention column.
	 */
	public static final String BY_TS_EXPRVAL_TABLE=
		"<PMCluster symbname=\"" + BY_TS_EXPRVAL_KEY + "\"" + 
		" clusterkey=\"" + ROA_NLS_CONST.ROT_TSTAMP + "\" repeating=\"y\" top=\"2\">"  +
		"<PMCounter widthType=\"2\" symbname=\"" + ROA_NLS_CONST.ROT_TSTAMP + "\" label=\"" + ROA_NLS_CONST.ROT_TSTAMP + "\"> </PMCounter>" + 
		"<PMCounter widthType=\"1\" symbname=\"" + ROA_NLS_CONST.ROT_EXPRVAL + "\" label=\"" + ROA_NLS_CONST.ROT_EXPRVAL + "\"> </PMCounter>" +
		"<PMCounter widthType=\"1\" symbname=\"" + ROA_NLS_CONST.ROT_ATTENTION + "\" label=\"" + ROA_NLS_CONST.ROT_ATTENTION + "\"> </PMCounter>" +
		"</PMCluster>";

	
	/**
	 * This template references ROA_NLS_CONST.ROT_NAME directly, while BY_ROT_TABLE goes through
	 * the ROT_NAME alias; both resolve to the same value.
	 */
	public static final String SELECT_ROT_TABLE=
		"<PMCluster symbname=\"" + SELECT_ROT_TABLE_KEY + "\"" + 
		" clusterkey=\"" + ROA_NLS_CONST.ROT_NAME + "\" repeating=\"y\" top=\"2\">"  +
		"<PMCounter widthType=\"3\" symbname=\"" + ROA_NLS_CONST.ROT_NAME + "\" label=\"" + ROA_NLS_CONST.ROT_NAME + "\"> </PMCounter>" + 
		"<PMCounter widthType=\"2\" symbname=\"" + ROA_NLS_CONST.ROT_DESCRIPTION + "\" label=\"" + ROA_NLS_CONST.ROT_DESCRIPTION + "\"> </PMCounter>" +
		"</PMCluster>";

	/*
	 * XML message elements
	 */
	public static final String INTERNAL_COLUMN_FOLDER_NAME= "name";
	/**
	 * Plain lowercase identifiers with no markup, unlike the template strings above.
	 */
	public static final String INTERNAL_COLUMN_PWH_MODEL_ID= "pwh_model_id";
	public static final String INTERNAL_COLUMN_CHILD_MODEL_ID= "child_model_id";
	public static final String INTERNAL_COLUMN_PARENT_OBJECT_ID= "parent_object_id";
	public static final String INTERNAL_COLUMN_PARENT_OBJECT_TYPE= "parent_object_type";
	public static final String INTERNAL_COLUMN_OBJECT_ID= "object_id";
	public static final String INTERNAL_COLUMN_OBJECT_TYPE= "object_type";
	/*
	 * 	ACTION COMMANDS
	 */

	/*
	 * Analysis Menu
	 */
	public static final String MENU_ROA_CLOSE_ACTION= "roa.close";
	/*
	 * View Menu
	 */
	public static final String MENU_VIEW_ALL_ACTION= "view.all";
	/**
	 * MENU_VIEW below uses all five view.* commands in this order.
	 */
	public static final String MENU_VIEW_WARNING_ACTION= "view.warning";
	public static final String MENU_VIEW_PROBLEM_ACTION= "view.problem";
	/**
	 * In MENU_VIEW, next and previous get access strings written inline as literals rather than
	 * taken from an NLS constant.
	 */
	public static final String MENU_VIEW_NEXT_ACTION= "view.next";
	public static final String MENU_VIEW_PREVIOUS_ACTION= "view.previous";
	/*
	 * Help Menu
	 */
	public static final String MENU_HELP_INDEX_ACTION= "help.index";
	/**
	 * MENU_HELP wires its single item to MENU_HELP_GENERAL_ACTION, with
	 * PWH_NLS_CONST.MENU_HELP_INDEX_ACESS as the access string.
	 */
	public static final String MENU_HELP_GENERAL_ACTION= "help.general";
	public static final String MENU_HELP_HELP_ACTION= "help.using";
	public static final String MENU_HELP_PRODUCT_ACTION= "help.information";
	
	/**
	 * Accepts at most 24 characters drawn only from the ten digits, the comma and the minus sign.
	 * For example, 1,3-5 fits in 5 characters, while a letter or a space is outside the set.
	 */
	public static final String SCHEDULE_DETAIL_FORMAT=
		"<Format beep=\"yes\" overwrite=\"no\" autocaret=\"no\">" +
		"<Character length=\"24\" set=\"0123456789,-\"/>" +
		"</Format>";

	/*
	 * Menu
	 */
	public static final String 
	MENU_ANALYSIS=	
		"<Menu>" +
		ROA_NLS_CONST.MENU_ANALYSIS +
		"<Item actionCommand=\"" + MENU_ROA_CLOSE_ACTION + "\" access=\"" + ROA_NLS_CONST.MENU_ROA_CLOSE_ACCESS + "\">" + 
		ROA_NLS_CONST.MENU_ROA_CLOSE + 
		"</Item>" +
		"</Menu>";

	/**
	 * Three items come first, then a seperator element, then next and previous. The menu title is
	 * the NLS string placed directly after the opening Menu tag.
	 */
	public static final String
	MENU_VIEW=						
		"<Menu>" +
		ROA_NLS_CONST.MENU_VIEW +
		"<Item actionCommand=\"" + MENU_VIEW_ALL_ACTION + "\">" +
		ROA_NLS_CONST.MENU_VIEW_ALL +
		"</Item>" +
		"<Item actionCommand=\"" + MENU_VIEW_WARNING_ACTION + "\">" +
		ROA_NLS_CONST.MENU_VIEW_WARNING +
		"</Item>" +
		"<Item actionCommand=\"" + MENU_VIEW_PROBLEM_ACTION + "\">" +
		ROA_NLS_CONST.MENU_VIEW_PROBLEM +
		"</Item>" +
		"<seperator/>" +
		"<Item actionCommand=\"" + MENU_VIEW_NEXT_ACTION + "\" access=\"" + "[a]>" + "\">" +
		ROA_NLS_CONST.MENU_VIEW_NEXT +
		"</Item>" +
		"<Item actionCommand=\"" + MENU_VIEW_PREVIOUS_ACTION + "\" access=\"" + "[a]<" + "\">" +
		ROA_NLS_CONST.MENU_VIEW_PREVIOUS +
		"</Item>" +
		"</Menu>";

	/**
	 * Holds one item with the help.gif icon.
	 */
	public static final String
	MENU_HELP=						
		"<Menu>" +
		ROA_NLS_CONST.MENU_HELP +
		"<Item actionCommand=\"" + MENU_HELP_GENERAL_ACTION + "\" icon=\"help.gif\" access=\"" + PWH_NLS_CONST.MENU_HELP_INDEX_ACESS + "\">" +
		ROA_NLS_CONST.MENU_HELP_GENERAL +
		"</Item>" +	
		"</Menu>";

	/**
	 * The bar concatenates the menus in the order Analysis, View, Help. It must stay declared
	 * after all three, because Java rejects a simple-name forward reference to a static field in
	 * an initializer.
	 */
	public static final String
	MENUBAR_ROA_RESULT_WINDOW= 
		"<MenuBar icon=\"menue-grafik.gif\">" +
		MENU_ANALYSIS +
		MENU_VIEW +
		MENU_HELP +
		"</MenuBar>";
	
	 
	/*
	 * 	Timestamp input format: YYYY-MM-DD_HH:MM:SS
	 */
	public final static String DB_TIMESTAMP_SYNTAX=
		"<FORMAT overwrite=\"yes\" >" +
		"<NUMBER length=\"4\" max=\"9999\"  name=\"YEAR\" />" +
		"<SEPERATOR value=\"-\" name=\"Y_SEP_M\" />" +
		"<NUMBER length=\"2\" max=\"12\" name=\"MONTH\" />" +
		"<SEPERATOR value=\"-\" name=\"M_SEP_D\" />" +
		"<NUMBER length=\"2\" max=\"31\" name=\"DAY\" />" +
		"<SEPERATOR value=\"_\" name=\"DATE_SEP_TIME\" />" +
		"<NUMBER length=\"2\" max=\"23\" name=\"HOUR\" />" +
		"<SEPERATOR value=\":\" name=\"H_SEP_M\" />" +
		"<NUMBER length=\"2\" max=\"59\" name=\"MINUTE\" />" +
		"<SEPERATOR value=\":\" name=\"M_SEP_S\" />" +
		"<NUMBER length=\"2\" max=\"59\" name=\"SECOND\" /></FORMAT>";
}
