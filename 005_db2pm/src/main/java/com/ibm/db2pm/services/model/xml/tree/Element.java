/*
 * Models an XML element as a tree node with a trimmed, lower-cased name, an attribute table and an
 * ordered list of child nodes, which the code treats as either Element or Data. Each node has a
 * tree ID, and every element caches the highest ID in its subtree. Adding, removing and replacing
 * children go through markupChild, which updates that cache and forwards the change up the parent
 * chain, so clone can number a copied subtree above the existing IDs. setAttribute decodes
 * backslash-u escapes into characters before storing them, and printElement writes indented XML,
 * escaping attribute values again with encodeToASCII.
 */
package com.ibm.db2pm.services.model.xml.tree;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

public class Element extends Node implements Externalizable {
    public static final long serialVersionUID = 1L;
	/**
	 * Characters besides ASCII letters and digits that encodeToASCII writes unchanged; backslash
	 * is among them.
	 */
	private static final String ALLOWED = " +-*/_.,:#@$%()[]{}?\\";
	
	private Hashtable attributeTable = null;
	private Vector childVector = null;
	/**
	 * Cached largest tree ID in this subtree; -1 marks it stale, and getHighestSubTreeID
	 * recomputes it on the next call.
	 */
	private int highestTreeID = -1;
	private String name = null;

	/**
	 * Externalizable needs this public no-argument constructor; the fields stay empty until
	 * readExternal fills them.
	 */
	public Element(){

		 super();
	}
 /*
	* Constructor for a XML element
	*/
	public Element(Node ip_ParentNode, String ip_Name, int ip_NewTreeID) {

	 	super(ip_ParentNode, ip_NewTreeID);
		highestTreeID = ip_NewTreeID;
	 	// "  Row " is stored as "row"; setName does not normalize like this.
	 	name = ip_Name.trim().toLowerCase();
	 	
	}
	
	
 /*
	* Method to add child element
	*/
	public void addChild(Node ip_ChildNode) {

		// contains compares with equals, so a node equal to an existing child is neither added nor
		// marked.
		if(!getChildVector().contains(ip_ChildNode)) {
			
			ip_ChildNode.setParentNode(this);
       getChildVector().addElement(ip_ChildNode);
       markupChild(ip_ChildNode, "add");
		} 

	}
	
	
	
 /*
	* Method implements clone method
	*/
	public Object clone() {
		
		// The copy is numbered above the whole subtree: if the highest ID is 5, the copy gets 6.
		return clone(getHighestSubTreeID() + 1);
	}
	
 /*
	* Method clones with the given tree ID; cloned child elements get the IDs above it
	*/
	private Element clone(int ip_NewTreeID) {
		
		// The copy keeps the original's parent reference, so markupChild calls made while filling
		// it are forwarded to that parent.
		Element clonedElement = new Element(getParentNode(), name, ip_NewTreeID);
		// The attribute table is the same Hashtable object, not a copy. Data children are added as
		// copies, and child elements are cloned recursively, numbered on from the clone's highest ID.
		clonedElement.attributeTable = attributeTable;
		clonedElement.highestTreeID = ip_NewTreeID;
		clonedElement.name = name;
		
		for(int i = 0; i < getNumberOfChildren(); i++) {
			if(getChildAt(i) instanceof Element) {
				// Each child element copy is numbered one above the copy's current highest ID,
				// which addChild then raises: with copy ID 6 and two leaf children, they get 7 and
				// 8.
				clonedElement.addChild(((Element)getChildAt(i)).clone(clonedElement.getHighestSubTreeID() + 1));
			}  else if(getChildAt(i) instanceof Data) {
				clonedElement.addChild((Data)((Data)getChildAt(i)).clone());
			}
		}
		return clonedElement;
	} 


 /*
	* Method exports XML output with stream
	*/
	public void exportXML(OutputStream ip_OS) {  
 	// PrintWriter buffers its output, so the flush below is what writes the text; the stream is
 	// left open.
 	PrintWriter l_PW = new PrintWriter(ip_OS);
		printElement(this, l_PW, 0);
		l_PW.flush();
	 } 
 
 /*
	* Method exports XML output with writer
	*/
	public void exportXML(Writer l_W) {  
 	PrintWriter l_PW = new PrintWriter(l_W);
		printElement(this, l_PW, 0);
		l_PW.flush();
	 }     	
	
