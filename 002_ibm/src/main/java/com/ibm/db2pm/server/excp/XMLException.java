package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.util.UtilServices;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * Description: All services for XML document generation and writing
 * </p>
 */
public class XMLException {
	
	  /**
	   * Copyright string
	   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	private static final String NEWLINE = System.getProperty("line.separator");
	
	/**
	 * The only two values the building constructor accepts for the root's type attribute.
	 */
	public static final String EXCEPTION_TYPE_EVENT = "event";
	public static final String EXCEPTION_TYPE_THRESHOLD = "threshold";
	
	public static final String ELEMENT_ROOT = "PEException";
	public static final String ELEMENT_PRODUCTINFO = "product_info";
	public static final String ELEMENT_MONITORED_INSTANCE = "monitored_instance";
	
	public static final String ATTRIBUTE_TYPE = "type";
	public static final String ATTRIBUTE_TIMESTAMP = "timestamp";
	
	public static final String ATTRIBUTE_PRODUCT = "product";
	public static final String ATTRIBUTE_VERSION = "version";
	public static final String ATTRIBUTE_PLATFORM = "platform";
	
	public static final String ATTRIBUTE_NODE_NAME = "node_name";
	public static final String ATTRIBUTE_INSTANCE_ALIAS = "instance_alias";
	public static final String ATTRIBUTE_HOST_NAME = "host_name";
	public static final String ATTRIBUTE_PORT_NUMBER = "port_number";
	public static final String ATTRIBUTE_OPERATING_SYSTEM = "operating_system";
	public static final String ATTRIBUTE_DB2_VERSION = "db2_version";
	public static final String ATTRIBUTE_INSTANCE_NAME = "instance_name";

	  /**
	   * The factory and builder are set by either constructor; doc is replaced by each load;
	   * transformer stays null until the first save or print.
	   */
	  private DocumentBuilderFactory dbf = null;
	  private DocumentBuilder db = null;
	  private Document doc = null;
	  private Transformer transformer = null;
	  
