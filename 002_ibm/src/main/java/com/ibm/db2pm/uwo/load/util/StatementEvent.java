package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.excp.EVM_SQLM_CONST;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_CATStatements;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtID;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtOperation;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtText;

import java.sql.SQLException;

/**
 * Holds the information from SQLM_ELM_STATEMENT (from DB2 Monitor).
 * This class knows how to insert the stored data into the DB2pm Power Datamart
 * tables EVM_STMT_ID, EVM_STMT_OPERATION and EVM_STMT_TEXT.
 * 
 */

public class StatementEvent extends EventRecordHeader implements EVM_SQLM_CONST
{
  public static final String COPYRIGHT="Licensed Materials - Property of IBM\n"
                                       +"5724-F89\n"
                                       +"5724-F90\n"
                                       +"5655-J49\n"
                                       +"5655-J50\n"
                                       +"5697-H82\n\n"
                                       +"(C) Copyright IBM Corp. 1985, 2009.\n";
  
  // reads the statement text from the monitor database catalog
  private DBE_CATStatements catStmt=null;
  
  // encapsulate the common global statement information
  private GlobalStatementInformation glStatement=null;
  
  // stores the number of rows read
  private long rows_read=0;
  
  // stores the number of rows written
  private long rows_written=0;
  
  // stores the statement type (static, dynamic, ...)
  private long stmt_type=0;
  
  // stores the statement operation (fetch, dml, ...)
  private long stmt_operation=0;
  
  // stores the number of fetches that have been performed for this statement
  private long fetch_count=0;
  
  // the section number
  private long section_number=0;
  
  // stores the total number of sorts performed
  private long total_sorts=0;
  
  // stores the total sort time
  private long total_sort_time=0;
  
  // stores the number of sort overflows
  private long sort_overflows=0;
  
  // stores the number of internal rows deleted
  private long int_rows_deleted=0;
  
  // stores the number of internal rows updated
  private long int_rows_updated=0;
  
  // stores the number of internal rows inserted
  private long int_rows_inserted=0;
  
  // stores the agent id
  private long agent_id=0;
  
  // the maximum number of agents
  private long agents_top=0;
  
  // the start time
  private java.sql.Timestamp start_time=null;
  
  // the stop time
  private java.sql.Timestamp stop_time=null;
  
  // the statement start time
  private java.sql.Timestamp stmt_start=null;
  
  // the user cpu time
  private long user_cpu_time=0;
  
  // the system cpu time
  private long system_cpu_time=0;
  
  // the blocking cursor
  private byte blocking_cursor;
  
  // the cursor name
  private String cursor_name="";
  
  // the Creator
  private String creator="";
  
  // the package name
  private String package_name="";
  
  // the sql request id
  private long sql_req_id=0;
  
  // the application id
  private String appl_id="";
  
  // the sequence number
  private String sequence_no="";
  
  // the stmt text
  private String stmt_text="";
  
  // the sql code
  private long sqlcode=0;
  
  // the sql state
  private String sqlstate="00000";
  
  // the consistency token
  private String consistency_token="";
  
  // the package version_id
  private String package_version_id="";
  
  // the bufferpool data pages physical reads
  private long pool_data_p_reads=-1;
  
  // the bufferpool data pages logical reads
  private long pool_data_l_reads=-1;
  
  // the bufferpool index pages physical reads
  private long pool_index_p_reads=-1;
  
  // the bufferpool index pages logical reads
  private long pool_index_l_reads=-1;
  
  // the bufferpool temporary data pages physical reads
  private long pool_temp_data_p_reads=-1;
  
  // the bufferpool temporary data pages logical reads
  private long pool_temp_data_l_reads=-1;
  
  // the bufferpool temporary index pages physical reads
  private long pool_temp_index_p_reads=-1;
  
  // the bufferpool temporary index pages logical reads
  private long pool_temp_index_l_reads=-1;
  
