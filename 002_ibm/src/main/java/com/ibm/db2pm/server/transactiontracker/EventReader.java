package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;

import java.io.InputStream;

/**
 * Parses raw UoW event streams into UowMemberTO objects. The caller passes the configuration for
 * the database ID and can ask which byte order the stored data uses.
 */
public interface EventReader
{

	/**
	 * Reads and parses the data in the input stream and returns a corresponding {@link UowMemberTO} object.
	 * @param configuration the configuration is required to get the correct database ID
	 * @param eventData the input stream, should be open and ready to read from it
	 * @return the parsed {@link UowMemberTO} object with all available data
	 * @throws EventParsingException if the event data cannot be parsed
	 */
	UowMemberTO parse(Configuration configuration, InputStream eventData) throws EventParsingException;

	/**
	 * Returns whether the UoW table data is stored in little endian or big endian
	 * @return <code>true</code> if little endian, <code>false</code> if big endian
	 */
	boolean isLittleEndian();

}
