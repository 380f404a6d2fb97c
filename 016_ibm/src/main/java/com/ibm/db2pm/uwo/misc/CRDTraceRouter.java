/*
 * Builds one trace line from the error type, the return code padded to at least six digits, the
 * current time and the text, then hands it to TraceRouter.println.
 */
package com.ibm.db2pm.uwo.misc;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.text.DecimalFormat;
import java.util.Date;

public class CRDTraceRouter extends TraceRouter
{
  static public void println (long component, int detail, String line, String error_type, int rc)
  {
    String message;
    Date logTime = new Date();
    logTime.getTime();

    // Return code is zero-padded to six digits
    DecimalFormat f = new DecimalFormat("######");
    // For example, rc 42 formats as "000042" and rc -1617 as "-001617".
    f.setMinimumIntegerDigits(6);

    // String.valueOf turns a null error_type into the text "null" instead of throwing.
    message = (new StringBuffer(String.valueOf(error_type))).append(f.format(rc)).append("  ")
                  .append(logTime.toString()).append("  ").append(line).toString();

    TraceRouter.println(component,detail,message);
  }
}
