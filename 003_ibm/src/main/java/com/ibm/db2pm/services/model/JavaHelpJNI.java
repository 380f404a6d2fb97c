package com.ibm.db2pm.services.model;

import com.ibm.db2pm.services.gui.misc.PMInternalException;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

/**
 * Same lookup as JavaHelp, but the keyword goes to a native help call instead of a script.
 */
public   class JavaHelpJNI
{  
  private static final String INDEX = "INDEX";
  private static final String USING = "USING";
  private static final String PRODI = "PRODI";
  private static final String XMLFILENAME = "DGOKHELP";
  private static final String XMLATTRIB = "n";

  static
  {
    // Loaded when the class initializes. If loading fails, the class cannot be used and the native
    // method is never bound.
    System.loadLibrary("dgokcmn");   
  }

  public native static boolean callCHelp(String name);

  private static Root  cHelpTree = null;
    
  /**
   * This method searches for the given name in the xml file DGOKHELP.xml and passes
   * the found keyword to the native help call
   */
  public static void getHelp(String aHelpName) throws Exception
  {
        
    boolean rc;
    String cmd = "";
    Element h;
    String keyword;


    TraceRouter.println(TraceRouter.GLOBAL,  
                        TraceRouter.CALL,
                        "JavaHelpJNI: getHelp("+aHelpName+")");
    // The predefined keys are passed to the native call as they are, without a lookup.
    if ( aHelpName.equals(INDEX) ||
         aHelpName.equals(USING) ||
         aHelpName.equals(PRODI)  )
    {
      cmd =  aHelpName;
    }
    else
    {
      /**
       * Load the help tree on first use.
       */
      if ( cHelpTree==null )
      {
      	cHelpTree = XMLHandler.load(XMLFILENAME);
      }

      // Unlike JavaHelp, the ID is not upper-cased, so it must match the XML ID exactly.
      h     = (Element)cHelpTree.getNodeByID(aHelpName);
      
      /**
       * If we got no handle then the key was not found in DGOKHELP.xml
       */
      if ( h!= null )
      {
        keyword = h.getAttributeValue(XMLATTRIB);
        cmd =  keyword;
      }
      else
      {
        PMInternalException exc = new PMInternalException("Cannot translate help ID: "+aHelpName +
                                                          " Check DGOKHELP.xml");
        throw exc;
      }
    }
    /**
     * call the native help
     */
    TraceRouter.println(TraceRouter.GLOBAL,  
                        TraceRouter.CALL,
                        "JavaHelpJNI: CallCHelp ("+cmd+")");
    rc = callCHelp(cmd);
    // A false return from the native side is the only failure signal and becomes a
    // PMInternalException.
    if ( !rc ) 
    {
      throw new PMInternalException("Native call failed.");
    }
  }


  public static void getHelpIndex() throws Exception
  {
    getHelp(INDEX);   
  }
 
  public static void getProductInfo() throws Exception
  {
    getHelp(PRODI);   
  }
  
  public static void getUsingHelp() throws Exception
  {
    getHelp(USING);   
  }
}
