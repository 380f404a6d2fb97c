package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.base.TzCalendar;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;

/**
 * Reads event monitor records from a byte stream. Each element is an 8-byte header (4-byte size,
 * 2-byte type, 2-byte element id) followed by size bytes of payload.
 */
class EVMStreamReader extends DataInputStream implements EVM_SQLM_CONST {
  
  /**
   * Uses getClass(), so a subclass traces under its own simple name.
   */
  private final String CN = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
  
  /**
   * Dereferenced by every event reader, so it must be assigned before any read.
   */
  private EVMTrace evmTrace = null;
  
  /**
   * When null, timestamps are built directly from epoch seconds without calendar conversion.
   */
  protected TzCalendar tzCalendar = null;
  
  /**
   * Reads the nested elements of one tablespace event until the bytes announced in its header are
   * used up.
   */
  private EVM_TablespaceEvent readTablespaceEvent(EVM_ElementHeader header) throws IOException { 
        
    EVM_TablespaceEvent te = new EVM_TablespaceEvent();
    te.setSize(header.getSize());
    te.setType(header.getType());
    te.setElement(header.getElement());
    this.evmTrace.trace(this.CN, "---> event_tablespace ...");

    long datasize = te.getSize();
    while ( datasize > 0 ) {
      
      EVM_ElementHeader eeh = this.readElementHeader();

      long size    = eeh.getSize();
      int  type    = eeh.getType();
      int  element = eeh.getElement();
      
      // Each nested element uses its 8-byte header plus its payload. For example, a 40-byte event
      // with one 8-byte counter leaves 40 - 8 - 8 = 24 bytes still to read.
      datasize = datasize - 8;
      datasize = datasize - size;
      
      switch ( element ) {
        
        case 216             : te.setEvent_time (this.readTimestamp ((int) size)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_EVENT_TIME)\tData : "+te.getEvent_time(),5); 
          break;

        case 574            : te.setPartial_record ( this.readByte()); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_PARTIAL_RECORD)\tData : "+te.getPartial_record(),5); 
          break;

        case 557        : te.setTablespace_name ( this.readString (size) ); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_TABLESPACE_NAME)\tData : "+te.getTablespace_name(),5); 
          break;

        case 431      : te.setPool_data_l_reads (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_DATA_L_READS)\tData : "+te.getPool_data_l_reads(),5); 
          break;

        case 432      : te.setPool_data_p_reads (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_DATA_P_READS)\tData : "+te.getPool_data_p_reads(),5); 
          break;

        case 433       : te.setPool_data_writes (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_DATA_WRITES)\tData : "+te.getPool_data_writes(),5); 
          break;

        case 434     : te.setPool_index_l_reads (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_INDEX_L_READS)\tData : "+te.getPool_index_l_reads(),5); 
          break;

        case 435     : te.setPool_index_p_reads (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_INDEX_P_READS)\tData : "+te.getPool_index_p_reads(),5); 
          break;

        case 436      : te.setPool_index_writes (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_INDEX_WRITES)\tData : "+te.getPool_index_writes(),5); 
          break;

        // Type 1 carries a nested seconds/microseconds pair, of which only the seconds are kept.
        // Any other type is read as a plain integer of the given size.
        case 437:  
          if (type == 1){
            te.setPool_read_time (this.readTime (size));
          }else{
            te.setPool_read_time (this.readLELong (size,type));
          }
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_READ_TIME)\tData : "+te.getPool_read_time(),5); 
          break;

