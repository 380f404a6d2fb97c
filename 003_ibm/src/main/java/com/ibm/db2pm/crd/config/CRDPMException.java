package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.swing.misc.PMException;

import java.lang.reflect.Field;

/**
 * Exception to handle the error and warning messages in a CRD.
 * 
 */
public class CRDPMException
  extends PMException implements CRDConst
{
  /** Copyright */
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2006";
  
  /**
   * Creates the exception with return and reason code.
   * 
   * @param ret return code
   * @param reason reason code
   * 
   */
  public CRDPMException(int ret, int reason) {
    super(ret, reason);
  }
 
  
  /**
   * Creates the exception with return code, reason code and message.
   * 
   * @param ret return code
   * @param reason reason code
   * @param message descriptive message
   *
   */
  public CRDPMException(int ret, int reason, String message) {
    super(ret, reason, message);
  }
 

  /**
   * Creates the exception with return code, reason code, message and diagnosis.
   * 
   * @param ret return code
   * @param reason reason code
   * @param message descriptive message
   * @param diagnosis diagnosis
   * 
   */
  public CRDPMException(int ret, int reason, String message, String diagnosis) {
    super(ret, reason, message, diagnosis);
  }
 
  /**
   * Creates the exception from a host connection exception.
   * 
   * @param hce the hostconnection exception
   * 
   */
  public CRDPMException(HostConnectionException hce) {
    super(hce);
  }
  
  /**
   * Returns the error or warning message for the specific error string
   * this message is defined in the NLSCRD file.
   *
   *@return the message containing the error or warning code and the error message
   */
  @Override
  public String getMessage()
  {
    Class  helpClass;
    Field  helpField;
    // Fallback text is the return and reason code in upper-case hex, e.g. return 16 and reason 255
    // give "10/FF"; it is returned when the NLS lookup below fails.
    String message = NLSUtilities.toUpperCase(Integer.toHexString(this.getReturnCode()))+"/"+NLSUtilities.toUpperCase(Integer.toHexString(this.getReasonCode()));
    
    // Only the pair 255/255 uses the message passed to the superclass instead of the NLS text.
    if ((this.getReasonCode() == 255) &&
        (this.getReturnCode() == 255))
    {
      return super.getMessage();
    }
    else
    {
      try
      { 
        // -/- get the HelpClass and the string-field to display
        helpClass = Class.forName("com.ibm.db2pm.crd.config.NLSCRD");
        // The field name uses the decimal return code, e.g. return code 16 looks up the static
        // field ERR_16; the reason code plays no part in the lookup.
        helpField = helpClass.getField("ERR_"+this.getReturnCode());
        // The found text is prefixed with reason first, then return code, both in decimal.
        message = this.getReasonCode() + "/" + this.getReturnCode() + ": " + (String)helpField.get(null);
      }
      catch(Exception e)
      {
        // A missing class or field is only printed, and the hex fallback message is kept.
        e.printStackTrace(System.out);
      }
      return message;
    }
  }
}
