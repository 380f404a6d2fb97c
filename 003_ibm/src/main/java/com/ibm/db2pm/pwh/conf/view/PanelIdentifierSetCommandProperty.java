/*
 * Abstract panel for editing the set of string values attached to one identifier: a read-only
 * identifier label, a single-selection list of values and Add, Remove and Modify buttons.
 * assignFromGUI loads the identifier name (BC_IDENTIFIER) and the values (BC_SETVALUE) from a GUI
 * entity into the list, and assignToGUI writes the list back into that entity's vector. Add and
 * Modify are delegated to the subclass through showAdminValueDialog with scenario 0 or 1, while
 * Remove edits the list model directly and reports the removed value to the identifier set
 * registry. valueChanged and setEnabled keep Remove and Modify enabled only while a row is
 * selected.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * Panel for Identifier Set Value command properties.
 *
 * 
 */
public abstract class PanelIdentifierSetCommandProperty extends PanelCommandProperty implements ActionListener, ListSelectionListener {

  /**
   * The copyright string.
   */    
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Fixed caption shown to the left of the identifier name.
   */
  JLabel         labelIdentifier = null;
  
  /**
   * Shows the identifier name read from BC_IDENTIFIER in assignFromGUI; subclasses pass its text
   * to their value dialog.
   */
  JLabel         labelIdentifierValue = null;
  
  /**
   * Caption of the value list; init() leaves it empty and subclasses set its text.
   */
  JLabel         labelValue = null;
  
  JPanel         panelButton = null;

  JScrollPane    scrollPaneValue = null;
  
  /**
   * Single-selection list whose model is the DefaultListModel set in init(); every cast to
   * DefaultListModel in this class relies on that model.
   */
  JList          fieldValue = null;
  
  JButton        buttonAdd = null;
  
  /**
   * Remove and Modify are enabled only while a list row is selected, as kept by valueChanged and
   * setEnabled.
   */
  JButton        buttonRemove = null;

  JButton        buttonModify = null;

/*
 ****************************************************************************************
 * Public methods
 ****************************************************************************************
 */  
  
  /**
   * Constructor
   */
  public PanelIdentifierSetCommandProperty(PMFrame               owner,
                                           PWHDialog              dialog,
                                           CONF_IdentifierSetRegistry identifierSetRegistry) 
  {
    super(owner, dialog, identifierSetRegistry);
    // init() builds every widget of this panel, so by the time a subclass constructor continues
    // after its super call the labels it changes already exist.
    init();
  }    
  
  /**
   * Method shall be implemented in order to handle the user interface.
   * 
   * @param e the <code>ActionEvent</code>.
   */
 
