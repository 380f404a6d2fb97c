package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;

import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Tools commonly used for the UDB implementation
 */
public class UDBToolBox {
	/**
	 * Schema for creation of codedata tables
	 */
	public final static String SCEMA = "DB2PM.";

	/**
	 * Converts a Date into a TOD(byte array) to be used for UDB input
	 */
	public static byte[] convertDateToTOD(Date date) {
		long ticks = date.getTime(); // milliseconds from 1970
		return UtilityCollection.convertTicksToTOD(ticks);
	}

	/**
	 * Converts a microsecond value into a TOD 8 bytes to be used for UDB input
	 */
	public static byte[] convertMicrosToTOD(long micros) {
		byte[] result = new byte[8]; //Long size
		// Multiplying by 4096 shifts the value left by 12 bits, e.g. 1 microsecond gives 0x1000.
		byte[] bigFormat = BigInteger.valueOf(micros).multiply(new BigInteger("4096")).toByteArray();
		/*
		 *  Above operation multiplies the microseconds by 4096,
		 *  most significant bytes at lowest positions.
		 *  bigFormat might have another length than 8 bytes,
		 *  so it is adjusted to 8 bytes.
		 */
		for (int i=0; i < result.length; i++) result[i] = 0; //leading zeroes
		// toByteArray may return more than 8 bytes (e.g. an extra sign byte), and then only the
		// lowest 8 are kept; shorter arrays are right-aligned, so 0x1000 becomes 00 00 00 00 00 00
		// 10 00.
		if (bigFormat.length >= 8)
			System.arraycopy(bigFormat, bigFormat.length-result.length, result, 0, result.length);
		else
			System.arraycopy(bigFormat, 0, result, result.length-bigFormat.length, bigFormat.length);
		return result;
	}

	/**
	 * Converts a TOD(byte array) to a Time for UDB internal use
	 */
	public static Time convertTODToTime(byte[] tod) {
		return new Time(UtilityCollection.convertTODtoTicks(tod));
	}

	/**
	 * Converts a TOD(byte array) to a Timestamp for UDB internal use
	 */
	public static Timestamp convertTODToTimestamp(byte[] tod) {
		return new Timestamp(UtilityCollection.convertTODtoTicks(tod));
	}

	/**
	 * To get the exact ResultSet according to the cursor name synonym
	 * for the JDBC cursor implementation of UDBCommand and
	 * UDBSnapshotStore
	 */
	public static ResultSet getResultSet(Statement stmt, String cursorName) {
		ResultSet result = null;
		try {
			// A null statement or null cursor name returns null.
			if (stmt != null && cursorName != null) {
				do {
					result = stmt.getResultSet();
					// The match ignores case and trims the wanted name; getMoreResults closes each
					// skipped result set, so the search consumes the earlier results.
					if (result != null && result.getCursorName() != null && result.getCursorName().equalsIgnoreCase(cursorName.trim()))
						return result;
				} while (stmt.getMoreResults());
			}
		} catch (SQLException sqle) { //Ignored exceptions
		}
		// SQL errors also end here, so they cannot be told apart from a cursor that was not found.
		return null; // Nothing found
	}

	/**
	 * Closes securely the database connections
	 */
	public static void secureClose(Object toClose) {
		if (toClose != null) {
			try {
				if (toClose instanceof ResultSet)
					((ResultSet) toClose).close(); //Multiple closes might occur but will be ignored
				else if (toClose instanceof Statement) {
					// Now clear all openent ResultSets as well
					do {
						try {
							if (((Statement) toClose).getResultSet() != null)
								((Statement) toClose).getResultSet().close();
						} catch (Throwable ignore) {
						}
					} while (((Statement) toClose).getMoreResults());
					((Statement) toClose).close();
				} else if (toClose instanceof Connection)
					((Connection) toClose).close();
				else if (!(toClose instanceof CallableStatement)) // Callable statement is closed via Statement
					throw new IllegalArgumentException("Unsupported Object to close");
			} catch (SQLException ignore) {
			}
		}
	}

	/**
	 * Tries to map a DB2 error into one which can be easily managed.
	 * The test is done by the exception class name and the SQL message
	 * id contained in the message.
	 */
	public static HostConnectionException tryToMapError(SQLException err) {
		// Only exceptions whose class name ends in DB2Exception are mapped; the message id is
		// searched case-insensitively, and SQL0901N yields the same 255/81 code as a failed
		// reconnect.
		if (err.getClass().getName().endsWith("DB2Exception")) {
			if (err.getMessage().toUpperCase().indexOf("SQL0911N") != -1)
				return new HostConnectionException(err, 255, 13);
			else if (err.getMessage().toUpperCase().indexOf("SQL0901N") != -1)
				return new HostConnectionException(err, 255, 81);
		}
		// Null tells the caller to handle the error itself.
		return null;
	}
}
