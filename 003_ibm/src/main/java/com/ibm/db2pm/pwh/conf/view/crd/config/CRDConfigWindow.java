/*
 * Builds and runs the editing window for one trace configuration. setupCRDConfigurationWindow
 * stores the configuration and its manager, then initialize loads the IFCID descriptor document,
 * adds four panels to a tabbed pane and restores the tab last shown. The OK button runs ok(),
 * which checks the panels in a fixed order and throws CRDPMException for the first inconsistent
 * one; handleException then selects that tab, shows the message and focuses the faulty field.
 * Otherwise apply() copies each panel into the configuration and saves it through the manager.
 * TabChangeHandler regenerates trace commands when the trace tab is shown, and dispose saves the
 * selected tab index for the next opening.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.crd.config.NLSCRD;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.pwh.conf.view.crd.model.TraceCommandGenerator;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//////////////////////////////////////////////////////////////////////
//
// DESCRIPTION      : Create the main window of CRD configuration.
//
///////////////////////////////////////////////////////////////////////


public class CRDConfigWindow extends PMFrame
                             implements CRDConst, ActionListener, KeyListener {

   /**
    * Supplies the tooltip and label texts of the OK, Cancel and Help buttons.
    */
   private static ResourceBundle resNLSB1 = ResourceBundle.
                                            getBundle("com.ibm.db2pm.services.nls.NLSB1");

   /**
    * Routes button clicks and the window-closing event; keyPressed also feeds it synthetic events
    * for the Enter key.
    */
   IvjEventHandler ivjEventHandler = new IvjEventHandler();

  // The Configuration object.
  private CRDConfiguration iConfig = null;
  private CRDConfiguration theCRDConfiguration = null;

  // The filter panel.
  private FilterPanel iFilterPanel = null;

  // The Data Selection Panel, which displays the tree with the IFCIDs.
  public SelectIFCIDPanel iIFCIDPanel = null;

  // The StopCondition.
  private StopCondition aStopCondition = null;

  // The DB2 Command panel.
  private DB2Command aDB2Command = null;

  // Tab StopCondition, Qualification/Filter, IFCIDs, DB2 Command
  private JTabbedPane ivjTab = null;

  private static final String COPYRIGHT =
    "(C) Copyright Example Corp. 1985, 2006";

  public PeriodicExceptionDialog aPerXDialog = null;
  private JButton ivjPBOK = null;
  private JPanel ivjPButtons = null;
  /**
   * Set before initialize runs, which registers this window as its action listener; apply saves
   * through it, and dispose clears it.
   */
  private CRDConfigurationManager aConfigManager = null;
  private JButton ivjPBCancel = null;
  private JButton ivjPBHelp = null;
  private JPanel ivjMainPanel = null;

/**
 * Compares each event source with the lazily created buttons; because every getter returns its
 * cached instance, the identity test works. Cancel disposes the window, Help calls getPanelHelp
 * and OK runs ok().
 */
class IvjEventHandler implements ActionListener, WindowListener {
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == CRDConfigWindow.this.getPBCancel()) connEtoM1(e);
		if (e.getSource() == CRDConfigWindow.this.getPBHelp()) connEtoM2(e);
		if (e.getSource() == CRDConfigWindow.this.getPBOK()) connEtoM3(e);
  };
	public void windowActivated(WindowEvent e) {};
	public void windowClosed(WindowEvent e) {};
	/**
	 * The default close operation is DO_NOTHING_ON_CLOSE, so the frame closes only because this
	 * handler disposes it.
	 */
	public void windowClosing(WindowEvent e) {
    if (e.getSource() == CRDConfigWindow.this) connEtoC1(e);
		return;
  };
	public void windowDeactivated(WindowEvent e) {};
	public void windowDeiconified(WindowEvent e) {};
	public void windowIconified(WindowEvent e) {};
	public void windowOpened(WindowEvent e) {};
};

/**
 * Keeps the generated trace commands in the configuration in step with the current IFCID and
 * filter selections whenever the trace command tab becomes visible.
 */