        case 438        :if (type == 1){
          te.setPool_write_time (this.readTime (size));
        }else{
          te.setPool_write_time ( this.readLELong (size,type) );        
        }
        evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_WRITE_TIME)\tData : "+te.getPool_write_time(),5); 
        break;

        case 439           : te.setFiles_closed (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_FILES_CLOSED)\tData : "+te.getFiles_closed(),5); 
          break;          

        case 463 : te.setPool_async_index_reads (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_ASYNC_INDEX_READS)\tData : "+te.getPool_async_index_reads(),5); 
          break;

        case 464        :te.setPool_data_to_estore ( this.readLELong (size,type) ); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_DATA_TO_ESTORE)\tData : "+te.getPool_data_to_estore(),5); 
          break;

        case 465        :te.setPool_index_to_estore ( this.readLELong (size,type) ); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_INDEX_TO_ESTORE)\tData : "+te.getPool_index_to_estore(),5); 
          break;

        case 466      : te.setPool_index_from_estore (this.readLELong (size,type));
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_INDEX_FROM_ESTORE)\tData : "+te.getPool_index_from_estore(),5); 
          break;

        case 467       : te.setPool_data_from_estore ( this.readLELong (size,type) );
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_DATA_FROM_ESTORE)\tData : "+te.getPool_data_from_estore(),5); 
          break;

        case 472       : te.setPool_async_data_reads (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_ASYNC_DATA_READS)\tData : "+te.getPool_async_data_reads(),5); 
          break;

        case 473      : te.setPool_async_data_writes (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_ASYNC_DATA_WRITES)\tData : "+te.getPool_async_data_writes(),5); 
          break;

        case 474     : te.setPool_async_index_writes (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_ASYNC_INDEX_WRITES)\tData : "+te.getPool_async_index_writes(),5); 
          break;

        case 475        : if (type == 1){
          te.setPool_async_read_time (this.readTime (size));
        }else{
          te.setPool_async_read_time (this.readLELong (size,type));
        }
        evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_ASYNC_READ_TIME)\tData : "+te.getPool_async_read_time(),5); 
        break;

        case 476       : if (type == 1){
          te.setPool_async_write_time (this.readTime (size));
        }else{
          te.setPool_async_write_time (this.readLELong (size,type));
        }
        evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_ASYNC_WRITE_TIME)\tData : "+te.getPool_async_write_time(),5); 
        break;

        case 477   : te.setPool_async_data_read_reqs (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_POOL_ASYNC_DATA_READ_REQS)\tData : "+te.getPool_async_data_read_reqs(),5); 
          break;

        case 481           : te.setDirect_reads (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_DIRECT_READS)\tData : "+te.getDirect_reads(),5); 
          break;

        case 482          : te.setDirect_writes (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_DIRECT_WRITES)\tData : "+te.getDirect_writes(),5); 
          break;

        case 483       : te.setDirect_read_reqs (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_DIRECT_READ_REQS)\tData : "+te.getDirect_read_reqs(),5); 
          break;

        case 484      : te.setDirect_write_reqs (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_DIRECT_WRITE_REQS)\tData : "+te.getDirect_write_reqs(),5); 
          break;

        case 485       : if (type == 1){
          te.setDirect_read_time (this.readTime (size));
        }else{
          te.setDirect_read_time (this.readLELong (size,type));
        }
        evmTrace.trace(this.CN, " \t(SQLM_ELM_DIRECT_READ_TIME)\tData : "+te.getDirect_read_time(),5); 
        break;

        case 486      : if (type == 1){
          te.setDirect_write_time (this.readTime (size));
        }else{
          te.setDirect_write_time (this.readLELong (size,type));
        }
        evmTrace.trace(this.CN, " \t(SQLM_ELM_DIRECT_WRITE_TIME)\tData : "+te.getDirect_write_time(),5); 
        break;

        case 617       : te.setUnread_prefetch_pages (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_UNREAD_PREFETCH_PAGES)\tData : "+te.getUnread_prefetch_pages(),5); 
          break;

        case 664               : te.setEvmon_flushes (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_EVMON_FLUSHES)\tData : "+te.getEvmon_flushes(),5); 
          break;

        case 663             : te.setEvmon_activates (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_EVMON_ACTIVATES)\tData : "+te.getEvmon_activates(),5); 
          break;

        // Unknown elements are skipped by their header size, so the next header is read from the
        // right offset. The datasize budget has already been charged above.
        default : this.evmTrace.trace(this.CN, " \tunknown element "+element+", no data extracted", 1);
        this.skip(eeh);
      }       

                }
                
                this.evmTrace.trace(this.CN, "Event completed. <---");
                this.evmTrace.flush();
                
        return te;
    }
  
  /* reads a seconds/microseconds pair and returns only the seconds */
  private long readTime (long datasize) throws IOException{
  long seconds=0;
  long size = this.readLEInt();
  this.readLEShort();
  long element=this.readLEShort();
  // The remaining count decides whether a second sub-element follows. For example, 24 - 8 - 4 = 12
  // bytes remain, so the microseconds part is read.
  datasize = datasize - 8;
  datasize = datasize - size;
  if ( element == 300) {
    seconds=this.readLEInt(); 
  }
  if (datasize>0){
    size = this.readLEInt();
    this.readLEShort();
    element=this.readLEShort();
    if ( element == 301) {
      // The microseconds are read only to move the stream past them. The value is dropped.
      this.readLEInt(); 
    }
  }
  
  return seconds;
  }
    
	/**
	 * Builds a Timestamp from sub-element 300 (seconds) and the optional sub-element 301
	 * (microseconds). Each sub-element has its own 8-byte header, which is counted against
	 * datasize.
	 */
	private Timestamp readTimestamp (long datasize) throws IOException{
                
    Timestamp ts=null;
    long seconds=0;
    long microseconds=0;
                
    long size = this.readLEInt();
    this.readLEShort();
    long element=this.readLEShort();
    datasize = datasize - 8;
    datasize = datasize - size;
    if ( element == 300) {
      seconds=this.readLEInt(); 
    }
    if (datasize>0){
      size = this.readLEInt();
      this.readLEShort();
      element=this.readLEShort();
      if ( element == 301) {
        microseconds= this.readLEInt(); 
      }
    }
                
    // Both branches turn microseconds into nanoseconds. Timestamp nanos must lie in 0..999999999,
    // so the microseconds must stay below 1,000,000.
    if (this.tzCalendar != null) {
    	ts = this.tzCalendar.getTimestamp(seconds, (int)(microseconds * 1000));
    } else {
    	// The Timestamp constructor takes milliseconds, and setNanos then replaces the whole
    	// fractional second. For example, 10 s and 250000 µs give 10000 ms and nanos 250000000,
    	// which is 10.25 s.
    	ts = new Timestamp(seconds * 1000);
    	ts.setNanos((int)(microseconds * 1000));
    }

		return ts;
	}
	
                /**
                 * Reads the nested elements of one transaction event using the same header and
                 * size accounting as readTablespaceEvent.
                 */
                private EVM_TransactionEvent readTransactionEvent(EVM_ElementHeader header) throws IOException{ 
                        
    EVM_TransactionEvent te = new EVM_TransactionEvent();
    te.setSize(header.getSize());
    te.setType(header.getType());
    te.setElement(header.getElement());
                       
                        this.evmTrace.trace(this.CN, "---> event_xact ...");
                        
    long datasize = te.getSize();
                
    while ( datasize > 0 ) {
      
      EVM_ElementHeader eeh = this.readElementHeader();
      
      long size    = eeh.getSize();
      int  type    = eeh.getType();
      int  element = eeh.getElement();
      
      datasize = datasize - 8;
      datasize = datasize - size;
      
      switch ( element ) {
          
        case 314                : te.setAppl_id(this.readString(size)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_APPL_ID)\tData : "+te.getAppl_id(),5); 
          break;

        case 421         : te.setLock_wait_time (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_LOCK_WAIT_TIME)\tData : "+te.getLock_wait_time(),5); 
          break;

        case 424            : te.setLock_escals (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_LOCK_ESCALS)\tData : "+te.getLock_escals(),5); 
          break;

        case 425          : te.setX_lock_escals (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_X_LOCK_ESCALS)\tData : "+te.getX_lock_escals(),5); 
          break;

        case 455         : te.setLocks_held_top (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_LOCKS_HELD_TOP)\tData : "+te.getLocks_held_top(),5); 
          break;
          
        case 584             : te.setUow_status (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_UOW_STATUS)\tData : "+te.getUow_status(),5); 
          break;
          
        case 218          : te.setUow_stop_time (this.readTimestamp (size)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_STOP_TIME)\tData : "+te.getUow_stop_time(),5); 
          break;
       
        case 203     : te.setPrev_uow_stop_time (this.readTimestamp (size)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_PREV_UOW_STOP_TIME)\tData : "+te.getPrev_uow_stop_time(),5); 
          break;
        
        case 302               : te.setAgent_id (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_AGENT_ID)\tData : "+te.getAgent_id(),5); 
          break;
          
        case 574            : te.setPartial_record ( this.readByte()); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_PARTIAL_RECORD)\tData : "+te.getPartial_record(),5); 
          break;
          
        case 315            : te.setSequence_no ( this.readString (size) ); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_SEQUENCE_NO)\tData : "+te.getSequence_no(),5); 
          break;
        
        // The CPU times always go through readTime whatever the element type, so only whole
        // seconds are stored.
        case 575        : te.setSystem_cpu_time (this.readTime (size) ); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_SYSTEM_CPU_TIME)\tData : "+te.getSystem_cpu_time(),5); 
          break;
          
        case 228          : te.setUser_cpu_time (this.readTime (size) ); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_USER_CPU_TIME)\tData : "+te.getUser_cpu_time(),5); 
          break;
          
        case 204         : te.setUow_start_time (this.readTimestamp (size)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_UOW_START_TIME)\tData : "+te.getUow_start_time(),5); 
          break;

        case 511     : te.setUow_log_space_used (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_UOW_LOG_SPACE_USED)\tData : "+te.getUow_log_space_used(),5); 
          break; 
        
        case 522              : te.setRows_read (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_ROWS_READ)\tData : "+te.getRows_read(),5); 
          break; 
          
        case 523           : te.setRows_written (this.readLELong (size,type)); 
          evmTrace.trace(this.CN, " \t(SQLM_ELM_ROWS_WRITTEN)\tData : "+te.getRows_written(),5); 
          break; 
          
        default : this.evmTrace.trace(this.CN, " \tunknown element "+element+", no data extracted", 1);
        this.skip(eeh);
      }       
                        
                }
                
                this.evmTrace.trace(this.CN, "Event completed. <---");
                this.evmTrace.flush();

                return te;
    }
                
                /**
                 * Reads four bytes from the wrapped stream in big-endian order and returns them as
                 * a non-negative long in 0..4294967295. For example, the bytes 00 00 01 02 give
                 * 258.
                 */
                private long readUnsignedInt() throws IOException{
                        InputStream in = this.in;

    int ch1 = in.read();
    int ch2 = in.read();
                        int ch3 = in.read();
                        int ch4 = in.read();
        
                        // read() returns -1 at end of stream, so a negative OR means at least one
                        // byte was missing.
                        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();

                        Long result = new Long ((ch4 + (ch3 * 256L) + (ch2 * 65536L) + (ch1 * 16777216L)));
                        return result.longValue();
                }

}
