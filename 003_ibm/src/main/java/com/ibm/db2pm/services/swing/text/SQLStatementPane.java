package com.ibm.db2pm.services.swing.text;

import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.model.sql.HtmlSQLParser;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.JTextPane;

/**
 * This class implements a pane in wich a SQL-Statement is displayed
 * It uses the HtmlSQLParser to parse the SQL-statement to set it
 * as the text of its JTextPane, with some highlighting.
 */
public class SQLStatementPane extends JTextPane {

	private static final long serialVersionUID = -3657419131944477473L;
	/**
	 * HTML because reparse passes the parser output, which is HTML markup, to setText.
	 */
	private static final String CONTENT_TYPE = "text/html; charset=UTF-8"; 
	/**
	 * Lower bound for the line-break width; it applies while the pane is still 0 wide before
	 * layout.
	 */
	private static final int MINWIDTH = 400;
 
	private String mSqlStatement;                                     // the sql-statement as plain text
	/**
	 * Also the floor used by calculatePixelsPerChar.
	 */
	private int pixelsPerChar = 5; 
	/**
	 * Starts at 0, so the first setBounds with a non-zero width always reparses.
	 */
	private int oldWidth;
	private boolean highLightingSQL = true;
	
	
	/**
	 * Constructs a SQLStatementPane
	 * @param sqlStatement The SQL-Statement as String
	 */
	public SQLStatementPane(String sqlStatement) {
		super();
		mSqlStatement = sqlStatement;		
		initialize();
	}

	
	/**
	 * Performs basic initialization
	 */
	private void initialize() {
		setContentType(CONTENT_TYPE);                                   // set the content type of this pane to html
		setEditable(false);
		
		AccessibilityHelper.setAccessibleNameAndDescription(this, "SQL_PANE_NAME", "SQL_PANE_DESCRIPTION");
		AccessibilityHelper.addFocusBorderFocusAdapter(this);
		
		calculatePixelsPerChar();                                       // calculate SQLParser factor                             
		// In the constructor the width is still 0, so the first parse breaks lines at MINWIDTH.
		reparse(this.getWidth());                                       
	}

	
	/**
	 * Approximates the average width of chars in pixels for the used font
	 */
	private void calculatePixelsPerChar() {
		FontMetrics fm = getFontMetrics(getFont());                     // get the fontmetrics of the used font
		int ppc = 0;                                                    // to hold the sum of all char-segments
		int[] widthsOfChars = fm.getWidths();                           // all char widths
		for (int i = 0; i < widthsOfChars.length; i++) {                // add them together
			ppc += widthsOfChars[i];
		}
		// Integer division of the summed widths from FontMetrics.getWidths, which covers the first
		// 256 characters. E.g. a sum of 1800 gives 7.
		ppc /= widthsOfChars.length;                                    // divide by count
		if (ppc >= 5) {                                                 // use the average if it is at least 5
			pixelsPerChar = ppc;
		} else {
			pixelsPerChar = 5;                                          // otherwise, we use the minimum
		}
	}

	/**
	 * Parses the plain-SQL-Text with the HTMLSQLParser into html-format
	 * @param width Width for breaking lines
	 */
	private void reparse(int width) {
		String htmlColor = null;

		// E.g. width 250 gives 400, while width 600 stays 600.
		int w = (width < MINWIDTH) ? MINWIDTH : width;
		
		// create color with foreground color if high contrast look and feel
		if (AccessibilityHelper.isHighContrastLAF()) {
			htmlColor = GUIUtilities.getColorAsHTMLFormat(AccessibilityHelper.getHCLAFForeground());
		}
		
		String htmlOutput = null;
		if (highLightingSQL) {
			HtmlSQLParser sqlParserHTML = new HtmlSQLParser(pixelsPerChar, htmlColor);
			sqlParserHTML.setMaxWidthPixels(w);
			htmlOutput = sqlParserHTML.parseSQLStatement(mSqlStatement);
		} else {
			htmlOutput = escapeHtml(mSqlStatement);
		}
		
		// Calls the superclass because the overridden setText would store the HTML as the
		// statement and parse it again.
		super.setText(htmlOutput); 
	}

	
	/**
	 * Escapes the characters that HTML would read as markup
	 * @param s plain text, may be null
	 * @return the text with markup characters escaped
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	
	/**
	 * Sets a new font and calculates the new pixelsPerChar
	 * @param f
	 */
	@Override
	public void setFont(Font f) { 
		super.setFont(f); 
		// Does not reparse; the new average applies from the next setText or width change.
		calculatePixelsPerChar(); 
	} 


	/**
	 * Sets the bounds of the SQLStatementPane, and if the witdh changed,
	 * it parses for the new width.
	 * @param x Upper left x
	 * @param y Upper left y
	 * @param width New width
	 * @param height New height
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		// Reparses before the superclass stores the new bounds, which is why the width is passed
		// in rather than read from getWidth.
		if (width != oldWidth) {          // only if the width has changed
			reparse(width);							// reparse now
			oldWidth = width;						// save now this width as the old width
		}
		super.setBounds(x, y, width, height);
	}

	
	/**
	 * Sets the bounds of the SQLStatementPane, and if the witdh changed,
	 * it parses for the new width.
	 * @param r Rectangle of the desired bounds
	 */
	@Override
	public void setBounds(Rectangle r) { 
		if (r.width != oldWidth) {      // only if the width has changed 
			reparse(r.width);            // reparse now 
			oldWidth = r.width;          // save now this width as the old width 
		} 
		super.setBounds(r); 
	} 


	/**
	 * Changes the SQL-statement and reparses
	 * @param sqlStatement the sqlStatement to set
	 */
	@Override
	public void setText(String sqlStatement) {
		this.mSqlStatement = sqlStatement;
		reparse(this.getWidth());
	}

	
	/**
	 * Gets the state, if the highlighting is switched on or off
	 * @return true if higlighting is switched on, false if not 
	 */
	public boolean isHighLightSQL() {
		return highLightingSQL;
	}
	
	
	/**
	 * Function to swichh on/off to highlight the SQL-Text
	 * @param highLightSQL if true, the sql-text will be hightlighted
	 */
	public void setHighLightSQL(boolean highLightSQL) {
		// Does not reparse; the change shows on the next setText or width change.
		this.highLightingSQL = highLightSQL;
	}
}
