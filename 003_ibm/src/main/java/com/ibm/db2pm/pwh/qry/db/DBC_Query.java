package com.ibm.db2pm.pwh.qry.db;

/**<p><code>DBC_Query</code> contains all constants for the table <code>Q</code>
*  which contains queries.</p>
<p>
<HR SIZE="4">
  */
public interface DBC_Query {

/** database table name */
  public final static String Q_DB2_TABLE           = "PMRW_QRY_QUERY";

/** database table name */
  public final static String Q_DB2_READ_ONLY_TABLE = "PMRO_QRY_QUERY";

/** database column name
  * The internal ID that uniquely identifies each query. */
  public final static String Q_ID                  = "Q_ID";

/** database column name
  * @see com.ibm.db2pm.pwh.qry.db.DBC_QueryGroup#QG_ID */
  public final static String Q_GROUP_ID            = "Q_GROUP_ID";

/** database column name
  * The name of the query.
  * <p>Name length: <code>{@value #Q_NAME_LENGTH}</code>
  */
  public final static String Q_NAME                = "Q_NAME";
  
/** database column name
  * The description of the query.
  * <p>Description length: <code>{@value #Q_DESCRIPTION_LENGTH}</code>
  */
  public final static String Q_DESCRIPTION         = "Q_DESCRIPTION";

/** database colum name
  * The creator of this query.
  */
  public final static String Q_CREATOR             = "Q_CREATOR";
  
/** database column name
  * The timestamp when the query id was created.
  */
  public final static String Q_CREATIONTS          = "Q_CREATIONTS";

/** database column name
  * The timestamp when the query was last modified.
  */
  public final static String Q_MODIFICATIONTS      = "Q_MODIFICATIONTS";

/** database column name
  * 'Y' the query or query group can be queried by other users. 'N' the query or query group can only be queried by
  * the creator 
  * <p>Length: <code>{@value #Q_PUBLIC_LENGTH}</code>
  */
  public final static String Q_PUBLIC              = "Q_PUBLIC";

/** database column name
  * The expression being queried.
  * <p>Expression length: <code> {@value #Q_EXPRESSION_LENGTH}</code>.
  */
  public final static String Q_EXPRESSION          = "Q_EXPRESSION";

/** database column length
  * @see DBC_Query#Q_NAME */
  public final static long   Q_NAME_LENGTH         = 30;

/** database column length
  * @see DBC_Query#Q_DESCRIPTION */
  public final static long   Q_DESCRIPTION_LENGTH  = 1024;

/** database column length
  * @see DBC_Query#Q_PUBLIC */
  public final static long   Q_PUBLIC_LENGTH       = 1;
    
/** database column length
  * @see DBC_Query#Q_EXPRESSION */
  public final static long   Q_EXPRESSION_LENGTH   = 16384;

/** query public scope index indicating Y for Yes */
  public final static Character Q_PUBLIC_YES = new Character('Y');

/** query public scope index indicating N for No */
  public final static Character Q_PUBLIC_NO  = new Character('N');
  
} // end of DBC_Query
