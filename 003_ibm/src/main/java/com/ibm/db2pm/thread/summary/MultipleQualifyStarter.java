/*
 * Shows a modal qualify dialog for a subsystem, restores the qualifier counters last saved for it,
 * and on OK saves the chosen counters, notifies listeners and opens or raises the Thread Summary
 * window. The dialog-showing constructors fill uid first, since its persistence key names both
 * stored entries, then call initialize. initialize builds a BaseController, wires it into the
 * dialog's two panels, decodes the saved "kind:name:value" strings into counters and shows the
 * dialog. actionPerformed encodes the counters back into the same format, and an empty selection
 * deletes both stored entries instead. The constructors taking enableFilter only store the
 * status-line flag and show nothing.
 */
package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.toolbar.CONST_TOOLB;
import com.ibm.db2pm.thread.model.ServerInformation;
import com.ibm.db2pm.thread.model.ThreadConst;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.StringTokenizer;

public class MultipleQualifyStarter
implements ActionListener, CONST_TOOLB, ThreadConst {

    private PMFrame parentFrm = null;
    private String xmlFileName = null;
    /**
     * Server details keyed by name; only "PMSERVER_OS" is read here, and the map is passed on
     * unchanged to ThreadSummary.
     */
    private HashMap sysInfo = null;
	private QualifyWindow aMultiQualifyDialog;
	private Subsystem currentSubsystem = null;
    private BaseController dataCtrl = null;
    /**
     * Qualifiers shared by both paths: initialize fills it from the stored strings, and
     * actionPerformed replaces it with the dialog's list on OK.
     */
    private Counter[] qualifyCounters = null;
    /**
     * Identity with function "DGOKTHSU" and no parent; its persistence key suffixes every stored
     * entry, so constructors must fill it before anything reads or writes those entries.
     */
    private ThreadUIDModel uid = new ThreadUIDModel();

    /**
     * Head of the AWTEventMulticaster chain built by addActionListener; null while no listener is
     * registered.
     */
    protected transient ActionListener aActionListener = null;

	/**
	 * Leaves every field at its default and shows no dialog.
	 */
	public MultipleQualifyStarter() {
	}

	@Deprecated
	public MultipleQualifyStarter(Subsystem aSubstystem) {

		currentSubsystem = aSubstystem;
        uid.setUser(currentSubsystem.getUserID());
        uid.setFunction("DGOKTHSU");
        uid.setParent(null);
        uid.setSubsystem(currentSubsystem.getName());

		initialize();
	}

	@SuppressWarnings("rawtypes")
	public MultipleQualifyStarter(Subsystem aSubstystem, HashMap systemInfo) {
        currentSubsystem = aSubstystem;
        uid.setUser(currentSubsystem.getUserID());
        uid.setFunction("DGOKTHSU");
        uid.setParent(null);
        uid.setSubsystem(currentSubsystem.getName());
        // sysInfo must be set before initialize, which picks the definition file from its
        // PMSERVER_OS entry.
        sysInfo = systemInfo; 
		initialize();
	}

	@SuppressWarnings("rawtypes")
	public MultipleQualifyStarter(Subsystem aSubsystem, HashMap systemInfo, PMFrame parent) {
        currentSubsystem = aSubsystem;
        uid.setUser(currentSubsystem.getUserID());
        uid.setFunction("DGOKTHSU");
        uid.setParent(null);
        uid.setSubsystem(currentSubsystem.getName());
        sysInfo = systemInfo; 
        // Only this constructor sets parentFrm, which becomes the parent of the Thread Summary
        // window opened on OK.
        parentFrm = parent;
		initialize();
	}
	
	@Deprecated
	public MultipleQualifyStarter(Subsystem aSubstystem, boolean enableFilter) {
		this.currentSubsystem = aSubstystem;
        uid.setUser(currentSubsystem.getUserID());
        uid.setFunction("DGOKTHSU");
        uid.setParent(null);
        uid.setSubsystem(currentSubsystem.getName());

		// Writes only the status-line flag as the string "true" or "false"; dataCtrl and the
		// dialog stay null because initialize is not called.
		if (enableFilter)
			PersistenceHandler.setPersistentObject(
			    uid.getFunction(), "statusline_qualify.enable" + uid.getPersistencyKey(), "true");
		else
			PersistenceHandler.setPersistentObject(
                uid.getFunction(), "statusline_qualify.enable" + uid.getPersistencyKey(), "false");
	}

	@SuppressWarnings("rawtypes")
	public MultipleQualifyStarter(Subsystem aSubstystem, boolean enableFilter, HashMap systemInfo) {
        this.currentSubsystem = aSubstystem;
        uid.setUser(currentSubsystem.getUserID());
        uid.setFunction("DGOKTHSU");
        uid.setParent(null);
        uid.setSubsystem(currentSubsystem.getName());

        if (enableFilter)
            PersistenceHandler.setPersistentObject(
                uid.getFunction(), "statusline_qualify.enable" + uid.getPersistencyKey(), "true");
        else
            PersistenceHandler.setPersistentObject(
                uid.getFunction(), "statusline_qualify.enable" + uid.getPersistencyKey(), "false");
        sysInfo = systemInfo;
	}

	/**
	 * Reacts only to an "OK" command from a QualifyWindow; other sources and commands are ignored.
	 * A non-empty list is saved, forwarded and followed by the Thread Summary window; a null or
	 * empty list deletes both stored entries so the next dialog restores no qualifiers.
	 */
	@SuppressWarnings("rawtypes")
    public void actionPerformed(ActionEvent aEvent) {

		Counter pCounter = null;
		String[] persObject = null;
		if (aEvent.getSource() instanceof QualifyWindow)
			if (aEvent.getActionCommand().equals("OK")) {

				qualifyCounters = ((QualifyWindow) aEvent.getSource()).getQualList();
	            if ((qualifyCounters != null) && (qualifyCounters.length > 0)) {
	                //counterKind --> s: StringCounter
	                //counterKind --> i: IntCounter
	                //counterKind --> b: BinaryCounter
					persObject = new String[qualifyCounters.length];
					// Each counter becomes "kind:name:value"; a BinaryCounter keeps only its first
					// byte as a signed decimal, so a byte of 200 unsigned is saved as
					// "b:NAME:-56". A counter of none of the three types leaves a null slot.
					for (int idx = 0; idx < qualifyCounters.length; idx++) {
						pCounter = qualifyCounters[idx];
						if (pCounter instanceof StringCounter)
							persObject[idx] = new StringBuilder("s:").append(((StringCounter) pCounter).getName()).append(":").append(((StringCounter) pCounter).getValue()).toString();
						if (pCounter instanceof IntCounter)
							persObject[idx] = new StringBuilder("i:").append(((IntCounter) pCounter).getName()).append(":").append(((IntCounter) pCounter).getValue()).toString();
						if (pCounter instanceof BinaryCounter)
							persObject[idx] = new StringBuilder("b:").append(((BinaryCounter) pCounter).getName()).append(":").append(((BinaryCounter) pCounter).getValue()[0]).toString();
					}
					// Both entries use the field uid's key, not the local uid made below, so they
					// match what initialize reads.
					PersistenceHandler.setPersistentObject(uid.getFunction(), new StringBuilder("tabletoolbar.qualify").append(uid.getPersistencyKey()).toString(), persObject);
					PersistenceHandler.setPersistentObject(uid.getFunction(), new StringBuilder("statusline_qualify.enable").append(uid.getPersistencyKey()).toString(), "true");

	                // Firing the event
	                {
	                    if (aActionListener != null) {
	                        // The original event, with the QualifyWindow as source, goes to every
	                        // listener chained by addActionListener.
	                        aActionListener.actionPerformed(aEvent);
	                    }
	                }

	                // Start Threadsummary
	                {
                        TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL, "SystemOverview opens the Thread Summary Window");
                        ThreadSummary aThread = null;
                        // This local uid shadows the field; it adds the parent frame and help ID
                        // "THRS" that identify the summary window.
                        ThreadUIDModel uid = new ThreadUIDModel();
                        uid.setUser(this.currentSubsystem.getUserID());
                        uid.setFunction("DGOKTHSU");
                        uid.setParent(this.parentFrm);
                        uid.setSubsystem(this.currentSubsystem.getName());
                        uid.setHelpID("THRS");

                        // A non-null result is an open frame for this uid; it is de-iconified and
                        // raised instead of opening a second ThreadSummary.
                        PMFrame obj = PMFrame.getFrame(uid);

                        if (obj == null) {

                            aThread = new ThreadSummary(uid, this.currentSubsystem, this.sysInfo);
                            aThread.setVisible(true);
                        } else {

                            obj.setState(Frame.NORMAL);
                            obj.toFront();
                        }
	                }
					return;
				} // End anzahl Qualifiers > 0
				PersistenceHandler.deletePersistentObject(uid.getFunction(), new StringBuilder("tabletoolbar.qualify").append(uid.getPersistencyKey()).toString());
				PersistenceHandler.deletePersistentObject(uid.getFunction(), new StringBuilder("statusline_qualify.enable").append(uid.getPersistencyKey()).toString());
				return;
	        }
	}

    public void addActionListener(ActionListener aListener) {
        // AWTEventMulticaster.add returns the new listener alone when the chain is null, and
        // adding the same listener twice makes it receive each event twice.
        aActionListener = AWTEventMulticaster.add(aActionListener, aListener);
    }

    /**
     * Shows the dialog modally, so the constructor returns only after the dialog closes and any OK
     * has been handled in actionPerformed. Any Throwable, such as a non-numeric stored value for
     * an "i" or "b" entry, goes to the hidden frame's handler and the dialog is not shown; the
     * frame is disposed on both paths.
     */
    @SuppressWarnings("rawtypes")
    private void initialize() {

        ServerInformation dcInfo = new ServerInformation();
        // A hidden frame serves only as the dialog's owner and exception handler.
        PMFrame qFrame = new PMFrame();

        try {
            if(sysInfo != null) {
                // A missing PMSERVER_OS entry yields "db2_null_threadsummary", since string
                // concatenation turns null into "null".
                this.xmlFileName = "db2_" + (String)sysInfo.get("PMSERVER_OS") + "_threadsummary";
            } else {
                this.xmlFileName = "db2_zos_threadsummary";
            }

            dataCtrl = new BaseController(null, this, currentSubsystem.getSessionPool(), this.xmlFileName);
            dataCtrl.setMonitoredObject(currentSubsystem.getMemberName());
            dataCtrl.setRefresh(true);
            dataCtrl.setProcessingMode(68);
            dcInfo.setDsgInformation(dataCtrl.getDataSourceInformation());

            aMultiQualifyDialog = new QualifyWindow(qFrame, currentSubsystem);
            aMultiQualifyDialog.addActionListener(this);
            // Both panels share this one controller, which also supplies the counter templates
            // when saved criteria are decoded.
            aMultiQualifyDialog.getMultiQualifyP().counterMapController = dataCtrl;
            aMultiQualifyDialog.getMultiQualifyT().counterMapController = dataCtrl;
            // substring(1) drops the first character of the version string; an empty version
            // string throws StringIndexOutOfBoundsException into the catch below.
            aMultiQualifyDialog.buildFilterListFromFile(Integer.valueOf(dcInfo.getReleaseOfDataSource()), dcInfo.getVersionOfDB2().substring(1));


            String[] criteria = (String[]) PersistenceHandler.getPersistentObject(uid.getFunction(), new StringBuilder("tabletoolbar.qualify").append(uid.getPersistencyKey()).toString());
            if ((criteria != null) && (criteria.length > 0)) {

                //counterKind --> s: StringCounter
                //counterKind --> i: IntCounter
                //counterKind --> b: BinaryCounter
                qualifyCounters = new Counter[criteria.length];
                int idx = 0;
                Counter newCounter = null;

                while(idx < criteria.length) {

                    // A single null entry discards every counter decoded so far and stops
                    // decoding, so setQualList is skipped.
                    if(criteria[idx] == null) {
                        qualifyCounters = null;
                        break;
                    }

                    // StringTokenizer splits kind and name on ':' and skips empty tokens; the value
                    // is the rest of the entry. A name that contains ':' shifts the fields, and an
                    // empty value leaves qualifyCounters[idx] null.
                    StringTokenizer strTokenizer = new StringTokenizer(criteria[idx], ":");
                    int counter = 1;
                    String value;
                    String counterKind = "";

                    while(strTokenizer.hasMoreElements()) {
                        switch(counter) {
                            case 1: //counterKind
                                counterKind = (String)strTokenizer.nextElement();
                                counter++;
                                break;

                            case 2: //counterName
                                value = (String)strTokenizer.nextElement();
                                newCounter = dataCtrl.getCounterTemplate(value);
                                counter++;
                                break;

                            case 3: //counterValue
                                // nextToken("") switches to no delimiters and returns the rest of
                                // the entry, which still starts with the ':' after the name;
                                // substring(1) removes it, so "i:NAME:5" yields "5" and leaves no
                                // more tokens.
                                value = strTokenizer.nextToken("").substring(1);

                                if(counterKind.equals("s")) {
                                    qualifyCounters[idx] = new StringCounter(newCounter, value);
                                }
                                if(counterKind.equals("i")) {
                                    qualifyCounters[idx] = new IntCounter(newCounter, Integer.valueOf(value).intValue());
                                }
                                if(counterKind.equals("b")) {
                                    byte[] newData = new byte[1];
                                    newData[0] = Integer.valueOf(value).byteValue();
                                    // The restored binary counter holds one byte: "-56" gives
                                    // Integer -56 and byte -56, the same byte that actionPerformed
                                    // saved.
                                    BinaryCounter qualCounter = new BinaryCounter(newCounter.getName(), newCounter.getID(), (short) 64,newData);
                                    qualCounter.setIgnoreType(true);
                                    qualifyCounters[idx] = qualCounter;
                                }
                                break;

                            default:
                                //should't happen, but wait...
                                break;
                        }
                    }
                    idx++;
                }
            }

            // Null slots left by unknown kinds or empty values reach setQualList as they are.
            if(qualifyCounters != null) {
                aMultiQualifyDialog.setQualList(qualifyCounters);
            }

            aMultiQualifyDialog.setModal(true);
            aMultiQualifyDialog.setVisible(true);
        }
        catch (Throwable exp) {
            qFrame.handleExceptionPublic(exp);
        }
        qFrame.dispose();
	}

	public void removeActionListener(ActionListener aListener) {
		// The null check skips removal when no listener has been added; removing an unregistered
		// listener leaves the chain unchanged.
		if (aActionListener != null)
			aActionListener = AWTEventMulticaster.remove(aActionListener, aListener);
	}

}
