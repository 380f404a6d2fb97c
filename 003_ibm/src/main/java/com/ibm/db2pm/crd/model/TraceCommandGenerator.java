package com.ibm.db2pm.crd.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.XMLDataWrapper;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
   This class is for gerating the trace commands for the OMEGAMON trace manager.
 */
public class TraceCommandGenerator extends XMLDataWrapper {
	/**
	 * The PMIFCIDMaps element, looked up once and then cached.
	 */
	private Element descriptor = null;
	/**
	 * All class groups in document order. The same class description may occur in more than one
	 * entry.
	 */
	private Vector classes = null;
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006"; //$NON-NLS-1$

/**
   This class implements a storage class for the IFCID class members.
 */
private class IFCIDClass {
	/**
	 * Parallel arrays: the flag at index i belongs to the IFCID at index i.
	 */
	private int [] containedIFCIDs = null;
	private boolean [] switchedOnIFCIDs = null;
	private String type = null;
	private String cls = null;
	
public IFCIDClass(String t, String c, int [] ifcids) {
	this.type = t;
	this.cls = c;
	
	this.containedIFCIDs = new int[ifcids.length];
	this.switchedOnIFCIDs = new boolean[ifcids.length];
	
	// The IFCIDs are copied, so later changes to the caller's array do not affect this class.
	System.arraycopy(ifcids, 0, this.containedIFCIDs, 0, ifcids.length);
	
	this.switchOffAllIFCIDs();
} // end constructor IFCIDClass.


/**
   This method switches of the interest in all IFCIDs.
 */
public void switchOffAllIFCIDs() {
	for (int pos = 0; pos < this.switchedOnIFCIDs.length; ++pos) {
		this.switchedOnIFCIDs[pos] = false;
	} // end for each position
} // end method switchOffAllIFCIDs.


/**
   This method switches on the interest for an IFCID.
 */
public void switchOnIFCID(int ifcid) {
	// Every position that holds ifcid is switched on, including duplicates.
	for (int pos = 0; pos < this.containedIFCIDs.length; ++pos) {
		if (this.containedIFCIDs[pos] == ifcid) {
			this.switchedOnIFCIDs[pos] = true;
		} // end if we found the correct one
	} // end for all contained IFCIDS
} // end method switchOnIFCID.


/**
   Returns a integer which represents all IFCIDs which are contained in this class object.
 */
public int [] getContainedIFCIDs() {
	// This returns the internal array, not a copy.
	return this.containedIFCIDs;
} // end method getContainedIFCIDs.


/**
   This method deselects the IFCIDs which are contained in deselect from this
   class. After this operation this class doesn't know IFCIDs from deselect with
   switched on property. All IFCIDs which are not found in this class are ignored.
   @param deselect int[] An array with all IFCIDs which should be switched off.
 */
public void deselectIFCIDs(int [] deselect) {
	for (int dsel = 0; dsel < deselect.length; ++dsel) {
		for (int sel = 0; sel < this.containedIFCIDs.length; ++sel) {
			if (deselect[dsel] == this.containedIFCIDs[sel]) {
				this.switchedOnIFCIDs[sel] = false;
			} // end if this is the one we need to deselect
		} // end for all known IFCIDS
	} // end for all passed in IFCIDS which could be deselected
} // end method deselectIFCIDs.


/**
   This method returns if all IFCIDs which are switched on.
   @return boolean If all know IFCIDs are selected.
 */
public boolean allIFCIDsSelected() {
	// A class with no IFCIDs counts as fully selected, because the loop never runs.
	for (int pos = 0; pos < this.switchedOnIFCIDs.length; ++pos) {
		if (!this.switchedOnIFCIDs[pos]) {
			return false;
		} // end if we found a disabled IFCID
	} // end for all switched on IFCIDs

	return true;
} // end method allIFCIDsSelected.


/**
   This method allows the caller to ask if a specified IFCID is in a class.
   @param num The IFCID we need to check for.
   @return If the passed in IFCID is contained in this class.
 */
public boolean hasIFCID(int num) {
	for (int pos = 0; pos < this.containedIFCIDs.length; ++pos) {
		if (this.containedIFCIDs[pos] == num) {
			return true;
		} // end if we found this
	} // end for all stored IFCIDs in this object
	
	return false;
} // end method hasIFCID.


/**
   This method retrieves the amount of IFCIDs which are known by this class
   @return The int value with the amount
 */
public int amountOfIFCIDs() {
	return this.containedIFCIDs.length;
} // end method amountOfIFCIDs.


/**
   This method retrieves the type of this class.
   @return String with the type.
 */
public String getType() {
	return this.type;
} // end method getType.


/**
   This method retrieves the class description of this object.
   @return The class description.
 */
public String getClassDescription() {
	return this.cls;
} // end method getClassDescription.
} // end class IFCIDClass.



/**
Creates the generator and parses the IFCID class definitions found below PMIFCIDMaps.

@param elem com.ibm.db2pm.services.model.xml.tree.Element
*/
public TraceCommandGenerator(Element elem) {
	super(elem);
	// Must run after super(elem), because getDescriptor reads the data root set up there.
	this.parseClassDefinitions(this.getDescriptor());
} // end constructor TraceCommandGenerator.


/**
   This method assembles the classes with a , inbetween.
   @param v The vector with IFCIDClass objects.
   @return A String with all classes.
 */
private String classesAsList(Vector v) {
	// Joins the descriptions, for example "1,2,3". v must not be empty, or the substring below
	// throws. Every group passed in here has at least one entry.
	String stmt = ""; //$NON-NLS-1$
	Enumeration clazz = v.elements();
	
	while (clazz.hasMoreElements()) {
		stmt += ((IFCIDClass) clazz.nextElement()).getClassDescription() + ","; //$NON-NLS-1$
	} // end for all provided classes
	
	// now let's remove the last ,
	stmt = stmt.substring(0, stmt.length() - 1);
	
	return stmt;
} // end method classesAsList.

