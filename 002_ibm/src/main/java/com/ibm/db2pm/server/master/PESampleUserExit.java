/*
 * Command-line program that reads one XML document from standard input and saves it indented, in
 * UTF-8, to a new numbered file. An optional first argument names an existing directory for that
 * file and for the trace file. Each step is reported through trace, which prints to standard
 * output and writes a timestamped copy to the trace file.
 */
package com.ibm.db2pm.server.master;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Timestamp;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Sample PE user exit as Java application. It reads an XML document
 * from standard input and writes it indented to a file.
 * 
 * Parameters:
 *   Path used for traces and XML output document
 */
public class PESampleUserExit {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	
	// Class name
	private static final String CN = new PESampleUserExit().getClass().getName().substring(new PESampleUserExit().getClass().getName().lastIndexOf(".") + 1);
	
	private static final String XML_PREFIX = "PEException";
	private static final String XML_SUFFIX = ".xml";
	
	private static PrintWriter traceWriter = null;
	
	
	private static void trace(String msg) {
	
		System.out.println(msg);
				
		if (traceWriter == null) {
			try {
				// CN is the simple class name, so this file is PESampleUserExit.trc in the working
				// directory. It opens only when main has not opened its own trace file, e.g. when
				// the path argument is rejected.
				FileOutputStream traceOut = new FileOutputStream(CN + ".trc");
						
				traceWriter = new PrintWriter(traceOut, true);
			}
			catch (Exception e) 
				{}
		}
	
		if (traceWriter != null)
			traceWriter.println("[" + new java.sql.Timestamp(System.currentTimeMillis()).toString() + "] " + msg);
	}

public static void main(String args[]) {
	
	BufferedOutputStream bos = null;
	Document doc = null;		
		
	try {
		String path = "";
		
		// With no argument the path stays empty, so both files land in the working directory.
		// Otherwise the directory must exist, and it gets a trailing separator so plain
		// concatenation builds file paths.
		if (args.length > 0) {
				
			// Extract path
			path = args[0];
			
			// Ensure existenz of path
			if (!new File(path).exists())
				throw new Exception("The path '" + path + "' does not exist.");
			
			// Add file separator
			if (!path.endsWith(File.separator))
				path += File.separator;
		}
	
		FileOutputStream traceOut = new FileOutputStream(path + CN + ".trc");
		traceWriter = new PrintWriter(traceOut, true);
			
		trace ("Starting sample PE user exit '" + Thread.currentThread().getName() + "' ...");
			
		// Test whether we have to create a new name
		String xmlFilename = path + XML_PREFIX + XML_SUFFIX;
		int i=1;
			
		// Picks the first unused name: PEException.xml, then PEException2.xml, PEException3.xml
		// and so on, since i is pre-incremented from 1.
		while (new File(xmlFilename).exists())
			xmlFilename = path + XML_PREFIX + (++i) + XML_SUFFIX;
			
		trace ("Path for xml output: '" + new File(xmlFilename).getAbsolutePath() + "'");
	
		// Create FileOutputStream
		FileOutputStream xmlOut = new FileOutputStream(xmlFilename);
	
		// Parsing XML output from standard input and transform it to a nice format
		try {
			// The output file already exists at this point, so a parse or transform error leaves
			// it in place, possibly empty.
			trace ("Parsing XML document from STDIN ...");
		
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();							
			// Do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External general and parameter entities are both disabled. A parser that rejects
			// these features ends in the catch below, where it is traced as a parsing error.
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
					
			// Using standard input for document
			doc = dbf.newDocumentBuilder().parse(System.in);
				
			trace ("Parsing successfully completed.");
				
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Requests two spaces per nesting level on top of INDENT.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			
				// Source
				DOMSource source = new DOMSource(doc);
				
				// Output
				trace ("Transforming XML document to output file " + xmlFilename + " ...");
				
				bos = new BufferedOutputStream(xmlOut);	
    			Result result = new StreamResult(bos);
    	
				transformer.transform(source,result);
					
				trace ("Transformation successfully completed.");
		}
		catch (Exception e) {
			trace ("Error parsing XML document from STDIN, reason: " + e.toString());	
		}
		finally {
			// Closing the buffered stream also closes xmlOut; otherwise xmlOut is closed directly.
			if (bos != null)
				bos.close();
			else
				xmlOut.close();
		}
		
		trace ("Sample PE user exit successfully completed.");
		
		if (traceWriter!=null) 
			traceWriter.close();
	}
	catch (Exception e) {
			
		trace("[" + new java.sql.Timestamp(System.currentTimeMillis()).toString() + "] " + "Test user exit error, reason: " + e.toString());
	}
}

}
