package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.pwh.PWHProperties;
import com.ibm.db2pm.server.pwh.PWHServer;

public class CheckThread extends Thread {
	private ConnMgr          mgr       = null;
  	private PWHServer        pwhServer = null;
  	private boolean          running   = true;
  	private int              threadId  = 0;


  	public CheckThread(Object parent, int id) {
  		threadId = id;			
		if (threadId == 1) {
    		mgr       = (ConnMgr)parent;
    		pwhServer = mgr.getPwhServer();
  		}
  	}

  
  	public void run() {
  	  	// check if PWHServer is still running
  		while (running && threadId == 1) {
		 	// wait until the PWH server stops
	    	try {
			    pwhServer.join(); 
				TraceRouter.println(65536L,3,"PWH thread joined");
		  	}
		  	catch (InterruptedException e){			  
        TraceRouter.println(65536L,3,new StringBuffer().append("PWH thread join interrupt: ").append(e.getMessage()).toString());
		  	}
        pwhServer = null;
          
    	// see if PWH force to shut down
    	TraceRouter.println(65536L,3,"PWH thread stopped");
		  if(PWHProperties.isShutdownFlag() == true){
    		break;		
    	}
    
    	// otherwise restart PWH
    	PWHProperties.setShutdownFlag(false);
    	pwhServer = new PWHServer();
    	pwhServer.start();
  			TraceRouter.println(65536L,3,"PWH thread restarted");

    	// have a look if the restart was successful
    	try {
        	sleep( 5000 ); // 5 seconds
    	}
    	catch ( InterruptedException e ) {};
        
    	if(!pwhServer.isAlive()){
  		  TraceRouter.println(65536L,3,"PWH thread restart failed");
    		// restart failed, so quit this thread
  		  break;
    	}
    	else {
  		  TraceRouter.println(65536L,3,"PWH thread restarted");
      }
  	} // loop
  } // run
  
  
  public void exit() {
	running = false;  
  }
}
