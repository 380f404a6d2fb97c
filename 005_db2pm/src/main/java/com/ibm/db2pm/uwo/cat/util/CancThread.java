package com.ibm.db2pm.uwo.cat.util;

import com.ibm.db2pm.uwo.cat.model.CatCopyEngine;

import java.io.File;

/**
 * Utility class.
 */
public class CancThread extends Thread {
   
	// cancel file name.
	private String file = null;
   
   	// CatCopyEngine object.
	private CatCopyEngine catEngine = null;
   
	// One second in milliseconds.
	private static final int ONE_SECOND = 1000;
   
	/**
	 * Constructor.
	 *	@cat : CatCopyEngine object.
	 *	@filename : file name to check as cancellation scan.
	 */
	public CancThread( CatCopyEngine cat, String filename) {
   
		// The file is only checked for existence, so an empty file is enough to request
		// cancellation.
		this.file = filename;
		this.catEngine = cat;
	}
   
	/**
	 * Every second check if the cancel file exists.
	 */
	public void run() {
   
		// This loop never ends and has no exit condition; the thread keeps polling until the
		// process exits.
		while ( true ) {      
			try {            
				Thread.currentThread().sleep( ONE_SECOND );
				
				File ff = new File( this.file );
				
				// The flag is only ever set to true here, and it is set again every second while
				// the file exists.
				if ( ff.exists() ) {
					this.catEngine.setWriteInterrupted( true );
				}
			} catch ( InterruptedException e ) {
				// Interrupts do not stop the thread; the loop just starts the next one-second
				// wait.
				continue;
			}
		}
	}
}
