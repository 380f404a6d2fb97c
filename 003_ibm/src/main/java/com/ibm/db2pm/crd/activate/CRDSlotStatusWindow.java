/*
 * Shows the live status of one collection slot in a subsystem frame and lets the user refresh it,
 * stop it or open help. showWindow either raises an existing frame for the slot's key or builds a
 * new one, and setupCRDStatusWindow stores the slot model, runs initialize once and subscribes to
 * the model's property changes. Each status or refresh event calls updateScreen, which reads the
 * slot's status record from the host and fills the labels. It also runs a trace display command
 * for the activation tab, formats log messages for the messages tab and joins trace commands for
 * the third tab. Button clicks and Enter keys go through IvjEventHandler to small wrappers that
 * route any failure to handleException.
 */
package com.ibm.db2pm.crd.activate;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.crd.CRDAddressSpace;
import com.ibm.db2pm.hostconnection.crd.CRDStatus;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMSubsystemFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

/**
 * Acts as the slot model's PropertyChangeListener and as a KeyListener on its buttons, tab pane
 * and text areas, so model events and Enter keys both act on this same window.
 */
public class CRDSlotStatusWindow extends PMSubsystemFrame implements PropertyChangeListener, KeyListener
{
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp" + "\n" + //$NON-NLS-1$
			"5724-F89" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"5724-F90" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"5655-J49" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"5655-J50" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"5697-H82" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"\n" + //$NON-NLS-1$
			"(C) Copyright Example Corp. 1985, 2009." + "\n"; //$NON-NLS-1$

	/**
	 * Loaded once when the class initializes, and every label, tab title, window title and message
	 * box text below is read from it. A missing key throws MissingResourceException at getString;
	 * for the static TEXT_ constants that happens during class initialization rather than when a
	 * window opens.
	 */
	private static ResourceBundle resNLSB1   = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");  //$NON-NLS-1$

	/**
	 * Single listener shared by the window and all four buttons; initConnections registers it, and
	 * keyPressed also calls it directly to turn Enter into a button action.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Address space of the slot, taken from the model in setupCRDStatusWindow; initialize uses its
	 * started task number for the frame name and title, and updateScreen reads its log messages.
	 */
	private CRDAddressSpace iSlot = null;

	// texts for the display of the CRD slot status
	public static final String TEXT_COLLECTING = resNLSB1.getString("Collecting");    //$NON-NLS-1$
	/**
	 * Status display texts resolved at class load; getTextForStatus maps the numeric slot status
	 * to one of these, and updateScreen and deactivateSlot compare against the same numbers.
	 */
	public static final String TEXT_COLLECTIONTERMINATED = resNLSB1.getString("DataAvailable");    //$NON-NLS-1$
	public static final String TEXT_FAILEDTOALLOCATEDATASET = resNLSB1.getString("crdFaila");    //$NON-NLS-1$
	public static final String TEXT_FAILEDTOSTARTCOLLECTION = resNLSB1.getString("crdFails");    //$NON-NLS-1$
	public static final String TEXT_INUSEBYME = resNLSB1.getString("InUse");    //$NON-NLS-1$
	/**
	 * Reads the same resource key as TEXT_INUSEBYME, so statuses 101 and 107 show identical text.
	 */
	public static final String TEXT_INUSEBYOTHER = resNLSB1.getString("InUse"); //$NON-NLS-1$
	/**
	 * Not localized. Besides being shown for status 110, updateScreen uses it as the marker that
	 * no output buffer destination is known, and that marker skips the trace display command.
	 */
	public static final String TEXT_NOTAVAILABLE = "N/A";   //$NON-NLS-1$
	public static final String TEXT_NOTSTARTED = resNLSB1.getString("Available");    //$NON-NLS-1$
	public static final String TEXT_TERMINATINGCOLLECTION = resNLSB1.getString("crdWri");    //$NON-NLS-1$
	public static final String TEXT_WAITINGFORSTARTCONDITION = resNLSB1.getString("StartPend");    //$NON-NLS-1$
	public static final String TEXT_BATCHENGINERUNNING = resNLSB1.getString("BatchRunning");  //$NON-NLS-1$

	/**
	 * Set by dispose so that a second dispose call does nothing; setupCRDStatusWindow and
	 * showWindow read it because initialize can dispose the window before it is ever shown.
	 */
	private boolean disposed = false;

	/**
	 * Slot model this window displays and listens to, set once by setupCRDStatusWindow. dispose,
	 * refreshAll, deactivate and the deactivation check in updateScreen all assume it is non-null.
	 */
	private CRDSlot iSlotModel = null;

	/**
	 * Swing components are created lazily by their matching getters on first call. updateScreen
	 * and handleException read several of these fields directly, so the getters must have run
	 * first, which initialize does when it builds the main panel.
	 */
	private javax.swing.JPanel ivjPage1 = null;
	private javax.swing.JTextArea ivjTFAct = null;
	private javax.swing.JButton ivjPBRefresh = null;
	private javax.swing.JButton ivjPBClose = null;
	private javax.swing.JButton ivjPBHelp = null;
	private javax.swing.JTabbedPane ivjTab = null;
	private javax.swing.JButton ivjPBDeactivate = null;
	private javax.swing.JPanel ivjMainPanel = null;
	private javax.swing.JPanel ivjLowerPBPanel = null;
	private javax.swing.JScrollPane ivjSPPage1 = null;
	private javax.swing.JPanel ivjPage2 = null;
	private javax.swing.JScrollPane ivjSPPage2 = null;
	private javax.swing.JTextArea ivjTFMessages = null;
	private javax.swing.JPanel ivjPage3 = null;
	private javax.swing.JScrollPane ivjSPPage3 = null;
	private javax.swing.JTextArea ivjTFTrace = null;
	private javax.swing.JLabel ivjLActiHeading = null;
	private javax.swing.JLabel ivjLConfHeading = null;
	private javax.swing.JLabel ivjLHActivation = null;
	private javax.swing.JLabel ivjLHStart = null;
	private javax.swing.JLabel ivjLHStatus = null;
	private javax.swing.JLabel ivjLHStop = null;
	private javax.swing.JLabel ivjLHRLost = null;
	private javax.swing.JLabel ivjLHRRead = null;
	private javax.swing.JLabel ivjLOPBufffer = null;
	private javax.swing.JLabel ivjLBufferOverflow = null;
	private javax.swing.JLabel ivjLHBOverflow = null;
	private javax.swing.JLabel ivjLRecordsLost = null;
	private javax.swing.JLabel ivjLRecordsRead = null;
	private javax.swing.JLabel ivjLSlotStarted = null;
	private javax.swing.JLabel ivjLStart = null;
	private javax.swing.JLabel ivjLStatus = null;
	private javax.swing.JLabel ivjLStop = null;
	private javax.swing.JLabel ivjLCName = null;
	private javax.swing.JLabel ivjLDataset = null;
	private javax.swing.JLabel ivjLDisposition = null;
	private javax.swing.JLabel ivjLHDispDS = null;
	private javax.swing.JLabel ivjLHName = null;
	private javax.swing.JLabel ivjLHNameDS = null;
	private javax.swing.JLabel ivjLHOutputDS = null;
	private javax.swing.JLabel ivjLHStartCondition = null;
	private javax.swing.JLabel ivjLSCon = null;
	private javax.swing.JLabel ivjLOPDestination = null;
	/**
	 * Guards setupCRDStatusWindow so that initialize and the listener registration happen at most
	 * once per window.
	 */
	private boolean initialized = false;


	/**
	 * Dispatches by comparing the event source against each button by identity, so an ActionEvent
	 * built by keyPressed with a button as its source works like a click. Sources other than the
	 * four buttons match no branch and are ignored.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == CRDSlotStatusWindow.this.getPBClose())
			{
				connEtoM7(e);
			}
			if (e.getSource() == CRDSlotStatusWindow.this.getPBRefresh())
			{
				connEtoM9(e);
			}
			if (e.getSource() == CRDSlotStatusWindow.this.getPBHelp())
			{
				connEtoM10(e);
			}
			if (e.getSource() == CRDSlotStatusWindow.this.getPBDeactivate())
			{
				connEtoM1(e);
			}
		}

		public void windowActivated(java.awt.event.WindowEvent e)
		{
		}

		public void windowClosed(java.awt.event.WindowEvent e)
		{
		}

		/**
		 * Closing the frame from its window decoration takes the same dispose path as the Close
		 * button, so either way the selected tab is cached and the model listener is removed.
		 */
		public void windowClosing(java.awt.event.WindowEvent e)
		{
			if (e.getSource() == CRDSlotStatusWindow.this)
			{
				connEtoC1(e);
			}
		}

		public void windowDeactivated(java.awt.event.WindowEvent e)
		{
		}

		public void windowDeiconified(java.awt.event.WindowEvent e)
		{
		}

		public void windowIconified(java.awt.event.WindowEvent e)
		{
		}

