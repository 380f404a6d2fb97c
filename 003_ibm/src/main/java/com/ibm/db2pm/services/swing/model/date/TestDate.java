/*
 * A manual test window for DateFieldPanel. It shows a US-locale panel and a GERMANY-locale panel,
 * one per row, with checkboxes and buttons between them. Each date change in the US panel prints
 * that panel's date in every format whose checkbox is ticked. Buttons push null, or the JDBC text
 * typed in the field, into the US panel, and the GERMANY panel can mirror its choice into it. main
 * must call init before pack so the frame is sized to its contents.
 */
package com.ibm.db2pm.services.swing.model.date;

import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class TestDate extends JFrame
{
	/**
	 * The listeners built in init read this field before it is assigned. This works because they
	 * only run after init has set it.
	 */
	DateFieldPanel datePanel;
	
	private TestDate()
	{
		setDefaultCloseOperation (EXIT_ON_CLOSE);
		// Zero rows with one column lets the grid grow by one row for each component added.
		getContentPane().setLayout (new GridLayout (0, 1));	
	}

	public static void main (String[] args)
	{
		try
		{
			// If the look and feel cannot be set, the error is only printed and the default is
			// kept.
			UIManager.setLookAndFeel (UIManager.getSystemLookAndFeelClassName ());
		}
		catch (Exception e)
		{
			System.out.println ("error here");
		}
		
		TestDate test = new TestDate ();
		test.init ();
		test.pack ();
		test.setVisible (true);
	}

	private void init ()
	{
		final JCheckBox boxGetDate = new JCheckBox ("getSelectedDate");
		final JCheckBox boxGetDateAsString = new JCheckBox ("getSelectedDateAsString", true);
		final JCheckBox boxGetDateJDBC = new JCheckBox ("getSelectedDateAsJDBCString");
        
		final DateFieldPanel selectDate = new DateFieldPanel (new PMDialog(), Locale.GERMANY);
		final JCheckBox boxSetSelected = new JCheckBox ("setSelectedDate");
		selectDate.addDateChangedListener (
		  new DateChangedListener ()
		  {
			  public void dateChanged (DateChangedEvent event)
			  {
				  // Copies the GERMANY panel's date into the US panel only while the
				  // setSelectedDate box is ticked.
				  if (boxSetSelected.isSelected ())
					datePanel.setSelectedDate (selectDate.getSelectedDate ());
			  }
		  }
		);
		
		final JButton buttonSelectNull = new JButton ("setSelected NULL");
		buttonSelectNull.addActionListener (
		  new ActionListener ()
		  {
			  public void actionPerformed (ActionEvent e)
			  {
				  datePanel.setSelectedDate (null);
			  }
		  }
		);

		final JTextField inputJDBC = new JTextField ();
		final JButton buttonSetJDBC = new JButton ("setSelectedDateAsJDBC");
		buttonSetJDBC.addActionListener (
		  new ActionListener ()
		  {
			  public void actionPerformed (ActionEvent e)
			  {
				  datePanel.setSelectedDateAsJDBCString (inputJDBC.getText ());
			  }
		  }
		);
		final JButton buttonSetJDBCNull = new JButton ("setSelectedDateAsJDBC null");
		buttonSetJDBCNull.addActionListener (
		  new ActionListener ()
		  {
			  public void actionPerformed (ActionEvent e)
			  {
				  datePanel.setSelectedDateAsJDBCString (null);
			  }
		  }
		);

		datePanel = new DateFieldPanel (new PMDialog(), Locale.US);
		datePanel.addDateChangedListener (
		  new DateChangedListener ()
		  {
			  public void dateChanged (DateChangedEvent event)
			  {
				  // Skips printing when no date is selected, so toString is never called on null.
				  if (boxGetDate.isSelected () && datePanel.getSelectedDate () != null)
					System.out.println (datePanel.getSelectedDate ().getTime ().toString ());
				  if (boxGetDateAsString.isSelected ())
					System.out.println (datePanel.getSelectedDateAsString ());
				  if (boxGetDateJDBC.isSelected ())
					System.out.println (datePanel.getSelectedDateAsJDBCString ());			
			  }
		  }
		);
		
		Container con = getContentPane ();
		
		// The order of these adds sets the order of the rows from top to bottom.
		con.add (datePanel);
		con.add (boxGetDate);
		con.add (boxGetDateAsString);
		con.add (boxGetDateJDBC);
		con.add (selectDate);
		con.add (boxSetSelected);
		con.add (buttonSelectNull);
		con.add (inputJDBC);
		con.add (buttonSetJDBC);
		con.add (buttonSetJDBCNull);
	}
}
