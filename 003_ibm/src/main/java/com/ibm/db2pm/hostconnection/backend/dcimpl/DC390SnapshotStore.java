package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class represents a snapshot store residing in the host controller.
 * It can be used for requesting and receiving counter data into this store.
 * 
 * @see com.ibm.db2pm.hostconnection.snapshot.SnapshotStore
 */
public class DC390SnapshotStore extends SnapshotStore implements HostConnectionConstants {
	
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
	  
	private DC390Session session = null;

	private int id = 0;
	/**
	 * Only release() sets this to false.
	 */
	private boolean valid = true;
	private boolean group = false;
	/**
	 * The member name; null when the store covers all members.
	 */
	private String dsname = null;
	/**
	 * The history time of the last successful resetInterval, or null. It is replayed after the
	 * store is recreated.
	 */
	private TODCounter lastIntervalReset = null;
	/**
	 * The reason code of the last reply with return code 4, otherwise 0.
	 */
	private int lastWarningCode = 0;
	private short[] historyIFCID = null;
	
	/**
	 * constructor - used by the session class to create a snapshot store object
	 * @param session session, the creating session to which this store belongs
	 * @param id int, the ID of the snapshot store to be created
	 * @param userData String, the analyzed subsystem
	 */
	public DC390SnapshotStore(DC390Session session, int id, String userData) {
	    // This constructor leaves group false, dsname null and the field and qualifier lists
	    // unset.
	    super();
	    this.session = session;
	    this.id = id;
	    this.userData = userData;
	}
	
	/**
	 * constructor - used by the session class to create a snapshot store object
	 * @param session session, the creating session to which this store belongs
	 * @param id int, the ID of the snapshot store to be created
	 * @param userData String, the analyzed subsystem
	 * @param reqe FieldList, list of requested fields
	 * @param qual QualifierList, qualifiers
	 * @param group boolean, true if the store is for a group request
	 * @param dsname, the member name in any other case
	 */
	public DC390SnapshotStore(DC390Session session, int id, String userData, 
							  FieldList reqe, QualifierList qual,
							  boolean group, String dsname) {
		super();
	    this.session = session;
	    this.id = id;
	    this.userData = userData;
	    this.reqeList = reqe;
	    this.qualList = qual;
	    this.group = group;
	    this.dsname = dsname;
	}
	
	/**
	 * Creates the history block of the GET request, unless history is not
	 * requested - then an empty byte array is returned
	 * @param handle DC390Connection.Handle, the handle for the current
	 * 		(re)connection
	 * @param histTime TODCounter, the history time to be requested; null means no history
	 * @return byte[], the byte array with HIST eyecatcher and the history time
	 */
	private byte[] createHistoryBlock(DC390Connection.Handle handle, 
										TODCounter histTime) {
		byte[] hist = null;
		// Block layout, 20 bytes in all. Offset 0 holds short 1 and offset 2 the total length 20.
		// Offset 4 holds short 2, and offsets 6-9 the HIST eyecatcher. Offsets 10-11 hold the
		// HISTTIME field ID and offsets 12-19 the 8-byte TOD value. A null histTime gives a
		// zero-length array, so callers can always append the result.
		if (histTime != null) {
			// The HISTTIME entry must exist in the field table of the current handle. Its ID is
			// looked up on every call, not cached.
			int histtimeID = handle.getFieldTable().getEntry("HISTTIME").getID();
			hist = new byte[ 8 + 12 ];
			System.arraycopy(ConversionTable.shortAsBigendianArray(1), 0, hist, 0, 2);
			System.arraycopy(ConversionTable.shortAsBigendianArray(20), 0, hist, 2, 2);
			System.arraycopy(ConversionTable.shortAsBigendianArray(2), 0, hist, 4, 2);
			System.arraycopy(HostConnectionConstants.EYE_HIST, 0, hist, 6, 4);
			System.arraycopy(ConversionTable.shortAsBigendianArray(histtimeID), 0, hist, 10, 2);
			System.arraycopy(histTime.getValue(), 0, hist, 12, 8);			
		} else hist = new byte[ 0 ];
		return hist;
	}
	
		/**
	 * Creates the LOCK block of a GET request, unless 'needsLock' is false
	 * @param needsLock boolean, true if new data has to be stored which has not been
	 *			requested before
	 * @return byte[], the byte array with LOCK eyecatcher, unless 'needsLock'
	 *			is false - in that case, the array length is zero
	 */
	private byte[] createLOCKBlock(boolean needsLock) {
		byte[] lock = (byte[]) null;
		// The LOCK block is 10 bytes: short 1, length 10, short 2 and the LOCK eyecatcher, with no
		// payload.
		if (needsLock) {
			lock = new byte[2+2+2+4];
			System.arraycopy(ConversionTable.shortAsBigendianArray(1), 0, lock, 0, 2);
			System.arraycopy(ConversionTable.shortAsBigendianArray(10), 0, lock, 2, 2);
			System.arraycopy(ConversionTable.shortAsBigendianArray(2), 0, lock, 4, 2);
			System.arraycopy(HostConnectionConstants.EYE_LOCK, 0, lock, 6, 4);
		} else lock =  new byte[0];
		return lock;
	}
	
