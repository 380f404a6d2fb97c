/*
 * A hand-driven Swing window for reading and writing query groups and queries through the entity
 * and table classes of the query db package. Each button goes through actionPerformed to one
 * method. Most of these methods parse the ID field into the shared dbKey and build a fresh entity,
 * or load a table. They call refresh, insert, update or delete on the one shared connection, then
 * commit on success or roll back on any exception. Each method writes its result or error text to
 * infoArea. The connection is opened on the first action that finds none, and the window-closing
 * listener in main closes it.
 */
package com.ibm.db2pm.pwh.qry.test;

import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.qry.db.DBE_Query;
import com.ibm.db2pm.pwh.qry.db.DBE_QueryGroup;
import com.ibm.db2pm.pwh.qry.db.DBT_Query;
import com.ibm.db2pm.pwh.qry.db.DBT_QueryGroup;
import com.ibm.db2pm.pwh.qry.db.DBT_QueryReadOnly;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 *
 * This class represents a simple test environment for classes 
 * from the package com.ibm.db2pm.pwh.qry.db
 * <p>
 */
public class DBTest extends JFrame
                    implements ActionListener {

	/**
	 * Static so the anonymous WindowAdapter created in the static main can reach it; each DBTest
	 * constructor replaces it with a new DBConnect.
	 */
	private static DBConnect dbConnect   = null;
	
	// ---------------------- Group definition area ----------------------
	// group edit fields
	private JTextField        tQG_ID            = new JTextField();
	/**
	 * The group text fields are both input and output: select and table loads overwrite them,
	 * while insert and update read them verbatim.
	 */
	private JTextField        tQG_NAME          = new JTextField();
	private JTextField        tQG_DESCRIPTION   = new JTextField();
	private JTextField        tQG_CREATOR       = new JTextField();
	private JTextField        tQG_CREATIONTS    = new JTextField();
	private JTextField        tQG_MODIFICATIONTS= new JTextField();
	private JTextField        tQG_INSERTEDBY    = new JTextField();
	
	// group edit buttons
	private JButton           groupButtonSelect = new JButton("Select");
	private JButton           groupButtonInsert = new JButton("Insert");
	private JButton           groupButtonUpdate = new JButton("Update");
	private JButton           groupButtonDelete = new JButton("Delete");
	private JButton           groupButtonReset  = new JButton("Reset");
	private JButton           groupButtonTable  = new JButton("Select table");

	// ---------------------- Query definition area ----------------------
	// query edit fields
	private JTextField        tQ_ID            = new JTextField();
	/**
	 * Parsed as a Long only on query insert and update; left empty, the entity's group id is not
	 * set at all.
	 */
	private JTextField        tQ_GROUP_ID      = new JTextField();
	private JTextField        tQ_NAME          = new JTextField();
	private JTextField        tQ_DESCRIPTION   = new JTextField();
	private JTextField        tQ_CREATOR       = new JTextField();
	private JTextField        tQ_CREATIONTS    = new JTextField();
	private JTextField        tQ_MODIFICATIONTS= new JTextField();
	/**
	 * Only the first character of this field is used as the public scope; extra characters are
	 * ignored.
	 */
	private JTextField        tQ_PUBLIC        = new JTextField();
	private JTextField        tQ_EXPRESSION    = new JTextField();
	
	// query edit buttons
	private JButton           queryButtonSelect = new JButton("Select");
	private JButton           queryButtonInsert = new JButton("Insert");
	private JButton           queryButtonUpdate = new JButton("Update");
	private JButton           queryButtonDelete = new JButton("Delete");
	private JButton           queryButtonReset  = new JButton("Reset");
	private JButton           queryButtonTable  = new JButton("Select table");

	// ---------------------- Message area ----------------------
	private JTextArea         infoArea         = new JTextArea("");

	/**
	 * Key of the last action, shared by all group and query methods; each action overwrites it
	 * from its own ID field before use, and the success messages print it.
	 */
	private Long                 dbKey         = null;

	/**
	 * Recreated on every group action, so no values carry over from a previous select into an
	 * insert, update or delete.
	 */
	private DBE_QueryGroup        queryGroup   = null;
	private DBE_Query             query        = null;
	/**
	 * The typed table handles keep only the last loaded table. queryTable is declared as DBTable
	 * so it can hold both the DBT_Query and the DBT_QueryReadOnly assigned in selectQueryTable.
	 */
	private DBT_QueryGroup        groupTable   = null;
	private DBTable               queryTable   = null;

	
	/**
	 * Constructor for the DBTest Object.
	 */
	public DBTest(String password) {
		// Window title; the password is only handed on to DBConnect and not kept in this frame.
		super("DBTest");
		// Whether or not a connection exists after this, every action checks getConnection() for
		// null and calls establishConnection itself before using it.
		dbConnect    = new DBConnect(password);

		// register ActionListener for buttons
		groupButtonSelect.addActionListener(this);
		groupButtonInsert.addActionListener(this);
		groupButtonUpdate.addActionListener(this);
		groupButtonDelete.addActionListener(this);
		groupButtonReset.addActionListener(this);
		groupButtonTable.addActionListener(this);
		// All twelve buttons share this frame as their listener; actionPerformed tells them apart
		// by object identity of the event source.
		queryButtonSelect.addActionListener(this);
		queryButtonInsert.addActionListener(this);
		queryButtonUpdate.addActionListener(this);
		queryButtonDelete.addActionListener(this);
		queryButtonReset.addActionListener(this);
		queryButtonTable.addActionListener(this);
		
		// create the graphical user interface
		createGUI(this.getContentPane());
	}

	/**
	 * main routine, starting point.
	 *
	 * @param    args                an array of String, args[0] is the password
	 */
	public static void main(String args[]) {
		// The password comes from the first argument if any, otherwise from one line typed on
		// standard input.
		String     password      = null;
		
		try {
			if(args.length>0) {
				password = new String(args[0]);
			}
			else {
				// readLine returns null at end of input, so a closed stdin passes a null password
				// on to DBConnect.
				BufferedReader KeyIn = new BufferedReader(new InputStreamReader(System.in));
				System.out.print("password: ");
				password = KeyIn.readLine();
			}	
		} 
		catch(Exception ioe) {
			// Any failure while reading the password ends the program with exit code 1 before any
			// window is built.
			ioe.printStackTrace();
			System.exit(1);
		} 
		
		// Building the frame also builds the whole GUI through createGUI.
		DBTest dbTest   = new DBTest(password);

		// The closing listener is attached here rather than in the constructor, so only the window
		// started from main releases the connection and ends the process.
		dbTest.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Close is attempted only when some action actually opened a connection.
				if (dbConnect.getConnection() != null)
					dbConnect.closeConnection();
				System.exit(0);
			}
		});

		// pack sizes the frame from the preferred sizes the GridBag constraints produce before it
		// is shown.
		dbTest.pack();
		dbTest.setVisible(true);
		
	}   // end main

	/**
	 * Every database branch first empties infoArea, so the area shows only the outcome of the
	 * current action. The two Reset branches only clear fields and never touch the database. An
	 * event from any other source falls through and does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == groupButtonSelect) {
			infoArea.setText("");
			selectGroup();                  // select group
		}
		else if (e.getSource() == groupButtonInsert) {
			infoArea.setText("");
			insertGroup();                  // insert group
		}
		else if (e.getSource() == groupButtonUpdate) {
			infoArea.setText("");
			updateGroup();                  // update group
		}
		else if (e.getSource() == groupButtonDelete) {
			infoArea.setText("");
			deleteGroup();                  // delete group
		}
		else if (e.getSource() == groupButtonReset) {
			// Clears just the group fields; the query panel keeps its contents.
			infoArea.setText("");
			tQG_ID          .setText("");
			tQG_NAME        .setText("");
			tQG_DESCRIPTION .setText("");
			tQG_CREATOR     .setText("");
			tQG_CREATIONTS  .setText("");
			tQG_MODIFICATIONTS.setText("");
			tQG_INSERTEDBY  .setText("");
		}
		else if (e.getSource() == groupButtonTable) {
			infoArea.setText("");
			selectGroupTable();                  // select group table
		}
		else if (e.getSource() == queryButtonSelect) {
			infoArea.setText("");
			selectQuery();                  // select query
		}
		else if (e.getSource() == queryButtonInsert) {
			infoArea.setText("");
			insertQuery();                  // insert query
		}
		else if (e.getSource() == queryButtonUpdate) {
			infoArea.setText("");
			updateQuery();                  // update query
		}
		else if (e.getSource() == queryButtonDelete) {
			infoArea.setText("");
			deleteQuery();                  // delete query
		}
		else if (e.getSource() == queryButtonReset) {
			// Clears just the query fields, including the group ID field.
			infoArea.setText("");
			tQ_ID           .setText("");
			tQ_GROUP_ID     .setText("");
			tQ_NAME         .setText("");
			tQ_DESCRIPTION  .setText("");
			tQ_CREATOR      .setText("");
			tQ_CREATIONTS   .setText("");
			tQ_MODIFICATIONTS.setText("");
			tQ_PUBLIC       .setText("");
			tQ_EXPRESSION   .setText("");
		}
		else if (e.getSource() == queryButtonTable) {
			infoArea.setText("");
			selectQueryTable();             // select query table
		}

	} 


	/**
	 * create the graphical user interface
	 * 
	 * 
	 * @param pane Container , global panel
	 */
	public void createGUI(Container pane) {
		
		// One GridBagLayout instance serves the group panel, the query panel and the content pane.
		// setConstraints stores a copy of the constraints for each component, which is why c and
		// c1 can be reused and mutated between calls.
		GridBagLayout gridbag        = new GridBagLayout();
		GridBagConstraints c         = new GridBagConstraints();

		JPanel        groupPanel     = null;
		JPanel        queryPanel     = null;
		JLabel        qgTitle        = null;
		JLabel        qTitle         = null;
		JScrollPane   scrollPane     = null;

		groupPanel     = new JPanel();
		groupPanel.setBorder(new TitledBorder("   Query Group   "));
		groupPanel.setLayout(gridbag);
		// Horizontal fill applies to every group panel component, so labels, fields and buttons
		// stretch to their cell width.
		c.fill             = GridBagConstraints.HORIZONTAL;

		// Labels sit in column 0 with weightx 0, so extra width goes to the text fields, not the
		// label column.
		qgTitle          = new JLabel("QG_ID");
		c.weightx        = 0;
		c.gridx          = 0;
		c.gridy          = 0;
		gridbag.setConstraints(qgTitle, c);
		groupPanel.add(qgTitle);
	
		qgTitle          = new JLabel("QG_NAME");
		c.weightx        = 0;
		c.gridx          = 0;
		c.gridy          = 1;
		gridbag.setConstraints(qgTitle, c);
		groupPanel.add(qgTitle);
	
		qgTitle          = new JLabel("QG_DESCRIPTION");
		c.weightx        = 0;
		c.gridx          = 0;
		c.gridy          = 2;
		gridbag.setConstraints(qgTitle, c);
		groupPanel.add(qgTitle);
	
		qgTitle          = new JLabel("QG_CREATOR");
		c.weightx        = 0;
		c.gridx          = 0;
		c.gridy          = 3;
		gridbag.setConstraints(qgTitle, c);
		groupPanel.add(qgTitle);
	
		qgTitle          = new JLabel("QG_CREATIONTS");
		c.weightx        = 0;
		c.gridx          = 0;
		c.gridy          = 4;
		gridbag.setConstraints(qgTitle, c);
		groupPanel.add(qgTitle);
	
		qgTitle          = new JLabel("QG_MODIFICATIONTS");
		c.weightx        = 0;
		c.gridx          = 0;
		c.gridy          = 5;
		gridbag.setConstraints(qgTitle, c);
		groupPanel.add(qgTitle);
	
		qgTitle          = new JLabel("QG_INSERTEDBY");
		c.weightx        = 0;
		c.gridx          = 0;
		c.gridy          = 6;
		gridbag.setConstraints(qgTitle, c);
		groupPanel.add(qgTitle);
	
		// Fields start in column 1 and span three columns (1 to 3), so together with the label
		// column they line up with the four buttons below.
		c.weightx        = 1;
		c.gridx          = 1;
		c.gridy          = 0;
		c.gridwidth      = 3;
		gridbag.setConstraints(tQG_ID, c);
		groupPanel.add(tQG_ID);
	
		c.weightx        = 1;
		c.gridx          = 1;
		c.gridy          = 1;
		c.gridwidth      = 3;
		gridbag.setConstraints(tQG_NAME, c);
		groupPanel.add(tQG_NAME);
	
		c.weightx        = 1;
		c.gridx          = 1;
		c.gridy          = 2;
		c.gridwidth      = 3;
		gridbag.setConstraints(tQG_DESCRIPTION, c);
		groupPanel.add(tQG_DESCRIPTION);
	
		c.weightx        = 1;
		c.gridx          = 1;
		c.gridy          = 3;
		c.gridwidth      = 3;
		gridbag.setConstraints(tQG_CREATOR, c);
		groupPanel.add(tQG_CREATOR);
	
		c.weightx        = 1;
		c.gridx          = 1;
		c.gridy          = 4;
		c.gridwidth      = 3;
		gridbag.setConstraints(tQG_CREATIONTS, c);
		groupPanel.add(tQG_CREATIONTS);
	
		c.weightx        = 1;
		c.gridx          = 1;
		c.gridy          = 5;
		c.gridwidth      = 3;
		gridbag.setConstraints(tQG_MODIFICATIONTS, c);
		groupPanel.add(tQG_MODIFICATIONTS);
	
		c.weightx        = 1;
		c.gridx          = 1;
		c.gridy          = 6;
		c.gridwidth      = 3;
		gridbag.setConstraints(tQG_INSERTEDBY, c);
		groupPanel.add(tQG_INSERTEDBY);
	
		// gridwidth must be reset to 1 here, because c still carries width 3 from the fields.
		// Without it, Select would span columns 0 to 2 and overlap Insert and Update.
		c.weightx        = 0.5;
		c.gridx          = 0;
		c.gridy          = 7;
		c.gridwidth      = 1;
		gridbag.setConstraints(groupButtonSelect, c);
		groupPanel.add(groupButtonSelect);
		
		c.weightx        = 0.5;
		c.gridx          = 1;
		c.gridy          = 7;
		gridbag.setConstraints(groupButtonInsert, c);
		groupPanel.add(groupButtonInsert);
		
		c.weightx        = 0.5;
		c.gridx          = 2;
		c.gridy          = 7;
		gridbag.setConstraints(groupButtonUpdate, c);
		groupPanel.add(groupButtonUpdate);
		
		c.weightx        = 0.5;
		c.gridx          = 3;
		c.gridy          = 7;
		gridbag.setConstraints(groupButtonDelete, c);
		groupPanel.add(groupButtonDelete);
		
		// Reset and Select table form a second button row (row 8) under the Insert and Update
		// columns 1 and 2.
		c.weightx        = 0.5;
		c.gridx          = 1;
		c.gridy          = 8;
		c.gridwidth      = 1;
		gridbag.setConstraints(groupButtonReset, c);
		groupPanel.add(groupButtonReset);
		
		c.weightx        = 0.5;
		c.gridx          = 2;
		c.gridy          = 8;
		c.gridwidth      = 1;
		gridbag.setConstraints(groupButtonTable, c);
		groupPanel.add(groupButtonTable);
		
		
		// panel for query attributes
		queryPanel     = new JPanel();
		queryPanel.setBorder(new TitledBorder("   Query   "));
		// A new constraints object starts from defaults, so weights and widths left in c by the
		// group panel don't leak into the query panel.
		GridBagConstraints c1        = new GridBagConstraints();
	
		// The query panel reuses the same GridBagLayout object. Its components get their own
		// stored constraints, so the two panels are laid out independently.
		queryPanel.setLayout(gridbag);
		c1.fill             = GridBagConstraints.HORIZONTAL;

		// Query rows run 0 to 8 for labels and fields, buttons take row 9, and Reset and Select
		// table take row 10. This is two rows lower than the group panel because of the extra
		// Q_GROUP_ID and Q_PUBLIC rows.
		qTitle           = new JLabel("Q_ID");
		c1.weightx       = 0;
		c1.gridx         = 0;
		c1.gridy         = 0;
		gridbag.setConstraints(qTitle, c1);
		queryPanel.add(qTitle);
	
		qTitle          = new JLabel("Q_GROUP_ID");
		c1.weightx      = 0;
		c1.gridx        = 0;
		c1.gridy        = 1;
		gridbag.setConstraints(qTitle, c1);
		queryPanel.add(qTitle);
	
		qTitle          = new JLabel("Q_NAME");
		c1.weightx      = 0;
		c1.gridx        = 0;
		c1.gridy        = 2;
		gridbag.setConstraints(qTitle, c1);
		queryPanel.add(qTitle);
	
		qTitle          = new JLabel("Q_DESCRIPTION");
		c1.weightx      = 0;
		c1.gridx        = 0;
		c1.gridy        = 3;
		gridbag.setConstraints(qTitle, c1);
		queryPanel.add(qTitle);
	
		qTitle          = new JLabel("Q_CREATOR");
		c1.weightx      = 0;
		c1.gridx        = 0;
		c1.gridy        = 4;
		gridbag.setConstraints(qTitle, c1);
		queryPanel.add(qTitle);
	
		qTitle          = new JLabel("Q_CREATIONTS");
		c1.weightx      = 0;
		c1.gridx        = 0;
		c1.gridy        = 5;
		gridbag.setConstraints(qTitle, c1);
		queryPanel.add(qTitle);
	
		qTitle          = new JLabel("Q_MODIFICATIONTS");
		c1.weightx      = 0;
		c1.gridx        = 0;
		c1.gridy        = 6;
		gridbag.setConstraints(qTitle, c1);
		queryPanel.add(qTitle);
	
		qTitle          = new JLabel("Q_PUBLIC");
		c1.weightx      = 0;
		c1.gridx        = 0;
		c1.gridy        = 7;
		gridbag.setConstraints(qTitle, c1);
		queryPanel.add(qTitle);
	
		qTitle          = new JLabel("Q_EXPRESSION");
		c1.weightx      = 0;
		c1.gridx        = 0;
		c1.gridy        = 8;
		gridbag.setConstraints(qTitle, c1);
		queryPanel.add(qTitle);
	
		c1.weightx      = 1;
		c1.gridx        = 1;
		c1.gridy        = 0;
		c1.gridwidth    = 3;
		gridbag.setConstraints(tQ_ID, c1);
		queryPanel.add(tQ_ID);
	
		c1.weightx      = 1;
		c1.gridx        = 1;
		c1.gridy        = 1;
		c1.gridwidth    = 3;
		gridbag.setConstraints(tQ_GROUP_ID, c1);
		queryPanel.add(tQ_GROUP_ID);
	
		c1.weightx      = 1;
		c1.gridx        = 1;
		c1.gridy        = 2;
		c1.gridwidth    = 3;
		gridbag.setConstraints(tQ_NAME, c1);
		queryPanel.add(tQ_NAME);
	
		c1.weightx      = 1;
		c1.gridx        = 1;
		c1.gridy        = 3;
		c1.gridwidth    = 3;
		gridbag.setConstraints(tQ_DESCRIPTION, c1);
		queryPanel.add(tQ_DESCRIPTION);
	
		c1.weightx      = 1;
		c1.gridx        = 1;
		c1.gridy        = 4;
		c1.gridwidth    = 3;
		gridbag.setConstraints(tQ_CREATOR, c1);
		queryPanel.add(tQ_CREATOR);
	
		c1.weightx      = 1;
		c1.gridx        = 1;
		c1.gridy        = 5;
		c1.gridwidth    = 3;
		gridbag.setConstraints(tQ_CREATIONTS, c1);
		queryPanel.add(tQ_CREATIONTS);
	
		c1.weightx      = 1;
		c1.gridx        = 1;
		c1.gridy        = 6;
		c1.gridwidth    = 3;
		gridbag.setConstraints(tQ_MODIFICATIONTS, c1);
		queryPanel.add(tQ_MODIFICATIONTS);
	
		c1.weightx      = 1;
		c1.gridx        = 1;
		c1.gridy        = 7;
		c1.gridwidth    = 3;
		gridbag.setConstraints(tQ_PUBLIC, c1);
		queryPanel.add(tQ_PUBLIC);
	
		c1.weightx      = 1;
		c1.gridx        = 1;
		c1.gridy        = 8;
		c1.gridwidth    = 3;
		gridbag.setConstraints(tQ_EXPRESSION, c1);
		queryPanel.add(tQ_EXPRESSION);
	
		// As in the group panel, gridwidth drops back from 3 to 1 so each button takes one column.
		c1.weightx       = 0.5;
		c1.gridx         = 0;
		c1.gridy         = 9;
		c1.gridwidth     = 1;
		gridbag.setConstraints(queryButtonSelect, c1);
		queryPanel.add(queryButtonSelect);
		
		c1.weightx       = 0.5;
		c1.gridx         = 1;
		c1.gridy         = 9;
		gridbag.setConstraints(queryButtonInsert, c1);
		queryPanel.add(queryButtonInsert);
		
		c1.weightx       = 0.5;
		c1.gridx         = 2;
		c1.gridy         = 9;
		gridbag.setConstraints(queryButtonUpdate, c1);
		queryPanel.add(queryButtonUpdate);
		
		c1.weightx       = 0.5;
		c1.gridx         = 3;
		c1.gridy         = 9;
		gridbag.setConstraints(queryButtonDelete, c1);
		queryPanel.add(queryButtonDelete);
		
		c1.weightx       = 0.5;
		c1.gridx         = 1;
		c1.gridy         = 10;
		c1.gridwidth     = 1;
		gridbag.setConstraints(queryButtonReset, c1);
		queryPanel.add(queryButtonReset);
		
		c1.weightx       = 0.5;
		c1.gridx         = 2;
		c1.gridy         = 10;
		c1.gridwidth     = 1;
		gridbag.setConstraints(queryButtonTable, c1);
		queryPanel.add(queryButtonTable);
		
		// layout of the panels and the message area in the container
		GridBagConstraints c2 = new GridBagConstraints();
		// The two panels stack in column 0, rows 0 and 1, with weightx 0 and the default weighty
		// of 0, so they keep their preferred height.
		c2.fill                  = GridBagConstraints.HORIZONTAL;
		pane.setLayout(gridbag);

		c2.weightx     = 0;
		c2.gridx       = 0;
		c2.gridy       = 0;
		gridbag.setConstraints(groupPanel, c2);
		pane.add(groupPanel);

		c2.weightx     = 0;
		c2.gridx       = 0;
		c2.gridy       = 1;
		gridbag.setConstraints(queryPanel, c2);
		pane.add(queryPanel);

		// Read-only message area with word wrapping. Long texts such as table dumps wrap at word
		// boundaries instead of widening the window.
		infoArea.setEditable(false);
		infoArea.setLineWrap(true);
		infoArea.setWrapStyleWord(true);
		
		// The scroll pane lets table dumps longer than the visible area be read.
		scrollPane  = new JScrollPane(infoArea);
		c2.weightx  = 0.5;
		c2.weighty  = 0.5;
		c2.gridx    = 0;
		c2.gridy    = 2;
		c2.gridwidth = 4;
		// ipady adds 40 pixels to the area's minimum height. Fill BOTH with weighty 0.5 gives the
		// message area all extra vertical space, since the panels above have no vertical weight.
		c2.ipady    = 40;
		c2.fill     = GridBagConstraints.BOTH; 
		gridbag.setConstraints(scrollPane, c2);
		pane.add(scrollPane);

	}



	// ************************************************************************** 
	// Query Group specific routines
	// ************************************************************************** 
	/*
	 * select group from fields
	 */
	public void selectGroup() {

		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			// The connection is created lazily by the first action that needs it; later actions
			// reuse it.
			dbConnect.establishConnection();
		}
		// An empty ID selects key 0. Non-numeric text is reported in the info area and nothing is
		// selected.
		if( tQG_ID.getText() == null || tQG_ID.getText().equals(""))
			dbKey       = new Long(0);
		else {
		  // Long.valueOf takes an optional sign and decimal digits, so "42" gives 42 while " 42"
		  // or "4.2" throw. The early return leaves all group fields as they were.
		  try {
		    dbKey       = Long.valueOf(tQG_ID.getText());
		  }
		  catch (NumberFormatException nfe) {
		    infoArea.setText(nfe.toString());
		    return;
		  }
		}

		// Clears every field but the ID, so after a failed refresh the ID the user typed stays
		// visible next to empty fields.
		tQG_NAME.setText("");
		tQG_DESCRIPTION.setText("");
		tQG_CREATOR.setText("");
		tQG_CREATIONTS.setText("");
		tQG_MODIFICATIONTS.setText("");
		tQG_INSERTEDBY.setText("");
		try {
			
			// The key is the only input given to the entity. refresh(...) on the shared connection
			// fills the rest, and the commit after it ends that unit of work.
			queryGroup   = new DBE_QueryGroup();
			// set key first and refresh
			queryGroup.setDbKey(dbKey);
			queryGroup.refresh(dbConnect.getConnection());
			dbConnect.getConnection().commit();

			// The ID field is rewritten from getDbKey(), so an empty input that selected key 0 is
			// replaced by the entity's key text on success.
			tQG_ID.setText(queryGroup.getDbKey().toString());
			tQG_NAME.setText(queryGroup.getName());
			tQG_DESCRIPTION.setText(queryGroup.getDescription());
			tQG_CREATOR.setText(queryGroup.getCreator());
			tQG_CREATIONTS.setText(queryGroup.getCreation());
			tQG_MODIFICATIONTS.setText(queryGroup.getModification());
			tQG_INSERTEDBY.setText(queryGroup.getInsertedBy());
		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());

			// rollback transaction
			try {
				// Rolls back the failed unit of work. If the rollback also fails, its message
				// overwrites the first error in infoArea, since setText replaces the text.
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	} 


	/*
	 * insert group in the database
	 */
	public void insertGroup() {

		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			dbConnect.establishConnection();
		}
		// use key 0 if no ID is given
		if( tQG_ID.getText() == null || tQG_ID.getText().equals(""))
			dbKey       = new Long(0);
		else {
		  try {
		    dbKey       = Long.valueOf(tQG_ID.getText());
		  }
		  catch (NumberFormatException nfe) {
		    infoArea.setText(nfe.toString());
		    return;
		  }
		}

		// Parse errors in the ID are reported above, before anything is sent to the database.
		try {
			// Every field's current text, empty strings included, is copied into the entity
			// unchanged. The timestamp fields are passed as plain text, not parsed here.
			queryGroup   = new DBE_QueryGroup();
			// set key first
			queryGroup.setDbKey(dbKey);

			queryGroup.setName(tQG_NAME.getText());
			queryGroup.setDescription(tQG_DESCRIPTION.getText());
			queryGroup.setCreator(tQG_CREATOR.getText());
			queryGroup.setCreation(tQG_CREATIONTS.getText());
			queryGroup.setModification(tQG_MODIFICATIONTS.getText());
			queryGroup.setInsertedBy(tQG_INSERTEDBY.getText());

			queryGroup.insert(dbConnect.getConnection());
			dbConnect.getConnection().commit();

			// The message reports dbKey as parsed from the field (0 for an empty field), not a
			// value read back from the database. On failure the fields are left as typed so the
			// entry can be corrected and retried.
			infoArea.setText("Group entry with ID " + dbKey + " inserted.");
		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());


			// rollback transaction
			try {
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	} 


	/*
	 * delete group in the database
	 */
	public void deleteGroup() {

		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			dbConnect.establishConnection();
		}
		// use key 0 if no ID is given
		if( tQG_ID.getText() == null || tQG_ID.getText().equals(""))
			dbKey       = new Long(0);
		else {
		  try {
		    dbKey       = Long.valueOf(tQG_ID.getText());
		  }
		  catch (NumberFormatException nfe) {
		    infoArea.setText(nfe.toString());
		    return;
		  }
		}

		try {
			// Deletion needs only the key; the other fields are not read.
			queryGroup   = new DBE_QueryGroup();
			// set key first
			queryGroup.setDbKey(dbKey);
			queryGroup.delete(dbConnect.getConnection());
			dbConnect.getConnection().commit();

			// The fields are cleared only after the commit succeeds; on failure they keep the
			// deleted-or-not entry visible.
			tQG_ID.setText("");
			tQG_NAME.setText("");
			tQG_DESCRIPTION.setText("");
			tQG_CREATOR.setText("");
			tQG_CREATIONTS.setText("");
			tQG_MODIFICATIONTS.setText("");
			tQG_INSERTEDBY.setText("");

			infoArea.setText("Group entry with ID " + dbKey + " deleted.");
		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());


			// rollback transaction
			try {
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	} 

	/*
	 * update group in database from display fields.
	 */
	public void updateGroup() {

		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			dbConnect.establishConnection();
		}
		// use key 0 if no ID is given
		if( tQG_ID.getText() == null || tQG_ID.getText().equals(""))
			dbKey       = new Long(0);
		else {
		  try {
		    dbKey       = Long.valueOf(tQG_ID.getText());
		  }
		  catch (NumberFormatException nfe) {
		    infoArea.setText(nfe.toString());
		    return;
		  }
		}

		try {
			// Unlike select, update sends the full field set. Whatever text each field holds when
			// Update is pressed, empty included, is passed to the entity.
			queryGroup   = new DBE_QueryGroup();
			// set parameter
			queryGroup.setDbKey(dbKey);
			queryGroup.setName(tQG_NAME.getText());
			queryGroup.setDescription(tQG_DESCRIPTION.getText());
			queryGroup.setCreator(tQG_CREATOR.getText());
			queryGroup.setCreation(tQG_CREATIONTS.getText());
			queryGroup.setModification(tQG_MODIFICATIONTS.getText());
			queryGroup.setInsertedBy(tQG_INSERTEDBY.getText());

			queryGroup.update(dbConnect.getConnection());
			dbConnect.getConnection().commit();

			infoArea.setText("Group entry with ID " + dbKey + " updated.");
		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());


			// rollback transaction
			try {
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	} 

	/*
	 * select full queryGroup table
	 */
	public void selectGroupTable() {

		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			dbConnect.establishConnection();
		}
		// Also clears the group fields, so the display doesn't pair a single entry with a table
		// dump.
		infoArea.setText("");
		tQG_ID.setText("");
		tQG_NAME.setText("");
		tQG_DESCRIPTION.setText("");
		tQG_CREATOR.setText("");
		tQG_CREATIONTS.setText("");
		tQG_MODIFICATIONTS.setText("");
		tQG_INSERTEDBY.setText("");

		try {
			// The table is read by its constructor from the shared connection, with the fixed
			// string argument shown; its toString output is what appears in infoArea.
			groupTable   = new DBT_QueryGroup(dbConnect.getConnection(),"TESTUSER");
			dbConnect.getConnection().commit();

			infoArea.setText(groupTable.toString());
		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());

			// rollback transaction
			try {
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	} 

	// ************************************************************************** 
	// Query specific routines
	// ************************************************************************** 
	/*
	 * select a single query using ID from fields
	 */
	public void selectQuery() {
		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			// Same lazy connection rule as for the group actions.
			dbConnect.establishConnection();
		}

		// Same rule as for groups: empty ID selects key 0, and non-numeric text is reported in the
		// info area.
		if( tQ_ID.getText() == null || tQ_ID.getText().equals(""))
			dbKey       = new Long(0);
		else {
		  try {
		    dbKey       = Long.valueOf(tQ_ID.getText());
		  }
		  catch (NumberFormatException nfe) {
		    infoArea.setText(nfe.toString());
		    return;
		  }
		}

		// tQ_GROUP_ID is not cleared here, unlike the other query fields; it is only overwritten
		// once refresh succeeds.
		tQ_NAME.setText("");
		tQ_DESCRIPTION.setText("");
		tQ_CREATOR.setText("");
		tQ_CREATIONTS.setText("");
		tQ_MODIFICATIONTS.setText("");
		tQ_PUBLIC.setText("");
		tQ_EXPRESSION.setText("");

		try {
			// A fresh DBE_Query gets only the key, and refresh(...) fills everything else before
			// the commit.
			query   = new DBE_Query();
			// set key first and refresh
			query.setDbKey(dbKey);
			query.refresh(dbConnect.getConnection());
			dbConnect.getConnection().commit();

			tQ_ID.setText(query.getDbKey().toString());
			// A null from getGroupId or getPublicScope raises a NullPointerException. The catch
			// below reports it like any other failure, and fields filled before it keep their new
			// values.
			tQ_GROUP_ID.setText(query.getGroupId().toString());
			tQ_NAME.setText(query.getName());
			tQ_DESCRIPTION.setText(query.getDescription());
			tQ_CREATOR.setText(query.getCreator());
			tQ_CREATIONTS.setText(query.getCreation());
			tQ_MODIFICATIONTS.setText(query.getModification());
			tQ_PUBLIC.setText(query.getPublicScope().toString());
			tQ_EXPRESSION.setText(query.getExpression());

		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());

			// rollback transaction
			try {
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	} 

	/*
	 * Insert entry from query fields into the database
	 * 
	 */
	public void insertQuery() {

		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			dbConnect.establishConnection();
		}
		// use key 0 if no ID is given
		if( tQ_ID.getText() == null || tQ_ID.getText().equals("")) {
			dbKey       = new Long(0);
		}
		else {
		  try {
		    dbKey       = Long.valueOf(tQ_ID.getText());
		  }
		  catch (NumberFormatException nfe) {
		    infoArea.setText(nfe.toString());
		    return;
		  }
		}

		try {
			// A malformed group ID is parsed inside this try, unlike the key. Its
			// NumberFormatException lands in the catch below and triggers a rollback; an empty
			// group ID leaves the entity's group id unset.
			query   = new DBE_Query();
			// set key first
			query.setDbKey(dbKey);

			// set other parameters
			if( tQ_GROUP_ID.getText() != null && tQ_GROUP_ID.getText().equals("") == false)
					query.setGroupId(Long.valueOf(tQ_GROUP_ID.getText()));
			query.setName(tQ_NAME.getText());
			query.setDescription(tQ_DESCRIPTION.getText());
			query.setCreator(tQ_CREATOR.getText());
			query.setCreation(tQ_CREATIONTS.getText());
			query.setModification(tQ_MODIFICATIONTS.getText());
			// Only the first character becomes the public scope: "Y" gives 'Y', "yes" gives 'y'.
			// An empty field leaves the scope unset.
			char[] value = tQ_PUBLIC.getText().toCharArray();
		    if ( value.length > 0 )	
		    	query.setPublicScope(new Character(value[0]));
			query.setExpression(tQ_EXPRESSION.getText());

			// Insert and commit use the shared connection; on any exception the fields stay as
			// typed and the transaction is rolled back.
			query.insert(dbConnect.getConnection());
			dbConnect.getConnection().commit();

			infoArea.setText("Query entry with ID " + dbKey + " inserted.");
		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());


			// rollback transaction
			try {
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	}

	/*
	 * delete query from database with ID from fields.
	 */
	public void deleteQuery() {

		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			dbConnect.establishConnection();
		}
		// use key 0 if no ID is given
		if( tQ_ID.getText() == null || tQ_ID.getText().equals(""))
			dbKey       = new Long(0);
		else {
		  try {
		    dbKey       = Long.valueOf(tQ_ID.getText());
		  }
		  catch (NumberFormatException nfe) {
		    infoArea.setText(nfe.toString());
		    return;
		  }
		}

		try {
			// Deletion uses only the key parsed from tQ_ID; all other query fields are ignored.
			query   = new DBE_Query();
			// set key first
			query.setDbKey(dbKey);

			query.delete(dbConnect.getConnection());
			dbConnect.getConnection().commit();

			// Fields are cleared only after a successful commit, including the group ID field.
			tQ_ID.setText("");
			tQ_GROUP_ID.setText("");
			tQ_NAME.setText("");
			tQ_DESCRIPTION.setText("");
			tQ_CREATOR.setText("");
			tQ_CREATIONTS.setText("");
			tQ_MODIFICATIONTS.setText("");
			tQ_PUBLIC.setText("");
			tQ_EXPRESSION.setText("");

			infoArea.setText("Query entry with ID " + dbKey + " deleted.");
		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());


			// rollback transaction
			try {
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	} 
	
	/*
	 * update query in database from display fields.
	 */
	public void updateQuery() {

		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			dbConnect.establishConnection();
		}
		// use key 0 if no ID is given
		if( tQ_ID.getText() == null || tQ_ID.getText().equals(""))
			dbKey       = new Long(0);
		else {
		  try {
		    dbKey       = Long.valueOf(tQ_ID.getText());
		  }
		  catch (NumberFormatException nfe) {
		    infoArea.setText(nfe.toString());
		    return;
		  }
		}

		try {
			// Same field handling as insertQuery: the group ID is parsed inside the try, and the
			// public scope takes only the first character.
			query   = new DBE_Query();
			// set key first
			query.setDbKey(dbKey);

			// set other parameters
			if( tQ_GROUP_ID.getText() != null && tQ_GROUP_ID.getText().equals("") == false)
					query.setGroupId(Long.valueOf(tQ_GROUP_ID.getText()));
			query.setName(tQ_NAME.getText());
			query.setDescription(tQ_DESCRIPTION.getText());
			query.setCreator(tQ_CREATOR.getText());
			query.setCreation(tQ_CREATIONTS.getText());
			query.setModification(tQ_MODIFICATIONTS.getText());
			// An empty public scope field leaves the scope unset, while an empty name or
			// description is still passed on as an empty string.
			char[] value = tQ_PUBLIC.getText().toCharArray();
		    if ( value.length > 0 )	
		    	query.setPublicScope(new Character(value[0]));
			query.setExpression(tQ_EXPRESSION.getText());

			query.update(dbConnect.getConnection());
			dbConnect.getConnection().commit();

			infoArea.setText("Query entry with ID " + dbKey + " updated.");
		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());

			// rollback transaction
			try {
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	} 
	

	/*
	 * select full query table and read-only query table
	 */
	public void selectQueryTable() {

		// If no connection then create connection
		if (dbConnect.getConnection() == null) {
			dbConnect.establishConnection();
		}
		// Clears all query fields, including the group ID, before the table dump.
		infoArea.setText("");
		tQ_ID.setText("");
		tQ_GROUP_ID.setText("");
		tQ_NAME.setText("");
		tQ_DESCRIPTION.setText("");
		tQ_CREATOR.setText("");
		tQ_CREATIONTS.setText("");
		tQ_MODIFICATIONTS.setText("");
		tQ_PUBLIC.setText("");
		tQ_EXPRESSION.setText("");

		try {
			// Two table loads with the same fixed string argument run in sequence, each committed
			// on its own. The first replaces the text in infoArea and the second appends, with no
			// separator between the two dumps.
			queryTable   = new DBT_Query(dbConnect.getConnection(),"TST");
			dbConnect.getConnection().commit();

			infoArea.setText(queryTable.toString());
			// queryTable ends up referring to the read-only table. If this second load fails, the
			// catch replaces the already shown first dump with the error text.
			queryTable   = new DBT_QueryReadOnly(dbConnect.getConnection(),"TST");
			dbConnect.getConnection().commit();

			infoArea.append(queryTable.toString());
		}
		catch (Exception e) {

			// write error message to area
			infoArea.setText(e.toString());

			// rollback transaction
			try {
				dbConnect.getConnection().rollback();
			}
			catch (SQLException sqle) {
				infoArea.setText(sqle.toString());
			}
		}
	} 
	
}