class TabChangeHandler implements ChangeListener {
  public void stateChanged(ChangeEvent e) {
    Element rootElement = null;
    boolean changeMod=false;

    // The handler only acts when the trace command tab at index 3 is selected; every other tab change
    // returns here without touching the trace commands.
    if (((CRDConfigWindow.this.getTab().getSelectedIndex()) != 3) &&
        ((CRDConfigWindow.this.getTab().getSelectedIndex()) != 4))
      return;

    // Both panels must write their edits into the configuration first, so the qualification lists
    // read below reflect what the user has entered.
    if (CRDConfigWindow.this.iFilterPanel.isConsistent() && CRDConfigWindow.this.iIFCIDPanel.isConsistent()) {
      CRDConfigWindow.this.iFilterPanel.applyChanges();
      CRDConfigWindow.this.iIFCIDPanel.applyChanges();

      // Analyse the altered state of the trace command created by the wizard!
      if (CRDConfigWindow.this.iConfig.getTraceCommands().getModified().length == 0)
        changeMod = true;
      else
        label1:
        {
         // changeMod decides whether the modified commands follow the regenerated ones. An empty
         // modified list sets it to true, and so does a list equal in length and content to the
         // generated one when the DB2 command panel does not use the modified commands. Any
         // difference, a length mismatch or useModified sets it to false. Example: with generated
         // {A,B} and modified {A,B}, the modified list is replaced, but with modified {A,C} the
         // user's edit is kept.
         if (CRDConfigWindow.this.iConfig.getTraceCommands().getGenerated().length == CRDConfigWindow.this.iConfig.getTraceCommands().getModified().length)
           for (int idxTrace = 0;
           idxTrace < CRDConfigWindow.this.iConfig.getTraceCommands().getGenerated().length;
           idxTrace++) {
             if (!CRDConfigWindow.this.iConfig.getTraceCommands().getModified()[idxTrace].equals(
                 CRDConfigWindow.this.iConfig.getTraceCommands().getGenerated()[idxTrace]) || (CRDConfigWindow.this.aDB2Command.useModified())) {
               changeMod = false;
               break label1;
             } else
               changeMod = true;
           }
       else
         changeMod = false;
     }

      // Get the DGOKIFCI file (IFCID's).
      int[] ifcids=CRDConfigWindow.this.iIFCIDPanel.getSelectedIFCIDs();
      try {
        // If the descriptor cannot be loaded, the handler returns before regenerating anything and
        // also skips restoreValues.
        Element tempEl=XMLHandler.load("DGOKIFCI");
        rootElement=(Element)tempEl.getChildAt(0);
      } catch (Exception exc) {return;};

      // Generate the trace commands.
      String[] primAuths=CRDConfigWindow.this.iConfig.getQualifications().getPrimAuths();
      String[] planNames=CRDConfigWindow.this.iConfig.getQualifications().getPlanNames();
      String[] reqLocations=CRDConfigWindow.this.iConfig.getQualifications().getReqLocations();
      // The generator works from the descriptor root and builds the commands from the selected
      // IFCIDs, the TDATA flag, the OP buffer size and the three qualification lists.
      TraceCommandGenerator generator=new TraceCommandGenerator(rootElement);
      String[] commands=generator.createTraceCommands(ifcids, CRDConfigWindow.this.iIFCIDPanel.needsTDataTag(), CRDConfigWindow.this.iConfig.getDestination().getOPBufferSize(),
                                                      primAuths, planNames, reqLocations);
      // The generated list is always replaced here; the modified list is replaced only when it had
      // not diverged from the generated one.
      CRDConfigWindow.this.iConfig.getTraceCommands().setGenerated(commands);

      if (changeMod == true)
        CRDConfigWindow.this.iConfig.getTraceCommands().setModified(commands);
    } else {
        // When a panel is inconsistent, no commands are derived from invalid input, and the
        // generated list becomes a single empty string.
        String[] trace = {""};

        // The modified list is cleared to the same single empty string only if it still matched
        // the generated one entry for entry. Example: generated {A} with modified {A} and
        // useModified false gives modified {""}.
        if ((CRDConfigWindow.this.iConfig.getTraceCommands().getModified().length != 0) &&
            (CRDConfigWindow.this.iConfig.getTraceCommands().getModified().length ==
             CRDConfigWindow.this.iConfig.getTraceCommands().getGenerated().length)) {
           for (int idxTrace = 0;
                idxTrace < CRDConfigWindow.this.iConfig.getTraceCommands().getGenerated().length;
                idxTrace++) {
             if (!CRDConfigWindow.this.iConfig.getTraceCommands().getModified()[idxTrace].equals(
                   CRDConfigWindow.this.iConfig.getTraceCommands().getGenerated()[idxTrace]) || (CRDConfigWindow.this.aDB2Command.useModified())) {
               changeMod = false;
               break;
             } else
               changeMod = true;
           }

           if (changeMod == true)
             CRDConfigWindow.this.iConfig.getTraceCommands().setModified(trace);
           }

        CRDConfigWindow.this.iConfig.getTraceCommands().setGenerated(trace);
    }
		// Runs in both branches, after the configuration's trace commands have been updated.
		CRDConfigWindow.this.aDB2Command.restoreValues();
  };
};

  /**The disposed value. True, if the dispose() method has been called.*/
  private boolean disposed=false;

  // The TabChangeHandler, which is added to the JTabbedPane in initialize().
  TabChangeHandler changeListener = new TabChangeHandler();

