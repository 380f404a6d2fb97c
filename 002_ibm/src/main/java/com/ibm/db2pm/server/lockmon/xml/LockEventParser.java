/*
 * Turns an XML lock event stream into a LockingEvent by running a SAX parser that feeds a
 * LockXmlHandler, which receives the tracer given at construction.
 */
package com.ibm.db2pm.server.lockmon.xml;

import com.ibm.db2pm.server.lockmon.to.LockingEvent;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class LockEventParser {
    private static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
            "5724-Y94\n" + //$NON-NLS-1$
            " Copyright IBM Corp. 2009 All Rights Reserved.\n" + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
            "disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
            "IBM Corp."; //$NON-NLS-1$

    private ITracer tracer = null;

    public LockEventParser( ITracer tracer ) {
        this.tracer = tracer ;
    }

    /**
     * A new handler is made on each call, so no parse state is shared between calls on the same
     * parser object.
     */
    public LockingEvent parse(InputStream eventInputStream) {
        LockXmlHandler handler = new LockXmlHandler( tracer );
        SAXParserFactory saxFactory = SAXParserFactory.newInstance();
        try {
            // do not resolve external entities or DTDs
            saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            // This feature name is specific to Apache parsers; if the factory rejects any of these
            // features, setFeature throws, no parser is created and the stream is never read.
            saxFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
            SAXParser parser = saxFactory.newSAXParser();
            parser.parse(eventInputStream, handler);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after any caught failure too, so callers get whatever the handler holds instead
        // of an exception.
        return handler.getResult();
    }
}
