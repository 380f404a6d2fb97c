/*
 * Holds XML markup, as string constants, for the PWH main window's menu bar and primary toolbar
 * and for two table layouts. Each markup string joins action command strings, menu IDs and
 * localized texts from PWH_NLS_CONST. The ID and action constants come first because the markup
 * strings embed them. The composite menu bar and toolbar strings are then built from the smaller
 * menu and button fragments declared above them.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.pwh.db.DBC_Version;

/**
 * Holds only static constants and is final, so it cannot be subclassed.
 */
public final class PWH_XML_CONST implements DBC_Version
{
    /**
     * Each action string is written into an item's actionCommand attribute, so the same string
     * names the command wherever it appears in the markup.
     */
    public static final String MENU_PWH_CONNECT_ACTION = "pwh.connect";
    public static final String MENU_PWH_DISCONNECT_ACTION = "pwh.disconnect";
    public static final String MENU_PWH_EXIT_ACTION = "pwh.exit";
    public static final String MENU_PWH_CLOSE_ACTION = "close";
    public static final String MENU_PWH_EXIT_DB2PM_ACTION = "exit";
    public static final String MENU_SELECTED_COPY_ACTION = "selected.copy";
    public static final String MENU_SELECTED_CREATE_ACTION = "selected.create";
    public static final String MENU_SELECTED_DELETE_ACTION = "selected.delete";
    public static final String MENU_SELECTED_RENAME_ACTION = "selected.rename";
    public static final String MENU_SELECTED_PROPERTY_ACTION = "selected.property";
    public static final String MENU_SELECTED_CANCEL_ACTION = "selected.cancel";
    public static final String MENU_SELECTED_PROGRESS_ACTION = "selected.progress";
    public static final String MENU_SELECTED_ROT_ANALYZE_ACTION = "selected.rotAnalyze";
    public static final String MENU_SELECTED_EXECUTE_ACTION = "selected.execute";
    /**
     * Has the same value as MENU_SELECTED_COPY_ACTION, so the Edit copy item and the Selected copy
     * item both issue "selected.copy".
     */
    public static final String MENU_EDIT_COPY_ACTION = "selected.copy";
    public static final String MENU_VIEW_FILTER_ACTION = "view.filter";
    public static final String MENU_VIEW_SORT_ACTION = "view.sort";
    public static final String MENU_VIEW_CUST_COL_ACTION = "view.cust_col";
    public static final String MENU_VIEW_REFRESH_ACTION = "view.refresh";
    public static final String MENU_HELP_INDEX_ACTION = "help.index";
    public static final String MENU_HELP_GENERAL_ACTION = "help.general";
    public static final String MENU_HELP_HELP_ACTION = "help.using";
    public static final String MENU_HELP_PRODUCT_ACTION = "help.information";

    /**
     * Menu IDs are dotted. The part before the dot numbers the top-level menu, from 0 for PWH to 4
     * for Help, and the part after it numbers the item within that menu; for example, 1.3 is the
     * third item of the Selected menu.
     */
    public static final String MENU_PWH_ID = "0";
    public static final String MENU_PWH_CONNECT_ID = "0.1";
    public static final String MENU_PWH_DISCONNECT_ID = "0.2";
    public static final String MENU_PWH_EXIT_ID = "0.3";
    public static final String MENU_PWH_CLOSE_ID = "0.4";
    public static final String MENU_PWH_EXIT_DB2PM_ID = "0.5";

    public static final String MENU_SELECTED_ID = "1";
    public static final String MENU_SELECTED_COPY_ID = "1.1";
    public static final String MENU_SELECTED_CREATE_ID = "1.2";
    public static final String MENU_SELECTED_DELETE_ID = "1.3";
    public static final String MENU_SELECTED_RENAME_ID = "1.4";
    /**
     * A separator ID is the negated ID of the item it directly precedes, so -1.5 sits just before
     * the execute item 1.5, and separator and item IDs never collide.
     */
    public static final String MENU_SELECTED_SEPERATOR_EXECUTE_ID = "-1.5";
    public static final String MENU_SELECTED_EXECUTE_ID = "1.5";
    public static final String MENU_SELECTED_SEPERATOR_CANCEL_ID = "-1.6";
    public static final String MENU_SELECTED_CANCEL_ID = "1.6";
    public static final String MENU_SELECTED_PROGRESS_ID = "1.7";
    public static final String MENU_SELECTED_SEPERATOR_PROPERTY_ID = "-1.8";
    public static final String MENU_SELECTED_PROPERTY_ID = "1.8";
    public static final String MENU_SELECTED_SEPERATOR_ROA_ID = "-1.9";
    public static final String MENU_SELECTED_ROT_ANALYZE_ID = "1.9";

