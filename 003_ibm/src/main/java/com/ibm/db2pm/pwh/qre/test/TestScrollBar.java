package com.ibm.db2pm.pwh.qre.test;

import java.awt.Container;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Helper class for testing reasons only.
 * 
 * Create a JPanel with a JTextPane and a JScrollPane to
 * receive the JTextPane. It manages the horizontal JScrollBar
 * and registers the different listeners.
 *
 */
public class TestScrollBar extends JFrame {

	// The horizontal JScrollBar.
	private JScrollBar scrollBar = null;

	/**
	 * Constructor.
	 */
	public TestScrollBar() {
		// The title is fixed; the frame holds only the text pane built below.
		super("DBTest");
		createGUI(getContentPane());
	}

	/**
	 * Creates a JTextPane with horizontal and vertical JScrollBars.
	 * 
	 * @param container The container in which the JTextPane has
	 * 		  to be put.
	 * 
	 *
	 */
	public void createGUI(Container container) {
		// Creates the JTextPane.
		JTextPane textPane = new JTextPane();
		textPane.setEditable(true);
		// SystemColor.menu gives the editable pane the platform's menu background.
		textPane.setBackground(SystemColor.menu);

		// Create JScrollPane .
		JScrollPane scrollPane = new JScrollPane(textPane);
		// The content pane of a JFrame uses BorderLayout, so a pane added without a constraint
		// goes to the center and fills the frame.
		container.add(scrollPane);

		// Get JScrollBar.
		scrollBar = scrollPane.getHorizontalScrollBar();

		// Register AdjustmentListener for JScrollBar.
		scrollBar.addAdjustmentListener(new MyAdjustmentListener());

		// Register ChangeListener for the model of the JScrollBar.
		scrollBar.getModel().addChangeListener(new MyChangeListener());
	}

	/**
	 * Main method which is used for testing reasons only.
	 * @param args[0] = database password.
	 */
	public static void main(String[] args) {

		// The database password.
		String password = null;

		// Get password.
		try {
			// A first argument, if given, is taken instead of prompting on the console.
			if (args.length > 0) {
				password = new String(args[0]);
			} else {
				BufferedReader ein = new BufferedReader(new InputStreamReader(System.in));
				System.out.print("password: ");
				password = ein.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		// Create object
		TestScrollBar dbTest = new TestScrollBar();

		// Register the closing listener
		dbTest.addWindowListener(new WindowAdapter() {
			// Closing the window ends the whole JVM, not just this frame.
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		// Display the frame
		dbTest.pack();
		// pack runs before setVisible so the frame opens at the preferred size of the scroll pane.
		dbTest.setVisible(true);
	}

	/**
	 * Internal class.
	 *  ChangeListener for BoundedRangeModel.
	 */
	private class MyChangeListener implements ChangeListener {

		/**
		 * Invoked if one of the listed property of an object has
		 * changed.
		 */
		public void stateChanged(ChangeEvent e) {
			System.out.println("ChangeEvent : " + e);
			// This listener is only added to the scroll bar's model, so its events normally take
			// the model branch below.
			if (e.getSource() == scrollBar) {
				System.out.println("ChangeEvent source : JScrollBar");
			} else if (e.getSource() == scrollBar.getModel()) {
				System.out.println("ChangeEvent source : JScrollBar.Model");
			} else {
				System.out.println("ChangeEvent source : unknown" + e);
			}
		}
	}

	/**
	 * Internal class.
	 * AdjustmentListener for JScrollBar.
	 */
	private class MyAdjustmentListener implements AdjustmentListener {

		/**
		 * Invoked if the value of the adjustable object has been
		 * changed.
		 */
		public void adjustmentValueChanged(AdjustmentEvent e) {
			// Called for every change of the scroll bar value, including each step while dragging.
			System.out.println("AdjustmentListener value changed event getValue(): " + e.getValue());
		}
	}

}
