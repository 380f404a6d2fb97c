package com.ibm.db2pm.pwh.qre.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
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

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.Document;

import org.xml.sax.SAXException;

/**
	panel for query results
	@see Layouter
*/
public class PanelViewResult extends JPanel
{
	
	
// Constants ============================================================================================================
	
	private static final String COPYRIGHT = "" +
		"Licensed Materials - Property of IBM\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/**	will read initial vector */
	private static final boolean READ_INITIAL = true;
	
	/**	will read consecutive vector */
	private static final boolean READ_CONSECUTIVE = false;
	
// Attributes ===========================================================================================================

	/**	the main window */
	private PWHMainWindow mainWindow;
	
	/**	the owner dialog */
	private PWHDialog owner;
		
	/**	the PWH Dispatcher */
	private PWHDispatcher dispatcher;
	
	/** the GUI_Query object */
	private GUI_Query guiQuery;
	
	/**	the layouter */
	public Layouter layouter = null;

	/**	the split pane */
	private JSplitPane splitPane=null;
	
	/**	the text pane */
	private JTextPane textPane=null;

	/**	the text pane panel */
	private JScrollPane panelTextPane=null;
	
	/**	the table scroll pane */
	private JScrollPane tableScrollPane=null;
	
	/**	the panel with the Next and Previous Buttons */
	private PanelButtonPN panelButtonPN=null;

	/**	the panel with the Save and Browse Buttons */
	private PanelButtonSB panelButtonSB=null;

	/**	resultset meta data */
	private ResultSetMetaData resultMetaData = null;
	
	/**	result vector */
    private EqualOpVector resultVector = new EqualOpVector();
       	
	/**	current result vector */
    private Vector currentRows = new Vector();
    
    private int totalRows = 0;
    
    private boolean totallyRead = false;

	/** message shown? */
	private boolean msg6506 = false;
    
    /**	JLabel with "Row x to y of z" info */
    private JLabel labelRowsOf = null;

	/**
	 * One instance is registered per button; the source is compared by identity with the four
	 * buttons to decide which handler runs.
	 */
	private class MyActionListener implements ActionListener
	{
		
		/**
			handles any action, if the actionlistener is notified
			@param ActionEvent	the triggered action
		*/
		public void actionPerformed(ActionEvent e)
		{
			
			// The flag is set before the handler runs, so the owner can read it through
			// getIsActionTriggeredByNextButton while getNextRows is in progress.
			if(e.getSource() == panelButtonPN.buttonPrev)
			{
				// previous button was  pressed
				isActionTriggeredByNextButton = false;
				buttonPrevPressed();
			}
			else if (e.getSource() == panelButtonPN.buttonNext)
			{
				// next button was pressed
				isActionTriggeredByNextButton = true;
				buttonNextPressed();
			}
			else if (e.getSource() == panelButtonSB.buttonSave)
			{
				// save button was pressed
				isActionTriggeredByNextButton = false;
				buttonSavePressed();
			}
			else if (e.getSource() == panelButtonSB.buttonBrowse)
			{
				// browse button was pressed
				isActionTriggeredByNextButton = false;
				buttonBrowsePressed();
			}
		}
	}
	

// Constructors =========================================================================================================

	/**
		creates the result panel
		@param			PWHMainWindow	the main window
		@param			PWHDialog		the accompying PWH dialog
		@param			GUIEntity		the query, gives the PWH model id
	*/
	public PanelViewResult(PWHMainWindow mainWindow, PWHDialog owner, GUIEntity guiQuery)
	{
		
		// make the current dialog the owner
		this.owner = owner;
		// The guiQuery parameter only supplies the model id for the dispatcher; the guiQuery field
		// is set by setQuery, which must run before Save or Browse print the query details.
		this.mainWindow = mainWindow; 
		
		/* get the dispatcher */
		dispatcher = mainWindow.getTheDispatcher(guiQuery.getPwhModelId());
		
		// init the form
		init();
	}


// Instance Methods =====================================================================================================

