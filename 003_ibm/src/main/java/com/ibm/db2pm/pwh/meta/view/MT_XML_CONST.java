/*
 * Holds the XML page template for the column assistant table, built once when the class
 * initializes by joining fixed markup with label texts read from MT_NLS_CONST. Reading the
 * template first loads MT_NLS_CONST, whose static block fetches the resource bundle for the
 * default locale. After that, the labels cannot change for the rest of the run.
 */
package com.ibm.db2pm.pwh.meta.view;

import com.ibm.db2pm.pwh.meta.db.DBC_MtColumn;

/**
 * The constants are mostly parts of XML templates
 * used for layouting the column assistant
 *
 */
public final class MT_XML_CONST implements DBC_MtColumn
{
  //---------------------------------------------------------------------------
  // Class attributes
  //---------------------------------------------------------------------------

  /** the copyright notice */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                          "5724-F89\n" +
                                          "5724-F90\n" +
                                          "5655-J49\n" +
                                          "5655-J50\n" +
                                          "5697-H82\n" +
                                          "\n" +
                                          "(C) Copyright IBM Corp. 1985, 2009.\n";


  /**
   * Describes one page with one column holding a repeating cluster whose symbolic name matches
   * MT_CONST_VIEW.COL_ASSIST_LAYOUT_TABLE and whose rows are keyed by MC_COLUMN_NAME. Each row has
   * five counters, in order: column name, table name, data type, field name and description. Their
   * widthType values are 2, 2, 1, 1 and 6, so the description gets the widest slot. The bundle
   * labels go into the label attributes exactly as they are, so translated texts must not contain
   * a double quote, less-than sign or ampersand.
   */
  public static final String TABLE_COL_ASSIST = "<PMPage symbname=\"\" label=\"1\">" +
                                                "<PMColumn>" +
                                                "<PMCluster symbname=\"COL_ASSIST_LAYOUT_TABLE\" clusterkey=\""       +
                                                "MC_COLUMN_NAME" + "\" repeating=\"y\" top=\"5\">" +


         // the externally visible column name
         "<PMCounter widthType=\"2\" symbname=\"" + "MC_COLUMN_NAME" + "\" " +
                                            "label=\""       +
                                            MT_NLS_CONST.COL_ASSIST_COLUMN_NAME +
                                            "\"> </PMCounter>" +


         // the externally visible table name, without tname
         "<PMCounter widthType=\"2\" symbname=\"" + "MC_TABLE_NAME" + "\" " +
                                            "label=\""       +
                                            MT_NLS_CONST.COL_ASSIST_TABLE_NAME +
                                            "\"> </PMCounter>" +


        // the externally visible data type of the column
        "<PMCounter widthType=\"1\" symbname=\"" + "MC_DATA_TYPE" + "\" " +
                                           "label=\""       +
                                            MT_NLS_CONST.COL_ASSIST_DATA_TYPE +
                                            "\"> </PMCounter>" +


        // the externally visible internal field name
        "<PMCounter widthType=\"1\" symbname=\"" + "MC_FIELD_NAME" + "\" " +
                                           "label=\""       +
                                            MT_NLS_CONST.COL_ASSIST_FIELD_NAME +
                                            "\"> </PMCounter>" +


        // the externally visible description of the column
        "<PMCounter widthType=\"6\" symbname=\"" + "MC_DESCRIPTION"             + "\" " +
                                           "label=\""       +
                                            MT_NLS_CONST.COL_ASSIST_DESCRIPTION +
                                           "\"> </PMCounter>" +


                                   "</PMCluster>" +
                                "</PMColumn>" +
                              "</PMPage>";

} // MT_XML_CONST
