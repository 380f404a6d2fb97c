package com.ibm.db2pm.pwh.qre.view;

import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.qre.model.QRE_Exception;
import com.ibm.db2pm.pwh.qre.util.EqualOpVector;
import com.ibm.db2pm.pwh.qre.util.StringUtilizer;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.Document;

import org.xml.sax.SAXException;

// ***********************************************************************
/**
 * This provides a GUI to view query results
 */
public class PanelViewResult extends JPanel
{

	// Constants
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	private PWHMainWindow mainWindow;
	private PWHDialog owner;
	private Dispatcher dispatcher;
	private GUI_Query guiQuery;

	// Define GUI controls
	private Layouter layouter = null;

	private JSplitPane splitPane = null;
	private JTextPane textPane = null;
	private JScrollPane panelTextPane = null;
	private JScrollPane tableScrollPane = null;
	private PanelButtonPN panelButtonPN = null;
	private PanelButtonSB panelButtonSB = null;

	private ResultSetMetaData resultMetaData = null;

	/**
	 * Blocks of result rows in fetch order, each holding up to 1000 rows. Block i covers rows
	 * i*1000+1 to (i+1)*1000, so navigation and the row label depend on this order. Blocks with no
	 * rows are never added.
	 */
	private EqualOpVector resultVector = new EqualOpVector();
	/**
	 * The block shown in the table. Navigation finds its position with resultVector.indexOf, so it
	 * must be the same block that readNextRows stored.
	 */
	private Vector currentRows = new Vector();
	/**
	 * Sum of the sizes of all stored blocks, not only the one shown.
	 */
	private int totalRows = 0;
	/**
	 * Set once a fetch returns fewer than 1000 rows. A final block of exactly 1000 rows leaves it
	 * false until the next fetch comes back short.
	 */
	private boolean totallyRead = false;

	private static final boolean READ_INITIAL = true;
	private static final boolean READ_CONSECUTIVE = false;

	private JLabel labelRowsOf = null;



	// ***********************************************************************
	/**
	 * Construct object with specified attributes
	 * 
	 * @param mainWindow Reference to the main window
	 * @param owner The owner dialog that creates this panel
	 */
	public PanelViewResult(PWHMainWindow mainWindow, PWHDialog owner)
	{
		this.owner = owner;
		this.mainWindow = mainWindow;

		// The dispatcher is taken once here and used for all query execution and fetching.
		dispatcher = mainWindow.getTheDispatcher();

		// Initialize GUI elements
		init();
	}



	// ***********************************************************************
	/**
	 * Append given rows to scroll pane.
	 */
	public void addTableData(String tableName, Vector vector)
	{
		layouter.getScrollPaneAppend(tableName, vector);
	}



	// ***********************************************************************
	/**
	 * Get result in one file and open it with help of the HTML engine.
	 * 
	 * Normally the user should not read through so much data, but read until first containing fetched rows which satisfy needs.
	 */
	public void buttonBrowsePressed()
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		this.owner.validate();
		this.owner.repaint();

		File tmpFile = null;
		try
		{
			// The current time in milliseconds is the name prefix. createTempFile still adds its
			// own unique part.
			tmpFile = File.createTempFile((new Long(System.currentTimeMillis())).toString(), null);
		}
		catch (IOException e)
		{
			// On exception, create error message to the caller
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			Object[] msgData = new Object[1];
			// The temp directory path is passed in quotes as the message argument.
			msgData[0] = new String("\"" + System.getProperty("java.io.tmpdir") + "\"");
			this.owner.showErrorMessage(6504, msgData);
			return;
		}
		// The temporary file is removed only when the JVM exits, so it stays readable by the HTML
		// view for the rest of the session.
		tmpFile.deleteOnExit();

