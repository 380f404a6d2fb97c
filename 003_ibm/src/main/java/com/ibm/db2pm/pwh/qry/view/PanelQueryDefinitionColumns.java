package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.meta.view.PanelColumnAssist;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This is the panel for the columns of the QUERY definition.
 * It gathers the add buttons and the expert text field.
 */
public class PanelQueryDefinitionColumns extends JPanel
{
	
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  // Variables declaration
  public JLabel            labelTable             = null;
  public JComboBox         fieldTable             = null;   
  public JLabel            labelBlock             = null;   
  public JComboBox         fieldBlock             = null;
  public GUIComboBoxItem itemAllColumns    = null;
  // Title for the column selection panel
  public JLabel      labelColumns          = null;  
  // The existing colums to select 
  public JScrollPane paneColumns           = null;
  public JTextArea   fieldColumns          = null;
  // The selected columns
  public JLabel labelValueCol      = null;
  public JButton   buttonValueCol      = null;
  public JTextArea fieldValueCol       = null;
  public JScrollPane scrollPaneValueCol = null;
  // The selected tables
  public JLabel labelValueTable    = null;
  public JButton   buttonValueTable    = null;
  public JTextArea fieldValueTable    = null;
  public JScrollPane scrollPaneValueTable = null;
  // The query expression
  public JTextArea fieldQueryExpr = null;
  public JScrollPane scrollPaneQueryExpr = null;

  /**
   * Constructor.
   * 
   * @param panelColumnAssist -- instance of PanelColumnAssist
   */
  public PanelQueryDefinitionColumns(PanelColumnAssist panelColumnAssist)
  {
    super();
    init(panelColumnAssist);
  }

  /**
   * Assigns values from GUI_Query to GUI elements.
   * @param guiEntity the query to be displayed
   */
  public void assignFromGUI(GUI_Query guiEntity)
  {
    // Set the expression
    Long objectId = null;
    objectId = guiEntity.getObjectId();
    // A query without an object id gets an editable skeleton instead of its stored Q_EXPRESSION.
    if (objectId == null)
    {
      // we create a skeleton of a valid expression for the query
      this.fieldQueryExpr.setText("SELECT \t\n" +
      		"FROM \t\n" +
      		"WHERE \t\n" +
      		"GROUP BY \t\n" +
      		"HAVING \t\n" +
      		"ORDER BY \t");
      // "SELECT".length() + 1 = 7 puts the caret after "SELECT " and before its tab, so typing
      // starts in the select list.
      this.fieldQueryExpr.setCaretPosition("SELECT".length() + 1);
    } else {
      this.fieldQueryExpr.setText(guiEntity.getString("Q_EXPRESSION"));
    }
  }

  /**
   * Assigns values from GUI elements to GUI_Query.
   * @param guiEntity the query were the values are assigned to
   */
  public void assignToGUI(GUI_Query guiEntity)
  {
    // The whole text is stored as typed, including any skeleton clauses left empty.
    guiEntity.setString("Q_EXPRESSION", this.fieldQueryExpr.getText());
  }
  
  /**
   * @return the add columns button, used for final assignment of the buttons action listener  
   */
  public JButton getButtonValueCol()
  {
    return this.buttonValueCol;
  }
  
  /**
   * @return the add tables button, used for final assignment of the buttons action listener  
   */
  public JButton getButtonValueTable()
  {
    return this.buttonValueTable;
  }
  
  /**
   * @return the selected columns text field 
   */
  public JTextArea getFieldValueCol()
  {
    return this.fieldValueCol;
  }
  
  /**
   * @return the selected tables text field 
   */
  public JTextArea getFieldValueTable()
  {
    return this.fieldValueTable;
  }
  
