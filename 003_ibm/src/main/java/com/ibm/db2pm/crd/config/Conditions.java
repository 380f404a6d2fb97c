package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Conditions is the panel to provide a framework that has some features in common with 
 * the CRD conditions GUI pane.
 * 
 */
public abstract class Conditions
  extends JPanel implements CRDConst
{
  /** Event Descriptive file */
  private Root aEventDoc = null;
  
  /** Performance Exception Descriptive file */
  private Root aXPerDoc = null;

  /** Copyright */
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2006";
  
  /**
   * Instantiates a new conditions panel, setting the default layout manager.
   * 
   */
  public Conditions(){
		// Only this constructor loads the XML documents.
		initXMLs();
  }


  /**
   * Instantiates a new conditions panel, setting the specified layout manager.
   * 
   * @param layout the layout manager to use
   * 
   */
  public Conditions(LayoutManager layout)
  {
	// No XML is loaded here, so both document roots stay null until initXMLs is called.
	super(layout);
  }


	/**
	 * Returns the root to the XML file containing all PM events.
	 * 
	 * @return the the XML root object for PM events
	 * 
	 */  
	public Root getAEventDoc()
	{
	  return aEventDoc;
	}
  /**
   * Searches for all events and store it
   * in an Array of Strings, containing
   * the symbolic names of all PM events
   * 
   * @return the events themselves or <code>null</code> if no events are found
   */
  public String[] getAllEventSymbNames(){
  	
	Node    aNode         = null;
	Vector eventDesc = new Vector(10);
  String[] 	strArrEvents = null;
    Trace.outLev(10, "-=#* "+this.getClass().getName()+"getEventSymbNames: Start *#=-\n");

  	// Only the first child of the root is searched, and its pmevent elements are collected.
  	Enumeration aPMEventDocEnumeration= aEventDoc.getChildren();
  	
 	
		if (aPMEventDocEnumeration.hasMoreElements())
	    {
	      Enumeration eventEnumerations =
	        ((Element)aPMEventDocEnumeration.nextElement()).getChildren();
	      while(eventEnumerations.hasMoreElements())
	      {
	        aNode = (Node) eventEnumerations.nextElement();
	        if ((aNode instanceof Element) && ((Element)aNode).getName().equals("pmevent"))
	          {
	            eventDesc.addElement(((Element)aNode).getAttributeValue("symbname"));
	          }
	      }
	      // Returns null rather than an empty array when no pmevent element is found.
	      if( eventDesc.size() > 0 ) {
	    	  strArrEvents = new String[eventDesc.size()];
	    	  for( int copy=0; copy<eventDesc.size(); copy++ ) {
	    		  strArrEvents[copy] = (String)eventDesc.elementAt(copy);
	    	  }
	      }
      
	    }
    Trace.outLev(10, "-=#* "+this.getClass().getName()+"getEventDescription: End *#=-\n");
	return strArrEvents;
  }
  
	/**
	 * Returns the root to the XML file containing all PMX (performance exception)
	 * descriptive data.
	 * 
	 * @return the the XML root object for PMX data
	 * 
	 */
	public Root getAXPerDoc()
	{
	  return aXPerDoc;
	}
  
  /**
   * Searches the labels of the events with the given symbolic names.
   * 
   * @param symbolicNames the symbolic names of the events
   * @return the related descriptions for the events passed as parameter, in the order of the event file, or <code>null</code> if the parameter is <code>null</code> or empty or none of the events are found
   */
  
  public String[] getEventDescriptions( String[] symbolicNames ) {
	Node    aNode         = null;
	Vector eventDesc = new Vector(10);
	int numberSymb = 0;
	String[] 	strArrEvents = null;
    Trace.outLev(10, "-=#* "+this.getClass().getName()+"getEventDescription: Start *#=-\n");

	if( symbolicNames == null || symbolicNames.length <=0 ) {
		return null;
	}

  	Enumeration aPMEventDocEnumeration= aEventDoc.getChildren();
  	
		
		if (aPMEventDocEnumeration.hasMoreElements())
	    {
	      Enumeration eventEnumerations =  ((Element)aPMEventDocEnumeration.nextElement()).getChildren();
	      // Stops early once the matches equal the number of names given; a name given twice
	      // counts twice.
	      while(eventEnumerations.hasMoreElements() && numberSymb < symbolicNames.length )
	      {
	        aNode = (Node) eventEnumerations.nextElement();
	        if ((aNode instanceof Element) && ((Element)aNode).getName().equals("pmevent")) {
	        	// There is no break, so a name listed twice adds the same label twice. Labels come
	        	// out in file order, not parameter order.
	        	for( int eventCounter=0; eventCounter<symbolicNames.length; eventCounter++ ) {
	        		if( symbolicNames[eventCounter].equals(((Element)aNode).getAttributeValue("symbname")) )  {
	        			eventDesc.addElement(((Element)aNode).getAttributeValue("label"));
	        			numberSymb++;
	        		}
	        	}
	        }
	      }
	      if( eventDesc.size() > 0 ) {
	    	  strArrEvents = new String[eventDesc.size()];
	    	  for( int copy=0; copy<eventDesc.size(); copy++ ) {
	    		  strArrEvents[copy] = (String)eventDesc.elementAt(copy);
	    	  }
      
	      	}
	    }
    Trace.outLev(10, "-=#* "+this.getClass().getName()+"getEventDescription: End *#=-\n");
	return strArrEvents;
  }
  /**
   * Searches the matching PMEvent SymbNames for a desired PMEvent Label.
   * @param eventDescription the list of events
   * 
   * @return the event table names (see SymbName in matadescription file) of the
   * specified events, an empty array if none of them are found, or <code>null</code> if the list is empty
   */
  public String[] getEventSymbNames( String[] eventDescription ) {
		Node aNode = null;
		Enumeration aPMEventDocEnumeration;
	    Trace.outLev(10, "-=#* "+this.getClass().getName()+" getEventSymbNames Start =-\n");

		/*If there's no Events, return null*/
		Vector eventVector= new Vector(10);
		// Empty input gives null; non-empty input with no match gives an empty array.
		if( eventDescription.length <= 0 ) {
		    Trace.outLev(10, "-= getEventSymbNames End =-\n");
		  return null;
		}
		
		/*
		 *  Get all the PMEvent SymbName's and Labels from the MetaDescription file,
		 *  either below a "pmevents" element or directly below the root:
		 *   root <-- pmevents <-- pmevent (attributes label, symbname)
		 */
		if( this.getAEventDoc().getChildren().nextElement() instanceof Element && 
				(((Element)this.getAEventDoc().getChildren().nextElement()).getName().equals("pmevents")) ) {
			aPMEventDocEnumeration = ((Element)this.getAEventDoc().getChildren().nextElement()).getChildren();
		}
		else {
			aPMEventDocEnumeration = this.getAEventDoc().getChildren();
		}
		
		while( aPMEventDocEnumeration.hasMoreElements() )
	      {
	        aNode = (Node) aPMEventDocEnumeration.nextElement();
	        if ((aNode instanceof Element) && ((Element)aNode).getName().equals("pmevent"))
	          {
	        	for(int eventCounter = 0; eventCounter < eventDescription.length; eventCounter++ ) {
	        		if( eventDescription[eventCounter].equals(((Element)aNode).getAttributeValue("label")) ) {
	        			eventVector.addElement(((Element)aNode).getAttributeValue("symbname"));
	        			// The break adds each pmevent at most once, even if its label appears
	        			// several times in the input.
	        			break;
	        		}
	        	}
	          }
	      }
		
		String[]	confEvents = new String[eventVector.size()];
		for( int copy=0; copy<eventVector.size(); copy++ ) {
			confEvents[copy] = (String)eventVector.elementAt(copy);
		}
	    Trace.outLev(10, "-= getEventSymbNames =-\n");
		return confEvents;
	}
	
  
  /**  
   * Searches the performance exception description of the "thentry"
   * element whose "n" attribute matches the given name.
   * 
   * @param anEvent the event to find attributes
   * @return the String describing the attributes for this event or <code>null</code> if no description could be found
   */
  public String getXPerDescription(String anEvent){
  	  
  	Node aNode = null;
  	boolean fieldFound = false;
	Enumeration aNodes;
  	   
    Trace.outLev(10, "-=#* "+this.getClass().getName()+"getXPerDescription: Start *#=-\n");
    Trace.outLev(10, "-= Search for: " + anEvent + " =-\n");
  
  	Enumeration aPMXPerDocEnumeration = aXPerDoc.getChildren();

	if (aPMXPerDocEnumeration.hasMoreElements()) {
	    Enumeration oCategory = ((Element)aPMXPerDocEnumeration.nextElement()).getChildren();
	    // Searches root, then its first child, then each category element, then the thentry
	    // elements. Both loops stop at the first match.
	    while (!fieldFound && oCategory.hasMoreElements())
	    {
	      aNode = (Node) oCategory.nextElement();
	      if (aNode instanceof Element){
	    	  aNodes = ((Element)aNode).getChildren(); 
	          while (!fieldFound && aNodes.hasMoreElements())
	          {
	            // aNode is reused, so after the loops it holds the matching thentry only when
	            // fieldFound is true.
	            aNode = (Node) aNodes.nextElement();
	     	  	if ((aNode instanceof Element)  && ((Element)aNode).getName().equals("thentry")){
	                Trace.outLev(10, "-= Check Attribute:"+((Element)aNode).getAttributeValue("n").trim() +" \n");
	                // The "n" attribute is trimmed but anEvent is not, so a name with surrounding
	                // blanks never matches.
	                if (((Element)aNode).getAttributeValue("n").trim().equals(anEvent))
	                {
	                  fieldFound = true;
	                }
	            }
	          }        
	     }
	   }
	 }
	 
    if (!fieldFound)
      return null;
    else {
      // The description is the trimmed text of the first child of the thentry, which must be a
      // Data node.
      return ((Data)((Element)aNode).getChildren().nextElement()).getData().trim();
    }
  }
  

  /**
   * Loads the XML descriptive data for the events and the performance
   * exceptions.
   * 
   */
	protected void initXMLs() {
		Trace.outLev(10, "-=#* "+this.getClass().getName()+"initXMLs: Start *#=-\n");
		try {
		  // If this load throws, the event file is not loaded either. The failure is passed on,
		  // so no panel is built with a null root.
		  aXPerDoc = XMLHandler.load("DGOKPERX");
		  aEventDoc = XMLHandler.load("DGOKEVEN");
		  Trace.outLev(15, "-=  XML Files loaded =-\n");
		}
		catch (Exception exception)
		{
		  System.err.println("Exception occurred in main() of PeriodicExceptionDialog");
		  exception.printStackTrace(System.out);
		  throw new IllegalStateException("XML resources could not be loaded", exception);
		}
		Trace.outLev(10, "-=#* "+this.getClass().getName()+"initXMLs: End *#=-\n");
	}

}
