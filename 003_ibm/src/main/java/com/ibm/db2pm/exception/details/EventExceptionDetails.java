/*
 * A dialog built on ExceptionDetails that also serves as the call-area layouter and counter
 * calculator for its own pages. Most of these callbacks return null or do nothing. Only
 * setCallAreaValues does work: for the "Blocker and Waiter" call area it hands off to
 * setDataForWB. That method reads the LOCKSTAT and DURATION binary counters from dataTable and
 * maps the first element of each to a national-language text. initVisualController fixes the data
 * source version at 60, and main loads an XML page definition and shows the dialog.
 */
package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.exception.model.ThresholdConstants;
import com.ibm.db2pm.exception.model.XPerNLS;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class EventExceptionDetails extends ExceptionDetails implements CallAreaLayouter, CounterCalculator, ThresholdConstants {

	/**
	 * Counters keyed by name; setDataForWB returns early while this is null or while either
	 * "LOCKSTAT" or "DURATION" has no entry.
	 */
	private Hashtable dataTable = null;


	public EventExceptionDetails() {
		super();
	}
	
	/**
	 * @param owner javax.swing.JFrame
	 */
	public EventExceptionDetails(JFrame owner) {
		super(owner);
	}
	
	/**
	 * @param owner javax.swing.JFrame
	 * @param title java.lang.String
	 */
	public EventExceptionDetails(JFrame owner, String title) {
		super(owner, title);
	}
	
	/**
	 * @param owner javax.swing.JFrame
	 * @param title java.lang.String
	 * @param modal boolean
	 */
	public EventExceptionDetails(JFrame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * @return com.ibm.db2pm.hostconnection.counter.Counter
	 * @param counterItemName java.lang.String
	 */
	public Counter calculateCounter(String counterItemName) {
		// Returns null for every name, so no counter is produced by this dialog.
		return null;
	}
	
	/**
	 * @return com.ibm.db2pm.hostconnection.counter.Counter
	 * @param counterItemName java.lang.String
	 */
	public Counter calculateCounter(String counterItemName, String additionalInfo) {
		return null;
	}
	
	/**
	 * @return java.util.Vector
	 * @param counterItemName java.lang.String
	 */
	public Vector calculateCounter(String counterItemName, Vector parameterList) {
		return null;
	}
	
	/**
	 * @param callAreaID java.lang.String
	 */
	public void clearCallAreaValues(JComponent owner, String callAreaID) {
	}
	
	/**
	 * @return boolean
	 */
	protected boolean initVisualController() {
		// Any Throwable, whether from getting the visual controller or from setting the version,
		// becomes false, so callers see a failed initialization instead of an exception.
		try {
			this.getVisualController().setDataSourceVersion(60);
			return true;
		} catch(Throwable t) {
			return false;
		}
	}

	/**
	 * 
	 * @param callAreaID java.lang.String
	 */
	public JComponent layoutCallArea(String callAreaID) {
		// Returns null for every call area ID, so this class lays out no components itself.
		return null;
	}
	

	/**
	 * 
	 * @param callAreaID java.lang.String
	 */
	public JComponent layoutWBCallArea(String callAreaID) {
		return null;
	}
	
	/**
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		
		// System.getProperty returns null when "datapath" is not set, and that null is passed to
		// XMLHandler as is.
		XMLHandler.configure("f", System.getProperty("datapath"));

		try {
			Element xmlFile = XMLHandler.loadForced("dgok_exceptiondetails");
			// The dialog is created non-modal, with an empty title and a new owner frame.
			EventExceptionDetails d = new EventExceptionDetails(new JFrame(),"", false); 
			// setupDialog needs a PMPage element with a non-empty label. Every failure is
			// reported on standard error.
			d.setupDialog( (Element) xmlFile.getElementsByTagName("PMPage").next());
			d.setVisible(true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param callAreaID java.lang.String
	 */
	public void setCallAreaValues(JComponent dummy, String callAreaID) {
		// The match ignores case, so "blocker and waiter" also triggers it; any other ID does
		// nothing, and a null ID throws NullPointerException.
		if (callAreaID.equalsIgnoreCase("Blocker and Waiter")) this.setDataForWB(dummy);
	}

	/**
	 * Maps the lock state and duration counters to their display texts.
	 */
	public void setDataForWB(JComponent dialogTab) {

		String strXPerLckState = new String();
  		 
		// Both counters must be present before either one is read.
		if (dataTable == null || dataTable.get("LOCKSTAT") == null ||
		dataTable.get("DURATION") == null) return;

		// Only the first element of the counter value is used, and an empty value array throws
		// ArrayIndexOutOfBoundsException. For example, a first element of 3 gives
		// XPERINTEXCLUSIVE, 0 gives XPERUNKNOWNLCKSTATE, and 9 or any negative value falls to
		// XPERERROR.
		switch(((BinaryCounter) dataTable.get("LOCKSTAT")).getValue()[0]) {
			case 1:
				strXPerLckState = XPerNLS.XPERUNPSHARE;
				break;
			case 2:
				strXPerLckState = XPerNLS.XPERINTSHARE;
				break;
			case 3:
				strXPerLckState = XPerNLS.XPERINTEXCLUSIVE;
				break;
			case 4:
				strXPerLckState = XPerNLS.XPERSHARED;
				break;
			case 5:
				strXPerLckState = XPerNLS.XPERUPDATE;
				break;
			case 6:
				strXPerLckState = XPerNLS.XPERSHINTEXCLUSIVE;
				break;
			case 7:
				strXPerLckState = XPerNLS.XPERNONSHARED;
				break;
			case 8:
				strXPerLckState = XPerNLS.XPEREXCLUSIVE;
				break;
			case 0:
				strXPerLckState = XPerNLS.XPERUNKNOWNLCKSTATE;
				break;
			default:
				strXPerLckState = XPerNLS.XPERERROR;
		}

		String strXPerDuration;
		// Uses the same value-to-text table as the lock state. For example, a first element of 8
		// gives XPEREXCLUSIVE.
		switch(((BinaryCounter) dataTable.get("DURATION")).getValue()[0]) {
			case 1:
				strXPerDuration = XPerNLS.XPERUNPSHARE;
				break;
			case 2:
				strXPerDuration = XPerNLS.XPERINTSHARE;
				break;
			case 3:
				strXPerDuration = XPerNLS.XPERINTEXCLUSIVE;
				break;
			case 4:
				strXPerDuration = XPerNLS.XPERSHARED;
				break;
			case 5:
				strXPerDuration = XPerNLS.XPERUPDATE;
				break;
			case 6:
				strXPerDuration = XPerNLS.XPERSHINTEXCLUSIVE;
				break;
			case 7:
				strXPerDuration = XPerNLS.XPERNONSHARED;
				break;
			case 8:
				strXPerDuration = XPerNLS.XPEREXCLUSIVE;
				break;
			case 0:
				strXPerDuration = XPerNLS.XPERUNKNOWNLCKSTATE;
				break;
			default:
				strXPerDuration = XPerNLS.XPERERROR;
		}
	}

	/**
	 * 
	 * @param elementID java.lang.String
	 * @param callArea javax.swing.JComponent
	 */
	public String toHTMLString(String elementID, JComponent callArea) {
		// Returns null for every element ID and call area.
		return null;
	}
}