    public static final String MENU_EDIT_ID = "2";
    public static final String MENU_EDIT_COPY_ID = "2.1";
    public static final String MENU_VIEW_ID = "3";
    public static final String MENU_VIEW_FILTER_ID = "3.1";
    public static final String MENU_VIEW_SORT_ID = "3.2";
    public static final String MENU_VIEW_CUST_COL_ID = "3.3";
    public static final String MENU_VIEW_SEPERATOR_REFRESH_ID = "-3.4";
    public static final String MENU_VIEW_REFRESH_ID = "3.4";
    public static final String MENU_HELP_ID = "4";
    public static final String MENU_HELP_INDEX_ID = "4.1";
    public static final String MENU_HELP_GENERAL_ID = "4.2";
    public static final String MENU_HELP_HELP_ID = "4.3";
    public static final String MENU_HELP_PRODUCT_ID = "4.4";

    /**
     * The PWH menu element has no menuID, unlike the Selected, Edit and View menus, and its label
     * text follows the opening tag before the items. Localized strings are spliced in without
     * escaping, so they must not contain quotes, ampersands or angle brackets or the markup
     * becomes invalid.
     */
    public static final String MENU_PWH =

        "<Menu>" + PWH_NLS_CONST.MENU_PWH +
        "<Item menuID=\""+ MENU_PWH_CONNECT_ID +"\" icon=\"new-connection.gif\" actionCommand=\""+ MENU_PWH_CONNECT_ACTION +"\" "+
        "access=\""+ PWH_NLS_CONST.MENU_PWH_CONNECT_ACCESS +"\">"+ PWH_NLS_CONST.MENU_PWH_CONNECT +"</Item>" +
        "<Item menuID=\""+ MENU_PWH_DISCONNECT_ID +"\" actionCommand=\""+ MENU_PWH_DISCONNECT_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_PWH_DISCONNECT +"</Item>" +
        "<Item menuID=\""+ MENU_PWH_EXIT_ID +"\" actionCommand=\""+ MENU_PWH_EXIT_ACTION +"\" "+
        "access=\""+ PWH_NLS_CONST.MENU_PWH_EXIT_ACCESS +"\">"+ PWH_NLS_CONST.MENU_PWH_EXIT +"</Item>" +
        "<Item menuID=\""+ MENU_PWH_CLOSE_ID +"\" actionCommand=\""+ MENU_PWH_CLOSE_ACTION +"\" "+
        "access=\""+ PWH_NLS_CONST.MENU_PWH_CLOSE_ACCESS +"\">"+ PWH_NLS_CONST.MENU_PWH_CLOSE +"</Item>" +
        "<Item menuID=\""+ MENU_PWH_EXIT_DB2PM_ID +"\" actionCommand=\""+ MENU_PWH_EXIT_DB2PM_ACTION +"\" "+
        "access=\""+ PWH_NLS_CONST.MENU_PWH_EXIT_ACCESS +"\">"+ PWH_NLS_CONST.MENU_PWH_EXIT_DB2PM + "</Item>"+
        "</Menu>";

    /**
     * Items follow markup order, which is not numeric ID order. The rot-analyze group (-1.9, 1.9)
     * comes before the property group (-1.8, 1.8), so property is the last entry. The progress
     * item shows the MENU_SELECTED_DETAIL text.
     */
    public static final String MENU_SELECTED =

        "<Menu menuID=\""+ MENU_SELECTED_ID +"\" >" + PWH_NLS_CONST.MENU_SELECTED +
        "<Item menuID=\""+ MENU_SELECTED_COPY_ID +"\" actionCommand=\""+ MENU_SELECTED_COPY_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_SELECTED_COPY +"</Item>" +
        "<Item menuID=\""+ MENU_SELECTED_CREATE_ID +"\" actionCommand=\""+ MENU_SELECTED_CREATE_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_SELECTED_CREATE +"</Item>" +
        "<Item menuID=\""+ MENU_SELECTED_DELETE_ID +"\" actionCommand=\""+ MENU_SELECTED_DELETE_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_SELECTED_DELETE +"</Item>" +
        "<Item menuID=\""+ MENU_SELECTED_RENAME_ID +"\" actionCommand=\""+ MENU_SELECTED_RENAME_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_SELECTED_RENAME +"</Item>" +

