/*
 * Edits a top-list filter for a report step: how many entries to list, two yes/no options, and an
 * ordered set of top fields chosen from a table of available fields. showDialog stores the entity,
 * report set and subcommand. The setupAlterControls override then lays out the option panel for
 * that combination and calls assignFromGUI, which loads the entity's values and the field
 * catalogue from the owner's dispatcher. Four buttons move field names between the table and the
 * list, and tableFieldReference maps each name back to its full row so removed names can be
 * restored. On alter, checkAlterConstraints fills in a default count or rejects options that have
 * no fields, and assignToGUI writes everything back, joining the field names into one
 * comma-separated keyword.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Serves as its own action listener for the four move buttons and both checkboxes, as a selection
 * listener for both the table's selection model and the list, and as a focus listener for the
 * count field.
 */
public class PWHTopFilterDialog extends CONFDialog implements ListSelectionListener, FocusListener
{

  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright Example Corp. 1985, 2009.\n";

  
  /**
   * List of selected field names whose tooltip shows the MTF_DESCRIPTION of the entry under the
   * mouse, looked up through the outer dialog's tableFieldReference.
   */
  private class ToolTipList extends JList
  {

    public ToolTipList()
    {
      super();
      // A non-null tooltip text registers the list with Swing's tooltip manager; without it the
      // overridden getToolTipText(MouseEvent) would never be consulted.
      setToolTipText("");
    }
    
    
    public ToolTipList(DefaultListModel listModel)
    {
      // Chains to the no-argument constructor first so the tooltip registration also applies when
      // a model is supplied.
      this();
      setModel(listModel);
    }
    
    
    @Override
    public String getToolTipText(MouseEvent event)
    {
      String result;
      String topFieldName;
      Hashtable topField;
      int index;

      // locationToIndex returns -1 only for an empty list; for a point below the last entry it
      // returns the nearest index, so the tooltip then describes that entry.
      index = locationToIndex(event.getPoint());
      if (index < 0)
      {
        return null;
      }
      
      topFieldName = (String) getModel().getElementAt(index);
      if (topFieldName != null)
      {
        // Each list entry is a field name; tableFieldReference, built in assignFromGUI, maps it to
        // the full catalogue row, whose description becomes the tooltip.
        topField = (Hashtable) tableFieldReference.get(topFieldName);
        result = (String) topField.get("MTF_DESCRIPTION");
      }
      else
      {
        result = null;
      }
      
      return result;
    } // end method
  } // end inner class
  
  
  /**
   * Key under which the available-fields layout is registered in tableLayouter and later used to
   * fetch the table and its scroll pane.
   */
  private static final Short TABLE_KEY_AVAILABLE_FIELDS =
    new Short((short) 0);

  /**
   * Entity handed to showDialog; assignFromGUI reads from it and alter writes back into the same
   * object.
   */
  private GUIEntity guiInitEntity = null;
  /**
   * Together with subCommand, selects the option layout and help page in setupAlterControls; only
   * ACCOUNTING combined with REPORT or TRACE adds option controls.
   */
  private String reportSet = "ACCOUNTING";
  private String subCommand = "REPORT";

  private JPanel panelOption = null;
  private JPanel panelNumberOfEntries = null;
  private JLabel labelOptionNumberOfEntries = null;
  private JTextField fieldOptionNumberOfEntries = null;
  private JCheckBox checkBoxOptionOnly = null;
  private JCheckBox checkBoxOptionTotal = null;

  private JLabel labelAvailableFields = null;
  private JLabel labelSelectedFields = null;
  private JScrollPane scrollPaneAvailableFields = null;
  private JScrollPane scrollPaneSelectedFields = null;
  private JTable tableAvailableFields = null;
  private ToolTipList listSelectedFields = null;

  private JPanel panelAdminButton = null;
  private JButton buttonAdd = null;
  private JButton buttonAddAll = null;
  private JButton buttonRemove = null;
  private JButton buttonRemoveAll = null;

  /**
   * Stays null unless setupAlterControls recognises the report set and subcommand, in which case
   * the help button does nothing.
   */
  private String helpId = null;

  /**
   * Maps MTF_FIELD name to that field's catalogue Hashtable; rebuilt on each assignFromGUI and
   * used to restore rows to the table and to supply tooltips.
   */
  private Hashtable tableFieldReference = null;
  private CounterTableModel tableAvailableFieldsModel = null;
  private DefaultListModel listSelectedFieldsModel = null;

  /**
   * Document that restricts the count field to a number of at most two digits between 1 and 50.
   */
  private FormatCheckerDocument formatCheckerNumberOfEntries = null;

  /**
   * Builds the available-fields table from its XML layout and keeps its settings; dispose makes
   * those settings permanent.
   */
  private Layouter tableLayouter = null;
  

