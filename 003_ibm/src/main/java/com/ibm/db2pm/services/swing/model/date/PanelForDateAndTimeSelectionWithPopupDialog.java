package com.ibm.db2pm.services.swing.model.date;

import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

/**
 * This class is responsible for creating a panel which displays a date and a time field, a calendar button 
 * and optionally a reset button. Clicking the <SPAN CLASS=key2>Calendar button</SPAN> causes a calendar 
 * popup dialog to be launch by which a date can be selected.
 * 
 */
public class PanelForDateAndTimeSelectionWithPopupDialog extends JPanel{
  
  protected static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

	// GUI components
	private JTextField tfSelectedDateAndTime  = null ;
	private CalendarPopupDialogWithTime calendarPopupDialogWithTime = null ; 
	private JButton calendarButton = null ;
	private JButton btnReset = null ;
	private PMDialog theDialog;

  /**
   * The resource bundle used for NLS.
   */
  private static final ResourceBundle RESNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");



  /**
   * Create a <CODE>PanelForDateAndTimeSelectionWithPopupDialog</CODE> instance.
   * @param theDialog owner dialog
   * @param withResetButton <CODE>true</CODE> if the panel includes a rest button,
   *         otherwise <CODE>false</CODE>
   */
  
	public PanelForDateAndTimeSelectionWithPopupDialog(PMDialog theDialog, boolean withResetButton) {

		// Must be assigned before init, because init passes it as the owner of the popup dialog.
		this.theDialog = theDialog;
		init(withResetButton);
	}