	/**
		sets a new result vector (to show)
		@param			Vector			rows
	*/
	public void addResultRows(Vector rows)
	{
		// Each call delivers one page of at most 1000 rows; resultVector keeps the pages in
		// arrival order and currentRows is the page shown.
		this.currentRows = rows;

		if (currentRows != null)
		{
			// A page under 1000 rows is taken as the end of the result, e.g. pages of 1000, 1000
			// and 350 rows set totallyRead on the third.
			if (currentRows.size() < 1000)
				totallyRead=true;
			
			// tell the user once that not all rows were read
			if (totallyRead==false && !msg6506)
			{
				// show message box
				MessageBox confirmDlg = new MessageBox(owner, owner.getMsgBundle(), MessageBox.PWH);
				// The 6506 notice appears at most once per panel instance, since msg6506 is never
				// reset, not even by resetView.
				confirmDlg.showMessageBox(6506, MessageBox.ICON_WARNING);
		
				enableColumnHeaderSort(!totallyRead);
				msg6506 = true;
			}

			// Empty pages are not stored, so every stored page has at least one row; for a null or
			// empty page, the code below shows the last stored page again.
			if (currentRows.size() > 0)
			{
				// totalRows is the sum of all stored page sizes and gives the "of z" value and the
				// last row number in updateView.
				totalRows += currentRows.size();
				resultVector.add(currentRows);
			}
		}

		// set rows to last
		if ((currentRows == null || currentRows.size() == 0) && resultVector != null && resultVector.size() > 0)
			currentRows = (Vector)resultVector.elementAt(resultVector.size() - 1);
	}
	

	/**
		add another vector to the table (append to the first).
		needed for print/save
		@param		String		symbolic name of the table
		@param		Vector		the table (vector with vectors with columns)
	*/
	public void addTableData(String symbolicName, Vector rows)
	{
		// The appended rows only extend the named table for Save and Browse output; setTableData
		// replaces them again with a single page.
		this.layouter.getScrollPaneAppend(symbolicName, rows); 
	}
	

