package com.ibm.db2pm.services.swing.model.date;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Dimension;
import java.awt.Window;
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
import javax.swing.border.BevelBorder;

/** 
 * <B>Description:</B>
 * <br> Panel containing the "load date" field, together with the popup calendar button 
 * for triggering the popup calendar dialog.
 *
 */

public class DateFieldPanel extends JPanel
{ //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // fields
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////

  private static final long serialVersionUID = 4896216489135290000L;

  /** Resource bundle for localizable language dependent strings. */
  protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); 

  /** String constant containing the copyright statement. */
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /** Field that holds the already selected date. */
  protected Calendar m_selectedDate;
  
  /** Popup calendar dialog that can be triggered showing an interactive calendar for selecting a date. */
  protected CalendarPopupDialog m_calendarDialog;
	
  /** Text field displaying the currently selected date. */
  protected JTextField m_selectedDateField;
  
  /** Button that triggers the popup calendar view, when clicked. */
  protected JButton m_calendarButton;
  
  /**
   * Container of this date panel. 
   * It should be either the dialog or the frame, in which this panel has been embedded. 
   */
  protected Window m_parent = null;
  
  
  
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // constructors
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * This is the panel constructor, which sets the panel frame and the locale to be used.
   * It initializes the panel and creates the corresponding GUI elements (buttons, calendar, date field etc.).
   * @param parent The parent frame, in which this panel is included.
   * @param locale The locale that should be used.  
   */
  public DateFieldPanel(PMFrame parent, Locale locale)
  { super(new MultiCellLayout());
    // The parent must be stored before init, which picks the dialog constructor by the parent's
    // type.
    this.m_parent = parent;
    this.init(locale);
  }
  
  
  /**
   * This is the panel constructor, which sets the panel dialog and the locale to be used.
   * It initializes the panel and creates the corresponding GUI elements (buttons, calendar, date field etc.).
   * @param parent The parent dialog, in which this panel is included.
   * @param locale The locale that should be used.  
   */
  public DateFieldPanel(PMDialog parent, Locale locale)
  { super(new MultiCellLayout());
    this.m_parent = parent;
    this.init(locale);
  }

  
  
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // public methods
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////
  
  /*
   * This method enables or disables the whole panel.
   * @param enabled Whether the panel should be enabled.
   */    
  @Override
  public void setEnabled(boolean enabled)
  { this.m_selectedDateField.setEnabled(enabled);
    // Only the text field and the button are switched. isEnabled reports true only if both are
    // enabled.
    this.m_calendarButton.setEnabled(enabled);
  }
  
  
  
  /*
   * This method returns a boolean value that states whether the date panel has been enabled.
   * @return <code>true</code> if the panel is enabled, <code>false</code> otherwise.
   */    
  @Override
  public boolean isEnabled()
  { if(this.m_selectedDateField.isEnabled() && this.m_calendarButton.isEnabled())
    { return true;
    }
    else return false;
  }

  
  
  /**
   * This is the calendar panel initialization method. Here the desired locale is set and the 
   * panel is filled with the corresponding GUI elements.
   * @param locale The locale that should be used.
   */
  protected void init(Locale locale)
  { MultiCellConstraints cons = new MultiCellConstraints();

    // The parent's type picks the matching dialog constructor. With no matching parent, null is
    // cast to PMDialog so the call resolves to one overload.
    if(this.m_parent instanceof PMFrame)
    { this.m_calendarDialog = new CalendarPopupDialog((PMFrame)this.m_parent, locale);
    }
    else if (this.m_parent instanceof PMDialog)
    { this.m_calendarDialog = new CalendarPopupDialog((PMDialog)this.m_parent, locale);
    }
    else
    { this.m_calendarDialog = new CalendarPopupDialog((PMDialog)null, locale);    	
    }

    // add date change listener, which hears for changes in the date selected in the calendar dialog
    this.m_calendarDialog.addDateChangedListener(new DateChangedListener()
    { public void dateChanged(DateChangedEvent e)
      { // when a change is detected, set the selected date in the panel
      	// This listener keeps m_selectedDate and the text field in step with the dialog. The null
      	// flag clears both.
      	if(e.isSelectedDateNull())
          { m_selectedDate = null;
          }
          else
          { // restore the date
          	m_selectedDate = getCalendarDialog().getCurrentSelectedDate();
          }
          // The text becomes empty when no date is selected.
          getSelectedDateField().setText(getSelectedDateAsString());
      }
    });

    // initialize the text field itself
    this.m_selectedDateField = this.getSelectedDateField();

    // set the calendar button
    this.m_calendarButton = new JButton();
    // The button shows only an icon, so its accessible name carries the label.
    this.m_calendarButton.getAccessibleContext().setAccessibleName(this.resNLSB1.getString("DATEFIELD_CALENDAR_BUTTON"));
    // A leading slash resolves the image from the classpath root.
    this.m_calendarButton.setIcon(new ImageIcon(this.getClass().getResource("/kalender.gif")));
    // 24 pixels square, matching the 24-pixel height of the reset button in
    // DateFieldPanelWithResetButton.
    this.m_calendarButton.setPreferredSize(new Dimension(24, 24));
    this.m_calendarButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    this.m_calendarButton.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e) 
      { DateFieldPanel.this.getCalendarDialog().refresh();
        // When the dialog is modal, setVisible(true) returns only after it closes, so the focus
        // request runs then.
        DateFieldPanel.this.getCalendarDialog().setVisible(true); 
        DateFieldPanel.this.getCalendarDialog().getMonthBox().requestFocus();
      }
    });

    // add elements to the panel
    this.add(this.getSelectedDateField(), cons.setX(0).setY(0).setVerticalAlignment(2));
    // Only X is set; the row and alignment given for the text field are reused.
    this.add(this.m_calendarButton,       cons.setX(1));
  }

  
  
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // getters and setters
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   * This method returns the selected date as Java Calendar instance.
   * @return Calendar Calendar containing the date selected.
   */
  public Calendar getSelectedDate()
  { if(this.m_selectedDate == null) return this.m_selectedDate;
    else return (Calendar)CalendarPopupDialog.clearTimeFields(this.m_selectedDate).clone();
  }

  
  /**
   * This method returns the selected date as correctly formatted string depending on the current locale.
   * @return String Formatted string of the selected date.
   */
  public String getSelectedDateAsString()
  { String result;
  
    // getSelectedDate returns a fresh clone with time fields cleared, so callers cannot change the
    // stored date.
    if(this.getSelectedDate() == null)
    { result = "";
    }
    else
    { result = this.getCalendarDialog().getDateFormat().format(this.getSelectedDate().getTime());
    }
  
    return result;
  }

  
  /**
   * This method returns the selected date as JDBC string.
   * @return String JDBC date of form YYYY-MM-DD.
   */
  public String getSelectedDateAsJDBCString()
  { String result;
  
    if(this.getSelectedDate() == null)
    { result = "";
    }
    else
    { Calendar selectedDate = this.getSelectedDate();
      // Month and day are padded to two digits and the year is not padded, giving YYYY-MM-DD for
      // four-digit years.
      String year = String.valueOf(selectedDate.get(Calendar.YEAR));
      String month = String.valueOf(selectedDate.get(Calendar.MONTH)+1);
      month = (month.length()<2 ? "0".concat(month) : month);
      String day = String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH));
      day = (day.length()<2 ? "0".concat(day) : day);
      result = year.trim() + "-" + month.trim() + "-" + day.trim();
    }
  
    return result;
  }

  
  /**
   * This method set the selected date from a JDBC string with format YYYY-MM-DD.
   * @param selectedDate JDBC string of the selected date.
   * @throws NumberFormatException Thrown when the calendar panel could not parse the entered JDBC string.
   */
  public void setSelectedDateAsJDBCString(String selectedDate) throws NumberFormatException
  { if(selectedDate!=null && selectedDate.trim().length()>=1)
    { if(selectedDate.trim().length()==10)
      { selectedDate = selectedDate.trim();
        // Fixed positions are used; the separator characters at index 4 and 7 are not checked.
        String year = selectedDate.substring(0,4);
        String month = selectedDate.substring(5,7);
       	String day = selectedDate.substring(8,10);
       	try
       	{ int intYear = Integer.parseInt(year);
       	  int intMonth = Integer.parseInt(month)-1;
       	  int intDay = Integer.parseInt(day);
       	  Calendar date = Calendar.getInstance();
       	  // clear() zeroes the time fields and milliseconds, so only the date is kept. The lenient
       	  // default rolls month 13 into the next year.
       	  date.clear();
       	  date.set(intYear, intMonth, intDay);
       	  this.setSelectedDate(date);
       	}
       	catch(NumberFormatException e)
       	{ TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "The JDBC string could not be parsed because of: " + e.getMessage());
       	  // Traced first, then rethrown with the same message. The original exception is not
       	  // chained.
       	  throw new NumberFormatException("The JDBC string could not be parsed because of: " + e.getMessage());
       	}
      }
      else
      { TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "The JDBC string is not in the correct format!");
      	// A wrong length is reported as NumberFormatException, the exception this method declares.
      	throw new NumberFormatException("The JDBC string is not in the correct format!");
      }
    }
    else this.setSelectedDate(null);
  }

  
  /**
   * This method allows for setting a selected date.
   * @param selectedDate The Calendar instance containing the selected date.
   */
  public void setSelectedDate(Calendar selectedDate)
  { // create the new date
    // The time is stripped and a clone is stored. The dialog is then given the same date, and its
    // change event can reach the listener added in init.
    if(selectedDate == null)
    { this.m_selectedDate = null;
    }
    else
    { this.m_selectedDate = (Calendar)CalendarPopupDialog.clearTimeFields(selectedDate).clone();
    }

    // set the expected date as the one in the popup

    this.getCalendarDialog().setCurrentSelectedDate(this.m_selectedDate);
    // The text is written last, from the final m_selectedDate.
    this.getSelectedDateField().setText(this.getSelectedDateAsString());
  }

  
  /**
   * This method allows for attaching a DateChangedListener instance to this calendar panel.
   * @param dateChangedListener The DateChangedListener to be attached.
   */
  public void addDateChangedListener(DateChangedListener dateChangedListener)
  { // add a DateChangedListener to the calendar popup dialog, so that the GUI applications be informed about changes to the selected date.
    // Listeners attach to the dialog, so they hear only changes routed through it.
    this.getCalendarDialog().addDateChangedListener(dateChangedListener);
  }

  
  /**
   * This method allows for removing the DateChangedListener instance from this calendar panel.
   * @param dateChangedListener The DateChangedListener to be removed.
   */
  public void removeDateChangedListener(DateChangedListener dateChangedListener)
  { this.getCalendarDialog().removeDateChangedListener(dateChangedListener);
  }

  
  /**
   * This method returns the dialog that holds the calendar, which is shown when the button
   * located at the side of the date text field is clicked. 
   * @return CalendarPopupDialog The instance of the calendar dialog.
   */
  protected CalendarPopupDialog getCalendarDialog()
  { return this.m_calendarDialog;
  }

  
  /**
   * This method returns the text field containing the selected date. If this text field is not
   * instantiated, this method instantiates it. 
   * @return JTextField The instance of the text field.
   */
  protected JTextField getSelectedDateField()
  { if(this.m_selectedDateField == null)
    { this.m_selectedDateField = new JTextField();
      this.m_selectedDateField.setName("CalDateTxtField");
      this.m_selectedDateField.getAccessibleContext().setAccessibleName(this.resNLSB1.getString("DATEFIELD_SELEC_FIELD"));
      this.m_selectedDateField.setColumns(10);
      // Read-only: the date changes only through the calendar dialog or the setters.
      this.m_selectedDateField.setEditable(false);
    }

    return this.m_selectedDateField;
  }
  
  
  /**
   * This method returns the year limit in the future for which the calendar can be viewed.
   * @return int Year limit in the future.
   */
  public int getYearLimitFuture()
  { return this.getCalendarDialog().getYearLimitFuture();
  }

  
  /**
   * This method returns the year limit in the past for which the calendar can be viewed.
   * @return int Year limit in the past.
   */
  public int getYearLimitPast()
  { return this.getCalendarDialog().getYearLimitPast();
  }
  
  
  /**
   * This method sets the year limit in the future for which the calendar can be viewed.
   * @param yearValue The year limit in the future.
   */
  public void setYearLimitFuture(int yearValue)
  { this.getCalendarDialog().setYearLimitFuture(yearValue);
    return;
  }

  
  /**
   * This method sets the year limit in the past for which the calendar can be viewed.
   * @param yearValue The year limit in the past.
   */
  public void setYearLimitPast(int yearValue)
  { this.getCalendarDialog().setYearLimitPast(yearValue);
    return;
  }

  
  /**
   * This method shows or hides the calendar button
   * @param value Whether the calendar button is to be shown or not.
   */
  public void showCalendarButton(boolean value)
  { this.m_calendarButton.setVisible(value);
  }
  
  
  /**
   * This method set the focus on the calendar button
   */
  public void setFocusOnCalendarButton()
  { this.m_calendarButton.requestFocus();
    return;
  }  

  
  /**
   * This method empties the date field.
   */
  public void setEmptyDateFieldContent()
  { this.m_selectedDateField.setText("");
    // Only the text is cleared. m_selectedDate and the dialog's selection are unchanged.
    return;
  }

  
  /**
   * This method returns the selected date as YYYY-MM-DD, where YYYY is the selected
   * year, MM is the selected month, and DD is the selected day of the month.
   * @return String[] The year, month and day fields from the selected date, in this order. 
   * If the date field is empty, null is returned.
   */
  public String[] getSelectedDateAsFields()
  { String jdbcDate = this.getSelectedDateAsJDBCString();
    
    // The offsets assume a four-digit year. substring(8) takes the rest of the string as the day.
    if(jdbcDate != null && !jdbcDate.equals(""))
    { String selectedYear  = jdbcDate.substring(0, 4);
      String selectedMonth = jdbcDate.substring(5, 7);
      String selectedDay   = jdbcDate.substring(8);

      return new String[]{selectedYear, selectedMonth, selectedDay};
    }
    else
    { return null;
    }
  }


  /**
   * This method retrieves the string shown within the date field.
   * @return String The date field content.
   */
  public String getSelectedDateFieldContent()
  { return this.m_selectedDateField.getText(); 
  }
  
  
  /* This function enables or disables setting the dialog of this panel as modal.
   */
  public void setCalendarDialogModal(boolean isModal)
  { this.getCalendarDialog().setModal(isModal);
  }

}
