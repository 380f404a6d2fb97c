package com.ibm.db2pm.pwh.control;

import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implementation of a tree node for the DB selection area. 
 * Adds some additional features to <code>DefaultMutableTreeNode</code>: 
 * - The representation of the user object can be changed by overwriting the 
 * <code>toString()</code> method. 
 * - Identifier values, data and an XML element can be attached to the node
 */
public class GUITreeNode extends DefaultMutableTreeNode

{
// define copyright
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n\n"
			+ "(C) Copyright Example Corp. 1985, 2009.\n";
			
	/**
	 * The identifier fields pwhModelId through objectType are the keys that match() compares and
	 * getIdentifierString() joins. A null value in any of them acts as "not set".
	 */
	protected Long pwhModelId;
	protected Long childModelId;
	protected Long parentObjectId;
	protected String parentObjectType;
	protected Long objectId;
	protected String objectType;
	protected Element xmlElement;
	protected Vector vectorGuiEntity;
	protected Object  data;
	
	/**
	 * These three fields are read only by createXmlElement, and only for the PWH_M_UWO_E and
	 * PWH_M_ZOS_E types. The instance attributes are written only when both instanceName and
	 * instanceID are non-null.
	 */
	protected String dbalias = null;
	protected String instanceName = null;
	protected String instanceID = null;

	//Define the XML tags and attributes of the database selection file
	public static final String XML_PWH_SET_TAG = "pwh_set";
	
	public static final String XML_PWH_TAG = "pwh";
	public static final String XML_PWH_TAG_ATR_PLATFORM = "platform";
	public static final String XML_PWH_TAG_ATR_PLATFORM_MP = "mp";
	public static final String XML_PWH_TAG_ATR_PLATFORM_ZOS = "zos";

	public static final String XML_DB2PM_TAG = "db2pm";
	public static final String XML_DB2PM_TAG_ATR_DBALIAS = "dbalias";
	
	public static final String XML_DB2PM_TAG_ATR_VISIBLE = "visible";
	public static final String XML_DB2PM_TAG_ATR_VISIBLE_TRUE = "true";

	public static final String XML_DB2PM_TAG_ATR_INSTANCE_NAME = "instance_name";
	public static final String XML_DB2PM_TAG_ATR_INSTANCE_ID = "instance_id";



/**
 * Create an empty GUITreeNode
 */
public GUITreeNode() 
{
    super();
}

/**
 * Create a GUITreeNode with the given object 
 */
public GUITreeNode(Object userObject)
{
    super(userObject);
}

/**
 * Create a GUITreeNode with the given object  and whether to allow children
 */
public GUITreeNode(Object userObject, boolean allowsChildren) 
{
    super(userObject, allowsChildren);
}
/**
 * compute position for new child
 * @param newTreeNode - New TreeNode to add
 * @return position of new node
 * 
 */	  
public int computeChildPosition(GUITreeNode newTreeNode)
{
	// Returns the index of the first child whose name sorts strictly after the new name, so a
	// duplicate name goes after the existing one. For children "A", "C": new "B" gives 1, new "C"
	// gives 2, new "D" gives 2. With no children the result is 0. The result is only a sorted
	// position if the children are already in the order sortChildren produces.
	int position=0;
	String name;
	String newName;
	
	newName=(String)newTreeNode.getUserObject();

	if (children!=null)
	{// children exist
		Iterator iterChild=children.iterator();

		while (iterChild.hasNext())
		{// walk over list
			// Every user object must be a String. A non-String user object throws
			// ClassCastException, and a null child name throws NullPointerException in compareTo.
			name=(String)((GUITreeNode)iterChild.next()).getUserObject();
			if (name.compareTo(newName)>0)
			{// break here
				return position;
			}
			position++;
		}//while
	}//node

	return position;


}//compute ChildPosition
/**
 * factory method for XML Element
 */
public void createXmlElement()
{// create XMLElement according to node type
	// Every type except PWH_E attaches its element to the parent's element. The parent node must
	// therefore already be linked and already have its element built, or addChild throws
	// NullPointerException. objectType must be non-null. An unlisted type leaves xmlElement
	// unchanged.
	Element xmlParent=null;//parent set already
	
	if (parent!=null)
	{
		xmlParent=((GUITreeNode)parent).getXmlElement();
	}
	
	// PWH_E is the root pwh_set element and is never added to a parent element.
	if (objectType.equals("PWH_E"))
	{//tag PWH_SET
		xmlElement=new Element();
		xmlElement.setName(XML_PWH_SET_TAG);
	}// tag PWH_SET
	else if (objectType.equals("PWH_M_UWO_F"))
	{//tag PWH - TOP is assigned to PWH_SET
		xmlElement=new Element();
		xmlElement.setName(XML_PWH_TAG);
		xmlElement.setAttribute(XML_PWH_TAG_ATR_PLATFORM,XML_PWH_TAG_ATR_PLATFORM_MP);
		xmlParent.addChild(xmlElement);
	}// tag PWH
	else if (objectType.equals("PWH_M_ZOS_F"))
	{//tag PWH - TOP is assigned to PWH_SET
		xmlElement=new Element();
		xmlElement.setName(XML_PWH_TAG);
		xmlParent.addChild(xmlElement);
		xmlElement.setAttribute(XML_PWH_TAG_ATR_PLATFORM,XML_PWH_TAG_ATR_PLATFORM_ZOS);

	}// tag PWH
	else if ((objectType.equals("PWH_M_UWO_E")) || (objectType.equals("PWH_M_ZOS_E")))
	{
		xmlElement=new Element();
		xmlElement.setName(XML_DB2PM_TAG);

		xmlElement.setAttribute(XML_DB2PM_TAG_ATR_DBALIAS,dbalias);
		
		if ( (instanceName != null) && (instanceID != null)  )
		{
			xmlElement.setAttribute(XML_DB2PM_TAG_ATR_INSTANCE_NAME, instanceName);
			xmlElement.setAttribute(XML_DB2PM_TAG_ATR_INSTANCE_ID, instanceID);
		}
		
		xmlParent.addChild(xmlElement);


	}//XML List element
	
	
}//create XML Element


