package com.ibm.db2pm.services.model.partitionsets.nls;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.INLSManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Hands out one manager per bundle name and locale. Each manager wraps a ResourceBundle loaded
 * once, when it is constructed.
 */
public class NLSManager implements INLSManager{

  private static final String COPYRIGHT =
             "Licensed Materials - Property of Example Corp\n" +
              "5724-F89\n" +
              "5724-F90\n" +
              "5655-J49\n" +
              "5655-J50\n" +
              "5697-H82\n" +
              "\n" +
              "(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * The default bundle name.
	 */
	private static final String DEFAULT_RESOURCE_BUNDLE = "com.ibm.db2pm.services.model.partitionsets.nls.partitionmodel";
	
	/**
	 * The bundle that has the resources for the predefined partition sets and roles.
	 */
	public static final String OPM_PREDEFINED_PARTITION_SETS_AND_ROLES_RESOURCE_BUNDLE = "com.ibm.db2pm.services.model.partitionsets.nls.partitionmodel_OPM";

	
	/**
	 * These constants are resource keys, not display text. Each value must match a key in the
	 * bundle it is looked up in. getString throws for an unknown key; getStringSafely returns
	 * null.
	 */
	public static final String SETNAME_ALL_PARTS = "ALL_PARTS";
	public static final String SETNAME_ALL_PARTSGLOBAL = "ALL_PARTSGLOBAL";
	public static final String SETNAME_ONE_PER_MACHINE = "ONE_PER_MACHINE";
	
	public static final String SETDESC_ALL_PARTS = "DESC_ALL_PARTS";
	public static final String SETDESC_ALL_PARTS_GLOBAL = "DESC_ALL_PARTSGLOBAL";
	public static final String SETDESC_ONE_PER_MACHINE = "DESC_ONE_PER_MACHINE";
	
	/**
	 * These hold the same key values as NEW_PART_SET_DIALOG_WARNING_1..3 further down, so either
	 * name finds the same text.
	 */
	public static final String WARN_NEW_PART_SET_DIALOG_WARNING_3= "NEW_PART_SET_DIALOG_WARNING_3";
	public static final String WARN_NEW_PART_SET_DIALOG_WARNING_2= "NEW_PART_SET_DIALOG_WARNING_2";
	public static final String WARN_NEW_PART_SET_DIALOG_WARNING_1= "NEW_PART_SET_DIALOG_WARNING_1";

	public static final String PARTITION_NAME_TXT = "PARTITION_NAME_TXT";
	
	public static final String ACC_PARTITION_ACTIVE = "ACC_PARTITION_ACTIVE";
	public static final String ACC_PARTITION_INACTIVE = "ACC_PARTITION_INACTIVE";
	
	public static final String NEW_PART_SET_DIALOG_PTBM= "NEW_PART_SET_DIALOG_PTBM";
	
	
	
	
	
	
	public static final String OK = "OK"; // BUTTONS
	public static final String CANCEL = "CANCEL"; // BUTTONS
	
	
	public static final String GLOBAL = "GLOBAL"; //GLOBAL
	public static final String HELP = "HELP";
	
	// OPM DEFAULT PS entries 
	public static final String ALL_PARTS = "ALL_PARTS"; // PART_SETS
	/**
	 * Not interchangeable with SETNAME_ALL_PARTSGLOBAL. The values differ ("ALL_PARTS_GLOBAL" vs
	 * "ALL_PARTSGLOBAL"), so the two look up different entries.
	 */
	public static final String ALL_PARTSGLOBAL = "ALL_PARTS_GLOBAL"; // PART_SETS
	public static final String ONE_PER_MACHINE = "ONE_PER_MACHINE"; // PART_SETS
	
	
	public static final String DESC_ALL_PARTS = "DESC_ALL_PARTS"; // PART_SETS
	/**
	 * Likewise differs from SETDESC_ALL_PARTS_GLOBAL ("DESC_ALL_PARTS_GLOBAL" vs
	 * "DESC_ALL_PARTSGLOBAL").
	 */
	public static final String DESC_ALLPARTSGLOBAL = "DESC_ALL_PARTS_GLOBAL"; // PART_SETS
	public static final String DESC_ONE_PER_MACHINE = "DESC_ONE_PER_MACHINE"; // PART_SETS
	
	
	
