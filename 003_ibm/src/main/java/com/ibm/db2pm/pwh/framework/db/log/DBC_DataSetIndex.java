/*
 * Constants for the PM_DSINDEX table, shared by classes that implement this interface.
 * DBE_DataSetIndex uses the column names both as ResultSet column labels when it reads a row and
 * as labels in its toString output. The interface also holds the allowed data type codes, a
 * description length, and pairs of HTML opening and closing tag strings.
 */
package com.ibm.db2pm.pwh.framework.db.log;

/**
 * Common Value Object of constants for the Abstract Java Database Object
 * class DBE_DataSetIndex.
 *
 */
public interface DBC_DataSetIndex {

  static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  //Table name
  static final String DI_DB2_TABLE = "PM_DSINDEX";

  // columns of the PM_DSINDEX table
  static final String DI_ID           = "DI_ID";
  static final String DI_DSNAME       = "DI_DSNAME";
  static final String DI_SL_ID        = "DI_SL_ID";
  static final String DI_SIZE         = "DI_SIZE";
  static final String DI_DATATYPE     = "DI_DATATYPE";
  static final String DI_DESCRIPTION  = "DI_DESCRIPTION";
  static final String DI_CREATOR      = "DI_CREATOR";
  static final String DI_CREATIONTS   = "DI_CREATIONTS";

  // Field values
  static final long      DI_DESCRIPTION_LENGTH = 80;
  /**
   * Codes stored in the DI_DATATYPE column, which DBE_DataSetIndex reads back as a Character
   * through DBTool.getCharacter.
   */
  static final Character DI_DATATYPE_CHARACTER = new Character('C');
  static final Character DI_DATATYPE_BINARY    = new Character('B');

  static final String DI_HTML_TAG_OPEN    = "<HTML>";
  static final String DI_HTML_TAG_CLOSE   = "</HTML>";
  static final String DI_BODY_TAG_OPEN    = "<BODY>";
  static final String DI_BODY_TAG_CLOSE   = "</BODY>";
  /**
   * SIZE=-1 is relative, so the text is one HTML size step smaller than the default.
   */
  static final String DI_FONT_TAG_OPEN    = "<FONT SIZE=-1>";
  static final String DI_FONT_TAG_CLOSE   = "</FONT>";
  static final String DI_PRE_TAG_OPEN     = "<PRE>";
  static final String DI_PRE_TAG_CLOSE    = "</PRE>";
}
