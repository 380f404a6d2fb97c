/*
 * Builds, saves and reads back an XML report definition whose constraints element holds the
 * report's database, time range, partition filter and snapshot types as attributes. Each instance
 * parses a fixed template into its own document. setFileName and setConstraints fill the first
 * report and constraints elements, and exportXML writes a document to a file that getTargetFile
 * names from the current time. Reading goes the other way: getNodeList(File, String) parses a
 * saved file after skipping any bytes before the XML declaration, and isDefinitionFile and
 * convertDefinitionFiletoParameterHashMap build on it.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.PreprocessingStream2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DefinitionXMLHandler {
  /**
   * Parses the template at once; if that fails, the error is only traced and document stays null.
   */
  DefinitionXMLHandler(){
	  initXMLDefinitionRoot();
  }
	private DocumentBuilderFactory factory = null;
	private DocumentBuilder builder = null;
	private Document document = null;
	private Node rootXml = null;
	private Element dmTools = null;
	private static String NODE_NAME_REPORT = "report";
	private static String ATTRIBUTE_KEY_REPORT_NAME = "name";
	/**
	 * Template for every new definition: fixed root attributes around one definition, one report
	 * and one empty constraints element, which are the elements the setters fill.
	 */
	private static String DEFINITION_FILE_STRUCTURE = "<DMTools" + " version=\""+ "2.0"
      + "\" product=\"" + "PerformanceExpert" + "\" " +"productVersion=\""+ "2.2.0.1"
      + "\" platform=\"" + "UWO"+"\" " +"db=\""+ "DB2" +"\""
        +">"
        + "<definition> <report>"
        +"   <constraints>   </constraints>"
        + " </report>"
        + "</definition>"
        +"</DMTools>";
	private static String EXTENSION_XML = ".xml";
	private static String NODE_NAME_DEFINITION = "definition";
  	private static String NODE_NAME_CONSTRAINTS = "constraints";
  	private static String FILESEPARATOR = System.getProperty("file.separator");
  	// the order of the keys is also to be taken in processing the values
  	public static  String[] RELEVANT_PARAMETER_KEYS = {"DB_NAME", "TIME_FROM", "TIME_TO","FILTER_PARTITIONS","SNAPSHOTTYPES"};
  	/**
  	 * Parallel to RELEVANT_PARAMETER_KEYS and ATTRIBUTE_IS_DATE. Entry i names the attribute for
  	 * map key i, and the flag says whether that attribute holds epoch milliseconds, so a new
  	 * parameter must be added at the same position in all three arrays.
  	 */
  	public static String[]  ATTRIBUTE_KEYS_FOR_RELEVANT_PARAMETER_KEYS= {"database", "start", "end", "partitions","snapshottypes"};
  	public static boolean[] ATTRIBUTE_IS_DATE = { false, true, true, false, false};
  	/**
  	 * Positions in the parallel arrays; the reader compares against the TIME_FROM index to choose
  	 * how a date is rounded.
  	 */
  	public static int INDEX_PARAMETER_KEY_DATABASE_NAME = 0;
  	public static int INDEX_PARAMETER_KEY_TIME_FROM_AS_DATE = 1;
  	public static int INDEX_PARAMETER_KEY_TIME_TO_AS_DATE = 2;
  	public static int INDEX_PARAMETER_KEY_PARTITION_FILTER = 3;
  	public static int INDEX_PARAMETER_KEY_SNAPSHOTTYPES = 4;
	private void initXMLDefinitionRoot(){
		try{
			factory = DocumentBuilderFactory.newInstance();		 
			builder = factory.newDocumentBuilder();
			StringReader reader = new StringReader(DEFINITION_FILE_STRUCTURE);
			document = builder.parse(new InputSource(reader));
			rootXml = document.getDocumentElement();
		}
		catch(Exception e){
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR)){
				TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "failed in initXMLDefinitionRoot");
			}
		}
	}
	
	/**
	 * Only the first report element gets the name; if there is none, the call just leaves the
	 * trace from getNodeList.
	 */
	public void setFileName(String fileName){
		NodeList nodes = getNodeList(NODE_NAME_REPORT);
		if (nodes != null && nodes.getLength() > 0) {
			Element node = (Element) nodes.item(0);
			node.setAttribute(ATTRIBUTE_KEY_REPORT_NAME, fileName);
		}

	}
	/**
	 * Sets one attribute per key found in the map, in array order. A Date becomes its epoch
	 * milliseconds as decimal text, so 1.5 seconds after the epoch gives "1500", and any other
	 * value becomes its toString. Missing or null keys leave attributes untouched, so repeated
	 * calls add to earlier values rather than clearing them.
	 */
	public void setConstraints(HashMap parameters){
		NodeList nodes = getNodeList(NODE_NAME_CONSTRAINTS);
		if (nodes != null && nodes.getLength() > 0) {
			Element node = (Element) nodes.item(0);
			// the structure of this components depends on the RELEVANT_PARAMETER_KEYS
			Object parameterValue = null;
			String parameterKey = null;
			for (int  i =0; i< RELEVANT_PARAMETER_KEYS.length; i ++){
				parameterKey = RELEVANT_PARAMETER_KEYS[i];
				parameterValue = parameters.get(parameterKey);
				if (parameterValue != null){
					node.setAttribute(ATTRIBUTE_KEYS_FOR_RELEVANT_PARAMETER_KEYS[i], parameterValue instanceof Date?
							Long.toString(((Date)parameterValue).getTime()):
								parameterValue.toString());
				}	
			}
		}
	}
	/**
	 * Searches this instance's document, not a file; an empty result is traced but still returned,
	 * so callers check the length.
	 */
	private NodeList getNodeList(String tagName){
		NodeList nodes =   document.getElementsByTagName(tagName);
		if (nodes == null || nodes.getLength() == 0){
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR)){
				TraceRouter.println (TraceRouter.BPA, TraceRouter.ERROR,"internal error, no 'report' node in bpa xml definition document");					
			}
		}
		return nodes;
	}

	public Document getDocument() {
		return document;
	}
	public Node getRootXml() {
		return rootXml;
	}
	
	/**
	 * Names from the local clock as BPA-Dyymmdd-Thhmmss, with every part padded to two digits.
	 * 2000 is subtracted from the year and 1 is added to the month because Calendar months start
	 * at zero; 9:05:00 gives the T090500 part.
	 */
	private static String getReportBaseName(){
		 StringBuffer name = new StringBuffer ();
		 name = name.append("BPA-");
		 Calendar calendar = Calendar.getInstance();
		 int iYear = calendar.get(Calendar.YEAR)-2000;
		 int iMonth = calendar.get(Calendar.MONTH)+1;
		 int iDay = calendar.get(Calendar.DAY_OF_MONTH);
		 String sYear = new String(Integer.toString(iYear));
		 String sMonth = new String(Integer.toString(iMonth));
		 String sDay = new String(Integer.toString(iDay));
		 if (sYear.length() == 1) sYear = "0" + sYear;
		 if (sMonth.length() == 1) sMonth = "0" + sMonth;
		 if (sDay.length() == 1) sDay = "0" + sDay;
		 String datestamp = "D" +sYear+sMonth+sDay;
		 name = name.append(datestamp + "-");
		 int iHour = calendar.get(Calendar.HOUR_OF_DAY);
		 int iMinute = calendar.get(Calendar.MINUTE);
		 int iSecond = calendar.get(Calendar.SECOND);
		 String sHour = new String(Integer.toString(iHour));
		 String sMinute = new String(Integer.toString(iMinute));
		 String sSecond = new String(Integer.toString(iSecond));
		 if (sHour.length() == 1) sHour = "0" + sHour;
		 if (sMinute.length() == 1) sMinute = "0" + sMinute;
		 if (sSecond.length() == 1) sSecond = "0" + sSecond;
		 String timestamp = "T" +sHour+sMinute+ sSecond;
		 name = name.append (timestamp);
		return name.toString();
	}
	/**
	 * mkdir creates only the last level and its result is ignored, so a missing parent leaves no
	 * directory and raises no error.
	 */
	public static void generateDirectoryForDefinitionXml(File directory){
		if (!directory.exists())
			directory.mkdir();
	}
	/**
	 * Calls within the same second produce the same path and return the existing file; a failed
	 * creation is printed and the File is returned anyway.
	 */
	public static File getTargetFile(File directory){
		File target = new File( directory+ FILESEPARATOR+ getReportBaseName()+ DefinitionXMLHandler.EXTENSION_XML);
		if (!target.exists()){
			try {
				target.createNewFile();
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return target;
	
	}
	
  /**
   * Writes the whole given document, indented two spaces per level, over the file's contents; each
   * failure is traced or printed and none reaches the caller.
   */
  public static void exportXML(Element element, File fileForXMLReport, Document document) {
    try {
      TransformerFactory transformerFactory = TransformerFactory
          .newInstance();
      Transformer transformer = transformerFactory
          .newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT,"yes"); //  yes/no 
      transformer.setOutputProperty(OutputKeys.STANDALONE,"yes"); //  yes/no
      transformer.setOutputProperty(OutputKeys.METHOD,"xml"); // xml/text/html
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      DOMSource src = new DOMSource(document);
      FileOutputStream fos = new FileOutputStream(fileForXMLReport);
      StreamResult result = new StreamResult(fos);
      transformer.transform(src, result);
      fos.close();
    } 
    catch (TransformerConfigurationException tce) {
      if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR)) {
        TraceRouter.println(TraceRouter.BPA, TraceRouter.COMPLETE, "Transformer Factory error");
        if (tce != null)
          TraceRouter.println(TraceRouter.BPA, TraceRouter.COMPLETE, tce.getMessage());
      }
      Throwable e = tce.getException() != null ? tce.getException() : tce;
      e.printStackTrace();
    } 
    catch (TransformerException  tfe) {
      if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR)) {
        TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Transformation error");
        if (tfe != null)
          TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, tfe.getMessage());
      }
      Throwable e = tfe.getException() != null ? tfe.getException() : tfe;
      if (e != null)
        TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, e.getMessage());
    }
    catch (IOException ioe) {
      if (ioe != null)
        TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, ioe.getMessage());
    }
  }
  
  /**
   * Reverses setConstraints for the first constraints element of a file. hasAttribute is checked
   * because DOM getAttribute gives an empty string, not null, for a missing attribute. An
   * unreadable file or one without a constraints element yields an empty map.
   */
  public static HashMap convertDefinitionFiletoParameterHashMap(File file){
	  HashMap result = new HashMap(20);
	  NodeList nodeList = getNodeList(file, NODE_NAME_CONSTRAINTS);
	  if (nodeList != null && nodeList.getLength() > 0) {
	      Element constraints = (Element) nodeList.item(0);
	      int numberOfParameters = DefinitionXMLHandler.ATTRIBUTE_KEYS_FOR_RELEVANT_PARAMETER_KEYS.length;
    	  String value = null;
	      for  ( int i =0; i< numberOfParameters; i++){
	    	   value = constraints.getAttribute (ATTRIBUTE_KEYS_FOR_RELEVANT_PARAMETER_KEYS[i]);
	    	   if (value != null && constraints.hasAttribute(ATTRIBUTE_KEYS_FOR_RELEVANT_PARAMETER_KEYS[i])){
	    		   if(DefinitionXMLHandler.ATTRIBUTE_IS_DATE[i]){
	    			   // convert the data
	    			   long millis = 0;
	    			   // Dates are cut to whole seconds: the start keeps the first millisecond and
	    			   // the end is pushed to the last, so "1234567890123" gives 1234567890000 for
	    			   // TIME_FROM and 1234567890999 for TIME_TO.
	    			   if (i == DefinitionXMLHandler.INDEX_PARAMETER_KEY_TIME_FROM_AS_DATE)
	    				   millis = Long.valueOf(value).longValue()/1000*1000;
	    			   else
	    				   // extend to the whole second 999
	    				   millis = 999+ Long.valueOf(value).longValue()/1000*1000;
	    			   result.put(DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[i] ,
	    			   new Date(millis));
	    		   }
	    		   else{
	    			   result.put(DefinitionXMLHandler.RELEVANT_PARAMETER_KEYS[i] , value);
	    		   }
	    	   }
	      }
	      return result;
	  }
	  else
		  // since there was no val, the result is the empty map
		  return result;

  }
  /**
   * True when the file parses and contains a definition element anywhere; an unreadable or
   * unparsable file gives false.
   */
  public static boolean isDefinitionFile(File file){
	  NodeList nodeList = getNodeList(file, NODE_NAME_DEFINITION);
	  if (nodeList != null && nodeList.getLength() > 0)
		  return true;
	  else
		  return false;
  }
  /**
   * Parses the whole file on each call and returns matches in document order, or null when the
   * file cannot be opened or parsed; exceptions are printed, not thrown.
   */
  public static NodeList getNodeList(File file, String tagName){
		NodeList result = null;
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    try {
	      // do not resolve external entities or DTDs of the definition file
	      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    }
	    catch (ParserConfigurationException pce) {
	      // parser does not support these features
	    }
	    DocumentBuilder builder = null;
	    try {
	      builder = factory.newDocumentBuilder();
	      Document document = null;
	      // skip all chars in front of the XML declaration ('<?')
	      PreprocessingStream2 stream = new PreprocessingStream2(new FileInputStream(file.getPath()));
			// pos counts bytes read, so once '<' and then '?' have been seen it is the 1-based
			// position of the '?'. The loop also ends when read returns -1 at end of stream.
			int lastValue = 0;
			int currentValue = 0;
			int pos = 0;
			boolean found = false;
			while (!found && lastValue >= 0 && currentValue >= 0){
				currentValue = stream.read();
				pos ++;
				if (lastValue == '<' && currentValue == '?'){
					found = true;
					continue;
				}
				lastValue = currentValue;
			}
			stream.close();
			// Reopening and discarding pos-2 bytes leaves '<' as the next byte. With three bytes
			// before "<?xml", the '?' is byte 5 and 3 bytes are skipped; a file starting with "<?"
			// skips none, and one without a declaration is parsed from its start.
			stream = new PreprocessingStream2(new FileInputStream(file.getPath()));
			if (found && pos > 2){
				for (int skip = 0; skip < pos-2; skip++)
					stream.read();
			}
			document = builder.parse(stream);
	      if (document != null)
	        result = document.getElementsByTagName(tagName);
	    } 
	    catch (ParserConfigurationException pce) {
	      pce.printStackTrace();
	    }
	    catch (SAXException sax) {
	      sax.printStackTrace();
	    }
	    catch (IOException io) {
	      io.printStackTrace();
	    }
	    return result;
	  }

}