	/**
	 * Initialisation method call by the constructor.
   *
	 * @param withResetButton <CODE>true</CODE> if the panel includes a rest button,
   *         otherwise <CODE>false</CODE>
	 */
	public void init(boolean withResetButton) {
		
		// the text field 
		tfSelectedDateAndTime = new JTextField();
		// Read-only to the user; only the date listener, the reset button and the public setters
		// write to it.
		tfSelectedDateAndTime.setEditable(false);
		Dimension fieldDim = null;
		// Sizes the field to fit the sample text including its surrounding blanks. Setting the
		// minimum size too keeps GridBagLayout from shrinking the field below that when space is
		// short.
		fieldDim = VWTool.getFormattedTextFieldSize(tfSelectedDateAndTime, " Jan 27, 2005 12:00:00 AM ");
		tfSelectedDateAndTime.setPreferredSize(fieldDim);
    tfSelectedDateAndTime.setMinimumSize(fieldDim);

		// calendar popup dialog
		calendarPopupDialogWithTime = new CalendarPopupDialogWithTime(theDialog, Locale.getDefault());
		// Modal, so setVisible(true) in the calendar button listener blocks until the dialog is
		// closed.
		calendarPopupDialogWithTime.setModal(true);
		
		// add a DateChangedListener to this calendar dialog
		calendarPopupDialogWithTime.addDateChangedListener( 
		  new DateChangedListener(){
			  public void dateChanged (DateChangedEvent event)
			  {
				  // A null selected date clears the text field instead of showing a date.
				  if (!event.isSelectedDateNull()) {
					  String selectedDateAndTime = calendarPopupDialogWithTime.getSelectedDateAsString() + " " +
						  calendarPopupDialogWithTime.getSelectedTimeAsString() ;
					  setSelectedDateAndTimeTextFieldText(selectedDateAndTime) ;
				  }
				  else
					setSelectedDateAndTimeTextFieldText("") ;
			  }
		  }
		) ;

		calendarButton = new JButton();
		// The width is taken before the icon is set, from the empty button's preferred size w,
		// giving w+2. The next call reads the size just set, so the maximum width is w+4. Both
		// heights are the field height plus 3.
		calendarButton.setPreferredSize( new Dimension (calendarButton.getPreferredSize().width+2,
			tfSelectedDateAndTime.getPreferredSize().height+3));
		calendarButton.setMaximumSize(new Dimension(calendarButton.getPreferredSize().width+2,
			tfSelectedDateAndTime.getPreferredSize().height+3));
		// The leading slash makes the image path absolute from the classpath root.
		calendarButton.setIcon(new ImageIcon (getClass().getResource("/calendar_clock.gif"))) ;
		calendarButton.setMargin(new Insets(0, 0, 0, 0));
		calendarButton.setBorder( BorderFactory.createCompoundBorder(null, new SoftBevelBorder(SoftBevelBorder.RAISED)));

    // accessibility support
    calendarButton.setName("calendar button");
    // These English defaults can be replaced through the setAccessibleName methods below.
    calendarButton.getAccessibleContext().setAccessibleName("calendar button");
    calendarButton.getAccessibleContext().setAccessibleDescription("select a point in time");

		// add an action listener for this button
		calendarButton.addActionListener(
		  new ActionListener()
		  {
			  public void actionPerformed(ActionEvent e) {
				  getCalendarDialog().setVisible(true);
			  }
		  }
		);
		
		// add the reset button if requested
		if (withResetButton) {
		  // getString throws MissingResourceException if the key is absent from the bundle.
		  String resetLabel = RESNLSB1.getString ("RESET_LABEL") ;
		  btnReset = new JButton(resetLabel);
		  btnReset.setBorder( BorderFactory.createCompoundBorder(null, new SoftBevelBorder(SoftBevelBorder.RAISED)));
		  btnReset.setMargin(new Insets(0, 0, 0, 0));
		  // Uses the calendar button's already-fixed preferred width, so for w+2 the reset button
		  // is w+32 wide.
		  btnReset.setPreferredSize( new Dimension (calendarButton.getPreferredSize().width+30,
			  tfSelectedDateAndTime.getPreferredSize().height+3));
		  btnReset.setMaximumSize(new Dimension(calendarButton.getPreferredSize().width+30,
			  tfSelectedDateAndTime.getPreferredSize().height+3));
		  btnReset.addActionListener(
		    new ActionListener()
        {
          public void actionPerformed(ActionEvent e) {
            // reset the 'current' and 'selected' date to the current point in time
            // which means that the text field of the panel should be empty since no date was
            // selected
            calendarPopupDialogWithTime.resetCurrentSelectedDateAndTime() ;
            // Only the text is cleared here; the dialog state was reset by the call above.
            setSelectedDateAndTimeTextFieldText("") ;
          }
        }
		  ) ;	
		}
		
		
		// layout everything
		setLayout(new GridBagLayout());
		GridBagConstraints constraint = null ; 
		
	  
		// Add the text field containing the selected date and time (or null)
		constraint = new GridBagConstraints();
		constraint.gridx = 0 ;
		constraint.gridy = 0 ;
		constraint.ipady = 0 ;
		constraint.anchor  = GridBagConstraints.CENTER ; 
		constraint.fill = GridBagConstraints.NONE ; 
		constraint.weightx = 0.0 ;
		constraint.weighty = 0.0 ;
		add (tfSelectedDateAndTime, constraint) ;
	
		// Add the calendar button
		constraint = new GridBagConstraints();
		constraint.gridx = 1 ;
		constraint.gridy = 0 ;
		constraint.anchor  = GridBagConstraints.CENTER ; 
		constraint.fill = GridBagConstraints.NONE ; 
		constraint.weightx = 0.0 ;
		constraint.weighty = 0.0 ;
		constraint.insets = new Insets(0, 7, 0, 0) ;
		add (calendarButton, constraint) ;
		
		// Add the reset button
		if (withResetButton) {
		  constraint = new GridBagConstraints();
		  constraint.gridx = 2 ;
		  constraint.gridy = 0 ;
		  constraint.anchor  = GridBagConstraints.CENTER ; 
		  constraint.fill = GridBagConstraints.NONE ; 
		  constraint.weightx = 0.0 ;
		  // Gives the row all extra vertical height when the reset button is present. Every anchor
		  // is CENTER, so the components stay vertically centered either way.
		  constraint.weighty = 1.0 ;
		  constraint.insets = new Insets(0, 7, 0, 0) ;
		  add (btnReset, constraint) ;
		}
	}
	

	/**
	 * This method returns the calendar popup dialog used by this class.
	 * 
	 * @return the calendar popup dialog used by this class.
	 */
	private CalendarPopupDialogWithTime getCalendarDialog() {
		return calendarPopupDialogWithTime;
	}

	
	/**
	 * This method sets the 'current' date to this calendar popup dialog. The text field is updated accordingly.
		* @param year
		* @param month
		* @param dayOfMonth
		* @param hour
		* @param minute
		* @param second
	 */
	public void setCurrentSelectedDateAndTime(String year, String month, String dayOfMonth, String hour, String minute, String second) {
		calendarPopupDialogWithTime.setCurrentSelectedDateAndTime(year,month,dayOfMonth,hour,minute,second) ;
		String selectedDateAndTime = calendarPopupDialogWithTime.getSelectedDateAsString() + " " +
			calendarPopupDialogWithTime.getSelectedTimeAsString() ;
		setSelectedDateAndTimeTextFieldText(selectedDateAndTime) ;
	}

