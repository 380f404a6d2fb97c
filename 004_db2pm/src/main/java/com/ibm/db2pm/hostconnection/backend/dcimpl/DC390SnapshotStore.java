package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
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
 * <p>
 * Snapshot store implementation for a DC390 session.
 * </p>
 */
public class DC390SnapshotStore extends SnapshotStore implements HostConnectionConstants {
    //~ Static fields/initializers ---------------------------------------------

    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002";

    //~ Instance variables -----------------------------------------------------

    private DC390Session session = null;
    /**
     * Sent in every SSA block. It identifies this store on the host.
     */
    private int          id      = 0;
    /**
     * Set to false only by a successful or tolerated release(), and never set back.
     */
    private boolean      valid   = true;
    private boolean      retry   = false;
    private boolean      group   = false;    // indicates whether the snapshot store was
                                             // generated for a group
    private String dsname            = null; // name of the DS (for DS members)
    /**
     * Replayed by receive() when the store has to be recreated and primed on the host.
     */
    private TODCounter lastIntervalReset = null;

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new DC390SnapshotStore object.
     *
     * @param  session     the session to be used
     * @param  id          the id of the snapshot tmp
     * @param  compareData the user data which are to be compared during pool
     *                     utilization
     */
    public DC390SnapshotStore(DC390Session session, int id, String compareData) {
        // This constructor leaves the field list, qualifier list and data sharing name null and
        // the group flag false.
        this.session = session;
        this.id      = id;
        this.userData = compareData;
    }

    /**
     * <p>
     * creates a new DC390SnapshotStore object.
     * </p>
     *
     * @param session    the session to be used
     * @param id         the id of the snapshot tmp
     * @param userData   the user data which are to be compared during pool
     *                   utilization
     * @param reqeList   the fieldlist of this snapshot tmp
     * @param qualList   the qualifierList of this snapshot tmp
     * @param group      indicates whether the snapshot tmp is created for a group
     * @param dsname     the name of the ds which the snapshot tmp refers
     *                   to. If null, then any of the connected DS
     */
    public DC390SnapshotStore( DC390Session session,
                               int id,
                               String userData,
                               FieldList reqeList,
                               QualifierList qualList,
                               boolean group,
                               String dsname ) {
        this.session   = session;
        this.id        = id;
        this.userData  = userData;
        this.reqeList  = reqeList;
        this.qualList  = qualList;
        this.group     = group;
        this.dsname    = dsname;
    }

    //~ Methods ----------------------------------------------------------------

    /**
     * <p>
     * creates the history block.
     * </p>
     *
     * @param  handle of the connection
     * @param  counter an optional history timestamp
     *
     * @return a new byte array with the complete history block
     */
    private byte[] createHistoryBlock( DC390Connection.Handle handle, TODCounter counter ) {
        if (counter != null) {
            FieldTable.FieldTableEntry entry = handle.getFieldTable().getEntry("HISTTIME");     //$NON-NLS-1$
            int                        id    = entry.getID();
            // The history block is 20 bytes: the 10-byte header (1, total length 20, 2, HIST
            // eyecatcher), the 2-byte HISTTIME field ID and the 8-byte TOD value.
            byte[]                     block = new byte[20];

            System.arraycopy(handle.getConversionTable().shortAsBigendianArray(1), 0, block, 0, 2);
            System.arraycopy(handle.getConversionTable().shortAsBigendianArray(20), 0, block, 2, 2);
            System.arraycopy(handle.getConversionTable().shortAsBigendianArray(2), 0, block, 4, 2);
            System.arraycopy(HostConnectionConstants.EYE_HIST, 0, block, 6, 4);
            System.arraycopy(handle.getConversionTable().shortAsBigendianArray(id), 0, block, 10, 2);
            System.arraycopy(counter.getValue(), 0, block, 12, 8);

            return block;
        } else {
            // Without a timestamp the block is empty, so callers can always concatenate it.
            return new byte[0];
        }
    }

    /**
     * <p>
     * creates the lock block.
     * </p>
     *
     * @param  handle of the connection
     *
     * @return a new byte array with the complete lock block
     */
    private byte[] createLOCKBlock( DC390Connection.Handle handle ) {
        // The lock block is only the 10-byte common header (1, length 10, 2, LOCK eyecatcher) and
        // has no payload.
        byte[] block = new byte[10];

        System.arraycopy(handle.getConversionTable().shortAsBigendianArray(1), 0, block, 0, 2);
        System.arraycopy(handle.getConversionTable().shortAsBigendianArray(10), 0, block, 2, 2);
        System.arraycopy(handle.getConversionTable().shortAsBigendianArray(2), 0, block, 4, 2);
        System.arraycopy(HostConnectionConstants.EYE_LOCK, 0, block, 6, 4);

        return block;
    }

