/*
 * Provides static helpers for a Swing client: centring windows, building timestamped export
 * folders under a result root, loading an XML model and showing error message boxes.
 * getExportDirectory resolves the root through getResultRootDir, then appends a name from
 * getOutputDirectoryName. The two message boxes are created lazily and kept on one shared instance
 * returned by instance(), so repeated calls reuse the same dialogs.
 */
package com.ibm.db2pm.bpa.utils;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.SwingUtilities;

public final class Utility {

	private static final String COPYRIGHT = "(C) Copyright Acme Software 1985, 2002.\n";
	
	private static Utility _instance = null;
	
	public static String numericFormat = "<FORMAT> <NUMBER length=\"1\" min = \"0\"/> </FORMAT>";
	public static String newLine = System.getProperty("line.separator");
	
	HelpSet hs = null;
	HelpBroker hb = null;
	MessageBox messageBox = null;
	MessageBox messageBoxInThread = null;
	
	Utility() {
	}
	
	/**
	 * The window size is only clamped to the screen for the position calculation; the window is
	 * never resized. For example, an 800-wide window on a 1920-wide screen gets x = (1920 - 800) /
	 * 2 = 560.
	 */
	public static void centralizeWindow(Window theWindow) {
		
		Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension wSize = theWindow.getSize();
		
		if (wSize.height > sSize.height) {
			wSize.height = sSize.height;
		}
		if (wSize.width > sSize.width) {
			wSize.width = sSize.width;
		}
		theWindow.setLocation(((sSize.width - wSize.width) / 2), ((sSize.height - wSize.height) / 2));
	}

	/**
	 * _comp selects the root folder through getResultRootDir. If the folder cannot be created and
	 * does not already exist, the current directory is returned instead.
	 */
	public static File getExportDirectory(String prefix, String filename, int _comp) {
		
		File expDir = null;
		String mdir = getResultRootDir(_comp).getAbsolutePath();

		String outDirName = Utility.getOutputDirectoryName(prefix, filename);

		try {
			expDir = new File(mdir + File.separator + outDirName);

			// mkdir also returns false when the directory already exists, and then the existing
			// directory is used.
			if( !expDir.mkdir() && !expDir.isDirectory() ) {
				TraceRouter.println(16384L, 1, "Failed to create "+expDir.getAbsolutePath());
				expDir = new File(".");
			}
		} catch (Exception exc) {
			TraceRouter.println(16384L, 1, exc.getMessage());
		}
		return expDir;
	}
	
	/**
	 * The threadless box and the threaded box below are cached separately and differ only in the
	 * setThreadLess flag.
	 */
	public static MessageBox getMessageBox() {
		if (Utility.instance().messageBox == null) {
			Utility.instance().messageBox = new MessageBox(null, 3);
			Utility.instance().messageBox.setThreadLess(true);
		}
		return Utility.instance().messageBox;
	}
	
	public static MessageBox getMessageBoxInThread() {
		if (Utility.instance().messageBoxInThread == null) {
			Utility.instance().messageBoxInThread = new MessageBox(null, 3);
			Utility.instance().messageBoxInThread.setThreadLess(false);
		}
		return Utility.instance().messageBoxInThread;
	}
	
	/**
	 * Strips the text after the last dot of filename, then appends a local timestamp, so
	 * "report.xml" becomes "report <timestamp>", with prefix and a space in front when given. A
	 * null filename yields the literal "null".
	 */
	public static String getOutputDirectoryName(String prefix, String filename) {

		String outDirName = "";
		String dummyName = filename;
		
		if (filename != null) {
			
			int index = filename.lastIndexOf(".");
			
			if (index != -1) {
				dummyName = filename.substring(0, index);
			}
			else {
				dummyName = filename;
			}
		}
		
		Calendar now = new GregorianCalendar();
		int[] date = new int[6];

		date[0] = now.get(Calendar.YEAR);
		date[1] = now.get(Calendar.MONTH) + 1;
		date[2] = now.get(Calendar.DAY_OF_MONTH);

		date[3] = now.get(Calendar.HOUR_OF_DAY);
		date[4] = now.get(Calendar.MINUTE);
		date[5] = now.get(Calendar.SECOND);

		// build the timestamp, each field padded to two digits
		String dateString = "";
		char[] sep = { '-', '-', ' ', '-', '-', '-' };

		// Each field below 10 gets a leading zero, so month 3 becomes "03". Separators are written
		// between fields only, giving year-month-day, a space, then hour-minute-second.
		for (int i = 0; i < date.length; i++) {
			if (date[i] < 10) {
				dateString += "0";
			}
			dateString += date[i];

			if (i < date.length - 1) {
				dateString += sep[i];
			}
		}
		
		dateString.replace('\\', '-');
		dateString.replace('/', '-');

		outDirName = dummyName + " " + dateString;
		
		if (prefix != null) outDirName = prefix + " " + outDirName;
		
		return outDirName;
	}
    
