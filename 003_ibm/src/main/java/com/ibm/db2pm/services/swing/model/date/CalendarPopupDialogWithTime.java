package com.ibm.db2pm.services.swing.model.date;

import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <B>Description:</B>
 * <br>A modal dialog containing a calendar, which can be activated in one of the DatePanel objects.
 * It provides a graphical interface for conveniently selecting a day from a given month and year,
 * together with a time of day.
 *
 */

@SuppressWarnings("serial")
public class CalendarPopupDialogWithTime extends CalendarPopupDialog {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // fields
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The time field panel for entering a time value that should be associated with the selected day.
     */
    private TimeFieldPanel pnlTimeFieldPanel;

    private JLabel lblTime = null;
    
    /** Resource bundle for localizable language dependent strings. */
    private static final ResourceBundle RESNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); 



    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // constructors
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * This is the class constructor. A parent dialog and a locale are set here.
     * @param parent The parent dialog on which the calendar dialog is centered.
     * @param locale Locale that should be used by the calendar dialog.
     */
    public CalendarPopupDialogWithTime(PMDialog parent, Locale locale)
    { super(parent, locale);
    }



    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // methods
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Creates the main panel.
     * @return JPanel Panel containing the month and year selection, the days, the selected date and time and the buttons.
     */
    @Override
    JPanel getMainPanel()
    { if(this.m_mainPanel == null)
      {
    	lblTime = new JLabel(RESNLSB1.getString("TIME_LABEL")); 
        m_mainPanel = new JPanel(new MultiCellLayout());

        // One constraints object serves every row. Rows 2 and 3 set only Y and alignment, so X is
        // left as the earlier rows set it.
        MultiCellConstraints cons = new MultiCellConstraints();

        // the month and year line
        m_mainPanel.add(this.createMonthYearPanel(), cons.setX(0).setY(0));
        m_mainPanel.add(this.getDaysPanel(), cons.setX(0).setY(1));
        m_mainPanel.add(this.createSelectedDayAndTimeEntryPanel(), cons.setY(2).setHorizontalAlignment(1));
        m_mainPanel.add(this.createButtonPanel(), cons.setY(3).setHorizontalAlignment(3));

        // Runs only when the panel is first built. Later calls return the cached panel without
        // refreshing.
        this.refresh();

      }

      return this.m_mainPanel;
    }

    
    /**
     * Creates the panel showing the selected day together with the time entry field.
     * @return JPanel Panel containing the selected date field and the time field.
     */
    private JPanel createSelectedDayAndTimeEntryPanel()
    { if(this.pnlTimeFieldPanel == null)
      {
      	// The time panel is built once and reused across calls. It takes the JVM default locale
      	// rather than getSetLocale().
      	pnlTimeFieldPanel = new TimeFieldPanel(3, Locale.getDefault());
      	pnlTimeFieldPanel.setAccessibleNameForTimeTextField("ACC_TIME_FIELD_WITHIN_THE_CALENDAR_DIALOG");
      }
      
      // An empty time field gets blank parts and the text 000000, the same values
      // resetCurrentSelectedDateAndTime uses.
      if(pnlTimeFieldPanel.isTimeFieldEmpty())
      { pnlTimeFieldPanel.setTime(new String[]{"", "", ""});
        pnlTimeFieldPanel.setTimeFieldText("000000");
      }

      // Each call builds a new panel and a new date field, replacing m_currentSelectedDateField.
      // Only the time panel survives between calls.
      JPanel selectedDayAndTimeEntryPanel = new JPanel(new MultiCellLayout());
      JLabel selectedLabel = new JLabel(resNLSB1.getString("DATEFIELD_CALENDAR_SELECTED_DATE"));
      
      m_currentSelectedDateField = new JTextField();
      m_currentSelectedDateField.setEditable(false);
      m_currentSelectedDateField.setColumns(10);
      
      // The MultiCellLayout passed above is replaced at once. The panel is a 2x2 GridBag with
      // labels in column 0 and fields in column 1.
      selectedDayAndTimeEntryPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraint = null;
      
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 0; 
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.fill = GridBagConstraints.NONE;
      constraint.weightx = 0;
      constraint.weighty = 0;
      constraint.insets = new Insets(0, 0, 0, 0);
      selectedDayAndTimeEntryPanel.add(selectedLabel, constraint);

      constraint = new GridBagConstraints();
      constraint.gridx = 1;
      constraint.gridy = 0; 
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.fill = GridBagConstraints.NONE;
      constraint.weightx = 0;
      constraint.weighty = 0;
      // A 7-pixel left gap separates the date field from its label. The time row below uses 5.
      constraint.insets = new Insets(0, 7, 0, 0);     
      selectedDayAndTimeEntryPanel.add(m_currentSelectedDateField, constraint);
      
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 1; 
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.fill = GridBagConstraints.NONE;
      constraint.weightx = 0;
      constraint.weighty = 0;
      constraint.insets = new Insets(0, 0, 0, 0);
      selectedDayAndTimeEntryPanel.add(lblTime, constraint);

      constraint = new GridBagConstraints();
      constraint.gridx = 1;
      constraint.gridy = 1; 
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.fill = GridBagConstraints.NONE;
      constraint.weightx = 0;
      constraint.weighty = 0;
      constraint.insets = new Insets(0, 5, 0, 0);     
      selectedDayAndTimeEntryPanel.add(pnlTimeFieldPanel, constraint);


      return selectedDayAndTimeEntryPanel; 
    } 
    

    /**
     * Gets the selected date in the format accepted by the current locale.
     * @return String Selected date in accepted format.
     */
    String getSelectedDateAsString()
    { String result;
  
      // A missing selection yields an empty string instead of a formatting call on null.
      if(this.getCurrentSelectedDate() == null)
      { result = "";
      }
      else
      { result = this.getDateFormat().format(this.getCurrentSelectedDate().getTime());
      }
  
      return result;
    }


    
    /**
     * This method creates the time format, which is used to return the selected time.
     * @return DateFormat Time format to be used for displaying the selected time.
     */
    private DateFormat getTimeFormat()
    { DateFormat m_timeFormat = null;
      // A new MEDIUM-style time format in the dialog's locale is built on every call.
      m_timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, this.getSetLocale());
      return m_timeFormat;
    }
   

    /**
     * Gets the selected time in the format accepted by the current locale.
     * @return String Selected time in accepted format.
     */
    String getSelectedTimeAsString()
    { String result;
  
      // A null selection yields an empty string.
      if(this.getCurrentSelectedDate() == null)
      { result = "";
      }
      else
      { result = this.getTimeFormat().format(this.m_currentSelectedDate.getTime());
      }
  
      return result;
    }


    /**
     * Resets the selected date to null and resets the contents of the selected time field.
     */
    void resetCurrentSelectedDateAndTime()
    { m_currentSelectedDate = null;
      // Precondition: the main panel has been built, since the time panel is created there. Blank
      // parts and 000000 match the initial empty state.
      pnlTimeFieldPanel.setTime(new String[]{"", "", ""});
      pnlTimeFieldPanel.setTimeFieldText("000000");
      this.refresh();
    }

    
    /**
     * Sets the selected date once all the corresponding time related fields have been provided. 
     * @param year  Year of the selected date.
     * @param month Month of the selected date.
     * @param day   Day of the selected date.
     * @param hour   Hours field of the selected time.
     * @param minute Minutes field of the selected time.
     * @param second Seconds field of the selected time.
     */
    void setCurrentSelectedDateAndTime(String year, String month, String day, String hour, String minute, String second)
    { Calendar c = Calendar.getInstance();
      // Calendar months are zero-based, so "3" becomes index 2. parseInt throws
      // NumberFormatException before any state changes. The lenient default calendar rolls over
      // out-of-range values, e.g. day 32 of month 1 becomes day 1 of month 2. Milliseconds keep
      // the current time's value.
      c.set(Integer.parseInt(year), Integer.parseInt(month) - 1 , Integer.parseInt(day), 
            Integer.parseInt(hour), Integer.parseInt(minute), Integer.parseInt(second));
      m_currentSelectedDate = c;
      // The time panel receives the strings exactly as passed, without normalising. The time panel
      // must already exist.
      pnlTimeFieldPanel.setTime(new String[]{hour, minute, second});
      this.refresh();
     }

    
    /**
     * This method sets the current selected date, after the user has changed it using the calendar dialog.
     * @param selectedDate The date selected by the user in the calendar dialog.
     */
    @Override
    public void setCurrentSelectedDate(Calendar selectedDate)
    { if(selectedDate == null)
      { this.m_currentSelectedDate = null;
        // Clearing also drops the backup, and the event is fired with true so listeners treat the
        // date as empty.
        this.m_backupDate = null;
        this.fireDateChangedEvent(true);
      }
      else
      { this.m_currentSelectedDate = (Calendar)clearTimeFields(selectedDate).clone();
      	
      	// Before the main panel is built there is no time panel, and the date keeps the time
      	// fields clearTimeFields left.
      	if(pnlTimeFieldPanel != null)
      	{ int hour = Integer.parseInt(pnlTimeFieldPanel.getTimeByFields()[0]);
          int minute = Integer.parseInt(pnlTimeFieldPanel.getTimeByFields()[1]);
          int second = Integer.parseInt(pnlTimeFieldPanel.getTimeByFields()[2]); 
          m_currentSelectedDate.set(Calendar.HOUR, hour);
          m_currentSelectedDate.set(Calendar.MINUTE, minute);
          m_currentSelectedDate.set(Calendar.SECOND, second);
          // The parsed values are written back as plain integers, so "07" is shown as "7".
          pnlTimeFieldPanel.setTime(new String[]{hour + "", minute + "", second + ""});
        }
      
        // The backup is taken after the time is applied, so it includes hour, minute and second.
        this.m_backupDate = this.getCurrentSelectedDate();
        this.fireDateChangedEvent(false);
      }

      this.refresh();
      return;
    }


    
    Calendar getSelectedDate()
    { return this.m_currentSelectedDate;	
    }


    
    /**
     * This method returns the date in JDBC format.
     * @return The date in JDBC format of form YYYY-MM-DD.
     */
    String getSelectedDateAsJDBCString()
    { // first get the month
      // Calendar months are zero-based, and the month is padded to two digits, e.g. index 2 gives
      // "3", then "03". Precondition: a date is selected.
      String month = ((this.m_currentSelectedDate.get(Calendar.MONTH)+1)) + "";
      if(month.length()==1) month = "0"+month;
      // then get the day of month
      String day = (this.m_currentSelectedDate.get(Calendar.DAY_OF_MONTH)) + "";
      // The char '0' plus a String concatenates, so 5 becomes "05".
      if(day.length()==1) day = '0'+day;
      // now get the year
      String year = (this.m_currentSelectedDate.get(Calendar.YEAR)) + "";
      // construct the new JDBC string
      String selectedDate = year + "-" + month + "-" + day;
      // The year is not padded, so year 999 gives "999-01-05".
      return selectedDate;
    }
    
    
    /**
     * This method retrieves the content of the time field, formatted as required by JDBC "hour:minute:second".
     * @return	time field's content as formatted above.
     */
    String getSelectedTimeAsJDBCString()
    { String hours = this.pnlTimeFieldPanel.getTimeByFields()[0];
      String minutes = this.pnlTimeFieldPanel.getTimeByFields()[1];
      String seconds = this.pnlTimeFieldPanel.getTimeByFields()[2];
      
      // The three parts are joined as the time panel returns them; no padding is added here.
      return hours + ':' + minutes + ':' + seconds;
    }
}
