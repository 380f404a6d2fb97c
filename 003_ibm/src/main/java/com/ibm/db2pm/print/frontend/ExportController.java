/*
 * Exports one or more printable panels as HTML and shows the result in a viewer window.
 * exportPanels asks the user for table settings and page scope through a dialog, unless test mode
 * is on. It stores the panels, descriptions, index and title in fields, then connects a piped
 * writer to a piped reader. An exporter thread writes HTML into the writer while a viewer thread
 * reads the reader and displays it; both read the fields set before they were started. exportPanel
 * wraps a single panel and forbids choosing several panels for that one call. In test mode the
 * table settings and page scope come from the setters instead of the dialog.
 */
package com.ibm.db2pm.print.frontend;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.exporter.HTMLExporter;
import com.ibm.db2pm.services.exporter.TableExportSettings;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.html.LinkActivationListener;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.File;
import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

public class ExportController
{
    // Static Section
    protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    protected PMFrame m_frameOwner = null;

    /**
     * The panels, descriptions and index of the latest export, shared with the exporter thread
     * that reads them after exportPanels has returned.
     */
    protected PrintablePanel[] m_thePanels = null;
    protected String[] m_theDescriptions = null;
    protected int m_nCurrentPanel = 0;
    /**
     * Passed to the dialog; it is false only while exportPanel runs, and the finally block
     * restores it even if the export throws.
     */
    protected boolean m_bMultiplePanelsAllowed = true;

    protected TableExportSettings m_tableSettings = null;
    /**
     * When true, every panel is exported under DEFAULT_TITLE; when false, only m_nCurrentPanel is
     * exported under its own description.
     */
    protected boolean m_bPrintAllPages = false;
    protected String m_strViewerTitle = null;

    protected final String DEFAULT_TITLE = resNLSB1.getString("PRINT_DEFAULTTITLE");

    /**
     * When true, exportPanels skips the dialog and keeps whatever m_tableSettings and
     * m_bPrintAllPages the setters left.
     */
    private boolean testMode = false;

    /**
     * Holds the thread started by the latest exportPanels call and stays null until the first
     * export; getExporterThread returns it.
     */
    private Thread exporterThread = null;

    public ExportController(PMFrame owner)
    {
        m_frameOwner = owner;
    }

    // Single Page Export
    public void exportPanel(PrintablePanel thePanel, String theDescription)
    throws PMInternalException
    {
        // Multiple panels are disallowed only for this export, then allowed again.
        m_bMultiplePanelsAllowed = false;

        PrintablePanel[] thePanels = { thePanel };
        String[] theDescriptions = { theDescription };

        try
        {
            exportPanels(thePanels, theDescriptions, 0);
        }
        finally
        {
            m_bMultiplePanelsAllowed = true;
        }
    }

    // Multiple Pages Export
    public void exportPanels(PrintablePanel[] thePanels,
    String[] theDescriptions,
    int nCurrentPanel) throws PMInternalException
    {
      if(!this.testMode)
      {
        ExportDialog dlgExport = new ExportDialog(m_frameOwner);
        dlgExport.setMultiblePanelsAllowed(m_bMultiplePanelsAllowed);
        dlgExport.show();

        // On cancel, no field is changed and no thread is started, so the state of the previous
        // export stays as it was.
        if (!dlgExport.userConfirmed())
        {
          return;
        }
        else
        {
          m_tableSettings = dlgExport.getTableSettings();
          m_bPrintAllPages = dlgExport.isAllPagesSelected();
        }
      }

        // Set internal variables
        m_thePanels = thePanels;
        m_theDescriptions = theDescriptions;
        m_nCurrentPanel = nCurrentPanel;
        // The title is set on every export. With
        // a single page, nCurrentPanel must be a valid index into theDescriptions.
        m_strViewerTitle = m_bPrintAllPages ? DEFAULT_TITLE : theDescriptions[nCurrentPanel];

        // The trace reads theDescriptions[nCurrentPanel] even when all pages are exported, so the
        // index must be valid in both modes. Example output: "ExportController.exportPanels():
        // CurrentPanel #0, Description = ...".
        TraceRouter.println(TraceRouter.FRAMEWORK,
        TraceRouter.TRACE,
        getClass().getName().substring(
        getClass().getName().lastIndexOf(".") + 1)
        + ".exportPanels(): "
        + "CurrentPanel #" + nCurrentPanel +
        ", Description = " + theDescriptions[nCurrentPanel] +
        "Processing " + (m_bPrintAllPages ? "all" : "current") +
          " panel(s)");

        try
        {
            // The exporter writes HTML into the pipe, the viewer reads it from the other end
            PipedWriter source = new PipedWriter();
            // The reader is connected to the writer here, and an IOException from this step is
            // rethrown as a PMInternalException carrying only its message.
            PipedReader target = new PipedReader(source);

            // Both threads must run at the same time, because PipedWriter blocks once the pipe
            // buffer is full until the reader side consumes data.
            exporterThread = new ExporterThread(source);
            exporterThread.start();

            ViewerThread viewerThread = new ViewerThread(target);
            viewerThread.start();
        }
        catch (IOException e)
        {
            PMInternalException ie = new PMInternalException(e.getMessage());
            throw(ie);
        }
    }

