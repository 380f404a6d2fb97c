package com.ibm.db2pm.server.excp;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads event monitor records from the wrapped stream. Case labels in the switch are bare numbers
 * with the SQLM constant name beside each, so a new case must keep the number and its name in
 * step.
 */
class EVMStreamReader extends DataInputStream implements EVM_SQLM_CONST {
	/**
	 * Simple class name that tags every trace line. For example,
	 * "com.ibm.db2pm.server.excp.EVMStreamReader" gives "EVMStreamReader". A name without a dot is
	 * kept whole because lastIndexOf returns -1. Since getClass() is used, a subclass tags its
	 * lines with its own name.
	 */
	private final String CN = getClass().getName().substring( getClass().getName().lastIndexOf(".") + 1);
	/**
	 * Starts as null, and readDBEvent calls it on every element without a check, so it must be
	 * assigned before the first event is read.
	 */
	private EVMTrace    evmTrace = null;
	
	/**
	 * read database event
	 */
	private EVM_DBEvent readDBEvent(EVM_ElementHeader eeh)
	throws IOException {
		// The caller has already consumed the event's own header and passes it in. This method
		// reads only the nested elements that follow that header. When their sizes add up to the
		// header's size, the stream is left at the first byte after the event.
		int             element = 0;
		EVM_DBEvent     dbe     = new EVM_DBEvent();
		EVM_ElementHeader eeh_i = null;
		long            size    = 0;
		long            datasize   = 0;
		int             type    = 0;

		// The returned event takes size, type and element from the outer header. If that size is
		// zero or negative the loop never runs, and these three fields are all the event holds.
		dbe.setSize   (eeh.getSize());
		dbe.setType   (eeh.getType());
		dbe.setElement(eeh.getElement());
		evmTrace.trace(CN, "---> event_db ...", 5);
		// Counts down the bytes of nested elements still to read, each element's 8 header bytes
		// included.
		datasize = dbe.getSize();
		// Stops once the remainder reaches zero or below. For example, a total of 40 holding one
		// counter with 8 data bytes (8 + 8 = 16) and one string of 16 bytes (8 + 16 = 24) ends
		// exactly at 0. If the nested sizes add up to more than the total, the last element is
		// still read in full and the count goes negative.
		while(datasize > 0) {
			// Every branch below must consume exactly size bytes of data. Otherwise this call
			// reads part of the previous value as the next header.
			eeh_i   = readElementHeader();
			size    = eeh_i.getSize();
			element = eeh_i.getElement();
			type    = eeh_i.getType();
			// each element header occupies 8 bytes in front of its data
			datasize = datasize - 8 - size;
			// The count is reduced before the switch, so known and unknown elements are subtracted
			// alike. Only the element code picks the branch, and the header's type is passed on to
			// the counter reads alone. A code that appears twice in one event is read twice, and
			// its setter is called twice.
			switch (element) {
				case 215:            /* SQLM_ELM_DISCONN_TIME: Disconnect Time */
					/* Set the disconnect time stamp parameter */
					dbe.setDisconn_time(readTimestamp(size));
					evmTrace.trace(CN,
						" \t(SQLM_ELM_DISCONN_TIME)"+
						"\tData : "+dbe.getDisconn_time(),
						5);
					break;
	
		      case 231:          /* SQLM_ELM_ELAPSED_EXEC_TIME: Elapsed Execution Time */
		          dbe.setElapsed_exec_time(readTime(size));
				evmTrace.trace(CN,
		        		  			" \t(SQLM_ELM_ELAPSED_EXEC_TIME)"+
		        		  			"\tData : "+dbe.getElapsed_exec_time(),
		        		  			5);
		      	break;
			case 346:          /* SQLM_ELM_ROWS_SELECTED: Rows Returned */
			        // All counter cases share readLELong with the same size and type arguments. A
			        // new counter case should follow the same pattern so it hands the reader the
			        // byte count the header announces.
			        dbe.setRows_selected(readLELong(size, type));
					evmTrace.trace(CN,
			        		  				" \t(SQLM_ELM_ROWS_SELECTED)"+
			        		  				"\tData : "+dbe.getRows_selected(),
			        		  				5);
			      	break;
			case 348:                /* SQLM_ELM_FAILED_SQL_STMTS */
			        dbe.setFailed_sql_stmts(readLELong(size, type));
					evmTrace.trace(CN,
			        				" \t(SQLM_ELM_FAILED_SQL_STMTS)"+
			        				"\tData : "+dbe.getFailed_sql_stmts(),
			        				5);
			      	break;
			case 349:                /* SQLM_ELM_COMMIT_SQL_STMTS */
			        dbe.setCommit_sql_stmts(readLELong(size, type));
					evmTrace.trace(CN,
			        				" \t(SQLM_ELM_COMMIT_SQL_STMTS)"+
			        				"\tData : "+dbe.getCommit_sql_stmts(),
			        				5);
			      	break;
			case 350:                /* SQLM_ELM_ROLLBACK_SQL_STMTS */
		        dbe.setRollback_sql_stmts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_ROLLBACK_SQL_STMTS)"+
		        				"\tData : "+dbe.getRollback_sql_stmts(),
		        				5);
		      	break;
			case 420:                /* SQLM_ELM_LOCK_WAITS */
		        dbe.setLock_waits(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_LOCK_WAITS)"+
		        				"\tData : "+dbe.getLock_waits(),
		        				5);
		      	break;
			case 421:                /* SQLM_ELM_LOCK_WAIT_TIME */
		        dbe.setLock_wait_time(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_LOCK_WAIT_TIME)"+
		        				"\tData : "+dbe.getLock_wait_time(),
		        				5);
		      	break;
			case 423:                /* SQLM_ELM_DEADLOCKS */
		        dbe.setDeadlocks(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DEADLOCKS)"+
		        				"\tData : "+dbe.getDeadlocks(),
		        				5);
		      	break;
			case 424:                /* SQLM_ELM_LOCK_ESCALS */
		        dbe.setLock_escals(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_LOCK_ESCALS)"+
		        				"\tData : "+dbe.getLock_escals(),
		        				5);
		      	break;
			case 425:                /* SQLM_ELM_X_LOCK_ESCALS */
		        dbe.setX_lock_escals(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_X_LOCK_ESCALS)"+
		        				"\tData : "+dbe.getX_lock_escals(),
		        				5);
		      	break;
			case 427:                /* SQLM_ELM_TOTAL_SORTS */
		        dbe.setTotal_sorts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_TOTAL_SORTS)"+
		        				"\tData : "+dbe.getTotal_sorts(),
		        				5);
			      	break;
			case 428:               /* SQLM_ELM_TOTAL_SORT_TIME */
		        dbe.setTotal_sort_time(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_TOTAL_SORT_TIME)"+
		        				"\tData : "+dbe.getTotal_sort_time(),
		        				5);
		      	break;
			case 429:                /* SQLM_ELM_SORT_OVERFLOWS */
		        dbe.setSort_overflows(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_SORT_OVERFLOWS)"+
		        				"\tData : "+dbe.getSort_overflows(),
		        				5);
		      	break;
			case 431:                /* SQLM_ELM_POOL_DATA_L_READS */
		        dbe.setPool_data_l_reads(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_DATA_L_READS)"+
		        				"\tData : "+dbe.getPool_data_l_reads(),
		        				5);
		      	break;
			case 432:                /* SQLM_ELM_POOL_DATA_P_READS */
		        dbe.setPool_data_p_reads(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_DATA_P_READS)"+
		        				"\tData : "+dbe.getPool_data_p_reads(),
		        				5);
		      	break;
			case 433:                /* SQLM_ELM_POOL_DATA_WRITES */
		        dbe.setPool_data_writes(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_DATA_WRITES)"+
		        				"\tData : "+dbe.getPool_data_writes(),
		        				5);
		      	break;
			case 434:                /* SQLM_ELM_POOL_INDEX_L_READS */
		        dbe.setPool_index_l_reads(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_INDEX_L_READS)"+
		        				"\tData : "+dbe.getPool_index_l_reads(),
		        				5);
		      	break;
			case 435:                /* SQLM_ELM_POOL_INDEX_P_READS */
		        dbe.setPool_index_p_reads(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_INDEX_P_READS)"+
		        				"\tData : "+dbe.getPool_index_p_reads(),
		        				5);
		      	break;
			case 436:                /* SQLM_ELM_POOL_INDEX_WRITES */
		        dbe.setPool_index_writes(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_INDEX_WRITES)"+
		        				"\tData : "+dbe.getPool_index_writes(),
		        				5);
		      	break;
			case 437:                /* SQLM_ELM_POOL_READ_TIME */
		        dbe.setPool_read_time(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_READ_TIME)"+
		        				"\tData : "+dbe.getPool_read_time(),
		        				5);
		      	break;
			case 438:                /* SQLM_ELM_POOL_WRITE_TIME */
		        dbe.setPool_write_time(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_WRITE_TIME)"+
		        				"\tData : "+dbe.getPool_write_time(),
		        				5);
		      	break;
			case 439:                /* SQLM_ELM_FILES_CLOSED */
		        dbe.setFiles_closed(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_FILES_CLOSED)"+
		        				"\tData : "+dbe.getFiles_closed(),
		        				5);
		      	break;
			case 440:                /* SQLM_ELM_DYNAMIC_SQL_STMTS */
		        dbe.setDynamic_sql_stmts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DYNAMIC_SQL_STMTS)"+
		        				"\tData : "+dbe.getDynamic_sql_stmts(),
		        				5);
		      	break;
			case 441:                /* SQLM_ELM_STATIC_SQL_STMTS */
		        dbe.setStatic_sql_stmts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_STATIC_SQL_STMTS)"+
		        				"\tData : "+dbe.getStatic_sql_stmts(),
		        				5);
		      	break;
			case 442:                /* SQLM_ELM_SELECT_SQL_STMTS */
		        dbe.setSelect_sql_stmts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_SELECT_SQL_STMTS)"+
		        				"\tData : "+dbe.getSelect_sql_stmts(),
		        				5);
		      	break;
			case 443:                /* SQLM_ELM_DDL_SQL_STMTS */
		        dbe.setDdl_sql_stmts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DDL_SQL_STMTS)"+
		        				"\tData : "+dbe.getDdl_sql_stmts(),
		        				5);
		      	break;
			case 444:                /* SQLM_ELM_UID_SQL_STMTS */
		        dbe.setUid_sql_stmts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_UID_SQL_STMTS)"+
		        				"\tData : "+dbe.getUid_sql_stmts(),
		        				5);
		      	break;
			case 445:                /* SQLM_ELM_INT_AUTO_REBINDS */
		        dbe.setInt_auto_rebinds(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_INT_AUTO_REBINDS)"+
		        				"\tData : "+dbe.getInt_auto_rebinds(),
		        				5);
		      	break;
			case 446:                /* SQLM_ELM_INT_ROWS_DELETED */
		        dbe.setInt_rows_deleted(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_INT_ROWS_DELETED)"+
		        				"\tData : "+dbe.getInt_rows_deleted(),
		        				5);
		      	break;
			case 447:                /* SQLM_ELM_INT_ROWS_UPDATED */
		        dbe.setInt_rows_updated(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_INT_ROWS_UPDATED)"+
		        				"\tData : "+dbe.getInt_rows_updated(),
		        				5);
		      	break;
			case 448:                /* SQLM_ELM_INT_COMMITS */
		        dbe.setInt_commits(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_INT_COMMITS)"+
		        				"\tData : "+dbe.getInt_commits(),
		        				5);
		      	break;
			case 449:                /* SQLM_ELM_INT_ROLLBACKS */
		        dbe.setInt_rollbacks(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_INT_ROLLBACKS)"+
		        				"\tData : "+dbe.getInt_rollbacks(),
		        				5);
		      	break;
			case 451:                /* SQLM_ELM_ROWS_DELETED */
		        dbe.setRows_deleted(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_ROWS_DELETED)"+
		        				"\tData : "+dbe.getRows_deleted(),
		        				5);
		      	break;
			case 452:                /* SQLM_ELM_ROWS_INSERTED */
		        dbe.setRows_inserted(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_ROWS_INSERTED)"+
		        				"\tData : "+dbe.getRows_inserted(),
		        				5);
		      	break;
			case 453:                /* SQLM_ELM_ROWS_UPDATED */
		        dbe.setRows_updated(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_ROWS_UPDATED)"+
		        				"\tData : "+dbe.getRows_updated(),
		        				5);
		      	break;
			case 454:                /* SQLM_ELM_BINDS_PRECOMPILES */
		        dbe.setBinds_precompiles(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_BINDS_PRECOMPILES)"+
		        				"\tData : "+dbe.getBinds_precompiles(),
		        				5);
		      	break;
			case 457:                /* SQLM_ELM_TOTAL_CONS */
		        dbe.setTotal_cons(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_TOTAL_CONS)"+
		        				"\tData : "+dbe.getTotal_cons(),
		        				5);
		      	break;
			case 460:                /* SQLM_ELM_SEC_LOG_USED_TOP */
		        dbe.setSec_log_used_top(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_SEC_LOG_USED_TOP)"+
		        				"\tData : "+dbe.getSec_log_used_top(),
		        				5);
		      	break;
			case 461:                /* SQLM_ELM_TOT_LOG_USED_TOP */
		        dbe.setTot_log_used_top(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_TOT_LOG_USED_TOP)"+
		        				"\tData : "+dbe.getTot_log_used_top(),
		        				5);
		      	break;
			case 463:                /* SQLM_ELM_POOL_ASYNC_INDEX_READS */
		        dbe.setPool_async_index_reads(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_ASYNC_INDEX_READS)"+
		        				"\tData : "+dbe.getPool_async_index_reads(),
		        				5);
		      	break;
			case 464:                /* SQLM_ELM_POOL_DATA_TO_ESTORE */
		        dbe.setPool_data_to_estore(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_DATA_TO_ESTORE)"+
		        				"\tData : "+dbe.getPool_data_to_estore(),
		        				5);
		      	break;
			case 465:                /* SQLM_ELM_POOL_INDEX_TO_ESTORE */
		        dbe.setPool_index_to_estore(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_INDEX_TO_ESTORE)"+
		        				"\tData : "+dbe.getPool_index_to_estore(),
		        				5);
		      	break;
			case 466:                /* SQLM_ELM_POOL_INDEX_FROM_ESTORE */
		        dbe.setPool_index_from_estore(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_INDEX_FROM_ESTORE)"+
		        				"\tData : "+dbe.getPool_index_from_estore(),
		        				5);
		      	break;
			case 467:                /* SQLM_ELM_POOL_DATA_FROM_ESTORE */
		        dbe.setPool_data_from_estore(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_DATA_FROM_ESTORE)"+
		        				"\tData : "+dbe.getPool_data_from_estore(),
		        				5);
		      	break;
			case 469:                /* SQLM_ELM_LOCK_TIMEOUTS */
		        dbe.setLock_timeouts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_LOCK_TIMEOUTS)"+
		        				"\tData : "+dbe.getLock_timeouts(),
		        				5);
		      	break;
			case 470:                /* SQLM_ELM_CONNECTIONS_TOP */
		        dbe.setConnections_top(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_CONNECTIONS_TOP)"+
		        				"\tData : "+dbe.getConnections_top(),
		        				5);
		      	break;
			case 471:                /* SQLM_ELM_DB_HEAP_TOP */
		        dbe.setDb_heap_top(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DB_HEAP_TOP)"+
		        				"\tData : "+dbe.getDb_heap_top(),
		        				5);
		      	break;
			case 472:                /* SQLM_ELM_POOL_ASYNC_DATA_READS */
		        dbe.setPool_async_data_reads(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_ASYNC_DATA_READS)"+
		        				"\tData : "+dbe.getPool_async_data_reads(),
		        				5);
		      	break;
			case 473:                /* SQLM_ELM_POOL_ASYNC_DATA_WRITES */
		        dbe.setPool_async_data_writes(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_ASYNC_DATA_WRITES)"+
		        				"\tData : "+dbe.getPool_async_data_writes(),
		        				5);
		      	break;
			case 474:                /* SQLM_ELM_POOL_ASYNC_INDEX_WRITES */
		        dbe.setPool_async_index_writes(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_ASYNC_INDEX_WRITES)"+
		        				"\tData : "+dbe.getPool_async_index_writes(),
		        				5);
		      	break;
			case 475:                /* SQLM_ELM_POOL_ASYNC_READ_TIME */
		        dbe.setPool_async_read_time(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_ASYNC_READ_TIME)"+
		        				"\tData : "+dbe.getPool_async_read_time(),
		        				5);
		      	break;
			case 476:                /* SQLM_ELM_POOL_ASYNC_WRITE_TIME */
		        dbe.setPool_async_write_time(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_ASYNC_WRITE_TIME)"+
		        				"\tData : "+dbe.getPool_async_write_time(),
		        				5);
		      	break;
			case 477:                /* SQLM_ELM_POOL_ASYNC_DATA_READ_REQS */
		        dbe.setPool_async_data_read_reqs(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_ASYNC_DATA_READ_REQS)"+
		        				"\tData : "+ dbe.getPool_async_data_read_reqs(),
		        				5);
		      	break;
			case 478:                /* SQLM_ELM_POOL_LSN_GAP_CLNS */
		        dbe.setPool_lsn_gap_clns(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_LSN_GAP_CLNS)"+
		        				"\tData : "+ dbe.getPool_lsn_gap_clns(),
		        				5);
		      	break;
			case 479:                /* SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS */
		        dbe.setPool_drty_pg_steal_clns(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS)"+
		        				"\tData : "+ dbe.getPool_drty_pg_steal_clns(),
		        				5);
		      	break;
			case 480:                /* SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS */
		        dbe.setPool_drty_pg_thrsh_clns(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS)"+
		        				"\tData : "+ dbe.getPool_drty_pg_thrsh_clns(),
		        				5);
		      	break;
			case 481:                /* SQLM_ELM_DIRECT_READS */
		        dbe.setDirect_reads(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DIRECT_READS)"+
		        				"\tData : "+ dbe.getDirect_reads(),
		        				5);
		      	break;
			case 482:                /* SQLM_ELM_DIRECT_WRITES */
		        dbe.setDirect_writes(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DIRECT_WRITES)"+
		        				"\tData : "+ dbe.getDirect_writes(),
		        				5);
		      	break;
			case 483:                /* SQLM_ELM_DIRECT_READ_REQS */
		        dbe.setDirect_read_reqs(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DIRECT_READ_REQS)"+
		        				"\tData : "+ dbe.getDirect_read_reqs(),
		        				5);
		      	break;
			case 484:                /* SQLM_ELM_DIRECT_WRITE_REQS */
		        dbe.setDirect_write_reqs(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DIRECT_WRITE_REQS)"+
		        				"\tData : "+ dbe.getDirect_write_reqs(),
		        				5);
		      	break;
			case 485:                /* SQLM_ELM_DIRECT_READ_TIME */
		        dbe.setDirect_read_time(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DIRECT_READ_TIME)"+
		        				"\tData : "+ dbe.getDirect_read_time(),
		        				5);
		      	break;
			case 486:                /* SQLM_ELM_DIRECT_WRITE_TIME */
		        dbe.setDirect_write_time(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_DIRECT_WRITE_TIME)"+
		        				"\tData : "+ dbe.getDirect_write_time(),
		        				5);
		      	break;
			case 487:                /* SQLM_ELM_INT_ROWS_INSERTED */
		        dbe.setInt_rows_inserted(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_INT_ROWS_INSERTED)"+
		        				"\tData : "+ dbe.getInt_rows_inserted(),
		        				5);
		      	break;
			case 488:                /* SQLM_ELM_LOG_READS */
		        dbe.setLog_reads(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_LOG_READS)"+
		        				"\tData : "+ dbe.getLog_reads(),
		        				5);
		      	break;
			case 489:                /* SQLM_ELM_LOG_WRITES */
		        dbe.setLog_writes(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_LOG_WRITES)"+
		        				"\tData : "+ dbe.getLog_writes(),
		        				5);
		      	break;
			case 490:                /* SQLM_ELM_PKG_CACHE_LOOKUPS */
		        dbe.setPkg_cache_lookups(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_PKG_CACHE_LOOKUPS)"+
		        				"\tData : "+ dbe.getPkg_cache_lookups(),
		        				5);
		      	break;
			case 491:                /* SQLM_ELM_PKG_CACHE_INSERTS */
		        dbe.setPkg_cache_inserts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_PKG_CACHE_INSERTS)"+
		        				"\tData : "+ dbe.getPkg_cache_inserts(),
		        				5);
		      	break;
			case 492:                /* SQLM_ELM_CAT_CACHE_LOOKUPS */
		        dbe.setCat_cache_lookups(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_CAT_CACHE_LOOKUPS)"+
		        				"\tData : "+ dbe.getCat_cache_lookups(),
		        				5);
		      	break;
			case 493:                /* SQLM_ELM_CAT_CACHE_INSERTS */
		        dbe.setCat_cache_inserts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_CAT_CACHE_INSERTS)"+
		        				"\tData : "+ dbe.getCat_cache_inserts(),
		        				5);
		      	break;
			case 494:                /* SQLM_ELM_CAT_CACHE_OVERFLOWS */
		        dbe.setCat_cache_overflows(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_CAT_CACHE_OVERFLOWS)"+
		        				"\tData : "+ dbe.getCat_cache_overflows(),
		        				5);
		      	break;
			case 495:                /* SQLM_ELM_CAT_CACHE_HEAP_FULL */
		        dbe.setCat_cache_heap_full(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_CAT_CACHE_HEAP_FULL)"+
		        				"\tData : "+ dbe.getCat_cache_heap_full(),
		        				5);
		      	break;
			case 496:                /* SQLM_ELM_CATALOG_NODE */
		        dbe.setCatalog_node(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_CATALOG_NODE)"+
		        				"\tData : "+ dbe.getCatalog_node(),
		        				5);
		      	break;
			case 499:                /* SQLM_ELM_SERVER_PLATFORM */
		        dbe.setServer_platform(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_SERVER_PLATFORM)"+
		        				"\tData : "+ dbe.getServer_platform(),
		        				5);
		      	break;
			case 500:                /* SQLM_ELM_CATALOG_NODE_NAME */
		        // The only string element in this event. It is read with the header's size alone,
		        // while the counter cases also pass type.
		        dbe.setCatalog_node_name( readString( size ));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_CATALOG_NODE_NAME)"+
		        				"\tData : "+ dbe.getCatalog_node_name(),
		        				5);
		      	break;
			case 501:                /* SQLM_ELM_PREFETCH_WAIT_TIME */
		        dbe.setPrefetch_wait_time(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_PREFETCH_WAIT_TIME)"+
		        				"\tData : "+ dbe.getPrefetch_wait_time(),
		        				5);
		      	break;
			case 502:                /* SQLM_ELM_APPL_SECTION_LOOKUPS */
		        dbe.setAppl_section_lookups(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_APPL_SECTION_LOOKUPS)"+
		        				"\tData : "+ dbe.getAppl_section_lookups(),
		        				5);
		      	break;
			case 503:                /* SQLM_ELM_APPL_SECTION_INSERTS */
		        dbe.setAppl_section_inserts(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_APPL_SECTION_INSERTS)"+
		        				"\tData : "+ dbe.getAppl_section_inserts(),
		        				5);
		      	break;
			case 504:                /* SQLM_ELM_TOTAL_HASH_JOINS */
		        dbe.setTotal_hash_joins(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_TOTAL_HASH_JOINS)"+
		        				"\tData : "+ dbe.getTotal_hash_joins(),
		        				5);
		      	break;
			case 505:                /* SQLM_ELM_TOTAL_HASH_LOOPS */
		        dbe.setTotal_hash_loops(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_TOTAL_HASH_LOOPS)"+
		        				"\tData : "+ dbe.getTotal_hash_loops(),
		        				5);
		      	break;
			case 506:                /* SQLM_ELM_HASH_JOIN_OVERFLOWS */
		        dbe.setHash_join_overflows(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_HASH_JOIN_OVERFLOWS)"+
		        				"\tData : "+ dbe.getHash_join_overflows(),
		        				5);
		      	break;
			case 507:                /* SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS */
		        dbe.setHash_join_small_overflows(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS)"+
		        				"\tData : "+ dbe.getHash_join_small_overflows(),
		        				5);
		      	break;
			case 522:                /* SQLM_ELM_ROWS_READ */
		        dbe.setRows_read(readLELong(size, type));
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_ROWS_READ)"+
		        				"\tData : "+ dbe.getRows_read(),
		        				5);
		      	break;
			case 574:                /* SQLM_ELM_PARTIAL_RECORD */
		        // readByte consumes exactly one byte whatever size says, so the stream stays
		        // aligned only when this element's size is 1.
		        dbe.setPartial_record(readByte());
				evmTrace.trace(CN,
		        				" \t(SQLM_ELM_PARTIAL_RECORD)"+
		        				"\tData : "+ dbe.getPartial_record(),
		        				5);
		      	break;
			case 596:                /* SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS */
		        dbe.setPkg_cache_num_overflows(readLELong(size, type));
					evmTrace.trace(CN,
		        				" \t(SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS)"+
		        				"\tData : "+ dbe.getPkg_cache_num_overflows(),
		        				5);
		      	break;
			case 597:                /* SQLM_ELM_PKG_CACHE_SIZE_TOP */
		        dbe.setPkg_cache_size_top(readLELong(size, type));
					evmTrace.trace(CN,
		        				" \t(SQLM_ELM_PKG_CACHE_SIZE_TOP)"+
		        				"\tData : "+ dbe.getPkg_cache_size_top(),
		        				5);
		      	break;
			case 617:                /* SQLM_ELM_UNREAD_PREFETCH_PAGES */
		        dbe.setUnread_prefetch_pages(readLELong(size, type));
					evmTrace.trace(CN,
		        			" \t(SQLM_ELM_UNREAD_PREFETCH_PAGES)"+
		        			"\tData : "+ dbe.getUnread_prefetch_pages(),
		        			5);
		      	break;
			case 663:                /* SQLM_ELM_EVMON_ACTIVATES */
		        dbe.setEvmon_activates(readLELong(size, type));
					evmTrace.trace(CN,
		        			" \t(SQLM_ELM_EVMON_ACTIVATES)"+
		        			"\tData : "+ dbe.getEvmon_activates(),
		        			5);
		      	break;
			case 664:                /* SQLM_ELM_EVMON_FLUSHES */
		        dbe.setEvmon_flushes(readLELong(size, type));
					evmTrace.trace(CN,
		        			" \t(SQLM_ELM_EVMON_FLUSHES)"+
		        			"\tData : "+ dbe.getEvmon_flushes(),
		        			5);
		      	break;
			case 757:              /* SQLM_ELM_SORT_SHRHEAP_TOP */
		        dbe.setSort_shrheap_top(readLELong(size, type));
					evmTrace.trace(CN,
		        			" \t(SQLM_ELM_SORT_SHRHEAP_TOP)"+
		        			"\tData : "+ dbe.getSort_shrheap_top(),
		        			5);
			      	break;
			case 758:       /* SQLM_ELM_SHR_WORKSPACE_SIZE_TOP */
		        dbe.setShr_workspace_size_top(readLELong(size, type));
					evmTrace.trace(CN,
		        			" \t(SQLM_ELM_SHR_WORKSPACE_SIZE_TOP)"+
		        			"\tData : "+ dbe.getShr_workspace_size_top(),
		        			5);
			      	break;
			case 759:  /* SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS */
		        dbe.setShr_workspace_num_overflows(readLELong(size, type));
					evmTrace.trace(CN,
		        			" \t(SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS)"+
		        			"\tData : "+ dbe.getShr_workspace_num_overflows(),
		        			5);
			      break;
			case 760: /* SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS */
				dbe.setShr_workspace_section_lookups(readLELong(size, type));
					evmTrace.trace(CN,
		        				" \t(SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS)"+
		        				"\tData : "+ dbe.getShr_workspace_section_lookups(),
		        				5);
			      	break;
			case 761: /* SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS */
				dbe.setShr_workspace_section_inserts(readLELong(size, type));
					evmTrace.trace(CN,
		        				" \t(SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS)"+
		        				"\tData : "+ dbe.getShr_workspace_section_inserts(),
		        				5);
			      	break;
			case 762:       /* SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP */
		        dbe.setPriv_workspace_size_top(readLELong(size, type));
					evmTrace.trace(CN,
		        			" \t(SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP)"+
		        			"\tData : "+ dbe.getPriv_workspace_size_top(),
		        			5);
			      	break;
			case 763:  /* SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS */
		        dbe.setPriv_workspace_num_overflows(readLELong(size, type));
					evmTrace.trace(CN,
		        			" \t(SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS)"+
		        			"\tData : "+ dbe.getPriv_workspace_num_overflows(),
		        			5);
			      break;
			case 764: /* SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS */
				dbe.setPriv_workspace_section_lookups(readLELong(size, type));
					evmTrace.trace(CN,
		        				" \t(SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS)"+
		        				"\tData : "+ dbe.getPriv_workspace_section_lookups(),
		        				5);
			      	break;
			case 765: /* SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS */
				dbe.setPriv_workspace_section_inserts(readLELong(size, type));
					evmTrace.trace(CN,
		        				" \t(SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS)"+
		        				"\tData : "+ dbe.getPriv_workspace_section_inserts(),
		        				5);
			      	break;
			case 766: /* SQLM_ELM_CAT_CACHE_SIZE_TOP */
				dbe.setCat_cache_size_top(readLELong(size, type));
					evmTrace.trace(CN,
		        				" \t(SQLM_ELM_CAT_CACHE_SIZE_TOP)"+
		        				"\tData : "+ dbe.getCat_cache_size_top(),
		        				5);
			      	break;
			default:
					// Unknown elements are traced at level 1 instead of the level 5 used for
					// parsed elements.
					evmTrace.trace(CN,
							" \tunknown element "+element+", no data extracted",
							1);
				// Skipping by the element's own header moves past its data, so the next
				// readElementHeader starts on a header. Without it the unread data bytes would be
				// parsed as the next header. The byte count was already reduced above, so the loop
				// total stays correct.
				skip(eeh_i);
				break;
			}
		}
		// Traced and flushed once per event, after all nested elements are consumed, not once per
		// element.
		evmTrace.trace(CN, "Event completed. <---");
		evmTrace.flush();

		return dbe;
	}
	
}
