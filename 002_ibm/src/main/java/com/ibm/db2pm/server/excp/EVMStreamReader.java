package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.base.TzCalendar;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;
import java.io.EOFException;
import java.sql.Timestamp;

/**
 * Inherits the big-endian readers readInt, readShort, readLong, readByte, readFully and skipBytes
 * from DataInputStream, plus the protected in field that the little-endian helpers read byte by
 * byte. Every method advances the same stream position, and the next element header is expected to
 * start exactly there.
 */
class EVMStreamReader
extends DataInputStream
implements EVM_SQLM_CONST
{

  private static final String COPYRIGHT     =  "Licensed Materials - Property of IBM\n"
                                              +"5724-F89\n"
                                              +"5724-F90\n"
                                              +"5655-J49\n"
                                              +"5655-J50\n"
                                              +"5697-H82\n"
                                              +"\n"
                                              +"(C) Copyright IBM Corp. 1985, 2009.\n";
  /**
   * Simple class name used as the tag on every trace call: the text after the last dot of the
   * runtime class name, e.g. com.ibm.db2pm.server.excp.EVMStreamReader gives EVMStreamReader. A
   * name with no dot is kept whole, because lastIndexOf returns -1 and the substring then starts
   * at 0.
   */
  private final String CN                   = getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
  /**
   * Selects how multi-byte values are decoded. At 0 the LE helpers assemble bytes from in, lowest
   * byte first; any other value sends them to DataInputStream's big-endian methods. The
   * constructor sets it, and readStreamHeader overwrites it with the value found in the stream.
   */
  private int byteOrder = 0;
  /**
   * Java charset name that readString decodes with; null means the platform default. The
   * constructor supplies the first value, and setCodePage replaces it when a log header record
   * carries a code page id.
   */
  private String codePage = null;
  /**
   * Holds one bit per event element id. readNextEvent parses a record only if the bit for its id
   * is set here, and skips it otherwise. A constructor fills it once and nothing changes it
   * afterwards.
   */
  private BitSet eligibleSet = new BitSet();

  // EVM trace object
  private EVMTrace evmTrace = null;

  /**
   * Digit lookup for the hex helpers: a nibble from 0 to 15 indexes its uppercase character, e.g.
   * 10 gives 'A' and 15 gives 'F'.
   */
  protected static final char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  // calendar used for the timestamps
  protected TzCalendar tzCalendar = null;
 
  /**
   * This constructor creates and returns a new EVMEventStreamReader object.
   * @param in  InputStream to read
   * @order  byte order
   * @codePage  name of the code page
   * @tzCalendar the timestamps calendar
   * @evmTrace   a EVMTrace object used for logging
   */
  public EVMStreamReader( InputStream in, int order, String codePage, TzCalendar tzCalendar, EVMTrace evmTrace   )
  {
    // Wraps the stream so that both DataInputStream's methods and the protected in field read from
    // it. evmTrace must be non-null, because the constructor's last statement already traces
    // through it. tzCalendar may be null, since readTimestamp has a branch for that.
    super( in );
    setByteOrder( order );
    this.codePage = codePage;
    this.tzCalendar = tzCalendar;
    this.evmTrace = evmTrace;
    // Marks ids 100 to 130 inclusive. This range covers every event id readNextEvent has a reader
    // for (100 up to 121), so a reader built this way extracts all supported record kinds.
    for( int i=100;  i <= 130;  i++ ) {
      eligibleSet.set( i );
    }
    // The BitSet prints its set indices in braces, e.g. {100, 101, 102} for the first three bits,
    // so the trace shows exactly which record kinds will be parsed.
    evmTrace.trace(CN,  "EVMEventStreamReader: eligible event records = "+eligibleSet, 5, true);
  }

  /**
   * This constructor creates and returns a new EVMEventStreamReader object.
   * @param in  InputStream to read
   * @order  byte order
   * @codePage  name of the code page
   * @eligibleList integer[] containing the monitor event type identifiers to be extracted
   * @tzCalendar the timestamps calendar
   * @evmTrace   a EVMTrace object used for logging
   */
  public EVMStreamReader( InputStream in, int order, String codePage, int[] eligibleList , TzCalendar tzCalendar, EVMTrace evmTrace  )
  {
    // Same setup as the first constructor, but only the ids in eligibleList become eligible. The
    // array must be non-null. An empty array leaves every record to be skipped, a repeated id just
    // sets the same bit again, and a negative id makes BitSet.set throw IndexOutOfBoundsException.
    super( in );
    setByteOrder( order );
    this.codePage = codePage;
    this.tzCalendar = tzCalendar;
    this.evmTrace = evmTrace;
    for( int i=0; i<eligibleList.length;  i++ ) {
      eligibleSet.set( eligibleList[i] );
    }
    evmTrace.trace(CN,  "EVMEventStreamReader: eligible event records = "+eligibleSet, 5, true);
  }

  /**
   * This method returns value of the byteOrder field.
   */
  public int getByteOrder(){
    // Returns 0 when values are read little-endian and any other value for big-endian. After
    // readStreamHeader has run, this is the order taken from the stream, which can differ from the
    // constructor argument.
    return byteOrder;
  }

  /**
   * This method is used to set a new value to byteOrder field.
   * @newOrder  int  the descriptor code of new byte order
   */
  private void setByteOrder( int newOrder ){
    // Only the constructors and readStreamHeader change the order. The byte-order element inside a
    // log header is stored on that record and does not come through here.
    byteOrder = newOrder;
  }

  /**
   * This method returns name of the code page
   */
  public String getCodePage(){
    // Null when no code page was given and no log header has set one; otherwise the Java charset
    // name currently applied to strings.
    return codePage;
  }

  /**
   * This method is used to set a new  value to codePage field.
   @param codePage_id
   */
  private void setCodePage( int codePage_id ){
    // Turns a numeric code page id from a log header into the Java charset name readString will
    // use, e.g. 1208 becomes UTF-8. Ids 895 and 954 share one name, as do 1200 and 13488.
    switch( codePage_id ){
    case 895:
    case 954:
      codePage="Cp33722";
      break;

    case 1200:
    case 13488:
      codePage="UnicodeBigUnmarked";
      break;

    case 1208: /* UTF8 */
      codePage="UTF-8";
      break;

    default:
      // unknown ids become "Cp" and their number, the Java name of the code page
      codePage="Cp" + Integer.toString( codePage_id );
      break;
    }/*end switch*/
  }

  /**
   * This method reads an EVMBufferPoolEvent from Stream .
   * @param  header  EVM_ElementHeader of a BP Event element
   * @return EVM_BPEvent object containing the event data
   * @throws IOException
   */
  private EVM_BPEvent readBPEvent( EVM_ElementHeader header )
  throws IOException
  {

    // Decodes a buffer pool record. The caller has already read the record's 8-byte header and
    // passes it in, so the stream is positioned at the first nested element.
    EVM_BPEvent be = new EVM_BPEvent();

    // Copies the outer header's size, type and id onto the result. This is what lets readNextEvent
    // return the filled event in place of the bare header.
    be.setSize( header.getSize() );
    be.setType( header.getType() );
    be.setElement( header.getElement());

    evmTrace.trace(CN,  "---> event_bufferpool ...", 5);

    // Bytes of this record not yet accounted for. The record size does not include the outer
    // header, which has already been read.
    long datasize = be.getSize();
    while ( datasize > 0){

      // Each nested element begins with its own 8-byte header, read in the current byte order; its
      // size and type drive both the case below and the budget update.
      EVM_ElementHeader eeh = readElementHeader();
      long size = eeh.getSize();
      int type = eeh.getType();
      int element = eeh.getElement();
      // Charges the element before its data is read, e.g. a 200-byte record whose first element is
      // an 8-byte counter leaves 200 - 8 - 8 = 184. Each case must consume exactly size bytes, or
      // the next readElementHeader starts in the middle of a value.
      datasize = datasize - 8 - size;
      switch( element ) {

      // The event time arrives as a nested seconds and microseconds pair, so readTimestamp parses
      // its own two inner element headers within the size bytes.
      case  216:    be.setEvent_time(                 readTimestamp(size)); evmTrace.trace(CN," \t(SQLM_ELM_EVENT_TIME)\tData : "+ be.getEvent_time(), 5);break;
      // Names and paths are read as exactly size bytes of text in the code page currently in
      // force.
      case  321:       be.setDb_name(                    readString(size)); evmTrace.trace(CN," \t(SQLM_ELM_DB_NAME)\tData : "+ be.getDb_name(), 5);break;
      case  322:       be.setDb_path(                    readString(size)); evmTrace.trace(CN," \t(SQLM_ELM_DB_PATH)\tData : "+ be.getDb_path(), 5);break;
      case  572:       be.setBp_name(                    readString(size));evmTrace.trace(CN," \t(SQLM_ELM_BP_NAME)\tData : "+ be.getBp_name(), 5);break;
      // readLELong(size, type) lets the type code decide the width and sign, so a 4-byte unsigned
      // counter and an 8-byte one both end up in the same long setter.
      case  431:be.setPool_data_l_reads(       readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_DATA_L_READS)\tData : "+ be.getPool_data_l_reads(), 5);break;
      case  432:be.setPool_data_p_reads(       readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_DATA_P_READS)\tData : "+ be.getPool_data_p_reads(), 5);break;
      case  433: be.setPool_data_writes(        readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_DATA_WRITES)\tData : "+ be.getPool_data_writes(), 5);break;
      case  434:be.setPool_index_l_reads(     readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_INDEX_L_READS)\tData : "+ be.getPool_index_l_reads(), 5);break;
      case  435:be.setPool_index_p_reads(     readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_INDEX_P_READS)\tData : "+ be.getPool_index_p_reads(), 5);break;
      case  436:be.setPool_index_writes(       readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_INDEX_WRITES)\tData : "+ be.getPool_index_writes(), 5);break;
      // Type 1 marks a value built from nested elements; readTime reads it and returns only the
      // seconds. Any other type is a plain number read according to its type code.
      case  437:if (type == 1)be.setPool_read_time(readTime(size)); else be.setPool_read_time(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_READ_TIME)\tData : "+ be.getPool_read_time(), 5);break;
      case  438:if (type == 1) be.setPool_write_time(readTime(size)); else be.setPool_write_time(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_WRITE_TIME)\tData : "+ be.getPool_write_time(), 5);break;
      case  439:     be.setFiles_closed(             readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_FILES_CLOSED)\tData : "+ be.getFiles_closed(), 5);break;
      case  663:  be.setEvmon_activates(          readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_EVMON_ACTIVATES)\tData : "+ be.getEvmon_activates(), 5);break;
      case  664:    be.setEvmon_flushes(            readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_EVMON_FLUSHES)\tData : "+ be.getEvmon_flushes(), 5);break;
      case  466:be.setPool_index_from_estore(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_INDEX_FROM_ESTORE)\tData : "+ be.getPool_index_from_estore(), 5);break;
      case  465:be.setPool_index_to_estore(  readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_INDEX_TO_ESTORE)\tData : "+ be.getPool_index_to_estore(), 5);break;
      case  464:be.setPool_data_to_estore(    readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_DATA_TO_ESTORE)\tData : "+ be.getPool_data_to_estore(), 5);break;
      case  467:be.setPool_data_from_estore(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_DATA_FROM_ESTORE)\tData : "+ be.getPool_data_from_estore(), 5);break;
      case  617:be.setUnread_prefetch_pages(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_UNREAD_PREFETCH_PAGES)\tData : "+ be.getUnread_prefetch_pages(), 5);break;
      case  481:be.setDirect_reads(         readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_DIRECT_READS)\tData : "+ be.getDirect_reads(), 5); break;
      case  482:be.setDirect_writes(       readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_DIRECT_WRITES)\tData : "+ be.getDirect_writes(), 5); break;
      case  483:be.setDirect_read_reqs( readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_DIRECT_READ_REQS)\tData : "+ be.getDirect_read_reqs(), 5); break;
      case  484:be.setDirect_write_reqs(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_DIRECT_WRITE_REQS)\tData : "+ be.getDirect_write_reqs(), 5); break;
      case  485:                                 if (type == 1)be.setDirect_read_time(readTime(size)); else be.setDirect_read_time(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_DIRECT_READ_TIME)\tData : "+ be.getDirect_read_time(), 5); break;
      case  486:                                 if (type == 1)be.setDirect_write_time(readTime(size)); else be.setDirect_write_time(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_DIRECT_WRITE_TIME)\tData : "+ be.getDirect_write_time(), 5); break;
      case  472:be.setPool_async_data_reads(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_ASYNC_DATA_READS)\tData : "+ be.getPool_async_data_reads(), 5); break;
      case  473:                        be.setPool_async_data_writes(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_ASYNC_DATA_WRITES)\tData : "+ be.getPool_async_data_writes(), 5);  break;
      case  474:                       be.setPool_async_index_writes(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_ASYNC_INDEX_WRITES)\tData : "+ be.getPool_async_index_writes(), 5);  break;
      case  475:if(type==1)be.setPool_async_read_time(readTime(size)); else be.setPool_async_read_time(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_ASYNC_READ_TIME)\tData : "+be.getPool_async_read_time(), 5);break;
      case  476:if(type==1)be.setPool_async_write_time(readTime(size)); else be.setPool_async_write_time(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_ASYNC_WRITE_TIME)\tData : "+be.getPool_async_write_time(), 5);break;
      case  463: be.setPool_async_index_reads(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_ASYNC_INDEX_READS)\tData : "+be.getPool_async_index_reads(), 5); break;
      case  477:be.setPool_async_data_read_reqs(readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_ASYNC_DATA_READ_REQS)\tData : "+be.getPool_async_data_read_reqs(), 5); break;
      // The partial-record flag is taken as a single signed byte, whatever size the header gives.
      case 574: be.setPartial_record(readByte());evmTrace.trace(CN," \t(SQLM_ELM_PARTIAL_RECORD)\tData : "+be.getPartial_record(), 5); break;
      // Ids this reader does not store are traced at level 1 and their data is skipped by the
      // nested header's size, so the loop stays aligned on records that carry extra elements.
      default : evmTrace.trace(CN," \tunknown element "+element+", no data extracted", 1); skip( eeh ); break;
      } // end switch
    } // end while ( datasize > 0)

    // Reached only once datasize has dropped to zero or below, meaning every nested element of the
    // record has been consumed.
    evmTrace.trace(CN,"Event completed. <---");
    evmTrace.flush();

    // Returned even when unknown elements were skipped along the way; setters for elements the
    // record did not carry are never called.
    return be;
  }// end of readBPEvent()

  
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
      // Same header copy as in the other readers: the record's size bounds the element loop below,
      // and its id stays on the returned object.
      ce.setSize(header.getSize());
      ce.setType(header.getType());
      ce.setElement(header.getElement());
      long datasize;
      evmTrace.trace(CN, "---> event_conn ...", 5);
      // Budget for the element loop; passes stop when it reaches zero or below.
      datasize = ce.getSize();
      EVM_ElementHeader eeh;
      long size; int type; int element;
      // Loops until the nested elements have used up the record size. A record whose size is 0
      // returns without reading any element.
      while (datasize > 0)
      { eeh = readElementHeader();
        size = eeh.getSize();
        type = eeh.getType();
        element = eeh.getElement();

        datasize -= 8; // reduce size by the element header
        datasize -= size; // reduce size

        switch (element)
        { case 302 :
            ce.setAgent_id(readLELong(size, type));
            evmTrace.trace(CN, " \t(SQLM_ELM_AGENT_ID)\tData : " + ce.getAgent_id(), 5); // tracing
            break;
          case 314 :
            // The application id is decoded as exactly size bytes of text in the current code
            // page.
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
            // The disconnect time is a nested seconds and microseconds pair, parsed by
            // readTimestamp.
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
          case 228: // U_CPU_T
            // CPU and elapsed times go to readTime without checking the type code. readTime reads
            // the nested seconds element and passes over the microseconds, so the stored value is
            // whole seconds.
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
            // Partial-record flag: one signed byte, regardless of the element size.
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
          default:
            // Unrecognized ids are skipped by the nested header's size, which keeps the loop
            // aligned on the next element.
            evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1); //tracing
            skip(eeh);
            break;
        } // switch element
      } // while
      // The whole record's trace is flushed once the element loop has ended.
      evmTrace.trace(CN, "Event completed. <---");
      evmTrace.flush();
      return(ce);
    } // readConnectionEvent


    /////////////////////////////////////////////////////////////////////////////////
    //
    // connection header event
    //
    /////////////////////////////////////////////////////////////////////////////////

	private EVM_ConnHeaderEvent readConnHeaderEvent(EVM_ElementHeader header) throws IOException {
		
		// Decodes a connection header record (connection time, identifiers, client details and
		// code page id) into a new object whose header fields copy the outer header.
		EVM_ConnHeaderEvent che = new EVM_ConnHeaderEvent();
		che.setSize(header.getSize());
		che.setType(header.getType());
		che.setElement(header.getElement());

		evmTrace.trace(CN, "---> event_connheader ...", 5);
		
		// scan all elements of the event
		for (long datasize=che.getSize(); datasize>0;) {
			// Each pass reads one nested header. The for loop has no update clause because
			// datasize is reduced inside the body.
			EVM_ElementHeader eeh = readElementHeader();
			final long size = eeh.getSize();
			final int element = eeh.getElement();
			final int type = eeh.getType();
			datasize -= 8;  // adjust according event element header size
			datasize -= size;
			switch (element) {
			case 220: // SQLM_ELM_CONN_TIME
				// The connection time is a nested seconds and microseconds pair, handled by
				// readTimestamp.
				che.setConn_time(readTimestamp(size));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CONN_TIME" + ")\t" + "Data : " + che.getConn_time(), 5);
				break;
			case 302: // SQLM_ELM_AGENT_ID
				// Numeric values in this record are boxed with new Long before being stored; the
				// number itself is still read according to the element's type code.
				che.setAgent_id(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_AGENT_ID" + ")\t" + "Data : " + che.getAgent_id(), 5);
				break;
			case 307: // SQLM_ELM_NODE_NUMBER
				che.setNode_number(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_NODE_NUMBER" + ")\t" + "Data : " + che.getNode_number(), 5);
				break;
			case 311: // SQLM_ELM_CODEPAGE_ID
				// The connection's code page id is only recorded here. Unlike the log header, this
				// does not call setCodePage, so string decoding for later records is unchanged.
				che.setCodepage_id(new Long(readLELong(size, type))); 
				evmTrace.trace(CN, " \t(" + "SQLM_ELM_CODEPAGE_ID" + ")\t" + "Data : " + che.getCodepage_id(), 5);
				break;
			case 313: // SQLM_ELM_APPL_NAME
				// Names and ids are read as size bytes of text in the current code page.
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
				// The default is the last branch, so no break is needed after the skip.
				skip(eeh);
			}
		}  // for (long datasize=che.getSize(); datasize>0;)
		// All elements have been consumed; the record's trace is flushed before the record is
		// returned.
		evmTrace.trace(CN, "Event completed. <---");
		evmTrace.flush();
		return che;
	}

	
	/**
	 * read database event
	 */
	private EVM_DBEvent readDBEvent(EVM_ElementHeader eeh)
	throws IOException {
		// Decodes a database record. The working variables are declared once and reused on every
		// pass. eeh_i holds the nested header, so the parameter eeh keeps describing the whole
		// record.
		int             element = 0;
		EVM_DBEvent     dbe     = new EVM_DBEvent();
		EVM_ElementHeader eeh_i = null;
		long            size    = 0;
		long            datasize   = 0;
		int             type    = 0;

		dbe.setSize   (eeh.getSize());
		dbe.setType   (eeh.getType());
		dbe.setElement(eeh.getElement());
		evmTrace.trace(CN, "---> event_db ...", 5);
		// Starts the budget at the record size taken from the outer header.
		datasize = dbe.getSize();
		while(datasize > 0) {
			// Fetches one nested element header; its size and type drive the case below and the
			// budget update.
			eeh_i   = readElementHeader();
			size    = eeh_i.getSize();
			element = eeh_i.getElement();
			type    = eeh_i.getType();
			// each element header occupies 8 bytes in front of its data
			datasize = datasize - 8 - size;
			// Every case consumes exactly its element's bytes, so the next pass starts on a
			// header.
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
		          // The elapsed execution time goes through readTime, which returns the seconds of
		          // a nested seconds and microseconds pair.
		          dbe.setElapsed_exec_time(readTime(size));
				evmTrace.trace(CN,
		        		  			" \t(SQLM_ELM_ELAPSED_EXEC_TIME)"+
		        		  			"\tData : "+dbe.getElapsed_exec_time(),
		        		  			5);
		      	break;
			case 346:          /* SQLM_ELM_ROWS_SELECTED: Rows Returned */
			        // Counters from here on are read by type code with readLELong(size, type),
			        // each stored as a long.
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
		        // High-water values for log usage arrive, like the counters, as numbers of the
		        // width their type code names.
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
		        // The catalog node is read as a number by type code, while the node name below is
		        // text.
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
		        // The catalog node name is text, so it is read with readString using the element
		        // size rather than the type code.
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
		        // Partial-record flag: one signed byte.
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
					evmTrace.trace(CN,
							" \tunknown element "+element+", no data extracted",
							1);
				// Skips using the nested header eeh_i, not the parameter eeh, whose size covers
				// the whole record.
				skip(eeh_i);
				break;
			}
		}
		// The loop has ended with datasize at or below zero; the trace gathered for this record is
		// flushed.
		evmTrace.trace(CN, "Event completed. <---");
		evmTrace.flush();

		return dbe;
	}

			
	/**
	 * Decodes a database header record. It keeps the database name, path and connection time and
	 * skips any other element.
	 */
	private EVM_DBHeaderEvent readDBHeaderEvent(EVM_ElementHeader header) throws IOException {
		
		EVM_DBHeaderEvent dhe = new EVM_DBHeaderEvent();
		
		dhe.setSize(header.getSize());
		dhe.setType(header.getType());
		dhe.setElement(header.getElement());
		
		evmTrace.trace(CN, "---> event_dbheader ...", 5);
		
		// Budget of unread record bytes. The loop below returns once it is used up; for a size of
		// 0 that happens before any element is read.
		long datasize = dhe.getSize(); 
				
		// The only exit is the return inside the loop, so the completion tracing sits there rather
		// than after the loop.
		while (true) {
			
			if (datasize <= 0) {
				evmTrace.trace(CN, "Event completed. <---");
				evmTrace.flush();
				return dhe;
			}
			
			EVM_ElementHeader eeh = readElementHeader();
			
			long size = eeh.getSize();			
			int element = eeh.getElement();
			
			// The type code is fetched and discarded: name and path are read as text and the
			// connection time by readTimestamp, and none of these needs the type code.
			eeh.getType();
			
			// each element header takes 8 bytes in front of its data
			datasize = datasize - 8L - size;
			
			switch (element) { 
			
			case 321:

				// The database name, as size bytes of text in the current code page.
				dhe.setDb_name(readString(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_DB_NAME)\tData : " + dhe.getDb_name(), 5);
				break;
				
			case 322:

				dhe.setDb_path(readString(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_DB_PATH)\tData : " + dhe.getDb_path(), 5);
				break;
				
			case 220:
				// The connection time, a nested seconds and microseconds pair.
				dhe.setConn_time(readTimestamp(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_CONN_TIME)\tData : " + dhe.getConn_time(), 5);
				break;
								
			default:
				evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1);
				// Unknown ids are skipped by their own header size.
				skip(eeh);
			}
		}	
	}

	/**
	 * Decodes a statement history record tied to a deadlock. If its deadlock id turns out to be 0,
	 * the rest of the record is skipped and its trace is dropped instead of flushed; the partly
	 * filled event is still returned.
	 */
	private EVM_StmtHistEvent readStmtHistEvent(EVM_ElementHeader header) throws IOException {
		
		EVM_StmtHistEvent event = new EVM_StmtHistEvent();
		
		event.setSize(header.getSize());
		event.setType(header.getType());
		event.setElement(header.getElement());
		
		evmTrace.trace(CN, "---> event_stmt_history ...", 5);
	
		// Bytes of the record still unread; the loop breaks when this reaches zero or below.
		long datasize = event.getSize();
				
		while (true) {
			if (datasize <= 0)
				break;
			
			EVM_ElementHeader eeh = readElementHeader();
			
			long size = eeh.getSize();			
			int type = eeh.getType();
			int element = eeh.getElement();
			// Charged before the value is read, so inside each case datasize equals the bytes
			// after the current element. The deadlock-id branch relies on this.
			datasize = datasize - 8L - size;

			switch (element) {
			
			case 314:
				
				// Casting the size to int selects readString(int), which checks it with
				// toBufferSize before allocating.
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

				// The section number is read by type code and then boxed into a Long.
				event.setSection_number(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_SECTION_NUMBER)\tData : " + event.getSection_number(), 5);
				break;				

			case 312:
				
				event.setStmt_text(readString((int)size));
				// Only the first 1024 characters of the statement text are traced, e.g. a
				// 5000-character statement logs 1024; the full text is stored on the event.
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_TEXT)\tData : " + event.getStmt_text().substring(0, Math.min(1024, event.getStmt_text().length())), 5);
				break;				
				
			case 509:

				event.setStmt_type(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_TYPE)\tData : " + event.getStmt_type(), 5);
				break;				

			case 652:
				
				// The deadlock id is read by type code and boxed before the zero test.
				event.setDeadlock_id(new Long(readLELong(size, type)));
				
				// a deadlock id of 0 discards the event: skip the rest of its data
				if (event.getDeadlock_id().intValue() == 0) {
					// Skips what is left of the record. For example, a 100-byte record whose first
					// element is a 4-byte deadlock id of 0 has 100 - 8 - 4 = 88 bytes left, and
					// all 88 are skipped here.
					skipBytes((int)datasize);
					// Zeroing the budget ends the loop at the next check, so no further header is
					// read from this record.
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

			case 836:
				
				// Compilation environment elements are skipped by size and traced at level 3.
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
		
		// The trace is dropped only when a deadlock id element was present and read as 0. A record
		// lacking that element is flushed like any other.
		if (event.getDeadlock_id() != null && event.getDeadlock_id().intValue() == 0)
			evmTrace.drop();
		else {
			evmTrace.trace(CN, "Event completed. <---");
			evmTrace.flush();
		}
		
		return event;		
	}
	
	/**
	 * Decodes a data value record for a deadlock participant's statement, with the same
	 * zero-deadlock-id handling as readStmtHistEvent.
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
			
			// The element header plus its data, charged before the value is read.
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
					// Skips the remaining bytes of the record; datasize already excludes the
					// deadlock id element just read.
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
				
				// The value data arrives as text and is decoded with the current code page.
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

				// The value type is a string element, read by size rather than by type code.
				event.setStmt_value_type(readString((int)size));
				evmTrace.trace(CN, " \t(SQLM_ELM_STMT_VALUE_TYPE)\tData : " + event.getStmt_value_type(), 5);
				break;		
									
			default:
				evmTrace.trace(CN, " \tunknown element " + element + ", no data extracted", 1);
				skip(eeh);
			}
		}	
		
		// The trace is discarded when the id was 0 and flushed otherwise; the event is returned
		// either way.
		if (event.getDeadlock_id() != null && event.getDeadlock_id().intValue() == 0)
			evmTrace.drop();
		else {
			evmTrace.trace(CN, "Event completed. <---");
			evmTrace.flush();
		}
				
		return event;
	}
	/**
	 * Decodes a deadlock record: its id, node, start time, connection count and the rolled-back
	 * participant.
	 */
	private EVM_DeadlockEvent readDeadlockEvent(EVM_ElementHeader header)
			throws IOException {
		
		EVM_DeadlockEvent de = new EVM_DeadlockEvent();
		
		de.setSize(header.getSize());
		de.setType(header.getType());
		de.setElement(header.getElement());
		
		evmTrace.trace(CN, "---> event_deadlock ...", 5);
		
		// Budget of unread bytes; each pass removes one element header and its data.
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
					// A zero deadlock id ends parsing. The rest of the record is skipped in one
					// call, so elements after the id are never stored.
					skipBytes((int)datasize);
					datasize = 0L;
				} else 
					evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_ID)\tData : " + de.getDeadlock_id(), 5);
				
				break;				

			case 217:

				// The start time is a nested seconds and microseconds pair.
				de.setStart_time(readTimestamp(size));
				evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : " + de.getStart_time(), 5);
				break;				

			case 653:
				
				de.setDeadlock_node(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_NODE)\tData : " + de.getDeadlock_node(), 5);
				break;				

			case 384:

				// The connection count is read by type code and boxed.
				de.setDl_conns(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_DL_CONNS)\tData : " + de.getDl_conns(), 5);
				break;				

			case 364:

				de.setRolled_back_agent_id(new Long(readLELong(size, type)));
				evmTrace.trace(CN, " \t(SQLM_ELM_ROLLED_BACK_AGENT_ID)\tData : " + de.getRolled_back_agent_id(), 5);
				break;				

			case 365:

				// The rolled-back application id, decoded as text in the current code page.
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
		
		// The record's trace is dropped for a zero id and flushed otherwise.
		if (de.getDeadlock_id() != null && de.getDeadlock_id().intValue() == 0)
			evmTrace.drop();
		else {
			evmTrace.trace(CN, "Event completed. <---");
			evmTrace.flush();
		}
				
		return de;		
	}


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

		// Builds the participant record and copies the outer header's size, type and id onto it.
		EVM_DlConnEvent dde = new EVM_DlConnEvent();
		dde.setSize(header.getSize());
		dde.setType(header.getType());
		dde.setElement(header.getElement());

		// readNextEvent sends both ids 106 and 117 here; only this opening trace line tells them
		// apart.
		if(header.getElement() == 106)
			evmTrace.trace(CN, "---> event_dlconn ...", 5);
        else if(header.getElement() == 117)
        	evmTrace.trace(CN, "---> event_detailed_dlconn ...", 5);

		long datasize = dde.getSize();

		while(datasize > 0) {

			EVM_ElementHeader eeh = readElementHeader();
			long size = eeh.getSize();
			int type = eeh.getType();
			int element = eeh.getElement();
			// The element header comes first, then its data; both are charged before the case
			// reads anything.
			datasize -= 8;
			datasize -= size;

			switch(element) {

				case(314):
					// The application id, as size bytes of text.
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
					// The lock name is kept as hex text in stream byte order rather than decoded
					// as characters, e.g. bytes 0x0A 0xF3 become 0x0AF3.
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
					// Release flags go through readUnsignedBitToHex, which accepts at most four
					// bytes and prints them most significant first, whatever the stream order.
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
                    // The lock wait start time, a nested seconds and microseconds pair.
                    dde.setLock_wait_start_time(readTimestamp(size));
                    evmTrace.trace(CN, " 	(SQLM_ELM_LOCK_WAIT_START_TIME)	Data : "+dde.getLock_wait_start_time(), 5);
                break;
                case(653):
                    dde.setDeadlock_node(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " 	(SQLM_ELM_DEADLOCK_NODE)	Data : "+dde.getDeadlock_node(), 5);
                break;
				case(652):
					dde.setDeadlock_id(new Long(readLELong(size, type)));
					if(dde.getDeadlock_id().intValue() == 0) {
						// no real deadlock: skip the rest of this event
						skipBytes((int)datasize);
						// Ends the loop after the rest of the record has been skipped.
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
					// Element 16 is a nested lock group. readDlConnLock consumes exactly its size
					// bytes through its own loop, and the cast holds because that method always
					// builds an EVM_Lock.
					EVM_Lock dl = (EVM_Lock) readDlConnLock(eeh);
					// Each lock group is appended to the participant, so a record with several
					// groups keeps them all in arrival order.
					dde.addLockElement(dl);

				break;

				case(673):
					dde.setLocks_in_list(new Long(readLELong(size, type)));
					evmTrace.trace(CN, " 	(SQLM_ELM_LOCKS_IN_LIST)	Data : "+dde.getLocks_in_list(), 5);
				break;

				default:
					evmTrace.trace(CN, " 	unknown element " + element +", no data extracted", 1);
					skip(eeh);
				break;
			}
		}
		// For a zero deadlock id the trace of this record is dropped; otherwise it is flushed.
		if (dde.getDeadlock_id() != null && dde.getDeadlock_id().intValue() == 0) {
			evmTrace.drop();
		} else {
			evmTrace.trace(CN,"Event completed. <---");
			evmTrace.flush();
		}
		return dde;
	}


    /**
     * Reads one nested lock group inside a participant record. The outer loop has already charged
     * the group's size, so this method must consume exactly that many bytes before returning.
     */
    private EVM_ElementHeader readDlConnLock(EVM_ElementHeader header)
    throws IOException {
        EVM_Lock ll = new EVM_Lock();
        ll.setSize (header.getSize());
        ll.setType (header.getType());
        ll.setElement (header.getElement());
        evmTrace.trace(CN, "---> logical data group lock ...", 5);
        // The group's own size is the budget; each pass removes an 8-byte header plus its data.
        long datasize = ll.getSize();
        while (datasize > 0) {
            EVM_ElementHeader eeh = readElementHeader();
            long size = eeh.getSize();
            int  type = eeh.getType ();
            int  element = eeh.getElement();
            datasize -= 8;
            datasize -= size;
            switch (element) {
                case 307:
                    // Numeric lock details are read by type code and boxed into Long values.
                    ll.setNode_number(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_NODE_NUMBER)\tData : " + ll.getNode_number(),
                                       5);
                    break;
                case 550:
                    ll.setLock_escalation(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_ESCALATION)\tData : " + ll.getLock_escalation(),
                                       5);
                    break;
                case 552:
                    ll.setLock_mode(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_MODE)\tData : " + ll.getLock_mode(),
                                       5);
                    break;
                case 553:
                    ll.setLock_object_type(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_OBJECT_TYPE)\tData : " + ll.getLock_object_type(),
                                       5);
                    break;
                case 555:
                    ll.setTable_name(readString((int) size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_TABLE_NAME)\tData : " + ll.getTable_name(),
                                       5);
                    break;
                case 556:
                    ll.setTable_schema(readString((int) size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_TABLE_SCHEMA)\tData : " + ll.getTable_schema(),
                                       5);
                    break;
                case 557:
                    ll.setTablespace_name(readString((int) size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_TABLESPACE_NAME)\tData : " + ll.getTablespace_name(),
                                       5);
                    break;
                case 561:
                    ll.setTable_file_id(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_TABLE_FILE_ID)\tData : " + ll.getTable_file_id(),
                                       5);
                    break;
                case 566:
                    ll.setLock_status(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_STATUS)\tData : " + ll.getLock_status(),
                                       5);
                    break;
                case 567:
                    ll.setLock_object_name(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_OBJECT_NAME)\tData : " + ll.getLock_object_name(),
                                       5);
                    break;
                case 652:
                    ll.setDeadlock_id(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_ID)\tData : " + ll.getDeadlock_id(),
                                       5);
                    break;
                case 653:
                    ll.setDeadlock_node(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_NODE)\tData : " + ll.getDeadlock_node(),
                                       5);
                    break;
                case 654:
                    ll.setParticipant_no(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_PARTICIPANT_NO)\tData : " + ll.getParticipant_no(),
                                       5);
                    break;
                case 663:
                    ll.setEvmon_activates(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_EVMON_ACTIVATES)\tData : " + ll.getEvmon_activates(),
                                       5);
                    break;
                case 739:
                    // The lock name as hex digits, in stream order.
                    ll.setLock_name(readStringToHex(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_NAME)\tData : " + ll.getLock_name(),
                                       5);
                    break;
                case 740:
                    ll.setLock_count(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_COUNT)\tData : " + ll.getLock_count(),
                                       5);
                    break;
                case 741:
                    ll.setLock_hold_count(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_HOLD_COUNT)\tData : " + ll.getLock_hold_count(),
                                       5);
                    break;
                case 742:
                    // Attributes and release flags go through readUnsignedBitToHex, which refuses
                    // more than four bytes.
                    ll.setLock_attributes(readUnsignedBitToHex(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_ATTRIBUTES)\tData : " + ll.getLock_attributes(),
                                       5);
                    break;
                case 743:
                    ll.setLock_release_flags(readUnsignedBitToHex(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_RELEASE_FLAGS)\tData : " + ll.getLock_release_flags(),
                                       5);
                    break;
                case 744:
                    ll.setLock_current_mode(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_CURRENT_MODE)\tData : " + ll.getLock_current_mode(),
                                       5);
                    break;
                case 863:
                    ll.setData_partition_id(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_DATA_PARTITION_ID)\tData : " + ll.getData_partition_id(),
                                       5);
                    break;
                default:
                    evmTrace.trace(CN, " \tunknown element " + element +
                                       ", no data extracted",
                                       1);
                    skip(eeh);
                    break;
            }
        }
        // The trace is flushed at the end of the group, before the enclosing participant record
        // finishes.
        evmTrace.trace(CN, "Logical data group completed. <---");
        evmTrace.flush();
        return ll;
    }

    /**
     * Reads the 8 bytes that start every record and element: a 4-byte size, a 2-byte type code and
     * a 2-byte id, all in the current byte order.
     */
    public EVM_ElementHeader readElementHeader() throws IOException {
        EVM_ElementHeader eeh = new EVM_ElementHeader();
        // The size is signed, so a value with its top bit set comes back negative, e.g.
        // little-endian bytes 00 00 00 80 give -2147483648.
        eeh.setSize    (readLEInt());
        eeh.setType    (readLEShort());
        eeh.setElement (readLEShort());
        evmTrace.trace(CN, "\nSize : " + eeh.getSize   () +
                           "\tType : " + eeh.getType   () +
                           "\tElement : " + eeh.getElement(),
                           5);
        return eeh;
    }

    /**
     * Reads a signed 4-byte integer and widens it to long.
     */
    private long readLEInt() throws IOException {
        if (byteOrder == 0) {
            int ch1 = in.read();
            int ch2 = in.read();
            int ch3 = in.read();
            int ch4 = in.read();
            // InputStream.read returns -1 at end of stream. OR-ing the four results is negative if
            // any of them is, so a truncated value throws EOFException.
            if ((ch1 | ch2 | ch3 | ch4) < 0) {
                throw new EOFException();
            }
            // Lowest byte first: bytes 10 00 00 00 give 16. Only the first term is a long, so the
            // top byte shifted by 24 stays an int and sign-extends, e.g. FF FF FF FF gives -1.
            Long result = new Long((long) (ch1 << 0) + (ch2 << 8) +
                                   (ch3 << 16) + (ch4 << 24));
            return result.longValue();
        } else {
            // Big-endian order uses DataInputStream.readInt, which is also signed.
            return readInt();
        }
    }

    /**
     * Reads an 8-byte integer in the current byte order.
     */
    private long readLELong () throws IOException {
        if (byteOrder == 0) {
            // low word first, then high word
            long low = readLEUnsignedInt();
            // The low word is read unsigned so its top bit does not spill into the high word. For
            // example, bytes FF FF FF FF 00 00 00 00 give 4294967295, whereas a signed low word
            // would OR every bit to -1.
            long high = readLEInt();
            return (high << 32) | low;
        } else {
            // Big-endian values come straight from DataInputStream.readLong.
            return readLong();
        }
    }

    // reads a numeric value according to the element's data type code
    private long readLELong (long size, int type) throws IOException {
        // The type code alone picks the width and sign; the size argument is not consulted. Codes
        // 51 and 52 read one byte, 53 and 54 two, 55 and 56 four, and 57 and 58 eight.
        switch (type) {
        case 51:
            // Code 51 takes one byte as 0 to 255; code 52 takes it as a signed byte, -128 to 127.
            return read();
        case 52:
            return readByte();
        case 53:
            return readLEShort();
        case 54:
            // Masking makes the 16-bit value unsigned, e.g. a raw -1 becomes 65535.
            return readLEShort() & 0xFFFF;
        case 55:
            return readLEInt();
        case 56:
            return readLEUnsignedInt();
        case 57:
        case 58:
            return readLELong();
        // Codes outside 51 to 58 yield 0.
        default:
            return 0;
        }
    }

    /**
     * Reads a signed 2-byte integer in the current byte order.
     */
    private short readLEShort() throws IOException {
        if (byteOrder == 0) {
            int ch1 = in.read();
            int ch2 = in.read();
            if ((ch1 | ch2) < 0) {
                throw new EOFException();
            }
            // Adds the low byte and the high byte shifted by 8, then narrows to short: bytes 34 12
            // give 4660, and FF FF give 65535, which narrows to -1.
            return (short) (((short)ch1 << 0) + ((short)ch2 << 8));
        } else {
            // Big-endian order uses DataInputStream.readShort.
            return readShort();
        }
    }

    /**
     * Reads an unsigned 4-byte integer into a long, in the range 0 to 4294967295.
     */
    private long readLEUnsignedInt() throws IOException {
        if (byteOrder == 0) {
            int ch1 = in.read();
            int ch2 = in.read();
            int ch3 = in.read();
            int ch4 = in.read();
            if ((ch1 | ch2 | ch3 | ch4) < 0) {
                throw new EOFException();
            }
            // Every weight is a long, so no term overflows: FF FF FF FF gives 255 + 65280 +
            // 16711680 + 4278190080 = 4294967295.
            Long result = new Long(ch1 + ch2 * 256L + ch3 * 65536L + ch4 * 16777216L);
            return result.longValue();
        } else {
            // Big-endian order uses readUnsignedInt below, since DataInputStream has no unsigned
            // int reader.
            return readUnsignedInt();
        }
    }

    /**
     * Decodes the log header record, which names the server, the instance and the monitor, and
     * carries the code page that later strings are decoded with.
     */
    private EVM_LogHeader readLogHeader(EVM_ElementHeader header) throws IOException {
        EVM_LogHeader elh = new EVM_LogHeader();
        elh.setSize(header.getSize ());
        elh.setType(header.getType ());
        elh.setElement (header.getElement());
        evmTrace.trace(CN, "---> event_log_header ...", 5);
        // Budget of unread record bytes for the element loop.
        long datasize = elh.getSize();
        while (datasize > 0) {
            EVM_ElementHeader eeh = readElementHeader();
            long size   = eeh.getSize ();
            int  element = eeh.getElement();
            datasize -= 8;
            datasize -= size;
            switch (element) {
                case 304:
                    // The server product id, as text in the code page in force so far.
                    elh.setServer_prdid(readString(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_SERVER_PRDID)\tData : " + elh.getServer_prdid(),
                                       5);
                    break;
                case 306:
                    elh.setServer_instance_name(readString(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_SERVER_INSTANCE_NAME)\tData : " + elh.getServer_instance_name(),
                                       5);
                    break;
                case 517:
                    elh.setEvent_monitor_name(readString(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_MONITOR_NAME)\tData : " + elh.getEvent_monitor_name(),
                                       5);
                    break;
                case 311:
                    // The code page id is read as 2 bytes, whatever the element size or type code
                    // says.
                    elh.setCodepage_id(readLEShort());
                    // Takes effect at once: strings read after this, including any later in this
                    // same header, decode with the new charset, while strings already read keep
                    // the old one.
                    setCodePage (elh.getCodepage_id());
                    evmTrace.trace(CN, " \t(SQLM_ELM_CODEPAGE_ID)\tData : " + elh.getCodepage_id(),
                                       5);
                    break;
                case 331:
                    // The territory code is also read as 2 bytes.
                    elh.setTerritory_code(readLEShort());
                    evmTrace.trace(CN, " \t(SQLM_ELM_TERRITORY_CODE)\tData : " + elh.getTerritory_code(),
                                       5);
                    break;
                case 516:
                    // Version, node count and byte order are each read as a 4-byte signed value.
                    elh.setVersion(readLEInt());
                    evmTrace.trace(CN, " \t(SQLM_ELM_VERSION)\tData : " + elh.getVersion(),
                                       5);
                    break;
                case 456:
                    elh.setNum_nodes_in_db2_instance(readLEInt());
                    evmTrace.trace(CN, " \t(SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE)\tData : " + elh.getNum_nodes_in_db2_instance(),
                                       5);
                    break;
                case 520:
                    // The byte order found here is stored on the log header only; the reader's own
                    // byteOrder keeps the value from the constructor or the stream header.
                    elh.setByte_order(readLEInt());
                    evmTrace.trace(CN, " \t(SQLM_ELM_BYTE_ORDER)\tData : " + elh.getByte_order(),
                                       5);
                    break;
                default:
                    evmTrace.trace(CN, " \tunknown element " + element +
                                       ", no data extracted",
                                       1);
                    // Unknown elements are skipped by their header size.
                    skip(eeh);
            }
        }
        // Flushes the header's trace once all its elements have been consumed.
        evmTrace.trace(CN, "Event completed. <---");
        evmTrace.flush();
        return elh;
    }

    /**
     * Discards the data of one element or record using the size from its header, after a level 5
     * trace of how many bytes are skipped.
     */
    private void skip(EVM_ElementHeader eeh) throws IOException {
        evmTrace.trace(CN, " \t-> skipping " + eeh.getSize() + " bytes",
                           5);
        // The size is narrowed to int for skipBytes.
        skipBytes((int) eeh.getSize());
    }

    /**
     * True only for ids whose bit a constructor set, e.g. 112 after the default constructor, but
     * not after one built with {100, 101}.
     */
    private boolean isEligible(int elementID) {
        return eligibleSet.get(elementID);
    }

    /**
     * Reads one complete record from the current position. It returns either the decoded event
     * object or, when the record is skipped, the bare header, so a caller can tell them apart by
     * runtime class. The byte order in force must match the stream, as set by the constructor or
     * readStreamHeader.
     */
    public EVM_ElementHeader readNextEvent() throws IOException {
        evmTrace.trace(CN, "Reading next event record ...", 5);
        // If the record is not parsed, skip uses this header's size to pass over it.
        EVM_ElementHeader eeh = readElementHeader();
        // Each supported id has a case. The event readers return subtypes of EVM_ElementHeader,
        // which is why their results can replace eeh.
        switch (eeh.getElement()) {
            case 100:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DB)", 5);
                // A record whose id is not eligible is skipped whole by its size, so none of its
                // elements are parsed or traced.
                if (isEligible (100))
                    eeh = readDBEvent(eeh);
                else
                    skip(eeh);
                break;
            case 101:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_CONN)", 5);
                if (isEligible (101))
                    eeh = readConnectionEvent(eeh);
                else
                    skip(eeh);
                break;
            case 103:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_STMT)", 5);
                if (isEligible (103))
                    eeh = readStmtEvent(eeh);
                else
                    skip(eeh);
                break;
            case 102:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_TABLE)", 5);
                if (isEligible (102))
                    eeh = readTableEvent(eeh);
                else
                    skip(eeh);
                break;
            case 107:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_TABLESPACE)", 5);
                if (isEligible (107))
                    eeh = readTablespaceEvent(eeh);
                else
                    skip(eeh);
                break;
            case 104:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_XACT)", 5);
                if (isEligible (104))
                    eeh = readTransactionEvent(eeh);
                else
                    skip(eeh);
                break;
            case 105:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DEADLOCK)", 5);
                if (isEligible (105))
                    eeh = readDeadlockEvent(eeh);
                else
                    skip(eeh);
                break;
            case 106:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DLCONN)", 5);
                // Plain participant records share their reader with the detailed ones handled
                // below (117).
                if (isEligible (106))
                    eeh = readDlConnEvent(eeh);
                else
                    skip(eeh);
                break;
            case 117:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DETAILED_DLCONN)", 5);
                if (isEligible (117))
                    eeh = readDlConnEvent(eeh);
                else
                    skip(eeh);
                break;
            case 112:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_BUFFERPOOL)", 5);
                if (isEligible (112))
                    eeh = readBPEvent(eeh);
                else
                    skip(eeh);
                break;
            case 111:
                evmTrace.trace(CN, " \t" +
                               "SQLM_ELM_EVENT_OVERFLOW," +
                               " unsupported event type, no data extracted",
                               3);
                // Overflow records have no reader; they are skipped regardless of eligibleSet and
                // traced at level 3.
                skip(eeh);
                break;
            case 113:
                evmTrace.trace(CN, " \t" +
                               "SQLM_ELM_EVENT_SUBSECTION," +
                               " unsupported event type, no data extracted",
                               3);
                skip(eeh);
                break;
            case 120:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_STMT_HISTORY)", 5);
                if (isEligible (120))
                    eeh = readStmtHistEvent(eeh);
                else
                    skip(eeh);
                break;
            case 121:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DATA_VALUE)", 5);
                if (isEligible (121))
                    eeh = readStmtValsEvent(eeh);
                else
                    skip(eeh);
                break;
            case 114:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_LOG_HEADER)", 5);
                // A log header may change the code page. When it is not eligible, the skip leaves
                // the code page as it was.
                if (isEligible (114))
                    eeh = readLogHeader (eeh);
                else
                    skip(eeh);
                break;
            case 115:
                evmTrace.trace(CN, " \t" +
                               "SQLM_ELM_EVENT_CONTROL," +
                               " unsupported event type, no data extracted",
                               3);
                skip(eeh);
                break;
            case 116:
                evmTrace.trace(CN, " \t" +
                               "SQLM_ELM_EVENT_LOCK_LIST," +
                               " unsupported event type, no data extracted",
                               3);
                skip(eeh);
                break;
            case 109:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_START)", 5);
                if (isEligible (109))
                    eeh = readStartEvent (eeh);
                else
                    skip(eeh);
                break;
            case 108:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DBHEADER)", 5);
                if (isEligible (108))
                    eeh = readDBHeaderEvent(eeh);
                else
                    skip(eeh);
                break;
            case 110:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_CONNHEADER)", 5);
                if (isEligible (110))
                    eeh = readConnHeaderEvent(eeh);
                else
                    skip(eeh);
                break;
            default:
                evmTrace.trace(CN, " \tunknown event type " + eeh.getElement() +
                                   ", no data extracted",
                                   1);
                // Unknown record ids are skipped by size, so reading can continue with the next
                // record.
                skip(eeh);
        }
        // Flushes whatever trace remains, including the lines written for skipped records.
        evmTrace.flush();
        // eeh is the event when a reader ran, and otherwise the header as read.
        return eeh;
    }

    /**
     * Parses the nested elements of an SQLCA group, datasize bytes in all. Each inner header is
     * read directly, so no header trace is written.
     */
    private EVM_SQLCA readSQLCA(long datasize) throws IOException {
        EVM_SQLCA sqlca = new EVM_SQLCA();
        while (datasize > 0) {
            // The header is read inline: a 4-byte size, a 2-byte type that is discarded, then a
            // 2-byte id.
            long size = readLEInt();
            readLEShort();
            int  element = readLEShort();
            datasize -= 8;
            datasize -= size;
            switch (element) {
                case 577:
                    // SQLCODE and the message length are read as 4-byte signed values, regardless
                    // of the element size.
                    sqlca.setSqlcode((int) readLEInt());
                    break;
                case 578:
                    sqlca.setSqlerrml((int) readLEInt());
                    break;
                case 579:
                    // The text parts are read as size bytes in the current code page.
                    sqlca.setSqlerrmc(readString(size));
                    break;
                case 580:
                    sqlca.setSqlerrp(readString(size));
                    break;
                case 581:
                    sqlca.setSqlerrd(readString(size));
                    break;
                case 582:
                    sqlca.setSqlwarn(readString(size));
                    break;
                case 583:
                    sqlca.setSqlstate(readString(size));
                    break;
                default:
                    // Other ids are skipped by size without a trace.
                    skipBytes((int) size);
            }
        }
        return sqlca;
    }

  
  
  /**
   * Decodes a start record, which holds only a start time.
   */
  private EVM_StartEvent readStartEvent( EVM_ElementHeader header ) throws java.io.IOException {
    EVM_StartEvent ste = new EVM_StartEvent();
    ste.setSize( header.getSize() );
    ste.setType( header.getType() );
    ste.setElement( header.getElement() );
    
    evmTrace.trace(CN, "---> event_start ...", 5 ); 
    
    // A loop with no update clause; datasize is reduced inside the body.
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
          // Only type 1, a nested seconds and microseconds pair, is parsed as a timestamp.
          if( type == 1 ) {
            java.sql.Timestamp ts = readTimestamp( size );
            ste.setStart_time( ts );
            evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : " + ste.getStart_time(), 5);
          } else {
            evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : \t(unexpected type, no data extracted)", 1);          
            // Any other type is read into a scratch buffer and dropped, so the next header lines
            // up. toBufferSize first rejects a negative size or one above Integer.MAX_VALUE.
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
   * Decodes a statement record: identifiers, text, start and stop times, CPU times, counters and
   * the outcome from the SQLCA.
   */
  private EVM_StatementEvent readStmtEvent( EVM_ElementHeader header ) throws java.io.IOException {
    EVM_StatementEvent se = new EVM_StatementEvent();
    se.setSize( header.getSize() );
    se.setType( header.getType() );
    se.setElement( header.getElement() );
    
    evmTrace.trace(CN, "---> event_stmt ...", 5);          
    
    // One pass per nested element; the record size bounds the loop.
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
          // The agent id is read by type code.
          se.setAgent_id( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_AGENT_ID)\tData : " + se.getAgent_id(), 5);          
          break;
          
        case 399:
          se.setAgents_top( readLELong( size, type ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_AGENTS_TOP)\tData : " + se.getAgents_top(), 5 );          
          break;
          
        case 314:
          // Text elements use readString(long), which validates the size before allocating.
          se.setAppl_id( readString( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_APPL_ID)\tData : " + se.getAppl_id(), 5);          
          break;
          
        case 612:
          // The blocking cursor flag: one signed byte.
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
          // The statement start time: a nested seconds and microseconds pair.
          se.setStmt_start( readTimestamp( size ) );
          evmTrace.trace(CN, " \t(SQLM_ELM_STMT_START)\tData : " + se.getStmt_start(), 5 );          
          break;
          
        case 217:
          if( type == 1 ) {
            se.setStart_time( readTimestamp( size ) );
            evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : " + se.getStart_time(), 5 );          
          } else {
            evmTrace.trace(CN, " \t(SQLM_ELM_START_TIME)\tData : \t(unexpected type, no data extracted)", 1 );          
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
          
        case 228:
          if( type == 1 ) {
            // Type 1 is a nested seconds and microseconds pair reduced to seconds by readTime; any
            // other type is a plain number read by its code.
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
          
        case 576:
          evmTrace.trace(CN, " \t(SQLM_ELM_SQLCA)\tData : ");
          if( type == 1 ) {
            // The group's size is handed to readSQLCA as its own budget, so readSQLCA consumes
            // exactly this element's bytes.
            EVM_SQLCA sqlca = readSQLCA( size );
            
            // Only SQLCODE and SQLSTATE are kept on the statement; the other SQLCA parts are read
            // and discarded.
            se.setSqlcode( sqlca.getSqlcode() );
            se.setSqlstate( sqlca.getSqlstate() );
          } else {
            evmTrace.trace(CN, " \t(unexpected type, no data extracted)", 1 );          
            // An unexpected type still has its bytes consumed, so the next element header lines
            // up.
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
          
        case 664:
          // Flush counts are skipped in statement records and traced at level 3.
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
          // The request id is read as 8 bytes in the current byte order, whatever the element's
          // type code or size.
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
   * Reads the stream header that precedes the records: byte order, size and version. Calling it
   * switches the reader to the stream's byte order for all later values.
   */
  public EVM_StreamHeader readStreamHeader() throws java.io.IOException, com.ibm.db2pm.server.excp.EVMException {
    EVM_StreamHeader esh = new EVM_StreamHeader();

    evmTrace.trace(CN, "===> Reading Event Stream Header Record");
    
    // The byte order word is read big-endian with readInt, because the order is not known yet:
    // bytes 00 00 00 00 give 0, which selects the little-endian helpers, and 00 00 00 01 give 1.
    esh.setByteOrder( readInt() );
    // Applied before the next two reads, so size and version already decode in the stream's order.
    setByteOrder(esh.getByteOrder());
    
    esh.setSize( readLEInt() );
    esh.setVersion( readLEInt() );
  
    evmTrace.trace(CN, "Byte Order \t: " + esh.getByteOrder() + 
                                 " \tSize \t: " + esh.getSize() +
                                 " \tVersion \t: " + esh.getVersion(), 5 );
    evmTrace.flush();
    
    // Versions 1 to 4 are rejected with EVMException code 101; any other value, including 0 and
    // negatives, is accepted.
    switch( (int) esh.getVersion() ) {
      case 1:
      case 2:
      case 3:
      case 4:
        throw new com.ibm.db2pm.server.excp.EVMException( "DB2 Version not supported.", 101 );
    }
    
    // The header is returned after its trace has been flushed.
    return esh;
  }


  /**
   * Validates an element size before it is used as an array length.
   */
  private static int toBufferSize( long size ) throws java.io.IOException {
    // A negative size, or one above Integer.MAX_VALUE, throws an IOException that names the size,
    // e.g. -1 gives "Invalid element size: -1", instead of failing in the allocation.
    if( size < 0 || size > Integer.MAX_VALUE ) {
      throw new java.io.IOException( "Invalid element size: " + size );
    }
    return (int) size;
  }


  /**
   * Reads exactly size bytes and decodes them with the current code page.
   */
  private String readString( int size ) throws java.io.IOException {
    byte[] buffer = new byte[ toBufferSize( size ) ];
    // readFully throws EOFException if the stream ends before size bytes, so a short read cannot
    // produce a truncated string.
    readFully( buffer );
    String s = null;
    
    // A null code page means no conversion was requested.
    if( codePage != null ) {
      // Code page conversion activated ?
      try {
        s = new String( buffer, codePage );
      } catch (java.io.UnsupportedEncodingException e) {
        evmTrace.trace(CN, e.toString() + ", code page ignored." , 1, true );
        // If Java does not know the charset name, the error is traced at level 1 and the bytes are
        // decoded with the platform default instead of failing the record.
        s = new String( buffer );
	  }
    } else {
      // Platform default decoding when no code page is set.
      s = new String( buffer );
	}
		
    return s;
  }
    
  
  /**
   * Checks the long size with toBufferSize before narrowing it for the int version.
   */
  private String readString( long size )  throws java.io.IOException {
    return readString( toBufferSize( size ) );
  }


  /**
   * Renders size raw bytes as 0x followed by two uppercase hex digits per byte, in stream order; a
   * size of 0 yields just 0x.
   */
  private String readStringToHex( long size ) throws java.io.IOException {
    StringBuffer hex = new StringBuffer( "0x" );
    int read = 0, left = 0, right = 0;

    // read returns 0 to 255, or -1 at the end of the stream; the -1 case throws EOFException
    // below.
    for ( int i=0; i < size; i++ ) {
      read = read();
      if( read < 0 ) {
        throw new java.io.EOFException();
      }
      // High nibble first, e.g. byte 0xF3 gives F and then 3.
      left = read >> 4;
      hex.append( hexChars[left] );
      right = read & 0x0F;
      hex.append( hexChars[right]);
    }

    return hex.toString();
  }
  

  /**
   * Renders a value of up to four bytes as hex, most significant byte first, whatever the stream's
   * byte order.
   */
  private String readUnsignedBitToHex( long size ) throws java.io.IOException {
    StringBuffer hex = new StringBuffer( "0x" );
    int[] read = new int[4];
    int left = 0, right = 0, k = 0;

    // More than four bytes would not fit the four-slot buffer, so such a size is refused with an
    // IOException.
    if (size > read.length) {
      throw new java.io.IOException( "Invalid element size: " + size );
    }

    for (int i=0; i < size; i++) {
      // Data is stored in new java byte array in byte order received from input stream (network)
      if (byteOrder == 0) {
        // Little-endian data is stored back to front. For example, bytes 01 02 with size 2 land as
        // read[1]=01 and read[0]=02 and print as 0x0201; big-endian bytes keep their positions.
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
      // Each stored byte is printed as two hex digits, from read[0] up to index size - 1.
      left = read[i] >> 4;
      hex.append( hexChars[left] );
      right = read[i] & 0x0F;
      hex.append( hexChars[right]);
    }

    return hex.toString();
  }
  

  
  /**
   * Decodes a table record: table name, schema and type, row and overflow counters, and the event
   * time.
   */
  private EVM_TableEvent readTableEvent( EVM_ElementHeader header ) throws java.io.IOException {
    EVM_TableEvent te = new EVM_TableEvent();
    te.setSize( header.getSize() );
    te.setType( header.getType() );
    te.setElement( header.getElement() );
    
    evmTrace.trace(CN, "---> event_table ..." );
    
    // Bytes of the record left to read; passes stop at zero or below.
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
          // The event time: a nested seconds and microseconds pair.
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
          // Table name and schema are text in the current code page.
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
          // Other ids are traced at level 1 and skipped, which leaves the stream on the next
          // header.
          skip(eeh);
      }
    } 
    
    evmTrace.trace(CN, "Event completed. <---");
    evmTrace.flush();
    
    return te;
  }

  
  /**
   * Decodes a tablespace record: mostly buffer pool and direct I/O counters, plus the tablespace
   * name and the event time.
   */
  private EVM_TablespaceEvent readTablespaceEvent(EVM_ElementHeader header) throws IOException { 
        
    EVM_TablespaceEvent te = new EVM_TablespaceEvent();
    te.setSize(header.getSize());
    te.setType(header.getType());
    te.setElement(header.getElement());
    this.evmTrace.trace(this.CN, "---> event_tablespace ...");

    // Budget of unread record bytes.
    long datasize = te.getSize();
    while ( datasize > 0 ) {
      
      EVM_ElementHeader eeh = this.readElementHeader();

      long size    = eeh.getSize();
      int  type    = eeh.getType();
      int  element = eeh.getElement();
      
      datasize = datasize - 8;
      datasize = datasize - size;
      
      switch ( element ) {
        
        // The event time, as a nested seconds and microseconds pair.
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

        case 437:  
          // Type 1 marks a nested seconds and microseconds pair, returned by readTime as seconds;
          // other types are plain numbers.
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

        // Unrecognized elements are skipped by size.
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
  // Parses a nested time value of datasize bytes: a seconds element (id 300) and, if bytes remain,
  // a microseconds element (id 301). Only the seconds are returned.
  long seconds=0;
  // The inner header is read inline: its size, a discarded type, then its id.
  long size = this.readLEInt();
  this.readLEShort();
  long element=this.readLEShort();
  // Charges the first inner element. For example, a datasize of 24 minus 8 minus 4 leaves 12, so a
  // second element follows; a datasize of 12 leaves 0 and parsing stops after the seconds.
  datasize = datasize - 8;
  datasize = datasize - size;
  if ( element == 300) {
    // The seconds are read as a 4-byte signed value.
    seconds=this.readLEInt(); 
  }
  if (datasize>0){
    size = this.readLEInt();
    this.readLEShort();
    element=this.readLEShort();
    if ( element == 301) {
      // The microseconds are read only to move past them.
      this.readLEInt(); 
    }
  }
  
  return seconds;
  }
    
	/**
	 * Parses the same seconds and microseconds pair as readTime and turns it into a Timestamp.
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
      // The seconds, as a 4-byte signed value; stays 0 if the first inner id is not 300.
      seconds=this.readLEInt(); 
    }
    if (datasize>0){
      size = this.readLEInt();
      this.readLEShort();
      element=this.readLEShort();
      if ( element == 301) {
        // The microseconds, 4 bytes; stays 0 when the element holds only seconds.
        microseconds= this.readLEInt(); 
      }
    }
                
    // With a calendar, construction is delegated to it, with the microseconds converted to
    // nanoseconds, e.g. 250 becomes 250000.
    if (this.tzCalendar != null) {
    	ts = this.tzCalendar.getTimestamp(seconds, (int)(microseconds * 1000));
    } else {
    	// Without a calendar, seconds since the epoch become milliseconds, e.g. 1000 seconds gives
    	// 1000000 ms. setNanos then sets the fraction, so 250 microseconds give 250000 nanos.
    	ts = new Timestamp(seconds * 1000);
    	ts.setNanos((int)(microseconds * 1000));
    }

		return ts;
	}
	
                /**
                 * Decodes a unit-of-work record: ids, lock counters, status, start and stop times,
                 * CPU times, log space and row counts.
                 */
                private EVM_TransactionEvent readTransactionEvent(EVM_ElementHeader header) throws IOException{ 
                        
    EVM_TransactionEvent te = new EVM_TransactionEvent();
    te.setSize(header.getSize());
    te.setType(header.getType());
    te.setElement(header.getElement());
                       
                        this.evmTrace.trace(this.CN, "---> event_xact ...");
                        
    // Budget of unread record bytes.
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
          
        // The stop time element is stored as the unit of work's stop time. Both start and stop
        // times are nested seconds and microseconds pairs.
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
        
        // CPU times go through readTime regardless of type code and are kept as seconds.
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
        // Unknown elements are skipped by their header size.
        this.skip(eeh);
      }       
                        
                }
                
                // Flushes the record's trace once the budget is used up.
                this.evmTrace.trace(this.CN, "Event completed. <---");
                this.evmTrace.flush();

                return te;
    }
                
                /**
                 * Reads an unsigned big-endian 4-byte value; readLEUnsignedInt uses it when
                 * byteOrder is not 0.
                 */
                private long readUnsignedInt() throws IOException{
                        // Reads through the same wrapped stream as every other method.
                        InputStream in = this.in;

    int ch1 = in.read();
    int ch2 = in.read();
                        int ch3 = in.read();
                        int ch4 = in.read();
        
                        // End-of-stream check, the same as in the little-endian helpers.
                        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();

                        // Highest byte first, with each weight a long: bytes 00 00 01 02 give 258,
                        // and FF FF FF FF give 4294967295.
                        Long result = new Long ((ch4 + (ch3 * 256L) + (ch2 * 65536L) + (ch1 * 16777216L)));
                        return result.longValue();
                }
}
