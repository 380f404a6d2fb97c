package com.ibm.db2pm.services.swing.model.time;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.services.swing.verifier.RejectingVerifier;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class may be used for easy Time input fields.
 * It is build up in such a way that the user can easily enter his Time data.
 * It provides different modes of representing the Time data - as one String
 * or divided in several different parts (hours, minutes, and other subdivisions).
 * Additionally it supports the notation in 24 or 12 hour system and it can convert
 * data from one notation to the other.
 */
public class TimeFieldPanel extends JPanel {

  //  public constants --------------------------------------------------------

  private static final long  serialVersionUID = 2933650984420766030L;

  //  static fields ----------------------------------------------------------

  private static final ResourceBundle RESNLSB1 =
    ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  private static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" + "\n" +
      "(C) Copyright Sample Vendor 1985, 2009.\n";

  /**
   * a constant for the 24 hours system
   */
  public static final int HOUR_24 = 1;

  /**
   * a constant for the 12 hours system
   */
  public static final int HOUR_12 = 0;

  /**
   * a constant for the AM
   */
  public static final int AM = 0;

  /**
   * a constant for the PM
   */
  public static final int PM = 1;

  /**
   * the String representation of the AM
   */
  public static final String AM_NAME = "AM";

  /**
   * the String representation of the PM
   */
  public static final String PM_NAME = "PM";
  
  
  //  Class private Klassen ----------------------------------------------------------

  /**
   * Handles focus, key and OK button events of the time field
   * while it is edited with the OK button.
   */
  private class EventHandler implements FocusListener, ActionListener, KeyListener {
    
    /**
     * Focus moves only when the text field owns it. After a click on the OK button the button has
     * focus, and nothing is transferred.
     */
    private void switchFocusToNext() {
      if ( m_timeField.hasFocus() ) {
        m_timeField.transferFocus();
      }
    }
    
    
    private void startEdit() {
      // Appending nine zero nanoseconds turns an "HH:MM:SS" text (8 characters) into the
      // 18-character JDBC form that convertJDBCIntoTime demands, e.g. "13:05:09" becomes
      // "13:05:09.000000000". A text of any other length makes the later setTimeAsJDBCString call
      // throw.
      _valueAtFocusGained = m_timeField.getText() + ".000000000";
      m_timeField.setForeground(Color.BLUE);

      getOkButton().setVisible(true);
    }

    
    private void cancelEdit() {
      getOkButton().setVisible(false);
      m_timeField.setForeground(Color.BLACK);

      setTimeAsJDBCString(_valueAtFocusGained);
      switchFocusToNext();
    }

    
    private void confirmEdit(AWTEvent e) {
      getOkButton().setVisible(false);
      m_timeField.setForeground(Color.BLACK);

      // This uses the same 18-character JDBC form as startEdit, so the text must read "HH:MM:SS"
      // to parse.
      String newValue = m_timeField.getText() + ".000000000";
      
      // Text that does not parse restores the value saved when editing began and returns without
      // notifying listeners.
      try {
        setTimeAsJDBCString(newValue);
      } catch(RuntimeException rE) {
       cancelEdit();
       return;
      }
        
      // A value earlier than m_minTimeMillis is raised to it. The text is then read again so the
      // saved value matches what is shown.
      if (m_timeField.getTimeInMillis() < m_minTimeMillis) { 
          m_timeField.setTimeInMillis(m_minTimeMillis);
          
          newValue = m_timeField.getText() + ".000000000";
      }

      // From now on a cancel returns to this confirmed value, not to the value from before this
      // edit.
      _valueAtFocusGained = newValue;
      // Listeners get the panel as source, the id of the triggering key or action event, and the
      // command "Time_OK".
      if (aActionListener != null) {
        aActionListener.actionPerformed(
            new ActionEvent(
              TimeFieldPanel.this,
              e.getID(),
              "Time_OK"));
      }

      switchFocusToNext();
    }
    
    
    public void focusGained(FocusEvent e) {
      if (    (e.getSource() == m_timeField)
           && (_okButtonFlag == true)
           && (m_timeField.isEditable())
           && (getOkButton().isVisible() == false) ) {
        
        // Focus coming back from the OK button, which a confirm or cancel has already hidden, is
        // passed on instead of opening a new edit.
        if (e.getOppositeComponent() != _okButton) {
          startEdit();  
        } else {
          m_timeField.transferFocus(); 
        }
      }
    } // focusGained


    public void focusLost(FocusEvent e) {
      if (m_timeField.isEditable()) {
        if (_okButtonFlag) {
          if (getOkButton().isVisible()) { 
            // Moving focus between the text field and the OK button keeps the edit open. Leaving
            // the pair for any other component discards it.
            if (    ( (e.getComponent() == m_timeField)
                   && (e.getOppositeComponent() != _okButton) )
                 || ( (e.getComponent() == _okButton) 
                   && (e.getOppositeComponent() != m_timeField) ) ) {
              cancelEdit();
            }
          }
        } else {
          // Without the OK button, leaving the field rewrites its text from the parsed fields, so
          // an hour part "7" is shown as "07". Non-numeric content makes this throw
          // NumberFormatException.
          if (e.getSource() == m_timeField) {
            m_timeField.setTime(TimeFieldPanel.this.getTimeByFields());
          }
        }
      }
    } // focusLost


