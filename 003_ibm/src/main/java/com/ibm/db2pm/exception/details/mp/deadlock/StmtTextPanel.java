package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * This is a panel to display a DB2 statement and its parameter markers. The panel consists of two
 * parts: An editor pane showing the statement text and a table showing the parameter markers.
 * If the panel is configurated to show the parameter marker values, the editor pane shows 
 * the statement with the parameter markers replaced by the actual values and these values are
 * bold-faced.
 * <br>
 * The panel doesn't do any formatting of the statement text. This must be done already by the
 * class using this statement text panel.
 * <br>
 * The panel finds the parameter markers in the order of their appearance in the statement
 * ('?' characters outside of literals). If this ordering is not correct the highlighting
 * and positioning of the selection in the statement text will not work right.
 *
 */
public class StmtTextPanel extends JPanel
{
//=================================================================================
//constants
//=================================================================================
	
	private final String STMT_TEXT;
	private final String STMT_TEXT_SHOW_VALUES;
	private final String STMT_TEXT_HIDE_VALUES;

//=================================================================================
//members
//=================================================================================

	private String    mStatement                    = null;
	private List      mPara                         = null;
	private boolean   mShowValues                   = false;
	
	private JEditorPane mStmtHeader=null;
	private JScrollPane  mStmtPaneSP                 = null;
	private JTextPane    mStmtPane                   = null;
	private JLabel       mParaHeaderLabel            = null;
	private JScrollPane  mParaTableSP                = null;
	private JTable       mParaTable                  = null;
	
	private Document mDocument                       = null;
	private Document mDocumentWithValues             = null;
	
	private StmtTextPanelEventHandler mEventHandler  = null;

//=================================================================================
//constructors
//=================================================================================

	/**
	 * Default constructor.
	 * 
	 */
	public StmtTextPanel()
	{
		
		Font font;
		String htmlHeader;
		String htmlFooter;
		
		
      // Falls back to a fresh label's font when the look and feel defines none.
      font = UIManager.getFont("Label.font");		

      if(font == null)
         font = new JLabel().getFont();

		
		// The header is HTML in the label font, so the editor pane reads like a label.
		htmlHeader="<html><body style=\"font-family:'"+
      			   font.getFamily()+"'; font-size:"+font.getSize()+"\" >";
		
		htmlFooter="</body></html>";

		
		this.STMT_TEXT = htmlHeader
						+ NLS.get("STMTPN_STMT_TEXT")
						+htmlFooter;
		
		this.STMT_TEXT_SHOW_VALUES = htmlHeader
									+NLS.get("STMTPN_SHOW_VALUES")	
		         					+htmlFooter;
		
		this.STMT_TEXT_HIDE_VALUES =  htmlHeader 
						              + NLS.get("STMTPN_HIDE_VALUES")
									  + htmlFooter;
		
		init();
		
	}

