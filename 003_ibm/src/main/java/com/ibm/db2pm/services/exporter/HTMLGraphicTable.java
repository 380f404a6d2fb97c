/*
 * Fills the HTMLCell role for a graphic-table element but produces no HTML: the constructor and
 * all five interface methods throw UnsupportedOperationException. The only constructor throws, so
 * no instance can exist, not even through a subclass, whose constructor must call it. IOException
 * and PMInternalException are declared but never thrown, and the unchecked exception passes
 * through callers that catch only those.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;

/**
 * Export of a graphicTable-element to HTML-code is not supported;
 * all operations throw an <code>UnsupportedOperationException</code>.
 *
 */
@Deprecated
public class HTMLGraphicTable implements HTMLCell
{
    // Copyright FIELD
    private static final String  COPYRIGHT = "Licensed Materials - Property of Sample Software\n" + //$NON-NLS-1$
                                             "5724-F89\n" + //$NON-NLS-1$
                                             "5724-F90\n" + //$NON-NLS-1$
                                             "5655-J49\n" + //$NON-NLS-1$
                                             "5655-J50\n" + //$NON-NLS-1$
                                             "5697-H82\n\n" + //$NON-NLS-1$
                                             "(C) Copyright Sample Software 1985, 2009.\n"; //$NON-NLS-1$

    public HTMLGraphicTable(HTMLExporter theExporter)
    {
        throw new UnsupportedOperationException();
    }

    public void adjustLayout() throws  PMInternalException
    {
        throw new UnsupportedOperationException();
    }

    public void export(ExportStream target) throws IOException, PMInternalException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * No placeholder position is returned, so sorting cells by Y-position fails here rather than
     * getting a value.
     */
    public int getFirstPositionY()
    {
        throw new UnsupportedOperationException();
    }

    public int getLastPositionY()
    {
        throw new UnsupportedOperationException();
    }

    public void setElement(PrintableComponent aComponent) throws PMInternalException
    {
        throw new UnsupportedOperationException();
    }

}