  /**
   * Only builds the controls; no data is loaded until showDialog supplies an entity.
   */
  public PWHTopFilterDialog(PMFrame owner)
  {
    super(owner);
    initialize();
  } // end ctor


  /**
   * Moves the first selected table row into the list. When the list is empty and no other input is
   * set, the count is pre-filled first, so the first field added to a blank dialog brings a count
   * of 10 with it. The table selection then moves to the row above the removed one, or to row 0.
   */
  private void actionAdd()
  {
    Hashtable selectedRow;
    int indexSelectedRow;
    int newSelectedRow;
    Object topField;

    //if list is empty then select default value for number of list entries
    if (listSelectedFieldsModel.getSize() == 0
      && isDialogEmpty(listSelectedFields))
    {
      displayDefaultValueNumberOfEntries();
    }

    // Takes the selected row as a Hashtable; its MTF_FIELD value is the name stored in the list.
    selectedRow = tableAvailableFieldsModel.getFirstSelectedHashRow();
    topField = selectedRow.get("MTF_FIELD");
    listSelectedFieldsModel.addElement(topField);

    indexSelectedRow = tableAvailableFields.getSelectedRow();
    // Removes the row by the table's selected view index, which was read after the name was
    // copied.
    tableAvailableFieldsModel.removeRow(indexSelectedRow);

    //if table is empty change state of some buttons
    if (tableAvailableFieldsModel.getRowCount() == 0)
    {
      buttonAdd.setEnabled(false);
      buttonAddAll.setEnabled(false);
    }
    else
    {
      buttonAdd.setEnabled(true);
      buttonAddAll.setEnabled(true);

      // Example: removing row 3 selects row 2, while removing row 0 selects the new row 0, which
      // was row 1 before the removal.
      newSelectedRow = 0;
      if (indexSelectedRow >= 1)
      {
        newSelectedRow = indexSelectedRow - 1;
      }

      tableAvailableFields.setRowSelectionInterval(
        newSelectedRow, newSelectedRow);
    }

    //set state for remove and remove all button
    buttonRemove.setEnabled(false);
    buttonRemoveAll.setEnabled(true);
    // Selects and scrolls to the added name; this fires valueChanged on the list, which enables
    // Remove again.
    listSelectedFields.setSelectedValue(topField, true);
  } // end method


  /**
   * Appends every table row's first-column value to the list in table order, after any names
   * already chosen, then empties the table. As in actionAdd, a blank dialog first gets the default
   * count.
   */
  private void actionAddAll()
  {
    Vector vectorRow;
    Iterator iterRow;
    Vector vectorColumn;
    Object topField;

    //if list is empty then select default value for number of list entries
    if (listSelectedFieldsModel.getSize() == 0
      && isDialogEmpty(listSelectedFields))
    {
      displayDefaultValueNumberOfEntries();
    }

    //get data vector from table and copy field names to list
    vectorRow = tableAvailableFieldsModel.getDataVector();
    // Column 0 of each data row holds the field name, the same value actionAdd takes from
    // MTF_FIELD.
    iterRow = vectorRow.iterator();
    while (iterRow.hasNext())
    {
      vectorColumn = (Vector) iterRow.next();
      topField = vectorColumn.get(0);
      listSelectedFieldsModel.addElement(topField);
    }

    // Clearing the data alone does not repaint the JTable, so the change event is fired
    // explicitly.
    tableAvailableFieldsModel.removeAllElements();
    tableAvailableFieldsModel.fireTableDataChanged();

    //update button activity
    buttonAdd.setEnabled(false);
    buttonAddAll.setEnabled(false);
    buttonRemove.setEnabled(false);
    buttonRemoveAll.setEnabled(true);

    // An existing list selection keeps Remove enabled; otherwise selecting index 0 fires
    // valueChanged, which enables it.
    if (listSelectedFields.getSelectedIndex() != -1)
    {
      buttonRemove.setEnabled(true);
    }
    else if (listSelectedFieldsModel.size() != 0)
    {
      listSelectedFields.setSelectedIndex(0);
    }
  } // end method