	/**
		the Next Rows button was pressed
	*/
	public void buttonNextPressed()
	{
	
		try
		{
			// On the last stored page, Next fetches a new page from the owner; on any earlier
			// page, it only steps to the next stored page.
			if (resultVector.indexOf(currentRows) == resultVector.size() - 1) // is last
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Wait cursor and disabled buttons remain until updateView or the catch below
				// restores them. The owner must be a PWHExecuteQueryDialog; otherwise the cast
				// fails and the error path below runs.
				setButtonsEnabled(false);
				
				// get next 1000 rows
				((PWHExecuteQueryDialog)this.owner).getNextRows();
			}
			else
			{
				currentRows = (Vector)resultVector.get(resultVector.indexOf(currentRows) + 1);
				updateView();
			}
		}
		catch (Exception e)
		{
			// Undoes the wait cursor and disabled buttons set above, so the panel stays usable
			// after a failed fetch.
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			setButtonsEnabled(true);
			
			this.mainWindow.handleExceptionPublic(new PMInternalException(e));
		}
	}


	/**
		the Browse button was pressed
	*/
	public void buttonBrowsePressed()
	{
	
	    // set the cursor
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    // Validate and repaint so the wait cursor is visible before the file is written.
	    owner.validate();
	    owner.repaint();
	    
	    // browser resource (temporary html-file)
	    File tempFile = null; 
	    
        // temp file name
        String prefix = (new Long(System.currentTimeMillis())).toString();
        // A null suffix makes File.createTempFile use ".tmp"; the millisecond prefix always has
        // the three characters the method requires.
        String suffix = null;
                
        // get a temporary file
        try
        {
        
            // Create temp file.
            tempFile = File.createTempFile(prefix, suffix);        
            
        }
        catch (IOException e)
        {
        
            // set the cursor
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
            // Create temp file failed.
            Object[] args = 
            {            
    
                new String("\"" + System.getProperty("java.io.tmpdir") + "\"")                
            };
            
            // show the error
            owner.showErrorMessage(6504, args);
            // Without a temp file, nothing is written or displayed.
            return;
        }

        // make sure the file is deleted on exit
        tempFile.deleteOnExit();
        
		// The table holds only one page, so for output it is loaded with page 0, the later pages
		// are appended in order, and then it is reset to currentRows so the view is unchanged.
		// Example: 3 pages gives page 0 set, pages 1 and 2 appended.
		try
		{
		
			// more than one vector read?
			if (resultVector.size() > 1)
			{
				// set the current table contents
				setTableData((Vector)resultVector.get(0));
				
				// add the rest to printing table
				for ( int i=1; i < resultVector.size(); i++ )
					addTableData("QRE_RESULT_TABLE", (Vector)resultVector.get(i));
				
				// print
				printHtml(this.layouter.getTable("QRE_RESULT_TABLE"), guiQuery, tempFile);
				
				// restore the currently shown rows
				setTableData(currentRows);
			}
			else
				// print
				printHtml(this.layouter.getTable("QRE_RESULT_TABLE"), guiQuery, tempFile);
				
	        // show the results
	        HTMLView.displayFile(tempFile, "");

			// set the cursor
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			
		}
		catch (Exception e)
		{		
			// set the cursor
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
			// The cursor is reset above; the error is reported through the main window.
			this.mainWindow.handleExceptionPublic(new PMInternalException(e));
		}
	}

	
	/**
		the Prev Rows button was pressed
	*/
	public void buttonPrevPressed()
	{
	
		try
		{
			// Prev is hidden on the first page; if it is still triggered there, get(-1) throws and
			// the catch below reports it.
			currentRows = (Vector)resultVector.get(resultVector.indexOf(currentRows) - 1);

			updateView();
		}
		catch (Exception e)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			
			this.mainWindow.handleExceptionPublic(new PMInternalException(e));
		}
	}
	
	
	/**
		the Save button was pressed
	*/
	public void buttonSavePressed()
	{
	
	    // Saves all stored pages as tab-separated text to a file the user picks.
	    JFileChooser fileChooser = new JFileChooser();

        // get the previously used file - init the filechooser with it
        File currentFile = (File)PersistenceHandler.getPersistentObject("QueryExecutionDialog", "FILECHOOSER_KEY");
        
        // overwrite the current file, if one was saved before         
        if (currentFile!=null)
		{
		    // set the current file (for next test)
        	fileChooser.setCurrentDirectory(currentFile);
			// JFileChooser uses the parent directory when given a file, so the dialog opens in the
			// folder of the last saved file.
			fileChooser.setSelectedFile(currentFile);
		}

        // specify what to do.
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);

        // show the filechooser
        int returnVal = fileChooser.showSaveDialog(this.owner);

        // check, if a file was selected
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
            // check the selected file, if its exists already
            boolean proceed = true;
            // An existing file is overwritten only when the user answers YES; any other answer
            // cancels the save.
            if (fileChooser.getSelectedFile().exists())
            {
                // put the objects in a temp array
                String[] args =
                {
                    fileChooser.getSelectedFile().toString()
                };

                // ask, if user want to overwrite the file
    			MessageBox confirmDlg = new MessageBox(this.mainWindow, owner.getMsgBundle(), MessageBox.PWH);
    			int userAction = confirmDlg.showMessageBox(6505, MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING, args);

				// handle the actionperformed
    			if (userAction != JOptionPane.YES_OPTION)
    			    proceed = false;
            }

            // check, if we can safe the file
            if (proceed )
            {
                // set the cursor
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                owner.validate();
                owner.repaint();

                // The chosen file is persisted before writing, so the next Save starts there even
                // if writing fails.
                try
                {
                    // store the file choosen
                    PersistenceHandler.setPersistentObject("QueryExecutionDialog",
                         "FILECHOOSER_KEY", fileChooser.getSelectedFile());

    				// more than one vector read?
    				if (resultVector.size() > 1)
    				{
    					// set the current table contents
    					setTableData((Vector)resultVector.get(0));
    					
    					// add the rest to printing table
    					for ( int i=1; i < resultVector.size(); i++ )
    						addTableData("QRE_RESULT_TABLE", (Vector)resultVector.get(i));
    					
    					// print
    					printPlain(this.layouter.getTable("QRE_RESULT_TABLE"), guiQuery, fileChooser.getSelectedFile());
    					
    					// restore the currently shown rows
    					setTableData(currentRows);
    				}
    				else
    					// print
        			    printPlain(this.layouter.getTable("QRE_RESULT_TABLE"), guiQuery, fileChooser.getSelectedFile());
                }
                catch (Exception e)
                {
					// set the cursor
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					
					this.mainWindow.handleExceptionPublic(new PMInternalException(e));
                }
            }
		}
		// Focus returns to the owner in every outcome, including cancel.
		owner.requestFocus();
	}
	

	/**
		 * Creates the result table by using the given meta data.
	 	 * If no meta data is available, a QRE_Exception is thrown.
		 * @param		symbolicName		the symbolic name of the table
		 * @param		resultMetaData		the result set meta data
		 * @return		JScrollPane			the scroll pane
		 */
	public JScrollPane createTable(String symbolicName, ResultSetMetaData resultMetaData)
			throws		SAXException, QRE_Exception, PMInternalException
	{
		// remove scroll-pane?
		if (tableScrollPane != null)
			splitPane.remove(tableScrollPane);
		
		// the XML string to describe the table
		String xmlDef = null;

		// create column labels with function names 
	    Vector metaData = null;
		// get column names from resultset
		try
		{
			// JDBC column indexes are 1-based, so k runs from 1 to the column count.
			int columnCount = resultMetaData.getColumnCount();
			metaData = new Vector(columnCount, 1);
			for (int k = 1; k <= columnCount; ++k)
			{
				metaData.add(resultMetaData.getColumnName(k));
			}

		}
		catch (Exception e)	{}

		// Only a failure before the Vector is created leaves metaData null; a failure while
		// reading names keeps the names read so far.
		if (metaData == null)
		{
			// no meta data available
		    throw new QRE_Exception(null, "Create query result table.", "No meta data available.");
		}

	    // Each column becomes one PMCounter whose symbname is its 1-based position; a blank column
	    // name is replaced by that position, e.g. a blank third column is labelled "3".
	    StringBuffer sb = new StringBuffer();
		for (int k = 0; k < metaData.size() ; ++k)
		{
			sb.append("<PMCounter widthType=\"2\" symbname=\"");
			sb.append(k + 1);
			sb.append("\" label=\"");
			String columnName = (String)metaData.get(k);
			if(columnName.trim().equals("")) columnName = k+1+"";
			sb.append(escapeHtml(columnName));
			sb.append("\"> </PMCounter>");
		}
		// create the cluster xml
		xmlDef = "<PMCluster symbname=\"" + symbolicName 
				+ "\" clusterkey=\"" + "1"
				+ "\" repeating=\"y\" top=\"" + metaData.size() + "\">"
				+ sb.toString() 
				+ "</PMCluster>";
		
		// the scroll pane with the table to return
		this.layouter.addLayout(symbolicName, xmlDef, null);
		
		// clear selection
	    this.layouter.getTable("QRE_RESULT_TABLE").clearSelection();
	    // These settings address the table registered as QRE_RESULT_TABLE, whatever symbolicName
	    // was passed.
	    this.layouter.getTable("QRE_RESULT_TABLE").setRowSelectionAllowed(true);
	    this.layouter.getTable("QRE_RESULT_TABLE").setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    this.layouter.getTable("QRE_RESULT_TABLE").setRequestFocusEnabled(true);
	    
	    // Column reordering is enabled again for each newly created table.
	    enableColumnHeaderSort(true);
		
		// create the pane
	    this.tableScrollPane = this.layouter.getScrollPane(symbolicName, new Vector());
        this.tableScrollPane.getAccessibleContext().setAccessibleName(QRE_NLS_CONST.ACC_PWH_QRE_VIEW_RESULT_RESULT_TABLE);
	    // Replaces the previous table pane removed above, or the empty placeholder panel set by
	    // resetView.
	    splitPane.setBottomComponent(tableScrollPane);
		
		return tableScrollPane;
	}
	
	
	/**
	    Initializes the panel
	 */
	private void init()
	{
	
        // create the layouter
        this.layouter = new Layouter(null, null);
        
        // create the dialog layout
        this.setLayout(new GridBagLayout());        
	}
	
	
	/**
		prints the table to a file - HTML-formatted for the brwosers
		@param		JTable				the table
		@param		GUI_Query			the query
		@param		File				the output file
	*/
	public void printHtml(JTable table, GUI_Query guiQuery, File file)
	{	
		// set the cursor
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// open file
		FileOutputStream fos;
		// If the file cannot be opened, an error box is shown and nothing is written.
		try { fos = new FileOutputStream(file); }
		catch (IOException ioe) {

		    // set the cursor
		    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (ioe instanceof FileNotFoundException) owner.showErrorMessageBox(6502);
			else owner.showErrorMessageBox("6503\n" + ioe.toString());
			return; }
		// a writer for writing
		PrintWriter printer = new PrintWriter(fos);
		try {

		// write the query information
		printer.println("<p>Performance Warehouse");
		printer.println("<p>");
		// query information table
		printer.println("<table BORDER=0 WIDTH=\"100%\" >");
		// query name
		printer.println("<tr>");
		printer.println("<td width=\"10%\">" + QRE_NLS_CONST.PRINT_NAME + "</td>");
		// Query fields are escaped so that markup characters in them show as text.
		printer.println("<td>" + escapeHtml(guiQuery.getString("Q_NAME")) + "</td>");
		printer.println("</tr>");
		// query author
		printer.println("<tr>");
		printer.println("<td>" + QRE_NLS_CONST.PRINT_AUTHOR + "</td>");
		printer.println("<td>" + escapeHtml(guiQuery.getString("Q_CREATOR")) + "</td>");
		printer.println("</tr>");
		// query description
		printer.println("<tr>");
		printer.println("<td>" + QRE_NLS_CONST.PRINT_DESCRIPTION + "</td>");
		// description or empty cell
		if (guiQuery.getString("Q_DESCRIPTION") == null)
			printer.println("<td></td>");
		else
			printer.println("<td>" + escapeHtml(guiQuery.getString("Q_DESCRIPTION")) + "</td>");
		printer.println("</tr>");
		// current timestamp
		printer.println("<tr>");
		printer.println("<td>" + QRE_NLS_CONST.PRINT_DATE + "</td>");
		// The default SimpleDateFormat uses the default locale's short date and time pattern.
		printer.println("<td>" + new SimpleDateFormat().format(new Date()) + "</td>");
		printer.println("</tr>");
		printer.println("</table>");
		
		// the query
		printer.println("<p>");
		// subtitle
		printer.println("<table BORDER=0 WIDTH=\"100%\" >");
		printer.println("<tr BGCOLOR=\"#CCCCCC\">");
		printer.println("<td>" + QRE_NLS_CONST.PRINT_COMMAND_ENTERED + "</td>");
		printer.println("</tr>");
		printer.println("</table>");
		printer.println("<pre>" + escapeHtml(guiQuery.getString("Q_EXPRESSION")));
		printer.println("</pre>");

		// the table
		int columnCount = table.getColumnCount();
		// After the pages are appended, the row count covers all stored pages, not only the shown
		// one.
		int rowCount = table.getRowCount();
		
		// print table headers
		printer.println("<table BORDER=0 WIDTH=\"100%\" >");
		printer.println("<tr BGCOLOR=\"#CCCCCC\">");
		for (int i = 0; i < columnCount; i++)
			printer.println("<td>" + escapeHtml(table.getColumnName(i)) + "</td>");
		printer.println("</tr>");
		
		// print table contents
		for (int i = 0; i < rowCount; i++) {
			// every second row is highlighted with #FFFFCC
			if (i % 2 > 0 ) printer.println("<tr BGCOLOR=\"#FFFFCC\">");
			else printer.println("<tr>");
			for (int k = 0; k < columnCount; k++)
				printer.println("<td>" + escapeHtml(table.getValueAt(i, k).toString()) + "</td>");
			printer.println("</tr>");
		}
		printer.println("</table>");
		
		Hashtable variables = new Hashtable();
		// {0} in the summary text is the printed row count; totallyRead decides between the text
		// for a complete result and the one for a partial result.
		variables.put("{0}", Integer.toString(rowCount));

		// print summary
		printer.println("");
		if (totallyRead)
			printer.println("<p>" + StringUtilizer.replaceVars(QRE_NLS_CONST.PRINT_ROWS_SELECTED, variables));
		else
			printer.println("<p>" + StringUtilizer.replaceVars(QRE_NLS_CONST.PRINT_ROWS_SELECTED_MORE, variables));	

		} finally {
		// close writer
		printer.close();
		printer.flush();
		}

		// set the cursor
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}


	/**
		encodes text for output in an HTML document
		@param		String				the text
		@return		String				the encoded text
	*/
	private static String escapeHtml(String text)
	{
		// String.valueOf turns a null argument into the text "null".
		String s = String.valueOf(text);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Characters are replaced one at a time, so an already escaped "&amp;" becomes
			// "&amp;amp;" and is never decoded.
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


	/**
		prints the table to a file: plain formatted (tab delimited)
		@param		JTable				the table (content)
		@param		GUI_Query			the query
		@param		File				the output file
	*/
	public void printPlain(JTable table, GUI_Query guiQuery, File file)
	{
		// set the cursor
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// open file
		FileOutputStream fos;
		// If the file cannot be opened, an error box is shown and nothing is written.
		try { fos = new FileOutputStream(file); }
		catch (IOException ioe) {

		    // set the cursor
		    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (ioe instanceof FileNotFoundException) owner.showErrorMessageBox(6502);
			else owner.showErrorMessageBox("6503\n" + ioe.toString());
			return; }
		// a writer for writing
		PrintWriter printer = new PrintWriter(fos);
		try {

		// write the query information
		printer.println("Performance Warehouse");
		printer.println("");
		// query information table
		printer.println(QRE_NLS_CONST.PRINT_NAME + "\t" + guiQuery.getString("Q_NAME"));
		printer.println(QRE_NLS_CONST.PRINT_AUTHOR + "\t" + guiQuery.getString("Q_CREATOR"));
		printer.print(QRE_NLS_CONST.PRINT_DESCRIPTION + "\t");
		if (guiQuery.getString("Q_DESCRIPTION") == null)
			printer.println("");
		else
			printer.println(guiQuery.getString("Q_DESCRIPTION"));
		
		printer.println(QRE_NLS_CONST.PRINT_DATE + "\t" + new SimpleDateFormat().format(new Date()));	// creation date
		
		// the query
		printer.println("");
		printer.println("---------------------------------------" + QRE_NLS_CONST.PRINT_COMMAND_ENTERED + "---------------------------------------");
		printer.println(guiQuery.getString("Q_EXPRESSION"));
		printer.println("-----------------------------------------------------------------------------------------------");
		printer.println("");
		printer.println("");

		// the table
		int columnCount = table.getColumnCount();
		// After the pages are appended, the row count covers all stored pages, not only the shown
		// one.
		int rowCount = table.getRowCount();
		
		//  determine the maximum length of each column
		int [] columnLength = new int[columnCount];
		// The width of each column is the longest of its header and cell texts, e.g. header "ID"
		// with cells "7" and "12345" gives 5.
		for (int i = 0; i < columnCount; i++)
			columnLength[i] = table.getColumnName(i).length();
		for (int i = 0; i < rowCount; i++)
			for (int k = 0; k < columnCount; k++)
				columnLength[k] = Math.max(columnLength[k], table.getValueAt(i, k).toString().length());
				
		StringBuffer sb1, sb2;
		sb1 = new StringBuffer();
		sb2 = new StringBuffer();
		// print table headers
		for (int i = 0; i < columnCount; i++)
		{
			// bring each header to the column length
			sb1.append(StringUtilizer.matchSize(table.getColumnName(i), columnLength[i]));
			// A tab follows every column, including the last one.
			sb1.append('\t');
			// The underline row gets one dash run per column, as wide as that column.
			sb2.append(StringUtilizer.matchSize(new String(), columnLength[i], '-'));	// fill with -- for the underline
			sb2.append('\t');
		}
		printer.println(sb1.toString());
		printer.println(sb2.toString());

		// print table contents
		for (int i = 0; i < rowCount; i++)
		{
			// one string has table data
			sb1 = new StringBuffer();
			for (int k = 0; k < columnCount; k++)
			{
				// Every cell must be non-null, since toString is called on it.
				sb1.append(StringUtilizer.matchSize(table.getValueAt(i, k).toString(), columnLength[k]));
				sb1.append('\t');
			}
			printer.println(sb1.toString());
		}
		
		Hashtable variables = new Hashtable();
		variables.put("{0}", Integer.toString(rowCount));

		// print summary
		printer.println("");
		if (totallyRead)
			printer.println(StringUtilizer.replaceVars(QRE_NLS_CONST.PRINT_ROWS_SELECTED, variables));
		else
			printer.println(StringUtilizer.replaceVars(QRE_NLS_CONST.PRINT_ROWS_SELECTED_MORE, variables));	
		
		} finally {
		// close writer
		printer.close();
		printer.flush();
		}

		// set the cursor
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	

	/**
		sets Enabled of the Next Rows, Previous Rows, Save and Browse Buttons
		@param			boolean			value for enable/disable
	*/
	public void setButtonsEnabled(boolean boolValue)
	{

		// The button panels exist only after resetView has run once.
		panelButtonPN.buttonNext.setEnabled(boolValue);
		panelButtonPN.buttonPrev.setEnabled(boolValue);
		
		panelButtonSB.buttonSave.setEnabled(boolValue);
		panelButtonSB.buttonBrowse.setEnabled(boolValue);
	}
	
	
	/**
		resets the format
	*/
	public void resetView()
	{

		// create the splitpane?
		if (splitPane == null)
		{
		
			// create a new split pane
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false);
	        splitPane.getAccessibleContext().setAccessibleName(QRE_NLS_CONST.ACC_PWH_QRE_VIEW_RESULT_SPLIT_PANE);
			splitPane.setDividerLocation(0.5);
			
			// add it to the panel
		    GridBagConstraints c = new GridBagConstraints();
		    // Row 0 holds the split pane across all three columns and takes all extra space. Row 1
		    // holds Prev/Next, the row label and Save/Browse.
		    c.gridx = 0;
		    c.gridy = 0;
		    c.gridwidth = 3;
		    c.gridheight = 1;
		    c.anchor = GridBagConstraints.NORTHWEST;
		    c.fill = GridBagConstraints.BOTH;
		    c.weightx = 1.0;
		    c.weighty = 1.0;

		    this.add(splitPane, c);
			
			// setup the buttons
			// create the panel with the next and prev button
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.NONE;
			c.insets = new Insets(10, 10, 10, 10);
			c.weightx = 0;
			this.panelButtonPN = new PanelButtonPN();
        
			// add the Action listener to the buttons
			panelButtonPN.buttonPrev.addActionListener(new MyActionListener());
			panelButtonPN.buttonNext.addActionListener(new MyActionListener());

			// add the panel
			this.add(panelButtonPN, c);

			// add the label with the "x rows to y of z" info
			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.insets = new Insets(10, 10, 10, 10);
			labelRowsOf = new JLabel("");
	        
			// add the label
			this.add(labelRowsOf, c);


			// create the panel with the save and browse button
			c = new GridBagConstraints();
			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.anchor = GridBagConstraints.NORTHEAST;
			c.fill = GridBagConstraints.NONE;
			c.insets = new Insets(10, 10, 10, 10);
			c.weightx = 0;
			this.panelButtonSB = new PanelButtonSB();
        
			// add the Action listener to the buttons
			panelButtonSB.buttonSave.addActionListener(new MyActionListener());
			panelButtonSB.buttonBrowse.addActionListener(new MyActionListener());

			// add the panel
			this.add(panelButtonSB, c);
		}
				

		// Every call, including the first, clears navigation, label, statement and table, and
		// discards all stored pages.
		panelButtonPN.buttonPrev.setVisible(false);
		panelButtonPN.buttonNext.setVisible(false);
		panelButtonSB.buttonSave.setEnabled(false);
		panelButtonSB.buttonBrowse.setEnabled(false);
		labelRowsOf.setText("");
		// setTextPane needs splitPane, which is created above on the first call.
		this.setTextPane("");

		JPanel emptyPanel = new JPanel();
		
		emptyPanel.setPreferredSize(new Dimension(300, 200));
		splitPane.setBottomComponent(emptyPanel);
		
		// totallyRead is reset here, but msg6506 is kept, so the 6506 notice is not shown for a
		// new result.
		currentRows = new Vector(); 
        totalRows = 0;
		totallyRead = false;
		
		resultVector = new EqualOpVector();
					
		this.validate();
		this.repaint();
		}
	
	
	
	/**
		enables and disables the reordering of the table columns
	*/
	public void enableColumnHeaderSort(boolean boolValue)
	{

    	// Requires a QRE_RESULT_TABLE in the layouter, which createTable sets up.
    	this.layouter.getTable("QRE_RESULT_TABLE").getTableHeader().setReorderingAllowed(boolValue);
	}
	
	
	/**
	    setter for GUI_Query object
	    @param		GUI_Query	the query
	*/
	public void setQuery(GUI_Query guiQuery)
	{
		this.guiQuery = guiQuery;
	}

	
	/**
		sets a new table (data)
		@param			Vector			rows
	*/
	private void setTableData(Vector rows)
	{
		// Replaces the table contents with the given rows, dropping rows appended earlier.
		this.layouter.getScrollPane("QRE_RESULT_TABLE", rows);
	}


	/**
		sets a new text view
		@param			String			statement to show
	*/
	public void setTextPane(String text)
	{
		
		// create new textpane?
		if (panelTextPane == null)
		{
		
			// The first call creates the text pane and places it as the top component of the split
			// pane.
			try{
				// create the textPane
		    	textPane = new JTextPane();
                textPane.getAccessibleContext().setAccessibleName(QRE_NLS_CONST.ACC_PWH_QRE_VIEW_RESULT_Q_STMT);
		    	textPane.getDocument().insertString(0, text, null);

		    	textPane.setEditable(false);
		    	textPane.setBackground(SystemColor.menu);
		    	
		    	// create the panel
				panelTextPane = new JScrollPane(textPane);
				panelTextPane.setPreferredSize(new Dimension(300, 100));

				// add it to the upper panel
				splitPane.setTopComponent(panelTextPane);
					
			} catch (Exception e) {
				this.owner.handleExceptionPublic(new QRE_Exception(e, "Creating result text pane panel.",
				                      			"Unable to create panel."));
			}

		} 
		else {

			// try to delete the current contents
			try {
				Document document = textPane.getDocument();

			 	// The old text is removed before the new text is inserted, so the pane shows only
			 	// the new text.
			 	document.remove(0, document.getLength());
				document.insertString(0, text, null);
		 		
			} catch (Exception e) {
			 	this.owner.handleExceptionPublic(new QRE_Exception(e, "Creating result text pane panel.",
				                      			"Unable to create panel."));
			}

    	}
	}


	/**
		update view after next or prev buttons were pressed
	*/
	public void updateView()
	{
		// whatever happened before, make buttons enabled and correct cursor
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Cursor and buttons are restored here after a page fetch started by Next.
		setButtonsEnabled(true);

		// set table data
		setTableData(currentRows);

		// number of first row, in case of 2 vectors with 1000 rows, this is 1001
		// correct for first vector
		int fromRow = resultVector.indexOf(currentRows) * 1000 + 1;
		// Example: page index 1 of three pages with 2350 rows shows 1001 to 2000 of 2350; the last
		// page shows 2001 to 2350. With no rows at all, this gives 0 to 0 of 0.
		if (totalRows == 0) fromRow = 0;
		int toRow = fromRow - 1 + 1000;
		
		// correct for last vector
		if (resultVector.indexOf(currentRows) == resultVector.size() - 1) 
			toRow = totalRows;
			
		// set "x rows to y of z" info
		Hashtable variables = new Hashtable();
		variables.put("{0}", Integer.toString(fromRow));
		variables.put("{1}", Integer.toString(toRow));
		variables.put("{2}", Integer.toString(totalRows));
		if (totallyRead)
			// normal message
			labelRowsOf.setText(StringUtilizer.replaceVars(QRE_NLS_CONST.VIEW_ROWS_OF, variables));
		else
			// message with warning that not all rows were read (>1000)
			labelRowsOf.setText(StringUtilizer.replaceVars(QRE_NLS_CONST.VIEW_ROWS_OF_MORE, variables));

		// switch buttons off or on?
		if (resultVector.indexOf(currentRows) <= 0) // is first
			panelButtonPN.buttonPrev.setVisible(false);
		else
			panelButtonPN.buttonPrev.setVisible(true);
		
		// Next stays visible on the last page while the result is incomplete, so pressing it
		// fetches more rows; this condition must match isNextButtonVisible.
		if (resultVector.indexOf(currentRows) == resultVector.size() - 1 && totallyRead) // is last
			panelButtonPN.buttonNext.setVisible(false);
		else
			panelButtonPN.buttonNext.setVisible(true);
			
		// save and browse buttons are there, too
		panelButtonSB.buttonSave.setEnabled(true);
		panelButtonSB.buttonBrowse.setEnabled(true);
		
		// and refresh view
		this.validate();
		this.repaint();
	}
	
	/**
		queries if the last action is from next button
		@return	boolean		true if next	
	*/
	boolean isActionTriggeredByNextButton = false;
	/**
	 * True only while the last button action came from Next; Prev, Save and Browse set it to
	 * false.
	 */
	public boolean getIsActionTriggeredByNextButton()
	{
		return this.isActionTriggeredByNextButton;
	}
	
	/**
		sets the focus to the next button
	*/
	public void nextButtonRequestFocus()
	{
		this.panelButtonPN.buttonNext.requestFocus();
	}

	
	/**
		Returns if the next Button is visible or not
		@return 	boolean			true if visible
	*/

	public boolean isNextButtonVisible()
	{
		// Same condition as the Next visibility rule in updateView; the two must be changed
		// together.
		if (resultVector.indexOf(currentRows) == resultVector.size() - 1 && totallyRead) // is last
			return false;
		else
			return true;
	}
}