	// ROLE types
	public static final String COORDINATOR = "COORDINATOR";
    public static final String DATA = "DATA";
    public static final String ETL = "ETL";

    // Global Keys for MessageDialogs
   	
public static final String MSGBOX_PS_ALREADY_EXISTS_TITLE = "MSGBOX_PS_ALREADY_EXISTS_TITLE"; // MSG_DIALOG
/**
 * Message box keys come in TITLE and TXT pairs. Renaming one side of a pair needs the matching
 * bundle entry renamed too.
 */
public static final String MSGBOX_PS_ALREADY_EXISTS_TXT= "MSGBOX_PS_ALREADY_EXISTS_TXT"; // MSG_DIALOG
public static final String MSGBOX_PS_DISCARD_CHANGES_TITLE= "MSGBOX_PS_DISCARD_CHANGES_TITLE"; // MSG_DIALOG
public static final String MSGBOX_PS_DISCARD_CHANGES_TXT= "MSGBOX_PS_DISCARD_CHANGES_TXT"; // MSG_DIALOG
public static final String MSGBOX_PS_EDIT_ACTIVE_TITLE= "MSGBOX_PS_EDIT_ACTIVE_TITLE"; // MSG_DIALOG
public static final String MSGBOX_PS_EDIT_ACTIVE_TXT= "MSGBOX_PS_EDIT_ACTIVE_TXT"; // MSG_DIALOG

public static final String MSGBOX_PS_DELETE_TITLE= "MSGBOX_PS_DELETE_TITLE"; // MSG_DIALOG
public static final String MSGBOX_PS_DELETE_TXT= "MSGBOX_PS_DELETE_TXT"; // MSG_DIALOG
public static final String MSGBOX_PS_DELETE_ACTIVE_TITLE= "MSGBOX_PS_DELETE_ACTIVE_TITLE"; // MSG_DIALOG
public static final String MSGBOX_PS_DELETE_ACTIVE_TXT= "MSGBOX_PS_DELETE_ACTIVE_TXT"; // MSG_DIALOG

public static final String MSGBOX_PS_CHANGE_ACTIVE_TITLE= "MSGBOX_PS_CHANGE_ACTIVE_TITLE"; // MSG_DIALOG
public static final String MSGBOX_PS_CHANGE_ACTIVE_TXT= "MSGBOX_PS_CHANGE_ACTIVE_TXT"; // MSG_DIALOG




	public static final String PROP_DIALOG_PART_SETS_DESC = "PROP_DIALOG_PART_SETS_DESC";
	
	public static final String PROP_DIALOG_PART_SETS_TITLE_PARTS= "PROP_DIALOG_PART_SETS_TITLE_PARTS"; // PART_SETS_PROP_DIALOG
	public static final String PROP_DIALOG_PART_SETS_DESC_PARTS="PROP_DIALOG_PART_SETS_DESC_PARTS";
	public static final String PROP_DIALOG_PART_SETS_TABTITLE_PARTNO="PROP_DIALOG_PART_SETS_TABTITLE_PARTNO";
	public static final String PROP_DIALOG_PART_SETS_TABTITLE_HOST="PROP_DIALOG_PART_SETS_TABTITLE_HOST";
	public static final String PROP_DIALOG_PART_SETS_TABTITLE_ROLE="PROP_DIALOG_PART_SETS_TABTITLE_ROLE"; // PART_SETS_PROP_DIALOG

	
	
