package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.uwo.load.model.LoadEngine;

import java.io.File;

/** Polls for a break file and raises the interrupt flag of the
 *  load engine as soon as the file exists.
 */
public class CancThread extends Thread {

	private String		file			= null;
	private LoadEngine	loadEngine		= null;


  public CancThread(LoadEngine load, String filename) {
	super();

	// A null argument leaves the field null.
	if (filename != null)
	  this.file = filename;

	if (load != null)
	  this.loadEngine = load;
  }


  public void run() {

	File ff;

	// Never leaves the loop. An interrupt only cuts the current one-second sleep short, and the
	// flag is raised again on every poll while the file exists.
	while (true) {
	  try {
		// check every second whether a user break occurred
		Thread.sleep(1000);

		// test if the break file exists, if, raise interrupt flag of the loadEngine
		ff = new File(file);
		if (ff.exists())
		  loadEngine.setWriteInterrupted(true);

	  } catch (InterruptedException e) {
	  } // catch

	} // endwhile

  } // run

}