  /**
   * The base class handles its own buttons first. Ticking either checkbox on an otherwise blank
   * dialog pre-fills the count with 10 and pre-selects the INAPPLET field. Unticking a box, or
   * ticking one when other input is already set, changes nothing else.
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);

    if (e.getSource() == buttonAdd)
    {
      actionAdd();
    }
    else if (e.getSource() == buttonAddAll)
    {
      actionAddAll();
    }
    else if (e.getSource() == buttonRemove)
    {
      actionRemove();
    }
    else if (e.getSource() == buttonRemoveAll)
    {
      actionRemoveAll();
    }
    else if ((e.getSource() == checkBoxOptionOnly)
      && (checkBoxOptionOnly.isSelected()
        && (isDialogEmpty(checkBoxOptionOnly))))
    {
      displayDefaultValueNumberOfEntries();
      displayDefaultSelectedFields();
    }
    else if ((e.getSource() == checkBoxOptionTotal)
      && (checkBoxOptionTotal.isSelected()
        && (isDialogEmpty(checkBoxOptionTotal))))
    {
      displayDefaultValueNumberOfEntries();
      displayDefaultSelectedFields();
    }
  } // end actionPerformed

  
  /**
   * Runs only while Remove is enabled, which valueChanged ties to a selected list entry. The name
   * is taken out of the list, and its catalogue row is appended to the end of the table.
   */
  private void actionRemove()
  {
    Object topField;
    Hashtable row;

    //get selected row from list of selected fields
    topField = listSelectedFields.getSelectedValue();

    //delete row on the list of selected field names
    listSelectedFieldsModel.removeElement(topField);

    //restore field name and description in table of available fields
    row = (Hashtable) tableFieldReference.get(topField);
    tableAvailableFieldsModel.addRow(row);

    //if restored field is first entry then select data row in table
    if (tableAvailableFieldsModel.getRowCount() > 0)
    {
      // After addRow the table has at least one row, so its first row is selected, whatever
      // position the restored row has.
      tableAvailableFields.setRowSelectionInterval(0, 0);
    }

    //update button activity
    buttonAdd.setEnabled(true);
    buttonAddAll.setEnabled(true);
    buttonRemove.setEnabled(false);

    // With names still in the list, selecting index 0 fires valueChanged, which re-enables Remove.
    if (listSelectedFieldsModel.getSize() == 0)
    {
      buttonRemoveAll.setEnabled(false);
    }
    else
    {
      listSelectedFields.setSelectedIndex(0);
    }
  } // end actionRemove


  /**
   * Puts the catalogue row of every listed name back into the table in list order.
   */
  private void actionRemoveAll()
  {
    Enumeration enumTopField;
    Object topField;
    Hashtable row;

    //restore field names and descriptions in the table of available fields
    enumTopField = listSelectedFieldsModel.elements();
    while (enumTopField.hasMoreElements())
    {
      topField = enumTopField.nextElement();
      row = (Hashtable) tableFieldReference.get(topField);
      tableAvailableFieldsModel.addRow(row);
    }
    // The list is cleared only after the loop, so the enumeration over its elements is not changed
    // while it is being walked.
    listSelectedFieldsModel.removeAllElements();

    //if restored field is first entry then select data row in table
    if (tableAvailableFieldsModel.getRowCount() > 0)
    {
      tableAvailableFields.setRowSelectionInterval(0, 0);
    }

    //update button activity
    buttonAdd.setEnabled(true);
    buttonAddAll.setEnabled(true);
    buttonRemove.setEnabled(false);
    buttonRemoveAll.setEnabled(false);
  } // end actionRemoveAll

  
  /**
   * Writes the controls into the entity given to showDialog and always reports success; validation
   * is done in checkAlterConstraints.
   */
  @Override
  protected boolean alter()
  {
    assignToGUI(guiInitEntity);
    return (true);
  } // end method