	// Tag group for Partition Set and Association
	public static final String PROP_DIALOG_PART_SETS_TITLE_PARTSETS= "PROP_DIALOG_PART_SETS_TITLE_PARTSETS"; // PART_SETS_PROP_DIALOG
	public static final String PROP_DIALOG_PART_SETS_TABTITLE_SET= "PROP_DIALOG_PART_SETS_TABTITLE_SET"; // PROP_DIALOG
	public static final String PROP_DIALOG_PART_SETS_TABTITLE_PARTS = "PROP_DIALOG_PART_SETS_TABTITLE_PARTS";// PROP_DIALOG
	public static final String PROP_DIALOG_PART_SETS_TABTITLE_DESC= "PROP_DIALOG_PART_SETS_TABTITLE_DESC"; // PROP_DIALOG
	public static final String PROP_DIALOG_PART_SETS_TAB_PART_SEPARATOR = "PROP_DIALOG_PART_SETS_TAB_PART_SEPARATOR"; // PROP_DIALOG
	public static final String PROP_DIALOG_PART_SETS_TAB_PART_SEQUENCE_SEPARATOR = "PROP_DIALOG_PART_SETS_TAB_PART_SEQUENCE_SEPARATOR"; // PROP_DIALOG

	
	
	
	
	// ==================================================================
	//        ..... part config view toolbar ....
	//                             
	
	//                        IMAGE-Buttons
	//                        =============
	

	
	
	
	public static final String PROP_DIALOG_PART_SETS_TOOLTIP_CREATE = "PROP_DIALOG_PART_SETS_TOOLTIP_CREATE"; // P_S_PROP_D (TOOLTIP_CREATE)
	public static final String PROP_DIALOG_PART_SETS_TOOLTIP_EDIT = "PROP_DIALOG_PART_SETS_TOOLTIP_EDIT"; // P_S_PROP_D	(TOOLTIP_EDIT)
	public static final String PROP_DIALOG_PART_SETS_TOOLTIP_COPY = "PROP_DIALOG_PART_SETS_TOOLTIP_COPY"; // P_S_PROP_D	(TOOLTIP_COPY)
	public static final String PROP_DIALOG_PART_SETS_TOOLTIP_DELETE = "PROP_DIALOG_PART_SETS_TOOLTIP_DELETE"; // P_S_PROP_D (TOOLTIP_DELETE)
	public static final String PROP_DIALOG_PART_SETS_TOOLTIP_DYNAMIC = "PROP_DIALOG_PART_SETS_TOOLTIP_DYNAMIC"; // P_S_PROP_D
	public static final String PROP_DIALOG_PART_SETS_TOOLTIP_DYNAMIC_ACTIVE = "PROP_DIALOG_PART_SETS_TOOLTIP_DYNAMIC_ACTIVE"; // P_S_PROP_D
	public static final String PROP_DIALOG_PART_SETS_TOOLTIP_STATIC = "PROP_DIALOG_PART_SETS_TOOLTIP_STATIC"; // P_S_PROP_D
	public static final String PROP_DIALOG_PART_SETS_TOOLTIP_STATIC_ACTIVE = "PROP_DIALOG_PART_SETS_TOOLTIP_STATIC_ACTIVE"; // P_S_PROP_D
	
	 
	 // HISTORY DIALOG for partitionsets
	public static final String PROP_DIALOG_HISTORY_PS_TITLE= "PROP_DIALOG_HISTORY_PS_TITLE"; // HIST_D_HTML_PANE
	public static final String PROP_DIALOG_HISTORY_PS_DESC= "PROP_DIALOG_HISTORY_PS_DESC"; // HIST_D_HTML_PANE
	public static final String PROP_DIALOG_HISTORY_PS_NAME= "PROP_DIALOG_HISTORY_PS_NAME"; // HIST_D_HTML_PANE
	public static final String PROP_DIALOG_HISTORY_PS_DESCRIPTION="PROP_DIALOG_HISTORY_PS_DESCRIPTION";
	
	
	
