package com.ibm.db2pm.end2end.model;

import com.ibm.db2pm.common.pdb.PDBUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Keywords checked against the repository. Declaration order matters, because getSupport takes the
 * first keyword that is supported.
 */
public enum E2ESupport
{
  V1_COMPLETE("E2E"), //$NON-NLS-1$ 
  V1_LIMITED("E2E_LTD");//$NON-NLS-1$ 


  private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
        "5724-F89\n" + //$NON-NLS-1$
        "5724-F90\n" + //$NON-NLS-1$
        "5655-J49\n" + //$NON-NLS-1$
        "5655-J50\n" + //$NON-NLS-1$
        "5697-H82\n\n" + //$NON-NLS-1$
        "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  private final String keyword;
  /**
   * Constructor.
   * @param _keyword the keyword for this enum.
   */
  private E2ESupport(String _keyword)
  {
    this.keyword = _keyword;
  }
  /**
   * @return the keyword for this enum.
   */
  public final String getKeyword()
  {
    return keyword;
  }
  /**
   * Checks, if the connected DB2 subsystem supports the complete E2E functionality, 
   * only a limited E2E functionality or no E2E functionality at all.
   * @param subsystem the subsystem to be tested.
   * @param con the connection to the appropriate repository database. 
   * If <code>null</code> a temporary connection from the subsystem's session pool
   *is used.
   * @return the {@link E2ESupport} instance, which specifies to which extent E2E is
   * suported by the subsystem. If the subsystem does not support any E2E functionality
   * this method returns <code>null</code>.
   */
  public static final E2ESupport getSupport(Subsystem subsystem, Connection con)
  {
    // Stays null when no keyword is supported or when any lookup fails. Errors are only traced,
    // never thrown.
    E2ESupport result = null;
    UDBSession sess = null;
    try
    {
      // Only a session locked here is released in finally; a connection passed in by the caller is
      // left open.
      if (con == null)
      {
        sess = (UDBSession) subsystem.getSessionPool().lockSession();
        con = sess.getDatabaseConnection();
      }
      E2ESupport[] supports = values();
      // values() follows declaration order, so V1_COMPLETE wins over V1_LIMITED when both are
      // supported.
      for (E2ESupport s : supports)
      {
        boolean e2eEnabled = PDBUtilities.isFunctionSupported(
            s.getKeyword(), 
            subsystem.getInstanceID(), 
            con);
        if (e2eEnabled)
        {
          result = s;
          break;
        }
      }
    }
    catch (HostConnectionException hce)
    {
      TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, hce);
    }
    catch (SQLException sqle)
    {
      String errMsg = JDBCUtilities.getExtendedSQLErrorMessage(sqle);
      TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "SQLException during E2ESupport.getSupport, message: <"+errMsg+">.");
      TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, sqle);
    }
    finally
    {
      if (sess != null)
        try
        {
          subsystem.getSessionPool().releaseSession(sess);
        }
        catch (HostConnectionException hce)
        {
          TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, hce);
        }
    }

    return result;
  }
  /**
   * Checks, if the specified subsystem's version enables E2E functionality, and
   * if the E2E functionality is enabled "in the subsystem". 
   * <p>
   * In case of a subsystem version older than V3.2.1, <code>true</code> is returned
   * as no activation is required. Otherwise the repository is checked for the
   * EXTENDED_INSIGHT function.
   * @param subsystem the subsystem to be checked.
   * @param con the connection to the appropriate repository database. 
   * If <code>null</code> a temporary connection from the subsystem's session pool
   *is used.
   * @return <code>true</code>, if the E2E functionality is enabled.
   */
  public static final boolean isActivated(Subsystem subsystem, Connection con)
  {
    final String version321 = "V3.2.1"; //$NON-NLS-1$
    boolean result = true;
    // Below V3.2.1 no activation is needed, so no database access happens.
    if (!subsystem.hasAtLeastServerVersion(version321))
    {
      result = true;
    }
    else
    {
      // From V3.2.1 on, any failure while checking leaves the result false.
      result = false;
      UDBSession sess = null;
      try
      {
        if (con == null)
        {
          sess = (UDBSession) subsystem.getSessionPool().lockSession();
          con = sess.getDatabaseConnection();
        }
        result = PDBUtilities.isFunctionSupported(
            "EXTENDED_INSIGHT", //$NON-NLS-1$
            0, 
            con);
      }
      catch (HostConnectionException hce)
      {
        TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, hce);
      }
      catch (SQLException sqle)
      {
        String errMsg = JDBCUtilities.getExtendedSQLErrorMessage(sqle);
        TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "SQLException during E2ESupport.isActivated, message: <"+errMsg+">.");
        TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, sqle);
      }
      finally
      {
        if (sess != null)
          try
          {
            subsystem.getSessionPool().releaseSession(sess);
          }
          catch (HostConnectionException hce)
          {
            TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, hce);
          }
      }
    }

    return result;
  }
}