		// Write data
		try
		{
			// With several blocks, all of them are loaded into the table so the file holds every
			// row read so far. The block shown is restored afterwards. With one block, the table
			// already holds all rows.
			if (this.resultVector.size() > 1)
			{
				// The first block replaces the table contents. The later ones are appended in
				// fetch order.
				this.setTableData("QRE_RESULT_TABLE", (Vector) this.resultVector.get(0));
				for (int i = 1; i < this.resultVector.size(); i++)
				{
					this.addTableData("QRE_RESULT_TABLE", (Vector) this.resultVector.get(i));
				}
				this.printHtml(this.layouter.getTable("QRE_RESULT_TABLE"), this.guiQuery, tmpFile);
				// Restores the block the user was viewing, so paging is unchanged after writing
				// the file.
				this.setTableData("QRE_RESULT_TABLE", this.currentRows);
			}
			else
			{
				this.printHtml(this.layouter.getTable("QRE_RESULT_TABLE"), this.guiQuery, tmpFile);
			}

			HTMLView.displayFile(tmpFile, "");

			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		catch (Exception e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.mainWindow.handleExceptionPublic(new PMInternalException(e));
		}
	}



	// ***********************************************************************
	/**
	 * Show the next block of rows.
	 * 
	 * If it has not been read yet, read it from the database, otherwise take it from the vector.
	 */
	public void buttonNextPressed()
	{
		try
		{
			// If the current block is the last one read, fetch more rows
			if (this.resultVector.indexOf(this.currentRows) == this.resultVector.size() - 1)
			{
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// readNextRows appends the new block to resultVector before it is returned, so the
				// indexOf checks in updateView find it.
				Vector nextRows = this.readNextRows();
				if (nextRows.size() > 0)
				{
					this.currentRows = nextRows;
				}
				this.setTableData("QRE_RESULT_TABLE", currentRows);

				this.updateView();

				this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			// If already saved rows in vector
			else
			{
				this.currentRows = (Vector) this.resultVector.get(this.resultVector.indexOf(this.currentRows) + 1);
				this.setTableData("QRE_RESULT_TABLE", currentRows);
				this.updateView();
			}
		}
		catch (Exception e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.mainWindow.handleExceptionPublic(new PMInternalException(e));
		}
	}



	// ***********************************************************************
	/**
	 * Show the previous block of rows from the vector.
	 */
	public void buttonPrevPressed()
	{
		try
		{
			// Prev is visible only when the current index is above 0, so index - 1 is at least 0
			// here.
			this.currentRows = (Vector) this.resultVector.get(this.resultVector.indexOf(this.currentRows) - 1);
			this.setTableData("QRE_RESULT_TABLE", currentRows);
			this.updateView();
		}
		catch (Exception e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.mainWindow.handleExceptionPublic(new PMInternalException(e));
		}
	}



	// ***********************************************************************
	/**
	 * Get result in one file.
	 * 
	 * Normally the user should not read through so much data, but read until first containing fetched rows which satisfy needs.
	 */
	public void buttonSavePressed()
	{
		JFileChooser fileChooser = new JFileChooser();

		// Dig up persistent filename
		File persistentFileChooser = (File) com.ibm.db2pm.services.model.persistence.PersistenceHandler.getPersistentObject("QueryExecutionDialog",
				"FILECHOOSER_KEY");
		if (persistentFileChooser != null)
		{
			// The stored file serves as both the starting directory and the preselected name.
			fileChooser.setCurrentDirectory(persistentFileChooser);
			fileChooser.setSelectedFile(persistentFileChooser);
		}

		// Show file dialog
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		if (fileChooser.showSaveDialog(this.owner) == JFileChooser.APPROVE_OPTION)
		{
			// If file exists, show confirm dialog
			boolean write = true;

			if (fileChooser.getSelectedFile().exists())
			{
				String[] msgData = new String[1];
				msgData[0] = fileChooser.getSelectedFile().toString();

				// Any answer other than 0 keeps the existing file untouched.
				if (new MessageBox(this.mainWindow, this.owner.getMsgBundle(), 2).showMessageBox(6505,
						7, 2, msgData) != 0)
				{
					write = false;
				}
			}

			// Write data
			if (write)
			{
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				this.owner.validate();
				this.owner.repaint();

				try
				{
					// Save filename persistently
					PersistenceHandler.setPersistentObject("QueryExecutionDialog", "FILECHOOSER_KEY", fileChooser.getSelectedFile());

					// Same load-all-then-restore sequence as for browsing, so the saved file holds
					// every row read so far.
					if (this.resultVector.size() > 1)
					{
						this.setTableData("QRE_RESULT_TABLE", (Vector) this.resultVector.get(0));
						for (int i = 1; i < this.resultVector.size(); i++)
						{
							this.addTableData("QRE_RESULT_TABLE", (Vector) this.resultVector.get(i));
						}
						this.printPlain(this.layouter.getTable("QRE_RESULT_TABLE"), this.guiQuery, fileChooser.getSelectedFile());
						this.setTableData("QRE_RESULT_TABLE", this.currentRows);
					}
					else
					{
						this.printPlain(this.layouter.getTable("QRE_RESULT_TABLE"), this.guiQuery, fileChooser.getSelectedFile());
					}
				}
				catch (Exception e)
				{
					this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					this.mainWindow.handleExceptionPublic(new PMInternalException(e));
				}
			}
		}
	}



	// ***********************************************************************
	/**
	 * Create the result table with the given column headlines and return its scroll pane.
	 */
	private JScrollPane createTable(String tableName, Vector headlines) throws SAXException, QRE_Exception, PMInternalException
	{
		Document doc = null;
		String docString;

		// QRE create table from vector
		if (headlines == null)
		{
			// Without column names no table can be built, so a missing headline vector stops
			// execution.
			throw new QRE_Exception(null, "Create query result table.", "No meta data available.");
		}

		StringBuffer tmpString = new StringBuffer();

		// prepare the fields for the children
		for (int i = 0; i < headlines.size(); i++)
		{
			tmpString.append("<PMCounter widthType=\"2\" symbname=\"");
			// Counters are keyed by 1-based column position, matching ResultSetMetaData numbering.
			tmpString.append(i + 1);
			tmpString.append("\" label=\"");
			String labelText = (String) headlines.get(i);
			// A blank headline becomes the 1-based column number, e.g. the third column becomes
			// "3".
			if (labelText.trim().equals(""))
			{
				labelText = "" + (i + 1);
			}
			tmpString.append(labelText);
			tmpString.append("\"> </PMCounter>");
		}

		// build the container
		// Here the flag repeating is used. Many lines of the result can be displayed in one child element.

		docString = "<PMCluster symbname=\"" + tableName + "\" clusterkey=\"1" + "\" repeating=\"y\" top=\"" + headlines.size() + "\">"
				+ tmpString.toString() + "</PMCluster>";

		// QRE establish the relation between the add-command, the parent and the object
		layouter.addLayout(tableName, docString, null);

		this.layouter.getTable("QRE_RESULT_TABLE").clearSelection();
		this.layouter.getTable("QRE_RESULT_TABLE").setRowSelectionAllowed(true);
		this.layouter.getTable("QRE_RESULT_TABLE").setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.layouter.getTable("QRE_RESULT_TABLE").setRequestFocusEnabled(true);

		return (JScrollPane) layouter.getScrollPane(tableName, new Vector());
	}



	// ***********************************************************************
	/**
	 * This executes the given query and provides a view to the result
	 * 
	 * @param guiQuery The GUI query object to execute
	 */
	public void execute(GUI_Query guiQuery) throws Exception
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Clears blocks, counters and the old table before a new query, and builds the panel
		// controls on first use.
		this.resetView();

		this.owner.validate();
		this.owner.repaint();

		// Execute query on DB-Engine
		try
		{
			this.guiQuery = guiQuery;
			// Cleared first, so metadata from an earlier query never outlives a failed execution.
			this.resultMetaData = null;
			this.setTextPane(this.guiQuery.getString("Q_EXPRESSION"));

			ParentModel.sendToLog(2, "Execute query:\n" + guiQuery.toString());
			// Execute query (or get vectors with data)
			this.dispatcher.execute(this.guiQuery);

			// Create result table columns
			this.resultMetaData = this.dispatcher.getResultMetaData(this.guiQuery);

			// Read first 1000 rows
			this.currentRows = this.readNextRows();

			// Dig up meta data from result set
			int columnCount = this.resultMetaData.getColumnCount();
			Vector vector = new Vector(columnCount, 1);
			for (int i = 1; i <= columnCount; i++)
			{
				vector.add(this.resultMetaData.getColumnName(i));
			}

			// Create scroll table
			if (this.tableScrollPane != null)
			{
				// The previous query's table is detached before its replacement is built under the
				// same name.
				this.splitPane.remove(this.tableScrollPane);
			}
			this.tableScrollPane = this.createTable("QRE_RESULT_TABLE", vector);

			this.setTableData("QRE_RESULT_TABLE", this.currentRows);
			this.splitPane.setBottomComponent(this.tableScrollPane);

			this.updateView();

			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		catch (DBE_Exception e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Catch database exception and show return code to caller
			this.owner.showErrorMessageBox(e.getDatabaseErrorMessage());
		}
		catch (Exception e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.mainWindow.handleExceptionPublic(new PMInternalException(e));
		}
	}



	// ***********************************************************************
	/**
	 * Initialize panel and its listeners
	 */
	private void init()
	{
		// Only the layouter and the layout manager are set up here. The rest of the controls are
		// built by the first resetView.
		this.layouter = new Layouter(null, null);
		setLayout(new GridBagLayout());
	}



	// ***********************************************************************
	/**
	 * Print results of the fetch to a file using html format.
	 * 
	 * @param table The JTable containing the result data
	 * @param query The used Query
	 * @param file The destination file
	 */
	public void printHtml(JTable table, GUI_Query query, File file)
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		FileOutputStream outstream = null;
		PrintWriter outPrinter = null;

		try
		{
			// An unopenable file shows message 6502, and nothing is written.
			outstream = new FileOutputStream(file);
		}
		catch (FileNotFoundException e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.owner.showErrorMessageBox(6502);
			return;
		}
		catch (IOException e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.owner.showErrorMessageBox("6503\n" + e.toString());
			return;
		}
		outPrinter = new PrintWriter(outstream);

		outPrinter.println("<p>Performance Warehouse 2.0");
		outPrinter.println("<p>");

		// Print general descriptions
		outPrinter.println("<table BORDER=0 WIDTH=\"100%\" >");
		outPrinter.println("<tr>");
		outPrinter.println("<td width=\"10%\">" + QRE_NLS_CONST.PRINT_NAME + "</td>");
		outPrinter.println("<td>" + escapeHtml(query.getString("Q_NAME")) + "</td>");
		outPrinter.println("</tr>");
		outPrinter.println("<tr>");
		outPrinter.println("<td>" + QRE_NLS_CONST.PRINT_AUTHOR + "</td>");
		outPrinter.println("<td>" + escapeHtml(query.getString("Q_CREATOR")) + "</td>");
		outPrinter.println("</tr>");
		outPrinter.println("<tr>");
		outPrinter.println("<td>" + QRE_NLS_CONST.PRINT_DESCRIPTION + "</td>");
		outPrinter.println("<td>" + escapeHtml(query.getString("Q_DESCRIPTION")) + "</td>");
		outPrinter.println("</tr>");
		outPrinter.println("<tr>");
		outPrinter.println("<td>" + QRE_NLS_CONST.PRINT_DATE + "</td>");
		outPrinter.println("<td>" + (new java.text.SimpleDateFormat()).format(new java.util.Date()) + "</td>");
		outPrinter.println("</tr>");
		outPrinter.println("</table>");

		// Print SQL statement
		// .. new Line
		outPrinter.println("<p>");
		// .. write text statement
		outPrinter.println("<table BORDER=0 WIDTH=\"100%\" >");
		outPrinter.println("<tr BGCOLOR=\"#CCCCCC\">");
		outPrinter.println("<td>" + QRE_NLS_CONST.PRINT_COMMAND_ENTERED + "</td>");
		outPrinter.println("</tr>");
		outPrinter.println("</table>");
		outPrinter.println("<pre>" + escapeHtml(query.getString("Q_EXPRESSION")));
		outPrinter.println("</pre>");

		// Print tables
		int columnCount = table.getColumnCount();
		int rowCount = table.getRowCount();
		StringBuffer sBuffer1;
		StringBuffer sBuffer2;
		sBuffer1 = new java.lang.StringBuffer();
		sBuffer2 = new java.lang.StringBuffer();
		outPrinter.println("<table BORDER=0 WIDTH=\"100%\" >");
		outPrinter.println("<tr BGCOLOR=\"#CCCCCC\">");
		// Headlines
		for (int i = 0; i < columnCount; i++)
		{
			outPrinter.println("<td>" + escapeHtml(table.getColumnName(i)) + "</td>");
		}
		outPrinter.println("</tr>");

		// Rows
		for (int i = 0; i < rowCount; i++)
		{
			// Odd row indices (1, 3, 5, …) get the shaded background, so the first data row is
			// plain.
			if (i % 2 > 0)
			{
				outPrinter.println("<tr BGCOLOR=\"#FFFFCC\">"); // Every second row has a different background color
			}
			else
			{
				outPrinter.println("<tr>");
			}

			for (int cT = 0; cT < columnCount; cT++)
			{
				outPrinter.println("<td>" + escapeHtml((String) table.getValueAt(i, cT)) + "</td>");
			}
			outPrinter.println("</tr>");
		}
		outPrinter.println("</table>");

		// Print result size
		Hashtable hashtable = new Hashtable();
		// The reported count is the number of table rows. When several blocks were loaded, that is
		// every row read so far.
		hashtable.put("{0}", Integer.toString(rowCount));
		outPrinter.println("");
		// The wording says whether the result is complete or more rows may follow in the database.
		if (this.totallyRead)
		{
			outPrinter.println("<p>" + StringUtilizer.replaceVars(QRE_NLS_CONST.PRINT_ROWS_SELECTED, hashtable));
		}
		else
		{
			outPrinter.println("<p>" + StringUtilizer.replaceVars(QRE_NLS_CONST.PRINT_ROWS_SELECTED_MORE, hashtable));
		}

		// Close file
		outPrinter.close();
		outPrinter.flush();

		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}