	//    --------------------------------------------------------------
	//                            NEW PARTITION SET DIALOG
	//    --------------------------------------------------------------
	
	public static final String NEW_PART_SET_DIALOG_TITLE_NEW= "NEW_PART_SET_DIALOG_TITLE_NEW";	// NEW_PS_D_TITLE
	public static final String NEW_PART_SET_DIALOG_TITLE_COPY= "NEW_PART_SET_DIALOG_TITLE_COPY"; // NEW_PS_D_TITLE
	public static final String NEW_PART_SET_DIALOG_TITLE_EDIT= "NEW_PART_SET_DIALOG_TITLE_EDIT"; // NEW_PS_D_TITLE
	
	
	// ----------------------------------------------------------------
	public static final String NEW_PART_SET_DIALOG_WARNING_1= "NEW_PART_SET_DIALOG_WARNING_1"; //  NEW_PS_D_WARNING_1
	// ----------------------------------------------------------------
	
	
	public static final String NEW_PART_SET_DIALOG_NAME= "NEW_PART_SET_DIALOG_NAME"; // NEW_PS_D_NAME
	public static final String NEW_PART_SET_DIALOG_DESCRIPTION = "NEW_PART_SET_DIALOG_DESCRIPTION";
	public static final String NEW_PART_SET_DIALOG_PARTITIONS = "NEW_PART_SET_DIALOG_PARTITIONS"; // NEW_PS_D_PARTITIONS
	public static final String NEW_PART_SET_DIALOG_TOOLTIP_SELECT_ALL = "NEW_PART_SET_DIALOG_TOOLTIP_SELECT_ALL"; // NEW_PS_D_TOOLTIP_S_A
	public static final String NEW_PART_SET_DIALOG_TOOLTIP_DESELECT_ALL = "NEW_PART_SET_DIALOG_TOOLTIP_DESELECT_ALL"; // NEW_PS_D_TOOLTIP_D_A
	public static final String NEW_PART_SET_DIALOG_TOOLTIP_INVERT = "NEW_PART_SET_DIALOG_TOOLTIP_INVERT";
	
	
	//                            exclamation ..... New PS dialog .....
	public static final String NEW_PART_SET_DIALOG_WARNING_2 = "NEW_PART_SET_DIALOG_WARNING_2"; // NEW_PS_D_WARNING_2
	public static final String NEW_PART_SET_DIALOG_WARNING_3= "NEW_PART_SET_DIALOG_WARNING_3"; // NEW_PS_D_WARNING_3
	
	// ----------------------------------------------------------------
	//                PART_SETS ASSO_TABLE    part number association monitor select
	
	public static final String MON_PARTS = "MON_PARTS"; // lbl_M_S_P
		
	
	
	public static final String CHG_ACT_SET_WARN = "CHG_ACT_SET_WARN";
	public static final String DGOK3506_NEW = "DGOK3506_NEW";
	public static final String COPY_OF = "COPY_OF";
	public static final String WARN_INIT_SET = "WARN_INIT_SET";
	public static final String LOG_ACTIVE_PARTSET = "LOG_ACTIVE_PARTSET";
	
	
	 // Frame_Pset Table Common 
	 
	public static final String FRAME_PSET_TABLE_TITLE_ID = "FRAME_PSET_TABLE_TITLE_ID";
	public static final String FRAME_PSET_TABLE_TITLE_ROLE = "FRAME_PSET_TABLE_TITLE_ROLE";
	public static final String FRAME_PSET_TABLE_DESC_ACTIVE = "FRAME_PSET_TABLE_DESC_ACTIVE";
	
	 // Frame_Pset History Common 
	 
	public static final String FRAME_PSET_HISTORY_WARNING_1 = "FRAME_PSET_HISTORY_WARNING_1";

