package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * Basic WLCGDialog contains all tabs and manages all sub-dialogs for editing an adding WLCG definitions. 
 */
public abstract class BasicWLCGDialog extends JDialog
{
	@SuppressWarnings("unused")
	private static final String COPYRIGHT
	= "Licensed Materials - Property of IBM" + "\n"
	+ "5724-F89" + "\n"
	+ "5724-F90" + "\n"
	+ "5655-J49" + "\n"
	+ "5655-J50" + "\n"
	+ "5697-H82" + "\n"
	+ "\n"
	+ "(C) Copyright IBM Corp. 1985, 2009." + "\n";

	private static final long serialVersionUID = 1L;
	private static final int INITIAL_WIDTH = 800;
	private static final int INITIAL_HEIGHT = 800;

	public static final String NAME_INPUT = "NameInput";
	public static final String DESCRIPTION_INPUT = "DescriptionInput";

	public static final String DATABASE_COMBO = "DatabaseCombo";
	public static final String INSTANCE_COMBO = "InstanceCombo";
	public static final String ACTIVATE_BUTTON = "Activate";
	public static final String DEACTIVATE_BUTTON = "Deactivate";

	public static final String REFRESH_BUTTON = "Refresh";

	public static final String NEXT_BUTTON = "Next";
	public static final String BACK_BUTTON = "Back";
	public static final String CANCEL_BUTTON = "Cancel";
	public static final String FINISH_BUTTON = "Finish";
	public static final String HELP_BUTTON = "Help";

	public static final String ATTRIBUTE_ENABLE_BUTTON = "AttributeEnable";
	public static final String FILTER_ENABLE_BUTTON = "FilterEnable";
	public static final String FILTER_VALUE_COMBO = "FilterValue";
	public static final String ATTRIBUTE_BROWSE_BUTTON = "AttributeBrowse";

	public static final String ATTRIBUTE_FILTER_OPERATOR_COMBO = "AttributeFilterOperator";
	public static final String ATTRIBUTE_FILTER_VALUE_COMBO = "AttributeFilterValue";

	public static final String WARNING_THRESHOLD_COMBO = "WarningThreshold";
	public static final String PROBLEM_THRESHOLD_COMBO = "ProblemThreshold";
	public static final String CLUSTER_THRESHOLD_COMBO = "ClusterThreshold";
	
	// The table to pick Attributes
	public static final String CLUSTER_DEFINITION_TABLE = "ClusterDefinitionTable";

	// The threshold table
	public static final String CLUSTER_THRESHOLD_TABLE = "ClusterThresholdTable";

	static final String ACTION_COMMAND = "ActionCommand";
    
    // The tabbed Pane holds all the tabs of this wizard.
	private JPanel jContentPane;
	private JTabbedPane tabbedPane;

	// All the tabs
	private WLCGGeneralTab generalTab;
	private WLCGDefinitionTab definitionTab;
	private WLCGThresholdTab thresholdTab;

	// Some blank label to keep a small border around the tabbed panes
	private JLabel emptyLabelTop;
	private JLabel emptyLabelLeft;
	private JLabel emptyLabelRight;

	protected WLCGController workloadClusterGroupContoller;
	
	// The navigation buttons are shared by all tabs (one next button, one back button, one finish button, ...)
	private WLCGNavigationButtons navigationButtons;
	
	/**
	 * Field initializers run right after super(), so the model exists before the constructor
	 * bodies call getDialogModel(). The model receives this dialog before its construction has
	 * finished.
	 */
	private WLCGDialogModel dialogModel = new WLCGDialogModel(this);
	private boolean abnormalEnd = false;		// to indicate the status of closing the wizard 

	/**
	 * Constructor 
	 * 
	 * @param subsystem  the subsystem to which the workload cluster group belongs
	 * @param dialogMode in which mode will the dialog operate  
	 * @param connection the db2 connection to rebuild all datastructures in the dialog model 
	 * @throws HeadlessException
	 */
	public BasicWLCGDialog(Subsystem subsystem, WLCGDialogModel.DialogMode dialogMode, Connection connection) throws HeadlessException {
		super();
		// The model settings must be in place before initialize(), because the controller and all
		// tabs are built from this model there.
		getDialogModel().setSubsystem(subsystem);
		getDialogModel().setDialogMode(dialogMode);
		getDialogModel().setConnection(connection);
		initialize();
	}

