package com.ibm.db2pm.server.excp;

import java.io.DataInputStream;
import java.io.IOException;

class EVMStreamReader extends DataInputStream
  implements EVM_SQLM_CONST
{
    /**
     * Short class name used as the trace tag, e.g. "com.ibm.db2pm.server.excp.EVMStreamReader"
     * becomes "EVMStreamReader".
     */
    final private String CN = getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
    /**
     * Must be set before any read method runs, since every step traces through it.
     */
    private EVMTrace evmTrace = null;

    /////////////////////////////////////////////////////////////////////////////////
    //
    // connection header event
    //
    /////////////////////////////////////////////////////////////////////////////////

	private EVM_ConnHeaderEvent readConnHeaderEvent(EVM_ElementHeader header) throws IOException {
		
		// The event keeps its own header's size, type and element id, which also sets the byte
		// budget for the loop.
		EVM_ConnHeaderEvent che = new EVM_ConnHeaderEvent();
		che.setSize(header.getSize());
		che.setType(header.getType());
		che.setElement(header.getElement());

		evmTrace.trace(CN, "---> event_connheader ...", 5);
		
		// scan all elements of the event
		for (long datasize=che.getSize(); datasize>0;) {
			EVM_ElementHeader eeh = readElementHeader();
			final long size = eeh.getSize();
			final int element = eeh.getElement();
			final int type = eeh.getType();
			// Each child costs its header plus its data, e.g. a 48-byte event holding a 4-byte and
			// a 28-byte element gives 48-12-36=0 and the loop stops. If the sizes do not add up
			// exactly, datasize goes negative and the loop still ends.
			datasize -= 8;  // adjust according event element header size
			datasize -= size;
			switch (element) {
			case 220: // SQLM_ELM_CONN_TIME
				che.setConn_time(readTimestamp(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CONN_TIME" + ")\t" + "Data : " + che.getConn_time(), 5);
				break;
			case 302: // SQLM_ELM_AGENT_ID
				che.setAgent_id(new Long(readLEInt()));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_AGENT_ID" + ")\t" + "Data : " + che.getAgent_id(), 5);
				break;
			case 307: // SQLM_ELM_NODE_NUMBER
				che.setNode_number(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_NODE_NUMBER" + ")\t" + "Data : " + che.getNode_number(), 5);
				break;
			case 311: // SQLM_ELM_CODEPAGE_ID
				che.setCodepage_id(new Long(readLELong(size, type))); 
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CODEPAGE_ID" + ")\t" + "Data : " + che.getCodepage_id(), 5);
				break;
			case 313: // SQLM_ELM_APPL_NAME
				che.setAppl_name(readString(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_APPL_NAME" + ")\t" + "Data : " + che.getAppl_name(), 5);
				break;
			case 314: // SQLM_ELM_APPL_ID
				che.setAppl_id(readString(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_APPL_ID" + ")\t" + "Data : " + che.getAppl_id(), 5);
				break;
			case 315: // SQLM_ELM_SEQUENCE_NO
				che.setSequence_no(readString(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_SEQUENCE_NO" + ")\t" + "Data : " + che.getSequence_no(), 5);
				break;
			case 316: // SQLM_ELM_AUTH_ID
				che.setAuth_id(readString(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_AUTH_ID" + ")\t" + "Data : " + che.getAuth_id(), 5);
				break;
			case 317: // SQLM_ELM_CLIENT_NNAME
				che.setClient_nname(readString(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CLIENT_NNAME" + ")\t" + "Data : " + che.getClient_nname(), 5);
				break;
			case 318: // SQLM_ELM_CLIENT_PRDID
				che.setClient_prdid(readString(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CLIENT_PRDID" + ")\t" + "Data : " + che.getClient_prdid(), 5);
				break;
			case 320: // SQLM_ELM_CLIENT_DB_ALIAS
				che.setClient_db_alias(readString(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CLIENT_DB_ALIAS" + ")\t" + "Data : " + che.getClient_db_alias(), 5);
				break;
			case 326: // SQLM_ELM_EXECUTION_ID
				che.setExecution_id(readString(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_EXECUTION_ID" + ")\t" + "Data : " + che.getExecution_id(), 5);
				break;
			case 327: // SQLM_ELM_CORR_TOKEN
				che.setCorr_token(readString(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CORR_TOKEN" + ")\t" + "Data : " + che.getCorr_token(), 5);
				break;
			case 328: // SQLM_ELM_CLIENT_PID
				che.setClient_pid(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CLIENT_PID" + ")\t" + "Data : " + che.getClient_pid(), 5);
				break;
			case 329: // SQLM_ELM_CLIENT_PLATFORM
				che.setClient_platform(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CLIENT_PLATFORM" + ")\t" + "Data : " + che.getClient_platform(), 5);
				break;
			case 330: // SQLM_ELM_CLIENT_PROTOCOL
				che.setClient_protocol(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CLIENT_PROTOCOL" + ")\t" + "Data : " + che.getClient_protocol(), 5);
				break;
			case 331: // SQLM_ELM_COUNTRY_CODE
				che.setCountry_code(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_COUNTRY_CODE" + ")\t" + "Data : " + che.getCountry_code(), 5);
				break;
			default:
				evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1);
				// Unknown elements must still be passed over, so that the next header is read at
				// the right stream position.
				skip(eeh);
			}
		}  // for (long datasize=che.getSize(); datasize>0;)
		evmTrace.trace(CN, "Event completed. <---");
		// Flushed once per event, so the trace always ends on a completed event.
		evmTrace.flush();
		return che;
	}

}
