/*
 * Loads two XML documents, DGOKPERX and DGOKEVEN, through XMLHandler and answers lookups on them
 * for the Swing panels that extend this class. The no-argument constructor loads both documents at
 * once. Event lookups then walk the first child of the event root and read the symbname and label
 * attributes of pmevent elements, mapping in either direction. Exception lookups walk two levels
 * of the DGOKPERX tree to find a thentry element by its n attribute. Every lookup reads the shared
 * document fields and needs them loaded first.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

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

public abstract class Conditions extends JPanel implements CRDConst {
	/* stores all available events read from DGOKEVEN */
	private Root aEventDoc = null;
	/* stores all available exceptions read from DGOKPERX */
	private Root aXPerDoc = null;
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

	/**
	 * Loading happens during construction, so a load failure makes construction throw
	 * IllegalStateException.
	 */
	public Conditions() {
		super();
		initXMLs();
	}

	/**
	 * Does not call initXMLs, so both document fields stay null until a subclass calls it, and
	 * every lookup needs them.
	 */
	public Conditions(LayoutManager layout) {
		super(layout);
	}
	
	public Root getAEventDoc() {
		return aEventDoc;
	}
	
	/**
	 * Extract all symbolic names of the available events  
	 * @return
	 * 		a String array to store all symbolic names of the available events
	 */
	public String[] getAllEventSymbNames() {
		// Returns null rather than an empty array when the root has no child or the first child
		// holds no pmevent element.
		Node cpnode = null; 	 
		Vector eventDesc = new Vector(10);
		String[] strArrEvents = null;  
        StringBuilder aMsg = new StringBuilder("-=#* ");
        aMsg.append(this.getClass().getName());
        aMsg.append("getEventSymbNames: Start *#=-\n");
		
		Trace.outLev(10, aMsg.toString()); aMsg.setLength(0);

		Enumeration children = aEventDoc.getChildren();
	    // Only the first child of the root is scanned; it is taken to be the element that wraps
	    // the pmevent entries.
	    if (children.hasMoreElements()){
	    	Enumeration eventEnum = ((Element)children.nextElement()).getChildren();
	        while (eventEnum.hasMoreElements()){
	            cpnode = (Node)eventEnum.nextElement();
	            if ((cpnode instanceof Element) && (((Element)cpnode).getName().equals("pmevent"))){
	            	eventDesc.addElement(((Element)cpnode).getAttributeValue("symbname"));
	            }
	        }
	        if (eventDesc.size() > 0) {
	        	// Copies the Vector into an array, keeping document order.
	        	strArrEvents = new String[eventDesc.size()];
	        	for (int copy = 0; copy < eventDesc.size(); copy++) {
	        		strArrEvents[copy] = (String) eventDesc.elementAt(copy);
	        	}
	        }
	    }
		
		aMsg.append("-=#* ");
		aMsg.append(this.getClass().getName());
		aMsg.append("getEventDescription: End *#=-\n");	    
		Trace.outLev(10, aMsg.toString());
		aMsg.setLength(0);
		return strArrEvents;
	}  
	
	public Root getAXPerDoc() {
		return aXPerDoc;
	}
	
	/**
	 * Extract the labels of the available events  as requested through the parameter
	 * @param symbNames
	 * 		a String array to store all symbolic names of the requested labels
	 * @return
	 * 		a String array to store all found labels
	 */
	public String[] getEventDescriptions(String[] symbNames) {
		Node cpnode = null; 	 
		Vector eventDesc = new Vector(10);
		int numberSymb = 0;
		String[] strArrEvents = null;  
        StringBuilder aMsg = new StringBuilder("-=#* ");
        aMsg.append(this.getClass().getName());
        aMsg.append("getEventDescription: Start *#=-\n");
		
		Trace.outLev(10, aMsg.toString()); aMsg.setLength(0);

		// A null or empty request returns null without tracing the end message.
		if (symbNames != null && symbNames.length > 0) {
			Enumeration children = aEventDoc.getChildren();
		    if (children.hasMoreElements()){
		    	Enumeration eventEnum = ((Element)children.nextElement()).getChildren();
		        // The scan stops early once as many matches have been counted as names were
		        // requested. Each match raises the count, so a name listed twice counts twice and
		        // can end the scan before later names are found.
		        while (eventEnum.hasMoreElements() && numberSymb < symbNames.length){
		            cpnode = (Node)eventEnum.nextElement();
		            if ((cpnode instanceof Element) && (((Element)cpnode).getName().equals("pmevent"))){
		            	// Labels come out in document order, not request order: asking for
		            	// {"B","A"} when A comes before B in the document yields A's label, then
		            	// B's.
		            	for (int eventCounter = 0; eventCounter < symbNames.length; eventCounter++) {
		            		if (symbNames[eventCounter].equals(((Element)cpnode).getAttributeValue("symbname"))) {
		                		eventDesc.addElement(((Element)cpnode).getAttributeValue("label"));
		                		numberSymb++;
		            		}
		            	}
		            }
		        }
		        // When nothing matched, null is returned instead of an empty array.
		        if (eventDesc.size() > 0) {
		        	strArrEvents = new String[eventDesc.size()];
		        	for (int copy = 0; copy < eventDesc.size(); copy++) {
		        		strArrEvents[copy] = (String) eventDesc.elementAt(copy);
		        	}
		        }
		    }
			
			aMsg.append("-=#* ");
			aMsg.append(this.getClass().getName());
			aMsg.append("getEventDescription: End *#=-\n");	    
			Trace.outLev(10, aMsg.toString());
			aMsg.setLength(0);
			return strArrEvents;  
		} else {
			return null;
		}
	}  
	
	/**
	 * Extract all event names from DGOKEVEN as requested through the parameter
	 * @param aEventDesc
	 * 		a String array to store the requested labels of the corresponding symbolic names
	 * @return
	 * 		a String array with all found symbolic names
	 */
	public String[] getEventSymbNames(String[] aEventDesc) {
		Node cpnode = null;
		Enumeration eventEnum; 	 
        StringBuilder aMsg = new StringBuilder("-=#* ");
        aMsg.append(this.getClass().getName());
        aMsg.append(" getEventSymbNames Start =-\n");

		Trace.outLev(10, aMsg.toString()); aMsg.setLength(0);
		
		Vector eventVector = new Vector(10);

		// An empty request returns null, but a request with no matches returns an empty array.
		if (aEventDesc.length <= 0) {
			Trace.outLev(10, "-= getEventSymbNames End =-\n"); 
			return null; 
		}
			
		// Accepts two layouts. If the root's first child is a pmevents element, its children are
		// scanned; otherwise the root's own children are scanned as events.
		if (this.getAEventDoc().getChildren().nextElement() instanceof Element &&
			((Element)this.getAEventDoc().getChildren().nextElement()).getName().equals("pmevents")) {

			eventEnum = ((Element)this.getAEventDoc().getChildren().nextElement()).getChildren();
		}
		else {
			eventEnum = this.getAEventDoc().getChildren();
		}

		while (eventEnum.hasMoreElements()){
			cpnode = (Node)eventEnum.nextElement();
			if ((cpnode instanceof Element) && (((Element)cpnode).getName().equals("pmevent"))){
	        	// The break adds each pmevent at most once, even when its label appears several
	        	// times in the request. Results follow document order.
	        	for (int eventCounter = 0; eventCounter < aEventDesc.length; eventCounter++) {
	        		if (aEventDesc[eventCounter].equals(((Element)cpnode).getAttributeValue("label"))) {
	        			eventVector.addElement(((Element)cpnode).getAttributeValue("symbname"));
	        			break;
	        		}
	        	}
			}
		}
		String[] confEvents = new String[eventVector.size()];
		for (int copy = 0; copy < eventVector.size(); copy++) {
			confEvents[copy] = (String) eventVector.elementAt(copy);
		}
		Trace.outLev(10, "-= getEventSymbNames =-\n");
		return confEvents;
	}  
	
	/**
	 * Search the XML DOM representation of DGOKPERX for the description of an exception. 
	 * The symbolic name for each parameter must be unique in DGOKPERX
	 * @param symbName
	 * 		A symbolic name for a single parameter
	 * @return
	 * 		a String with the corresponding description
	 */
	public String getXPerDescription(String symbName) { 
		Node cpnode = null;
        StringBuilder aMsg = new StringBuilder("-=#* ");
        aMsg.append(this.getClass().getName());
        aMsg.append("getXPerDescription: Start *#=-\n");
        boolean fieldFound = false;
		
		Trace.outLev(10, aMsg.toString()); aMsg.setLength(0);
		// The search covers two levels: each element child of the root's first element is a
		// category, and its thentry children are the candidates.
		Trace.outLev(10, "-= Search for: " + symbName + " =-\n");

		
		// Search XPER document 
		Enumeration children = aXPerDoc.getChildren();
	    if (children.hasMoreElements()){
	        Enumeration fieldEnum, categoryEnum = ((Element)children.nextElement()).getChildren();
	        // The fieldFound guard stops both loops right after a match, so cpnode still points at
	        // the matching thentry element when the loops exit.
	        while (!fieldFound && categoryEnum.hasMoreElements()){
	            cpnode = (Node)categoryEnum.nextElement();
	            if (cpnode instanceof Element) {
	            	fieldEnum = ((Element)cpnode).getChildren();
	            	while (!fieldFound && fieldEnum.hasMoreElements()) {
	            		cpnode = (Node)fieldEnum.nextElement();
		            	if ((cpnode instanceof Element) && (((Element)cpnode).getName().equals("thentry"))){
		            		// Both the trace and the compare trim the n attribute, so padded names
		            		// in the document still match an untrimmed symbName.
		            		Trace.outLev(10, "-= Check Attribute:" + ((Element)cpnode).getAttributeValue("n").trim() + " \n");
		            		if (((Element)cpnode).getAttributeValue("n").trim().equals(symbName)) {
		            			fieldFound = true;
		            		}
		            	}	            		
	            	}
	            }
	        }
	    }
		
		if (!fieldFound) {
			return null;
		}
		else {
			// The description is the trimmed text of the matching element's first child, which is
			// cast to Data.
			return ((Data)((Element)cpnode).getChildren().nextElement()).getData().trim();
		}
	}
	
	/**
	 * Fills both document fields. Lookups made before this call, or after it fails, find the
	 * fields null.
	 */
	protected void initXMLs() {
		StringBuilder aMsg = new StringBuilder("-=#* ");
		aMsg.append(getClass().getName());
	    aMsg.append("initXMLs: Start *#=-\n");
	    Trace.outLev(10, aMsg.toString());
	    
	    try {
	        // The documents load in this order, so if DGOKPERX fails to load, DGOKEVEN is never
	        // attempted.
	        aXPerDoc = XMLHandler.load("DGOKPERX");
	        aEventDoc = XMLHandler.load("DGOKEVEN");
	        Trace.outLev(15, "-=  XML Files loaded =-\n");
	    }
	    catch (Exception exc){
	        exc.printStackTrace(System.out);
	        // Any load exception is printed to standard output, then rethrown wrapped in an
	        // unchecked exception with the original as its cause.
	        throw new IllegalStateException("XML resources could not be loaded", exc);
	    }
	    
	    aMsg.setLength(0);
	    aMsg.append("-=#* ");
	    aMsg.append(getClass().getName());
	    aMsg.append("initXMLs: End *#=-\n");
		Trace.outLev(10, aMsg.toString());
	}
}
