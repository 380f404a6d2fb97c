package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import javax.swing.JPanel;

/**
 * <p>HTMLExporter objects allow the export of the panels of an OLM-Application to HTML files. For exporting, the 
 * <code>export()</code> method has to be called with OLM-panels. If all panels to export belong to ONE engine/page,
 * exporter will try to adjust the size of the column members.</p>
 * 
 */
public class HTMLExporter {

	/**
	 * Read once when the class loads, so changing the system property later has no effect on
	 * exporters created afterwards. Any value other than "on" (in any letter case) leaves borders
	 * off.
	 */
	private static boolean m_bTableHasBorder = getInitialTableBorder();

	/**
	 * With borders on, these padding strings are visible markers so filler cells show up in the
	 * output. Otherwise they render as blank space or nothing.
	 */
	protected final String TAB_STRING = m_bTableHasBorder ? "_" : "&nbsp;&nbsp;";
	protected final String PMSPACE_STRING = m_bTableHasBorder ? "PMSpace<BR>" : "<BR>";
	protected final String EMPTY_STRING = m_bTableHasBorder ? "XxX" : "";
	protected final int PAGE_HEADER_HEIGHT = 3;
	protected final int TABLE_HEADER_BACKGROUND = 0xCCCCCC;
	/**
	 * Stays at -1 until export() runs. Any value that is not positive is replaced by the default
	 * before pages are laid out.
	 */
	private int m_nCounterValueHeight = -1;
	private final int MAX_COMPONENT_HEIGHT_DEFAULT = 21;
	private boolean m_bSuppressHtmlHeader = false;
	private ExportStream m_targetStream = null;
	private boolean isUTF8Stream;
	private TableExportSettings m_theTableExportSettings = null;
	private String m_strTitle = null;
	private boolean accessibilityMode;
	
	/**
	 * Creates an HTMLExporter object for the specified <code>OutputStream</code>.
	 * 
	 * 
	 * @param stream
	 *            Stream to export data to
	 */
	public HTMLExporter(OutputStream stream) {
		super();
		initialize(stream, null);
	}

	/**
	 * Creates an HTMLExporter object for the specified <code>OutputStream</code>. 
	 * 
	 * 
	 * @param stream
	 *            Stream to export data to
	 * @param strTitle
	 *            The title of the HTML page
	 */
	public HTMLExporter(OutputStream stream, String strTitle) {
		super();
		initialize(stream, strTitle);
	}

	/**
	 * Creates an HTMLExporter object for the specified <code>Writer</code>. 
	 * 
	 * 
	 * @param writer
	 *            Writer to export data to
	 */
	public HTMLExporter(Writer writer) {
		super();
		initialize(writer, null);
	}

	/**
	 * Creates an HTMLExporter object for the specified <code>Writer</code>. 
	 * 
	 * 
	 * @param writer
	 *            Writer to export data to
	 * @param strTitle
	 *            The title of the HTML page
	 */
	public HTMLExporter(Writer writer, String strTitle) {
		super();
		initialize(writer, strTitle);
	}

	/**
	 * Sets a flag to split the table in columns that can be printed without some of the subsequent columns on 
	 * the left side of the page. The valid data and the column descriptions are replicated on the right side of the
	 * page to show the correct assignments.
	 * 
	 * @param bEnable
	 *            true means to split the data table to fit the page width
	 */
	public void enablePrintableColumns(boolean bEnable) {

		getTableExportSettings().enablePrintableColumns(bEnable);
	}

	/**
	 * Sets a flag to replicate the row descriptions on the right side of the 
	 * data table instead of moving the columns of the first table on the right side.
	 * 
	 * @param bEnable
	 *            true means to split the data table to fit the page width
	 */
	public void enablePrintableRows(boolean bEnable) {

		getTableExportSettings().enablePrintableRows(bEnable);
	}

	/**
	 * Sets a flag to split the table<br/>
	 * - after a fixed number of columns <br/>
	 * - if enablePrintableRows is turned on   
	 * 
	 * @param bEnable
	 *            the split flag passed to the table export settings
	 */
	public void enableSplitAfterColumns(boolean bEnable) {

		getTableExportSettings().enableSplitAfterColumns(bEnable);
	}

