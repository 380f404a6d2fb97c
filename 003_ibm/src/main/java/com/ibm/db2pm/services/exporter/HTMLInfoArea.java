package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.elements.InfoArea;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;

/**
 * Class to export the InfoArea element to HTML code.
 *
 */
class HTMLInfoArea implements HTMLCell
{
    private InfoArea   m_infoArea         = null;
    private HTMLExporter m_theExporter     = null;
    /**
     * Both positions stay 0 until adjustLayout runs.
     */
    private int          m_firstPositionY  = 0;
    private int          m_lastPositionY   = 0;

    protected HTMLInfoArea(HTMLExporter theExporter)
    {
        // Store the Exporter, to be able to get information
        m_theExporter = theExporter;
    }

    /**
     * Store the y-coordinates of the InfoArea for later sorting.
     *
     */
    public void adjustLayout() throws  PMInternalException
    {
        // setElement must have stored an area first, or this fails with NullPointerException.
        int spaceDifferenceHeight = HTMLExporter.SPACE_HEIGHT_DIFFERENCE;

        m_firstPositionY = m_infoArea.getYPosForPrint();
        // The last position is shortened by SPACE_HEIGHT_DIFFERENCE, e.g. y 50 and height 100 give
        // 50 to 129.
        m_lastPositionY  = m_infoArea.getYPosForPrint() + m_infoArea.getHeight()-spaceDifferenceHeight;
    }

    /**
     * Exports the contained <code>InfoArea</code> onto the specified output stream.
     *
     * @param target the output stream to write to
     *
     * @exception   IOException     if writing to the stream fails
     *
     */
    // Exports contained Component to stream
    public void export(ExportStream target) throws IOException, PMInternalException
    {
        target.println("<!-- Output of HTMLInfoArea -->"); 

        target.println("<br><table bgcolor=#FFFFE1>");
        target.println("<tr><td>");
        // The header text is always written, inserted into the page as is.
        target.println(m_infoArea.getHeaderText());
        target.println("</td></tr>");

        // the content is only exported when the info area is expanded
        if(m_infoArea.isExpanded())
        {
            target.println("<tr><td>");
            target.println(m_infoArea.getContentText());
            target.println("</td></tr>");
        }
        target.println("</table><br>");
    }

    /**
     * Returns the first stored Y-position
     *
     * @return first stored Y-position
     *
     */
    public int getFirstPositionY()
    {
        return m_firstPositionY;
    }

    /**
     * Returns the last stored Y-position
     *
     * @return last stored Y-position
     *
     */
    public int getLastPositionY()
    {
        return m_lastPositionY;
    }

    /**
     * Stores the given <code>PrintableComponent</code>
     *
     * @param    comp    The <code>InfoArea</code> to store/identify this entity
     *
     */
    // Stores the given Component
    public void setElement(PrintableComponent comp) throws PMInternalException
    {
        // Any other component type throws ClassCastException here. Null is stored and fails only
        // later.
        m_infoArea = (InfoArea) comp;
    }
}