	public static final String FRAME_ROLE_GROUP_VIEW = "FRAME_ROLE_GROUP_VIEW";
	
	/**
	 * Global map: bundle name to map locale to manager
	 */
	private static Map<String,Map<Locale,NLSManager>> bundleNameNLSManagerMap = new HashMap<String,Map<Locale,NLSManager>>(); 
	
	/**
	 * The resource bundle that this class uses. 
	 */
	private ResourceBundle bundle;
	
	/**
	 * Private constructor that initializes the manager object with a certain resource bundle.
	 * @param bundleName The name of the resource bundle 
	 */
	private NLSManager(String bundleName, Locale locale){
		// The locale is fixed for the lifetime of this manager. This class's own loader is used,
		// so bundles are resolved from its classpath.
		this.bundle = NLSUtilities.getResourceBundle(bundleName, locale, this.getClass().getClassLoader());
	}
	
	/**
	 * Returns the NLSManager instance that should be used for all texts that belong to the partition set model.
	 * The bundle that is used is the one that has been defined to the static field DEFAULT_RESOURCE_BUNDLE.
	 * @return The nls manager object.
	 */
	public static final NLSManager getInstance(){
		// The default locale is read at call time. After Locale.setDefault, this returns a
		// different cached manager.
		return getInstance(DEFAULT_RESOURCE_BUNDLE, Locale.getDefault());
	}
	
	/**
	 * Returns the NLSManager instance that should be used for the bundle that has the given name.
	 * This class internally ensures that just one instance for each bundle and locale is returned.
	 * @param bundleName Name of the bundle to get an instance for.
	 * @return The nls manager object.
	 */
	public static final NLSManager getInstance(String bundleName, Locale locale){
		// Both checks run before any map access. HashMap accepts null keys, so a null would
		// otherwise be cached as an entry.
		if (locale == null){
			throw new IllegalArgumentException("the locale to use for translation was null.");
		}
		if (bundleName == null){
			throw new IllegalArgumentException("the bundle name to use for translation was null.");
		}
		NLSManager mgr = null;
		// The lookup has two levels, bundle name and then locale, and missing levels are created
		// on the way. Later calls for the same pair return the cached manager.
		Map<Locale,NLSManager> localeToMgrMap = bundleNameNLSManagerMap.get(bundleName);
		if (localeToMgrMap == null){
			localeToMgrMap = new HashMap<Locale,NLSManager>();
			bundleNameNLSManagerMap.put(bundleName, localeToMgrMap);
		}
		if (localeToMgrMap.get(locale) == null){
			localeToMgrMap.put(locale, new NLSManager(bundleName, locale));
		}
		// The manager is always read back from the map, so the caller gets the cached instance
		// even right after creating it.
		mgr = localeToMgrMap.get(locale);
		return mgr;
	}
	
	/**
	 * Returns an nls bundle for the default locale as given through {@link Locale#getDefault()}.
	 * @param bundleName The name of the bundle to load the resources for.
	 * @return The nls manager object
	 */
	public static final NLSManager getInstance(String bundleName){
		return getInstance(bundleName, Locale.getDefault());
	}
	
	/**
	 * Returns the string the belongs to the given key.
	 * @param key The key to use for the resource lookup.
	 * @return the found text.
	 */
	public String getString(String key){
		// ResourceBundle.getString throws MissingResourceException for an unknown key and
		// NullPointerException for a null key. Use getStringSafely when a missing entry is
		// expected.
		return bundle.getString(key);
	}
	
	/**
	 * Returns the text for the key, or null if the lookup fails for any reason. The failure is
	 * sent to the trace instead of being thrown. Role.getAnnotation relies on this null to fall
	 * back to the untranslated text.
	 */
	public String getStringSafely(String key){
		
		String ret = null;
		
		try{
			ret = bundle.getString(key);
		} catch (Exception ex){
			TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.DETAILED, ex);
		}
		return ret;
	}
}