  // the bufferpool xda data pages logical reads
  private long pool_xda_l_reads=-1;
  
  // the bufferpool xda data pages physical reads
  private long pool_xda_p_reads=-1;
  
  // the bufferpool temporary xda data pages logical reads
  private long pool_temp_xda_l_reads=-1;
  
  // the bufferpool temporary xda data pages physical reads
  private long pool_temp_xda_p_reads=-1;
  
  // the generic db encapsulations for statements
  private DBE_EvmStmtID DBE_StmtID=null;
  private DBE_EvmStmtText DBE_StmtText=null;
  private DBE_EvmStmtOperation DBE_StmtOperation=null;
  
  // the connection to the monitor database
  private java.sql.Connection con_MONDB=null;
  
  /**
   * Each event object owns its own ID, text and operation table helpers, all built from the same
   * trace router and instance data.
   */
  public StatementEvent(TraceRouter2 trc, PEInstanceData inst)
  {
    super();
    DBE_StmtID=new DBE_EvmStmtID(trc, inst);
    DBE_StmtText=new DBE_EvmStmtText(trc, inst);
    DBE_StmtOperation=new DBE_EvmStmtOperation(trc, inst);
  }
  
  public long    getAgent_id(){return agent_id;}
  
  public long    getAgents_top(){return agents_top;}
  
  public String  getAppl_id(){return appl_id;}
  
  public byte  getBlocking_cursor(){return blocking_cursor;}
  
  public String  getConsistency_token(){return consistency_token;}
  
  public String  getCreator(){return creator;}
  
  public String  getCursor_name(){return cursor_name;}
  
  /**
   * Returns the event time, which is the stop time of the statement.
   * @return java.sql.Timestamp
   */
  public java.sql.Timestamp getEvent_time(){return stop_time;}
  
  public long    getFetch_count(){return fetch_count;}
  
  public long    getInt_rows_deleted(){return int_rows_deleted;}
  
  public long    getInt_rows_inserted(){return int_rows_inserted;}
  
  public long    getInt_rows_updated(){return int_rows_updated;}
  
  public String  getPackage_name(){return package_name;}
  
  public String  getPackage_version_id(){return package_version_id;}
  
  public long    getRows_read(){return rows_read;}
  
  public long    getRows_written(){return rows_written;}
  
  public long    getSection_number(){return section_number;}
  
  public String  getSequence_no(){return sequence_no;}
  
  public long    getSort_overflows(){return sort_overflows;}
  
  public long    getSql_req_id(){return sql_req_id;}
  
  public long    getSqlcode(){return sqlcode;}
  
  public String  getSqlstate(){return sqlstate;}
  
  public java.sql.Timestamp getStart_time(){return start_time;}
  
  public long    getStmt_operation(){return stmt_operation;}
  
  public java.sql.Timestamp getStmt_start(){return stmt_start;}
  
  public String  getStmt_text(){return stmt_text;}
  
  public long    getStmt_type(){return stmt_type;}
  
  public java.sql.Timestamp getStop_time(){return stop_time;}
  
  public long    getSystem_cpu_time(){return system_cpu_time;}
  
  public long    getTotal_sort_time(){return total_sort_time;}
  
  public long    getTotal_sorts(){return total_sorts;}
  
  public long    getUser_cpu_time(){return user_cpu_time;}
  
  public void setAgent_id(long newAgent_id){agent_id=newAgent_id;}
  
  public void setAgents_top(long newAgents_top){agents_top=newAgents_top;}
  
  public void setAppl_id(String newAppl_id){appl_id=newAppl_id;}
  
  public void setBlocking_cursor(byte newBlocking_cursor){blocking_cursor=newBlocking_cursor;}
  
  /**
   * When left null, statements whose text ID is not reused from the cache, whose type is not 2 and
   * whose operation is not 8 or 9 get text ID 0, because their text is read from this connection's
   * catalog.
   */
  public void setCon_MONDB(java.sql.Connection newCon_MONDB){con_MONDB=newCon_MONDB;}
  
