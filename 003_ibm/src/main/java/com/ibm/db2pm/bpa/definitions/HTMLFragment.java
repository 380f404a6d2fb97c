/*
 * Holds fixed HTML tag strings and a line separator that report code concatenates to build simple
 * HTML pages and tables. The fragments carry no state, and each opening tag has a matching closing
 * tag that callers must write in nesting order.
 */
package com.ibm.db2pm.bpa.definitions;

/**
 * Final, with a private constructor, so the class is only a holder for these constants.
 */
public final class HTMLFragment {

    public  final static  String  COPYRIGHT =
                               "Licensed Materials - Property of Example Vendor" + '\n' +
                               "5724-F89"                                  + '\n' +
                               "5724-F90"                                  + '\n' +
                               "5655-J49"                                  + '\n' +
                               "5655-J50"                                  + '\n' +
                               "5697-H82"                                  + '\n' +
                               '\n'                                           +
                               "(C) Copyright Example Vendor 1985, 2009."  + '\n' ;


    private HTMLFragment() { }

    /**
     * NEWLINE is read once from the "line.separator" system property when the class loads.
     * CELL_YELLOW_START opens a shaded cell and is closed by the same CELL_END as CELL_START.
     * UNKNOWN is the "-" text written for a missing value.
     */
    public static final  String

        NEWLINE = System.getProperty("line.separator", String.valueOf(13)),

        HTML_START       = "<HTML>",
        HTML_END         = "</HTML>",

        TITLE_START      = "<TITLE>",
        TITLE_END        = "</TITLE>",

        H3_START         = "<H3>",
        H3_END           = "</H3>",

        H4_START         = "<H4>",
        H4_END           = "</H4>",

        TABLE_START  =  "<table border>",
        TABLE_END    =  "</table>",

        TABLE_ROW_START   =  "<tr>",
        TABLE_ROW_END     =  "</tr>" ,

        TABLE_COLUMN_START = "<th>",
        TABLE_COLUMN_END   =  "</th>",

        CELL_START        =  "<td>",
        CELL_YELLOW_START =  "<td bgcolor=\"#ffffA1\">",
        CELL_END          =  "</td>",

        UNKNOWN     = "-",

        LINEBREAK   = "<br>" ;
}
