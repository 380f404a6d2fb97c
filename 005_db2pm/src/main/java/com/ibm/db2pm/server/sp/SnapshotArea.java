/*
 * Looks up, in the db2pm.HISTORYTOC table, the snapshot file name and byte offset stored for a
 * given data category and timestamp, so that SnapshotData can read the snapshot from that file.
 * The constructor does all the work and records whether a usable row was found; exists() then
 * reports that flag, and equals() tests the stored category.
 */
package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

class SnapshotArea {
	public int iOffset = 0;
	public String sFileName = "";
 	private boolean bValid = false;
 	private String sCategory = ""; 
	
	/**
	 * Callers should check this before using iOffset and sFileName, which keep 0 and an empty
	 * string when no row matched.
	 */
	public boolean exists() {
		SPTraceRouter.println("SnapshotArea.exists()", SPTraceRouter.TRACE, new StringBuffer("valid '").append(bValid).append("'").toString());
		return bValid;	
	}
	  	

	/**
	 * This is a substring test, not equality, and it overloads rather than overrides
	 * equals(Object): a stored category "DB2C_DBM" matches "DB2C_".
	 */
	public boolean equals(String aCategory) {
		SPTraceRouter.println("SnapshotArea.equals()", SPTraceRouter.TRACE, new StringBuffer(sCategory).append(" == ").append(aCategory).append(" ?").toString());
		if (sCategory.indexOf(aCategory) != -1) {
			return true;
		} else {
			return false;
		}
	}
	  	

	
	public SnapshotArea(Connection aCon, Timestamp aTimeStamp, String sData)
		throws Exception {
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {						
			SPTraceRouter.println("SnapshotArea", SPTraceRouter.TRACE, new StringBuffer("HT_TIMESTAMP '")
			  		.append(aTimeStamp).append("'").append("HT_DATA '")
			  		.append (sData).append("'").toString());									         						
		}

		try {			
			pstmt =	aCon.prepareStatement("SELECT HT_OFFSET, HT_FILENAME from db2pm.HISTORYTOC WHERE  HT_DATA      = ? AND  HT_TIMESTAMP = ? ");
			pstmt.setCursorName("h1");
			pstmt.setString(1,sData);
			pstmt.setTimestamp(2,aTimeStamp);
				
			rs = pstmt.executeQuery();
				
			// Only the first matching row is read; further rows for the same category and
			// timestamp are ignored.
			if (rs.next()) {
			  	this.iOffset = rs.getInt(1);
			  	this.sFileName = rs.getString(2).trim();
			  	// A negative offset is rejected by throwing; the generic catch traces and rethrows
			  	// it, so the caller gets the exception and bValid stays false.
			  	if (this.iOffset < 0)
			  	{
			  		Exception mye = new Exception("SnapshotArea: boundary overflow (iOffset < 0) ");
			  		throw mye;
			  	}
			  	this.sCategory = new String(sData);
			  	bValid = true;
			}

			if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
				SPTraceRouter.println("SnapshotArea", SPTraceRouter.COMPLETE, new StringBuffer("Snapshot area ok:").append(this.bValid).toString());		

				rs.close();
				rs = null;
				pstmt.close();
				pstmt = null;						
		  		
				// The commit runs after the statement is closed; if it fails, the SQLException
				// catch traces the error and rethrows it.
				aCon.commit();
			} catch (SQLException e) {	
				SPTraceRouter.println("SnapshotArea", SPTraceRouter.ERROR, new StringBuffer("SQLException '").append(e).append("'").toString());
				throw e;
			} catch (Exception e) {						
				SPTraceRouter.println("SnapshotArea", SPTraceRouter.ERROR, new StringBuffer("Exception '").append(e).append("'").toString());
				throw e;
			} finally {
				// Set to null above once closed; still set only after a failure.
				try {
					if (rs != null) rs.close();
					if (pstmt != null) pstmt.close();
				} catch (SQLException e) {
				}
			}
				
			return;


	}
}