  public void setConsistency_token(String newConsistency_token){consistency_token=newConsistency_token;}
  
  public void setCreator(String newCreator){creator=newCreator;}
  
  public void setCursor_name(String newCursor_name){cursor_name=newCursor_name;}
  
  public void setFetch_count(long newFetch_count){fetch_count=newFetch_count;}
  
  public void setInt_rows_deleted(long newInt_rows_deleted){int_rows_deleted=newInt_rows_deleted;}
  
  public void setInt_rows_inserted(long newInt_rows_inserted){int_rows_inserted=newInt_rows_inserted;}
  
  public void setInt_rows_updated(long newInt_rows_updated){int_rows_updated=newInt_rows_updated;}
  
  public void setPackage_name(String newPackage_name){package_name=newPackage_name;}
  
  public void setPackage_version_id(String newPackage_version_id){package_version_id=newPackage_version_id;}
  
  public void setRows_read(long newRows_read){rows_read=newRows_read;}
  
  public void setRows_written(long newRows_written){rows_written=newRows_written;}
  
  public void setSection_number(long newSection_number){section_number=newSection_number;}
  
  public void setSequence_no(String newSequence_no){sequence_no=newSequence_no;}
  
  public void setSort_overflows(long newSort_overflows){sort_overflows=newSort_overflows;}
  
  public void setSql_req_id(long newSql_req_id){sql_req_id=newSql_req_id;}
  
  public void setSqlcode(long newSqlcode){sqlcode=newSqlcode;}
  
  public void setSqlstate(String newSqlstate){sqlstate=newSqlstate;}
  
  public void setStart_time(java.sql.Timestamp newStart_time){start_time=newStart_time;}
  
  public void setStmt_operation(long newStmt_operation){stmt_operation=newStmt_operation;}
  
  public void setStmt_start(java.sql.Timestamp newStmt_start){stmt_start=newStmt_start;}
  
  public void setStmt_text(String newStmt_text){stmt_text=newStmt_text;}
  
  public void setStmt_type(long newStmt_type){stmt_type=newStmt_type;}
  
  public void setStop_time(java.sql.Timestamp newStop_time){stop_time=newStop_time;}
  
  public void setSystem_cpu_time(long newSystem_cpu_time){system_cpu_time=newSystem_cpu_time;}
  
  public void setTotal_sort_time(long newTotal_sort_time){total_sort_time=newTotal_sort_time;}
  
  public void setTotal_sorts(long newTotal_sorts){total_sorts=newTotal_sorts;}
  
  public void setUser_cpu_time(long newUser_cpu_time){user_cpu_time=newUser_cpu_time;}
  