    /**
     * <p>
     * creates the lock block.
     * </p>
     *
     * @param  handle of the connection
     * @param  withLock indicates whether to include a LOCK block
     *
     * @return a new byte array with the complete lock block, or an empty
     *         array if no lock block is requested
     */
    private byte[] createLOCKBlock( DC390Connection.Handle handle, boolean withLock ) {
        // Returns an empty array when no lock is requested, so the fixed concatenation in
        // receiveData still works.
        byte[] block = null;

        if (withLock) {
            block = new byte[10];

            System.arraycopy(handle.getConversionTable().shortAsBigendianArray(1), 0, block, 0, 2);
            System.arraycopy(handle.getConversionTable().shortAsBigendianArray(10), 0, block, 2, 2);
            System.arraycopy(handle.getConversionTable().shortAsBigendianArray(2), 0, block, 4, 2);
            System.arraycopy(HostConnectionConstants.EYE_LOCK, 0, block, 6, 4);
        } else {
            block = new byte[0];
        }

        return block;
    }

    /**
     * creates the request block.
     *
     * @param  handle of the connection
     * @param  fields an optional field list
     *
     * @return a new byte array with the complete request block
     */
    private byte[] createREQEBlock( DC390Connection.Handle handle, FieldList fields ) {
        byte[] block = null;

        // A null list sends no REQE block. An empty list still sends the 10-byte header.
        if (fields != null) {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

            TraceRouter.println(2L, 3, "> Start converting fieldList to host format"); //$NON-NLS-1$

            try {
                byteOut.write(handle.getConversionTable().shortAsBigendianArray(1));
                byteOut.write(handle.getConversionTable().shortAsBigendianArray(0));
                byteOut.write(handle.getConversionTable().shortAsBigendianArray(2));
                byteOut.write(HostConnectionConstants.EYE_REQE);

                Iterator iter = fields.iterator();

                while (iter.hasNext()) {
                    String                     name  = (String) iter.next();
                    FieldTable.FieldTableEntry entry = handle.getFieldTable().getEntry(name);

                    // Unknown names are traced and skipped, so the request may carry fewer IDs
                    // than the list has names.
                    if (entry == null) {
                        TraceRouter.println(2L, 1,
                                            "!! Field with the name "                             //$NON-NLS-1$
                                            + name + " was not found" + " in fieldtable. It will be ignored"); //$NON-NLS-1$ //$NON-NLS-2$
                        continue;
                    } else {
                        byteOut.write(handle.getConversionTable().shortAsBigendianArray(entry.getID()));
                    }
                }

                byteOut.flush();
                block = byteOut.toByteArray();
                // The length at offset 2 is written as 0 first and patched once all IDs are known,
                // because names missing from the field table are skipped. Example: 3 found fields
                // give 10 + 3 * 2 = 16.
                System.arraycopy(handle.getConversionTable().shortAsBigendianArray(block.length), 0, block, 2, 2); // set the correct size;
            } catch (IOException e) {
            }
        } else {
            block = new byte[0];
        }

        return block;
    }

    /**
     * creates the SORT block.
     *
     * @param  handle of the connection
     * @param  criteria an optional sort criteria
     *
     * @return a new byte array with the complete sort block
     */
    private byte[] createSORTBlock( DC390Connection.Handle handle, SortCriteria criteria ) {
        byte[] byteAsc = {
                              (byte) 0xc1, (byte) 0xe2
                          };    // ascending
        byte[] byteDesc = {
                             (byte) 0xc4, (byte) 0xc5
                         };    // descending
        byte[] block = null;

        if (criteria != null) {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

            try {
                byteOut.write(handle.getConversionTable().shortAsBigendianArray(1));
                // The length counts 4 bytes per found criterion, a 2-byte field ID plus a 2-byte
                // direction; it is written as 0 and patched once all IDs are known. Example: 3
                // found criteria give 10 + 12 = 22.
                byteOut.write(handle.getConversionTable().shortAsBigendianArray(0));
                byteOut.write(handle.getConversionTable().shortAsBigendianArray(2));
                byteOut.write(HostConnectionConstants.EYE_SORT);

                for (int i = 0; i < criteria.getSize(); i++) {
                    SortCriteria.SortEntry     sortEntry = criteria.getEntryAt(i);
                    FieldTable.FieldTableEntry entry     = handle.getFieldTable().getEntry(sortEntry.getSymbName());

                    // one of the sortcriteria was not found in fieldtable
                    if (entry == null) {
                        TraceRouter.println(2L, 1,
                                            "!! Field with the name " + sortEntry.getSymbName() + " was specified" //$NON-NLS-1$ //$NON-NLS-2$
                                            + " in SortCriteria but not in FieldTable. It is ignored"); //$NON-NLS-1$

                        continue;
                    }

                    // Each criterion is its field ID followed by two direction bytes.
                    byteOut.write(handle.getConversionTable().shortAsBigendianArray(entry.getID()));

                    if (sortEntry.isAscending()) {
                        byteOut.write(byteAsc);
                    } else {
                        byteOut.write(byteDesc);
                    }
                }

                int sortLength = byteOut.size();

                // write the top entry
                if (criteria.getTopValue() != 0) {
                    // The TOP entry is appended to the same array with its own 14-byte header, 10
                    // header bytes plus a 4-byte int. A top value of 0 sends no TOP entry.
                    byteOut.write(handle.getConversionTable().shortAsBigendianArray(1));
                    byteOut.write(handle.getConversionTable().shortAsBigendianArray(14));
                    byteOut.write(handle.getConversionTable().shortAsBigendianArray(2));
                    byteOut.write(HostConnectionConstants.EYE_TOP);
                    byteOut.write(handle.getConversionTable().intAsBigendianArray(criteria.getTopValue()));
                }

                // done
                byteOut.flush();
                block = byteOut.toByteArray();
                System.arraycopy(handle.getConversionTable().shortAsBigendianArray(sortLength), 0, block, 2, 2);
            } catch (IOException e) {
            }

        } else {
            block = new byte[0];
        }

        return block;
    }

