package com.ibm.db2pm.server.excp;

import java.io.DataInputStream;
import java.io.IOException;

/*
 * Readers for the DB header, statement history, statement values and deadlock events,
 * which walk element headers and fill each event object from its elements.
 */
class EVMStreamReader extends DataInputStream implements EVM_SQLM_CONST {

	/**
	 * Short class name used as the trace source, e.g. "EVMStreamReader" from
	 * "com.ibm.db2pm.server.excp.EVMStreamReader".
	 */
	private final String CN = getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
	
	/**
	 * Must be assigned before any reader runs, because every reader calls it without a null check.
	 */
	private EVMTrace evmTrace = null;
			
	/**
	 * Reads the elements of a DB header event until its declared size is used up, then returns the
	 * filled event. Unlike the other readers it always flushes the trace, since it has no deadlock
	 * id to test.
	 */
	private EVM_DBHeaderEvent readDBHeaderEvent(EVM_ElementHeader header) throws IOException {
		
		EVM_DBHeaderEvent dhe = new EVM_DBHeaderEvent();
		
		// The header fields are copied first because the loop budget below is read back from the
		// event's size.
		dhe.setSize(header.getSize());
		dhe.setType(header.getType());
		dhe.setElement(header.getElement());
		
		evmTrace.trace(CN, "---> event_dbheader ...", 5);
		
		// Bytes left in the event body. Each element uses its 8-byte header plus its data, so a
		// size of 36 holding elements of 12 and 8 bytes goes 36 - 20 = 16, then 16 - 16 = 0, and
		// reading stops.
		long datasize = dhe.getSize(); 
				
		while (true) {
			
			// A size of zero or less ends the event, so an event of size 0 reads no elements at
			// all.
			if (datasize <= 0) {
				evmTrace.trace(CN, "Event completed. <---");
				evmTrace.flush();
				return dhe;
			}
			
			EVM_ElementHeader eeh = readElementHeader();
			
			long size = eeh.getSize();			
			int element = eeh.getElement();
			
			eeh.getType();
			
			// each element header takes 8 bytes in front of its data
			datasize = datasize - 8L - size;
			
			switch (element) { 
			
			case 321:

				dhe.setDb_name(readString(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_DB_NAME)\tData : " + dhe.getDb_name(), 5);
				break;
				
			case 322:

				dhe.setDb_path(readString(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_DB_PATH)\tData : " + dhe.getDb_path(), 5);
				break;
				
			case 220:
				dhe.setConn_time(readTimestamp(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_CONN_TIME)\tData : " + dhe.getConn_time(), 5);
				break;
								
			default:
				evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1);
				// An unknown element is skipped by its header so that the next read starts on the
				// next element header.
				skip(eeh);
			}
		}	
	}

	/**
	 * Reads a statement history event whose elements may come in any order. A deadlock id of 0
	 * stops reading early, and the trace for that event is dropped instead of flushed.
	 */
	private EVM_StmtHistEvent readStmtHistEvent(EVM_ElementHeader header) throws IOException {
		
		EVM_StmtHistEvent event = new EVM_StmtHistEvent();
		
		event.setSize(header.getSize());
		event.setType(header.getType());
		event.setElement(header.getElement());
		
		evmTrace.trace(CN, "---> event_stmt_history ...", 5);
	
		long datasize = event.getSize();
				
		while (true) {
			if (datasize <= 0)
				break;
			
			EVM_ElementHeader eeh = readElementHeader();
			
			long size = eeh.getSize();			
			int type = eeh.getType();
			int element = eeh.getElement();
			// Same accounting as the DB header: 8 header bytes plus the element data.
			datasize = datasize - 8L - size;

			switch (element) {
			
			case 314:
				
				event.setAppl_id(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_APPL_ID)\tData : " + event.getAppl_id(), 5);
				break;		
				
			case 315:
				
				event.setSequence_no(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_SEQUENCE_NO)\tData : " + event.getSequence_no(), 5);
				break;				
	
			case 358:
				
				event.setCreator(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_CREATOR)\tData : " + event.getCreator(), 5);
				break;				
	
			case 359:
				
				event.setPackage_name(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_PACKAGE_NAME)\tData : " + event.getPackage_name(), 5);
				break;				
				
			case 356:

				event.setSection_number(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_SECTION_NUMBER)\tData : " + event.getSection_number(), 5);
				break;				

			case 312:
				
				event.setStmt_text(readString((int)size));
				// Only the first 1024 characters of the statement text go to the trace. The event
				// keeps the full text.
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_TEXT)\tData : " + event.getStmt_text().substring(0, Math.min(1024, event.getStmt_text().length())), 5);
				break;				
				
			case 509:

				event.setStmt_type(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_TYPE)\tData : " + event.getStmt_type(), 5);
				break;				

			case 652:
				
				event.setDeadlock_id(new Long(readLELong(size, type)));
				
				// a deadlock id of 0 discards the event: skip the rest of its data
				if (event.getDeadlock_id().intValue() == 0) {
					// datasize already excludes this element, so skipping it leaves the stream
					// exactly at the end of the event.
					skipBytes((int)datasize);
					// Setting the budget to zero ends the loop on its next check.
					datasize = 0L;
				} else 
					evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_ID)\tData : " + event.getDeadlock_id(), 5);
				
				break;				

			case 653:
				
				event.setDeadlock_node(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_NODE)\tData : " + event.getDeadlock_node(), 5);
				break;				

			case 654:
				
				event.setParticipant_no(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_PARTICIPANT_NO)\tData : " + event.getParticipant_no(), 5);
				break;

			// This element is known but not parsed; its data is skipped the same way as an unknown
			// element.
			case 836:
				
				evmTrace.trace(CN, " \tSQLM_ELM_COMP_ENV_DESC, unsupported element, no data extracted", 3);
				skip(eeh);
				
				break;				
			
			case 738:
				
				event.setPackage_version_id(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_PACKAGE_VERSION_ID)\tData : " + event.getPackage_version_id(), 5);
				break;				


			case 833:
				
				event.setStmt_history_id(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_HISTORY_ID)\tData : " + event.getStmt_history_id(), 5);
				break;				

			case 842:
				
				event.setStmt_first_use_time(readTimestamp(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_FIRST_USE_TIME)\tData : " + event.getStmt_first_use_time(), 5);
				break;				

			case 843:
				
				event.setStmt_last_use_time(readTimestamp(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_LAST_USE_TIME)\tData : " + event.getStmt_last_use_time(), 5);
				break;				

			case 844:

				event.setStmt_nest_level(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_NEST_LEVEL)\tData : " + event.getStmt_nest_level(), 5);
				break;				

			case 845:

				event.setStmt_invocation_id(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_INVOCATION_ID)\tData : " + event.getStmt_invocation_id(), 5);
				break;				

			case 846:
							
				event.setStmt_query_id(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_QUERY_ID)\tData : " + event.getStmt_query_id(), 5);
				break;				

			case 847:

				event.setStmt_source_id(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_SOURCE_ID)\tData : " + event.getStmt_source_id(), 5);
				break;				

			case 848:
				
				event.setStmt_pkgcache_id(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_PKGCACHE_ID)\tData : " + event.getStmt_pkgcache_id(), 5);
				break;				

			case 663:

				event.setEvmon_activates(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_EVMON_ACTIVATES)\tData : " + event.getEvmon_activates(), 5);
				break;				

			case 835:

				event.setStmt_isolation(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_ISOLATION)\tData : " + event.getStmt_isolation(), 5);
				break;				

			case 834:

				event.setStmt_lock_timeout(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_LOCK_TIMEOUT)\tData : " + event.getStmt_lock_timeout(), 5);
				break;				
 
			default:
				evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1);
				skip(eeh);
			}
		}	
		
		// An event with no deadlock id element still has its trace flushed, and only an explicit
		// id of 0 drops it. The event is returned in both cases.
		if (event.getDeadlock_id() != null && event.getDeadlock_id().intValue() == 0)
			evmTrace.drop();
		else {
			evmTrace.trace(CN, "Event completed. <---");
			evmTrace.flush();
		}
		
		return event;		
	}
	
	/**
	 * Reads a statement values event. It uses the same size accounting and the same rule that a
	 * deadlock id of 0 drops the event as the statement history reader.
	 */
	private EVM_StmtValsEvent readStmtValsEvent(EVM_ElementHeader header) throws IOException  {
		
		EVM_StmtValsEvent event = new EVM_StmtValsEvent();
		
		event.setSize(header.getSize());
		event.setType(header.getType());
		event.setElement(header.getElement());
		
		evmTrace.trace(CN, "---> event_data_value ...", 5);
	
		long datasize = event.getSize();
				
		while (true) {
			if (datasize <= 0)
				break;
			
			EVM_ElementHeader eeh = readElementHeader();
			
			long size = eeh.getSize();			
			int type = eeh.getType();
			int element = eeh.getElement();
			
			datasize = datasize - 8L - size;

			switch (element) {
			
			case 314:
				
				event.setAppl_id(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_APPL_ID)\tData : " + event.getAppl_id(), 5);
				break;		
				
			case 315:
				
				event.setSequence_no(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_SEQUENCE_NO)\tData : " + event.getSequence_no(), 5);
				break;				
	
			case 652:
				
				event.setDeadlock_id(new Long(readLELong(size, type)));
				
				// a deadlock id of 0 discards the event: skip the rest of its data
				if (event.getDeadlock_id().intValue() == 0) {
					// datasize already excludes this element, so skipping it leaves the stream
					// exactly at the end of the event.
					skipBytes((int)datasize);
					datasize = 0L;
				} else 
					evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_ID)\tData : " + event.getDeadlock_id(), 5);
				
				break;				

			case 653:
				
				event.setDeadlock_node(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_NODE)\tData : " + event.getDeadlock_node(), 5);
				break;				

			case 654:
				
				event.setParticipant_no(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_PARTICIPANT_NO)\tData : " + event.getParticipant_no(), 5);
				break;


			case 833:
				
				event.setStmt_history_id(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_HISTORY_ID)\tData : " + event.getStmt_history_id(), 5);
				break;				

			case 663:

				event.setEvmon_activates(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_EVMON_ACTIVATES)\tData : " + event.getEvmon_activates(), 5);
				break;				

			case 840:
				
				event.setStmt_value_data(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_VALUE_DATA)\tData : " + event.getStmt_value_data(), 5);
				break;
				
			case 841:

				event.setStmt_value_index(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_VALUE_INDEX)\tData : " + event.getStmt_value_index(), 5);
				break;
				
			case 839:

				event.setStmt_value_isnull(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_VALUE_ISNULL)\tData : " + event.getStmt_value_isnull(), 5);
				break;
				
			case 838:

				event.setStmt_value_isreopt(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_VALUE_ISREOPT)\tData : " + event.getStmt_value_isreopt(), 5);
				break;
				
			case 837:

				event.setStmt_value_type(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_VALUE_TYPE)\tData : " + event.getStmt_value_type(), 5);
				break;		
									
			default:
				evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1);
				skip(eeh);
			}
		}	
		