	  /**
	   * Written as an XML comment ahead of the root element of every newly built document.
	   */
	  private final static String copyrightText = 
		"*******************************************"+NEWLINE+
	  	"* Licensed Materials - Property of Example Corp"+NEWLINE+
	  	"* 5724-F89 F724-F90                        "+NEWLINE+
		"* (C) Copyright Example Corp 2003, 2005.   "+NEWLINE+
		"* All rights reserved.                     "+NEWLINE+
		"*******************************************";

	
	  /**
	   * exceptionType must be EXCEPTION_TYPE_EVENT or EXCEPTION_TYPE_THRESHOLD, otherwise an
	   * Exception is thrown before any document exists; a null type fails in equals with a
	   * NullPointerException.
	   */
	  public XMLException(String exceptionType,
	                      DBE_Instances instance) throws Exception{
		
		if(!exceptionType.equals(EXCEPTION_TYPE_EVENT) && !exceptionType.equals(EXCEPTION_TYPE_THRESHOLD)){
			throw new Exception("Invalid exception type: " + exceptionType);
		}
		
        this.dbf = newDocumentBuilderFactory();
        this.db = dbf.newDocumentBuilder();
        // The comment is appended before the root, so serialized output shows it above the
        // PEException element.
        this.doc = db.newDocument();

        //Adds the copyright as a comment
        this.doc.appendChild(doc.createComment(copyrightText));
        
        //Root element
        //Setting the type
        Element root = doc.createElement(ELEMENT_ROOT);
        setAttribute(root, ATTRIBUTE_TYPE, exceptionType);
        doc.appendChild(root);
        
        //Product information
        Element productInfo = doc.createElement(ELEMENT_PRODUCTINFO);
        // Product is the first entry of the product info array and version is the service level;
        // the helper drops either if it is null.
        setAttribute(productInfo, ATTRIBUTE_PRODUCT, UtilServices.getProductInfo()[0]);
        setAttribute(productInfo, ATTRIBUTE_VERSION, UtilServices.getServiceLevel());        
        // The JVM's os.name property with surrounding blanks trimmed.
        setAttribute(productInfo, ATTRIBUTE_PLATFORM, System.getProperty("os.name").trim());
        root.appendChild(productInfo);
        
        //Monitored instance information
        Element monitoredObject = doc.createElement(ELEMENT_MONITORED_INSTANCE);
        // Instance fields that are null leave their attribute out, because setAttribute skips null
        // values.
        setAttribute(monitoredObject, ATTRIBUTE_NODE_NAME, instance.getI_node_name());
        setAttribute(monitoredObject, ATTRIBUTE_INSTANCE_ALIAS, instance.getI_instance_name());
        //Note: the attribute host_name is optional
        //      it may not exist, so check before setting
        String hostName = instance.getI_host_name();
        //If an hostname is not defined
        //then use the current hostname for local instances
        if(hostName==null && instance.getI_local_instance().equalsIgnoreCase("Y")){
			// Only for local instances without a stored host name; a lookup failure propagates as
			// an exception. A name containing dots keeps only the part before the first dot, so
			// "a.b.c" becomes "a".
			hostName = InetAddress.getLocalHost().getHostName();
			if(hostName!=null){
			  int indx = hostName.indexOf(".");
			  if(indx >= 0){
				//Truncates the hostname, keeping only its first part
			    hostName = hostName.substring(0,indx);
			  }
			}
        }
		// Stays null for a remote instance without a stored host name, and the attribute is then
		// omitted.
		setAttribute(monitoredObject, ATTRIBUTE_HOST_NAME, hostName);
        // A port of 0 counts as not set and omits port_number; the port object is dereferenced
        // here, so it must not be null.
        if(instance.getI_port_number().intValue()!=0){
           setAttribute(monitoredObject, ATTRIBUTE_PORT_NUMBER, instance.getI_port_number().toString());
        }
        setAttribute(monitoredObject, ATTRIBUTE_OPERATING_SYSTEM, instance.getI_operating_system());
        setAttribute(monitoredObject, ATTRIBUTE_DB2_VERSION, instance.getI_db2_version());
        // instance_name comes from the server instance name, while instance_alias above comes from
        // the instance name field.
        setAttribute(monitoredObject, ATTRIBUTE_INSTANCE_NAME, instance.getI_server_instance_name());                
        root.appendChild(monitoredObject);
	  }