	// ***********************************************************************
	/**
	 * Replace HTML markup characters by their entities.
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
		{
			return null;
		}
		StringBuffer buffer = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '<':
					buffer.append("&lt;");
					break;
				case '>':
					buffer.append("&gt;");
					break;
				case '&':
					buffer.append("&amp;");
					break;
				case '"':
					buffer.append("&quot;");
					break;
				default:
					buffer.append(c);
			}
		}
		return buffer.toString();
	}



	// ***********************************************************************
	/**
	 * Print results of the fetch to a file using plain ASCII format.
	 * 
	 * @param table The JTable containing the result data
	 * @param query The used Query
	 * @param file The destination file
	 */
	public void printPlain(JTable table, GUI_Query query, File file)
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		FileOutputStream outstream;
		PrintWriter outPrinter;

		try
		{
			// Same handling as for HTML output: an unopenable file shows message 6502, and nothing
			// is written.
			outstream = new FileOutputStream(file);
		}
		catch (FileNotFoundException e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.owner.showErrorMessageBox(6502);
			return;
		}
		catch (IOException e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.owner.showErrorMessageBox("6503\n" + e.toString());
			return;
		}

		outPrinter = new PrintWriter(outstream);

		// Print general description
		outPrinter.println("Performance Warehouse 2.0");
		outPrinter.println("");
		outPrinter.println(QRE_NLS_CONST.PRINT_NAME + "\t" + query.getString("Q_NAME"));
		outPrinter.println(QRE_NLS_CONST.PRINT_AUTHOR + "\t" + query.getString("Q_CREATOR"));
		outPrinter.println(QRE_NLS_CONST.PRINT_DESCRIPTION + "\t" + query.getString("Q_DESCRIPTION"));
		outPrinter.println(QRE_NLS_CONST.PRINT_DATE + "\t" + (new java.text.SimpleDateFormat()).format(new java.util.Date()));