	/**
	   This method creates all input & output trace commands.
	
	   @param ifcids int [] All interesting IFCIDS.
	   @param tdata boolean Add the TDATA(COR,CPU,DIST) option to the commands.
	   @param bufSize int The buffer size which should be used.
	   @param authids String [] The authorization IDs which are interesting. (length 0 means *)
	   @param plans String [] The plans which are interesting.(length 0 means *)
	   @param locations String [] The interesting Locations. (length 0 means *)
		
	   @return String [] The parsed trace commands as String array.
	 */
	public String[] createTraceCommands(int [] ifcids, boolean tdata, int bufSize, String [] authids, String [] plans, String [] locations) {
		// IFCIDs covered by a complete class are enabled through that class instead of being
		// listed one by one.
		Vector completeClasses = this.flagClassCollections(ifcids);
		Vector restIFCIDs = new Vector();
		Vector store = new Vector();
		Hashtable classTable = new Hashtable();
		boolean performance = false;
		String quals = ""; //$NON-NLS-1$
		String lists = ""; //$NON-NLS-1$
		String [] ret = (String[]) null;
		
		// check for the dumb combinations like only *
		if (this.isUseLessQualifier(authids)) {
			authids = (String[])null;
		} // end if less qualifier '*'

		if (this.isUseLessQualifier(plans)) {
			plans = (String[])null;
		} // end if less qualifier '*'

		if (this.isUseLessQualifier(locations)) {
			locations = (String[])null;
		} // end if less qualifier '*'
		
		// we need to know which single IFCIDs we still need to AND enable
		// so let's put them into a vector
		for (int copy = 0; copy < ifcids.length; ++copy) {
			restIFCIDs.addElement(new Integer(ifcids[copy]));
		} // end for each IFCID which was provided
		
		// now let's remove all IFCIDs which are already enabled by other classes
		Enumeration clear = completeClasses.elements();

		while (clear.hasMoreElements()) {
			IFCIDClass cls = (IFCIDClass) clear.nextElement();
			
			// Iterates backwards so that removeElementAt does not shift the indexes still to be
			// visited.
			for (int del = restIFCIDs.size() - 1; del >= 0; --del) {
				if (cls.hasIFCID(((Integer) restIFCIDs.elementAt(del)).intValue())) {
					restIFCIDs.removeElementAt(del);
				} // end if we need to delete this from the rest pool
			} // end for all IFCIDs which we need to look at
		} // end while there are more complete classes
		
		
		// now let's check which group we will create and fill a hash with the complete classes.
		Enumeration group = completeClasses.elements();
		
		while (group.hasMoreElements()) {
			IFCIDClass cls = (IFCIDClass) group.nextElement();
			Vector grp = null;
			
			if (classTable.containsKey(cls.getType())) {
				grp = (Vector) classTable.get(cls.getType());
				grp.addElement(cls);
			} else {
				grp = new Vector();
				grp.addElement(cls);
				classTable.put(cls.getType(), grp);
			} // end if vector was created
		} // end for all complete classes
		
		// first we will gather all classes we have to enable and handle as batch
		Enumeration groups = classTable.elements();
		
		while (groups.hasMoreElements()) {
			Vector v = (Vector) groups.nextElement();
			String t = ((IFCIDClass) v.elementAt(0)).getType();
			String stmt = "-START TRACE("; //$NON-NLS-1$
			String dest = ") DEST(OPX) CLASS("; //$NON-NLS-1$
			
			// The type is matched by case-insensitive prefix: "p" gives P, "ac" gives A, "au"
			// gives AU, and "s" gives S. Both A forms need the second letter to tell them apart.
			if (NLSUtilities.toLowerCase(t).startsWith("p")) { //$NON-NLS-1$
				stmt += "P" + dest + this.classesAsList(v); //$NON-NLS-1$
				// Leftover IFCIDs are carried under class 30 in the performance command. For
				// example, complete classes 1 and 3 with leftovers 196 and 172 give "-START
				// TRACE(P) DEST(OPX) CLASS(1,3,30) IFCID(196,172)".
				performance = true; // if one performance class is enabled then we don't need to enable all other IFCIDs and can join them to this trace
				
				if (restIFCIDs.size() > 0) {
					stmt += ",30) IFCID("; //$NON-NLS-1$
					
					for (int add = 0; add < restIFCIDs.size(); ++add) {
						stmt += ((Integer) restIFCIDs.elementAt(add)).intValue() + ","; //$NON-NLS-1$
					} // end for all members of rest IFCIDs
					
					stmt = stmt.substring(0, stmt.length() - 1); // remove the last ,
				} // end if there are some free IFCIDs which are not in a full class
			} else if (NLSUtilities.toLowerCase(t).startsWith("ac")) {			 //$NON-NLS-1$
				stmt += "A" + dest + this.classesAsList(v); //$NON-NLS-1$
			} else if (NLSUtilities.toLowerCase(t).startsWith("au")) { //$NON-NLS-1$
				stmt += "AU" + dest + this.classesAsList(v); //$NON-NLS-1$
			} else if (NLSUtilities.toLowerCase(t).startsWith("s")) { //$NON-NLS-1$
				stmt += "S" + dest + this.classesAsList(v); //$NON-NLS-1$
			} // end if else type A AU S P
			
			stmt += ")"; //$NON-NLS-1$
			store.addElement(stmt);
		} // end enumerate over all full classes
		
		// if we don't have to add a performance class to get all remaining IFCIDs, then we need to parse in the single IFCIDs
		if (!performance && restIFCIDs.size() > 0) {
			String stmt = "-START TRACE(P) DEST(OPX) CLASS(30) IFCID("; //$NON-NLS-1$
			
			for (int add = 0; add < restIFCIDs.size(); ++add) {
				stmt += ((Integer) restIFCIDs.elementAt(add)).intValue() + ","; //$NON-NLS-1$
			} // end for all members of rest IFCIDs
			
			stmt = stmt.substring(0, stmt.length() - 1); // remove the last ,
			stmt += ")"; //$NON-NLS-1$
			
			store.addElement(stmt);
		} // end if there have been remaining IFCIDs and no performance group was used to enable them
		
		// finalize the qualifieres
		if (authids != null && authids.length > 0) {
			// Values are uppercased, so authids {"usr1","usr2"} give " AUTHID(USR1,USR2)".
			quals += " AUTHID" + this.stringsAsList(authids); //$NON-NLS-1$
		} // end if there are some authids

		if (plans != null && plans.length > 0) {
			quals += " PLAN" + this.stringsAsList(plans); //$NON-NLS-1$
		} // end if there are some plans

		if (locations != null && locations.length > 0) {
			quals += " LOCATION" + this.stringsAsList(locations); //$NON-NLS-1$
		} // end if there are some locations

		// finalize the lists
		if (tdata) {
			// add the TDATA portion
			lists += " TDATA(COR,CPU,DIST)"; //$NON-NLS-1$
		} // end if we need to add TDATA to the commands
		
		// bufSize is not range-checked and is written as given.
		lists += " BUFSIZE(" + bufSize + ")"; //$NON-NLS-1$ //$NON-NLS-2$

		ret = new String[store.size()];
		
		for (int command = 0; command < store.size(); ++command) {
			ret[command] = new String((String) store.elementAt(command));

			// Index 7 is just past "-START ", so this matches statistics commands. Those get no
			// AUTHID, PLAN or LOCATION qualifiers but do get TDATA and BUFSIZE. The order of
			// commands follows Hashtable enumeration, with the class 30 command last.
			if (!(ret[command].indexOf("TRACE(S)") == 7)) { //$NON-NLS-1$
				ret[command] += quals;
			} // end if it's not a statistics class

			ret[command] += lists;
		} // end for each command which we did store
		
		return ret;
	} // end method createTraceCommands.


/**
   This method filters out all collections which do represent IFCID classes.
   @param ifcids int [] All IFCIDs which are used to create the trace commands.
   @return Vector with all IFCIDs classes which get completely enabled by the passed in IFCIDs.
 */
private Vector flagClassCollections(int [] ifcids) {
	Vector entries = this.getClasses();
	Vector full = null;
	Vector finalElements = null;

	// first we need to clear the flags in the list
	Enumeration clear = entries.elements();
	
	// The flags must be reset on every call, because the IFCIDClass objects are kept across calls.
	while (clear.hasMoreElements()) {
		((IFCIDClass) clear.nextElement()).switchOffAllIFCIDs();
	} // end for all entries

	// now let's set the flags for all entries
	for (int set = 0; set < ifcids.length; ++set) {
		Enumeration e = entries.elements();
		
		while (e.hasMoreElements()) {
			((IFCIDClass) e.nextElement()).switchOnIFCID(ifcids[set]);
		} // end for all elements in this enumeration
	} // end for all IFCIDS which are interesting

	// ok, now we can gather all vectors which have all IFCIDs set to true
	full = new Vector();
	Enumeration copy = entries.elements();
	
	while (copy.hasMoreElements()) {
		IFCIDClass single = (IFCIDClass) copy.nextElement();
		
		if (single.allIFCIDsSelected()) {
			full.addElement(single);
		} // end if all IFCIDs are enabled
	} // end while we have more classes

	// drop double entries: only one class per type and class description is kept
	Hashtable classes = new Hashtable();

	for(int idx = 0; idx < full.size(); idx ++){
		// A later entry with the same type and description replaces an earlier one, so only one
		// class per type and description survives. The resulting order is unspecified.
		IFCIDClass entry = (IFCIDClass) full.elementAt(idx);
		classes.put(entry.getType() + "|" + entry.getClassDescription(), entry); //$NON-NLS-1$
	}
	finalElements = new Vector(classes.values());


	// now let's remove all non complete IFCID classes from the store (that's not needed anymore and this save memory)
	for (int del = full.size() - 1; del >= 0; --del) {
		if (!((IFCIDClass) full.elementAt(del)).allIFCIDsSelected()) {
			full.removeElementAt(del);
		} // end if we found a non full class
	} // end for all IFCIDClasses which are not complete

	return finalElements;
} // end method flagClassCollections.



/**
   This method returns the vector which contains all IFCID class representing members.
   @return Vector with all collected informations.
 */
private Vector getClasses() {
	if (this.classes == null) {
		this.classes = new Vector();	
	} // end if the table wasn't created yet
	
	return this.classes;
} // end method getClasses.