        "<seperator menuID=\""+ MENU_SELECTED_SEPERATOR_EXECUTE_ID +"\" />" +
        "<Item menuID=\""+ MENU_SELECTED_EXECUTE_ID +"\" actionCommand=\""+ MENU_SELECTED_EXECUTE_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_SELECTED_EXECUTE +"</Item>" +
        "<seperator menuID=\""+ MENU_SELECTED_SEPERATOR_CANCEL_ID +"\" />" +
        "<Item menuID=\""+ MENU_SELECTED_CANCEL_ID +"\" actionCommand=\""+ MENU_SELECTED_CANCEL_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_SELECTED_CANCEL   +"</Item>" +
        "<Item menuID=\""+ MENU_SELECTED_PROGRESS_ID +"\" actionCommand=\""+ MENU_SELECTED_PROGRESS_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_SELECTED_DETAIL +"</Item>" +

        "<seperator menuID=\""+ MENU_SELECTED_SEPERATOR_ROA_ID +"\" />" +
        "<Item menuID=\""+ MENU_SELECTED_ROT_ANALYZE_ID +"\" actionCommand=\""+ MENU_SELECTED_ROT_ANALYZE_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_SELECTED_ROT_ANALYZE + "</Item>" +

        "<seperator menuID=\""+ MENU_SELECTED_SEPERATOR_PROPERTY_ID +"\" />" +
        "<Item menuID=\""+ MENU_SELECTED_PROPERTY_ID +"\" actionCommand=\""+ MENU_SELECTED_PROPERTY_ACTION +"\">"
                                                          + PWH_NLS_CONST.MENU_SELECTED_PROPERTY + "</Item>"+
        "</Menu>";

    /**
     * Holds a single item, whose action is the same string as the Selected menu's copy action.
     */
    public static final String MENU_EDIT =
        "<Menu menuID=\""+ MENU_EDIT_ID +"\" >" + PWH_NLS_CONST.MENU_EDIT +
        "<Item menuID=\""+ MENU_EDIT_COPY_ID +"\" actionCommand=\""+ MENU_EDIT_COPY_ACTION +"\">" + PWH_NLS_CONST.MENU_EDIT_COPY +"</Item>" +
        "</Menu>";

    /**
     * Holds the filter item and then, after separator -3.4, the refresh item. The refresh item
     * carries an access key and the refresh.gif icon that the toolbar refresh button also uses.
     */
    public static final String MENU_VIEW =
        "<Menu menuID=\""+ MENU_VIEW_ID +"\" >" + PWH_NLS_CONST.MENU_VIEW +
        "<Item menuID=\""+ MENU_VIEW_FILTER_ID +"\" actionCommand=\""+ MENU_VIEW_FILTER_ACTION +"\">"
                                                         + PWH_NLS_CONST.MENU_VIEW_FILTER +"</Item>" +

        "<seperator menuID=\""+ MENU_VIEW_SEPERATOR_REFRESH_ID +"\" />" +
        "<Item menuID=\""+ MENU_VIEW_REFRESH_ID +"\" actionCommand=\""+ MENU_VIEW_REFRESH_ACTION +"\" "+
        "access=\""+ PWH_NLS_CONST.MENU_VIEW_REFRESH_ACCESS +"\" icon=\"refresh.gif\">"
                                                          + PWH_NLS_CONST.MENU_VIEW_REFRESH +"</Item>" +
        "</Menu>";

    /**
     * Neither the Help items nor their separator carry a menuID attribute. The first item fires
     * help.general, the same action as the toolbar help button, and the product item follows the
     * separator.
     */
    public static final String MENU_HELP =
        "<Menu>" + PWH_NLS_CONST.MENU_HELP +

        "<Item actionCommand=\""+ MENU_HELP_GENERAL_ACTION +"\" icon=\"help.gif\" access=\""+ PWH_NLS_CONST.MENU_HELP_INDEX_ACESS +"\"" +
        ">"+ PWH_NLS_CONST.MENU_HELP_GENERAL +"</Item>" +
        "<seperator/>" +
        "<Item actionCommand=\""+ MENU_HELP_PRODUCT_ACTION +"\">"+ PWH_NLS_CONST.MENU_HELP_PRODUCT +"</Item>" +
        "</Menu>";

