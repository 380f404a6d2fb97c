package com.ibm.db2pm.pwh.uwo.log.facade.db;

/**
 * Persistent meta data (database constants): character data sets.<br>
 * Each DB2 column name is prefixed with the identifier of its table (DI_, DSC_).
 */
public interface DBC_CharacterDataSet{
  /**
   * Implementing classes build their SQL from these constants, so changing a value changes every
   * generated statement. The DI_ and DSC_ prefixes keep column names distinct across both tables,
   * so the join DI_ID = DSC_DI_ID needs no table qualifiers. The table names lack the DB2PM
   * schema, which the SQL builders prepend. DI_DATATYPE holds 'C' or 'B'. The length constants are
   * 255 for DI_DSNAME, 80 for DI_DESCRIPTION and 8 for DI_CREATOR.
   */
  public final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

  // DB2 table names and column names -----------------------------
  /**
   * DB2 table.
   */
  public final static String DI_DB2_TABLE = "PM_" + "DSINDEX";

  /**
   * DB2 table.
   */
  public final static String DSC_DB2_TABLE = "PM_" + "CDATASET";

  // DB2 columns
  /**
   * DB2 column: Identifier within character data set index (PK)
   */
  public final static String DI_ID = "DI_ID";

  /**
   * DB2 column: Character data set name
   */
  public final static String DI_DSNAME = "DI_DSNAME";

  /**
   * DB2 column: Step log entry the character data set belongs to
   */
  public final static String DI_SL_ID = "DI_SL_ID";

  /**
   * DB2 column: Total size
   */
  public final static String DI_SIZE = "DI_SIZE";

  /**
   * DB2 column: Type (C)haracter/(B)inary
   */
  public final static String DI_DATATYPE = "DI_DATATYPE";

  /**
   * DB2 column: Character data set description
   */
  public final static String DI_DESCRIPTION = "DI_DESCRIPTION";

  /**
   * DB2 column: Creator
   */
  public final static String DI_CREATOR = "DI_CREATOR";

  /**
   * DB2 column: Created on
   */
  public final static String DI_CREATIONTS = "DI_CREATIONTS";

  // DB2 columns
  /**
   * DB2 column: Character data set index identifier (references DI_ID)
   */
  public final static String DSC_DI_ID = "DSC_DI_ID";

  /**
   * DB2 column: Data (CLOB)
   */
  public final static String DSC_DATA = "DSC_DATA";

  // DB2 column value constants ---------------------------------------
  /**
   * DB2 column value constant.
   * For DI_DSNAME.
   */
  public final static long DI_DSNAME_LENGTH = 255;

  /**
   * DB2 column value constant.
   * For DI_DESCRIPTION.
   */
  public final static long DI_DESCRIPTION_LENGTH = 80;

  /**
   * DB2 column value constant.
   * For DI_CREATOR.
   */
  public final static long DI_CREATOR_LENGTH = 8;

  /**
   * DB2 column value constant.
   * For DI_DATATYPE.
   */
  public final static Character DI_DATATYPE_CHARACTER = new Character('C');

  /**
   * DB2 column value constant.
   * For DI_DATATYPE.
   */
  public final static Character DI_DATATYPE_BINARY = new Character('B');

  // HTML tags
  /**
   * HTML tag.
   */
  public final static String DI_HTML_TAG_OPEN = "<HTML>";
  /**
   * HTML tag.
   */
  public final static String DI_HTML_TAG_CLOSE = "</HTML>";
  /**
   * HTML tag.
   */
  public final static String DI_BODY_TAG_OPEN = "<BODY>";
  /**
   * HTML tag.
   */
  public final static String DI_BODY_TAG_CLOSE = "</BODY>";
  /**
   * HTML tag.
   */
  public final static String DI_FONT_TAG_OPEN = "<FONT SIZE=-1>";
  /**
   * HTML tag.
   */
  public final static String DI_FONT_TAG_CLOSE = "</FONT>";
  /**
   * HTML tag.
   */
  public final static String DI_PRE_TAG_OPEN = "<PRE>";
  /**
   * HTML tag.
   */
  public final static String DI_PRE_TAG_CLOSE = "</PRE>";

}
