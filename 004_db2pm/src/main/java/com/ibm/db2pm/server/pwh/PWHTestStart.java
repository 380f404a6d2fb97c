package com.ibm.db2pm.server.pwh;

import com.ibm.db2pm.server.master.PEInstanceData;

public class PWHTestStart {
  
  public static void main( String[] args ) {
    // Properties are now per monitored instance; this test start has no instance's data to give.
    PWHProperties prop = new PWHProperties(new PEInstanceData()); // Create PROPERTIES Object to be able to read properties
    Thread server = new PWHServer(prop);
    prop.setShutdownFlag( false );
    server.start();
  } // End main

}