	/**
	 * Constructor 
	 * 
	 * @param aFrame     frame to which the dialog is dependent
	 * @param subsystem  the subsystem to which the workload cluster group belongs
	 * @param dialogMode in which mode will the dialog operate  
	 * @param connection the db2 connection to rebuild all datastructures in the dialog model 
	 * @throws HeadlessException
	 */
	public BasicWLCGDialog(Frame aFrame, Subsystem subsystem, WLCGDialogModel.DialogMode dialogMode, Connection connection) throws HeadlessException {
		super(aFrame);
		getDialogModel().setSubsystem(subsystem);
		getDialogModel().setDialogMode(dialogMode);
		getDialogModel().setConnection(connection);
		initialize();
		// Only the constructors with an owner frame position the dialog. The frameless constructor
		// keeps the default bounds.
		positionWindow(aFrame);
	}

	/**
	 * Constructor 
	 * 
	 * @param aFrame     frame to which the dialog is dependent
	 * @param subsystem  the subsystem to which the workload cluster group belongs
	 * @param origGroup  the workload cluster group to edit 
	 * @param dialogMode in which mode will the dialog operate  
	 * @param connection the db2 connection to rebuild all datastructures in the dialog model 
	 * @throws HeadlessException
	 */
	public BasicWLCGDialog(Frame aFrame, Subsystem subsystem, WorkloadClusterGroup origGroup, WLCGDialogModel.DialogMode dialogMode, Connection connection) throws HeadlessException {
		super(aFrame);
		getDialogModel().setSubsystem(subsystem);
		// The original group is set together with the other settings, before initialize().
		getDialogModel().setOriginalGroup(origGroup);
		getDialogModel().setDialogMode(dialogMode);
		getDialogModel().setConnection(connection);
		initialize();
		positionWindow(aFrame);
	}

