/*
 * Shows and edits the common properties of one step in a tabbed panel: a General tab with
 * read-only name, author and timestamp lines, a flow-control combo, a start time and a
 * description; an Option tab; and a read-only Command tab. assignFromGUI copies a GUI_Step's
 * values into the widgets, and assignToGUI writes the edited values back under the same keys.
 * Switching tabs calls stateChanged, which asks the subclass to fill the command text when the
 * Command tab opens. getHelpId picks a help id by the index of the selected tab. The constructor
 * must build every widget before either assign method runs.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class PanelStepProperty extends JPanel implements ChangeListener
{
  private static final String COPYRIGHT ="" +
    "Licensed Materials - Property of Sample Software Inc."  +"\n"+
    "5724-F89"                                        +"\n"+
    "5724-F90"                                        +"\n"+
    "5655-J49"                                        +"\n"+
    "5655-J50"                                        +"\n"+
    "5697-H82"                                        +"\n\n"+
    "(C) Copyright Sample Software Inc. 1985, 2009."  +"\n";


  /**
   * The step last loaded by assignFromGUI; stays null until that call.
   */
  protected GUI_Step      guiInitEntity    = null;
  protected PWHDialog     theDialog        = null;

  public  JTabbedPane      tabbedPane          = null;
  public  JPanel           panelGeneral        = null;
  public  JPanel           panelOption         = null;
  public  JPanel           panelCommand        = null;

  protected String        helpIdGeneral       = null;
  protected String        helpIdOption        = null;
  protected String        helpIdCommand       = null;

  private JLabel           labelName           = null;
  private JLabel           labelAuthor         = null;
  private JLabel           labelCreation       = null;
  private JLabel           labelModification   = null;
  private JLabel           labelFlowControl    = null;
  private JLabel           labelStartTime      = null;
  private JLabel           labelDescription    = null;

  public  JLabel           fieldName           = null;
  private JLabel           fieldAuthor         = null;
  private JLabel           fieldCreation       = null;
  private JLabel           fieldModification   = null;
  public  JComboBox        fieldFlowControl    = null;
  public  TimeFieldPanel   pnlStartTime        = null;
  public  JTextArea        fieldDescription    = null;

  private JScrollPane      scrollPaneDescription = null;

  public  JScrollPane      commandScrollPane   = null;
  public  JTextArea        commandTextArea     = null;

  /**
   * The four combo items are compared by identity in both assign methods, so these exact instances
   * must be the ones in the combo.
   */
  public  GUIComboBoxItem  itemOnOk               = null;
  public  GUIComboBoxItem  itemOnFail             = null;
  public  GUIComboBoxItem  itemUnconditional      = null;
  public  GUIComboBoxItem  itemNotSpecified       = null;

  public  PanelStepProperty(PWHDialog dialog)
  {
    super();

    init(dialog);
  }


  public void assignFromGUI(GUI_Step guiStep)
  {
    String flowControl = null;

    // Keeps the loaded step so later code can refer to the entity this panel was filled from.
    guiInitEntity = guiStep;

    fieldName.setText(guiStep.getString("S_NAME"));
    fieldAuthor.setText(guiStep.getString("S_CREATOR"));
    fieldCreation.setText(guiStep.getString("S_CREATIONTS"));
    fieldModification.setText(guiStep.getString("S_MODIFICATIONTS"));

    // Sequence id 1 marks the first step; only later steps get a selectable flow control and start
    // time, while the first keeps both disabled as init left them.
    if (guiStep.getShort("S_SEQ_ID").intValue() != 1)
    {  // Flow Control field not disabled
      fieldFlowControl.setEnabled(true);

      flowControl = guiStep.getString("S_FLOWCNTL");

      // Maps the stored keyword to its combo item. For example, "ON FAIL" selects itemOnFail; any
      // other text picks the not-specified item.
      if (flowControl.equals("ON OK"))
        fieldFlowControl.setSelectedItem(itemOnOk);
      else
      if (flowControl.equals("ON FAIL"))
        fieldFlowControl.setSelectedItem(itemOnFail);
      else
      if (flowControl.equals("UNCONDITIONAL"))
        fieldFlowControl.setSelectedItem(itemUnconditional);
      else
      {
        fieldFlowControl.setSelectedItem(itemNotSpecified);
      }


      // Start time is only set when not on the first position.
      pnlStartTime.setEnabled(true);
      String startTimeHour = guiStep.getString("S_STARTTIMEHOUR");
      String startTimeMinute = guiStep.getString("S_STARTTIMEMIN");
      
      // The hour and minute strings go in as a two-element array in hour, minute order, matching
      // what getTimeByFields returns in assignToGUI.
      pnlStartTime.setTime(new String[]{startTimeHour, startTimeMinute});
      
      // if no time is available ensure that the field is empty
      if (startTimeHour == null && startTimeMinute == null)
        pnlStartTime.setTimeFieldText("");
    }
    else
    {  // Flow Control field disabled
      // itemNotSpecified is not among the items init adds, so it is added here for the first step
      // to give the disabled combo a blank entry to show.
      fieldFlowControl.addItem(itemNotSpecified);
      fieldFlowControl.setSelectedItem(itemNotSpecified);
    }

    fieldDescription.setText(guiStep.getString("S_DESCRIPTION"));
  }


  public void assignToGUI(GUI_Step guiEntity)
  {
    guiEntity.setString("S_NAME",
            fieldName.getText());
    guiEntity.setString("S_CREATOR",
            fieldAuthor.getText());
    guiEntity.setString("S_CREATIONTS",
            fieldCreation.getText());
    guiEntity.setString("S_MODIFICATIONTS",
            fieldModification.getText());

    // The selected item is matched by reference against the stored items and turned back into the
    // keyword assignFromGUI reads, so a round trip keeps "ON OK", "ON FAIL" or "UNCONDITIONAL";
    // any other selection, including the blank item, stores an empty string.
    if (fieldFlowControl.getSelectedItem() == itemOnOk)
      guiEntity.setString("S_FLOWCNTL",
              "ON OK");
    else
    if (fieldFlowControl.getSelectedItem() == itemOnFail)
      guiEntity.setString("S_FLOWCNTL",
              "ON FAIL");
    else
    if (fieldFlowControl.getSelectedItem() == itemUnconditional)
      guiEntity.setString("S_FLOWCNTL",
              "UNCONDITIONAL");
    else
      guiEntity.setString("S_FLOWCNTL",
              "");
    
    Short timeHour = null;
    Short timeMinute = null;
    
    // An empty time field leaves both values null, which clears the stored start time; otherwise
    // the two field strings are parsed as shorts, so "08" and "30" become 8 and 30, and text that
    // is not a number throws NumberFormatException.
    if (!pnlStartTime.isTimeFieldEmpty()) {      
      timeHour = new Short(pnlStartTime.getTimeByFields()[0]);
      timeMinute = new Short(pnlStartTime.getTimeByFields()[1]);          
    }
 
    guiEntity.setShort("S_STARTTIMEHOUR", timeHour);
    guiEntity.setShort("S_STARTTIMEMIN", timeMinute);
    
    guiEntity.setString("S_DESCRIPTION",
            fieldDescription.getText());
  }


  protected abstract void generateCommandText();


  public String getHelpId()
  {
    // The index follows the order in which init adds the tabs: 0 General, 1 Option, 2 Command. Any
    // other index, including -1 for no selection, returns null.
    if (tabbedPane.getSelectedIndex() == 0)
      return helpIdGeneral;
    else
    if (tabbedPane.getSelectedIndex() == 1)
      return helpIdOption;
    else
    if (tabbedPane.getSelectedIndex() == 2)
      return helpIdCommand;
    else
      return null;
  }


  private void init(PWHDialog dialog)
  {
    theDialog = dialog;

    GridBagConstraints constraint = null;

    // The three tabs are added in a fixed order that getHelpId relies on for its index mapping.
    tabbedPane = new JTabbedPane();

    panelGeneral = new JPanel();
    panelGeneral.setLayout(new GridBagLayout());

    panelOption = new JPanel();
    panelOption.setLayout(new GridBagLayout());

    panelCommand = new JPanel();
    panelCommand.setLayout(new GridLayout(1, 1));

    tabbedPane.add(panelGeneral, CONF_NLS_CONST.PROPERTY_S_TAB_GENERAL);
    tabbedPane.add(panelOption, CONF_NLS_CONST.PROPERTY_S_TAB_OPTION);
    tabbedPane.add(panelCommand, CONF_NLS_CONST.PROPERTY_S_TAB_COMMAND);
    
    tabbedPane.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ACC_PWH_STEP_PRPRTY_TABBEDPANE_PRPRTY);
    
    panelGeneral.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_S_TAB_GENERAL);
    panelOption.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_S_TAB_OPTION);
    panelCommand.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_S_TAB_COMMAND);
    
    // Registering this panel as listener is what makes stateChanged run on every tab switch.
    tabbedPane.addChangeListener(this);

    setLayout(new GridBagLayout());

    constraint = new GridBagConstraints();
    constraint.anchor  = GridBagConstraints.NORTHWEST;
    constraint.fill    = GridBagConstraints.BOTH;
    constraint.weightx = 1.0D;
    constraint.weighty = 1.0D;
    constraint.insets  = new Insets(0, 0, 0, 0);
    // The tabbed pane is the only child and takes all extra space in both directions.
    add(tabbedPane, constraint);


    labelName = new JLabel(CONF_NLS_CONST.PROPERTY_S_LABEL_NAME);
    fieldName = new JLabel();
    // Rows 0 to 3 hold the read-only lines. The first gets a top inset of 10 and the rest 6, so
    // the block starts a little lower on the tab.
    setupReadOnlyLine(panelGeneral, 0, 10, labelName, fieldName);

    labelAuthor = new JLabel(CONF_NLS_CONST.PROPERTY_S_LABEL_AUTHOR);
    fieldAuthor = new JLabel();
    setupReadOnlyLine(panelGeneral, 1,  6, labelAuthor, fieldAuthor);

    labelCreation= new JLabel(CONF_NLS_CONST.PROPERTY_S_LABEL_CREATION);
    fieldCreation = new JLabel();
    setupReadOnlyLine(panelGeneral, 2,  6, labelCreation, fieldCreation);

    labelModification = new JLabel(CONF_NLS_CONST.PROPERTY_S_LABEL_MODIFICATION);
    fieldModification = new JLabel();
    setupReadOnlyLine(panelGeneral, 3,  6, labelModification, fieldModification);


   	// Rows 4 and 5 are left empty; GridBagLayout gives empty rows no height, so flow control sits
   	// right under the last read-only line.
   	labelFlowControl = new JLabel(CONF_NLS_CONST.PROPERTY_S_LABEL_FLOWCONTROL);

   	constraint = new GridBagConstraints();
   	constraint.gridx  = 0;
   	constraint.gridy  = 6;
   	constraint.anchor = GridBagConstraints.NORTHWEST;
   	constraint.ipady  = 6;
   	constraint.insets = new Insets(6, 10, 0, 0);
   	panelGeneral.add(labelFlowControl, constraint);

   	fieldFlowControl = new JComboBox();

   	itemOnOk = new GUIComboBoxItem();
   	itemOnOk.object = "ON OK";
   	itemOnOk.name   = CONF_NLS_CONST.PROPERTY_S_FLOWCONTROL_ON_OK;

   	itemOnFail = new GUIComboBoxItem();
   	itemOnFail.object = "ON FAIL";
   	itemOnFail.name   = CONF_NLS_CONST.PROPERTY_S_FLOWCONTROL_ON_FAIL;

   	itemUnconditional = new GUIComboBoxItem();
   	itemUnconditional.object = "UNCONDITIONAL";
   	itemUnconditional.name   = CONF_NLS_CONST.PROPERTY_S_FLOWCONTROL_UNCONDITIONAL;
      
   	itemNotSpecified = new GUIComboBoxItem();
   	itemNotSpecified.object = "";
   	itemNotSpecified.name   = "";

   	fieldFlowControl.addItem(itemOnOk);
   	fieldFlowControl.addItem(itemOnFail);
   	// Only the three real choices are added here; the blank item is added for the first step in
   	// assignFromGUI.
   	fieldFlowControl.addItem(itemUnconditional);
        
    // Starts disabled; assignFromGUI enables it only for steps past the first.
    fieldFlowControl.setEnabled(false);
        
   	fieldFlowControl.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_S_LABEL_FLOWCONTROL);
   	labelFlowControl.setLabelFor(fieldFlowControl);
        
   	// The combo gets a fixed minimum and preferred size from VWTool so the NONE fill keeps it at
   	// that width.
   	Dimension dim = VWTool.getFormattedComboBoxSize(fieldFlowControl);

    fieldFlowControl.setMinimumSize(dim);
    fieldFlowControl.setPreferredSize(dim);

    constraint = new GridBagConstraints();
    constraint.gridx     = 1;
    constraint.gridy     = 6;
    constraint.gridwidth = 1;
    constraint.fill      = GridBagConstraints.NONE;
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.weightx   = 1.0D;
    constraint.insets    = new Insets(6, 10, 0, 10);
    panelGeneral.add(fieldFlowControl, constraint);
    

    labelStartTime  = new JLabel(CONF_NLS_CONST.PROPERTY_S_LABEL_STARTTIME);
    
    constraint = new GridBagConstraints();
    constraint.gridx  = 0;
    constraint.gridy  = 7;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady  = 7;
    constraint.insets = new Insets(3, 10, 0, 0);
    panelGeneral.add(labelStartTime, constraint);
    
    // add the time field panel for the start time
    pnlStartTime = new TimeFieldPanel(2, Locale.getDefault());
    pnlStartTime.setToolTipTextForTimeTextField("HH:MM"); // $NON-NLS-1
    // Disabled for the same reason as the flow control until assignFromGUI sees a step past the
    // first.
    pnlStartTime.setEnabled(false);
    pnlStartTime.setAccessibleNameForTimeTextField(CONF_NLS_CONST.PROPERTY_S_LABEL_STARTTIME);
    
    labelStartTime.setLabelFor(pnlStartTime);
    
    constraint = new GridBagConstraints();
    constraint.gridx  = 1;
    constraint.gridy  = 7;
    constraint.ipadx  = 3;
    constraint.fill   = GridBagConstraints.NONE;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 0.0D;
    constraint.weighty = 0.0D;
    constraint.insets  = new Insets(3, 8, 0, 10);
    panelGeneral.add(pnlStartTime, constraint);


    labelDescription  = new JLabel(CONF_NLS_CONST.PROPERTY_S_LABEL_DESCRIPTION);

    constraint = new GridBagConstraints();
    constraint.gridx  = 0;
    constraint.gridy  = 8;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady  = 6;
    constraint.insets = new Insets(3, 10, 0, 0);
    panelGeneral.add(labelDescription, constraint);

    fieldDescription = new JTextArea();
    fieldDescription.setRows(5);
    fieldDescription.setWrapStyleWord(true);
    fieldDescription.setLineWrap(true);
    // setDocument replaces the area's default document, so every text later set or typed goes
    // through the SizeLimitedStringDocument built with 80.
    fieldDescription.setDocument(new SizeLimitedStringDocument(80L));
    scrollPaneDescription = new JScrollPane(fieldDescription);
    fieldDescription.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_S_LABEL_DESCRIPTION);
    labelDescription.setLabelFor(fieldDescription);
    constraint = new GridBagConstraints();
    constraint.gridx      = 0;
    constraint.gridy      = 9;
    // The description area spans both columns and takes all remaining vertical space, so it grows
    // when the dialog is resized.
    constraint.gridwidth  = 2;
    constraint.fill       = GridBagConstraints.BOTH;
    constraint.anchor     = GridBagConstraints.NORTHEAST;
    constraint.weightx    = 1.0D;
    constraint.weighty    = 1.0D;
    constraint.insets     = new Insets(3, 10, 10, 10);
    panelGeneral.add(scrollPaneDescription, constraint);

    commandTextArea = new JTextArea();
    commandTextArea.setWrapStyleWord(true);
    commandTextArea.setLineWrap(true);
    // Users cannot edit the command text; it is filled only by the subclass through
    // generateCommandText.
    commandTextArea.setEditable(false);
    commandTextArea.setTabSize(3);
    commandScrollPane = new JScrollPane(commandTextArea);
    panelCommand.add(commandScrollPane);


    // Only the General and Command help ids are assigned here; helpIdOption keeps its null default
    // unless set elsewhere before getHelpId runs.
    helpIdGeneral = CONF_HELP_CONST.PWH_CONF_STEP_PROPERTIES_GENERAL;
    helpIdCommand = CONF_HELP_CONST.PWH_CONF_STEP_PROPERTIES_COMMAND;
  }


  @Override
  public void setEnabled(boolean enabled)
  {
    // Besides the panel itself, this switches the flow-control combo and start time together with
    // the description, whatever the step's position.
    super.setEnabled(enabled);

    fieldFlowControl.setEnabled(enabled);
    pnlStartTime.setEnabled(enabled);
    fieldDescription.setEnabled(enabled);
  }
  
  
  /**
   * Places a label in column 0 and its value in column 1 of the given row, with the top inset set
   * by the caller.
   */
  private void setupReadOnlyLine(JPanel panel, int line, int top, JLabel name, JLabel value)
  {
    GridBagConstraints constraint = null;

    constraint = new GridBagConstraints();
    constraint.gridx  = 0;
    constraint.gridy  = line;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady  = 3;
    constraint.insets = new Insets(top, 10, 0, 10);
    panel.add(name, constraint);

    // The value label is made opaque with the window background color so it looks like a read-only
    // text field.
    value.setOpaque(true);
    value.setEnabled(true);
    value.setBackground(UIManager.getColor("window"));

    // The width comes from a text field sized for a sample string shaped like a full timestamp, so
    // the creation and modification values fit.
    value.setPreferredSize(VWTool.getFormattedTextFieldSize(new JTextField(),"2222-22-22 22:22:22.222222"));

    constraint = new GridBagConstraints();
    constraint.gridx     = 1;
    constraint.gridy     = line;
    constraint.gridwidth = 1;
    constraint.ipady     = 3;
    constraint.fill      = GridBagConstraints.HORIZONTAL;
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.weightx   = 1.0D;
    constraint.weighty   = 0.0D;
    constraint.insets    = new Insets(top, 10, 0, 10);
    panel.add(value, constraint);
  }


  public void stateChanged(ChangeEvent  e)
  {
    if (e.getSource() == tabbedPane)
    {
      // Command text is built lazily, each time the Command tab is selected, so it reflects the
      // values currently in the other tabs.
      if (tabbedPane.getSelectedComponent() == panelCommand)
        generateCommandText();

      // request focus for the selected component
      ((JPanel)tabbedPane.getSelectedComponent()).requestDefaultFocus();
    }
  }


  /**
   * Public and non-final, so a subclass can override it to add checks; this version accepts any
   * input and returns true.
   */
  public boolean verifyUserInput()
  {
    String description = fieldDescription.getText();

    if (description == null)
      description = "";

    return true;
  }
}