	/**
	 * This method initializes the GUI.
	 */
	private void init()
	{
		
		// Created first because it is registered on the components built below.
		this.mEventHandler = new StmtTextPanelEventHandler(this);

		GridBagConstraints c = null;

		setLayout(new GridBagLayout());
		this.mStmtHeader = new JEditorPane();
		this.mStmtHeader.setContentType("text/html");
		this.mStmtHeader.setOpaque(false);
		this.mStmtHeader.setEditable(false);
		this.mStmtHeader.addHyperlinkListener(this.mEventHandler);
		c = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		add(this.mStmtHeader, c);

		this.mStmtPane = new JTextPane();
		this.mStmtPane.setEditable(false);
		FontMetrics fm = this.mStmtPane.getFontMetrics(this.mStmtPane.getFont());
		// Preferred size of about 40 'm' widths by 5 text lines.
		this.mStmtPane.setPreferredSize(new Dimension(40 * fm.charWidth('m'), 5 * fm.getHeight()));
		this.mStmtPane.addCaretListener(this.mEventHandler);
		this.mStmtPaneSP = new JScrollPane(this.mStmtPane);
		c = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		add(this.mStmtPaneSP, c);

		this.mParaHeaderLabel = new JLabel(NLS.get("STMTPN_PARM_MARK_VAL"));
		c = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		add(this.mParaHeaderLabel, c);

		this.mParaTable  = new JTable(new ParameterMarkerTableModel());
		TableCellRenderer tcr = this.mParaTable.getDefaultRenderer(String.class);
		// Renderers are wrapped only when not already wrapped.
		if (!(tcr instanceof ToolTipTableCellRenderer))
			this.mParaTable.setDefaultRenderer(String.class, new ToolTipTableCellRenderer(tcr));
		tcr = this.mParaTable.getDefaultRenderer(Integer.class);
		if (!(tcr instanceof ToolTipTableCellRenderer))
			this.mParaTable.setDefaultRenderer(Integer.class, new ToolTipTableCellRenderer(tcr));
		tcr = this.mParaTable.getTableHeader().getDefaultRenderer();
		this.mParaTable.getTableHeader().setDefaultRenderer(new ToolTipTableCellRenderer(tcr));
		this.mParaTable.setShowGrid(false);
		this.mParaTable.setPreferredScrollableViewportSize(new Dimension(200, 5 * this.mParaTable.getRowHeight()));
		// Single selection, since markParameter highlights one marker at a time.
		this.mParaTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.mParaTable.getSelectionModel().addListSelectionListener(this.mEventHandler);
		this.mParaTableSP = new JScrollPane(this.mParaTable);
		// Matches the empty viewport area to the table background.
		this.mParaTableSP.getViewport().setBackground(this.mParaTable.getBackground());
		c = new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		add(this.mParaTableSP, c);
		
	}

//=================================================================================
//methods
//=================================================================================

	/**
	 * Set a statement without parameter markers.
	 * 
	 * @param stmtText the statement text
	 */
	public void setStatement(final String stmtText)
	{

		String ls = stmtText;
		
		// A null or empty statement is replaced by the "STMTPN_NP" message.
		if (ls == null || ls.length() == 0)
			ls = NLS.get("STMTPN_NP");
		
		this.mStatement = ls;
		// A null mPara turns off marker highlighting and text-to-row selection.
		this.mPara      = null;

		this.mParaHeaderLabel.setVisible(false);
		this.mParaTableSP.setVisible(false);

		((ParameterMarkerTableModel) this.mParaTable.getModel()).setRows(null);
		this.mStmtPane.setText(ls);
		this.mDocument           = this.mStmtPane.getDocument();
		// Both documents are the same here, so show/hide switches nothing visible.
		this.mDocumentWithValues = this.mDocument;
		this.mStmtHeader.setText(this.STMT_TEXT);
		
	}

	/**
	 * Set a statement with parameter markers. This method can only be used
	 * if the data is complete. If only part of the parameter data could
	 * be found then call the <code>setStatement(String stmtText)</code> method
	 * instead.
	 * 
	 * @param stmtText the statement text
	 * @param parameter the list of parameter markers
	 */
	public void setStatement(String stmtText, List parameter)
	{
		
		Document   docs[] = new Document[2];
		
		// Markers are used only with non-empty text and a non-empty parameter list; otherwise
		// plain text is shown.
		if (stmtText != null && stmtText.length() != 0 &&
			parameter != null && parameter.size() != 0)
		{
			this.mStatement = stmtText;
			this.mPara      = parameter;

			// write parameter table.
			((ParameterMarkerTableModel) this.mParaTable.getModel()).setRows(parameter);
			this.mParaTableSP.setVisible(true);
			this.mParaHeaderLabel.setVisible(true);

			// write statement pane.
			createDocuments(stmtText, parameter, docs);
			if (docs[0] != null && docs[1] != null)
			{
				this.mDocument           = docs[0];
				this.mDocumentWithValues = docs[1];

				if (this.mShowValues == true)
				{
					this.mStmtPane.setDocument(this.mDocumentWithValues);
					this.mStmtHeader.setText(this.STMT_TEXT_HIDE_VALUES);
				}
				else
				{
					this.mStmtPane.setDocument(this.mDocument);
					this.mStmtHeader.setText(this.STMT_TEXT_SHOW_VALUES);
				}
				
				// Selecting row 0 fires the selection listener, which highlights the first marker.
				this.mParaTable.getSelectionModel().setSelectionInterval(0, 0);
			}
			else
			{
				// Could not find parameter markers in stmt text.
				// Show the plain text, but keep the parameter table visible.
				setStatement(stmtText);
				// setStatement(String) hides both components, clears the rows and nulls mPara, so
				// the rows are set and the components made visible again after it. mPara stays
				// null, so no highlighting happens.
				((ParameterMarkerTableModel) this.mParaTable.getModel()).setRows(parameter);
				this.mParaHeaderLabel.setVisible(true);
				this.mParaTableSP.setVisible(true);
			}
		}
		else
		{
			setStatement(stmtText);
		}	
		
	}
	
