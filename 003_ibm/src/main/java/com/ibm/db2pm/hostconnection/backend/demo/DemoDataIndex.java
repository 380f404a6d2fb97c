package com.ibm.db2pm.hostconnection.backend.demo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Vector;

/**
 * this class stores an index map for identifiers: it allows the caller to receive a list of identifiers
 * from a HLR/SRT combination and the counter value or to receive the first data index of the data storage.
 * 
 */
public class DemoDataIndex implements Externalizable {
// ****************************************************************************
//                               Constants
// ****************************************************************************

    private static final String COPYRIGHT                                    = "(C) Copyright IBM Corp. 1985, 2002";
    /**
     * writeExternal writes this header first and readExternal rejects any stream that does not
     * start with it, so changing the text makes existing demo data files unreadable.
     */
    private static final String HEADERSTRING                                 = "DB2PM DemoDataFile Version 1.1";

// ****************************************************************************
//                               Fields
// ****************************************************************************

    /**
     * entry index vector.
     * 
     */
    private Vector   entryVector = null;

// ****************************************************************************
//                          Constructor
// ****************************************************************************

    /**
     * constructor
     *  
     */
    public DemoDataIndex() {
    }

// ****************************************************************************
//                           Public Methods
// ****************************************************************************

    /**
     * deletes an vector-entry specified by its identifier key
     * 
     * @param hlr
     * @param srt
     * @param key
     */
    public void delete(int hlr, int srt, DemoDataIdentifier key) {
        // Removes every entry that matches, not just the first. The class-name test runs before
        // equals so that equals only ever sees an identifier of the same class; the identifier
        // equals methods cast their argument to their own class.
        RequestIndexEntry toCompare = null;
        // search for entry
        for (int i = 0; i < getEntryVector().size(); i++) {
            toCompare = (RequestIndexEntry) getEntryVector().elementAt(i);
            if ( toCompare.getHLR() == hlr &&
                 toCompare.getSRT() == srt &&
                 key.getClass().getName().equals(toCompare.getIdentifier().getClass().getName()) &&
                 key.equals(toCompare.getIdentifier()) ) {
                getEntryVector().remove(toCompare);
                // Step back one slot, because removal shifts the next element into position i and
                // it would otherwise be skipped.
                i--;
            }
        }
    }

    /**
     * returns the identifiers stored for the HLR/SRT combination
     * 
     * @return
     */
    public DemoDataIdentifier[] getEntriesOf(int hlr, int srt) {
        // Collects the identifiers in entry order. If nothing matches, the result is an empty
        // array, never null.
        Vector v = new Vector();
        DemoDataIdentifier[] ddi = null;
        Enumeration enumObj = getEntryVector().elements();
        RequestIndexEntry toCompare = null;
        while (enumObj.hasMoreElements()) {
            toCompare = (RequestIndexEntry) enumObj.nextElement();
            if (toCompare.getHLR() == hlr && toCompare.getSRT() == srt) {
                v.add(toCompare.getIdentifier());
            }
        }
        ddi = new DemoDataIdentifier[v.size()];
        for (int i = 0; i < v.size(); i++) {
            ddi[i] = (DemoDataIdentifier) v.elementAt(i);
        }
        v.removeAllElements();
        return ddi;
    }


    /**
     * returns the entry vector, creating it on first access
     *  
     */
    protected Vector getEntryVector() {
        // Created lazily, so a freshly constructed or restored index always has a vector to work
        // on.
        if ( entryVector == null ) {
            entryVector = new Vector();
        }
        return entryVector;
    }

    /**
     * returns the start index if the passed HLR / SRT identifier exists.
     * 
     * @param hlr
     * @param srt
     * @return position of the first data block to read if id exists else -1
     * 
     */
    public int getFirstIndex(int hlr, int srt, DemoDataIdentifier key) {
        // Returns the start block of the first match in entry order. set replaces a matching entry
        // in place, so entries added through set hold at most one match per identifier.
        RequestIndexEntry toCompare = null;
        Enumeration enumerator = getEntryVector().elements();
        while (enumerator.hasMoreElements()) {
            toCompare = (RequestIndexEntry) enumerator.nextElement();
            if (toCompare.getHLR() == hlr
                    && toCompare.getSRT() == srt
                    && key.getClass().getName().equals(
                            toCompare.getIdentifier().getClass().getName())
                    && key.equals(toCompare.getIdentifier())) {
                // return first(!) block
                return toCompare.getIndex();
            }
        }
        // entry not found
        return -1;
    }