    /**
     * Uses lowercase tag and attribute names (menu, submenu, item, actioncommand) and writes its
     * action strings as literals rather than using the constants above. It nests two submenus,
     * traces and exceptions, with two items each, followed by two plain items. Only the buffer
     * pool analyzer item has a menuID, the literal db2pe.
     */
    public static final String MENU_TOOLS =
        "<menu actioncommand=\""+ "menu.tools" +"\">"+PWH_NLS_CONST.MENU_TOOLS +

          "<submenu actioncommand=\""+ "tools.traces" +"\" icon=\"crd-configure16.gif\">"+ PWH_NLS_CONST.MENU_TOOLS_TRACES+
            "<item actioncommand=\""+ "trace.configuration" +"\" access=\"[ca]N\">"
                +PWH_NLS_CONST.MENU_TOOLS_TRACES_CONFIGURATION+"</item>"+
            "<item actioncommand=\""+ "trace.activation" +"\" access=\"[ca]A\">"
                +PWH_NLS_CONST.MENU_TOOLS_TRACES_ACTIVATION+"</item>" +
          "</submenu>"+

          "<submenu actioncommand=\""+ "tools.exceptions" +"\" icon=\"exception16.gif\">" + PWH_NLS_CONST.MENU_TOOLS_EXCEPTIONS +
            "<item actioncommand=\""+ "exception.activation" +"\">"
                +PWH_NLS_CONST.MENU_TOOLS_EXCEPTION_ACTIVATION +"</item>"+
            "<item actioncommand=\""+ "exception.processing" +"\" access=\"[ca]E\">"
                           +PWH_NLS_CONST.MENU_TOOLS_EXCEPTION_PROCESSING +"</item>" +
          "</submenu>"+

          "<item actioncommand=\""+ "tools.bufferpoolanalyzer" +"\" icon=\"bp-analyzer.gif\" access=\"[ca]b\" menuID=\""+ "db2pe" +"\">"
                    +PWH_NLS_CONST.MENU_TOOLS_BUFFERPOOL_ANALYZER + "</item>"+
          "<item actioncommand=\""+ "tools.systemoverview" +"\" access=\"[ca]O\" icon=\"db2pe16.gif\">"
                    +PWH_NLS_CONST.MENU_TOOLS_SYSTEM_OVERVIEW + "</item>" +
        "</menu>";



    /**
     * The order of concatenation fixes the menu order in the bar: PWH, Selected, Edit, View,
     * Tools, Help. Java rejects reading a static field by its simple name in an initializer placed
     * before that field's declaration, so this field must stay below the six fragments it joins.
     */
    public static final String MENUBAR_PWH_MAIN_WINDOW =
        "<MenuBar icon=\"menue-grafik.gif\">" +
        MENU_PWH +
        MENU_SELECTED +
        MENU_EDIT +
        MENU_VIEW +
        MENU_TOOLS +
        MENU_HELP +
        "</MenuBar>";

    /**
     * These values equal MENU_PWH_CONNECT_ACTION, MENU_VIEW_REFRESH_ACTION and
     * MENU_HELP_GENERAL_ACTION, so each toolbar button issues the same command as its matching
     * menu item.
     */
    public static final String PRIMARY_TOOLBAR_CONNECT_ACTION = "pwh.connect";
    public static final String PRIMARY_TOOLBAR_REFRESH_ACTION = "view.refresh";
    public static final String PRIMARY_TOOLBAR_HELP_ACTION = "help.general";

    /**
     * Toolbar IDs are plain numbers, independent of the dotted menu IDs. A separator again takes
     * the negated number, but here it is the number of the button it follows: -1 comes after
     * connect (1).
     */
    public static final String PRIMARY_TOOLBAR_CONNECT_ID = "1";
    public static final String PRIMARY_TOOLBAR_SEPERATOR_CONNECT_ID = "-1";
    public static final String PRIMARY_TOOLBAR_REFRESH_ID = "2";
    public static final String PRIMARY_TOOLBAR_SEPERATOR_REFRESH_ID = "-2";
    public static final String PRIMARY_TOOLBAR_HELP_ID = "3";

