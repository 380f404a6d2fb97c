package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.StoredDataReceiver;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads stored data listed in DB2PM.CODEINDEX, with the content held in DB2PM.CODEDATA, through
 * sessions locked from sourcePool.
 */
public class UDBStoredDataReceiver extends StoredDataReceiver {

    /**
     * Internal representation of an index entry.
     */
    private class UDBIndexEntry extends IndexEntry {
        private int id = 0;
        private long length = 0;

        private UDBIndexEntry(final int id,
                              final String description,
                              final int version,
                              final String operatingSystem,
                              final long length) {
            super(description, version, operatingSystem);

            this.id = id;
            this.length = length;
        }

        /**
         * Returns the ID within the database of this entry
         * @return The ID
         */
        protected int getID() {
            return this.id;
        }

        /**
         * Returns the length of the stream in this file
         * @return The stream length
         */
        protected long getLength() {
            return this.length;
        }
    }

    /**
     * This class opens an InputStream that returns data contained in blocks as blocks of
     * 3500 byte (except for the last block, which normally is less than 3500 bytes).
     * This Stream (according to the java.io.InputStream interface) raises an IOException as soon as
     * any error is encountered.
     */
    private class TableInputStream extends InputStream {
        private UDBIndexEntry entry = null;
        private byte[] buffer = null;
        private int allPos = 0;
        private int block = 0;
        private int blockPos = 0;

        private int markedAllPos = 0;
        private int markedBlock = 0;
        private int markedBlockPos = 0;

        private UDBSession session = null;

        private TableInputStream(final UDBIndexEntry entry) throws IOException {
            this.entry = entry;

            // Block 0 is loaded here, so creating a stream already locks a session. It fails with
            // IOException if that block is missing.
            try {
                loadBlock();
            } catch (final IOException e) {
                close();
                throw e;
            }
        }

        /* (non-Javadoc)
         * @see java.lang.Object#finalize()
         */
        @Override
        public void finalize() {
            try {
                // Releases a session still held when a stream is collected before it was read to
                // the end or closed.
                close();   // no-op if already closed
            } catch(final Throwable e) {
            } // Ignore all exceptions
        }

        /* (non-Javadoc)
         * @see java.io.InputStream#available()
         */
        @Override
        public int available() throws IOException {
            if(this.entry == null) {
                throw new IOException("Stream was closed before");
            }

            // Counts the bytes left in the whole entry, not just in the current block, cast to
            // int.
            return (int)(this.entry.getLength() - this.allPos);
        }   // available

        /* (non-Javadoc)
         * @see java.io.InputStream#close()
         */
        @Override
        public void close() throws IOException {
            // After close, read, available and reset throw IOException, and mark throws
            // IllegalStateException.
            this.entry = null;
            this.buffer = null;
            if (this.session!=null) {
                try {
                    UDBStoredDataReceiver.this.sourcePool.releaseSession(this.session);
                } catch (final HostConnectionException e) {
                }
                this.session = null;
            }
        } // close

        /* (non-Javadoc)
         * @see java.io.InputStream#mark(int)
         */
        @Override
        public void mark(final int readLimit) {
            if(this.entry == null) {
                throw new IllegalStateException("Stream was closed before");
            }

            // readLimit is ignored. The mark stays until the next mark call or close.
            this.markedAllPos = this.allPos;
            this.markedBlock = this.block;
            this.markedBlockPos = this.blockPos;
        } // mark

        /* (non-Javadoc)
         * @see java.io.InputStream#markSupported()
         */
        @Override
        public boolean markSupported() {
            return true;
        }

        /* (non-Javadoc)
         * @see java.io.InputStream#read()
         */
        @Override
        public int read() throws IOException {
            int ret = -1;

            if(this.entry == null) {
                throw new IOException("Stream was closed before");
            }

            if (this.allPos<this.entry.getLength()) {

                // get the next byte as an unsigned value
                ret = this.buffer[this.blockPos++] & 0xFF;
                this.allPos++;

                //Check if a new block needs to be loaded
                if(this.blockPos >= this.buffer.length &&
                    this.allPos < this.entry.getLength()) {
                    // Load next block data
                    this.block++;
                    loadBlock();
                }
                // When we're at the end of the data,
                // then release the session
                if (this.allPos==this.entry.getLength()&&this.session!=null) {
                    try {
                        UDBStoredDataReceiver.this.sourcePool.releaseSession(this.session);
                    } catch (final HostConnectionException e) {
                    }
                    this.session=null;
                }
            }

            return ret;
        } // read