/**
 * Constructor with FrameKey.
 */
public CRDConfigWindow(FrameKey key) {
  // The key is later cast to SimpleUIDModel in initialize and dispose to store the selected tab
  // index.
  super(key);
}

/**
 * Constructor without FrameKey.
 */
public CRDConfigWindow() {
  // dispose saves the tab index only when getFrameKey() returns non-null.
  super();
}

/**
 * Action listener for external actions.
 */
public void actionPerformed(ActionEvent evt) {
	// Inform the StopCondition about new Configuration!
  if (evt.getSource() instanceof CRDConfiguration) {
    // The command is expected as "<configuration name>:<event>". Example: "CFG1:periodic" gives
    // the suffix ":periodic" from the last colon, and the prefix test "CFG1:" ignores events for
    // other configurations.
    String command=evt.getActionCommand();
    // aStopCondition is null after dispose, so a closed window ignores these events.
    if ((command.substring(command.lastIndexOf(":")).equals(":periodic")) &&
        (command.startsWith(iConfig.getName() + ":")) &&
        (aStopCondition != null))  {
    	// An to STOP:PERIODIC
      	aStopCondition.setEventPeriodic(null,
      	aStopCondition.getXPerDescription(iConfig.getStopConditions().getPeriodic()));
    }

    // The records-for-IFCID array is passed with element 1 first and element 0 second.
    if ((command.substring(command.lastIndexOf(":")).equals(":recordsforifcid")) &&
        (command.startsWith(iConfig.getName() + ":")) &&
        (aStopCondition != null))  {
    	// An to STOP:RECORDSFORIFCID
      	aStopCondition.setRecordsForIFCID(
        iConfig.getStopConditions().getRecordsForIFCID()[1],
        iConfig.getStopConditions().getRecordsForIFCID()[0]);
    }
  }
  // A removal event carries the configuration name as its source; the name is compared
  // case-insensitively, and the disposed flag keeps a closed window from being disposed twice.
  if ((evt.getSource() instanceof String) &&
  	  (evt.getActionCommand().equalsIgnoreCase("Configuration was removed")) &&
      (iConfig.getName().equalsIgnoreCase((String)evt.getSource())) &&
      (!disposed))
    dispose();
}

/**
 * Applies all changed values to the configuration.
 */