    /**
     * restores the object data from a data stream
     * 
     * @param dinput
     * @throws java.io.IOException
     * @throws ClassNotFoundException
     */
    public void readExternal(ObjectInput dinput) throws IOException,
            ClassNotFoundException {
        // The header has to be read before anything else; see HEADERSTRING.
        String stringBuffer = dinput.readUTF();
        if (stringBuffer.equals(HEADERSTRING)) {
            // read actual redirection entries from restore data stream
            int nrEntries = dinput.readInt();

            // clear actual entries and read entry objects from restore
            // data stream
            getEntryVector().removeAllElements();
            // Entries are read back in the order writeExternal wrote them. The vector was cleared
            // first, so restoring replaces the old content instead of adding to it.
            for (int i = 0; i < nrEntries; i++) {
                RequestIndexEntry oneEntry = new RequestIndexEntry();
                oneEntry.readExternal(dinput);
                getEntryVector().addElement(oneEntry);
            }
        } else {
            throw new IOException(
                    "Demo Data File doesn't have supported format or is of old type");
        }
    }

    /**
     * sets or appends the start index for the HLR/SRT identifier
     * 
     * @param hlr
     * @param srt
     * @param key
     * @param index
     */
    public void set(int hlr, int srt, DemoDataIdentifier key, int index) {
        // An existing entry is replaced at the same position, keeping its place in the order. Only
        // if there is no match is a new entry appended at the end.
        for (int i = 0; i < getEntryVector().size(); i++) {
            RequestIndexEntry toCompare = (RequestIndexEntry) getEntryVector()
                    .elementAt(i);
            if (toCompare.getHLR() == hlr
                    && toCompare.getSRT() == srt
                    && key.getClass().getName().equals(
                            toCompare.getIdentifier().getClass().getName())
                    && key.equals(toCompare.getIdentifier())) {
                // replace entry if all identifier fields are equal
                getEntryVector().setElementAt(new RequestIndexEntry(hlr, srt,
                        key, index), i);
                return;
            }
        }
        // add new entry if no entry for the identifier exists
        getEntryVector().addElement(new RequestIndexEntry(hlr, srt, key, index));
    }

    /**
     * saves the data of this object to the specified stream
     * 
     * @param doutput
     * @throws java.io.IOException
     */
    public void writeExternal(ObjectOutput doutput) throws IOException {
        // write a header string to identify the data object format
        doutput.writeUTF(HEADERSTRING);
        // The count is written before the entries so that readExternal knows how many entries
        // follow.
        doutput.writeInt(getEntryVector().size());
        // write the entry objects to the data output stream
        for (int i = 0; i < getEntryVector().size(); i++) {
            ((RequestIndexEntry) getEntryVector().elementAt(i))
                    .writeExternal(doutput);
        }
        doutput.flush();
    }

    // *******************************************************************************************
    //		                                     INNER Class
    // *******************************************************************************************

    /**
     * inner class to cache the relation between data identifier and its start
     * datablock within the index file
     * 
     * 
     */
    public class RequestIndexEntry implements Externalizable {

        /**
         * hlr field
         */
        private int                  hlr      = 0;
        /**
         * srt field
         */
        private int                  srt      = 0;
        /**
         * request data identifier (depends on request type)
         */
        private DemoDataIdentifier   other    = null;
        /**
         * position of the first data block to read
         */
        private int                  startIdx = 0;

        /**
         * creates a default request index entry object
         *  
         */
        public RequestIndexEntry() {
            // Needed by DemoDataIndex.readExternal, which creates an empty entry and then fills it
            // from the stream.
            super();

        }

        /**
         * creates a request index entry object
         * 
         * @param hlrIN
         * @param srtIN
         * @param keyIN
         * @param index
         */
        public RequestIndexEntry(int hlrIN, int srtIN,
                DemoDataIdentifier keyIN, int index) {
            super();

            this.hlr = hlrIN;
            this.srt = srtIN;
            this.other = keyIN;
            this.startIdx = index;
        }

        /**
         * returns the current hlr identifier number
         * 
         * @return
         */
        public int getHLR() {
            return this.hlr;
        }

        /**
         * returns the current srt identifier number
         * 
         * @return
         */
        public int getSRT() {
            return srt;
        }

        /**
         * returns the demo data identifier
         * 
         * @return
         */
        public DemoDataIdentifier getIdentifier() {
            return other;
        }

        /**
         * returns the INDEX - block position
         * 
         * @return
         */
        public int getIndex() {
            return startIdx;
        }

        /**
         * exports the entry-object to the passed data output stream
         * 
         * @param output
         * @throws java.io.IOException
         */
        public void writeExternal(ObjectOutput output) throws IOException {
            // write all data identifier to the data output stream
            output.writeInt(this.hlr);
            // The field order here must stay the same as in readExternal.
            output.writeInt(this.srt);
            output.writeObject(other);
            output.writeInt(this.startIdx);
            output.flush();
        }

        /**
         * restores entry data from the data input stream
         * 
         * @param dinput
         * @throws java.io.IOException
         * @throws ClassNotFoundException
         */
        public void readExternal(ObjectInput dinput) throws IOException,
                ClassNotFoundException {

            // in the same sequence as flushed ...
            this.hlr = dinput.readInt();
            // Same order as writeExternal: hlr, srt, identifier, start block.
            this.srt = dinput.readInt();
            other = (DemoDataIdentifier) dinput.readObject();
            this.startIdx = dinput.readInt();
        }
    }

}
