/*
 * Keeps an index from module and instance names to the start block of stored data, plus a rolling
 * log of at most 300 timestamped lines, and writes both to a data stream and reads them back.
 * Names are trimmed and upper-cased when an entry is built and when it is looked up or removed, so
 * matching ignores surrounding whitespace and case. writeToStream always writes the NEWIDENT
 * header, then the entry count and entries, then the log count and log lines. readFromStream
 * accepts either header and reads a log section only after NEWIDENT. The entries and log vectors
 * are created lazily by getEntries and getLog, so code should use those getters rather than the
 * fields.
 */
package com.ibm.db2pm.services.model.persistence;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class EntryTable {
	
	/**
	 * Entry table for the BSF persistency file
	 */

	
		private Vector entries = null;
		/**
		 * Holds LogLine objects, oldest first, because trimming always removes index 0.
		 */
		private Vector log = null;
		/**
		 * Header of the older layout, which has entries but no log section.
		 */
		private static String OLDIDENT = "DGOKOLM Persistency File Version 1.0";
		private static String NEWIDENT = "DGOKOLM Persistency File Version 7.3";
		

		public class LogLine {
			
			private long timestamp = 0L;
			private String line = null;
			
			
			public LogLine() {
				// nothing to do;
			}
			
			public LogLine(long pTimestamp , String pLine) {
				timestamp = pTimestamp;
				line = pLine;
			}
			
			
			public long getTimeStamp() {
				return timestamp;
			}
			
			public String getLine() {
				return line;
			}


			/**
			 * Must read in the same order writeToStream writes: an 8-byte timestamp, then a
			 * modified-UTF string.
			 */
			public void readFromStream(DataInputStream pIn) throws IOException {
				timestamp = pIn.readLong();
				line = pIn.readUTF();
			}
			
			
			public void writeToStream(DataOutputStream pOut) throws IOException {
				pOut.writeLong(timestamp);
				pOut.writeUTF(line);
				pOut.flush();
			}
			
		}
		
		
		public class SingleEntry {
			
			
			private String moduleName = null;
			private String instanceName = null;
			private int startBlock = 0;
			
			public SingleEntry() {
				// nothing to do
			}
			/**
			 * Normalizes both names so they match the keys built in getEntry and removeEntry; a
			 * null name throws NullPointerException from trim.
			 */
			public SingleEntry(String pModuleName, String pInstanceName, int pStartBlock) {
				moduleName = NLSUtilities.toUpperCase(pModuleName.trim());
				instanceName = NLSUtilities.toUpperCase(pInstanceName.trim());
				startBlock = pStartBlock;
			}
			
			public String getModuleName() {
				if (moduleName == null) return "";
				return moduleName;
			}
			public String getInstanceName() {
				if (instanceName == null) return "";
				return instanceName;
			}
			public int getStartBlock() {
				return startBlock;
			}
			
			public void writeToStream(DataOutputStream pOut) throws IOException {
				pOut.writeUTF(getModuleName());
				pOut.writeUTF(getInstanceName());
				pOut.writeInt(startBlock);
				pOut.flush();
			}
			
			/**
			 * Values are kept exactly as read, without normalizing them again.
			 */
			public void readFromStream(DataInputStream pIn) throws IOException {
				moduleName = pIn.readUTF();
				instanceName = pIn.readUTF();
				startBlock = pIn.readInt();
			}
			
			/**
			 * Two entries with the same names but different start blocks are not equal, so
			 * addEntry treats them as distinct.
			 */
			public boolean equals(SingleEntry pComp) {
				if (getModuleName().equals(pComp.getModuleName()) &&
				    getInstanceName().equals(pComp.getInstanceName()) &&
				    startBlock == pComp.startBlock) {
					return true;
				}
				return false;
			}
			
			public boolean equals(Object pComp) {
				return pComp instanceof SingleEntry && equals((SingleEntry)pComp);
			}
			
			public int hashCode() {
				// Uses the same three fields as equals, which keeps Vector.contains and hashing
				// consistent.
				return (getModuleName().hashCode() * 31 + getInstanceName().hashCode()) * 31 + startBlock;
			}
		}
		
		
		/**
		 * Appends and logs only when no entry with the same names and block exists; otherwise it
		 * does nothing.
		 */
		public void addEntry(String pModuleName, String pInstanceName, int pStartBlock) {
			SingleEntry se = new SingleEntry(pModuleName,pInstanceName,pStartBlock);
			if (!getEntries().contains(se)) {
				getEntries().addElement(se);
				addLogLine("Adding entry " + pModuleName + " -> " + pInstanceName + " at " + pStartBlock);
			}
		}


		/**
		 * The timestamp is in milliseconds since the epoch. Once the log holds 301 lines, the
		 * oldest one is removed, leaving 300.
		 */
		public void addLogLine(String pString) {
			getLog().add(new LogLine(new Date().getTime(),pString));
			while (getLog().size() > 300) {
				// keep only the last 300 lines;
				getLog().remove(0);
			}
		}


		public Vector getEntries() {
			if (entries == null) {
				entries = new Vector();
			}
			return entries;
		}
		
		
		/**
		 * Returns the start block of the first entry whose normalized names match. With no match
		 * it logs the failure and returns 0, which PersistenceHandler treats as absent because it
		 * checks for 2 or more.
		 */
		public int getEntry(String pModuleName, String pInstanceName) {
			String m = NLSUtilities.toUpperCase(pModuleName.trim());
			String i = NLSUtilities.toUpperCase(pInstanceName.trim());
			Enumeration e = getEntries().elements();
			while (e.hasMoreElements()) {
				SingleEntry se = (SingleEntry)e.nextElement();
				if (se.getModuleName().equals(m) && 
				    se.getInstanceName().equals(i)) {
					return se.getStartBlock();
				}
			}
			addLogLine("Return of entry " + pModuleName + " -> " + pInstanceName + " failed");
			return 0;
		}


		public Vector getLog() {
			if (log == null) {
				log = new Vector();
			}
			return log;
		}
		
		
		public void readFromStream(InputStream pIn) throws IOException {
			DataInputStream dis = new DataInputStream(pIn);
			String tident = dis.readUTF();
			if (tident.equals(OLDIDENT) || tident.equals(NEWIDENT)) {
				// same ident, continue reading
			} else {
				throw new IOException("The file is not from correct format or corrupted.");
			}
			int amount = dis.readInt();
			// Entries are cleared only after the header passes, so a bad header leaves the table
			// unchanged.
			getEntries().removeAllElements();
			for (int load = 0; load < amount; load++) {
				SingleEntry se = new SingleEntry();
				se.readFromStream(dis);
				getEntries().addElement(se);
			}
			
			// read log as well
			if (tident.equals(NEWIDENT)) {
				getLog().removeAllElements();
				amount = dis.readInt();
				for (int load = 0; load < amount; load++) {
					LogLine newLine = new LogLine();
					newLine.readFromStream(dis);
					getLog().add(newLine);
				}
				while (getLog().size() > 300) {
					// keep only the last 300 lines;
					getLog().remove(0);
				}
			} else {
				addLogLine("Convert from old to new entry table format (with log)");
			}
		}
		
		/**
		 * Removes only the first match and logs using the normalized names.
		 */
		public void removeEntry (String pModuleName, String pInstanceName) {
			pModuleName = NLSUtilities.toUpperCase(pModuleName.trim());
			pInstanceName = NLSUtilities.toUpperCase(pInstanceName.trim());
			boolean f = false;
			for (int pos = 0;pos < getEntries().size();pos++) {
				SingleEntry se = (SingleEntry)getEntries().elementAt(pos);
				if (se.getModuleName().equals(pModuleName) && 
				    se.getInstanceName().equals(pInstanceName)) {
					getEntries().removeElementAt(pos);
					addLogLine("Removed entry " + pModuleName + " -> " + pInstanceName);
					f = true;
					break;
				}
			}
			if (!f) {
				addLogLine("Remove of entry " + pModuleName + " -> " + pInstanceName + " failed");
			}
		}

		
		/**
		 * Writes counts before the records so readFromStream knows how many to read.
		 */
		public void writeToStream(OutputStream pOut) throws IOException {
			DataOutputStream dos = new DataOutputStream(pOut);
			dos.writeUTF(NEWIDENT);
			
			dos.writeInt(getEntries().size());
			for (int pos = 0; pos < getEntries().size();pos++) {
				((SingleEntry)getEntries().elementAt(pos)).writeToStream(dos);
			}

			dos.writeInt(getLog().size());
			for (int pos = 0; pos < getLog().size();pos++) {
				((LogLine)getLog().elementAt(pos)).writeToStream(dos);
			}

			dos.flush();
		}

		
	}
