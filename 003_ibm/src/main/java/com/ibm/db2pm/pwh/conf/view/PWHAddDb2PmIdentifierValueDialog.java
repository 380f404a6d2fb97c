package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIComboboxItemComparator;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Abstract dialog that adds or changes one identifier value in a list. A value is typed plainly,
 * built as a range "R(min,max)", or taken from a group set or list set combo box item. The list
 * model and the identifier set registry are updated together.
 */
public abstract class PWHAddDb2PmIdentifierValueDialog extends CONFDialog implements ActionListener {

  /** The copyright string. */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  //scenarios
  public static final int SCENARIO_ADD = 0;
  public static final int SCENARIO_MODIFY = 1;

  //current scenario
  protected int scenario = SCENARIO_ADD;

  //variables
  protected DefaultListModel myListModel = null;
  protected JList myList = null;
  protected String myIdentifier = null;
  protected GUIEntity myGUIEntity = null;
  protected GUI_Group myGroupGuiEntity = null;
  protected GUI_List myListGuiEntity = null;
  protected CONF_IdentifierSetRegistry myIdentifierSetRegistry = null;
  protected final String actionCommandValue = "actionCommandValue";
  protected final String actionCommandRange = "actionCommandRange";
  protected final String actionCommandGroupSet = "actionCommandGroupSet";
  protected final String actionCommandListSet = "actionCommandListSet";
  protected String helpId = null;
  protected JComponent focusedComponent = null;

  //controls
  protected JLabel labelValue = null;
  protected JLabel labelRangeSymbol = null;
  protected ButtonGroup radioButtonGroup = null;
  protected JRadioButton radioButtonValue = null;
  protected JRadioButton radioButtonRange = null;
  protected JRadioButton radioButtonGroupSet = null;
  protected JRadioButton radioButtonListSet = null;
  protected JTextField fieldValue = null;
  protected JTextField fieldMinimum = null;
  protected JTextField fieldMaximum = null;
  protected JComboBox comboBoxGroupSet = null;
  protected JComboBox comboBoxListSet = null;
  protected FormatCheckerDocument formatCheckerValue = null;
  protected FormatCheckerDocument formatCheckerMinValue = null;
  protected FormatCheckerDocument formatCheckerMaxValue = null;

  /**
   * Constructor of the class <code>PWHAddDb2PmIdentifierValueDialog</code>.
   *
   * @param owner The owner frame of this dialog.
   */
  public PWHAddDb2PmIdentifierValueDialog(PMFrame owner) {
    super(owner);

    createControls();
    layoutControls();

    panelButton.buttonApply.setVisible(false);
  } //end PWHAddDb2PmIdentifierValueDialog(...)

  //public overrides java.awt.event.ActionListener
  /**
   * Invoked when an action occurs.
   *
   * @param actionEvent The Swing <code>ActionEvent</code> to be processed.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    // The base class handles its own commands first. Commands other than the four radio button
    // commands are ignored here.
    super.actionPerformed(actionEvent);

    if (actionEvent.getActionCommand().equals(actionCommandValue))
      setRadioButton(radioButtonValue);
    else if (actionEvent.getActionCommand().equals(actionCommandRange))
      setRadioButton(radioButtonRange);
    else if (actionEvent.getActionCommand().equals(actionCommandGroupSet))
      setRadioButton(radioButtonGroupSet);
    else if (actionEvent.getActionCommand().equals(actionCommandListSet))
      setRadioButton(radioButtonListSet);
  } //end actionPerformed(...)

  //protected overrides CONFDialog
  /**
   * Try to alter the specified item.
   *
   * @return boolean True if alteration was possible else false.
   */
  protected boolean alter() {
    try {
      // With no selection the index is -1 and elementAt throws. The catch below turns that into an
      // internal exception and a false result.
      int index = myList.getSelectedIndex();
      String oldValue = (String) myListModel.elementAt(index);
      String newValue = getSpecifiedValue();

      // This early return must come before the duplicate check. Otherwise contains() would find
      // the unchanged entry itself and report it as a duplicate.
      if (newValue.equals(oldValue)) //nothing changed
        return true;

      //check whether new value is already included
      if (myListModel.contains(newValue)) {
        showErrorMessageBox(1614);
        return (false);
      }

      //alter
      myListModel.setElementAt(newValue, index);

      //update identifier set registry
      myIdentifierSetRegistry.undoRegister(myGUIEntity, oldValue);
      myIdentifierSetRegistry.register(myGUIEntity, newValue);
    } catch (Exception e) {
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return (false);
    }

    return (true);
  } //end alter(...)