    /**
     * creates the SSA block.
     *
     * @param  handle of the connection
     *
     * @return a new byte array with the complete SSA block
     */
    private byte[] createSSABlock( DC390Connection.Handle handle ) {
        // The SSA block is 16 bytes: the 10-byte header, a 2-byte constant and this store's id as
        // a 4-byte big-endian int. It starts every request that addresses this store.
        byte[] block = new byte[16];

        System.arraycopy(handle.getConversionTable().shortAsBigendianArray(1), 0, block, 0, 2);
        System.arraycopy(handle.getConversionTable().shortAsBigendianArray(16), 0, block, 2, 2);
        System.arraycopy(handle.getConversionTable().shortAsBigendianArray(2), 0, block, 4, 2);
        System.arraycopy(HostConnectionConstants.EYE_SSA, 0, block, 6, 4);
        System.arraycopy(handle.getConversionTable().shortAsBigendianArray(12353), 0, block, 10, 2);
        System.arraycopy(handle.getConversionTable().intAsBigendianArray(id), 0, block, 12, 4);

        return block;
    }

    /**
     * <p>
     * Returns the name of the Data Sharing Group member which the snapshot tmp
     * refers to. Returns null if no ds given.
     * <p>
     *
     * @return  the name of the ds
     */
    public String getDataSharingName() {
        return dsname;
    }

