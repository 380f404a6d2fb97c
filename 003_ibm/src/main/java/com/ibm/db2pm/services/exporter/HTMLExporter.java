package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableMatrixComponent;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.application.pwh.PwhHistoryDisplay;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

// This class exports a panel-information to a HTML-file
public class HTMLExporter
{
    // Shall we have a border to display the structure of the table ?
    private static boolean m_bTableHasBorder = getInitialTableBorder();

    // The Tab-String
    protected static final String TAB_STRING = (m_bTableHasBorder ? "_" : "&nbsp;&nbsp;");
    // Empty PM-Space string
    protected static final String PMSPACE_STRING = (m_bTableHasBorder ? "PMSpace<BR>" : "<BR>");
    // Content used for empty cells
    protected static final String EMPTY_STRING = (m_bTableHasBorder ? "XxX" : "");

    // The used initial height in the HTML-header
    protected static final int PAGE_HEADER_HEIGHT = 3;
    // The used table-header background color
    protected static final int TABLE_HEADER_BACKGROUND = 0xCCCCCC;

    /**
     * this attribute can be used to suppress the HTML header (head, body, ...)
     * This enables the user to call export several times, to export more than one
     * panel to the same file/stream.
     */
    private boolean m_bSuppressHtmlHeader = false;

    /**
     * hint to modify the space difference
     */
    public static final int SPACE_HEIGHT_DIFFERENCE = 21;
    
    // The Stream, the HTML-page will be written to
    private ExportStream m_targetStream = null;
    // Is the stream UTF-8 or only regular HTML default ?
    private boolean isUTF8Stream;

    // The settings for how to export tables
    private TableExportSettings m_theTableExportSettings = null;

    // The optional title of the HTML page
    private String m_strTitle = null;

    /** This is a flag to decide, whether accessibility mode is set or not. */
    private boolean accessibilityMode;

    // The constructor, using an OutputStream
    public HTMLExporter(OutputStream stream)
    {
        // Initialize
        initialize(stream, null);
    }

    // The constructor, using an OutputStream and a title for the HTML page
    public HTMLExporter(OutputStream stream, String strTitle)
    {
        // Initialize
        initialize(stream, strTitle);
    }

    // The constructor, using a Writer
    public HTMLExporter(Writer stream)
    {
        // Initialize
        initialize(stream, null);
    }

    // The constructor, using a Writer and a title for the HTML page
    public HTMLExporter(Writer stream, String strTitle)
    {
        // Initialize
        initialize(stream, strTitle);
    }

    // enables/disables the printing of only certain columns
    public void enablePrintableColumns(boolean bEnable)
    {
        // Creates default table settings on first use if none were set.
        getTableExportSettings().enablePrintableColumns(bEnable);
    }
    // enables/disables the printing of only certain rows
    public void enablePrintableRows(boolean bEnable)
    {
        getTableExportSettings().enablePrintableRows(bEnable);
    }
    // enables/disables the splitting of the table after certain columns
    public void enableSplitAfterColumns(boolean bEnable)
    {
        getTableExportSettings().enableSplitAfterColumns(bEnable);
    }