 /*
	* Method returns Names of attributes
	*/
	public Enumeration getAttributeNames() {

		Hashtable l_AT = getAttributeTable();   
		// Keys come from a shallow copy of the table, so setting attributes during the enumeration
		// does not affect it.
		return ((Hashtable)l_AT.clone()).keys();
	} 
	
 /*
	* Method returns attribute Table
	*/
	private Hashtable getAttributeTable() {
	 	
	 	if(attributeTable == null) {
			attributeTable = new Hashtable(4, (float) 0.9); 
	 	}
	 	return attributeTable;
	} 
 
 /*
	* Method returns value of attribute
	*/
	public String getAttributeValue(String ip_AttrName) {
		
	 	// Uses the same lower-casing and trimming as setAttribute, so "Name " finds "name"; the
	 	// value comes back already decoded.
	 	String l_Attr = (String)getAttributeTable().get(ip_AttrName.toLowerCase().trim());
	 
		return l_Attr;
	}
	
 /*
	* Method yields child node
	*/
	public Node getChild(int ip_Index) {

		// One-based: getChild(1) returns the first child, and an index out of range gives null.
		return getChildAt(ip_Index - 1);
	}
	
 /*
	* Method yields child element
	*/
	public Node getChildAt(int ip_ChildIndex) {
	 
		if(ip_ChildIndex < 0 || ip_ChildIndex >= getChildVector().size()) {
		   return null;
		} else { 
	   return (Node) getChildVector().elementAt(ip_ChildIndex);
		} 
	}


 /*
	* Method returns enumeration which contains children
	*/
	public Enumeration getChildren() {

		Vector l_CV = getChildVector();   
		return ((Vector)l_CV.clone()).elements();
	} 
 
 /*
	* Method returns child vektor
	*/
	protected Vector getChildVector() {

	 	if(childVector == null) {
			childVector = new Vector(1, 1); 
	 	} 
	 	return childVector; 
 	} 
		

 /*
	* Method yields data within Element
	*/
		public String getData() {
 	int  indexOfChild = 0;
  String dataResult = new String();
    
 	// Joins the text of direct Data children in order; text inside child elements is left out, and
 	// an element without Data children gives "".
 	while (indexOfChild < getChildVector().size()) { 
    Node actualElement = (Node)getChildVector().elementAt(indexOfChild);

 		if(actualElement instanceof Data) {
     dataResult += ((Data)actualElement).getData();
    } 
   indexOfChild ++;
  }
  return dataResult; 
}




	
 /*
	* Method yields data within Element
	*/	
	public ListIterator getDatas() {

		// The returned iterator runs over a new vector, so changes made through it do not alter
		// the children.
		Vector dataTmpVector = new Vector();  
		for(int i = 0; i < getNumberOfChildren(); i++) {
			if(getChildAt(i) instanceof Data) {

       dataTmpVector.addElement(getChildAt(i));
			} 
		} 

		return dataTmpVector.listIterator();
	} 



 /*
	* Method yield elements of node
	*/		
	public ListIterator getElements() {

	 	Vector elemTmpVector = new Vector();  
		for(int i = 0; i < getNumberOfChildren(); i++) {

			if(getChildAt(i) instanceof Element) {

       elemTmpVector.addElement(getChildAt(i));
			}
		}
		return elemTmpVector.listIterator();
	} 
   
  /**
  * Method yields list of elements with TAGNAME (in ignorecase) in element
	* @param tagName elementName to search for
	* @return ListIterator List of Tags with TagName
	*/
  public ListIterator getElementsByTagName(String tagName){
	
    // Searches only the descendants, not this element, depth-first and ignoring case; a matching
    // element is listed before the matches inside it.
    Vector searchResult = new Vector();
    Enumeration children = getChildren();
    
  
    while (children.hasMoreElements()){
      Node  l_Child = (Node)children.nextElement();
      if (l_Child instanceof Element){//is Element tag
        
        if (((Element)l_Child).getName().equalsIgnoreCase(tagName))searchResult.addElement(l_Child);// element is hit
        	//test on elements in elements
        if ( l_Child.getNumberOfChildren() != 0){   //element has an child
          ListIterator l_SubResult = ((Element)l_Child).getElementsByTagName(tagName);
	        while (l_SubResult.hasNext())searchResult.addElement(l_SubResult.next());
        }
      }
    }
//	tags contained in data nodes are not found
	  return searchResult.listIterator();
  }