    /**
     * Forwards the exception to the owning frame
     * @param exception The exception which occurred
     */
    protected void handleException(Exception exception)
    {
        // Only the message is kept; the original exception type and its stack trace are not passed
        // to the frame.
        PMInternalException ie = new PMInternalException(exception.getMessage());
        m_frameOwner.handleExceptionPublic(ie);
    }

    /**
     * Does nothing.
     * @param exception The throwable which occurred
     */
    protected void handleException(Throwable exception)
    {
        return;
    }

    private class HyperlinkHandler implements LinkActivationListener
    {
        public void linkActivated(URL url)
        {
            // Returns without doing anything whether or not a URL is given.
            if (url != null)
            {
                // links are not followed
                return;
            }
        }
    }

    private class ViewerThread extends Thread
    {
        private Reader m_streamSource = null;

        public ViewerThread(Reader source)
        {
            super();

            m_streamSource = source;
        }

        public void run()
        {
            // Falls back to DEFAULT_TITLE when the title field is null, for example when the
            // chosen description was null.
            if (m_strViewerTitle != null)
            {
                HTMLView.displayFile(m_streamSource, m_strViewerTitle);
            }
            else
            {
                HTMLView.displayFile(m_streamSource, DEFAULT_TITLE);
            }
        }
    }

    private class ExporterThread extends Thread
    {
        private Writer m_streamTarget = null;

        public ExporterThread(Writer target)
        {
            super();

            m_streamTarget = target;
        }

        public void run()
        {
            try
            {
                HTMLExporter aExporter = new HTMLExporter(m_streamTarget);

                aExporter.setTableExportSettings(m_tableSettings);
                aExporter.setTitle(m_strViewerTitle);

                // The same m_bPrintAllPages flag that chose the viewer title chooses the export
                // scope here, so the title and the content stay consistent.
                if (m_bPrintAllPages)
                {
                    aExporter.export(m_thePanels, m_theDescriptions);
                }
                else
                {
                    aExporter.export(m_thePanels[m_nCurrentPanel],
                    m_theDescriptions[m_nCurrentPanel]);
                }
            }
            catch (IOException e)
            {
                handleException(e);
            }
            catch (PMInternalException ie)
            {
                handleException(ie);
            }
            finally
            {
                // Closing the writer in finally tells the viewer's reader that the stream has
                // ended, even when the export failed partway through.
                try
                {
                    m_streamTarget.close();
                }
                catch (IOException e)
                {
                    handleException(e);
                }
            }
        }
    }

    private class HTMLFileFilter extends FileFilter
    {
        public boolean accept(File f)
        {
            // The name is lowercased and trimmed, so "Report.HTM " is accepted; directories are
            // accepted as well, which keeps folders visible for navigation.
            String name = NLSUtilities.toLowerCase(f.getName()).trim();

            if (f.isDirectory()
            || name.endsWith(".html")
            || name.endsWith(".htm"))
            {
                return true;
            }
            return false;
        }

        public String getDescription()
        {
            return resNLSB1.getString("PRINT_HTMLDESCRIPTION");
        }
    }

    /**
     * Must be called before exportPanels to take effect for that export.
     */
    public void setTestMode(boolean testMode)
    {
      this.testMode = testMode;
    }

    /**
     * Marks if all the saved panels shall be exported.
     * @param bPrintAllPages  true -> all panels will be exported.
     */
    public void setM_bPrintAllPages(boolean bPrintAllPages)
    {
      this.m_bPrintAllPages = bPrintAllPages;
    }

    /**
     * exportPanels overwrites this field with its nCurrentPanel argument on every call.
     */
    public void setM_nCurrentPanel(int currentPanel)
    {
      m_nCurrentPanel = currentPanel;
    }

    /**
     * Sets the settings for the exported panels.
     * @param tableExportSettings The settings for the exported panels.
     */
    public void setTableExportSettings(TableExportSettings tableExportSettings)
    {
      this.m_tableSettings = tableExportSettings;
    }

    /**
     * Gets the settings for the to be exported panels.
     * @return The settings of the to be exported panels.
     */
    public TableExportSettings getTableExportSettings()
    {
      return m_tableSettings;
    }

    public Thread getExporterThread()
    {
      return exporterThread;
    }
}
