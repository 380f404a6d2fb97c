package com.ibm.db2pm.server.excp;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The EVMStreamReader takes a Java InputStream and parses the data according to the Event Monitor
 * Stream format that the Exception Processor reads.
 */
class EVMStreamReader
extends DataInputStream
implements EVM_SQLM_CONST {
  /**
   * Simple class name used as the trace source. For example,
   * "com.ibm.db2pm.server.excp.EVMStreamReader" gives "EVMStreamReader". getClass() returns the
   * runtime class, so a subclass traces under its own name. A name with no dot gives lastIndexOf
   * -1, so the whole name is kept.
   */
  private final String CN = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1);

  /**
   * Must be assigned before readConnectionEvent runs. That method calls trace and flush on it
   * without checking for null.
   */
  private EVMTrace evmTrace = null;
  
    /**
     * This method reads bytes from the DB2 data stream until it reaches the end of a connection event record.
     * The first four bytes must be already read from the data stream since they are the size of the event record.
     * The second four bytes must be already read from the data stream since they are the type of the connection event.
     * @param header header of the event record.
     * @return EVM_ConnectionEvent
     * @throws IOException
     */
    private EVM_ConnectionEvent readConnectionEvent(EVM_ElementHeader header) throws IOException
    { EVM_ConnectionEvent ce = new EVM_ConnectionEvent();
      // The record's own size, type and element are copied before any element is parsed, so the
      // event carries them even when the record holds no elements.
      ce.setSize(header.getSize());
      ce.setType(header.getType());
      ce.setElement(header.getElement());
      long datasize;
      evmTrace.trace(CN, "---> event_conn ...", 5);
      // datasize counts the record bytes still to be parsed. Each element costs 8 header bytes
      // plus its declared payload. For a record size of 40 holding payloads of 8 and 16 bytes: 40
      // - (8 + 8) = 24, then 24 - (8 + 16) = 0, and the loop stops.
      datasize = ce.getSize();
      EVM_ElementHeader eeh;
      long size; int type; int element;
      // The loop ends at zero or below. A record size of zero or less reads no elements. An
      // element whose declared size is larger than what is left is still read in full before the
      // loop ends.
      while (datasize > 0)
      { eeh = readElementHeader();
        size = eeh.getSize();
        type = eeh.getType();
        element = eeh.getElement();

        // Every element header is counted as 8 bytes, whatever readElementHeader returns.
        datasize -= 8; // reduce size by the element header
        datasize -= size; // reduce size

        // datasize has already been reduced by the declared size, so the count follows the header,
        // not what a branch actually reads. Every branch must consume exactly size bytes, or the
        // next readElementHeader starts in the wrong place. Dispatch is on the element id alone.
        // An id that appears twice in one record calls its setter again.
        switch (element)
        { case 302 :
            ce.setAgent_id(readLELong(size, type));
            // Known elements are traced at level 5. Only the unknown-element message below uses
            // level 1.
            evmTrace.trace(CN, " \t(SQLM_ELM_AGENT_ID)\tData : " + ce.getAgent_id(), 5); // tracing
            break;
          case 314 :
            // Character elements are read with readString and the declared size.
            ce.setAppl_id(readString(size));
            evmTrace.trace(CN, " \t(SQLM_ELM_APPL_ID)\tData : " + ce.getAppl_id(), 5); // tracing
            break;
          case 529:
            ce.setAppl_priority(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_APPL_PRIORITY)\tData : " + ce.getAppl_priority(), 5); // tracing
            break;
          case 530:
            ce.setAppl_priority_type(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_APPL_PRIORITY_TYPE)\tData : " + ce.getAppl_priority_type(), 5); // tracing
            break;
          case 315:
            ce.setSequence_no(readString(size));
            evmTrace.trace(CN, " \t(SQLM_ELM_SEQUENCE_NO)\tData : " + ce.getSequence_no(), 5); // tracing
            break;
          // Time stamp
          case 215 :
            // Timestamps are read with readTimestamp, and the CPU and elapsed times further down
            // with readTime. Both are given the declared size.
            ce.setDisconn_time(readTimestamp(size));
            evmTrace.trace(CN, " \t(SQLM_ELM_DISCONN_TIME)\tData : " + ce.getDisconn_time(), 5); // tracing
            break;
          // Others
          case 310 :
            ce.setAppl_status(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_APPL_STATUS)\tData : " + ce.getAppl_status(), 5); // tracing
            break;
          case 325 :
            ce.setAuthority_lvl(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_AUTHORITY_LVL)\tData : " + ce.getAuthority_lvl(), 5); // tracing
            break;
          // Time values go through readTime, not readLELong, so the type from the header is not
          // passed.
          case 228: // U_CPU_T
            ce.setUser_cpu_time(readTime(size));
            evmTrace.trace(CN, " \t(SQLM_ELM_USER_CPU_TIM)\tData : " + ce.getUser_cpu_time(), 5); // tracing
            break;
          case 575: // S_CPU_T
            ce.setSystem_cpu_time(readTime(size));
            evmTrace.trace(CN, " \t(SQLM_ELM_SYSTEM_CPU_TIME)\tData : " + ce.getSystem_cpu_time(), 5); // tracing
            break;
          case 231: // EXEC_T
            ce.setElapsed_exec_time(readTime(size));
            evmTrace.trace(CN, " \t(SQLM_ELM_ELAPSED_EXEC_TIME)\tData : " + ce.getElapsed_exec_time(), 5); // tracing
            break;
          case 346:
            ce.setRows_selected(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_SELECTED)\tData : " + ce.getRows_selected(), 5); // tracing
            break;
          case 453:
            ce.setRows_updated(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_UPDATED)\tData : " + ce.getRows_updated(), 5); // tracing
            break;
          case 451:
            ce.setRows_deleted(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_DELETED)\tData : " + ce.getRows_deleted(), 5); // tracing
            break;
          case 452:
            ce.setRows_inserted(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_INSERTED)\tData : " + ce.getRows_inserted(), 5); // tracing
            break;
          case 522:
            ce.setRows_read(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_READ)\tData : " + ce.getRows_read(), 5); // tracing
            break;
          case 523:
            ce.setRows_written(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_WRITTEN)\tData : " + ce.getRows_written(), 5); // tracing
            break;
          case 445:
            ce.setInt_auto_rebinds(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_INT_AUTO_REBINDS)\tData : " + ce.getInt_auto_rebinds(), 5); // tracing
            break;
          case 446:
            ce.setInt_rows_deleted(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_INT_ROWS_DELETED)\tData : " + ce.getInt_rows_deleted(), 5); // tracing
            break;
          case 487:
            ce.setInt_rows_inserted(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_INT_ROWS_INSERTED)\tData : " + ce.getInt_rows_inserted(), 5); // tracing
            break;
          case 447:
            ce.setInt_rows_updated(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_INT_ROWS_UPDATED)\tData : " + ce.getInt_rows_updated(), 5); // tracing
            break;
          case 448:
            ce.setInt_commits(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_INT_COMMITS)\tData : " + ce.getInt_commits(), 5); // tracing
            break;
          case 449:
            ce.setInt_rollbacks(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_INT_ROLLBACKS)\tData : " + ce.getInt_rollbacks(), 5); // tracing
            break;
          case 450:
            ce.setInt_deadlock_rollbacks(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_INT_DEADLOCK_ROLLBACKS)\tData : "
                + ce.getInt_deadlock_rollbacks(), 5); // tracing
            break;
          case 424:
            ce.setLock_escals(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_ESCALS)\tData : " + ce.getLock_escals(), 5); // tracing
            break;
          case 425:
            ce.setX_lock_escals(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_X_LOCK_ESCALS)\tData : " + ce.getX_lock_escals(), 5); // tracing
            break;
          case 423:
            ce.setDeadlocks(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCKS)\tData : " + ce.getDeadlocks(), 5); // tracing
            break;
          case 469:
            ce.setLock_timeouts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_TIMEOUTS)\tData : " + ce.getLock_timeouts(), 5); // tracing
            break;
          case 420:
            ce.setLock_waits(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_WAITS)\tData : " + ce.getLock_waits(), 5); // tracing
            break;
          case 421:
            ce.setLock_wait_time(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_WAIT_TIME)\tData : " + ce.getLock_wait_time(), 5); // tracing
            break;
          case 427:
            ce.setTotal_sorts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_TOTAL_SORTS)\tData : " + ce.getTotal_sorts(), 5); // tracing
            break;
          case 429:
            ce.setSort_overflows(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_SORT_OVERFLOWS)\tData : " + ce.getSort_overflows(), 5); // tracing
            break;
          case 428:
            ce.setTotal_sort_time(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_TOTAL_SORT_TIME)\tData : " + ce.getTotal_sort_time(), 5); // tracing
            break;
          case 431:
            ce.setPool_data_l_reads(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_DATA_L_READS)\tData : " + ce.getPool_data_l_reads(), 5); // tracing
            break;
          case 432:
            ce.setPool_data_p_reads(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_DATA_P_READS)\tData : " + ce.getPool_data_p_reads(), 5); // tracing
            break;
          case 433:
            ce.setPool_data_writes(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_DATA_WRITES)\tData : " + ce.getPool_data_writes(), 5); // tracing
            break;
          case 434:
            ce.setPool_index_l_reads(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_INDEX_L_READS)\tData : " + ce.getPool_index_l_reads(), 5); // tracing
            break;
          case 435:
            ce.setPool_index_p_reads(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_INDEX_P_READS)\tData : " + ce.getPool_index_p_reads(), 5); // tracing
            break;
          case 436:
            ce.setPool_index_writes(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_INDEX_WRITES)\tData : " + ce.getPool_index_writes(), 5); // tracing
            break;
          case 437:
            ce.setPool_read_time(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_READ_TIME)\tData : " + ce.getPool_read_time(), 5); // tracing
            break;
          case 438:
            ce.setPool_write_time(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_WRITE_TIME)\tData : " + ce.getPool_write_time(), 5); // tracing
            break;
          case 481:
            ce.setDirect_reads(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_DIRECT_READS)\tData : " + ce.getDirect_reads(), 5); // tracing
            break;
          case 482:
            ce.setDirect_writes(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_DIRECT_WRITES)\tData : " + ce.getDirect_writes(), 5); // tracing
            break;
          case 483:
            ce.setDirect_read_reqs(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_DIRECT_READ_REQS)\tData : " + ce.getDirect_read_reqs(), 5); // tracing
            break;
          case 484:
            ce.setDirect_write_reqs(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_DIRECT_WRITE_REQS)\tData : " + ce.getDirect_write_reqs(), 5); // tracing
            break;
          case 485:
            ce.setDirect_read_time(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_DIRECT_READ_TIME)\tData : " + ce.getDirect_read_time(), 5); // tracing
            break;
          case 486:
            ce.setDirect_write_time(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_DIRECT_WRITE_TIME)\tData : " + ce.getDirect_write_time(), 5); // tracing
            break;
          case 464:
            ce.setPool_data_to_estore(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_DATA_TO_ESTORE)\tData : " + ce.getPool_data_to_estore(), 5); // tracing
            break;
          case 465:
            ce.setPool_index_to_estore(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_INDEX_TO_ESTORE)\tData : " + ce.getPool_index_to_estore(), 5); // tracing
            break;
          case 466:
            ce.setPool_index_from_estore(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_INDEX_FROM_ESTORE)\tData : " + ce.getPool_index_from_estore(), 5); // tracing
            break;
          case 467:
            ce.setPool_data_from_estore(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_POOL_DATA_FROM_ESTORE)\tData : " + ce.getPool_data_from_estore(), 5); // tracing
            break;
          case 440:
            ce.setDynamic_sql_stmts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_DYNAMIC_SQL_STMTS)\tData : " + ce.getDynamic_sql_stmts(), 5); // tracing
            break;
          case 441:
            ce.setStatic_sql_stmts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_STATIC_SQL_STMTS)\tData : " + ce.getStatic_sql_stmts(), 5); // tracing
            break;
          case 442:
            ce.setSelect_sql_stmts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_SELECT_SQL_STMTS)\tData : " + ce.getSelect_sql_stmts(), 5); // tracing
            break;
          case 443:
            ce.setDdl_sql_stmts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_DDL_SQL_STMTS)\tData : " + ce.getDdl_sql_stmts(), 5); // tracing
            break;
          case 444:
            ce.setUid_sql_stmts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_UID_SQL_STMTS)\tData : " + ce.getUid_sql_stmts(), 5); // tracing
            break;
          case 348:
            ce.setFailed_sql_stmts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_FAILED_SQL_STMTS)\tData : " + ce.getFailed_sql_stmts(), 5); // tracing
            break;
          case 349:
            ce.setCommit_sql_stmts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_COMMIT_SQL_STMTS)\tData : " + ce.getCommit_sql_stmts(), 5); // tracing
            break;
          case 350:
            ce.setRollback_sql_stmts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_ROLLBACK_SQL_STMTS)\tData : " + ce.getRollback_sql_stmts(), 5); // tracing
            break;
          case 454:
            ce.setBinds_precompiles(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_BINDS_PRECOMPILES)\tData : " + ce.getBinds_precompiles(), 5); // tracing
            break;
          case 490:
            ce.setPkg_cache_lookups(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_PKG_CACHE_LOOKUPS)\tData : " + ce.getPkg_cache_lookups(), 5); // tracing
            break;
          case 491:
            ce.setPkg_cache_inserts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_PKG_CACHE_INSERTS)\tData : " + ce.getPkg_cache_inserts(), 5); // tracing
            break;
          case 502:
            ce.setAppl_section_lookups(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_APPL_SECTION_LOOKUPS)\tData : " + ce.getAppl_section_lookups(), 5); // tracing
            break;
          case 503:
            ce.setAppl_section_inserts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_APPL_SECTION_INSERTS)\tData : " + ce.getAppl_section_inserts(), 5); // tracing
            break;
          case 492:
            ce.setCat_cache_lookups(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_CAT_CACHE_LOOKUPS)\tData : " + ce.getCat_cache_lookups(), 5); // tracing
            break;
          case 493:
            ce.setCat_cache_inserts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_CAT_CACHE_INSERTS)\tData : " + ce.getCat_cache_inserts(), 5); // tracing
            break;
          case 494:
            ce.setCat_cache_overflows(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_CAT_CACHE_OVERFLOWS)\tData : " + ce.getCat_cache_overflows(), 5); // tracing
            break;
          case 495:
            ce.setCat_cache_heap_full(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_CAT_CACHE_HEAP_FULL)\tData : " + ce.getCat_cache_heap_full(), 5); // tracing
            break;
          case 504:
            ce.setTotal_hash_joins(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_TOTAL_HASH_JOINS)\tData : " + ce.getTotal_hash_joins(), 5); // tracing
            break;
          case 505:
            ce.setTotal_hash_loops(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_TOTAL_HASH_LOOPS)\tData : " + ce.getTotal_hash_loops(), 5); // tracing
            break;
          case 506:
            ce.setHash_join_overflows(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_HASH_JOIN_OVERFLOWS)\tData : " + ce.getHash_join_overflows(), 5); // tracing
            break;
          case 507:
            ce.setHash_join_small_overflows(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS)\tData : "
                              + ce.getHash_join_small_overflows(), 5); // tracing
            break;
          case 501:
            ce.setPrefetch_wait_time(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_PREFETCH_WAIT_TIME)\tData : " + ce.getPrefetch_wait_time(), 5); // tracing
            break;
          case 514:
            ce.setRej_curs_blk(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_REJ_CURS_BLK)\tData : " + ce.getRej_curs_blk(), 5); // tracing
            break;
          case 515:
            ce.setAcc_curs_blk(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_ACC_CURS_BLK)\tData : " + ce.getAcc_curs_blk(), 5); // tracing
            break;
          case 526:
            ce.setCoord_node(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_COORD_NODE)\tData : " + ce.getCoord_node(), 5); // tracing
            break;
          case 574:
            // This branch reads exactly one byte, independent of size. datasize was still reduced
            // by the full declared size.
            ce.setPartial_record(readByte());
            evmTrace.trace(CN, " \t(SQLM_ELM_PARTIAL_RECORD)\tData : " + ce.getPartial_record(), 5); // tracing
            break;
          case 617:
            ce.setUnread_prefetch_pages(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_UNREAD_PREFETCH_PAGES)\tData : "
                + ce.getUnread_prefetch_pages(), 5); // tracing
            break;
          case 758:
            ce.setShr_workspace_size_top(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_SHR_WORKSPACE_SIZE_TOP)\tData : "
                + ce.getShr_workspace_size_top(), 5); // tracing
            break;
          case 759:
            ce.setShr_workspace_num_overflows(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS)\tData : "
                + ce.getShr_workspace_num_overflows(), 5); // tracing
            break;
          case 760:
            ce.setShr_workspace_section_lookups(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS)\tData : "
                + ce.getShr_workspace_section_lookups(), 5); // tracing
            break;
          case 761:
            ce.setShr_workspace_section_inserts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS)\tData : "
                + ce.getShr_workspace_section_inserts(), 5); // tracing
            break;
          case 762:
            ce.setPriv_workspace_size_top(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP)\tData : "
                + ce.getPriv_workspace_size_top(), 5); // tracing
            break;
          case 763:
            ce.setPriv_workspace_num_overflows(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS)\tData : "
                + ce.getPriv_workspace_num_overflows(), 5); // tracing
            break;
          case 764:
            ce.setPriv_workspace_section_lookups(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS)\tData : "
                + ce.getPriv_workspace_section_lookups(), 5); // tracing
            break;
          case 765:
            ce.setPriv_workspace_section_inserts(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS)\tData : "
                + ce.getPriv_workspace_section_inserts(), 5); // tracing
            break;
          case 766:
            ce.setCat_cache_size_top(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_CAT_CACHE_SIZE_TOP)\tData : "
                + ce.getCat_cache_size_top(), 5); // tracing
            break;
          // An unrecognised id is not treated as an error. The element is dropped from the event
          // and the loop continues with the next header.
          default:
            evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1); //tracing
            // The whole header is passed so the payload of this element can be passed over, not
            // parsed.
            skip(eeh);
            break;
        } // switch element
      } // while
      // Reached only after the record's byte count is used up. The trace is flushed once per
      // event, not once per element.
      evmTrace.trace(CN, "Event completed. <---");
      evmTrace.flush();
      return(ce);
    } // readConnectionEvent
    
} // class EVMStreamReader
