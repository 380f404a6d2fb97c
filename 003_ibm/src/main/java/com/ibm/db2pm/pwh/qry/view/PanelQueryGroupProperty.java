package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This is the panel for the properties of a QUERYGROUP that
 * are shown in the properties dialog or in a notebook page.
 */
public class PanelQueryGroupProperty extends JPanel
{

  /**
   * Name rules match PWHRenameQueryGroupDialog, so a name accepted here is also accepted when
   * renaming.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  // the dialog with help functions to access
  private PWHDialog theDialog = null;

  // Variables declaration
  private JLabel            labelName             = null;
  private JLabel            labelAuthor           = null;
  private JLabel            labelCreation         = null;
  private JLabel            labelModification     = null;
  private JLabel            labelDescription      = null;  
  private JScrollPane       scrollPaneDescription = null;
  
  public JTextField        fieldName         = null;
  public JLabel            fieldAuthor       = null;
  public JLabel            fieldCreation     = null;
  public JLabel            fieldModification = null;
  public JTextArea         fieldDescription  = null;  
  // End of variables declaration
  
  // the field content checker
  private FormatCheckerDocument formatCheckerName = null;
   

  /**
   * Constructor.
   * @param dialog  -  the PWHDialog to get PWHDialog help functionality from
   */  
  public PanelQueryGroupProperty(PWHDialog dialog)
  {
    super();
    init( dialog );
  }

  /**
   * Activates the format check documents for input fields 
   */
  private void activateFormatChecker()
  {
    // the name must match the rules wrt length and contents
    formatCheckerName = new FormatCheckerDocument(this.fieldName,
                "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>" );
    // setDocument replaces the field's document and drops any text already there. This must
    // therefore run before assignFromGUI fills the fields.
    this.fieldName.setDocument(formatCheckerName);
    // The description document is created with a limit of 80.
    this.fieldDescription.setDocument(new SizeLimitedStringDocument(80L));
  }

  /**
   * Assigns values from GUI_QueryGroup to GUI elements.
   * @param guiEntity the query group to be displayed
   */
  public void assignFromGUI(GUI_QueryGroup guiEntity)
  {
    this.fieldName.setText(guiEntity.getString("QG_NAME"));
    this.fieldAuthor.setText(guiEntity.getString("QG_CREATOR"));
    this.fieldCreation.setText(guiEntity.getString("QG_CREATIONTS"));
    this.fieldModification.setText(guiEntity.getString("QG_MODIFICATIONTS"));
    this.fieldDescription.setText(guiEntity.getString("QG_DESCRIPTION"));
  }

  /**
   * Assigns values from GUI elements to GUI_QueryGroup.
   * @param guiEntity the query group were the values are assigned to
   */
  public void assignToGUI(GUI_QueryGroup guiEntity)
  {
    // The read-only creator and timestamp labels are written back too, as the text they currently
    // display.
    guiEntity.setString("QG_NAME", this.fieldName.getText());
    guiEntity.setString("QG_CREATOR", this.fieldAuthor.getText());
    guiEntity.setString("QG_CREATIONTS", this.fieldCreation.getText());
    guiEntity.setString("QG_MODIFICATIONTS", this.fieldModification.getText());
    guiEntity.setString("QG_DESCRIPTION", this.fieldDescription.getText());
  }
  
  /**
   * Constructs all objects and sets them up.
   * 
   */
  private void init(PWHDialog dialog)
  {
    // set the dialog reference
    theDialog = dialog;
    
    // Instantiating components
    this.labelName = new JLabel( QRY_NLS_CONST.PROPERTY_QG_LABEL_NAME );
    this.fieldName = new JTextField();
    this.fieldName.setHorizontalAlignment(SwingConstants.LEFT);
    String patternName = "";    // NOI18N
    long lim;
    // Thirty "W" characters size the field to the 30-character name limit.
    for (lim = 30; lim > 0L; lim--)
    {
      patternName = patternName + "W";  // NOI18N
    }
    this.fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(this.fieldName, patternName));
    this.labelAuthor = new JLabel( QRY_NLS_CONST.PROPERTY_QG_LABEL_AUTHOR );
    this.fieldAuthor = new JLabel();
    this.labelCreation = new JLabel( QRY_NLS_CONST.PROPERTY_QG_LABEL_CREATION );
    this.fieldCreation = new JLabel();
    this.labelModification = new JLabel( QRY_NLS_CONST.PROPERTY_QG_LABEL_MODIFICATION );
    this.fieldModification = new JLabel();
    this.labelDescription = new JLabel( QRY_NLS_CONST.PROPERTY_QG_LABEL_DESCRIPTION );
    this.fieldDescription = new JTextArea();
    this.fieldDescription.setRows( 5 );
    this.fieldDescription.setWrapStyleWord( true );
    this.fieldDescription.setLineWrap( true );
    // Layout the fields in the properties frame.
    GridBagConstraints constraint = null;
    // Set the layout for the panel
    this.setLayout( new GridBagLayout() );

