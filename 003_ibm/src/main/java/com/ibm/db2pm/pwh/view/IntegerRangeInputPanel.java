package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.util.IntegerRangeInputParser;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * A titled panel with two radio buttons: "no constraint" or a user-typed list of integers and
 * ranges. setupParser must run before parseUserConstraint, or parser is null. The static create
 * methods do this and set the message ids.
 */
public class IntegerRangeInputPanel extends JPanel implements ActionListener
{
  //=========================================================================================
  //                                                                       Copyright notice
  //-----------------------------------------------------------------------------------------
  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM"
    + "\n5724-F89"
    + "\n5724-F90"
    + "\n5655-J49"
    + "\n5655-J50"
    + "\n5697-H82"
    + "\n"
    + "\n(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * "*" stands for "no constraint" in both directions. getUserConstraint returns it, and
   * setUserConstraint selects the no-constraint button when given it.
   */
  private static final String ALL_VALUES = "*";

  //=========================================================================================
  //                                                                       Members
  //-----------------------------------------------------------------------------------------
  private final String ACTION_NO_CONSTRAINT   = "noConstraint";
  private final String ACTION_USER_CONSTRAINT = "userConstraint";

  /**
   * These are default labels and tips. The create methods replace them through the setters.
   */
  private String BORDER_TITLE           = "Integer Range";
  /**
   * A comma-separated list of single values or n-n ranges, e.g. "0,15-30,45-59".
   */
  private String USER_CONSTRAINT_TIP    = "(n|n-n)[,(n|n-n)]*";
  private String LABEL_NO_CONSTRAINT    = "No constraint";
  private String LABEL_USER_CONSTRAINT  = "User constraint";

  private PMFrame   theOwner        = null;
  private PMDialog  theDialog       = null;

  /**
   * This stays null unless the dialog is a PWHDialog or setResourceBundle is called. MessageBox
   * then receives null.
   */
  private ResourceBundle theResourceBundle  = null;
  /**
   * These stay -1 until the matching setter runs. getErrorCode also yields -1 for parser codes
   * other than 1, 2 or 3.
   */
  private int  nlsErrorMsgMinOutOfRange = -1;
  private int  nlsErrorMsgMaxOutOfRange = -1;
  private int  nlsErrorMsgSyntaxError   = -1;

  private IntegerRangeInputParser parser  = null;

  private JRadioButton  buttonNoConstraint    = null;
  private JRadioButton  buttonUserConstraint  = null;
  private ButtonGroup   buttonGroup           = null;
  private JTextField    fieldUserConstraint   = null;


  //=========================================================================================
  //                                                                       Constructors
  //-----------------------------------------------------------------------------------------
  /**
   * Instantiates an new object.
   * @param owner The owner frame.
   * @param dialog The dialog.
   */
  public IntegerRangeInputPanel( PMFrame owner, PMDialog dialog )
  {
    init( owner, dialog );
  } // end constructor


  /**
   * Invoked when an action occurs.
   * @param e the event.
   */
  public void actionPerformed( ActionEvent e )
  {
    // The field is disabled but its text is kept. getUserConstraint ignores that text while this
    // button is selected.
    if( e.getActionCommand().equals( ACTION_NO_CONSTRAINT ) )
    {
      fieldUserConstraint.setEnabled( false );
    } // end if( e.getActionCommand().equals( ACTION_NO_CONSTRAINT ) )

    else if( e.getActionCommand().equals( ACTION_USER_CONSTRAINT ) )
    {
      fieldUserConstraint.setEnabled( true );
      // Focus moves so the user can type at once.
      fieldUserConstraint.requestFocus();
    } // end else if( e.getActionCommand().equals( ACTION_USER_CONSTRAINT ) )
  } // end actionPerformed


  /**
   * Returns the error code for the current error.
   * @return The error code.
   */
  private int getErrorCode()
  {
    int errorCode = -1;

    // Codes 1 to 3 map to the three message ids. Any other code, including 0, gives -1.
    switch( parser.getError() )
    {
      // syntax error
      case 1:
        errorCode = nlsErrorMsgSyntaxError;
        break;

      // value below minimum
      case 2:
        errorCode = nlsErrorMsgMinOutOfRange;
        break;

      // value above maximum
      case 3:
        errorCode = nlsErrorMsgMaxOutOfRange;
        break;

      default:
        // No error code
        break;
    } // end switch( parser.getError() )

    return errorCode;
  } // end getErrorCode