	/**
	 * Set the statement and the parameter markers.
	 * 
	 * @param text the statement text
	 * @param repBlock each table for a parameter marker and contains the
	 * 		counters describing the parameter marker.
	 */
	public void setStatement(String text, RepeatingBlock repBlock)
	{

		CounterTable  ct;
		ParameterMarker pm;
		
		List list;

		if (text == null || text.length() == 0 ||
			repBlock == null || repBlock.length() == 0)
		{					
			setStatement(text);
		}
		else
		{
			list = new ArrayList(repBlock.length());
			
			try
			{
				// Sorting by STMT_VALUE_INDEX puts the blocks in marker order. If sorting fails it
				// is only traced, and the existing order is used.
				repBlock.sortCounterTables("STMT_VALUE_INDEX", true);
			}
			catch (HostConnectionException ex)
			{
				TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, ex.toString());
			}
			
			for (int i = 0; i < repBlock.length(); i++)
			{
				ct = repBlock.getTableAt(i);
				
				pm = new ParameterMarker();
				pm.data   = ((StringCounter) ct.getCounterWithName("STMT_VALUE_DATA")).getValue();
				// The index is the position after sorting, not the counter's value.
				pm.index  = i;
				// Any positive counter value counts as true.
				pm.isNull = ((LongCounter) ct.getCounterWithName("STMT_VALUE_ISNULL")).getValue() > 0;
				pm.isReopt= ((LongCounter) ct.getCounterWithName("STMT_VALUE_ISREOPT")).getValue() > 0;
				pm.type   = ((StringCounter) ct.getCounterWithName("STMT_VALUE_TYPE")).getValue();
				
				list.add(pm);
			}
			
			setStatement(text, list);
		}
	}

	/**
	 * Show the values of the parameter markers.
	 */
	public void showValue()
	{
		showValues(true);
	}
	
	/**
	 * Show the parameter markers.
	 */
	public void hideValues()
	{
		showValues(false);
	}

	/**
	 * Show the statement either with the parameter markers or with the
	 * values of the parameter markers substituted.
	 * 
	 * @param flag TRUE to show the values of the parameter markers, FALSE
	 * 		to show the plain statement text with the parameter markers.
	 */
	private void showValues(boolean flag)
	{

		int pos;
		int row;
		
		// No-op when unchanged, so the caret and highlight stay as they are.
		if (flag == this.mShowValues)
			return;
		
		this.mShowValues = flag;
		// Caret and row are read before the document swap. The caret moves below, its events reach
		// selectParameterTableRow, and that can change the selection.
		pos    = this.mStmtPane.getCaretPosition();
		row    = this.mParaTable.getSelectedRow();

		this.mStmtHeader.setText(flag ? this.STMT_TEXT_HIDE_VALUES : this.STMT_TEXT_SHOW_VALUES);
		this.mStmtPane.setDocument(flag ? this.mDocumentWithValues : this.mDocument);

		// The two documents differ in length, so the old caret position is clamped to the new end.
		if (pos < this.mStmtPane.getDocument().getLength())
			this.mStmtPane.setCaretPosition(pos);
		else
			this.mStmtPane.setCaretPosition(this.mStmtPane.getDocument().getLength());

		markParameter(row);
	}

	/**
	 * Mark the parameter with the given index.
	 * 
	 * @param row The parameter index or -1 to unmark the current parameter.
	 */
	public void markParameter(int row)
	{
			
		// Old highlights are always removed, so -1 just clears them.
		this.mStmtPane.getHighlighter().removeAllHighlights();
		
		if (row >= 0 && this.mPara != null)
		{
			ParameterMarker pm = (ParameterMarker) this.mPara.get(row);
			
			// A negative offset means no position is known, so nothing is highlighted.
			if (pm == null || pm.valueOffset < 0)
				;
			else
			{
				try
				{
					// In value mode the whole substituted value is highlighted; otherwise only the
					// single '?'.
					if (this.mShowValues)
						this.mStmtPane.getHighlighter().addHighlight(pm.valueBegin,pm.valueEnd,DefaultHighlighter.DefaultPainter);
					else
						this.mStmtPane.getHighlighter().addHighlight(pm.valueOffset,pm.valueOffset+1,DefaultHighlighter.DefaultPainter);
				}
				catch (BadLocationException ex)
				{
					TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StatementTextPanel.markParameter: " + ex);
				}
			}
		}
	}

	/**
	 * Select the row in the parameter marker table belonging
	 * to the parameter marker described by the given offsets.
	 * 
	 * @param from The offset of the starting character.
	 * @param to The offset of the ending character.
	 */
	public void selectParameterTableRow(int from, int to)
	{
		
		if (this.mPara == null)
		{
			// There are no parameter markers.
		}
		else if (((ParameterMarker) this.mPara.get(0)).valueOffset < 0)
		{
			// Parameter markers list not initialized.
		}
		else if (this.mShowValues)
		{
			// Search the list for the parameter marker "hit"
			// by the mouse click in the text.
			for (int i = 0; i < this.mPara.size(); i++)
			{
				ParameterMarker pm = (ParameterMarker) this.mPara.get(i);
				
				// In value mode the selection must exactly cover a value. A plain click matches
				// only an empty value.
				if (pm.valueBegin == from && pm.valueEnd == to)
					this.mParaTable.getSelectionModel().setSelectionInterval(i,i);
			}
		}
		else if (to - from == 1)
		{
			// Search the list for the parameter marker "hit"
			// by the mouse click in the text.
			for (int i = 0; i < this.mPara.size(); i++)
			{
				ParameterMarker pm = (ParameterMarker) this.mPara.get(i);
				
				if (pm.valueOffset == from)
					this.mParaTable.getSelectionModel().setSelectionInterval(i,i);
			}
		}
		else
		{
			// The length of the selection is different from the number of 
			// characters "?", so I don't know how to handle this situation.
		}
		
	}
	
	
	/**
	 * Returns the indices to the '?' characters in the given statement.
	 * Characters inside of a literal sequence ('...') are ignored.
	 * 
	 * @param stmt the statement to check
	 * @param noOfExpected the number of expected '?' characters
	 * @return an array of indices of the '?' characters in the statement,
	 * 		NULL if an illegal number of '?' character was found or if not
	 * 		enough data was found.
	 */
	private int[] getQuestionsMarkIndexes(final String stmt, final int noOfExpected){

		// Scans for '?' outside quoted literals. For "SELECT * FROM T WHERE A=? AND B='?'" with
		// one expected marker, it returns [24]. The '?' at the end is inside quotes and is
		// skipped.
		int ret[] = new int[noOfExpected];
		int ai    = 0;
		boolean inString = false;

		for (int i = 0; i < stmt.length(); i++)
		{
			if (inString == false && '?' == stmt.charAt(i))
			{
				// One '?' too many rejects the whole statement, since markers and parameters could
				// no longer be paired by position.
				if (ai >= noOfExpected)
				{
					TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Stmt contains more ? (" + noOfExpected + ") than expected: " +stmt);
					return null;
				}
				else
				{
					ret[ai++] = i;
				}
			}

			// Each apostrophe toggles the literal state, so a doubled '' inside a literal leaves
			// it still open. The check runs after the '?' test at the same index.
			if ('\'' == stmt.charAt(i))
				inString = !inString;
		}
		
		// Too few markers also returns null. Callers pass only non-empty lists, so a non-null
		// result has at least one entry.
		if (ai < noOfExpected)
		{
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Stmt contains less ? (" + noOfExpected + ") than expected: " +stmt);
			return null;
		}

		return ret;
	}

	/**
	 * Creates the two documents for the statement: one with the parameter
	 * markers and one with the parameter values substituted. The entries of
	 * the output array stay unset if the parameter markers could not be found.
	 * 
	 * @param stmt the SQL statement text
	 * @param parameter the list of parameters
	 * @param out the array of documents to set (needs to be allocated!);
	 * 		will have two entries: The "non value" document, and the
	 * 		"value" document.
	 */
	private void createDocuments(String stmt, List parameter, Document[] out){
		
		int[]                qmi;
		DefaultStyledDocument d;  // non-value document
		DefaultStyledDocument dv; // value document
		Style                 ds;
		Style                 bs;
		String                substr;
		ParameterMarker       pm;
		
		// The caller supplies a two-slot array. The slots are written only on success, which is
		// how the caller detects failure.
		if (out == null || out.length != 2)
			throw new IllegalArgumentException();

		qmi = getQuestionsMarkIndexes(stmt, parameter.size());
		if (qmi == null)
			return;

		d = new DefaultStyledDocument();
		ds = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		// Styles are added per document, so each document gets its own "bold" style derived from
		// the default.
		bs = d.addStyle("bold", ds);
		StyleConstants.setBold(bs, true);

		dv = new DefaultStyledDocument();
		bs = dv.addStyle("bold", ds);
		StyleConstants.setBold(bs, true);

		substr = null;
		try	{
			// Text before the first marker. Nothing is inserted when the statement starts with
			// '?'.
			if (qmi[0] > 0) {

				substr = stmt.substring(0, qmi[0]);
				d.insertString(0, substr,  null);
				dv.insertString(0, substr,  null);
			}

			for (int i = 0; i < qmi.length; i++) {

				pm = (ParameterMarker)parameter.get(i);

				// Offsets per marker, with the statement "A=? AND B=?" and values "12" and "'x'".
				// In d the valueOffset is 2 and 10. In dv the first value spans 2 to 4 and the
				// second 11 to 14.
				pm.valueOffset = d.getLength();
				pm.valueBegin  = dv.getLength();
				pm.valueEnd    = pm.valueBegin + pm.data.length();

				d.insertString(d.getLength(), "?", d.getStyle("bold"));
				dv.insertString(dv.getLength(), pm.data, dv.getStyle("bold"));

				if (i + 1 < qmi.length) {

					substr = stmt.substring(qmi[i] + 1, qmi[i + 1]);
					d.insertString(d.getLength(), substr, null);
					dv.insertString(dv.getLength(), substr, null);
				}
				else if (qmi[i] < stmt.length() - 1) {

					substr = stmt.substring(qmi[i] + 1);
					d.insertString(d.getLength(), substr, null);
					dv.insertString(dv.getLength(), substr, null);
				}
			}
		}
		catch (BadLocationException ex) {
			// On failure the output slots stay null, so setStatement falls back to the plain text.
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StatementTextPanel.createDocuments: " + ex + " - " + ex.offsetRequested());
			return;
		}

		out[0] = d;
		out[1] = dv;
	}
	
	
} // end class StmtTextPanel
