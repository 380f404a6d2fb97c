package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.view.scheduler.DefaultScheduleTranslator;
import com.ibm.db2pm.pwh.conf.view.scheduler.ScheduleViewDialog;
import com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerDialog;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * This panel is used to control the properties of a process.
 */
public class PanelProcessProperty extends JPanel 
                                  implements ActionListener {
   
   private VWTool vwTool = new VWTool();
   
   private static final String COPYRIGHT =
      "Licensed Materials - Property of Acme Corp\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright Acme Corp. 1985, 2009.\n";
  
   private PMFrame theOwner = null;
   private PWHDialog theDialog = null;
   private PWHDispatcher theDispatcher = null;
   private GUI_Process guiInitEntity = null;
   
   // Controls:
   
   private JLabel labelName = null;
   private JLabel labelAuthor = null;
   private JLabel labelCreation = null;
   private JLabel labelModification = null;
   private JLabel labelStatus = null;
   private JLabel labelScope = null;
   private JLabel labelSchedule = null;
   private JLabel labelDescription = null;
     
   public JTextField fieldName = null;
   public JLabel fieldAuthor = null;
   public JLabel fieldCreation = null;
   public JLabel fieldModification = null;
   public JComboBox fieldStatus = null;
   public JComboBox fieldScope = null;
   public JLabel fieldSchedule = null;
   public JButton buttonModifySchedule = null;
   public JButton buttonViewSchedule = null;
   public JTextArea fieldDescription = null;
   public JScrollPane scrollPaneDescription = null;
   
   private FormatCheckerDocument formatCheckerName = null;
   
   public GUIComboBoxItem itemInDefinition = null;
   public GUIComboBoxItem itemActive = null;
   public GUIComboBoxItem itemPrivate = null;
   public GUIComboBoxItem itemPublic = null;
   
   // Display control:
   
   private boolean displayZosProcess = false;
   private boolean displayActiveProcess = false;
   private boolean displayReadOnlyProcess = false;
   
   // Subsystem and user id for schedule dialog:
   
   private String userId = null;
   private String subsystem = null;
   
   // Schedule management:
      
   private DefaultScheduleTranslator theScheduleTranslator = null;
   
   // Date/time format for schedule display:

   private SimpleDateFormat dateTimeFormat = null;
   private String dateTimePattern = null;
   
   /**
    * Creates a pane to control process properties.
    *
    * @param theOwner PMFrame for the creation of dialogs.
    * @param theDialog PWHDialog for access of service methods.
    */
   public PanelProcessProperty(PMFrame theOwner,
                               PWHDialog theDialog) {
      
      super();
      this.init(theOwner, theDialog);
      
   }
   
   /**
    * This panel takes a format checker for the name entry field and
    * a size limit for the description text field.
    */
   private void activateFormatChecker() {
      
      // Name is limited to 30 characters length.
      // Name can contain alphanumeric characters, and the '.', '_', and ' ' characters.
      
      formatCheckerName = new FormatCheckerDocument(this.fieldName, "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>"); //$NON-NLS-1$
      this.fieldName.setDocument(formatCheckerName);
      
      // Description is limited to 80 characters length.
      
      this.fieldDescription.setDocument(new SizeLimitedStringDocument(80L));
      
   }
   
   /**
    * Assign the content of a GUI entity to the fields of the
    * process property panel.
    *
    * @param guiEntity GUI_Process to assign.
    */
   public void assignFromGUI(GUI_Process guiEntity) {
         
      // Must run before setTheDispatcher, because that method reads the model id from the entity
      // kept here. The entity must carry non-null P_PUBLIC and P_STATUS values, since both are
      // compared with equals below.
      guiInitEntity = guiEntity;
      
      // Determine the display mode of the process.
      
      this.displayZosProcess = guiEntity.isZosProcess();
      // These flags capture the process mode at assignment time; later combo box changes do not
      // update them.
      this.displayActiveProcess = "ACTIVE".equals(guiEntity.getString("P_STATUS")); //$NON-NLS-1$ //$NON-NLS-2$
      this.displayReadOnlyProcess = "CONF_P_E_RO".equals(guiEntity.getObjectType()); //$NON-NLS-1$
      
      this.fieldName.setText(guiEntity.getString("P_NAME")); //$NON-NLS-1$
      this.fieldAuthor.setText(guiEntity.getString("P_CREATOR")); //$NON-NLS-1$
      this.fieldCreation.setText(guiEntity.getString("P_CREATIONTS")); //$NON-NLS-1$
      this.fieldModification.setText(guiEntity.getString("P_MODIFICATIONTS")); //$NON-NLS-1$
      
      // Mapping of P_PUBLIC to combo box:
      
      Character scope = guiEntity.getCharacter("P_PUBLIC"); //$NON-NLS-1$
      
      // Any value other than P_PUBLIC_YES, including an unexpected one, is shown as private.
      if (scope.equals(GUI_Process.P_PUBLIC_YES)) {
      	
      	this.fieldScope.setSelectedItem(this.itemPublic);
      	
      }
      else {
      	
      	this.fieldScope.setSelectedItem(this.itemPrivate);
      	
      }
      
      // Mapping of P_STATUS to combo box:
      
      String status = guiEntity.getString("P_STATUS"); //$NON-NLS-1$
      
      // Only the exact text "IN DEFINITION" selects that item; any other status, not just
      // "ACTIVE", is shown as active.
      if (status.equals("IN DEFINITION")) { //$NON-NLS-1$
      	
      	this.fieldStatus.setSelectedItem(this.itemInDefinition);
      	
      }
      else {
      	
      	this.fieldStatus.setSelectedItem(this.itemActive);
      	
      }
      
      // The schedule translator is created only once.
      
      if (this.theScheduleTranslator == null) {
      	
	      // The translator is built only on the first call, from the first entity. Later calls
	      // keep it and do not refresh the schedule field, so the shown schedule stays tied to the
	      // first entity.
	      this.theScheduleTranslator = new DefaultScheduleTranslator(guiInitEntity);
	      // This sets the schedule text and the enabled state of the View button for the initial
	      // schedule.
	      this.updateFieldSchedule(this.theScheduleTranslator);
	      
      }
      
      this.fieldDescription.setText(guiEntity.getString("P_DESCRIPTION")); //$NON-NLS-1$
      
      // For active processes, only the status can be changed!
      
      if (this.fieldStatus.getSelectedItem() == this.itemActive) {
      	
	      this.fieldName.setEnabled(false);
	      this.fieldScope.setEnabled(false);
	      this.fieldDescription.setEnabled(false);
	      this.buttonModifySchedule.setEnabled(false);
	      
      }
      else {
      	
	      this.fieldScope.setEnabled(true);
	      this.fieldDescription.setEnabled(true);
	      this.buttonModifySchedule.setEnabled(true);
	      
      }
      	
   }
   
   /**
    * Assign the process property panel fields to a GUI entity.
    * This method does NOT support exchange of schedule details.
    *
    * @param guiEntity GUI_Process to assign final values.
    */
   public void assignToGUI(GUI_Process guiEntity) {
   	
      guiEntity.setString("P_NAME", this.fieldName.getText()); //$NON-NLS-1$
      guiEntity.setString("P_CREATOR", this.fieldAuthor.getText()); //$NON-NLS-1$
      guiEntity.setString("P_CREATIONTS", this.fieldCreation.getText()); //$NON-NLS-1$
      guiEntity.setString("P_MODIFICATIONTS", this.fieldModification.getText()); //$NON-NLS-1$
      
      // Mapping of P_PUBLIC from combo box:
      
      if (this.fieldScope.getSelectedItem() == this.itemPublic) {
      	
      	guiEntity.setCharacter("P_PUBLIC", GUI_Process.P_PUBLIC_YES); //$NON-NLS-1$
      	
      }
      else {
      	
      	guiEntity.setCharacter("P_PUBLIC", GUI_Process.P_PUBLIC_NO); //$NON-NLS-1$
      	
      }
      
      // Mapping of P_STATUS from combo box:
      
      if (this.fieldStatus.getSelectedItem() == this.itemInDefinition) {
      	
      	// The status literals written here must match those tested in assignFromGUI and
      	// verifyUserInput, or a saved status would not round-trip.
      	guiEntity.setString("P_STATUS", "IN DEFINITION"); //$NON-NLS-1$ //$NON-NLS-2$
      	
      }
      else {
      	
      	guiEntity.setString("P_STATUS", "ACTIVE"); //$NON-NLS-1$ //$NON-NLS-2$
      	
      }
      
      guiEntity.setString("P_DESCRIPTION", this.fieldDescription.getText()); //$NON-NLS-1$
      
   }
   
   /** 
    * Create the panel and it's contents. 
    *
    * @param owner The owner frame, required for building dialogs.
    * @param dialog The dialog reference, for usage of validator services.
    */
   private void 
   init(PMFrame owner, PWHDialog dialog) {
   	
      Dimension fieldSize = null;
      
      this.theOwner = owner;
      this.theDialog = dialog;
      
      // Label for required field 'Name'
      
      this.labelName = new JLabel(CONF_NLS_CONST.PROPERTY_P_LABEL_NAME);
      
      // Selector for field 'Name'
      
      this.fieldName = new JTextField();
      
      // Thirty 'W' characters, a wide glyph, size the name field to fit the 30-character limit set
      // by the format checker.
      StringBuffer strBufferPatternName = new StringBuffer(30);
      
      for (int i = 0; i < 30; i++) {
         
         strBufferPatternName.append("W"); //$NON-NLS-1$
         
      }
      
      fieldSize = VWTool.getFormattedTextFieldSize(this.fieldName, strBufferPatternName.toString());
      
      this.fieldName.setPreferredSize(fieldSize);
      this.fieldName.setMinimumSize(fieldSize);
      
      this.fieldName.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_P_LABEL_NAME);
      this.labelName.setLabelFor(fieldName);
      
      // Label for informational field 'Author'
      
      this.labelAuthor = new JLabel(CONF_NLS_CONST.PROPERTY_P_LABEL_AUTHOR);
      
      // Field for informational field 'Author'
      
      this.fieldAuthor = new JLabel(" ");
      
      // Label for informational field 'Creation'
      
      this.labelCreation = new JLabel(CONF_NLS_CONST.PROPERTY_P_LABEL_CREATION);
      
      // Field for informational field 'Creation'
      
      this.fieldCreation = new JLabel(" ");
      
      // Label for informational field 'Last modification'
      
      this.labelModification = new JLabel(CONF_NLS_CONST.PROPERTY_P_LABEL_MODIFICATION);
      
      // Field for informational field 'Last modification'
      
      this.fieldModification = new JLabel(" ");
      
      // Label for required field 'Status'
      
      this.labelStatus = new JLabel(CONF_NLS_CONST.PROPERTY_P_LABEL_STATUS);
      
      // Selector for required field 'Status'

      this.fieldStatus = new JComboBox();

      this.fieldStatus.setEditable(false);
      
      this.itemInDefinition = new GUIComboBoxItem();
      this.itemInDefinition.object = "IN DEFINITION"; //$NON-NLS-1$
      this.itemInDefinition.name = CONF_NLS_CONST.PROPERTY_P_STATUS_IN_DEFINITION;
      
      // Items are added in a fixed order, so "In definition" appears first in the list.
      this.fieldStatus.addItem(this.itemInDefinition);
      
      this.itemActive = new GUIComboBoxItem();
      this.itemActive.object = "ACTIVE"; //$NON-NLS-1$
      this.itemActive.name = CONF_NLS_CONST.PROPERTY_P_STATUS_ACTIVE;
      
      this.fieldStatus.addItem(this.itemActive);
      
      this.fieldStatus.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_P_LABEL_STATUS);
      this.labelStatus.setLabelFor(fieldStatus);
      
      Dimension dim = VWTool.getFormattedComboBoxSize(this.fieldStatus);
            
      this.fieldStatus.setMinimumSize(dim);
      this.fieldStatus.setPreferredSize(dim);
             
      // Label for required field 'Scope'
      
      this.labelScope = new JLabel(CONF_NLS_CONST.PROPERTY_P_LABEL_SCOPE);
      
      // Selector for required field 'Scope'
      
      this.fieldScope = new JComboBox();
      
      this.fieldScope.setEditable(false);
      
      this.itemPublic = new GUIComboBoxItem();
      this.itemPublic.object = GUI_Process.P_PUBLIC_YES;
      this.itemPublic.name = CONF_NLS_CONST.PROPERTY_P_SCOPE_PUBLIC;
      
      this.fieldScope.addItem(this.itemPublic);
      
      this.itemPrivate = new GUIComboBoxItem();
      this.itemPrivate.object = GUI_Process.P_PUBLIC_NO;
      this.itemPrivate.name = CONF_NLS_CONST.PROPERTY_P_SCOPE_PRIVATE;
      
      this.fieldScope.addItem(this.itemPrivate);
      
      this.fieldScope.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_P_LABEL_SCOPE);
      this.labelScope.setLabelFor(fieldScope);
      
      dim = VWTool.getFormattedComboBoxSize(this.fieldScope);
            
      this.fieldScope.setMinimumSize(dim);
      this.fieldScope.setPreferredSize(dim);
      
      // Label for required field 'Schedule'
      
      this.labelSchedule = new JLabel(CONF_NLS_CONST.PROPERTY_P_LABEL_SCHEDULE);
      
      // Button for required field 'Schedule'
      // JButton 'Modify', invokes the schedule modification dialog.

      this.buttonModifySchedule = new JButton(CONF_NLS_CONST.PROPERTY_P_BTTN_MODIFY);
      this.buttonModifySchedule.addActionListener(this);
      this.buttonModifySchedule.getAccessibleContext().setAccessibleDescription(
      	    CONF_NLS_CONST.ACC_PWH_PROPERTY_P_BTTN_MODIFY_DESC);
      
      this.labelSchedule.setLabelFor(buttonModifySchedule);
      
      // JButton 'View', invokes the schedule view dialog.

      this.buttonViewSchedule = new JButton(CONF_NLS_CONST.PROPERTY_P_BTTN_VIEW);
      this.buttonViewSchedule.addActionListener(this);
      this.buttonViewSchedule.getAccessibleContext().setAccessibleDescription(
      	    CONF_NLS_CONST.ACC_PWH_PROPERTY_P_BTTN_VIEW_DESC);
      
      // Prepare date format usage.
      
      this.dateTimeFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
      
      Object arguments[] = new Object[2];
      
      arguments[0] = this.dateTimeFormat.toLocalizedPattern();
      arguments[1] = "HH:mm"; //$NON-NLS-1$
      
      // For example, a skeleton of "{0} {1}" with a date pattern of "dd.MM.yy" gives "dd.MM.yy
      // HH:mm". The combined pattern is then applied to the same formatter.
      this.dateTimePattern = MessageFormat.format(CONF_NLS_CONST.PROPERTY_P_SCHEDULE_ONCE_SKELETON, arguments);
      this.dateTimeFormat.applyLocalizedPattern(this.dateTimePattern);
      
      // Label (informational, read-only) for required field 'Schedule' 
      // This will contain a string representation of the schedule definition.
      
      this.fieldSchedule = new JLabel(" ");
      this.fieldSchedule.setOpaque(true);
      this.fieldSchedule.setEnabled(true);
      // An opaque label with the window background looks like a read-only field. The informational
      // rows get the same treatment in setupReadOnlyLine.
      this.fieldSchedule.setBackground(UIManager.getColor("window"));
      
      // The size of the schedule field is calculated from the current date
      // formatted with the localized date time format for schedule once execution.
      
      fieldSize =
         VWTool.getFormattedTextFieldSize(new JTextField(),
                                          this.dateTimeFormat.format(new Date(System.currentTimeMillis())));
      
      // Maximum, preferred and minimum sizes are all set, so the layout keeps the schedule field
      // at this width.
      this.fieldSchedule.setMaximumSize(fieldSize);
      this.fieldSchedule.setPreferredSize(fieldSize);
      this.fieldSchedule.setMinimumSize(fieldSize);
     
      this.fieldSchedule.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_P_LABEL_SCHEDULE);
      
      // Label for required field 'Description'
      
      this.labelDescription = new JLabel(CONF_NLS_CONST.PROPERTY_P_LABEL_DESCRIPTION);
      
      // Selector for required field 'Description'
      // The description is a JTextArea encapsulated in a JScrollPane.
      // Beyond that, 5 rows are visible, and text wrapping on line and word
      // level enabled.
      // We use the standard system font for (UIManager) LabelFonts.
      
      this.fieldDescription = new JTextArea();
	  this.fieldDescription.setRows(5);
	  this.fieldDescription.setWrapStyleWord(true);
	  this.fieldDescription.setLineWrap(true);
	  // The Label.font entry is cast to Font, so the description uses the same font as the labels.
	  this.fieldDescription.setFont((Font)UIManager.get("Label.font"));
	  
	  this.scrollPaneDescription = new JScrollPane(this.fieldDescription);
      
	  this.fieldDescription.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.PROPERTY_P_LABEL_DESCRIPTION);
      this.labelDescription.setLabelFor(fieldDescription);

      // The format checker runs after the controls exist. setDocument replaces the field's
      // document and drops any text, so it must also run before assignFromGUI fills the fields.
      this.layoutControls();
      this.activateFormatChecker();
      
   }
   
   /**
    * This is an internal method. It lays out a single line of the controls on
    * this panel. It will be used for the read-only (informational) properies
    * of that panel.
    *
    * @param line integer to indicate, which line the controls shall occupy.
    * @param name JLabel for the name of the value.
    * @param value JLabel for the value.
    */
   private void setupReadOnlyLine(int line, JLabel name, JLabel value) {
   	
	  GridBagConstraints constraint = null;

      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = line;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady = 3;
      constraint.insets = new Insets(6, 0, 0, 0);
      this.add(name, constraint);
      
      value.setOpaque(true);
      value.setEnabled(true);
      value.setBackground(UIManager.getColor("window"));
      
      // The value starts with the label's preferred size. Horizontal fill with weightx 1.0 then
      // stretches it across columns 1 to 3, and the height matches the label.
      value.setPreferredSize(name.getPreferredSize());
      
      constraint = new GridBagConstraints();
      constraint.gridx = 1;
      constraint.gridy = line;
      constraint.gridwidth = 3;
      constraint.ipady = 3;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 1.0;
      constraint.weighty = 0.0;
      constraint.insets = new Insets(6, 10, 0, 0);
      this.add(value, constraint);
      
   }
   
   /**
    * Verify, that the content of this panel will be acceptable for the back-end.
    */
   public boolean 
   verifyUserInput() {
      
      String processStatus = null;
      
      // Name field for required name of process.
      
      if (this.theDialog.isStringNull(this.fieldName.getText())) {
         
         this.theDialog.showErrorMessageBox(1101);
         this.fieldName.requestFocus();
         
         return false;
         
      }
      
      // For an active non-z/OS process, check whether the process can be executed.
      
      processStatus = (String)((GUIComboBoxItem)this.fieldStatus.getSelectedItem()).object;
      
      // The executability check runs only for a non-z/OS process whose selected status is active.
      // All other cases pass once the name is present.
      if (! this.displayZosProcess && "ACTIVE".equals(processStatus)) { //$NON-NLS-1$
      	
      	try {
			// The dispatcher must have been set through setTheDispatcher and must be a
			// UwoDispatcher. A failed cast or a null dispatcher ends in the catch below and
			// returns false.
			return PWHMainWindow.isPossibleExecuteMpProcess((UwoDispatcher) this.theDispatcher, this.guiInitEntity, this.theOwner);
		}
		catch (Exception e) {
			// Any failure of the check is reported to the user and blocks acceptance of the input.
			theDialog.handleExceptionPublic(e);
			return false;
		}
      	
      }
      
      return true;
      
   }
   
   /**
    * Setup all controls for this panel.
    */
   private void layoutControls() {
      
      GridBagConstraints constraint = null;
      
      this.setLayout(new GridBagLayout());
      
      // Name label.
      
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 0;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady = 6;
      constraint.insets = new Insets(0, 0, 0, 0);
      this.add(this.labelName, constraint);
      
      // Name text field.
      
      constraint = new GridBagConstraints();
      constraint.gridx = 1;
      constraint.gridy = 0;
      // The name field spans columns 1 to 3 and fills horizontally, but weightx 0.0 lets the other
      // rows take any extra width.
      constraint.gridwidth = 3;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 0.0;
      constraint.weighty = 0.0;
      constraint.insets = new Insets(0, 10, 0, 0);
      this.add(this.fieldName, constraint);
      
      // Author
      
      this.setupReadOnlyLine(1, this.labelAuthor, this.fieldAuthor);
      
      // Creation
      
      this.setupReadOnlyLine(2, this.labelCreation, this.fieldCreation);
      
      // Last modification
      
      this.setupReadOnlyLine(3, this.labelModification, this.fieldModification);
      
      // Status label.
      
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 4;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady = 6;
      constraint.insets = new Insets(6, 0, 0, 0);
      this.add(this.labelStatus, constraint);
      
      // Status combobox.
      
      constraint = new GridBagConstraints();
      constraint.gridx = 1;
      constraint.gridy = 4;
      // The combo box spans only column 1 and does not fill, so it keeps the size computed in
      // init. weightx 1.0 takes the extra width of that row.
      constraint.gridwidth = 1;
      constraint.fill = GridBagConstraints.NONE;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 1.0;
      constraint.insets = new Insets(6, 10, 0, 0);
      this.add(this.fieldStatus, constraint);
      
      // Scope label.
      
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 5;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady = 6;
      constraint.insets = new Insets(3, 0, 0, 0);
      this.add(this.labelScope, constraint);
      
      // Scope combobox.
      
      constraint = new GridBagConstraints();
      constraint.gridx = 1;
      constraint.gridy = 5;
      constraint.gridwidth = 1;
      constraint.fill = GridBagConstraints.NONE;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 1.0;
      constraint.insets = new Insets(3, 10, 0, 0);
      this.add(this.fieldScope, constraint);
      
      // Schedule label.
      
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 6;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady = 4;
      constraint.insets = new Insets(6, 0, 0, 0);
      this.add(this.labelSchedule, constraint);
      
      // Schedule display field.
      
      constraint = new GridBagConstraints();
      constraint.gridx = 1;
      constraint.gridy = 6;
      // The schedule text spans columns 1 and 2, and the button panel sits in column 3 of the same
      // row.
      constraint.gridwidth = 2;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.anchor = GridBagConstraints.WEST;
      constraint.weightx = 0.0;
      constraint.ipady = 4;
      constraint.insets = new Insets(3, 10, 0, 0);
      this.add(this.fieldSchedule, constraint);
      
      // Button panel for schedule specification.
      
   	  constraint = new GridBagConstraints();
      constraint.gridx = 3;
      constraint.gridy = 6;
      constraint.gridwidth = 1;
      constraint.fill = GridBagConstraints.NONE;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 0.0;
      constraint.insets = new Insets(3, 10, 0, 0);
      this.add(this.createScheduleButtonPanel(), constraint);
      
      // Description label.
      
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 7;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady = 6;
      constraint.insets = new Insets(3, 0, 0, 0);
      this.add(this.labelDescription, constraint);
      
      // Description text field, framed by a scroll pane.
      
      constraint = new GridBagConstraints();
      // The description starts at column 0 and spans all four columns. weighty 1.0 gives it all
      // extra vertical space.
      constraint.gridx = 0;
      constraint.gridy = 8;
      constraint.gridwidth = 4;
      constraint.fill = GridBagConstraints.BOTH;
      constraint.anchor = GridBagConstraints.NORTHEAST;
      constraint.weightx = 1.0;
      constraint.weighty = 1.0;
      constraint.insets = new Insets(3, 0, 0, 0);
      this.add(this.scrollPaneDescription, constraint);
      
   }
   
   /**
    * Implementation of the ActionListener interface. The buttons for the
    * modification and the view of the schedule will be handled here.
    *
    * @param e ActionEvent, which occured.
    */
   public void 
   actionPerformed(ActionEvent e) {
      
      SchedulerDialog dlg = null;
      ScheduleViewDialog dlgSchedView = null;
      
      if (e.getSource() == this.buttonModifySchedule) {
      	
       	// The dialog works on the same translator instance that the panel keeps, and the display
       	// is re-read from it afterwards.
       	dlg = new SchedulerDialog(this.theDialog);
        
       	dlg.setUserId(this.userId);
       	dlg.setSubsystem(this.subsystem);
       	
       	dlg.showDialog(this.theScheduleTranslator);
       	
       	// The schedule display is refreshed for every close option other than 1.
       	if (dlg.getCloseOption() != PWHDialog.CANCEL_OPTION) {
       		
       		this.updateFieldSchedule(this.theScheduleTranslator);
       		
       	}
        
        dlg = null;
      	
      }
      else {
      	
      	// The View button is enabled only for repetitive and occurrence schedules (see
      	// updateFieldSchedule), so this branch runs only for those types.
      	if (e.getSource() == this.buttonViewSchedule) {
      		
      		dlgSchedView = new ScheduleViewDialog(this.theDialog);
      		dlgSchedView.showDialog(this.theScheduleTranslator);
      		
      		dlgSchedView = null;
      		
      	}
      	
      }
      
   }
   
   /**
    * Accepts a PWHDispatcher and fetches the user id and subsystem, which
    * will be forwarded to the Scheduler dialog.
    */
   public void setTheDispatcher(PWHDispatcher theDispatcher) {
   	
      this.theDispatcher = theDispatcher;
      
      try {
      	
      	// The user id and subsystem are fetched only while still null, so repeated calls do not
      	// query the dispatcher again. guiInitEntity must already be set by assignFromGUI.
      	if (this.userId == null) {
      		
	      	this.userId = theDispatcher.getUserId(this.guiInitEntity.getPwhModelId());
	      	
      	}
      	
      	if (this.subsystem == null) {
      		
	      	this.subsystem = theDispatcher.getSubsystem(this.guiInitEntity.getPwhModelId());
	      	
      	}
      	
      }
      catch (Exception e) {
      	
      	this.theDialog.handleExceptionPublic(e);
      	
      }
      
   }
   
   /**
    * Create a panel with the two buttons to view and modify the
    * once/repetitive/occurrance based schedule definition.
    * The schedule button panel works with a grid bag layout.
    */
   private JPanel createScheduleButtonPanel() {
   	
   	  JPanel scheduleButtonPanel = new JPanel(new GridBagLayout());
   	  
   	  GridBagConstraints constraints = null;
   	  
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.ipady = 0;
      constraints.ipadx = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 0, 0, 0);
      // View is placed before Modify. The 5-pixel left inset on Modify is the only gap between the
      // two buttons.
      scheduleButtonPanel.add(this.buttonViewSchedule, constraints);
      
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.ipady = 0;
      constraints.ipadx = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 5, 0, 0);
      scheduleButtonPanel.add(this.buttonModifySchedule, constraints);
   	  
   	  return scheduleButtonPanel;
   	
   }
   
   /**
    * Update the textfield for the schedule display with an string representation for
    * the current schedule translator definition.
    * This method enables button 'View Schedule' in case the schedule type is repeated
    * or manually occurring.
    */
   private void updateFieldSchedule(DefaultScheduleTranslator translator) {
   	
   	// Types 2, 3 and 4 get their own text. Any other value falls through to the "now" text.
   	byte scheduleType = translator.getScheduleType();
   	
   	switch(scheduleType) {
   	
   	case 2: // once
   		
   		// For a once schedule, the date itself is the full detail, so the View button is disabled.
   		this.fieldSchedule.setText(this.dateTimeFormat.format(translator.getDateTime()));
   		this.buttonViewSchedule.setEnabled(false);
   		
   		break;
   		
   	case 3: // repetitive
   		
   		this.fieldSchedule.setText(CONF_NLS_CONST.PROPERTY_P_SCHEDULE_REPETITIVE);
   		this.buttonViewSchedule.setEnabled(true);
   		
   		break;
   		
   	case 4: // occurrence
   		
   		this.fieldSchedule.setText(CONF_NLS_CONST.PROPERTY_P_SCHEDULE_EXP_OCCUR);
   		this.buttonViewSchedule.setEnabled(true);
   		
   		break;
   	
   	default:
   		
   		this.fieldSchedule.setText(CONF_NLS_CONST.PROPERTY_P_SCHEDULE_NOW);
   		// The default case also disables View, because nothing more is shown beyond the "now"
   		// text.
   		this.buttonViewSchedule.setEnabled(false);
   		
   	}
   	
   }
   
}