  public void actionPerformed(ActionEvent e) {
    // The -1 and null defaults are replaced before they are read; only the Remove branch uses
    // these locals.
    int    indexSelected = -1;
    String object        = null;
    int    entryCount    = -1;
    
    // The three buttons are told apart by the identity of the event source; init() registers this
    // panel as the listener of each.
    if (e.getSource() == this.buttonAdd) {
    	
      // scenario 0: add a new value
      showAdminValueDialog(true, 0);
    } 
    else if (e.getSource() == this.buttonModify) {
      
      // scenario 1: modify the selected value
      showAdminValueDialog(true, 1);
    } 
    else if (e.getSource() == this.buttonRemove) {

      // The index is taken before the removal so a neighbouring row can be selected afterwards.
      indexSelected = fieldValue.getSelectedIndex();
      
      object = (String) fieldValue.getSelectedValue();
      ((DefaultListModel)fieldValue.getModel()).removeElement(object);
      // Clears the selection left over from the removed row.
      fieldValue.removeSelectionInterval(indexSelected, indexSelected);
      
      // undo On Object removal
      theIdentifierSetRegistry.undoRegister(theGuiEntity, object); 
      
      // Example: with values A, B and C, removing B at index 1 leaves two entries and selects
      // index 0 (A); removing A at index 0 selects the new first entry. If the list is now empty,
      // nothing is selected. setSelectedIndex fires valueChanged, which turns Remove and Modify
      // back on.
      entryCount = fieldValue.getModel().getSize();
      if (entryCount != 0) {
        indexSelected = (indexSelected < 1) ? 0 : indexSelected-1;
        fieldValue.setSelectedIndex(indexSelected);
      }
    }
  }

  
  /**
   *  Assigns GUI data to the GUI attributes of the panel.
   *  
   *  @param guiEntity GUI entity
   */  
  public void assignFromGUI(GUIEntity guiEntity, 
                            GUI_Group  groupEntity,
                            GUI_List   listEntity) 
  {
    // The base panel is filled first, then the list is rebuilt from the entity.
    super.assignFromGUI(guiEntity, groupEntity, listEntity);
    
    int    indexSelected  = -1;
    String guiValue    = null;
    
    // No row is selected after the reload, so Remove and Modify start out disabled.
    this.buttonModify.setEnabled(false);
    this.buttonRemove.setEnabled(false);
    
    
    // Remove all items from the Selection FIELD
    indexSelected = fieldValue.getSelectedIndex();
    // The selection is cleared before the model is emptied, then every element is removed.
    fieldValue.removeSelectionInterval(indexSelected,indexSelected);
    ((DefaultListModel)fieldValue.getModel()).removeAllElements();
    
    
    

    // The identifier name is only displayed; assignToGUI never writes it back.
    this.labelIdentifierValue.setText(guiEntity.getString("BC_IDENTIFIER"));
    
	// A null BC_SETVALUE vector leaves the list empty; otherwise each element is cast to String
	// and appended in vector order, so the vector must hold only strings.
	Vector vectorValues = guiEntity.getVector("BC_SETVALUE");

    if (vectorValues != null) {

	    Iterator iterValues = vectorValues.iterator();
	      
	      while (iterValues.hasNext()) {
	        guiValue = (String)iterValues.next();
	        (( DefaultListModel)fieldValue.getModel()).addElement(guiValue);
	      }
    }
  }
  
  /**
   *  Assigns GUI attributes of the panel to GUI data.
   *  
   *  @param guiEntity GUI entity
   */  
  public void assignToGUI(GUIEntity guiEntity) 
  {
    // The existing vector is emptied and refilled in place, so the entity keeps the same Vector
    // object; when none exists, a new one with capacity 8 and growth step 8 is created and stored
    // under BC_SETVALUE. The list order is kept.
    Vector vectorValues = guiEntity.getVector("BC_SETVALUE");    

    if (vectorValues == null) {
      vectorValues = new Vector(8,8);
      guiEntity.setVector("BC_SETVALUE", vectorValues);
    }
    else {
      vectorValues.removeAllElements();
    }
    
    Enumeration enumValues = ((DefaultListModel)fieldValue.getModel()).elements();
    while (enumValues.hasMoreElements()) {
      Object object = enumValues.nextElement();
      vectorValues.add((String )object);
    }

  }
  
/*
 ****************************************************************************************
 * Protected methods
 ****************************************************************************************
 */  
  
