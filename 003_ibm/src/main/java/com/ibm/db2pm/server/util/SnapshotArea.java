/*
 * Reads the HISTORYTOC row whose HT_DATA equals the category and whose HT_TIMESTAMP equals the
 * timestamp, and keeps its offset and trimmed file name in public fields. exists reports whether
 * such a row was found, and equals tests whether a string occurs inside the stored category.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

class SnapshotArea {

    public SnapshotArea( Connection con, Timestamp ts,
                         String sCat) throws Exception {
        if ( SPTraceRouter.isTraceActive( SPTraceRouter.TRACE)) {
            SPTraceRouter.println( "SnapshotArea", SPTraceRouter.TRACE, "HT_TIMESTAMP '" + ts + "'" +
                                                      "HT_DATA '" + sCat +"'");
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps =
              con.prepareStatement(
                "SELECT HT_OFFSET, HT_FILENAME " +
                "from db2pm.HISTORYTOC WHERE  HT_DATA      = ? " +
                "AND  HT_TIMESTAMP = ? ");
            ps.setCursorName("h1");

            ps.setString( 1, sCat);
            ps.setTimestamp( 2, ts);

            rs = ps.executeQuery();
            // Only the first matching row is used; with no row bValid stays false and the fields
            // keep 0 and "".
            if ( rs.next()) {
                iOffset = rs.getInt( 1);
                // A NULL file name makes trim throw NullPointerException, which the generic
                // handler logs and rethrows.
                sFileName = rs.getString( 2).trim();

                // iOffset is already assigned when this throws, but bValid stays false.
                if ( iOffset < 0) {
                    throw new Exception( "SnapshotArea: boundary overflow (iOffset < 0) ");
                }
                sCategory = new String( sCat);
                bValid = true;
            }
            if ( SPTraceRouter.isTraceActive( SPTraceRouter.COMPLETE)) {
                SPTraceRouter.println( "SnapshotArea", SPTraceRouter.COMPLETE, "Snapshot area ok:" + bValid);
            }

            // The finally block closes these again; closing a JDBC ResultSet or Statement that is
            // already closed has no effect.
            rs.close();
            ps.close();
            con.commit();
        } catch ( SQLException sqle) {
            SPTraceRouter.println("SnapshotArea", SPTraceRouter.ERROR, "SQLException '" + sqle + "'");
            throw sqle;
        } catch ( Exception e) {
            SPTraceRouter.println( "SnapshotArea", SPTraceRouter.ERROR, "Exception '" + e + "'");
            throw e;
        } finally {
            if ( rs != null) {
                rs.close();
            }
            if ( ps != null) {
                ps.close();
            }
        }
    }

    public int iOffset = 0;
    public String sFileName = "";

    private boolean bValid = false;
    private String sCategory = "";
    public boolean exists() {
        SPTraceRouter.println( "SnapshotArea.exists()", SPTraceRouter.TRACE, "valid '" + bValid + "'");
        return bValid;
    }
    public boolean equals( String s) {
        SPTraceRouter.println( "SnapshotArea.equals()", SPTraceRouter.TRACE, sCategory + " == " + s + " ?");
        // Overloads rather than overrides Object.equals and tests containment, not equality: a
        // category "STATISTICS" gives true for "STATIS", any category gives true for "", and a
        // null argument throws NullPointerException.
        if ( sCategory.indexOf(s) != -1) {
            return true;
        } else {
            return false;
        }
    }
}