  /**
   * Inserts the stored information into the DB2pm Power Datamart tables EVM_STMT_ID,
   * EVM_STMT_OPERATION and EVM_STMT_TEXT. It provide its SQL processing itself.
   * A database connection must be provided.
   * 
   * @param con The connection to the DB2pm Power Datamart
   * @exception DBE_Exception Is thrown if some, for example SQL, errors occur.
   */
  public void tableInsert(java.sql.Connection con) throws DBE_Exception
  {
    // Check's the parameter
    if (con==null) throw new DBE_Exception(null,PwhUwoServer_String.getString("NO_DB_CONNECTION"));
    
    // get the statement id, and statement text id
    int stmt_txt_id=-1;
    // -1 marks an ID as not yet resolved; each later step runs only while its ID is still -1.
    int stmt_id=-1;
    
    // Reuses the cached IDs of the previous statement when these fields all match: creator, cursor
    // and package (each compared ignoring case), section number and statement type. A match saves
    // a database lookup. glStatement must be set before this call, and the three strings must not
    // be null, or a NullPointerException follows.
    if (creator.equalsIgnoreCase(glStatement.getLast_creator()) &&
        cursor_name.equalsIgnoreCase(glStatement.getLast_cursor()) &&
        package_name.equalsIgnoreCase(glStatement.getLast_package()) &&
        section_number==glStatement.getLast_section_no() &&
        stmt_type==glStatement.getLast_stmt_type()) {
      // this is a matching stmt_id
      stmt_id=glStatement.getLast_stmt_id();
      // check if this should reuse the stmt_text_id
      if (stmt_type==1 &&
          stmt_operation!=8 &&
          stmt_operation!=9) {
        // For statement type 1 with an operation other than 8 or 9, a key match alone is enough to
        // reuse the last text ID; the text itself is not compared.
        stmt_txt_id=glStatement.getLast_stmt_txt_id();
      } else {
        // In all other cases the text ID is reused only if the text equals the cached one ignoring
        // case; otherwise it stays -1 and is resolved below.
        if (stmt_text.equalsIgnoreCase(glStatement.getLast_stmt_text())) {
          stmt_txt_id=glStatement.getLast_stmt_txt_id();
        }
      }
    } else {
      // Reads the STMT_ID for this SQL
      stmt_id = DBE_StmtID.select(con,getLL_ID(),
                                  creator,
                                  cursor_name,
                                  package_name,
                                  package_version_id,
                                  consistency_token,
                                  section_number,
                                  stmt_type);
      // if not found, insert a new id
      if (stmt_id==0) {
        // The select returns 0 when no row matches, so a new row is inserted under the current
        // global counter, and the counter is advanced only after that insert returns. Example:
        // with counter 41 the row gets ID 41, stmt_id becomes 41 and the counter becomes 42. This
        // runs before the start and stop time check, so an event rejected there can still leave a
        // new ID row and an advanced counter.
        DBE_StmtID.insert(con,getLL_ID(),glStatement.getGlo_stmt_id(),creator,cursor_name,package_name,package_version_id,consistency_token,section_number,stmt_type);
        stmt_id=glStatement.getGlo_stmt_id();
        glStatement.setGlo_stmt_id(glStatement.getGlo_stmt_id()+1);
      }
    }
    
    // get the statement text id
    if (stmt_txt_id==-1) {
      // first, fill the statement text from the corresponding monitor catalog
      if (stmt_type==2) {
        // For statement type 2 the text already on the event is used; an equal cached text gives
        // its ID, anything else stays -1 for the lookup below.
        if (stmt_text.equalsIgnoreCase(glStatement.getLast_stmt_text())) {
          stmt_txt_id=glStatement.getLast_stmt_txt_id();
        }
      } else {
        // Operations 8 and 9 get text ID 0 without reading any text.
        if (stmt_operation==8 ||
            stmt_operation==9) {
          stmt_txt_id=0;
        } else {
          // Without a monitor database connection the catalog cannot be read, so the text ID is 0.
          if (con_MONDB==null) {
            stmt_txt_id=0;
          } else {
            // read the statement text from the catalog
            if (catStmt==null) catStmt=new DBE_CATStatements(trcRouter);
            
            // Replaces stmt_text with the catalog text; a null result sets the text ID to 0 and
            // also blocks the cache update at the end. The cast keeps only the low 16 bits of
            // section_number. The catalog reader is created on first need and reused by later
            // calls.
            stmt_text=catStmt.select(con_MONDB,(short)section_number,creator,package_name,package_version_id);
            
            // check if the statement text is avaiable
            if (stmt_text==null) stmt_txt_id=0;
          }
        }
      }
    }
    
    // try to fill the stmt_txt_id now, if not yet done
    if (stmt_txt_id==-1) {
      // fill the statement text id
      int stmt_len=stmt_text.length();
      // An empty text skips the lookup, so stmt_txt_id stays -1, and -1 is what the operation row
      // receives.
      if (stmt_len>0) {
        // check if the statement is equal to the last one
        if (stmt_text.equalsIgnoreCase(glStatement.getLast_stmt_text())) {
          stmt_txt_id=glStatement.getLast_stmt_txt_id();
        } else {
          // Reads the STMT_TEXT_ID for this SQL
          stmt_txt_id = DBE_StmtText.select(con,getLL_ID(),com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(stmt_text));
          // if not found, insert a new id
          if (stmt_txt_id==0) {
            // Same pattern as the statement ID: the select returns 0 for not found, the row is
            // inserted under the current text counter, then the counter is advanced. Text is
            // stored and looked up upper-cased, so texts differing only in case share one ID, in
            // line with the case-insensitive cache comparison.
            DBE_StmtText.insert(con,getLL_ID(),glStatement.getGlo_stmt_txt_id(),com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase(stmt_text));
            stmt_txt_id=glStatement.getGlo_stmt_txt_id();
            glStatement.setGlo_stmt_txt_id(glStatement.getGlo_stmt_txt_id()+1);
          }
        }
      }
    }
    
    // Checks that start and stop time are set
    if (start_time==null || stop_time==null || start_time.equals(new java.sql.Timestamp(0)) || stop_time.equals(new java.sql.Timestamp(0)))
      throw new DBE_Exception(new SQLException("n/a","",-99999),PwhUwoServer_String.getString("TIMESTAMP_ERROR"));
    
    // Insert the statement data
    DBE_StmtOperation.insert(con,getLL_ID(),
                             stmt_id,stmt_txt_id,
                             stmt_type,agents_top,fetch_count,
                             int_rows_deleted,int_rows_inserted,int_rows_updated,
                             rows_read,rows_written,
                             sort_overflows,
                             sqlcode,sqlstate,
                             start_time,stmt_operation,
                             stop_time,
                             system_cpu_time,
                             total_sort_time,
                             total_sorts,
                             user_cpu_time,
                             sequence_no,sql_req_id,getPartition_number(),appl_id,agent_id,blocking_cursor,
                             pool_data_l_reads,pool_data_p_reads,pool_index_l_reads,pool_index_p_reads,
                             pool_temp_data_l_reads,pool_temp_data_p_reads,pool_temp_index_l_reads,pool_temp_index_p_reads,
                             pool_xda_l_reads,pool_xda_p_reads,pool_temp_xda_l_reads,pool_temp_xda_p_reads);
    
    // update information about statement in the global statement information structure
    if (stmt_text!=null && stmt_text.length()>0) {
      // The cache is refreshed only after the operation row has been inserted, and only for a
      // non-null, non-empty text. Events whose text is null or empty, such as one with no catalog
      // entry, leave the previous statement cached. The cached text keeps its original case.
      glStatement.setLast_creator(creator);
      glStatement.setLast_cursor(cursor_name);
      glStatement.setLast_package(package_name);
      glStatement.setLast_section_no(section_number);
      glStatement.setLast_stmt_id(stmt_id);
      glStatement.setLast_stmt_type(stmt_type);
      glStatement.setLast_stmt_text(stmt_text);
      glStatement.setLast_stmt_txt_id(stmt_txt_id);
    }
  }
  
