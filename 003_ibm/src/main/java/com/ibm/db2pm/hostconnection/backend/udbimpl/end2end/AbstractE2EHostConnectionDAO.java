/*
 * Base for end-to-end host connection data access objects. It hands the subsystem to the parent
 * class and gives subclasses a helper that turns any caught exception into an
 * E2EModelUpdateException.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractHostConnectionDAO;
import com.ibm.db2pm.services.model.Subsystem;

public abstract class AbstractE2EHostConnectionDAO extends AbstractHostConnectionDAO
{

  private static final String COPYRIGHT = new String(
      "Licensed Materials - Property of IBM\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +
        "(C) Copyright IBM Corp. 1985, 2009.\n");
  
  
  
  public AbstractE2EHostConnectionDAO(Subsystem subsystem)
  {
    super(subsystem);
  }
  
  /**
   * Create exception, retrieve message string.
   * @return the cause itself if it already is an E2EModelUpdateException,
   *         otherwise a new E2EModelUpdateException wrapping the cause.
   */
  protected static final E2EModelUpdateException createException(Exception cause)
  {
      E2EModelUpdateException emue;
      // An exception that already has the target type is returned unchanged, so it is not wrapped
      // a second time and keeps its own message and cause.
      if (cause instanceof E2EModelUpdateException) {
          emue = (E2EModelUpdateException) cause;
      } else {
          // The cause must not be null, because its message is read here.
          emue = new E2EModelUpdateException(cause.getMessage(), cause);
      }
    
    return emue;
  }
  
}
