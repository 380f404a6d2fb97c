package com.ibm.db2pm.server.pwh;

public class PWHTestStart {
  
  public static void main( String[] args ) {
    Thread server = new PWHServer();
    // Resets all static properties before the server thread is started.
    new PWHProperties(); // Create PROPERTIES Object to be able to read properties
    PWHProperties.setShutdownFlag( false );
    server.start();
  } // End main

}