	/**
	 * <p/>
	 * Exports the data of OLM-panels as contained in argument container to 
	 * writer the HTMLExporter object was previously initialized with.
	 * <p/>
	 * 
	 * @param container
	 *            the array of JPanels to export
	 * @param descriptions
	 *            the array of panel names
	 * @throws IOException
	 * @throws PMInternalException
	 * 
	 */
	public void export(JPanel[] container, String[] descriptions) throws IOException, PMInternalException {

		Component[] all = null;
		int iNumberOfComponents = -1;
		Component theComponent = null;
		HTMLPage thePage = null;
		String strClassName = "";
		String strPanelDescription = null;

		// The class name only labels messages and HTML comments; if it cannot be obtained, the
		// label stays "".
		try {
			strClassName = getClass().getName();
			strClassName = strClassName.substring(strClassName.lastIndexOf(".") + 1);
		} catch (Exception e) {
		}

		// A null array or a null panel aborts the export before any HTML is written.
		if (null == container) {
			throw new PMInternalException("HTMLExporter -> " + strClassName + ".export: Cannot export \"null\"");
		}

		for (int iActualPanel = 0; (iActualPanel < container.length) && (m_nCounterValueHeight < 0); iActualPanel++) {

			if (null == container[iActualPanel]) {
				throw new PMInternalException("HTMLExporter -> " + strClassName + ".export: Cannot export \"null\"");
			} else {
				all = container[iActualPanel].getComponents();

				for (int iActualComponent = all.length - 1; (iActualComponent >= 0) && (m_nCounterValueHeight < 0); iActualComponent--) {

					theComponent = all[iActualComponent];

					if (theComponent instanceof CounterValue) {

						m_nCounterValueHeight = (theComponent.getHeight());
					}
				}
			}
		}
		//
		// Make sure, all values are >0 to prevent trouble with exporter logic!
		//
		if (m_nCounterValueHeight <= 0) {
			m_nCounterValueHeight = MAX_COMPONENT_HEIGHT_DEFAULT;
		}
		//
		// ---
		//
		TraceRouter.println(64L, 3, getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1) + ".export(): "
				+ "CounterValueHeight = " + m_nCounterValueHeight);
		//
		// ---
		//
		
		if (!m_bSuppressHtmlHeader) {
			m_targetStream.println("<HTML !--" + strClassName + ": " + "HTML starts" + "-->");
			m_targetStream.println(" <HEAD>");
			if (null != m_strTitle) {
				m_targetStream.println("  <TITLE>");
				m_targetStream.println("   " + m_strTitle);
				m_targetStream.println("  </TITLE>");
			}
			// The charset declaration is written only when this object built its own UTF-8 writer.
			// For a caller-supplied Writer the encoding is unknown.
			if (isUTF8Stream) {
				m_targetStream.println("  <META http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">");
			}
			m_targetStream.println(" </HEAD>");
			m_targetStream.println(" <BODY !--" + strClassName + ": " + "Body starts" + "-->");
		}
		for (int iActualPanel = 0; iActualPanel < container.length; iActualPanel++) {

			
			if (null == container[iActualPanel]) {
				throw new PMInternalException("HTMLExporter -> " + strClassName + ".export: Cannot export \"null\"");
			} else {
				iNumberOfComponents = container[iActualPanel].getComponentCount();
				all = container[iActualPanel].getComponents();

				// When there are fewer descriptions than panels, the remaining panels get null and
				// are exported without a header table.
				strPanelDescription = descriptions.length > iActualPanel ? descriptions[iActualPanel] : null;

				thePage = new HTMLPage(this, all, iNumberOfComponents, strPanelDescription);

				if (null == thePage) {
					throw new PMInternalException("HTMLExporter -> " + strClassName + ".export: Cannot export \"null\"");
				} else {
					// adjustLayout must run before export, because it inserts the top padding that
					// aligns the columns.
					thePage.adjustLayout();
					thePage.export(m_targetStream);
				}
			}
		}

		if (!m_bSuppressHtmlHeader) {
			m_targetStream.println(" </BODY !--" + strClassName + ": " + "Body DONE" + "-->");
			m_targetStream.println("</HTML !--" + strClassName + ": " + "HTML DONE" + "-->");
		}

		// The stream is flushed but never closed here; the caller keeps ownership of the
		// underlying stream or writer.
		m_targetStream.flush();
	}

	/**
	 * <p/>
	 * Exports the data of OLM-panel as contained in argument container to writer
	 * the HTMLExporter object was previously initialized with.
	 * <p/>
	 * 
	 * @param container
	 *            The JPanel to export
	 * @param strHeader
	 *            The title of the OLM panel
	 * @throws IOException
	 * @throws PMInternalException
	 */
	public void export(JPanel container, String strHeader) throws IOException, PMInternalException {

		JPanel[] containerArray = { container };
		String[] descriptionArray = { strHeader };

		export(containerArray, descriptionArray);
	}

	/**
	 * Only labels, counter values and call areas have text; any other component type throws.
	 */
	protected String getComponentString(Component theComponent) throws PMInternalException {

		if (theComponent instanceof DescriptionLabel) {

			return ((DescriptionLabel) theComponent).getText();
		} else if (theComponent instanceof CounterValue) {

			return ((CounterValue) theComponent).getData();
		} else if (theComponent instanceof LayoutEngine.CallArea) {

			return ((LayoutEngine.CallArea) theComponent).toHTMLString();
		}
		throw new PMInternalException("HTMLExporter.getDimension:  Unknown component-type");
	}

