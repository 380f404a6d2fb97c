// Stand-in for the Data Tools event log (com.ibm.datatools.event.BasicEvent), a plain stand-in:
// events go to the java.util.logging logger "com.ibm.datatools.event" at level FINE.
package com.ibm.datatools.event;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BasicEvent {
  private static final Logger LOGGER = Logger.getLogger("com.ibm.datatools.event");
  private String objInfo;

  public BasicEvent(long id1, long id2, long id3, long objSerial, long customerImpact) {
  }

  public static boolean isLogEnabled(long scope, long flag) {
    return LOGGER.isLoggable(Level.FINE);
  }

  public void setObjInfo(String objInfo) {
    this.objInfo = objInfo;
  }

  public void setFlag(long flag) {
  }

  public void capture(Object source) {
    LOGGER.log(Level.FINE, objInfo);
  }
}