    /**
     * The export-method will produce HTML-code to the stream
     *
     * @param    thePanels        The panels to export
     * @param    theDescriptions  The descriptions of the panels
     *
     * @exception   IOException     if writing to the stream fails
     * @exception   PMInternalException  if the panel array or one of its panels was null
     *
     */
    // Exports the array of panels+description to the stream defined in the constructor
    public void export(PrintablePanel[] thePanels, String[] theDescriptions) throws  IOException, PMInternalException
    {
        String strThis = null;

        try
        {
            // Gives the simple name of the runtime class, e.g. "HTMLExporter", or the subclass
            // name. It is used only inside HTML comments and messages.
            strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
        }
        catch(Exception e)
        {
            strThis = "";
        }


        // Does the user want to export nothing ?
        if (thePanels == null)
        {
            // A null array is rejected before anything is written.
            throw new PMInternalException("HTMLExporter -> " + strThis + ".export: Cannot export \"null\"");
        }

        //
        // Generate some HTML
        //
        if (m_bSuppressHtmlHeader == false)
        {
            // Head and body tags are written only when not suppressed. This lets several export
            // calls share one stream.
            m_targetStream.println("<HTML !--" + strThis + ": " + "HTML starts" + "-->");
            // Create the HEAD of the HTML-page
            m_targetStream.println(" <HEAD>");
            m_targetStream.println("  <META http-equiv=\"Content-Style-Type\" content=\"text/css;charset=UTF-8\">");
            if (m_strTitle != null)
            {
                m_targetStream.println("  <TITLE>");
                m_targetStream.println("   " + m_strTitle);
                m_targetStream.println("  </TITLE>");
            }
            // The charset meta is written only for the OutputStream path. A Writer's encoding is
            // unknown here.
            if (isUTF8Stream)
            {
                m_targetStream.println("  <META http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">");
            }
            m_targetStream.println(" </HEAD>");

            // Create the Body of the HTML-page
            m_targetStream.println(" <BODY !--" + strThis + ": " + "Body starts" + "-->");
        }
        for(int nCount = 0; nCount < thePanels.length; nCount++)
        {
            // A null panel throws after the earlier panels have already been written to the
            // stream.
            if(thePanels[nCount] == null)
            {
                throw new PMInternalException("HTMLExporter -> " + strThis + ".export: Cannot export \"null\"");
            }
            // Missing descriptions become null. A null description array throws
            // NullPointerException.
            String strDescription = (theDescriptions.length > nCount) ? theDescriptions[nCount] : null;
            IHtmlPage aPage= null;
            // History displays get their own page type. Every other panel is exported from its
            // printable components.
            if(thePanels[nCount].getPanel() instanceof PwhHistoryDisplay)
            {
                aPage = new PwhHistoryHTMLPage(this,thePanels[nCount].getPanel(), strDescription);
            }
            else
            {
                PrintableComponent[] allComponents = thePanels[nCount].getPrintableComponents();
                int nComponentCount = allComponents.length;
                aPage = new HTMLPage(this, allComponents, nComponentCount, strDescription);
            }
            // adjust the Layout
            aPage.adjustLayout();
            // do the export
            aPage.export(m_targetStream);
        }
        // Finish the HTML-Document.
        if (m_bSuppressHtmlHeader == false)
        {
            m_targetStream.println(" </BODY !--" + strThis + ": " + "Body DONE" + "-->");
            m_targetStream.println("</HTML !--" + strThis + ": " + "HTML DONE" + "-->");
        }
        // Flushes but never closes: the stream stays owned by the caller, so further exports can
        // append.
        m_targetStream.flush();
    }

    // Exports one panel with one description
    public void export(PrintablePanel thePanel, String strDescription) throws IOException, PMInternalException
    {
        // Wraps the single panel so the array export does all the work.
        PrintablePanel[] thePanels = { thePanel };
        String[] theDescriptions = { strDescription };

        // We just let the multiple-export do the work
        export(thePanels, theDescriptions);
    }

    // Returns the Dimension-Value of the given component
    protected int getDimension(PrintableComponent aComponent) throws PMInternalException
    {
        // Only matrix components have a dimension. Every other type throws.
        if (aComponent instanceof PrintableMatrixComponent)
            return ((PrintableMatrixComponent)aComponent).getDimension();

        throw new PMInternalException("HTMLExporter.getDimension:  Unknown component-type");
    }

    // Initial Table Border:
    // Use a System property
    private static boolean getInitialTableBorder()
    {
        // Read once at class initialization. The tab, space and empty-cell strings are fixed from
        // it too. "on" in any case enables borders; any other value, or an exception while
        // reading, leaves them off.
        try
        {
            if ((System.getProperty("debug.htmlexporter.tableborder") != null) &&
                (System.getProperty("debug.htmlexporter.tableborder").equalsIgnoreCase("on")))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            ; /* nop */
        }
        return false;
    }

    // Get the TableExportSettings
    protected TableExportSettings getTableExportSettings()
    {
        // Lazily created. After setTableExportSettings(null), a fresh default is created here.
        if (m_theTableExportSettings == null)
            m_theTableExportSettings = new TableExportSettings();

        return m_theTableExportSettings;
    }

    // Has the table a border ?
    protected boolean hasTableBorder()
    {
        // Use flag
        return m_bTableHasBorder;
    }

    // Internal initialization with OutputStream
    private void initialize(OutputStream stream, String strTitle)
    {
        // UTF-8 support is required on every Java platform, so the default-encoding fallback is
        // not expected to run.
        OutputStreamWriter osw;
        
        // Does the stream support UTF-8 ?
        try
        {
            // Create a UTF-8 OutputStreamWriter
            osw = new OutputStreamWriter(stream, "UTF-8");
            isUTF8Stream = true;
        }
        catch (UnsupportedEncodingException uee)
        {
            // nope, use the default like a simple Writer
            osw = new OutputStreamWriter(stream);
            isUTF8Stream = false;
        }

        m_targetStream = new ExportStream(osw);
        m_strTitle   = strTitle;
        setMode();
    }

    // Internal initialization with Writer
    private void initialize(Writer stream, String strTitle)
    {
        // A Writer already does its own encoding, so no UTF-8 charset meta is written.
        isUTF8Stream = false;
        m_targetStream = new ExportStream(stream);
        m_strTitle   = strTitle;
        setMode();
    }

    // get the mode of this process
    protected boolean isAccessibilityMode()
    {
    	return accessibilityMode;
    }
    // Checks whether the given component is a matrix element
    protected boolean isMatrixElement(PrintableComponent aComponent)
    {
        // Only these two types are checked. Any other component counts as not a matrix element.
        if (aComponent instanceof DescriptionLabel)
            return ((DescriptionLabel)aComponent).isMatrixElement();
        if (aComponent instanceof CounterValue)
            return ((CounterValue)aComponent).isMatrixElement();
        return false;
    }

    // sets the mode of this process
    private void setAccessibilityMode(boolean access)
    {
    	this.accessibilityMode = access;
    }

    private void setMode()
    {
    	boolean access = false;

        try
        {
        	// Read per instance. Any value other than "NONE", compared case-insensitively, turns
        	// accessibility on. An unset property or an exception leaves it off.
        	String mode = System.getProperty("db2pm.olm.accessibility");
        	if (mode != null)
        	{
        		if (!NLSUtilities.toUpperCase(mode).equals("NONE"))
        		{
        			access = true;
        		}
        	}
        }
        catch(Exception e)
        {
            /* nop */
        }

        this.setAccessibilityMode(access);
    }
    // Sets the number of printable columns
    public void setNumberOfPrintableColumns(int nColumns)
    {
        getTableExportSettings().setNumberOfPrintableColumns(nColumns);
    }
    // Sets the number of printable rows
    public void setNumberOfPrintableRows(int nRows)
    {
        getTableExportSettings().setNumberOfPrintableRows(nRows);
    }
    // Sets the number of columns after which to split the table, row-by-row
    public void setSplitAfterColumns(int nColumns)
    {
        getTableExportSettings().setSplitAfterColumns(nColumns);
    }
    // Set new TableExportSettings
    public void setTableExportSettings(TableExportSettings newTableExportSettings)
    {
        // Null is accepted; default settings are recreated on the next access.
        m_theTableExportSettings = newTableExportSettings;
    }

    // Allows to change the title
    public void setTitle(String strTitle)
    {
        m_strTitle = strTitle;
    }
}
