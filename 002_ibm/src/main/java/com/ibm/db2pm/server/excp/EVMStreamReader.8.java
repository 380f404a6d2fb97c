package com.ibm.db2pm.server.excp;

/**
 * The EVMStreamReader reads the DB2 event monitor binary data from an input stream.
 * 
 */
class EVMStreamReader extends java.io.DataInputStream implements EVM_SQLM_CONST {

  /** class name for trace */
  private final String CN = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1);
  
  
  /**
   * Byte order taken from the stream header. The value 0 makes readUnsignedBitToHex reverse the
   * byte order.
   */
  private int byteOrder;
  
  /**
   * Charset name used to decode strings. null means the platform default.
   */
  private String codePage = null;
  
  private EVMTrace evmTrace = null;
  
  /**
   * Index 0 to 15 maps a 4-bit value to its uppercase hex digit.
   */
  protected static final char[] hexChars = {
    '0', '1', '2', '3',
    '4', '5', '6', '7',
    '8', '9', 'A', 'B',
    'C', 'D', 'E', 'F'
  };
  
  
  /**
   * Builds a start event from its header. Only element 217 with type 1 is extracted; every other
   * element is logged and skipped.
   */
  private EVM_StartEvent readStartEvent( EVM_ElementHeader header ) throws java.io.IOException {
    EVM_StartEvent ste = new EVM_StartEvent();
    ste.setSize( header.getSize() );
    ste.setType( header.getType() );
    ste.setElement( header.getElement() );
    
    evmTrace.trace(CN, "---> event_start ...", 5 ); 
    
    // datasize counts down by 8 header bytes plus the payload size of each element, and the loop
    // ends once it is zero or below. Every branch must consume exactly the payload bytes, or the
    // next header is read from the wrong offset.
    for( long datasize = ste.getSize(); datasize > 0; ) {
      EVM_ElementHeader eeh = readElementHeader();
      long size = eeh.getSize();
      int element = eeh.getElement();
      int type = eeh.getType();
      
      // each element is preceded by an 8 byte header
      datasize -= 8;
      datasize -= size;
      
      switch( element ) {
        
        case 217:
          if( type == 1 ) {
            java.sql.Timestamp ts = readTimestamp( size );
            ste.setStart_time( ts );
            evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : " + ste.getStart_time(), 5);
          } else {
            evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : \t(unexpected type, no data extracted)", 1);          
            // The payload is still read and discarded so the stream stays aligned on the next
            // element header.
            byte[] buffer = new byte[ toBufferSize( size ) ];
            read( buffer );
          }
          break;
          
        default:
          evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1);          
          skip( eeh );
      }
    }
    
    evmTrace.trace(CN, "Event completed. <---");
    evmTrace.flush();
    
    return ste;
  }
  

  /**
   * Builds a statement event by reading its elements until the size given in the header is used
   * up. Unknown elements are skipped.
   */
  private EVM_StatementEvent readStmtEvent( EVM_ElementHeader header ) throws java.io.IOException {
    EVM_StatementEvent se = new EVM_StatementEvent();
    se.setSize( header.getSize() );
    se.setType( header.getType() );
    se.setElement( header.getElement() );
    
    evmTrace.trace(CN, "---> event_stmt ...", 5);          
    
    // datasize counts down by 8 header bytes plus the payload size of each element. Each case must
    // consume exactly that payload so the next header lines up.
    for( long datasize = se.getSize(); datasize > 0; ) {
      EVM_ElementHeader eeh = readElementHeader();
      long size = eeh.getSize();
      int element = eeh.getElement();
      int type = eeh.getType();
      
      // each element is preceded by an 8 byte header
      datasize -= 8;
      datasize -= size;
      
      switch( element ) {
        
        case 302:
          se.setAgent_id( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_AGENT_ID)\tData : " + se.getAgent_id(), 5);          
          break;
          
        case 399:
          se.setAgents_top( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_AGENTS_TOP)\tData : " + se.getAgents_top(), 5 );          
          break;
          
        case 314:
          se.setAppl_id( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_APPL_ID)\tData : " + se.getAppl_id(), 5);          
          break;
          
        case 612:
          se.setBlocking_cursor( readByte() );
          evmTrace.trace(CN, " \t(SQLM_ELM_BLOCKING_CURSOR)\tData : " + se.getBlocking_cursor(), 5 );          
          break;
          
        case 358:
          se.setCreator( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_CREATOR)\tData : " + se.getCreator(), 5 );          
          break;
          
        case 510:
          se.setCursor_name( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_CURSOR_NAME)\tData : " + se.getCursor_name(), 5 );          
          break;
          
        case 206:
          se.setStmt_start( readTimestamp( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_STMT_START)\tData : " + se.getStmt_start(), 5 );          
          break;
          
        case 217:
          if( type == 1 ) {
            se.setStart_time( readTimestamp( size ) );
            evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : " + se.getStart_time(), 5 );          
          } else {
            evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : \t(unexpected type, no data extracted)", 1 );          
            // The payload is discarded to keep the stream aligned on the next header.
            byte[] buffer = new byte[ toBufferSize( size ) ];
            read( buffer );
          }
          break;
          
        case 312:
          se.setStmt_text( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_STMT_TEXT)\tData : " + se.getStmt_text(), 5 );          
          break;
          
        case 509:
          se.setStmt_type( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_STMT_TYPE)\tData : " + se.getStmt_type(), 5 );          
          break;
          
        case 355:
          se.setStmt_operation( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_STMT_OPERATION)\tData : " + se.getStmt_operation(), 5 );          
          break;
          
        case 356:
          se.setSection_number( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_SECTION_NUMBER)\tData : " + se.getSection_number(), 5 );          
          break;
          
        case 359:
          se.setPackage_name( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_PACKAGE_NAME)\tData : " + se.getPackage_name(), 5 );          
          break;
          
        case 218:
          if( type == 1 ) {
            se.setStop_time( readTimestamp( size ) );
            evmTrace.trace(CN, " \t(SQLM_ELM_STOP_TIME)\tData : " + se.getStop_time(), 5 );          
          } else {
            evmTrace.trace(CN, " \t(SQLM_ELM_STOP_TIME)\tData : \t(unexpected type, no data extracted)", 1 );          
            byte[] buffer = new byte[ toBufferSize( size ) ];
            read( buffer );
          }
          break;
          
        // Type 1 is decoded as a time value; any other type is read as an integer.
        case 228:
          if( type == 1 ) {
            se.setUser_cpu_time( readTime( size ) );
          } else {
            se.setUser_cpu_time( readLELong( size, type ) );
          }
          evmTrace.trace(CN, " \t(SQLM_ELM_USER_CPU_TIME)\tData : " + se.getUser_cpu_time(), 5 );          
          break;
          
        case 575:
          if( type == 1 ) {
            se.setSystem_cpu_time( readTime( size ) );
          } else {
            se.setSystem_cpu_time( readLELong( size, type ) );
          }
          evmTrace.trace(CN, " \t(SQLM_ELM_SYSTEM_CPU_TIME)\tData : " + se.getSystem_cpu_time(), 5 );          
          break;
          
        case 374:
          se.setFetch_count( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_FETCH_COUNT)\tData : " + se.getFetch_count(), 5 );          
          break;
          
        // Only the SQLCODE and SQLSTATE of the SQLCA are kept on the statement event.
        case 576:
          evmTrace.trace(CN, " \t(SQLM_ELM_SQLCA)\tData : ");
          if( type == 1 ) {
            EVM_SQLCA sqlca = readSQLCA( size );
            
            se.setSqlcode( sqlca.getSqlcode() );
            se.setSqlstate( sqlca.getSqlstate() );
          } else {
            evmTrace.trace(CN, " \t(unexpected type, no data extracted)", 1 );          
            byte[] buffer = new byte[ toBufferSize( size ) ];
            read( buffer );
          }
          break;
          
        case 574:
          se.setPartial_record( readByte() );
          evmTrace.trace(CN, " \t(SQLM_ELM_PARTIAL_RECORD)\tData : " + se.getPartial_record(), 5 );          
          break;
          
        case 427:
          se.setTotal_sorts( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_TOTAL_SORTS)\tData : " + se.getTotal_sorts(), 5 );          
          break;
          
        case 428:
          se.setTotal_sort_time( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_TOTAL_SORT_TIME)\tData : " + se.getTotal_sort_time(), 5 );          
          break;
          
        case 429:
          se.setSort_overflows( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_SORT_OVERFLOWS)\tData : " + se.getSort_overflows(), 5 );          
          break;
          
        case 522:
          se.setRows_read( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_READ)\tData : " + se.getRows_read(), 5 );          
          break;
          
        case 523:
          se.setRows_written( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_WRITTEN)\tData : " + se.getRows_written(), 5 );          
          break;
          
        case 446:
          se.setInt_rows_deleted( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_INT_ROWS_DELETED)\tData : " + se.getInt_rows_deleted(), 5 );          
          break;
          
        case 447:
          se.setInt_rows_updated( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_INT_ROWS_UPDATED)\tData : " + se.getInt_rows_updated(), 5 );          
          break;
          
        case 487:
          se.setInt_rows_inserted( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_INT_ROWS_INSERTED)\tData : " + se.getInt_rows_inserted(), 5 );          
          break;
          
        // In a statement event this element is skipped, while readTableEvent stores it as a flush
        // count.
        case 664:
          evmTrace.trace(CN, " \tSQLM_ELM_EVMON_FLUSHES, unsupported element, no data extracted", 3 );
          skip( eeh );
          break;
          
        case 315:
          se.setSequence_no( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_SEQUENCE_NO)\tData : " + se.getSequence_no(), 5 );          
          break;
              
        case 737:
          se.setConsistency_token( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_CONSISTENCY_TOKEN)\tData : " + se.getConsistency_token(), 5 );          
          break;
          
        case 738:
          se.setPackage_version_id( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_PACKAGE_VERSION_ID)\tData : " + se.getPackage_version_id(), 5 );          
          break;
          
        case 665:
          se.setSql_req_id( readLELong( ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_SQL_REQ_ID)\tData : " + se.getSql_req_id(), 5 );          
          break;
          
        default:
          evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1 );          
          skip(eeh);
      }
    }
    
    evmTrace.trace(CN, "Event completed. <---");
    evmTrace.flush();

    return se;
  }
  
  
  /**
   * Reads the stream header: byte order, size and version, in that order.
   */
  public EVM_StreamHeader readStreamHeader() throws java.io.IOException, com.ibm.db2pm.server.excp.EVMException {
    EVM_StreamHeader esh = new EVM_StreamHeader();

    evmTrace.trace(CN, "===> Reading Event Stream Header Record");
    
    // The byte-order word is read with the plain big-endian readInt of DataInputStream and
    // recorded before size and version, so every later read in this reader sees it.
    esh.setByteOrder( readInt() );
    setByteOrder(esh.getByteOrder());
    
    esh.setSize( readLEInt() );
    esh.setVersion( readLEInt() );
  
    evmTrace.trace(CN, "Byte Order \t: " + esh.getByteOrder() + 
                                 " \tSize \t: " + esh.getSize() +
                                 " \tVersion \t: " + esh.getVersion(), 5 );
    evmTrace.flush();
    
    // Only versions 1 to 4 are rejected, with EVMException code 101; any other value, including 0,
    // is accepted.
    switch( (int) esh.getVersion() ) {
      case 1:
      case 2:
      case 3:
      case 4:
        throw new com.ibm.db2pm.server.excp.EVMException( "DB2 Version not supported.", 101 );
    }
    
    return esh;
  }


  /**
   * Rejects a negative size or one above Integer.MAX_VALUE before the cast, which would otherwise
   * wrap. For example, 2147483648 would become -2147483648.
   */
  private static int toBufferSize( long size ) throws java.io.IOException {
    if( size < 0 || size > Integer.MAX_VALUE ) {
      throw new java.io.IOException( "Invalid element size: " + size );
    }
    return (int) size;
  }


  /**
   * Decodes exactly size bytes. With no code page set, the platform default charset is used.
   */
  private String readString( int size ) throws java.io.IOException {
    byte[] buffer = new byte[ toBufferSize( size ) ];
    in.read( buffer );
    String s = null;
    
    if( codePage != null ) {
      // Code page conversion activated ?
      try {
        s = new String( buffer, codePage );
      } catch (java.io.UnsupportedEncodingException e) {
        evmTrace.trace(CN, e.toString() + ", code page ignored." , 1, true );
        s = new String( buffer );
	  }
    } else {
      s = new String( buffer );
	}
		
    return s;
  }
    
  
  private String readString( long size )  throws java.io.IOException {
    return readString( toBufferSize( size ) );
  }


  /**
   * Each byte becomes two uppercase hex digits after a "0x" prefix, so bytes 0x1F and 0xA0 give
   * "0x1FA0". A size of 0 or less gives "0x".
   */
  private String readStringToHex( long size ) throws java.io.IOException {
    StringBuffer hex = new StringBuffer( "0x" );
    int read = 0, left = 0, right = 0;

    for ( int i=0; i < size; i++ ) {
      read = read();
      // read() returns -1 at end of stream, so a short element fails instead of producing a wrong
      // digit.
      if( read < 0 ) {
        throw new java.io.EOFException();
      }
      left = read >> 4;
      hex.append( hexChars[left] );
      right = read & 0x0F;
      hex.append( hexChars[right]);
    }

    return hex.toString();
  }
  

  /**
   * Reads an unsigned value of at most 4 bytes and renders it as hex with the most significant
   * byte first.
   */
  private String readUnsignedBitToHex( long size ) throws java.io.IOException {
    StringBuffer hex = new StringBuffer( "0x" );
    int[] read = new int[4];
    int left = 0, right = 0, k = 0;

    // More than 4 bytes would overflow the holding array. A size of 0 or less yields just "0x".
    if (size > read.length) {
      throw new java.io.IOException( "Invalid element size: " + size );
    }

    for (int i=0; i < size; i++) {
      // Data is stored in new java byte array in byte order received from input stream (network)
      if (byteOrder == 0) {
        // With byte order 0 the bytes are stored in reverse, so the received bytes 0x01 0x02 print
        // as "0x0201". Any other byte order keeps them as received, giving "0x0102".
        k = ((int) size - i - 1);
      } else {  // byteOrder == 1
        k = i;
      }

      int b = read();
      if (b < 0) {
        throw new java.io.EOFException();
      }
      read[k] = b;
    }

    // Map always MSB to left 4 bits and LSB to right 4 bits
    for (int i=0; i < size; i++) {
      left = read[i] >> 4;
      hex.append( hexChars[left] );
      right = read[i] & 0x0F;
      hex.append( hexChars[right]);
    }

    return hex.toString();
  }
  

  
  /**
   * Builds a table event from its elements until the size given in the header is used up. Unknown
   * elements are skipped.
   */
  private EVM_TableEvent readTableEvent( EVM_ElementHeader header ) throws java.io.IOException {
    EVM_TableEvent te = new EVM_TableEvent();
    te.setSize( header.getSize() );
    te.setType( header.getType() );
    te.setElement( header.getElement() );
    
    evmTrace.trace(CN, "---> event_table ..." );
    
    // datasize counts down by 8 header bytes plus the payload size of each element, and the loop
    // stops at zero or below.
    for( long datasize = te.getSize(); datasize > 0; ) {
      EVM_ElementHeader eeh = readElementHeader();
      long size = eeh.getSize();
      int element = eeh.getElement();
      int type = eeh.getType();
      
      // each element is preceded by an 8 byte header
      datasize -= 8;
      datasize -= size;
      
      switch( element ) {
        
        case 663:
          te.setEvmon_activates( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_EVMON_ACTIVATES)\tData : " + te.getEvmon_activates(), 5 );          
          break;

        case 664:
          te.setEvmon_flushes( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_EVMON_FLUSHES)\tData : " + te.getEvmon_flushes(), 5 );          
          break;
          
        case 216:
          te.setEvent_time( readTimestamp( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_TIME)\tData : " + te.getEvent_time(), 5 );          
          break;
          
        case 563:
          te.setOverflow_accesses( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_OVERFLOW_ACCESSES)\tData : " + te.getOverflow_accesses(), 5 );          
          break;

        case 564:
          te.setPage_reorgs( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_PAGE_REORGS)\tData : " + te.getPage_reorgs(), 5 );          
          break;
          
        case 574:
          te.setPartial_record( readByte() );
          evmTrace.trace(CN, " \t(SQLM_ELM_PARTIAL_RECORD)\tData : " + te.getPartial_record(), 5 );          
          break;
          
        case 522:
          te.setRows_read( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_READ)\tData : " + te.getRows_read(), 5 );          
          break;

        case 523:
          te.setRows_written( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_ROWS_WRITTEN)\tData : " + te.getRows_written(), 5 );          
          break;

        case 555:
          te.setTable_name( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_TABLE_NAME)\tData : " + te.getTable_name(), 5 );          
          break;

        case 556:
          te.setTable_schema( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_TABLE_SCHEMA)\tData : " + te.getTable_schema(), 5 );          
          break;

        case 562:
          te.setTable_type( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_TABLE_TYPE)\tData : " + te.getTable_type(), 5 );          
          break;

        default:
          evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1 );          
          skip(eeh);
      }
    } 
    
    evmTrace.trace(CN, "Event completed. <---");
    evmTrace.flush();
    
    return te;
  }



}
