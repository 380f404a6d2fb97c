/*
 * Builds a manual test window for TimeFieldPanel, ElapsedTimeTextField and
 * NegativeElapsedTimeTextField. Each test method creates one widget, several check boxes, a
 * free-text input field and an OK button, and adds them all to the frame's content pane. The
 * button's listener runs every checked operation in a fixed order, printing getter results to
 * standard output and passing the input text to setters. main calls only testTimePanel before
 * packing and showing the frame; calling another test method as well would stack its components
 * below the first set in the same single column.
 */
package com.ibm.db2pm.services.swing.model.time;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

/**
 * Tests TimeFieldPanel, ElapsedTimeTextField and NegativeElapsedTimeTextField.
 */
public class TestTime extends JFrame {

    private static final String COPYRIGHT = "Licensed Materials - Property of Northwind\n" //$NON-NLS-1$
                                          + "5724-F89\n" //$NON-NLS-1$
                                          + "5724-F90\n" //$NON-NLS-1$
                                          + "5655-J49\n" //$NON-NLS-1$
                                          + "5655-J50\n" //$NON-NLS-1$
                                          + "5697-H82\n\n" //$NON-NLS-1$
                                          + "(C) Copyright Northwind Systems 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * Closing the window ends the whole JVM. GridLayout(0, 1) gives one column with as many rows as
   * components, so each test method's components appear top to bottom in the order they are added.
   */
  public TestTime() {

    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    getContentPane().setLayout(new GridLayout(0, 1));
  }