  /**
   * HELP button pressed.
   */
  protected void buttonHelpPressed() {
    if (helpId != null)
      HelpFrame.getInstance().displayHelpFromModal(this, helpId);
  } //end buttonHelpPressed(...)

  /**
   * Check the input of the selected value kind.
   *
   * @return boolean True if all checks could be passed, otherwise false.
   */
  protected boolean checkConstraints() {
    // Only the plain value and range inputs are checked. Set values come from combo box items and
    // need no check. getSpecifiedValue relies on this having passed.
    if (radioButtonValue.isSelected()) {
      //check value
      String value = removeSpace(fieldValue.getText());

      if (isStringNull(value)) {
        showErrorMessageBox(1612);
        fieldValue.requestFocus();
        return (false);
      }

      // The cleaned text is written back so the field shows what will be stored.
      fieldValue.setText(value);
    } else if (radioButtonRange.isSelected()) {
      //check whether there are values specified for both minimum and maximum value
      String minValue = removeSpace(fieldMinimum.getText());
      String maxValue = removeSpace(fieldMaximum.getText());

      // An empty minimum is reported before an empty maximum, and focus goes to the first empty
      // field.
      if (minValue.length() == 0) {
        showErrorMessageBox(1611);
        fieldMinimum.requestFocus();
        return (false);
      }

      if (maxValue.length() == 0) {
        showErrorMessageBox(1611);
        fieldMaximum.requestFocus();
        return (false);
      }

      //now trimmed values can be inserted into text fields directly
      fieldMinimum.setText(minValue);
      fieldMaximum.setText(maxValue);

      //min and max value of the range should be valid to all wildcard rules of identifier values
      if (!isRangeValueValid(minValue)) {
        showErrorMessageBox(1606);
        fieldMinimum.requestFocus();
        return (false);
      }

      if (!isRangeValueValid(maxValue)) {
        showErrorMessageBox(1606);
        fieldMaximum.requestFocus();
        return (false);
      }
    }

    return (true);
  } //end checkConstraints(...)

  /**
   * Try to create a new item.
   *
   * @return boolean True if creation was possible else false.
   */
  protected boolean create() {
    try {
      // Duplicates are found by exact string equality against the list entries.
      String value = getSpecifiedValue();

      //check whether value is already included
      if (myListModel.contains(value)) {
        showErrorMessageBox(1614);
        return (false);
      }

      //add value to list
      myListModel.addElement(value);
      // Selects the new entry and scrolls it into view.
      myList.setSelectedValue(value, true);

      //register identifier value
      myIdentifierSetRegistry.register(myGUIEntity, value);
    } catch (Exception e) {
      theOwner.handleExceptionPublic(new PMInternalException(e));
      return (false);
    }

    return (true);
  } //end create(...)

