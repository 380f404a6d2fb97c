package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;

/**
 * The Class handles the export of a <b>graphical chart</b> element to HTML-code.
 */
public final class HTMLGraphic implements HTMLCell
{
    private String className;

    private int firstPositionY;

    private HTMLExporter htmlExporter;

    private int lastPositionY;

    private SnapshotGraphic snapshotGraphic;

    private int tabulator;

    /**
     * The standard-constructor, it gets the exporter that creates this entity.
     *
     * @param htmlExporter the exporter
     */
    public HTMLGraphic(HTMLExporter htmlExporter)
    {
        // initialize with illegal values
        this.firstPositionY = Integer.MAX_VALUE;
        // MAX_VALUE and -1 mark "not laid out yet": the first position is above the last until
        // adjustLayout runs.
        this.lastPositionY = -1;

        this.htmlExporter = htmlExporter;
    }

    /**
     * Store the coordinates (y) of the graphic for later sorting. Also handle the indentation
     *
     * @throws PMInternalException if the component is null
     *
     */
    public void adjustLayout() throws PMInternalException
    {
        // check that the component is valid.
        if (this.snapshotGraphic == null) // if null, fire exception
        {
            // setElement must be called before adjustLayout.
            throw new PMInternalException("HTMLExporter -> " + getClassName() + ".adjustLayout(): Graphic to be adjusted is null"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Spans from the print position to position plus height, e.g. y 100 and height 250 give
        // 100 to 350.
        this.firstPositionY = this.snapshotGraphic.getYPosForPrint();
        this.lastPositionY = this.snapshotGraphic.getYPosForPrint() + this.snapshotGraphic.getHeight();
        this.tabulator = this.snapshotGraphic.getTabulator();
    }

    /**
     * Creates an image-file
     *
     * @param graphic the stored <code>SnapshotGraphic</code>
     * @throws IOException
     */
    private  String createImageFile(SnapshotGraphic graphic) throws IOException
    {
        // Each call writes a new PNG file, so repeated exports create new images.
        return HTMLExportUtilities.createChartImageFile(graphic.getChart());
    }

    /**
     * Exports the store <code>SnapshotGrahic</code> onto the specified output target stream.
     * 
     * @param target the {@code ExportStream}
     * @throws IOException
     * @throws PMInternalException if the component is null
     * @see HTMLCell#export(ExportStream)
     */
    public void export(ExportStream target) throws IOException, PMInternalException
    {
        // check that the component is valid.
        if (this.snapshotGraphic == null) // if null, fire exception
        {
            // setElement must be called before export.
            throw new PMInternalException("HTMLExporter -> " + getClassName() + ".export(): Graphic to be exported is null"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Create a nested Table ...
        target.println("      <TABLE " + ((htmlExporter.hasTableBorder()) ? "BORDERCOLOR=#ff00ff BORDER=1" : "") + " !--" + getClassName() + ": " + "Inner TABLE" + "-->"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        // export a description
        String graphicsString = exportDescription(target);
        // export the graphic
        exportGraphic(target, graphicsString);
        // Table_end
        target.println("      </TABLE !--" + getClassName() + ": " + "Inner table DONE" + "-->"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    }

    /**
     * exports the graphic description
     * 
     * @param target the {@code ExportStream}
     * @throws IOException
     */
    private String exportDescription(ExportStream target) throws IOException
    {
        // export the graphic description
        String graphicDescription = this.snapshotGraphic.getHeaderLabelForConfiguration();
        //If we have a value: Add it
        if (graphicDescription != null)
        {
            target.println("       <TR !--" + getClassName() + ": " + "A graphics Description" + "-->"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            // An indentation cell is written only for a positive tabulator, holding one TAB_STRING
            // per step.
            if (this.tabulator > 0)
            {
                target.print("         <TD NOWRAP>");
                for (int nTabPos = 0; nTabPos < this.tabulator; nTabPos++)
                {
                    target.print(HTMLExporter.TAB_STRING);
                }
                target.println("</TD>"); //$NON-NLS-1$
            }

            target.println("         <TD NOWRAP>"); //$NON-NLS-1$ //$NON-NLS-2$
            target.print("         <B> <!--" + getClassName() + ": " + "A graphics Description" + "-->" + graphicDescription); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            target.println("         </TD>"); //$NON-NLS-1$
            target.println("       </TR !--" + getClassName() + ": " + "A graphics Description DONE" + "-->"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
        // Returned for use as the image alt text. A null description is returned as an empty
        // string.
        return (graphicDescription != null) ? graphicDescription : ""; //$NON-NLS-1$
    }
    
    /**
     * Exports the graphic
     * 
     * @param target the {@code ExportStream}
     * @throws IOException
     */
    private void exportGraphic(ExportStream target, String description) throws IOException
    {
        // The image is written to disk before its row is emitted, and the link is the bare file
        // name.
        String imageLink = createImageFile(this.snapshotGraphic);
        if (imageLink != null)
        {
            target.println("       <TR !--" + getClassName() + ": " + "The graphic" + "-->"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            if (this.tabulator > 0)
            {
                target.print("         <TD NOWRAP>"); //$NON-NLS-1$
                for (int nTabPos = 0; nTabPos < this.tabulator; nTabPos++)
                {
                    target.print(HTMLExporter.TAB_STRING);
                }
                target.println("</TD>"); //$NON-NLS-1$
            }

            target.println("        <TD NOWRAP>"); //$NON-NLS-1$        
            // <img src="../images/x.gif">
            target.println("         <!--" + getClassName() + ": " + "--><img src=\"" + imageLink + "\" alt=\"" + description + "\" BORDER=1>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 

            target.println("        </TD>"); //$NON-NLS-1$
            target.println("       </TR !--" + getClassName() + ": " + "The graphic DONE" + "-->"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        // no graphic available, ignore silently
    }

    /**
     * Returns the currently used classname - read only for debugging
     *
     * @return {@code String} the currently used class name
     */
    private String getClassName()
    {
        // Computed once and cached, e.g. "HTMLGraphic". It is empty if name parsing fails.
        if (this.className == null)
        {
            try
            {
                this.className = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1); //$NON-NLS-1$
            }
            catch (Exception e)
            {
                this.className = ""; //$NON-NLS-1$
            }
        }
        return this.className;
    }

    /**
     * Returns the first stored Y-position
     *
     * @return {@code int} first stored Y-position
     */
    public int getFirstPositionY()
    {
        return this.firstPositionY;
    }

    /**
     * Returns the last stored Y-position
     *
     * @return {@code int} last stored Y-position
     */
    public int getLastPositionY()
    {
        return this.lastPositionY;
    }

    /**
     * Stores the <code>snapshotGraphic</code>
     *
     * @param aComponent the <code>SnapshotGraphic</code>
     * @throws PMInternalException if the passed in component is <code>null</code> or not a <code>SnapshotGraphic</code>.
     * @see HTMLCell#setElement(PrintableComponent)
     */
    public void setElement(PrintableComponent aComponent) throws PMInternalException
    {
        // Accepts only a SnapshotGraphic, and null is rejected with the same message.
        if (aComponent == null || !(aComponent instanceof SnapshotGraphic))
        {
            String message = "HTMLExporter -> " + getClassName() + ".setElement: Wrong component type or null"; //$NON-NLS-1$ //$NON-NLS-2$
            throw new PMInternalException(message);
        }
        this.snapshotGraphic = (SnapshotGraphic) aComponent;
    }
}
