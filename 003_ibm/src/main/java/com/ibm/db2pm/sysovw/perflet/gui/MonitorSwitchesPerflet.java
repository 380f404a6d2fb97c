/*
 * Shows one toggleable KPI per monitor switch of a subsystem and lets the user turn each switch on
 * or off through a background activation thread. When KPI components are built, createKPIComponent
 * re-reads two bitmask integers from persistence. One holds the switch states seen at the last
 * save, the other the states the user last set, and both are handed to each MonitorSwitchKPI.
 * storeSettings later folds the live KPI states back into the same two integers, stored under the
 * subsystem logic name plus a suffix within the SystemOverview frame's persistence key.
 * MonitorKPIAction links a KPI's buttons to the switch change and records the outcome as that
 * KPI's saved state.
 */
package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.InvalidPE_ProductID_Exception;
import com.ibm.db2pm.services.misc.PE_Product_ID;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.MonitorSwitchActivationThread;
import com.ibm.db2pm.services.model.MonitorSwitchType;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.thread.AbstractNotifyingThread;
import com.ibm.db2pm.services.model.thread.ThreadListener;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;
import com.ibm.db2pm.sysovw.perflet.model.meta.BaseKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * This specialized perflet contains monitor switch KPIs.
 * A monitor switch KPI displays the current state of a monitor switch and
 * provides the GUI to activate/deactivate the monitor switch.
 * 
 * The states of the switches are saved into persistence:
 * -The stored states of all monitor switches ("_STOREDMONSWITCHSTATE")
 * -The last states of all monitor switches ("_LASTMONSWITCHSTATE")
 * 
 * For each switch, a saved state is kept. This state is ON or OFF and indicates
 * whether the switch was activated or deactivated the last time the user changed
 * the switch. In case the user hasn't changed a switch yet, this state is UNKOWN.
 * 
 */
public class MonitorSwitchesPerflet extends SimplePerflet {

	private static final String COPYRIGHT =
		new String( "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n");

	static {
		if ( MonitorSwitchesPerflet.COPYRIGHT != MonitorSwitchesPerflet.COPYRIGHT ) {
			System.out.println( MonitorSwitchesPerflet.COPYRIGHT );
		}
	}

	/**
	 * Property name whose change events trigger the server version check that decides whether
	 * switch buttons are offered.
	 */
	private static final String SUBSYS_PROP_CONNECTED = "connected";
	private static final String NEWLINE = "\r\n";

	private static final String PERSKEY_STORED_SWITCHSTATE = "_STOREDMONSWITCHSTATE"; //$NON-NLS-1$
	private static final String PERSKEY_LAST_SWITCHSTATE = "_LASTMONSWITCHSTATE"; //$NON-NLS-1$

	private static final String OPM_WARNING_MESSEAGE = "CHANGE_OF_OPM_SERVER_MONITORING_SWITCHES_MAY_AFFECT_OPM_WEB_CONSOLE"; //$NON-NLS-1$

	/** containing the saved ToggableKPIState for each monitor switch type */
	private HashMap storedSwitchStatesMap;
	/** last monitor switch states of the subsystem as read from persistence */
	private Integer lastSwitchStates;
	/** the persistence key (the one of the system overview frame) */
	private String persistenceKey;
	
	public MonitorSwitchesPerflet(PerfletConfiguration perfletCfg, String subsystemLogicName) {
		super(perfletCfg, subsystemLogicName);
	}
	