	/**
	 * Creates the REQE block of a GET request
	 * @param handle DC390Connection.Handle, the handle with the current
	 * 		(re)connection
	 * @param fieldList FieldList, a list of field names (strings) identifying the
	 *				requested fields; null means all fields
	 * @return byte[], the byte array with REQE eyecatcher and field IDs
	 */
	private byte[] createREQEBlock(DC390Connection.Handle handle,
									FieldList fieldList) {
		byte[] reqe = (byte[]) null;
		// A null list yields a zero-length block, which asks for all fields. A non-null list
		// yields a 10-byte header plus 2 bytes per resolved field ID.
		if (fieldList != null) {
		    // first, convert the list of requested fields - 
		    // then, create the block storing the reqe list
			ByteArrayOutputStream reqeBuffer = new ByteArrayOutputStream();			
    		TraceRouter.println(TraceRouter.DCLEVEL, TraceRouter.TRACEINT3,
						"> Start converting fieldList to host format");
		    try {
				// start with the fixed part of the REQE field block
				reqeBuffer.write(ConversionTable.shortAsBigendianArray(1));
				reqeBuffer.write(ConversionTable.shortAsBigendianArray(0)); // length unknown
				reqeBuffer.write(ConversionTable.shortAsBigendianArray(2));
				reqeBuffer.write(EYE_REQE);
				String name;
				Iterator fields = fieldList.iterator();
				FieldTable.FieldTableEntry fte;
				while (fields.hasNext()) {
					name = (String)fields.next();
					fte = handle.getFieldTable().getEntry(name);
					// Names unknown to the field table are dropped, so the block can hold fewer
					// IDs than the list has names. With no resolvable name, the block is the
					// 10-byte header alone.
					if (fte == null) {
						// ignore nonresolvable fields and tell about it
						TraceRouter.println(TraceRouter.DCLEVEL, TraceRouter.TRACEINT1, 
								"!! Field with the name "+name+" was not found"+
								" in fieldtable. It will be ignored");
						continue;
					}
					reqeBuffer.write(ConversionTable.shortAsBigendianArray(fte.getID()));
				}
				reqeBuffer.flush(); // in most cases not needed, but to be safe, we call it
				// The length patched in below covers the whole block. Example: three resolvable
				// fields give 10 + 3 * 2 = 16, written at offset 2.
				reqe = reqeBuffer.toByteArray();
				// patch in the real length, which was stored as zero
				System.arraycopy(ConversionTable.shortAsBigendianArray(reqe.length), 0, reqe, 2, 2);
		    } catch (IOException ioe) {
				// seems not to be a valid FieldList - treat it as NULL 
		    }
		} else {
			// no field list provided by client
			reqe = new byte[0]; // empty means take everything
		}
		return reqe;
	}	
	
	/** 
	 * Creates the SORT block of a GET request
	 * @param handle DC390Connection.Handle, the handle with the current
	 * 		(re)connection
	 * @param criteria SortCriteria, the sort criteria to be processed by the controller
	 * @return byte[], the byte array with SORT eyecatcher and field IDs
	 */
	private byte[] createSORTBlock(DC390Connection.Handle handle,
									SortCriteria criteria) {
		byte[] AS = { (byte) 0xc1, (byte) 0xe2 }; // AS EBCDIC 
		byte[] DE = { (byte) 0xc4, (byte) 0xc5 }; // DE EBCDIC 
		byte[] sort = (byte[]) null;
		// Null criteria give a zero-length array, so neither sort order nor row limit is sent.
		if (criteria != null) {
		    // . this block has a variable inner structure (and can be empty)
		    // - first, create the part with field table identifiers and AS/DE
		    // . followed by the top block part (containing the 
		    //   'number of rows to be returned by the DC')
			ByteArrayOutputStream sortBuffer = new ByteArrayOutputStream();
		    try {
				// first, create the part with field table identifiers and AS/DE
				sortBuffer.write(ConversionTable.shortAsBigendianArray(1));
				// The length is the 10-byte header plus 4 bytes per resolvable criterion: a 2-byte
				// field ID and a 2-byte AS or DE. It is written as zero and patched in below.
				// Example: two resolvable criteria give 10 + 2 * 4 = 18.
				sortBuffer.write(ConversionTable.shortAsBigendianArray(0));
				sortBuffer.write(ConversionTable.shortAsBigendianArray(2));
				sortBuffer.write(EYE_SORT);
				int pos = 0;
				SortCriteria.SortEntry entry;
				FieldTable.FieldTableEntry fte;
				while (pos < criteria.getSize()) {
					entry = criteria.getEntryAt(pos);
					fte = handle.getFieldTable().getEntry(entry.getSymbName());
					if (fte == null) {
					    // ignore nonresolvable fields and tell about it
				    	TraceRouter.println(TraceRouter.DCLEVEL, TraceRouter.TRACEINT1, 
								"!! Field with the name "+entry.getSymbName()+" was specified"+
								" in SortCriteria but not in FieldTable. It is ignored");
					} else {
						sortBuffer.write(ConversionTable.shortAsBigendianArray(fte.getID()));
						if (entry.isAscending()) sortBuffer.write(AS);
						else sortBuffer.write(DE);
			    	}
				    pos++;
				}
				int sortLength = sortBuffer.size();
			    // now, write the final part of the block - the top block
				// we check if there are some rows to be returned - if not, we don't bother
			    if (criteria.getTopValue() != 0) {
			    	sortBuffer.write(ConversionTable.shortAsBigendianArray(1));
			    	sortBuffer.write(ConversionTable.shortAsBigendianArray(14));
			    	sortBuffer.write(ConversionTable.shortAsBigendianArray(2));
			    	sortBuffer.write(EYE_TOP);
			    	sortBuffer.write(ConversionTable.intAsBigendianArray(criteria.getTopValue()));
			    }
			    sortBuffer.flush(); // in most cases not needed, but to be safe, we call it				
			    sort = sortBuffer.toByteArray();
			    System.arraycopy(ConversionTable.shortAsBigendianArray(sortLength), 0, sort, 2, 2);
		    } catch (IOException ioe) {
				// seems not to be a valid SortCriteria - treat it as NULL 
		    }			
		} else sort = new byte[0];
		return sort;
	}	
	