		// An event with no deadlock id element still has its trace flushed, and only an explicit
		// id of 0 drops it.
		if (event.getDeadlock_id() != null && event.getDeadlock_id().intValue() == 0)
			evmTrace.drop();
		else {
			evmTrace.trace(CN, "Event completed. <---");
			evmTrace.flush();
		}
				
		return event;
	}
	/**
	 * Reads a deadlock event. It uses the same size accounting and the same rule that a deadlock
	 * id of 0 drops the event as the statement readers.
	 */
	private EVM_DeadlockEvent readDeadlockEvent(EVM_ElementHeader header)
			throws IOException {
		
		EVM_DeadlockEvent de = new EVM_DeadlockEvent();
		
		de.setSize(header.getSize());
		de.setType(header.getType());
		de.setElement(header.getElement());
		
		evmTrace.trace(CN, "---> event_deadlock ...", 5);
		
		long datasize = de.getSize(); 
				
		while (true) {
			if (datasize <= 0)
				break;
			
			EVM_ElementHeader eeh = readElementHeader();
			
			long size = eeh.getSize();			
			int type = eeh.getType();
			int element = eeh.getElement();
			
			datasize = datasize - 8L - size;
			
			switch (element) {

			case 652:
				
				de.setDeadlock_id(new Long(readLELong(size, type)));
				
				// a deadlock id of 0 discards the event: skip the rest of its data
				if (de.getDeadlock_id().intValue() == 0) {
					// datasize already excludes this element, so skipping it leaves the stream
					// exactly at the end of the event.
					skipBytes((int)datasize);
					datasize = 0L;
				} else 
					evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_ID)\tData : " + de.getDeadlock_id(), 5);
				
				break;				

			case 217:

				de.setStart_time(readTimestamp(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : " + de.getStart_time(), 5);
				break;				

			case 653:
				
				de.setDeadlock_node(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_NODE)\tData : " + de.getDeadlock_node(), 5);
				break;				

			case 384:

				de.setDl_conns(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_DL_CONNS)\tData : " + de.getDl_conns(), 5);
				break;				

			case 364:

				de.setRolled_back_agent_id(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_ROLLED_BACK_AGENT_ID)\tData : " + de.getRolled_back_agent_id(), 5);
				break;				

			case 365:

				de.setRolled_back_appl_id(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_ROLLED_BACK_APPL_ID)\tData : " + de.getRolled_back_appl_id(), 5);
				break;				

			case 366:

				de.setRolled_back_sequence_no(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_ROLLED_BACK_SEQUENCE_NO)\tData : " + de.getRolled_back_sequence_no(), 5);
				break;				

			case 656:

				de.setRolled_back_participant_no(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_ROLLED_BACK_PARTICIPANT_NO)\tData : " + de.getRolled_back_participant_no(), 5);
				break;				

			case 663:

				de.setEvmon_activates(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_EVMON_ACTIVATES)\tData : " + de.getEvmon_activates(), 5);
				break;				

			default:
				evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1);
				skip(eeh);
			}
		}	
		
		// An event with no deadlock id element still has its trace flushed, and only an explicit
		// id of 0 drops it.
		if (de.getDeadlock_id() != null && de.getDeadlock_id().intValue() == 0)
			evmTrace.drop();
		else {
			evmTrace.trace(CN, "Event completed. <---");
			evmTrace.flush();
		}
				
		return de;		
	}

}
