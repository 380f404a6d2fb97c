package com.ibm.db2pm.bpa.reporting.uwo;

import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

/**
 * Entry point to generate the BPA activity report.
 */
public class UwoBpaEntry implements UwoBpaConst
{

	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
	private static ResourceBundle resNLSB1;
	// set default parent
	private BpaMainFrame parent = null;
	// reference to the items for reporting
	private Subsystem aSubsystem = null;
	private FrameKey parentKey = null;
	String sTitle = null;
	public UwoBpaReportParameterDlg stopDlg = null;
	// this is the dialog for generating the activity report
	public UwoBpaReport generateDlg = null;
	// framekey to register this frame in the FrameKey
	public UwoBpaFrameKey bpaFrameKey = null;
	/** fields for the parameter dialog */
	private String elapsedTime = null;
	private String flushRate = null;
	private String databaseName = null;
	boolean allEventsDesired = false;
	private String targetText = null;
	private String targetXml = null;
	private boolean outputAvailable;
	private URL outputURL;

	static
	{
		resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	}
	/**
	 * Creates a new entry
	 *
	 */
	public UwoBpaEntry()
	{
	}

	/**
	 * Creates a new entry
	 *
	 * @param aBpaReplMain - parent
	 * @param aSubsystem - subsystem
	 * @param aParentKey - key of the parent frame
	 */
	public UwoBpaEntry(BpaMainFrame aBpaReplMain, Subsystem aSubsystem, FrameKey aParentKey)
	{
		parent = aBpaReplMain;
		setParentKey(aParentKey);
		setSubsystem(aSubsystem);
		// Sets the default elapsed time and flush rate; confirmed values from the parameter dialog
		// replace them later.
		initialize();
	}

	/**
	 * Sets the target directories for the text and XML output
	 */
	public void setTargetDirectories(String aTargetText, String aTargetXml)
	{
		targetText = aTargetText;
		targetXml = aTargetXml;
	}

	/**
	 * Shows or raises the report dialog, then starts generation on a separate thread.
	 */
	protected void generateActivityReport()
	{
		// create the generate dialog for the BPA Activity Report
		if (generateDlg == null)
		{
			// The dialog is built only once; later calls reuse it, so elapsed time, flush rate,
			// database name and title passed here keep their first values.
			generateDlg = new UwoBpaReport(parent,bpaFrameKey, getSubsystem(), targetText, targetXml);
			generateDlg.setElapsedTime(elapsedTime);
			generateDlg.setFlushRate(flushRate);
			generateDlg.setDbName(databaseName);
			generateDlg.setAllEventsDesired(allEventsDesired);
			generateDlg.initialize();
			generateDlg.setTitle(sTitle);
			generateDlg.pack();
			// A fixed size set after pack() overrides the packed size.
			generateDlg.setSize(455,580);
			generateDlg.invalidate();
			generateDlg.repaint();
			generateDlg.show();
		}
		else
		{
			generateDlg.setState(Frame.NORMAL);
			generateDlg.toFront();
		}
		// Starts on every call, also when an existing dialog is only raised, so each call begins
		// another generation run.
		new Thread()
		{
			public void run()
			{
				generateDlg.generateActivityProcess();
			}
		}.start();
	}
	/**
	 *
	 * @return FrameKey
	 */
	final FrameKey getParentKey()
	{
		return(parentKey);
	}
	/**
	 * @return Subsystem
	 */
	final Subsystem getSubsystem()
	{
		return aSubsystem;
	}

	public void initialize()
	{
		setElapsedTime(DFT_ELPS_TM);
		setFlushRate(DFT_FLUSH_RATE);
	}

	public void manageDialogs()
	{
		// create a keyname for the frame
		bpaFrameKey = new UwoBpaFrameKey(getSubsystem());
		// retrieve parent frame object
		bpaFrameKey.setParent(((BpaFrameKey)getParentKey()).getParent());
		// retrieve parent frame object
		bpaFrameKey.setParent(((BpaFrameKey)getParentKey()).getParent());
		// retrieve UWO dialog otherwise create new one
		generateDlg =(UwoBpaReport)PMFrame.getFrame(bpaFrameKey);
		// A non-null result means a report frame is already registered for this key; it is raised
		// instead of asking for parameters again.
		if (generateDlg != null)
		{
			generateDlg.setState(Frame.NORMAL);
			generateDlg.toFront();
		}
		else
		{
			try
			{
				// create parameter dialog
				stopDlg = new UwoBpaReportParameterDlg();
				// set title of the parameter dialog
				sTitle = resNLSB1.getString("BPA_UWO_REPORTING_TITLE") + " " + aSubsystem.getLogicName();
				stopDlg.setTitle(sTitle);
				// show dialog
				stopDlg.setVisible(true);
				// set a listener to catch an exit action
				stopDlg.addWindowListener(
					new WindowAdapter()
					{
						public void windowClosed(WindowEvent event)
						{
							// Runs when the parameter dialog closes; the report starts only if the
							// parameters were confirmed, so cancelling leaves the stored values
							// unchanged.
							if (stopDlg.isStopParamOK())
							{
								setElapsedTime(stopDlg.getElapsedTime());
								setFlushRate(stopDlg.getFlushRate());
								setDatabaseName(stopDlg.getDatabaseName());
								allEventsDesired = stopDlg.isAllEventsDesired();
								// The database name is appended only after the parameter dialog
								// got its title, so only the report dialog shows it.
								sTitle = sTitle + " - " + stopDlg.getDatabaseName();
								generateActivityReport();
							}
						}
					}
				);
			}
			catch (Exception e)
			{
				// Failures while building the parameter dialog are only printed; no report starts
				// and the caller is not told.
				e.printStackTrace();
			}
		}
	}
	/**
	 *  Item was cancelled
	 */
	public void onReportCancel()
	{
		// Requires generateDlg to be set by manageDialogs or generateActivityReport first;
		// otherwise this throws NullPointerException.
		generateDlg.onCancel();
	}
	public final void setElapsedTime(String elapsedTime)
	{
		this.elapsedTime = elapsedTime;
	}
	/**
	 * Sets the key of the parent frame.
	 * @param aParentKey the frame persistency key
	 */
	final void setParentKey(FrameKey aParentKey)
	{
		this.parentKey = aParentKey;
	}
	/**
	 * Set the subsystem
	 * @param theSubsystem - subsystem
	 */
	final void setSubsystem(Subsystem theSubsystem)
	{
		aSubsystem = theSubsystem;
	}
	/**
	 * @return the flushRate
	 */
	public String getFlushRate()
	{
		return flushRate;
	}
	/**
	 * @param flushRate the flushRate to set
	 */
	public void setFlushRate(String flushRate)
	{
		this.flushRate = flushRate;
	}
	/**
	 * @return the databaseName
	 */
	public String getDatabaseName()
	{
		return databaseName;
	}
	/**
	 * @param databaseName the databaseName to set
	 */
	public void setDatabaseName(String databaseName)
	{
		this.databaseName = databaseName;
	}
}