		// Print SQL statement
		outPrinter.println("");
		outPrinter.println("---------------------------------------" + QRE_NLS_CONST.PRINT_COMMAND_ENTERED
				+ "---------------------------------------");
		outPrinter.println(query.getString("Q_EXPRESSION"));
		outPrinter.println("-----------------------------------------------------------------------------------------------");
		outPrinter.println("");

		// Print table
		outPrinter.println("");
		int columnCount = table.getColumnCount();
		int rowCount = table.getRowCount();
		StringBuffer sBuffer1;
		StringBuffer sBuffer2;

		// .. initialize cell length for headline
		int[] length = new int[columnCount];
		for (int col = 0; col < columnCount; col++)
		{
			// A column is at least as wide as its headline. Worked example: headline "ID" (2) with
			// cells up to "12345" (5) gives a width of 5.
			length[col] = table.getColumnName(col).length();
		}

		// .. dig up maximum length of all cells
		for (int row = 0; row < rowCount; row++)
		{
			for (int col = 0; col < columnCount; col++)
			{
				// Every cell is cast to String and measured, so all table values must be non-null
				// Strings.
				length[col] = Math.max(length[col], ((String) table.getValueAt(row, col)).length());
			}
		}

		// .. create Strings
		sBuffer1 = new java.lang.StringBuffer();
		sBuffer2 = new java.lang.StringBuffer();