	/**
	* Returns the childModelId.
	* @return Long
	*/
	public Long getChildModelId() {
		return childModelId;
	}

	/**
	* Returns the data.
	* @return Object
	*/
	public Object getData() {
		return data;
	}

	/**
	* Returns the objectId.
	* @return Long
	*/
	public Long getObjectId() {
		return objectId;
	}

	/**
	* Returns the objectType.
	* @return String
	*/
	public String getObjectType() {
		return objectType;
	}

	/**
	* Returns the parentObjectId.
	* @return Long
	*/
	public Long getParentObjectId() {
		return parentObjectId;
	}

	/**
	* Returns the parentObjectType.
	* @return String
	*/
	public String getParentObjectType() {
		return parentObjectType;
	}

	/**
	* Returns the pwhModelId.
	* @return Long
	*/
	public Long getPwhModelId() {
		return pwhModelId;
	}

	/**
	* Returns the vectorGuiEntity.
	* @return Vector
	*/
	public Vector getVectorGuiEntity() {
		return vectorGuiEntity;
	}

	/**
	 * getter for xmlElement.
	 * @return Element
	 */
	public Element getXmlElement()
	{
		return xmlElement;
	}

	/**
	 * see whether two TreeNodes match - check Identifier values
	 * @return boolean true:  all non-NULL fields of guiTreeNode match
	 *                         the corresponding Identifiers of this node
	 *                         
	 */	  
	public boolean match(GUITreeNode guiTreeNode)
	{//init complete true
		// The flags start as true, so any identifier left null in the argument acts as a wildcard.
		// A node that has only objectType "X" set matches every node whose objectType is "X".
		// Because of this the test is one-sided: a.match(b) can differ from b.match(a).
		boolean pwhModelIdIsEqual=true;
		boolean childModelIdIsEqual=true;
		boolean parentObjectIdIsEqual=true;
		boolean parentObjectTypeIsEqual=true;
		boolean objectIdIsEqual=true;
		boolean objectTypeIsEqual=true;
		
		//check whether two TreeNodes match - check Identifier values
		
		if (guiTreeNode.pwhModelId != null)
		{// do compare
			// A field that is set in the pattern but null here can never match.
			if (this.pwhModelId == null)
			{// no match at all
				pwhModelIdIsEqual=false;
			}
			else
			{// compare
				pwhModelIdIsEqual=this.pwhModelId.equals(guiTreeNode.pwhModelId);
			}
		}//compare
		
		
		if (guiTreeNode.childModelId != null)
		{// do compare
			if (this.childModelId == null)
			{// no match at all
				childModelIdIsEqual=false;
			}
			else
			{// compare
				childModelIdIsEqual=this.childModelId.equals(guiTreeNode.childModelId);
			}
		}//compare
		
		
		if (guiTreeNode.parentObjectId != null)
		{// do compare
			if (this.parentObjectId == null)
			{// no match at all
				parentObjectIdIsEqual=false;
			}
			else
			{// compare
				parentObjectIdIsEqual=this.parentObjectId.equals(guiTreeNode.parentObjectId);
			}
		}//compare
		
		
		if (guiTreeNode.objectId != null)
		{// do compare
			if (this.objectId== null)
			{// no match at all
				objectIdIsEqual=false;
			}
			else
			{// compare
				objectIdIsEqual=this.objectId.equals(guiTreeNode.objectId);
			}
		}//compare
		
		if (guiTreeNode.parentObjectType != null)
		{// do compare
			if (this.parentObjectType== null)
			{// no match at all
				parentObjectTypeIsEqual=false;
			}
			else
			{// compare
				parentObjectTypeIsEqual=this.parentObjectType.equals(guiTreeNode.parentObjectType);
			}
		}//compare
		
		
		if (guiTreeNode.objectType != null)
		{// do compare
			if (this.objectType== null)
			{// no match at all
				objectTypeIsEqual=false;
			}
			else
			{// compare
				objectTypeIsEqual=this.objectType.equals(guiTreeNode.objectType);
			}
		}//compare
		
		
		if (  pwhModelIdIsEqual 
			&& childModelIdIsEqual
			&& parentObjectIdIsEqual
			&& objectIdIsEqual
			&& parentObjectTypeIsEqual
			&& objectTypeIsEqual
			)
		{// all identifier entries match
			return true;
		}// all identifier entries match
		else
		{// not all identifiers match
			return false;
		}// not all identifier entries match
		
	}//match

	
	/**
	 * display GUI_TreeNode
	 * @return String - message to display
	 */
	public String print()
	{
		return new StringBuilder("--- ").append("GUI_TreeNode").append(" ***").append(PWH_CONST.PWH_NL_STR)
				.append("userObject").append(" = ").append(userObject).append(PWH_CONST.PWH_NL_STR)
				.append("pwhModelId").append(" = ").append(pwhModelId).append(PWH_CONST.PWH_NL_STR)
				.append("childModelId").append(" = ").append(childModelId).append(PWH_CONST.PWH_NL_STR)
				.append("parentObjectId").append(" = ").append(parentObjectId).append(PWH_CONST.PWH_NL_STR)
				.append("parentObjectType").append(" = ").append(parentObjectType).append(PWH_CONST.PWH_NL_STR)
				.append("objectId").append(" = ").append(objectId).append(PWH_CONST.PWH_NL_STR)
				.append("objectType").append("\t= ").append(objectType).append(PWH_CONST.PWH_NL_STR)
				.append("*** ").append("GUI_TreeNode").append(" ---").append(PWH_CONST.PWH_NL_STR).toString();

	}