  /**
   * Constructs all objects and sets them up.
   * 
   */
  private void init(PanelColumnAssist panelColumnAssist)
  {
    GridBagConstraints constraint = null;
    
    // Now set up the frame layout
    this.setLayout( new GridBagLayout() );
    
    // The panel for the add buttons 
    JPanel buttonContainer = new JPanel( new GridBagLayout() );
    
    // the add columns label  
    this.labelValueCol = new JLabel( QRY_NLS_CONST.QUERY_DEFINITION_LABEL_VALUE_COL );
    constraint = new GridBagConstraints();
    constraint.gridx      = 0;
    constraint.gridy      = 0;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.ipady      = 4;
    constraint.insets     = new Insets( 0,0,0,0 );  
    buttonContainer.add( this.labelValueCol, constraint );
    // the value column add button  
    this.buttonValueCol = new JButton( new ImageIcon( this.getClass().getResource("/arrow-sort-right.gif")));
    this.buttonValueCol.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_DEFINITION_ADD_COLUMN);
    constraint = new GridBagConstraints();
    constraint.gridx      = 1;
    constraint.gridy      = 0;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.insets     = new Insets( 0,10,0,0 );
    constraint.fill       = GridBagConstraints.NONE;
    constraint.weightx    = 0.0d;
    constraint.weighty    = 0.0d;
    buttonContainer.add( this.buttonValueCol, constraint );

    // the add tables label  
    this.labelValueTable = new JLabel( QRY_NLS_CONST.QUERY_DEFINITION_LABEL_VALUE_TABLE );
    constraint = new GridBagConstraints();
    constraint.gridx      = 0;
    constraint.gridy      = 1;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.ipady      = 4;
    constraint.insets     = new Insets( 3,0,0,0 );
    buttonContainer.add( this.labelValueTable, constraint );  
    // the value tables add button  
    this.buttonValueTable = new JButton( new ImageIcon( this.getClass().getResource("/arrow-sort-right.gif")));
    this.buttonValueTable.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_DEFINITION_ADD_TABLE);
    constraint = new GridBagConstraints();
    constraint.gridx      = 1;
    constraint.gridy      = 1;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.insets     = new Insets( 3,10,0,0 );
    constraint.fill       = GridBagConstraints.NONE;
    constraint.weightx    = 0.0d;
    constraint.weighty    = 0.0d;
    buttonContainer.add( this.buttonValueTable, constraint );
    
    // add the button panel in the left 
    constraint = new GridBagConstraints();
    // The button column has zero weight, so it keeps its preferred size and all extra space goes
    // to the expression.
    constraint.gridx      = 0;
    constraint.gridy      = 0;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.insets     = new Insets( 3,10,0,0 );
    constraint.fill       = GridBagConstraints.NONE;
    constraint.weightx    = 0.0d;
    constraint.weighty    = 0.0d;
    this.add( buttonContainer, constraint);

    // create the query expression part
    this.fieldQueryExpr = new JTextArea(10, 50);
    this.fieldQueryExpr.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_QUERY_EXPRESSION);
    this.fieldQueryExpr.getAccessibleContext().setAccessibleDescription(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_QUERY_EXPRESSION);
    // Word wrapping keeps long expressions inside the visible width instead of scrolling
    // horizontally.
    this.fieldQueryExpr.setWrapStyleWord(true);
    this.fieldQueryExpr.setLineWrap(true);
    // the query expression included in a scroll pane
    this.scrollPaneQueryExpr = new JScrollPane( this.fieldQueryExpr );    
    // add the query expression to the panel
    constraint = new GridBagConstraints();
    constraint.gridx       = 1;
    constraint.gridy       = 0;
    constraint.gridwidth   = 1;
    // The expression spans three rows at weight 1.0 in both directions, so it fills the right side
    // as the panel grows.
    constraint.gridheight  = 3;
    constraint.fill        = GridBagConstraints.BOTH;
    constraint.anchor      = GridBagConstraints.NORTHEAST;
    constraint.weightx     = 1.0d;
    constraint.weighty     = 1.0d;
    constraint.insets      = new Insets( 3,10,0,10 );
    this.add( this.scrollPaneQueryExpr, constraint);
        
    // now set the panels Border  
    this.setBorder( BorderFactory.createTitledBorder( QRY_NLS_CONST.QUERY_DEFINITION_BORDER_COLUMNS_TITLE ) );
  }

  /**
   * Enables or disables the panel depending on the state of parameter flag;
   * the add buttons and the query expression always stay disabled.
   * @param enabled the enabled state of the panel
   */
  @Override
  public void setEnabled( boolean enabled )
  {
    // The three components are disabled after super.setEnabled, so even setEnabled(true) leaves
    // them disabled. Enabling them needs a direct call on each component after this.
    super.setEnabled( enabled );
    this.buttonValueCol.setEnabled( false );
    this.buttonValueTable.setEnabled( false );
    this.fieldQueryExpr.setEnabled( false );
  }
  
}