	protected int getCounterValueHeight() {
		return m_nCounterValueHeight;
	}

	/**
	 * Only labels and counter values have a dimension; any other component type throws.
	 */
	protected int getDimension(Component theComponent) throws PMInternalException {

		if (theComponent instanceof DescriptionLabel) {

			return ((DescriptionLabel) theComponent).getDimension();
		} else if (theComponent instanceof CounterValue) {

			return ((CounterValue) theComponent).getDimension();
		}
		throw new PMInternalException("HTMLExporter.getDimension:  Unknown component-type");
	}

	private static boolean getInitialTableBorder() {

		boolean bTableHasBorder = false;

		// Any failure while reading the property, such as a SecurityException, leaves borders off.
		try {
			if ((null != System.getProperty("debug.htmlexporter.tableborder")) && (System.getProperty("debug.htmlexporter.tableborder").equalsIgnoreCase("on"))) {
				bTableHasBorder = true;
			}
		} catch (Exception e) {
		}

		return bTableHasBorder;
	}

	/**
	 * Get current TableExportSettings
	 * 
	 * @return TableExportSettings
	 */
	protected TableExportSettings getTableExportSettings() {
		// Created lazily with defaults. Passing null to setTableExportSettings makes the next call
		// create a fresh default.
		if (m_theTableExportSettings == null) {
			m_theTableExportSettings = new TableExportSettings(); // default
		}
		return m_theTableExportSettings;
	}

	protected boolean hasTableBorder() {
		return m_bTableHasBorder;
	}

	private void initialize(OutputStream stream, String s) {

		OutputStreamWriter streamwriter;
		// If UTF-8 is not available, the platform default encoding is used and the charset META
		// tag is not written.
		try {
			streamwriter = new OutputStreamWriter(stream, "UTF-8");
			isUTF8Stream = true;
		} catch (UnsupportedEncodingException e) {
			streamwriter = new OutputStreamWriter(stream);
			isUTF8Stream = false;
		}
		m_targetStream = new ExportStream(streamwriter);
		m_strTitle = s;
		setMode();
	}

	private void initialize(Writer writer, String s) {
		// The encoding of a caller-supplied Writer is unknown, so no charset is declared.
		isUTF8Stream = false;
		m_targetStream = new ExportStream(writer);
		m_strTitle = s;
		setMode();
	}

	protected boolean isAccessibilityMode() {
		return accessibilityMode;
	}

	/**
	 * Component types other than labels and counter values are never matrix elements.
	 */
	protected boolean isMatrixElement(Component theComponent) {

		if (theComponent instanceof DescriptionLabel) {

			return ((DescriptionLabel) theComponent).isMatrixElement();
		} else if (theComponent instanceof CounterValue) {

			return ((CounterValue) theComponent).isMatrixElement();
		}
		return false;
	}

	private void setAccessibilityMode(boolean accessibilityMode) {
		this.accessibilityMode = accessibilityMode;
	}

	/**
	 * Accessibility mode is on if the system property db2pm.olm.accessibility is set to anything but NONE.
	 */
	private void setMode() {

		boolean bAccessibility = false;

		// Read for every instance at construction. An empty value also turns accessibility on;
		// only "NONE" in any letter case turns it off.
		try {
			String strProperty = System.getProperty("db2pm.olm.accessibility");
			if (strProperty != null && !strProperty.toUpperCase().equals("NONE")) {
				bAccessibility = true;
			}
		} catch (Exception e) {
		}

		setAccessibilityMode(bAccessibility);
	}

	/**
	 * Sets the number of printable columns in the table export settings
	 * 
	 * @param iColumns
	 */
	public void setNumberOfPrintableColumns(int iColumns) {
		getTableExportSettings().setNumberOfPrintableColumns(iColumns);
	}

	/**
	 * Sets the maximum number of rows to export in one table. If the number of rows for one exported panel exceeds
	 * this number of rows, the exported panel will be split in two parts, of which the first part contains the maximum
	 * number of rows and the second part contains the remaining rows. 
	 * The parts are side by side at the same page. The row headers are not part of the number of visible rows!
	 * 
	 * @param iRows without header
	 */
	public void setNumberOfPrintableRows(int iRows) {
		getTableExportSettings().setNumberOfPrintableRows(iRows);
	}

	/**
	 * Sets a fixed number of columns before the table is split<br/>
	 * - ignored if enablePrintableColumns is turned on    
	 * 
	 * @param iColumns without number of columns in the column header
	 */
	public void setSplitAfterColumns(int iColumns) {
		getTableExportSettings().setSplitAfterColumns(iColumns);
	}
	
	/**
	 * Set current TableExportSettings
	 * 
	 * @param tableExportSettings
	 */
	public void setTableExportSettings(TableExportSettings tableExportSettings) {
		m_theTableExportSettings = tableExportSettings;
	}

	public void setTitle(String title) {
		m_strTitle = title;
	}

}
