package com.ibm.db2pm.end2end.ui.view;

import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.controller.E2ECallAreaEventHandler;
import com.ibm.db2pm.end2end.ui.frame.views.E2EStatementView;
import com.ibm.db2pm.framework.basic.AbstractMonitoringView;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.font.FontManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * This class is a panel that contains the callarea view for the E2E Statement 
 * View.
 * <p>
 * Its layout is structured as follows:
 * <ul>
 *   <li>Row 0, Col 0  : The title of the statement.</li>
 *   <li>Row 1, Col 0-1: Inside a JScrollPane,
 *                       a Textarea with the statement's text.</li>
 *   <li>Row 2, Col 0  : The Explain-Button.</li>
 *   <li>Row 2, Col 1  : The View-Button.</li>
 * </ul>
 */
public class E2EStatementViewCallArea extends JPanel {

  private static final long serialVersionUID = -1579416381893127167L;

  // Copyright
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  // The HelpID-Tags encountered in the Statement View Callarea
  public static final String CALLAREA_HELP_ID       = "SQLStatementText";
  public static final String EXPLAIN_BUTTON_HELP_ID = "explain";
  public static final String VIEW_STMT_BUTTON_HELP_ID = "viewstatement";
  
  /** The TextArea with the statement's text. */
  private JTextArea textArea = null;
  
  /** The ScrollPane that streches the TextArea. */
  private JScrollPane scrollPane = null;
  
  /** The Explain-Button. */
  private JButton explainButton = null;
  
  /** The View-Button. */
  private JButton viewStmtButton = null;
  
  /** The WIDTH-value. */
  private int callAreaWidth;
  
  /** The HEIGHT-value. */
  private int callAreaHeight;

  /** The title of the callarea. */
  private JLabel title = null;
  
  /** The View that corresponds to this callarea. */
  private AbstractMonitoringView parentView;
  
  /** 
   * EventHandler that handles the Buttons of this Callarea. 
   */
  private ActionListener eventHandler = null;
  
  private String databaseName;
  
  

  /**
   * Constructor for this class.
   * @param view The parent view.
   * @param database The database name.
   * @param callAreaWidth The width of the callarea.
   * @param callAreaHeight The height of the callarea.
   */
  public E2EStatementViewCallArea(AbstractMonitoringView view, String database, int callAreaWidth, int callAreaHeight) {
    super();
    parentView = view;
    databaseName = database;
    this.callAreaWidth = callAreaWidth;
    this.callAreaHeight = callAreaHeight;
    // The width and height must be stored before initialize runs, because getScrollPane reads them
    // while building the layout.
    initialize();
  }

  /**
   * Initializes the panel.
   */
  private void initialize() {
    setLayout(new GridBagLayout());
    // One constraints object is reused for every cell. Each step changes only some fields, and the
    // rest carry over from the step before.
    GridBagConstraints constraints = new GridBagConstraints();

    // Add title
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor  = GridBagConstraints.FIRST_LINE_START;
    add(getTitle(), constraints);
    
    // Add scrollpane
    constraints.gridy++;
    constraints.gridwidth = 2;
    constraints.insets  = new Insets(5, 0, 0, 0);
    constraints.weightx = 1;
    // Extra vertical space goes 0.8 to the text area and 0.2 to the button row.
    constraints.weighty = 0.8;
    // Building the scroll pane also creates the Explain button (see getScrollPane), so that button
    // exists before it is added below.
    add(getScrollPane(), constraints);

    // Add the two buttons.
    constraints.weightx = 0.5;
    constraints.weighty = 0.2;
    constraints.anchor  = GridBagConstraints.LINE_START;    
    constraints.gridy++;
    constraints.insets  = new Insets(10, 0, 0, 0);
    add(getExplainButton(), constraints);
    constraints.gridx++;
    add(getViewStmtButton(), constraints);
    
    // Minimum, preferred and maximum size are all set to the given width and height, so the panel
    // keeps that size whatever its content.
    Dimension d = getPreferredSize();
    d.width = this.callAreaWidth;
    d.height = this.callAreaHeight;
    this.setMaximumSize(d);
    
    this.setMinimumSize(d);
    this.setPreferredSize(d);
    
    // Make it possible, that the Table can shine through.
    setOpaque(false);

    this.getAccessibleContext().setAccessibleName("E2E tatmentView callarea");
  }

  /**
   * Returns the TextArea.
   * @return TextArea.
   */
  public JTextArea getTextArea() {
    // Created lazily and only once. getTitle and getScrollPane both call this, so they refer to
    // the same text area.
    if (textArea == null) {
      textArea = new JTextArea();
      // The component name is the help ID.
      textArea.setName(CALLAREA_HELP_ID);
      textArea.setBackground(UIManager.getColor("window")); //$NON-NLS-1$
      textArea.setEditable(false);
      // Placeholder text until setStmtText is called.
      textArea.setText("...");
      textArea.getAccessibleContext().setAccessibleName("SQL Statement Text");
    }
    return textArea;
  }
  
  /**
   * Returns the String that is in the TextArea.
   * @return String in TextArea.
   */
  public String getStmtText() {
    return getTextArea().getText();
  }

  /**
   * Sets the statement text into the TextArea.
   * @param stmtText statement text.
   */
  public void setStmtText(String stmtText) {
    getTextArea().setText(stmtText);
  }
  
