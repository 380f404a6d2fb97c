/*
 * Decodes a binary event monitor stream into event objects. A stream header comes first; it fixes
 * the byte order and rejects old versions. After that, each call to readNextEvent reads one 8-byte
 * record header (4-byte size, 2-byte type, 2-byte element id) and hands the remaining size to the
 * reader for that record kind. Each record reader loops over nested elements that carry the same
 * 8-byte header, subtracts 8 plus the element size from what is left, and sends known element ids
 * to a setter while skipping the rest by size. Two values are shared across all records:
 * byte_order, which readEventStreamHeader sets and which selects the decoding of every multi-byte
 * read, and codepage_id, which a log header record can replace and which then governs every later
 * string. readEventStreamHeader must therefore run before readNextEvent, and the position stays
 * aligned only while each element consumes exactly its declared size.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.excp.EVM_SQLM_CONST;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

// Parses a DB2 event monitor data stream (restructuring the different
// blocks in the received data stream) and creates the appropriate event
// objects.

class EventStreamReader
    extends BufferedInputStream
    implements EVM_SQLM_CONST
{

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n(C) Copyright Example Corp.\n";
    
	static final int LOAD_DB2_VERSION_NOT_SUPPORTED = 600;

	/**
	 * Zero selects little-endian decoding in the readLE* methods, and any other value selects
	 * big-endian. It starts as the constructor argument and is replaced by readEventStreamHeader
	 * with the value read from the stream.
	 */
	private int byte_order;
	/**
	 * Charset name used by readString; null means the platform default. A codepage element in a
	 * log header record replaces it for the rest of the stream.
	 */
	private String codepage_id;
	
	/**
	 * Upper bound on the bytes still left in a record. The connection header, database header, log
	 * header, subsection, transaction and connection readers check it before each element, and a
	 * larger remainder throws CORRUPTED_STREAM.
	 */
	static final int MAX_EVENT_DATA_SIZE = 35072;

	/** Trace destination of this reader */
	private TraceRouter2 trcRouter = null;
	
	/**
	 * When set, readTimestamp builds its timestamps through this calendar. When null,
	 * readTimestamp treats the seconds value as seconds since the epoch.
	 */
	private TzCalendar calendar  =null;
	/**
	 * Handed to the constructors of most event objects built here. The connection event, database
	 * header, log header and start event are created without it.
	 */
	private PEInstanceData peInstData = null;

	/**
	 * The 131072-byte size goes to the superclass buffer. Tracing stays off because trcRouter
	 * keeps its null default, and the byte order and codepage given here hold until the stream
	 * header or a log header record replaces them.
	 */
	public EventStreamReader( InputStream in, int b_order, String codepage  ) {
		super( in, 131072 );
		byte_order = b_order;
		codepage_id = codepage;
	}
	public EventStreamReader( InputStream in, int b_order, String codepage, TraceRouter2 trace  ) {
		super( in, 131072 );
		byte_order = b_order;
		codepage_id = codepage;
		trcRouter=trace;
	}
	/**
	 * Only this constructor supplies a calendar for timestamp conversion and instance data for the
	 * event objects; the shorter constructors leave both null.
	 */
	public EventStreamReader( InputStream in, int b_order, String codepage, 
			TraceRouter2 trace, TzCalendar cal, PEInstanceData inst ) {
		super( in, 131072 );
		byte_order = b_order;
		codepage_id = codepage;
		trcRouter=trace;
		calendar=cal;
		peInstData=inst;
	}

	/**
	 * Returns the value read by readEventStreamHeader once that has run, and the constructor
	 * argument before that.
	 */
	public int getByte_order() {
		return byte_order;
	}
    
    /**
     * Reads a connection header record whose elements total datasize bytes; readNextEvent has
     * already consumed the record header. For each element it reads the 8-byte header, lowers the
     * remainder by 8 plus the element size, and lets the element id pick a setter. Numeric ids go
     * through readLELong, which takes its width from the type, while the readLEShort cases always
     * consume 2 bytes whatever the size says.
     */
    private ConnHeaderEvent readConnHeaderEvent(long datasize) throws IOException {
    	
	    ConnHeaderEvent che = new ConnHeaderEvent(trcRouter, peInstData);
	    
	    // Adds back the 8-byte record header, so a record with 40 bytes of elements reports a size
	    // of 48.
	    che.setSize( datasize + 8 );	// total. is total size of event record + header + event
	    
	    while( datasize > 0 )
	    {
	    	// The check runs before every element, so it bounds what remains at each step and not
	    	// only the starting size.
	    	if( datasize > MAX_EVENT_DATA_SIZE )
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );

	    	// readLEInt is signed, so a size read with its top bit set comes out negative;
	    	// readString and ignoreData then reject it through checkDataSize.
	    	long	size = readLEInt();		// size of the real data piece.
	        int		type = readLEShort();	// type of data.
	        int		element = readLEShort();	// Identifier of element
	        
	        trace( 3, "Type = " + type + " Element = " + element + " Size = " + size );

	        // Example: with 30 bytes left, an element of size 4 leaves 30 - 8 - 4 = 18 for the
	        // next pass. The loop ends once the count reaches zero or drops below it.
	        datasize = datasize - 8 - size;

	        // Only values above 58 count as corrupt here; unlike the activity readers, no lower
	        // bound is checked.
	        if( type > 58 )
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
	        
	        switch( element )
	        {
	        	case 328:
	        		che.setClient_pid( readLELong(size, type) );
	        		break;
	        	case 329:
	        		che.setClient_platform( readLEShort() );
	        		break;	        	
	        	case 330:
	        		che.setClient_protocol( readLEShort() );
	        		break;	        		
	        	case 331:
	        		che.setCountry_code( readLEShort() );
	        		break;	        		
	        	case 311:
	        		che.setCodepage_id( readLEShort() );
	        		break;	        		        		
	        	case 220:
	        		// readTimestamp reads its own nested seconds and microseconds sub-elements
	        		// from inside this element's size.
	        		che.setConn_time( readTimestamp( size) );
	        		break;
	        	case 313:
	        		che.setAppl_name( readString( size ) );
	        		break;
	        	case 314:
	        		che.setAppl_id( readString( size ) );
	        		break;
	        	case 315:
	        		che.setSequence_no( readString( size ) );
	        		break;
	        	case 316:
	        		che.setAuth_id( readString( size ) );
	        		break;
	        	case 317:
	        		che.setClient_nname( readString( size ) );
	        		break;
	        	case 318:
	        		che.setClient_prdid( readString( size ) );
	        		break;
	        	case 320:
	        		che.setClient_db_alias( readString( size ) );
	        		break;
	        	case 326:
	        		che.setExecution_id( readString( size ) );
	        		break;
	        	case 327:
	        		che.setCorr_token( readString( size ) );
	        		break;
	        	case 307:
	        		che.setPartition_number( readLEShort() );
	        		break;
	        	case 302:
	        		che.setAgent_id( readLELong( size, type ) );
	        		break;
	        	default:
	        		// just read the data object and ignore it
	        		ignoreData( size );
	        }
	    }
	    
	    return che;
    }

    /**
     * Reads a database header record with the same loop as readConnHeaderEvent: an 8-byte header
     * per element, a shrinking remainder, CORRUPTED_STREAM checks on that remainder and on the
     * type, and size-based skipping of unknown ids. Each value it keeps is echoed to the trace at
     * level 3.
     */
    private DBHeaderEvent readDBHeaderEvent(long datasize) throws IOException {
    	
    	trace( 3, "----------------- " );
    	trace( 3, "Database Header : " );
    	trace( 3, "----------------- " );

    	
	    DBHeaderEvent dhe = new DBHeaderEvent();
	    
	    dhe.setSize( datasize + 8 );
	    
	    while( datasize > 0 ) 
	    {
	    	if( datasize > MAX_EVENT_DATA_SIZE )
	    		throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
	    	
	    	long	size 	= readLEInt();		// size of the real data piece.
	        int		type 	= readLEShort();	// type of data.
	        int		element = readLEShort();	// Identifier of element

	        trace( 3, "Type = " + type + " Element = " + element + " Size = " + size );
	        
	        datasize = datasize - 8 - size;

	        if( type > 58 )
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );

	        switch( element )
	        {
	        	case 218:
	        		dhe.setStop_time( readTimestamp(size) );
			    	trace( 3, "Stop Time : " + dhe.getStop_time() );
			    	break;	        		
	        	case 220:
	        		dhe.setConn_time( readTimestamp(size ));
			    	trace( 3, "Connect Time : " + dhe.getConn_time() );
	        		break;
	        	case 321:
	        		dhe.setDb_name( readString( size ) );
			    	trace( 3, "Database Name : " + dhe.getDb_name() );
	        		break;
	        	case 322:
	        		dhe.setDb_path( readString( size ) );
			    	trace( 3, "Database Path : " + dhe.getDb_path() );
			    	break;
	        	default:
	        		// just read the data object and ignore it
	        		ignoreData( size );
	        }
	    }
	    
	    return dhe;
    }

     /**
      * Reads an activity record. Unlike the header readers, it does not bound the remainder by
      * MAX_EVENT_DATA_SIZE, and it rejects types outside 1 to 59 instead of only types above 58.
      * Counters go through readLELong, so their width follows the type; strings go through
      * readString in the current codepage; times go through readTime or readTimestamp; and element
      * 949 becomes a SerialBlob.
      */
     private ActivityEvent readActivityEvent(long datasize) throws IOException {

    	 trace( 3, "---------------- " );
	     trace( 3, "Activity Event : " );
	     trace( 3, "---------------- " );
	     
	    ActivityEvent ae = new ActivityEvent(trcRouter, peInstData);
	    
	    ae.setSize( datasize + 8 );
	    
	    while( datasize > 0 )
	    {
	    	long	size 	= readLEInt();		// size of the real data piece.
	        int		type 	= readLEShort();	// type of data.
	        int		element = readLEShort();	// Identifier of element

	        trace( 3, "-> Type = " + type + " Element = " + element + " Size = " + size );

	        datasize = datasize - 8 - size;

	        // The accepted range reaches 59 here. A readLEeLong call with type 59 falls into its
	        // default branch, which skips size bytes and yields 0.
	        if(type > 59 || type < 1)
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );

	        switch( element )
	        {
	        	case 777:
	        		ae.setSession_auth_id( readString( size ) );
	        		break;
	        	case 522:
	        		ae.setRows_fetched( readLELong( size, type ) );
	        		break;
	        	case 523:
	        		ae.setRows_modified( readLELong( size, type ) );
	        		break;
	        	case 373:
	        		ae.setQuery_card_estimate( readLELong( size, type ) );
	        		break;
	        	case 372:
	        		ae.setQuery_cost_estimate( readLELong( size, type ) );
	        		break;
	        	case 574:
	        		// One byte is consumed whatever the element size is.
	        		ae.setPartial_record( readByte()  );
	        		break;	        		       	
	        	case 302:
	        		ae.setAgent_id( readLELong( size, type ) );
	        		break;
	        	case 313:
	        		ae.setAppl_name( readString( size ) );
	        		break;
	        	case 374:
	        		ae.setRows_returned( readLELong( size, type ) );
	        		break;
	        	case 314:
	        		ae.setAppl_id( readString( size ) );
	        		break;
        		case 526:
	        		ae.setCoord_partition_num( readLELong( size, type ) );
        			break;
	        	case 427:
	        		ae.setTotal_sorts( readLELong( size, type ) );
	        		break;
	        	case 428:
	        		ae.setTotal_sort_time( readLELong( size, type ) );
	        		break;
	        	case 429:
	        		ae.setSort_overflows( readLELong( size, type ) );
	        		break;
	        	case 431:
	        		ae.setPool_data_l_reads( readLELong( size, type ) );
	        		break;
	        	case 432:
	        		ae.setPool_data_p_reads( readLELong( size, type ) );
	        		break;
	        	case 434:
	        		ae.setPool_index_l_reads( readLELong( size, type ) );
	        		break;
	        	case 435:
	        		ae.setPool_index_p_reads( readLELong( size, type ) );
	        		break;
	        	case 575:
	        		ae.setSystem_cpu_time( readTime( size ) );
	        		break;
	        	case 228:
	        		ae.setUser_cpu_time( readTime( size ) );
	        		break;
	        	case 368:
	        		ae.setTpmon_client_userid( readString( size ) );
	        		break;
	        	case 369:
	        		ae.setTpmon_client_wkstn( readString( size ) );
	        		break;
	        	case 370:
	        		ae.setTpmon_client_app( readString( size ) );
	        		break;
	        	case 371:
	        		ae.setTpmon_acc_str( readString( size ) );
	        		break;
	        	case 779:
	        		ae.setPool_temp_data_l_reads( readLELong( size, type ) );
	        		break;
	        	case 780:
	        		ae.setPool_temp_data_p_reads( readLELong( size, type ) );
	        		break;
	        	case 781:
	        		ae.setPool_temp_index_l_reads( readLELong( size, type ) );
	        		break;
	        	case 782:
	        		ae.setPool_temp_index_p_reads( readLELong( size, type ) );
	        		break;
	        	case 879:
	        		ae.setPool_xda_l_reads( readLELong( size, type ));
	        		break;
	        	case 880:
	        		ae.setPool_xda_p_reads( readLELong( size, type));
	        		break;
	        	case 882:
	        		ae.setPool_temp_xda_l_reads( readLELong( size, type ));
	        		break;
	        	case 883:
	        		ae.setPool_temp_xda_p_reads( readLELong( size, type ));
	        		break;
	        	case 926:
	        		ae.setActivity_id( readLELong( size, type ));
	        		break;
	        	case 927:
	        		// Reads exactly 2 bytes in the current byte order.
	        		ae.setActivity_secondary_id( readLEShort());
	        		break;
	        	case 928:
	        		ae.setUow_id( readLELong( size, type ));
	        		break;
	        	case 907:
	        		// The width follows the element's type, read in the current byte order.
	        		ae.setDb_work_class_id( (int)readLELong( size, type ) );
	        		break;
	        	case 903:
	        		ae.setDb_work_action_set_id( readLELong( size, type ));
	        		break;
	        	case 908:
	        		ae.setSc_work_class_id( readLELong( size, type ));
	        		break;
	        	case 904:
	        		ae.setSc_work_action_set_id( readLELong( size, type ));
	        		break;
	        	case 929 :
	        		ae.setParent_activity_id( readLELong( size, type ));
	        		break;
	        	case 930 :
	        		ae.setParent_uow_id( readLELong( size, type ));
	        		break;
	        	case 900:
	        		ae.setService_subclass_name( readString( size ) );
	        		break;
	        	case 899:
	        		ae.setService_superclass_name( readString( size ) );
	        		break;
	        	case 909 :
	        		ae.setWorkload_id( readLELong( size, type ));
	        		break;
	        	case 910  :
	        		ae.setWorkload_occurrence_id( readLELong( size, type ));
	        		break;
	        	case 949  :
	        		// The element bytes are copied into a SerialBlob. A size of 0 or less yields
	        		// null and reads nothing.
	        		ae.setArm_correlator( readBlob( size ));
	        		break;
	        	case 942  :
	        		ae.setAct_exec_time( readTime( size ));
	        		break;
	        	case 943  :
	        		ae.setTime_created( readTimestamp( size ));
	        		break;
	        	case 944  :
	        		ae.setTime_started( readTimestamp( size ));
	        		break;
	        	case 945  :
	        		ae.setTime_completed( readTimestamp( size ));
	        		break;
	        	case 950  :
	        		ae.setPrep_time( readLELong( size, type ));
	        		break;
	        	case 933:
	        		ae.setActivity_type( readString( size ) );
	        		break;
	        	case 947:
	        		ae.setActivate_timestamp( readTimestamp(size) );
	        		break;
	        	case 576:
	        		// Only type 1 marks a nested SQLCA structure, whose own elements supply
	        		// sqlcode and sqlstate; any other type is skipped whole by size.
	        		if(type == 1) {
		        		SQLCA sqlca = readSQLCA(size);
		        		ae.setSqlcode( sqlca.getSqlcode() );
			   	    	ae.setSqlstate( sqlca.getSqlstate() );
	        		} else {
		        		ignoreData( size );
		        	}
	        		break;
	        	default:
	        		trace( 3, "  (element: "+ element+" unknown)");
	        		// just read the data object and ignore it
	        		ignoreData(size);	
	        }
	    }
	    
	    return ae;
    }

    /**
     * Reads an activity statement record. It uses the same 1 to 59 type check as readActivityEvent
     * and has no MAX_EVENT_DATA_SIZE bound. Statement text and identifiers are decoded by
     * readString in the current codepage, elements 836 and 946 are kept as raw bytes in a Blob,
     * and element 927 always consumes exactly 2 bytes.
     */
    private ActivityStmtEvent readActivityStmtEvent(long datasize) throws IOException {
    	
    	trace( 3, "-------------------- " );
	    trace( 3, "ActivityStmt Event : " );
	    trace( 3, "-------------------- " );
	    
	    ActivityStmtEvent astmte = new ActivityStmtEvent(trcRouter, peInstData);
	    
	    astmte.setSize( datasize + 8 );
	    
	    while( datasize > 0 )
	    {
	    	long	size 	= readLEInt();		// size of the real data piece.
	        int		type 	= readLEShort();	// type of data.
	        int		element = readLEShort();	// Identifier of element

	        trace( 3, "-> Type = " + type + " Element = " + element + " Size = " + size );

	        datasize = datasize - 8 - size;

	        if(type > 59 || type < 1)
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );

	        switch( element )
	        {
	        	case 314 :
	        		astmte.setAppl_id( readString( size ) );
	        		break;
	        	case 312 :
	        		astmte.setStmt_text( readString( size ) );
	        		break;
	        	case 836 :
	        		astmte.setComp_env_desc( readBlob(size ) );
	        		break;
	        	case 946 :
	        		astmte.setSection_env( readBlob(size ) );
	        		break;
	        	case 358 :
	        		astmte.setCreator( readString( size ) );
	        		break;
	        	case 359 :
	        		astmte.setPackage_name( readString( size ) );
	        		break;
	        	case 738 :
	        		astmte.setPackage_version_id( readString( size ) );
	        		break;
	        	case 356 :
	        		astmte.setSection_number( readLELong( size, type ) );
	        		break;
	        	case 509 :
	        		astmte.setStmt_type( readLELong( size, type ) );
	        		break;
	        	case 842 :
	        		astmte.setStmt_first_use_time( readTimestamp( size ) );
	        		break;
	        	case 843 :
	        		astmte.setStmt_last_use_time( readTimestamp( size ) );
	        		break;
	        	case 844 :
	        		astmte.setStmt_nest_level( readLELong( size, type ) );
	        		break;
	        	case 834 :
	        		astmte.setStmt_lock_timeout( readLELong( size, type ) );
	        		break;
	        	case 846 :
	        		astmte.setStmt_query_id( readLELong( size, type ) );
	        		break;
	        	case 847 :
	        		astmte.setStmt_source_id( readLELong( size, type ) );
	        		break;
	        	case 848 :
	        		astmte.setStmt_pkgcache_id( readLELong( size, type ) );
	        		break;
	        	case 835  :
	        		astmte.setStmt_isolation( readLELong( size, type ) );
	        		break;
	        	case 928  :
	        		astmte.setUow_id( readLELong( size, type ));
	        		break;
	        	case 926  :
	        		astmte.setActivity_id( readLELong( size, type ));
	        		break;
	        	case 927  :
	        		astmte.setActivity_secondary_id( readLEShort());
	        		break;
	        	case 947:
	        		astmte.setActivate_timestamp( readTimestamp(size) );
	        		break;
	        	default:
	        		trace( 3, "  (element: "+ element+" unknown)");
	        		// just read the data object and ignore it
	        		ignoreData(size);	
	        }
	    }
	    
	    return astmte;
    }

    /**
     * Reads an activity value record with the same type check as the other activity readers.
     * Element 840 is decoded as a string in the current codepage and wrapped in a SerialClob,
     * element 837 is kept as a plain string, and the index, isnull and isreopt values are integers
     * whose width follows their type.
     */
    private ActivityValueEvent readActivityValueEvent(long datasize) throws IOException {
    	
    	trace( 3, "--------------------- " );
	    trace( 3, "ActivityValue Event : " );
	    trace( 3, "-------------------- " );
	    
	    ActivityValueEvent avalue = new ActivityValueEvent(trcRouter, peInstData);
	    
	    avalue.setSize( datasize + 8 );
	    
	    while( datasize > 0 )
	    {
	    	long	size 	= readLEInt();		// size of the real data piece.
	        int		type 	= readLEShort();	// type of data.
	        int		element = readLEShort();	// Identifier of element

	        trace( 3, "-> Type = " + type + " Element = " + element + " Size = " + size );

	        datasize = datasize - 8 - size;

	        if(type > 59 || type < 1)
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );

	        switch( element )
	        {
	        	case 314 :
	        		avalue.setAppl_id( readString( size ) );
	        		break;
	        	case 841 :
	        		avalue.setStmt_value_index( readLELong( size, type ));
	        		break;
	        	case 839 :
	        		avalue.setStmt_value_isnull( readLELong( size, type ));
	        		break;
	        	case 838 :
	        		avalue.setStmt_value_isreopt( readLELong( size, type ));
	        		break;
	        	case 837 :
	        		avalue.setStmt_value_type( readString( size ));
	        		break;
	        	case 840 :
	        		avalue.setStmt_value_data( readClob( size ));
	        		break;
	        	case 928  :
	        		avalue.setUow_id( readLELong( size, type ));
	        		break;
	        	case 926  :
	        		avalue.setActivity_id( readLELong( size, type ));
	        		break;
	        	case 927  :
	        		avalue.setActivity_secondary_id( readLEShort());
	        		break;
	        	case 947:
	        		avalue.setActivate_timestamp( readTimestamp(size) );
	        		break;
	        	
	        	default:
	        		trace( 3, "  (element: "+ element+" unknown)");
	        		// just read the data object and ignore it
	        		ignoreData(size);	
	        }
	    }
	    
	    return avalue;
    }
    
	
    /**
     * Reads the 12-byte stream header, which holds the byte order, size and version in 4 bytes
     * each. It must run before readNextEvent, because the byte order it stores governs every later
     * multi-byte read, including the size and version read right after it.
     */
    public EventStreamHeader readEventStreamHeader() throws IOException, DBE_Exception {
    	EventStreamHeader sh = new EventStreamHeader();

	    // the byte order is read as a plain int because the DB2 output data
	    // may come in two different byte orders.
	    
	    sh.setByte_order(readInt());
	    // Takes effect at once, so the next two readLEInt calls already use the stream's own
	    // order.
	    byte_order = sh.getByte_order();  // set byte order for following event records
	    trace(3, "Byte Order : " + sh.getByte_order() );

	    sh.setSize( readLEInt() );
	    trace(3, "Size : " + sh.getSize() );
	    
	    sh.setVersion( readLEInt() );
	    trace(3, "DB2 Version : " + sh.getVersion() );

	    // The size read from the stream is replaced by the fixed 12 bytes this header occupies.
	    sh.setSize( 12 );	// construct EventStreamHeader and set size for 12 Bytes
	    
	    // check for the supported versions
	    switch( (int)sh.getVersion() ) {
	    	// Version values 1 through 4 are rejected with a DBE_Exception, and any other value is
	    	// accepted.
	    	case 1:
	    	case 2:
	    	case 3:
	    	case 4:	
	    		trace( 3,  "DB2 Version not supported !" );
	    		
				throw new DBE_Exception( null,
  		    			PwhUwoServer_String.getString("VERSION_NOT_SUPPORTED."));
	    }

	    return sh;    
    }

 	/** Read signed int independent to the byte order
 	 */
    private long readLEInt() throws IOException {
    	// Little-endian means the first byte is least significant. Because ch4 is shifted as an
    	// int, it carries the sign: bytes FF FF FF FF give -1 and bytes 10 00 00 00 give 16, while
    	// big-endian readInt would give 268435456 for the latter.
    	if( byte_order == 0 ) {
    		// Bytes come straight from the wrapped stream field in, not through the buffer
    		// inherited from BufferedInputStream; every reader here takes its position from that
    		// wrapped stream.
    		InputStream _in = in;
    		int ch1 = _in.read();
    		int ch2 = _in.read();
    		int ch3 = _in.read();
    		int ch4 = _in.read();
    		// The OR of the four values is negative only when at least one read returned -1 at end
    		// of stream.
    		if ((ch1 | ch2 | ch3 | ch4) < 0)
    			throw new EOFException();
    		Long result = new Long( ((long)(ch1 << 0)  +
    				                (ch2 << 8)  +
    				                (ch3 << 16) +
    				                (ch4 << 24) ) );
    		return result;
    	} else {
	        return readInt();
	    }
    }
    
 	/** Read signed long independent to the byte order
 	 */
    private long readLELong() throws IOException {
    	// Example in little-endian order: bytes 01 00 00 00 02 00 00 00 give low 1 and high 2, so
    	// the result is (2 << 32) + 1 = 8589934593. The low word is read unsigned so that its top
    	// bit cannot subtract from the high word.
    	if( byte_order == 0 ) {
    		// the low-order word comes first
    		long low = readLEUnsignedInt();
    		long high = readLEInt();
    		return (high << 32) + low;
    	} else {
	        return readLong();
	    }
    }

    private long readLong() throws IOException {
        // Java evaluates the left operand first, so the first four bytes become the high word.
        // Masking the second word with 0xFFFFFFFF keeps a set top bit from turning it negative and
        // borrowing from the high word.
        return ((long)readInt() << 32) + (readInt() & 0xFFFFFFFFL);
    }


  	/** Read different sized long independent to the byte order
  	 */
    private long readLELong(long size, int type) throws IOException {
		// The number of bytes consumed is fixed by type, not by size. Types 51 and 52 read 1
		// byte, 53 and 54 read 2, 55 and 56 read 4, and 57 and 58 read 8, so a size that disagrees
		// with its type leaves every following element header out of step. Any other type skips
		// size bytes and yields 0, which keeps the stream aligned but loses the value.
		switch( type ) {
			// Signedness follows the type as coded. Types 51, 54 and 56 come back unsigned, 52, 53
			// and 55 are sign-extended, and 57 and 58 both yield the signed 64-bit value. For
			// example, the byte FF gives 255 for type 51 and -1 for type 52.
			case 51:
				return readByte() & 0xFF;
			case 52:
				return readByte();
			case 53:
				return readLEShort();
			case 54:
				return readLEShort() & 0xFFFF;
			case 55:
				return readLEInt();
			case 56:
				return readLEUnsignedInt();
			case 57:
			case 58:
				return readLELong();
			default:
				ignoreData( size );
				return 0;
		}
    }

    /** Read signed short independent to the byte order
    */
    private short readLEShort() throws IOException {
	    // Little-endian example: bytes 34 12 give 0x1234, and the short cast makes FF FF come back
	    // as -1.
	    if( byte_order == 0 ) {
    		InputStream _in = in;
    		int ch1 = _in.read();
    		int ch2 = _in.read();
    		if ((ch1 | ch2) < 0) throw new EOFException();
    		return (short)((ch1 << 0) + (ch2 << 8));
	    } else {
	        return readShort();
	    }
    }


	private final short readShort() throws IOException {
		InputStream _in = in;
		int ch1 = _in.read();
		int ch2 = _in.read();
		if ((ch1 | ch2) < 0)
			throw new EOFException();
		// Big-endian: the first byte is the high one, so bytes 12 34 give 0x1234.
		return (short)((ch1 << 8) + (ch2 << 0));
    }    
    
    /** Read unsigned int independent to the byte order
     */
    private long readLEUnsignedInt() throws IOException {
    	// Unlike readLEInt, each byte is widened to long before it is scaled, so FF FF FF FF gives
    	// 4294967295 and not -1.
    	if( byte_order == 0 ) {

    		InputStream _in = in;
            int ch1 = _in.read();
            int ch2 = _in.read();
            int ch3 = _in.read();
            int ch4 = _in.read();
            if ((ch1 | ch2 | ch3 | ch4) < 0)
                throw new EOFException();
            Long result = new Long( ((long)ch1 << 0)  +
    		                ((long)ch2 * 256)  +
    		                ((long)ch3 * 65536) +
    		                ((long)ch4 * 16777216) );
    		return result;
    	} else {
    		return readUnsignedInt();
	    }    
    }
    
    /**
     * Reads the log header record, which is the only place the reader changes codepage_id. Strings
     * already read in earlier records, or earlier in this record, keep the charset that was
     * current when they were decoded. Elements 456, 516 and 520 each consume 4 bytes through
     * readLEInt. The byte order from element 520 is stored only on the event, and the reader's own
     * byte_order stays as the stream header set it.
     */
    public LogHeaderEvent readLogHeaderEvent(long datasize) throws IOException {
    	
    	LogHeaderEvent lhe = new LogHeaderEvent();
    	
    	trace( 3, "----------------- " );
    	trace( 3, "Log Header      : " );
    	trace( 3, "----------------- " );

    	lhe.setSize( datasize + 8 );
    	    	    	
	    while( datasize > 0 )
	    {
	    	if( datasize > MAX_EVENT_DATA_SIZE )
	    		throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
	    	
	    	long	size 	= readLEInt();		// size of the real data piece.
	        int		type 	= readLEShort();	// type of data.
	        int		element = readLEShort();	// Identifier of element

	        datasize = datasize - 8 - size;

	        if( type > 58 )
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
	        
	        switch( element )
	        {
	        	case 311:
	        		lhe.setCodepage_id( readLEShort() );
	        		// Changes the charset readString uses for every later string in this stream,
	        		// not just in this record. An unmapped codepage becomes "Cp" and its decimal
	        		// number as the charset name. If the JVM does not know that name, readString falls back
	        		// to the platform default.
	        		switch (lhe.getCodepage_id()) {
		        		case 895:    // 0x037F
		        		case 954:    // 0x03BA
		        			codepage_id = "Cp33722";
		        			break;
		        		case 1200:   // 0x04B0
		        		case 13488:  // 0x34B0
		        			codepage_id = "UnicodeBigUnmarked";
		        			break;
		        		case 1208:
		        			codepage_id = "UTF-8";
		        			break;
		        		default:
		        			codepage_id = "Cp" + Integer.toString(lhe.getCodepage_id());
	        		}
	        			
			    	trace( 3, "Database codepage : " + lhe.getCodepage_id() );
	        		break;
	        	case 331:
	        		lhe.setCountry_code( readLEShort() );
	        		trace( 3, "Database country code : " + lhe.getCountry_code() );
	        		break;
	        	case 304:
	        		lhe.setServer_prdid( readString( size ) );
		    		trace( 3, "Product/Version on server : " + lhe.getServer_prdid() );
	        		break;
	        	case 517:
	        		lhe.setEvent_monitor_name( readString( size ) );
	        		trace( 3, "Event Monitor Name : " + lhe.getEvent_monitor_name() );
	        		break;
	        	case 456:
	        		lhe.setNum_nodes_in_db2_instance( readLEInt() );
	        		trace( 3, "# Nodes in DB2 instance : " + lhe.getNum_nodes_in_db2_instance() );
	        		break;
	        	case 516:
	        		lhe.setVersion( readLEInt() );
	        		trace( 3, "Version on server : " + lhe.getVersion() );
	        		break;
	        	case 306:
	        		lhe.setServer_instance_name( readString( size ) );
	        		trace( 3, "Server Instance Name : " + lhe.getServer_instance_name() );
	        		break;
	        	case 520:
	        		lhe.setByte_order( readLEInt() );
	        		trace( 3, "Byte order : " + lhe.getByte_order() );
	        		break;	        	
	        	default:
	        		// just read the data object and ignore it
	        		ignoreData( size );
	        }
	    }
	    
	    return lhe;	    
    }
    
	/** Read the next event, an event record stream may contain more than a single instance.
	 */
	public EventRecordHeader readNextEvent() throws IOException {
	    // Each record starts with the same 8-byte header as its elements: a 4-byte size, a 2-byte
	    // type and a 2-byte element id that names the record kind. The size counts only the
	    // element bytes that follow the header.
	    long blocksize = readLEInt();
	    int  type = readLEShort();
	    int  element = readLEShort();

		trace( 3, "Type = " + type + " Element = " + element + " Size = " + blocksize );

		if( type > 58 )
        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
		
	    switch( element ) {
        	// Each known record kind goes to its reader, which consumes blocksize bytes when the
        	// stream is well formed. Any other kind is skipped by size and null is returned, so
        	// callers must treat null as a record to pass over and not as end of stream. End of
        	// stream shows up as an EOFException from the header reads.
        	case 109:
        		return readStartEvent( blocksize );
        	case 108:
        		return readDBHeaderEvent( blocksize );
        	case 104:
        		return readXactEvent( blocksize );
        	case 110:
        		return readConnHeaderEvent( blocksize );
        	case 101:
        		return readConnEvent( blocksize );
        	case 103:
        		return readStmtEvent( blocksize );
        	case 114:
        		return readLogHeaderEvent( blocksize );
        	case 113:
        		return readSubsectionEvent( blocksize );
        	case 122:
        		return readActivityEvent( blocksize );
        	case 123:
        		return readActivityStmtEvent( blocksize );
        	case 124:
        		return readActivityValueEvent( blocksize );	        	
        	default:
        		// just read the data object and ignore it
        		ignoreData( blocksize );
        		return null;
	    }
	}
	    
	/**
	 * Reads the nested elements of an SQLCA structure with the same header-and-remainder loop as
	 * the record readers; datasize is the size of the enclosing element. sqlcode and sqlerrml are
	 * read as 4-byte integers and narrowed to int, and the other fields are decoded as strings in
	 * the current codepage.
	 */
	private SQLCA readSQLCA( long datasize ) throws IOException {
		
		SQLCA sqlca = new SQLCA();
		
	    while ( datasize > 0) {
	    	long   size = readLEInt(); // variable, size of the real data piece
	        int    type = readLEShort();
	        int    element = readLEShort();
		    
	        trace( 3, "--> Type = " + type + " Element = " + element + " Size = " + size );

	        datasize = datasize - 8 - size;
	        
	        if( type > 58 )
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );

	        switch( element ) {
	        	case 577 :
	        		sqlca.setSqlcode( (int)readLEInt() );
		    		break;
	        	case 578  :
	        		sqlca.setSqlerrml( (int)readLEInt() );
	        		break;
	        	case 579  :
	        		sqlca.setSqlerrmc( readString( size )  );
	        		break;
	        	case 580  :
	        		sqlca.setSqlerrp( readString( size )  );
	        		break;
	        	case 581  :
	        		sqlca.setSqlerrd( readString( size ) );
	        		break;
	        	case 582   :
	        		sqlca.setSqlwarn( readString( size ) );
	        		break;
	        	case 583    :
	        		sqlca.setSqlstate( readString( size ) );
	        		break;
	        	default:
	        		// just read the data object and ignore it
	        		ignoreData( size );
	        }
	    }
		
		return sqlca;
	}    
		
	/**
	 * Reads a start record and checks only for types above 58. For element 217 with type 1, it
	 * reads a nested timestamp and stores the same Timestamp object as both the start time and the
	 * event monitor start time.
	 */
	private StartEvent readStartEvent(long datasize) throws IOException {

		trace( 3, "------------- " );
		trace( 3, "Start Event : " );
		trace( 3, "------------- " );	
	    
	    StartEvent st = new StartEvent();

	    while (datasize > 0) {
	    	long size = readLEInt(); // variable, size of the real data piece.
	        int recType = readLEShort();
	        int elem = readLEShort();
	        trace( 3, "Type = " + recType + " Element = " + elem + " Size = " + size );
	        	
	        datasize = datasize - 8 - size;
	        
	        if( recType > 58 )
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );

        	switch( elem ){
				case 217:
					if(recType == 1) {
						Timestamp ts = readTimestamp( size );
						st.setStart_time( ts );
						st.setEvm_start_time( ts );
					}
					trace( 3, "Event Monitor Start Time : " + st.getStart_time() );
					break;
				default:
	        		// just read the data object and ignore it
	        		ignoreData( size );
        	}
	    }
	    
	    return st;
	}     
    
	
  /**
   * Reads a statement record, which accepts types 1 to 58. For the CPU time elements 228 and 575,
   * type 1 means a nested seconds/microseconds structure read by readTime, and any other type
   * means a plain integer. Element 576 holds a nested SQLCA only when its type is 1. Elements 664,
   * 968 and 970 are skipped by size like unknown ids, but without the trace line.
   */
  private StatementEvent readStmtEvent( long datasize ) throws IOException {
    // These are declared long, so the switch and each readLELong call cast them to int.
    long recType, size, elem;
    
	trace( 3, "---------------- " );
	trace( 3, "Statement Event :" );
	trace( 3, "---------------- " );	    

	StatementEvent se = new StatementEvent(trcRouter, peInstData);
	se.setSize( datasize + 8 );

	while (datasize > 0){


	      size = readLEInt(); 
	      recType = readLEShort();
	      elem = readLEShort();
		    
	      trace( 3, "-> Type = " + recType + " Element = " + elem + " Size = " + size );

	      datasize = datasize - 8 - size;
	      
	      if(recType > 58 || recType < 1)
	        	throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
	      
	      switch ((int) elem){
	      	case 374 : 
	      		se.setFetch_count( readLELong( size, (int)recType ));
	      		break;
	      	case 522: 
	      		se.setRows_read( readLELong( size, (int)recType ));
	      		break;
	      	case 523: 
	      		se.setRows_written( readLELong( size, (int)recType ));
	      		break;	      		
	      	case 574: 
	      		byte pr = readByte();
		    	se.setPartial_record( pr );
	      		break;
	      	case 302: 
	      		se.setAgent_id( readLELong( size, (int)recType ));
	      		break;
	      	case 206: 
		    	se.setStmt_start( readTimestamp( size ));
	      		break;
	      	case 217: 
		    	se.setStart_time( readTimestamp( size ));
	      		break;
	      	case 218: 
		    	se.setStop_time( readTimestamp( size ));
	      		break;
	      	case 358: 
		    	se.setCreator( readString( size ) );
		    	trace( 4, "-> data = "+se.getCreator());
	      		break;
	      	case 359: 
		    	se.setPackage_name( readString( size ) );
		    	trace( 3, "Package. : "+se.getPackage_name());
	      		break;
	      	case 738: 
		    	se.setPackage_version_id( readString( size ) );
	      		break;
	      	case 356: 
	      		se.setSection_number( readLELong( size, (int)recType ));
	      		trace( 4, "Section. : "+se.getSection_number());
		    	break;
	      	case 737: 
		    	se.setConsistency_token( readString( size ) );
	      		break;
	      	case 664: 
		    	ignoreData( size );
	      		break;
	      	case 228: 
	      		if(recType == 1) {
	      			se.setUser_cpu_time( readTime( size ) );
		    	} else {
		    		se.setUser_cpu_time( readLELong( size, (int)recType ) );
		    	}
	      		break;
	      	case 575: 
	      		if(recType == 1) {
	      			se.setSystem_cpu_time( readTime( size ) );
		    	} else {
		    		se.setSystem_cpu_time( readLELong( size, (int)recType ) );
		    	}
	      		break;
	      	case 312: 
		    	se.setStmt_text( readString( size ) );
	      		break;
	      	case 314: 
	      		se.setAppl_id( readString( size ) );
	      		break;
	      	case 315: 
	    		se.setSequence_no( readString( size ) );
		    	trace( 3, "Seq.No. : "+se.getSequence_no());
	      		break;
	      	case 427: 
	      		se.setTotal_sorts( readLELong( size, (int)recType ));
	      		break;
	      	case 428: 
	      		se.setTotal_sort_time( readLELong( size, (int)recType ));
	      		break;
	      	case 429: 
	      		se.setSort_overflows( readLELong( size, (int)recType ));
	      		break;
	      	case 431: 
	      		se.setPool_data_l_reads( readLELong( size, (int)recType ));
	      		break;
	      	case 432: 
	      		se.setPool_data_p_reads( readLELong( size, (int)recType ));
	      		break;
	      	case 434: 
	      		se.setPool_index_l_reads( readLELong( size, (int)recType ));
	      		break;
	      	case 435: 
	      		se.setPool_index_p_reads( readLELong( size, (int)recType ));
	      		break;
	      	case 509: 
	      		se.setStmt_type( readLELong( size, (int)recType ));
	      		// Only values 1 and 2 produce a trace line; other statement types are stored
	      		// without one.
	      		switch((int)se.getStmt_type()){
	      			case 1:
	      				trace( 4, "Stmt Type : STATIC" );
	      				break;
	      			case 2:
	      				trace( 4, "Stmt Type : DYNAMIC" );
	      				break;
	      		}
		    	break;
	      	case 576: 
	      		if(recType == 1) {
	      			// The nested loop stops once the element's size is used up, so the outer
	      			// remainder computed above stays valid.
	      			SQLCA sqlca = readSQLCA(size);
	      			se.setSqlcode( sqlca.getSqlcode() );
	      			se.setSqlstate( sqlca.getSqlstate() );
	      		} else {
					ignoreData( size );
				}
		    	break;
	      	case 355: 
	      		se.setStmt_operation( readLELong( size, (int)recType ));
	      		break;
	      	case 968:
	      		ignoreData( size );
	      		break;
	      	case 970:
	      		ignoreData( size );
	      		break;
	      	case 399: 
	      		se.setAgents_top( readLELong( size, (int)recType ));
	      		break;
	      	case 447: 
	      		se.setInt_rows_updated( readLELong( size, (int)recType ));
	      		break;
	      	case 446: 
	      		se.setInt_rows_deleted( readLELong( size, (int)recType ));
	      		break;
	      	case 487: 
	      		se.setInt_rows_inserted( readLELong( size, (int)recType ));
	      		break;
	      	case 665: 
	    		// This overload takes no type, so it always consumes 8 bytes in the current byte
	    		// order.
	    		se.setSql_req_id( readLELong() );
	      		break;
            case 779:
        		se.setPool_temp_data_l_reads( readLELong( size, (int)recType ));
        		break;
        	case 780:
        		se.setPool_temp_data_p_reads( readLELong( size, (int)recType ));
        		break;
        	case 781:
        		se.setPool_temp_index_l_reads( readLELong( size, (int)recType ));
        		break;
        	case 782:
        		se.setPool_temp_index_p_reads( readLELong( size, (int)recType ));
        		break;
        	case 879:
        		se.setPool_xda_l_reads( readLELong( size, (int)recType ));
        		break;
        	case 880:
        		se.setPool_xda_p_reads( readLELong( size, (int)recType ));
        		break;
        	case 882:
        		se.setPool_temp_xda_l_reads( readLELong( size, (int)recType ));
        		break;
        	case 883:
        		se.setPool_temp_xda_p_reads( readLELong( size, (int)recType ));
        		break;
        	case 612:
        		// Reads one byte whatever the element size is.
        		se.setBlocking_cursor( readByte() );
        		break;
        	case 510:
	      		se.setCursor_name( readString( size ) );
	      		break;
	      	default: 
	      		trace( 3, "  (element: "+ elem+" unknown)");
	      		// just read the data object and ignore it
	      		ignoreData(size);
	      } // end of switch
	    }
	    
	    return se;
	}
  
	/**
	 * Skips size bytes by reading through a buffer of at most 8192 bytes. If the stream ends
	 * early, the skip stops without an error, and the next header read then reports an
	 * EOFException. checkDataSize first rejects negative sizes and sizes beyond int range, which
	 * keeps the int casts here exact.
	 */
	private void ignoreData( long size ) throws IOException { 
		checkDataSize( size );
		byte buffer[] = new byte[(int)Math.min( size, 8192 )];
		long remaining = size;
		while( remaining > 0 ) {
			// read may return fewer bytes than requested, so the loop keeps going until the full
			// count is consumed.
			int n = in.read( buffer, 0, (int)Math.min( remaining, buffer.length ) );
			if( n < 0 )
				break;
			remaining -= n;
		}
  	}

	private byte[] readData( long size ) throws IOException {
		// Throws EOFException if the stream ends before size bytes are read.
		checkDataSize( size );
		// Both the capacity and the chunk size are capped at 8192, so a large declared size does
		// not allocate its full length before any byte arrives; the output grows as data comes in.
		// A size of 0 gives an empty array without any read.
		ByteArrayOutputStream out = new ByteArrayOutputStream( (int)Math.min( size, 8192 ) );
		byte buffer[] = new byte[(int)Math.min( size, 8192 )];
		long remaining = size;
		while( remaining > 0 ) {
			int n = in.read( buffer, 0, (int)Math.min( remaining, buffer.length ) );
			if( n < 0 )
				throw new EOFException();
			out.write( buffer, 0, n );
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Also catches corrupted sizes that came back negative from the signed readLEInt.
	 */
	private void checkDataSize( long size ) throws IOException {
		if( size < 0 || size > Integer.MAX_VALUE )
			throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
	}
  
  	/**
  	 * Decodes exactly size bytes with the current codepage_id. A null codepage, or a charset name
  	 * the JVM does not support, falls back to the platform default charset, so an unknown name
  	 * never surfaces as an exception.
  	 */
  	private String readString( long size ) throws IOException {
  	    byte temp_bytes[] = readData( size );
  	    
  	    String read = null;
  	    
  	    try {
	  	    if(codepage_id != null) {
	  	    	read = new String(temp_bytes,codepage_id);
	  		} else {
	  			read = new String(temp_bytes);
	  		}
  	    } catch (UnsupportedEncodingException e) {
  	    	read = new String(temp_bytes);
  	    }
  	    
  	    return read;
  	}
  	
  	/**
  	 * Reads a nested time structure inside an element of datasize bytes and returns it in
  	 * microseconds. A first sub-element with id 300 supplies whole seconds, which are scaled by
  	 * 1,000,000. If bytes remain after that first sub-element, a second header is read, and id 301
  	 * adds microseconds. Example: 5 seconds and 250000 microseconds give 5250000.
  	 */
  	private long readTime(long datasize) throws IOException {
  		long seconds = 0;  	    	

  	    long    size = readLEInt(); // variable, size of the real data piece
  	    long    type = readLEShort();
	    long    element = readLEShort();

	    trace( 3, "--> Data Size = "+ datasize +" Type = " + type + " Element = " + element + " Size = " + size );

	    // The remainder decides whether a microseconds sub-element follows. For a 24-byte element
	    // with a 4-byte seconds part, 24 - 8 - 4 = 12 bytes are left, so a second header is read.
	    datasize = datasize - 8 - size;
	    
	    // element 300 holds the seconds, element 301 the microseconds
	    if( element == 300 ){
	        // readLEInt returns long, so the product is computed in long and stays in range for
	        // any 4-byte seconds value.
	        seconds = (readLEInt() * 1000000);
	    }
		if( datasize > 0 ){
		    size = readLEInt(); // variable, size of the real data piece
		    type = readLEShort();
		    element = readLEShort();
		    trace( 3, "--> Type = " + type + " Element = " + element + " Size = " + size );
		    if( element == 301 ){
				long microseconds = readLEInt();
				trace( 3, "MICROSECONDS = "+microseconds);
				seconds = seconds + microseconds;
		      }
		  } 

		  return seconds;
  	}
  	
	/**
	 * Reads the same nested seconds/microseconds structure as readTime but returns a Timestamp.
	 * Without a calendar, the seconds become epoch milliseconds and the microseconds become
	 * nanoseconds: 1000 seconds and 5 microseconds give a Timestamp of 1000000 ms with nanos 5000.
	 * With a calendar, the seconds and nanoseconds are handed to calendar.getTimestamp.
	 */
	private Timestamp readTimestamp(long datasize) throws IOException {
  		Timestamp ts = null;

  	    long    size = readLEInt(); // variable, size of the real data piece
  	    long    type = readLEShort();
	    long    element = readLEShort();
	    int microseconds = 0;

	    trace( 3, "--> readTimestamp: " );
	    trace( 3, "--> Data Size = "+ datasize +" Type = " + type + " Element = " + element + " Size = " + size );

	    datasize = datasize - 8 - size;
	    
	    // When the first sub-element is not 300, nothing more is read here and ts stays null.
	    if( element==300 ){
			long seconds = readLEInt();
			trace( 3, "SECONDS = "+seconds);

			// Without a second sub-element, the microseconds stay 0.
			if( datasize > 0 ){
			    size = readLEInt(); // variable, size of the real data piece
			    type = readLEShort();
			    element = readLEShort();
			    trace( 3, "--> Data Size = "+ datasize +" Type = " + type + " Element = " + element + " Size = " + size );
			    if( element==301 ){
			      microseconds = (int) readLEInt();
			      trace( 3, "--> MICROSECONDS = "+microseconds);
			    }
			}
			
			if(calendar != null) {
				ts = calendar.getTimestamp(seconds,microseconds*1000);
			} else {
				// setNanos replaces the fractional second, which is zero at this point because
				// seconds times 1000 is always a whole second.
				ts = new Timestamp( seconds * 1000 );
				ts.setNanos(microseconds * 1000);
			}
		} 

		trace( 3, "--> Timestamp = "+ts);
		
		return ts;
  	}
  	
    /**
     * Read an unsigned big-endian integer (4 bytes) from the stream.
     */
    private long readUnsignedInt() throws IOException {
        // Example: bytes 00 00 01 00 give 256, and FF FF FF FF give 4294967295 because each byte
        // is widened to long first.
        InputStream _in = in;
        int ch1 = _in.read();
        int ch2 = _in.read();
        int ch3 = _in.read();
        int ch4 = _in.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        Long result = new Long( ((long)ch4 << 0)  +
		                ((long)ch3 * 256)  +
		                ((long)ch2 * 65536) +
		                ((long)ch1 * 16777216) );
		return result;
    }

    /**
     * Read a big-endian integer (4 bytes) from the stream.
     */
    private int readInt() throws IOException {
        InputStream _in = in;
        int ch1 = _in.read();
        int ch2 = _in.read();
        int ch3 = _in.read();
        int ch4 = _in.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        // Big-endian and signed: bytes 00 00 01 00 give 256, and FF FF FF FF give -1. It is used
        // for the byte-order field of the stream header whatever byte_order holds, and for every
        // 4-byte read when byte_order is nonzero.
        return ((ch1 & 0xFF) << 24) | ((ch2 & 0xFF) << 16) | ((ch3 & 0xFF) << 8) | (ch4 & 0xFF);
    }
    
    /**
     * Reads a subsection record. It bounds the remainder by MAX_EVENT_DATA_SIZE but checks no type
     * range. Node and subsection numbers always consume 2 bytes, element 665 always consumes 8,
     * and the two CPU time elements are nested structures read by readTime.
     */
    private SubsectionEvent readSubsectionEvent(long datasize) throws IOException {
		
		trace( 3, "----------------- " );
        trace( 3, "Subsection Event :" );
		trace( 3, "----------------- " );
	    
	    SubsectionEvent subSection = new SubsectionEvent(trcRouter, peInstData );

	    subSection.setSize( datasize + 8 );
	    
		while( datasize > 0 ) {
			
	    	if( datasize > MAX_EVENT_DATA_SIZE )
	    		throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
			
		    long	size = readLEInt();		// variable, size of the real data piece
		    int     type = readLEShort();
		    int    element = readLEShort();
		    
       	    trace( 3, "Type = " + type + " Element = " + element + " Size = " + size );

	        datasize = datasize - 8 - size;
		    
	        switch( element ) {
				case 537:
	                subSection.setSs_node_number( readLEShort() );
					break;
				case 535:
		          	subSection.setSs_number( readLEShort() );		          	
		          	break;
				case 227:
				    subSection.setSs_sys_cpu_time( readTime( size ) );
					break;
				case 226:
				    subSection.setSs_usr_cpu_time( readTime( size ) );
					break;
				case 538:
		          	subSection.setSs_exec_time( readLELong( size, type ) );
					break;
				case 527:
	                subSection.setNum_agents( readLELong( size, type ) );
					break;
				case 302:
		            subSection.setAgent_id( readLELong( size, type ) );
		          	break;
				case 544:
		          	subSection.setTq_tot_send_spills( readLELong( size, type ) );
		          	break;
				case 574 :
		          	subSection.setPartial_record( readByte() );
		          	break;
				case 546 :
		          	subSection.setTq_max_send_spills( readLELong( size, type ) );
		          	break;
				case 547:
		          	subSection.setTq_rows_read( readLELong( size, type ) );
		          	break;
				case 548:
		          	subSection.setTq_rows_written( readLELong( size, type ) );
		          	break;
				case 665:
		          	subSection.setSql_req_id( readLELong() );
		          	break;
				case 314:
		          	subSection.setAppl_id( readString( size ) );
	                break;		          	
	          	default: 
		      		// just read the data object and ignore it
		      		ignoreData(size);	
				}
	        }
		return subSection;
	}

    /**
     * Does nothing when no trace router was given, so the two shorter constructors produce no
     * trace output. Every line is tagged with the PWH channel and the name StreamReader.
     */
    private void trace( int level, String text ) {
    	if( trcRouter != null ) {
    		trcRouter.println( TraceRouter2.PWH, level, "StreamReader", text );
    	}
    }


	/**
	 * @return Returns the codepage_id.
	 */
	public String getCodepage_id() {
		// Reflects any replacement made by a log header's codepage element since construction.
		return codepage_id;
	}

	/**
	 * @return Returns the byte
	 * @throws IOException
	 */
	private byte readByte() throws IOException {
    	// Returns the raw byte as signed, so FF comes back as -1; callers that need 0 to 255 mask
    	// it, as readLELong does for type 51.
    	InputStream _in = in;
		int ch = _in.read();
		if (ch < 0)
			throw new EOFException();
		return (byte)ch;
	}
	
	/**
	 * Copies datasize bytes into a SerialBlob. A SQLException from SerialBlob is rethrown as an
	 * IOException that carries only its message. With a datasize of 0 or less, nothing is read and
	 * null is returned.
	 */
	private Blob readBlob(long datasize) throws IOException {
		if(datasize > 0) {
			try {
				byte[] data = readData(datasize);
				
				return new SerialBlob(data);
				
			} catch (IOException e) {
				throw e;
			} catch (SQLException e) {
				throw new IOException(e.getMessage());
			}
		}
		return null;			
	}
	
	/**
	 * Same shape as readBlob, except that the bytes are first decoded by readString in the current
	 * codepage, so the Clob holds characters and not raw bytes.
	 */
	private Clob readClob(long datasize) throws IOException {
		if(datasize > 0) {
			try {
				String data = readString(datasize);
				
				return new SerialClob(data.toCharArray());
				
			} catch (IOException e) {
				throw e;
			} catch (SQLException e) {
				throw new IOException(e.getMessage());
			}
		}
		return null;			
	}
	
	/**
	 * Reads a transaction record with the MAX_EVENT_DATA_SIZE bound but no type check. For the CPU
	 * time elements, type 1 selects the nested readTime structure and any other type a plain
	 * integer. Elements 205 and 218 both set uow_stop_time, so whichever appears later in the
	 * record wins.
	 */
	private TransactionEvent readXactEvent( long datasize ) throws IOException {
		
		trace( 3, "------------------- " );
		trace( 3, "Transaction Event :" );
		trace( 3, "------------------- " );	    
		
		TransactionEvent xActEvent = new TransactionEvent(trcRouter, peInstData);
		
	    xActEvent.setSize( datasize + 8 );
	    
	    while( datasize > 0 ){
	    	
	    	if( datasize > MAX_EVENT_DATA_SIZE )
	    		throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
	    	
	    		    
		      long	size = readLEInt();		// variable, size of the real data piece
		      int     type = readLEShort();
		      int    element = readLEShort();
		      
	          trace( 3, "Type = " + type + " Element = " + element + " Size = " + size );

		      datasize = datasize - 8 - size;
		      
		      switch( element ) {
				
				case 228:
					if(type == 1) {
		      			xActEvent.setUser_cpu_time( readTime( size ) );
			    	} else {
			    		xActEvent.setUser_cpu_time( readLELong( size, type ) );
			    	}
					break;
				case 575:
					if(type == 1) {
		      			xActEvent.setSystem_cpu_time( readTime( size ) );
			    	} else {
			    		xActEvent.setSystem_cpu_time( readLELong( size, type ) );
			    	}
					break;
		        case 522:
		          xActEvent.setRows_read( readLELong( size, type ) );
		          break;
		        case 523:
		          xActEvent.setRows_written( readLELong( size, type ) );
		          break;
		        case 511:
		          xActEvent.setUow_log_space_used( readLELong( size, type ) );
		          break;
		        case 314:
		          xActEvent.setAppl_id( readString( size ) );
		          break;
	            case 315:
	        	  	xActEvent.setSequence_no( readString( size ) );
	        	  	trace( 3, "Seq.No. : " + xActEvent.getSequence_no() );
	        	  	break;
		        case 302:
		          xActEvent.setAgent_id( readLELong( size, type ) );
		          break;
		        case 421:
		          xActEvent.setLock_wait_time( readLELong( size, type ) );
		          break;
		        case 205:
		          xActEvent.setUow_stop_time( readTimestamp( size ) );
		          break;
		        case 584:
		          xActEvent.setUow_status( readLELong( size, type ) );
		          break;
		        case 424:
		          xActEvent.setLock_escals( readLELong( size, type ) );
		          break;
		        case 425:
		          xActEvent.setX_lock_escals( readLELong( size, type ) );
		          break;
		        case 455:
		          xActEvent.setLocks_held_top( readLELong( size, type ) );
		          break;
		        case 204:
		          xActEvent.setUow_start_time( readTimestamp( size ) );
		          break;
		        case 203:
		          xActEvent.setPrev_uow_stop_time( readTimestamp( size ) );
		          break;
		        case 218:
		          xActEvent.setUow_stop_time( readTimestamp( size ) );
		          break;		          
		        case 574:
		          xActEvent.setPartial_record( readByte() );
		          break;
		        default:
			      	  // just read the data object and ignore it
			          ignoreData( size );
		      }
	    }
	    
	    return xActEvent;
	}
		
	// CONNECTION event
	private ConnectionEvent readConnEvent( long datasize ) throws IOException {
		
		// Reads a connection record with the MAX_EVENT_DATA_SIZE bound and no type range check;
		// the ConnectionEvent is built without instance data. Nearly every element is a counter
		// whose width follows its type, but element 526 always consumes 2 bytes and element 574
		// one byte. The CPU time elements follow the same type 1 nested rule as the transaction
		// reader.
		trace( 3, "------------------- " );
		trace( 3, "Connection Event :" );
		trace( 3, "------------------- " );	    
	    
		ConnectionEvent connEvent = new ConnectionEvent(trcRouter);
		
	    connEvent.setSize( datasize + 8 );

	    while( datasize > 0 ) {
	    	
	    	if( datasize > MAX_EVENT_DATA_SIZE )
	    		throw new IOException( PwhUwoServer_String.getString("CORRUPTED_STREAM") );
	    	
	    	long	size = readLEInt();		// variable, size of the real data piece
	    	int     type = readLEShort();
	    	int    element = readLEShort();
	      
          	trace( 3, "Type = " + type + " Element = " + element + " Size = " + size );

          	datasize = datasize - 8 - size;
		      
		    switch( element ) {
				case 228:
					if(type == 1) {
		      			connEvent.setUser_cpu_time( readTime( size ) );
			    	} else {
			    		connEvent.setUser_cpu_time( readLELong( size, type ) );
			    	}
					break;
				case 575:
					if(type == 1) {
		      			connEvent.setSystem_cpu_time( readTime( size ) );
			    	} else {
			    		connEvent.setSystem_cpu_time( readLELong( size, type ) );
			    	}
					break;
			    case 522:
			    	connEvent.setRows_read( readLELong( size, type ) );
			    	break;
			    case 523:
			    	connEvent.setRows_written( readLELong( size, type ) );
			    	break;
			    case 231:
			    	connEvent.setElapsed_exec_time( readLELong( size, type ) );
			    	break;
			    case 314:
			    	connEvent.setAppl_id( readString( size ) );
			    	break;
	            case 315:
	        	  	connEvent.setSequence_no( readString( size ) );
	        	  	trace( 3, "Seq.No. : " + connEvent.getSequence_no() );
	        	  	break;
			    case 302:
			    	connEvent.setAgent_id( readLELong( size, type ) );
			    	break;
			    case 440:
			    	connEvent.setDynamic_sql_stmts( readLELong( size, type ) );
			    	break;
			    case 441:
			    	connEvent.setStatic_sql_stmts( readLELong( size, type ) );
			    	break;
			    case 348:
			    	connEvent.setFailed_sql_stmts( readLELong( size, type ) );
			    	break;
			    case 347:
			    	connEvent.setSelect_sql_stmts( readLELong( size, type ) );
			    	break;
			    case 350:
			    	connEvent.setRollback_sql_stmts( readLELong( size, type ) );
			    	break;
			    case 444:
			    	connEvent.setUid_sql_stmts( readLELong( size, type ) );
			    	break;
			    case 443:
			    	connEvent.setDdl_sql_stmts( readLELong( size, type ) );
			    	break;
			    case 446:
			    	connEvent.setInt_rows_deleted( readLELong( size, type ) );
			    	break;
			    case 447:
			    	connEvent.setInt_rows_updated( readLELong( size, type ) );
			    	break;
			    case 487:
			    	connEvent.setInt_rows_inserted( readLELong( size, type ) );
			    	break;
			    case 425:
			    	connEvent.setX_lock_escals( readLELong( size, type ) );
			    	break;
			    case 431:
			    	connEvent.setPool_data_l_reads( readLELong( size, type ) );
			    	break;
			    case 434:
		          	connEvent.setPool_index_l_reads( readLELong( size, type ) );
		          	break;
			    case 432:
		          	connEvent.setPool_data_p_reads( readLELong( size, type ) );
		          	break;
			    case 435:
		          	connEvent.setPool_index_p_reads( readLELong( size, type ) );
			    	break;
			    case 433:
		          	connEvent.setPool_data_writes( readLELong( size, type ) );
		          	break;
			    case 436:
		          	connEvent.setPool_index_writes( readLELong( size, type ) );
		          	break;
			    case 481:
		          	connEvent.setDirect_reads( readLELong( size, type ) );
		          	break;
			    case 482:
		          	connEvent.setDirect_writes( readLELong( size, type ) );
		          	break;
			    case 483:
		          	connEvent.setDirect_read_reqs( readLELong( size, type ) );
		          	break;
			    case 484:
		          	connEvent.setDirect_write_reqs( readLELong( size, type ) );
		          	break;
			    case 485:
		          	connEvent.setDirect_read_time( readLELong( size, type ) );
	            	break;
			    case 486:
		          	connEvent.setDirect_write_time( readLELong( size, type ) );
		          	break;
			    case 427:
			    	connEvent.setTotal_sorts( readLELong( size, type ) );
			    	break;
			    case 429:
			    	connEvent.setSort_overflows( readLELong( size, type ) );
			    	break;
			    case 428:
	              	connEvent.setTotal_sort_time( readLELong( size, type ) );
	            	break;
	          case 502:
	              	connEvent.setAppl_section_lookups( readLELong( size, type ) );
	            	break;
	          case 503:
	              	connEvent.setAppl_section_inserts( readLELong( size, type ) );
	            	break;
	          case 504:
	              	connEvent.setTotal_hash_joins( readLELong( size, type ) );
	            	break;
	          case 505:
	              	connEvent.setTotal_hash_loops( readLELong( size, type ) );
	            	break;
	          case 492:
	              	connEvent.setCat_cache_lookups( readLELong( size, type ) );
	            	break;
	          case 493:
	              	connEvent.setCat_cache_inserts( readLELong( size, type ) );
	            	break;
	          case 494:
	              	connEvent.setCat_cache_overflows( readLELong( size, type ) );
	            	break;
	          case 495:
	              	connEvent.setCat_cache_heap_full( readLELong( size, type ) );
	            	break;
	          case 454:
	              	connEvent.setBinds_precompiles( readLELong( size, type ) );
	            	break;
	          case 464:
	              	connEvent.setPool_data_to_estore( readLELong( size, type ) );
	            	break;
	          case 465:
	              	connEvent.setPool_index_to_estore( readLELong( size, type ) );
	            	break;
	          case 467 :
	              	connEvent.setPool_data_from_estore( readLELong( size, type ) );
	            	break;
	          case 466:
	              	connEvent.setPool_index_from_estore( readLELong( size, type ) );
	            	break;
	          case 530:
	              	connEvent.setAppl_priority_type( readLELong( size, type ) );
	            	break;
	          case 766:
	              	connEvent.setCat_cache_size_top( readLELong( size, type ) );
	            	break;
	          case 514:
	              	connEvent.setRej_curs_blk( readLELong( size, type ) );
	            	break;
	          case 515:
	              	connEvent.setAcc_curs_blk( readLELong( size, type ) );
	            	break;
	          case 529:
	              	connEvent.setAppl_priority( readLELong( size, type ) );
	            	break;
	          case 526:
	              	connEvent.setCoord_node( readLEShort() );
	            	break;
	          case 574:
	              	connEvent.setPartial_record( readByte() );
	            	break;
	          case 758:
	              	connEvent.setShr_workspace_size_top( readLELong( size, type ) );
	            	break;
	          case 760:
	              	connEvent.setShr_workspace_section_lookups( readLELong( size, type ) );
          		   break;
	          case 761:
	              	connEvent.setShr_workspace_section_inserts( readLELong( size, type ) );
	        	   break;
	          case 759:
	              	connEvent.setShr_workspace_num_overflows( readLELong( size, type ) );
	            	break;
	          case 763:
	              	connEvent.setPriv_workspace_num_overflows( readLELong( size, type ) );
	            	break;
	          case 765:
	              	connEvent.setPriv_workspace_section_inserts( readLELong( size, type ) );
	            	break;
	          case 764:
	              	connEvent.setPriv_wrokspace_section_lookups( readLELong( size, type ) );
	            	break;
	          case 762:
	              	connEvent.setPriv_workspace_size_top( readLELong( size, type ) );
	            	break;
            case 779:
        		connEvent.setPool_temp_data_l_reads( readLELong( size, type ));
        		break;
        	case 780:
        		connEvent.setPool_temp_data_p_reads( readLELong( size, type ));
        		break;
        	case 781:
        		connEvent.setPool_temp_index_l_reads( readLELong( size, type ));
        		break;
        	case 782:
        		connEvent.setPool_temp_index_p_reads( readLELong( size, type ));
        		break;
          case 310:
              	connEvent.setAppl_status( readLELong( size, type ) );
 	            break;
	          default:
	          			// just read the data object and ignore it
	          ignoreData( size );
		    } // end of switch
	    }
	    
	    return connEvent;
	    
	}	
}
