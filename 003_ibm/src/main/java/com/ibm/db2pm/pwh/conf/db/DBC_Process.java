/*
 * Constants for a process table: its read-write and read-only table names, its column names, the
 * values the status and public columns take, and the maximum lengths of its text columns. As
 * interface fields they are implicitly public, static and final.
 */
package com.ibm.db2pm.pwh.conf.db;

public interface DBC_Process
{
   String P_DB2_TABLE            = "PMRW_PROCESS";
   String P_DB2_READ_ONLY_TABLE  = "PMRO_PROCESS";

   String P_ID                   = "P_ID";
   String P_PG_ID                = "P_PG_ID";
   String P_NAME                 = "P_NAME";
   String P_DESCRIPTION          = "P_DESCRIPTION";
   String P_CREATOR              = "P_CREATOR";
   String P_CREATIONTS           = "P_CREATIONTS";
   String P_MODIFICATIONTS       = "P_MODIFICATIONTS";
   String P_PUBLIC               = "P_PUBLIC";
   String P_STATUS               = "P_STATUS";
   String P_SCHEDULE             = "P_SCHEDULE";
   String P_PEREXCP              = "P_PEREXCP";

   /**
    * Values for the P_STATUS column; the longest, "IN DEFINITION" at 13 characters, fits within
    * P_STATUS_LENGTH of 20.
    */
   String P_STATUS_IN_DEFINITION = "IN DEFINITION";
   String P_STATUS_ACTIVE        = "ACTIVE";
   String P_STATUS_CANCEL        = "CANCEL";
   String P_STATUS_CANCELED      = "CANCELED";
   String P_STATUS_FINISHED      = "FINISHED";

   Character P_PUBLIC_YES        = new Character('Y');
   Character P_PUBLIC_NO         = new Character('N');

   String P_SCHEDULE_NOW         = ""; // empty -> execute now

   /**
    * Maximum character lengths for the columns named above.
    */
   short P_NAME_LENGTH           = 30;
   short P_DESCRIPTION_LENGTH    = 80;
   short P_PUBLIC_LENGTH         = 1;
   short P_STATUS_LENGTH         = 20;
   short P_SCHEDULE_LENGTH       = 50;
   short P_PEREXCP_LENGTH        = 8;
   
   /**
    * A second schedule limit, 400 against the 50 of P_SCHEDULE_LENGTH.
    */
   short P_SCHEDULE_LENGTH_UWO   = 400;
}
