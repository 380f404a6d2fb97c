/*
 * Keeps threshold definitions as one shared XML tree, loaded once from a fixed file name, and
 * hands out ThresholdConfigurationModel wrappers or raw Element nodes looked up by their name
 * attribute, ignoring case. Every write (insert, delete, replace, update, save all) locks on the
 * root, changes the tree, then saves the root's first top-level element back to the same file
 * through XMLHandler. After the lock is released, each write traces the command and sends one
 * ActionEvent to the registered listener chain. The instance must come from getInstance, because
 * that call does the loading; if loading fails the root stays null, and every write except
 * replaceAndSaveNode then fails with NullPointerException on its synchronized block.
 */
package com.ibm.db2pm.exception.model;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.AbstractList;
import java.util.Date;
import java.util.ListIterator;
import java.util.Vector;

//~--- classes ----------------------------------------------------------------

public class ThresholdConfigurationModelManager {

	/**
	 * Parsed tree of the threshold file; null until loading succeeds. It is also the monitor that
	 * all writers lock.
	 */
	private Root			mXmlRoot		= null;
	/**
	 * File name handed to XMLHandler for both load and save; set only by loadXMLFile.
	 */
	private String			mXmlFileName	= null;

	private static final String 
							XML_FILE_NAME	= "dgok_thresholdcfg";
	
	/**
	 * Head of an AWTEventMulticaster chain; null while no listener is registered.
	 */
	protected transient ActionListener mActionListener = null;

	/**
	 * Single shared instance, created on the first getInstance call and never replaced afterwards.
	 */
	private static ThresholdConfigurationModelManager mThis = null;



	//~--- constructors ---------------------------------------------------------

	private ThresholdConfigurationModelManager() {
		super();

	}    // ThresholdConfigurationModelManager



	//~--- methods --------------------------------------------------------------

	/**
	 * adds the specified action listener to receive action events from this manager.
	 * 
	 * @param       l       the listener to add
	 */
	public void addActionListener(ActionListener l) {
		if (l != null) {
			// With an empty chain, add returns l itself; later calls wrap the listeners into a
			// multicaster, so one actionPerformed call reaches all of them.
			mActionListener = AWTEventMulticaster.add(mActionListener, l);
		}
	}    // addActionListener



	/**
	 * Does nothing for a null or empty name, and also returns without saving or firing when no
	 * element matches. On success the event source is the name string with command "Threshold
	 * deleted".
	 */
	public void deleteThresholdObject(String pThreshold)
		throws Exception
	{
		if ((pThreshold != null) && (!pThreshold.equalsIgnoreCase("")))
		{
			synchronized(mXmlRoot)
			{
				Element lUhTool = null;
				lUhTool = this.getThresholdElementByName(pThreshold);
				if (lUhTool == null)
				{
					return;
				}
				// Detaches the live element from the tree, so the save below writes the file
				// without it.
				lUhTool.removeFromTree();
				XMLHandler.save((Element)mXmlRoot.getElements().next(), mXmlFileName);
			}
			TraceRouter.println(1024, 5, "TCMM: fireActionEvent(): actionCommand = Threshold deleted");
      TraceRouter.println(1024, 5, "      sourceType = " + pThreshold.getClass().getName() + ", sourceValue = " + pThreshold.toString());
			this.fireActionPerformed(new ActionEvent(pThreshold, 0, "Threshold deleted"));
		}
	}



	protected void fireActionPerformed(ActionEvent e) {
		if (mActionListener != null) {
			mActionListener.actionPerformed(e);
		}
	}    // fireActionPerformed



	public ListIterator getAllThresholdConfigurationsAsList() {

		ListIterator lIterator = null;
		AbstractList lList = null;
		lList = this.getAllThresholdConfigurationsAsVector();
		if (lList == null) {
			return null;
		}
		lIterator = lList.listIterator();
		return lIterator;
	}    // getAllThresholdConfigurationsAsList



