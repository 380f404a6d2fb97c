package com.ibm.db2pm.server.pwh;

/**
 * Runs one PWHProcess on its own thread.
 */
public class PWHThreadProcess extends Thread
{
  /** COPYRIGHT field. */
  @SuppressWarnings("unused")
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM " +
                                          "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 " +
                                          "5724-F90 5655-J49 5655-J50 5697-H82\n" +
                                          "(C) Copyright IBM Corp. 1985, 2004.\n";
                                          
  /** Class version field. Version of releases. */
  protected final static String    CLASS_VERSION = "2";
  
  //PWH Process being executed
  private PWHProcess pwhProcess = null;
  private PWHProperties pwhProp = null;
  
  public PWHThreadProcess(PWHProperties pwhProperties, PWHProcess process)
  {
    pwhProp = pwhProperties;
    pwhProcess = process;
  }
  
  //****************************************************************************
  // Method section
  //****************************************************************************
  
  /***************************************************************************
   * Thread entry point. Runs the assigned PWH process, if any.
   */
  
  public void run()
  { //Begin of method run
    
    // Without a process, the thread ends at once and does nothing.
    if (pwhProcess == null)
    { //Begin of if-then
    
      return;
      
    } //End of if-then
    
    //Run it
    pwhProcess.run();
    
    return;
    
  } //End of method run  
  
}