    /**
     * <p>
     * Returns the history TOC entries which are available for that snapshot
     * tmp.
     * </p>
     *
     * @return  array of TODCounter instances, each representing one
     *           timestamp available on the host. These array entries are
     *           sorted ascendingly.
     *
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public TODCounter[] getHistoryTOC() throws HostConnectionException {
        return getHistoryTOC(null, null);
    }

    /**
     * <p>
     * Returns the history TOC entries which are available for that snapshot
     * tmp within the given time window.
     * </p><p>
     * The supplied times are shifted by the time difference of the source pool
     * before they are sent to the host.
     * </p>
     *
     * @param  fidTime Calendar. Start point of time window of which the
     *           history timestamps should be received.
     * @param  ledPoint Calendar. End point of time window of which the
     *           history timestamps should be received.
     *
     * @return  array of TODCounter instances, each representing one
     *           timestamp available on the host. These array entries are
     *           sorted ascendingly.
     *
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public TODCounter[] getHistoryTOC( Calendar fidTime, Calendar ledPoint ) throws HostConnectionException {
        DC390Session                      session    = this.session;
        DC390Connection.Handle            handle     = null;
        byte[]                            rba        = null;
        byte[]                            time       = null;
        TODCounter[]                      retCounter = null;
        RequestArea                       resArea    = null;
        int                               id         = -1;
        int                               id2        = -1;
        TraceRouter.println(2L, 2, "SnapshotStore.getHistoryTOC( ... )"); //$NON-NLS-1$

        // shift the given times by the time difference of the source pool
        fidTime = shiftTimeDifference(fidTime);
        // Both bounds are shifted into the host's time before conversion to TOD. A null bound
        // stays null and becomes an open bound below.
        ledPoint = shiftTimeDifference(ledPoint);
	// get a new session now
	if (this.session.getSourcePool() != null) {
	  session = (DC390Session) ((DC390SessionPool) this.session.getSourcePool()).lockSession();
	}
	// get a new handle
	handle = session.getConnection().getHandle();
        // The window is two 10-byte entries, each a 2-byte tag (0x106 for start, 0x107 for end)
        // followed by an 8-byte TOD value.
        time   = new byte[20];

        System.arraycopy(handle.getConversionTable().shortAsBigendianArray(0x106), 0, time, 0, 2);

        // A null start is sent as all zero bytes, the earliest possible TOD.
        if (fidTime == null) {
            for (int i = 2; i < 10; i++) {
                time[i] = 0;    // set start to the beginning of time
            }
        } else {
            System.arraycopy(UtilityCollection.convertCalendarToTOD(fidTime), 0, time, 2, 8);
        }

        System.arraycopy(handle.getConversionTable().shortAsBigendianArray(0x107), 0, time, 10, 2);

        // A null end is sent as all 0xff bytes, the latest possible TOD, so a call with two nulls
        // asks for every timestamp.
        if (ledPoint == null) {
            for (int i = 12; i < 20; i++) {
                time[i] = (byte) 0xff;    // set ledPoint to end of time
            }
        } else {
            System.arraycopy(UtilityCollection.convertCalendarToTOD(ledPoint), 0, time, 12, 8);
        }

		// parse request, create requestArea
		TraceRouter.println(2L, 3, "> Preparing and executing the request"); //$NON-NLS-1$
		// The request uses function 13 with a 20-byte input area that holds only the time window.
		RequestArea reqArea = new RequestArea(
			handle.getConversionTable(),
			session,
			13,
			0,
			time.length);

		// write request data
        System.arraycopy(time, 0, reqArea.getInputArea(), 0, time.length);

        FieldTable.FieldTableEntry desc = handle.getFieldTable().getEntry("REPHISNP");                   //$NON-NLS-1$
        id = desc.getID();

        desc = handle.getFieldTable().getEntry("HISTTIME");                   //$NON-NLS-1$
        id2 = desc.getID();

        Vector  res       = null;

        try {
            // exchange the request area, send and receive
            resArea = reqArea.exchangeWithHost(handle.getSocket());

            // check for errors
            if (resArea.getReturnCode() != 0) {
                throw new HostConnectionException(null, resArea.getReturnCode(), resArea.getReasonCode());
            }

            // no result set was returned
            if (resArea.getOutputAreaLength() < 4) {
                throw new HostConnectionException(null, 0xff, 45);
            }

            // parse result
            HostInputStream iStream = new HostInputStream(handle.getConversionTable(), new ByteArrayInputStream(resArea.getOutputArea()));
            // A size of 4 or less means the answer carries no entries, and an empty array is
            // returned.
            int             size    = iStream.readInt();

            if (size > 4) {
                res = new Vector();

                // The first short must be the REPHISNP field ID. Otherwise the answer is rejected
                // with reason 67.
                if (iStream.readShort() != id) {
                    throw new HostConnectionException(null, 0xff, 67);
                }

                // Number of timestamp components that follow, each starting with component ID 3.
                short entries = iStream.readShort();

                for (int i = 0; i < entries; i++) {
                    iStream.mark();

                    // check componentID
                    if (iStream.readShort() != 0x3) {
                        throw new HostConnectionException(null, 0xff, 42);
                    }

                    // get next component length
                    int compLen = iStream.readInt();

                    if (iStream.readShort() != id2) {
                        throw new HostConnectionException(null, 0xff, 68);
                    }

                    // get data type
                    if (iStream.readChar() == ' ') {

                        // Only entries with data type ' ' carry an 8-byte timestamp.
                        byte[] histTime = new byte[8];

                        iStream.read(histTime);
                        res.add(new TODCounter(session, "HISTTIME", id2, (short) 0x40, histTime, 7));    //$NON-NLS-1$
                    }

                    // Rewinding to the mark and skipping compLen puts the stream at the start of
                    // the next entry, however much of this entry was read. compLen therefore
                    // counts from the component ID, including the header. Entries whose data type
                    // is not ' ' are skipped without reading their timestamp.
                    iStream.reset();
                    iStream.skip(compLen);
                }

                // Sorting relies on TODCounter's natural ordering and makes the returned array
                // ascending.
                Collections.sort(res);
                retCounter = new TODCounter[res.size()];

                for (int i = 0; i < res.size(); i++)
                    retCounter[i] = (TODCounter) res.elementAt(i);

                res.removeAllElements();
                res = null;
            }

            // Callers never get null, only an array with zero entries.
            if (retCounter == null) {
                retCounter = new TODCounter[0];    // return an empty array
            }

            return retCounter;
        } catch (IOException e) {
            throw new HostConnectionException(e, 0xff, 66);
        }
        finally {
	  try {
	    // The pooled session is released only when this store's own session has a source pool.
	    // This mirrors the lock step at the start of the method.
	    if (this.session.getSourcePool() != null && session != null) {
	      // release the session
	      this.session.getSourcePool().releaseSession(session);
	    }
	  }
	  catch (Throwable e) {}
        }
    }

    /**
     * Returns the ID of the snapshot tmp.
     *
     * @return  the ID of the snapshot tmp
     */
    public int getID() {
        return this.id;
    }

    /**
     * Returns the session that was used for this snapshot tmp.
     *
     * @return  the session.
     */
    public Session getSession() {
        return this.session;
    }

    /**
     * returns whether the snapshot store was created for a group.
     * @return  the group indicator
     */
    public boolean isCreatedForGroup() {
        return group;
    }

    /**
     * Checks, whether a snapshot tmp is still valid, i.e. whether it was not
     * released before.
     *
     * @return  true if the snapshot tmp is valid, false otherwise.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Overwrites the ID of the snapshot store.
    *
    * @param   id the ID of the snapshot store
    */
    public void overwriteID( int id ) {
        // Later requests address the store with this id, because every SSA block is built from it.
        this.id = id;
    }