  /**
   * Fills the controls and both field views from the entity. Any exception, including the
   * CONF_Exception thrown when the dispatcher returns no top fields, is passed to the owner's
   * handler, and the remaining steps are skipped.
   */
  private void assignFromGUI(GUIEntity guiEntity)
  {
    // retrieve data from guiEntity and assign to controls
    
    Short numberOfEntries;
    Character only;
    Character total;
    String keyword;
    StringTokenizer tokenizerKeyword;
    String token;
    Vector vectorTopField;
    Hashtable topFieldEntity;
    Iterator iterTopField;
    Hashtable selectedTopField;
    SortedTableHeaderRenderer tableHeaderRenderer;
    String columnName;
    TableColumn column;
    

    try
    {
      // 1) retrieve values from guiEntity
      
      numberOfEntries = guiEntity.getShort("BC_TOP_N");
      only = guiEntity.getCharacter("BC_TOP_ONLY");
      total = guiEntity.getCharacter("BC_TOP_TOTAL");

      // 2) apply values to controls
      
      if (numberOfEntries != null)
      {
        fieldOptionNumberOfEntries.setText(numberOfEntries.toString());
      }

      // Only ever ticks the boxes; a missing or other value leaves a checkbox as it is.
      if ((only != null) && (only.equals(GUI_ReportStep.BC_TOP_ONLY_YES)))
      {
        checkBoxOptionOnly.setSelected(true);
      }

      if ((total != null) && (total.equals(GUI_ReportStep.BC_TOP_TOTAL_YES)))
      {
        checkBoxOptionTotal.setSelected(true);
      }
      
      // 3) retrieve possible top fields from GUIEntity

      vectorTopField = ((PWHMainWindow) theOwner).getZosDispatcher().getVectorTopField(guiEntity.getPwhModelId());
      if ((vectorTopField == null) || (vectorTopField.size() == 0))
      {
        throw new CONF_Exception(null, "query meta model", "top field vector is null or empty");
      }

      // 4) apply possible top fields to tableFieldReference
      
      tableFieldReference = new Hashtable(30);
      iterTopField = vectorTopField.iterator();
      while (iterTopField.hasNext())
      {
        topFieldEntity = (Hashtable) iterTopField.next();
        // Keyed by MTF_FIELD so that names in the list and in the keyword can be mapped back to
        // their rows.
        tableFieldReference.put(topFieldEntity.get("MTF_FIELD"), topFieldEntity);
      }
   
      // 5) retrieve keyword from guiEntity; if available apply to list and remove selected top fields from vectorTopField
      
      keyword = guiEntity.getString("BC_TOP_KW");
      if (keyword != null)
      {
        // Both comma and space act as delimiters and empty tokens are skipped, so "A, B" and "A,B"
        // both give A and B; this matches the ", " join in assignToGUI.
        tokenizerKeyword = new StringTokenizer(keyword, ", ");
        while (tokenizerKeyword.hasMoreElements())
        {
          token = (String) tokenizerKeyword.nextElement();
          listSelectedFieldsModel.addElement(token);
          selectedTopField = (Hashtable) tableFieldReference.get(token);
          // Removes the same Hashtable object that the vector holds, so already chosen fields are
          // not offered again in the table.
          vectorTopField.remove(selectedTopField);
        }
        // For an empty keyword no token is added, and JList ignores an index beyond its size, so
        // nothing gets selected.
        listSelectedFields.setSelectedIndex(0);
      }

      // 6) initialize the table with the selectable top fields
      
      scrollPaneAvailableFields = tableLayouter.getScrollPane(TABLE_KEY_AVAILABLE_FIELDS, vectorTopField);
      // The header renderer is cast to SortedTableHeaderRenderer, and the first column is marked
      // as the sort column with the flag true.
      tableHeaderRenderer = (SortedTableHeaderRenderer) tableAvailableFields.getTableHeader().getDefaultRenderer();
      columnName = tableAvailableFieldsModel.getColumnName(0);
      column = tableAvailableFields.getColumn(columnName);
      tableHeaderRenderer.setSortSelection(column, true);

      // 7) enable buttons according to data

      if (tableAvailableFieldsModel.getRowCount() > 0)
      {
        buttonAdd.setEnabled(true);
        buttonAddAll.setEnabled(true);
      }

      if (listSelectedFieldsModel.getSize() > 0)
      {
        buttonRemoveAll.setEnabled(true);
      }
    } // end try
    
    catch (Exception e)
    {
      ((PWHMainWindow) theOwner).handleExceptionPublic(new PMInternalException(e));
    } // end catch
  } // end method
  

  /**
   * Copies the controls into the entity. An empty count is stored as null, and the checkboxes are
   * stored as the YES or NO constants of GUI_ReportStep.
   */
  private void assignToGUI(GUIEntity guiEntity)
  {
    String keyword;
    Enumeration enumListEntry;

    // 1) assign to guiEntity values retrieved from controls

    if (!isStringNull(fieldOptionNumberOfEntries.getText()))
    {
      // The format checker limits the text to digits from 1 to 50, so the trimmed text parses as a
      // Short.
      guiEntity.setShort("BC_TOP_N", new Short(fieldOptionNumberOfEntries.getText().trim()));
    }
    else
    {
      guiEntity.setShort("BC_TOP_N", null);
    }

    if (checkBoxOptionOnly.isSelected())
    {
      guiEntity.setCharacter("BC_TOP_ONLY", GUI_ReportStep.BC_TOP_ONLY_YES);
    }
    else
    {
      guiEntity.setCharacter("BC_TOP_ONLY", GUI_ReportStep.BC_TOP_ONLY_NO);
    }

    if (checkBoxOptionTotal.isSelected())
    {
      guiEntity.setCharacter("BC_TOP_TOTAL", GUI_ReportStep.BC_TOP_TOTAL_YES);
    }
    else
    {
      guiEntity.setCharacter("BC_TOP_TOTAL", GUI_ReportStep.BC_TOP_TOTAL_NO);
    }

    // Joins the names with ", ": a list of A, B, C gives "A, B, C", and an empty list gives ""
    // rather than null.
    enumListEntry = listSelectedFieldsModel.elements();
    keyword = "";

    if (enumListEntry.hasMoreElements())
    {
      keyword += (String) enumListEntry.nextElement();
    }
    while (enumListEntry.hasMoreElements())
    {
      keyword += ", " + (String) enumListEntry.nextElement();
    }
    guiEntity.setString("BC_TOP_KW", keyword);
  } // end method

  
  /**
   * Shows help only when setupAlterControls has assigned a help id.
   */
  @Override
  protected void buttonHelpPressed()
  {
    if (helpId != null)
    {
      HelpFrame.getInstance().displayHelpFromModal(this, helpId);
    }
  } // end method