  /**
   * @param args
   */
  public static void main(String[] args) {

    // If the system look and feel cannot be set, only a short message is printed and the default
    // look and feel stays in effect.
    try {
      UIManager.setLookAndFeel(UIManager.
                               getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      System.out.println("error here");
    }
    TestTime frame = new TestTime();
    // The components must be added before pack(), because pack sizes the frame to its current
    // content.
    frame.testTimePanel();
    frame.pack();
    frame.setVisible(true);
  }

  public void testTimePanel() {

    final TimeFieldPanel timePanel = new TimeFieldPanel(7,
                                                        Locale.US);
    // Both radio buttons share a ButtonGroup, so selecting one clears the other; the 12h button
    // starts selected. The listener passes 0 to the panel's getters for the 12h choice and 1 for
    // the 24h choice.
    final JRadioButton boxHour12 = new JRadioButton("in 12h system", true);
    JRadioButton boxHour24 = new JRadioButton("in 24h system");
    ButtonGroup hoursGroup = new ButtonGroup();
    hoursGroup.add(boxHour12);
    hoursGroup.add(boxHour24);
    final JCheckBox boxSeparators = new JCheckBox("with separators?");
    final JCheckBox boxOneString = new JCheckBox("getTime as one string");
    final JCheckBox boxByFields = new JCheckBox("getTime by fields");
    final JCheckBox boxTimeMillis = new JCheckBox("getTime in millis");
    final JCheckBox boxTimeJDBC = new JCheckBox("getTime as JDBC");
    final JCheckBox boxSetTime = new JCheckBox("setTime");
    final JCheckBox boxSetTimeMillis = new JCheckBox("setTimeInMillis");
    final JCheckBox boxSetTimeJDBC = new JCheckBox("setTimeAsJDBC");
    final JTextField inputField = new JTextField(10);
    JButton okButton = new JButton("OK");
    okButton.addActionListener(new ActionListener() {

      // The checks run top to bottom, so the getters print values read before any setter checked
      // in the same press changes the panel.
      public void actionPerformed(ActionEvent e) {

        if (boxOneString.isSelected()) {
          if(boxHour12.isSelected()){
	          if (boxSeparators.isSelected()) {
	            System.out.println(timePanel.
	                               getTimeAsOneString(0, true));
	          }
	          else {
	            System.out.println(timePanel.
	                               getTimeAsOneString(0, false));
	          }
          }else if(boxHour24.isSelected()){
        	if (boxSeparators.isSelected()) {
	            System.out.println(timePanel.
	                               getTimeAsOneString(1, true));
	          }
	          else {
	            System.out.println(timePanel.
	                               getTimeAsOneString(1, false));
	          }
          }
        }
        if (boxByFields.isSelected()) {
          String[] result;
          if(boxHour12.isSelected()){
        	  result = timePanel.getTimeByFields(0);
          }else if(boxHour24.isSelected()){
        	  result = timePanel.getTimeByFields(1);
          }else{
        	  // This fallback is used only if neither radio button is selected; nothing prints
        	  // "none" otherwise.
        	  result = new String[]{"none"};
          }
          for (int i = 0; i < result.length; i++) {
            System.out.print(result[i] + " ");
          }
          System.out.println();
        }
        if (boxTimeMillis.isSelected()) {
          System.out.println(timePanel.getTimeInMillis());
        }
        if (boxTimeJDBC.isSelected()) {
          System.out.println(timePanel.getTimeAsJDBCString());
        }
        if (boxSetTime.isSelected()) {
          // The array gets one slot per character, but each slot takes two characters. The first
          // substring past the end throws, the message is printed, and the remaining slots stay
          // null when the array reaches setTime. For example, "0130" fills "01" and "30", then
          // fails at index 2.
          String[] result = new String[inputField.getText().length()];
          String time = inputField.getText().trim();
          try {
              for (int i = 0; i < inputField.getText().length(); i++) {
                result[i] = time.substring(2 * i, ( (2 * i) + 2));
              }
          }catch (Exception e1) {
        	 System.err.println(e1.getMessage());
          }
          timePanel.setTime(result);
        }
        if (boxSetTimeMillis.isSelected()) {
          try {
            timePanel.setTimeInMillis(Long.parseLong(inputField.getText().trim()));
          }
          catch (NumberFormatException e1) {
            System.err.println(e1.getMessage());
          }
          catch (IllegalArgumentException e1) {
            System.err.println(e1.getMessage());
          }
        }
        if (boxSetTimeJDBC.isSelected()) {
            timePanel.setTimeAsJDBCString(inputField.getText());
        }
      }
    });

    Container con = getContentPane();
    getRootPane().setDefaultButton(okButton);
    con.add(timePanel);
    con.add(boxHour12);
    con.add(boxHour24);
    con.add(boxSeparators);
    con.add(boxOneString);
    con.add(boxByFields);
    con.add(boxTimeMillis);
    con.add(boxTimeJDBC);
    con.add(inputField);
    con.add(boxSetTime);
    con.add(boxSetTimeMillis);
    con.add(boxSetTimeJDBC);
    con.add(okButton);
  }

  public void testElapsedTimeTextField() {

    // This creates two fields, with the first field limited to 10. With two fields only the first
    // ":" separator is used, so the German decimal separator never appears.
    final ElapsedTimeTextField timePanel = new ElapsedTimeTextField(2,
        Locale.GERMANY, 10);
    final JCheckBox boxSeparators = new JCheckBox("with separators?");
    final JCheckBox boxOneString = new JCheckBox("getTime as one string");
    final JCheckBox boxByFields = new JCheckBox("getTime by fields");
    final JCheckBox boxTimeMillis = new JCheckBox("getTime in millis");
    final JCheckBox boxSetTime = new JCheckBox("setTime");
    final JCheckBox boxSetTimeMillis = new JCheckBox("setTimeInMillis");
    final JCheckBox boxSetMaximum = new JCheckBox("setMaximum");
    final JTextField inputField = new JTextField(10);
    JButton okButton = new JButton("OK");
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        if (boxOneString.isSelected()) {
          if (boxSeparators.isSelected()) {
            System.out.println(timePanel.getTimeAsOneString(true));
          }
          else {
            System.out.println(timePanel.getTimeAsOneString(false));
          }
        }
        if (boxByFields.isSelected()) {
          String[] result = timePanel.getTimeByFields();
          for (int i = 0; i < result.length; i++) {
            System.out.print(result[i] + " ");
          }
          System.out.println();
        }
        if (boxTimeMillis.isSelected()) {
          System.out.println(timePanel.getTimeInMillis());
        }
        if (boxSetTime.isSelected()) {
          // For example, "0130" fills "01" and "30", then getText(4, 2) throws
          // BadLocationException and slots 2 and 3 stay null. convertTimeFromArrayToString turns
          // each null into "0", checks that "01" is at most 10, "30" at most 59, and the zeros
          // against 59 and 999. It then copies only the first two fields into the content.
          String[] result = new String[inputField.getText().length()];
          try {
            for (int i = 0; i < inputField.getText().length(); i++) {
              result[i] = inputField.getText( (2 * i), 2);
            }
          }
          catch (BadLocationException e1) {
            System.err.println(e1.getMessage());
          }
          timePanel.setTime(result);
        }
        if (boxSetTimeMillis.isSelected()) {
          // NumberFormatException from parseLong must be caught before IllegalArgumentException,
          // because it is a subclass of it. The second catch receives range errors, such as a
          // first field above the maximum.
          try {
            timePanel.setTimeInMillis(Long.parseLong(inputField.getText().trim()));
          }
          catch (NumberFormatException e1) {
            e1.printStackTrace();
          }
          catch (IllegalArgumentException e1) {
            e1.printStackTrace();
          }
        }
        if (boxSetMaximum.isSelected()) {
          // setMaximum clamps the value to 0..99 and updates only the first field's verifier. A
          // non-numeric input makes parseInt throw, and nothing in this listener catches it.
          timePanel.setMaximum(Integer.parseInt(inputField.getText().trim()));
        }
      }
    });

    Container con = getContentPane();
    getRootPane().setDefaultButton(okButton);
    con.add(timePanel);
    con.add(boxSeparators);
    con.add(boxOneString);
    con.add(boxByFields);
    con.add(boxTimeMillis);
    con.add(inputField);
    con.add(boxSetTime);
    con.add(boxSetTimeMillis);
    con.add(boxSetMaximum);
    con.add(okButton);
  }

  public void testNegativeElapsedTimeTextField() {

    // The verifier starts with a one-character sign field that accepts '-', '+' or a blank, ahead
    // of the two digit fields. The constructor sets it to '+'.
    final NegativeElapsedTimeTextField timePanel = new
        NegativeElapsedTimeTextField(2,
                                     Locale.GERMANY, 10);
    final JCheckBox boxSeparators = new JCheckBox("with separators?");
    final JCheckBox boxSign = new JCheckBox("with sign?");
    final JCheckBox boxOneString = new JCheckBox("getTime as one string");
    final JCheckBox boxByFields = new JCheckBox("getTime by fields");
    final JCheckBox boxTimeMillis = new JCheckBox("getTime in millis");
    final JCheckBox boxTimeJDBC = new JCheckBox("getTime as JDBC");
    final JCheckBox boxSetTime = new JCheckBox("setTime");
    final JCheckBox boxSetTimeJDBC = new JCheckBox("set Time in JDBC");
    final JCheckBox boxNegative = new JCheckBox("is negative?");
    final JCheckBox boxSetTimeMillis = new JCheckBox("setTimeInMillis");
    final JCheckBox boxSetMaximum = new JCheckBox("setMaximum");
    final JTextField inputField = new JTextField(10);
    JButton okButton = new JButton("OK");
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        if (boxOneString.isSelected()) {
          // With the sign box checked, "-" or "+" is put in front of the result, taken from
          // whether the sign field holds '-'.
          System.out.println(timePanel.getTimeAsOneString(boxSeparators.
              isSelected(), boxSign.isSelected()));
        }
        if (boxByFields.isSelected()) {
          String[] result = timePanel.getTimeByFields();
          for (int i = 0; i < result.length; i++) {
            System.out.print(result[i] + " ");
          }
          System.out.println();
        }
        if (boxTimeJDBC.isSelected()) {
          System.out.println(timePanel.getTimeAsJDBCString(boxSign.isSelected()));
        }
        if (boxTimeMillis.isSelected()) {
          // The value is negated when the sign field holds '-', so a field shown as "-" with 01
          // and 30 gives the negative of the positive amount.
          System.out.println(timePanel.getTimeInMillis());
        }
        if (boxSetTime.isSelected()) {
          // Halving the length means no slot is left unfilled. "0130" gives two slots, and "013"
          // gives one slot, "01", so the odd last character is dropped.
          String[] result = new String[inputField.getText().length() / 2];
          try {
            for (int i = 0; i < inputField.getText().length() / 2; i++) {
              result[i] = inputField.getText( (2 * i), 2);
            }
          }
          catch (BadLocationException e1) {
            System.err.println(e1.getMessage());
          }
          timePanel.setTime(result, boxNegative.isSelected());
        }
        if (boxSetTimeJDBC.isSelected()) {
          // With the negative box checked, any leading sign in the text is stripped and the value
          // is always set negative. Otherwise the one-argument overload treats a leading "-" as
          // negative and anything else as positive.
          if (boxNegative.isSelected()) {
            timePanel.setTimeAsJDBCString(inputField.getText().trim(), true);
          }
          else {
            timePanel.setTimeAsJDBCString(inputField.getText().trim());
          }
        }
        if (boxSetTimeMillis.isSelected()) {
          try {
            // The absolute value is set first, which goes through setTime(String[]) and so writes
            // a '+' sign. Only then is the sign flipped to '-' when the input was negative. For
            // example, -5000 is first shown as positive 5000 and then marked negative.
            timePanel.setTimeInMillis(Long.parseLong(inputField.getText().trim()));
          }
          catch (NumberFormatException e1) {
            e1.printStackTrace();
          }
          catch (IllegalArgumentException e1) {
            e1.printStackTrace();
          }
        }
        if (boxSetMaximum.isSelected()) {
          timePanel.setMaximum(Integer.parseInt(inputField.getText().trim()));
        }
      }
    });

    Container con = getContentPane();
    getRootPane().setDefaultButton(okButton);
    con.add(timePanel);
    con.add(boxSeparators);
    con.add(boxSign);
    con.add(boxOneString);
    con.add(boxByFields);
    con.add(boxTimeMillis);
    con.add(boxTimeJDBC);
    con.add(inputField);
    con.add(boxSetTime);
    con.add(boxSetTimeJDBC);
    con.add(boxNegative);
    con.add(boxSetTimeMillis);
    con.add(boxSetMaximum);
    con.add(okButton);
  }
}