    /**
     * Receives the whole snapshot data from the host connection.
     *
     * @param  mode Constant specifying what data should be requested.
     * @return  Returns a counter table containing the whole set of data items,
     *           arranged as specified during the snapshot tmp creation
     *
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public CounterTable receive( int mode ) throws HostConnectionException      {
        return receive(mode, null, null, null);
    }

    /**
     * Receives the whole snapshot tmp data from the host connection.
     *
     * @param  mode Constant specifying what data should be requested.
     * @param  history Start point in time of which the data should be
        *           received.
     * @return Returns a counter table containing the whole set of data items,
     *          arranged as specified during the snapshot tmp creation
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public CounterTable receive( int mode, TODCounter history ) throws HostConnectionException {
        return receive(mode, null, null, history);
    }

    /**
      * Receives a subset of snapshot tmp data from the host connection. This
      * subset is represented by the given FieldList, so that only those data
      * items will be transferred.
      *
      * @param  mode Constant specifying what data should be requested.
      * @param  fieldList list of fields to be received
         * @return Returns a counter table containing the whole set of data items,
        *          arranged as specified during the snapshot tmp creation
        * @throws  HostConnectionException if there was a host error or
        *           connection problem.
      */
    public CounterTable receive( int mode, FieldList fieldList ) throws HostConnectionException {
        return receive(mode, fieldList, null, null);
    }