  /**
   * @return com.ibm.db2pm.uwo.load.util.GlobalStatementInformation
   */
  public GlobalStatementInformation getGlStatement() {
    return glStatement;
  }
  
  /**
   * @param newGlStatement com.ibm.db2pm.uwo.load.util.GlobalStatementInformation
   */
  public void setGlStatement(GlobalStatementInformation newGlStatement) {
    // This is the shared cache and ID counter object that tableInsert reads and advances. Every
    // event sharing it draws IDs from the same counters, and it must be set before tableInsert is
    // called.
    glStatement = newGlStatement;
  }
  
  /**
   * Returns the current DBE object for the StatementID
   * @return com.ibm.db2pm.uwo.load.db.DBE_EvmStmtID
   */
  public DBE_EvmStmtID getDBE_StmtID()
  {
    
    return DBE_StmtID;
  }
  /**
   * Returns the current DBE object for the StatementOperation
   * @return com.ibm.db2pm.uwo.load.db.DBE_EvmStmtOperation
   */
  public DBE_EvmStmtOperation getDBE_StmtOperation()
  {
    
    return DBE_StmtOperation;
  }
  /**
   * Returns the current DBE object for the StatementText
   * @return com.ibm.db2pm.uwo.load.db.DBE_EvmStmtText
   */
  public DBE_EvmStmtText getDBE_StmtText()
  {
    
    return DBE_StmtText;
  }
  /**
   * @param newDBE_StmtID com.ibm.db2pm.uwo.load.db.DBE_EvmStmtID
   */
  public void setDBE_StmtID(DBE_EvmStmtID newDBE_StmtID) {
    // Replacing a helper here affects every later tableInsert on this object; tableInsert uses all
    // three helpers without a null check.
    DBE_StmtID = newDBE_StmtID;
  }
  /**
   * @param newDBE_StmtOperation com.ibm.db2pm.uwo.load.db.DBE_EvmStmtOperation
   */
  public void setDBE_StmtOperation(DBE_EvmStmtOperation newDBE_StmtOperation) {
    DBE_StmtOperation = newDBE_StmtOperation;
  }
  /**
   * @param newDBE_StmtText com.ibm.db2pm.uwo.load.db.DBE_EvmStmtText
   */
  public void setDBE_StmtText(DBE_EvmStmtText newDBE_StmtText) {
    DBE_StmtText = newDBE_StmtText;
  }