  public String getDataBaseName(){
	  return this.databaseName;
  }
  
  public JLabel getTitle() {
	  if (title == null) {
		  String text = NLSMgr.get().getString("E2E_SQL_METRICS_LABEL_1"); //$NON-NLS-1$
		  title = new JLabel(text);
          title.setFocusable(true);
		  title.getAccessibleContext().setAccessibleName(text);
		  title.getAccessibleContext().setAccessibleDescription(text);
		  AccessibilityHelper.addFocusBorderFocusAdapter(title);
		  // The bold title uses the font size of a new default JLabel, so it follows the
		  // look-and-feel size.
		  int fontSize = (new JLabel()).getFont().getSize();
		  Font font = FontManager.getInstance().getFont("Dialog", Font.BOLD, fontSize);
		  title.setFont(font);
		  
		  //link it to the textarea
		  title.setLabelFor(getTextArea());
	  }
	  return title;
  }

  
  /**
   * Returns the ScrollPane for the TextArea.
   * @return ScrollPane.
   */
  private JScrollPane getScrollPane() {
    if (scrollPane == null) {
      scrollPane = new JScrollPane(getTextArea());
      // Make it possible, that the Table can shine through.
      scrollPane.setOpaque(false);
      scrollPane.getViewport().setOpaque(false);
      // Keep the Scrollpane fixed, independent of the contained panel's size.
      scrollPane.setMinimumSize( new Dimension(callAreaWidth, callAreaHeight-getExplainButton().getPreferredSize().height-15) );
      scrollPane.setPreferredSize( new Dimension(callAreaWidth, callAreaHeight) );
      AccessibilityHelper.addFocusBorderFocusAdapter(scrollPane);
    }
    return scrollPane;
  }

  /**
   * Returns the Explain-Button.
   * @return The Explain-Button.
   */
  public JButton getExplainButton() {
    if (explainButton == null) {
      // Create button and add it to EventHandler.
      explainButton = new JButton();
      explainButton.setName(EXPLAIN_BUTTON_HELP_ID);
      // The action command equals the help ID, so the listener can tell the two buttons apart by
      // this string.
      explainButton.setActionCommand(EXPLAIN_BUTTON_HELP_ID);
      explainButton.setText(NLSMgr.get().getString("EXPLAIN_BUTTON"));
      explainButton.setToolTipText(NLSMgr.get().getString("E2E_SQL_EXPLAIN_TOOLTIP"));
      explainButton.setEnabled(true);
      // getEventHandler can return null here. Swing ignores a null listener, and the button then
      // reacts to nothing.
      explainButton.addActionListener(getEventHandler());
    }
    return explainButton;
  }
  
  /**
   * Returns the View statement-Button.
   * @return The View statement-Button.
   */
  public JButton getViewStmtButton() {
    if (viewStmtButton == null) {
      // Create button and add it to EventHandler.
      viewStmtButton = new JButton();
      viewStmtButton.setName(VIEW_STMT_BUTTON_HELP_ID);
      viewStmtButton.setActionCommand(VIEW_STMT_BUTTON_HELP_ID);
      viewStmtButton.setText(NLSMgr.get().getString("VIEW_STATMENT_BUTTON"));
      viewStmtButton.setToolTipText(NLSMgr.get().getString("E2E_SQL_VIEW_TOOLTIP"));
      viewStmtButton.setEnabled(true);
      viewStmtButton.addActionListener(getEventHandler());
    }
    return viewStmtButton;
  }
  
  /**
   * Returns the EventHandler that the buttons are listening to.
   * @return The EventHandler.
   */
  public ActionListener getEventHandler() {
    // A handler is built only once, and only when the parent is an E2EStatementView. Otherwise
    // this returns null until setEventHandler is called.
    if (eventHandler == null && parentView instanceof E2EStatementView ) {
      E2EStatementView pv = (E2EStatementView)parentView;
      // The monitored object of the statement view must be a WorkloadCluster or the cast fails.
      WorkloadCluster wc = (WorkloadCluster)pv.getMonitoredObject();
      // The cast requires createCounter to return a LongCounter for the statement hash.
      LongCounter stmtHash = (LongCounter)CounterUtilities.createCounter("", pv.getStmtHashID());
      eventHandler = new E2ECallAreaEventHandler(this, wc, stmtHash);
    }
    return eventHandler;
  }

  /**
   * Returns the parent view (containing the table).
   * @return The parent view.
   */
  public AbstractMonitoringView getParentView() {
    return parentView;
  }
  
  /**
   * Returns the subsystem.
   * @return subsystem of callarea.
   */
  public Subsystem getSubsystem() {
    // Needs a non-null parent view that has a frame.
    return getParentView().getAbstractSwingMonitoringFrame().getSubsystem();
  }
  
  /**
   * Lets the E2E Statement View CallArea's buttons listen to an other event handler.
   * @param actionListener The new event handler.
   */
  public void setEventHandler(ActionListener actionListener) {
    // The buttons stop listening to the previous handler and listen to the new one instead.
    getExplainButton().removeActionListener(eventHandler);
    getViewStmtButton().removeActionListener(eventHandler);
    eventHandler = actionListener;
    getExplainButton().addActionListener(eventHandler);
    getViewStmtButton().addActionListener(eventHandler);
  }
  
} // End of E2EStatementViewCallArea class
