package com.ibm.db2pm.server.excp;

import java.io.DataInputStream;
import java.io.IOException;

class EVMStreamReader extends DataInputStream implements EVM_SQLM_CONST {

	/**
	 * The simple class name used as the trace tag. For example, "a.b.EVMStreamReader" gives
	 * "EVMStreamReader", and a name with no dot is kept whole.
	 */
	private final String CN= getClass().getName().substring( getClass().getName().lastIndexOf(".") + 1);
	/**
	 * Must be assigned before readDlConnEvent runs, because every trace call there uses it without
	 * a null check.
	 */
	private EVMTrace evmTrace = null;

	/**
	 * reads event_dlconn stream data and creates a EVM_DlConnEvent object
	 *
	 * @param header the EVM_ElementHeader object of event_dlconn monitor element.
	 *
	 * @return  EVM_DlConnEvent object
	 *
	 * @throws IOException
	 */
	private EVM_DlConnEvent readDlConnEvent(EVM_ElementHeader header) throws IOException {

		EVM_DlConnEvent dde = new EVM_DlConnEvent();
		dde.setSize(header.getSize());
		dde.setType(header.getType());
		dde.setElement(header.getElement());

		// Elements 106 and 117 only choose the opening trace line. Any other element code is
		// parsed the same way, just without that line.
		if(header.getElement() == 106)
			evmTrace.trace(CN, "---> event_dlconn ...", 5);
        else if(header.getElement() == 117)
        	evmTrace.trace(CN, "---> event_detailed_dlconn ...", 5);

		// The bytes of this event not yet read. For example, with an event size of 40, one child
		// with 4 data bytes leaves 40 - 8 - 4 = 28.
		long datasize = dde.getSize();

		// The loop stops once datasize is zero or below. A child whose size overruns the event
		// makes it negative and ends the loop without an error.
		while(datasize > 0) {

			EVM_ElementHeader eeh = readElementHeader();
			long size = eeh.getSize();
			int type = eeh.getType();
			int element = eeh.getElement();
			// Each element header counts 8 bytes against the event size, on top of its data.
			datasize -= 8;
			// The whole declared size is charged here, so each case must consume exactly size
			// bytes. Otherwise the next header is read from the wrong offset.
			datasize -= size;

			switch(element) {

				case(314):
					dde.setAppl_id(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_APPL_ID)	Data : "+dde.getAppl_id(), 5);
				break;
				case(315):
					dde.setSequence_no(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_SEQUENCE_NO)	Data : "+dde.getSequence_no(), 5);
				break;
				case(302):
					dde.setAgent_id(new Long (readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_AGENT_ID)	Data : "+dde.getAgent_id(), 5);
				break;
				case(358):
					dde.setCreator(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_CREATOR)	Data : "+dde.getCreator(), 5);
				break;
				case(359):
					dde.setPackage_name(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_PACKAGE_NAME)	Data : "+dde.getPackage_name(), 5);
				break;
				case(737):
					dde.setConsistency_token(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_CONSISTENCY_TOKEN)	Data : "+dde.getConsistency_token(), 5);
				break;
				case(738):
					dde.setPackage_version_id(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_PACKAGE_VERSION_ID)	Data : "+dde.getPackage_version_id(), 5);
				break;
				case(356):
					dde.setSection_number(new Long (readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_SECTION_NUMBER)	Data : "+dde.getSection_number(), 5);
				break;
				case(550):
					dde.setLock_escalation(new Long (readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_ESCALATION)	Data : "+dde.getLock_escalation(), 5);
				break;
				case(555):
					dde.setTable_name(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_TABLE_NAME)	Data : "+dde.getTable_name(), 5);
				break;
				case(556):
					dde.setTable_schema(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_TABLE_SCHEMA)	Data : "+dde.getTable_schema(), 5);
				break;
				case(557):
					dde.setTablespace_name(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_TABLESPACE_NAME)	Data : "+dde.getTablespace_name(), 5);
				break;
				case(552):
					dde.setLock_mode(new Long (readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_MODE)	Data : "+dde.getLock_mode(), 5);
				break;
				case(553):
					dde.setLock_object_type(new Long (readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_OBJECT_TYPE)	Data : "+dde.getLock_object_type(), 5);
				break;
				case(567):
					dde.setLock_object_name(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_OBJECT_NAME)	Data : "+dde.getLock_object_name(), 5);
				break;
				case(357):
					dde.setLock_node(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_NODE)	Data : "+dde.getLock_node(), 5);
				break;
				case(559):
					dde.setAppl_id_holding_lk(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_APPL_ID_HOLDING_LK)	Data : "+dde.getAppl_id_holding_lk(), 5);
				break;
				case(363):
					dde.setSequence_no_holding_lk(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_SEQUENCE_NO_HOLDING_LK)	Data : "+dde.getSequence_no_holding_lk(), 5);
				break;
				case(217):
					dde.setStart_time(readTimestamp(size));
					evmTrace.trace(CN, " 	(SQLM_ELM_START_TIME)	Data : "+dde.getStart_time(), 5);
				break;
				case(419):
					dde.setLocks_held(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCKS_HELD)	Data : "+dde.getLocks_held(), 5);
				break;
				case(355):
					dde.setStmt_operation(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_STMT_OPERATION)	Data : "+dde.getStmt_operation(), 5);
				break;
				case(587):
					dde.setLock_mode_requested(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_MODE_REQUESTED)	Data : "+dde.getLock_mode_requested(), 5);
				break;
				case(312):
					dde.setStmt_text(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_STMT_TEXT)	Data : "+dde.getStmt_text(), 5);
				break;
				case(612):
					dde.setBlocking_cursor(readByte());
					evmTrace.trace(CN, " 	(SQLM_ELM_BLOCKING_CURSOR)	Data : "+dde.getBlocking_cursor(), 5);
				break;
				case(739):
					dde.setLock_name(readStringToHex(size));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_NAME)	Data : "+dde.getLock_name(), 5);
				break;
				case(740):
					dde.setLock_count(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_COUNT)	Data : "+dde.getLock_count(), 5);
				break;
				case(741):
					dde.setLock_hold_count(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_HOLD_COUNT)	Data : "+dde.getLock_hold_count(), 5);
				break;
				case(510):
					dde.setCursor_name(readString((int)size));
					evmTrace.trace(CN, " 	(SQLM_ELM_CURSOR_NAME)	Data : "+dde.getCursor_name(), 5);
				break;
				case(743):
					dde.setLock_release_flags(readUnsignedBitToHex(size));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_RELEASE_FLAGS)	Data : "+dde.getLock_release_flags(), 5);
				break;
				case(509):
					dde.setStmt_type(new Long (readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_STMT_TYPE)	Data : "+dde.getStmt_type(), 5);
				break;
				case(742):
					dde.setLock_attributes(readUnsignedBitToHex(size));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_ATTRIBUTES)	Data : "+dde.getLock_attributes(), 5);
				break;
				case(663):
					dde.setEvmon_activates(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_EVMON_ACTIVATES)	Data : "+dde.getEvmon_activates(), 5);
				break;
				case(744):
					dde.setLock_current_mode(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_CURRENT_MODE)	Data : "+dde.getLock_current_mode(), 5);
				break;

				case(863):
					dde.setData_partition_id(new Long(readLELong(size, type)));
                	evmTrace.trace(CN, " 	(SQLM_ELM_DATA_PARTITION_ID)	Data : "+dde.getData_partition_id(), 5);
				break;

                case(212):
                    dde.setLock_wait_start_time(readTimestamp(size));
                    evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_WAIT_START_TIME)	Data : "+dde.getLock_wait_start_time(), 5);
                break;
                case(653):
                    dde.setDeadlock_node(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " 	(SQLM_ELM_DEADLOCK_NODE)	Data : "+dde.getDeadlock_node(), 5);
                break;
				case(652):
					dde.setDeadlock_id(new Long(readLELong(size, type)));
					// A deadlock id of 0 means no real deadlock. By this point the element's own
					// bytes are already subtracted, so datasize is exactly the rest of the event,
					// and skipping it leaves the stream at the next event.
					if(dde.getDeadlock_id().intValue() == 0) {
						// no real deadlock: skip the rest of this event
						skipBytes((int)datasize);
						// Zeroing datasize ends the loop even if elements were listed after the
						// deadlock id.
						datasize = 0;
					} else {
						evmTrace.trace(CN, " 	(SQLM_ELM_DEADLOCK_ID)	Data : "+dde.getDeadlock_id(), 5);
					}
				break;
				case(655):
					dde.setParticipant_no_holding_lk(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_PARTICIPANT_NO_HOLDING_LK)	Data : "+dde.getParticipant_no_holding_lk(), 5);
				break;
				case(654):
					dde.setParticipant_no(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_PARTICIPANT_NO)	Data : "+dde.getParticipant_no(), 5);
				break;
				case(16):
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCK)", 5);
					// A nested lock element. Its header is already consumed, so the header is
					// passed on for the lock reader to bound its own children.
					EVM_Lock dl = (EVM_Lock) readDlConnLock(eeh);
					dde.addLockElement(dl);

				break;

				case(673):
					dde.setLocks_in_list(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCKS_IN_LIST)	Data : "+dde.getLocks_in_list(), 5);
				break;

				default:
					// Unknown elements are traced at level 1 and skipped by their header size,
					// which keeps the stream aligned with the next header.
					evmTrace.trace(CN, " 	unknown element " + element +", no data extracted", 1);
					skip(eeh);
				break;
			}
		}
		// An event whose deadlock id is 0 has its buffered trace dropped rather than flushed, but
		// the partly filled object is still returned. An event with no deadlock id element is
		// flushed as normal.
		if (dde.getDeadlock_id() != null && dde.getDeadlock_id().intValue() == 0) {
			evmTrace.drop();
		} else {
			evmTrace.trace(CN,"Event completed. <---");
			evmTrace.flush();
		}
		return dde;
	}
}
