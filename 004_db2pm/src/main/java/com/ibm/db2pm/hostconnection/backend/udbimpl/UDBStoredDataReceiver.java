/*
 * Reads stored binary entries from database tables. getIndex queries the CODEINDEX table once
 * through a locked pooled session and caches the entries. getInputStream accepts an entry only if
 * it matches one in that cached index, then wraps it in a TableInputStream. The stream fetches the
 * entry's bytes from CODEDATA in 3500-byte blocks by block number, and holds one pooled session
 * from the first block load until the last byte is read or the stream is closed.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.StoredDataReceiver;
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
 * Implementation of the StoredDataReceiver for UDB. The stored data is read
 * block by block from the code tables of the database.
 */

public class UDBStoredDataReceiver extends StoredDataReceiver {

	// following attributes are source defining and filled by constructor
	private UDBSessionPool sourcePool = null;
	/**
	 * Filled by the first successful getIndex call and reused afterwards, so rows added to the
	 * table later are not seen by this receiver.
	 */
	private ArrayList indexList = null;

	/**
	 * Every session used by the receiver and its streams is locked from and released to this pool.
	 */
	protected UDBStoredDataReceiver(UDBSessionPool sp) {
		if (sp == null)
			throw new IllegalArgumentException("SessionPool can't be null");
		if (!(sp instanceof UDBSessionPool))
			throw new IllegalArgumentException("Only UDBSessionPool supported");
		sourcePool = sp;
	}

	/**
	 * @see StoredDataReceiver#getIndex()
	 */
	public Iterator getIndex() throws HostConnectionException {
		Iterator result = null;
		TraceRouter.println(2L, 2, "UDBStoredDataReceiver->getIndex()");
		// Only the first call goes to the database; later calls iterate the cached list.
		if (indexList == null) {
			UDBSession session = null; // Locked session
			try {
				session = (UDBSession) sourcePool.lockSession();
				indexList = doGetIndex(session);
			} catch (SQLException sqle) {
				HostConnectionException uerr = null;
				// Known DB2 errors are rethrown in their mapped form without a retry.
				if (UDBToolBox.tryToMapError(sqle) != null)
					throw UDBToolBox.tryToMapError(sqle);
				else if (sqle.getErrorCode() == -30081) { // Connection lost
					// Treats error code -30081 as a lost connection: the session reconnects and
					// the query is retried once, and a second failure is mapped or wrapped into
					// uerr.
					session.reconnect();
					try {
						indexList = doGetIndex(session);
						// session could be corrected for further activities
					} catch (SQLException sqldouble) {
						if ((uerr = UDBToolBox.tryToMapError(sqldouble)) == null)
							uerr = new HostConnectionException(sqldouble, sqldouble.getMessage());
					}
				} else
					uerr = new HostConnectionException(sqle, sqle.getMessage());
				// uerr stays null when the retry after reconnecting succeeded, so the refreshed
				// list is used.
				if (uerr != null) {
					TraceRouter.println(2L, 1, "Error in UDBStoredDataReceiver->getIndex: " + uerr.getMessage());
					throw uerr;
				}
			} finally {
				// Releasing in finally returns the session to the pool on success and on every
				// error path.
				if (session != null)
					sourcePool.releaseSession(session); // Release the session
			}
		}
		if (indexList != null)
			result = indexList.iterator();
		return result;
	}