  /**
   * Returns the user constraint.
   * @return The user constraint.
   */
  public String getUserConstraint()
  {
    String retVal = null;

    if( buttonNoConstraint.isSelected() )
    {
      retVal = ALL_VALUES;
    } // end if( buttonNoConstraint.isSelected() )
    else
    {
      // The text is not validated here, so call parseUserConstraint first. Blank input, e.g. "
      // ", counts as no constraint and yields "*".
      retVal = fieldUserConstraint.getText().trim();

      if( retVal.length() == 0 )
      {
        retVal = ALL_VALUES;
      } // end if( retVal.length() == 0 )
    } // end else

    return retVal;
  } // end getUserConstraint


  /**
   * Initializes the instance.
   * @param owner The owner frame.
   * @param dialog The dialog.
   */
  private void init( PMFrame owner, PMDialog dialog )
  {
    theOwner  = owner;
    theDialog = dialog;


    // The message bundle is only taken from a PWHDialog. Other dialogs leave it to
    // setResourceBundle.
    if( theDialog instanceof PWHDialog )
    {
      theResourceBundle = ( (PWHDialog) theDialog ).getMsgBundle();
    } // end if( dialog instanceof PWHDialog )

    buttonGroup = new ButtonGroup();

    buttonNoConstraint = new JRadioButton( LABEL_NO_CONSTRAINT );
    buttonNoConstraint.setActionCommand( ACTION_NO_CONSTRAINT );
    buttonNoConstraint.addActionListener( this );

    buttonUserConstraint = new JRadioButton( LABEL_USER_CONSTRAINT );
    buttonUserConstraint.setActionCommand( ACTION_USER_CONSTRAINT );
    buttonUserConstraint.addActionListener( this );
    buttonUserConstraint.setToolTipText( USER_CONSTRAINT_TIP );

    buttonGroup.add( buttonNoConstraint );
    buttonGroup.add( buttonUserConstraint );

    // The initial state is no constraint, which matches the disabled text field below.
    buttonNoConstraint.setSelected( true );

    fieldUserConstraint = new JTextField();
    fieldUserConstraint.setEnabled( false );

    this.setBorder( BorderFactory.createTitledBorder( BORDER_TITLE ) );
    GridBagConstraints constraint = null;

    this.setLayout( new GridBagLayout() );

    // Three rows in one column. Only the text field stretches horizontally (weightx 1), and its
    // left inset of 25 against 10 indents it under its radio button.
    constraint = new GridBagConstraints();
    constraint.gridx      = 0;
    constraint.gridy      = 0;
    constraint.gridwidth  = 1;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.insets     = new Insets( 0, 10, 0, 10 );
    constraint.fill       = GridBagConstraints.NONE;
    constraint.weightx    = 0;
    constraint.weighty    = 0;
    this.add( buttonNoConstraint, constraint );

    constraint = new GridBagConstraints();
    constraint.gridx      = 0;
    constraint.gridy      = 1;
    constraint.gridwidth  = 1;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.insets     = new Insets( 3, 10, 0, 10 );
    constraint.fill       = GridBagConstraints.NONE;
    constraint.weightx    = 0;
    constraint.weighty    = 0;
    this.add( buttonUserConstraint, constraint );

    constraint = new GridBagConstraints();
    constraint.gridx      = 0;
    constraint.gridy      = 2;
    constraint.gridwidth  = 1;
    constraint.anchor     = GridBagConstraints.NORTHWEST;
    constraint.insets     = new Insets( 3, 25, 10, 10 );
    constraint.fill       = GridBagConstraints.HORIZONTAL;
    constraint.weightx    = 1;
    constraint.weighty    = 0;
    this.add( fieldUserConstraint, constraint );
  } // end init


  /**
   * Parses the content of the user constraint field.
   * @return true, when parsing was successfully, otherwise false.
   */
  public boolean parseUserConstraint()
  {
    // This stays true when "no constraint" is selected, because nothing is parsed then.
    boolean retVal = true;

    if( buttonUserConstraint.isSelected() )
    {
      // A failed parse shows the error message before false is returned.
      retVal = parser.parseTextFieldContent( fieldUserConstraint );

      if( !retVal )
      {
        showErrorMsg();
      } // end if( !retVal )
    } // end if( buttonUserConstraint.isSelected() )

    return retVal;
  } // end parseUserConstraint


