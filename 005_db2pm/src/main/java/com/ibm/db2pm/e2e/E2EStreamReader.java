/*
 * Pulls the stored stream blocks for one host from a database table, writes their raw
 * concatenation to a binary file, then decodes the same bytes into a labelled text dump.
 * readWriteStream does all the work: it queries either the system or the application block table
 * by the host's agent ID, buffers the blocks in block order, and walks the buffer record by
 * record, choosing a layout from a 12-character record type. The static read helpers cut fields
 * out of the buffer and turn big-endian bytes into numbers. Counter layouts read from a DEFINITION
 * record are kept in local lists and decide how later DATA records are split into values.
 */
package com.ibm.db2pm.e2e;

import java.util.Vector;

//
// This class uses the DB2CS_xxx columns from the DB2PM.DB2C_SYSTEM and the
// DB2CA_xxx columns from the DB2PM.DB2C_APPLICATION to format binary and
// ascii data and store the data to binary and/or ascii files
//
final class E2EStreamReader {
	
	private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Example Corp. 1985, 2004.\n";
	
	/**
	 * Both fields are set only by the two-argument constructor; readWriteStream dereferences them
	 * at its first steps, so on an instance made with the no-argument constructor it logs the
	 * resulting exception and writes nothing.
	 */
	private E2EHostDescriptor host = null;
	private java.sql.Connection con = null;
	
	E2EStreamReader() {
		super();
	}
	
	//
	// Constructor
	//
	E2EStreamReader(E2EHostDescriptor host, java.sql.Connection con) {
		
		super();
		
		this.host = host;
		this.con = con;
		
		return;
	}
	
	//
	// Formatting function - extractes a byte array from the input stream
	//
	private static byte[] readArray(java.io.ByteArrayInputStream byteAis, int lengthToRead) {
		
		// The array always has lengthToRead bytes; ByteArrayInputStream.read copies only what
		// remains, so near the end of the buffer the tail stays zero and callers get zero-padded
		// fields rather than an exception. Any exception from the read is logged and the array is
		// returned as it stands.
		byte[] bytes = new byte[lengthToRead];
		
		try {
			byteAis.read(bytes, 0, lengthToRead);
		} catch (Exception e) {
			E2EProperties.toConsole("StreamReader.readArray : " + E2EProperties.getSQLErrorMessage(e));
		}

		return bytes;
	}
	
	//
	// Formatting function - converts a byte array to an integer within a fixed position
	// within the byte array. Only 4 bytes will be converted starting at this position.
	//
	private static int readInt(byte[] bytes) {
		
		// Assembles the first four bytes as a big-endian int; masking each byte with 0xff stops
		// negative bytes from sign-extending into the higher bits. Example: 00 00 01 02 gives 258
		// and FF FF FF FE gives -2. Bytes past the fourth are ignored, and an array shorter than
		// four throws ArrayIndexOutOfBoundsException.
		int integer = 0;
		int i = 0;
		
		integer += ((bytes[i++] & 0xff) << 24);
	    integer += ((bytes[i++] & 0xff) << 16);
	    integer += ((bytes[i++] & 0xff) <<  8);
	    integer += ((bytes[i++] & 0xff) <<  0);
	    
		return integer;
	}
	
	//
	// Formatting function - converts a byte array to a long int within a fixed position
	// within the byte array. Only 8 bytes will be converted starting at this position.
	//
	private static long readLong(byte[] bytes) {
		
		// Big-endian like readInt but over eight bytes. The five highest bytes are widened to long
		// before shifting, because an int shift by 32 or more wraps around and an int shift by 24
		// can set the sign bit; the low three bytes fit in an int. Example: 00 00 00 01 00 00 00
		// 00 gives 4294967296.
		long longint = 0;
		int i = 0;
		
		longint += ((long) (bytes[i++] & 0xff) << 56);
		longint += ((long) (bytes[i++] & 0xff) << 48);
		longint += ((long) (bytes[i++] & 0xff) << 40);
		longint += ((long) (bytes[i++] & 0xff) << 32);
		longint += ((long) (bytes[i++] & 0xff) << 24);
		longint += ((bytes[i++] & 0xff) << 16);
		longint += ((bytes[i++] & 0xff) <<  8);
		longint += ((bytes[i++] & 0xff) <<  0);

		return longint;
	}
	
