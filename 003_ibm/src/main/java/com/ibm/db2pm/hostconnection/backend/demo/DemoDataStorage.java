package com.ibm.db2pm.hostconnection.backend.demo;

import com.ibm.db2pm.services.model.persistence.BlockedStreamFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * this class stores an index map for identifiers: it allows the caller to receive a list of identifiers
 * from an HLR/SRT combination and the counter value or to receive the first data index of the data storage.
 * 
 * Behavior concerning of HLR/SRT == 0/0
 * ---------------------------------------
 * HLR/SRT == 0/0 defines a none session related account identifier (e.g. an GV_ID list, an IP - report structure)
 * The identifier can't return different responses depending on their received count. if so, counter tracking and increasing is switched off.
 * 
 */
public class DemoDataStorage {
// ****************************************************************************
//                               Constants
// ****************************************************************************

    private static final String                 COPYRIGHT   = "(C) Copyright IBM Corp. 1985, 2002";

	/**
	 * file name of DEMO data file 
	 *
	 */
	private static final String FILENAME = "dgokdemo.bsf";

	private static final String ERRINIT = "DemoDataStorage closed or not initialized properly.";
	/**
	 * query(DemoDataIdentifier) spots a missing entry by comparing the exception message with this
	 * text, so only that case may use it.
	 */
	private static final String NOHLRDATA = "No data stored for the specifed HLR/SRT/other";

// ****************************************************************************
//                               Fields
// ****************************************************************************
  
    /** 
     * cached demo data storage object
     */
    private static BlockedStreamFile            bsf         = null;
	/**
	 * cached demo data index object
	 */
	private static DemoDataIndex				ddi = null;
	/**
	 * flag to activate the viewer tool
	 */
	protected static DemoDataViewer	viewer = null;
	/**
	 * HashMap HLR/SRT#CMD <-> last used call in this scope
	 */
	private static HashMap maxMap = null;
    
    // static initialization for viewer	
	static{
		// Runs once when the class is loaded, and only if the debug property is set.
		if (viewer == null && System.getProperty("debug.hostconnection.viewer")!= null){
			viewer = new DemoDataViewer();
			viewer.readAllIdentifiers();
			viewer.show();
		}
	}

// ****************************************************************************
//                          Internal Methods
// ****************************************************************************

	/**
	 * max map for collect mode
	 * @return max map of all calls - an empty map if none is stored
	 */
	protected synchronized static HashMap getMaxMap(){
        // Loaded once and then cached. The map is stored as data of the 0/0 identifier, and any
        // read or class failure leaves an empty map.
        if ( maxMap == null ) {
            Object object = null;
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;

        	IncrementCounterIdentifier cici = new IncrementCounterIdentifier(0x0, 0x0);
			try {
				/* only if "defined" - not the case on first initialization */
				object = query(cici); /* this will run into an IOException also if the mapfile doesn't exist */
				if (object != null) {
					bais = new ByteArrayInputStream((byte[]) object);
					ois = new ObjectInputStream(bais);
					maxMap = (HashMap) ois.readObject();
				}
				else {
					maxMap = new HashMap();
				}
			} catch (IOException e) {
				maxMap = new HashMap();
			} catch (ClassNotFoundException e) {
				maxMap = new HashMap();
			}
        }
        return maxMap;
	}

// ****************************************************************************
//                          Public Methods
// ****************************************************************************
	
	/**
	 * deletes a data entry specified by HLR/SRT/other
	 * 
	 * @param hlr
	 * @param srt
	 * @param other 
	 * @throws IOException
	 */
	public synchronized static void delete(int hlr, int srt, DemoDataIdentifier other) throws IOException {
		ObjectOutputStream ooStream = null;
		int firstIndex = -1;
		
		// open runs before the try; if it fails it clears the cached objects itself.
		open();
		
		try {
			if ( other == null )
				throw new IllegalArgumentException("identifier can't be null!");
			
			// The block chain is deleted first, then the index entry. The index is then rewritten
			// to block 1, which always holds the serialized index.
			firstIndex = ddi.getFirstIndex(hlr, srt, other);
			if ( firstIndex != -1 ) {
				// delete blocks and update index data file
				bsf.deleteBlockChain(firstIndex);
				ddi.delete(hlr,srt,other);
				// update index
				ooStream = new ObjectOutputStream(bsf.getOutputStream(1));
				ooStream.writeObject(ddi);
				ooStream.close();
			}			
			
		} finally {
			close();
		}
    }