  /**
   * Create the dialog controls.
   */
  private void createControls() {
    //--- Panel for user defined Elements
    labelValue = new JLabel(CONF_NLS_CONST.ADD_IDENTIFIER_SET_LABEL_VALUE);
    labelValue.setVisible(false);
    fieldValue = new JTextField(16);
    fieldValue.setEnabled(false);
    fieldMinimum = new JTextField(16);
    fieldMinimum.setEnabled(false);
    fieldMaximum = new JTextField(16);
    fieldMaximum.setEnabled(false);
    comboBoxGroupSet = new JComboBox();
    comboBoxGroupSet.setEditable(false);
    comboBoxGroupSet.setEnabled(false);
    comboBoxListSet = new JComboBox();
    comboBoxListSet.setEditable(false);
    comboBoxListSet.setEnabled(false);
    labelRangeSymbol = new JLabel(CONF_NLS_CONST.ADD_IDENTIFIER_SET_LABEL_RANGE_SYMBOL);
    radioButtonValue = new JRadioButton(CONF_NLS_CONST.ADD_IDENTIFIER_SET_LABEL_VALUE);
    radioButtonValue.setActionCommand(actionCommandValue);
    radioButtonValue.addActionListener(this);
    radioButtonRange = new JRadioButton(CONF_NLS_CONST.ADD_IDENTIFIER_SET_LABEL_RANGE);
    radioButtonRange.setActionCommand(actionCommandRange);
    radioButtonRange.addActionListener(this);
    radioButtonGroupSet = new JRadioButton(CONF_NLS_CONST.ADD_IDENTIFIER_SET_LABEL_GROUP_SET);
    radioButtonGroupSet.setActionCommand(actionCommandGroupSet);
    radioButtonGroupSet.addActionListener(this);
    radioButtonListSet = new JRadioButton(CONF_NLS_CONST.ADD_IDENTIFIER_SET_LABEL_LIST_SET);
    radioButtonListSet.setActionCommand(actionCommandListSet);
    radioButtonListSet.addActionListener(this);
    radioButtonGroup = new ButtonGroup();
    radioButtonGroup.add(radioButtonValue);
    radioButtonGroup.add(radioButtonRange);
    radioButtonGroup.add(radioButtonGroupSet);
    radioButtonGroup.add(radioButtonListSet);

    //default setup
    visibleGroupSetValue(false);
    visibleListSetValue(false);
  } //end createControls(...)

  /**
   * Get the specified value. Use only when input is guaranteed to be correct.
   *
   * @return String The specified value.
   */
  protected String getSpecifiedValue() {
    // Returns null when no radio button is selected. A set choice with no selected combo item
    // throws, and the callers catch that.
    String value = null;

    if (radioButtonValue.isSelected())
      value = fieldValue.getText().trim();
    else if (radioButtonRange.isSelected())
      value = new StringBuilder("R(").append(fieldMinimum.getText().trim()).append(",").append(fieldMaximum.getText().trim()).append(")").toString();
    else if (radioButtonGroupSet.isSelected())
      value = (String)((GUIComboBoxItem) comboBoxGroupSet.getSelectedItem()).object;
    else if (radioButtonListSet.isSelected())
      value = (String)((GUIComboBoxItem) comboBoxListSet.getSelectedItem()).object;

    return (value);
  } //end getSpecifiedValue(...)

  /**
   * Check whether a range value is valid. It is assumed that the white spaces were already removed.
   * 
   * @param value The value (originally from a text field).
   * @return true if valid or false if not.
   */
  protected boolean isRangeValueValid(String value) {
    //rule: the last wildcard character must be located on the last position
    int valueLength = value.length();
    // Only the last '*' is checked: "DB*" and "*" pass, "D*B" fails (last '*' at index 1, length
    // 3). Any earlier '*' is therefore ignored when the last one ends the value, so "D*B*" passes.
    int indexGenericCharacter = value.lastIndexOf('*');

    if (indexGenericCharacter != -1) { //there is a wildcard character in the range
      if (indexGenericCharacter != valueLength - 1) //wildcard character isn't located on last position
        return (false);
    }

    return (true);
  } //end isRangeValueValid(...)