  /**
   * Sets the border title.
   * @param title The title.
   */
  public void setBorderTitle( String title )
  {
    ( (TitledBorder) this.getBorder() ).setTitle( title );
  } // end setBorderTitle


  /**
   * Enables or disables the component.
   * @param isEnabled true, enble the component, otherwise disable it.
   */
  @Override
  public void setEnabled( boolean isEnabled )
  {
    // The text field follows isEnabled only while "user constraint" is selected. With "no
    // constraint" it stays disabled even when the panel is enabled.
    super.setEnabled( isEnabled );

    if( buttonNoConstraint.isSelected() )
    {
      buttonNoConstraint.setEnabled( isEnabled );
      buttonUserConstraint.setEnabled( isEnabled );
    } // end if( buttonNoConstraint.isSelected() )
    else
    {
      buttonNoConstraint.setEnabled( isEnabled );
      buttonUserConstraint.setEnabled( isEnabled );
      fieldUserConstraint.setEnabled( isEnabled );
    } // end else
  } // end setEnabled


  /**
   * Sets the label text for the no constraint radio button.
   * @param labelText The label text.
   */
  public void setLabelTextNoConstraint( String labelText )
  {
    buttonNoConstraint.setText( labelText );
  } // end setLabelTextNoConstraint


  /**
   * Sets the label text for the user constraint radio button.
   * @param labelText The label text.
   */
  public void setLabelTextUserConstraint( String labelText )
  {
    buttonUserConstraint.setText( labelText );
  } // end setLabelTextUserConstraint


  /**
   * Sets the user constraint.
   * @param constraint The constraint, "*" for no constraint.
   */
  public void setUserConstraint( String constraint )
  {
    // constraint must not be null. Only an exact "*" selects "no constraint". Any other text, even
    // "", selects "user constraint", and getUserConstraint then turns "" back into "*".
    if( constraint.equals( ALL_VALUES ) )
    {
      buttonNoConstraint.setSelected( true );
      fieldUserConstraint.setText( "" );
      fieldUserConstraint.setEnabled( false );
    } // end if( constraint.equals( ALL_VALUES ) )
    else
    {
      buttonUserConstraint.setSelected( true );
      fieldUserConstraint.setText( constraint );
      fieldUserConstraint.setEnabled( true );
    } // end else
  } // end setUserConstraint


  /**
   * Sets the tool tip for the user constraint radio button.
   * @param tip The tool tip.
   */
  public void setUserConstraintTip( String tip )
  {
    buttonUserConstraint.setToolTipText( tip );
    // The same tip is shown on the radio button and on the text field.
    fieldUserConstraint.setToolTipText( tip );
  } // end setUserConstraintTip


  /**
   * Shows an error masssage.
   */
  private void showErrorMsg()
  {
    Object[] msgArgs = null;
    MessageBox msgBox = null;
    int errorPosition = -1;

    // 0 means no error
    if( parser.getError() != 0 )
    {
      msgArgs = new Object[2];
      // The message arguments are the parser's minimum and maximum, e.g. 0 and 59 for the minute
      // panel.
      msgArgs[0] = new Integer( parser.getMinValue() );
      msgArgs[1] = new Integer( parser.getMaxValue() );

      errorPosition = parser.getPosition();
      msgBox = new MessageBox( theOwner, theResourceBundle, MessageBox.PWH );
      // The message id is chosen from the parser error through getErrorCode.
      msgBox.showMessageBox( getErrorCode(), msgArgs );

      // The caret goes to where parsing stopped. setCaretPosition rejects positions outside 0 to
      // the text length, so getPosition must stay in that range.
      fieldUserConstraint.requestFocus();
      fieldUserConstraint.setCaretPosition( errorPosition );

      msgArgs[0] = null;
      msgArgs[1] = null;
      msgArgs = (Object[]) null;
    } // end if( parser.getError() != 0 )
  } // end showErrorMsg