        /* (non-Javadoc)
         * @see java.io.InputStream#reset()
         */
        @Override
        public void reset() throws IOException {
            // Compared before the marked state is restored. The block is reloaded only when the
            // mark lies in a different block from the current one.
            final boolean needBlock = this.markedBlock != this.block;

            if(this.entry == null) {
                throw new IOException("Stream was closed before");
            }
            //load marked state
            this.allPos = this.markedAllPos;
            this.block = this.markedBlock;
            this.blockPos = this.markedBlockPos;

            //Check if a new block needs to be loaded
            if(needBlock) {
                loadBlock();
                // loading a block resets the position within the block
                this.blockPos = this.markedBlockPos;
            }
        } // reset

        /**
         * Loads a block reads it from the database.
         */
        private void loadBlock() throws IOException {
            PreparedStatement stmt = null;
            ResultSet rs = null;

            TraceRouter.println(TraceRouter.HOSTCONN,
                                TraceRouter.TRACE,
                                "UDBStoredDataReceiver: loading block " +
                                this.block + " for " + this.entry.getDescription());

            try {
                // get a new session if we don't have one as yet
                if(this.session == null) {
                    this.session = (UDBSession)UDBStoredDataReceiver.this.sourcePool.lockSession();
                }
    
                // select the correct table snapshot from database
                stmt = this.session.conn.prepareStatement("SELECT CD_DATA FROM DB2PM.CODEDATA " +
                                                    "WHERE CD_CI_ID = ? " +
                                                    "      AND CD_BLOCKNO = ?");
                stmt.setInt(1, this.entry.getID());
                stmt.setInt(2, this.block);
    
                rs = stmt.executeQuery();
                if (rs.next()) {
                    this.buffer = rs.getBytes(1);
                    // Every block except the last must be exactly 3500 bytes. A shorter last block
                    // is zero-padded to 3500 so read() can index the buffer the same way for every
                    // block. The padding is never returned, because read stops at the entry
                    // length.
                    if (this.buffer.length!=3500) {
                        // check if there's another block
                        final int maxBlock = (int)((this.entry.getLength()/3500) + ((this.entry.getLength()%3500==0) ? 0 : 1));
                        if(this.block + 1 != maxBlock) {
                            // That was not the last block and thus it must be 3500 bytes
                            throw new IOException("Invalid block length of " + this.buffer.length + " found");
                        } else {
                            byte paddedBuffer[] = new byte[3500];
                            System.arraycopy(this.buffer, 0, paddedBuffer, 0, this.buffer.length);
                            // delete all other entries
                            for(int del = this.buffer.length;del < 3500; del++){
                                paddedBuffer[del] = 0;
                            }
                            this.buffer = paddedBuffer;
                        }
                    }
                } else {
                    throw new IOException("Block " + this.block + " was not found");
                }
    
            } catch (final SQLException sqle) {
                // SQL and pool errors reach the stream's caller as IOException, carrying only the
                // message.
                throw new IOException(sqle.getMessage());
            } catch(final HostConnectionException hce) {
                // redirect as IOException
                throw new IOException(hce.getMessage());
            } finally {
                UDBToolBox.secureClose(rs);
                UDBToolBox.secureClose(stmt);
            }
            // Every successful load starts at the first byte of the buffer. reset applies the
            // marked offset again afterwards.
            this.blockPos = 0;
        }
    } // class TableInputStream

    protected UDBSessionPool sourcePool = null;

    /** the index list will be kept inside the class to prevent additional SQL calls */
    private ArrayList indexList = null;

    protected UDBStoredDataReceiver(final UDBSessionPool pool) {
        super();

        if(pool == null)
            throw new IllegalArgumentException("SessionPool can't be null");

        if(!(pool instanceof UDBSessionPool))
            throw new IllegalArgumentException("Only UDBSessionPool supported");

        this.sourcePool = pool;
    }