    /**
     * Receives a subset of snapshot tmp data from the host connection. This
     * subset is represented by the given FieldList, so that only those data
     * items will be transferred.
     *
     * @param  mode Constant specifying what data should be requested.
     * @param  fieldList List of fields to be received.
     * @param  history Start point in time of which the data should be
     *           received.
     * @return Returns a counter table containing the whole set of data items,
     *          arranged as specified during the snapshot tmp creation
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public CounterTable receive( int mode, FieldList fieldList, TODCounter history ) throws HostConnectionException {
        return receive(mode, fieldList, null, history);
    }

    /**
     * Receives a subset of snapshot tmp data from the host connection. This
     * subset is represented by the given FieldList, so that only those data
     * items will be transferred.
     *
     * @param  mode Constant specifying what data should be requested.
     * @param  fieldList List of fields to be received.
     * @param  sortCriteria Sort Criteria for the data to be received.
     * @return Returns a counter table containing the whole set of data items,
     *          arranged as specified during the snapshot tmp creation
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public CounterTable receive( int mode, FieldList fieldList, SortCriteria sortCriteria ) throws HostConnectionException {
        return receive(mode, fieldList, sortCriteria, null);
    }

    /**
     * Receives a subset of snapshot tmp data from the host connection. This
     * subset is represented by the given FieldList, so that only those data
     * items will be transferred.
     *
     * @param  mode Constant specifying what data should be requested.
     * @param  fieldList List of fields to be received.
     * @param  sortCriteria Sort Criteria for the data to be received.
     * @param  history Start point in time of which the data should be
     *           received.
     *
     * @return Returns a counter table containing the whole set of data items,
     *          arranged as specified during the snapshot tmp creation.
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public CounterTable receive( int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter history )
                  throws HostConnectionException {
        return receive(mode, fieldList, sortCriteria, history, false);
    }

    /**
     * Receives a subset of snapshot tmp data from the host connection. This
     * subset is represented by the given FieldList, so that only those data
     * items will be transferred.
     * <p>
     * If the host answers with return code 8 and a reason code between 5466
     * and 5474, the snapshot store is recreated on the host, primed according
     * to the mode and the request is performed again.
     * </p>
     *
     * @param  mode Constant specifying what data should be requested.
     * @param  fieldList List of fields to be received.
     * @param  sortCriteria Sort Criteria for the data to be received.
     * @param  history Start point in time of which the data should be
     *           received.
     * @param  withLock indicates whether lock information should be
     *         retrieved.
     * @return Returns a counter table containing the whole set of data items,
     *          arranged as specified during the snapshot tmp creation
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public CounterTable receive( int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter history, boolean withLock )
                  throws HostConnectionException {

        CounterTable retTable = null;
        FieldList    reqList  = null;
        TraceRouter.println(2L, 2, "SnapshotStore.receive( ... )"); //$NON-NLS-1$

        try {
            retTable = receiveData(mode, fieldList, sortCriteria, history, withLock);
        } catch (HostConnectionException e) {
            // Return code 8 with a reason code from 5466 to 5474 means the snapshot store has to
            // be rebuilt on the host. Any other failure is rethrown unchanged.
            if ( (e.getReturnCode() == 0x08) && (e.getReasonCode() >= 5466) && (e.getReasonCode() <= 5474)) {
                DC390Session session = this.session;
                int i = 0;
                reqList = new FieldList();

                // get a new session now
                if (this.session.getSourcePool() != null) {
                  session = (DC390Session) ((DC390SessionPool) this.session.getSourcePool()).lockSession();
                }
                try {
                    // Recreation runs on a pooled session when a pool exists, and that session is
                    // released in the finally block. Any exception from recreation or priming is
                    // swallowed, so the final receive below is always attempted.
                    session.recreateSnapshotStore(this);

                    // Priming requests carry at most the first requested field. An empty list
                    // gives a REQE block that is only its 10-byte header.
                    if (fieldList != null && fieldList.size() >= 1) {
                        // use only the first field of the list
                        reqList.add((String) fieldList.iterator().next());
                    }

                    // snapshot aktualisieren
                    switch (mode) {
                        // Priming depends on the mode. 69 and 71 replay the last successful
                        // interval reset. 70 and 73 do one receive in mode 68, and 74 does two. 72
                        // replays the reset and then does one receive in mode 71. Other modes get
                        // no priming.
                        case 69 :
                        case 71 :
                            resetInterval(this.lastIntervalReset);

                            break;

                        case 70 :
                            receiveData(68, reqList, sortCriteria, history, withLock);

                            break;

                        case 73 :
                            receiveData(68, reqList, sortCriteria, history, withLock);

                            break;

                        case 74 :

                            receiveData(68, reqList, sortCriteria, history, withLock);
                            receiveData(68, reqList, sortCriteria, history, withLock);

                            break;

                        case 72 :
                            resetInterval(this.lastIntervalReset);
                            receiveData(71, reqList, sortCriteria, history, withLock);

                            break;
                        default :
                            break;
                    }    // switch modus
                } catch (Exception e1) {
                } finally {
                  if (this.session.getSourcePool() != null) {
                	  this.session.getSourcePool().releaseSession(session);
                  }
                }

                // The original request is repeated only once. If this second attempt fails, the
                // exception reaches the caller.
                retTable = receiveData(mode, fieldList, sortCriteria, history, withLock);
            } else {
                throw e;
            }
        }

        return retTable;
    }

    /**
     * Receives a subset of snapshot tmp data from the host connection,
     * sorted by the given sort criteria.
     *
     * @param  mode Constant specifying what data should be requested.
     * @param  criteria the sort criteria for the data
     * @return  Returns a counter table containing the whole set of data items,
     *           arranged as specified during the snapshot tmp creation
     *
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public CounterTable receive( int mode, SortCriteria criteria ) throws HostConnectionException {
        return receive(mode, null, criteria, null);
    }

    /**
     * Receives a subset of snapshot tmp data from the host connection,
     * sorted by the given sort criteria.
     *
     * @param  mode Constant specifying what data should be requested.
     * @param  criteria the sort criteria for the data
     * @param  history Start point in time of which the data should be
     *           received.
     * @return  Returns a counter table containing the whole set of data items,
     *           arranged as specified during the snapshot tmp creation
     *
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public CounterTable receive( int mode, SortCriteria criteria, TODCounter history ) throws HostConnectionException {
        return receive(mode, null, criteria, history);
    }

    /**
     * <p>
     * receives a subset of SnapshotTmp data from the host connection. This
     * subset is represented by the given FieldList, so that only those data
     * items will be transferred.
     * </p>
     *
     * @param   mode Constant specifying what data should be requested.
     * @param   subSet A previously built FieldList object containing
     *           a subset of the snapshot tmp data items. If there is no subset
     *           given, then the complete set of snapshot tmp fields will be
     *           returned.
     * @param   sortC the SortCriteria for the retrieval
     * @param   history the Time point of the snapshot tmp
     * @param   application whether a LOCK block is to be sent
     *
     * @return   Returns a counter table containing the whole set of data items,
     *           arranged as specified during the snapshot tmp creation
     *
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    private CounterTable receiveData( int mode, FieldList subSet, SortCriteria sortC, TODCounter history, boolean application )
                  throws HostConnectionException {

        RequestArea                   reqArea = null;
        RequestArea                   resArea = null;
        int                           rtcode  = -1;
        int                           rscode  = -1;
        DC390Session                  session = (DC390Session) getSession();
        DC390Connection.Handle        handle  = null;
        byte[]                        ssa     = null;
        byte[]                        reqe    = null;
        byte[]                        lock    = null;
        byte[]                        hist    = null;
        byte[]                        sort    = null;
        byte[]                        inBuffer = null;
        CounterTable                  table  = null;
        // A store marked invalid by release() fails with reason 44 instead of contacting the host.
        if (!isValid()) {
            throw new HostConnectionException(null, 0xff, 44);
        }

        // A history timestamp is accepted only with modes 71, 73 and 68. Any other mode combined
        // with history is rejected before anything is sent.
        if ((history != null) && (mode != 71) && (mode != 73) && (mode != 68)) {
            throw new IllegalArgumentException("Invalid mode. Together with history, only GET_LATEST, GET_DELTA or GET_INTERVAL."); //$NON-NLS-1$
        }

        // check, if this is a session pool
        if (session.getSourcePool() != null) {
            // use a session from the pool
            session = (DC390Session) ((DC390SessionPool) session.getSourcePool()).lockSession();
        }

        handle = session.getConnection().getHandle();

        // check for invalid modes
        if ((mode != 68) && (mode != 70) && (mode != 73) && (mode != 74)
                && (mode != 71) && (mode != 72) && (mode != 70) && (mode != 69)) {
            if (this.getSession().getSourcePool() != null) {
                this.getSession().getSourcePool().releaseSession(session);
            }
            throw new IllegalArgumentException("Invalid mode. See documentation for valid mode constants"); //$NON-NLS-1$
        }

        // build ssa block
        ssa   = createSSABlock(handle);

        // build req(e) block
        reqe  = createREQEBlock(handle, subSet);

        // build a lock block or an empty one
        lock  = createLOCKBlock(handle, application);

        // build history block
        hist  = createHistoryBlock(handle, history);

        // build sort block
        sort  = createSORTBlock(handle, sortC);

        // parse request, create requestArea
        TraceRouter.println(2L, 3, "> Preparing and executing the request"); //$NON-NLS-1$
        // The input area is the sum of the five blocks in the fixed order SSA, REQE, LOCK, HIST,
        // SORT, and omitted blocks add 0 bytes. Example: no fields, no lock, no history and no
        // sort give only the 16-byte SSA.
        reqArea = new RequestArea(handle.getConversionTable(), session, mode, 0, ssa.length + reqe.length + lock.length + hist.length + sort.length);

        // write request data
        System.arraycopy(ssa, 0, reqArea.getInputArea(), 0, ssa.length);
        // Each block's offset is the running sum of the lengths of the blocks before it. This has
        // to match the order used for the total length.
        System.arraycopy(reqe, 0, reqArea.getInputArea(), ssa.length, reqe.length);
        System.arraycopy(lock, 0, reqArea.getInputArea(), ssa.length + reqe.length, lock.length);
        System.arraycopy(hist, 0, reqArea.getInputArea(), ssa.length + reqe.length + lock.length, hist.length);
        System.arraycopy(sort, 0, reqArea.getInputArea(), ssa.length + reqe.length + lock.length + hist.length, sort.length);

        try {
            // exchange the request area, send and receive
	        inBuffer = null;       
            resArea = reqArea.exchangeWithHost(handle.getSocket());

            // save return and reason codes
            rtcode = resArea.getReturnCode();
            rscode = resArea.getReasonCode();

            // check for errors
            if (rtcode != 0) {
                // Return code 4 with reason 1 or 2 is only traced, and parsing continues with
                // whatever output came back.
                if ((rtcode == 4) && (rscode == 1)) {
                    TraceRouter.println(2L, 1, "Warning: DB2 didn't return any data signalized"); //$NON-NLS-1$
                } else if ((rtcode == 4) && (rscode == 2)) {
                    TraceRouter.println(2L, 1, "Warning: The DB2 Data was truncated due to 1MB limit"); //$NON-NLS-1$
                } else {
                    throw new HostConnectionException(null, rtcode, rscode);
                }
            }    // errors

            // parse result
            if (resArea.getOutputAreaLength() < 4) {
                // When the output is too short and the host signalled rc 4 / rs 1, that code pair
                // is rethrown so the caller can tell "no data" from an empty or missing result set
                // (reason 45).
                if ((rtcode == 4) && (rscode == 1)) {
                    throw new HostConnectionException(null, 4, 1);
                } else {
                    // no result set was returned by the host
                    throw new HostConnectionException(null, 0xff, 45);
                }
            }

            // parse the result set
            table = new IFIParser(session, handle.getConversionTable(), handle.getFieldTable()).parseNestedCounters(resArea.getOutputArea());
        } catch (IOException e) {
            throw new HostConnectionException(e, 0xff, 46);
        }
        finally {
          try {
            if (this.getSession().getSourcePool() != null) {
              // release session
              this.getSession().getSourcePool().releaseSession(session);
            }
          }
          catch (Exception e) {}
        }

        return table;
    }

    /**
     * <p>
     * Ends the snapshot tmp on the host. If the snapshot tmp is no longer
     * valid, a HostConnectionException is thrown.
     * </p><p>
     * A host answer with return code 8 and reason code 5466 or 5469 is not
     * treated as an error.
     * </p><p>
     * After the call, the snapshot tmp is marked as invalid and its
     * qualifier and field lists are set to null.
     * </p>
     *
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public void release() throws HostConnectionException {
        DC390Session           session = (DC390Session) this.getSession();
        DC390Connection.Handle handle = null;
        RequestArea            reqArea = null;
        RequestArea            resArea = null;
        byte[]               ssa = null;
        int                    returnCode = -1,
                               reasonCode = -1;

        // check, if this is a session pool
        if (session.getSourcePool() != null) {
            // use a session from the pool
            session   = (DC390Session) ((DC390SessionPool) session.getSourcePool()).lockSession();
        }

        handle = session.getConnection().getHandle();

        // prepare the request
        reqArea = new RequestArea(handle.getConversionTable(), session, 66, 0, 16);

        if (!isValid()) {
            if (this.getSession().getSourcePool() != null) {
                this.getSession().getSourcePool().releaseSession(session);
            }
            throw new HostConnectionException(null, 0xff, 44);
        } else {
            ssa  = createSSABlock(handle);
            System.arraycopy(ssa, 0, reqArea.getInputArea(), 0, 16);
        }

        // exchange
        try {
            resArea = reqArea.exchangeWithHost(handle.getSocket());

            // The pooled session is released before the return code is checked, so a host error
            // still returns the session to the pool.
            if (this.getSession().getSourcePool() != null) {
              this.getSession().getSourcePool().releaseSession(session);
            }

            if ((resArea.getReturnCode() != 0)) {
                throw new HostConnectionException(null, resArea.getReturnCode(), resArea.getReasonCode());
            }
        } catch (IOException e) {
            TraceRouter.println(2L, 1, e.getMessage());
            // if a pool then release
            if (this.getSession().getSourcePool() != null) {
                this.getSession().getSourcePool().releaseSession(session);
            }

            // and throw a hostConnexEx
            throw new HostConnectionException(e, 0xff, 57);
        } catch (HostConnectionException hce) {
            // RC8 RC5466 and RC8 RC5469 result in no exception
            if (hce.getReturnCode() != 0x08    
                || (hce.getReasonCode() != 5466
                    && hce.getReasonCode() != 5469)) {
                // Only rc 8 with reason 5466 or 5469 is tolerated. Then the store is still marked
                // invalid below. Any other code propagates and leaves the store valid.
                throw hce;
            }
        }

        // mark the snapshot as invalid
        valid = false;
        // These lines are reached only after a successful or tolerated release. The field and
        // qualifier lists are dropped together with the valid flag.
        qualList = null;    
        reqeList = null;    
    }

    /**
     * <p>
     * Resets collector-side the last measuring interval of that snapshot tmp.
     * No counter data is sent back to the client.
     * </p>
     *
     * @throws  HostConnectionException if there was a host error or
     *          connection problem.
     */
    public void resetInterval() throws HostConnectionException {
        // A reset without a history timestamp sends only the SSA block.
        resetInterval(null);
    }