  /**
   * Layout the dialog control's top-down order of child panels using a GridBagLayout.
   */
  private void layoutControls() {
    // Layout grid: row 0 is the plain value, row 1 is the range (minimum, symbol, maximum), row 2
    // is the group set and row 3 is the list set. Rows below the first get a top inset of 3. Input
    // columns get a left inset of 5.
    panelUserDefined.setLayout(new GridBagLayout());

    /////////////////////////////////////////////////////////////
    //Controls of panel for "User defined..."
    /////////////////////////////////////////////////////////////
    GridBagConstraints constraint = null;

    //insert the label value in the same cell as the radio button value
    //label column 0, additional internal padding
    constraint = new GridBagConstraints();
    // labelValue shares cell (0,0) with the value radio button. It starts hidden (see
    // createControls), so by default only the radio button shows here.
    constraint.gridx = 0;
    constraint.gridy = 0;
    // The vertical internal padding gives the label roughly the height of the text field beside
    // it.
    constraint.ipady = 6;
    constraint.ipadx = 5;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(labelValue, constraint);

    //insert the radio button value
    //radio button column 0, no additional padding
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(radioButtonValue, constraint);

    //insert the text field value right of the radio button
    //text field column 1, no additional padding
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(0, 5, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(fieldValue, constraint);

    //row 0 ends here

    //insert the radio button Range below the title label value
    //radio button column 0, no additional padding
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(3, 0, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(radioButtonRange, constraint);

    //insert the text fields right below radio button
    //text field column 1, no additional padding
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(3, 5, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(fieldMinimum, constraint);

    //insert the label range symbol below radio button and to the right of the text field minimum
    //label column 2, additional vertical internal padding
    constraint = new GridBagConstraints();
    // The symbol label has the same extra vertical padding as labelValue, so it lines up with the
    // two range fields.
    constraint.gridx = 2;
    constraint.gridy = 1;
    constraint.ipady = 6;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(3, 5, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(labelRangeSymbol, constraint);

    //insert the text field below radio button and at the right of the label range symbol
    //text field column 3, no additional padding
    constraint = new GridBagConstraints();
    constraint.gridx = 3;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(3, 5, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(fieldMaximum, constraint);

    //row 1 ends here

    //insert the radio button Group Set below the Range
    //radio button column 0, no additional padding
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 2;
    constraint.ipady = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(3, 0, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(radioButtonGroupSet, constraint);

    //insert the combo box group set below the Range
    //combo box group set text field column 1, no additional padding
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 2;
    constraint.ipady = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(3, 5, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(comboBoxGroupSet, constraint);

    //row 2 ends here

    //insert the radio button List Set below the Group Set
    //radio button column 0, no additional padding
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 3;
    constraint.ipady = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(3, 0, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(radioButtonListSet, constraint);

    //insert the combo box list set below the Group Set
    //combo box list set text field column 1, no additional padding
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 3;
    constraint.ipady = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(3, 5, 0, 0);
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelUserDefined.add(comboBoxListSet, constraint);
  } //end layoutControls(...)

  /**
   * Populate the specified combo box with an array of filter items.
   *
   * @param comboBox The combo box to be populated.
   * @param vectorComboBoxItem The array of filter items.
   */
  protected void populateComboBox(JComboBox comboBox, Vector vectorComboBoxItem) {
    // Items are appended in vector order. Entries already in the combo box stay.
    Iterator iterComboBoxItem = vectorComboBoxItem.iterator();
    GUIComboBoxItem comboBoxItem = null;

    while (iterComboBoxItem.hasNext()) {
      comboBoxItem = (GUIComboBoxItem) iterComboBoxItem.next();
      comboBox.addItem(comboBoxItem);
    }
  } //end populateComboBox(...)
  
  /**
   * Insert a new item in the combo box.
   *
   * @param comboBox The combo box to be populated.
   * @param vectorComboBoxItem The array of filter items.
   * @param selectedValue The new identifier got from the Modify dialog
   * @return GUIComboBoxItem
   */
  protected GUIComboBoxItem populateComboBox(JComboBox comboBox, Vector vectorComboBoxItem, String selectedValue) {
    // selectedValue must contain '(' before ')'. The set name is the text between the first '('
    // and the first ')', e.g. "G(SET1)" gives "SET1". Without both characters, substring throws.
    int posOpen = selectedValue.indexOf("(");
    int posClose = selectedValue.indexOf(")");
    String setName = selectedValue.substring(posOpen + 1, posClose);
    
    GUIComboBoxItem guiComboBoxItem = new GUIComboBoxItem();
    guiComboBoxItem.name = setName;
    guiComboBoxItem.object = selectedValue;
    // The new item is added to the caller's vector, which is then sorted, so the caller sees both
    // changes.
    vectorComboBoxItem.add(guiComboBoxItem);
    Collections.sort(vectorComboBoxItem, new GUIComboboxItemComparator());
    populateComboBox(comboBox, vectorComboBoxItem);
    
    return guiComboBoxItem;
  } //end populateComboBox(...)

  //protected overrides java.awt.Window
  /**
   * Process window events occurring on this window.
   * <p>
   * Requests focus of the focused component when the window has been opened.
   *
   * @param windowEvent The window event to be processed.
   */
  protected void processWindowEvent(WindowEvent windowEvent) {
    // The focus target is remembered by setRadioButton and requested only once the window is open.
    // Focus requests made while the dialog is not yet showing have no effect.
    if (windowEvent.getID() == WindowEvent.WINDOW_OPENED)
      if (focusedComponent != null)
        focusedComponent.requestFocus();

    super.processWindowEvent(windowEvent);
  } //end processWindowEvent(...)

  /**
   * Select the specified radio button, enable its input control and give it the focus.
   */
  protected void setRadioButton(JRadioButton radioButton) {
    // Exactly one input control is enabled, the one matching the selected button. A button that is
    // not one of the four changes nothing.
    if (radioButton == radioButtonValue) {
      radioButtonValue.setSelected(true);
      fieldValue.setEnabled(true);
      fieldMinimum.setEnabled(false);
      fieldMaximum.setEnabled(false);
      comboBoxGroupSet.setEnabled(false);
      comboBoxListSet.setEnabled(false);
      fieldValue.requestFocus();
      focusedComponent = fieldValue;
    } else if (radioButton == radioButtonRange) {
      radioButtonRange.setSelected(true);
      fieldValue.setEnabled(false);
      fieldMinimum.setEnabled(true);
      fieldMaximum.setEnabled(true);
      comboBoxGroupSet.setEnabled(false);
      comboBoxListSet.setEnabled(false);
      fieldMinimum.requestFocus();
      focusedComponent = fieldMinimum;
    } else if (radioButton == radioButtonGroupSet) {
      radioButtonGroupSet.setSelected(true);
      fieldValue.setEnabled(false);
      fieldMinimum.setEnabled(false);
      fieldMaximum.setEnabled(false);
      comboBoxGroupSet.setEnabled(true);
      comboBoxListSet.setEnabled(false);
      comboBoxGroupSet.requestFocus();
      focusedComponent = comboBoxGroupSet;
    } else if (radioButton == radioButtonListSet) {
      radioButtonListSet.setSelected(true);
      fieldValue.setEnabled(false);
      fieldMinimum.setEnabled(false);
      fieldMaximum.setEnabled(false);
      comboBoxGroupSet.setEnabled(false);
      comboBoxListSet.setEnabled(true);
      comboBoxListSet.requestFocus();
      focusedComponent = comboBoxListSet;
    }
  } //end setRadioButton(...)

  /**
   * Setup controls of dialog for alteration from the value selected in the list.
   */
  protected void setupAlterControls() {
    // Null when nothing is selected. The fields then keep the empty text set in showDialog.
    String selectedValue = (String) myList.getSelectedValue();

    if (selectedValue != null) {
      // Values starting with "R(" are ranges. Any other value is shown as a plain value.
      if (selectedValue.startsWith("R(")) {
        setRadioButton(radioButtonRange);
        //split value into minimum and maximum refinements at first comma position
        int posComma = selectedValue.indexOf(",");
        int posOpen = selectedValue.indexOf("(");
        int posClose = selectedValue.indexOf(")");
        String minimum = selectedValue.substring(posOpen + 1, posComma);
        String maximum = selectedValue.substring(posComma + 1, posClose);

        //place refinement on text fields
        fieldMinimum.setText(minimum);
        fieldMaximum.setText(maximum);
      } else {
        setRadioButton(radioButtonValue);
        //place value into text field
        fieldValue.setText(selectedValue);
      }
    }
    // The base class is called only after the fields are filled.
    super.setupAlterControls();
  } //end setupAlterControls(...)

  /**
   * Setup Combobox for Group Set.
   *
   * @param vectorComboBoxItem The array of filter items.
   */
  protected void setupComboBoxGroupSet(Vector vectorComboBoxItem) {
    // With a null or empty vector the group set radio button and combo box stay hidden, as set in
    // createControls.
    if (vectorComboBoxItem == null || vectorComboBoxItem.size() == 0)
      return;

    // This sorts the caller's vector in place.
    Collections.sort(vectorComboBoxItem, new GUIComboboxItemComparator());
    visibleGroupSetValue(true);
    populateComboBox(comboBoxGroupSet, vectorComboBoxItem);
  } //end setupComboBoxGroupSet(...)

  /**
   * Setup Combobox for List Set.
   *
   * @param vectorComboBoxItem The array of filter items.
   */
  protected void setupComboBoxListSet(Vector vectorComboBoxItem) {
    // With a null or empty vector the list set radio button and combo box stay hidden, as set in
    // createControls.
    if (vectorComboBoxItem == null || vectorComboBoxItem.size() == 0)
      return;

    // This sorts the caller's vector in place.
    Collections.sort(vectorComboBoxItem, new GUIComboboxItemComparator());
    visibleListSetValue(true);
    populateComboBox(comboBoxListSet, vectorComboBoxItem);
  } //end setupComboBoxListSet(...)

   /**
    * Setup controls of dialog for creation.
    */
   protected void setupCreateControls() {
     // New values start with the plain value input selected and focused.
     setRadioButton(radioButtonValue);
     super.setupCreateControls();
   } //end setupCreateControls(...)

   /**
    * Show this dialog as a window on screen.
    *
    * @param isModal True if dialog shall be modal.
    * @param scenario SCENARIO_ADD or SCENARIO_MODIFY.
    * @param identifier The identifier.
    * @param list The list holding the identifier values.
    * @param guiEntity The GUI entity the values belong to.
    * @param groupEntity The group entity.
    * @param listEntity The list entity.
    * @param identifierSetRegistry The identifier set registry.
    */
   protected void showDialog(boolean isModal, int scenario, String identifier, JList list, GUIEntity guiEntity, GUI_Group groupEntity, GUI_List listEntity, CONF_IdentifierSetRegistry identifierSetRegistry) {
     transactionMode = 1;
     this.scenario = scenario;

     // SCENARIO_ADD maps to dialogMode 1 and SCENARIO_MODIFY to 2. Any other scenario leaves
     // dialogMode unchanged.
     if (this.scenario == SCENARIO_ADD)
       dialogMode = 1;
     else if (this.scenario == SCENARIO_MODIFY)
       dialogMode = 2;

     // The list must use a DefaultListModel, or this cast throws ClassCastException.
     myListModel = (DefaultListModel) list.getModel();
     myList = list;
     myIdentifier = identifier;
     myGUIEntity = guiEntity;
     myGroupGuiEntity = groupEntity;
     myListGuiEntity = listEntity;
     myIdentifierSetRegistry = identifierSetRegistry;
     
     //ensure that transitive closure is computed
     myIdentifierSetRegistry.computeTransitiveClosure();

     // The dialog instance can be shown again, so the text fields are cleared each time.
     // Alteration setup refills them.
     fieldValue.setText("");
     fieldMaximum.setText("");
     fieldMinimum.setText("");

     // This comes last because a modal dialog blocks here until closed, so all state must be set
     // first.
     super.showDialog(isModal);
   } //end showDialog(...)

   /**
    * Set visibility of the combobox Group Set
    * @param flag True to show, false to hide.
    */
   protected void visibleGroupSetValue(boolean flag) {
     radioButtonGroupSet.setVisible(flag);
     comboBoxGroupSet.setVisible(flag);
   } //end visibleGroupSetValue(...)

   /**
    * Set visibility of the combobox List Set
    * @param flag True to show, false to hide.
    */
   protected void visibleListSetValue(boolean flag) {
     radioButtonListSet.setVisible(flag);
     comboBoxListSet.setVisible(flag);
   } //end visibleListSetValue(...)

   /**
    * Set visibility of the Range
    * @param flag True to show, false to hide.
    */
   protected void visibleRangeValue(boolean flag) {
     // The range symbol label is hidden together with both range fields.
     radioButtonRange.setVisible(flag);
     fieldMinimum.setVisible(flag);
     labelRangeSymbol.setVisible(flag);
     fieldMaximum.setVisible(flag);
   } //end visibleRangeValue(...)

   /**
    * Set visibility of the Value
    * @param flag True to show, false to hide.
    */
   protected void visibleValue(boolean flag) {
     radioButtonValue.setVisible(flag);
     fieldValue.setVisible(flag);
   } //end visibleValue(...)

 } //end class PWHAddDb2PmIdentifierValueDialog
