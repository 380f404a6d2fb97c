/*
 * Shared constants for the toolbar package: image file names, action-command strings and the bit
 * flags that choose table toolbar buttons. JTableToolBar implements the interface to use them
 * unqualified. Its constructor reads the flags, passes the image names to each XMLToolBarItem and
 * builds each button's action command from the label keys.
 */
package com.ibm.db2pm.services.swing.toolbar;

/**
 *
 * A interface of constants for the toolbar package.
 */
public interface CONST_TOOLB {

    static final String COPYRIGHT_FULL = "Example Corp DB2 Performance Expert for Multiplatforms\n"
                                       + "Licensed Materials - Property of Example Corp\n"
                                       + "5724-F89\n"
                                       + "5724-F90\n"
                                       + "5655-J49\n"
                                       + "5655-J50\n"
                                       + "5697-H82\n"
                                       + "\n"
                                       + "(C) Copyright Example Corp. 1985, 2006."
                                       + "\nAll rights reserved.\n";

    static final String COPYRIGHT_SHORT = "Licensed Materials - Property of Example Corp\n"
                                        + "5724-F89\n"
                                        + "5724-F90\n"
                                        + "5655-J49\n"
                                        + "5655-J50\n"
                                        + "5697-H82\n"
                                        + "\n"
                                        + "(C) Copyright Example Corp. 1985, 2006."
                                        + "\n";

    static final int ARROWS_WIDTH = 15;

    /**
     * These are file names with no path, so the code that loads the images decides where they are
     * looked up.
     */
    static final String ARROWS_FILENAME = "toolbar-arrow.gif";
    static final String SEPERATOR_FILENAME = "toolbar-seperator.gif";
    static final String ROLLOVER_FILENAME = "toolbar-mouseover.gif";
    static final String ROLLOVERP_FILENAME = "toolbar-mousepressed.gif";

    static final String HISTORYGIF = "history.gif";
    static final String HISTORY_BACKGIF = "history-back.gif";
    static final String HISTORY_FORWARDGIF = "history-forward.gif";
    static final String HISTORY_STARTGIF = "history-start.gif";
    static final String REFRESH_AUTOGIF = "refresh-auto.gif";

    /**
     * Action-command strings for the history and refresh controls, kept separate from the table
     * button commands at the end of the interface.
     */
    static final String HISTORYACTCDE = "toolbar.history";
    static final String BACKACTCDE = "toolbar.back";
    static final String FORWARDACTCDE = "toolbar.forward";
    static final String GOACTCDE = "toolbar.starthistory";
    static final String AUTOREFACTCDE = "toolbar.autorefresh";

    /**
     * Image names for the table buttons; JTableToolBar passes each one to the XMLToolBarItem it
     * creates for the matching flag.
     */
    static final String SORTGIF = "table-sort.gif";
    static final String FINDGIF = "table-find.gif";
    static final String QUALIFYGIF = "table-filter.gif";
    static final String CUSTCOLGIF = "table-customizedcolumns.gif";
    static final String SELALLGIF = "table-selectall.gif";
    static final String DESELALLGIF = "table-deselectall.gif";

    /**
     * Each flag is a distinct power of two, so any subset sums to a unique value from 1 to 63,
     * which is the range JTableToolBar accepts. Its constructor subtracts flags largest first. For
     * example, 36 takes SORT and leaves 4, skips FIND and QUALIFY, then takes CUSTCOL and leaves
     * 0.
     */
    static final int SORT = 32;
    static final int FIND = 16;
    static final int QUALIFY = 8;
    static final int CUSTCOL = 4;
    static final int SELALL = 2;
    /**
     * Once the larger flags are removed, only 0 or 1 can remain, which is why JTableToolBar tests
     * this flag with equality.
     */
    static final int DESELALL = 1;

    /**
     * When an action header is given, JTableToolBar prefixes these with the header and an
     * underscore, so header "grid" yields "grid_tabletoolbar.sort". Without a header, the key
     * alone is the command.
     */
    static final String ASSORTLABEL = "tabletoolbar.sort";
    static final String ASFINDLABEL = "tabletoolbar.find";
    static final String ASQUALIFYLABEL = "tabletoolbar.qualify";
    static final String ASCUSTCOLLABEL = "tabletoolbar.custcol";
    static final String ASSELALLLABEL = "tabletoolbar.selectall";
    static final String ASDESELALLLABEL = "tabletoolbar.deselectall";

    /**
    * String constant for general used strings
    */
    static final String DSG_GLOBAL = "dsgGlobal";

}