    /**
     * Each button fragment carries its own trailing separator, so adding the fragment also adds
     * the gap after it.
     */
    public static final String PRIMARY_TOOLBAR_ITEM_CONNECT =
        "<item menuID=\""+ PRIMARY_TOOLBAR_CONNECT_ID +"\" icon=\"new-connection.gif\""+
        " actionCommand=\""+PRIMARY_TOOLBAR_CONNECT_ACTION +"\" toolTipText=\""+ PWH_NLS_CONST.TOOLBAR_CONNECT_TIP +"\">" + PWH_NLS_CONST.TOOLBAR_CONNECT+ "</item>" +
        "<seperator menuID=\""+ PRIMARY_TOOLBAR_SEPERATOR_CONNECT_ID +"\" />";

    public static final String PRIMARY_TOOLBAR_ITEM_REFRESH =
        "<item menuID=\""+ PRIMARY_TOOLBAR_REFRESH_ID +"\" icon=\"refresh.gif\""+
        " actionCommand=\""+PRIMARY_TOOLBAR_REFRESH_ACTION +"\" toolTipText=\""+ PWH_NLS_CONST.TOOLBAR_REFRESH_TIP +"\">" + PWH_NLS_CONST.TOOLBAR_REFRESH +"</item>" +
        "<seperator menuID=\""+ PRIMARY_TOOLBAR_SEPERATOR_REFRESH_ID +"\" />";

    /**
     * Unlike the other two fragments, this one ends without a separator because it is placed last
     * in the toolbar.
     */
    public static final String PRIMARY_TOOLBAR_ITEM_HELP =
        "<item menuID=\""+ PRIMARY_TOOLBAR_HELP_ID +"\" icon=\"help.gif\""+
        " actionCommand=\""+PRIMARY_TOOLBAR_HELP_ACTION +"\" toolTipText=\""+ PWH_NLS_CONST.TOOLBAR_HELP_TIP +"\">" + PWH_NLS_CONST.TOOLBAR_HELP + "</item>";

    /**
     * The first two fragments each end with their separator, so the toolbar reads connect,
     * separator, refresh, separator, help.
     */
    public static final String PRIMARY_TOOLBAR =

        "<ToolBar>" + PRIMARY_TOOLBAR_ITEM_CONNECT +
        PRIMARY_TOOLBAR_ITEM_REFRESH +
        PRIMARY_TOOLBAR_ITEM_HELP +
        "</ToolBar>";

    /**
     * Defines a table layout with one repeating cluster, PWH_M_E, keyed by the name counter. Only
     * name has a visible label and a widthType. The pwh_model_id, child_model_id and object_type
     * counters have empty labels but are still declared in the cluster.
     */
    public static final String TABLE_PWH_ENTITY =
        "<PMPage symbname=\"\" label=\"1\">" +
        "<PMColumn>"+
        "<PMCluster symbname=\"PWH_M_E\" clusterkey=\"name\" repeating=\"y\" top=\"1\">" +
        "<PMCounter widthType=\"2\" symbname=\"name\" label=\""+ PWH_NLS_CONST.TABLE_PWH_ENTITY_NAME +"\"> </PMCounter>" +
        "<PMCounter                 symbname=\""+ "pwh_model_id" +"\" label=\"\"> </PMCounter>" +
        "<PMCounter                 symbname=\""+ "child_model_id" +"\" label=\"\"> </PMCounter>" +
        "<PMCounter                 symbname=\""+ "object_type" +"\" label=\"\"> </PMCounter>" +
        "</PMCluster>" +
        "</PMColumn>" +
        "</PMPage>";

    /**
     * Defines a two-column key/value layout. The PWH_VERSION_INFO cluster repeats per V_FIELD
     * value and shows V_FIELD and V_VALUE, each with a localized heading and widthType 2. Its top
     * attribute is 2, where the entity table uses 1.
     */
    public static final String TABLE_PWH_VERSION =

    "<PMPage symbname=\"\" label=\"1\">" +
    "<PMColumn>"+
    "<PMCluster symbname=\"PWH_VERSION_INFO\" clusterkey=\""+ "V_FIELD" +"\" repeating=\"y\" top=\"2\">" +
       "<PMCounter widthType=\"2\" symbname=\""+ "V_FIELD" +"\" label=\""+ PWH_NLS_CONST.TABLE_PWH_VERSION_KEY +"\"> </PMCounter>" +
       "<PMCounter widthType=\"2\" symbname=\""+ "V_VALUE" +"\" label=\""+ PWH_NLS_CONST.TABLE_PWH_VERSION_VALUE +"\"> </PMCounter>" +
    "</PMCluster>" +
    "</PMColumn>" +
    "</PMPage>";



}