	public Data getFirstDataNode() {
		for(int i = 0; i < this.getNumberOfChildren(); i++) {
			if(this.getChildAt(i) instanceof Data) {

       return (Data)this.getChildAt(i);
			} 
		} 
		return null;
	} 

	
 /*
	* Method yields biggest tree ID within Element
	*/
 	public int getHighestSubTreeID() {

 		// Recomputes the value as the maximum of this node's own ID and each child's highest ID,
 		// then keeps it until markupChild resets it.
 		if(highestTreeID == -1) {
      		
      		highestTreeID = this.getTreeID();
      		
      		Enumeration enumChild = getChildVector().elements();
      		
      		while(enumChild.hasMoreElements()) {
			      
      			Node nodeChild = (Node)enumChild.nextElement();
      			
        		if(nodeChild.getHighestSubTreeID() > highestTreeID) {
              		highestTreeID = nodeChild.getHighestSubTreeID();
        		} 
      		} 
   		} 
   		return highestTreeID;
	} 
	
	
 /**
	* Method getName yields name
	* @return String Name
	*/
	public String getName() {

    	 return name;
 	}
 	
 	
  /*
	* Get node with tree ID
	*/
	public Node getNodeByTreeID(int ip_NodeTreeID) {
		 
 	// Depth-first search that returns the first match; child elements check themselves in their
 	// own recursive call, other children are compared by their ID, and null means no match.
 	if(getTreeID() == ip_NodeTreeID) return this;
		Enumeration enumChild = getChildVector().elements();
		while(enumChild.hasMoreElements()) {

			Node nextNode = (Node)enumChild.nextElement();

		    if(nextNode instanceof Element) {
			 	
	   Node selectedNode = ((Element)nextNode).getNodeByTreeID(ip_NodeTreeID);

	   if(selectedNode != null) return selectedNode;
	  } else { 

		 	 if(nextNode.getTreeID() == ip_NodeTreeID) return nextNode;
		  } 
		} 
	    return null;
	} 	 	


 /*
	* Method to yield number of child nodes
	*/
	public int getNumberOfChildren() {

		return getChildVector().size();
	} 
	