		for (int i = 0; i < columnCount; i++)
		{
			sBuffer1.append(StringUtilizer.matchSize(table.getColumnName(i), length[i]));
			sBuffer1.append('\t');
			// The underline row is the width of each column, filled with '-'.
			sBuffer2.append(StringUtilizer.matchSize(new String(), length[i], '-'));
			sBuffer2.append('\t');
		}

		// .. write text
		outPrinter.println(sBuffer1.toString());
		outPrinter.println(sBuffer2.toString());

		for (int row = 0; row < rowCount; row++)
		{
			sBuffer1 = new StringBuffer();

			for (int col = 0; col < columnCount; col++)
			{
				sBuffer1.append(StringUtilizer.matchSize((String) table.getValueAt(row, col), length[col]));
				sBuffer1.append('\t');
			}
			outPrinter.println(sBuffer1.toString());
		}

		// Print result size
		Hashtable hashtable = new Hashtable();
		hashtable.put("{0}", Integer.toString(rowCount));
		outPrinter.println("");
		if (this.totallyRead)
		{
			outPrinter.println(StringUtilizer.replaceVars(QRE_NLS_CONST.PRINT_ROWS_SELECTED, hashtable));
		}
		else
		{
			outPrinter.println(StringUtilizer.replaceVars(QRE_NLS_CONST.PRINT_ROWS_SELECTED_MORE, hashtable));
		}