	/**
	 * If the dialog has been opened, the size of the dialog can be set. 
	 *
	 * @param owner the dialog owner
	 */
	public void positionWindow(Frame owner) {
		// owner must not be null.
		Rectangle ownerBounds = owner.getBounds();

		int yOffset = 20;					 // the dialog opens lower than the main window
		
		// The new dialog is centered horizontally over the owner window
		setBounds(new Rectangle( ownerBounds.x + (ownerBounds.width - INITIAL_WIDTH) / 2, ownerBounds.y + yOffset, INITIAL_WIDTH, INITIAL_HEIGHT));
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The controller must exist before the content pane is built, because the tabs, the
		// navigation buttons and the tab change listener all receive it. Created later, they would
		// get null.
		this.workloadClusterGroupContoller = new WLCGController(getDialogModel());
        this.setContentPane(getJContentPane());
        hookupHelp();

		try {
			// When initialization fails, the dialog is disposed and the method returns at once.
			// Column widths are then not restored and the model gets no tabbed pane. The
			// constructor still goes on, including positionWindow().
			workloadClusterGroupContoller.initDialog();
		} catch (E2EModelUpdateException e) {
			TraceRouter.printStackTrace( TraceRouter.ENDTOEND, TraceRouter.DETAILED, e);
			// fatal error in dialogModel, return immediately
			this.dispose();
			return;
		}
        
		// Restore the column widths and positions of the tables
		restoreColumnWidths();
		// This is reached only after a successful initDialog().
		getDialogModel().setTabbedPane(this.tabbedPane);
	}
     
	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (this.jContentPane == null)
		{
			this.jContentPane = new JPanel();
			this.jContentPane.setLayout(new BorderLayout());

			// The blank labels only make a margin: one text line at the top and three spaces on
			// each side.
			this.jContentPane.add(getEmtpyLabelTop(), BorderLayout.PAGE_START);
			this.jContentPane.add(getEmtpyLabelLeft(), BorderLayout.LINE_START);
			this.jContentPane.add(getEmtpyLabelRight(), BorderLayout.LINE_END);
			this.jContentPane.add(getTabbedPane(), BorderLayout.CENTER);
			this.jContentPane.add(getNavigationButtons(), BorderLayout.PAGE_END);

			// Enter triggers the Next button, whichever tab is showing.
			getRootPane().setDefaultButton(getNavigationButtons().getNextButton());
		}
		return this.jContentPane;
	}

	private JLabel getEmtpyLabelTop() {
		if (this.emptyLabelTop == null) {
			this.emptyLabelTop = new JLabel();
			this.emptyLabelTop.setText(" ");
		}
		return this.emptyLabelTop;
	}

	private JLabel getEmtpyLabelLeft() {
		if (this.emptyLabelLeft == null) {
			this.emptyLabelLeft = new JLabel();
			this.emptyLabelLeft.setText("   ");
		}
		return this.emptyLabelLeft;
	}

	private JLabel getEmtpyLabelRight() {
		if (this.emptyLabelRight == null) {
			this.emptyLabelRight = new JLabel();
			this.emptyLabelRight.setText("   ");
		}
		return this.emptyLabelRight;
	}
    
    private JTabbedPane getTabbedPane() {
    	if (this.tabbedPane == null) {
	        this.tabbedPane = new JTabbedPane();
	        this.tabbedPane.addTab( NLSMgr.get().getString("E2E_WCG_CREATE_TAB_NAME_GENERAL"), null, getGeneralTab(), null);
	        this.tabbedPane.addTab( NLSMgr.get().getString("E2E_WCG_CREATE_TAB_NAME_DEFINITION"), null, getDefinitionTab(), null);
	        this.tabbedPane.addTab( NLSMgr.get().getString("E2E_WCG_CREATE_TAB_NAME_THRESHOLD"), null, getThresholdTab(), null);
	        // The controller is told about every tab switch.
	        this.tabbedPane.addChangeListener(this.workloadClusterGroupContoller);        
    	}
        return this.tabbedPane;
    }
    
    private WLCGGeneralTab getGeneralTab() {
    	if (this.generalTab == null) {
    		this.generalTab = new WLCGGeneralTab(this.workloadClusterGroupContoller, getDialogModel());
    	}
    	return this.generalTab;
    }
    
    public WLCGDefinitionTab getDefinitionTab() {
    	if (this.definitionTab == null) {
    		this.definitionTab = new WLCGDefinitionTab(this.workloadClusterGroupContoller , getDialogModel());   		
    	}
    	return this.definitionTab;
    }
    
    private WLCGThresholdTab getThresholdTab() {
    	if (this.thresholdTab == null) {
    		this.thresholdTab = new WLCGThresholdTab(this.workloadClusterGroupContoller, getDialogModel());
    	}
    	return this.thresholdTab;
    }
        
	private WLCGNavigationButtons getNavigationButtons() {
		if (this.navigationButtons == null) {
			this.navigationButtons = new WLCGNavigationButtons(this.workloadClusterGroupContoller, getDialogModel());
		}
		return this.navigationButtons;
	}
	
	/**
	 * Sets tooltip and accessibility property
	 * 
	 * @param component component to which the tooltip and accessibility property is set
	 * @param text value of tooltip and accessibility property
	 */
	public static void setTooltipAndAccessibility(JComponent component, String text) {
		// The same text serves as tooltip, accessible name and accessible description.
		component.setToolTipText( text);
		component.getAccessibleContext().setAccessibleName(text);
		component.getAccessibleContext().setAccessibleDescription(text);
	}

	/**
	 * Initializes the dialog model from the properties of the original wcg
	 *
	 */
	protected void initDialogFromOriginalGroup() {
		// Requires an original group to be set; with none, this throws a NullPointerException.
		String name = getDialogModel().getOriginalGroup().getName();
		initDialogFromOriginalGroup( name);
	}

	/**
	 * The name is passed in separately and may differ from the original group's name. Every other
	 * setting is copied from the original group.
	 */
	protected void initDialogFromOriginalGroup(String name) {
		getDialogModel().setNameInput(name);
		getDialogModel().setDescriptionInput(getDialogModel().getOriginalGroup().getDescription());
		getDialogModel().setDatabaseInput(getDialogModel().getOriginalGroup().getDatabase());
		
		getDialogModel().setClusterGroupActivated(getDialogModel().getOriginalGroup().isEnabled());

		ClusteringRule rule = getDialogModel().getOriginalGroup().getClusteringRule();

		// add all filter values to the model
		E2EFilter[] filters = rule.getFilters();
		// Each filter is stored under its own attribute type.
		for (int i = 0; i < filters.length; i++) {
			E2EFilter filter = filters[i];
			getDialogModel().setFilter(filter.getType(), filter);
		}
		
		// add all cluster attributes to the model
		AttributeType[] attributes = rule.getClusteringAttributeTypes();
		for (int i = 0; i < attributes.length; i++) {
			AttributeType attribute = attributes[i];
			getDialogModel().setAttributeSelectedForClustering(attribute, true);
		}
		
		// set the threshold in the model
		getDialogModel().setThresholdInput(getDialogModel().getOriginalGroup().getThreshold());
		// The flag is cleared after all the setters, so values loaded from the original group do
		// not count as user changes.
		getDialogModel().setModelChanged(false);
	}
	
	protected WLCGDialogModel getDialogModel()
	{
		return this.dialogModel;
	}

    /**
     * Hooks up the ESC and F1 keys to the appropriate actions.
     */
    public void hookupHelp() {
        AbstractAction ea = new EscapeAction();
        AbstractAction ha = new HelpAction();

        ActionMap am = getRootPane().getActionMap();
        // The localized action name is the key in both maps. If the CANCEL and HELP texts were
        // equal, one binding would replace the other.
        am.put(ea.getValue(Action.NAME), ea);
        am.put(ha.getValue(Action.NAME), ha);

        // WHEN_IN_FOCUSED_WINDOW makes ESC and F1 work whichever component in the dialog has the
        // focus.
        InputMap im = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ea.getValue(Action.NAME));
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), ha.getValue(Action.NAME));
    }

    /**
     * Cancels the dialog when ESC is pressed.
     */
    class EscapeAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public EscapeAction() {
            super(NLSMgr.get().getString("CANCEL"));
        }

        public void actionPerformed(ActionEvent ae) {
            // ESC closes the dialog without setting abnormalEnd.
            dispose();  
        }
    }
    
    /**
     * When F1 is pressed, we show help for the currently selected tab.
     * 
     */
    class HelpAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public HelpAction() {
            super(NLSMgr.get().getString("HELP"));
        }

        public void actionPerformed(ActionEvent ae) {
            // Only tabs that are WLCGDialogTab get help. For any other component F1 does nothing.
            Component comp = getTabbedPane().getSelectedComponent();
            
            //  Is this one of our special panels?
            if (comp instanceof WLCGDialogTab) {
                try {
                    
                    //  What component currently has focus?
                    Component focus = getFocusOwner();
                    
                    boolean tabHelp = false;
                    
                    //  If there's nothing in the dialog with the focus, then 
                    //  we'll show help for the tab that's currently visible.
                    if (focus == null) {
                        tabHelp = true;

                    //  If focus is on any of the navigation keys or on the tabs,
                    //  then show the help for that tab.  Those components exist
                    //  across all tabs in this wizard.
                    } else if (focus == getNavigationButtons().getBackButton() ||
                            focus == getNavigationButtons().getNextButton() ||
                            focus == getNavigationButtons().getFinishButton() ||
                            focus == getNavigationButtons().getCancelButton() ||
                            focus == getNavigationButtons().getHelpButton() ||
                            focus == getTabbedPane()) {

                        tabHelp = true;
                    }
                    
                    //  Show tab-level or field-level help.
                    if (tabHelp) {
                        String helpId = ((WLCGDialogTab)comp).getHelpId( getDialogModel().getDialogMode());
                        JavaHelp.getHelpFromModal(BasicWLCGDialog.this, helpId);
                        
                    } else {
                        String fieldHelpId = ((WLCGDialogTab)comp).getFieldHelpId( getDialogModel().getDialogMode());
                        JavaHelp.getHelpFromModal(BasicWLCGDialog.this, fieldHelpId);
                    }
                    
                //  Show error if help has problem.
                } catch (Exception e) {
                    // Any failure while showing help is traced and shown as an error box with the
                    // exception text and an empty title.
                    TraceRouter.printStackTrace(1, e);
                    JOptionPane.showMessageDialog(BasicWLCGDialog.this, e.toString(), "", //$NON-NLS-1$
                                  JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

	public void setAbnormalEnd(boolean b) {
		this.abnormalEnd = b;
		
	}
	
	public boolean isAbnormalEnd() {
		return this.abnormalEnd;
	}
	
	/**
	 * Saves table column widths and positions in the table layout of definition tab and threshold tab.
	 * This is needed to remember all changes to the table layout of definition table and threshold table.
	 */
	public void saveColumnsWidths() {
		// Both getters create their tab if it does not exist yet.
		getDefinitionTab().saveClusterTableWidthsAndPosition();
		getThresholdTab().saveThresholdTableWidthsAndPosition();
	}
	
	/**
	 * Restores the table column widths of definition tab and threshold tab.
	 *
	 */
	public void restoreColumnWidths() {
		getDefinitionTab().recallClusterTableWidthsAndPosition();
		getThresholdTab().recallThresholdTableWidthsAndPosition();
	}
	
	/*
	 * Stops editing of the cells in the definition and threshold tables,
	 * so that a value still being edited is taken over.
	 */
	public void stopEditingTableCells() {
		// A cell editor that is still open is committed, so its value is not lost when the dialog
		// reads the tables.
		getDefinitionTab().stopEditingClusterTableCells();
		getThresholdTab().stopEditingThresholdClusterTableCells();
	}

	public abstract String getHelpId();
}
