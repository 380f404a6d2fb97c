/*
 * Background thread that checks once a second for a request file and, while the file exists, calls
 * stop or cancel on the given LOADmain, chosen by the indicator.
 */
package com.ibm.db2pm.load.uwo;

import java.io.File;
import java.sql.SQLException;

public class CancThread extends Thread {
	
	static final int STOP_REQUIRED   = 1;
	static final int CANCEL_REQUIRED = 2;
	
	private String    file  = null;
	private LOADmain  lmain = null;
	private int       ind   = 0;

	public CancThread(LOADmain Lmain, String filename, int indicator) {
		super();
		file = filename;
		lmain = Lmain;
		ind = indicator;
	}
	
    	public void run() {

		// polls once a second for the request file; errors are ignored and polling resumes
		while( true ) {
			try {
				while( true ) {
					Thread.sleep(1000);
					File ff = new File(file);
					// The call repeats on every pass while the file exists, and an indicator other
					// than the two constants does nothing.
					if( ff.exists() )
						switch( ind ) {
							case STOP_REQUIRED:
				   				lmain.stop();
				   				break;
							case CANCEL_REQUIRED:
				   				lmain.cancel();
				   				break;
						}
				}
			} catch(SQLException | InterruptedException e) {}
		}
	}
}
