/*
 * Keeps the trace settings of a TraceRouter2 in step with the per-component rows of the schema's
 * parameter table. readProperties goes from instance properties to the router and then to the
 * table, writing a level and a Y or N flag under each component's key. readParameters goes the
 * other way, loading the maximum trace file size and every component flagged Y into the router.
 * Both clear the router before applying anything and swallow SQL failures.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class is used to manage the Trace.
 */
public class TraceMgr {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
	    "5724-F89\n" + //$NON-NLS-1$
	    "5724-F90\n" + //$NON-NLS-1$
	    "5655-J49\n" + //$NON-NLS-1$
	    "5655-J50\n" + //$NON-NLS-1$
	    "5697-H82\n\n" + //$NON-NLS-1$
	    "(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$	
	  
  /**
   * Reads trace properties and stores them in the parameter table.
   */
 static public void readProperties(Connection con, PEInstanceData instanceData) {
    PreparedStatement pstmt = null;
    String schemaDB2PM = instanceData.getInstance().getI_schema_db2pm();
    TraceRouter2 traceRouter = instanceData.getTraceRouter();
    try {
      int level = 0;
      long comps = 0;
      String components = null;
      try {
        // A missing property also lands in this catch, since new Integer(null) throws
        // NumberFormatException; either way every table row is set to 0 and N and the router is
        // cleared.
        level = new Integer(instanceData.getInstanceProperty("tracerouter.level")).intValue();

      } catch (NumberFormatException exc) {
        disableAllTraces(con, schemaDB2PM);
        disableAllTraces(traceRouter);
        return;
      }
      components = instanceData.getInstanceProperty("tracerouter.component");

      if (components == null) {
        disableAllTraces(con, schemaDB2PM);
        disableAllTraces(traceRouter);
        return;
      }

      // The router is cleared first so that components from an earlier call don't survive; the
      // bitmask read back afterwards reflects only what the property names.
      disableAllTraces(traceRouter);
      traceRouter.setlevel(level);
      traceRouter.addComponents(components);
      comps = traceRouter.getComponents();

      pstmt = con.prepareStatement("UPDATE "
          .concat(String.valueOf(schemaDB2PM))
          .concat(".parameter SET pa_intvalue=?,pa_flagvalue=? WHERE pa_key=?"));

      for ( TraceRouter2.TraceComponent tcomp : TraceRouter2.TraceComponent.values() )
      {
        if ( tcomp.parameterTableKey() != null )
        {
          // A component is flagged only when all bits of its id are set in the mask and the level
          // is positive; e.g. mask 6 and id 2 give 6 & 2 = 2, so Y with the level, while level 0
          // writes N for every component.
          if( ((comps & tcomp.id()) == tcomp.id()) && level > 0)
            writeTraceInfo(pstmt, level, "Y", tcomp.parameterTableKey());
          else
            writeTraceInfo(pstmt, 0, "N", tcomp.parameterTableKey());
        }
      }

      pstmt.close();
      JDBCUtilities.commit(con);

    } catch (Exception e) {
      return;
    }

    try {
      if (pstmt != null) {
        pstmt.close();
      }
    } catch (Exception exc) {
    }
    return;
  }

  /**
   * Reads database trace parameters.
   */
public static void readParameters(Connection con, String schemaDB2PM, TraceRouter2 traceRouter) {
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    try {
      disableAllTraces(traceRouter);

      pstmt = con.prepareStatement("SELECT PA_INTVALUE FROM "
          .concat(String.valueOf(schemaDB2PM))
          .concat(".parameter WHERE PA_KEY='MAX_TRACE_FILE_SIZE'"));
      rs = pstmt.executeQuery();
      if (rs.next()) {
        int size = rs.getInt(1);
        // Zero, a negative size or a missing row leaves the router's current maximum unchanged.
        if (size > 0) {
          traceRouter.setMaxSize(size);
        }
      }
      rs.close();
      rs = null;
      pstmt.close();
      pstmt = null;
      JDBCUtilities.commit(con);

    } catch (Exception exc) {
      JDBCUtilities.closeSQLObjectSafely(rs);
      JDBCUtilities.closeSQLObjectSafely(pstmt);
      rs = null;
      pstmt = null;
    }

    try {

      // Cleared again so that the final level is the highest level among components flagged Y,
      // since readTraceInfo only raises it; rows with levels 2 and 5 end at 5.
      disableAllTraces(traceRouter);

      pstmt = con.prepareStatement("SELECT PA_INTVALUE,PA_FLAGVALUE FROM "
              .concat(String.valueOf(schemaDB2PM)).concat(".parameter WHERE PA_KEY=?"));

      for ( TraceRouter2.TraceComponent tcomp : TraceRouter2.TraceComponent.values() )
      {
        if ( tcomp.parameterTableKey() != null )
          readTraceInfo(pstmt, rs, tcomp.parameterTableKey(), tcomp.propertyToken(), traceRouter);
      }

      pstmt.close();
      JDBCUtilities.commit(con);

    } catch (Exception e) {
      // DB2 PE schema does not have tracing parameters yet to use
    }

    try {
      if (rs != null) {
        rs.close();
      }
      if (pstmt != null) {
        pstmt.close();
      }
    } catch (Exception exc) {
    }
    return;
  }

  /**
   * rs is a local copy here, so the caller's variable stays null and each result set is closed in
   * this method. A null flag throws inside the try, and that component is skipped.
   */
  private static void readTraceInfo(PreparedStatement pstmt, ResultSet rs, String paramName, String traceName, TraceRouter2 traceRouter) {
    try {
      pstmt.setString(1, paramName);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        String pa_flagvalue = rs.getString(2);
        if (pa_flagvalue.equals("Y")) {
          traceRouter.addComponents(traceName);
          int level = rs.getInt(1);
          if (level > traceRouter.getDetailLevel()) {
            traceRouter.setlevel(level);
          }
        }
      }
    } catch (Exception exc) {
    }

    try {
      if (rs != null) {
        rs.close();
      }
    } catch (Exception exc) {
    }
  }

  private static void disableAllTraces(Connection con , String schemaDB2PM) {
    PreparedStatement pstmt = null;

    try {
      pstmt = con.prepareStatement("UPDATE "
          .concat(String.valueOf(schemaDB2PM)).concat(".parameter SET pa_intvalue=?,pa_flagvalue=? WHERE pa_key=?"));

      for ( TraceRouter2.TraceComponent tcomp : TraceRouter2.TraceComponent.values() )
      {
        if ( tcomp.parameterTableKey() != null )
            writeTraceInfo(pstmt, 0, "N", tcomp.parameterTableKey());
      }

      pstmt.close();
      JDBCUtilities.commit(con);

    } catch (Exception e) {
      // DB2 PM schema does not have tracing parameters yet to use
    }

    try {
      if (pstmt != null) {
        pstmt.close();
      }
    } catch (Exception exc) {
    }
  }


  /**
   * Failures are swallowed per row, and a key with no row updates nothing, so one bad component
   * doesn't stop the others.
   */
  private static void writeTraceInfo(PreparedStatement pstmt, int level, String b, String traceName) {
    try {
      pstmt.setInt(1, level);
      pstmt.setString(2, b);
      pstmt.setString(3, traceName);
      pstmt.executeUpdate();
    } catch (Exception exc) {
    }
  }

  // Clears all traces
  private static void disableAllTraces(TraceRouter2 traceRouter) {
    traceRouter.setlevel(0);
    traceRouter.removeComponents("all");
  }

}