  /**
   * Initialize the graphical components.
   */
  private void init() {
    // The grid has three columns: captions in column 0 aligned to the right, values in column 1
    // and the button panel in column 2.
    GridBagConstraints constraint = null;

    //*****************************************************************
    // Create the layout for the dialog.
    setLayout(new GridBagLayout());

    //*****************************************************************
    // Create Panel for the title
    JPanel   panelTitle = new JPanel();
    
    panelTitle.setLayout(new GridBagLayout()); 
    
    // The title label starts without text; subclasses set it.
    labelTitle = new JLabel();
    
    constraint = new GridBagConstraints(); 
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 1; 
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    
    panelTitle.add(labelTitle, constraint);
    
    constraint = new GridBagConstraints(); 
    constraint.gridx = 0;
    constraint.gridy = 0;
    // The title panel spans all three columns with weightx 1.0, so it stretches across the top
    // row.
    constraint.gridwidth = 3; 
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;

    
    add(panelTitle, constraint);    
    

    //*****************************************************************
    // Add LABEL Identifier Name
    //
    labelIdentifier = new JLabel(CONF_NLS_CONST.IDENTIFIER_SET_LABEL_IDENTIFIER_NAME);
    
    constraint = new GridBagConstraints(); 
    constraint.gridx = 0;
    constraint.gridy = 1;
    // Both the caption and the value label in row 1 get ipady 6, so the two cells have the same
    // height and line up.
    constraint.ipady= 6; 
    constraint.gridwidth = 1; 
    constraint.anchor = GridBagConstraints.NORTHEAST;
    constraint.insets = new Insets(5, 0, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    
    add(labelIdentifier, constraint);

    //*****************************************************************
    // Add LABEL IdentifierValue
    //
    labelIdentifierValue = new JLabel();
    // A JLabel is transparent by default, so setOpaque(true) is needed for the look-and-feel
    // window colour to be painted behind the identifier name.
    labelIdentifierValue.setOpaque(true);
    labelIdentifierValue.setEnabled(true);
    labelIdentifierValue.setBackground(UIManager.getColor("window"));
    
    constraint = new GridBagConstraints(); 
    constraint.gridx = 1;
    constraint.gridy = 1;
    constraint.gridwidth = 1;
    constraint.ipady= 6;  
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(5, 5, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    
    add(labelIdentifierValue, constraint);
    
    
    
    //*****************************************************************
    // Add LABEL Value
    //
    labelValue = new JLabel();
    
    constraint = new GridBagConstraints();
    constraint.gridx     = 0;
    constraint.gridy     = 2;
    constraint.gridwidth = 1;    
    constraint.anchor    = GridBagConstraints.NORTHEAST;
    constraint.insets    = new Insets(5, 0, 0, 0);
    constraint.fill      = GridBagConstraints.NONE;
    constraint.weightx   = 0.0;
    constraint.weighty   = 0.0;
    
    this.add(labelValue, constraint);  
    
    //*****************************************************************
    // Add FIELD Value
    //
    fieldValue = new JList();
    // Sixteen visible rows set the list's preferred height; single selection means
    // getSelectedIndex identifies the one chosen row.
    fieldValue.setVisibleRowCount(16);
    fieldValue.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fieldValue.setModel(new DefaultListModel());
    // Selection events from the list drive the enabling of Remove and Modify in valueChanged.
    fieldValue.addListSelectionListener(this);
    
    scrollPaneValue = new JScrollPane(fieldValue);
   
    
    constraint = new GridBagConstraints();
    constraint.gridx     = 1;
    constraint.gridy     = 2;
    constraint.gridwidth = 1;
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.insets    = new Insets(5, 5, 0, 0);
    // With BOTH fill and weights of 1.0 the list's scroll pane takes all extra space when the
    // panel grows.
    constraint.fill      = GridBagConstraints.BOTH;
    constraint.weightx   = 1.0;
    constraint.weighty   = 1.0;
    
    this.add(scrollPaneValue, constraint);  
    
    
    //*****************************************************************
    // Add BUTTONS Add, Remove, Modify
    //
    panelButton = new JPanel(new GridBagLayout());

    
    buttonAdd = new JButton(CONF_NLS_CONST.IDENTIFIER_SET_LABEL_BUTTON_ADD);
    buttonRemove = new JButton(CONF_NLS_CONST.IDENTIFIER_SET_LABEL_BUTTON_REMOVE);
    buttonModify = new JButton(CONF_NLS_CONST.IDENTIFIER_SET_LABEL_BUTTON_MODIFY);
    buttonAdd.addActionListener(this);
    buttonRemove.addActionListener(this);
    // Remove and Modify start disabled because the list starts empty with nothing selected.
    buttonRemove.setEnabled(false);
    buttonModify.addActionListener(this);
    buttonModify.setEnabled(false);
    
    
    constraint = new GridBagConstraints();
    constraint.gridx     = 0;
    constraint.gridy     = 0;
    constraint.gridwidth = 1;    
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.insets    = new Insets(0, 0, 0, 0);
    constraint.fill      = GridBagConstraints.HORIZONTAL;
    constraint.weightx   = 0.0;
    constraint.weighty   = 0.0;
    
    panelButton.add(buttonAdd, constraint);  
    
    
    constraint = new GridBagConstraints();
    constraint.gridx     = 0;
    constraint.gridy     = 1;
    constraint.gridwidth = 1;    
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.insets    = new Insets(5, 0, 0, 0);
    constraint.fill      = GridBagConstraints.HORIZONTAL;
    constraint.weightx   = 0.0;
    constraint.weighty   = 0.0;
    
    panelButton.add(buttonRemove, constraint);      
    
    constraint = new GridBagConstraints();
    constraint.gridx     = 0;
    constraint.gridy     = 2;
    constraint.gridwidth = 1;    
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.insets    = new Insets(5, 0, 0, 0);
    constraint.fill      = GridBagConstraints.HORIZONTAL;
    constraint.weightx   = 0.0;
    constraint.weighty   = 0.0;
    
    panelButton.add(buttonModify, constraint);     
    
    
    // The button panel sits in column 2 of row 2, next to the top of the list, at its preferred
    // size.
    constraint = new GridBagConstraints();
    constraint.gridx     = 2;
    constraint.gridy     = 2;
    constraint.anchor    = GridBagConstraints.NORTHWEST;
    constraint.insets    = new Insets(3, 5, 0, 0);
    constraint.fill      = GridBagConstraints.NONE;
    constraint.weightx   = 0.0;
    constraint.weighty   = 0.0;
    
    add(panelButton, constraint);  
    
  }

  /**
   * Enables/disables all components of the panel.
   *
   * @param enabled <code>true</code>, if the components of the panel are to be enabled;
   *                otherwise <code>false</code>.
   */
  public void setEnabled(boolean enabled) {
    // Swing does not pass a container's enabled state down to its children, so each widget is set
    // here; Remove and Modify also need a selected row, the same rule valueChanged applies, so
    // enabling the panel never turns them on without a selection.
    super.setEnabled(enabled);

    fieldValue.setEnabled(enabled);
    buttonAdd.setEnabled(enabled);
    buttonModify.setEnabled(enabled && fieldValue.getSelectedIndex() != -1);
    buttonRemove.setEnabled(enabled && fieldValue.getSelectedIndex() != -1);
  }
  
  
  /**
   * Show the dialog used for Administration Values.
   */
  protected abstract void showAdminValueDialog(boolean isModal, int scenario);

  /* (non-Javadoc)
   * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
   */
  public void valueChanged(ListSelectionEvent e) {
    // Events fired while the selection is still changing are ignored; only the final state updates
    // the buttons.
    if (!e.getValueIsAdjusting())    {
      int index = fieldValue.getSelectedIndex();
      
      // Both buttons are disabled first and re-enabled only when a row is selected (index not -1).
      buttonRemove.setEnabled(false);

      buttonModify.setEnabled(false);
      if (index != -1)      {
        buttonRemove.setEnabled(true);
        buttonModify.setEnabled(true);
      }
    }
    
  }
  
  /**
   * Verifies the user input.
   *
   * @return <code>true</code>, if there are no errors in the user input; otherwise <code>false</code>.
   */
  public boolean verifyUserInput() {

    // The entity is updated from the list before the check. An empty list fails: the dialog shows
    // error message 1955 and focus moves to the Add button.
    assignToGUI(theGuiEntity);
    
    // At least one Value must be definded.
    if (((DefaultListModel)fieldValue.getModel()).getSize() == 0) {
      
      theDialog.showErrorMessageBox(1955);
      buttonAdd.requestFocus();
      return false;
    }

    // A second copy runs once the check has passed, before true is returned.
    assignToGUI(theGuiEntity);
    
    return true;
  }
}