public void apply() throws Exception {
  // Performs no consistency check itself and relies on ok() having done so. Each panel writes into
  // iConfig before the change timestamp is updated and the configuration is stored under
  // "db2_zos_traceconfigurations"; any exception propagates to the caller.
  this.iFilterPanel.applyChanges();
  this.iIFCIDPanel.applyChanges();
  this.aStopCondition.applyChanges();
  this.aDB2Command.applyChanges();
  this.iConfig.updateLastChanged();
  this.aConfigManager.storeAndSaveToFile(this.iConfig, "db2_zos_traceconfigurations");
}

/**
 * Each connEto method wraps one action so that any Throwable ends up in handleException rather
 * than on the event thread.
 */
private void connEtoC1(WindowEvent arg1) {
  try {
    this.dispose();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}

private void connEtoM1(ActionEvent arg1) {
  try {
    this.dispose();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}

/**
 * Runs when the Help button is pressed.
 */
private void connEtoM2(ActionEvent arg1) {
  try {
	this.getPanelHelp();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}

/**
 * CRDPMException thrown by ok() arrives in handleException through this catch.
 */
private void connEtoM3(ActionEvent arg1) {
  try {
    this.ok();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}

/**
 * Disposes the frame.
 */
 public void dispose() {

      // The index is saved as a string under the frame key's function and "which Notebook panel"
      // plus the persistency key, the same key that initialize reads back.
      if ((getTab() != null) && (getFrameKey() != null))
          PersistenceHandler.setPersistentObject(((SimpleUIDModel)getFrameKey()).getFunction(),
                                                 "which Notebook panel" +
                                                 getFrameKey().getPersistencyKey(),
                                                 String.valueOf(getTab().
                                                 getSelectedIndex()));

  this.aConfigManager = null;
  this.aDB2Command = null;
  this.aPerXDialog = null;
  this.aStopCondition = null;

  super.dispose();

  // Set only after super.dispose, so actionPerformed sees the window as live until disposal has
  // finished.
  this.disposed = true;
}

/**
 * Returns the configuration manager.
 */
public CRDConfigurationManager getAConfigManager() {
  return this.aConfigManager;
}

/**
 * The nested getMainPanel() calls are safe because ivjMainPanel is already assigned before they
 * run. The tab fills row 0 with all extra space, and the button row sits right-aligned in row 1.
 */
private JPanel getMainPanel() {
	if (ivjMainPanel == null) {
		try {
			ivjMainPanel = new javax.swing.JPanel();
			ivjMainPanel.setName("MainPanel");
			ivjMainPanel.setLayout(new java.awt.GridBagLayout());
			ivjMainPanel.setBounds(644, 63, 582, 480);
			java.awt.GridBagConstraints constraintsTab = new java.awt.GridBagConstraints();
			constraintsTab.gridx = 0; constraintsTab.gridy = 0;
			constraintsTab.fill = java.awt.GridBagConstraints.BOTH;
			constraintsTab.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsTab.weightx = 1.0;
			constraintsTab.weighty = 1.0;
			// Internal padding raises the tab's minimum size by 557 by 422 pixels.
			constraintsTab.ipadx = 557;
			constraintsTab.ipady = 422;
			constraintsTab.insets = new java.awt.Insets(10, 10, 0, 10);
			getMainPanel().add(getTab(), constraintsTab);

			java.awt.GridBagConstraints constraintsPButtons = new java.awt.GridBagConstraints();
			constraintsPButtons.gridx = 0; constraintsPButtons.gridy = 1;
			constraintsPButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsPButtons.insets = new java.awt.Insets(10, 0, 10, 10);
			getMainPanel().add(getPButtons(), constraintsPButtons);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMainPanel;
}

public JTabbedPane getNotebook() {
	return this.getTab();
}

/**
 * Created once and cached; IvjEventHandler relies on getting the same instance back on every call.
 */
private JButton getPBCancel() {
	if (ivjPBCancel == null) {
		try {
			ivjPBCancel = new JButton();
			ivjPBCancel.setName("PBCancel");
			ivjPBCancel.setToolTipText(resNLSB1.getString("PBCancel_toolTipText"));
			ivjPBCancel.setText(resNLSB1.getString("Cancel"));
			ivjPBCancel.setActionCommand("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBCancel;
}

private JButton getPBHelp() {
	if (ivjPBHelp == null) {
		try {
			ivjPBHelp = new JButton();
			ivjPBHelp.setName("PBHelp");
			ivjPBHelp.setToolTipText(resNLSB1.getString("PBHelp_toolTipText"));
			ivjPBHelp.setText(resNLSB1.getString("Help"));
			ivjPBHelp.setActionCommand("Help");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBHelp;
}

private JButton getPBOK() {
	if (ivjPBOK == null) {
		try {
			ivjPBOK = new JButton();
			ivjPBOK.setName("PBOK");
			ivjPBOK.setToolTipText(resNLSB1.getString("PBOK_toolTipText"));
			ivjPBOK.setText(resNLSB1.getString("OK"));
			ivjPBOK.setActionCommand("OK");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBOK;
}

/**
 * Places OK, Cancel and Help in one row with 5-pixel left gaps; ipady -2 makes each button 2
 * pixels shorter than its preferred height.
 */
private JPanel getPButtons() {
	if (ivjPButtons == null) {
		try {
			ivjPButtons = new javax.swing.JPanel();
			ivjPButtons.setName("PButtons");
			ivjPButtons.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsPBOK = new java.awt.GridBagConstraints();
			constraintsPBOK.gridx = 0; constraintsPBOK.gridy = 0;
			constraintsPBOK.ipady = -2;
			getPButtons().add(getPBOK(), constraintsPBOK);

			java.awt.GridBagConstraints constraintsPBCancel = new java.awt.GridBagConstraints();
			constraintsPBCancel.gridx = 1; constraintsPBCancel.gridy = 0;
			constraintsPBCancel.ipady = -2;
			constraintsPBCancel.insets = new java.awt.Insets(0, 5, 0, 0);
			getPButtons().add(getPBCancel(), constraintsPBCancel);

			java.awt.GridBagConstraints constraintsPBHelp = new java.awt.GridBagConstraints();
			constraintsPBHelp.gridx = 2; constraintsPBHelp.gridy = 0;
			constraintsPBHelp.ipady = -2;
			constraintsPBHelp.insets = new java.awt.Insets(0, 5, 0, 0);
			getPButtons().add(getPBHelp(), constraintsPBHelp);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPButtons;
}

/**
 * Returns the tabbed pane.
 */
private JTabbedPane getTab() {
	// All callers, including getNotebook and getTabPublic, share this single pane.
	if ((ivjTab == null)) {
		try {
			ivjTab = new JTabbedPane();
			ivjTab.setName("Tab");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTab;
}

public JTabbedPane getTabPublic() {
	return this.getTab();
}
/**
 * Handles the given exception.
 */
private void handleException(Throwable ex) {
    // The else branches bind to the inner if, so the whole chain runs only after initialize has
    // created all four panels (aDB2Command is the last). The order matches ok(): stop condition,
    // IFCID, filter, DB2 command.
    if (this.aDB2Command != null)
    if (!this.aStopCondition.isConsistent())
      this.getTab().setSelectedComponent(this.aStopCondition);
    else
      if (!this.iIFCIDPanel.isConsistent())
        this.getTab().setSelectedComponent(this.iIFCIDPanel);
      else
        if (!this.iFilterPanel.isConsistent())
          this.getTab().setSelectedComponent(this.iFilterPanel);
        else
          if (!this.aDB2Command.isConsistent())
            this.getTab().setSelectedComponent(this.aDB2Command);
    // A consistency error leaves the window open, so the user can correct the field.
    if (ex instanceof CRDPMException)
      {
         MessageBox msg = new MessageBox(this);
         msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, ((CRDPMException)ex).getMessage());
      }
    // The RuntimeException test alone covers the other three, which are all its subclasses. Any
    // runtime exception shows its text and closes the window without the focus step below.
    if ((ex instanceof IllegalArgumentException) ||
         (ex instanceof NullPointerException) ||
         (ex instanceof RuntimeException) ||
         (ex instanceof ArrayIndexOutOfBoundsException))
      {
         MessageBox msg = new MessageBox(this);
         msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, ex.toString());
         this.dispose();
         return;
      }
    // After a message that leaves the window open, focus moves to the faulty field of the first inconsistent panel.
    if (this.aDB2Command != null)
    if (!this.aStopCondition.isConsistent())
      this.aStopCondition.setFocusToError(this.aStopCondition.getConsistentErr());
    else
      if (!this.iIFCIDPanel.isConsistent())
        this.iIFCIDPanel.setFocusToError(this.iIFCIDPanel.getConsistentErr());
      else
        if (!this.iFilterPanel.isConsistent())
          this.iFilterPanel.setFocusToError(this.iFilterPanel.getConsistentErr());
        else
          if (!this.aDB2Command.isConsistent())
            this.aDB2Command.setFocusToError(this.aDB2Command.getConsistentErr());
}

/**
 * Registers the key, window and action listeners.
 */
private void initConnections() throws java.lang.Exception {
	// Key listeners on the buttons and the tab make Enter and Escape work through keyPressed.
	this.getPBCancel().addKeyListener(this);
	this.getPBHelp().addKeyListener(this);
	this.getPBOK().addKeyListener(this);
	this.getTab().addKeyListener(this);
	this.addWindowListener(ivjEventHandler);
	this.getPBCancel().addActionListener(ivjEventHandler);
	this.getPBHelp().addActionListener(ivjEventHandler);
	this.getPBOK().addActionListener(ivjEventHandler);
}

/**
 * Initializes the focus for the configuration window.
 */
public void initFocus() {
  // Deferred with invokeLater so the first tab is selected after the events already queued,
  // overriding any restored tab. Index 0 is the data panel, so TabChangeHandler returns at once.
  final Runnable selectTab= new Runnable() {
    public void run() {
         CRDConfigWindow.this.getTab().setSelectedIndex(0);
    }
  };

  SwingUtilities.invokeLater(selectTab);
}

/**
 * The components of the configuration window will be build.
 */
private void initialize() {
	// A failure here is reported, but the build of the window continues.
	try {
		setName("CRDCW");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

    Element rootElement=null;

	try {
    Rectangle rect = null;

    setIconImage("crd16.gif");
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    // Get the DGOKIFCI file (IFCID's).
    Element tempEl=XMLHandler.load("DGOKIFCI");
    // The first child of the loaded document is the descriptor root; a load failure jumps to the
    // catch, which reports the error and disposes the window.
    rootElement=(Element)tempEl.getChildAt(0);

    this.setResizable(true);
    this.getContentPane().add(this.getMainPanel(), BorderLayout.CENTER);
    // Example: configuration "CFG1" gives the name "CRDCW/CFG1" and the title "CFG1 - Configure".
    this.setName(this.getName() + "/" + this.iConfig.getName());
    this.setTitle(this.iConfig.getName() + " - Configure");

    // Create the Data Selection panel (IFCID panel).
    this.iIFCIDPanel = new SelectIFCIDPanel();
    this.iIFCIDPanel.setDescriptorElement(rootElement);
    this.iIFCIDPanel.setConfigurationObject(this.iConfig);
    // The order of the add calls fixes the tab indices: 0 data, 1 qualification, 2 stop condition,
    // 3 trace command. TabChangeHandler's index test and the saved tab index depend on this order.
    this.getTab().add(this.iIFCIDPanel,NLSCRD.PANELNAME_DATA);

    // Create the FilterPanel.
    this.iFilterPanel = new FilterPanel(this.iConfig);
    this.getTab().add(this.iFilterPanel,NLSCRD.PANELNAME_QUALI);

    // Create the StopCondition.
    this.aStopCondition = new StopCondition(this.iConfig);
    this.getTab().add(this.aStopCondition,NLSCRD.PANELNAME_STOP);

    // Create the DB2Command.
    this.aDB2Command = new DB2Command(this.iConfig);
    this.getTab().add(this.aDB2Command,NLSCRD.PANELNAME_TRACE);

    this.aDB2Command.rB_ItemStateChanged(null);

    Integer pageName = null;

    // The stored string is parsed back into the index saved by dispose. The change listener is
    // added only later, so restoring the trace tab does not regenerate commands.
    if (PersistenceHandler.getPersistentObject(((SimpleUIDModel)this.
            getFrameKey()).getFunction(), "which Notebook panel" +
            this.getFrameKey().getPersistencyKey()) != null)
      pageName = Integer.valueOf((String)PersistenceHandler.getPersistentObject(((SimpleUIDModel)this.
              getFrameKey()).getFunction(), "which Notebook panel" +
              this.getFrameKey().getPersistencyKey()));

    if (pageName != null)
      this.getTab().setSelectedIndex(pageName.intValue());

    // Add as KeyListener to the IFCID panel.
    this.iIFCIDPanel.addKeyListener(this);
    // Add as ActionListener to the ConfigurationManager.
    this.aConfigManager.addActionListener(this);

    // Default window bounds: x, y, width, height
    rect = new Rectangle(50, 50, 800, 600);
    // Default bounds: x 50, y 50, width 800, height 600.
    setDefaultBounds(rect);

    // Registered only after the panels exist and the saved tab is restored, because the handler
    // reads iFilterPanel, iIFCIDPanel and aDB2Command.
    this.getTab().addChangeListener(this.changeListener);
    this.getTab().addKeyListener(this);

    // Enable the filter and IFCID panels only if the generated commands are selected.
    this.iFilterPanel.setEnabled(this.iConfig.getTraceCommands().isGeneratedSelected());
    // Both panels are editable only while the generated commands are selected in the
    // configuration.
    this.iIFCIDPanel.setEnabled(this.iConfig.getTraceCommands().isGeneratedSelected());
	} catch (Throwable e) {
    handleException(e);
    this.dispose();
  }
}

public void keyPressed(KeyEvent evt) {
  // Enter becomes an ActionEvent whose source is the focused component, so it presses a focused
  // button; on the tab or the IFCID panel no button matches and nothing happens.
  if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    this.ivjEventHandler.actionPerformed(new ActionEvent(evt.getSource(), 1, (((JComponent)evt.getSource()).getName())));

  if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
      dispose();
  }

public void keyReleased(KeyEvent evt) {
  }

public void keyTyped(KeyEvent evt) {
  }

/**
 * Runs the ok-dialog.
 */
public void ok() throws Exception {
  // Check the consistency of all panels, then save the data.
  if (!this.aStopCondition.isConsistent())
    throw new CRDPMException(this.aStopCondition.getConsistentErr(), 14);
  else
    if (!this.iIFCIDPanel.isConsistent())
      throw new CRDPMException(this.iIFCIDPanel.getConsistentErr(), 14);
    else
      if (!this.iFilterPanel.isConsistent())
        throw new CRDPMException(this.iFilterPanel.getConsistentErr(), 14);
      else
        if (!this.aDB2Command.isConsistent())
          throw new CRDPMException(this.aDB2Command.getConsistentErr(), 14);

  // Saving starts only after all four panels pass the check. If apply throws, dispose is skipped,
  // and the window stays open unless the exception is a runtime exception.
  this.apply();
  this.dispose();
}

/**
 * Sets the configuration manager.
 */
public void setAConfigManager(CRDConfigurationManager newAConfigManager) {
  // Must be set before initialize, which registers this window with the manager.
  this.aConfigManager = newAConfigManager;
}

/**
 * Sets the configuration object. Calls the initialize() method.
 *
 * @param aConfig The configuration object to be used.
 */
public void setupCRDConfigurationWindow(CRDConfiguration aConfig, CRDConfigurationManager aCManager)  {
	// Both fields must be assigned before initialize, which reads the configuration name and
	// registers with the manager; call this once, before the window is shown.
	this.iConfig=aConfig;
  this.aConfigManager=aCManager;
  this.initialize();
}
}