 /*
	* Method to yield number of all subnodes
	*/
	public int getNumberOfSubNodes() {
		 
 	// Counts every descendant but not this element: for a Data child and an element child that has
 	// two children, the count is 2 + 2 = 4.
 	int numberOfSubnodes = getChildVector().size();
  
 	for(int i = 0; i < getChildVector().size(); i++) {
			if(getChildVector().elementAt(i) instanceof Element) {

       numberOfSubnodes += ((Element)getChildVector().elementAt(i)).getNumberOfSubNodes();
			} 
		} 
		return numberOfSubnodes;
	} 
	
	
 /*
	* Markup elements, which are altered, updates the highest tree ID and propagates to the parent
	*/   
	protected void markupChild(Node ip_Child, String ip_Action) {

		if(ip_Action.equals("add")) {
		 	// Raises the cache only while it is valid; a stale -1 stays stale and is recomputed
		 	// later.
		 	if(highestTreeID != -1 && ip_Child.getHighestSubTreeID() > highestTreeID) {
	    highestTreeID = ip_Child.getHighestSubTreeID();
			} 
		} else if(ip_Action.equals("remove")) {

		 	// Resets the cache to -1 when the removed child's own ID is at least the cached value;
		 	// any other action string only forwards the change.
		 	if(ip_Child.getTreeID() >= highestTreeID) {
	    highestTreeID = -1;
			} 
		} 

		if (getParentNode() != null) {
   		getParentNode().markupChild(ip_Child, ip_Action);
		} 
	}
	
	
	/*
	* Method prints xml-stream
	*/
	protected void printElement(Element l_Element, PrintWriter l_OS, int l_Index) {
	 	//	l_Index = actual depth in XML-output-Tree

	 	String ls_Attrib = " ";  
 	String data = "";  
		
 	String ls_Space = ""; 
		// Indents two spaces per depth level.
		for (int a = 0; a < l_Index; a++) ls_Space += "  ";

 	String				ls_AttrName    = "";
	 	Enumeration	l_Enum         = null;
	 	Element				l_XMLElement   = null;
	 	int						i_hasElements  = 0;
	
	 	l_Enum = l_Element.getAttributeNames();
		 while(l_Enum.hasMoreElements()) {

  	ls_AttrName = (String)l_Enum.nextElement();
  	ls_Attrib = ls_Attrib +  ls_AttrName +  "=\"" + encodeToASCII(l_Element.getAttributeValue(ls_AttrName)) + "\" ";
		} 
		// Removes the trailing space: " a=\"1\" " becomes " a=\"1\"", and with no attributes " "
		// becomes "".
		ls_Attrib = ls_Attrib.substring(0, ls_Attrib.length() - 1);
  
	 	l_Enum = l_Element.getChildren();
	 	//	Look after sub-elements
	 	while(l_Enum.hasMoreElements()) {
		  if(l_Enum.nextElement() instanceof Element) {
		     i_hasElements = 1;
		     break;
		  }
		}
	
	 	l_OS.print(ls_Space + "<");
    
	 	if(i_hasElements == 0) {
		 	data = l_Element.getData().trim();
		}
	
		// If there are no child elements and no non-blank text, a self-closing tag such as <name
		// a="1"/> is written.
		if((data.length() == 0) && (i_hasElements == 0)) {
		  l_OS.println(l_Element.getName() + ls_Attrib + "/>");
		} else {   
		 	 // A text-only element stays on one line as <name>text</name>, with the text trimmed.
		 	 l_OS.print(l_Element.getName() + ls_Attrib + ">");       

    if(i_hasElements != 0) {
     l_OS.println();		
     if(data.length() > 0) {

      	  	//	print data
     l_OS.println(ls_Space + data);
      }
     } else if(data.length() > 0) { 
     	l_OS.print(data);
     }

    if(i_hasElements != 0) {
     
    //	Loop over sub-elements
     l_Enum = l_Element.getChildren();
     
     while(l_Enum.hasMoreElements()) {
    
    	Object obj = l_Enum.nextElement();
      
      if(obj instanceof Element) {
       l_XMLElement = (Element)obj;
   	  
      	printElement(l_XMLElement, l_OS, l_Index + 1);
       } else { 

        // In the multi-line layout every non-Element child is cast to Data and printed untrimmed
        // at this element's own indentation.
        l_OS.println(ls_Space + ((Data)obj).getData());
       }
     }
      
     l_OS.println(ls_Space + "</" + l_Element.getName() + ">");
	  } else {
    	l_OS.println("</" + l_Element.getName() + ">"); 
    }
	  // 	End of sub-elements
   }
 }   
	

	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException {
		super.readExternal(in);
		this.highestTreeID = in.readInt();
		this.name = in.readUTF();
		int count = in.readInt();
		// A count of zero leaves the table null until it is first used.
		if(count != 0) {
			this.attributeTable = new Hashtable(4,0.9F);
			for(int i = 0;i<count;i++) {
				String key = in.readUTF();
				String value = in.readUTF();
				this.attributeTable.put(key,value);
			}
		}
		count = in.readInt();
		if(count != 0) {
			this.childVector = new Vector(1,1);
			for(int i = 0;i<count;i++) {
				Node child = (Node)in.readObject();
				child.setParentNode(this);

				childVector.add(child);
				// Attaches and marks each restored child, so the cache can rise above the value
				// read from the stream.
				this.markupChild(child,"add");
			}
		}
	}

	public void removeChildren() {
		Enumeration en = getChildVector().elements();
		while(en.hasMoreElements()) {
			// Each child is marked as removed, which can reset the cache here and in the
			// ancestors, before the vector is emptied.
			this.markupChild((Node)en.nextElement(),"remove");
		}
		getChildVector().removeAllElements();
	}

	protected void removeFromSubTree(Node ip_Child) {
		if(getChildVector().contains(ip_Child)) {
			getChildVector().removeElement(ip_Child);
			markupChild(ip_Child, "remove");
		} 
	} 

	public void replaceChild(Node newChild, Node oldChild) {
		// Argument order is reversed: replaceNodeWith takes the node to replace first.
		this.replaceNodeWith(oldChild,newChild);
	} 
	
	protected void replaceNodeWith(Node fromNode, Node withNode) {
		for(int i = 0;
				i < this.getChildVector().size();
				i++) {
				// Matches by identity and replaces only the first occurrence; if fromNode is not a
				// child, nothing changes.
				if(this.getChildVector().elementAt(i) == fromNode) {
					fromNode.setParentNode(null);
					this.markupChild(fromNode,"remove");
					this.getChildVector().setElementAt(withNode,i);
					withNode.setParentNode(this);
					this.markupChild(withNode,"add");
					break;
				}
			}
	}
	
