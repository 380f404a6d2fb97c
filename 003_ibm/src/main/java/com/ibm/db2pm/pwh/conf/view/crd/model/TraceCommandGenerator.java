/*
 * Builds DB2 -START TRACE command strings for a set of requested IFCIDs. At construction it reads
 * the PMIFCIDMaps descriptor into trace classes, each with a type and a class label and listing
 * its IFCIDs. A class whose IFCIDs are all requested is named in a CLASS clause, one command per
 * type. Leftover IFCIDs go to class 30 of a performance trace. AUTHID, PLAN and LOCATION
 * qualifiers are added to every command except statistics ones, and TDATA and BUFSIZE options are
 * added to all.
 */
package com.ibm.db2pm.pwh.conf.view.crd.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.XMLDataWrapper;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TraceCommandGenerator extends XMLDataWrapper {
	private Element descriptor = null;
	/**
	 * Every trace class parsed from the descriptor, in document order. The on/off flags inside
	 * each class are reset and reused on every createTraceCommands call.
	 */
	private Vector classes = null;
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

	/**
	 * Keeps two parallel arrays: switchedOnIFCIDs[i] records whether containedIFCIDs[i] was
	 * requested in the current pass.
	 */
	private class IFCIDClass {
		private int[] containedIFCIDs = null;
		private boolean[] switchedOnIFCIDs = null;
		private String type = null;
		private String cls = null;
		
		public IFCIDClass(String t, String c, int[] ifcids) {
			super();
			type = t;
			cls = c;
			containedIFCIDs = new int[ifcids.length];
			switchedOnIFCIDs = new boolean[ifcids.length];
			// The copy keeps later changes to the caller's array from affecting the class.
			System.arraycopy(ifcids, 0, containedIFCIDs, 0, ifcids.length);
			switchOffAllIFCIDs();
		}
		public void switchOffAllIFCIDs()
		{
			for (int pos=0;pos<switchedOnIFCIDs.length;pos++)
			{
				switchedOnIFCIDs[pos] = false;
			}
		}
		/**
		 * Sets every position holding ifcid, so a number listed twice is flagged at both places.
		 */
		public void switchOnIFCID(int ifcid)
		{
			for (int pos=0;pos<containedIFCIDs.length;pos++)
			{
				if (containedIFCIDs[pos] == ifcid)
				{
					switchedOnIFCIDs[pos]=true;
				}
			}
		}
		public int[] getContainedIFCIDs()
		{
			return containedIFCIDs;
		}
		public void deselectIFCIDs(int[] deselect)
		{
			for (int dsel=0;dsel<deselect.length;dsel++)
			{
				for (int sel=0;sel<containedIFCIDs.length;sel++)
				{
					if (deselect[dsel] == containedIFCIDs[sel])
					{
						switchedOnIFCIDs[sel] = false;
					}
				}
			}
		}
		public boolean allIFCIDsSelected()
		{
			for (int pos=0;pos<switchedOnIFCIDs.length;pos++)
			{
				if (!switchedOnIFCIDs[pos])
				{
					return false;
				}
			}
			return true;
		}
		public boolean hasIFCID(int num)
		{
			for (int pos=0;pos<containedIFCIDs.length;pos++)
			{
				if (containedIFCIDs[pos] == num)
				{
					return true;
				}
			}
			return false;
		}
		public int amountOfIFCIDs()
		{
			return containedIFCIDs.length;
		}
		public String getType()
		{
			return type;
		}
		public String getClassDescription()
		{
			return cls;
		}
	}

	public TraceCommandGenerator(Element elem) {
		super(elem);
		parseClassDefinitions(getDescriptor());
	}

	/**
	 * Joins class labels with commas by appending a comma after each and then cutting the last
	 * character. The vector must therefore hold at least one class, which every type group does.
	 */
	private String classesAsList(Vector v)
	{
		String stmt = "";
		Enumeration clazz = v.elements();	
		while (clazz.hasMoreElements())
		{
			stmt+=((IFCIDClass) clazz.nextElement()).getClassDescription()+",";
		}
		stmt = stmt.substring(0,stmt.length()-1);
		return stmt;
	}
	
	public String[] createTraceCommands(int[] ifcids, boolean tdata, int bufSize, String[] authids, String[] plans, String[] locations) {
		
		Vector completeClasses = flagClassCollections(ifcids);
		Vector restIFCIDs = new Vector();
		Vector store = new Vector();
		Hashtable classTable = new Hashtable();
		boolean performance = false;
		String quals = "";
		String lists = "";
		String[] ret = null;
		
		// A qualifier list consisting only of "*" is treated as no qualifier at all.
		if (isUseLessQualifier(authids))
		{
			authids = null;
		}
		if (isUseLessQualifier(plans))
		{
			plans = null;
		}
		if (isUseLessQualifier(locations))
		{
			locations = null;
		}
		
		for ( int copy=0; copy<ifcids.length; copy++ )
		{
			restIFCIDs.addElement( new Integer( ifcids[copy] ));
		}
		
		Enumeration clear = completeClasses.elements();
		while (clear.hasMoreElements())
		{
			IFCIDClass cls = (IFCIDClass) clear.nextElement();
			// Runs backwards so removing an element does not shift unvisited indices. The Integer
			// is unboxed for hasIFCID.
			for ( int del=restIFCIDs.size()-1; del>=0; del-- )
			{
				if ( cls.hasIFCID( (Integer) restIFCIDs.elementAt(del)))
				{
					restIFCIDs.removeElementAt(del);
				}
			}
		}
		
		// Groups complete classes by type. The order of the resulting commands follows Hashtable
		// enumeration and is not defined.
		Enumeration group = completeClasses.elements();
		while ( group.hasMoreElements() )
		{
			IFCIDClass cls = (IFCIDClass) group.nextElement();
			if (classTable.containsKey(cls.getType()))
			{
				Vector grp = (Vector)classTable.get(cls.getType());
				grp.addElement(cls);
			}
			else {
				Vector grp = new Vector();
				grp.addElement(cls);
				classTable.put(cls.getType(),grp);
			}
		}
		Enumeration groups = classTable.elements();
		while(groups.hasMoreElements())
		{
			Vector v = (Vector) groups.nextElement();
			String t = ((IFCIDClass)v.elementAt(0)).getType();
			String stmt = "-START TRACE(";
			String dest =") DEST(OPX) CLASS(";
			// Types are matched by lowercase prefix: p gives TRACE(P), ac gives A, au gives AU and
			// s gives S. For example, a p-type class "2" covering {1,2}, with {1,2,7} requested,
			// gives "-START TRACE(P) DEST(OPX) CLASS(2,30) IFCID(7)".
			if (NLSUtilities.toLowerCase(t).startsWith("p"))
			{
				stmt+="P"+dest+classesAsList(v);
				performance = true;
				if (restIFCIDs.size()>0)
				{
					stmt += ",30) IFCID(";
					for ( int add=0; add<restIFCIDs.size(); add++ )
					{
						stmt+=((Integer)restIFCIDs.elementAt(add))+",";
					}
					stmt = stmt.substring(0,stmt.length()-1);
				}
			}
			else if (NLSUtilities.toLowerCase(t).startsWith("ac"))
			{
				stmt += "A"+dest+classesAsList(v);
			}
			else if (NLSUtilities.toLowerCase(t).startsWith("au"))
			{
				stmt += "AU"+dest+classesAsList(v);
			}
			else if (NLSUtilities.toLowerCase(t).startsWith("s"))
			{
				stmt += "S"+dest+classesAsList(v);
			}
			stmt+=")";
			store.addElement(stmt);
		}
		
		// When no performance class is complete, a separate class-30 performance command carries
		// the leftover IFCIDs.
		if ((performance == false) && (restIFCIDs.size()>0) )
		{
			String stmt = "-START TRACE(P) DEST(OPX) CLASS(30) IFCID(";
			for ( int add=0; add<restIFCIDs.size(); add++ )
			{
				stmt+=((Integer)restIFCIDs.elementAt(add))+",";
			}
			stmt = stmt.substring(0,stmt.length()-1)+")";
			store.addElement(stmt);
		}
		
		if (authids != null)
		{
			if (authids.length>0)
			{
				quals+=" AUTHID"+stringsAsList(authids);
			}
		}
		
		if (plans != null)
		{
			if (plans.length>0)
			{
				quals+=" PLAN"+stringsAsList(plans);
			}
		}
		
		if (locations != null)
		{
			if (locations.length>0)
			{
				quals+=" LOCATION"+stringsAsList(locations);
			}
		}
		if (tdata)
		{
			lists+=" TDATA(COR,CPU,DIST)";
		}
		lists+=" BUFSIZE("+bufSize+")";
		
		ret = new String[store.size()]; 
		for (int command = 0;command<store.size();command++)
		{
			ret[command] = new String((String) store.elementAt(command));
			// statistics traces get no qualifiers
			if (ret[command].indexOf("TRACE(S)")!=7)
			{
				ret[command] += quals;
			}
			ret[command] += lists;
		}
		return ret;
	}

	/**
	 * Returns the classes whose IFCIDs are all requested. Classes with the same type and
	 * description collapse to the last one seen.
	 */
	private Vector flagClassCollections(int[] ifcids) {
		Vector entries = getClasses();
		Vector full = null;
		Vector finalElements = null;
		Enumeration clear = entries.elements();
		while (clear.hasMoreElements()) {
			((IFCIDClass) clear.nextElement()).switchOffAllIFCIDs();
		}
		for (int set = 0; set < ifcids.length; set++) {
			Enumeration e = entries.elements();
			while (e.hasMoreElements()) {
				((IFCIDClass) e.nextElement()).switchOnIFCID(ifcids[set]);
			}
		}
		full = new Vector();
		Enumeration copy = entries.elements();
		while (copy.hasMoreElements()) {
			IFCIDClass single = (IFCIDClass) copy.nextElement();
			if (single.allIFCIDsSelected()) {
				full.addElement(single);
			}
		}

		// Keys on type plus label.
		Hashtable classes = new Hashtable();
		for (int idx = 0; idx < full.size(); idx++) {
			IFCIDClass entry = (IFCIDClass) full.elementAt(idx);
			classes.put(entry.getType() + "|" + entry.getClassDescription(), entry); //$NON-NLS-1$
		}
		finalElements = new Vector(classes.values());
		for (int del2 = full.size() - 1; del2 >= 0; del2--) {
			if (!((IFCIDClass) full.elementAt(del2)).allIFCIDsSelected()) {
				full.removeElementAt(del2);
			}
		}
		return finalElements;
	}

	private Vector getClasses() {
		if (classes == null) {
			classes = new Vector();
		}
		return classes;
	}

	private Element getDescriptor() {
		if (descriptor == null) {
			// Looked up once and cached for later calls.
			descriptor = getSameLevelNodeByName(getDataRoot(), "PMIFCIDMaps");
		}
		return descriptor;
	}
	private boolean isUseLessQualifier(String[] source)
	{
		if (source != null)
		{
			if ((source.length == 1) && (source[0].trim().equals("*")))
			{
				return true;
			}
		}
		return false;
	}
	private void parseClassDefinitions(Element root) {
		Enumeration e = root.getChildren();
		while (e.hasMoreElements()) {
			Element elem = (Element) e.nextElement();
			if (NLSUtilities.toLowerCase(elem.getName()).equals(
					"pmtypedescriptor")) {
				String type = elem.getAttributeValue("type");
				// A type descriptor without a type attribute ends parsing entirely, so later
				// descriptors are not read.
				if (type == null) {
					return;
				}
				Enumeration ec = elem.getChildren();
				while (ec.hasMoreElements()) {
					parseTypeDefinitions(type, (Element) ec.nextElement());
				}
			}
		}
	}

	/**
	 * Only pmclassgroup elements that have both data and a cls attribute become classes. The data
	 * is split on commas and spaces, so "1, 2,3" gives {1,2,3}. A non-numeric token makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private void parseTypeDefinitions(String t, Element type) {
		int[] ifcids = (int[])null;
		String cls = null;
		if (NLSUtilities.toLowerCase(type.getName()).equals("pmclassgroup")) {
			String strIFCID = type.getData();
			StringTokenizer tokenizer = null;
			cls = type.getAttributeValue("cls");
			if (strIFCID != null && cls != null) {
				tokenizer = new StringTokenizer(strIFCID, ", ");
				Vector store = new Vector();
				while (tokenizer.hasMoreElements()) {
					String token = (String) tokenizer.nextElement();
					int val = Integer.parseInt(token);
					store.addElement(new Integer(val));
				}
				ifcids = new int[store.size()];
				for (int copy = 0; copy < store.size(); copy++) {
					ifcids[copy] = ((Integer) store.elementAt(copy)).intValue();
				}
				store.removeAllElements();
				getClasses().addElement(new IFCIDClass(t, cls, ifcids));
			}
		}
	}
	/**
	 * Upper-cases each entry into "(A,B)". A null or empty array yields "(*)".
	 */
	private String stringsAsList(String[] source)
	{
		String list = "(";
		if (source == null)
		{
			source = new String[0];
		}
		for (int elem=0;elem<source.length;elem++)
		{
			list+=NLSUtilities.toUpperCase(source[elem])+",";
		}
		if (source.length==0)
		{
			list+="*,";
		}
		list=list.substring(0,list.length()-1)+")";
		return list;
	}
}