	/** 
	 * Creates the SSA block for all requests against a stored session
	 * @return byte array, the block with SSA eyecatcher and snapshotstore id is 16 bytes
	 */
	private byte[] createSSABlock() {
		// The SSA block is always 16 bytes: short 1, length 16, short 2, the SSA eyecatcher, short
		// 0x3041, then the store id as a 4-byte big-endian value. Every request on this store
		// starts with it. Example: id 5 gives 00 00 00 05 at offsets 12-15.
		byte[] ssa = new byte[2+2+2+4+2+4];
		System.arraycopy(ConversionTable.shortAsBigendianArray(1), 0, ssa, 0, 2);
		System.arraycopy(ConversionTable.shortAsBigendianArray(16), 0, ssa, 2, 2);
		System.arraycopy(ConversionTable.shortAsBigendianArray(2), 0, ssa, 4, 2);
		System.arraycopy(HostConnectionConstants.EYE_SSA, 0, ssa, 6, 4);
		System.arraycopy(ConversionTable.shortAsBigendianArray(0x3041), 0, ssa, 10, 2);
		System.arraycopy(ConversionTable.intAsBigendianArray(id), 0, ssa, 12, 4);
		return ssa;
	}
	
	/**
	 * Gets the name of the member the snapshotstore will only be filled with data from; 
	 * If the store is for all members, the return value will be null.
	 * @return String, the datasharing identifier or null
	 */
	public String getDataSharingName() {
		return dsname;
	}
	