  /**
   * Returns the DBE_CATStatements
   * @return com.ibm.db2pm.uwo.load.db.DBE_CATStatements
   */
  public DBE_CATStatements getCatStmt()
  {
    return catStmt;
  }
  
  /**
   * Sets the DBE_CATStatements
   * @param aDBE_CATStatements com.ibm.db2pm.uwo.load.db.DBE_CATStatements
   */
  public void setCatStmt(DBE_CATStatements aDBE_CATStatements)
  {
    // A reader set here is used instead of the one tableInsert would otherwise create on first
    // need.
    catStmt = aDBE_CATStatements;
  }
  /**
   * Returns the pool_data_l_reads
   * @return long
   */
  public long getPool_data_l_reads()
  {
    return pool_data_l_reads;
  }
  /**
   * Returns the pool_data_p_reads
   * @return long
   */
  public long getPool_data_p_reads()
  {
    return pool_data_p_reads;
  }
  /**
   * Returns the pool_index_l_reads
   * @return long
   */
  public long getPool_index_l_reads()
  {
    return pool_index_l_reads;
  }
  /**
   * Returns the pool_index_p_reads
   * @return long
   */
  public long getPool_index_p_reads()
  {
    return pool_index_p_reads;
  }
  /**
   * Returns the pool_temp_data_l_reads
   * @return long
   */
  public long getPool_temp_data_l_reads()
  {
    return pool_temp_data_l_reads;
  }
  /**
   * Returns the pool_temp_data_p_reads
   * @return long
   */
  public long getPool_temp_data_p_reads()
  {
    return pool_temp_data_p_reads;
  }
  