    public void keyReleased(KeyEvent e) {
    }

    
    public void keyPressed(KeyEvent e) {
    }
    
    
    public void keyTyped(KeyEvent e) {
      if (    (e.getSource() == m_timeField)
           && (m_timeField.isEditable()) ) {   
        switch (e.getKeyChar()) { 
          // Enter and Escape act only while an edit is open, that is, while the OK button is
          // visible.
          case KeyEvent.VK_ENTER : { 
            if (getOkButton().isVisible()) {
              confirmEdit(e);
            }
            
            break;
          }

          case KeyEvent.VK_ESCAPE : { 
            if (getOkButton().isVisible()) {
              cancelEdit();
            }
            
            break;
          }

          default : {
            break;
          }
        }
      }
    } // keyTyped


    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == _okButton) { 
        confirmEdit(e);
      }
    } // actionPerformed
    
  } // EventHandler

  
  //  Class fields ------------------------------------------------------------

  /**
   * This is the actual input field for entering the data.
   * It also interprets this data according to the verifiers built-in.
   */
  private TimeTextField m_timeField;

  /**
   * This is the JComboBox in which the differentiation between AM and PM can take place.
   * It is shown, if the time is shown in a 12-hours system.
   */
  private JComboBox m_AmPmBox;
  
  /**
   * This is the number of fields for hours, minutes, and so on.
   * Such fields can for example be: hours, minutes, seconds, milliseconds.
   */
  private int m_numberOfFields = 1;

  /**
   * This is the separator for the decimal places - it depends on the Locale used for formatting.
   */
  private char m_decimalSeparator = '.';

  /**
   * At which time system is the Panel currently operating on.
   */
  private int m_hourSystem = HOUR_12;
  
  /**
   * Shows the AM/PM data from the JComboBox.
   */
  private int m_AmPmField = AM;

  private boolean _okButtonFlag = false;
  /**
   * This is the JDBC string the field returns to on cancel. It is set when an edit starts and
   * after each confirm.
   */
  private String _valueAtFocusGained = null;
  private JButton _okButton = null;
  
  protected transient ActionListener aActionListener = null;
  private EventHandler m_eventHandler = null;
  private long m_minTimeMillis;
  
  //  Class definitions -------------------------------------------------------

  /**
   * This is the class in which the actual work is done.
   */
  private class TimeTextField extends JTextField {

    private static final long  serialVersionUID = -9203050878100916455L;

    /**
     * These are the separators of the different fields.
     * The separator for the decimal places changes according to the Locale
     * used for formatting the data.
     */
    private final String[] m_separators = { ":", ":", String.valueOf(m_decimalSeparator) };

    /**
     * These are the names of the fields - they are stored in the verifier to retrieve the data.
     */
    private String[] m_fieldNames;

    /**
     * This is the verifier (verifies the input to the TextField and "shifts" the focus
     * to the next TextField normally so that the user can form the input quicker).
     */
    private InputVerifierCollection m_verifier;

    /**
     * These are the set of verifiers that assure that the right input can be entered
     * in the appropriate TextField.
     */
    private DecimalNumberVerifier[] m_decimalVerifiers;

    /**
     * The constructor.
     * 
     * @param  numberOfFields    the number of TextFields to add
     */
    private TimeTextField(int numberOfFields) {
      super();
      
      // getTimeTextField replaces this name with TIMEFIELD_TIME_ACC_NAME right after construction.
      TimeTextField.this.getAccessibleContext().setAccessibleName(RESNLSB1.getString("TIMEFIELD_PANEL_ACC_NAME"));
      
      // The field is sized at two columns per field.
      setColumns(2 * numberOfFields);

      m_verifier = createVerifier();
    } // TimeTextField

    /**
     * Returns the verifier of this field.
     * 
     * @return  the verifier of this TimeTextField
     */
    private InputVerifierCollection getVerifier() {
      return this.m_verifier;
    } // getVerifier

    /**
     * This converts the input data according to the hour system in use.
     * When converting, the AM/PM field is read or updated as well.
     * 
     * @param   hour             whose hour system is to be changed
     * @param   intoHourSystem   into which hour system shall be changed
     * @return  the hour with the correct hour system
     */
    private String convertHourSystems(String hour, int intoHourSystem) {
      String result = hour;
      // This throws NumberFormatException for a non-numeric hour. m_AmPmField is written when
      // converting into HOUR_12 and read when converting into HOUR_24.
      int resultValue = Integer.parseInt(hour);

      switch (intoHourSystem) {
        case HOUR_12: {
          // Hours 12 to 23 are PM, and only 13 to 23 lose 12, so 15 becomes 3 while 12 stays 12.
          if (resultValue >= 12 && resultValue <= 23) { 
            m_AmPmField = PM;

            if (resultValue != 12) { 
              resultValue -= 12; 
            }
          } else {
            // Hours 0 to 11 are AM, with 0 shown as 12.
            m_AmPmField = AM;
            
            if (resultValue == 0) { 
              resultValue = 12; 
            }
          }
          
          result = Integer.toString(resultValue);

          break;
        }
        
        case HOUR_24: {
            // 12 is first mapped to 0, so 12 AM gives 0 and 12 PM gives 12, while 3 PM gives 15.
            // The result has no leading zero, and callers pad it.
            if (resultValue == 12) { 
              resultValue -= 12; 
            }
            if (m_AmPmField == PM) { 
              resultValue += 12; 
            }
          
          result = Integer.toString(resultValue);

          break;
        }
        
        default: {
          break;
        }
      }

      return result;
    } // convertHourSystems

    /**
     * Creates the InputVerifierCollection for the TextField.
     * It uses single verifiers as possible from which it is constructed.
     * 
     * @return  the just constructed InputVerifierCollection 
     */
    private InputVerifierCollection createVerifier() {
      // m_verifier is still null when the constructor calls this, so the collection is built once.
      // It reads the panel's m_numberOfFields and m_hourSystem, which must already be set.
      if (this.m_verifier == null) {
        this.m_verifier = new InputVerifierCollection();
        
        this.m_fieldNames = new String[m_numberOfFields];
        this.m_decimalVerifiers = new DecimalNumberVerifier[m_numberOfFields];

        // Fields are registered in order, with width 2 for hour, minute and second and width 3 for
        // every later field. setTime relies on these widths when it joins the parts without
        // separators.
        for (int i = 0; i < this.m_decimalVerifiers.length; i++) {
          this.m_decimalVerifiers[i] = createSubVerifier(i);
          this.m_fieldNames[i] = new StringBuilder().append("field_").append(i).toString();
          this.m_verifier.add(
            this.m_fieldNames[i],
            this.m_decimalVerifiers[i],
            (i < 3) ? 2 : 3);

          // A separator goes only between fields and only in the first three gaps. Four fields
          // read "HH:MM:SS" plus the decimal separator and three digits, and any fifth field
          // follows with no separator.
          if (    (i < this.m_decimalVerifiers.length - 1)
               && (i < this.m_separators.length) ) {
            this.m_verifier.add(this.m_separators[i]);
          }
        }

        this.m_verifier.setTextField(this);
        this.m_verifier.setAutoOverride(true);
      }

      return (m_verifier);
    } // createVerifier

    /**
     * This creates the basic verifiers from which the complete InputVerifierCollection
     * is created (for the input of hours, minutes, and other subdivisions).
     * 
     * @param   whatField   for which subdivision shall a DeciamlNumberVerifier be created
     * @return  the just created DeciamlNumberVerifier
     */
    private DecimalNumberVerifier createSubVerifier(int whatField) {
      DecimalNumberVerifier decimalVerifier = null;

      if (whatField == 0) {
        if (m_hourSystem == HOUR_12) {
          // In the 12-hour system the hour "00" is rejected and 12 is the maximum. In the 24-hour
          // system the maximum is 23.
          RejectingVerifier rejecter = new RejectingVerifier(new String[] { "00" });
          decimalVerifier = new DecimalNumberVerifier(rejecter, 2, 0);
          decimalVerifier.setMaximum(new BigDecimal(12));
        } else {
          decimalVerifier = new DecimalNumberVerifier(2);
          decimalVerifier.setMaximum(new BigDecimal(23));
        }
      } else if ( (whatField == 1) || (whatField == 2) ) {
        decimalVerifier = new DecimalNumberVerifier(2);
        decimalVerifier.setMaximum(new BigDecimal(59));
      } else {
        decimalVerifier = new DecimalNumberVerifier(3);
        decimalVerifier.setMaximum(new BigDecimal(999));
      }
      
      return decimalVerifier;
    } // createSubVerifier

    /**
     * This returns the data of the TimeTextField in the hour system requested.
     * If the hour system is the same as the one passed in the parameter,
     * no conversion is done.
     * 
     * @param   hourSystem    the hour system which is to be used to store the data
     * @return  the converted data in the hour system requested
     * @throws  IllegalArgumentException    if the input string is of a wrong format
     */
    private String[] getTimeByFields(int hourSystem) throws IllegalArgumentException {
      String[] inputFields = new String[m_numberOfFields];

      for (int i = 0; i < m_numberOfFields; i++) {
        inputFields[i] = addLeadingZeroes(getVerifier().getContentOf(m_fieldNames[i]), i);

        if (i == 0) {
          // Only the hour is converted, and later fields pass through padded. An hour of 0 is
          // rejected in the 12-hour system.
          if ( (m_hourSystem == HOUR_12) && (Integer.parseInt(inputFields[i]) == 0) ) {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "The hour field cannot be 0 in a 12h system");
            throw new IllegalArgumentException("The hour field cannot be 0 in a 12h system");
          } else if (m_hourSystem != hourSystem) {
              inputFields[i] = addLeadingZeroes(convertHourSystems(inputFields[i], hourSystem), i);
          }
        }
      }

      return inputFields;
    } // getTimeByFields
    
    /**
     * This returns the data of the TimeTextField in milliseconds, if possible.
     *
     * @return  the time of the TimeTextField - in milliseconds
     * @throws  IllegalArgumentException    if the input string is of a wrong format
     */
    private long getTimeInMillis() throws IllegalArgumentException {
      long millis = 0L;
      
      millis = convertToMillis(getTimeByFields(HOUR_24));

      return millis;
    } // getTimeInMillis

    /**
     * This inserts the new Time in the TimeTextField.
     * If the hour system is not equal to the one the String time offers,
     * first the conversion is done (to the current hour system),
     * then the modified data is added to the TimeTextField.
     * 
     * @param   time    the new time to be added in the TimeTextField
     * @throws  IllegalArgumentException   if the input string is of a wrong format
     */
    private void setTime(String[] time) throws IllegalArgumentException {
      try {
        for (int i = 0; i < time.length; i++) {
          // Null or blank parts count as 0, and the replacement is written into the caller's
          // array.
          if ( (time[i] == null) || ("".equals(time[i].trim())) ) {
              time[i] = "0";
          }
          
          if (i == 0) {
            // Ranges are checked on the raw values before padding: hour up to 23, minute and
            // second up to 59, later fields up to 999. A later field "5" passes here and is then
            // padded to "500".
            if (Integer.parseInt(time[i].trim()) > 23) {
              TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "Hour field cannot be greater than 23");
              throw new IllegalArgumentException("Hour field cannot be greater than 23");
            }
          } else if (i <= 2) {
              if (Integer.parseInt(time[i].trim()) > 59) {
                TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "Minute or second field cannot be greater than 59");
                throw new IllegalArgumentException("Minute or second field cannot be greater than 59");
              }
          } else if ( (i > 2) && (Integer.parseInt(time[i].trim()) > 999) ) {
              TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "Field cannot be greater than 999");
              throw new IllegalArgumentException("Field cannot be greater than 999");
          }
        }
      } catch (NumberFormatException e) {
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "The parameter could not be parsed - wrong format!");
        throw new NumberFormatException("The parameter could not be parsed - wrong format!");
      }

      String[] timeWithZeroes = new String[m_numberOfFields];
      // Input parts beyond m_numberOfFields are dropped, and missing ones stay null and are padded
      // to zeros below. Six JDBC parts on a four-field panel keep hours, minutes, seconds and the
      // first three fraction digits.
      System.arraycopy(time, 0, timeWithZeroes, 0, Math.min(time.length, timeWithZeroes.length));

      String timeAsOneString = "";
      for (int i = 0; i < m_numberOfFields; i++) {
        timeWithZeroes[i] = addLeadingZeroes(timeWithZeroes[i], i);
        
        // Input is always 24-hour. In the 12-hour system the hour is converted here and the AM/PM
        // box is set to match.
        if ( (i == 0) && (m_hourSystem == HOUR_12) ) {
          timeWithZeroes[i] = addLeadingZeroes(convertHourSystems(timeWithZeroes[i], HOUR_12), i);
          
          if (m_AmPmBox != null) { 
            m_AmPmBox.setSelectedIndex(m_AmPmField); 
          }
        }
        
        timeAsOneString = timeAsOneString.concat(timeWithZeroes[i]);
      }
        
      // Parts are joined without separators. Each one is padded to its field's registered width, 2
      // or 3.
      this.getVerifier().setContent(timeAsOneString);
    } // setTime

    /**
     * This inserts the new Time in the TimeTextField.
     * The milliseconds are first converted into the fields,
     * then the data is added to the TimeTextField.
     * 
     * @param   millis  the new time to be added in the TimeTextField, in milliseconds
     * @throws  IllegalArgumentException   if the input string is of a wrong format
     */
    private void setTimeInMillis(long millis)
                throws IllegalArgumentException {
      setTime(convertFromMillis(millis));
    } // setTimeInMillis
    
  } // TimeTextField

  /**
   * This constructor creates a TimeFieldPanel according to the parameters passed.
   * Value for numberOfFields < 1 is set to 1.
   * 
   * @param  numberOfFields   how many TextFields shall be added
   * @param  locale           in which Locale shall the TimeFieldPanel be created
   */
  public TimeFieldPanel(int numberOfFields, Locale locale) {
    this(numberOfFields, locale, false);
  } // TimeFieldPanel
  
  public TimeFieldPanel(int numberOfFields, Locale locale, boolean okButtonFlag) {
    super();

    setLayout(new MultiCellLayout());

    // A count below 1 becomes 1, which leaves a single hour field.
    if (numberOfFields < 1) { 
      numberOfFields = 1; 
    }
    
    this.m_numberOfFields = numberOfFields;
    if (locale == null) { 
      locale = Locale.getDefault(); 
    }
    
    // The decimal separator and hour system must be set before the text field is created, because
    // its separator array and verifiers read them during construction. A locale using ',' gives
    // "HH:MM:SS,mmm".
    this.m_decimalSeparator = new DecimalFormatSymbols(locale).getDecimalSeparator();
    this.m_hourSystem = createHourSystem();

    this.m_timeField = getTimeTextField();
    add(this.m_timeField);

    this.m_AmPmField = AM;
    
    // createHourSystem always returns HOUR_24, so this box is not built here and m_AmPmBox stays
    // null. Its uses check for null.
    if (this.m_hourSystem == HOUR_12) {
      this.m_AmPmBox = createAmPmBox();
      add(this.m_AmPmBox);
    }

    _okButtonFlag = okButtonFlag;
    // The OK button is added once but stays hidden. It is shown only while an edit is open.
    if (_okButtonFlag) {
      this.m_timeField.addFocusListener(getEventHandler());
      this.m_timeField.addKeyListener(getEventHandler());
      add(getOkButton());
      getOkButton().setVisible(false);
    }
    
    _valueAtFocusGained = null;
    this.m_minTimeMillis = 0;
  } // TimeFieldPanel
  
  /**
   * Listeners get both the panel's "Time_OK" events and the text field's own action events.
   */
  public void addActionListener(ActionListener newListener) {
    aActionListener = AWTEventMulticaster.add(aActionListener, newListener);

    getTimeTextField().addActionListener(newListener);
  } // addActionListener
  
  /**
   * Creates the JComboBox only, if the hour system in HOUR_12 is; otherwise, it remains null.
   * It is, however, applied only for the first time.
   * 
   * @return  the JComboBox with the currently selected AM/PM value, or null
   */
  private JComboBox createAmPmBox() {
    if (m_AmPmBox == null) {
      m_AmPmBox = new JComboBox(new String[] { AM_NAME, PM_NAME });
      
      m_AmPmBox.getAccessibleContext().setAccessibleName(RESNLSB1.getString("TIMEFIELD_AMPM_ACC_NAME"));
      
      m_AmPmBox.setSelectedIndex(m_AmPmField);

      // This keeps m_AmPmField in step with the selection, including selections made by setTime
      // through setSelectedIndex.
      m_AmPmBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          if (e.getStateChange() == ItemEvent.SELECTED) {
            Object item = e.getItem();
            if ( PM_NAME.equals(item) ) {
              m_AmPmField = PM;
            } else {
              m_AmPmField = AM;
            }
          }
        } // itemStateChanged
      });
    }
    
    return m_AmPmBox;
  } // createAmPmBox

  /**
   * This determines the hour system the TimeTextField works on.
   * It is always HOUR_24.
   * 
   * @return  the hour system on which the TimeTextField shall work
   */
  private int createHourSystem() {
    return HOUR_24;
  } // createHourSystem

  /**
   * This creates or returns the TimeTextField if it is requested first time, else it is returned.
   * 
   * @return  the TimeTextField
   */
  private TimeTextField getTimeTextField() {
    if (m_timeField == null) { 
      m_timeField = new TimeTextField(m_numberOfFields); 

      m_timeField.getAccessibleContext().setAccessibleName(RESNLSB1.getString("TIMEFIELD_TIME_ACC_NAME"));
    }
    return m_timeField;
  } // getTimeTextField

  /**
   * This returns the hour system currently in used for display.
   * 
   * @return  the hour system used
   */
  public int getHourSystem() {
    return m_hourSystem;
  } // getHourSystem

  /**
   * This returns the number of fields this TimeFieldPanel has.
   * The fields are for example for hours, minutes, ... 
   * 
   * @return  the number of fields used
   */
  public int getNumberOfFields() {
    return m_numberOfFields;
  } // getNumberOfFields

  /**
   * This returns a String with the data in the TimeTextField which was entered.
   * It can be in the format of a 12- or 24-hours system.
   * 
   * @param   hourSystem              into which hour system the data shall be converted
   * @param   withSeparators          if the data has to be with the separators
   * @return  data entered in the requested system
   * @throws  IllegalArgumentException   if the input string is of a wrong format
   */
  public String getTimeAsOneString(int hourSystem, boolean withSeparators)
                  throws IllegalArgumentException {
    String result = "";
    String[] resultArray = getTimeByFields(hourSystem);

    for (int i = 0; i < resultArray.length; i++) {
      result = result.concat(resultArray[i]);
    
      // Separators come only from the three-entry separator array. In the 24-hour system one
      // follows every part but the last. In the 12-hour system the array ends with an AM/PM entry,
      // so separators stop one part earlier and AM/PM is appended directly. With four fields this
      // gives "13:05:09.004" or "01:05:09.004PM", and "130509004" without separators.
      if (    (i < getTimeTextField().m_separators.length)
           && (withSeparators) 
           && (    ((hourSystem == HOUR_12) && (i < resultArray.length - 2))
                || ((hourSystem == HOUR_24) && (i < resultArray.length - 1)) ) ) {
        result = result.concat(getTimeTextField().m_separators[i]);
      }
    }

    return result;
  } // getTimeAsOneString

  /**
   * This returns a String with the data in the TimeTextField which was entered.
   * It in the currently used hour system.
   * 
   * @param   withSeparators          if the data has to be with the separators
   * @return  data entered in the requested system
   * @throws  IllegalArgumentException   if the input string is of a wrong format
   */
  public String getTimeAsOneString(boolean withSeparators)
                  throws IllegalArgumentException {
    return getTimeAsOneString(getHourSystem(), withSeparators);
  } // getTimeAsOneString

  /**
   * This returns a String array with the data which is in the TimeTextField.
   * It can be in the format of a 12- or 24-hours system.
   * In the case of 12-notation, an additional String - either AM or PM -
   * is included at the end of the array.
   *
   * @param   hourSystem    into which the data has to be stored
   * @return  data of the TimeTextField in the requested format
   * @throws  IllegalArgumentException    if the input string is of a wrong format
   */
  public String[] getTimeByFields(int hourSystem)
                  throws IllegalArgumentException {
    String[] result;
    
    if (hourSystem == HOUR_12) {
      // The inner call converts the hour and sets m_AmPmField, so it must run before the AM/PM
      // entry is read below.
      String[] helper = getTimeTextField().getTimeByFields(hourSystem);
      result = new String[m_numberOfFields + 1];
      System.arraycopy(helper, 0, result, 0, helper.length);
      result[result.length - 1] = (m_AmPmField == PM) ? PM_NAME : AM_NAME;
    } else {
      result = getTimeTextField().getTimeByFields(hourSystem);
    }

    return result;
  } // getTimeByFields

  /**
   * This returns a String array with the data which is in the TimeTextField.
   * It uses the hour system on which the TimeTextField is on.
   * In the case of 12-notation, an additional String - either AM or PM -
   * is included at the end of the array.
   * 
   * @return  data of the TimeTextField in the requested format
   * @throws  IllegalArgumentException    if the input string is of a wrong format
   */
  public String[] getTimeByFields() throws IllegalArgumentException {
    return getTimeByFields(getHourSystem());
  } // getTimeByFields
  
  public long getTimeInMillis() throws IllegalArgumentException{
    return getTimeTextField().getTimeInMillis();
  }

  /**
   * This returns a String from the TimeTextField which is containing the time
   * in the Date JDBC-Format.
   *
   * @return  the time from the TimeTextField in the JDBC-format
   */
  public String getTimeAsJDBCString() throws IllegalArgumentException {
    return convertTimeIntoJDBC(getTimeByFields(HOUR_24));
  } // getTimeAsJDBCString

  /**
   * This inserts the new Time in the TimeTextField.
   * If the hour system is not equal to one in HOUR_24,
   * first the conversion is done (to HOUR_24),
   * then the modified data is added to the TimeTextField.
   * 
   * @param   time    the new time to be added in the TimeTextField
   * @throws  IllegalArgumentException   if the input string is of a wrong format
   * @throws  NumberFormatException      if the input string is not a number
   */
  public void setTime(String[] time)
                  throws IllegalArgumentException {
    getTimeTextField().setTime(time);
  } // setTime
  
  public void setTimeInMillis(long millis)
                throws IllegalArgumentException {
    getTimeTextField().setTimeInMillis(millis);
  }

  /**
   * This adds to the TimeTextField a JDBC-formatted String.
   *
   * @param   timeJDBC    the time to be added in the TimeTextField, formatted JDBC style
   * @throws  IllegalArgumentException    if the input string is of a wrong format
   * @throws  NumberFormatException       if the input string is not a number
   */
  public void setTimeAsJDBCString(String timeJDBC) throws IllegalArgumentException, NumberFormatException {
    setTime(convertJDBCIntoTime(timeJDBC));
  } // setTimeAsJDBCString

  /**
   * This inserts the appropriate number of leading zeroes before the number,
   * according to the fieldNumber (0 is hours and so on...).
   *
   * @param   number   the number in which the leading zeroes are to be inserted
   * @param   fieldNumber   what is the field number (0 are hours, 1 are minutes, and so on...)
   * @return  the String that contains the String with the leading zeroes inserted
   */
  static String addLeadingZeroes(String number, int fieldNumber) {
    // Null or blank counts as 0.
    String s = ( ( (number == null) || ("".equals(number.trim())) ) ? "0" : number.trim());

    // Fields after seconds are fractional digits, so zeroes go on the right: "5" becomes "500" and
    // "45" becomes "450". Longer values stay as they are, and this text is not parsed.
    if (fieldNumber > 2) {
      int length = s.length();
      for (int i = 0; i < 3 - length; i++) {
        s = s.concat("0");
      }
    } else {
      // Hour, minute and second are parsed, which drops extra leading zeroes and throws
      // NumberFormatException for non-digits. They are then padded on the left to two digits: "7"
      // and "007" both become "07".
      s = String.valueOf(Integer.parseInt(s));
      if (s.length() < 2) {
        s = "0".concat(s);
      }
    }

    return s;
  } // addLeadingZeroes

  /**
   * This converts the user-specified time of a day,
   * which is measured in milliseconds,
   * into the format suitable for the TimeFieldPanel.
   * 
   * @param   timeMillis    the time of a day in milliseconds
   * @return  the time from milliseconds in an array of Strings,
   *          with the appropriate data specifications
   */
  static String[] convertFromMillis(long timeMillis) {
    long temp = timeMillis;

    // 3723004 splits into 1 hour, 2 minutes, 3 seconds and 4 milliseconds. Hours are not wrapped
    // at 24, so 25 hours or more are rejected when passed on to setTime.
    int millis = ( (int)temp % 1000);
    temp /= 1000;
    int seconds = ( (int)temp % 60);
    temp /= 60;
    int minutes = ( (int)temp % 60);
    int hours = ( (int)temp / 60);

    return new String[] {
             Integer.toString(hours),
             Integer.toString(minutes),
             Integer.toString(seconds),
             Integer.toString(millis)
    };
  } // convertFromMillis

  /**
   * This converts the user-specified time of a day,
   * which is measured in a series of Strings,
   * into milliseconds.
   * 
   * @param   time    the time which is to be converted into milliseconds
   * @return  the time in milliseconds
   */
  static long convertToMillis(String[] time) {
    long millis = 0;
    long temp = 0;

    // {"01","02","03","004"} gives 3600000 + 120000 + 3000 + 4 = 3723004. Parts past index 3 add
    // nothing and are not parsed, so a trailing AM/PM entry or extra fraction groups are ignored.
    for (int i = 0; i < time.length; i++) {
      switch (i) {
        case 0: {
          temp = Long.parseLong(time[i]) * 60 * 60 * 1000;
          break;
        }

        case 1: {
          temp = Long.parseLong(time[i]) * 60 * 1000;
          break;
        }

        case 2: {
          temp = Long.parseLong(time[i]) * 1000;
          break;
        }

        case 3: {
          temp = Long.parseLong(time[i]);
          break;
        }

        default: {
          temp = 0;
          break;
        }
      }

      millis += temp;
    }
    
    return millis;
  } // convertToMillis

  /**
   * This converts the user-specified time of a day in the JDBC format
   * into the string array according to the syntax and semantics of the TimeFieldPanel.
   * The format of the JDBC-String is "00:00:00.000000000".
   * 
   * @param   timeJDBC    the JDBC format of the time
   * @return  the time in JDBC-format, split into an array of hours, minutes, and so on
   * @throws  NumberFormatException       if the input string is not a number
   */
  static String[] convertJDBCIntoTime(String timeJDBC) throws NumberFormatException {
    
    //  The JDBC time format contains 4 parts:
    //  Hours-Minutes-Seconds-Nanoseconds
    //  All of this together is 18 characters.
    
    String[] result = new String[6];

    // Only the trimmed length is checked. The characters at positions 2, 5 and 8 are skipped
    // without inspection.
    if ( (timeJDBC == null) || (timeJDBC.trim().length() != 18) ) {
      throw new NumberFormatException(new StringBuilder().append("The JDBC string - ")
                                                         .append(timeJDBC)
                                                         .append(" - is not in the correct format!")
                                                         .toString());
    } else {
      timeJDBC = timeJDBC.trim();
    }

    result[0] = timeJDBC.substring(0, 2);
    result[1] = timeJDBC.substring(3, 5);
    result[2] = timeJDBC.substring(6, 8);
    // The nine nanosecond digits are split into three groups of three, e.g. "13:05:09.123456789"
    // gives {"13","05","09","123","456","789"}.
    result[3] = timeJDBC.substring(9, 12);
    result[4] = timeJDBC.substring(12, 15);
    result[5] = timeJDBC.substring(15, 18);
    
    return result;
  } // convertJDBCIntoTime

  /**
   * This converts the user-specified time of a day, which is available in an array of Strings,
   * into the JDBC-format suitable for the TimeFieldPanel.
   * 
   * @param   time    the time which is to be converted into the JDBC-format
   * @return  the time JDBC-formatted
   * @see             #addLeadingZeroes(String, int)
   */
  static String convertTimeIntoJDBC(String[] time) {
    String[] resultForJDBC = new String[6];

    if (time != null) {
      // The result always has six parts, and missing ones become "00" for the first three and
      // "000" after. {"1","2","3","004"} gives "01:02:03.004000000". The JDBC form always uses
      // '.', whatever the locale separator in the field is.
      for (int i = 0; i < resultForJDBC.length; i++) {
        if (i < time.length) {
          resultForJDBC[i] = addLeadingZeroes(time[i], i);
        } else {
            resultForJDBC[i] = addLeadingZeroes(null, i);
        }
      }
    }
    
    String resultString = new StringBuilder().append(resultForJDBC[0])
                                             .append(":")
                                             .append(resultForJDBC[1])
                                             .append(":")
                                             .append(resultForJDBC[2])
                                             .append(".")
                                             .append(resultForJDBC[3])
                                             .append(resultForJDBC[4])
                                             .append(resultForJDBC[5])
                                             .toString();
    return resultString;
  } // convertTimeIntoJDBC

  public void requestFocusTimeTextField() {
    this.m_timeField.requestFocus();
  } // requestFocusTimeTextField
  
  public void setEnabled(boolean enableFlag) {
    this.m_timeField.setEnabled(enableFlag);
    if (this.m_AmPmBox != null) {
      this.m_AmPmBox.setEnabled(enableFlag);
    }
  } // setEnabled
  
  public boolean isEnabled() {
    // When the AM/PM box exists, the panel counts as enabled only if both the box and the text
    // field are.
    if (this.m_AmPmBox != null) {
      if (this.m_AmPmBox.isEnabled() && this.m_timeField.isEnabled()) {
        return true;
      }
      
      return false;
    }
    
    return this.m_timeField.isEnabled();
  } // isEnabled
  
  public void setEditable(boolean editableFlag) {
    this.m_timeField.setEditable(editableFlag);
  } // setEditable
  
  public void setAccessibleNameForTimeTextField(String accessibleName) {
    this.m_timeField.getAccessibleContext().setAccessibleName(accessibleName);
  } // setAccessibleNameForTimeTextField
  
  public void setToolTipTextForTimeTextField(String toolTipText) {
    this.m_timeField.setToolTipText(toolTipText);
  } // setToolTipTextForTimeTextField
  
  public String getTimeFieldContent() {
    return this.m_timeField.getText();
  } // getTimeFieldContent
  
  public boolean isTimeFieldEmpty() {
    // the input field counts as empty if it contains no digit
    boolean isEmpty = true;
    
    StringBuffer userInput = new StringBuffer(this.m_timeField.getText());

    for (int i = 0; i < userInput.length(); i++) {
      if (Character.isDigit(userInput.charAt(i))) {
        isEmpty = false;
        break;
      }
    }

    return isEmpty;
  } // isTimeFieldEmpty
  
  public void removeActionListener(ActionListener newListener) {
    aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);

    getTimeTextField().removeActionListener(newListener);
  } // removeActionListener

  public void setTimeFieldText(String text) {
    this.m_timeField.setText(text);
    this.m_timeField.repaint();
  } // setTimeFieldText

  private EventHandler getEventHandler() {
    if (m_eventHandler == null) { 
      m_eventHandler = new EventHandler(); 
    }
    return m_eventHandler;
  } // getEventHandler

  public void setAutoComplete(boolean autoComplete) {
    if (autoComplete) {
      // The handler's focusLost reformats the text on leaving the field while the OK-button mode
      // is off.
      this.m_timeField.addFocusListener(getEventHandler());
    } else {
      this.m_timeField.removeFocusListener(getEventHandler());
    }
  } // setAutoComplete
  
  public JButton getOkButton() {
    if (_okButton == null) {
      // The icon is loaded from the root of the class path. The button is created once, with its
      // sizes fixed to the icon.
      ImageIcon icon = new ImageIcon(getClass().getResource("/checked.gif"));
      
      _okButton = new JButton(icon);
      _okButton.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
      _okButton.setMinimumSize(_okButton.getPreferredSize());
      _okButton.setMaximumSize(_okButton.getPreferredSize());
      _okButton.setSize(_okButton.getPreferredSize());
      
      _okButton.setName("okButton"); 
      _okButton.setActionCommand("okButton"); 
      _okButton.addActionListener(getEventHandler());
      _okButton.addFocusListener(getEventHandler());

      _okButton.getAccessibleContext().setAccessibleName(NLSMgr.get().getString("OK"));
    }
    return _okButton;
  } // getOkButton

  public void setMinTimeMillis(long minTimeMillis) {
    // Negative minimums are rejected. The minimum is applied only when an edit is confirmed with
    // the OK button or Enter.
    if (minTimeMillis < 0) throw new IllegalArgumentException("minTimeMillis must be >= 0: "+minTimeMillis);
    this.m_minTimeMillis = minTimeMillis;
  }
  
  public long getMinTimeMillis() {
    return this.m_minTimeMillis;
  }
} // TimeFieldPanel
