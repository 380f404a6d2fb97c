package com.ibm.db2pm.services.model.xml;

import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.model.xmlnano.NanoParser;

import java.io.InputStream;
import java.io.Reader;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * This class implements a cover for all supported parsers.
 * It parses XML data into the internal tree format, using a
 * NanoParser unless another SAX parser has been set.
 */
public class ParserHandler {
  
  /**
   * When null, each parse creates its own NanoParser; a parser set here is reused by every call.
   */
  private Parser parserReference = null;

  public Parser getParserReference() {
    return parserReference;
  }

  /**
   * Start to parse a whole xml file. Reads data from the source and converts
   * the data to the XML internal format. No scanning for the XML start tag is
   * performed, where has the caller to take care for the right start.
   * 
   * @param is source to read data from into the XML internal format
   * @return Root object containing the parsed Data
   * @throws SAXException if parser runs in problems
   */
  private Root parse(InputSource is) throws SAXException {
    XMLTreeGenerator documentHandler = new XMLTreeGenerator();
    
    try {
    	Parser parser = null;
    	if (parserReference==null) {
    		parser = new NanoParser(); 
    	} else {
    		parser = parserReference;
    	}
    	// A set parser gets a new document handler on each call, so calls through it must not
    	// overlap.
    	parser.setDocumentHandler(documentHandler);
    	parser.parse(is);
    } catch (Exception e) {
      // Every failure, including a SAXException from the parser, is printed to stderr and rethrown
      // as a new SAXException holding only the message; the cause is not attached.
      e.printStackTrace();
      throw new SAXException(e.getMessage());
    }
    
    // The tree is built by the handler during parsing; this returns the root it collected.
    return documentHandler.getRootElement();
  }

  /**
   * Start to parse a whole xml file. Reads data from the stream and converts
   * the data to the XML internal format. No scanning for the XML start tag is
   * performed, where has the caller to take care for the right start.
   * 
   * @param stream stream to read data from into the XML internal format
   * @return Root object containing the parsed Data
   * @throws SAXException if parser runs in problems
   */
  public Root parseStream(InputStream stream) throws SAXException {
  	return parse(new InputSource(stream));
  }

  /**
   * Start to parse a whole xml file. Reads data from the stream and converts
   * the data to the XML internal format. No scanning for the XML start tag is
   * performed, where has the caller to take care for the right start.
   * 
   * @param stream stream to read data from into the XML internal format
   * @return Root object containing the parsed Data
   * @throws SAXException if parser runs in problems
   */
  public Root parseStream(Reader stream) throws SAXException {
  	return parse(new InputSource(stream));
  }

	public void setParserReference(Parser newParserReference) {
		this.parserReference = newParserReference;
	}

}
