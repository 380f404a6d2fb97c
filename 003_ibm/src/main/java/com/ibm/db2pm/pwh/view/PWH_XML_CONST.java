/*
 * Builds the menubar, toolbar and table-page markup for the PWH window as XML-style strings, along
 * with the action command strings and dotted ids that the markup carries. Small constants come
 * first. They are then concatenated with localized texts from PWH_NLS_CONST and CommonISNls into
 * one fragment per menu, and those fragments are concatenated again into MENUBAR_PWH_MAIN_WINDOW
 * and PRIMARY_TOOLBAR. Any code that reacts to a menu or toolbar click sees the value written into
 * the actionCommand attribute, so it has to compare against these same strings. The table
 * constants are separate page layouts, each made of one repeating cluster of counters.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.framework.snapshot.CommonISNls;
import com.ibm.db2pm.pwh.db.DBC_Version;

/**
 * Declares no methods, and every field is a static final String. The type only groups markup
 * pieces and adds no behaviour to DBC_Version.
 */
public final class PWH_XML_CONST implements DBC_Version
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" +
            "5724-F89\n" +
            "5724-F90\n" +
            "5655-J49\n" +
            "5655-J50\n" +
            "5697-H82\n" +
            "\n" +
            "(C) Copyright Sample Vendor 1985, 2009.\n";

    /* MENU PWH Workspace action commands */
    public static final String MENU_PWH_NEW_ACTION = "pwh.new";
    /**
     * The workspace commands carry a "pwh." prefix. MENU_PWH_NEW_ACTION is also placed on the
     * "new" item of MENU_SELECTED, so that item and the workspace "new" item send the same
     * command.
     */
    public static final String MENU_PWH_EXIT_ACTION = "pwh.exit";

    /* MENU General action commands */
    public static final String MENU_PWH_CLOSE_ACTION = "close";
    /**
     * Close and exit use bare command strings with no menu prefix. Any other command added with
     * the same text could not be told apart from them by value alone.
     */
    public static final String MENU_PWH_EXIT_DB2PM_ACTION = "exit";
    public static final String MENU_SELECTED_CONNECT_ACTION = "selected.connect";
    public static final String MENU_SELECTED_DISCONNECT_ACTION = "selected.disconnect";
    public static final String MENU_SELECTED_COPY_ACTION = "selected.copy";
    public static final String MENU_SELECTED_CREATE_ACTION = "selected.create";
    public static final String MENU_SELECTED_DELETE_ACTION = "selected.delete";
    public static final String MENU_SELECTED_RENAME_ACTION = "selected.rename";
    public static final String MENU_SELECTED_PROPERTY_ACTION = "selected.property";
    public static final String MENU_SELECTED_CANCEL_ACTION = "selected.cancel";
    public static final String MENU_SELECTED_PROGRESS_ACTION = "selected.progress";
    /**
     * The command keeps its mixed-case spelling, so any comparison against it has to match that
     * case exactly.
     */
    public static final String MENU_SELECTED_ROT_ANALYZE_ACTION = "selected.rotAnalyze";
    public static final String MENU_SELECTED_EXECUTE_ACTION = "selected.execute";
    /**
     * Holds the same text as MENU_SELECTED_COPY_ACTION. Edit > Copy and Selected > Copy therefore
     * send identical commands, and a listener that looks only at the command string handles both
     * clicks alike.
     */
    public static final String MENU_EDIT_COPY_ACTION = "selected.copy";

    public static final String MENU_VIEW_FILTER_ACTION = "view.filter";
    public static final String MENU_VIEW_SORT_ACTION = "view.sort";
    public static final String MENU_VIEW_CUST_COL_ACTION = "view.cust_col";
    /**
     * The primary toolbar's refresh button reuses this exact value through
     * PRIMARY_TOOLBAR_REFRESH_ACTION.
     */
    public static final String MENU_VIEW_REFRESH_ACTION = "view.refresh";

    public static final String MENU_HELP_INDEX_ACTION = "help.index";
    public static final String MENU_VIEW_TRACE_ACTION = "view.trace";
    public static final String MENU_VIEW_REPORT_ACTION = "view.report";
    public static final String MENU_VIEW_ANALYZE_ACTION = "view.analysis";
    public static final String MENU_VIEW_EXPERT_ACTION = "view.expert";

    public static final String MENU_HELP_GENERAL_ACTION = "help.general";
    public static final String MENU_HELP_HELP_ACTION = "help.using";
    public static final String MENU_HELP_PRODUCT_ACTION = "help.information";

    /* Menubar Workspace */
    public static final String MENU_PWH_ID = "0";
    /**
     * In each id the part before the dot names the top-level menu: 0 workspace, 1 selected, 2
     * edit, 3 view, 4 help. The part after the dot numbers the item. MENU_PWH writes its items in
     * the order 0.6, 0.3, 0.4, 0.5, which is not numeric order.
     */
    public static final String MENU_PWH_EXIT_ID = "0.3";
    public static final String MENU_PWH_CLOSE_ID = "0.4";
    public static final String MENU_PWH_EXIT_DB2PM_ID = "0.5";
    public static final String MENU_PWH_NEW_ID = "0.6";

    /* Menubar Selected */
    public static final String MENU_SELECTED_ID = "1";
    /**
     * Connect is 1.1, and the item that triggers it also carries the icon "new-connection.gif" in
     * MENU_SELECTED.
     */
    public static final String MENU_SELECTED_CONNECT_ID = "1.1";
    public static final String MENU_SELECTED_DISCONNECT_ID = "1.2";
    public static final String MENU_SELECTED_NEW_ID = "1.3";
    /**
     * Separator ids are a minus sign followed by a number near the item they come before. For
     * example, -1.50 is written just before execute 1.50, while -1.9 is written just before copy
     * 1.10.
     */
    public static final String MENU_SELECTED_SEPERATOR_COPY_ID = "-1.9";
    public static final String MENU_SELECTED_COPY_ID = "1.10";
    public static final String MENU_SELECTED_CREATE_ID = "1.20";
    public static final String MENU_SELECTED_DELETE_ID = "1.30";
    public static final String MENU_SELECTED_RENAME_ID = "1.40";
    public static final String MENU_SELECTED_SEPERATOR_EXECUTE_ID = "-1.50";
    /**
     * Execute (1.50) and query execute (1.51) both carry MENU_SELECTED_EXECUTE_ACTION. Only their
     * menuID and label differ.
     */
    public static final String MENU_SELECTED_EXECUTE_ID = "1.50";
    public static final String MENU_SELECTED_QRY_EXECUTE_ID = "1.51";
    public static final String MENU_SELECTED_SEPERATOR_CANCEL_ID = "-1.60";
    public static final String MENU_SELECTED_CANCEL_ID = "1.60";
    public static final String MENU_SELECTED_SEPERATOR_PROGRESS_ID = "-1.70";
    public static final String MENU_SELECTED_PROGRESS_ID = "1.70";
    public static final String MENU_SELECTED_SEPERATOR_PROPERTY_ID = "-1.80";
    public static final String MENU_SELECTED_PROPERTY_ID = "1.80";
    public static final String MENU_SELECTED_SEPERATOR_ROA_ID = "-1.90";
    /**
     * MENU_SELECTED writes the rot-analyze group (-1.90, 1.90) before the property group (-1.80,
     * 1.80). The order in the markup therefore differs from the numeric order of the ids.
     */
    public static final String MENU_SELECTED_ROT_ANALYZE_ID = "1.90";

    /* Menubar Edit */
    public static final String MENU_EDIT_ID = "2";
    public static final String MENU_EDIT_COPY_ID = "2.1";

    /* Menubar View */
    public static final String MENU_VIEW_ID = "3";
    public static final String MENU_VIEW_FILTER_ID = "3.1";
    public static final String MENU_VIEW_SORT_ID = "3.2";
    public static final String MENU_VIEW_CUST_COL_ID = "3.3";
    public static final String MENU_VIEW_SEPERATOR_REFRESH_ID = "-3.4";
    public static final String MENU_VIEW_REFRESH_ID = "3.4";
    public static final String MENU_VIEW_TRACE_ID = "3.5";
    public static final String MENU_VIEW_REPORT_ID = "3.6";
    public static final String MENU_VIEW_ANALYZE_ID = "3.7";
    public static final String MENU_VIEW_EXPERT_ID = "3.8";
    /**
     * Declared after the refresh ids, yet in MENU_VIEW this separator is written before the filter
     * item 3.1. Its id matches that item's number with a minus sign.
     */
    public static final String MENU_VIEW_SEPERATOR_FILTER_ID = "-3.1";

    /* Menubar Help */
    public static final String MENU_HELP_ID = "4";
    public static final String MENU_HELP_INDEX_ID = "4.1";
    public static final String MENU_HELP_GENERAL_ID = "4.2";
    public static final String MENU_HELP_HELP_ID = "4.3";
    /**
     * Only the view, selected and edit fragments put menuID attributes on their elements.
     * MENU_HELP and MENU_PWH use none of the help or workspace menu ids declared here.
     */
    public static final String MENU_HELP_PRODUCT_ID = "4.4";

    /* PWH WINDOW MENUBAR*/
    public static final String MENU_PWH = "<Menu>" + PWH_NLS_CONST.MENU_PWH +
            "<Item menuID=\"" + MENU_PWH_NEW_ID + "\" actionCommand=\"" + MENU_PWH_NEW_ACTION + "\" access=\"" + PWH_NLS_CONST.MENU_PWH_NEW_ACCESS + "\">" + PWH_NLS_CONST.MENU_PWH_NEW + "</Item>" +
            "<Item menuID=\"" + MENU_PWH_EXIT_ID + "\" actionCommand=\"" + MENU_PWH_EXIT_ACTION + "\" access=\"" + PWH_NLS_CONST.MENU_PWH_EXIT_ACCESS + "\">" + PWH_NLS_CONST.MENU_PWH_EXIT + "</Item>" +
            "<Item menuID=\"" + MENU_PWH_CLOSE_ID + "\" actionCommand=\"" + MENU_PWH_CLOSE_ACTION + "\" access=\"" + PWH_NLS_CONST.MENU_PWH_CLOSE_ACCESS + "\">" + PWH_NLS_CONST.MENU_PWH_CLOSE + "</Item>" +
            "<Item menuID=\"" + MENU_PWH_EXIT_DB2PM_ID + "\" actionCommand=\"" + MENU_PWH_EXIT_DB2PM_ACTION + "\" access=\"" + PWH_NLS_CONST.MENU_PWH_EXIT_ACCESS + "\">" + PWH_NLS_CONST.MENU_PWH_EXIT_DB2PM + "</Item>" +
          "</Menu>";

    /**
     * The Menu element gets menuID "1", unlike MENU_PWH. Items are written in order: new, connect,
     * disconnect, then separated groups for copy/create/delete/rename, the two execute items,
     * cancel, progress, rot-analyze and property. Only new, connect and delete carry an access
     * attribute, and delete's value is the literal "[]delete" rather than an NLS text. The
     * progress item shows PWH_NLS_CONST.MENU_SELECTED_DETAIL as its label.
     */
    public static final String MENU_SELECTED  = "<Menu menuID=\"" + MENU_SELECTED_ID + "\" >" +
                PWH_NLS_CONST.MENU_SELECTED +
                "<Item menuID=\"" + MENU_SELECTED_NEW_ID + "\" actionCommand=\"" + MENU_PWH_NEW_ACTION + "\" access=\"" + PWH_NLS_CONST.MENU_PWH_NEW_ACCESS + "\">" + PWH_NLS_CONST.MENU_PWH_NEW + "</Item>" +
                "<Item menuID=\"" + MENU_SELECTED_CONNECT_ID + "\" icon=\"new-connection.gif\" actionCommand=\"" + MENU_SELECTED_CONNECT_ACTION + "\" access=\"" + PWH_NLS_CONST.MENU_SELECTED_CONNECT_ACCESS + "\">" + PWH_NLS_CONST.MENU_SELECTED_CONNECT + "</Item>" +
                "<Item menuID=\"" + MENU_SELECTED_DISCONNECT_ID + "\" actionCommand=\"" + MENU_SELECTED_DISCONNECT_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_DISCONNECT + "</Item>" +
                "<seperator menuID=\"" + MENU_SELECTED_SEPERATOR_COPY_ID + "\" />" +
                "<Item menuID=\"" + MENU_SELECTED_COPY_ID + "\" actionCommand=\"" + MENU_SELECTED_COPY_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_COPY + "</Item>" +
                "<Item menuID=\"" + MENU_SELECTED_CREATE_ID + "\" actionCommand=\"" + MENU_SELECTED_CREATE_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_CREATE + "</Item>" +
                "<Item menuID=\"" + MENU_SELECTED_DELETE_ID + "\"  access=\"[]delete\" actionCommand=\"" + MENU_SELECTED_DELETE_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_DELETE + "</Item>" +
                "<Item menuID=\"" + MENU_SELECTED_RENAME_ID + "\" actionCommand=\"" + MENU_SELECTED_RENAME_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_RENAME + "</Item>" +
                "<seperator menuID=\"" + MENU_SELECTED_SEPERATOR_EXECUTE_ID + "\" />" +
                "<Item menuID=\"" + MENU_SELECTED_EXECUTE_ID + "\" actionCommand=\"" + MENU_SELECTED_EXECUTE_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_EXECUTE + "</Item>" +
                "<Item menuID=\"" + MENU_SELECTED_QRY_EXECUTE_ID + "\" actionCommand=\"" + MENU_SELECTED_EXECUTE_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_QRY_EXECUTE + "</Item>" +
                "<seperator menuID=\"" + MENU_SELECTED_SEPERATOR_CANCEL_ID + "\" />" +
                "<Item menuID=\"" + MENU_SELECTED_CANCEL_ID + "\" actionCommand=\"" + MENU_SELECTED_CANCEL_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_CANCEL + "</Item>" +
                "<seperator menuID=\"" + MENU_SELECTED_SEPERATOR_PROGRESS_ID + "\" />" +
                "<Item menuID=\"" + MENU_SELECTED_PROGRESS_ID + "\" actionCommand=\"" + MENU_SELECTED_PROGRESS_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_DETAIL + "</Item>" +
                "<seperator menuID=\"" + MENU_SELECTED_SEPERATOR_ROA_ID + "\" />" +
                "<Item menuID=\"" + MENU_SELECTED_ROT_ANALYZE_ID + "\" actionCommand=\"" + MENU_SELECTED_ROT_ANALYZE_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_ROT_ANALYZE + "</Item>" +
                "<seperator menuID=\"" + MENU_SELECTED_SEPERATOR_PROPERTY_ID + "\" />" +
                "<Item menuID=\"" + MENU_SELECTED_PROPERTY_ID + "\" actionCommand=\"" + MENU_SELECTED_PROPERTY_ACTION + "\">" + PWH_NLS_CONST.MENU_SELECTED_PROPERTY + "</Item>" +
           "</Menu>";

    /**
     * Has one item, whose command equals the Selected copy command (see MENU_EDIT_COPY_ACTION).
     */
    public static final String MENU_EDIT = "<Menu menuID=\"" + MENU_EDIT_ID + "\" >" +
                PWH_NLS_CONST.MENU_EDIT +
                "<Item menuID=\"" + MENU_EDIT_COPY_ID + "\" actionCommand=\"" + MENU_EDIT_COPY_ACTION + "\">" + PWH_NLS_CONST.MENU_EDIT_COPY + "</Item>" +
            "</Menu>";

    /**
     * The four perspective items come first, with no separator between them. A separator and the
     * filter item follow, then a separator and the refresh item. Refresh is the only item here
     * with an access attribute and an icon, "refresh.gif".
     */
    public static final String MENU_VIEW = "<Menu menuID=\"" + MENU_VIEW_ID + "\" >" +
                 PWH_NLS_CONST.MENU_VIEW +
                 "<Item menuID=\"" + MENU_VIEW_TRACE_ID + "\" actionCommand=\"" + MENU_VIEW_TRACE_ACTION + "\">" + PWH_NLS_CONST.PWH_PERSPECTIVE_TRACE + "</Item>" +
                 "<Item menuID=\"" + MENU_VIEW_REPORT_ID + "\" actionCommand=\"" + MENU_VIEW_REPORT_ACTION + "\">" + PWH_NLS_CONST.PWH_PERSPECTIVE_REPORT + "</Item>" +
                 "<Item menuID=\"" + MENU_VIEW_ANALYZE_ID + "\" actionCommand=\"" + MENU_VIEW_ANALYZE_ACTION + "\">" + PWH_NLS_CONST.PWH_PERSPECTIVE_ANALYZE + "</Item>" +
                 "<Item menuID=\"" + MENU_VIEW_EXPERT_ID + "\" actionCommand=\"" + MENU_VIEW_EXPERT_ACTION + "\">" + PWH_NLS_CONST.PWH_PERSPECTIVE_EXPERT + "</Item>" +
                 "<seperator menuID=\"" + MENU_VIEW_SEPERATOR_FILTER_ID + "\" />" +
                 "<Item menuID=\"" + MENU_VIEW_FILTER_ID + "\" actionCommand=\"" + MENU_VIEW_FILTER_ACTION + "\">" + PWH_NLS_CONST.MENU_VIEW_FILTER + "</Item>" +
                 "<seperator menuID=\"" + MENU_VIEW_SEPERATOR_REFRESH_ID + "\" />" +
                 "<Item menuID=\"" + MENU_VIEW_REFRESH_ID + "\" actionCommand=\"" + MENU_VIEW_REFRESH_ACTION + "\" access=\"" + PWH_NLS_CONST.MENU_VIEW_REFRESH_ACCESS + "\" icon=\"refresh.gif\">" + PWH_NLS_CONST.MENU_VIEW_REFRESH + "</Item>" +
             "</Menu>";

    /**
     * None of these items or the separator has a menuID. The markup contains two items, general
     * help with icon and access, and product information, split by one separator.
     */
    public static final String MENU_HELP = "<Menu>" + PWH_NLS_CONST.MENU_HELP +
          "<Item actionCommand=\"" + MENU_HELP_GENERAL_ACTION + "\" icon=\"help.gif\" access=\"" + PWH_NLS_CONST.MENU_HELP_INDEX_ACESS + "\">" + PWH_NLS_CONST.MENU_HELP_GENERAL + "</Item>" +
          "<seperator/>" +
          "<Item actionCommand=\"" + MENU_HELP_PRODUCT_ACTION + "\">" + PWH_NLS_CONST.MENU_HELP_PRODUCT + "</Item>" +
      "</Menu>";

    /**
     * Uses the lowercase names "menu", "item" and "actioncommand", while the other fragments use
     * "Menu", "Item" and "actionCommand". MENUBAR_PWH_MAIN_WINDOW joins both spellings, so
     * whatever parses it receives both. The command strings here are literals, not constants, and
     * only the first item has a menuID.
     */
    public static final String MENU_TOOLS = "<menu actioncommand=\"menu.tools\">" + PWH_NLS_CONST.MENU_TOOLS +
        "<item actioncommand=\"" + "tools.bufferpoolanalyzer" + "\" icon=\"bp-analyzer.gif\" access=\"[ca]b\" menuID=\"db2pe\">" + PWH_NLS_CONST.MENU_TOOLS_BUFFERPOOL_ANALYZER + "</item>" +
        "<item actioncommand=\"" + "exception.processing" + "\" access=\"[ca]E\" icon=\"exception16.gif\">" + PWH_NLS_CONST.MENU_TOOLS_EXCEPTION_PROCESSING + "</item>" +
        "<item actioncommand=\"" + "tools.systemoverview" + "\" access=\"[ca]O\" icon=\"db2pe16.gif\">" + PWH_NLS_CONST.MENU_TOOLS_SYSTEM_OVERVIEW + "</item>" +
        "</menu>";

    /**
     * Built with a StringBuilder, so unlike a concatenation of literals this is not a compile-time
     * constant. It is assigned during class initialization in declaration order. Both items are
     * written with enabled="no".
     */
    public static final String MENU_WINDOWS = new StringBuilder().//
        append("<menu actioncommand=\"menu.window\">").//
        append(CommonISNls.MENU_WINDOW_TEXT).//
        append("<item actioncommand=\"window.cascade\" enabled=\"no\">").append(CommonISNls.MENU_CASCADE_DESC).append("</item>").//
        append("<item actioncommand=\"window.tile\" enabled=\"no\">").append(CommonISNls.MENU_TILE_DESC).append("</item>").//
        append("</menu>").//
        toString();

    /**
     * Joins the seven menu fragments in this order: workspace, selected, edit, view, tools,
     * window, help. MENU_WINDOWS is not a compile-time constant. A field like this one must stay
     * declared after it, or MENU_WINDOWS would still be null when read and the text "null" would
     * be concatenated in its place.
     */
    public static final String MENUBAR_PWH_MAIN_WINDOW = "<MenuBar icon=\"menue-grafik.gif\">" +
        MENU_PWH +
        MENU_SELECTED +
        MENU_EDIT +
        MENU_VIEW +
        MENU_TOOLS +
        MENU_WINDOWS +
        MENU_HELP +
        "</MenuBar>";

    /* Primary PWH Toolbar */
    public static final String PRIMARY_TOOLBAR_CONNECT_ACTION = "selected.connect";
    /**
     * Each toolbar command equals a menu command: connect matches MENU_SELECTED_CONNECT_ACTION,
     * refresh matches MENU_VIEW_REFRESH_ACTION and help matches MENU_HELP_GENERAL_ACTION. A button
     * and its menu item therefore send the same command.
     */
    public static final String PRIMARY_TOOLBAR_REFRESH_ACTION = "view.refresh";
    public static final String PRIMARY_TOOLBAR_HELP_ACTION = "help.general";
    public static final String PRIMARY_TOOLBAR_CONNECT_ID = "1";
    /**
     * Toolbar ids are plain numbers 1 to 3. A separator id is the negative of the button it
     * follows, so -1 follows connect and -2 follows refresh, and help has no separator after it.
     */
    public static final String PRIMARY_TOOLBAR_SEPERATOR_CONNECT_ID = "-1";
    public static final String PRIMARY_TOOLBAR_REFRESH_ID = "2";
    public static final String PRIMARY_TOOLBAR_SEPERATOR_REFRESH_ID = "-2";
    public static final String PRIMARY_TOOLBAR_HELP_ID = "3";

    /**
     * Each toolbar item is one "item" element with icon, command and a toolTipText from
     * PWH_NLS_CONST, plus its trailing separator. The NLS texts are appended without escaping, so
     * a quote inside a tip would end the attribute early.
     */
    public static final String PRIMARY_TOOLBAR_ITEM_CONNECT = new StringBuilder().//
        append("<item menuID=\"" + PRIMARY_TOOLBAR_CONNECT_ID + "\" icon=\"new-connection.gif\" actionCommand=\"" + PRIMARY_TOOLBAR_CONNECT_ACTION + "\" toolTipText=\"").//
        append(PWH_NLS_CONST.TOOLBAR_CONNECT_TIP).append("\">").append(PWH_NLS_CONST.TOOLBAR_CONNECT).append("</item>").//
        append("<seperator menuID=\"").append(PRIMARY_TOOLBAR_SEPERATOR_CONNECT_ID).append("\" />").//
        toString();

    public static final String PRIMARY_TOOLBAR_ITEM_REFRESH = new StringBuilder().//
        append("<item menuID=\"" + PRIMARY_TOOLBAR_REFRESH_ID + "\" icon=\"refresh.gif\" actionCommand=\"" + PRIMARY_TOOLBAR_REFRESH_ACTION + "\" toolTipText=\"").//
        append(PWH_NLS_CONST.TOOLBAR_REFRESH_TIP).append("\">").append(PWH_NLS_CONST.TOOLBAR_REFRESH).append("</item>").//
        append("<seperator menuID=\"").append(PRIMARY_TOOLBAR_SEPERATOR_REFRESH_ID).append("\" />").//
        toString();

    /**
     * The last button, so unlike the connect and refresh fragments it appends no separator.
     */
    public static final String PRIMARY_TOOLBAR_ITEM_HELP = new StringBuilder().//
        append("<item menuID=\"" + PRIMARY_TOOLBAR_HELP_ID + "\" icon=\"help.gif\" actionCommand=\"" + PRIMARY_TOOLBAR_HELP_ACTION + "\" toolTipText=\"").//
        append(PWH_NLS_CONST.TOOLBAR_HELP_TIP).append("\">").append(PWH_NLS_CONST.TOOLBAR_HELP).append("</item>").//
        toString();

    /**
     * Joins the three item fragments inside a ToolBar element in the order connect, refresh, help.
     * They are all declared above, so each is already assigned when this StringBuilder runs.
     */
    public static final String PRIMARY_TOOLBAR = new StringBuilder().//
        append("<ToolBar>").//
        append(PRIMARY_TOOLBAR_ITEM_CONNECT).//
        append(PRIMARY_TOOLBAR_ITEM_REFRESH).//
        append(PRIMARY_TOOLBAR_ITEM_HELP).//
        append("</ToolBar>").//
        toString();

  /* internal XML TAGS */
    public static final String TABLE_PWH_ENTITY = "<PMPage symbname=\"\" label=\"1\">" +
            "<PMColumn>" +
            "<PMCluster symbname=\"PWH_E\"" +
            " clusterkey=\"name\" repeating=\"y\" top=\"1\">" +
                          "<PMCounter widthType=\"2\" symbname=\"name\""
                          + " label=\"" + PWH_NLS_CONST.TABLE_PWH_ENTITY_NAME + "\"> " +
                          "</PMCounter>" +
                          "<PMCounter                 symbname=\"object_type\""
                          + " label=\"\"> " +
                          "</PMCounter>" +
        "</PMCluster>" +
      "</PMColumn>" +
      "</PMPage>";

    /**
     * The four model tables that follow differ only in the cluster symbname (PWH_M_UWO_F,
     * PWH_M_UWO_E, PWH_M_ZOS_F, PWH_M_ZOS_E) and the label on the name counter. A change to the
     * counter layout must be repeated in all four to keep them alike.
     */
    public static final String TABLE_MODEL_UWO_FOLDER = "<PMPage symbname=\"\" label=\"1\">" +
            "<PMColumn>" +
            "<PMCluster symbname=\"PWH_M_UWO_F\"" +
            " clusterkey=\"name\" repeating=\"y\" top=\"1\">" +
                          "<PMCounter widthType=\"2\" symbname=\"name\""
                          + " label=\"" + PWH_NLS_CONST.TABLE_MODEL_UWO_FOLDER_NAME + "\"> " +
                          "</PMCounter>" +
                          "<PMCounter                 symbname=\"pwh_model_id\""
                          + " label=\"\"> " +
                          "</PMCounter>" +
                          "<PMCounter                 symbname=\"child_model_id\""
                          + " label=\"\"> " +
                          "</PMCounter>" +
                          "<PMCounter                 symbname=\"object_type\""
                          + " label=\"\"> " +
                          "</PMCounter>" +
        "</PMCluster>" +
      "</PMColumn>" +
      "</PMPage>";

    /**
     * Same structure as TABLE_MODEL_UWO_FOLDER, with the cluster symbname PWH_M_UWO_E and the
     * entity name label.
     */
    public static final String TABLE_MODEL_UWO_ENTITY = "<PMPage symbname=\"\" label=\"1\">" +
             "<PMColumn>" +
             "<PMCluster symbname=\"PWH_M_UWO_E\"" +
             " clusterkey=\"name\" repeating=\"y\" top=\"1\">" +
                           "<PMCounter widthType=\"2\" symbname=\"name\""
                           + " label=\"" + PWH_NLS_CONST.TABLE_MODEL_UWO_ENTITY_NAME + "\"> " +
                           "</PMCounter>" +
                           "<PMCounter                 symbname=\"pwh_model_id\""
                           + " label=\"\"> " +
                           "</PMCounter>" +
                           "<PMCounter                 symbname=\"child_model_id\""
                           + " label=\"\"> " +
                           "</PMCounter>" +
                           "<PMCounter                 symbname=\"object_type\""
                           + " label=\"\"> " +
                           "</PMCounter>" +
         "</PMCluster>" +
       "</PMColumn>" +
       "</PMPage>";

    /**
     * Same structure again, with the cluster symbname PWH_M_ZOS_F and the z/OS folder name label.
     */
    public static final String TABLE_MODEL_ZOS_FOLDER = "<PMPage symbname=\"\" label=\"1\">" +
             "<PMColumn>" +
             "<PMCluster symbname=\"PWH_M_ZOS_F\"" +
             " clusterkey=\"name\" repeating=\"y\" top=\"1\">" +
                           "<PMCounter widthType=\"2\" symbname=\"name\""
                           + " label=\"" + PWH_NLS_CONST.TABLE_MODEL_ZOS_FOLDER_NAME + "\"> " +
                           "</PMCounter>" +
                           "<PMCounter                 symbname=\"pwh_model_id\""
                           + " label=\"\"> " +
                           "</PMCounter>" +
                           "<PMCounter                 symbname=\"child_model_id\""
                           + " label=\"\"> " +
                           "</PMCounter>" +
                           "<PMCounter                 symbname=\"object_type\""
                           + " label=\"\"> " +
                           "</PMCounter>" +
         "</PMCluster>" +
       "</PMColumn>" +
       "</PMPage>";

    /**
     * Same structure again, with the cluster symbname PWH_M_ZOS_E and the z/OS entity name label.
     */
    public static final String TABLE_MODEL_ZOS_ENTITY = "<PMPage symbname=\"\" label=\"1\">" +
             "<PMColumn>" +
             "<PMCluster symbname=\"PWH_M_ZOS_E\"" +
             " clusterkey=\"name\" repeating=\"y\" top=\"1\">" +
                           "<PMCounter widthType=\"2\" symbname=\"name\""
                           + " label=\"" + PWH_NLS_CONST.TABLE_MODEL_ZOS_ENTITY_NAME + "\"> " +
                           "</PMCounter>" +
                           "<PMCounter                 symbname=\"pwh_model_id\""
                           + " label=\"\"> " +
                           "</PMCounter>" +
                           "<PMCounter                 symbname=\"child_model_id\""
                           + " label=\"\"> " +
                           "</PMCounter>" +
                           "<PMCounter                 symbname=\"object_type\""
                           + " label=\"\"> " +
                           "</PMCounter>" +
         "</PMCluster>" +
       "</PMColumn>" +
       "</PMPage>";

    /**
     * Uses V_FIELD as the cluster key and top="2", where the other tables use top="1". Both
     * counters get widthType 2 and localized labels. The split "</PMCounter" + ">" still yields
     * the ordinary closing tag.
     */
    public static final String TABLE_PWH_VERSION = "<PMPage symbname=\"\" label=\"1\">" +
      "<PMColumn>" +
        "<PMCluster symbname=\"PWH_VERSION_INFO\"" +
        " clusterkey=\"V_FIELD\" repeating=\"y\" top=\"2\">" +
          "<PMCounter" +
          " widthType=\"2\" symbname=\"V_FIELD\" label=\"" + PWH_NLS_CONST.TABLE_PWH_VERSION_KEY + "\"> " +
          "</PMCounter" + ">" +
          "<PMCounter" +
          " widthType=\"2\" symbname=\"V_VALUE\" label=\"" + PWH_NLS_CONST.TABLE_PWH_VERSION_VALUE + "\"> " +
          "</PMCounter>" +
        "</PMCluster>" +
      "</PMColumn>" +
    "</PMPage>";

    /**
     * An attribute fragment, not a full element, meant to be inserted into some element's
     * attribute list.
     */
    public static final String XML_FORMATDOC_CASESENSITIVE = "case=\"yes\"";

    /**
     * Holds the 26 ASCII lowercase letters in alphabet order, so a letter's index equals its
     * offset from 'a'. For example, indexOf('d') is 3.
     */
    public static final String XML_FORMATDOC_LC_CHAR       = "abcdefghijklmnopqrstuvwxyz";
    public static final String XML_FORMATDOC_UC_CHAR       = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * The 52-character set has lowercase first, then uppercase. For example, index 0 is 'a', index
     * 26 is 'A' and index 51 is 'Z'.
     */
    public static final String XML_FORMATDOC_ALL_CHAR      =  XML_FORMATDOC_LC_CHAR + XML_FORMATDOC_UC_CHAR;
}
