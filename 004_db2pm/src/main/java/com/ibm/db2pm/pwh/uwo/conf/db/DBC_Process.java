package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 * This interface defines constants for the PROCESS entity table.
 * <p>
 * The constants define the column names of the PROCESS table and the column
 * constraints. In addition, constant values for the status, the public flag
 * and the schedule are given.
 */

public interface DBC_Process {

    /**
     * Name of the PROCESS table.
     */
    String P_DB2_TABLE = "PMRW_PROCESS";

    /**
     * Name of the read only PROCESS table.
     */
    String P_DB2_READ_ONLY_TABLE = "PMRO_PROCESS";

    /**
     * Table attribute: Primary key.
     */
    String P_ID = "P_ID";

    /**
     * Table attribute: Foreign key (PROCESSGROUP).
     */
    String P_PG_ID = "P_PG_ID";

    /**
     * Table attribute: Name.
     */
    String P_NAME = "P_NAME";

    /**
     * Table attribute: Description.
     */
    String P_DESCRIPTION = "P_DESCRIPTION";

    /**
     * Table attribute: Creator.
     */
    String P_CREATOR = "P_CREATOR";

    /**
     * Table attribute: Creation timestamp.
     */
    String P_CREATIONTS = "P_CREATIONTS";

    /**
     * Table attribute: Modification timestamp.
     */
    String P_MODIFICATIONTS = "P_MODIFICATIONTS";

    /**
     * Table attribute: Is this process visible?
     */
    String P_PUBLIC = "P_PUBLIC";

    /**
     * Table attribute: Status.
     */
    String P_STATUS = "P_STATUS";

    /**
     * Table attribute: Scheduling time.
     */
    String P_SCHEDULE = "P_SCHEDULE";

    /**
     * Status of a new process.
     */
    String P_STATUS_IN_DEFINITION = "IN DEFINITION";

    /**
     * Status of an initiated process.
     */
    String P_STATUS_ACTIVE = "ACTIVE";

    /**
     * Status value CANCEL.
     */
    String P_STATUS_CANCEL = "CANCEL";

    /**
     * Status of a canceled process.
     */
    String P_STATUS_CANCELED = "CANCELED";

    /**
     * Status of a finished process.
     */
    String P_STATUS_FINISHED = "FINISHED";

    /**
     * Public flag value: the process is visible.
     */
    Character P_PUBLIC_YES = new Character('Y');

    /**
     * Public flag value: the process is not visible.
     */
    Character P_PUBLIC_NO = new Character('N');

    /**
     * Empty schedule value.
     */
    String P_SCHEDULE_NOW = "";

    /**
     * Max. length of the name of a process.
     */
    long P_NAME_LENGTH = 30;

    /**
     * Max. length of the description of a process.
     */
    long P_DESCRIPTION_LENGTH = 80;

    /**
     * Max length of the public flag.
     */
    long P_PUBLIC_LENGTH = 1;

    /**
     * Max. length of the process status.
     */
    long P_STATUS_LENGTH = 20;

    /**
     * Max. length of the scheduling string.
     */
    long P_SCHEDULE_LENGTH = 50;

}
