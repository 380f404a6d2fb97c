package com.ibm.db2pm.services.swing.model.date;

import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;

/**
 * <B>Description:</B>
 * <br> This class is an extension of the DateFieldPanel, which additionally creates a date field
 * panel, where the user can select a date using a CalendarPopupDialog instance, and a reset button,
 * which allows for resetting the selected date.
 *
 */

@SuppressWarnings("serial")
public class DateFieldPanelWithResetButton extends DateFieldPanel
{ //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // fields
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////

  /** String constant containing the copyright statement. */
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
  
  private JButton btnReset = null;
  
  
  
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // constructors
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * This is the panel constructor, which sets the panel dialog and the locale to be used.
   * It initializes the panel and creates the corresponding GUI elements (buttons, calendar, date field etc.).
   * @param parent  The parent dialog, in which this panel is included.
   * @param locale  The locale that should be used.  
   */
  public DateFieldPanelWithResetButton(PMDialog parent, Locale locale)
  { super(parent, locale);
    // Runs after the superclass constructor has already called init, so the date field and
    // calendar button exist.
    init2(locale);
  }

  
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // public methods
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   * This method calls the original "enable" method of its super-class and adds to it the enabling
   * of the "reset" button.
   */
  @Override
  public void setEnabled(boolean enabled)
  { super.setEnabled(enabled);
    this.btnReset.setEnabled(enabled);
  }
  
  
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // protected methods
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   * This method completes the initialization of the panel by adding the "reset" button, which
   * allows for re-setting the date field to an empty value.
   * @param locale  The locale that should be used.  
   */
  protected void init2(Locale locale)
  { MultiCellConstraints cons = new MultiCellConstraints();
  
    btnReset = new JButton(this.resNLSB1.getString("IGNORE_DATES"));
    // The height is fixed at 24 to match the calendar button, and the width stays that of the
    // label text.
    btnReset.setPreferredSize(new Dimension(btnReset.getPreferredSize().width, 24));
    btnReset.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { DateFieldPanelWithResetButton.this.m_selectedDate = null; 
        DateFieldPanelWithResetButton.this.setEmptyDateFieldContent();
      }
    });
    
    // Column 2 places the button after the calendar button on row 0.
    this.add(btnReset, cons.setX(2).setY(0).setVerticalAlignment(2));
  }
}