		// Close file
		outPrinter.close();
		outPrinter.flush();

		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}



	// ***********************************************************************
	/**
	 * Read the next block of up to 1000 rows and remember it in the result vector.
	 */
	private Vector readNextRows()
	{
		Vector vector = new Vector();
		// Failures are reported here and not rethrown. The caller then gets an empty block, which
		// is never stored.
		try
		{
			// Reads at most 1000 rows. The same count decides totallyRead and the 1000-row
			// arithmetic in updateView.
			vector = this.dispatcher.getResultNextRows(1000, this.guiQuery);
			if (vector.size() < 1000)
			{
				this.totallyRead = true;
			}
			// Empty blocks are not stored, so resultVector holds only blocks with at least one
			// row.
			if (vector.size() > 0)
			{
				this.totalRows += vector.size();
				this.resultVector.add(vector);
			}
		}
		catch (Exception e)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.mainWindow.handleExceptionPublic(new PMInternalException(e));
		}
		return vector;
	}



	// ***********************************************************************
	/**
	 * Only set or reset whole panel to empty labels
	 */
	public void resetView()
	{
		// The controls are built only once. Later calls only reset state and visibility.
		if (this.splitPane == null)
		{
			// Create one split pane
			this.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false);
			this.splitPane.setDividerLocation((double) .5);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			this.add(this.splitPane, gridBagConstraints);

			// Create buttons for pressing previous and next
			GridBagConstraints gridBagConstraintsPN = new GridBagConstraints();
			gridBagConstraintsPN.gridx = 0;
			gridBagConstraintsPN.gridy = 1;
			gridBagConstraintsPN.gridwidth = 1;
			gridBagConstraintsPN.gridheight = 1;
			gridBagConstraintsPN.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraintsPN.fill = GridBagConstraints.NONE;
			gridBagConstraintsPN.insets = new Insets(10, 10, 10, 10);
			gridBagConstraintsPN.weightx = 0.0;

			this.panelButtonPN = new PanelButtonPN();
			this.panelButtonPN.buttonPrev.addActionListener(new MyActionListener());
			this.panelButtonPN.buttonNext.addActionListener(new MyActionListener());
			this.add(this.panelButtonPN, gridBagConstraintsPN);

			// Create label showing rows-of
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.gridheight = 1;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.weightx = 0.0;
			gridBagConstraints2.insets = new Insets(10, 10, 10, 10);

			this.labelRowsOf = new JLabel("");
			this.add(this.labelRowsOf, gridBagConstraints2);

			// Create buttons for saving
			GridBagConstraints gridBagConstraintsSB = new GridBagConstraints();
			gridBagConstraintsSB.gridx = 2;
			gridBagConstraintsSB.gridy = 1;
			gridBagConstraintsSB.gridwidth = 1;
			gridBagConstraintsSB.gridheight = 1;
			gridBagConstraintsSB.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraintsSB.fill = GridBagConstraints.NONE;
			gridBagConstraintsSB.insets = new Insets(10, 10, 10, 10);
			gridBagConstraintsSB.weightx = 0.0;

			this.panelButtonSB = new PanelButtonSB();
			this.panelButtonSB.buttonSave.addActionListener(new MyActionListener());
			this.panelButtonSB.buttonBrowse.addActionListener(new MyActionListener());
			this.add(this.panelButtonSB, gridBagConstraintsSB);
		}

		// Navigation stays hidden and saving stays disabled until updateView runs for a query with
		// results.
		this.panelButtonPN.buttonPrev.setVisible(false);
		this.panelButtonPN.buttonNext.setVisible(false);
		this.panelButtonSB.buttonSave.setEnabled(false);
		this.panelButtonSB.buttonBrowse.setEnabled(false);
		this.labelRowsOf.setText("");

		this.setTextPane("");

		// Replace result table by an empty panel
		JComponent panel = new JPanel();
		panel.setPreferredSize(new Dimension(300, 200));
		this.splitPane.setBottomComponent(panel);

		this.currentRows = new Vector();
		this.totalRows = 0;
		this.totallyRead = false;
		this.resultVector = new EqualOpVector();

		this.validate();
		this.repaint();
	}



	// ***********************************************************************
	/**
	 * Clear and set new result table data
	 * 
	 * @param tableName The table name
	 * @param data The new data vector
	 */
	private void setTableData(String tableName, Vector data)
	{
		layouter.getScrollPane(tableName, data);
	}



	// ***********************************************************************
	/**
	 * Set the text of the statement pane, creating the pane on first use
	 */
	public void setTextPane(String text)
	{
		// The text pane is created on first use and placed in the split pane, so resetView must
		// have created splitPane before this is called.
		if (this.panelTextPane == null)
		{
			try
			{
				this.textPane = new JTextPane();

				this.textPane.getDocument().insertString(0, text, null);

				this.textPane.setEditable(false);
				this.textPane.setBackground(SystemColor.menu);

				this.panelTextPane = new JScrollPane(this.textPane);
				this.panelTextPane.setPreferredSize(new Dimension(300, 100));

				this.splitPane.setTopComponent(this.panelTextPane);
			}
			catch (Exception e)
			{
				this.owner.handleExceptionPublic(new QRE_Exception(e, "Creating result text pane panel.", "Unable to create panel."));
			}
		}
		else
		{
			try
			{
				Document document = textPane.getDocument();

				// The old statement is removed before the new one is inserted, so text never
				// accumulates.
				document.remove(0, document.getLength());
				document.insertString(0, text, null);
			}
			catch (Exception e)
			{
				this.owner.handleExceptionPublic(new QRE_Exception(e, "Creating result text pane panel.", "Unable to create panel."));
			}
		}
	}



	// ***********************************************************************
	/**
	 * Initialize or reset view. Structure of this screen changes
	 */
	public void updateView()
	{
		// Dig up number of seen rows
		int numberOfRowsOf1 = this.resultVector.indexOf(this.currentRows) * 1000 + 1;
		if (this.totalRows == 0)
		{
			numberOfRowsOf1 = 0;
		}
		int numberOfRowsOf2 = numberOfRowsOf1 - 1 + 1000;
		// The last block may be short, so its end is the running total, e.g. 2345 instead of 3000.
		if (this.resultVector.indexOf(this.currentRows) == this.resultVector.size() - 1)
		{
			numberOfRowsOf2 = this.totalRows;
		}

		// Show retrieved rows of
		Hashtable hashtable = new Hashtable();
		hashtable.put("{0}", Integer.toString(numberOfRowsOf1));
		hashtable.put("{1}", Integer.toString(numberOfRowsOf2));
		hashtable.put("{2}", Integer.toString(this.totalRows));

		if (this.totallyRead)
		{
			this.labelRowsOf.setText(StringUtilizer.replaceVars(QRE_NLS_CONST.VIEW_ROWS_OF, hashtable));
		}
		else
		{
			this.labelRowsOf.setText(StringUtilizer.replaceVars(QRE_NLS_CONST.VIEW_ROWS_OF_MORE, hashtable));
		}

		// Set visibility for previous button
		if (this.resultVector.indexOf(this.currentRows) <= 0)
		{
			this.panelButtonPN.buttonPrev.setVisible(false);
		}
		else
		{
			this.panelButtonPN.buttonPrev.setVisible(true);
		}

		// Set visibility for next button
		if (this.resultVector.indexOf(this.currentRows) == this.resultVector.size() - 1 && this.totallyRead)
		{
			this.panelButtonPN.buttonNext.setVisible(false);
		}
		else
		{
			this.panelButtonPN.buttonNext.setVisible(true);
		}

		// Allow buttons
		this.panelButtonSB.buttonSave.setEnabled(true);
		this.panelButtonSB.buttonBrowse.setEnabled(true);

		// Redefine order of traversal
		if (this.panelButtonPN.buttonPrev.isVisible())
		{
			this.layouter.getTable("QRE_RESULT_TABLE").setNextFocusableComponent(this.panelButtonPN.buttonPrev);
		}
		else if (this.panelButtonPN.buttonNext.isVisible())
		{
			this.layouter.getTable("QRE_RESULT_TABLE").setNextFocusableComponent(this.panelButtonPN.buttonNext);
		}
		else
		{
			this.layouter.getTable("QRE_RESULT_TABLE").setNextFocusableComponent(this.panelButtonSB.buttonSave);
		}

		this.validate();
		this.repaint();
	}



	// ***********************************************************************
	/**
	 * Handle button events
	 */
	private class MyActionListener implements ActionListener
	{
		/**
		 * One handler serves all four buttons. It picks the action by comparing the event source.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == panelButtonPN.buttonPrev)
			{
				buttonPrevPressed();
			}
			else if (e.getSource() == panelButtonPN.buttonNext)
			{
				buttonNextPressed();
			}
			else if (e.getSource() == panelButtonSB.buttonSave)
			{
				buttonSavePressed();
			}
			else if (e.getSource() == panelButtonSB.buttonBrowse)
			{
				buttonBrowsePressed();
			}
		}
	}

}
