package com.ibm.db2pm.print.frontend;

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

import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class ExportController {

  /* ============================================================================ */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * Directories are accepted so the chooser can navigate. Names are lowercased first, so ".HTML"
   * also matches.
   */
  private static class HTMLFileFilter extends FileFilter {
    private HTMLFileFilter() {
      super();
    }
    public boolean accept(File f) {
      String strFilename = f.getName().toLowerCase().trim();
      return ((f.isDirectory())
        || (strFilename.endsWith(".html"))
        || (strFilename.endsWith(".htm")));
    }
    public String getDescription() {
      return resNLSB1.getString("PRINT_HTMLDESCRIPTION");
    }
  } // private static class HTMLFileFilter

  private class HyperlinkHandler implements LinkActivationListener {
    public void linkActivated(URL urlSelectedHyperlink) {
    } // public void linkActivated()
  } // private class HyperlinkHandler implements LinkActivationListener

  // Writes the HTML export of the panels into the pipe
  private class ExporterThread extends Thread {
    private Writer m_streamTarget = null;
    public ExporterThread(Writer streamTarget) {
      super();
      m_streamTarget = streamTarget;
    } // public ExporterThread(streamTarget)
    public void run() {
      try {
        HTMLExporter exporter = new HTMLExporter(m_streamTarget);

        // These fields are set in exportPanels before start() is called, which makes them visible
        // to this thread.
        exporter.setTableExportSettings(m_tableSettings);

        exporter.setTitle(m_strViewerTitle);

        // When only the current page is wanted, m_nCurrentPanel must be a valid index into both
        // arrays.
        if(m_bPrintAllPages)
          exporter.export(m_thePanels, m_theDescriptions);
        else
          exporter.export(m_thePanels[m_nCurrentPanel], m_theDescriptions[m_nCurrentPanel]);
        m_streamTarget.close();
      } // try
      catch(IOException ioe) {
        // handle exception
        handleException(ioe);
      } // catch(IOException ioe)
      catch(PMInternalException pmie) {
        // handle exception
        handleException(pmie);
      } // catch(PMInternalException pmie)
    } // public void run()
  } // private class ExporterThread extends Thread

  // Displays the HTML read from the pipe
  private class ViewerThread extends Thread {
    private Reader m_streamSource = null;
    public ViewerThread(Reader streamSource) {
      super();
      m_streamSource = streamSource;
    } // public ViewerThread(streamSource)
    public void run() {
      if(null != m_strViewerTitle) {
        HTMLView.displayFile(m_streamSource, m_strViewerTitle);
      } // if
      else {
        HTMLView.displayFile(m_streamSource, DEFAULT_TITLE);
      } // if..else
    } // public void run()
  } // private class ViewerThread extends Thread

  private PMFrame m_frameOwner = null;

  private JPanel m_thePanels[] = null;
  private String m_theDescriptions[] = null;
  private int m_nCurrentPanel = 0;

  /**
   * exportPanel sets this to false only while its own export dialog is shown, then sets it back
   * to true.
   */
  private boolean m_bMultiplePanelsAllowed = true;

  private TableExportSettings m_tableSettings = null;

  private boolean m_bPrintAllPages = false;

  private String m_strViewerTitle = null;
  private boolean m_bViewerTitleSet = false;
  private final String DEFAULT_TITLE = resNLSB1.getString("PRINT_DEFAULTTITLE");

  /* ============================================================================ */
  public ExportController(PMFrame frameOwner) {
    super();
    m_frameOwner = frameOwner;
  } // public ExportController(frameOwner)

  /* ============================================================================ */
  public void exportPanel(JPanel thePanel, String theDescription) throws PMInternalException {
    // default is TRUE
    m_bMultiplePanelsAllowed = false;
    try {
      exportPanels(new JPanel[] {thePanel}, new String[] {theDescription}, 0);
    } finally {
      m_bMultiplePanelsAllowed = true;
    }
  } // public void exportPanel(thePanel, theDescription)

  /* ============================================================================ */
  public void exportPanels(JPanel thePanels[], String theDescriptions[], int nCurrentPanel)
    throws PMInternalException {
    ExportDialog dlg = new ExportDialog(m_frameOwner);

    dlg.setMultiblePanelsAllowed(m_bMultiplePanelsAllowed);

    dlg.show();

    // If the user cancels, the method returns before any member is changed, so the previous
    // settings stay in place.
    if(!dlg.userConfirmed())
      return;

    m_tableSettings = dlg.getTableSettings();

    m_bPrintAllPages = dlg.isAllPagesSelected();

    // store data in members
    m_thePanels = thePanels;
    m_theDescriptions = theDescriptions;
    m_nCurrentPanel = nCurrentPanel;

    // default title: use description or default title
    if(!m_bViewerTitleSet)
      m_strViewerTitle = m_bPrintAllPages ? DEFAULT_TITLE : theDescriptions[nCurrentPanel];

    // This strips the package from the class name, so
    // "com.ibm.db2pm.print.frontend.ExportController" becomes "ExportController". The current
    // description is read even when all pages are exported.
    TraceRouter.println(64L, 3,
      /* get Classname without package */
       getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1)
       + ".exportPanels(): "
       + "CurrentPanel #" + nCurrentPanel
       + ", Description = " + theDescriptions[nCurrentPanel]
       + "Processing " + (m_bPrintAllPages ? "all" : "current") + " panel(s)");

    try {
      // The writer and reader must run on separate threads, because a PipedWriter blocks when its
      // buffer is full and a single thread would deadlock. The method returns without waiting for
      // either thread.
      PipedWriter streamTarget = new PipedWriter();
      PipedReader streamSource = new PipedReader(streamTarget);

      Thread thrdExporter = new ExporterThread(streamTarget);
      thrdExporter.start();

      Thread thrdViewer = new ViewerThread(streamSource);
      thrdViewer.start();
    } // try
    catch(IOException ioe) {
      // Only the message is kept, so the original stack trace is lost.
      throw new PMInternalException(ioe.getMessage());
    } // catch(IOException ioe)
  } // public void exportPanels(thePanels, theDescriptions, nCurrentPanel)

  /* ============================================================================ */
  private void handleException(Exception e) {
    // This needs a non-null owner frame, since errors are reported through it from the exporter
    // thread.
    PMInternalException pmie = new PMInternalException(e.getMessage());
    m_frameOwner.handleExceptionPublic(pmie);
  } // private void handleException(e)

  /* ============================================================================ */
  private void handleException(Throwable e) {
  } // private void handleException(e)

  /* ============================================================================ */
  /**
   * Sets the title for viewing the HTML representation of the panels
   */
  public void setViewerTitle(String strViewerTitle) {
    m_strViewerTitle = strViewerTitle;
    m_bViewerTitleSet = (null != strViewerTitle);
  } // public void setViewerTitle(strViewerTitle)
}