  public void setResourceBundle( ResourceBundle resourceBundle )
  {
    theResourceBundle = resourceBundle;
  } // end setResourceBundle


  /**
   * Sets the message id for the 'max value out of range' error.
   * @param nlsErrorMsgMaxOutOfRange The message id.
   */
  public void setNlsErrorMsgMaxOutOfRange( int nlsErrorMsgMaxOutOfRange )
  {
    this.nlsErrorMsgMaxOutOfRange = nlsErrorMsgMaxOutOfRange;
  } // end setNlsErrorMsgMaxOutOfRange


  /**
   * Sets the message id for the 'min value out of range' error.
   * @param nlsErrorMsgMinOutOfRange The message id.
   */
  public void setNlsErrorMsgMinOutOfRange( int nlsErrorMsgMinOutOfRange )
  {
    this.nlsErrorMsgMinOutOfRange = nlsErrorMsgMinOutOfRange;
  } // end setNlsErrorMsgMinOutOfRange


  /**
   * Sets the message id for the 'syntax error' error.
   * @param nlsErrorMsgSyntaxError The message id.
   */
  public void setNlsErrorMsgSyntaxError( int nlsErrorMsgSyntaxError )
  {
    this.nlsErrorMsgSyntaxError = nlsErrorMsgSyntaxError;
  } // end setNlsErrorMsgSyntaxError


  /**
   * Sets up the parser.
   * @param min The minimum value.
   * @param max The maximum value.
   */
  public void setupParser( int min, int max )
  {
    // This replaces any earlier parser, so the latest bounds apply to the next
    // parseUserConstraint.
    parser = new IntegerRangeInputParser( min, max );
  } // end setupParser