	/**
	* Sets the childModelId.
	* @param childModelId The childModelId to set
	*/
	public void setChildModelId(Long childModelId) {
		this.childModelId = childModelId;
	}

	/**
	* Sets the data.
	* @param data The data to set
	*/
	public void setData(Object data) {
		this.data = data;
	}

	/**
	* Sets the objectId.
	* @param objectId The objectId to set
	*/
	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}

	/**
	* Sets the objectType.
	* @param objectType The objectType to set
	*/
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	* Sets the parentObjectId.
	* @param parentObjectId The parentObjectId to set
	*/
	public void setParentObjectId(Long parentObjectId) {
		this.parentObjectId = parentObjectId;
	}

	/**
	* Sets the parentObjectType.
	* @param parentObjectType The parentObjectType to set
	*/
	public void setParentObjectType(String parentObjectType) {
		this.parentObjectType = parentObjectType;
	}

	/**
	* Sets the pwhModelId.
	* @param pwhModelId The pwhModelId to set
	*/
	public void setPwhModelId(Long pwhModelId) {
		this.pwhModelId = pwhModelId;
	}

	/**
	* Sets the vectorGuiEntity.
	* @param vectorGuiEntity The vectorGuiEntity to set
	*/
	public void setVectorGuiEntity(Vector vectorGuiEntity) {
		this.vectorGuiEntity = vectorGuiEntity;
	}
	/**
	 * sort children of this node by their names
	 */
	public void sortChildren()
	{
		// Uses case-sensitive String order, which is the same order computeChildPosition assumes.
		// The comparator throws if any child is not a GUITreeNode or has a null name.
		if (children!=null)
		{//children exist
			// sort
			Collections.sort(children,new GUITreeNodeComparator());
		}//children exist
	}//sort children

	
	/**
	 * Returns a string representation of the node, which is the string
	 * representation of its user object.
	 */
	@Override
	public String toString() 
	{//toString()
		// Requires a non-null user object. The no-argument constructor leaves it null, so such a
		// node needs one before it is displayed.
		return userObject.toString();	

	}//toString()

	/**
	 * @param strName - name of child to search for
	 * @return the child whose name equals strName (ignoring case), or null if there is none
	 */
	public GUITreeNode getChildByName(String strName)
	{
		String name;
		GUITreeNode guiTreeNode;
		
		// children() yields an empty enumeration for a leaf, so a leaf returns null. Children with
		// null names are skipped. A null strName never matches. On duplicates, the first match in
		// child order wins, compared case-insensitively unlike the sort order.
		Enumeration enumChild=this.children();

		
		while (enumChild.hasMoreElements())
		{// walk over all children
			guiTreeNode=(GUITreeNode)enumChild.nextElement();
			
			name=(String)guiTreeNode.getUserObject();
			
			if (name!=null)
			{// compare
				if (name.equalsIgnoreCase(strName)) 
				{//match 
					return guiTreeNode;
				}// match
			}//compare

		}//walk over all children
		
		return null;

	}//getChildByName

	/**
	 * builds an identifier string of this node
	 * @return Contains all identifier keys separated by '.'
	 * 
	 */
	public String getIdentifierString()
	{
		// Only the first field has no leading '.', and the other five always carry one even when
		// their value is null. This keeps each key at a fixed position: pwhModelId 3, objectType
		// "T" and the rest null give "3.....T". All null gives ".....".
		String strPwhModelId = "";
		String strChildModelId = ".";
		String strParentObjectId = ".";
		String strParentObjectType = ".";
	    String strObjectId = ".";
		String strObjectType = ".";


		
		if (pwhModelId != null) 
		{
			strPwhModelId += pwhModelId.toString();
		}
		
		if (childModelId != null)
		{
			strChildModelId += childModelId.toString();
		}
		
		if (parentObjectId != null)
		{
			strParentObjectId +=  parentObjectId.toString();
		}
		
		if (parentObjectType != null)
		{	
			strParentObjectType +=  parentObjectType;
		}
		
		if (objectId != null)
		{
			strObjectId += objectId.toString();
		}

		if (objectType != null)
		{	
			strObjectType +=  objectType;
		}

		
		return new StringBuilder(strPwhModelId)
				.append(strChildModelId)
				.append(strParentObjectId)
				.append(strParentObjectType)
				.append(strObjectId)
				.append(strObjectType)
				.toString();
	}
	
	/**
	 * Returns the dbalias.
	 * @return String 
	 */
	public String getDbalias() {
	    return dbalias;
	}

	/**
	 * Sets the dbalias.
	 * @param dbalias The dbalias to set
	 */
	public void setDbalias(String dbalias) {
	    this.dbalias = dbalias;
	}

	/**
	 * @return Returns the instanceID.
	 */
	public String getInstanceID() {
		return instanceID;
	}
	/**
	 * @param instanceID The instanceID to set.
	 */
	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}
	/**
	 * @return Returns the instanceName.
	 */
	public String getInstanceName() {
		return instanceName;
	}
	/**
	 * @param instanceName The instanceName to set.
	 */
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
	
} //GUI_TreeNode