	/**
	 * Gets the history sample moments which are still in the history buffer on host
	 * @return TODCounter[], an array with available TOD Counters on host
	 */
	@Override
	public TODCounter[] getHistoryTOC() throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		// Null bounds leave both ends of the time range open.
		return getHistoryTOC(null,null);
	}
	
	/**
	 * Gets the history sample moments which fall into the given time frame 
	 * outlined by 'from' and 'to'
	 * @param from Calendar, the first moment - everything older than this will not 
	 * 			be listed; NULL means "no restriction"
	 * @param to Calendar, the last moment - everything later than this will not be listed; 
	 * 			NULL means "no restriction"
	 * @return TODCounter[], an array of available TOD Counters on
	 * 			host with the given restrictions
	 */
	@Override
	public TODCounter[] getHistoryTOC(Calendar from, Calendar to) throws HostConnectionException {
		// some commmunication objects
		DC390Session sess = this.session;
		byte[] frame= (byte[]) null;
		byte[] ifcidlist=(byte[]) null;
		// on the way back to the caller
		HostInputStream ths = null;
		TODCounter[] ret = (TODCounter[]) null;

		DC390Connection.Handle handle = null;
		
		// needed later for quick checking the right HISTTIME entry
		int histtime = -1;
		// needed later for checking the identifier of the reply block
		int rephisnp = -1;
		
		UtilityCollection.checkSwingThread();
		TraceRouter.println(TraceRouter.DCLEVEL, TraceRouter.TRACEINT2, 
			"SnapshotStore.getHistoryTOC( ... )");
		
		// get a usable session for this request depending on the sessionpool - 
		// we need also the handle
		if (session.getSourcePool() != null) {
			// if this is a session from a sessionpool, we have to take it out from the pool
			sess = (DC390Session) 
						((DC390SessionPool)session.getSourcePool()).lockSession();
		} 
		// With a pool, sess is a session locked from the pool and handed back in the finally
		// block. Without a pool it is this store's own session.
		handle = sess.getConnection().getHandle();
		
		// The frame is 20 bytes. Tag 0x0106 is followed by the lower TOD bound at offsets 2-9. Tag
		// 0x0107 is followed by the upper bound at offsets 12-19.
		frame = new byte[8+12];
		// select the lower boundary, or 0 if NULL was given
		System.arraycopy(ConversionTable.shortAsBigendianArray(0x0106), 0, frame, 0, 2);
		// A missing lower bound becomes all zero bytes and a missing upper bound all 0xff bytes.
		// These are the smallest and largest 8-byte values, so the range is open on that side.
		if (from == null) for (int c=2;c<10;c++) frame[c] = 0x00;
		else System.arraycopy(UtilityCollection.convertCalendarToTOD(from), 0, frame, 2, 8);
		// select the upper boundary, or -1 if NULL was given
		System.arraycopy(ConversionTable.shortAsBigendianArray(0x0107), 0, frame, 10, 2);
		if (to == null) for (int c=12;c<20;c++) frame[c] = (byte) 0xff;
		else System.arraycopy(UtilityCollection.convertCalendarToTOD(to), 0, frame, 12, 8);
		// set up the IFCID array if set
		if (historyIFCID == null) ifcidlist = new byte[0];
		else {
			// Each IFCID takes one 4-byte entry: tag 0x0105 followed by the IFCID. Example: three
			// IFCIDs give 12 bytes, placed after the frame at offset 20. A null list sends no
			// entries.
			ifcidlist = new byte[historyIFCID.length*4];
			for (int i = 0; i < historyIFCID.length; i++) {
				System.arraycopy(ConversionTable.shortAsBigendianArray(0x0105), 
								 0, 
								 ifcidlist, 
								 i*4, 
								 2);
				System.arraycopy(ConversionTable.shortAsBigendianArray(historyIFCID[i]), 
								 0, 
								 ifcidlist, 
								 (i*4)+2, 
								 2);
			}
		}
		TraceRouter.println(TraceRouter.DCLEVEL, TraceRouter.TRACEINT3, 
					"> Preparing and executing the request");
		// execute the request
		RequestArea request =new RequestArea(handle.getConversionTable(), sess, 
				13, 0x0000, frame.length+ifcidlist.length);
		System.arraycopy(frame, 0, request.getInputArea(), 0, frame.length);
		if (ifcidlist.length > 0) 
			System.arraycopy(ifcidlist, 0, 
							 request.getInputArea(), 
							 frame.length, 
							 ifcidlist.length);
		// Both entries must exist in this connection's field table. Their IDs are checked against
		// the block identifiers in the reply.
		rephisnp = handle.getFieldTable().getEntry("REPHISNP").getID();
		histtime = handle.getFieldTable().getEntry("HISTTIME").getID();
		try {
			try {
				RequestArea answer =request.exchangeWithHost(handle.getSocket());
				// This is cleared on every exchange, so only a warning from this reply remains.
				lastWarningCode = 0;
				if (answer.getReturnCode() != 0) {
					if (answer.getReturnCode() != 0x04) 
						throw new HostConnectionException(null, 
								answer.getReturnCode(), 
								answer.getReasonCode());
					else lastWarningCode = answer.getReasonCode();
				}
				// now read out the information in the ret.data byte array - we have to start with the
				// read functions now
				if (answer.getOutputAreaLength() >= 4) {
					ths = new HostInputStream(handle.getConversionTable(),
										 new ByteArrayInputStream(answer.getOutputArea()));
					// read the overall length of the reply
					int anslen = ths.readInt();
					// if this length is not more than 4, the length of this field itself, the host has
					// no data in store
					if (anslen > 4) {
						// After the 4-byte total length the reply holds a short that must equal
						// the REPHISNP ID, otherwise 255/0x43. Next comes a short repetition
						// count, then that many blocks.
						Vector store = new Vector();
						// we are at position 4 now - we read any found repetition block
						if (ths.readShort() != rephisnp) throw new HostConnectionException(null, 
																						255, 
																						0x43);
						int repetitions = ths.readShort();
						for (int current = 0; current < repetitions; current++) {
							// Each block holds short 0x03 (otherwise 0x2a) and a 4-byte block
							// length. Then come a short HISTTIME ID (otherwise 0x44), one
							// character and the 8-byte TOD. The mark lets reset and skip below
							// advance exactly repLen bytes from the block start, however much was
							// read inside it.
							ths.mark();
							// each repetition block starts with a 0x03 marker
							if (ths.readShort() != 0x03) throw new HostConnectionException(null, 
																							255, 
																							0x2a);
							// read the length of the replication block
							int repLen = ths.readInt();
							// replication block can contain more than 1 entry - we only need HISTTIME
							if (ths.readShort() != histtime) throw new HostConnectionException(null, 
																								255, 
																								0x44);
							// Only entries whose character reads as a blank are collected. The
							// others are skipped but still consumed through repLen.
							if (ths.readChar() == ' ') {
								byte[] todSource = new byte[8];
								TODCounter histCounter = null;
								ths.read(todSource);
								histCounter = new TODCounter("HISTTIME", histtime, (short) 0x40, 
										todSource, 0x07);
								if (session != null && session.sourcePool != null) {
									histCounter.setOutputFormater(session.sourcePool.getOutputFormater());
								}
								store.add(histCounter);
							}
							ths.reset();
							ths.skip(repLen);
						}
						// This sorts by TODCounter's natural ordering, so the result is ascending
						// in that order.
						Collections.sort(store);
						ret = new TODCounter[store.size()];
						for (int copyToArray = 0; copyToArray < store.size(); copyToArray++) {
							ret[copyToArray] = (TODCounter) store.elementAt(copyToArray);
						}
						store.removeAllElements();
						store = null;
					}
					// This covers a total length of 4 or less, where the host has no history data.
					// Callers then get an empty array, never null.
					if (ret == null) ret = new TODCounter[0];
				}
				else throw new HostConnectionException(null, 255, 0x2d);
			} catch (IOException ioe) {
				throw new HostConnectionException(ioe, 255, 0x42);
			}
		} finally {
			// at the end of the procedure, give the session conditionally back
			try {
				if (session.getSourcePool() != null && sess != null) {
					session.getSourcePool().releaseSession(sess);
				}
			} catch (Throwable e) {
				// releasing the session must not hide the outcome of the request
			}
		}
		return ret;
	}

	/**
	 * Specifies a new set of IFCID numbers able to identify the JD events 
	 * the caller is interested in - if this list is set to null, the host 
	 * will not take any IFCID numbers into account and
	 * provide all available JD events which are also
	 * identified by measurement counters (so no tracers like START or STOP)
	 * @param list short[], a list with JD IFCID event numbers to be found
	 */
	public void setHistoryIFCIDList(short[] list) {
		// The array is kept by reference, so later changes by the caller affect the next
		// getHistoryTOC request.
		historyIFCID = list;
	}

	/**
	 * Returns the list of JD event IFCIDs able to identify JD events for
	 * retrieving their history data to this storage. If this method returns
	 * null, the limitation to a subset of IFCIDs was not set - the host will take
	 * any JD event IFCID known to the host for identification
	 * @return short[], the list of the JD event IFCID short values
	 */
	public short[] getHistoryIFCIDList() {
		return historyIFCID;
	}

	/**
	 * Returns the id of this SnapshotStore
	 * @return int, the identification number of this store
	 */
	public int getID() { return id; }

	/**
	 * Returns the session object this snapshot store belongs to
	 * @return com.ibm.db2pm.hostconnection.Session, the session object
	 */
	public Session getSession() { return session; }

	/**
	 * Returns the warning reason code set by the last operation. Without
	 * warning code, the return value will be 0.
	 * @return int, the warning reason code, or a 0
	 */
	@Override
	public int getLastWarningCode() {
		return lastWarningCode;
	}
	
	/**
	 * Returns always null - there is no message corresponding the warning code on host side
	 * @return String, null
	 */
	@Override
	public String getLastWarningMessage() {
		return null;
	}
	
	/**
	 * Returns if the store was created for a DB2 group 
	 * @return boolean, true if this belongs to a group, false for member
	 */
	public boolean isCreatedForGroup() {
		return group;
	}
	
	/**
	 * Returns if the snapshot store has already been released
	 * @return boolean, true if NOT released, otherwise false
	 */
	@Override
	public boolean isValid() {
		return valid;
	}

	/**
	 * Sets a new ID for this snapshot store, as it may appear with another ID on
	 * the host side
	 * @param newID int, the new ID to be set
	 */
	public void overwriteID(int newID) {
		// Only the id written into later SSA blocks changes; no host request is made here.
		this.id = newID;
	}

	/**
	 * Receives all data from host counter buffers which belong to the 
	 * counters selected during the creation of this store
	 * @param mode one of internal constantes for the type of data to be retrieved (e.g. snapshot, delta, intervall)
	 * @return a CounterTable object listing all available data from all reporting "threads" for all hits
	 * 			in order of the counters' tree definition without nesting it into ethereal threads
	 */
	@Override
	public CounterTable receive(int mode) throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, (FieldList) null, (SortCriteria) null, (TODCounter) null);
	}
	
	/**
	 * Receives all data from host counter buffers which belong to the 
	 * counters selected during the creation of this store
	 * @param mode one of internal constantes for the type of data to be retrieved (e.g. snapshot, delta, intervall)
	 * @param histTime TODCounter, the moment a history store date should be taken from in the host history store
	 * @return a CounterTable object listing all available data from all reporting
	 * 			"threads" of this store for the history time
	 */
	@Override
	public CounterTable receive(int mode, TODCounter histTime) throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, (FieldList) null, (SortCriteria) null, histTime);
	}
	
	/**
	 * Receives all data from host counter buffers which belong to the 
	 * counters selected during the creation of this store
	 * @param mode one of internal constantes for the type of data to be retrieved (e.g. snapshot, delta, intervall)
	 * @param fieldList FieldList, a list of strings with Symbolic names, defining which data
	 *			values should be retrieved; if the list is null, all available
	 * 			fields of a record will be returned;
	 * @return a CounterTable object listing all available data for the given 
	 * 			list of SymbNames from all reporting "threads" for all hits in 
	 * 			order of the counters' tree definition without nesting it into 
	 * 			ethereal threads
	 */
	@Override
	public CounterTable receive(int mode, FieldList fieldList) 
					throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, fieldList, (SortCriteria) null, (TODCounter) null);
	}

	/**
	 * Receives all data from host counter buffers which belong to the 
	 * counters selected during the creation of this store
	 * @param mode one of internal constantes for the type of data to be retrieved (e.g. snapshot, delta, intervall)
	 * @param fieldList FieldList, a list of strings with Symbolic names, defining which data
	 *			values should be retrieved; if the list is null, all available
	 * 			fields of a record will be returned;
	 * @param histTime TODCounter, the moment a history store date should be taken from in the host history store
	 * @return a CounterTable object listing all available data for the given 
	 * 			list of SymbNames from all reporting "threads" for all hits in 
	 * 			order of the counters' tree definition without nesting it into 
	 * 			ethereal threads
	 */
	@Override
	public CounterTable receive(int mode, FieldList fieldList, TODCounter histTime) 
					throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, fieldList, (SortCriteria) null, histTime);
	}
	
	/**
	 * Receives all data from host counter buffers which belong to the 
	 * counters selected during the creation of this store
	 * @param mode one of internal constantes for the type of data to be retrieved (e.g. snapshot, delta, intervall)
	 * @param fieldList FieldList, a list of strings with Symbolic names, defining which data
	 *			values should be retrieved; if the list is null, all available
	 * 			fields of a record will be returned;
	 * @param sortList SortCriteria, a list of sort criteria, or null;
	 * 			and a number of values, or 0 for "any amount"
	 * @return a CounterTable object listing all available data for the given 
	 * 			list of SymbNames from all reporting "threads" for all hits in 
	 * 			order of the counters' tree definition without nesting it into 
	 * 			ethereal threads
	 */
	@Override
	public CounterTable receive(int mode, FieldList fieldList, 
								SortCriteria sortList) 
					throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, fieldList, sortList, (TODCounter) null);
	}
	
	/**
	 * Receives all data from host counter buffers which belong to the 
	 * counters selected during the creation of this store
	 * @param mode one of internal constantes for the type of data to be retrieved (e.g. snapshot, delta, intervall)
	 * @param fieldList FieldList, a list of strings with Symbolic names, defining which data
	 *			values should be retrieved; if the list is null, all available
	 * 			fields of a record will be returned;
	 * @param sortList SortCriteria, a list of sort criteria, or null;
	 * 			and a number of values, or 0 for "any amount"
	 * @param histTime TODCounter, the moment a history store date should be taken from in the host history store
	 * @return a CounterTable object listing all available data for the given 
	 * 			list of SymbNames from all reporting "threads" for all hits in 
	 * 			order of the counters' tree definition without nesting it into 
	 * 			ethereal threads
	 */
	@Override
	public CounterTable receive(int mode, FieldList fieldList, 
								SortCriteria sortList, TODCounter histTime) 
					throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, fieldList, sortList , histTime, false);
	}
	
    /**
     * Receives all data from host counter buffers which belong to the 
     * counters selected during the creation of this store
     * @param mode one of internal constantes for the type of data to be retrieved (e.g. snapshot, delta, intervall)
     * @param fieldList FieldList, a list of strings with Symbolic names, defining which data
     *			values should be retrieved; if the list is null, all available
     * 			fields of a record will be returned;
     * @param sortList SortCriteria, a list of sort criteria, or null;
     * 			and a number of values, or 0 for "any amount"
     * @param histTime TODCounter, the moment a history store date should be taken
     *			from in the host history store
     * @param needsLock, boolean - true if a LOCK block with the "LOCK" eyecatcher
     *			has to be sent with the data request
     * @return a CounterTable object listing all available data for the given 
     * 			list of SymbNames from all reporting "threads" for all hits in 
     * 			order of the counters' tree definition without nesting it into 
     * 			ethereal threads
     */
	@Override
	public CounterTable receive(int mode, FieldList fieldList, 
			SortCriteria sortList, TODCounter histTime, boolean needsLock) 
			throws HostConnectionException {
		CounterTable ret = null;
		
		TraceRouter.println(TraceRouter.DCLEVEL, TraceRouter.TRACEINT2, 
		                    	"SnapshotStore.receive( ... )");
		UtilityCollection.checkSwingThread();
		try {
			ret = receiveData(mode, fieldList, sortList, histTime, needsLock);
			// The output formatter comes from the pool, so it is set only for pooled sessions.
			if (session != null && session.sourcePool != null)
				ret.setOutputFormater(session.sourcePool.getOutputFormater()); 
		} catch (HostConnectionException hce) {
			// A return code 8 with a reason from 0x155a to 0x1562, both ends included, is treated
			// as the store no longer existing on the host. The store is then recreated and the
			// request repeated once. Every other failure is rethrown unchanged.
			if (hce.getReturnCode() == 0x08 &&
					(hce.getReasonCode() >= 0x155a &&
							hce.getReasonCode() <= 0x1562)) {
				// snapshotstore could not be found
				// recreate it using the session and, if a member store
				// should be recreated, we have to lock a session from the pool first
				DC390Session sess = session;
				// Priming requests carry at most the first requested field. When fieldList is null
				// or empty, smallList stays an empty but non-null FieldList. That still produces a
				// 10-byte REQE header with no field IDs, not the zero-length block a null list
				// gives.
				FieldList smallList = new FieldList();
				if (session.getSourcePool() != null) 
					sess = (DC390Session) ((DC390SessionPool)session.getSourcePool()).lockSession();
				try {
					sess.recreateSnapshotStore(this);
					// now, restart it for using the reqeList (only one field)
					if (fieldList != null && fieldList.size() >= 1) smallList.add(fieldList.iterator().next());
					// After recreation the mode decides which preparatory requests are replayed
					// before the real one. Modes 69 and 71 redo the last interval reset. Modes 70
					// and 73 fetch once in mode 68. Mode 72 resets and then fetches in mode 71.
					// Mode 74 fetches twice in mode 68. Other modes replay nothing.
					switch (mode) {
						case 69:
						// lastIntervalReset is null until a resetInterval call has succeeded.
						// After that, the reset is repeated with the same history time.
						case 71: resetInterval(lastIntervalReset); break;
						case 70: receiveData(68, smallList, sortList, histTime, needsLock); break;
						case 72: resetInterval(lastIntervalReset);
								 receiveData(71, smallList, sortList, histTime, needsLock); break;
						case 73: receiveData(68, smallList, sortList, histTime, needsLock); break;
						case 74: receiveData(68, smallList, sortList, histTime, needsLock); 
								 receiveData(68, smallList, sortList, histTime, needsLock); break;
					}
				} catch (HostConnectionException exp) {
					// Failures while recreating or priming are only traced. The retry below still
					// runs, and any exception it throws reaches the caller.
					TraceRouter.printStackTrace(TraceRouter.DCLEVEL, TraceRouter.TRACEINT1, exp);
				} finally {
					// The pooled session goes back before the retry, because receiveData locks its
					// own session from the pool.
					if (session.getSourcePool() != null) session.getSourcePool().releaseSession(sess);
				}
				// This second attempt has no recovery, so a second 'store not found' error
				// propagates to the caller.
				ret = receiveData(mode, fieldList, sortList, histTime, needsLock);
			} else {
				throw hce;
			}
		}
		return ret;
	}

	/**
	 * Receives all data from host counter buffers which belong to the 
	 * counters selected during the creation of this store
	 * @param mode one of internal constantes for the type of data to be retrieved (e.g. snapshot, delta, intervall)
	 * @param sortList SortCriteria, a list of sort criteria, or null;
	 * 			and a number of values, or 0 to return "any amount"
	 * @return a CounterTable object listing all available data from all reporting
	 * 		"threads" for all hits in order of the counters' tree definition 
	 * 		without nesting it into ethereal threads
	 */
	@Override
	public CounterTable receive(int mode, SortCriteria sortList) throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, (FieldList)null, sortList, (TODCounter) null);
	}
	
	/**
	 * Receives all data from host counter buffers which belong to the 
	 * counters selected during the creation of this store
	 * @param mode one of internal constantes for the type of data to be retrieved (e.g. snapshot, delta, intervall)
	 * @param sortList SortCriteria, a list of sort criteria, or null;
	 * 			and a number of values, or 0 to return "any amount"
	 * @param histTime TODCounter, the moment a history store date should be taken from in the host history store
	 * @return a CounterTable object listing all available data from all reporting
	 * 		"threads" for all hits in order of the counters' tree definition 
	 * 		without nesting it into ethereal threads
	 */
	@Override
	public CounterTable receive(int mode, SortCriteria sortList, TODCounter histTime) throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, (FieldList) null, sortList, histTime);
	}	
	
	/**
	 * Receives all data from host counter buffers which belong to the 
	 * counters selected during the creation of this store
	 * @param mode one of internal constantes for the type of data to be retrieved 
	 *			(e.g. snapshot, delta, intervall)
	 * @param fieldList FieldList, a list of strings with Symbolic names, defining which data
	 *			values should be retrieved; if the list is null, all available
	 * 			fields of a record will be returned;
	 * @param sortList SortCriteria, a list of sort criteria, or null;
	 * 			and a number of values, or 0 for "any amount"
	 * @param needsLock, boolean - true if a LOCK block with the "LOCK" eyecatcher
	 *			has to be sent with the data request
	 * @param histTime TODCounter, the moment a history store date should be taken from in 
	 *			the host history store
	 * @return a CounterTable object listing all available data from all reporting
	 * 		"threads" for all hits in order of the counters' tree definition 
	 * 		without nesting it into ethereal threads
	 */
	private CounterTable receiveData(int mode, FieldList fieldList, 
									 SortCriteria sortList, TODCounter histTime, 
									 boolean needsLock)
					 throws HostConnectionException {
		byte[] ssa = (byte[])null;
		byte[] reqe = (byte[])null;
		byte[] sort = (byte[])null;
		byte[] hist = (byte[])null;
		byte[] lock = (byte[])null;
		DC390Session sess = (DC390Session) this.getSession();
		DC390Connection.Handle handle = null;

		// do the necessary checks to stop execution if something does not match
		if (!this.isValid()) 
			throw new HostConnectionException(null, 255, 0x2c);
		// History requests are accepted only in modes 71, 73 and 68. This check comes before a
		// pooled session is locked.
		if (histTime != null && (mode != 71 &&
				mode != 73 &&
				mode != 68)) {
			throw new IllegalArgumentException("Invalid mode. Together with history, only GET_LATEST, GET_DELTA or GET_INTERVAL.");
		}
		// Only modes 68 through 74 pass this check.
		if (mode != 68 &&
				mode != 70 &&
				mode != 73 &&
				mode != 74 &&
				mode != 71 &&
				mode != 72 &&
				mode != 70 &&
				mode != 69) {
			throw new IllegalArgumentException("Invalid mode. See documentation for valid mode constants");
		}
		if (sess.getSourcePool() != null) 
			sess = (DC390Session) ((DC390SessionPool)sess.getSourcePool()).lockSession();
		handle = sess.getConnection().getHandle();
		
		// fill in the SSA block
		ssa = createSSABlock();
		// Get the REQE block, if present
		reqe = createREQEBlock(handle, fieldList);
		// now create the LOCK block in which dynamic REQE changes can be transmitted
		lock = createLOCKBlock(needsLock);
		// and write a possible history block to the end of the reqe block
		hist = createHistoryBlock(handle, histTime);
		// now, prepare the SORT and TOP blocks if present
		sort = createSORTBlock(handle, sortList);

		TraceRouter.println(TraceRouter.DCLEVEL, TraceRouter.TRACEINT3, "> Preparing and executing the request");
		// The request body holds the blocks in the fixed order SSA, REQE, LOCK, HIST, SORT. Absent
		// blocks have length zero, so the present ones follow each other directly. Example: SSA
		// plus a history block gives 16 + 20 = 36 bytes, with the history block at offset 16.
		RequestArea ret = new RequestArea(handle.getConversionTable(), sess, mode, 0x0000,
				ssa.length+reqe.length+lock.length+hist.length+sort.length);
		System.arraycopy(ssa, 0, ret.getInputArea(), 0, ssa.length);
		System.arraycopy(reqe, 0, ret.getInputArea(), ssa.length, reqe.length);
		System.arraycopy(lock, 0, ret.getInputArea(), ssa.length+reqe.length, lock.length);
		System.arraycopy(hist, 0, ret.getInputArea(), ssa.length+reqe.length+lock.length, 
							hist.length);
		System.arraycopy(sort, 0, ret.getInputArea(), ssa.length+reqe.length
						 +lock.length+hist.length, sort.length);
		CounterTable table = null;
		try {
			try {
				RequestArea answer =ret.exchangeWithHost(handle.getSocket());
				// This is reset before the reply is inspected, so a warning from an earlier call
				// never survives a later call without warning.
				lastWarningCode = 0;
				// Return code 4 is a warning: its reason code is kept in lastWarningCode and the
				// reply is still parsed. Any other nonzero return code fails the call.
				if (answer.getReturnCode() != 0) {
					if (answer.getReturnCode() != 0x04) {
						// If the store has been released meanwhile, an IllegalStateException is
						// thrown instead of the host error.
						if (this.isValid() == false) {
						    IllegalStateException exp = 
								new IllegalStateException("The snapshot store is not valid anymore.");
						    TraceRouter.printStackTrace(TraceRouter.DCLEVEL, 
						    							TraceRouter.TRACEINT2, 
						    							exp);
						    throw exp;
						} else {
						    throw new HostConnectionException(null, answer.getReturnCode(), 
		                                                      answer.getReasonCode());		                    
		                }
					} else lastWarningCode = answer.getReasonCode();
				}
				// Fewer than 4 bytes of output means the host sent no data records.
				if (answer.getOutputAreaLength() >= 4) {
					IFIParser parser = new IFIParser(handle.getConversionTable(), handle.getFieldTable());
					table = parser.parseNestedCounters(answer.getOutputArea());
				} else {
					// with some return codes, the JD may return no datarecords in the buffer
					// Only warnings 0x01 and 0x16 allow an empty reply. The caller then gets an
					// empty table whose two timestamps are both the current time. Any other empty
					// reply fails with 255/0x2d.
					if (lastWarningCode == 0x01 ||
							lastWarningCode == 0x16) {
						// return an empty table stamped with the current time
						long lNow = System.currentTimeMillis();
						byte[] tNow = UtilityCollection.convertTicksToTOD(lNow);
						table = new CounterTable(tNow, tNow);
					} else throw new HostConnectionException(null, 255, 0x2d);
				}
			} catch (IOException ioe) {
				throw new HostConnectionException(ioe, 255, 0x2e);
			}
		} finally {
			// at the end of the procedure, give the session conditionally back
			try {
				// This runs on success and on failure. Errors while returning the session are
				// swallowed so they cannot replace the real result or exception.
				if (getSession().getSourcePool() != null) {
					getSession().getSourcePool().releaseSession(sess);
				}
			} catch (Exception e) {
				// the finally block should never throw an exception of its own
			}
		}
		return table;
	}
	
	/**
	 * Releases this snapshot store on the host side; afterwards the store
	 * is no longer valid.
	 * @throws HostConnectionException - if anything goes wrong, as with all other methods
	 */
	@Override
	public void release() throws HostConnectionException {
		DC390Session sess = (DC390Session) this.getSession();
		DC390Connection.Handle handle = null;
		RequestArea request = null;
		UtilityCollection.checkSwingThread();
		if (sess.getSourcePool() != null) 
			sess = (DC390Session) ((DC390SessionPool)sess.getSourcePool()).lockSession();
		handle = sess.getConnection().getHandle();
		// Release sends request code 0x42 carrying only the 16-byte SSA block.
		request = new RequestArea(handle.getConversionTable(), sess, 0x42, 0x0000, 
					0x0000+16);
		if (!this.isValid()) {
			if (getSession().getSourcePool() != null)
				getSession().getSourcePool().releaseSession(sess);
			throw new HostConnectionException(null, 255, 0x2c);
		}
		System.arraycopy(createSSABlock(), 0, request.getInputArea(), 0, 16);
		try {
			RequestArea answer =request.exchangeWithHost(handle.getSocket());
			lastWarningCode = 0;
			// The pooled session is returned right after the exchange, before the return code is
			// examined.
			if (getSession().getSourcePool() != null) 
				getSession().getSourcePool().releaseSession(sess);
			if (answer.getReturnCode() != 0) {
				if (answer.getReturnCode() != 0x04) 
					throw new HostConnectionException(null, answer.getReturnCode(), 
													  answer.getReasonCode());
				else lastWarningCode = answer.getReasonCode();
			}
		} catch (IOException ioe) {
			TraceRouter.println(TraceRouter.DCLEVEL, TraceRouter.TRACEINT1, ioe.getMessage());
			if (getSession().getSourcePool() != null)
				getSession().getSourcePool().releaseSession(sess);
			throw new HostConnectionException(ioe, 255, 0x39);
		} catch (HostConnectionException hce) {
			if (hce.getReturnCode() == 0x04) {
				lastWarningCode = hce.getReasonCode();
			} else if (hce.getReturnCode() == 0x08 &&
						(hce.getReasonCode() == 0x155a ||
						 hce.getReasonCode() == 0x155d)) {
				// this is okay if the error came back - it probably 
				// means the store does not exist on host side anymore,
				// so it does not need to be released
			} else {
				throw hce;
			}
		}
		// This is reached on success, on a warning, or on reason 0x155a or 0x155d. Other failures
		// leave the store valid.
		valid = false; 
		qualList = null;
		reqeList = null;
	}

	/**
	 * This method clears all counters, so they would not contain any data.
	 * Afterwards settings of intervals during receives on the client side
	 * (without those settings the client side will return only new
	 * counters after the server side reset!) are effectually reset as well. 
	 * @throws HostConnectionException - if anything goes wrong, as with all other methods
	 */
	@Override
	public void resetInterval() throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		resetInterval(null);
	}
	
	/**
	 * This method clears all counters, so they would not contain any data.
	 * Afterwards settings of intervals during receives on the client side
	 * (without those settings the client side will return only new
	 * counters after the server side reset!) are effectually reset as well. 
	 * <br>It can be called with a history product to reset the interval
	 * to the data of this product.
	 * @throws HostConnectionException - if anything goes wrong, as with all other methods
	 * @param histTime TODCounter, the moment a history store date should be taken from in the host 
	 * 			history store, or null
	 */
	@Override
	public void resetInterval(TODCounter histTime) throws HostConnectionException {
		DC390Session sess = (DC390Session) this.getSession();
		byte[] ssa = (byte[]) null;
		byte[] hist = (byte[]) null;
		DC390Connection.Handle handle = null;
		RequestArea request = null;
		UtilityCollection.checkSwingThread();
		if (sess.getSourcePool() != null) 
			sess = (DC390Session) ((DC390SessionPool)sess.getSourcePool()).lockSession();
		handle = sess.getConnection().getHandle();

		if (!this.isValid()) {
			if (getSession().getSourcePool() != null)
				getSession().getSourcePool().releaseSession(sess);
			throw new HostConnectionException(null, 255, 0x2c);
		}
		// create the SSA block
		ssa = createSSABlock();
		// create the history block if histTime is getting set
		hist = createHistoryBlock(handle, histTime);
		
		// A reset uses request code 0x41 with the SSA block and the optional history block: 16
		// bytes, or 36 with a history time.
		request = new RequestArea(handle.getConversionTable(), sess, 0x41, 0x0000, 
								  ssa.length+hist.length);
		System.arraycopy(ssa, 0, request.getInputArea(), 0, ssa.length);
		System.arraycopy(hist, 0, request.getInputArea(), ssa.length, hist.length);
		try {
			RequestArea answer =request.exchangeWithHost(handle.getSocket());
			// This is cleared on every exchange, so only a warning from this reply remains.
			lastWarningCode = 0;
			if (getSession().getSourcePool() != null)
				getSession().getSourcePool().releaseSession(sess);
			if (answer.getReturnCode() != 0) {
				if (answer.getReturnCode() != 0x04) 
					throw new HostConnectionException(null, answer.getReturnCode(),
													  answer.getReasonCode());
				else lastWarningCode = answer.getReasonCode();
			}
		} catch (IOException ioe) {
			TraceRouter.println(TraceRouter.DCLEVEL, TraceRouter.TRACEINT1, ioe.getMessage());
			if (getSession().getSourcePool() != null)
				getSession().getSourcePool().releaseSession(sess);			
			throw new HostConnectionException(ioe, 255, 0x3b);
		}
		// This is stored only after the host accepted the reset. receive replays it when the store
		// has to be recreated. A reset with null clears it.
		lastIntervalReset = histTime;
	}
}