	/**
	  * Checks whether or not the text field content is considered as being empty. This method 
	  * is used to test whether the user input in not empty in order to be able to perform a
	  * query. An empty text field content is either equal to null or equal to the empty string ("").
	  * 
	  * @return <SPAN CLASS=key2>true</SPAN> if the text field content is empty, <SPAN CLASS=key2>false</SPAN> otherwise.
	  */
	public boolean isTextFieldEmpty() {
		// Only an exact "" counts as empty; text made only of blanks does not.
		if (tfSelectedDateAndTime == null || tfSelectedDateAndTime.getText().equals("")) 
		  return true ;
		else
		  return false ;
	}
	
	
	/**
	 * Get the selected date and time in the JDBC format, date and time separated by a blank.
	 * @return the selected date and time in the JDBC format. 
	 */
	public String getSelectedDateAndTimeAsJDBCString() {
		// The result is the date part, one blank, then the time part. For example, "2005-01-27"
		// and "00:00:00" give "2005-01-27 00:00:00".
		String jdbcDateAndTime = 
		  calendarPopupDialogWithTime.getSelectedDateAsJDBCString() + 
		  " " +
		  calendarPopupDialogWithTime.getSelectedTimeAsJDBCString();
		return jdbcDateAndTime ;
	}
	
	
	/**
	 * Get the selected date as a calendar.
	 * @return the calendar corresponding to the selected date
	 */
	public Calendar getSelectedDateAndTimeAsCalendar() {
		// Reads the dialog's state, not the text field, so it can differ from what the field shows
		// after setSelectedDateAndTimeTextFieldText.
		return calendarPopupDialogWithTime.getSelectedDate();
	}
	
	/**
	 * Set the text of the text field which shows the selected date and time.
	 * @param text
	 */
	public void setSelectedDateAndTimeTextFieldText(String text) {
		// Changes only the displayed text; the popup dialog's selected date is left as it was.
		tfSelectedDateAndTime.setText(text) ;
	}
	
	
	/**
	 * Set the text field state (editable or non editable).
	 * @param editableFlag
	 */
	public void setEditableSelectedDateAndTimeTextField(boolean editableFlag) {
		
		tfSelectedDateAndTime.setEditable(editableFlag) ;
	}
	
	
  /**
   * Set the aligment of the text field content.
   * @param alignment constant must be one of :
   *   <ul>
   *     <li> <SPAN CLASS=key1>SwingConstants.CENTER</SPAN>: Specifies centered alignment.
   *     <li> <SPAN CLASS=key1>SwingConstants.TRAILING</SPAN>: Specifies trailing alignment. 
   *          Useful for ordering and aligning text.</LI>
   *     <li> <SPAN CLASS=key1>SwingConstants.LEADING</SPAN>: Specifies leading alignment. 
   *          Useful for ordering and aligning text.
   *   </ul> 
   */
	public void setSelectedDateAndTimeTextFieldHorizontalAlignment (int alignment) {
		tfSelectedDateAndTime.setHorizontalAlignment(alignment) ;
  }
	
	/**
	 * Enable/Disable the calendar button and the reset button
	 * @param enabledFlag
	 */
	public void setCalendarButtonAndResetButtonEnabled(boolean enabledFlag) {
		calendarButton.setEnabled(enabledFlag);
		// the reset button only exists if it was requested
		if (btnReset != null)
			btnReset.setEnabled(enabledFlag);
	}

	
	/**
	 * The text "NULL" is expected to be written in the text field as a value. This method
		* simply checks whether the text field contains this value or not
	 * @return
	 */
	public boolean isTextFieldContentNULL(){
		// Exact, case-sensitive match: "null" or " NULL" return false.
		if ( tfSelectedDateAndTime.getText().equals("NULL"))
		return true ;
		else
		return false ;
	}
	

  /**
   * The accessible name of the reset button
   */ 
  public void setAccessibleNameForBtnReset(String accessibleName) {
    // btnReset is null when the panel was built without a reset button, so the call is then
    // ignored.
    if (btnReset != null)
      btnReset.getAccessibleContext().setAccessibleName(accessibleName); 
  }  

  
  /**
   * The accessible name of the calendar button
   */
  public void setAccessibleNameForCalendarButton(String  accessibleName) {
    calendarButton.getAccessibleContext().setAccessibleName(accessibleName);
  }  


  /**
   * The accessible name of the text field which shows the currently selected date and time
   */  
  public void setAccessibleNameForTfSelectedDateAndTime(String accessibleName) {
    tfSelectedDateAndTime.getAccessibleContext().setAccessibleName(accessibleName);
  }  

}