	  /**
	   * Loads an existing document instead of building one; no product or instance elements are
	   * added, and the file's own content is kept as parsed.
	   */
	  public XMLException(File file) throws Exception{
	    // A missing or unreadable file is rejected before any parsing, with a message naming the
	    // simple class name and the file.
	    if(file.exists() && file.canRead()){
	  	  this.dbf = newDocumentBuilderFactory();
		  this.db = dbf.newDocumentBuilder();
		  this.load(file);
		  Element root = doc.getDocumentElement();
		  // Any root tag other than PEException is rejected after parsing, so the loaded document
		  // is always of this format.
		  if(!root.getTagName().equals(ELEMENT_ROOT)){//invalid root element
			throw new Exception("Cannot instantiate "             //$NON-NLS-1$
				                + getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1)
				                + " from file \"" + file.getName() //$NON-NLS-1$
				                + "\", invalid root element \"" //$NON-NLS-1$
				                + root.getTagName()
				                + "\", element \"" + ELEMENT_ROOT + "\" expected."); //$NON-NLS-1$ //$NON-NLS-2$
		  }
		}else{                                     //file does not exist or isn't readable
		  throw new Exception("Cannot instantiate "   //$NON-NLS-1$
								+ getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1)
								+ " from file \""    //$NON-NLS-1$ 
								+ file.getName()+ "\", file does not exist or is not readable."); //$NON-NLS-1$
	    }
	  }

	  /**
	   * Creates a document builder factory that does not resolve external
	   * entities or external DTDs.
	   **/
	  private static DocumentBuilderFactory newDocumentBuilderFactory(){
		// A new factory per instance, so settings here never leak into other parsers.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try{
		  // All three features share one try: if one is unsupported, the calls after it are
		  // skipped and the parser keeps its defaults for those.
		  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		  factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}catch(ParserConfigurationException e){
		  //the parser does not support these features, keep its defaults
		}
		// These setters do not throw ParserConfigurationException, so they run whether or not the
		// features above were accepted; entity references stay as nodes rather than being
		// expanded.
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		return factory;
	  }

	  private Transformer getTransformer() throws TransformerConfigurationException{
	    if(transformer == null){
//		  Use the platform default XSLT engine 'Transformer'
		  Transformer transformer = TransformerFactory.newInstance().newTransformer();
		  transformer.setOutputProperty(OutputKeys.INDENT,"yes");
		  // Two spaces per nesting level, set through the xslt extension property key, because the
		  // standard INDENT key does not fix a width.
		  transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount","2");
		  transformer.setOutputProperty(OutputKeys.METHOD,"xml");
		  transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
		  this.transformer = transformer;
	    }
	    return transformer;
	  }

	  /**
	   * Loads a DOM Document from a file.
	   * 
	   **/
	  public void load(File file) throws Exception{
	    try{
          // A fresh builder from the configured factory parses each time; only SAX parse errors
          // are rewrapped with the class and file name, other errors such as I/O failures
          // propagate unchanged.
          this.doc = dbf.newDocumentBuilder().parse(file);
	    }catch(SAXParseException e){
		  throw new Exception("Cannot instantiate "                   //$NON-NLS-1$
								+ getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1)
								+ " from file \""    //$NON-NLS-1$ 
								+ file.getName()
								+ "\", reason: " //$NON-NLS-1$
								+ e.toString());
	    }
	  }
	  /**
	   * Loads a DOM Document from an input stream.
	   * 
	   **/
	  public void load(InputStream is) throws Exception{
	    try{
          // Same as the file variant, but the message cannot name a file; the stream is not closed
          // here, so the caller owns it.
          this.doc = dbf.newDocumentBuilder().parse(is);
	    }catch(SAXParseException e){
		  throw new Exception("Cannot instantiate "                   //$NON-NLS-1$
								+ getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1)
								+ " from input stream"    //$NON-NLS-1$ 
								+ ", reason: " //$NON-NLS-1$
								+ e.toString());
	    }
	  }

	  public void save(String filename) throws Exception{
	 	// Opened with append false, so an existing file is overwritten rather than extended.
	 	FileOutputStream fos = new FileOutputStream(filename, false);
	    BufferedOutputStream bos = new BufferedOutputStream(fos);
	    try{
		  transform(bos);
	    }finally{
		  // Closing the buffered stream flushes the buffered bytes and closes the file stream
		  // beneath it, even when the transform fails.
		  bos.close();
	    }
	  }

	  public void print() throws TransformerException{
		// Writes to standard output and leaves that stream open.
		transform(System.out);
	  }

	  private void transform(OutputStream os) throws TransformerException{
		DOMSource source = new DOMSource(this.doc);
		Result result = new StreamResult(os);
		// Serializes whatever doc currently holds, whether built by the constructor or replaced by
		// load.
		getTransformer().transform(source,result);
	  }

	  public Document getDocument(){
		// Returns the live document rather than a copy, which is how subclasses and callers add
		// content to it.
		return doc;
	  }

	  /**
	   * Sets an atrribute in the given element, if the element is not null and
	   * if the name and value parameters are not 'null'
	   * If one of the parameters is null then the attribute is not set
	   * 
	   **/
	  protected void setAttribute(Element element,   String name,   String value){
		if(element != null && name != null && value != null){
		  element.setAttribute(name, value);
		}
	  }

}