    /**
     * Returns an iterator of entries that can be used to open a stream for this entry.
     * @return The iterator
     */
    @Override
    public Iterator getIndex() throws HostConnectionException {

        Iterator ret = null;

        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBStoredDataReceiver->getIndex()");

        // check that we're running in the Swing thread
        UtilityCollection.checkSwingThread();

        // first check if we didn't get the index list before
        if(this.indexList == null) {
            // get a session from the pool
            UDBSession sess = null;

            try {
                sess = (UDBSession)this.sourcePool.lockSession();

                this.indexList = doGetIndex(sess);
            } catch(final SQLException sqle) {
                // check if we have to handle
                HostConnectionException toThrow = null;

                if((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) {
                    // no further handling wanted
                    throw toThrow;
                } else {
                    // continue analyzing the exception

                    if(sqle.getErrorCode() == -30081) {
                        // handle connection lost condition
                        sess.reconnect();

                        // try again
                        try {
                            this.indexList = doGetIndex(sess);
                        } catch(final SQLException innerSqle) {
                            // map the error of the retry
                            toThrow = UDBToolBox.tryToMapError(sess, innerSqle);
                            if(toThrow==null)
                                // ok... we map the generic exception then
                                toThrow = new HostConnectionException(innerSqle, innerSqle.getMessage());

                        }
                    } else {
                        toThrow = new HostConnectionException(sqle, sqle.getMessage());
                    }

                    if(toThrow != null) {
                        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
                            "Error in UDBStoredDataReceiver->getIndex: " + toThrow.getMessage());

                        throw toThrow;
                    }
                }
            } finally {
                // sess is null only when lockSession itself threw, and then there is nothing to
                // release.
                if(sess != null) {
                    this.sourcePool.releaseSession(sess);
                }
            }
        }

        if(this.indexList != null) {
            ret = this.indexList.iterator();
        }

        return ret;
    }

    /**
     * Returns every row of DB2PM.CODEINDEX; an empty table gives an empty list. SQLExceptions
     * propagate to getIndex for mapping and the retry.
     */
    private ArrayList doGetIndex(final UDBSession sess) throws SQLException {
        final ArrayList ret = new ArrayList();

        Statement stmt = null;
        ResultSet rs = null;

        try {
            stmt = sess.conn.createStatement();

            rs = stmt.executeQuery("SELECT CI_ID, CI_DESCRIPTION, CI_VERSION, CI_OS, CI_SIZE FROM " +
                                   "DB2PM.CODEINDEX ");

            while(rs.next()) {
                final int id = rs.getInt(1);
                final String description = rs.getString(2);
                final int version = rs.getInt(3);
                final String os = rs.getString(4);
                final long size = rs.getLong(5);

                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                    "UDBStoredDataReceiver: Added entry for " + description + " on " + os + " V" + version + " and length " + size);

                ret.add(new UDBIndexEntry(id, description, version, os, size));
            }
        } finally {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(stmt);
        }
        return ret;
    }


    /**
     * Returns an InputStream of data located within this storage.
     * @param entry The entry describing this data
     * @return The InputStream
     */
    @Override
    public InputStream getInputStream(final IndexEntry entry) throws IOException {
        boolean contains = false;

        if(entry == null) {
            throw new IllegalArgumentException("The entry can't be null");
        }

        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
            "UDBStoredDataReceiver->getInputStream( " + entry.getDescription() + "," +
            entry.getVersion() + "," +entry.getOperatingSystem() + ")");

        // check if we're in the Swing Thread context
        UtilityCollection.checkSwingThread();

        // check that this entry is from me
        if(entry instanceof UDBIndexEntry) {
            // loop through this table to see if it is really from here
            try {
                // A HostConnectionException while reading the index reaches the caller as
                // IOException.
                final Iterator i = getIndex();

                while(i.hasNext()) {
                    final UDBIndexEntry scan = (UDBIndexEntry)i.next();

                    // Matched by ID, operating system, version and length. The description is not
                    // compared.
                    if(scan.getID() == ((UDBIndexEntry)entry).getID() &&
                        scan.getOperatingSystem().equals(((UDBIndexEntry)entry).getOperatingSystem()) &&
                        scan.getVersion() == ((UDBIndexEntry)entry).getVersion() &&
                        scan.getLength() == ((UDBIndexEntry)entry).getLength()) {
                        // found it
                        contains = true;
                        break;
                    }
                }
            } catch(final HostConnectionException hce) {
                throw new IOException(hce.getMessage());
            }
        }

        // Entries of any other IndexEntry type always fail this check.
        if(!contains) {
            throw new IllegalArgumentException("This entry didn't belong to this data source");
        }

        return new TableInputStream((UDBIndexEntry)entry);
    }

}
