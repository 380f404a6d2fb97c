package com.ibm.db2pm.services.swing.model.date;

import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel is composed of a Date Field, a Time Field and a Clear Button.
 * 
 */
public class PanelDateAndTime extends JPanel {

  private JLabel lblDate = null;
  private JLabel lblTime = null;
  private JButton btnClear = null;

  private DateFieldPanel pnlDateFieldPanel = null;
  private TimeFieldPanel pnlTimeFieldPanel = null;

  
  /**
   * Builds an empty panel; nothing is created until init is called.
   */
  public PanelDateAndTime(){}


  /**
   * Creates and lays out all child components. Must be called once before any other method,
   * because every setter and getter below dereferences the fields assigned here.
   */
  public void init(PMDialog owner, int timePrecision){
    lblDate = new JLabel("Date");
    lblTime = new JLabel("Time");

    pnlDateFieldPanel = new DateFieldPanel(owner, Locale.getDefault());
    pnlTimeFieldPanel = new TimeFieldPanel(timePrecision, Locale.getDefault());

    btnClear = new JButton("Clear");
    btnClear.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          // reset the time and date field content
          pnlTimeFieldPanel.setTimeFieldText("");
          // Clear empties both fields. The time text becomes "", which isTimeFieldEmpty then
          // judges by its trimmed content.
          pnlDateFieldPanel.setEmptyDateFieldContent();
        }    
      } 
    );
    

    // layout container
    setLayout(new GridBagLayout());
    GridBagConstraints constraint = null ; 
    
    // Date Label
    constraint = new GridBagConstraints();
    constraint.gridx = 0 ;
    constraint.gridy = 0 ;
    // ipady adds 6 pixels to the label's height; the field panels beside it get no extra padding.
    constraint.ipady = 6 ;
    constraint.anchor  = GridBagConstraints.NORTHWEST ; 
    constraint.fill = GridBagConstraints.NONE ; 
    constraint.weightx = 0.0 ;
    constraint.weighty = 0.0 ;
    constraint.insets = new Insets(0, 1, 0, 0) ;
    add (lblDate, constraint) ;
    
    
    // DateFieldPanel
    constraint = new GridBagConstraints();
    constraint.gridx = 1 ;
    constraint.gridy = 0 ;
    constraint.anchor  = GridBagConstraints.NORTHWEST ; 
    constraint.fill = GridBagConstraints.NONE ; 
    constraint.weightx = 0.0 ;
    constraint.weighty = 0.0 ;
    constraint.insets = new Insets(0, 5, 0, 0) ;
    add (pnlDateFieldPanel, constraint) ;

    // Time Label
    constraint = new GridBagConstraints();
    constraint.gridx = 2 ;
    constraint.gridy = 0 ;
    constraint.ipady = 6 ;
    constraint.anchor  = GridBagConstraints.NORTHWEST ; 
    constraint.fill = GridBagConstraints.NONE ; 
    constraint.weightx = 0.0 ;
    constraint.weighty = 0.0 ;
    // Left gaps along the row are 1, 5, 20, 5 and 10 pixels. The 20-pixel gap separates the date
    // pair from the time pair, and each label sits 5 pixels from its field.
    constraint.insets = new Insets(0, 20, 0, 0) ;
    add (lblTime, constraint) ;

    // TimeFieldPanel
    constraint = new GridBagConstraints();
    constraint.gridx = 3 ;
    constraint.gridy = 0 ;
    constraint.anchor  = GridBagConstraints.NORTHWEST ; 
    constraint.fill = GridBagConstraints.NONE ; 
    constraint.weightx = 0.0 ;
    constraint.weighty = 0.0 ;
    constraint.insets = new Insets(0, 5, 0, 0) ;
    add (pnlTimeFieldPanel, constraint) ;
    
    // Clear Button
    constraint = new GridBagConstraints();
    constraint.gridx = 4 ;
    constraint.gridy = 0 ;
    constraint.anchor  = GridBagConstraints.NORTHWEST ; 
    constraint.fill = GridBagConstraints.NONE ; 
    constraint.weightx = 0.0 ;
    constraint.weighty = 0.0 ;
    constraint.insets = new Insets(0, 10, 0, 0) ;
    add (btnClear, constraint) ;

  }
  
  /**
   * Set the date selected into the date field. 
   * @param dayOfMonth
   * @param month
   * @param year
   */
  public void setDate(String dayOfMonth, String month, String year){
   

    Calendar calendar = Calendar.getInstance ();      
    new Integer(year);
    new Integer(month);
    new Integer(dayOfMonth);
    // Calendar months are zero-based, so month "3" is stored as index 2 (March). parseInt throws
    // NumberFormatException for null or non-numeric input. Fields not set here, such as the hour,
    // keep the values from Calendar.getInstance().
    calendar.set (Integer.parseInt (year), Integer.parseInt (month)-1, Integer.parseInt (dayOfMonth));
    pnlDateFieldPanel.setSelectedDate (calendar);

  }

  /**
   *  Set the time selected into the time field.
   * @param hours
   * @param minutes
   * @param second
   */
  public void setTime(String hours, String minutes, String second){
  	
    // Array order is hours, minutes, seconds.
    pnlTimeFieldPanel.setTime(new String[] {hours, minutes, second});
  }
  
  
  /**
   * Checks whether or not the date field content is considered as being empty. This method 
   * is used to test whether the user input is not empty in order to be able to perform a
   * query. An empty date field is either equal to null or equal to the empty string ("").
   * 
   * @return <SPAN CLASS=key2>true</SPAN> if the date field is empty, <SPAN CLASS=key2>false</SPAN> otherwise.
   */
  public boolean isDateFieldEmpty(){
    // Either condition alone makes the date field count as empty.
    if (pnlDateFieldPanel.getSelectedDate() == null || pnlDateFieldPanel.getSelectedDateFieldContent().equals(""))
      return true;
    else
      return false;
  }
  
  
  /**
   * Checks whether or not the time field content is considered as being empty. This method 
   * is used to test whether the user input is not empty in order to be able to perform a
   * query. An empty time field, once trimmed, has four characters of which the second and
   * third are blanks.
   * 
   * @return <SPAN CLASS=key2>true</SPAN> if the time field is empty, <SPAN CLASS=key2>false</SPAN> otherwise.
   */
  public boolean isTimeFieldEmpty(){
  	
    String timeFieldContent = pnlTimeFieldPanel.getTimeFieldContent();
    timeFieldContent = timeFieldContent.trim();
	// True only when the trimmed content is exactly four characters with blanks at index 1 and 2,
	// for example "0  0".
	if (timeFieldContent.substring(1, 3).equals("  ") && timeFieldContent.length() == 4)
      return true;
    else
      return false;
  }
  

  /**
   *  Get the selected date (or the empty date field content) as a JDBC timestamp string.
   * @return
   */
  public String getSelectedDateAsJDBCString(){
    return pnlDateFieldPanel.getSelectedDateAsJDBCString();
  }

  /**
   * Get the selected time as and array of String : hours, minutes and seconds.
   * @return
   */
  public String[] getTimeByFields(){
    return pnlTimeFieldPanel.getTimeByFields();
  }
  
  
  /**
   * Enable/Disable the edition modes of the time field.
   * @param editableFlag
   */
  public void setTimeFieldEditable(boolean editableFlag){
    pnlTimeFieldPanel.setEditable(editableFlag);
  }
  
  public void setTimeFieldEnabled(boolean enableFlag){
    pnlTimeFieldPanel.setEnabled(enableFlag);
  }
  
  public void setDateFieldEnabled(boolean enableFlag){
    pnlDateFieldPanel.setEnabled(enableFlag);
  }
  
  public void setDateLabelEnabled(boolean enableFlag){
    lblDate.setEnabled(enableFlag);
  }
  
  public void setTimeLabelEnabled(boolean enableFlag){
    lblTime.setEnabled(enableFlag);
  }
  
  public void setDateFieldEditable(boolean editableFlag){
    pnlTimeFieldPanel.setEditable(editableFlag);
  }
  
  /**
   * Enable/Disable the clear button
   * @param enabledFlag
   */
  public void setClearButtonEnabled(boolean enabledFlag){
    btnClear.setEnabled(enabledFlag);
  }
  

  /**
   * Checks whether or not the timestamp, if specified, is complete. A timestamp is complete 
   * if all the date constituents (day, month, year) and all the time constituents (hour, minutes, seconds)
   * have been specified. 
   *
   * @return <SPAN CLASS=key2>true</SPAN> if the timestamp is complete, <SPAN CLASS=key2>false</SPAN> otherwise.
   */
  public boolean isTimestampCompleteIfSpecified(){
    // Also returns false when both fields are empty, so an entry with nothing specified counts as
    // incomplete.
    if (isDateFieldEmpty() || isTimeFieldEmpty())
      return false;
    else
      return true;
  }
  
  
  /**
   * Get the selected date and time as a calendar object. This method return null if and only if 
   * <ul>
   *   <li> The date field is considered as being empty
   *   <li> The time field is considered as being empty 
   * </ul>
   * @return
   */
  public Calendar getCalendarForSelectedDateAndTime(){
    int hours, minutes, seconds, day, month, year;
    // The returned calendar is this object, with its date and time fields overwritten at the set
    // call below.
    Calendar dateAndTimeCalendar = pnlDateFieldPanel.getSelectedDate();

    if (isDateFieldEmpty() || isTimeFieldEmpty())
      return null;

    // Time fields are read as [0] hours, [1] minutes and [2] seconds. Date fields are read as [0]
    // year, [1] month and [2] day. new Integer throws NumberFormatException on non-numeric text.
    hours = new Integer(pnlTimeFieldPanel.getTimeByFields()[0]).intValue();
    minutes = new Integer(pnlTimeFieldPanel.getTimeByFields()[1]).intValue();
    seconds = new Integer(pnlTimeFieldPanel.getTimeByFields()[2]).intValue();
    year = new Integer(pnlDateFieldPanel.getSelectedDateAsFields()[0]).intValue();
    month = new Integer(pnlDateFieldPanel.getSelectedDateAsFields()[1]).intValue() - 1;
    day = new Integer(pnlDateFieldPanel.getSelectedDateAsFields()[2]).intValue();
    
    dateAndTimeCalendar.set(year, month, day, hours, minutes, seconds);

    return dateAndTimeCalendar;
  }

}
