package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 * This interface defines constants for the PROCESSGROUP entity table.
 * <p>
 * The constants define the column names of the PROCESSGROUP table and the
 * column constraints. In addition, the name of the read only table is given.
 */
public interface DBC_ProcessGroup {

	/**
	 * Name of the PROCESSGROUP DB2 table.
	 */
	String PG_DB2_TABLE = "PMRW_PROCESSGROUP";
    
    /**
     * Name of the PROCESSGROUP DB2 read only table.
     */
    String PG_DB2_READ_ONLY_TABLE = "PMRO_PROCESSGROUP";

    /**
	 * Table attribute: Primary key.
	 */
	String PG_ID = "PG_ID";

	/**
	 * Table attribute: Name.
	 */
	String PG_NAME = "PG_NAME";

	/**
	 * Table attribute: Description.
	 */
	String PG_DESCRIPTION = "PG_DESCRIPTION";

	/**
	 * Table attribute: Creator.
	 */
	String PG_CREATOR = "PG_CREATOR";

	/**
	 * Table attribute: Creation timestamp.
	 */
	String PG_CREATIONTS = "PG_CREATIONTS";

	/**
	 * Table attribute: Modification timestamp.
	 */
	String PG_MODIFICATIONTS = "PG_MODIFICATIONTS";

	/**
	 * Table attribute: A string which summarizes who has inserted this process
	 * group.
	 */
	String PG_INSERTEDBY = "PG_INSERTEDBY";

	/**
	 * Table attribute: Is this the facade group?
	 */
	String PG_FACADE = "PG_FACADE";

	/**
	 * Max. length of the name of a process group.
	 */
	long PG_NAME_LENGTH = 30L;

	/**
	 * Max. length of the description of a process group.
	 */
	long PG_DESCRIPTION_LENGTH = 80L;

	/**
	 * Max. length of the inserted by string.
	 */
	long PG_INSERTEDBY_LENGTH = 10L;

	/**
	 * Length of a facade flag.
	 */
	long PG_FACADE_LENGTH = 1L;

}
