/*
 * Static helpers that read attributes of XML layout elements to answer layout questions: which
 * cluster keys a level-of-detail element carries, how wide or large an element displays, whether
 * it applies to a given version, and yes/no option flags. Each Node passed in is cast to Element,
 * so a node of another type fails with ClassCastException. Most methods are static synchronized
 * and so serialize on the class lock. isOptionEnabled is not synchronized, and the flag getters
 * delegate to it.
 */
package com.ibm.db2pm.services.gui.engine.tools;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

public final class ElementConditions
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright IBM Corp. 1985, 2009.\n";


	// @ Gibt alle Clusterkeys aus einem LOD-Element :  synchronisiert
	public static synchronized ArrayList getAllClusterKeys(Node levelOfDetail)
	{
		if (levelOfDetail == null) throw new IllegalArgumentException("ElementConditions.getAllClusterKeys(): input parameter of null not allowed !!!");
		String anAttribute = null;
		Enumeration enumeration = ((Element)levelOfDetail).getAttributeNames();
		ArrayList allClusterKeys = new ArrayList(4);

		while (enumeration.hasMoreElements())
		{
		   anAttribute = (String)enumeration.nextElement();
		   // Collects attribute values, not names, for every attribute whose trimmed name starts
		   // with clusterke, in enumeration order; no match yields an empty list.
		   if (anAttribute.trim().startsWith("clusterke")) allClusterKeys.add(((Element)levelOfDetail).getAttributeValue(anAttribute));
		}
		allClusterKeys.trimToSize();
		return allClusterKeys;
	}
	
	
	// @ Gibt alle Clusterkeys aus einem LOD-Element sortiert nach Attributnamen :  synchronisiert
	public static synchronized String[] getAllClusterKeysSorted(Node levelOfDetail)
	{
		String[] ret = null;
		if (levelOfDetail == null) throw new IllegalArgumentException("ElementConditions.getAllClusterKeysSorted(): input parameter of null not allowed !!!");
		String anAttribute = null;
		Enumeration enumeration = ((Element)levelOfDetail).getAttributeNames();
		ArrayList allClusterKeys = new ArrayList(4);
		
		// die gelesenen Werte puffern
		Hashtable allValues = new Hashtable(8);

		while (enumeration != null && enumeration.hasMoreElements())
		{
		   anAttribute = (String)enumeration.nextElement();
		   if (anAttribute.trim().startsWith("clusterke")) 
		   {
		   	   allClusterKeys.add(anAttribute);		   	   
			   allValues.put(anAttribute, ((Element)levelOfDetail).getAttributeValue(anAttribute));
		   }
		}
		allClusterKeys.trimToSize();

		// With no matching attribute, null is returned rather than an empty array.
		if (allClusterKeys.size() > 0) 
		{
			// Names, not values, are sorted, and lexically, so clusterkey10 comes before
			// clusterkey2.
			Collections.sort(allClusterKeys);
			ret = new String[allClusterKeys.size()];
			for (int i = 0; i < ret.length; i++)
			{
				ret[i] = (String)allValues.get(allClusterKeys.get(i));
			}
			return ret;

		} else
		{
			return ret;
		}
	}


	// @ Obere Versionsgrenze aus "min-max", -1 wenn keine angegeben
	private static synchronized int getVersionMax(String ver)
	{
		ver = ver.trim();

		// "6-8" yields 8, while "7" has no dash and yields -1; a non-numeric part throws
		// NumberFormatException.
		int i = ver.indexOf("-");
		if (i == -1) return -1;

		ver = ver.substring(i+1);
		ver = ver.trim();
		i = Integer.parseInt(ver);
		return i;
	}


	// @ Untere Versionsgrenze aus "min-max" bzw. "min"
	private static synchronized int getVersionMin(String ver)
	{
		ver = ver.trim();

		int i = ver.indexOf("-");
		// "7" yields 7 and "6-8" yields 6.
		if (i == -1) return Integer.parseInt(ver);

		ver = ver.substring(0,i);
		ver = ver.trim();
		i = Integer.parseInt(ver);
		return i;
	}
	

	// @ Berechnet den Anzeigeplatzbedarf an Countern relativ (>0 )
	public static synchronized int getWidthType(Node next, String attrib) throws PMInternalException
	{
		// nach neuestem Stand:
		// pmcounter:	widthtype ==1 (default), Attribut nicht notwendig
		// pmcluster: 	widthtype ==0 (default), Attribut notwendig
		// pmmatrix:    widthtype ==1...8 (default 1), Attribut notwendig
		
		int widthType = 0;
	
		String attribValue = null;
		float widthValue = 0.0f;
		
		// konfigurierbar ??
		if (attrib != null)     attribValue = ((Element)next).getAttributeValue(attrib);
		else					attribValue = ((Element)next).getAttributeValue("widthtype");

		// an einer neuen Angabe orientieren, sie es dann ist ...
		if (attribValue != null)
		{
			// attribValue comes from attrib when it is given, otherwise from widthtype; a
			// non-numeric value throws NumberFormatException.
			attribValue = attribValue.trim();
			widthValue = Float.parseFloat(attribValue);
			
			// nur ganzzahlige Werte uebernehmen
			widthType = (int)(widthValue+0.9f);
			// Adding 0.9 before truncating rounds most fractions up: 2.5 gives 3, but 2.05 gives
			// 2. Results from 1 to 8 are returned. Out-of-range results throw for pmcluster,
			// pmcounter and pmmatrix, while any other element falls through and returns the value.
			if (widthType > 0 && widthType <= 8) return widthType; else
			{
				// Fehlermeldung herausgeben -> abhaengig vom Objektelement
				if (((Element)next).getName().equals("pmcluster")) 	      throw new PMInternalException("LayoutEngine: wrong widthType for cluster: "+((Element)next).getAttributeValue("label"));
				else if (((Element)next).getName().equals("pmcounter"))   throw new PMInternalException("LayoutEngine: wrong widthType for counter: "+((Element)next).getAttributeValue("symbname"));
				else if (((Element)next).getName().equals("pmmatrix"))    throw new PMInternalException("LayoutEngine: wrong widthType for a matrix");
			}
		
		} 
		
		// ..., andernfalls nach alter Sicht:
		else if (((Element)next).getName().equals("pmcounter"))	      widthType = 1;
		else if (((Element)next).getName().equals("pmcluster")) {  	  widthType = 0;
		} else if (((Element)next).getName().equals("pmmatrix")) {	  widthType = 1; }
			
		// Without the attribute, pmcounter and pmmatrix get 1, and pmcluster and any other element
		// keep 0.
		return widthType; 
	}
	
	
	// @ Gibt den Zeichen-Anzeigeplatz zurueck
	public static synchronized float getSizeType(Node node, String attribute)
	{
		// A null attribute name or a missing attribute leaves this default.
		float sizeType = 1.0f;

		// return float value for size
		if (attribute != null)
		{
			String attribValue = ((Element)node).getAttributeValue(attribute);
			if (attribValue != null)
			{
				attribValue = attribValue.trim();
				// The sign is dropped, so -2.5 yields 2.5.
				sizeType = Math.abs(Float.parseFloat(attribValue));
			}
		}
		return sizeType;
	}
	
	
	// @ auf "displayOnly" Eigenschaft pruefen      :    synchronisiert
	public static synchronized boolean isDisplayOnly(Node element)
	{
		// Reads displayOnly as a yes/no flag that is false when absent; a null node also gives
		// false.
		return isOptionEnabled((Element)element, "displayOnly", false);
	}
	
	
	// @ auf "requestonly" Eigenschaft pruefen      :    synchronisiert
	public static synchronized boolean isRequestOnly(Node element)
	{
		return isOptionEnabled((Element)element, "requestonly", false);
	}
	
	
	// @ Pruefe auf gueltigkeit des Clusters	    :	synchronisiert;
	public static synchronized boolean isValidCluster(Node cluster, int version)
	{
		String ver = null;
		boolean isValid = false;
		
		// Versionierung
		ver = ((Element)cluster).getAttributeValue(CONST_LayoutEngine.AttribVersionServer);
		if (ver != null) 
		{
			 // ver must be a plain integer. The cluster is valid when ver is at most the requested
			 // version, so ver 7 passes for 8 but not for 6, and a missing ver always passes.
			 int i = Integer.parseInt(ver);
			 if (i <= version) isValid = true;
		} else
		{
			isValid = true;
		}
		
		return isValid;
	}
	

	public static synchronized boolean isValidElement(Node next, int version, String attribute)
	{
		String ver = null;
		boolean isValid = false;
		// An element without the attribute counts as requiring version 6 or later.
		int versionMin = 6;		// Standard-Mindestversion ohne Angabe
		int versionMax = -1;
		
		// Versionierung
		ver = ((Element)next).getAttributeValue(attribute);
		if (ver != null)
		{
			 versionMin = getVersionMin(ver);
			 versionMax = getVersionMax(ver);
		}	
		
		// Entscheidungsbaum positiv
		// 1. nur UNDEFINIERTE max-Range?
		if (versionMax == -1 && versionMin <= version) isValid = true;
		
		// 2. alle identisch?
		else if (versionMin == versionMax && versionMin == version)      isValid = true;
		
		// 3. im erlaubten Intervall?
		else if (versionMin <= version && version <= versionMax) 	     isValid = true;
									
		// For example, "6-8" accepts versions 6 to 8, "7" accepts 7 and above, and no attribute
		// rejects version 5.
		return isValid;					
	}

	
	// @ Ermittelt den Zustand der Element-Wiederholbarkeit :	synchronisiert
	public static synchronized boolean isRepetition(Node cluster)
	{
		// Unlike isDisplayOnly, a null node is rejected here instead of giving the default.
		if (cluster == null) throw new IllegalArgumentException("ElementConditions.isRepetition(): input parameter of null not allowed !!!");
		return isOptionEnabled((Element)cluster, "repeating", false);
	}

	
	// @ Ermittelt den Zustand der Wiederholbarkeit der Summenzeilen :    synchronisiert
	public static synchronized boolean isSummaryRepetition(Node levelOfDetail)
	{
		if (levelOfDetail == null) throw new IllegalArgumentException("ElementConditions.isSummaryRepetition(): input parameter of null not allowed !!!");
		return isOptionEnabled((Element)levelOfDetail, "sumrep", false);
	}

	
	/**
	 * Trims and lowercases the value, then accepts y, yes, n or no. A null element, null name or
	 * missing attribute returns def. Any other value, such as "true", throws
	 * IllegalArgumentException.
	 */
	public static boolean isOptionEnabled(Element element, String name, boolean def)
	{	
		boolean ret 	= def;
		if (element == null || name == null) return ret;
		String  value	= element.getAttributeValue(name);
	
		if (value != null)
		{
			value = NLSUtilities.toLowerCase(value.trim());
		 	if (value.equals("y") || value.equals("yes"))		ret = true;
		 	else if (value.equals("n") || value.equals("no"))	ret = false;
		 	else throw new IllegalArgumentException("ElementConditions.isOptionEnabled(): value of attribute "+
		 												name+" invalid: "+value);
		}
		return ret;
		
	}


	// @ Ermittelt den Zustand der WS-Berechnung       :    synchronisiert
	public static synchronized boolean isWSCalculated(Node element)
	{
		// Reads wscalculated as a yes/no flag, false when absent.
		return isOptionEnabled((Element)element, "wscalculated", false);
	}
	
}