	/**
	   This method retrieves the directory entry for PMIFCIDMaps.
	
	   @return Element The PMIFCIDMaps element reference.
	 */
	private Element getDescriptor() {
		if (this.descriptor == null) {
			// lookup the node named PMIFCIDMaps
		
			this.descriptor = this.getSameLevelNodeByName(this.getDataRoot(), "PMIFCIDMaps"); //$NON-NLS-1$
		}
		
	
		return this.descriptor;
	} // end method getDescriptor.





/**
   This method tests if an array contains only the String '*' as member.
   @param source String [] The array with the user provided authids, plans or locations.
   @return boolean If it is the less useful qualifier.
 */
private boolean isUseLessQualifier(String [] source) {
	// Only a single-element array whose entry trims to "*" matches, for example {" * "}. The array
	// {"*","A"} does not.
	if (source != null && source.length == 1 && source[0].trim().equals("*")) { //$NON-NLS-1$
		return true;
	} // end if it's a '*' single member

	return false;
} // end method isUseLessQualifier.


	/**
	   This method parses the available class descriptions from the configuration file.
	   @param root Element The root node of the class definitions.
	 */
	private void parseClassDefinitions(Element root) {
		Enumeration e = root.getChildren();
		
		// we have the directory structure which points to the possible configuration collections
		while (e.hasMoreElements()) {
			Element elem = (Element) e.nextElement();
			
			if (NLSUtilities.toLowerCase(elem.getName()).equals("pmtypedescriptor")) { //$NON-NLS-1$
				String type = elem.getAttributeValue("type"); //$NON-NLS-1$
				
				// A pmtypedescriptor without a type attribute ends parsing of all descriptors that
				// follow it, not just this one.
				if (type == null) {
					return;
				} // end if type is unknown
			
				Enumeration ec = elem.getChildren();
				
				while (ec.hasMoreElements()) {
					// Every child is passed on. Children that are not pmclassgroup elements are
					// ignored there.
					this.parseTypeDefinitions(type, (Element) ec.nextElement());
				} // end for all children of this tag		
			} // end if outermost class description
		} // end while we have more entries in the class definitions
		
	} // end method parseClassDefinitions.


