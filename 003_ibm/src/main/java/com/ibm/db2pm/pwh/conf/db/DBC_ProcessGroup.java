/*
 * Names the process group tables and columns, gives their length limits and holds the two values
 * of the facade flag. Interface fields are implicitly public, static and final, so any
 * implementing class reads these names unqualified.
 */
package com.ibm.db2pm.pwh.conf.db;

/**
 * This class is container for internal process group control
 */
public interface DBC_ProcessGroup
{
  // IBM Copyright notice
  static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                  "5724-F89\n" +
                                  "5724-F90\n" +
                                  "5655-J49\n" +
                                  "5655-J50\n" +
                                  "5697-H82\n" +
                                  "\n" +
                                  "(C) Copyright IBM Corp. 1985, 2009.\n";

  // data base internal table name
  static final String PG_DB2_TABLE = "PMRW_PROCESSGROUP";
  /**
   * A separate name from PG_DB2_TABLE, so each SQL text must pick the table it means.
   */
  static final String PG_DB2_READ_ONLY_TABLE = "PMRO_PROCESSGROUP";

  // data base internal columns
  static final String PG_ID               = "PG_ID";
  static final String PG_NAME             = "PG_NAME";
  static final String PG_DESCRIPTION      = "PG_DESCRIPTION";
  static final String PG_CREATOR          = "PG_CREATOR";
  static final String PG_CREATIONTS       = "PG_CREATIONTS";
  static final String PG_MODIFICATIONTS   = "PG_MODIFICATIONTS";
  static final String PG_INSERTEDBY       = "PG_INSERTEDBY";
  static final String PG_FACADE           = "PG_FACADE";

  // Process Group column characteristic
  static final short PG_NAME_LENGTH        = 30;
  /**
   * These are lengths for the description and inserted-by columns, paired with PG_DESCRIPTION and
   * PG_INSERTEDBY above.
   */
  static final short PG_DESCRIPTION_LENGTH = 80;
  static final short PG_INSERTEDBY_LENGTH = 20;
  /**
   * This length is a byte, unlike the short lengths above, and its value 1 matches the
   * single-character flags below.
   */
  static final byte PG_FACADE_LENGTH = 1;

  /**
   * new Character makes distinct boxed objects, so compare these flags with equals, not ==.
   */
  static final Character PG_FACADE_YES = new Character('Y');
  static final Character PG_FACADE_NO = new Character('N');
}