		public void windowOpened(java.awt.event.WindowEvent e)
		{
		}
	}

	/**
	 * Leaves the window unconfigured; main uses it, and without setupCRDStatusWindow no components
	 * are built and no slot data is shown.
	 */
	public CRDSlotStatusWindow()
	{
	}

	/**
	 * Passes key, subsystem and title straight to the base frame; initialize overwrites the title
	 * later if it runs.
	 */
	public CRDSlotStatusWindow(FrameKey aFrameKey, Subsystem aSubsystem, String aTitle)
	{
		super(aFrameKey, aSubsystem, aTitle);
	}

	public CRDSlotStatusWindow(FrameKey aFrameKey, Subsystem aSubsystem)
	{
		// The key must be a SubsystemFrameKey or the cast throws ClassCastException. Its parent
		// becomes the frame's parent, and the title stays empty until initialize sets it.
		super(((SubsystemFrameKey)aFrameKey).getParent(), aFrameKey, aSubsystem, "");
	}

	/**
	 * Each connEto wrapper runs one action and routes any Throwable to handleException, so a
	 * failure is reported and Refresh re-enabled instead of the error escaping into the event
	 * dispatch thread.
	 */
	private void connEtoC1(WindowEvent arg1)
	{
		try
		{
			dispose();
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoM1(ActionEvent arg1)
	{
		try
		{
			deactivate();
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoM10(ActionEvent arg1)
	{
		try
		{
			// Help is delegated to the base frame's getPanelHelp.
			this.getPanelHelp();
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoM7(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.dispose();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoM9(java.awt.event.ActionEvent arg1)
	{
		try
		{
			// refreshAll only reloads the model; any redraw comes from propertyChange, which calls
			// updateScreen for the StatusChanged and CRDSlotRefreshed events.
			this.refreshAll();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Instance entry point for the Deactivate button. The work is in the static deactivateSlot,
	 * which needs only a PMSubsystemFrame for the subsystem name shown in its message boxes.
	 */
	public void deactivate() throws Exception
	{
		deactivateSlot(this, iSlotModel);
	}

	/**
	 * Chooses between deactivating, shutting down or doing nothing, based on a fresh status read
	 * and, while the slot is collecting, on the user's answer to a yes/no/cancel box. It then
	 * reports when a slot shown as collecting turned out not to be. Exceptions from the model's
	 * refresh, deactivate or shutdown are thrown on; through deactivate they reach handleException
	 * via connEtoM1.
	 */
	public static void deactivateSlot(PMSubsystemFrame aFrame, CRDSlot slotModel) throws Exception
	{
		// 0 selects deactivate, 1 selects shutdown and 2 leaves the slot alone; any other value
		// runs neither.
		int smoothKilling = 0;
		boolean wasCollecting = true;
		boolean wasWaitingForStart = true;
		// Captured before the refresh so the final message can compare what the user saw with what
		// the host now reports.
		int displayedStatus = slotModel.getStatus();
		// Refreshes the model first so the decision below uses the current status, not the one on
		// screen.
		slotModel.refreshMySlot();
		// Statuses 102 and 105 are the ones getTextForStatus shows as collecting and terminating;
		// 104 is shown as waiting for the start condition.
		wasCollecting = (slotModel.getStatus() == 102 || slotModel.getStatus() == 105);
		wasWaitingForStart = (slotModel.getStatus() == 104);
		if (wasWaitingForStart)
		{
			smoothKilling = 1; //shut down the waiting collector
		}
		// The message box result replaces smoothKilling, so for a collecting slot the value the
		// box returns alone picks the switch branch. A slot that is neither collecting nor waiting
		// keeps 0 and is deactivated without asking.
		if (wasCollecting)
		{
			MessageBox msg = new MessageBox();
			smoothKilling =
				msg.showMessageBox(
					MessageBox.STYLE_YESNOCANCEL,
					MessageBox.ICON_WARNING,
					aFrame.getSubsystem().getName()
						+ "-" + //$NON-NLS-1$
						resNLSB1.getString("crdDeac")
						+ " " + //$NON-NLS-1$
						slotModel.getSlotNumber()
						+ "\n" + //$NON-NLS-1$
						resNLSB1.getString("crd_m_save")); //$NON-NLS-1$
		}
		// Only case 0 updates wasCollecting, using the result of deactivate; shutdown leaves it as
		// computed from the refreshed status.
		switch (smoothKilling)
		{
		case 0 :
			wasCollecting = slotModel.deactivate();
			break;
		case 1 :
			slotModel.shutdown();
			break;
		case 2 :
			return;
		default :
		}

		// Example: the screen showed 102 but the refresh now reports 108, so no question is asked,
		// smoothKilling stays 0 and deactivate runs; if it returns false, this information box
		// appears. If the refresh still shows 102 and the box returns 2, the method returns before
		// reaching here.
		if (displayedStatus == 102 && wasCollecting == false)
		{
			MessageBox msg = new MessageBox();
			msg.showMessageBox(
				MessageBox.STYLE_OK,
				MessageBox.ICON_INFORMATION,
				aFrame.getSubsystem().getName()
					+ "-" + //$NON-NLS-1$
					resNLSB1.getString("crdDeac")
					+ " " + //$NON-NLS-1$
					slotModel.getSlotNumber()
					+ "\n" + //$NON-NLS-1$
					resNLSB1.getString("crd_m_nota")); //$NON-NLS-1$
		}
	}

	/**
	 * Runs its body only once. updateScreen can call it during initialize, so it may run before
	 * setupCRDStatusWindow has added the listener.
	 */
	@Override
	public void dispose()
	{
		// only dispose once
		if (!disposed)
		{
			// remember the selected page
			this.putCachedUserData(0, this.ivjTab.getSelectedComponent().getName()); //$NON-NLS-1$
			// Removing the listener before the frame is released keeps later model events from
			// calling updateScreen on this window.
			this.iSlotModel.removePropertyChangeListener(this);
			super.dispose();
			this.disposed = true;
		}
	}

	/**
	 * Heading labels get fixed localized text once. All lazy getters here have the same shape:
	 * create on first call, name the component, set its properties, and report a creation failure
	 * through handleException while still returning the field.
	 */
	private javax.swing.JLabel getLActiHeading()
	{
		if (ivjLActiHeading == null)
		{
			try
			{
				ivjLActiHeading = new javax.swing.JLabel();
				ivjLActiHeading.setName("LActiHeading"); //$NON-NLS-1$
				ivjLActiHeading.setText(resNLSB1.getString("crd_tra")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLActiHeading;
	}

	/**
	 * Value labels start with a single blank rather than empty text, so they already have a
	 * text-height preferred size before updateScreen fills them.
	 */
	private javax.swing.JLabel getLBufferOverflow()
	{
		if (ivjLBufferOverflow == null)
		{
			try
			{
				ivjLBufferOverflow = new javax.swing.JLabel();
				ivjLBufferOverflow.setName("LBufferOverflow"); //$NON-NLS-1$
				ivjLBufferOverflow.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLBufferOverflow;
	}

	private javax.swing.JLabel getLCName()
	{
		if (ivjLCName == null)
		{
			try
			{
				ivjLCName = new javax.swing.JLabel();
				ivjLCName.setName("LCName"); //$NON-NLS-1$
				ivjLCName.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLCName;
	}

	private javax.swing.JLabel getLConfHeading()
	{
		if (ivjLConfHeading == null)
		{
			try
			{
				ivjLConfHeading = new javax.swing.JLabel();
				ivjLConfHeading.setName("LConfHeading"); //$NON-NLS-1$
				ivjLConfHeading.setText(resNLSB1.getString("crdConf")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLConfHeading;
	}

	private javax.swing.JLabel getLDataset()
	{
		if (ivjLDataset == null)
		{
			try
			{
				ivjLDataset = new javax.swing.JLabel();
				ivjLDataset.setName("LDataset"); //$NON-NLS-1$
				ivjLDataset.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLDataset;
	}

	private javax.swing.JLabel getLDisposition()
	{
		if (ivjLDisposition == null)
		{
			try
			{
				ivjLDisposition = new javax.swing.JLabel();
				ivjLDisposition.setName("LDisposition"); //$NON-NLS-1$
				ivjLDisposition.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLDisposition;
	}

	private javax.swing.JLabel getLHActivation()
	{
		if (ivjLHActivation == null)
		{
			try
			{
				ivjLHActivation = new javax.swing.JLabel();
				ivjLHActivation.setName("LHActivation"); //$NON-NLS-1$
				ivjLHActivation.setText(resNLSB1.getString("crdAti")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHActivation;
	}

	private javax.swing.JLabel getLHBOverflow()
	{
		if (ivjLHBOverflow == null)
		{
			try
			{
				ivjLHBOverflow = new javax.swing.JLabel();
				ivjLHBOverflow.setName("LHBOverflow"); //$NON-NLS-1$
				ivjLHBOverflow.setText(resNLSB1.getString("crdOver")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHBOverflow;
	}

	private javax.swing.JLabel getLHDispDS()
	{
		if (ivjLHDispDS == null)
		{
			try
			{
				ivjLHDispDS = new javax.swing.JLabel();
				ivjLHDispDS.setName("LHDispDS"); //$NON-NLS-1$
				ivjLHDispDS.setText(resNLSB1.getString("Disposition")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHDispDS;
	}

	private javax.swing.JLabel getLHName()
	{
		if (ivjLHName == null)
		{
			try
			{
				ivjLHName = new javax.swing.JLabel();
				ivjLHName.setName("LHName"); //$NON-NLS-1$
				ivjLHName.setText(resNLSB1.getString("Name")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHName;
	}

	private javax.swing.JLabel getLHNameDS()
	{
		if (ivjLHNameDS == null)
		{
			try
			{
				ivjLHNameDS = new javax.swing.JLabel();
				ivjLHNameDS.setName("LHNameDS"); //$NON-NLS-1$
				ivjLHNameDS.setText(resNLSB1.getString("Name")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHNameDS;
	}

	private javax.swing.JLabel getLHOutputDS()
	{
		if (ivjLHOutputDS == null)
		{
			try
			{
				ivjLHOutputDS = new javax.swing.JLabel();
				ivjLHOutputDS.setName("LHOutputDS"); //$NON-NLS-1$
				ivjLHOutputDS.setText(resNLSB1.getString("crdOut")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHOutputDS;
	}

	private javax.swing.JLabel getLHRLost()
	{
		if (ivjLHRLost == null)
		{
			try
			{
				ivjLHRLost = new javax.swing.JLabel();
				ivjLHRLost.setName("LHRLost"); //$NON-NLS-1$
				ivjLHRLost.setText(resNLSB1.getString("crdRecl")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHRLost;
	}

	private javax.swing.JLabel getLHRRead()
	{
		if (ivjLHRRead == null)
		{
			try
			{
				ivjLHRRead = new javax.swing.JLabel();
				ivjLHRRead.setName("LHRRead"); //$NON-NLS-1$
				ivjLHRRead.setText(resNLSB1.getString("crdRecr")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHRRead;
	}

	private javax.swing.JLabel getLHStart()
	{
		if (ivjLHStart == null)
		{
			try
			{
				ivjLHStart = new javax.swing.JLabel();
				ivjLHStart.setName("LHStart"); //$NON-NLS-1$
				ivjLHStart.setText(resNLSB1.getString("crdSti")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHStart;
	}

	private javax.swing.JLabel getLHStartCondition()
	{
		if (ivjLHStartCondition == null)
		{
			try
			{
				ivjLHStartCondition = new javax.swing.JLabel();
				ivjLHStartCondition.setName("LHStartCondition"); //$NON-NLS-1$
				ivjLHStartCondition.setText(resNLSB1.getString("LHStartCondition_text")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHStartCondition;
	}

	private javax.swing.JLabel getLHStatus()
	{
		if (ivjLHStatus == null)
		{
			try
			{
				ivjLHStatus = new javax.swing.JLabel();
				ivjLHStatus.setName("LHStatus"); //$NON-NLS-1$
				ivjLHStatus.setText(resNLSB1.getString("crdSta")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHStatus;
	}

	private javax.swing.JLabel getLHStop()
	{
		if (ivjLHStop == null)
		{
			try
			{
				ivjLHStop = new javax.swing.JLabel();
				ivjLHStop.setName("LHStop"); //$NON-NLS-1$
				ivjLHStop.setText(resNLSB1.getString("crdSto")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLHStop;
	}

	private javax.swing.JLabel getLOPBufffer()
	{
		if (ivjLOPBufffer == null)
		{
			try
			{
				ivjLOPBufffer = new javax.swing.JLabel();
				ivjLOPBufffer.setName("LOPBufffer"); //$NON-NLS-1$
				ivjLOPBufffer.setText(resNLSB1.getString("crdOPB")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLOPBufffer;
	}

	private javax.swing.JLabel getLOPDestination()
	{
		if (ivjLOPDestination == null)
		{
			try
			{
				ivjLOPDestination = new javax.swing.JLabel();
				ivjLOPDestination.setName("LOPDestination"); //$NON-NLS-1$
				ivjLOPDestination.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLOPDestination;
	}

	/**
	 * Right-aligned row holding Refresh, Deactivate, Close and Help in columns 0 to 3, each after
	 * the first spaced by a 5-pixel left inset.
	 */
	private javax.swing.JPanel getLowerPBPanel()
	{
		if (ivjLowerPBPanel == null)
		{
			try
			{
				ivjLowerPBPanel = new javax.swing.JPanel();
				ivjLowerPBPanel.setName("LowerPBPanel"); //$NON-NLS-1$
				ivjLowerPBPanel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsPBRefresh = new java.awt.GridBagConstraints();
				constraintsPBRefresh.gridx = 0;
				constraintsPBRefresh.gridy = 0;
				// Negative internal padding makes each button 2 pixels shorter than its minimum
				// height.
				constraintsPBRefresh.ipady = -2;
				// Calling getLowerPBPanel here does not recurse further, because the field has
				// already been assigned above.
				getLowerPBPanel().add(getPBRefresh(), constraintsPBRefresh);

				java.awt.GridBagConstraints constraintsPBDeactivate = new java.awt.GridBagConstraints();
				constraintsPBDeactivate.gridx = 1;
				constraintsPBDeactivate.gridy = 0;
				constraintsPBDeactivate.ipady = -2;
				constraintsPBDeactivate.insets = new java.awt.Insets(0, 5, 0, 0);
				getLowerPBPanel().add(getPBDeactivate(), constraintsPBDeactivate);

				java.awt.GridBagConstraints constraintsPBClose = new java.awt.GridBagConstraints();
				constraintsPBClose.gridx = 2;
				constraintsPBClose.gridy = 0;
				constraintsPBClose.ipady = -2;
				constraintsPBClose.insets = new java.awt.Insets(0, 5, 0, 0);
				getLowerPBPanel().add(getPBClose(), constraintsPBClose);

				java.awt.GridBagConstraints constraintsPBHelp = new java.awt.GridBagConstraints();
				constraintsPBHelp.gridx = 3;
				constraintsPBHelp.gridy = 0;
				constraintsPBHelp.ipady = -2;
				constraintsPBHelp.insets = new java.awt.Insets(0, 5, 0, 0);
				getLowerPBPanel().add(getPBHelp(), constraintsPBHelp);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLowerPBPanel;
	}

	private javax.swing.JLabel getLRecordsLost()
	{
		if (ivjLRecordsLost == null)
		{
			try
			{
				ivjLRecordsLost = new javax.swing.JLabel();
				ivjLRecordsLost.setName("LRecordsLost"); //$NON-NLS-1$
				ivjLRecordsLost.setText(" "); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLRecordsLost;
	}

	private javax.swing.JLabel getLRecordsRead()
	{
		if (ivjLRecordsRead == null)
		{
			try
			{
				ivjLRecordsRead = new javax.swing.JLabel();
				ivjLRecordsRead.setName("LRecordsRead"); //$NON-NLS-1$
				ivjLRecordsRead.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLRecordsRead;
	}

	private javax.swing.JLabel getLSCon()
	{
		if (ivjLSCon == null)
		{
			try
			{
				ivjLSCon = new javax.swing.JLabel();
				ivjLSCon.setName("LSCon"); //$NON-NLS-1$
				ivjLSCon.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLSCon;
	}

	private javax.swing.JLabel getLSlotStarted()
	{
		if (ivjLSlotStarted == null)
		{
			try
			{
				ivjLSlotStarted = new javax.swing.JLabel();
				ivjLSlotStarted.setName("LSlotStarted"); //$NON-NLS-1$
				ivjLSlotStarted.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLSlotStarted;
	}

	private javax.swing.JLabel getLStart()
	{
		if (ivjLStart == null)
		{
			try
			{
				ivjLStart = new javax.swing.JLabel();
				ivjLStart.setName("LStart"); //$NON-NLS-1$
				ivjLStart.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLStart;
	}

	private javax.swing.JLabel getLStatus()
	{
		if (ivjLStatus == null)
		{
			try
			{
				ivjLStatus = new javax.swing.JLabel();
				ivjLStatus.setName("LStatus"); //$NON-NLS-1$
				ivjLStatus.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLStatus;
	}

	private javax.swing.JLabel getLStop()
	{
		if (ivjLStop == null)
		{
			try
			{
				ivjLStop = new javax.swing.JLabel();
				ivjLStop.setName("LStop"); //$NON-NLS-1$
				ivjLStop.setText(" ");//$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLStop;
	}

	/**
	 * Lays out the status grid. Column 1 holds the activation headings in rows 1 to 9 and column 2
	 * their values. Column 3 holds the configuration headings in rows 1 to 6 and column 4 their
	 * values. The tab pane spans row 10 and the button row sits in row 11.
	 */
	private javax.swing.JPanel getMainPanel()
	{
		if (ivjMainPanel == null)
		{
			try
			{
				ivjMainPanel = new javax.swing.JPanel();
				ivjMainPanel.setName("MainPanel"); //$NON-NLS-1$
				ivjMainPanel.setLayout(new java.awt.GridBagLayout());
				ivjMainPanel.setBounds(81, 693, 600, 480);

				// Spans five columns and is anchored east, so the buttons line up at the right
				// edge below the tabs.
				java.awt.GridBagConstraints constraintsLowerPBPanel = new java.awt.GridBagConstraints();
				constraintsLowerPBPanel.gridx = 1;
				constraintsLowerPBPanel.gridy = 11;
				constraintsLowerPBPanel.gridwidth = 5;
				constraintsLowerPBPanel.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLowerPBPanel.ipadx = 3;
				constraintsLowerPBPanel.insets = new java.awt.Insets(10, 0, 10, 10);
				getMainPanel().add(getLowerPBPanel(), constraintsLowerPBPanel);

				// The tab pane takes all extra space in both directions, and its internal padding
				// of 564 by 230 pixels sets a large minimum size even while the text areas are
				// empty.
				java.awt.GridBagConstraints constraintsTab = new java.awt.GridBagConstraints();
				constraintsTab.gridx = 1;
				constraintsTab.gridy = 10;
				constraintsTab.gridwidth = 4;
				constraintsTab.fill = java.awt.GridBagConstraints.BOTH;
				constraintsTab.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTab.weightx = 1.0;
				constraintsTab.weighty = 1.0;
				constraintsTab.ipadx = 564;
				constraintsTab.ipady = 230;
				constraintsTab.insets = new java.awt.Insets(10, 10, 0, 10);
				getMainPanel().add(getTab(), constraintsTab);

				java.awt.GridBagConstraints constraintsLActiHeading = new java.awt.GridBagConstraints();
				constraintsLActiHeading.gridx = 1;
				constraintsLActiHeading.gridy = 1;
				constraintsLActiHeading.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLActiHeading.ipady = 6;
				constraintsLActiHeading.insets = new java.awt.Insets(10, 10, 0, 0);
				getMainPanel().add(getLActiHeading(), constraintsLActiHeading);

				java.awt.GridBagConstraints constraintsLHStatus = new java.awt.GridBagConstraints();
				constraintsLHStatus.gridx = 1;
				constraintsLHStatus.gridy = 2;
				constraintsLHStatus.ipady = 6;
				constraintsLHStatus.insets = new java.awt.Insets(2, 10, 1, 114);
				getMainPanel().add(getLHStatus(), constraintsLHStatus);

				java.awt.GridBagConstraints constraintsLHActivation = new java.awt.GridBagConstraints();
				constraintsLHActivation.gridx = 1;
				constraintsLHActivation.gridy = 3;
				constraintsLHActivation.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHActivation.ipady = 6;
				constraintsLHActivation.insets = new java.awt.Insets(3, 10, 0, 0);
				getMainPanel().add(getLHActivation(), constraintsLHActivation);

				java.awt.GridBagConstraints constraintsLHStart = new java.awt.GridBagConstraints();
				constraintsLHStart.gridx = 1;
				constraintsLHStart.gridy = 4;
				constraintsLHStart.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHStart.ipady = 6;
				constraintsLHStart.insets = new java.awt.Insets(3, 10, 0, 0);
				getMainPanel().add(getLHStart(), constraintsLHStart);

				java.awt.GridBagConstraints constraintsLHStop = new java.awt.GridBagConstraints();
				constraintsLHStop.gridx = 1;
				constraintsLHStop.gridy = 5;
				constraintsLHStop.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHStop.ipady = 6;
				constraintsLHStop.insets = new java.awt.Insets(3, 10, 0, 0);
				getMainPanel().add(getLHStop(), constraintsLHStop);

				java.awt.GridBagConstraints constraintsLOPBufffer = new java.awt.GridBagConstraints();
				constraintsLOPBufffer.gridx = 1;
				constraintsLOPBufffer.gridy = 6;
				constraintsLOPBufffer.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLOPBufffer.ipady = 6;
				constraintsLOPBufffer.insets = new java.awt.Insets(3, 10, 0, 0);
				getMainPanel().add(getLOPBufffer(), constraintsLOPBufffer);

				java.awt.GridBagConstraints constraintsLHRRead = new java.awt.GridBagConstraints();
				constraintsLHRRead.gridx = 1;
				constraintsLHRRead.gridy = 7;
				constraintsLHRRead.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHRRead.ipadx = 3;
				constraintsLHRRead.ipady = 6;
				constraintsLHRRead.insets = new java.awt.Insets(3, 10, 1, 71);
				getMainPanel().add(getLHRRead(), constraintsLHRRead);

				java.awt.GridBagConstraints constraintsLHRLost = new java.awt.GridBagConstraints();
				constraintsLHRLost.gridx = 1;
				constraintsLHRLost.gridy = 8;
				constraintsLHRLost.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHRLost.ipady = 6;
				constraintsLHRLost.insets = new java.awt.Insets(3, 10, 0, 0);
				getMainPanel().add(getLHRLost(), constraintsLHRLost);

				java.awt.GridBagConstraints constraintsLHBOverflow = new java.awt.GridBagConstraints();
				constraintsLHBOverflow.gridx = 1;
				constraintsLHBOverflow.gridy = 9;
				constraintsLHBOverflow.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHBOverflow.ipady = 6;
				constraintsLHBOverflow.insets = new java.awt.Insets(3, 10, 0, 0);
				getMainPanel().add(getLHBOverflow(), constraintsLHBOverflow);

				// Column 2 labels fill horizontally behind a 29-pixel left inset; those with
				// weight 1.0 share leftover width with the column 4 values.
				java.awt.GridBagConstraints constraintsLStatus = new java.awt.GridBagConstraints();
				constraintsLStatus.gridx = 2;
				constraintsLStatus.gridy = 2;
				constraintsLStatus.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLStatus.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLStatus.weightx = 1.0;
				constraintsLStatus.ipady = 6;
				constraintsLStatus.insets = new java.awt.Insets(3, 29, 0, 0);
				getMainPanel().add(getLStatus(), constraintsLStatus);

				java.awt.GridBagConstraints constraintsLSlotStarted = new java.awt.GridBagConstraints();
				constraintsLSlotStarted.gridx = 2;
				constraintsLSlotStarted.gridy = 3;
				constraintsLSlotStarted.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLSlotStarted.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLSlotStarted.weightx = 1.0;
				constraintsLSlotStarted.ipady = 6;
				constraintsLSlotStarted.insets = new java.awt.Insets(3, 29, 0, 0);
				getMainPanel().add(getLSlotStarted(), constraintsLSlotStarted);

				java.awt.GridBagConstraints constraintsLStart = new java.awt.GridBagConstraints();
				constraintsLStart.gridx = 2;
				constraintsLStart.gridy = 4;
				constraintsLStart.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLStart.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLStart.weightx = 1.0;
				constraintsLStart.ipadx = 45;
				constraintsLStart.ipady = 6;
				constraintsLStart.insets = new java.awt.Insets(3, 29, 0, 0);
				getMainPanel().add(getLStart(), constraintsLStart);

				java.awt.GridBagConstraints constraintsLStop = new java.awt.GridBagConstraints();
				constraintsLStop.gridx = 2;
				constraintsLStop.gridy = 5;
				constraintsLStop.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLStop.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLStop.weightx = 1.0;
				constraintsLStop.ipady = 6;
				constraintsLStop.insets = new java.awt.Insets(3, 29, 0, 0);
				getMainPanel().add(getLStop(), constraintsLStop);

				java.awt.GridBagConstraints constraintsLOPDestination = new java.awt.GridBagConstraints();
				constraintsLOPDestination.gridx = 2;
				constraintsLOPDestination.gridy = 6;
				constraintsLOPDestination.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLOPDestination.ipady = 6;
				constraintsLOPDestination.insets = new java.awt.Insets(3, 29, 0, 0);
				getMainPanel().add(getLOPDestination(), constraintsLOPDestination);

				java.awt.GridBagConstraints constraintsLRecordsRead = new java.awt.GridBagConstraints();
				constraintsLRecordsRead.gridx = 2;
				constraintsLRecordsRead.gridy = 7;
				constraintsLRecordsRead.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLRecordsRead.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLRecordsRead.weightx = 1.0;
				constraintsLRecordsRead.ipady = 6;
				constraintsLRecordsRead.insets = new java.awt.Insets(3, 29, 0, 0);
				getMainPanel().add(getLRecordsRead(), constraintsLRecordsRead);

				java.awt.GridBagConstraints constraintsLRecordsLost = new java.awt.GridBagConstraints();
				constraintsLRecordsLost.gridx = 2;
				constraintsLRecordsLost.gridy = 8;
				constraintsLRecordsLost.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLRecordsLost.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLRecordsLost.weightx = 1.0;
				constraintsLRecordsLost.ipady = 6;
				constraintsLRecordsLost.insets = new java.awt.Insets(3, 29, 0, 0);
				getMainPanel().add(getLRecordsLost(), constraintsLRecordsLost);

				java.awt.GridBagConstraints constraintsLBufferOverflow = new java.awt.GridBagConstraints();
				constraintsLBufferOverflow.gridx = 2;
				constraintsLBufferOverflow.gridy = 9;
				constraintsLBufferOverflow.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLBufferOverflow.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLBufferOverflow.ipady = 6;
				constraintsLBufferOverflow.insets = new java.awt.Insets(3, 29, 0, 0);
				getMainPanel().add(getLBufferOverflow(), constraintsLBufferOverflow);

				// The configuration heading starts column 3 with a 44-pixel left inset. The
				// dataset name and disposition headings below use 54 so they sit indented under
				// the output dataset heading in row 4, which has no value label in column 4.
				java.awt.GridBagConstraints constraintsLConfHeading = new java.awt.GridBagConstraints();
				constraintsLConfHeading.gridx = 3;
				constraintsLConfHeading.gridy = 1;
				constraintsLConfHeading.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLConfHeading.ipady = 6;
				constraintsLConfHeading.insets = new java.awt.Insets(10, 44, 1, 62);
				getMainPanel().add(getLConfHeading(), constraintsLConfHeading);

				java.awt.GridBagConstraints constraintsLHName = new java.awt.GridBagConstraints();
				constraintsLHName.gridx = 3;
				constraintsLHName.gridy = 2;
				constraintsLHName.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHName.ipady = 6;
				constraintsLHName.insets = new java.awt.Insets(3, 44, 0, 0);
				getMainPanel().add(getLHName(), constraintsLHName);

				java.awt.GridBagConstraints constraintsLHStartCondition = new java.awt.GridBagConstraints();
				constraintsLHStartCondition.gridx = 3;
				constraintsLHStartCondition.gridy = 3;
				constraintsLHStartCondition.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHStartCondition.ipady = 6;
				constraintsLHStartCondition.insets = new java.awt.Insets(3, 44, 0, 0);
				getMainPanel().add(getLHStartCondition(), constraintsLHStartCondition);

				java.awt.GridBagConstraints constraintsLHOutputDS = new java.awt.GridBagConstraints();
				constraintsLHOutputDS.gridx = 3;
				constraintsLHOutputDS.gridy = 4;
				constraintsLHOutputDS.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHOutputDS.ipady = 6;
				constraintsLHOutputDS.insets = new java.awt.Insets(3, 44, 0, 0);
				getMainPanel().add(getLHOutputDS(), constraintsLHOutputDS);

				java.awt.GridBagConstraints constraintsLHNameDS = new java.awt.GridBagConstraints();
				constraintsLHNameDS.gridx = 3;
				constraintsLHNameDS.gridy = 5;
				constraintsLHNameDS.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHNameDS.ipady = 6;
				constraintsLHNameDS.insets = new java.awt.Insets(3, 54, 0, 0);
				getMainPanel().add(getLHNameDS(), constraintsLHNameDS);

				java.awt.GridBagConstraints constraintsLHDispDS = new java.awt.GridBagConstraints();
				constraintsLHDispDS.gridx = 3;
				constraintsLHDispDS.gridy = 6;
				constraintsLHDispDS.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLHDispDS.ipady = 6;
				constraintsLHDispDS.insets = new java.awt.Insets(3, 54, 0, 0);
				getMainPanel().add(getLHDispDS(), constraintsLHDispDS);

				java.awt.GridBagConstraints constraintsLCName = new java.awt.GridBagConstraints();
				constraintsLCName.gridx = 4;
				constraintsLCName.gridy = 2;
				constraintsLCName.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLCName.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLCName.weightx = 1.0;
				constraintsLCName.ipady = 6;
				constraintsLCName.insets = new java.awt.Insets(3, 31, 0, 10);
				getMainPanel().add(getLCName(), constraintsLCName);

				java.awt.GridBagConstraints constraintsLSCon = new java.awt.GridBagConstraints();
				constraintsLSCon.gridx = 4;
				constraintsLSCon.gridy = 3;
				constraintsLSCon.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLSCon.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLSCon.weightx = 1.0;
				constraintsLSCon.ipady = 6;
				constraintsLSCon.insets = new java.awt.Insets(3, 31, 0, 10);
				getMainPanel().add(getLSCon(), constraintsLSCon);

				java.awt.GridBagConstraints constraintsLDataset = new java.awt.GridBagConstraints();
				constraintsLDataset.gridx = 4;
				constraintsLDataset.gridy = 5;
				constraintsLDataset.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLDataset.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLDataset.weightx = 1.0;
				constraintsLDataset.ipady = 6;
				constraintsLDataset.insets = new java.awt.Insets(3, 31, 0, 10);
				getMainPanel().add(getLDataset(), constraintsLDataset);

				java.awt.GridBagConstraints constraintsLDisposition = new java.awt.GridBagConstraints();
				constraintsLDisposition.gridx = 4;
				constraintsLDisposition.gridy = 6;
				constraintsLDisposition.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLDisposition.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLDisposition.weightx = 1.0;
				constraintsLDisposition.ipady = 6;
				constraintsLDisposition.insets = new java.awt.Insets(3, 31, 0, 10);
				getMainPanel().add(getLDisposition(), constraintsLDisposition);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjMainPanel;
	}

	/**
	 * Each page wraps one scroll pane that fills it with a 10-pixel margin: page 1 holds the
	 * activation text, page 2 the log messages and page 3 the trace commands.
	 */
	private javax.swing.JPanel getPage1()
	{
		if (ivjPage1 == null)
		{
			try
			{
				ivjPage1 = new javax.swing.JPanel();
				ivjPage1.setName("Page1"); //$NON-NLS-1$
				ivjPage1.setLayout(new java.awt.GridBagLayout());
				ivjPage1.setBounds(78, 561, 160, 120);

				java.awt.GridBagConstraints constraintsSPPage1 = new java.awt.GridBagConstraints();
				constraintsSPPage1.gridx = 1;
				constraintsSPPage1.gridy = 1;
				constraintsSPPage1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsSPPage1.weightx = 1.0;
				constraintsSPPage1.weighty = 1.0;
				constraintsSPPage1.insets = new java.awt.Insets(10, 10, 10, 10);
				getPage1().add(getSPPage1(), constraintsSPPage1);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage1;
	}

	private javax.swing.JPanel getPage2()
	{
		if (ivjPage2 == null)
		{
			try
			{
				ivjPage2 = new javax.swing.JPanel();
				ivjPage2.setName("Page2"); //$NON-NLS-1$
				ivjPage2.setLayout(new java.awt.GridBagLayout());
				ivjPage2.setBounds(243, 561, 160, 120);

				java.awt.GridBagConstraints constraintsSPPage2 = new java.awt.GridBagConstraints();
				constraintsSPPage2.gridx = 1;
				constraintsSPPage2.gridy = 1;
				constraintsSPPage2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsSPPage2.weightx = 1.0;
				constraintsSPPage2.weighty = 1.0;
				constraintsSPPage2.insets = new java.awt.Insets(10, 10, 10, 10);
				getPage2().add(getSPPage2(), constraintsSPPage2);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage2;
	}

	private javax.swing.JPanel getPage3()
	{
		if (ivjPage3 == null)
		{
			try
			{
				ivjPage3 = new javax.swing.JPanel();
				ivjPage3.setName("Page3"); //$NON-NLS-1$
				ivjPage3.setLayout(new java.awt.GridBagLayout());
				ivjPage3.setBounds(415, 560, 160, 120);

				java.awt.GridBagConstraints constraintsSPPage3 = new java.awt.GridBagConstraints();
				constraintsSPPage3.gridx = 1;
				constraintsSPPage3.gridy = 1;
				constraintsSPPage3.fill = java.awt.GridBagConstraints.BOTH;
				constraintsSPPage3.weightx = 1.0;
				constraintsSPPage3.weighty = 1.0;
				constraintsSPPage3.insets = new java.awt.Insets(10, 10, 10, 10);
				getPage3().add(getSPPage3(), constraintsSPPage3);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPage3;
	}

	private javax.swing.JButton getPBClose()
	{
		if (ivjPBClose == null)
		{
			try
			{
				ivjPBClose = new javax.swing.JButton();
				ivjPBClose.setName("PBClose"); //$NON-NLS-1$
				ivjPBClose.setToolTipText(resNLSB1.getString("PBClose_toolTipText")); //$NON-NLS-1$
				ivjPBClose.setText(resNLSB1.getString("Close")); //$NON-NLS-1$
				// The action command plays no part in dispatch, which compares sources; keyPressed
				// builds its own events with the component name as command.
				ivjPBClose.setActionCommand("Close"); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBClose;
	}

	private javax.swing.JButton getPBDeactivate()
	{
		if (ivjPBDeactivate == null)
		{
			try
			{
				ivjPBDeactivate = new javax.swing.JButton();
				ivjPBDeactivate.setName("PBDeactivate"); //$NON-NLS-1$
				ivjPBDeactivate.setToolTipText(resNLSB1.getString("PBDeactivate_toolTipText1")); //$NON-NLS-1$
				ivjPBDeactivate.setText(resNLSB1.getString("crdStop")); //$NON-NLS-1$
				ivjPBDeactivate.setActionCommand("Deactivate"); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBDeactivate;
	}

	private javax.swing.JButton getPBHelp()
	{
		if (ivjPBHelp == null)
		{
			try
			{
				ivjPBHelp = new javax.swing.JButton();
				ivjPBHelp.setName("PBHelp"); //$NON-NLS-1$
				ivjPBHelp.setToolTipText(resNLSB1.getString("PBHelp_toolTipText")); //$NON-NLS-1$
				ivjPBHelp.setText(resNLSB1.getString("Help")); //$NON-NLS-1$
				ivjPBHelp.setActionCommand("Help"); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBHelp;
	}

	/**
	 * Has no action command, which does not matter because IvjEventHandler matches on the source
	 * object.
	 */
	private javax.swing.JButton getPBRefresh()
	{
		if (ivjPBRefresh == null)
		{
			try
			{
				ivjPBRefresh = new javax.swing.JButton();
				ivjPBRefresh.setName("PBRefresh"); //$NON-NLS-1$
				ivjPBRefresh.setToolTipText(resNLSB1.getString("PBRefresh_toolTipText")); //$NON-NLS-1$
				ivjPBRefresh.setText(resNLSB1.getString("Refresh")); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBRefresh;
	}

	/**
	 * Puts the activation text area into page 1's scroll pane; pages 2 and 3 do the same for the
	 * messages and trace areas.
	 */
	private javax.swing.JScrollPane getSPPage1()
	{
		if (ivjSPPage1 == null)
		{
			try
			{
				ivjSPPage1 = new javax.swing.JScrollPane();
				ivjSPPage1.setName("SPPage1"); //$NON-NLS-1$
				getSPPage1().setViewportView(getTFAct());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjSPPage1;
	}

	private javax.swing.JScrollPane getSPPage2()
	{
		if (ivjSPPage2 == null)
		{
			try
			{
				ivjSPPage2 = new javax.swing.JScrollPane();
				ivjSPPage2.setName("SPPage2"); //$NON-NLS-1$
				getSPPage2().setViewportView(getTFMessages());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjSPPage2;
	}

	private javax.swing.JScrollPane getSPPage3()
	{
		if (ivjSPPage3 == null)
		{
			try
			{
				ivjSPPage3 = new javax.swing.JScrollPane();
				ivjSPPage3.setName("SPPage3"); //$NON-NLS-1$
				getSPPage3().setViewportView(getTFTrace());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjSPPage3;
	}

	/**
	 * Created empty; initialize adds the three pages, and the tab titles come from the page names
	 * set there.
	 */
	private javax.swing.JTabbedPane getTab()
	{
		if (ivjTab == null)
		{
			try
			{
				ivjTab = new javax.swing.JTabbedPane();
				ivjTab.setName("Tab"); //$NON-NLS-1$
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTab;
	}

	//function formats the status value for use in the display
	public static String getTextForStatus(int aStatus)
	{
		// Status numbers without a case, including anything below 101 or above 111, give an empty
		// string rather than null. Example: 104 gives TEXT_WAITINGFORSTARTCONDITION and 112 gives
		// an empty string.
		String result = null;
		switch (aStatus)
		{
		case 101 :
			result = TEXT_INUSEBYOTHER;
			break;
		case 102 :
			result = TEXT_COLLECTING;
			break;
		case 103 :
			result = TEXT_FAILEDTOSTARTCOLLECTION;
			break;
		case 104 :
			result = TEXT_WAITINGFORSTARTCONDITION;
			break;
		case 105 :
			result = TEXT_TERMINATINGCOLLECTION;
			break;
		case 106 :
			result = TEXT_FAILEDTOALLOCATEDATASET;
			break;
		case 107 :
			result = TEXT_INUSEBYME;
			break;
		case 108 :
			result = TEXT_COLLECTIONTERMINATED;
			break;
		case 109 :
			result = TEXT_NOTSTARTED;
			break;
		case 110 :
			result = TEXT_NOTAVAILABLE;
			break;
		case 111 :
			result = TEXT_BATCHENGINERUNNING;
			break;
		default :
			result = "";
		}
		return result;
	}

	/**
	 * Read-only area for the trace display command output; updateScreen checks its text length to
	 * decide whether to move off the first page.
	 */
	private javax.swing.JTextArea getTFAct()
	{
		if (ivjTFAct == null)
		{
			try
			{
				ivjTFAct = new javax.swing.JTextArea();
				ivjTFAct.setName("TFAct"); //$NON-NLS-1$
				ivjTFAct.setBounds(0, 0, 140, 100);
				ivjTFAct.setEditable(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTFAct;
	}

	private javax.swing.JTextArea getTFMessages()
	{
		if (ivjTFMessages == null)
		{
			try
			{
				ivjTFMessages = new javax.swing.JTextArea();
				ivjTFMessages.setName("TFMessages"); //$NON-NLS-1$
				ivjTFMessages.setBounds(0, 0, 140, 100);
				ivjTFMessages.setEditable(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTFMessages;
	}

	/**
	 * Unlike the other two areas it wraps long lines at word boundaries, which suits the joined
	 * trace commands that can run long.
	 */
	private javax.swing.JTextArea getTFTrace()
	{
		if (ivjTFTrace == null)
		{
			try
			{
				ivjTFTrace = new javax.swing.JTextArea();
				ivjTFTrace.setName("TFTrace"); //$NON-NLS-1$
				ivjTFTrace.setLineWrap(true);
				ivjTFTrace.setWrapStyleWord(true);
				ivjTFTrace.setBounds(0, 0, 140, 100);
				ivjTFTrace.setEditable(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTFTrace;
	}

	/**
	 * Re-enables Refresh before handing the error to the base frame's handler. refreshAll and
	 * updateScreen disable the button at their start and would otherwise leave it disabled after a
	 * failure.
	 */
	private void handleException(Throwable e)
	{
		//re-enable the refresh button
		ivjPBRefresh.setEnabled(true);
		this.handleExceptionPublic(e);
	}

	// return true if a window is displayed for any of the slots
	public static boolean hasInstancesForSubsystem(com.ibm.db2pm.services.model.Subsystem aSubsystem) throws Exception
	{
		// Returns true as soon as one user object entry named CRDSt0 through CRDSt7 is found; only
		// these eight names are checked.
		boolean result = false;
		for (int i = 0; i < 8; i++)
		{
			// Uses the same CRDSt prefix that initialize gives the frame name, followed by the
			// loop index.
			Object instance = aSubsystem.iUserObjectList.get(new String("CRDSt" + i)); //$NON-NLS-1$
			if (instance != null)
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Key listeners go on every focusable part, so Enter is caught wherever focus is; the action
	 * and window listeners all share ivjEventHandler.
	 */
	private void initConnections() throws Exception
	{
		this.getPBClose().addKeyListener(this);
		this.getPBRefresh().addKeyListener(this);
		this.getPBDeactivate().addKeyListener(this);
		this.getPBHelp().addKeyListener(this);
		this.getTab().addKeyListener(this);
		this.getTFAct().addKeyListener(this);
		this.getTFMessages().addKeyListener(this);
		this.getTFTrace().addKeyListener(this);

		addWindowListener(ivjEventHandler);
		getPBClose().addActionListener(ivjEventHandler);
		getPBRefresh().addActionListener(ivjEventHandler);
		getPBHelp().addActionListener(ivjEventHandler);
		getPBDeactivate().addActionListener(ivjEventHandler);
	}

	/**
	 * Builds the frame in a fixed order: connections, main panel, icon, frame name, tabs, cached
	 * tab selection, bounds and title. The first updateScreen comes last and can dispose the
	 * window when the slot is not started or not available.
	 */
	private void initialize()
	{
		try
		{
			setName("CRDSt"); //$NON-NLS-1$
			setBackground(java.awt.SystemColor.control);
			setSize(600, 480);
			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		// Outside the try, so the main panel is added even if the setup above failed.
		getContentPane().add(getMainPanel(), "Center"); //$NON-NLS-1$
		setIconImage("crd16.gif"); //$NON-NLS-1$
		// Replaces the generic name with one that carries the slot's started task number, for
		// example CRDSt3 for task 3.
		if (iSlot != null)
		{
			setName("CRDSt" + iSlot.getStartedTaskNumber());
		}
		//Fill in localized texts
		getPage1().setName(resNLSB1.getString("crdSp1")); //$NON-NLS-1$
		// Page names become both the tab titles and the values that dispose caches, so a cached
		// name matches again only while the resource texts stay the same.
		getPage2().setName(resNLSB1.getString("crdSp2")); //$NON-NLS-1$
		getPage3().setName(resNLSB1.getString("crdSp3")); //$NON-NLS-1$
		// JTabbedPane.add with a plain component uses the component's name as the tab title, so
		// the localized names set just above appear on the tabs.
		getTab().add(getPage1());
		getTab().add(getPage2());
		getTab().add(getPage3());

		// Reads the page name cached by an earlier dispose; a null result leaves the first page
		// selected.
		String pageName = (String) this.getCachedUserData(0);
		if (pageName != null)
		{
			// We have found an entry in the cache file, set the selected JTab to be active one, 
			//otherwise ignore the error, the first page is the default one.
			try
			{
				// Selects the page whose name equals the cached one. If none matches nothing
				// changes, and an IllegalArgumentException from the selection is ignored.
				for (Component page : this.getTab().getComponents())
				{
					if (pageName.equals(page.getName()))
					{
						this.getTab().setSelectedComponent(page);
					}
				}
			}
			catch (IllegalArgumentException exc)
			{

			}
		}

		// Hands default bounds of 800 by 600 at position 50, 50 to the base frame; these are
		// separate from the 600 by 480 size set at the start.
		java.awt.Rectangle r = new java.awt.Rectangle(50, 50, 800, 600);
		setDefaultBounds(r);

		// set frame title
		setTitle(
			iSubsystem == null
				? ""
				: iSubsystem.getName()
					+ " - " //$NON-NLS-1$
					+ resNLSB1.getString("crdTst") //$NON-NLS-1$
					+ " - " //$NON-NLS-1$
					+ resNLSB1.getString("crdSlot") //$NON-NLS-1$
					+ " " //$NON-NLS-1$
					+ iSlot.getStartedTaskNumber());

		try
		{
			// First fill of the labels. A failure is reported, and initialization still completes,
			// so initialized is set either way.
			updateScreen(iSlotModel);
		}
		catch (Exception e)
		{
			this.handleException(e);
		}

		// Keeps a second setupCRDStatusWindow call from rebuilding the window.
		initialized = true;
	}

	/**
	 * Method to handle events for the KeyListener interface. Event handling is actually handled by ivjEventHandler to allow other objects to
	 * generate KeyEvents.
	 * 
	 * @param keyEvent  the event the will be handled.
	 */
	public void keyPressed(KeyEvent keyEvent)
	{
		// Only Enter is handled; other keys pass through untouched.
		Object src = keyEvent.getSource();
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// Turns Enter on a focused button into the same ActionEvent path as a click, keeping
			// the source so IvjEventHandler can find the button. Enter on the tab pane or a text
			// area produces an event that no branch matches.
			ivjEventHandler.actionPerformed(new ActionEvent(src, 1, ((Component) keyEvent.getSource()).getName()));
		}
	}

	/*
	 *  (non-Javadoc)
	 *  @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent keyEvent)
	{
	}

	/*
	 *  (non-Javadoc)
	 *  @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent keyEvent)
	{
	}

	/**
	 * Stand-alone launch that uses the no-argument constructor and skips setupCRDStatusWindow;
	 * closing the window exits the JVM.
	 */
	public static void main(String[] args)
	{
		try
		{
			CRDSlotStatusWindow aCRDSlotStatusWindow = new CRDSlotStatusWindow();
			aCRDSlotStatusWindow.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				}
			});
			aCRDSlotStatusWindow.setVisible(true);
		}
		catch (Throwable exception)
		{
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Both StatusChanged and CRDSlotRefreshed redraw from iSlotModel rather than from the event's
	 * values. Other property names are ignored, and failures go to handleException.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt)
	{
		try
		{
			if (evt.getPropertyName().equals("StatusChanged"))
			{
				updateScreen(iSlotModel);
			}

			if (evt.getPropertyName().equals("CRDSlotRefreshed")) //$NON-NLS-1$
			{
				updateScreen(iSlotModel);
			}
		}
		catch (Exception e)
		{
			this.handleException(e);
		}
	}

	/**
	 * Shows the wait cursor and disables Refresh while the model reloads. If refreshMySlot throws,
	 * the exception goes through connEtoM9, and handleException re-enables the button.
	 */
	public void refreshAll() throws Exception
	{
		setWaitMousePointer(true);
		ivjPBRefresh.setEnabled(false);
		iSlotModel.refreshMySlot();
		ivjPBRefresh.setEnabled(true);
		setWaitMousePointer(false);
	}

	public void setupCRDStatusWindow(CRDSlot aSlot)
	{
		// A null slot or an already initialized window makes this call do nothing.
		if (aSlot != null && !initialized)
		{
			iSlotModel = aSlot;
			try
			{
				// Fetches the address space before initialize, because the frame name, title and
				// log message lookup need it.
				iSlot = aSlot.getAddressSpace();
				initialize();
				// initialize may already have disposed the window through updateScreen, for
				// example for status 109; registering the listener then would keep a closed window
				// subscribed.
				if (!disposed)
				{
					iSlotModel.addPropertyChangeListener(this);
				}
			}
			catch (Exception e)
			{
				this.handleException(e);
			}
		}
	}

	/**
	 * Reuses an existing frame for the same subsystem and slot when getFrame finds one, and
	 * otherwise builds, sets up and shows a new one. The returned window may already be disposed
	 * if the slot status made updateScreen close it.
	 */
	public static CRDSlotStatusWindow showWindow(Subsystem aSubsystem, CRDSlot aSlot)
	{
		CRDSlotStatusWindow aDlg = null;
		// The key text is the localized caption plus the slot number: the crdTst text, " - ", the
		// crdSlot text, a blank and, for example, 2. Two slots of one subsystem therefore get
		// distinct keys.
		String frameName =
			resNLSB1.getString("crdTst") + " - " + resNLSB1.getString("crdSlot") + " " + String.valueOf(aSlot.getSlotNumber()); //$NON-NLS-1$ //$NON-NLS-2$
		SubsystemFrameKey key = new SubsystemFrameKey(aSubsystem, frameName);
		PMFrame aFrame = getFrame(key);
		if (aFrame == null)
		{
			aDlg = new CRDSlotStatusWindow(key, aSubsystem);
			aDlg.setupCRDStatusWindow(aSlot);
			if (!aDlg.disposed)
			{
				aDlg.setVisible(true);
			}
			return aDlg;
		}
		else
		{
			// Restores a minimized frame to normal state before bringing it forward; the cast
			// assumes a frame found under this key is of this class.
			aFrame.setState(java.awt.Frame.NORMAL);
			aFrame.toFront();
			return (CRDSlotStatusWindow) aFrame;
		}
	}

	/**
	 * Redraws every field from the slot model and its host status record, runs the trace display
	 * command and reads the log messages. Exceptions are thrown to the caller, and the callers in
	 * this class report them through handleException.
	 */
	public void updateScreen(CRDSlot aSlot) throws Exception
	{
		setWaitMousePointer(true);
		ivjPBRefresh.setEnabled(false);

		// Status 109 (TEXT_NOTSTARTED) and status 110 (TEXT_NOTAVAILABLE) close the window instead
		// of showing it, and return before any host status is read.
		if (aSlot.getStatus() == 109)
		{
			dispose();
			return;
		}
		if (aSlot.getStatus() == 110)
		{
			dispose();
			return;
		}

		String s = TEXT_NOTAVAILABLE;
		String opBuffer = null;

		// Replaces the TEXT_NOTAVAILABLE default with the mapped text, so an unmapped status shows
		// an empty label.
		s = getTextForStatus(aSlot.getStatus());
		ivjLStatus.setText(s);
		// For starting point display starting point for address space
		CRDStatus status = aSlot.getStatusFromHost();
		ivjLSlotStarted.setText(status.getAddressSpaceStartTime().getValueAsCalendar().getTime().toString());
		ivjLSlotStarted.setText(status.getAddressSpaceStartTime().toString());

		// only update the start time if the label is blank or the status has a start time
		if (ivjLStart.getText() == null || ivjLStart.getText().equals("") || status.getDB2TraceStartTime().toString() != null //$NON-NLS-1$
			&& !status.getDB2TraceStartTime().toString().equals("")) //$NON-NLS-1$
		{
			ivjLStart.setText(status.getDB2TraceStartTime().toString());
		}
		// The stop time is always overwritten, even with blank text, and the destination check
		// below reads it back.
		ivjLStop.setText(status.getDB2TraceStopTime().toString());

		opBuffer = status.getOPBufferDestination();
		opBuffer = opBuffer.trim();
		// Evaluated as ((length not 3) and stop text null) or stop text empty, so an empty stop
		// time alone marks the destination as TEXT_NOTAVAILABLE. Example: stop time "" and
		// destination "OP1" give TEXT_NOTAVAILABLE; a stop time that is set plus a blank
		// destination takes the else branch below.
		if ((opBuffer.length() != 3) && ivjLStop.getText() == null || ivjLStop.getText().equals(""))
		{
			opBuffer = TEXT_NOTAVAILABLE;
		}
		// If the host returns a blank destination, keep the last value shown
		else if ((ivjLStop.getText() == null) || ivjLStop.getText().equals("") || (opBuffer == null) || opBuffer.equals("")) //$NON-NLS-2$ //$NON-NLS-1$
		{
			opBuffer = getLOPDestination().getText();
		}
		// The value is kept in the label so that the next update can fall back to it.
		getLOPDestination().setText(opBuffer);

		// Counts come straight from the status record and are shown as plain decimal numbers.
		ivjLRecordsRead.setText(String.valueOf(status.getNumberOfRecordsRead()));
		ivjLRecordsLost.setText(String.valueOf(status.getNumberOfRecordsLost()));
		ivjLBufferOverflow.setText(String.valueOf(status.getNumberOfBufferOverflows()));
		// A null or empty configuration name is shown as TEXT_NOTAVAILABLE.
		s = aSlot.getConfigName();
		if (s == null)
		{
			s = ""; //$NON-NLS-1$
		}
		if (s.equals(""))
		{
			s = TEXT_NOTAVAILABLE;
		}
		ivjLCName.setText(s);
		s = ""; //$NON-NLS-1$

		// Start condition codes 1 to 4 select the crdImme, ByTime, ByEv and ByEx texts; any other
		// code leaves the label blank.
		if (status.getStartCondition() == 1)
		{
			s = resNLSB1.getString("crdImme"); //$NON-NLS-1$
		}
		if (status.getStartCondition() == 2)
		{
			s = resNLSB1.getString("ByTime"); //$NON-NLS-1$
		}
		if (status.getStartCondition() == 3)
		{
			s = resNLSB1.getString("ByEv"); //$NON-NLS-1$
		}
		if (status.getStartCondition() == 4)
		{
			s = resNLSB1.getString("ByEx"); //$NON-NLS-1$
		}
		ivjLSCon.setText(s);
		// Shown exactly as returned by the status record.
		ivjLDataset.setText(status.getDestinationDataset());
		s = ""; //$NON-NLS-1$
		// Disposition codes map 1 to Append, 2 to Overwrite and 3 to New; other values leave the
		// label blank.
		if (status.getDisposition() == 3)
		{
			s = resNLSB1.getString("New"); //$NON-NLS-1$
		}
		if (status.getDisposition() == 1)
		{
			s = resNLSB1.getString("Append"); //$NON-NLS-1$
		}
		if (status.getDisposition() == 2)
		{
			s = resNLSB1.getString("Overwrite"); //$NON-NLS-1$
		}
		ivjLDisposition.setText(s);

		// Get activation information only if an output buffer destination is known
		if (!opBuffer.equals(TEXT_NOTAVAILABLE))
		{
			// lines stays 0 until execute returns, so the catch block below appends nothing when
			// execute itself throws.
			int lines = 0;
			String commandResult = ""; //$NON-NLS-1$
			DB2Command cmd = null;
			try
			{
				// The destination chosen above goes into the command text as is, and the command
				// runs through the frame's host session.
				cmd = getSession().createDB2Command("-display trace detail(*) dest(" + opBuffer + ")"); //$NON-NLS-1

				lines = cmd.execute();

				// Each result line gets a trailing newline, so three lines give three line breaks
				// in the activation text.
				for (int i = 0; i < lines; i++)
				{
					commandResult = commandResult + cmd.getResult(i) + "\n"; //$NON-NLS-1$
				}
				ivjTFAct.setText(commandResult);
			}
			catch (HostConnectionException hce)
			{
				// return code 4 with reason code 13 is not reported as an error
				if (hce.getReturnCode() == 4 && hce.getReasonCode() == 13)
				{
					// Shows whatever lines were counted, the same way as a normal result.
					for (int i = 0; i < lines; i++)
					{
						commandResult = commandResult + cmd.getResult(i) + "\n"; //$NON-NLS-1$
					}
					ivjTFAct.setText(commandResult);
				}
				else
				{
					// Any other host error sets the activation text from what was collected and is
					// passed to handleException rather than rethrown from this catch.
					ivjTFAct.setText(commandResult);
					handleException(hce);
				}
			}
		}

		//********
		//Get the log messages of the address space
		//********
		String messages[] = new String[0];
		if (aSlot.getStatus() != 110)
		{
			// Log messages come from the address space, not from the slot model.
			messages = iSlot.receiveLogMessages();

		}
		String allMessages = ""; //$NON-NLS-1$
		for (int i = 0; i < messages.length; i++)
		{
			// NUL characters become blanks before display. Every message must be at least 11
			// characters long for the substring calls below.
			messages[i] = messages[i].replace('\000', ' ');
			String text = ""; //$NON-NLS-1$
			// Builds a prefix from the first 11 characters. If character 8 is printable (33 to
			// 126), the first 8 are kept; otherwise the first 7 plus two blanks are kept.
			// Character 8 itself is never shown. Example: "ABCDEFGH!xyTEXT" gives "ABCDEFGH",
			// while "ABCDEFGH xyTEXT" gives "ABCDEFG" and two blanks.
			if (messages[i].substring(8, 9).toCharArray()[0] >= 33 && messages[i].substring(8, 9).toCharArray()[0] <= 126)
			{
				text = text + messages[i].substring(0, 8);
			}
			else
			{
				// no printable character at position 8: take the first 7 characters and pad with blanks
				text = text + messages[i].substring(0, 7) + "  "; //$NON-NLS-1$
			}
			// Characters 9 and 10 are each copied if printable and replaced by a blank otherwise,
			// so a space or control character there shows as a blank.
			if (messages[i].substring(9, 10).toCharArray()[0] >= 33 && messages[i].substring(9, 10).toCharArray()[0] <= 126)
			{
				text = text + messages[i].substring(9, 10);
			}
			else
			{
				text = text + " "; //$NON-NLS-1$
			}
			if (messages[i].substring(10, 11).toCharArray()[0] >= 33 && messages[i].substring(10, 11).toCharArray()[0] <= 126)
			{
				text = text + messages[i].substring(10, 11);
			}
			else
			{
				text = text + " "; //$NON-NLS-1$
			}

			if (text.length() < 10)
			{
				String pad = "          "; //$NON-NLS-1$
				text = text + pad.substring(0, 10 - text.length());
			}
			// The rest from index 11 is appended unchanged, giving "ABCDEFGHxyTEXT" for the first
			// example above.
			allMessages = allMessages + text + messages[i].substring(11) + "\n";
		}
		// Replaces the whole messages page on each update rather than appending to it.
		ivjTFMessages.setText(allMessages);

		//********
		//Get the trace command
		//********
		String[] commands = status.getTraceCommands();
		// A null command array leaves commLen at 0, so the trace page keeps its previous text.
		int commLen = 0;

		if (commands != null)
		{
			commLen = commands.length;
		}
		// Concatenates all commands into element 0 of the array it received, separated by
		// newlines. Example: {"A","B","C"} leaves "A\nB\nC" in element 0.
		for (int i = 1; i < commLen; i++)
		{
			commands[0] = commands[0] + "\n" + commands[i]; //$NON-NLS-1$
		}
		if (commands != null)
		{
			ivjTFTrace.setText(commands[0]);
		}

		// Only moves away from the activation page when that page is the one showing, so a page
		// the user picked is otherwise kept.
		if (ivjTab.getSelectedComponent().equals(ivjPage1)) // only do this if we're on the first page
		{
			// The activation text can be empty, for example when the command was skipped on the
			// first update or its execute call threw; the messages page is then brought forward
			// instead.
			if (ivjTFAct.getText().length() == 0)
			{
				ivjTab.setSelectedComponent(ivjPage2);
			}
		}

		//re-enable the refresh button
		ivjPBRefresh.setEnabled(true);
		// deactivation is possible while collecting, waiting for the start condition or terminating
		boolean canBeDeactivated =
			iSlotModel.getStatus() == 102
				|| iSlotModel.getStatus() == 104
				|| iSlotModel.getStatus() == 105;

		// Reads the status from the model field rather than the aSlot parameter; both callers in
		// this class pass iSlotModel.
		ivjPBDeactivate.setEnabled(canBeDeactivated);
		// The cursor is reset last, after every host call above has finished.
		setWaitMousePointer(false);
	}
}
