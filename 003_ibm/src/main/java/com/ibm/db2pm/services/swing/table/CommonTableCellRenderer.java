package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.evaluator.TimeData;
import com.ibm.db2pm.services.swing.border.BorderFactory;

import java.awt.Component;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Default cell renderer for tables. This class implements a simple cell renderer
 * which uses a JLabel for displaying.
 * Look and feel of the table body is given by font colour and size,
 * alignment and border.
 * Some common tooltip functions are supported: counter displays line brokes
 * in guarder length and in case of longer strings then the column width,
 * the values is shown in the tooltip.
 *
 */
public class CommonTableCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * A value of zero or less turns line breaking off.
	 */
	private int charsPerToolTipLine=-1;
	private Border EMPTY_BORDER = BorderFactory.createEmptyBorder(0,4,0,4);

	private static final String html_begin="<HTML><BODY>";
	private static final String html_end="</BODY></HTML>";
	private static final String html_br="<BR>";
	private static final String html_blank="&NBSP;";
	private static final String N_C = "N/C"; //$NON-NLS-1$

	/** A NumberFormat instance used to parse formatted String values for performing number
	 * comparison on them. Must be accessed externally synchronized */
	private static final NumberFormat PARSER = NumberFormat.getInstance();

	static {
		PARSER.setParseIntegerOnly(false);
	}

	/** Produces a String containing a line broken version of <code>completeString</code>.
	 * To do this, the following steps are performed:
	 * <ol><li> If charsPerToolTipLine - member is not set, the <code>completeString</code>
	 *          is returned unchanged.
	 *     <li> As long as the number of lines is larger than one third of charsPerToolTipLine
	 *          and charsPerToolTipLine is below 120, charsPerToolTipLine is increased by 10 chars
     *     <li> Now, a string buffer object is instanciated. The string will be appended
     *          in portions of size charsPerToolTipLine.
     *   </ol>
	 * @param completeString string to be modified.
	 * @return the modified <code>completeString</code>.
	 */
	protected String getLineBrokenHTMLString(String completeString)
	{
		// Null strings, strings that fit on one line, and an unset width of zero or less are
		// returned unchanged.
		if ((completeString!=null)
			 && (charsPerToolTipLine > 0)
			 && (completeString.length() > charsPerToolTipLine) )
		{
			StringBuffer toolTipLines = new StringBuffer();
			int completeLines = completeString.length()/charsPerToolTipLine;
			// Worked example: width 20 and a 200 char string give 10 lines, more than 20/3, so the
			// width grows to 30; then 6 lines is not more than 10, so the result is 6 lines of 30
			// plus a 7th line holding the remaining 20 chars. The widened value stays in the
			// member and is used by later calls.
			while ( (completeLines > charsPerToolTipLine/3) && (charsPerToolTipLine < 120))
			{
				charsPerToolTipLine+=10;
				completeLines = completeString.length()/charsPerToolTipLine;
			}
			toolTipLines.append(html_begin);
			for ( int i=1 ; i <= completeLines ; i++ )
			{
				toolTipLines.append(html_blank);
				toolTipLines.append(completeString.substring((i-1)*charsPerToolTipLine,i*charsPerToolTipLine));
				if ( i<completeLines )
				{
					toolTipLines.append(html_br);
				}
			}
			// Leftover characters that do not fill a whole line go on one extra line.
			if ( completeString.length()%charsPerToolTipLine != 0 )
			{
				toolTipLines.append(html_br);
				toolTipLines.append(html_blank);
				toolTipLines.append(completeString.substring(completeLines*charsPerToolTipLine));
			}
			toolTipLines.append(html_end);
			completeString = toolTipLines.toString();
		}
		return completeString;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.
	 * 		swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		TableColumn tableColumn = table.getColumn(table.getColumnName(column));

		if (value == null)
		{
			this.setText(""); //$NON-NLS-1$
			this.setToolTipText(null);
			this.setIcon(null);
		}
		else
		{
			if (value instanceof JLabel)
			{
				JLabel label = (JLabel)value;
				this.setText(label.getText());
				this.setIcon(label.getIcon());
				this.setHorizontalAlignment(label.getHorizontalAlignment());
			}
			else
			{
				final String text = value.toString();
				String formattedText = this.removeNewLine(text);

				boolean isNumberOrTime = false;
				isNumberOrTime = ((value instanceof DecimalCounter)
						|| (value instanceof IntCounter)
						|| (value instanceof LongCounter)
						|| (value instanceof TODCounter)
						|| (value instanceof TimeData)
						|| (value instanceof Number)
						|| (N_C.equals(text)));
				if (!isNumberOrTime && value instanceof String) {
					isNumberOrTime = isNumber((String)value);
				}

				this.setText(formattedText);
				this.setIcon(null);

				//Set alignment.
				if (isNumberOrTime) {
					this.setHorizontalAlignment(SwingConstants.TRAILING);
				} else {
					this.setHorizontalAlignment(SwingConstants.LEADING);
				}
			}

			// This runs after setText so the preferred width reflects the new text; getToolTipText
			// returns null when the text fits, which clears the tooltip.
			this.setToolTipText(
					this.getLineBrokenHTMLString(
							this.getToolTipText(value,
									tableColumn.getWidth(),
									this.getPreferredSize().width)));
			// The superclass sets a focus or no-focus border on every call, so the padding border
			// has to be applied again after it; null values keep the superclass border.
			this.setBorder(EMPTY_BORDER);
		}

		return this;
	}

	/**
	 * The whole string must parse: "125" counts as a number, "125 MB" does not. PARSER is shared
	 * by all instances, and NumberFormat is not thread-safe.
	 */
	private boolean isNumber(String s) {
		boolean result = false;
		String t = s.trim();
		if (t.length() > 0) {
			ParsePosition p = new ParsePosition(0);
			CommonTableCellRenderer.PARSER.parse(t, p);
			//setParseIntegerOnly(false) -> parse will parse longer substrings from the string
			result = p.getIndex()==t.length();
		}
		return result;
	}

	protected String getToolTipText(Object cellValue, int columnWidth, int requiredWidth){
		String toolTip = null;

		if (requiredWidth > columnWidth){
			if (cellValue instanceof JLabel){
				JLabel label = (JLabel)cellValue;
				toolTip = label.getToolTipText();
			} else {
				final String text = cellValue.toString();
				toolTip = this.removeNewLine(text);
			}
		}

		return toolTip;
	}

	/**
	 * Only '\n' is replaced with a blank; a null value becomes an empty string.
	 */
	protected String removeNewLine(String value)
	{
		String result;
		if (value == null) {
			result = ""; //$NON-NLS-1$
		} else {
			StringBuffer sb = new StringBuffer(value);
			for (int c=0; c<sb.length(); c++) {
				if (sb.charAt(c) == '\n') {
					sb.setCharAt(c, ' ');
				}
			}
			result = sb.toString();
		}
		return result;
	}


	/**
	 * Sets the chars per tool tip line.
	 * @param charsPerToolTipLine The chars per tool tip line to set.
	 */
	public void setCharsPerToolTipLine(int charsPerToolTipLine)
	{
		this.charsPerToolTipLine = charsPerToolTipLine;
	}
}