    /**
     * Resets collector-side the last measuring interval of that snapshot tmp.
     * No counter data is sent back to the client.
     *
     * @param  counter an optional history timestamp
     *
     * @throws  HostConnectionException if there was a host error or
     *           connection problem.
     */
    public void resetInterval(TODCounter counter) throws HostConnectionException    {
        DC390Session           session = (DC390Session) this.getSession();
        DC390Connection.Handle handle  = null;
        RequestArea            reqArea = null;
        RequestArea            resArea = null;
        byte[]               ssa    = null,
                             hist   = null,
                             request = null;

        int                    returnCode = -1,
                               reasonCode = -1;

        // check, if we have a session pool
        if (session.getSourcePool() != null) {
            // we need to use a session from the pool
            session   = (DC390Session) ((DC390SessionPool) session.getSourcePool()).lockSession();
        }

        handle = session.getConnection().getHandle();

        if (!isValid()) {
            if (this.getSession().getSourcePool() != null) {
                this.getSession().getSourcePool().releaseSession(session);
            }
            throw new HostConnectionException(null, 0xff, 44);
        }

        // prepare the request
        ssa  = createSSABlock(handle);
        hist = createHistoryBlock(handle, counter);

        // The request is the 16-byte SSA plus an optional 20-byte history block, so it is either
        // 16 or 36 bytes.
        request = new byte[ssa.length + hist.length];
        System.arraycopy(ssa, 0, request, 0, ssa.length);
        System.arraycopy(hist, 0, request, ssa.length, hist.length);

        reqArea = new RequestArea(handle.getConversionTable(), session, 65, 0, request.length);
        System.arraycopy(request, 0, reqArea.getInputArea(), 0, request.length);

        // exchange
        try {
            resArea = reqArea.exchangeWithHost(handle.getSocket());

            // if there was a session pool, release the session
            if (this.getSession().getSourcePool() != null) {
                this.getSession().getSourcePool().releaseSession(session);
            }

            // A non-zero return code throws before lastIntervalReset is updated. The field
            // therefore only holds the timestamp of the last successful reset, including null.
            if ((resArea.getReturnCode() != 0)) {
                throw new HostConnectionException(null, resArea.getReturnCode(), resArea.getReasonCode());
            }
        } catch (IOException e) {
            TraceRouter.println(2L, 1, e.getMessage());
            if (this.getSession().getSourcePool() != null) {
                this.getSession().getSourcePool().releaseSession(session);
            }

            // and throw a hostConnexEx
            throw new HostConnectionException(e, 0xff, 59);
        }

        // remember the last interval reset
        this.lastIntervalReset = counter;
    }