	/**
	   This method parses possible classes.
	   @param t String with the type which is needed for this class.
	   @param type The class member which can be checked for class definitions.
	 */
	private void parseTypeDefinitions(String t, Element type) {
		int [] ifcids = (int[]) null;
		String cls = (String) null;
		
		if (NLSUtilities.toLowerCase(type.getName()).equals("pmclassgroup")) { //$NON-NLS-1$
			// The data is a list separated by commas or spaces, for example "3, 239,172" gives
			// {3,239,172}.
			String strIFCID = type.getData();
			StringTokenizer tokenizer = (StringTokenizer) null;
			
			cls = type.getAttributeValue("cls"); //$NON-NLS-1$
			
			// A group missing either its data or its cls attribute is skipped.
			if (strIFCID != null && cls != null) {
				// Ok, now we can start to parse the IFCID classes
				tokenizer = new StringTokenizer(strIFCID, ", "); //$NON-NLS-1$
			
				Vector store = new Vector();
				
				while (tokenizer.hasMoreElements()) {
					String token = (String) tokenizer.nextElement();
					// A token that is not a number throws NumberFormatException out of the
					// constructor.
					int val = Integer.parseInt(token);
				
					store.addElement(new Integer(val));
				} // end while we have more elements to parse
			
				// finally we have to move all members into the array
				ifcids = new int[store.size()];
			
				for (int copy = 0; copy < store.size(); ++copy) {
					ifcids[copy] = ((Integer) store.elementAt(copy)).intValue();
				} // end for all entries in the Vector
			
				store.removeAllElements();
			
				// ok, we have the type and the array of IDs, so let's store these informations in a vector.
				this.getClasses().addElement(new IFCIDClass(t, cls, ifcids));
			} // end if strIFCID != null
		} // end if it's a class group	
	} // end method parseTypeDefinitions.


	/**
	   This method creates one string value out of an array of Strings placed in brackets ().
	   If the String array is null, we will return an '*' as content as it is the default.
	
	   @param source String []
	
	   @return String The created list.
	 */
	private String stringsAsList(String [] source) {
		// A null or empty source gives "(*)", and {"a","b"} gives "(A,B)". The trailing comma is
		// cut off below.
		String list = "("; //$NON-NLS-1$
	
		if (source == null) {
			source = new String[0];
		} // end if there is no source object
		
		for (int elem = 0; elem < source.length; ++elem) {
			list += NLSUtilities.toUpperCase(source[elem]) + ","; //$NON-NLS-1$
		} // end for all elements in source	
	
		if ((source.length == 0)) {
			list += "*,"; //$NON-NLS-1$
		} // end if it's empty
	
		list = list.substring(0, list.length() - 1);
		list += ")"; //$NON-NLS-1$
	
		return list;
	} // end method stringsAsList.
} // end class TraceCommandGenerator.
