package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.base.TzCalendar;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;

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
   * This is the simple class name used to tag trace lines; without a dot, lastIndexOf gives -1 and
   * the whole name is kept.
   */
  private final String CN                   = getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
  /**
   * Zero only until a constructor stores the order passed in; no other code shown changes it after
   * that.
   */
  private int byteOrder = 0;
  private String codePage = null;
  private BitSet eligibleSet = new BitSet();

  // EVM trace object
  private EVMTrace evmTrace = null;

  /**
   * Index 0 to 15 maps to its upper-case hex digit.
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
    super( in );
    setByteOrder( order );
    this.codePage = codePage;
    this.tzCalendar = tzCalendar;
    this.evmTrace = evmTrace;
    // The default eligible set is the ids 100 to 130 inclusive, which is 31 ids.
    for( int i=100;  i <= 130;  i++ ) {
      eligibleSet.set( i );
    }
    // evmTrace is used here straight away, so it must not be null in either constructor.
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
    super( in );
    setByteOrder( order );
    this.codePage = codePage;
    this.tzCalendar = tzCalendar;
    this.evmTrace = evmTrace;
    // Only the listed ids are eligible. A repeated id sets the same bit again and has no further
    // effect. A negative id makes BitSet throw, and a null list throws before anything is set.
    for( int i=0; i<eligibleList.length;  i++ ) {
      eligibleSet.set( eligibleList[i] );
    }
    evmTrace.trace(CN,  "EVMEventStreamReader: eligible event records = "+eligibleSet, 5, true);
  }

  /**
   * This method returns value of the byteOrder field.
   */
  public int getByteOrder(){
    return byteOrder;
  }

  /**
   * This method is used to set a new value to byteOrder field.
   * @newOrder  int  the descriptor code of new byte order
   */
  private void setByteOrder( int newOrder ){
    byteOrder = newOrder;
  }

  /**
   * This method returns name of the code page
   */
  public String getCodePage(){
    return codePage;
  }

  /**
   * This method is used to set a new  value to codePage field.
   @param codePage_id
   */
  private void setCodePage( int codePage_id ){
    // Two pairs of ids each share one Java charset name, so getCodePage cannot tell the two ids in
    // a pair apart.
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
      // unknown ids are kept as their number
      codePage=Integer.toString( codePage_id );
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

    EVM_BPEvent be = new EVM_BPEvent();

    // The event keeps its own header's size, type and element so callers can read them later.
    be.setSize( header.getSize() );
    be.setType( header.getType() );
    be.setElement( header.getElement());

    evmTrace.trace(CN,  "---> event_bufferpool ...", 5);

    // This counts only the sub-elements' bytes inside this event, not the header that was already
    // read for it.
    long datasize = be.getSize();
    // The loop ends once the remaining count reaches zero or drops below it, so sub-element sizes
    // that overrun the event size also end it.
    while ( datasize > 0){

      // Each pass must consume exactly the header and its payload, or the next header would be
      // read from the wrong position.
      EVM_ElementHeader eeh = readElementHeader();
      long size = eeh.getSize();
      int type = eeh.getType();
      int element = eeh.getElement();
      // Each sub-element costs its 8-byte header plus its payload; for example, 100 bytes left,
      // minus 8, minus a 4-byte value, leaves 88.
      datasize = datasize - 8 - size;
      switch( element ) {

      case  216:    be.setEvent_time(                 readTimestamp(size)); evmTrace.trace(CN," \t(SQLM_ELM_EVENT_TIME)\tData : "+ be.getEvent_time(), 5);break;
      case  321:       be.setDb_name(                    readString(size)); evmTrace.trace(CN," \t(SQLM_ELM_DB_NAME)\tData : "+ be.getDb_name(), 5);break;
      case  322:       be.setDb_path(                    readString(size)); evmTrace.trace(CN," \t(SQLM_ELM_DB_PATH)\tData : "+ be.getDb_path(), 5);break;
      case  572:       be.setBp_name(                    readString(size));evmTrace.trace(CN," \t(SQLM_ELM_BP_NAME)\tData : "+ be.getBp_name(), 5);break;
      case  431:be.setPool_data_l_reads(       readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_DATA_L_READS)\tData : "+ be.getPool_data_l_reads(), 5);break;
      case  432:be.setPool_data_p_reads(       readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_DATA_P_READS)\tData : "+ be.getPool_data_p_reads(), 5);break;
      case  433: be.setPool_data_writes(        readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_DATA_WRITES)\tData : "+ be.getPool_data_writes(), 5);break;
      case  434:be.setPool_index_l_reads(     readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_INDEX_L_READS)\tData : "+ be.getPool_index_l_reads(), 5);break;
      case  435:be.setPool_index_p_reads(     readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_INDEX_P_READS)\tData : "+ be.getPool_index_p_reads(), 5);break;
      case  436:be.setPool_index_writes(       readLELong(size,type));evmTrace.trace(CN," \t(SQLM_ELM_POOL_INDEX_WRITES)\tData : "+ be.getPool_index_writes(), 5);break;
      // Time elements are read with readTime when the header type is 1 and as a long number for
      // any other type; the other time cases below follow the same rule.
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
      // This reads a single byte, whatever size the header gives.
      case 574: be.setPartial_record(readByte());evmTrace.trace(CN," \t(SQLM_ELM_PARTIAL_RECORD)\tData : "+be.getPartial_record(), 5); break;
      // Unknown elements are skipped with their header so that the stream stays aligned on the
      // next sub-element.
      default : evmTrace.trace(CN," \tunknown element "+element+", no data extracted", 1); skip( eeh ); break;
      } // end switch
    } // end while ( datasize > 0)

    evmTrace.trace(CN,"Event completed. <---");
    // Each finished event flushes the trace, so its lines are written out before the next event is
    // read.
    evmTrace.flush();

    return be;
  }// end of readBPEvent()

}