    /**
     * Only components 1 and 2 are accepted; any other value is traced and yields null.
     */
    public static File getResultRootDir(int _comp) {
		
        if (_comp != 1 &&
        	_comp != 2 ) {
            TraceRouter.println(16384L, 1, "COMPONENT NOT REGISTERED : " + _comp);
            return null;
        }
        
		File expDir = null;
		
		String mdir = "../run";
		String tempdir = System.getProperty("tempSimDir");
		boolean valid = false;
		
		// The tempSimDir system property wins when it names an existing directory or one that can
		// be created; otherwise the relative ../run is used.
		if (null != tempdir) {
	        expDir = new File(tempdir).getAbsoluteFile();

	        if (expDir.exists() && expDir.isDirectory())
	            valid = true;
	        else
	            valid = expDir.mkdir();  // or try to create it
		}
		
		if (! valid)
			expDir = new File(mdir);
	
		if (!expDir.exists() || !expDir.isDirectory())
			expDir.mkdir();
		
		// Component 2 uses a sibling folder of the root rather than the root itself.
		if(_comp == 2){
			expDir = new File(
				expDir.getParentFile().getAbsolutePath()
				+ File.separator
				+ "object placement reports"
			);
			if (!expDir.exists() || !expDir.isDirectory())
				expDir.mkdir();
		}

		if (expDir == null)
			expDir = new File(".");
		
		return expDir;
	}
	
	public static Utility instance() {
		if (_instance == null) {
			_instance = new Utility();
		}
		return _instance;
	}
	
	/**
	 * The model is always loaded from the "bpan" source. theUrl appears only in the error text,
	 * and any Throwable is reported in the shared message box and turns into a null result.
	 */
	public static final Root loadXML(URL theUrl) {
		
		Root xmlRoot = null;
		
		try {
			xmlRoot = XMLHandler.load("bpan");
		}
		catch (Throwable tr) {
			if (theUrl != null) {
				getMessageBox().showMessageBox(tr.getMessage() + " (" + theUrl.toString() +")");
			}
			else {
				getMessageBox().showMessageBox(tr.getMessage() + " " + "(null)");
			}
			
			return null;
		}
		
		return xmlRoot;
	}
    
	public static void showError(int length) {
	    showError(length, null);
	}
	
	/**
	 * length is the message number passed to the message box, and value holds the optional
	 * arguments for that message.
	 */
	public static void showError(final int length, final Object[] value) {
		
	    TraceRouter.println(16384L, 1, "Error : " + length);
		
		final int output = length;
		final Object[] values = value;
		
		// Off the event dispatch thread the box is shown through invokeAndWait, so it is displayed
		// on the Swing thread while the caller blocks until it has been shown.
		if(SwingUtilities.isEventDispatchThread() != true) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						if (values == null) {
							Utility.getMessageBox().showMessageBox(output);
						}
						else {
							Utility.getMessageBox().showMessageBox(output, values);
						}
				 	}
			 	});
			 	}
			
			catch (Exception exc) { }
		}
		else {
			if (value == null) {
				Utility.getMessageBox().showMessageBox(output);
			}
			else {
				Utility.getMessageBox().showMessageBox(output, values);
			}
		}
	}



	/**
	 * Reports a free-text error as message number 6000, with the string as its only argument.
	 */
	public static void showError(String value) {
		showError(6000, new Object[] { value });
	}
	
}
