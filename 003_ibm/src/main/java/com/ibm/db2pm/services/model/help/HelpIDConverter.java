/*
 * Builds a lookup table from help IDs to help page paths by parsing every ditamap file that
 * EclipseHelpUtilities finds when getInstance first creates the singleton. Each topicref href
 * yields one entry, and convertToEclipseHelp then only reads the table. Construction throws a
 * RuntimeException when no ditamap file is found.
 */
package com.ibm.db2pm.services.model.help;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HelpIDConverter {
	
    private static final String	TAG_TOPICREF	= "topicref"; //$NON-NLS-1$
    
    private static final String	ATTRIBUTE_HREF	= "href"; //$NON-NLS-1$

    /**
	 * the copyright message
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
    
	/**
	 * Maps lower-cased IDs such as olm_abc to page paths such as /p/topics/abc.htm, and is filled
	 * only during construction.
	 */
	private Map<String,String> entries = new HashMap<>( );
	
	/**
	 * the singleton instance of this class
	 */
	private static HelpIDConverter singleton = null;

	
	/**
	 * The constructor for the singleton
	 */
	private HelpIDConverter( )
	{
		initialize();
	} // singleton constructor
	
	/**
	 * @return the singleton instance, created on first use
	 */
	public static HelpIDConverter getInstance()
	{
		// Created lazily on the first call, so the first caller pays for scanning and parsing
		// every ditamap file.
		if( singleton == null )
			singleton = new HelpIDConverter( );
		
		return singleton;
	} // getInstance
	
	
	/**
	* converts the given id into an eclipse help ID
	 * @param helpID - the id
	 * @return the eclipse help id
	 */
	public String convertToEclipseHelp( String helpID  )
	{
		if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
		    TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL, "HelpIDConverter.convertToEclipseHelp( ) -> call");
		// Plain map lookup: the ID must already be in key form, and an unknown ID yields null.
		return entries.get( helpID );
	}
	
	/**
	 * reads the ditamap files and initializes the converter from that data
	 */
	private void initialize( )
	{
		if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL, "HelpIDConverter.initialize -> call");
		// Every file is parsed into the same map, so an ID seen in a later file overwrites the
		// earlier path.
		File [] ditaFiles = EclipseHelpUtilities.getDitamapFiles();
		
		// initialize the table from the given files
        if( ditaFiles != null && ditaFiles.length>0 )
            for( File f : ditaFiles )
                parseDitaFile( f );
        else
            throw new RuntimeException( "IEHS-ERROR: No *.ditamap files found." );
	}
	
	private void parseDitaFile( File ditaFile )
	{
		String dirName = ditaFile.getParentFile().getName();
		// The help prefix is the directory name up to its last underscore, so a directory abc_2
		// gives the prefix abc.
		int sepIndex = dirName.lastIndexOf('_');
		String helpPrefix = dirName.substring( 0, sepIndex );
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating( false );
        try
        {
			// Disables loading external DTDs and external entities, so parsing reads only the
			// ditamap file itself.
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db;
            Document doc;
		
			db = dbf.newDocumentBuilder();
			doc = db.parse( ditaFile );
			parseDocument( doc, helpPrefix );
		
		} catch (ParserConfigurationException e)
		{
			// A parse failure in one file is only traced; that file's entries are skipped and the
			// remaining files still load.
			TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, e);
		} catch (SAXException e)
		{
			TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, e);
		} catch (IOException e)
		{
			TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, e);
		}
	} // parseDitaFile

	private void parseDocument( Document doc, String helpPrefix )
	{
		if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL, "HelpIDConverter.parseDocument -> entry");
		if( doc != null )
		{
			NodeList elements = doc.getElementsByTagName( TAG_TOPICREF );
			for( int i=0; i<elements.getLength(); i++  )
			{
				Node node = elements.item(i);
				Node hrefNode = node.getAttributes().getNamedItem( ATTRIBUTE_HREF );
				String href = hrefNode.getNodeValue();
			
				// Takes the text between the last slash and the last .dita, so href
				// topics/abc.dita gives abc; without a slash the start index is 0.
				String idName = href.substring( href.lastIndexOf( '/' )+1, href.lastIndexOf( ".dita" ) ); //$NON-NLS-1$

				StringBuffer convert = new StringBuffer( 50 );
				convert.append( '/' ).append( helpPrefix ).append( '/' );
				// Drops everything after the last dot and appends .htm, so topics/abc.dita with
				// prefix p becomes /p/topics/abc.htm.
				convert.append(href.substring( 0, href.lastIndexOf( '.' )));
				convert.append( ".htm" ); //$NON-NLS-1$

				// The check is case-sensitive and runs before lower-casing, so abc becomes
				// olm_abc, olm_abc stays as it is, and OLM_abc ends up as olm_olm_abc.
				if( !idName.startsWith( "olm_" ) )
					idName = "olm_" + idName; //$NON-NLS-1$ //$NON-NLS-2$
				
				this.entries.put( NLSUtilities.toLowerCase(idName), convert.toString() );
			} // for loop
		} // doc not null
		else
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "HelpIDConverter.parseDocument -> doc is null");
		
		if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL, "HelpIDConverter.parseDocument -> exit");

	} // parseDocument
} // class