    // add the name field -- editable
    constraint = new GridBagConstraints();
    constraint.gridx   = 0;
    constraint.gridy   = 0;
    constraint.anchor  = GridBagConstraints.NORTHWEST;
    constraint.ipady   = 6;
    constraint.insets  = new Insets( 0,0,0,0 );
    this.add( this.labelName, constraint );

    constraint = new GridBagConstraints();
    constraint.gridx    = 1;
    constraint.gridy    = 0;
    constraint.gridwidth= 1;
    // With no fill and zero weight the name keeps its 30-character width. Only the read-only rows
    // and the description stretch.
    constraint.fill     = GridBagConstraints.NONE;
    constraint.anchor   = GridBagConstraints.NORTHWEST;
    constraint.weightx  = 0.0;
    constraint.weighty  = 0.0;
    constraint.insets   = new Insets( 0,10,0,0 );     
    this.add( this.fieldName, constraint );
    
    // add the other fields -- not editable
    this.setupReadOnlyLine( 1, this.labelAuthor      , this.fieldAuthor);
    this.setupReadOnlyLine( 2, this.labelCreation    , this.fieldCreation);
    this.setupReadOnlyLine( 3, this.labelModification, this.fieldModification);

    constraint = new GridBagConstraints();
    constraint.gridx   = 0;
    constraint.gridy   = 4;
    constraint.anchor  = GridBagConstraints.NORTHWEST;
    constraint.ipady   = 6;
    constraint.insets  = new Insets( 3,0,0,0 );
    this.add( labelDescription, constraint );

    scrollPaneDescription = new JScrollPane( this.fieldDescription );
    constraint = new GridBagConstraints();
    constraint.gridx     = 0;
    constraint.gridy     = 5;
    // The description spans both columns and takes all extra height.
    constraint.gridwidth = 2;
    constraint.fill      = GridBagConstraints.BOTH;
    constraint.anchor    = GridBagConstraints.NORTHEAST;
    constraint.weightx   = 1.0d;
    constraint.weighty   = 1.0d;
    constraint.insets    = new Insets( 3,0,0,0 );
    this.add( scrollPaneDescription, constraint );

    // now set up the format checkers
    this.activateFormatChecker();
  }
  
  /**
   * Adds label and field of a non-editable text field
   * @param line  :  the row to add the line to
   * @param name  : label to be placed left of field
   * @param value : the text field
   */
  private void setupReadOnlyLine( int line, JLabel name, JLabel value )
  {
    GridBagConstraints constraint = null;
    // add the label
    constraint = new GridBagConstraints();
    constraint.gridx      = 0;
    constraint.gridy      = line;
    constraint.fill       = GridBagConstraints.NONE;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.ipady      = 3;
    constraint.insets     = new Insets( 6,0,0,0 );
    this.add( name, constraint );   
    // and the field 
    value.setOpaque( true );       
    value.setEnabled( true );
    value.setBackground(UIManager.getColor("window"));   // NOI18N
    // The value borrows the label's preferred size for its height. Its width comes from the
    // horizontal fill with weight 1.0.
    value.setPreferredSize( name.getPreferredSize() );
    constraint = new GridBagConstraints();
    constraint.gridx       = 1;
    constraint.gridy       = line;
    constraint.gridwidth   = 1;
    constraint.ipady       = 3;
    constraint.fill        = GridBagConstraints.HORIZONTAL;
    constraint.anchor      = GridBagConstraints.NORTHWEST;
    constraint.weightx     = 1.0d;
    constraint.weighty     = 0.0d;
    constraint.insets      = new Insets( 6,10,0,0 );
    this.add( value, constraint );
  }
  
  /**
   * Checks the validity of the user entered fields.
   * @return  true if all fields are valid
   */
  public boolean verifyUserInput()
  {
    // Check for empty name
    if ( theDialog.isStringNull( this.fieldName.getText() ) )
    {
      theDialog.showErrorMessageBox( 6001 );
      this.fieldName.requestFocus();
      return false;
    }

    return true;
  }
}
