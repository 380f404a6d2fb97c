package com.ibm.db2pm.services.ve_client_udb.model;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.ve_client_udb.controller.VE_Controller;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Exception;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Internal_Exception;

/**
 * Explains the given parameterized SQL statement.
 */
public class VE_Explain
{
  /** The copyright notice. */
  private static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  /** The 'fully qualified' class name. */
  private final String cN = this.getClass().getName();

  /**
   * This is static, so all instances share it. Each method sets it on entry, and it only tags
   * trace lines.
   */
  private static String mN = null;

  protected VE_Parameters ve_Parameters;

  private String errorMsg;

  /**
   * Constructs an 'explain' operator.
   * @param ve_Parameters the parameters needed for the explain operation
   */
  public VE_Explain(VE_Parameters ve_Parameters) throws VE_Internal_Exception {

    mN = "VE_Explain";

    TraceRouter.println(TraceRouter.GLOBAL,
                        TraceRouter.COMPLETE,
                        "[" + cN + "." + mN + "] " + "<start>");

    this.ve_Parameters = ve_Parameters;

    // A null parameter object is rejected here, so explain never runs with null ve_Parameters.
    if (!checkInput()) {
      throw new VE_Internal_Exception(this.errorMsg);
    }

    TraceRouter.println(TraceRouter.GLOBAL,
                        TraceRouter.COMPLETE,
                        "[" + cN + "." + mN + "] " + "<stop>");
  }

  /**
   * Check the input parameters for completeness.
   * @return boolean If true - the parameters are ok.
   */
  protected boolean checkInput() {

    mN = "checkInput";

    TraceRouter.println(TraceRouter.GLOBAL,
                        TraceRouter.COMPLETE,
                        "[" + cN + "." + mN + "] " + "<start>");

    boolean valid = true;

    if (ve_Parameters == null) {
      errorMsg = "No parameters specified!!!";
    }

    // errorMsg is set only when the parameters are null and never cleared. After one failed check,
    // every later check also returns false.
    if (errorMsg != null) {
      valid = false;
    }

    TraceRouter.println(TraceRouter.GLOBAL,
                        TraceRouter.COMPLETE,
                        "[" + cN + "." + mN + "] " + "<stop>");

    return valid;
  }

  /**
   * The main logic of 'explain'.
   * @throws VE_Exception Processing error.
   */
  public void explain() throws VE_Exception {

    mN = "explain";


    TraceRouter.println(TraceRouter.GLOBAL,
                        TraceRouter.COMPLETE,
                        "[" + cN + "." + mN + "] " + "<start>");

    // Each call creates its own controller from the same parameters.
    VE_Controller controller = VE_Controller.create(ve_Parameters);

    // Start the control process.
    controller.start();

    TraceRouter.println(TraceRouter.GLOBAL,
                        TraceRouter.COMPLETE,
                        "[" + cN + "." + mN + "] " + "<stop>");
  }

} // end public class VE_Explain