  //=========================================================================================
  //                                                                       Static methods
  //-----------------------------------------------------------------------------------------
  /**
   * Creates a new panel for the minute input.
   * @param owner The owner frame.
   * @param dialog The dialog.
   * @return The new panel.
   */
  public static IntegerRangeInputPanel createMinuteInputPanel( PMFrame owner, PMDialog dialog )
  {
    // Every create method follows the same order: labels, tip, parser bounds, then message ids.
    // The syntax error id 1501 is shared by all of them.
    IntegerRangeInputPanel minutePanel = new IntegerRangeInputPanel( owner, dialog );

    minutePanel.setBorderTitle( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MINUTE_BORDER_TITLE );
    minutePanel.setLabelTextNoConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MINUTE_NO_CONSTRAINT );
    minutePanel.setLabelTextUserConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MINUTE_USER_CONSTRAINT );
    minutePanel.setUserConstraintTip( "0,15-30,45-59" );
    minutePanel.setupParser( 0, 59 );
    minutePanel.setNlsErrorMsgMinOutOfRange( 1502 );
    minutePanel.setNlsErrorMsgMaxOutOfRange( 1503 );
    minutePanel.setNlsErrorMsgSyntaxError( 1501 );

    return minutePanel;
  } // end createMinuteInputPanel


  /**
   * Creates a new panel for the hour input.
   * @param owner The owner frame.
   * @param dialog The dialog.
   * @return The new panel.
   */
  public static IntegerRangeInputPanel createHourInputPanel( PMFrame owner, PMDialog dialog )
  {
    IntegerRangeInputPanel hourPanel = new IntegerRangeInputPanel( owner, dialog );

    hourPanel.setBorderTitle( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_HOUR_BORDER_TITLE );
    hourPanel.setLabelTextNoConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_HOUR_NO_CONSTRAINT );
    hourPanel.setLabelTextUserConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_HOUR_USER_CONSTRAINT );
    hourPanel.setUserConstraintTip( "0,8-12,23" );
    hourPanel.setupParser( 0, 23 );
    hourPanel.setNlsErrorMsgMinOutOfRange( 1508 );
    hourPanel.setNlsErrorMsgMaxOutOfRange( 1509 );
    hourPanel.setNlsErrorMsgSyntaxError( 1501 );

    return hourPanel;
  } // end createHourInputPanel


  /**
   * Creates a new panel for the day input.
   * @param owner The owner frame.
   * @param dialog The dialog.
   * @return The new panel.
   */
  public static IntegerRangeInputPanel createDayInputPanel( PMFrame owner, PMDialog dialog )
  {
    IntegerRangeInputPanel dayPanel = new IntegerRangeInputPanel( owner, dialog );

    dayPanel.setBorderTitle( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_DAY_BORDER_TITLE );
    dayPanel.setLabelTextNoConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_DAY_NO_CONSTRAINT );
    dayPanel.setLabelTextUserConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_DAY_USER_CONSTRAINT );
    dayPanel.setUserConstraintTip( "1,20-23,31" );
    dayPanel.setupParser( 1, 31 );
    dayPanel.setNlsErrorMsgMinOutOfRange( 1504 );
    dayPanel.setNlsErrorMsgMaxOutOfRange( 1505 );
    dayPanel.setNlsErrorMsgSyntaxError( 1501 );

    return dayPanel;
  } // end createDayInputPanel


  /**
   * Creates a new panel for the month input.
   * @param owner The owner frame.
   * @param dialog The dialog.
   * @return The new panel.
   */
  public static IntegerRangeInputPanel createMonthInputPanel( PMFrame owner, PMDialog dialog )
  {
    IntegerRangeInputPanel monthPanel = new IntegerRangeInputPanel( owner, dialog );

    monthPanel.setBorderTitle( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MONTH_BORDER_TITLE );
    monthPanel.setLabelTextNoConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MONTH_NO_CONSTRAINT );
    monthPanel.setLabelTextUserConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MONTH_USER_CONSTRAINT );
    monthPanel.setUserConstraintTip( "1,4-6,12" );
    monthPanel.setupParser( 1, 12 );
    monthPanel.setNlsErrorMsgMinOutOfRange( 1506 );
    monthPanel.setNlsErrorMsgMaxOutOfRange( 1507 );
    monthPanel.setNlsErrorMsgSyntaxError( 1501 );

    return monthPanel;
  } // end createMonthInputPanel


  /**
   * Creates a new panel for the year input.
   * @param owner The owner frame.
   * @param dialog The dialog.
   * @return The new panel.
   */
  public static IntegerRangeInputPanel createYearInputPanel( PMFrame owner, PMDialog dialog )
  {
    IntegerRangeInputPanel yearPanel = new IntegerRangeInputPanel( owner, dialog );

    yearPanel.setBorderTitle( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_YEAR_BORDER_TITLE );
    yearPanel.setLabelTextNoConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_YEAR_NO_CONSTRAINT );
    yearPanel.setLabelTextUserConstraint( CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_YEAR_USER_CONSTRAINT );
    yearPanel.setUserConstraintTip( "2001,2003-2005" );
    // Years are bounded from 2001 to 2999.
    yearPanel.setupParser( 2001, 2999 );
    yearPanel.setNlsErrorMsgMinOutOfRange( 1510 );
    yearPanel.setNlsErrorMsgMaxOutOfRange( 1511 );
    yearPanel.setNlsErrorMsgSyntaxError( 1501 );

    return yearPanel;
  } // end createYearInputPanel


  /**
   * Creates a new panel for the partition input.
   * @param owner The owner frame.
   * @param dialog The dialog.
   * @return The new panel.
   */
  public static IntegerRangeInputPanel createPartitionInputPanel( PMFrame owner, PMDialog dialog )
  {
    IntegerRangeInputPanel partitionPanel = new IntegerRangeInputPanel( owner, dialog );

    partitionPanel.setBorderTitle( CONF_NLS_CONST.IRIP_PARTITION_BORDER_TITLE );
    partitionPanel.setLabelTextNoConstraint( CONF_NLS_CONST.IRIP_PARTITION_NO_CONSTRAINT );
    partitionPanel.setLabelTextUserConstraint( CONF_NLS_CONST.IRIP_PARTITION_USER_CONSTRAINT );
    partitionPanel.setUserConstraintTip( "0,100-150,999" );
    // The bounds are 0 to 9999, wider than the tip's example values.
    partitionPanel.setupParser( 0, 9999 );
    partitionPanel.setNlsErrorMsgMinOutOfRange( 1512 );
    partitionPanel.setNlsErrorMsgMaxOutOfRange( 1513 );
    partitionPanel.setNlsErrorMsgSyntaxError( 1501 );

    return partitionPanel;
  } // end createPartitionInputPanel

}
