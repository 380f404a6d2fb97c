/*
 * Exposes localized user-interface text as public static final String fields, each read once from
 * the PWH_NLS_STR resource bundle when the class is initialized. Static initialization runs in
 * source order. The bundle field is loaded first, then the static block logs which bundle was
 * found and the default locale, and then every constant below calls getString on that bundle.
 * These values come from method calls, so they are not compile-time constants and are not copied
 * into callers at compile time. The first read of any field therefore triggers this whole
 * sequence.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Final, with only a private constructor, so the class works purely as a holder of static fields
 * and can be neither instantiated nor subclassed.
 */
public final class PWH_NLS_CONST
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp" +
                                          "\n5724-F89" +
                                          "\n5724-F90" +
                                          "\n5655-J49" +
                                          "\n5655-J50" +
                                          "\n5697-H82" +
                                          "\n\n(C) Copyright Example Corp. 1985, 2006.\n";

  /**
   * the resource bundle holding the NLS related stuff
   */
  private static ResourceBundle  resPWH_NLS_STR = ResourceBundle.getBundle("com.ibm.db2pm.pwh.view.PWH_NLS_STR");

  /**
   * Runs after resPWH_NLS_STR has been assigned, because static initializers execute in source
   * order, so the field is already set when it is used here. If getBundle had thrown, class
   * initialization would stop before this block. The first access would then raise
   * ExceptionInInitializerError and later accesses NoClassDefFoundError.
   */
  static
  {
    // Logging the concrete class of the bundle shows how it was supplied, for example
    // PropertyResourceBundle when the text came from a .properties file.
    Dispatcher.sendToLog(1, "PWH_NLS_STR   = " + resPWH_NLS_STR.getClass());
    // The language and country logged here belong to the JVM default locale, which is what the
    // one-argument getBundle above used. Every field is fixed during this initialization, so a
    // later Locale.setDefault changes none of them.
    Dispatcher.sendToLog(1, "PWH_NLS_STR.Locale.lang    = " + Locale.getDefault().getLanguage());
    // For a default locale such as de_DE, getBundle tries PWH_NLS_STR_de_DE, then PWH_NLS_STR_de,
    // then the base bundle. Each getString below follows that parent chain when the more specific
    // bundle lacks the key.
    Dispatcher.sendToLog(1, "PWH_NLS_STR.Locale.country = " + Locale.getDefault().getCountry());
  }
  
  /**
   * Private and empty, so no instance is ever created and all access goes through the static
   * fields.
   */
  private  PWH_NLS_CONST()
  {
  }

  /**
   * getString throws MissingResourceException when no bundle in the chain holds the key. Thrown
   * here, it aborts class initialization, so every key named in this class must exist at least in
   * the base bundle. Keys are case-sensitive and must match exactly.
   */
  public static final String MAIN_WINDOW_TITLE  = resPWH_NLS_STR.getString("MAIN_WINDOW_TITLE");
  
  /**
   * Each field name equals its key string. Adding a label therefore means adding a field here and
   * the same key to the base bundle, plus each translated bundle that should override it.
   */
  public static final String NAVIGATOR_TREE_ROOT_NAME            = resPWH_NLS_STR.getString("NAVIGATOR_TREE_ROOT_NAME");         
  public static final String NAVIGATOR_UWO_TREE_ROOT_NAME        = resPWH_NLS_STR.getString("NAVIGATOR_UWO_TREE_ROOT_NAME");
  public static final String NAVIGATOR_ZOS_TREE_ROOT_NAME        = resPWH_NLS_STR.getString("NAVIGATOR_ZOS_TREE_ROOT_NAME");
  public static final String NAVIGATOR_TREE_FOLDER_PG_NAME       = resPWH_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_PG_NAME");
  public static final String NAVIGATOR_TREE_FOLDER_P_NAME        = resPWH_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_P_NAME");
  public static final String NAVIGATOR_TREE_FOLDER_S_NAME        = resPWH_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_S_NAME");
  public static final String NAVIGATOR_TREE_FOLDER_PE_NAME       = resPWH_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_PE_NAME");
  public static final String NAVIGATOR_TREE_OBJECT_PG_RO_NAME    = resPWH_NLS_STR.getString("NAVIGATOR_TREE_OBJECT_PG_RO_NAME");
  
  /**
   * Only the caption text for the connection fields is looked up here. Like every field, each is
   * resolved once per class load, so all dialogs share one locale's wording.
   */
  public static final String CONNECT_LABEL_USER                  = resPWH_NLS_STR.getString("CONNECT_LABEL_USER");
  public static final String CONNECT_LABEL_PASSWORD              = resPWH_NLS_STR.getString("CONNECT_LABEL_PASSWORD");
  public static final String CONNECT_LABEL_DATABASE              = resPWH_NLS_STR.getString("CONNECT_LABEL_DATABASE");
  public static final String CONNECT_LABEL_DRIVER                = resPWH_NLS_STR.getString("CONNECT_LABEL_DRIVER");
  
  /**
   * Shared button captions. A dialog that reads them gets the text of the locale that was the
   * default when this class was first touched, not the locale current when the dialog opens.
   */
  public static final String BUTTON_LABEL_OK                     = resPWH_NLS_STR.getString("BUTTON_LABEL_OK");
  public static final String BUTTON_LABEL_CANCEL                 = resPWH_NLS_STR.getString("BUTTON_LABEL_CANCEL");
  public static final String BUTTON_LABEL_HELP                   = resPWH_NLS_STR.getString("BUTTON_LABEL_HELP");
  public static final String BUTTON_LABEL_APPLY                  = resPWH_NLS_STR.getString("BUTTON_LABEL_APPLY");

  /**
   * The key is spelled TITEL, and the lookup uses exactly that text. Renaming the field without
   * renaming the key in every bundle file would not break the lookup, but renaming only the key
   * would make initialization fail.
   */
  public static final String CONNECT_DIALOG_TITEL                = resPWH_NLS_STR.getString("CONNECT_DIALOG_TITEL");

  /**
   * Several menu entries come in pairs where a key ending in _ACCESS follows a base key, for
   * example MENU_PWH_EXIT and MENU_PWH_EXIT_ACCESS. Both halves are separate lookups, so each must
   * be present.
   */
  public static final String MENU_PWH                            = resPWH_NLS_STR.getString("MENU_PWH");
  public static final String MENU_PWH_EXIT                       = resPWH_NLS_STR.getString("MENU_PWH_EXIT");
  public static final String MENU_PWH_EXIT_ACCESS                = resPWH_NLS_STR.getString("MENU_PWH_EXIT_ACCESS");
  public static final String MENU_PWH_CLOSE                      = resPWH_NLS_STR.getString("MENU_PWH_CLOSE");
  public static final String MENU_PWH_CLOSE_ACCESS               = resPWH_NLS_STR.getString("MENU_PWH_CLOSE_ACCESS");
  public static final String MENU_PWH_EXIT_DB2PM                 = resPWH_NLS_STR.getString("MENU_PWH_EXIT_DB2PM");         
  public static final String MENU_PWH_NEW                        = resPWH_NLS_STR.getString("MENU_PWH_NEW");
  
  /**
   * Entries for the MENU_SELECTED menu. Declaration order among these constants has no effect on
   * their values, because each depends only on the bundle field initialized before them all.
   */
  public static final String MENU_SELECTED                       = resPWH_NLS_STR.getString("MENU_SELECTED");
  public static final String MENU_SELECTED_CONNECT               = resPWH_NLS_STR.getString("MENU_SELECTED_CONNECT");
  public static final String MENU_SELECTED_CONNECT_ACCESS        = resPWH_NLS_STR.getString("MENU_SELECTED_CONNECT_ACCESS");
  public static final String MENU_SELECTED_DISCONNECT            = resPWH_NLS_STR.getString("MENU_SELECTED_DISCONNECT");
  public static final String MENU_SELECTED_COPY                  = resPWH_NLS_STR.getString("MENU_SELECTED_COPY");
  public static final String MENU_SELECTED_CREATE                = resPWH_NLS_STR.getString("MENU_SELECTED_CREATE");
  public static final String MENU_SELECTED_DELETE                = resPWH_NLS_STR.getString("MENU_SELECTED_DELETE");
  public static final String MENU_SELECTED_PROPERTY              = resPWH_NLS_STR.getString("MENU_SELECTED_PROPERTY");
  public static final String MENU_SELECTED_RENAME                = resPWH_NLS_STR.getString("MENU_SELECTED_RENAME");
  public static final String MENU_SELECTED_CANCEL                = resPWH_NLS_STR.getString("MENU_SELECTED_CANCEL");
  public static final String MENU_SELECTED_DETAIL                = resPWH_NLS_STR.getString("MENU_SELECTED_DETAIL");
  public static final String MENU_SELECTED_ROT_ANALYZE           = resPWH_NLS_STR.getString("MENU_SELECTED_ROT_ANALYZE");
  public static final String MENU_SELECTED_EXECUTE               = resPWH_NLS_STR.getString("MENU_SELECTED_EXECUTE");
  public static final String MENU_SELECTED_QRY_EXECUTE           = resPWH_NLS_STR.getString("MENU_SELECTED_QRY_EXECUTE");

  /**
   * Single-entry groups such as MENU_EDIT_COPY still need their key in the bundle. A missing one
   * fails the whole class, not just this field.
   */
  public static final String MENU_EDIT                           = resPWH_NLS_STR.getString("MENU_EDIT");
  public static final String MENU_EDIT_COPY                      = resPWH_NLS_STR.getString("MENU_EDIT_COPY");

  public static final String MENU_TOOLS                          = resPWH_NLS_STR.getString("MENU_TOOLS");
  
  /**
   * The TRACES and EXCEPTION entries have no _ACCESS partner, so only their base keys are
   * required.
   */
  public static final String MENU_TOOLS_TRACES                   = resPWH_NLS_STR.getString("MENU_TOOLS_TRACES");
  public static final String MENU_TOOLS_TRACES_CONFIGURATION     = resPWH_NLS_STR.getString("MENU_TOOLS_TRACES_CONFIGURATION");
  public static final String MENU_TOOLS_TRACES_ACTIVATION        = resPWH_NLS_STR.getString("MENU_TOOLS_TRACES_ACTIVATION");
  public static final String MENU_TOOLS_EXCEPTIONS               = resPWH_NLS_STR.getString("MENU_TOOLS_EXCEPTIONS");
  public static final String MENU_TOOLS_EXCEPTION_ACTIVATION     = resPWH_NLS_STR.getString("MENU_TOOLS_EXCEPTION_ACTIVATION");
  public static final String MENU_TOOLS_EXCEPTION_PROCESSING     = resPWH_NLS_STR.getString("MENU_TOOLS_EXCEPTION_PROCESSING");
  
  public static final String MENU_TOOLS_BUFFERPOOL_ANALYZER      = resPWH_NLS_STR.getString("MENU_TOOLS_BUFFERPOOL_ANALYZER");
  public static final String MENU_TOOLS_SYSTEM_OVERVIEW          = resPWH_NLS_STR.getString("MENU_TOOLS_SYSTEM_OVERVIEW");    
  
  /**
   * Only MENU_VIEW_REFRESH has an _ACCESS partner in this group.
   */
  public static final String MENU_VIEW                           = resPWH_NLS_STR.getString("MENU_VIEW");
  public static final String MENU_VIEW_FILTER                    = resPWH_NLS_STR.getString("MENU_VIEW_FILTER");
  public static final String MENU_VIEW_SORT                      = resPWH_NLS_STR.getString("MENU_VIEW_SORT");
  public static final String MENU_VIEW_REFRESH                   = resPWH_NLS_STR.getString("MENU_VIEW_REFRESH");
  public static final String MENU_VIEW_REFRESH_ACCESS            = resPWH_NLS_STR.getString("MENU_VIEW_REFRESH_ACCESS");
  public static final String MENU_VIEW_CUST_COL                  = resPWH_NLS_STR.getString("MENU_VIEW_CUST_COL");

  public static final String MENU_HELP                           = resPWH_NLS_STR.getString("MENU_HELP");
  public static final String MENU_HELP_INDEX                     = resPWH_NLS_STR.getString("MENU_HELP_INDEX");
  /**
   * Both the field and the key read ACESS with a single C. The bundle must contain that exact
   * spelling, which differs from the ACCESS suffix used by the other pairs.
   */
  public static final String MENU_HELP_INDEX_ACESS               = resPWH_NLS_STR.getString("MENU_HELP_INDEX_ACESS");
  public static final String MENU_HELP_GENERAL                   = resPWH_NLS_STR.getString("MENU_HELP_GENERAL");
  public static final String MENU_HELP_HELP                      = resPWH_NLS_STR.getString("MENU_HELP_HELP");
  public static final String MENU_HELP_PRODUCT                   = resPWH_NLS_STR.getString("MENU_HELP_PRODUCT");
    
  /**
   * Toolbar strings pair a caption key with a _TIP key for the same button. Both are required and
   * resolved independently.
   */
  public static final String TOOLBAR_CONNECT                     = resPWH_NLS_STR.getString("TOOLBAR_CONNECT");
  public static final String TOOLBAR_CONNECT_TIP                 = resPWH_NLS_STR.getString("TOOLBAR_CONNECT_TIP");
  public static final String TOOLBAR_REFRESH                     = resPWH_NLS_STR.getString("TOOLBAR_REFRESH");   
  public static final String TOOLBAR_REFRESH_TIP                 = resPWH_NLS_STR.getString("TOOLBAR_REFRESH_TIP");
  public static final String TOOLBAR_HELP                        = resPWH_NLS_STR.getString("TOOLBAR_HELP");   
  public static final String TOOLBAR_HELP_TIP                    = resPWH_NLS_STR.getString("TOOLBAR_HELP_TIP");

  
  /**
   * Table and model names. The UWO and ZOS variants are distinct keys, so each needs its own
   * bundle entry.
   */
  public static final String TABLE_PWH_ENTITY_NAME               = resPWH_NLS_STR.getString("TABLE_PWH_ENTITY_NAME");
  
  public static final String TABLE_MODEL_UWO_FOLDER_NAME         = resPWH_NLS_STR.getString("TABLE_MODEL_UWO_FOLDER_NAME");
  public static final String TABLE_MODEL_ZOS_FOLDER_NAME         = resPWH_NLS_STR.getString("TABLE_MODEL_ZOS_FOLDER_NAME");
  public static final String TABLE_MODEL_UWO_ENTITY_NAME         = resPWH_NLS_STR.getString("TABLE_MODEL_UWO_ENTITY_NAME");
  public static final String TABLE_MODEL_ZOS_ENTITY_NAME         = resPWH_NLS_STR.getString("TABLE_MODEL_ZOS_ENTITY_NAME");

  /**
   * Strings for the property dialog: title, tab captions, labels and the show-message button.
   */
  public static final String PWH_PROPERTY_DIALOG_TITLE           = resPWH_NLS_STR.getString("PWH_PROPERTY_DIALOG_TITLE");
  public static final String PWH_PROPERTY_TAB_ENVIRONMENT        = resPWH_NLS_STR.getString("PWH_PROPERTY_TAB_ENVIRONMENT");
  public static final String PWH_PROPERTY_TAB_MESSAGE            = resPWH_NLS_STR.getString("PWH_PROPERTY_TAB_MESSAGE");
  public static final String PWH_PROPERTY_LABEL_MESSAGE_ID       = resPWH_NLS_STR.getString("PWH_PROPERTY_LABEL_MESSAGE_ID");
  public static final String PWH_PROPERTY_LABEL_MESSAGE_CONTEXT  = resPWH_NLS_STR.getString("PWH_PROPERTY_LABEL_MESSAGE_CONTEXT");
  public static final String PWH_PROPERTY_BUTTON_SHOW_MESSAGE    = resPWH_NLS_STR.getString("PWH_PROPERTY_BUTTON_SHOW_MESSAGE");

  public static final String PWH_PROPERTY_LABEL_MESSAGE_PROMPT   = resPWH_NLS_STR.getString("PWH_PROPERTY_LABEL_MESSAGE_PROMPT");

  /**
   * Keys with the suffixes _19 and _1112, and _1514 further down, are independent entries. Nothing
   * here derives one from another, so each suffix needs its own key.
   */
  public static final String PWH_PROPERTY_ACC_NAME_MESSAGE_ID_19 = resPWH_NLS_STR.getString("PWH_PROPERTY_ACC_NAME_MESSAGE_ID_19");
  public static final String PWH_PROPERTY_ACC_NAME_MESSAGE_ID_1112  = resPWH_NLS_STR.getString("PWH_PROPERTY_ACC_NAME_MESSAGE_ID_1112");

  public static final String PWH_PROPERTY_LABEL_MESSAGE_ID_19    = resPWH_NLS_STR.getString("PWH_PROPERTY_LABEL_MESSAGE_ID_19");
  public static final String PWH_PROPERTY_LABEL_MESSAGE_ID_1112 = resPWH_NLS_STR.getString("PWH_PROPERTY_LABEL_MESSAGE_ID_1112");
  
  public static final String PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_19 = resPWH_NLS_STR.getString("PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_19");
  public static final String PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_1112 = resPWH_NLS_STR.getString("PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_1112");
  
  /**
   * The version entries are a key and value pair, and both come from the bundle like every other
   * field.
   */
  public static final String TABLE_PWH_VERSION_KEY               = resPWH_NLS_STR.getString("TABLE_PWH_VERSION_KEY");
  public static final String TABLE_PWH_VERSION_VALUE             = resPWH_NLS_STR.getString("TABLE_PWH_VERSION_VALUE");
  
  /**
   * Strings for the new-item dialog. The ZOS and UWO labels mirror the separate UWO and ZOS
   * entries used for the navigator and table names.
   */
  public static final String NEW_PWH_DIALOG_TITLE                = resPWH_NLS_STR.getString("NEW_PWH_DIALOG_TITLE");
  
  public static final String NEW_PWH_LABEL_DB_ALIAS              = resPWH_NLS_STR.getString("NEW_PWH_LABEL_DB_ALIAS");   
  public static final String NEW_PWH_LABEL_PROMPT_SYSTEM         = resPWH_NLS_STR.getString("NEW_PWH_LABEL_PROMPT_SYSTEM");
  public static final String NEW_PWH_LABEL_ZOS_SYSTEM            = resPWH_NLS_STR.getString("NEW_PWH_LABEL_ZOS_SYSTEM");
  public static final String NEW_PWH_LABEL_UWO_SYSTEM            = resPWH_NLS_STR.getString("NEW_PWH_LABEL_UWO_SYSTEM");
  public static final String NEW_PWH_LABEL_PROMPT_CONNECT        = resPWH_NLS_STR.getString("NEW_PWH_LABEL_PROMPT_CONNECT");
  
  /**
   * MENU_PWH_NEW_ACCESS sits here, apart from MENU_PWH_NEW. Its position changes nothing, since it
   * is still resolved during the same class initialization.
   */
  public static final String MENU_PWH_NEW_ACCESS                 = resPWH_NLS_STR.getString("MENU_PWH_NEW_ACCESS");
  public static final String CHECK_OS_HOST                       = resPWH_NLS_STR.getString("CHECK_OS_HOST");
  public static final String CHECK_OS_UWO                        = resPWH_NLS_STR.getString("CHECK_OS_UWO");
  
  
  /**
   * Perspective names, followed by the separator text. Because the separator also comes from the
   * bundle, a locale bundle can change it just like the names.
   */
  public static final String PWH_PERSPECTIVE_EXPERT              = resPWH_NLS_STR.getString("PWH_PERSPECTIVE_EXPERT");
  public static final String PWH_PERSPECTIVE_ANALYZE             = resPWH_NLS_STR.getString("PWH_PERSPECTIVE_ANALYZE");
  public static final String PWH_PERSPECTIVE_REPORT              = resPWH_NLS_STR.getString("PWH_PERSPECTIVE_REPORT");
  public static final String PWH_PERSPECTIVE_TRACE               = resPWH_NLS_STR.getString("PWH_PERSPECTIVE_TRACE");                  
  public static final String PWH_PERSPECTIVE_SEPARATOR           = resPWH_NLS_STR.getString("PWH_PERSPECTIVE_SEPARATOR"); 
  
  
  /**
   * Strings with the ACC_ prefix, one per component named in the key. They are looked up the same
   * way as the visible captions and are equally required.
   */
  public static final String ACC_PWH_PROPERTY_TABBEDPANE         = resPWH_NLS_STR.getString("ACC_PWH_PROPERTY_TABBEDPANE");
  public static final String ACC_PWH_PROPERTY_ENV_SCROLLPANE     = resPWH_NLS_STR.getString("ACC_PWH_PROPERTY_ENV_SCROLLPANE");
  public static final String ACC_PWH_MAIN_WIN_TABBEDPANE         = resPWH_NLS_STR.getString("ACC_PWH_MAIN_WIN_TABBEDPANE");
  public static final String ACC_PWH_MAIN_WIN_PANE_TRACE         = resPWH_NLS_STR.getString("ACC_PWH_MAIN_WIN_PANE_TRACE");
  public static final String ACC_PWH_MAIN_WIN_PANE_RPTLD         = resPWH_NLS_STR.getString("ACC_PWH_MAIN_WIN_PANE_RPTLD");
  public static final String ACC_PWH_MAIN_WIN_PANE_ANALYSIS      = resPWH_NLS_STR.getString("ACC_PWH_MAIN_WIN_PANE_ANALYSIS");
  public static final String ACC_PWH_MAIN_WIN_PANE_XPRT          = resPWH_NLS_STR.getString("ACC_PWH_MAIN_WIN_PANE_XPRT");
  public static final String ACC_PWH_MAIN_WIN_TREE               = resPWH_NLS_STR.getString("ACC_PWH_MAIN_WIN_TREE");
    
  /**
   * Template category names for the CONF, QRY and ROT keys.
   */
  public static final String PWH_TEMPLATE_CATEGORY_CONF          = resPWH_NLS_STR.getString("PWH_TEMPLATE_CATEGORY_CONF");
  public static final String PWH_TEMPLATE_CATEGORY_QRY           = resPWH_NLS_STR.getString("PWH_TEMPLATE_CATEGORY_QRY");
  public static final String PWH_TEMPLATE_CATEGORY_ROT           = resPWH_NLS_STR.getString("PWH_TEMPLATE_CATEGORY_ROT");
  
  /**
   * Value strings, looked up the same way as the labels.
   */
  public static final String PWH_VALUE_EQUALS                    = resPWH_NLS_STR.getString("PWH_VALUE_EQUALS");
  public static final String PWH_VALUE_MISSING                   = resPWH_NLS_STR.getString("PWH_VALUE_MISSING");

  /**
   * Back and next captions for dialogs. The ACC_ entries that follow are separate keys for the
   * same two buttons.
   */
  public static final String PWH_DIALOG_LABEL_BUTTON_BACK        = resPWH_NLS_STR.getString("PWH_DIALOG_LABEL_BUTTON_BACK");
  public static final String PWH_DIALOG_LABEL_BUTTON_NEXT        = resPWH_NLS_STR.getString("PWH_DIALOG_LABEL_BUTTON_NEXT");

  public static final String ACC_PWH_DIALOG_BUTTON_BACK          = resPWH_NLS_STR.getString("ACC_PWH_DIALOG_BUTTON_BACK");
  public static final String ACC_PWH_DIALOG_BUTTON_NEXT          = resPWH_NLS_STR.getString("ACC_PWH_DIALOG_BUTTON_NEXT");
  
  /**
   * The last group. Class initialization completes only after this final getString succeeds, so a
   * missing key here fails the class just as one at the top would.
   */
  public static final String PWH_PROPERTY_LABEL_MESSAGE_ID_1514        = resPWH_NLS_STR.getString("PWH_PROPERTY_LABEL_MESSAGE_ID_1514");
  public static final String PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_1514   = resPWH_NLS_STR.getString("PWH_PROPERTY_LABEL_MESSAGE_CONTEXT_1514");
  public static final String PWH_PROPERTY_ACC_NAME_MESSAGE_ID_1514     = resPWH_NLS_STR.getString("PWH_PROPERTY_ACC_NAME_MESSAGE_ID_1514");
  
} //PWH_NLS_CONST