	private ArrayList doGetIndex(UDBSession sess) throws SQLException {
		ArrayList result = new ArrayList();
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = sess.conn.createStatement();
			rs = stmt.executeQuery("SELECT CI_ID, CI_DESCRIPTION, CI_VERSION, CI_OS, CI_SIZE FROM " + UDBToolBox.SCEMA + "CODEINDEX ");
			while (rs.next()) {
				int id = rs.getInt(1);
				String descri = rs.getString(2);
				int version = rs.getInt(3);
				String os = rs.getString(4);
				long length = rs.getLong(5);
				TraceRouter.println(2L, 3, "UDBStoredDataReceiver: Added entry for " + descri + " on " + os + " V" + version
						+ " and length " + (length));
				result.add(new UDBIndexEntry(id, descri, version, os, length));
			}
			return result;
		} finally {
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(stmt);
		}
	}

	/**
	 * @see StoredDataReceiver#getInputStream(StoredDataReceiver.IndexEntry)
	 */
	public InputStream getInputStream(StoredDataReceiver.IndexEntry entry) throws IOException {
		boolean shareHit = false;
		if (entry == null)
			throw new IllegalArgumentException("The entry can't be null");
		TraceRouter.println(2L, 2, "UDBStoredDataReceiver->getInputStream( " + entry.getDescription() + ","
				+ entry.getVersion() + "," + entry.getOperatingSystem() + ")");
		// An entry of another type, or an index read that fails with a HostConnectionException,
		// leaves shareHit false and ends in the IllegalArgumentException below.
		if (entry instanceof UDBIndexEntry) {
			try {
				Iterator iter = getIndex();
				while (iter.hasNext()) {
					UDBIndexEntry current = (UDBIndexEntry) iter.next();
					// Matching uses id, operating system, version and length; the description is
					// not compared.
					if (current.getID() == ((UDBIndexEntry) entry).getID() && current.getOperatingSystem().equals(entry.getOperatingSystem())
							&& current.getVersion() == entry.getVersion() && current.getLength() == ((UDBIndexEntry) entry).getLength()) {
						shareHit = true;
						break;
					}
				}
			} catch (HostConnectionException toIgnore) {
			}
		}
		if (!shareHit)
			throw new IllegalArgumentException("This entry didn't belong to this data source");
		return new TableInputStream((UDBIndexEntry) entry); // Create the
															// wrapping entries
	}

	/**
	 * allPos is the position in the whole entry, block the current block number and blockPos the
	 * offset in buffer; the marked fields hold the same three values saved by mark.
	 */
	private class TableInputStream extends InputStream {
		private UDBSession session;
		private UDBIndexEntry entry;
		private byte[] buffer;
		private int allPos;
		private int block, blockPos;
		private int markedAllPos, markedBlock, markedBlockPos;

		private TableInputStream(UDBIndexEntry entry) throws IOException {
			this.session = null;
			this.entry = entry;
			this.buffer = null;
			this.allPos = this.block = this.blockPos = this.markedAllPos = this.markedBlock = this.markedBlockPos = 0;
			try {
				// Block 0 is loaded at construction; on failure close returns any locked session
				// before the exception propagates.
				loadBlock();
			} catch (IOException e) {
				close();
				throw e;
			}
		}

		@Override
		public void finalize() {
			try {
				close();
			} catch (Throwable toIgnore) {
			}
		}

		@Override
		public int available() throws IOException {
			if (entry == null)
				throw new IOException("Stream was closed before");
			// For example, an entry of length 8000 with 3600 bytes read reports 4400.
			return (int) (entry.getLength() - allPos);
		}

		@Override
		public void close() throws IOException {
			// A null entry marks the stream closed, which the other methods check.
			entry = null;
			buffer = null;
			if (session != null) {
				try {
					sourcePool.releaseSession(session);
				} catch (HostConnectionException toIgnore) {
				}
				session = null;
			}
		}

		@Override
		public void mark(int readLimit) {
			if (entry == null)
				throw new IllegalStateException("Stream was closed before");
			// readLimit is ignored because reset can reload any earlier block from the table.
			markedAllPos = allPos;
			markedBlock = block;
			markedBlockPos = blockPos;
		}

		@Override
		public boolean markSupported() {
			return true;
		}

		@Override
		public int read() throws IOException {
			if (entry == null)
				throw new IOException("Stream was closed before");
			int result = -1;
			if (allPos < entry.getLength()) {
				// Masking yields 0 to 255, so a data byte is never confused with the -1 end
				// marker.
				result = (buffer[blockPos++] & 0xFF);
				allPos++;
				// The next block is loaded only while bytes remain, so padding after the last real
				// byte is never read.
				if (blockPos >= buffer.length) {
					if (allPos < entry.getLength()) {
						block++;
						loadBlock();
					};
				}
				// Release the session once the entry is read completely
				if (allPos == entry.getLength()) {
					// The session goes back to the pool at end of data; a later reset to an
					// earlier block locks a new one in loadBlock.
					if (session != null) {
						try {
							sourcePool.releaseSession(session);
						} catch (HostConnectionException toIgnore) {
						}
						session = null;
					}

				}
			}
			return result;
		}

		@Override
		public void reset() throws IOException {
			boolean reloadData = false;
			// Computed before the closed check; the buffer is reloaded only when the mark lies in
			// another block.
			if (markedBlock != block)
				reloadData = true;
			if (entry == null)
				throw new IOException("Stream was closed before");
			allPos = markedAllPos;
			block = markedBlock;
			if (reloadData)
				loadBlock();
			// Set after loadBlock, because loadBlock resets blockPos to 0.
			blockPos = markedBlockPos;
		}

		/**
		 * Internal use to load a new block from the server
		 */
		private void loadBlock() throws IOException {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			TraceRouter.println(2L, 3, "UDBStoredDataReceiver: loading block " + block + " for " + entry.getDescription());
			try {
				// Locked lazily on the first load and kept for all later blocks of this entry.
				if (session == null)
					session = (UDBSession) sourcePool.lockSession(); // Lock
																		// session
																		// persistently
																		// until
																		// entry
																		// read
																		// ends
				stmt = session.conn.prepareStatement("SELECT CD_DATA FROM " + UDBToolBox.SCEMA + "CODEDATA WHERE CD_CI_ID = ? "
						+ "      AND CD_BLOCKNO = ?");
				stmt.setInt(1, entry.getID());
				stmt.setInt(2, block);
				rs = stmt.executeQuery();
				if (rs.next()) {
					buffer = rs.getBytes(1);
					// only the last block may be shorter; it is padded with zeroes
					if (buffer.length != 3500) {
						// Block count is length / 3500 rounded up: length 8000 gives 2 full blocks
						// plus 1000 bytes, so 3 blocks, and only block 2 may be short.
						int blockCount = (int) (entry.getLength() / 3500L);
						if (blockCount * 3500 < entry.getLength())
							blockCount++;
						if (block + 1 != blockCount)
							throw new IOException("Invalid block length of " + buffer.length + " found");
						byte[] newBuffer = new byte[3500];
						System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
						for (int i = buffer.length; i < 3500; newBuffer[i++] = 0x00)
							;
						buffer = newBuffer;
					}
				} else {
					throw new IOException("Block " + block + " was not found");
				}
			} catch (SQLException sqle) {
				// Database and pool errors become IOExceptions carrying only their message.
				throw new IOException(sqle.getMessage());
			} catch (HostConnectionException hce) {
				throw new IOException(hce.getMessage());
			} finally {
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(stmt);
			}
			// Reached only after a successful load; on failure the previous position values
			// remain.
			blockPos = 0;
		}

	}

	/*
	 * One entry of a UDB index table
	 */
	private class UDBIndexEntry extends StoredDataReceiver.IndexEntry {
		/**
		 * id selects this entry's rows in CODEDATA, and length is the byte count at which reading
		 * stops.
		 */
		private int id;
		private long length;

		private UDBIndexEntry(int id, String descri, int version, String os, long length) {
			super(descri, version, os);
			this.id = id;
			this.length = length;
		}

		private int getID() {
			return id;
		}

		private long getLength() {
			return length;
		}
	}
}