 /*
	* Method sets Attribute
	*/
	public void setAttribute(String attrName, String attrContent) {
	 	getAttributeTable().put(attrName.toLowerCase().trim(), encodeToUTF(attrContent));
   }

 /*
	* Seters for name of element
	*/
	public void setName(String ip_ElemName) {
		this.name = ip_ElemName;
	}

 /*
	* Implementation of toString()
	*/
	public String toString() {
		 
 	// Builds a string such as "Element row:<id=7, type=x>"; the angle brackets appear only if
 	// there are attributes, in Hashtable order.
 	String s_ReturnString = "Element " + getName() + ":";
		String attribute = "";
   Enumeration	l_Enum					= null;
  l_Enum = this.getAttributeTable().keys();
 boolean	b_FirstKey	= true;
	 
 	while(l_Enum.hasMoreElements()) {
  String key = (String)l_Enum.nextElement();
  attribute = getAttributeValue(key);
  
  if (!b_FirstKey) {
   s_ReturnString += ", ";
  } else {

   s_ReturnString += "<";
   b_FirstKey = false;
  } 
  
  s_ReturnString += key + "=" + attribute;
 } 
 	if(!b_FirstKey) {
  s_ReturnString += ">";
 } 
	  return(s_ReturnString); 
}

	public void writeExternal(ObjectOutput out)
		throws IOException {
		super.writeExternal(out);
		// Writes, after Node's fields, the highest ID, name, attribute count and pairs, then child
		// count and children, in the order readExternal reads them. A null table and an empty one
		// both write 0.
		out.writeInt(this.highestTreeID);
		out.writeUTF(this.name);
		if(this.attributeTable != null) {
			out.writeInt(attributeTable.size());
			for(Enumeration en = attributeTable.keys();
					en.hasMoreElements();) {
				String key = (String)en.nextElement();
				String value = (String)attributeTable.get(key);
				out.writeUTF(key);
				out.writeUTF(value);
			}
		} else {
			out.writeInt(0);
		}
		if(this.childVector != null) {
			out.writeInt(childVector.size());
			for(Enumeration en = childVector.elements();
					en.hasMoreElements();
					) {
				Object next = en.nextElement();
				out.writeObject(next);
			}
		} else {
			out.writeInt(0);
		}
	}
	

	private String encodeToASCII(String value) {
		StringBuffer sb = new StringBuffer();
		if(value == null) {
			return null;
		}
		
		for(int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && !isAllowed(c) ) {
				StringBuffer tmp = new StringBuffer();
				tmp.append(Integer.toString((int)c,16));
				while (tmp.length() < 4) {
					tmp.insert(0,'0');	
				}
				tmp.insert(0,"\\u");
				sb.append(tmp);
			}
			else {
				sb.append(c);
			}
		}	
		return sb.toString();
	}

	private String encodeToUTF(String value) {
		StringBuffer sb = new StringBuffer();
		if(value == null) {
			return null;
		}		
		for(int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// An escape needs all six characters inside the string; i + 5 is the index of its last
			// hex digit.
			if(c == 0x5C && (i + 5 < value.length())){//Backslash
				if(value.charAt(i + 1) == 0x75 || value.charAt(i + 1) == 0x55){//u || U
					char ch = ' ';
					try{
						ch = (char)Integer.parseInt(value.substring(i + 2, i + 6),16);
					}
					catch (NumberFormatException e){
					}
					// If parsing fails, ch stays a space and only the backslash is written, with
					// the remaining characters copied as text; an escape that decodes to a space
					// is kept literally in the same way.
					if (ch != ' '){
						sb.append(ch);
						i = i + 5;
					}
					else{
						sb.append(c);	
					}
				}	
				else{ //'\' fand aber kein unicode
					sb.append(c);	
				}
			}
			else{
				sb.append(c);	
			}
		}	
		return sb.toString();
	}	
		
	private boolean isAllowed(char c){
		boolean found = false;
		for(int i = 0; i<ALLOWED.length() && !found; i++){
			if(ALLOWED.charAt(i) == c) {
				found = true;	
			}	
		}
		return found;
	}

}