	/**
	 * deletes an data entry specified the identifier
	 * 
	 * @param identifier 
	 * 			the identifier to use for the operation
	 * @throws IOException
	 */
	public synchronized static void delete(DemoDataIdentifier identifier) throws IOException {
		// Takes HLR/SRT from the identifier itself, so they always agree with it.
		int hlr = 0;
		int srt = 0;
		
		if ( identifier == null )
			throw new IllegalArgumentException("identifier can't be null");
		if ( ! ( identifier instanceof IncrementCounterIdentifier ) )
			throw new IllegalArgumentException("in the moment only IncrementCounterIdentifier are supported");

		hlr = ((IncrementCounterIdentifier)identifier).getHLR();
		srt = ((IncrementCounterIdentifier)identifier).getSRT();
		
		delete(hlr,srt,identifier);
	}

    /**
     * returns a list of all defined identifiers
     * 
     * @return the identifiers, or null if the data file couldn't be opened
     */
    protected synchronized static Enumeration getAllIdentifiers() {
		// A failure to open is ignored here, and the result is then null.
		Vector list = new Vector();
		try{
			open();			
        } catch ( Exception exc ) {/*ok - for view"  nothing loaded */}
		try{
	        
			if ( ddi == null )
				return null;
		    Enumeration enumera = ddi.getEntryVector().elements();
		    while ( enumera.hasMoreElements() )
				list.addElement(
					((DemoDataIndex.RequestIndexEntry)enumera.nextElement()).getIdentifier());
			return list.elements();
		} finally {
			close();
		}
    }
	
	/**
	 * returns the DEMO data
	 * 
	 * @param identifier
	 * @return
	 * @throws IOException
	 */
	public synchronized static byte[] query(DemoDataIdentifier identifier) throws IOException {
		byte[] data = null;
		int hlr = 0;
		int srt = 0;
		String info = "";
		
		if (identifier == null)
			throw new IllegalArgumentException("identifier can't be null");
		if (!(identifier instanceof IncrementCounterIdentifier))
			throw new IllegalArgumentException("in the moment only IncrementCounterIdentifier are supported");

		IncrementCounterIdentifier id = (IncrementCounterIdentifier) identifier;
		hlr = id.getHLR();
		srt = id.getSRT();
		try {
			data = query(hlr, srt, identifier);
			// only 0x0/0x0 can miss entries in collect mode
		} catch (IOException ioe) {
			// Fallback for a counter that has no stored response. Other IOExceptions, and a miss
			// for counter 0, are not rethrown: the method returns null. Example: counter 3 and a
			// stored max of 7 try 4, 5 and 6. If 5 is found, the stored counter becomes 6 and the
			// data for 5 is returned. If none is found, the counter restarts at 0, the stored
			// counter becomes 1, and the data for 0 is returned.
			if (ioe.getMessage().equals(NOHLRDATA) && id.getCounterValue() != 0) {
				int count = id.getCounterValue();
				Integer max = (Integer)getMaxMap().get(id.toString());
				// The max map key is toString, which leaves the counter out, so one value covers
				// all calls with the same key.
				int end = max!=null ? max.intValue() : 0;
				int realMax = -1;
				open();
				try {
					// Stops at the first counter that has data.
					for (int i=count+1; i < end && realMax == -1; i++) {
						id.setCounterValue(i);
						realMax = ddi.getFirstIndex(hlr, srt, id);
					}
				} finally {
					close();
				}					
				if (realMax == -1) {
					id.setCounterValue(0);
					id.setCounter(1); //overflow flag
					info = " (repeated)";
				}
				else {
					// skip the missing intermediate responses and continue after the found one
					id.setCounter(id.getCounterValue()+1); 
					info = " (jumped)";
				}
				data = query(hlr, srt, identifier);
			}
		}
		
		// Leaves out 0/0, which also holds the counter table.
		if (viewer != null && (hlr != 0 || srt != 0)) { //each request to debug view except echo or heart beat
			viewer.addComment("Query for " + id.toString() + "-->" + id.getCounterValue()+ info + " " + viewer.mapHLRText(hlr)); //use own counter access because id can be changed
		}
		return data;
	}
	
	/**
	 * returns the DEMO data for the specified HLR/SRT
	 * 
	 * @param hlr
	 * @param srt
	 * @param key
	 * @return
	 * @throws IOException
	 */
	public synchronized static byte[] query(int hlr, int srt, DemoDataIdentifier key) throws IOException {
		InputStream stream = null;
		int firstIndex = -1;
		byte[] data = null;
	
		open();
		
		try{
			
			if (bsf == null || ddi == null)
				throw new IOException(ERRINIT); // error
				
			firstIndex = ddi.getFirstIndex(hlr, srt, key);
			if (firstIndex == -1){
				// no data from the demo system to read for the HLR/SRT
				throw new IOException(NOHLRDATA);
			}
			// Reads the whole block chain at once. A short read is reported as an IOException
			// rather than returning partial data.
			stream = bsf.getInputStream(firstIndex);
			data = new byte[stream.available()];
			if (stream.read(data) != data.length) {
				try {stream.close();} catch (Exception e) { }
				throw new IOException("Unexpected end of data found in demo data");
			}
			stream.close();

		}finally{
			close();
		}
		return data;
	}