  /**
   * Applies two rules before altering. If fields are chosen but the count is blank, the count
   * becomes 10 instead of the change being rejected. If no fields are chosen but a count or either
   * option is set, message 1859 is shown and false keeps the dialog open; for example, a count of
   * 5 with an empty list is rejected. A fully blank dialog passes.
   */
  @Override
  protected boolean checkAlterConstraints()
  {
    if (listSelectedFieldsModel.getSize() > 0)
    {
      if (isStringNull(fieldOptionNumberOfEntries.getText()))
      {
        displayDefaultValueNumberOfEntries();
      }
    }

    if ((listSelectedFieldsModel.getSize() == 0)
      && ((!isStringNull(fieldOptionNumberOfEntries.getText()))
        || (checkBoxOptionOnly.isSelected())
        || (checkBoxOptionTotal.isSelected())))
    {
      showErrorMessageBox(1859);
      return (false);
    }

    return (true);
  } // end method


  /**
   * Looks in the table for the row whose first column is "INAPPLET", selects it and moves it to
   * the list through actionAdd. If that field is not offered, nothing happens.
   */
  private void displayDefaultSelectedFields()
  {
    Vector vectorRow;
    int size;
    int i;
    Vector vectorColumn;
    String topField;

    vectorRow = tableAvailableFieldsModel.getDataVector();
    size = vectorRow.size();

    for (i = 0; i < size; i++)
    {
      vectorColumn = (Vector) vectorRow.elementAt(i);
      topField = (String) vectorColumn.elementAt(0);
      if (topField.equals("INAPPLET"))
      {
        tableAvailableFields.setRowSelectionInterval(i, i);
        actionAdd();
        // Stops after the first match, because actionAdd has changed the table's rows.
        break;
      }
    }
  } // end method


  private void displayDefaultValueNumberOfEntries()
  {
    // Default count of 10, inside the 1 to 50 range that the format checker accepts.
    fieldOptionNumberOfEntries.setText(Short.toString((short) 10));
  } // end method


  @Override
  public void dispose()
  {
    // Table settings are saved before the base dispose releases the dialog.
    tableLayouter.makeTableSettingsPermanent();
    super.dispose();
  } // end method


  /**
   * Required by FocusListener; gaining focus needs no action.
   */
  public void focusGained(FocusEvent e)
  {
  }


  /**
   * Entering a count into an otherwise blank dialog and leaving the field pre-selects the INAPPLET
   * field. Temporary focus loss, such as switching windows, is ignored.
   */
  public void focusLost(FocusEvent e)
  {
    Object source;

    if (!e.isTemporary())
    {
      source = e.getSource();
      if (source == fieldOptionNumberOfEntries)
      {
        if ((!isStringNull(fieldOptionNumberOfEntries.getText()))
          && (isDialogEmpty(fieldOptionNumberOfEntries)))
        {
          displayDefaultSelectedFields();
        }
      }
    }
  } // end method