    /**
     * <p>
     * shifts the given timestamp back by the time difference of the
     * source pool.
     * </p>
     *
     * @param  t the timestamp to shift
     *
     * @return the shifted timestamp, or null if t is null
     */
    private Calendar shiftTimeDifference( Calendar t ) {
        Calendar result    = null;
        Calendar timeDiffs = null;

        if (t != null && session.sourcePool == null) {
            result = (Calendar) t.clone();
        } else if (t != null) {
            // Reads the pool's time difference directly from the session's sourcePool.
            timeDiffs = session.sourcePool.getTimeDifferenceAsCalendar();
            result = (Calendar) t.clone();
            // Each time field has the difference subtracted separately. A lenient Calendar carries
            // a negative field into the next larger unit. Example: 10:30:00 with a difference of 1
            // h 15 min becomes 09:15:00.
            result.set(Calendar.HOUR_OF_DAY, (t.get(Calendar.HOUR_OF_DAY) - timeDiffs.get(Calendar.HOUR_OF_DAY)));
            result.set(Calendar.MINUTE, (t.get(Calendar.MINUTE) - timeDiffs.get(Calendar.MINUTE)));
            result.set(Calendar.SECOND, (t.get(Calendar.SECOND) - timeDiffs.get(Calendar.SECOND)));
            result.set(Calendar.MILLISECOND, (t.get(Calendar.MILLISECOND) - timeDiffs.get(Calendar.MILLISECOND)));
        }

        return result;
    }
}