	/**
	 * stores data in data file
	 * 
	 * @param identifier
	 * @param data
	 * @throws IOException
	 */
	public synchronized static void store(DemoDataIdentifier identifier, byte[] data) throws IOException {
		int hlr = 0;
		int srt = 0;
		
		if ( identifier == null )
			throw new IllegalArgumentException("identifier can't be null");
		if ( ! ( identifier instanceof IncrementCounterIdentifier ) )
			throw new IllegalArgumentException("in the moment only IncrementCounterIdentifier are supported");

		hlr = ((IncrementCounterIdentifier)identifier).getHLR();
		srt = ((IncrementCounterIdentifier)identifier).getSRT();
		
		store(hlr, srt, identifier, data);
		if (viewer != null && (hlr != 0 || srt != 0)) { //each request to debug view except echo or heart beat
			viewer.addIdentifier((IncrementCounterIdentifier)identifier);
		}
	}

	/**
	 * stores new or updates existing data in the data file
	 * 
	 * @param hlr
	 * @param srt
	 * @param key
	 * @param data
	 * @throws IOException
	 */
	public synchronized static void store(int hlr, int srt, DemoDataIdentifier key, byte[] data)
		throws IOException {
		OutputStream stream = null;
		int firstIndex = -1;
		
		open();
		
		try{
			if ( bsf == null || ddi == null )
				throw new IOException( ERRINIT ); // error
			
			if(data == null)
				throw new IllegalArgumentException("data can't be null!");
			
			// An existing entry is overwritten in its own chain and the index stays the same. A
			// new entry gets a new chain first, and only after that is it recorded in the index,
			// which is then rewritten to block 1.
			firstIndex = ddi.getFirstIndex(hlr, srt, key);
			if (firstIndex == -1){
				// new data for the HLR/SRT
				// write the data to the data file
				int idx = bsf.createNewBlockChain();
				stream = bsf.getOutputStream(idx);
				stream.write(data);
				stream.close();
				// update index entry
				ddi.set(hlr, srt, key, idx);
				// and write index entry to the index vector
				ObjectOutputStream ooStream = new ObjectOutputStream(
						bsf.getOutputStream(1));
				ooStream.writeObject(ddi);
				ooStream.close();
			} else {
				stream = bsf.getOutputStream(firstIndex);
				stream.write(data);
				stream.close();
			}
			
		}finally{
			close();
		}
	}

	// ****************************************************************************
	//					                Private Methods
	// ****************************************************************************
	
	/**
	 * closes the file and free all cached objects
	 */
	private static void close() {
		// Only releases the file when both objects are set; open waits until both are null again.
		if ( bsf == null || ddi == null ) return;
		try{
			bsf.close();
		} catch (Exception e) { }
		bsf = null;
		ddi = null;
	}
		
	/**
	 * opens the file and cache the index object
	 * 
	 * @throws java.io.IOException
	 */
	private static void open() throws IOException {
		// Polls every 100 ms until the previous open has been closed.
		while ( bsf != null || ddi != null) {
			try{
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				/*ok*/
			}
		}
		try{
			bsf = new BlockedStreamFile(FILENAME);
			InputStream stream = null;
			try{
				// A missing block 1 means a new file. Its first chain must come out as block 1 so
				// the index lives where every reader looks for it.
				stream = bsf.getInputStream(1);
			} catch (IOException ioe){
				// if index doesn't exist -> create it
				// create index
				if ( bsf.createNewBlockChain() != 1 ) {
					// error
					throw new IOException("Creating demo data file failed. Block 1 was not available");
				}
				ObjectOutputStream ooStream = new ObjectOutputStream(bsf.getOutputStream(1));
				ddi = new DemoDataIndex();
				ooStream.writeObject(ddi);
				ooStream.close();
				
				// The file now holds only the empty index that was just written, so there is
				// nothing to read.
				return;
			}
			ObjectInputStream oiStream = new ObjectInputStream(stream);
			ddi = (DemoDataIndex) oiStream.readObject();
			oiStream.close();		
			
		} catch (IOException ioe){
			// Clear both fields, so that the next open does not wait on a failed one.
			if (bsf != null)
				try{bsf.close();} catch (Exception e) { }
			bsf = null;
			ddi = null;
			throw ioe;
		} catch (ClassNotFoundException cnfExc){
			System.out.println("DemoDataIndex: ClassNotFoundException");
			cnfExc.printStackTrace();
			if (bsf != null)
				try{bsf.close();} catch (Exception e) { }
			bsf = null;
			ddi = null;
			IOException ioe = new IOException("DemoDataIndex: ClassNotFoundException");
			ioe.initCause(cnfExc);
			throw ioe;
		}
	}
}