  /**
   * Lays out three columns in panelUserDefined: the available-fields table in column 0, the move
   * buttons in column 1 and the selected list in column 2, with labels in row 2 and the views in
   * row 3. Needs tableLayouter, so initTableLayouter must run first.
   */
  private void initFieldSection()
  {
    GridBagConstraints constraint;
    double width;
    double height;

    constraint = null;

    //label for available fields
    labelAvailableFields = new JLabel(
      CONF_NLS_CONST.TOP_FILTER_AVAILABLE_FIELDS_LABEL);

    //table of available field names and descriptions
    scrollPaneAvailableFields = tableLayouter.getScrollPane(TABLE_KEY_AVAILABLE_FIELDS);
    tableAvailableFields = tableLayouter.getTable(TABLE_KEY_AVAILABLE_FIELDS);
    tableAvailableFieldsModel = (CounterTableModel) tableAvailableFields.getModel();
    // Table selection events arrive in valueChanged through the selection model, which is why that
    // method compares against getSelectionModel().
    tableAvailableFields.getSelectionModel().addListSelectionListener(this);

    //buttons to add/remove field names
    buttonAdd = new JButton(
      new ImageIcon(getClass().getResource("/arrow-right-set.gif")));
    buttonAddAll = new JButton(
      new ImageIcon(getClass().getResource("/arrow-double-right-set.gif")));
    buttonRemove = new JButton(
      new ImageIcon(getClass().getResource("/arrow-left-set.gif")));
    buttonRemoveAll = new JButton(
      new ImageIcon(getClass().getResource("/arrow-double-left-set.gif")));

    buttonAdd.addActionListener(this);
    buttonAddAll.addActionListener(this);
    buttonRemove.addActionListener(this);
    buttonRemoveAll.addActionListener(this);

    // enable or disable buttons to add/remove field names
    buttonRemove.setEnabled(false);
    buttonRemoveAll.setEnabled(false);

    //label for selected fields
    labelSelectedFields = new JLabel(
      CONF_NLS_CONST.TOP_FILTER_SELECTED_FIELDS_LABEL);

    //list of selected field names
    listSelectedFieldsModel = new DefaultListModel();
    listSelectedFields = new ToolTipList(listSelectedFieldsModel);
    // Twenty visible rows set the preferred height that both views are then given.
    listSelectedFields.setVisibleRowCount(20);
    listSelectedFields.addListSelectionListener(this);
    listSelectedFields.setSelectionMode(
      ListSelectionModel.SINGLE_SELECTION);

    scrollPaneSelectedFields = new JScrollPane(listSelectedFields);

    //set preffered size of lists
    width = labelSelectedFields.getPreferredSize().getWidth();
    height = scrollPaneSelectedFields.getPreferredSize().getHeight();
    scrollPaneSelectedFields.setPreferredSize(
      new Dimension(
        (int) (width * 1.5),
        (int) height));

    width = labelAvailableFields.getPreferredSize().getWidth();
    scrollPaneAvailableFields.setPreferredSize(
      new Dimension(
        (int) (width * 4.0),
        (int) height));

    //----------------------------------------------------------------------
    //add all components to the dialog
    //----------------------------------------------------------------------

    //label for available fields
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 2;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    panelUserDefined.add(labelAvailableFields, constraint);

    //list of available field names and descriptions
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 3;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.BOTH;
    // The 0.7 and 0.3 weights give the table most of any extra width and the list the rest; both
    // take all extra height.
    constraint.weightx = 0.7;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    panelUserDefined.add(scrollPaneAvailableFields, constraint);

    //panel for buttons to add/remove field names
    panelAdminButton = new JPanel(new GridBagLayout());

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 5, 0, 5);
    panelAdminButton.add(buttonAdd, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(5, 5, 0, 5);
    panelAdminButton.add(buttonAddAll, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 2;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(5, 5, 0, 5);
    panelAdminButton.add(buttonRemove, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 3;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(5, 5, 0, 5);
    panelAdminButton.add(buttonRemoveAll, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 3;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    // The button panel sits in column 1 on the same row as the views, anchored to the top.
    panelUserDefined.add(panelAdminButton, constraint);

    //label for selected fields
    constraint = new GridBagConstraints();
    constraint.gridx = 2;
    constraint.gridy = 2;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    panelUserDefined.add(labelSelectedFields, constraint);

    //list of selected field names
    constraint = new GridBagConstraints();
    constraint.gridx = 2;
    constraint.gridy = 3;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.weightx = 0.3;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    panelUserDefined.add(scrollPaneSelectedFields, constraint);
  } // end method


  /**
   * The order matters: the persistence key is set before initTableLayouter reads it, and the
   * layouter exists before initFieldSection fetches the table from it.
   */
  private void initialize()
  {
    setTitle(CONF_NLS_CONST.TOP_FILTER_DIALOG_TITLE);
    setName("TopFilterDialog");

    panelUserDefined.setLayout(new GridBagLayout());
    // The key becomes "PWH.CONF.TopFilterDialog" and is shared with the table layouter.
    dialogPersistenceKey = "PWH.CONF." +
      getName();

    //----------------------------------------------------------------------
    // global initialization for all other objects belonging to the dialog
    //----------------------------------------------------------------------

    initTableLayouter();

    //----------------------------------------------------------------------
    // begin section for initialization of option objects
    //----------------------------------------------------------------------
    initOptionSection();

    //----------------------------------------------------------------------
    // begin section for initialization of field objects
    //----------------------------------------------------------------------
    initFieldSection();

    //----------------------------------------------------------------------
    // initialization of other components belonging to the dialog
    //----------------------------------------------------------------------
    panelButton.buttonApply.setVisible(false);
  } // end method


  /**
   * Builds the count field and both checkboxes but does not add them to panelOption;
   * setupAlterControls places them according to the report set and subcommand.
   */
  private void initOptionSection()
  {
    GridBagConstraints constraint;
    Dimension fieldSize;

    constraint = null;

    //begin panel and components for option of number of list entries
    panelNumberOfEntries = new JPanel();
    panelNumberOfEntries.setLayout(new GridBagLayout());

    //label for option number of list entries
    labelOptionNumberOfEntries = new JLabel(
      CONF_NLS_CONST.TOP_FILTER_NUMBER_OF_LIST_ENTRIES_LABEL);

    //text field for option of number of list entries
    fieldOptionNumberOfEntries = new JTextField();
    // Typed input is checked against a two-digit number format between 1 and 50.
    formatCheckerNumberOfEntries = new FormatCheckerDocument(
      fieldOptionNumberOfEntries, "<FORMAT><NUMBER length=\"2\" min=\"1\" max=\"50\"/></FORMAT>");
    fieldOptionNumberOfEntries.setDocument(formatCheckerNumberOfEntries);

    // The field is sized to fit the text "999", and it is given that size as both its preferred
    // and its minimum size.
    fieldSize = VWTool.getFormattedTextFieldSize(
      fieldOptionNumberOfEntries, "999");
    fieldOptionNumberOfEntries.setPreferredSize(fieldSize);
    fieldOptionNumberOfEntries.setMinimumSize(fieldSize);

    fieldOptionNumberOfEntries.addFocusListener(this);

    //----------------------------------------------------------------------
    //add all components to panes
    //----------------------------------------------------------------------

    //option of number of list entries
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    panelNumberOfEntries.add(labelOptionNumberOfEntries, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 5, 0, 0);
    panelNumberOfEntries.add(fieldOptionNumberOfEntries, constraint);
    //end panel and components for option of number of list entries

    //begin panel and components for acct. option of entries with value(s)
    checkBoxOptionOnly = new JCheckBox(CONF_NLS_CONST.TOP_FILTER_OPTION_ONLY_LABEL);
    checkBoxOptionTotal = new JCheckBox(CONF_NLS_CONST.TOP_FILTER_OPTION_TOTAL_LABEL);
    checkBoxOptionOnly.addActionListener(this);
    checkBoxOptionTotal.addActionListener(this);
    //end panel and components for acct. option of entries with value(s)

    //begin panel and compontens for acct. option
    panelOption = new JPanel(new GridBagLayout());
    panelOption.setBorder(BorderFactory.createTitledBorder(
      CONF_NLS_CONST.TOP_FILTER_OPTION_FRAME_TITLE));

    // panelOption goes in row 0 spanning all three columns, above the labels in row 2.
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 3;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 0, 10, 0);
    panelUserDefined.add(panelOption, constraint);
  } // end method


  /**
   * Registers the available-fields layout from its XML constant with a PWHTableCellRenderer.
   * Failures are reported to the owner.
   */
  private void initTableLayouter()
  {
    try
    {
      tableLayouter = new Layouter(this, this);
      tableLayouter.setPersistenceKey(dialogPersistenceKey);
      
      tableLayouter.addLayout(
        TABLE_KEY_AVAILABLE_FIELDS, CONF_XML_CONST.TABLE_TOP_FILTER_AVAILABLE_FIELDS, new PWHTableCellRenderer());
    } // end try
    
    catch (Exception e)
    {
      theOwner.handleExceptionPublic(new PMInternalException(e));
    }
  } // end method


  /**
   * Tells whether every input other than the passed control is blank. Leaving out the control the
   * user is acting on keeps its own new value from counting. For example, after Only is ticked,
   * the result is true if the list is empty, the count is blank and Total is unticked. Any other
   * component gives false.
   */
  private boolean isDialogEmpty(Component ignore)
  {
    boolean result;
    boolean isEmptyListSelectedFields;
    boolean isEmptyCheckBoxOptionOnly;
    boolean isEmptyCheckBoxOptionTotal;
    boolean isEmptyTextField;

    result = false;

    isEmptyListSelectedFields = (listSelectedFieldsModel.getSize() == 0);
    isEmptyCheckBoxOptionOnly = (!checkBoxOptionOnly.isSelected());
    isEmptyCheckBoxOptionTotal = (!checkBoxOptionTotal.isSelected());
    isEmptyTextField = isStringNull(fieldOptionNumberOfEntries.getText());

    if (ignore == fieldOptionNumberOfEntries)
    {
      result = (isEmptyListSelectedFields
        && isEmptyCheckBoxOptionOnly
        && isEmptyCheckBoxOptionTotal);
    }
    else if (ignore == checkBoxOptionOnly)
    {
      result = (isEmptyListSelectedFields
        && isEmptyTextField
        && isEmptyCheckBoxOptionTotal);
    }
    else if (ignore == checkBoxOptionTotal)
    {
      result = (isEmptyListSelectedFields
        && isEmptyTextField
        && isEmptyCheckBoxOptionOnly);
    }
    else if (ignore == listSelectedFields)
    {
      result = (isEmptyTextField
        && isEmptyCheckBoxOptionOnly
        && isEmptyCheckBoxOptionTotal);
    }

    return (result);
  } // end method


  /**
   * For REPORT, the count, Only and Total go in columns 0 to 2 at their natural size. For TRACE,
   * only the count and Only are added; both stretch, and Only moves to column 2, anchored to the
   * right. Any other combination leaves panelOption empty and helpId null.
   */
  @Override
  protected void setupAlterControls()
  {
    GridBagConstraints constraint;

    constraint = null;

    //prepare dialog for accounting report
    if ((reportSet.equals("ACCOUNTING"))
      && (subCommand.equals("REPORT")))
    {
      helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_FILTER_TOP_ACCT_REPORT_HTM;

      //----------------------------------------------------------------------
      // begin section for adding component to panel for acct. option
      //----------------------------------------------------------------------

      // number of list entries
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 0;
      constraint.ipady = 0;
      constraint.ipadx = 0;
      constraint.gridwidth = 1;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.fill = GridBagConstraints.NONE;
      constraint.weightx = 0.0;
      constraint.weighty = 0.0;
      constraint.insets = new Insets(0, 5, 5, 0);
      panelOption.add(panelNumberOfEntries, constraint);

      // list entries with value(s)
      constraint = new GridBagConstraints();
      constraint.gridx = 1;
      constraint.gridy = 0;
      constraint.ipady = 0;
      constraint.ipadx = 0;
      constraint.gridwidth = 1;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.fill = GridBagConstraints.NONE;
      constraint.weightx = 0.0;
      constraint.weighty = 0.0;
      constraint.insets = new Insets(0, 20, 5, 0);
      panelOption.add(checkBoxOptionOnly, constraint);

      // list entries with total
      constraint = new GridBagConstraints();
      constraint.gridx = 2;
      constraint.gridy = 0;
      constraint.ipady = 0;
      constraint.ipadx = 0;
      constraint.gridwidth = 1;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.fill = GridBagConstraints.NONE;
      constraint.weightx = 0.0;
      constraint.weighty = 0.0;
      constraint.insets = new Insets(0, 20, 5, 5);
      panelOption.add(checkBoxOptionTotal, constraint);
      //----------------------------------------------------------------------
      // end section for adding component to panel for acct. option
      //----------------------------------------------------------------------
    }

    //prepare dialog for accounting trace
    else if ((reportSet.equals("ACCOUNTING"))
      && (subCommand.equals("TRACE")))
    {

      helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_FILTER_TOP_ACCT_TRACE_HTM;

      //----------------------------------------------------------------------
      // begin section for adding component to panel for acct. option
      //----------------------------------------------------------------------

      // number of list entries
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 0;
      constraint.ipady = 0;
      constraint.ipadx = 0;
      constraint.gridwidth = 1;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.weightx = 1.0;
      constraint.weighty = 0.0;
      constraint.insets = new Insets(0, 5, 5, 0);
      panelOption.add(panelNumberOfEntries, constraint);

      // list entries with value(s)
      constraint = new GridBagConstraints();
      constraint.gridx = 2;
      constraint.gridy = 0;
      constraint.ipady = 0;
      constraint.ipadx = 0;
      constraint.gridwidth = 1;
      constraint.anchor = GridBagConstraints.NORTHEAST;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.weightx = 1.0;
      constraint.weighty = 0.0;
      constraint.insets = new Insets(0, 20, 5, 5);
      panelOption.add(checkBoxOptionOnly, constraint);
      //----------------------------------------------------------------------
      // end section for adding component to panel for acct. option
      //----------------------------------------------------------------------

    }
    
    // Data is loaded only after the option controls are placed, and it runs for every combination.
    assignFromGUI(guiInitEntity); // initialize dialog 
  } // end method


  /**
   * The entity, report set and subcommand are stored before the base showDialog runs, because
   * setupAlterControls and assignFromGUI read them.
   */
  public void showDialog(
    boolean isModal,
    boolean isResizeable,
    GUIEntity guiEntity,
    String reportSet,
    String subCommand)
  {
    dialogMode = 2;
    transactionMode = 1;

    this.reportSet = reportSet;
    this.subCommand = subCommand;
    guiInitEntity = guiEntity;

    super.showDialog(isModal, isResizeable);
  } // end method


  /**
   * Keeps Remove in step with the list selection and Add in step with the table selection.
   * Intermediate events, such as during a drag, are skipped; Add All and Remove All are not
   * touched here.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    Object source;
    int selectedRowIndex;

    source = e.getSource();
    if (!e.getValueIsAdjusting())
    {
      if (source == listSelectedFields)
      {
        buttonRemove.setEnabled(false);
        if (listSelectedFields.getSelectedIndex() != -1)
        {
          buttonRemove.setEnabled(true);
        }
      }
      else if (source == tableAvailableFields.getSelectionModel())
      {
        selectedRowIndex = tableAvailableFields.getSelectedRow();
        if (selectedRowIndex == -1)
        {
          buttonAdd.setEnabled(false);
        }
        else
        {
          buttonAdd.setEnabled(true);
        }
      }
    }
  } // end method
} // end class