	//
	// Formatting function - converts a byte array to an integer within a fixed position
	// within the byte array. Only 2 bytes will be converted starting at this position.
	//
	private static int readTwoBytes(byte[] bytes) {

		// Reads a big-endian unsigned 16-bit value, so the result is always 0 to 65535; for
		// example 01 02 gives 258 and FF FF gives 65535.
		int integer = 0;
		int i = 0;

		integer += ((bytes[i++] & 0xff) << 8);
		integer += ((bytes[i++] & 0xff) << 0);

		return integer;
	}
	
	//
	// Formatting function - reads the stored stream blocks of this host, writes
	// them unchanged to a binary file and in human readable form to a text file.
	//
	final void readWriteStream(boolean type) {
		
		// type selects the source: true reads the system blocks, false the application blocks.
		// Statement, result set and writers are declared outside the try so the finally block can
		// close whichever were opened before a failure.
		java.sql.Statement stat = null;
		java.sql.ResultSet rs = null;
		
		java.io.FileWriter fw = null;
		java.io.FileOutputStream fos = null;
		
		try {
			
			String tab = "DB2PM.";
			String orBy = " ORDER BY ";
			
			String charSet = "";
			int integerLength = 4;
			String sqlSelect = null;
			String fileName = null;
			String outputFileName = null;

			// Text fields are decoded with Cp500, an EBCDIC code page, for mainframe hosts and
			// with ASCII otherwise; numbers are read the same way for both.
			if (host.isMainframeHost()) {
				charSet = "Cp500";
			} else {
				charSet = "ASCII";
			}
			int hostId = host.getAgentIDForThisHost();

			// The system run opens e2eout.txt with append false, truncating it, while the
			// application run appends, so a system run followed by an application run leaves both
			// dumps in one text file. The binary file of each type is rewritten on every run.
			if (type) {
				fileName = E2EProperties.getHomeDirectory() + "e2esystem.out";
				outputFileName = E2EProperties.getHomeDirectory() + "e2eout.txt";
				fw = new java.io.FileWriter(outputFileName, false);
				fos = new java.io.FileOutputStream(fileName, false);

				// Ordering by block number makes the concatenated blocks one contiguous stream;
				// hostId is an int, so it is inserted directly as a number.
				sqlSelect = "SELECT " +
				            "DB2CS_DATA" +
                            " FROM " +
	                        tab + "DB2C_SYSTEM" +
						    " WHERE " +
							"(" +
							"DB2CS_ID" + "=" + hostId +
                            ")" +
						    orBy +
						    "DB2CS_BLOCKNO";

			} else {
				fileName = E2EProperties.getHomeDirectory() + "e2eapplic.out";
				outputFileName = E2EProperties.getHomeDirectory() + "e2eout.txt";
				fw = new java.io.FileWriter(outputFileName, true);
				fos = new java.io.FileOutputStream(fileName, false);

				sqlSelect = "SELECT " +
				            "DB2CA_DATA" +
			                " FROM " +
			                tab + "DB2C_APPLICATION" +
						    " WHERE " +
						    "(" +
						    "DB2CA_ID" + "=" + hostId +
                            ")" +
						    orBy +
						    "DB2CA_BLOCKNO";
			}
			stat = con.createStatement();
			rs = stat.executeQuery(sqlSelect);

			byte[] bytes = null;
			java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();

			// Each block goes unchanged to the binary file and into an in-memory buffer; decoding
			// runs on the joined buffer, not per block, so a record split across two blocks is
			// still read whole.
			while (rs.next()) {

				if (type) {
					bytes = rs.getBytes("DB2CS_DATA");
				} else {
					bytes = rs.getBytes("DB2CA_DATA");
				}
				fos.write(bytes);
				baos.write(bytes);
			}
			byte[] buf = baos.toByteArray();
			bytes = null;

			try {

				// The binary file is complete here, so it is closed before decoding; closing a
				// ByteArrayOutputStream has no effect, and buf already holds its bytes.
				if (fos != null) {
					fos.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (Exception e) {
			}

			// dataStructures holds alternating type strings and Integer lengths, two entries per
			// counter; textStructures holds one four-string array per counter for the summary
			// table. A DEFINITION record refills both and DATA records read dataStructures.
			Vector dataStructures = new Vector(100);
			Vector textStructures = new Vector(100);

			java.io.ByteArrayInputStream byteAis = new java.io.ByteArrayInputStream(buf);
			// maxLength is the total byte count; throughout the loop the current offset is derived
			// as maxLength minus available.
			int maxLength = byteAis.available();

			String typeValue = "";
			String typeNo = "";
			int numberNo = 0;
			
			fw.write("Host : " + host.getHostName() + ", alias " + host.getAliasName() + ", port " + host.getPortName() + ", IP " + host.getIPAddress());
			fw.write(E2ESystemProperties.getLineSeparator());
			// The same telegram ID legend is written before every dump, whatever data was read.
			fw.write("TELEGRAM_ID_APPLICATION = " + "1001;");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write("TELEGRAM_ID_ERROR = " + "1002;");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write("TELEGRAM_ID_SYSTEM_DB2_LOCAL = " + "1003;");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write("TELEGRAM_ID_SYSTEM_DBASE = " + "1004;");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write("TELEGRAM_ID_SYSTEM_DCS = " + "1005;");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write("TELEGRAM_ID_SYSTEM_REMOTE = " + "1006;");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write("TELEGRAM_ID_TASK_LIST = " + "1007;");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write("TELEGRAM_ID_DCSDB_STMT = " + "1008;");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write(E2ESystemProperties.getLineSeparator());

			//
			// Format binary data
			//
			fw.write("----------------- " + (type ? "SYSTEM" : "APPLICATION") + " ------------------");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write("All length:" + maxLength);
			fw.write(E2ESystemProperties.getLineSeparator());

			// Each pass decodes one record starting at currentAddress. A record type other than
			// ERROR, DEFINITION or DATA consumes only its 12 type bytes, so the loop then tries
			// the next 12 bytes as a type.
			while (byteAis.available() > 0) {
				
				int currentAddress = maxLength - byteAis.available();
				fw.write(E2ESystemProperties.getLineSeparator());
				fw.write("HEADER");
				fw.write(E2ESystemProperties.getLineSeparator());
				typeValue = new String(readArray(byteAis, 12), charSet);
				fw.write("String (char 12):" + typeValue);
				fw.write(E2ESystemProperties.getLineSeparator());

				// An ERROR record has 56 fixed bytes after its 12-byte type, 68 in all, followed
				// by its messages.
				if ("ERROR".equals(typeValue.trim())) {
					fw.write("Version (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Version of stream (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Timestamp (char 28):" + new String(readArray(byteAis, 28), charSet));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("ID (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Package No (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					int errorLength = 0;
					fw.write("Length (int 4):" + (errorLength = readInt(readArray(byteAis, integerLength))));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Return code (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Reason code (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("ERROR MESSAGES");
					fw.write(E2ESystemProperties.getLineSeparator());
					int length = 0;
					// Messages are read until errorLength bytes, counted from the start of the
					// record, are used up; each message takes 2 length bytes plus a fixed 100-byte
					// text whatever the length says, so with errorLength 272 the 68-byte header is
					// followed by two 102-byte messages.
					while (byteAis.available() > 0 && currentAddress + errorLength > maxLength - byteAis.available()) {
						fw.write("Varchar message length (int 2):" + (length = readTwoBytes(readArray(byteAis, 2))));
						fw.write(E2ESystemProperties.getLineSeparator());
						fw.write("Varchar message (100 bytes):" + new String(readArray(byteAis, 100), charSet));
						fw.write(E2ESystemProperties.getLineSeparator());
					}
				} else if ("DEFINITION".equals(typeValue.trim())) {

                    // A new DEFINITION replaces any earlier counter layout, so DATA records are
                    // decoded against the most recent definition.
                    dataStructures.clear();
                    textStructures.clear();

					int definitionLength = 0;
					fw.write("Version (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Version of stream (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Timestamp (char 28):" + new String(readArray(byteAis, 28), charSet));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("ID (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Package No (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Length (int 4):" + (definitionLength = readInt(readArray(byteAis, integerLength))));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("DEFINITION HEADER COUNTERS");
					fw.write(E2ESystemProperties.getLineSeparator());
					int counter = 0;
					// The definition header is 60 bytes and each counter entry 56 (16 name, 1
					// type, 3 skipped, 4 length, 32 description). The loop runs while the offset
					// is below currentAddress plus definitionLength; for example a length of 172
					// gives 60 + 2 * 56, two counters.
					while (byteAis.available() > 0 && currentAddress + definitionLength > maxLength - byteAis.available()) {
						fw.write("Counter No              :" + (++counter));
						fw.write(E2ESystemProperties.getLineSeparator());
						fw.write("Current address         :" + (maxLength - byteAis.available()));
						fw.write(E2ESystemProperties.getLineSeparator());
						String counterName = new String(readArray(byteAis, 16), charSet);
						fw.write("Counter Name (char 16)  :" + counterName);
						fw.write(E2ESystemProperties.getLineSeparator());
						String counterType = new String(readArray(byteAis, 1), charSet);
						fw.write("Counter Type (char 1)   :" + counterType);
						fw.write(E2ESystemProperties.getLineSeparator());
						// The 3 bytes after the type are not decoded; skipping them keeps the
						// offset in step with the 56-byte entry.
						byteAis.skip(3);
						fw.write("  ---Skipped 3 bytes--- :");
						fw.write(E2ESystemProperties.getLineSeparator());
						int counterLength = 0;
						fw.write("Counter length (int 4)  :" + (counterLength = readInt(readArray(byteAis, integerLength))));
						fw.write(E2ESystemProperties.getLineSeparator());
						String counterDescription = new String(readArray(byteAis, 32), charSet);
						fw.write("Counter Descr (char 32) :" + counterDescription);
						fw.write(E2ESystemProperties.getLineSeparator());
						fw.write(E2ESystemProperties.getLineSeparator());

		                // Each counter is stored twice: as strings for the formatted table below,
		                // and as a type and length pair that DATA records use to size each value.
		                final String[] variableString = new String[4];
		                variableString[0] = counterType;
		                variableString[1] = Integer.toString(counterLength);
		                variableString[2] = counterName;
		                variableString[3] = counterDescription;

		                textStructures.add(variableString);
		                dataStructures.add(counterType);
		                dataStructures.add(new Integer(counterLength));
		  		
		            }
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("-------------- Formatted counters -----------------");
					fw.write(E2ESystemProperties.getLineSeparator());

		  			int numberOfItems = textStructures.size();

		            for (int i = 0; i < numberOfItems; i++) {

		                String[] entryStringVar = (String[]) textStructures.get(i);

		                // Each row pads type, length, name and description to 2, 4, 20 and 40
		                // characters through prepareStringLength.
		                fw.write(E2EProperties.prepareStringLength(entryStringVar[0], " ", 2, false) + "; " +
		                		 E2EProperties.prepareStringLength(entryStringVar[1], " ", 4, false) + "; " +
		                		 E2EProperties.prepareStringLength(entryStringVar[2], " ", 20, true) + "; " +
		                		 E2EProperties.prepareStringLength(entryStringVar[3], " ", 40, true) + "; ");
		                fw.write(E2ESystemProperties.getLineSeparator());
		            }					
					fw.write(E2ESystemProperties.getLineSeparator());

				} else if ("DATA".equals(typeValue.trim())) {
					// A DATA record has a 64-byte header, one 4-byte field more than a DEFINITION
					// header, and its body is then split only by the current counter layout; its
					// Length field is printed but does not limit the reading.
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("--------------- DATA BLOCK HEADER --------------");
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Now length:" + (maxLength - byteAis.available()));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Version (int 4)     :" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Version of stream (int 4):" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Timestamp (char 28) :" + new String(readArray(byteAis, 28), charSet));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("ID (int 4)          :" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write("Package No (int 4)  :" + readInt(readArray(byteAis, integerLength)));
					fw.write(E2ESystemProperties.getLineSeparator());
					int length = readInt(readArray(byteAis, integerLength));
					fw.write("Length (int 4)      :" + length);
					fw.write(E2ESystemProperties.getLineSeparator());
					int refpackno = 0;
					fw.write("Ref pack. No (int 4):" + (refpackno = readInt(readArray(byteAis, integerLength))));
					fw.write(E2ESystemProperties.getLineSeparator());
					fw.write(E2ESystemProperties.getLineSeparator());
					int counter = 0;
					
		  			int numberOfItems = dataStructures.size();
		            // The index advances twice per counter, once in the elementAt call and once in
		            // the for update, because type and length are separate entries in
		            // dataStructures; counter numbers the pairs from 1.
		            for (int i = 0; i < numberOfItems; i++) {

		            	counter++;
		                String entryType = (String) dataStructures.elementAt(i++);
		                int entryLength = ((Integer) dataStructures.elementAt(i)).intValue();

						fw.write("Counter No              :" + counter);
						fw.write(E2ESystemProperties.getLineSeparator());
						fw.write("Counter type            :" + entryType);
						fw.write(E2ESystemProperties.getLineSeparator());
						fw.write("Counter size            :" + entryLength);
						fw.write(E2ESystemProperties.getLineSeparator());

						if ("V".equals(entryType)) {
							fw.write("Counter Value (varchar) : len (int 2) = "  + readTwoBytes(readArray(byteAis, 2)));
							fw.write(E2ESystemProperties.getLineSeparator());
							fw.write("Varchar message (" + entryLength + " bytes) :" + new String(readArray(byteAis, entryLength), charSet));
							fw.write(E2ESystemProperties.getLineSeparator());
						}
						if ("C".equals(entryType)) {
							fw.write("Counter Value (String, " + entryLength + " bytes)" + "  :" + new String(readArray(byteAis, entryLength), charSet));
							fw.write(E2ESystemProperties.getLineSeparator());
						}
						if ("I".equals(entryType) || "E".equals(entryType)) {
							fw.write("Counter Value (type I or E, " + entryLength + " bytes)     :" + readInt(readArray(byteAis, entryLength)));
							fw.write(E2ESystemProperties.getLineSeparator());
						}
						if ("D".equals(entryType)) {
							fw.write("Counter Value (TS, " + entryLength + " bytes)      :" + new String(readArray(byteAis, entryLength), charSet));
							fw.write(E2ESystemProperties.getLineSeparator());
						}
						fw.write("Counter Attr (char 1)   :" + new String(readArray(byteAis, 1), charSet));
						fw.write(E2ESystemProperties.getLineSeparator());
						fw.write(E2ESystemProperties.getLineSeparator());
					}
				}
			}
			// The end marker is written even for an empty buffer, in which case the dump holds
			// only the host line, the legend and this section frame.
			fw.write("--------------- END OF " + (type ? "SYSTEM" : "APPLICATION") + " STREAM -----------------");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write("------------------------------------------------------------");
			fw.write(E2ESystemProperties.getLineSeparator());
			fw.write(E2ESystemProperties.getLineSeparator());

			// Closing here on the normal path flushes the text file; the finally block repeats the
			// closes so that resources opened before an exception are released as well.
			try {

				if (fw != null) {
					fw.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (stat != null) {
					stat.close();
				}
			} catch (Exception e) {
			}

		} catch (Exception e) {
			// Exceptions from any step are logged and printed here and not rethrown, so a caller
			// cannot tell from the method whether the dump was written.
			E2EProperties.toConsole("E2EStreamReader.readWriteStream : " + e);
			e.printStackTrace();
		} finally {
			try {

				if (stat != null) {
					stat.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (fw != null) {
					fw.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
