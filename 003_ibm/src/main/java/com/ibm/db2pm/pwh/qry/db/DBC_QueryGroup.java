package com.ibm.db2pm.pwh.qry.db;

/**   <p><code>DBC_QueryGroup</code> contains all constants for the table QG
  *   which contains query groups.
<p><HR SIZE="4"> */

public interface DBC_QueryGroup {

/** database table name */
  public final static String QG_DB2_TABLE              = "PMRW_QRY_GROUP";

/** database table name */
  public final static String QG_DB2_READ_ONLY_TABLE    = "PMRO_QRY_GROUP";

/** database internal value
  * Value of the inserted-by column for system provided entries.
  * @see #QG_INSERTEDBY */
  public final static String QG_INSERTEDBY_VALUE       = "DB2PM"; // don't change

/** database internal ID
  * The internal ID that uniquely identifies each query group. */
  public final static String QG_ID                     = "QG_ID";

/** database column name
  * The name of the query group.
  * <p>Name length: {@value #QG_NAME_LENGTH} */
  public final static String QG_NAME                   = "QG_NAME";

/** database column name
  * The description of this query group.
  * <p>Description length: {@value #QG_DESCRIPTION_LENGTH} */
  public final static String QG_DESCRIPTION            = "QG_DESCRIPTION";

/** database column name
  * The creator of this query group. */
  public final static String QG_CREATOR                = "QG_CREATOR";

/** database column name
  * The timestamp when the queries or query group ids were created. */
  public final static String QG_CREATIONTS             = "QG_CREATIONTS";

/** database column name
  * The timestamp when the queries or query group was last modified. */
  public final static String QG_MODIFICATIONTS         = "QG_MODIFICATIONTS";

/** database column name
  * This field indicates who has inserted the record to the tables.
  * <p>InsertedBy length: {@value #QG_INSERTEDBY_LENGTH}
  * @see #QG_INSERTEDBY_VALUE 
  */
  public final static String QG_INSERTEDBY             = "QG_INSERTEDBY";

/** database column length
  * @see #QG_NAME */
  public final static long   QG_NAME_LENGTH            = 30;
  
/** database column length
  * @see #QG_DESCRIPTION */
  public final static long   QG_DESCRIPTION_LENGTH     = 80;

/** database column length
  * @see #QG_INSERTEDBY */
  public final static long   QG_INSERTEDBY_LENGTH      = 10;

} // end of DBC_QueryGroup
