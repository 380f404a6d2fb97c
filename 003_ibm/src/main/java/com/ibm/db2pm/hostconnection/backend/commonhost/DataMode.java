/*
 * Lists the data modes and parses them from their exact constant names.
 */
package com.ibm.db2pm.hostconnection.backend.commonhost;

import com.ibm.db2pm.services.misc.TraceRouter;

public enum DataMode 
{
  ONLINE,
  HISTORY_ONLY,
  DEFAULT;
  
  public static final DataMode getDataModeFor(String mode)
  {
    DataMode result = null;

    try
    {   
      // Null or empty input returns null without logging. An unmatched name such as "online" is
      // traced and also returns null, because valueOf matches case-sensitively.
      if ( mode!=null && mode.length()>0 )
        result = valueOf(mode);
    }   
    catch( IllegalArgumentException iae )
    {   
      TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.DETAILED, iae);
    }
    
    return result;
  }
}