	/**
	 * Builds a new Vector on each call with one wrapper per THRESHOLD element, in the order the
	 * root's iterator yields them. It returns null when no tree is loaded and an empty Vector when
	 * the tree has no thresholds.
	 */
	public Vector getAllThresholdConfigurationsAsVector() {
		Vector lVector = new Vector(10);
		ListIterator lIterator = null;
		Element lXmlElement = null;
		if (mXmlRoot == null) {
			return null;
		}
		lIterator = mXmlRoot.getElementsByTagName("THRESHOLD");
		while (lIterator.hasNext())
		{
			lXmlElement = (Element) lIterator.next();
			lVector.add(new ThresholdConfigurationModel(lXmlElement, mXmlRoot));
		}
		lVector.trimToSize();
		return lVector;
	}



	/**
	 * Each row holds four strings: name, creation time, last change time and shortened
	 * description. It returns null, not an empty array, when no tree is loaded or no threshold
	 * exists.
	 */
	public String[][] getAllThresholdPropertiesAsStringArray() {
		Vector lVect = null;
		String[][] lArray = null;
		String[] lInnerArray = null;
		String lName = null;
		String lDesc = null;
		Date lDate = null;
		String lDescription = null;
		long lCreationDate = 0;
		long lChangeDate = 0;

		lVect = getAllThresholdConfigurationsAsVector();
		if ((lVect == null) || (lVect.size() <= 0)) {
			return null;
		} else {
			lArray = new String[lVect.size()][];
			for (int i = 0; i < lVect.size(); i++) {
				lInnerArray = new String[4];
				lName = ((ThresholdConfigurationModel) lVect.elementAt(i)).getThresholdName();
				lCreationDate = ((ThresholdConfigurationModel) lVect.elementAt(i)).getCreDatInMillis();
				lChangeDate = ((ThresholdConfigurationModel) lVect.elementAt(i)).getLastModDateInMillis();
				// insert Creation date
				lDate = new Date(lCreationDate);
				lDesc = DateFormat.getDateInstance(DateFormat.MEDIUM).format(lDate);
				lDate = null;
				// Medium date and medium time in the default locale, joined by one space. The time
				// part gets a new Date built from the same milliseconds.
				lInnerArray[1] = lDesc + " " + (DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date(lCreationDate)));
				lDesc = null;

				// insert Last Mod Date
				lDate = new Date(lChangeDate);
				lDesc = DateFormat.getDateInstance(DateFormat.MEDIUM).format(lDate);
				lInnerArray[2] = lDesc + " " + (DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date(lChangeDate)));

				// insert Description, cut if longer than 40 characters
				lDescription = ((ThresholdConfigurationModel) lVect.elementAt(i)).getDescription();
				// Descriptions longer than 40 characters are cut to their first 39 characters. A
				// 45-character text keeps characters 0 to 38, while one of exactly 40 is kept
				// whole.
				if (lDescription.length() > 40)
				{
					lInnerArray[3] = ((ThresholdConfigurationModel) lVect.elementAt(i)).getDescription().substring(0, 39);
				} else {
					lInnerArray[3] = ((ThresholdConfigurationModel) lVect.elementAt(i)).getDescription();
				}

				lInnerArray[0] = lName;

				lArray[i] = lInnerArray;
			}
		}
		lVect = null;
		return lArray;
	}    // getAllThresholdPropertiesAsStringArray



	/**
	 * A load failure is only traced, and the instance is still stored and returned with a null
	 * root. Later calls find mThis set and do not try to load again.
	 */
	public static ThresholdConfigurationModelManager getInstance() {
		if (mThis == null) {
			mThis = new ThresholdConfigurationModelManager();
			try {
				mThis.loadXMLFile(XML_FILE_NAME);
			} catch (Exception e) {
				TraceRouter.println(1024, 1, "ERROR: Can't load or parse " + XML_FILE_NAME + ".xml.");
				TraceRouter.println(1024, 1, "   Message: " + e.getMessage());
				e.printStackTrace(new PrintStream(TraceRouter.getOutputStream()));
			}
		}
		return mThis;
	}    // getInstance



	/**
	 * First element whose name matches, ignoring case, wins, so "cpu" finds "CPU". Each call wraps
	 * it in a new model object.
	 */
	public ThresholdConfigurationModel getThresholdConfigurationByName(String pName) {
		ThresholdConfigurationModel lTCM = null;
		ListIterator lIterator = null;
		Element lXmlElement = null;

		if ((mXmlRoot == null) || (pName == null) || (pName.equalsIgnoreCase(""))) {
			return null;
		}
		lIterator = mXmlRoot.getElementsByTagName("THRESHOLD");
		while (lIterator.hasNext()) {
			lXmlElement = (Element) lIterator.next();
			if ((lXmlElement.getAttributeValue("name") != null) && (lXmlElement.getAttributeValue("name").equalsIgnoreCase(pName))) {
				lTCM = new ThresholdConfigurationModel(lXmlElement, mXmlRoot);
				break;
			}
		}
		return lTCM;
	}    // getThresholdConfigurationByName



	/**
	 * Same matching rule as getThresholdConfigurationByName, but returns the live tree element, so
	 * changes to it affect the next save.
	 */
	public Element getThresholdElementByName(String pName) {
		Element lXmlElement = null;
		ListIterator lIterator = null;

		if ((mXmlRoot == null) || (pName == null) || (pName.equalsIgnoreCase(""))) {
			return null;
		}
		lIterator = mXmlRoot.getElementsByTagName("THRESHOLD");
		while (lIterator.hasNext()) {
			lXmlElement = (Element) lIterator.next();
			if ((lXmlElement.getAttributeValue("name") != null) && (lXmlElement.getAttributeValue("name").equalsIgnoreCase(pName))) {
				return lXmlElement;
			}
		}
		return null;
	}    // getThresholdElementByName



	public Root getXmlRoot() {
		return mXmlRoot;
	}    // getXmlRoot

	
	/**
	 * The element must be named "threshold" (any case) and carry a non-empty name attribute;
	 * otherwise IllegalArgumentException is thrown and nothing is saved. Names are not checked
	 * against existing thresholds.
	 */
	public void insertNewThresholdNode(Element pThresholdOptions) throws Exception
	{
		String 	lThresholdName		= null;

		synchronized(mXmlRoot)
		{
			/*
			 * The threshold name must be neither missing nor empty.
			 */
			if ((pThresholdOptions != null) && (pThresholdOptions.getName() != null) && (pThresholdOptions.getName().equalsIgnoreCase("threshold")))
			{
				if ((pThresholdOptions.getAttributeValue("name") == null) || (pThresholdOptions.getAttributeValue("name").equalsIgnoreCase("")))
				{
					throw new IllegalArgumentException("Missing Threshold name");
				}
				((Element)(mXmlRoot.getChildAt(0))).addChild(pThresholdOptions);
				// The element was just appended under the root's first child; this save writes
				// that change to the file.
				XMLHandler.save((Element)mXmlRoot.getElements().next(), mXmlFileName);
			}
			else
			{
				throw new IllegalArgumentException("Wrong or empty Threshold element");
			}
			// Read after validation, so the name is non-empty and can be the event source.
			lThresholdName = pThresholdOptions.getAttributeValue("name");
		}
		TraceRouter.println(1024, 5, "TCMM: fireActionEvent(): actionCommand = Threshold inserted");
		TraceRouter.println(1024, 5, "      sourceType = " + lThresholdName.getClass().getName() + ", sourceValue = " + lThresholdName.toString()); 
		this.fireActionPerformed(new ActionEvent(lThresholdName, 0, "Threshold inserted"));
	}



	/**
	 * Has three cases: the first load, a new name (which loads that file), or the same name again
	 * (which goes through loadForced). getInstance calls it only on a fresh instance, so only the
	 * first branch runs there.
	 */
	private void loadXMLFile(String pName) throws Exception {
		
		if (mXmlFileName == null) {
			mXmlFileName = pName;
			mXmlRoot = XMLHandler.load(mXmlFileName);
		} else if (mXmlFileName.equalsIgnoreCase(pName) == false) {
			// If the load below throws, the new name is kept and the root is left null.
			mXmlRoot = null;
			mXmlFileName = null;
			mXmlFileName = pName;
			mXmlRoot = XMLHandler.load(mXmlFileName);
		} else {
			mXmlRoot = XMLHandler.loadForced(mXmlFileName);
		}
	}    // loadXMLFile




	/**
	 * removes the specified action listener.
	 * 
	 * @param       l       the listener to remove
	 */
	public void removeActionListener(ActionListener l) {
		if ((l != null) && (mActionListener != null)) {
			mActionListener = AWTEventMulticaster.remove(mActionListener, l);
		}
	}    // removeActionListener


	/**
	 * Returns quietly when there is no tree or the file name is null or empty. A new node without
	 * a name throws IllegalArgumentException before anything is replaced.
	 */
	public void replaceAndSaveNode(Element pOldNode, Element pNewNode) throws Throwable
	{
		String				lSampleName		= null;

		if (mXmlRoot == null)
		{
			return;
		}

		synchronized (mXmlRoot) 
		{				
			if ((mXmlFileName != null) && (!mXmlFileName.equalsIgnoreCase("")) && (mXmlRoot != null))
			{
				if ((pNewNode.getAttributeValue("name") != null) && (!pNewNode.getAttributeValue("name").equalsIgnoreCase("")))
				{
					pOldNode.replaceBy(pNewNode);
					XMLHandler.save((Element) mXmlRoot.getElements().next(), mXmlFileName);
					
				}
				else
				{
					throw new IllegalArgumentException("Missing Threshold name");
				}
			}
			else
			{
				return;
			}
			// Event source joins old and new names: replacing "A" with "B" gives "A:B". The old
			// name is read from the old element object after replaceBy.
			lSampleName = pOldNode.getAttributeValue("name") + ":"+pNewNode.getAttributeValue("name");
		}
		TraceRouter.println(1024, 5, "TCMM: fireActionEvent(): actionCommand = Threshold updated");
		TraceRouter.println(1024, 5, "      sourceType = " + lSampleName.getClass().getName() + ", sourceValue = " + lSampleName.toString()); 
		this.fireActionPerformed(new ActionEvent(lSampleName, 0, "Threshold updated"));
	}

	/**
	 * Writes the tree exactly as it is in memory. The event source is the manager itself, not a
	 * threshold name.
	 */
	public void saveAllThresholdConfigurations() throws Exception
	{
		synchronized(mXmlRoot)
		{
			XMLHandler.save((Element)mXmlRoot.getElements().next(), mXmlFileName);
		}
		
		TraceRouter.println(1024, 5, "TCMM: fireActionEvent(): actionCommand = Thresholds saved");
		TraceRouter.println(1024, 5, "      sourceType = " + this.getClass().getName() + ", sourceValue = " + this.toString()); 
		this.fireActionPerformed(new ActionEvent(this, 0, "Thresholds saved"));
	}

	/**
	 * Swaps the tree but keeps mXmlFileName, so later saves write the new tree to the file that
	 * was already loaded.
	 */
	protected void setXmlRoot(Root pRoot) {
		mXmlRoot = pRoot;
	}    // setXmlRoot
	
	
	
	/**
	 * Only saves the current tree; pNode is used just for its name as the event source. Any edits
	 * must therefore already be made in the live tree, for example through
	 * getThresholdElementByName.
	 */
	public void updateNode(Element pNode) throws Throwable 
	{
		String			lThresholdName		= null;

		synchronized (mXmlRoot) 
		{			
			XMLHandler.save((Element) mXmlRoot.getElements().next(), mXmlFileName);
			lThresholdName = pNode.getAttributeValue("name");
		}
		TraceRouter.println(1024, 5, "TCMM: fireActionEvent(): actionCommand = Threshold updated");
		TraceRouter.println(1024, 5, "      sourceType = " + lThresholdName.getClass().getName() + ", sourceValue = " + lThresholdName.toString()); 
		this.fireActionPerformed(new ActionEvent(lThresholdName, 0, "Threshold updated"));
	}

}    // ThresholdConfigurationModelManager