  /**
   * Returns the pool_temp_index_l_reads
   * @return long
   */
  public long getPool_temp_index_l_reads()
  {
    return pool_temp_index_l_reads;
  }
  /**
   * Returns the pool_temp_index_p_reads
   * @return long
   */
  public long getPool_temp_index_p_reads()
  {
    return pool_temp_index_p_reads;
  }
  /**
   * Sets the pool_data_l_reads
   * @param pool_data_l_reads The pool_data_l_reads to set
   */
  public void setPool_data_l_reads(long pool_data_l_reads)
  {
    // The bufferpool counters start at -1 rather than 0, and a counter never set is passed to the
    // operation insert as -1.
    this.pool_data_l_reads = pool_data_l_reads;
  }
  /**
   * Sets the pool_data_p_reads
   * @param pool_data_p_reads The pool_data_p_reads to set
   */
  public void setPool_data_p_reads(long pool_data_p_reads)
  {
    this.pool_data_p_reads = pool_data_p_reads;
  }
  /**
   * Sets the pool_index_l_reads
   * @param pool_index_l_reads The pool_index_l_reads to set
   */
  public void setPool_index_l_reads(long pool_index_l_reads)
  {
    this.pool_index_l_reads = pool_index_l_reads;
  }
  /**
   * Sets the pool_index_p_reads
   * @param pool_index_p_reads The pool_index_p_reads to set
   */
  public void setPool_index_p_reads(long pool_index_p_reads)
  {
    this.pool_index_p_reads = pool_index_p_reads;
  }
  /**
   * Sets the pool_temp_data_l_reads
   * @param pool_temp_data_l_reads The pool_temp_data_l_reads to set
   */
  public void setPool_temp_data_l_reads(long pool_temp_data_l_reads)
  {
    this.pool_temp_data_l_reads = pool_temp_data_l_reads;
  }
  /**
   * Sets the pool_temp_data_p_reads
   * @param pool_temp_data_p_reads The pool_temp_data_p_reads to set
   */
  public void setPool_temp_data_p_reads(long pool_temp_data_p_reads)
  {
    this.pool_temp_data_p_reads = pool_temp_data_p_reads;
  }
  /**
   * Sets the pool_temp_index_l_reads
   * @param pool_temp_index_l_reads The pool_temp_index_l_reads to set
   */
  public void setPool_temp_index_l_reads(long pool_temp_index_l_reads)
  {
    this.pool_temp_index_l_reads = pool_temp_index_l_reads;
  }
  /**
   * Sets the pool_temp_index_p_reads
   * @param pool_temp_index_p_reads The pool_temp_index_p_reads to set
   */
  public void setPool_temp_index_p_reads(long pool_temp_index_p_reads)
  {
    this.pool_temp_index_p_reads = pool_temp_index_p_reads;
  }
  /**
   * Returns the pool_temp_xda_l_reads
   * @return long
   */
  public long getPool_temp_xda_l_reads()
  {
    return pool_temp_xda_l_reads;
  }
  /**
   * Sets the pool_temp_xda_l_reads
   * @param pool_temp_xda_l_reads The pool_temp_xda_l_reads to set
   */
  public void setPool_temp_xda_l_reads(long pool_temp_xda_l_reads)
  {
    this.pool_temp_xda_l_reads = pool_temp_xda_l_reads;
  }
  /**
   * Returns the pool_temp_xda_p_reads
   * @return long
   */
  public long getPool_temp_xda_p_reads()
  {
    return pool_temp_xda_p_reads;
  }
  /**
   * Sets the pool_temp_xda_p_reads
   * @param pool_temp_xda_p_reads The pool_temp_xda_p_reads to set
   */
  public void setPool_temp_xda_p_reads(long pool_temp_xda_p_reads)
  {
    this.pool_temp_xda_p_reads = pool_temp_xda_p_reads;
  }
  /**
   * Returns the pool_xda_l_reads
   * @return long
   */
  public long getPool_xda_l_reads()
  {
    return pool_xda_l_reads;
  }
  /**
   * Sets the pool_xda_l_reads
   * @param pool_xda_l_reads The pool_xda_l_reads to set
   */
  public void setPool_xda_l_reads(long pool_xda_l_reads)
  {
    this.pool_xda_l_reads = pool_xda_l_reads;
  }
  /**
   * Returns the pool_xda_p_reads
   * @return long
   */
  public long getPool_xda_p_reads()
  {
    return pool_xda_p_reads;
  }
  /**
   * Sets the pool_xda_p_reads
   * @param pool_xda_p_reads The pool_xda_p_reads to set
   */
  public void setPool_xda_p_reads(long pool_xda_p_reads)
  {
    this.pool_xda_p_reads = pool_xda_p_reads;
  }
}