	@Override
	protected JComponent createKPIComponent(BaseKPIMeta km) {
		
		// Runs for every KPI built, so the stored and last states are reloaded from persistence
		// and the map is rebuilt each time.
		restoreSwitchStates();
		
		JComponent comp = null;
		// Only KPI meta data with at least one counter becomes a switch KPI; anything else falls
		// through to the default component below.
		if (km instanceof KPIMeta && ((KPIMeta) km).getKPICounterCount() > 0) {
				
			String subname = getSubsystemLogicName();
			// May be null when every counter is one of the two skipped IDs.
			String cid = getMonSwitchCounterId((KPIMeta) km);
			comp = new MonitorSwitchKPI((KPIMeta) km);
			{
				// The saved state is looked up in the map by this type; a null type, or one not
				// among all switch types, gives a null saved state.
				MonitorSwitchType t = MonitorSwitchType.getMonitorSwitchTypeForId(cid);
				((MonitorSwitchKPI) comp).setMonitorSwitchType(t);
				((MonitorSwitchKPI) comp).setLastState(lastSwitchStates);	
				((MonitorSwitchKPI) comp).setSavedState((ToggableKPI.ToggableKPIState)storedSwitchStatesMap.get(t));
			}			
			((ToggableKPI) comp).addActionListener(new MonitorKPIAction(subname, cid, (MonitorSwitchKPI)comp));
			// The listener is only added when the subsystem is already known here; otherwise this
			// component never re-evaluates its buttons.
			Subsystem system = Subsystem.getSubsystemList().get(subname);
			final ToggableKPI tkpi = (ToggableKPI) comp;

			if (system != null) {
				system.addPropertyChangeListener(new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent event) {
						if (SUBSYS_PROP_CONNECTED.equals(event.getPropertyName())) {
							// On every connected-property change the server product ID is compared
							// with a fixed ID, and buttons are used only when the server ID is
							// equal or higher; a null ID leaves the current setting untouched.
							PE_Product_ID id = system.getPE_Server_Product_ID_UWO();
							if ( id != null) {
								try {
									PE_Product_ID cmpID = new PE_Product_ID("2.2.3.0.1"); //$NON-NLS-1$
									tkpi.setUseButtons(id.compareTo(cmpID) >= 0);
								} catch (InvalidPE_ProductID_Exception ex) {
									// should not occur, set buttons disabled
									TraceRouter.printStackTrace(4096, ex);
									// The compared ID is a constant string, so a parse failure is
									// unexpected; buttons are then turned off.
									tkpi.setUseButtons(false);
								}
							}
						}
					}
				});
			}
		}

		// Covers meta data that is not a KPIMeta and meta data without counters.
		if (comp == null) {
			comp = super.createKPIComponent(km);
		}

		return comp;
	}
	
	/**
	 * Returns the first counter ID, in counter order, that is not one of the two excluded IDs, or
	 * null when none remain; counters DBM29D, X, Y give X.
	 */
	private String getMonSwitchCounterId(KPIMeta km)  {
		String cid = null;
		for (int i=0; i<km.getKPICounterCount(); i++) {
			String id = km.getKPICounter(i).getCounterID();
			if (!"DBM29D".equals(id) && !"DBMC29".equals(id)) { //$NON-NLS-1$ //$NON-NLS-2$
				cid = id;
				break;		
			}
		}				
		return cid;
	}
	
	/**
	 * Computed once and cached; the key of the last SystemOverview frame found wins, and with no
	 * such frame the empty string is cached and used for all later reads and writes.
	 */
	private String getPersistenceKey() {
		if (persistenceKey == null) {
			persistenceKey = ""; //$NON-NLS-1$
			Iterator fr = PMFrame.getAllFrames();
			while (fr.hasNext()) {
				Object o = fr.next();
				if (o instanceof SystemOverview) {
					persistenceKey = ((PMFrame)o).getFrameKey().getPersistencyKey();
				}
			}
		}
		return persistenceKey;
	}
	
	/**
	 * The stored-state bitmask is expanded into per-type ON, OFF or UNKOWN entries, while the
	 * last-state bitmask stays a raw Integer passed to each KPI unchanged.
	 */
	private void restoreSwitchStates() {
		String sKey = new StringBuilder(String.valueOf(getSubsystemLogicName())).append(MonitorSwitchesPerflet.PERSKEY_STORED_SWITCHSTATE).toString();
		String lKey = new StringBuilder(String.valueOf(getSubsystemLogicName())).append(MonitorSwitchesPerflet.PERSKEY_LAST_SWITCHSTATE).toString();
		// Either value is null when nothing has been saved under that key yet.
		Integer storedState = (Integer) PersistenceHandler.getPersistentObject(getPersistenceKey(), sKey);
		lastSwitchStates = (Integer) PersistenceHandler.getPersistentObject(getPersistenceKey(), lKey);
		MonitorSwitchType[] t = MonitorSwitchType.getAllMonitorSwitchTypes();
		storedSwitchStatesMap = new HashMap();
		fillSwitchStateMap(storedSwitchStatesMap, storedState, t);
	}

	/**
	 * Switch states are written before the superclass saves its own settings.
	 */
	@Override
	public void storeSettings() {
		storeSwitchStates();
		super.storeSettings();		
	}
	
	/**
	 * Builds two bitmasks from the switch KPIs among this panel's direct children: lstate sums the
	 * bitmask of each switch whose current state is ON, sstate that of each switch whose saved
	 * state is ON. For example, ON switches with bitmasks 1 and 4 give 5.
	 */
	private void storeSwitchStates() {
		int lstate = 0;
		int sstate = 0;
		int cnt = getComponentCount();
		// clear the map
		storedSwitchStatesMap.clear();
		// Stays false when every saved state is UNKOWN; the stored key is then deleted instead of
		// written, so the next restore yields UNKOWN for every type rather than OFF.
		boolean saveSavedState = false;		
		for (int i=0; i<cnt; i++) {
			Component c = getComponent(i);
			if (c instanceof MonitorSwitchKPI) {
				MonitorSwitchKPI mkpi = (MonitorSwitchKPI) c;
				if (mkpi.getState() == ToggableKPI.ToggableKPIState.ON) {
					lstate += mkpi.getMonitorSwitchType().getMonitorSwitchBitmask();
				}
				if (mkpi.getSavedState() != ToggableKPI.ToggableKPIState.UNKOWN) {
					saveSavedState = true;
					if (mkpi.getSavedState() == ToggableKPI.ToggableKPIState.ON) {						
						sstate += mkpi.getMonitorSwitchType().getMonitorSwitchBitmask();
					}
				}
				
			}
		}
		// The last-state value is always written, 0 when no switch is ON.
		PersistenceHandler.setPersistentObject(getPersistenceKey(), new StringBuilder(String.valueOf(getSubsystemLogicName())).append(MonitorSwitchesPerflet.PERSKEY_LAST_SWITCHSTATE).toString(), new Integer(lstate));
		if (saveSavedState) {
			PersistenceHandler.setPersistentObject(getPersistenceKey(), new StringBuilder(String.valueOf(getSubsystemLogicName())).append(MonitorSwitchesPerflet.PERSKEY_STORED_SWITCHSTATE).toString(), new Integer(sstate));
		} else {
			PersistenceHandler.deletePersistentObject(getPersistenceKey(), new StringBuilder(String.valueOf(getSubsystemLogicName())).append(MonitorSwitchesPerflet.PERSKEY_STORED_SWITCHSTATE).toString());
		}
	}
	
	/**
	 * With state 5, a type whose bitmask is 4 gets ON (5 & 4 = 4) and one whose bitmask is 2 gets
	 * OFF; a null state marks every type UNKOWN.
	 */
	private void fillSwitchStateMap(HashMap map, Integer state, MonitorSwitchType[] types) {
		for (int i=0; i<types.length; i++) {
			if (state == null) {
				map.put(types[i], ToggableKPI.ToggableKPIState.UNKOWN);
			} else if ((state.intValue() & types[i].getMonitorSwitchBitmask()) != 0) {
				map.put(types[i], ToggableKPI.ToggableKPIState.ON);
			} else {
				map.put(types[i], ToggableKPI.ToggableKPIState.OFF);
			}
		}
	}
	
	/**
	 * Asks a yes/no question with a warning icon and returns the numeric answer to the caller,
	 * which treats 1 as declining.
	 */
	private int showOPMWarningMessageBox() {
		MessageBox monitorMsgBox = new MessageBox();
		String warningMessage = NLSMgr.get("com.ibm.db2pm.end2end.nls.End2EndNLS_OPM").getStringSafely(MonitorSwitchesPerflet.OPM_WARNING_MESSEAGE); //$NON-NLS-1$
		monitorMsgBox.setThreadLess(true);
		return monitorMsgBox.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING, warningMessage);
	}
		
 	/**
 	 * One instance per switch KPI acts both as the button listener and as listener of the
 	 * activation thread it starts, so im_activation carries the requested direction from the click
 	 * to the termination callback.
 	 */
 	private class MonitorKPIAction implements ActionListener, ThreadListener {
		private String im_subsystemName;
		private String im_counterId;
		private MonitorSwitchKPI im_kpi;
		/**
		 * Null until the first click; threadTerminated only sets ON or OFF when it is set.
		 */
		private Boolean im_activation = null;
		
		private MonitorKPIAction(String subsystemName, String counterId, MonitorSwitchKPI kpi) {
			this.im_subsystemName = subsystemName;
			this.im_counterId = counterId;
			this.im_kpi = kpi;
		}

		/**
		 * The action command "ON" requests activation; any other command requests deactivation.
		 */
		public void actionPerformed(ActionEvent event) {
			if ("ON".equals(event.getActionCommand())) { //$NON-NLS-1$
				im_activation = Boolean.valueOf(true);
			} else {
				im_activation = Boolean.valueOf(false);
			}
			// The request is dropped if the matching button of the KPI is not enabled.
			if ((im_activation && im_kpi.isOnEnabled()) || (!im_activation && im_kpi.isOffEnabled())) {
				// Only logged-on subsystems are looked up, so a click for a subsystem that is not
				// logged on does nothing.
				Subsystem mysub = Subsystem.getLoggedOnSubsystemList().get(im_subsystemName);
				if (mysub == null) {
					return;
				}
				if (mysub.isOPMServer()) {
					int answer = showOPMWarningMessageBox();
					// the user declined the warning
					if (answer == 1) {
						return;
					}
				}
				// The KPI is disabled and cleared before the thread starts, so it shows no stale
				// value while the switch changes.
				im_kpi.setEnabled(false);
				im_kpi.clear();
				// find switchtype with this counterID!
				MonitorSwitchType tp = MonitorSwitchType.getMonitorSwitchTypeForId(im_counterId);
				if (tp == null) {
					throw new NullPointerException();
				}
				// The change runs on its own thread; its result arrives in threadTerminated.
				MonitorSwitchActivationThread thr = new MonitorSwitchActivationThread(mysub, tp, im_activation);
				thr.addThreadListener(this);
				thr.start();
			}
		}

		public void threadStarted(AbstractNotifyingThread thread) {
		}

		/**
		 * An exception or an unsuccessful result is shown in a message box parented to the
		 * enclosing JFrame and resets the saved state to UNKOWN, so storeSwitchStates leaves that
		 * switch out of the stored bitmask; on success the saved state follows the requested
		 * direction.
		 */
		public void threadTerminated(AbstractNotifyingThread thread, Exception exception) {
			if (exception != null) {
				MessageBox mb = new MessageBox(GUIUtilities.findFirstParentContainer(MonitorSwitchesPerflet.this, JFrame.class));
				mb.showMessageBox(exception.getLocalizedMessage());
				im_kpi.setSavedState(ToggableKPI.ToggableKPIState.UNKOWN);
			} else {
				if (!((MonitorSwitchActivationThread) thread).isSuccess()) {
					StringBuffer buf = new StringBuffer();
					// Each result line is followed by CR LF in the message text.
					String[] res = ((MonitorSwitchActivationThread) thread).getResult();
					for (int i=0; i<res.length; i++) {
						buf.append(res[i]);
						buf.append(MonitorSwitchesPerflet.NEWLINE);
					}
					MessageBox mb = new MessageBox(GUIUtilities.findFirstParentContainer(MonitorSwitchesPerflet.this, JFrame.class));
					mb.showMessageBox(buf.toString());
					im_kpi.setSavedState(ToggableKPI.ToggableKPIState.UNKOWN);					
				} else {
					if (im_activation != null) {
						if (im_activation.booleanValue()) {
							im_kpi.setSavedState(ToggableKPI.ToggableKPIState.ON);
						} else {
							im_kpi.setSavedState(ToggableKPI.ToggableKPIState.OFF);
						}
					}
				}
			}
		}
		
 	}
	
}
